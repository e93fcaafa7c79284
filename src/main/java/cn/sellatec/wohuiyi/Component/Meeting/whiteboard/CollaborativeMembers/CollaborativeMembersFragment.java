/*
 * Shows two whiteboard member lists, one per toolbar tab, in two RecyclerViews of which only one
 * is visible after a tab change. onCreateView inflates and stores the root. initView asks the view
 * model to fetch both lists from the meeting SDK, finds the views in the root, and binds each list
 * to its own adapter. initListener wires three toolbar actions: the back icon, the right icon that
 * opens the settings page, and the tab switch that toggles list visibility. The view model owns
 * both lists and the selected tab index, so it must exist before initView runs.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMembers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter.AnnotatorMemberListAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter.InitiatorMemberListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class CollaborativeMembersFragment extends BaseFragment {

    private CollaborativeMembersViewModel mViewModel;

    private HxToolBar hx_toolbar;
    /**
     * Both lists share the screen area; the tab listener keeps exactly one of them visible.
     */
    private RecyclerView annotator_recyclerView, initiator_recyclerView;

    private AnnotatorMemberListAdapter annotatorMemberListAdapter;
    private InitiatorMemberListAdapter initiatorMemberListAdapter;

    private View root;

    public static CollaborativeMembersFragment newInstance() {
        return new CollaborativeMembersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_collaborative_members, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView dereferences mViewModel on its first line, so the view model has to be assigned
        // before initView is reached.
        mViewModel = new ViewModelProvider(this).get(CollaborativeMembersViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        // The fetches run first because each one replaces the list reference held by the view
        // model; the adapters are given whichever list objects the fields hold when setData is
        // called below.
        mViewModel.getAnnotatorMmeberList();
        mViewModel.getInitiatorMmeberList();
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        annotator_recyclerView = root.findViewById(R.id.annotator_recyclerView);
        initiator_recyclerView = root.findViewById(R.id.initiator_recyclerView);

        // Each list gets its own vertical LinearLayoutManager, because a layout manager cannot be
        // shared between two RecyclerViews.
        annotator_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initiator_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        annotatorMemberListAdapter = new AnnotatorMemberListAdapter(getContext());
        annotatorMemberListAdapter.setData(mViewModel.annotatorMemberList);
        annotator_recyclerView.setAdapter(annotatorMemberListAdapter);

        initiatorMemberListAdapter = new InitiatorMemberListAdapter(getContext());
        initiatorMemberListAdapter.setData(mViewModel.initiatorMemberList);
        initiator_recyclerView.setAdapter(initiatorMemberListAdapter);

    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.gotoCollaborativeMemberSettings(getContext());
            }
        }).setOnTabChangedListener(new HxToolBar.OnTabChangedListener() {
            @Override
            public void onTabChanged(int pageIndex) {
                // The index is kept in the view model so it outlives view recreation.
                mViewModel.pageIndex = pageIndex;
                // Index 0 shows the annotator list and any other index shows the initiator list;
                // for example, tab 1 hides annotator_recyclerView and shows
                // initiator_recyclerView.
                if (pageIndex == 0) {
                    annotator_recyclerView.setVisibility(View.VISIBLE);
                    initiator_recyclerView.setVisibility(View.GONE);
                } else {
                    annotator_recyclerView.setVisibility(View.GONE);
                    initiator_recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
