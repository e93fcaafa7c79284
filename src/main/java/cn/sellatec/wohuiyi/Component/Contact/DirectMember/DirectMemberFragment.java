/*
 * Lets the user pick members of one department, either one backup host or several people to invite
 * or add, and returns the choice by posting an EventBus event and finishing the activity. Intent
 * extras put the department, mode flags and call type on a fragment-scoped DirectMemberViewModel,
 * whose LiveData signals list changes that refresh both adapters. Each check or tap is mirrored
 * into the ContactDataHolder singleton, which the selected count, button styles and confirm
 * actions read. A DIRECT_MEMBER_UPDATE event deselects one member or all. root must exist before
 * initView, and mViewModel before initListener and initData.
 */
package cn.sellatec.wohuiyi.Component.Contact.DirectMember;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Contact.adapter.DirectMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two adapters of the same type back two lists: the full member list and the search results, each
 * with its own listeners wired in initListener.
 */
public class DirectMemberFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private DirectMemberAdapter directMemberAdapter;
    private HxToolBar hx_toolbar;
    private LinearLayout ll_check_all;
    private CheckBox cb_check_all;
    private LinearLayout ll_call;
    private TextView tv_view_selected,btn_add,tv_backup_host_tips,tv_select_call;
    private ImageView iv_view_selected,iv_select_call;
    /**
     * Search focus shows rl_search_root and hides rl_normal_root, and losing focus reverses it.
     */
    private RelativeLayout rl_search_root,rl_normal_root;
    private RecyclerView search_recyclerView;
    /**
     * Adapter for the view model's searchMemberList; its check changes are pushed back into the
     * main list through mViewModel.handleData.
     */
    private DirectMemberAdapter searchDirectMemberAdapter;

    public static DirectMemberFragment newInstance() {
        return new DirectMemberFragment();
    }

    /**
     * Scoped to this fragment by ViewModelProvider(this); it holds the member and search lists,
     * the search query and the mode flags that every handler reads.
     */
    private DirectMemberViewModel mViewModel;
    /**
     * Kept so initView can look up the child views after onCreateView has inflated them.
     */
    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_direct_member, container , false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Created before calling super, so it already exists if the base class runs the init hooks
        // from there; initListener and initData both dereference it.
        mViewModel = new ViewModelProvider(this).get(DirectMemberViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroyView; EventBus throws when the same subscriber
        // registers twice, so the two calls must stay balanced if the view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread because it changes checkboxes and adapters; events with any
     * other message code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        /**
         * 本地类通过发送事件移除指定通讯录成员
         * */
        if (messageEvent.getMessage_code() == MessageConstant.DIRECT_MEMBER_UPDATE) {
            // A null payload means clear everything: the check-all flag and box are reset and the
            // main adapter is deselected, while the search adapter is cleared only if the search
            // list is showing.
            if (messageEvent.getMessage() == null) {
                mViewModel.isCheckAll = false;
                cb_check_all.setChecked(false);
                directMemberAdapter.unSelectAll();
                if (mViewModel.isShowSearch){
                    searchDirectMemberAdapter.unSelectAll();
                }
            } else {
                // setSelect(false) acts on the event's own object. The main list entry is found by
                // equals and deselected directly, since it may be a different instance.
                UserDetail orgMemberModel = (UserDetail) messageEvent.getMessage();
                orgMemberModel.setSelect(false);
                // contains and indexOf rely on UserDetail equality; if the member is not in this
                // department's list, the main list and isCheckAll are left as they are, but the
                // check-all box is still resynced below.
                if (mViewModel.hxOrgMemberModelList.contains(orgMemberModel)) {
                    mViewModel.hxOrgMemberModelList.get(mViewModel.hxOrgMemberModelList.indexOf(orgMemberModel)).setSelect(false);
                    mViewModel.isCheckAll = false;
                    directMemberAdapter.notifyDataSetChanged();
                }
                /**
                 *根据初始化全选框状态
                 * */
                cb_check_all.setChecked(mViewModel.getIsCheckAll());
                // The search list is only updated while it is visible; otherwise it is refreshed
                // later from the view model.
                if (mViewModel.isShowSearch && mViewModel.searchMemberList.contains(orgMemberModel)){
                    mViewModel.searchMemberList.get(mViewModel.searchMemberList.indexOf(orgMemberModel)).setSelect(false);
                    searchDirectMemberAdapter.notifyDataSetChanged();
                }
            }
            /**
             * 更新选中文本显示
             * */
            updateSelectedNumber();
        }
    }

    /**
     * super.onClick runs first, and the click is handled only if the base-class flag
     * isShouldContinue is then true.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!isShouldContinue){
            return;
        }
        switch (v.getId()){
            case R.id.ll_check_all:
            // Clicking the CheckBox has already toggled it before this runs, so each branch sets
            // its state explicitly from isCheckAll instead of relying on that toggle.
            case R.id.cb_check_all:
                // The branch reads the old isCheckAll, which is flipped only after the loops; the
                // holder is updated for every member of the main list, not for search results.
                if (mViewModel.isCheckAll) {
                    cb_check_all.setChecked(false);
                    directMemberAdapter.unSelectAll();
                    for (UserDetail model : mViewModel.hxOrgMemberModelList) {
                        ContactDataHolder.getInstance().deleteSelectedOrgMemberModelList(model);
                    }
                } else {
                    cb_check_all.setChecked(true);
                    directMemberAdapter.selectAll();
                    for (UserDetail model : mViewModel.hxOrgMemberModelList) {
                        ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);
                    }
                }
                //每次点击全选按钮之后，isCheckAll = true或者false
                mViewModel.isCheckAll = !mViewModel.isCheckAll;
                // Refreshes the count and button styles from ContactDataHolder, which the loops
                // above have just changed.
                updateSelectedNumber();
                break;
            case R.id.btn_add://单选模式下，点击设为备选主持人;多选模式下，点击邀请或添加成员
                // In single mode the click does nothing until a backup host has been chosen; in
                // multi mode it does nothing while the selection is empty.
                if (mViewModel.isSingleCheck){
                    if (ContactDataHolder.getInstance().getCurrentBackupHost() != null){
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_ORDER_MEETING_BY_BACKUPHOST));
                        getActivity().finish();
                    }
                }else {
                    if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() > 0){
                        // The posted code depends only on isInvite, and the activity is closed
                        // right after posting.
                        if (mViewModel.isInvite){
                            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_INVITE));
                        }else {
                            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_ORDER_MEETING));
                        }
                        getActivity().finish();
                    }
                }
                break;
            case R.id.tv_view_selected:
                // Opens the selected-member view through the view model.
                mViewModel.gotoSelectedOrgMember(getContext());
                break;
            case R.id.ll_call:
                HxLogUtils.v("devlog", "直属成员点击邀请-------------");
                // getValue() must be non-null here, since unboxing a null Integer throws. The
                // event is posted only when at least one member is selected.
                if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() > 0){
                    // isVideoCall is true only when the call type value is exactly 1.
                    boolean isVideoCall = mViewModel.getCallType().getValue() == 1 ?  true : false;
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_5G_ORG_INVITE, isVideoCall));
                    getActivity().finish();
                }
                break;
            case R.id.iv_select_call:
                // Changes the call-type LiveData; the observer registered in initListener then
                // relabels tv_select_call.
                mViewModel.switchCallType(getContext());
                break;
        }
    }
    /**
     * Looks up every view from root, so onCreateView must already have run; each RecyclerView gets
     * its own adapter and a vertical LinearLayoutManager.
     */
    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        rl_normal_root = root.findViewById(R.id.rl_normal_root);
        rl_search_root = root.findViewById(R.id.rl_search_root);
        ll_check_all = root.findViewById(R.id.ll_check_all);
        cb_check_all = root.findViewById(R.id.cb_check_all);
        recyclerView = root.findViewById(R.id.recyclerView);
        search_recyclerView = root.findViewById(R.id.search_recyclerView);
        tv_view_selected = root.findViewById(R.id.tv_view_selected);
        iv_view_selected = root.findViewById(R.id.iv_view_selected);
        btn_add = root.findViewById(R.id.btn_add);
        tv_backup_host_tips = root.findViewById(R.id.tv_backup_host_tips);
        directMemberAdapter = new DirectMemberAdapter(getContext());
        // A separate instance keeps search results and their selection callbacks apart from the
        // main list.
        searchDirectMemberAdapter = new DirectMemberAdapter(getContext());
        recyclerView.setAdapter(directMemberAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext() , RecyclerView.VERTICAL ,false));
        search_recyclerView.setAdapter(searchDirectMemberAdapter);
        search_recyclerView.setLayoutManager(new LinearLayoutManager(getContext() , RecyclerView.VERTICAL ,false));
        ll_call = root.findViewById(R.id.ll_call);
        tv_select_call = root.findViewById(R.id.tv_select_call);
        iv_select_call = root.findViewById(R.id.iv_select_call);

    }

    @Override
    protected void initListener() {
        // The toolbar setters return the toolbar, so the back, search-text, focus and cancel
        // listeners are chained on one expression.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setOnSearchTextChangedListener(new HxToolBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The query is stored so the search adapter can receive it together with the
                // results in initData's observer.
                mViewModel.searchQuery = s.toString();
                // Results are applied in initData's observer, which copies searchMemberList into
                // the search adapter only while isShowSearch is true.
                mViewModel.getSearchMemberList(getContext() , s.toString());
            }
        }).setOnSearchFocusChangeListener(new HxToolBar.OnSearchFocusChangeListener() {
            @Override
            public void onSearchFocusChange(View v, boolean hasFocus) {
                mViewModel.isShowSearch = hasFocus;
                if (mViewModel.isShowSearch){
                    rl_search_root.setVisibility(View.VISIBLE);
                    rl_normal_root.setVisibility(View.GONE);
                }else {
                    rl_search_root.setVisibility(View.GONE);
                    rl_normal_root.setVisibility(View.VISIBLE);
                }
            }
        }).setOnSearchCancelListener(new HxToolBar.OnSearchCancelListener() {
            @Override
            public void onSearchCancelClick() {
                // Cancelling clears the stored query and hides the search container.
                mViewModel.isShowSearch = false;
                rl_search_root.setVisibility(View.GONE);
                mViewModel.searchQuery = "";
            }
        });
        // The fragment itself handles these clicks through its onClick switch.
        ll_check_all.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);
        tv_view_selected.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        ll_call.setOnClickListener(this);
        iv_select_call.setOnClickListener(this);

        // Bound to the view lifecycle, so updates stop after onDestroyView; a value of 0 shows
        // video_call and any other value shows vice_call.
        mViewModel.getCallType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer callType) {
                tv_select_call.setText(callType == 0 ? R.string.video_call : R.string.vice_call);
            }
        });

        // Checking a main-list row adds the member to the holder and lets getIsCheckAll decide the
        // box; unchecking always clears both the box and isCheckAll before removing the member.
        directMemberAdapter.setOnCheckChangedListener(new DirectMemberAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position, UserDetail model) {
                if (isChecked){
                    ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);
                    //根据ViewModel更新全选按钮的勾选状态
                    cb_check_all.setChecked(mViewModel.getIsCheckAll());
                }else {
                    //改变全选按钮的勾选状态
                    cb_check_all.setChecked(false);
                    //改变isCheckAll的状态
                    mViewModel.isCheckAll = false;
                    ContactDataHolder.getInstance().deleteSelectedOrgMemberModelList(model);
                }
                updateSelectedNumber();
            }
        });

        // Single-mode tap on the main list: the holder keeps one current backup host, replaced by
        // each tap.
        directMemberAdapter.setOnItemSelectListener(new DirectMemberAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelecChanged(int position, UserDetail model) {
                /**
                 *单选模式，被点击的item回调
                 * */
                ContactDataHolder.getInstance().setCurrentBackupHost(model);
                updateSelectedNumber();
            }
        });

        // Search-list checks update the holder and then call handleData so the same member's state
        // in the main list follows; the check-all box is not touched here.
        searchDirectMemberAdapter.setOnCheckChangedListener(new DirectMemberAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position, UserDetail model) {
                if (isChecked){
                    ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);
                } else {
                    ContactDataHolder.getInstance().deleteSelectedOrgMemberModelList(model);
                }
                mViewModel.handleData(model , isChecked);
                updateSelectedNumber();
            }
        });
        // Single-mode tap on the search list, recorded the same way as on the main list.
        searchDirectMemberAdapter.setOnItemSelectListener(new DirectMemberAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelecChanged(int position, UserDetail model) {
                /**
                 *单选模式，被点击的item回调
                 * */
                ContactDataHolder.getInstance().setCurrentBackupHost(model);
                updateSelectedNumber();
            }
        });
    }

    /**
     * Single mode shows the chosen backup host's name and a brand100 confirm button, or brand40
     * when none is chosen; multi mode styles the selected count and buttons by whether the
     * holder's selection is empty, and in 5G invite mode replaces btn_add with ll_call.
     */
    private void updateSelectedNumber() {
        if (mViewModel.isSingleCheck){
            if (ContactDataHolder.getInstance().getCurrentBackupHost() != null){
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
                // Joining the CharSequence from getText with the name produces a plain String, so
                // any styling in the resource text is dropped.
                tv_backup_host_tips.setText(getText(R.string.current_selected_colon) + ContactDataHolder.getInstance().getCurrentBackupHost().getUser_name());
            }else {
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
                tv_backup_host_tips.setText(getText(R.string.current_selected_colon));
            }
        } else {
            if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() > 0) {
                tv_view_selected.setTextColor(getResources().getColor(R.color.brand100));
                iv_view_selected.setBackgroundResource(R.drawable.icon_list_views_elect);
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
                if (mViewModel.is5GInvite){
                    btn_add.setVisibility(View.GONE);
                    ll_call.setVisibility(View.VISIBLE);
                    // Unboxing getValue requires the call type to be set already, which initData
                    // does before any selection can change.
                    tv_select_call.setText(mViewModel.getCallType().getValue() == 0 ? R.string.video_call : R.string.vice_call);
                    ll_call.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
                }
            } else {
                tv_view_selected.setTextColor(getResources().getColor(R.color.TertiaryColor));
                iv_view_selected.setBackgroundResource(R.drawable.list_views_unselect);
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
                if (mViewModel.is5GInvite){
                    btn_add.setVisibility(View.GONE);
                    ll_call.setVisibility(View.VISIBLE);
                    tv_select_call.setText(mViewModel.getCallType().getValue() == 0 ? R.string.video_call : R.string.vice_call);
                    ll_call.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
                }
            }
            // For example, with three members in the holder, check_selected_number is formatted
            // with 3; the count is refreshed on every multi-mode update.
            tv_view_selected.setText(getString(R.string.check_selected_number, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()));
        }
    }
    @Override
    protected void initData() {
        // Shows the count already in the holder before the extras are read or the list is loaded.
        tv_view_selected.setText(getString(R.string.check_selected_number, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()));
        //得到跳转到该Activity的Intent对象
        Intent intent = getActivity().getIntent();
        if (intent != null){
            //得到从其他Activity传过来的数据
            //注意键名的对应
            Bundle bundle = intent.getExtras();
            //根据选择传来的部门Id和organizationId，去请求对应部门下的数据
            //这里两个id传到了DirectMemberViewModel中的全局变量中
            mViewModel.deptId = bundle.getInt("deptId");
            mViewModel.orgId = bundle.getInt("orgId");
            /**
             * 单选or多选
             * */
            mViewModel.isSingleCheck = bundle.getBoolean("isSingleCheck");
            mViewModel.isInvite = bundle.getBoolean("isInvite" , false);
            mViewModel.is5GInvite = bundle.getBoolean("is5GInvite" , false);
            // A missing 5GInviteCallType yields 0, so the call type is always set before the label
            // below reads it.
            mViewModel.setCallType(bundle.getInt("5GInviteCallType"));
            // 1: single selection, 2: multi selection
            directMemberAdapter.setSelectionMode(mViewModel.isSingleCheck ? 1 : 2);
            // Same mapping as the line above, written with the condition negated.
            searchDirectMemberAdapter.setSelectionMode(!mViewModel.isSingleCheck ? 2 : 1);
            if (mViewModel.isInvite){
                btn_add.setText(R.string.invite);
            }
            // In 5G invite mode the call button replaces btn_add, and the labelling is repeated in
            // updateSelectedNumber.
            if (mViewModel.is5GInvite){
                btn_add.setVisibility(View.GONE);
                ll_call.setVisibility(View.VISIBLE);
                tv_select_call.setText(mViewModel.getCallType().getValue() == 0 ? R.string.video_call : R.string.vice_call);
            }
            //显示视图
            if (mViewModel.isSingleCheck){
                ll_check_all.setVisibility(View.GONE);
                tv_backup_host_tips.setVisibility(View.VISIBLE);
                iv_view_selected.setVisibility(View.GONE);
                tv_view_selected.setVisibility(View.GONE);
            }else {
                ll_check_all.setVisibility(View.VISIBLE);
                iv_view_selected.setVisibility(View.VISIBLE);
                tv_view_selected.setVisibility(View.VISIBLE);
                tv_backup_host_tips.setVisibility(View.GONE);
            }
            //调用ViewModel中的方法，获得相应条件下的数据
            mViewModel.getMemberList(getContext());
        }
        //当数据更新时，刷新列表
        mViewModel.getIsRecyclerViewUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // Any emission triggers a full refresh; the Boolean value itself is not read.
            @Override
            public void onChanged(Boolean isUpdate) {
                // The search adapter is updated only while search is visible and the RecyclerView
                // is neither laying out nor animating, because changing adapter data mid-layout
                // makes RecyclerView throw; otherwise that emission is skipped for the search
                // list.
                if (mViewModel.isShowSearch && !search_recyclerView.isComputingLayout() && !search_recyclerView.isAnimating()) {
                    searchDirectMemberAdapter.setSearchData(mViewModel.searchMemberList , mViewModel.searchQuery);
                }
                //为directMemberAdapter设置数据
                directMemberAdapter.setData(mViewModel.hxOrgMemberModelList);
                // Resynced after the main list is set, so the box matches the view model's answer
                // for the new data.
                cb_check_all.setChecked(mViewModel.getIsCheckAll());
                // Restyles the count and buttons from the holder after every data refresh.
                updateSelectedNumber();
            }
        });
    }

}
