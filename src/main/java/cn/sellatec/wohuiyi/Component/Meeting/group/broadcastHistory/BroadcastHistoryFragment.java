/*
 * Lists a meeting's chat history with pull-to-refresh and paged load-more. It reads meet_uuid from
 * the host activity's intent, hands it to BroadcastHistoryViewModel and starts a page-1 load. The
 * view model fills its shared chatList and sets one of two LiveData flags. The observers here then
 * push that list into HistoryBroadcastListAdapter and close the refresh header or the load-more
 * footer. mViewModel must exist before initListener and initData run, since both read it.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.broadcastHistory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.HistoryBroadcastListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class BroadcastHistoryFragment extends BaseFragment {
    private BroadcastHistoryViewModel mViewModel;
    int index = 0;
    /**
     * Size of chatList just before a load-more request, compared with the size after it to tell
     * whether the page brought new rows. Example: 40 before and 40 after closes the footer as
     * failed.
     */
    private int sizeBeforeLoadMore = 0;

    public static BroadcastHistoryFragment newInstance() {
        return new BroadcastHistoryFragment();
    }

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_history_broadcast, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before the base call, so the field is already set for any setup that call
        // starts.
        mViewModel = new ViewModelProvider(this).get(BroadcastHistoryViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private HxToolBar hx_toolbar;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private HistoryBroadcastListAdapter broadcastListAdapter;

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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mViewModel.getMeetingChatData(getContext(), false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                sizeBeforeLoadMore = mViewModel.chatList.size();
                mViewModel.getMeetingChatData(getContext(), true);
            }
        });

        // getIsRefreshFinish seeds the flag with false, so the if ignores the value LiveData
        // delivers on registration. Only true means a refresh reply or failure has arrived.
        mViewModel.getIsRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (finish) {
                    // An empty list hides the RecyclerView instead of being passed to the adapter,
                    // so rows from an earlier load stay in the adapter but out of sight.
                    if (mViewModel.chatList.size() > 0) {
                        // Passes the view model's own list, so the adapter and the view model
                        // share one list object.
                        broadcastListAdapter.setData(mViewModel.chatList);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Closes the header after 2000 ms. This also happens after a failed refresh,
                    // because the view model sets the flag on failure too.
                    refreshLayout.finishRefresh(2000);
                    Log.e("miki", "刷新======" + mViewModel.chatList.size());
                }
            }
        });
        mViewModel.getIsLoadMoreFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (finish) {
                    // The flag is also true after a failed request, since the view model sets it
                    // then as well. In that case no rows are added and the footer shows failure.
                    if (mViewModel.chatList.size() > sizeBeforeLoadMore) {
                        broadcastListAdapter.setData(mViewModel.chatList);
                        refreshLayout.finishLoadMore(2000);
                    } else {
                        // A page that adds nothing closes the footer in its failed state.
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The extras must hold meet_uuid, which the view model sends with every page request.
            mViewModel.meet_uuid = bundle.getString("meet_uuid");
            mViewModel.getMeetingChatData(getContext(), false);
        }
    }

    @Override
    public void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);

        // The adapter is attached empty here. Rows appear once the first refresh flag fires.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        broadcastListAdapter = new HistoryBroadcastListAdapter(getContext());
        recyclerView.setAdapter(this.broadcastListAdapter);
    }

}
