/*
 * Drives the group discussion screen, whose toolbar tabs switch between assigned groups (tab 0)
 * and unassigned members (any other index). On tab 0 it shows the started panel when the
 * ViewModel's isGroupStart is set, and the allocation panel otherwise; each panel has its own
 * adapter, fed from templateList whenever getIsUpdate emits true. The unassigned panel lists
 * unAssignList with check boxes, and selectedUserList mirrors the checked members to drive the
 * select-all icon, the counter and the assign button. Shared state lives in the ViewModel; the
 * fragment copies it into views and forwards clicks to ViewModel navigation methods.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupDiscussion;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.AssignMemberAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.GroupAssignedAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.GroupAssignedStartedAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class GroupDiscussionFragment extends MeetingFragment {

    private GroupDiscussionViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    /**
     * The tab handler shows one of these panels and hides the other two.
     */
    private LinearLayout ll_allocated, ll_group_started, ll_unallocated;
    /**
     * initView gives each list a vertical LinearLayoutManager. initListener gives the started and
     * unallocated lists their adapters, while the allocated list gets its adapter only when an
     * update arrives.
     */
    private RecyclerView recyclerView_allocated, recyclerView_unallocated, recyclerView_started;
    private TextView tv_save_template, tv_add_group, tv_start_group_discussion;
    // 未分配列表数据操作
    private ImageView iv_selected_num;
    private TextView tv_selected_num, btn_to_assign;
    private TextView tv_start_broadcast;
    /**
     * Backs recyclerView_allocated before the group starts. Its item callbacks pass the tapped
     * group or member to the ViewModel for more actions, assignment or member options.
     */
    private GroupAssignedAdapter groupAssignedAdapter;
    /**
     * Backs recyclerView_started once isGroupStart is set.
     */
    private GroupAssignedStartedAdapter groupAssignedStartedAdapter;
    /**
     * Check-box list over unAssignList; each toggle is reported back so that selectedUserList
     * stays in step.
     */
    private AssignMemberAdapter unAssignMemberAdapter;

    public static GroupDiscussionFragment newInstance() {
        return new GroupDiscussionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return root = inflater.inflate(R.layout.fragment_group_discussion, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Fragment-scoped, so currentIndex, isGroupStart and the lists outlive a configuration
        // change. It is set before the superclass call so it exists for anything that call
        // triggers.
        mViewModel = new ViewModelProvider(this).get(GroupDiscussionViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks go on only when the inherited isShouldContinue flag is set after super.onClick.
        if (isShouldContinue) {
            int viewId = v.getId();
            if (viewId == R.id.iv_selected_num || viewId == R.id.tv_selected_num) {
                // 全选
                if (mViewModel.selectedUserList.size() == mViewModel.unAssignList.size()) {
                    unAssignMemberAdapter.unSelectAll();
                    mViewModel.selectedUserList.clear();
                } else {
                    unAssignMemberAdapter.selectAll();
                    // Clearing before addAll stops members that were already checked from
                    // appearing twice.
                    mViewModel.selectedUserList.clear();
                    mViewModel.selectedUserList.addAll(mViewModel.unAssignList);
                }
                // Refreshes the counter, the select-all icon and the assign button after the bulk
                // change.
                updateUnAssignBottomBar();
            }else if (viewId == R.id.btn_to_assign) {
                // Assignment opens only while at least one member is selected, the same condition
                // that gives the button its brand style in updateUnAssignBottomBar.
                if (mViewModel.selectedUserList.size() > 0) {
                    mViewModel.gotoAssignToGroup(getContext());
                }
            } else if (viewId == R.id.tv_start_broadcast) {
                mViewModel.gotoGroupSendBroadcast(getContext());
            } else if (viewId == R.id.tv_save_template) {
                mViewModel.saveTemplateClick(getContext());
            } else if (viewId == R.id.tv_add_group) {

            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        ll_allocated = root.findViewById(R.id.ll_allocated);
        ll_group_started = root.findViewById(R.id.ll_group_started);
        ll_unallocated = root.findViewById(R.id.ll_unallocated);
        recyclerView_allocated = root.findViewById(R.id.recyclerView_allocated);
        recyclerView_unallocated = root.findViewById(R.id.recyclerView_unallocated);
        recyclerView_started = root.findViewById(R.id.recyclerView_started);
        tv_save_template = root.findViewById(R.id.tv_save_template);
        tv_add_group = root.findViewById(R.id.tv_add_group);
        tv_start_group_discussion = root.findViewById(R.id.tv_start_group_discussion);

        iv_selected_num = root.findViewById(R.id.iv_selected_num);
        tv_selected_num = root.findViewById(R.id.tv_selected_num);
        btn_to_assign = root.findViewById(R.id.btn_to_assign);
        tv_start_broadcast = root.findViewById(R.id.tv_start_broadcast);

        // A RecyclerView lays out nothing without a layout manager, so all three lists get a
        // vertical one here.
        recyclerView_allocated.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_started.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_unallocated.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {

        hx_toolbar.setOnTabChangedListener(new HxToolBar.OnTabChangedListener() {
            @Override
            public void onTabChanged(int currentIndex) {
                // The tab is recorded in the ViewModel, so initData can restore the matching panel
                // after the fragment is recreated.
                mViewModel.currentIndex = currentIndex;
                if (currentIndex == 0) {
                    if (mViewModel.isGroupStart){
                        ll_group_started.setVisibility(View.VISIBLE);
                        ll_allocated.setVisibility(View.GONE);
                    }else {
                        ll_allocated.setVisibility(View.VISIBLE);
                        ll_group_started.setVisibility(View.GONE);
                    }
                    ll_unallocated.setVisibility(View.GONE);
                } else {
                    // The unassigned adapter is refilled from the ViewModel each time this tab is
                    // shown, so it reflects the current unAssignList.
                    unAssignMemberAdapter.setData(mViewModel.unAssignList);

                    ll_allocated.setVisibility(View.GONE);
                    ll_group_started.setVisibility(View.GONE);
                    ll_unallocated.setVisibility(View.VISIBLE);
                }
            }
        }).setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setRightIcon_Middle_OnClickListener(new HxToolBar.OnRightIcon_Middle_OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.gotoGroupSetting(getContext());
            }
        });

        tv_save_template.setOnClickListener(this);

        tv_add_group.setOnClickListener(this);
        tv_start_group_discussion.setOnClickListener(this);
        tv_selected_num.setOnClickListener(this);
        iv_selected_num.setOnClickListener(this);
        btn_to_assign.setOnClickListener(this);
        tv_start_broadcast.setOnClickListener(this);

        // 数据刷新成功
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                // Only a true value refreshes. templateList goes to the adapter that matches
                // isGroupStart, and that adapter is set on its RecyclerView again. The observer is
                // bound to getViewLifecycleOwner, so it stops delivering once the fragment's view
                // is destroyed.
                if (isUpdate){
                    if (mViewModel.isGroupStart){
                        groupAssignedStartedAdapter.setData(mViewModel.templateList);
                        recyclerView_started.setAdapter(groupAssignedStartedAdapter);
                    }else {
                        groupAssignedAdapter.setData(mViewModel.templateList);
                        recyclerView_allocated.setAdapter(groupAssignedAdapter);
                    }
                }
            }
        });

        // 已分配
        groupAssignedAdapter = new GroupAssignedAdapter(getContext());
        // Each callback hands the tapped group or member, together with the Context, to the
        // ViewModel, which opens the matching action or screen.
        groupAssignedAdapter.setItemListener(new GroupAssignedAdapter.OnItemListener() {
            @Override
            public void onMoreClick(HXGroupTemplateDetailModel model) {
                mViewModel.moreClick(getContext(), model);
            }

            @Override
            public void onAssignClick(HXGroupTemplateDetailModel model) {
                // 跳转分配
                mViewModel.gotoAssignMember(getContext(), model);
            }

            @Override
            public void onMemberMoreClick(UserDetail userDetail) {
                mViewModel.moreMemberClick(getContext(), userDetail);
            }
        });

        groupAssignedStartedAdapter = new GroupAssignedStartedAdapter(getContext());
        // Attached right away, so the started list has an adapter before the first update; the
        // update observer later sets the same adapter again with fresh data.
        recyclerView_started.setAdapter(groupAssignedStartedAdapter);
        groupAssignedStartedAdapter.setItemListener(new GroupAssignedStartedAdapter.OnItemListener() {
            @Override
            public void onMoreClick(HXGroupTemplateDetailModel model) {
            }

            @Override
            public void onAssignClick(HXGroupTemplateDetailModel model) {

            }

            @Override
            public void onMemberMoreClick(UserDetail userDetail) {
            }
        });

        // 未分配
        unAssignMemberAdapter = new AssignMemberAdapter(getContext());
        // Attached right away. The tab handler feeds it unAssignList whenever the unassigned tab
        // is shown.
        recyclerView_unallocated.setAdapter(unAssignMemberAdapter);
        unAssignMemberAdapter.setOnCheckChangedListener(new AssignMemberAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isSelected, int position, HXMeetingUserInfoModel userInfoModel) {
                // Keeps selectedUserList free of duplicates: contains, which matches by equals,
                // stops a member from being added twice and skips removing a member that is
                // absent.
                if (isSelected){
                    if (!mViewModel.selectedUserList.contains(userInfoModel)){
                        mViewModel.selectedUserList.add(userInfoModel);
                    }
                }else {
                    if (mViewModel.selectedUserList.contains(userInfoModel)){
                        mViewModel.selectedUserList.remove(userInfoModel);
                    }
                }
                // Every single toggle also refreshes the bottom bar, so the count and the
                // select-all icon track the list.
                updateUnAssignBottomBar();
            }
        });
    }

    @Override
    protected void initData() {
        // 获取模板详情
        mViewModel.getTemplateDetail(getContext());

        // Only the tab-0 panels are set here; for any other index the visibility is left as it
        // stands. The lists themselves are filled by the getIsUpdate observer, not here.
        if (mViewModel.currentIndex == 0){

            if (mViewModel.isGroupStart){
                ll_group_started.setVisibility(View.VISIBLE);
                ll_allocated.setVisibility(View.GONE);
            }else {
                ll_group_started.setVisibility(View.GONE);
                ll_allocated.setVisibility(View.VISIBLE);
            }
        }
    }

    // 未分配底部操作栏
    private void updateUnAssignBottomBar() {
        // For example, with 2 of 5 selected the label shows 2, the icon stays unselected because 2
        // != 5, and the assign button takes the brand style because 2 > 0.
        tv_selected_num.setText(getString(R.string.select_all_number, mViewModel.selectedUserList.size()));
        Log.e("GroupDiscussion", "mViewModel.selectedUserList.size()=" + mViewModel.selectedUserList.size());
        // An empty unassigned list with nothing selected also counts as all selected, since 0 ==
        // 0.
        if (mViewModel.selectedUserList.size() == mViewModel.unAssignList.size()) {
            iv_selected_num.setBackgroundResource(R.drawable.icon_pop_select);
        } else {
            iv_selected_num.setBackgroundResource(R.drawable.pop_unselect);
        }
        if (mViewModel.selectedUserList.size() > 0) {
            btn_to_assign.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
        } else {
            btn_to_assign.setBackgroundResource(R.drawable.rounded_rectangle_lightblue_radius18);
        }
    }
}
