/*
 * Shows a vertical list of groups and lets the user pick one before confirming. The fragment takes
 * both the list and the current pick from AssignToGroupViewModel. initView connects the
 * RecyclerView to a GroupListAdapter. initListener stores each tapped item in the view model's
 * selectModel and restyles the confirm button. initData fills the view model once and passes its
 * list to the adapter. The view model outlives the fragment's view, so the list and the selection
 * survive recreation.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AssignToGroup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.GroupListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class AssignToGroupFragment extends MeetingFragment {

    private AssignToGroupViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private GroupListAdapter groupListAdapter;
    private TextView tv_view_selected;
    private TextView btn_sure;

    public static AssignToGroupFragment newInstance() {
        return new AssignToGroupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_assign_to_group, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initListener and initData both read mViewModel, so it is obtained here before the
        // superclass callback runs.
        mViewModel = new ViewModelProvider(this).get(AssignToGroupViewModel.class);
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Button clicks are handled only while the inherited isShouldContinue flag is true.
        if (isShouldContinue){
            switch (v.getId()) {
                case R.id.tv_view_selected:
                    break;
                case R.id.btn_sure:
                    HXGroupTemplateDetailModel selectModel = mViewModel.selectModel;
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        tv_view_selected = root.findViewById(R.id.tv_view_selected);
        btn_sure = root.findViewById(R.id.btn_sure);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        groupListAdapter = new GroupListAdapter(getContext());
        recyclerView.setAdapter(groupListAdapter);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_view_selected.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        groupListAdapter.setOnAdapterListener(new GroupListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXGroupTemplateDetailModel selectModel) {
                // The pick is stored on the view model rather than on the fragment, so the
                // btn_sure branch of onClick can read it later.
                mViewModel.selectModel = selectModel;
                // Switches the confirm button to the brand100 background once a choice exists;
                // nothing shown here switches it back.
                btn_sure.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            }
        });
    }

    @Override
    protected void initData() {
        // getData appends without clearing, so it runs only when the list is empty. After a
        // configuration change the surviving view model still holds 15 groups, and a second call
        // would raise that to 30.
        if (mViewModel.groupList.size() == 0) {
            mViewModel.getData();
        }
        Log.e("hxlog", "mViewModel.groupList:" + mViewModel.groupList.size());
        // The adapter is created in initView, and this check skips the hand-off if it does not
        // exist yet.
        if (null != groupListAdapter){
            groupListAdapter.setData(mViewModel.groupList);
        }
    }
}
