/*
 * Shows the paged list of a past meeting's participants and drives its loading. initData reads
 * meet_uuid from the host activity's intent and asks the view model for page 1. Pull-to-refresh
 * repeats that request, and pull-up asks for the next page. When a request ends, the view model
 * posts true on one of two LiveData flags. The observers set up in initListener then copy its
 * shared memberList into the adapter, set the title count and stop the spinners. An EventBus
 * message with code 1 closes the screen.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistoryMember;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.adapter.MeetingHistoryMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingHistoryMemberFragment extends BaseFragment {
    private MeetingHistoryMemberViewModel   mViewModel;
    private View                            root;
    private HxToolBar                       hx_toolbar;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Renders mViewModel.memberList, and is handed the whole accumulated list after each completed
     * request, not only the new page.
     */
    private MeetingHistoryMemberAdapter     meetingHistoryMemberAdapter;


    public static MeetingHistoryMemberFragment newInstance() {
        return new MeetingHistoryMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root=  inflater.inflate(R.layout.fragment_meeting_history_member, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before the superclass call; initListener and initData both dereference
        // mViewModel, so it must exist before either of them runs.
        mViewModel = new ViewModelProvider(this).get(MeetingHistoryMemberViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so this fragment receives events only while
        // its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Delivered on the main thread; only message code 1 is handled, and it closes the host
        // activity.
        if (messageEvent.getMessage_code() == 1) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initView() {
        hx_toolbar      =   root.findViewById(R.id.hx_toolbar);
        refreshLayout   =   root.findViewById(R.id.refreshLayout);
        recyclerView    =   root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        meetingHistoryMemberAdapter =   new MeetingHistoryMemberAdapter(getContext());
        recyclerView.setAdapter(meetingHistoryMemberAdapter);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing false resets the view model to page 1, and the reply replaces memberList
                // instead of appending to it.
                mViewModel.getMeetingMemberData(getContext(),false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passing true advances the page index, and the returned page is appended to
                // memberList.
                mViewModel.getMeetingMemberData(getContext(),true);
            }
        });

        // getIsRefreshFinish seeds the flag with false, so the first callback does nothing. Each
        // finished refresh, whether it succeeded or failed, posts true again and reruns this
        // block.
        mViewModel.getIsRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if (isFinish){
                    // With an empty list the RecyclerView is hidden but setData is not called, so
                    // the adapter keeps whatever rows it had.
                    if (mViewModel.memberList.size()>0){
                        meetingHistoryMemberAdapter.setData(mViewModel.memberList);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The count is the number of members loaded so far, e.g. after pages of 20 and
                    // 5 rows it shows 25.
                    hx_toolbar.setCenterTitle(getString(R.string.participants_number,mViewModel.memberList.size()));
                    // Stops the refresh animation after a 2000 ms delay.
                    refreshLayout.finishRefresh(2000);
                    Log.e("miki", "刷新======"+mViewModel.memberList.size() );
                }
            }
        });

        mViewModel.getIsLoadMoreFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if (isFinish){
                    // This tests the whole list, so a load-more that returns an empty page still
                    // finishes as a success when earlier pages exist.
                    if (mViewModel.memberList.size()>0){
                        meetingHistoryMemberAdapter.setData(mViewModel.memberList);
                        refreshLayout.finishLoadMore(2000);
                    }else{
                        refreshLayout.finishLoadMore(false);//传入false表示加载失败
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Expects extras holding meet_uuid; the first load passes false so it starts from page 1.
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            mViewModel.meet_uuid = bundle.getString("meet_uuid");
            mViewModel.getMeetingMemberData(this.getContext(),false);
        }
    }
}
