/*
 * Shows the chat history of one meeting as a list with pull-to-refresh and pull-to-load-more. The
 * meeting id comes from the host activity's intent extras. HistoryChatViewModel fetches pages and
 * accumulates them in its chatList. Pull-down and pull-up call getMeetingChatData with isLoadMore
 * false or true, and this fragment observes the view model's two finish flags to push the whole
 * list into the adapter and stop the matching animation. initListener uses the toolbar, refresh
 * layout and adapter that initView assigns, and both initListener and initData need mViewModel
 * from onActivityCreated.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.HistoryChat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.adapter.HistoryChatListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HistoryChatFragment extends BaseFragment {

    private HistoryChatViewModel mViewModel;
    private View root;
    int index = 0;
    private HxToolBar hx_toolbar;
    private HistoryChatListAdapter chatListAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public static HistoryChatFragment newInstance() {
        return new HistoryChatFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView looks up every child view on it.
        root = inflater.inflate(R.layout.fragment_history_chat, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the list and page counter outlive configuration changes
        // while the fragment exists.
        mViewModel = new ViewModelProvider(this).get(HistoryChatViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (isShouldContinue) {
        }
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's left icon closes the host activity.
                getActivity().finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                mViewModel.getMeetingChatData(getContext(),false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载
                mViewModel.getMeetingChatData(getContext(),true);
            }
        });

        // Bound to the view lifecycle, so delivery stops when the view is destroyed; the getter
        // seeds false, so the first delivery does nothing.
        mViewModel.getIsRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if( isFinish ){
                    // An empty list hides the RecyclerView, and the adapter receives data only
                    // when there is at least one record.
                    if( mViewModel.chatList.size() > 0){
                        chatListAdapter.setData(mViewModel.chatList);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The 2000 argument delays closing the refresh header by that many
                    // milliseconds.
                    refreshLayout.finishRefresh(2000);
                    Log.e("devlog","刷新======" + mViewModel.chatList.size());
                }
            }
        });
        mViewModel.getIsLoadMoreFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if( isFinish ){
                    // The size checked is of the whole accumulated list, so any non-empty list
                    // counts as success even when the new page added nothing; only an empty list
                    // reports failure through finishLoadMore(false).
                    if( mViewModel.chatList.size() > 0){
                        chatListAdapter.setData(mViewModel.chatList);
                        refreshLayout.finishLoadMore(2000);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if( intent != null) {
            Bundle bundle = intent.getExtras();
            // The key matches the one MeetingHistoryViewModel.gotoHistoryDetail puts in its
            // bundle; the first page is requested at once with isLoadMore false.
            mViewModel.meet_uuid = bundle.getString("meet_uuid");
            mViewModel.getMeetingChatData(getContext(),false);
        }
    }

    @Override
    public void initView() {
        //标题
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        //刷新控件
        refreshLayout = root.findViewById(R.id.refreshLayout);
        //recycleView
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and receives chatList through setData in the observers above.
        chatListAdapter = new HistoryChatListAdapter(getContext());
        recyclerView.setAdapter(chatListAdapter);

    }
}
