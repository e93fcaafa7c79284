/*
 * Shows the signed-in user's organization list after login and routes them to the meeting home, to
 * the join or create screens, or into personal use. Each resume initializes the organization SDK
 * with the stored token and reloads page 1. Pull-to-refresh reloads page 1 and load-more fetches
 * the next page, both through getOrgList, which keeps pageIndex and the shared orgList in step and
 * switches between the list panel and the empty panel. Picking a list entry binds the organization
 * on the server before gotoHome stores its id and name and finishes the activity. An EventBus
 * subscription lets another screen close this activity, and back presses are swallowed while the
 * view exists.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome;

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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.adapter.OrgListAdapter;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXOrgListModel;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgHomeFragment1 extends BaseFragment {
    private View root;
    /**
     * Backing list handed to the adapter; after a page-1 response it starts with myUserModel,
     * followed by server entries in page order.
     */
    private List<HXOrgModel> orgList = new ArrayList<>();
    private OrgListAdapter orgListAdapter;
    private LinearLayout ll_join_org, ll_create_org, ll_individual_use;
    private LinearLayout ll_org_list, ll_org_empty;
    private HxToolBar hx_toolbar;
    private TextView org_list_sub_title;
    private TextView tv_join_create;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Page number of the last requested page, starting at 1; reset to 1 on refresh, increased on
     * load-more, and stepped back when that load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Single placeholder entry reused on every page-1 reload; its main id is set to 0, the same id
     * the personal-use button passes to gotoHome.
     */
    private HXOrgModel myUserModel = new HXOrgModel();
    public static OrgHomeFragment1 newInstance() {
        return new OrgHomeFragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_org_home1, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
        // 重写返回按钮逻辑
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Enabled from creation and added with the view lifecycle owner, so it is dropped
            // together with the view; while attached it consumes back presses and the user cannot
            // leave this screen with the back button.
            @Override
            public void handleOnBackPressed() {
                // 禁用返回按钮，不做任何处理
            }
        };
        // 将回调添加到OnBackPressedDispatcher中
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A MessageEvent with code 1 closes the host activity; the subscriber runs on the main thread,
     * so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 处理接收到的消息
        if(event.getMessage_code() == 1){
            getActivity().finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The token is read again on each resume so the SDK is re-initialized with the current
        // login before the list request; returning from the join or create screens therefore
        // reloads page 1.
        String token = PreferencesManager.getLoginUser(getContext()).getToken();
        Log.e("miki","HxOrgSdk-init=====================");
        HxOrgSdk.getInstance().initSdk(HxContant.baseUrl,token,getContext());
        getOrgList(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored unless the inherited isShouldContinue flag is set.
        if(isShouldContinue){
            int viewId = v.getId();
            if(viewId == R.id.tv_join_create){
                showJoinOrCreateOrgDialog();
            }else if(viewId == R.id.ll_join_org){
                gotoJoinOrg();
            }else if(viewId == R.id.ll_create_org){
                gotoCreateOrg();
            }else if(viewId == R.id.ll_individual_use){
                // Personal use skips the server bind: a model with main id 0 and the localized
                // personal-use name goes straight to gotoHome.
                HXOrgModel model = new HXOrgModel();
                model.setMainId(0);
                model.setOrgName(getString(R.string.personal_use));
                gotoHome(model);
            }
        }
    }

    @Override
    protected void initView() {
        // Must run before initListener, which attaches listeners to these views and to the adapter
        // created below.
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        hx_toolbar.setLeftIcon(-1);
        ll_org_list = root.findViewById(R.id.ll_org_list);
        org_list_sub_title = root.findViewById(R.id.org_list_sub_title);
        tv_join_create = root.findViewById(R.id.tv_join_create);
        ll_org_empty = root.findViewById(R.id.ll_org_empty);
        ll_join_org = root.findViewById(R.id.ll_join_org);
        ll_create_org = root.findViewById(R.id.ll_create_org);
        ll_individual_use = root.findViewById(R.id.ll_individual_use);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        // 设置 RecyclerView 布局管理器为 LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置适配器
        orgListAdapter = new OrgListAdapter(getContext());
        recyclerView.setAdapter(orgListAdapter);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setRightText_OnClickListener(new HxToolBar.OnRightText_OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopMenu();
            }
        });
        tv_join_create.setOnClickListener(this);
        ll_join_org.setOnClickListener(this);
        ll_create_org.setOnClickListener(this);
        ll_individual_use.setOnClickListener(this);

        orgListAdapter.setOnAdapterListener(new OrgListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXOrgModel model) {
                // Every tapped model, whatever its position, goes through bindOrg rather than
                // straight to gotoHome.
                bindOrg(model);
            }
        });

        // Pull-to-refresh restarts from page 1 and load-more asks for the next page; both
        // indicators are closed in getOrgList's callbacks.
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
    }
    @Override
    protected void initData() {
        // The prefix is the stored area code joined to the masked login phone number, and only
        // this prefix is styled.
        String maskedNumber = PreferencesManager.getLoginUser(getContext()).getArea_code()+
                AppUtils.maskPhoneNumber(PreferencesManager.getLoginTel(getContext()));
        String text = maskedNumber+" "+getString(R.string.cellphone_number_already_bind_ent);
        SpannableString spannableString = new SpannableString(text);
        // 设置部分文字颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getColor(R.color.black100));
        // The spans cover index 0 up to maskedNumber.length() minus one. For a 14-character
        // prefix, the first 14 characters turn black and bold while the space and the bound-notice
        // text keep the default style. Exclusive bounds keep text inserted at either edge
        // unstyled.
        spannableString.setSpan(colorSpan, 0, maskedNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置部分文字加粗
        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, maskedNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        org_list_sub_title.setText(spannableString);
    }

    protected void getOrgList(boolean isLoadMore){
        // Example: with pageIndex at 2, load-more requests page 3, while a refresh requests page 1
        // whatever the current value.
        if(isLoadMore){
            pageIndex++;
        }else{
            pageIndex = 1;
        }
        // Captured so the callbacks know which page they answer even if pageIndex changes before
        // the response arrives.
        final int requestPage = pageIndex;
        HxOrgSdk.getInstance().getOrgInfoList(0, requestPage, new HttpCallBack<HXOrgListModel>() {
            @Override
            public void onResponse(HXOrgListModel response) {
                Log.e("miki","===获取企业列表："+ JSON.toJSONString(response));
                // A page-1 response replaces the whole list and puts the placeholder back at the
                // front; later pages are only appended.
                if(requestPage == 1){
                    orgList.clear();
                    myUserModel.setMainId(0);
                    orgList.add(myUserModel);
                }
                orgList.addAll(response.getList());
                // A size above 1 means at least one server entry besides the placeholder. With
                // none, the empty panel is shown and the toolbar's right title is set to an empty
                // string.
                if(orgList.size()>1){
                    orgListAdapter.setData(orgList);
                    ll_org_list.setVisibility(View.VISIBLE);
                    ll_org_empty.setVisibility(View.GONE);
                    hx_toolbar.setRightTitle(R.string.enter_or_create_m);
                }else{
                    ll_org_list.setVisibility(View.GONE);
                    ll_org_empty.setVisibility(View.VISIBLE);
                    hx_toolbar.setRightTitle("");
                }
                if(isLoadMore){
                    // The 2000 argument delays closing the refresh layout's indicator by that many
                    // milliseconds.
                    refreshLayout.finishLoadMore(2000);
                }else{
                    refreshLayout.finishRefresh(2000);
                }
            }
            @Override
            public void onError(HXHttpErrorModel error) {
                // On failure the indicator is closed and a failed load-more page is fetched again
                // next time. The list and visibility stay as they were.
                if(isLoadMore){
                    // Steps back only when no later call has moved pageIndex. If page 3 fails,
                    // pageIndex returns to 2 and the next load-more asks for page 3 again. If a
                    // refresh reset it to 1 in the meantime, it is left alone.
                    if(pageIndex == requestPage){
                        pageIndex--;
                    }
                    refreshLayout.finishLoadMore(2000);
                }else{
                    refreshLayout.finishRefresh(2000);
                }
            }
        });

    }

    protected void showPopMenu(){
        HxMenuPopWindow.Builder actionSheetBuilder = new HxMenuPopWindow.Builder(getContext());
        actionSheetBuilder.addOptionItem(new HxMenuPopWindow.ActionItem(getString(R.string.enter_ent)));
        actionSheetBuilder.addOptionItem(new HxMenuPopWindow.ActionItem(getString(R.string.create_ent)));
        actionSheetBuilder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow actionSheet, HxMenuPopWindow.ActionItem actionItem, int index) {
                // Index 0 is the first option added, join; any other index opens the create
                // screen.
                if(index == 0){
                    gotoJoinOrg();
                }else{
                    gotoCreateOrg();
                }
            }
        });
        actionSheetBuilder.show();
    }

    protected void showJoinOrCreateOrgDialog(){
        // 对话框
        HxSelectDialog.Builder actionSheetBuilder = new HxSelectDialog.Builder(getContext());
        // Same two options as the pop menu but with a title row; only the option index decides the
        // route.
        actionSheetBuilder.setTitleItem(new HxSelectDialog.ActionItem(getString(R.string.select_ops)));
        actionSheetBuilder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.enter_ent)));
        actionSheetBuilder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.create_ent)));
        actionSheetBuilder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog actionSheet, HxSelectDialog.ActionItem actionItem, int index) {
                Log.e("miki","选择了:"+actionItem.name);
                if(index == 0){
                    gotoJoinOrg();
                }else{
                    gotoCreateOrg();
                }
            }
        });
        actionSheetBuilder.show();
    }
    // 绑定企业登录
    private void bindOrg(HXOrgModel model){
        // The organization id is sent as the decimal string of its main id. On failure the server
        // message is shown as a toast, and nothing is saved or navigated.
        HXSdk.getInstance().getMeetingService().getHxHttpService().bindOrg(String.valueOf(model.getMainId()), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("miki","绑定企业结果:"+data);

                // 保存企业信息
                PreferencesManager.saveOrg(getContext(),model);
                // Saved before navigation so the full model is stored before gotoHome finishes the
                // activity.
                gotoHome(model);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel error) {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * Stores the id and name, opens the meeting home, then finishes the host activity so that
     * going back from home does not return here.
     */
    private void gotoHome(HXOrgModel model){
        // 保存企业组织id
        PreferencesManager.saveLoginOrg(getContext(),model.getMainId());
        PreferencesManager.saveLoginOrgName(getContext(),model.getOrgName());
        RouterTable.startActivity(RouterTable.PreMeetingHome).navigate(getActivity());
        getActivity().finish();
    }

    // 加入企业
    private void gotoJoinOrg() {
        // Unlike gotoHome, this keeps the activity open, so onResume reloads the list when the
        // user comes back.
        RouterTable.startActivity(RouterTable.JoinOrg).navigate(getActivity());
    }

    // 创建企业
    private void gotoCreateOrg() {
        RouterTable.startActivity(RouterTable.CreateOrg).navigate(getActivity());
    }


}
