/*
 * Lists past meetings and lets the user search them, filter them by a time range, pull to refresh
 * and load more results, with all loading done by MeetingHistoryViewModel. User actions set fields
 * on the ViewModel (searchKeyWord, timeFilterType) and call getMeetingListData, passing true only
 * for load-more. Results come back through two LiveData flags whose observers copy historyList
 * into MeetingHistoryAdapter and end the refresh or load-more animation. Tapping a row opens its
 * detail through the ViewModel using the meeting's uuid. The fragment is registered on EventBus
 * from initListener until onDestroyView and closes its activity when a GOTO_MEETING message
 * arrives.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingHistoryRepModel;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.adapter.MeetingHistoryAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.LocaleHelper;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingHistoryFragment extends BaseFragment {
    private View root;
    private MeetingHistoryViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private LinearLayout ll_filter;
    private TextView tv_filter;
    private ImageView iv_filter_clear;
    private RecyclerView recyclerView;

    private MeetingHistoryAdapter meetingHistoryAdapter;
    private RefreshLayout refreshLayout;
    private RelativeLayout ll_empty;

    public static MeetingHistoryFragment newInstance() {
        return new MeetingHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_meeting_history, parent, false);
        return root;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initListener, so the fragment stops receiving events
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent){
        if(messageEvent.getMessage_code() == MessageConstant.GOTO_MEETING){
            // Runs on the main thread, as set by ThreadMode.MAIN.
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment and is created before the superclass call, so
        // it already exists for anything that call runs.
        mViewModel = new ViewModelProvider(this).get(MeetingHistoryViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView()  {
        hx_toolbar= root.findViewById(R.id.hx_toolbar);
        ll_filter= root.findViewById(R.id.ll_filter);
        tv_filter= root.findViewById(R.id.tv_filter);
        iv_filter_clear= root.findViewById(R.id.iv_filter_clear);
        recyclerView= root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);

        meetingHistoryAdapter= new MeetingHistoryAdapter(getContext());
        //设置多语言的方法
        String clientLanguage = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage();
        // Gives the adapter the locale that matches the SDK's client-language setting.
        Locale locale = LocaleHelper.getLocaleByLanguage(clientLanguage);
        meetingHistoryAdapter.setLocale(locale);
        recyclerView.setAdapter(meetingHistoryAdapter);

        ll_empty= root.findViewById(R.id.ll_empty);
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
        hx_toolbar.setOnSearchTextChangedListener(new HxToolBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {

                Log.e("miki","输出的文字是:"+s);
                // Each text change replaces the keyword and reloads in refresh mode (false).
                mViewModel.searchKeyWord = s.toString();
                mViewModel.getMeetingListData(getContext(),false);
            }
        }).setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        }).setFilterIconOnClickListener(new HxToolBar.OnFilterIconOnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择时间的dialog
                mViewModel.showHistoryFilterDialog(getActivity());
            }
        }).setOnSearchCancelListener(new HxToolBar.OnSearchCancelListener() {
            @Override
            public void onSearchCancelClick() {
                // Cancelling the search empties the keyword and reloads in refresh mode, as a
                // pull-to-refresh would.
                mViewModel.searchKeyWord ="";
                mViewModel.getMeetingListData(getContext(),false);
            }
        });

        // Routed to this fragment's onClick, which handles the filter-clear icon.
        iv_filter_clear.setOnClickListener(this);

        meetingHistoryAdapter.setOnAdapterListener(new MeetingHistoryAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, View view, HXMeetingHistoryRepModel data) {
                Log.e("miki","跳转会议历史====");
                // Only the meeting's uuid is passed on to open the detail.
                mViewModel.gotoHistoryDetail(getContext(),data.getMeet_uuid());
            }
        });


        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false and load-more passes true; that flag is the only
                // difference between the two calls.
                mViewModel.getMeetingListData(getContext(),false);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.getMeetingListData(getContext(),true);
            }
        });

        // Observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed.
        mViewModel.getIsRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean newData) {
                //filter
                if(mViewModel.timeFilterType!= TimeFilterType.ALL){
                    // The filter bar is shown whenever a range other than ALL is active, with the
                    // start and end timestamps formatted as dates. This observer never hides the
                    // bar; that happens in onClick.
                    ll_filter.setVisibility(View.VISIBLE);
                    tv_filter.setText(TimeUtils.getCustonFormatTime(mViewModel.startTimeStamp,getContext().getString(R.string.formate_yyyy_m_d))+" - "+TimeUtils.getCustonFormatTime(mViewModel.endTimeStamp,getContext().getString(R.string.formate_yyyy_m_d)));
                }
                if(newData){

                    // An empty result hides the list and shows the empty view, and the adapter
                    // keeps its previous data in that case.
                    if(mViewModel.historyList.size()>0){
                        meetingHistoryAdapter.setData(mViewModel.historyList);
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    }else {
                        recyclerView.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    // Ends the refresh animation after a 2000 ms delay, but only when the flag is
                    // true.
                    refreshLayout.finishRefresh(2000);
                }
            }
        });

        mViewModel.getIsLoadMoreFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean newData) {
                Log.e("miki","meetingHistoryAdapter=="+mViewModel.historyList.size()+";newData="+newData);
                // Unlike refresh, no empty-state switch is made here; the adapter just receives
                // the whole list again.
                if(newData){
                    meetingHistoryAdapter.setData(mViewModel.historyList);
                    refreshLayout.finishLoadMore(2000);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The first load uses refresh mode (false).
        mViewModel.getMeetingListData(getContext(),false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Returns early when the inherited isShouldContinue flag is false.
        if(!isShouldContinue){
            return;
        }
        switch (view.getId()){
            case R.id.iv_filter_clear:
                //清除筛选条件的操作
                mViewModel.timeFilterType = TimeFilterType.ALL;
                mViewModel.getMeetingListData(getContext(),false);
                ll_filter.setVisibility(View.GONE);
                break;
        }
    }

}
