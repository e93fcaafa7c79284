/*
 * Lists the occurrences of a recurring meeting and offers a bottom button to start or join it.
 * onActivityCreated creates the view model and registers with EventBus, then observes the view
 * model's update flag; each true update refreshes the tip text, the list data and the button.
 * initData reads the "editModel" detail and the "isMeetingIng" flag from the activity intent and
 * requests the cycle list, while EventBus messages can trigger a reload, record a chosen host, or
 * close the screen. The fragment is also a MeetingCallback registered with the SDK meeting
 * service, and of its callbacks only onMeetingJoinResult acts.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXCycleMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail.adapter.CycleListAdapter;
import cn.sellatec.wohuiyi.Core.HxPromptItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CycleListFragment extends BaseFragment implements MeetingCallback{

    private HxToolBar hx_toolbar;
    private HxPromptItem item_tips;
    private HxThemeButton btn_start ;
    private RecyclerView recyclerView;

    private CycleListViewModel mViewModel;
    private View root;
    private CycleListAdapter cycleListAdapter;
    private RelativeLayout ll_start;

    public static CycleListFragment newInstance() {
        return new CycleListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        root =  inflater.inflate(R.layout.fragment_cycle_list, container, false);
        return root;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        // The provider is scoped to this fragment, so the view model lives as long as the
        // fragment; initView, initListener and initData all dereference mViewModel and need it to
        // exist.
        mViewModel = new ViewModelProvider(this).get(CycleListViewModel.class);
        mViewModel.context = getContext();
        mViewModel.activity = getActivity();
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroyView; without it onMessageEvent receives nothing.
        EventBus.getDefault().register(this);

        /***********************数据变化**************************************/
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                if (isUpdate) {
                    Log.e("miki", getActivity().getLocalClassName() + ":数据变化时更新");
                    item_tips.setLeftText(mViewModel.tipsText);
                    // The adapter is attached here, not in initView, so the list stays empty until
                    // the first update; setting it again on later updates rebinds the list.
                    recyclerView.setAdapter(cycleListAdapter);
                    cycleListAdapter.setData(mViewModel.cycleTimeGroups);
                    // Needs mViewModel.modelList filled, because the not-in-meeting branch reads
                    // its first element.
                    refreshStartBtn();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
    }

    /**
     * MAIN delivery lets the handler touch views and the dialog builder whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if (event.getMessage_code()==MessageConstant.CYCLE_UPDATE) {
            Log.e("miki", "收到了回到刷新周期列表的消息");
            // Reloads the list, for example after an occurrence is edited elsewhere.
            mViewModel.getCycleList();

        } else if (event.getMessage_code() == MessageConstant.DESIGNATION_HOST) {
            Log.e("miki", "已选择指定主持人");
            // The event payload is cast to a user model and kept so the start flow can use the
            // chosen host.
            mViewModel.designationHostModel = (HXMeetingUserInfoModel) event.getMessage();
            // The builder exists only once the host dialog has been built; otherwise only the
            // model is stored.
            if (mViewModel.hxDesignationHostDialogBuidler != null) {
                mViewModel.hxDesignationHostDialogBuidler.setUserName(mViewModel.designationHostModel.getUserName());
            }
        } else if (event.getMessage_code()==MessageConstant.BACK_HOME) {
            // Closes the hosting activity, ending this screen.
            getActivity().finish();
        }
    }

    @Override
    protected void initView() {
        hx_toolbar  = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        item_tips = (HxPromptItem) root.findViewById(R.id.item_tips);
        btn_start = (HxThemeButton) root.findViewById(R.id.btn_start);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        ll_start = (RelativeLayout) root.findViewById(R.id.ll_start);
        /*********************周期列表***************************/
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created here but given data only by the update observer; the click passes the tapped
        // row's uuid to open that occurrence's detail.
        cycleListAdapter = new CycleListAdapter(getContext());
        cycleListAdapter.setOnAdapterListener(new CycleListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, View view,HXCycleMeetingInfoRepModel cycleMeetingInfoModel) {
                mViewModel.gotoMeetingDetail(getContext(),cycleMeetingInfoModel.getUuid());
            }
        });

        // The join handler dismisses this dialog when a join result arrives.
        mViewModel.loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    protected void initListener() {
        // The setter returns the toolbar, which lets the right icon listener be chained.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.showPopMenu(getContext());
            }
        });
        // Clicks go to onClick below, which decides between start and join.
        btn_start.setOnClickListener(this);

        // Join results arrive in onMeetingJoinResult; unregistered in onDestroyView.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent!= null) {
            Bundle bundle = intent.getExtras();
            mViewModel.hxMeetingDetailRepModel = (HXMeetingDetailRepModel) bundle.getSerializable("editModel");
            // Defaults to false when the extra is absent, which selects the status-based button
            // logic.
            mViewModel.isMeetingIng = bundle.getBoolean("isMeetingIng",false);

            if (mViewModel.isMeetingIng) {
                // When the screen is opened during a meeting, the right toolbar icon is set to -1
                // unless the SDK reports InMeeting and this series' meet_uuid equals the uuid of
                // the meeting in progress.
                if (!(HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting && mViewModel.hxMeetingDetailRepModel.getMeet_uuid().equals(MeetingDataHolder.getInstance().getMeet_uuid())) ) {
                    hx_toolbar.setRightIcon_Right(-1);
                }
            }
            hx_toolbar.setCenterTitle(mViewModel.hxMeetingDetailRepModel.getTheme());
            // The adapter gets the frequency type and in-meeting flag before any data arrives.
            cycleListAdapter.setCycle_frequency_type(mViewModel.hxMeetingDetailRepModel.getCycle_frequency_type());
            cycleListAdapter.setIsMeetingIng(mViewModel.isMeetingIng);
            mViewModel.getCycleList();
        }
    }

    private void refreshStartBtn(){
        // Label rules: in a meeting, if this is the current meeting the whole start bar is hidden,
        // otherwise it shows the join text.
        if (mViewModel.isMeetingIng) {
            if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting && MeetingDataHolder.getInstance().getMeet_uuid().equals(mViewModel.hxMeetingDetailRepModel.getMeet_uuid())) {
                ll_start.setVisibility(View.GONE);
            } else {
                btn_start.setText(R.string.opitons_when_join_in);
            }
        } else {
            Log.e("miki", "mViewModel.modelList.get(0).getStatus()=" + mViewModel.modelList.get(0).getStatus());
            // Status -1 on the first occurrence picks the restart case; for example is_host 0 and
            // is_back_up_host 1 still shows restart, while a plain member has the bar hidden.
            if (mViewModel.modelList.get(0).getStatus() == -1) {
                if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1 || mViewModel.hxMeetingDetailRepModel.getIs_back_up_host()==1) {
                    btn_start.setText(R.string.meeting_restart);
                } else {
                    ll_start.setVisibility(View.GONE);
                }
            } else {
                // For any other status, hosts and backup hosts see start and everyone else sees
                // the join text.
                if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1 || mViewModel.hxMeetingDetailRepModel.getIs_back_up_host() ==1) {
                    btn_start.setText(R.string.start_meeting);
                } else {
                    btn_start.setText(R.string.opitons_when_join_in);
                }
            }
        }
    }





    @Override
    public void onClick(View view) {

        // isShouldContinue is inherited; when false, clicks are ignored.
        if (!isShouldContinue) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_start:
                Log.e("miki","getAttend_type="+mViewModel.hxMeetingDetailRepModel.getAttend_type());
                // The action depends only on host or backup-host role, not on status or the
                // in-meeting flag that set the label.
                if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1 || mViewModel.hxMeetingDetailRepModel.getIs_back_up_host()==1){
                    mViewModel.startMeeting();
                } else {
                    mViewModel.joinMeeting();
                }
                break;
        }

    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel httpError) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType warningType) {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel meetingParameterModel) {

    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel error) {
        // Dismissed first, for success and failure alike.
        mViewModel.loadingDialog.dismiss();
        if(status == HXMeetingStatus.JoinSuccess) {
            Log.e("miki", "周期列表界面加入会议成功");
            // On success the screen is closed.
            getActivity().finish();
        } else {
            Log.e("miki", "周期列表界面接入会议失败");
            // The member-forbidden code shows a dedicated dialog; any other failure shows a toast
            // of the form "message,code".
            if (error.getErrcode()==HXMeetingFailCode.MeetingMemForbindJoin.getValue()) {
                HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
            } else {
                HxToast.showIconToast(getContext(),R.drawable.tips_fail,error.getMessage()+","+error.getErrcode());
            }
        }
    }

    @Override
    public void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel error) {

    }

    @Override
    public void onLockMeetingResult(boolean locked, int code, String message) {

    }
}
