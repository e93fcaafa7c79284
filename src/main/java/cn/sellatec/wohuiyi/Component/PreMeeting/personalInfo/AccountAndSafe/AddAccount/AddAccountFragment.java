/*
 * Shows the organisation accounts the logged-in user can still add on this device and saves the
 * ones they pick. Each resume, pull-to-refresh or load-more calls getOrgList, which requests the
 * user's ability list, drops accounts already stored in PreferencesManager and hands the rest to a
 * multi-select AccountListAdapter. The adapter's check callback keeps selectedList current and
 * enables the add button, and the add click persists that list and closes the activity. When the
 * response cannot be used or the request fails, the list falls back to the single personal entry
 * from MeetingDataHolder.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.AddAccount;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.adapter.AccountListAdapter;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddAccountFragment extends BaseFragment {

    private AddAccountViewModel mViewModel;
    private View root;
    private LinearLayout ll_org_list;
    private LinearLayout ll_org_empty;
    private LinearLayout ll_join_org;
    private LinearLayout ll_create_org;
    private HxToolBar hx_toolbar;
    private RefreshLayout refreshLayout;
    private AccountListAdapter accountListAdapter;
    private RecyclerView recyclerView;
    private HxThemeButton btn_add;
    private TextView org_list_sub_title;
    private List<HxAbilityRepModel> orgList = new ArrayList<>();
    /**
     * Replaced wholesale by the list the adapter reports on each check change, and read only when
     * the add button is clicked.
     */
    private List<HxAbilityRepModel> selectedList = new ArrayList<>();
    private int pageIndex = 1;

    public static AddAccountFragment newInstance() {
        return new AddAccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_add_account, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(AddAccountViewModel.class);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so it is requested anew when the user comes
        // back from the join or create screens launched below.
        getOrgList(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns before any click is handled whenever the base class's isShouldContinue flag is
        // false.
        if(!isShouldContinue)return;
        switch (v.getId()) {
            case R.id.btn_add:
                // Each selected account is saved in turn; with an empty list nothing is saved and
                // the activity still finishes, though the check listener disables the button once
                // the selection becomes empty.
                for(HxAbilityRepModel model:selectedList){
                    PreferencesManager.saveAccount(getContext(),model);
                }

                getActivity().finish();
                break;
            case R.id.ll_join_org:
                gotoJoinOrg();
                break;
            case R.id.ll_create_org:
                gotoCreateOrg();
                break;
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        org_list_sub_title = root.findViewById(R.id.org_list_sub_title);
        ll_org_empty = root.findViewById(R.id.ll_org_empty);
        ll_join_org = root.findViewById(R.id.ll_join_org);
        ll_create_org = root.findViewById(R.id.ll_create_org);
        ll_org_list = root.findViewById(R.id.ll_org_list);
        btn_add = root.findViewById(R.id.btn_add);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountListAdapter = new AccountListAdapter(getContext());
        // Multi-select mode lets several accounts be checked and reported together through
        // OnCheckChangedListener.
        accountListAdapter.setSelectionMode(AccountListAdapter.MODE_MULTI);
        recyclerView.setAdapter(accountListAdapter);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        accountListAdapter.setOnCheckChangedListener(new AccountListAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int index, List<HxAbilityRepModel> selectedList) {
                // Stores the list the adapter passes, not a copy; the add button is enabled only
                // while that list holds at least one account.
                AddAccountFragment.this.selectedList = selectedList;
                btn_add.setEnabled(selectedList.size()>0);
            }
        });

        // Pull-to-refresh and load-more both re-request the whole list through getOrgList, which
        // ends by closing both indicators on every path.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrgList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOrgList(true);
            }
        });


        btn_add.setOnClickListener(this);
        ll_join_org.setOnClickListener(this);
        ll_create_org.setOnClickListener(this);



    }

    @Override
    protected void initData() {
        // Builds the phone label from the login user's area code followed by the masked login
        // number; both come from PreferencesManager, so a login must already be stored.
        String tel = PreferencesManager.getLoginUser(getContext()).getArea_code() + AppUtils.maskPhoneNumber(PreferencesManager.getLoginTel(getContext()));
        String info = tel + " " + getString(R.string.phnumber_already_bind_acnts);

        SpannableString mSpannableString = new SpannableString(info);
        // index is the label's length, so the colour and bold spans cover only the phone part:
        // with a 3-character area code and an 11-character masked number, index is 14 and
        // characters 0 to 13 are styled while the space and the sentence after it stay plain.
        int index = tel.length();
        mSpannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.black100)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        org_list_sub_title.setText(mSpannableString);
    }


    protected void getOrgList(boolean isLoadMore){
        String userId = PreferencesManager.getLoginUser(getContext()).getUser_id();
        HXSdk.getInstance().getMeetingService().getHxHttpService().getAbilityList(userId,new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("hxdebug","111获取账号能力成功======"+response);
                try {
                    // Parses the body as a paged result of ability models; a malformed body, or a
                    // null list that makes the ArrayList copy throw, lands in the catch block
                    // below.
                    PageResult<HxAbilityRepModel> pageResult = JSON.parseObject(response,new TypeReference<PageResult<HxAbilityRepModel>>(){});
                    // Copies into a fresh list so that removeAll below works on the copy rather
                    // than on the parsed result's own list.
                    List<HxAbilityRepModel> orgList = new ArrayList<>(pageResult.getList());
                    List<HxAbilityRepModel> accountList = PreferencesManager.getAccountList(getContext());
                    Log.e("hxdebug","当前已经选择的======"+ JSON.toJSONString(accountList));
                    // Drops every entry that equals() matches against the accounts already saved
                    // on this device, so only accounts not yet added are offered.
                    orgList.removeAll(accountList);
                    accountListAdapter.setData(orgList);

                }catch (Exception e){
                    Log.e("hxdebug","获取账号能力错误======"+e.getMessage());

                    // On any parse or processing error the list is replaced by a single entry, the
                    // personal ability model from MeetingDataHolder.
                    List<HxAbilityRepModel> orgList = new ArrayList<>();
                    orgList.add(MeetingDataHolder.getInstance().getPersonalAbilityRepModel(getContext()));
                    accountListAdapter.setData(orgList);

                }
                // Both indicators are closed whichever one started the request, so neither spinner
                // is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel failureResponse) {
                Log.e("hxdebug","获取账号能力失败======"+JSON.toJSONString(failureResponse));
                // A failed request gets the same single personal entry as a parse error, and it
                // likewise closes both indicators.
                List<HxAbilityRepModel> orgList = new ArrayList<>();

                orgList.add(MeetingDataHolder.getInstance().getPersonalAbilityRepModel(getContext()));
                accountListAdapter.setData(orgList);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Offers join and create as a two-option dialog; which 0 maps to the first option added, join,
     * and any other index maps to create, so reordering the addOptionItem calls changes the
     * routing.
     */
    protected void showJoinOrCreateOrgDialog(){
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(getContext());
        builder.setTitleItem(new HxSelectDialog.ActionItem(getString(R.string.select_ops)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.enter_ent)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.create_ent)));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int which) {
                Log.e("hxdebug","选择了:"+actionItem.name);
                if(which == 0){
                    gotoJoinOrg();
                }else {
                    gotoCreateOrg();
                }
            }
        });
        builder.show();

    }

    private void gotoJoinOrg(){
        Bundle bundle = new Bundle();
        // Marks the launch with isFromAddAccount=true in the bundle the router passes to the
        // join-organisation screen; gotoCreateOrg does the same for the create screen.
        bundle.putBoolean("isFromAddAccount",true);
        RouterTable.startActivityWithBundle(RouterTable.JoinOrg,bundle).navigate(getActivity());
    }



    private void gotoCreateOrg(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromAddAccount",true);
        RouterTable.startActivityWithBundle(RouterTable.CreateOrg,bundle).navigate(getActivity());
    }

}
