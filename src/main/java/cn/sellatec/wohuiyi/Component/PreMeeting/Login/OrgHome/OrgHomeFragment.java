/*
 * Lists the accounts the logged-in user can enter and makes the chosen one the login organisation.
 * Each resume re-initialises HxOrgSdk with the stored token and reloads the list from the meeting
 * HTTP service. When the reply is empty, cannot be parsed or fails, the list falls back to a
 * single personal account. Choosing an item saves it as the account and login org, opens home
 * unless a home activity is already tracked, and finishes. Back presses are swallowed, an EventBus
 * message with code 1 closes the screen, and the join-or-create link routes to the join or create
 * screens.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.adapter.AccountListAdapter;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.respModel.HXOrgModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgHomeFragment extends BaseFragment {

    private View root;
    private HxToolBar hx_toolbar;
    private LinearLayout ll_org_list;
    private RecyclerView recyclerView;
    private AccountListAdapter accountListAdapter;
    private String TAG = "OrgHomeFragment";
    private TextView org_list_sub_title, tv_join_create;
    private HXOrgModel myUserModel = new HXOrgModel();


    public static OrgHomeFragment newInstance() {
        return new OrgHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_org_home, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so MessageEvents reach onMessageEvent only
        // while the view exists.
        EventBus.getDefault().register(this);

        // swallow the back press so the user has to pick an account
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

            }
        };
        // Tied to the view lifecycle owner, so the back-swallowing callback is removed when the
        // view is destroyed and cannot outlive it.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // Only code 1 closes the screen; every other code is ignored. ThreadMode.MAIN delivers the
        // event on the main thread, so finishing here happens on the UI thread.
        if (msg.getMessage_code() == 1) {
            getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read afresh on every resume, so HxOrgSdk calls, such as the join screen's,
        // use the currently stored login.
        String token = PreferencesManager.getLoginUser(getContext()).getToken();
        Log.e("miki", "HxOrgSdk-init=====================");
        HxOrgSdk.getInstance().initSdk(HxContant.baseUrl, token, getContext());
        // Reloading here refreshes the list each time the screen returns to the foreground, for
        // example after the join or create screen closes.
        getOrgList(false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (isShouldContinue) {
            switch (v.getId()) {
                case R.id.tv_join_create:
                    showJoinOrCreateOrgDialog();
                    break;
                default:
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        hx_toolbar.setLeftIcon(-1);
        ll_org_list = root.findViewById(R.id.ll_org_list);
        org_list_sub_title = root.findViewById(R.id.org_list_sub_title);
        tv_join_create = root.findViewById(R.id.tv_join_create);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountListAdapter = new AccountListAdapter(getContext());
        recyclerView.setAdapter(accountListAdapter);
    }

    @Override
    protected void initListener() {
        tv_join_create.setOnClickListener(this);
        accountListAdapter.setOnAdapterListener(new AccountListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int pos, HxAbilityRepModel orgModel) {
                PreferencesManager.saveAccount(getContext(), orgModel);
                PreferencesManager.saveCurrentAccount(getContext(), orgModel);
                // The contacts and meeting screens read the picked organisation as the login org.
                PreferencesManager.saveLoginOrg(getContext(), orgModel.getId());
                PreferencesManager.saveLoginOrgName(getContext(), orgModel.getCompany_info());
                // Home is started only when the activity manager's list lacks
                // PreMeetingHomeActivity.class, so an existing home is not stacked again; either
                // way this screen finishes.
                if (!HxAllActivityManager.getInstance().getAllActivity().contains(PreMeetingHomeActivity.class)) {
                    RouterTable.startActivity(RouterTable.PreMeetingHome)
                            .navigate(getActivity());
                }
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The subtitle is the area code plus the masked phone, a space, then the
        // bound-organisation text. For example, with area code "+86" and an 11-character masked
        // number, string1 has 14 characters, so indices 0 to 13 become bold black100 and the rest
        // keeps the view's style.
        String string1 = PreferencesManager.getLoginUser(getContext()).getArea_code() + AppUtils.maskPhoneNumber(PreferencesManager.getLoginTel(getContext()));
        String string2 = string1 + " " + getString(R.string.cellphone_number_already_bind_ent);
        SpannableString spannableString = new SpannableString(string2);
        int length1 = string1.length();
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.black100)), 0, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        org_list_sub_title.setText(spannableString);
    }

    private List<HXOrgModel> orgList = new ArrayList<>();

    protected void getOrgList(boolean isShowLoading) {
        // Requests abilities by the stored login user's id. The adapter always gets at least one
        // item, since empty, unparsable or failed replies all fall back to the personal ability
        // model.
        String myId = PreferencesManager.getLoginUser(getContext()).getUser_id();
        HXSdk.getInstance().getMeetingService().getHxHttpService().getAbilityList(myId, new HttpSuccessCallBack() {

            @Override
            public void onSuccess(String result) {
                HxLogUtils.d(TAG, "获取账号能力成功======" + result);
                try {
                    // The anonymous TypeReference subclass keeps the generic type, so fastjson
                    // builds the page items as HxAbilityRepModel rather than plain JSON objects.
                    PageResult<HxAbilityRepModel> list = JSON.parseObject(result, new TypeReference<PageResult<HxAbilityRepModel>>() {
                    });
                    List<HxAbilityRepModel> newList = list.getList();
                    // An empty page still shows one choice: the personal ability model is
                    // appended, so 0 items become 1.
                    if(newList.size() == 0){
                        HxAbilityRepModel personalModel = MeetingDataHolder.getInstance().getPersonalAbilityRepModel(getContext());
                        newList.add(personalModel);
                    }
                    accountListAdapter.setData(newList);
                } catch (Exception e) {
                    HxLogUtils.d(TAG, "获取账号能力错误======" + e.getMessage());
                    List<HxAbilityRepModel> list = new ArrayList<>();
                    HxAbilityRepModel model = MeetingDataHolder.getInstance().getPersonalAbilityRepModel(getContext());
                    list.add(model);
                    accountListAdapter.setData(list);
                }
            }
        }, new HttpFailureCallback() {

            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxLogUtils.d(TAG, "获取账号能力失败======" + JSON.toJSONString(errorModel));
                List<HxAbilityRepModel> list = new ArrayList<>();
                HxAbilityRepModel model = MeetingDataHolder.getInstance().getPersonalAbilityRepModel(getContext());
                list.add(model);
                accountListAdapter.setData(list);
            }
        });
    }

    /**
     * Builds a two-item popup menu; position 0, the first item added, opens the join screen and
     * any other position opens the create screen.
     */
    protected void showPopMenu() {
        HxMenuPopWindow.Builder builder = new HxMenuPopWindow.Builder(getContext());
        builder.addOptionItem(new HxMenuPopWindow.ActionItem(getString(R.string.enter_ent)));
        builder.addOptionItem(new HxMenuPopWindow.ActionItem(getString(R.string.create_ent)));
        builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {

            @Override
            public void onActionSelected(HxMenuPopWindow dialog, HxMenuPopWindow.ActionItem item, int position) {
                if (position == 0) {
                    gotoJoinOrg();
                } else {
                    gotoCreateOrg();
                }
            }
        });
        builder.show();
    }

    /**
     * Shows the same join-or-create choice as a titled dialog; position 0 goes to join and any
     * other position to create.
     */
    protected void showJoinOrCreateOrgDialog() {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(getContext());
        builder.setTitleItem(new HxSelectDialog.ActionItem(getString(R.string.select_ops)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.enter_ent)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.create_ent)));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {

            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                Log.e("miki", "选择了:" + item.name);
                if (position == 0) {
                    gotoJoinOrg();
                } else {
                    gotoCreateOrg();
                }
            }
        });
        builder.show();
    }

    /**
     * Binds by main id sent as a string. Only success saves the model and moves on to home;
     * failure shows the server message and leaves the list in place.
     */
    private void bindOrg(HXOrgModel model) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().bindOrg(String.valueOf(model.getMainId()), new HttpSuccessCallBack() {

            @Override
            public void onSuccess(String result) {
                Log.e("miki", "绑定企业结果:" + result);
                PreferencesManager.saveOrg(getContext(), model);
                gotoHome(model);
            }
        }, new HttpFailureCallback() {

            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    /**
     * Saves the org id and name as the login org, opens the pre-meeting home route and finishes
     * this screen.
     */
    private void gotoHome(HXOrgModel model) {
        PreferencesManager.saveLoginOrg(getContext(), model.getMainId());
        PreferencesManager.saveLoginOrgName(getContext(), model.getOrgName());
        RouterTable.startActivity(RouterTable.PreMeetingHome)
                .navigate(getActivity());
        getActivity().finish();
    }

    /**
     * Only starts the join screen; this fragment is not finished, and its onResume reloads the
     * list when the user returns.
     */
    private void gotoJoinOrg() {
        RouterTable.startActivity(RouterTable.JoinOrg).navigate(getActivity());
    }

    private void gotoCreateOrg() {
        RouterTable.startActivity(RouterTable.CreateOrg).navigate(getActivity());
    }

}
