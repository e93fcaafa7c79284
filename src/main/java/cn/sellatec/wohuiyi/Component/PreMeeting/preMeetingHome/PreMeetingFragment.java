/*
 * Runs the meeting home screen: it lists in-progress and upcoming meetings under sticky date
 * headers, and it reacts to meeting, invite and WebSocket callbacks and to EventBus messages. A
 * refresh runs getMeetingListData, then getInMeetingData (on page 1 only), then getOrderListData
 * and handleData, and ends in refreshFinish or loadMoreFinish, which push the rebuilt timeGroups
 * into the adapter. The list state lives in PreMeetingViewModel: pageIndex, inMeetingList,
 * hxMeetingInfoRepModelList, timeGroups and waitStartMeetingInfo. MyHandler runs delayed work on
 * the main thread: it closes invite dialogs, reloads the list and hides the warning banner.
 * initView and initListener read mViewModel, which onActivityCreated assigns.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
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
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEndReason;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.WebSocketCallback;
import cn.sellatec.hxsdk.MeetDataHolder;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXOrderStartModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter.ISticky;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter.MeetingListAdapter;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter.StickyItemDecoration;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter.TimeGroup;
import cn.sellatec.wohuiyi.Component.PreMeeting.view.HxPreMeetingHomeButton;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;
import cn.sellatec.wohuiyi.VersionManager;
import cn.sellatec.wohuiyi.zxing.android.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.CpuInfoUtil;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.LocaleHelper;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for meeting, invite and WebSocket events from the SDK meeting service;
 * onActivityCreated registers it for all three.
 */
public class PreMeetingFragment extends BaseFragment implements MeetingCallback, InviteCallback, WebSocketCallback {

    /**
     * Message codes for mHandler, handled in MyHandler.handleMessage: DELETE_INVITE_DIALOG closes
     * an invite dialog whose wait has run out, GET_MEETING_LIST reloads page 1, and
     * HIDE_DANGER_LAYOUT hides the warning banner.
     */
    public static final int DELETE_INVITE_DIALOG = 1;
    public static final int GET_MEETING_LIST= 2;

    public static final int HIDE_DANGER_LAYOUT = 3;
    /**
     * Bound to the main looper, so every delayed message here runs on the UI thread and may touch
     * views directly.
     */
    private final Handler mHandler;
    private String TAG = "PreMeetingFragment";
    private RelativeLayout ll_empty;
    private ImageView ivScan;
    private HxPreMeetingHomeButton joinMeeting;
    private HxPreMeetingHomeButton createMeeting;
    private HxPreMeetingHomeButton shareMeeting;
    private HxPreMeetingHomeButton orderMeeting;
    private MeetingListAdapter meetingListAdapter;
    private RecyclerView recyclerView;
    private StickyItemDecoration stickyItemDecoration;
    private RefreshLayout refreshLayout;

    private ImageView ivLeft;
    private ImageView ivMore;
    private PreMeetingViewModel mViewModel;
    private View root;
    /**
     * Passed to startActivityForResult when the scanner opens, and matched in onActivityResult to
     * recognise the scan result.
     */
    public static final int SCAN_REQUEST_CODE = 4097;
    private TextView tv_device_status;
    private TextView tv_multiple_enter_meeting;
    private LinearLayout ll_danger_hint;
    private ImageView iv_close_danger_hint;
    private TextView tv_danger_hint;

    private LinearLayout ll_reback_meeting;

    private TextView tv_meeting_theme;
    private TextView tv_reback_meeting;
    /**
     * One invite dialog per inviter per meeting, keyed by meetId concatenated with inviterUserId
     * (for example "123" + "u9" gives "123u9"). An entry is removed on cancel or after 30 seconds,
     * and a repeat invite replaces it.
     */
    Map<String, HxAlertDialog.Builder> inviteMap = new HashMap<>();
    /**
     * Created on the first inviteJoin call and reused after that; onMeetingJoinResult dismisses it
     * whatever the outcome.
     */
    LoadingDialog inviteJoinLoading;
    public static PreMeetingFragment newInstance() {
        return new PreMeetingFragment();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        root = inflater.inflate(R.layout.fragment_premeeting_home, container, false);
        return root;
    }

    /**
     * The handler is created here because mHandler is final and the constructor must assign it.
     */
    public PreMeetingFragment() {

        mHandler = new MyHandler(Looper.getMainLooper(), this);
    }
    /**
     * Runs the three delayed actions against the fragment's fields; every branch reads state owned
     * by the fragment.
     */
    private static class MyHandler extends Handler {
        private final PreMeetingFragment mActivity;

        public MyHandler(Looper looper, PreMeetingFragment activity) {
            super(looper);
            mActivity = new WeakReference<>(activity).get();
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the inviteMap key. A shown dialog is dismissed first, and an
            // IllegalArgumentException from a window that has already gone is caught and logged,
            // so the map entry is still removed afterwards.
            if (msg.what == DELETE_INVITE_DIALOG) {
                String obj = (String) msg.obj;
                if (mActivity.inviteMap.containsKey(obj)) {
                    HxAlertDialog.Builder builder = mActivity.inviteMap.get(obj);
                    if (builder != null) {
                        if (builder.isShow()) {
                            try {
                                builder.dismiss();
                            } catch (IllegalArgumentException e) {
                                // 处理异常
                                Log.e("miki", "Dialog not attached to window manager:", e);
                            }
                        }
                    }
                    // The key is removed even when its builder is null, so the entry never lingers
                    // once its timeout fires.
                    mActivity.inviteMap.remove(obj);
                }
            } else if (msg.what == GET_MEETING_LIST) {
                // The delayed reload always asks for the first page, which resets pagination.
                mActivity.getMeetingListData(mActivity.getActivity(),false);
            } else if (msg.what == HIDE_DANGER_LAYOUT) {
                // Fires 5000 ms after onActivityCreated unless the user closed the banner earlier.
                mActivity.ll_danger_hint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Logs the static registration flag kept in HxContant so repeated creation can be traced.
        HxLogUtils.v(TAG, "onActivityCreated,isRegistered=" + HxContant.isPreMeetingEventBusRegistered);

        // The view model is scoped to the host activity, so other fragments that use the same
        // activity as owner share this list state.
        mViewModel = new ViewModelProvider(getActivity()).get(PreMeetingViewModel.class);
        super.onActivityCreated(savedInstanceState);
        mViewModel.context = getContext();
        // EventBus throws when a subscriber registers twice, so registration happens only when it
        // is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            HxLogUtils.e(TAG, "注册evnetbus");
            HxContant.isPreMeetingEventBusRegistered = true;
            EventBus.getDefault().register(this);
        }else {
            HxLogUtils.e(TAG, "注册过了，不注册了");

        }
        EventBus.getDefault().post(new MessageEvent(1));
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
        HXSdk.getInstance().getMeetingService().registerInviteCallback(this);
        HXSdk.getInstance().getMeetingService().registerWebSocketCallback(this);

        HXSdk.getInstance().connectWebSocket();
        // Schedules the warning banner to hide after five seconds.
        Message message1 = mHandler.obtainMessage();
        message1.what = HIDE_DANGER_LAYOUT;
        mHandler.sendMessageDelayed(message1, 5000);




    }

    /**
     * Unregisters from EventBus and, with a null token, clears every pending handler message.
     * Invite timeouts, list reloads and the banner hide therefore cannot run against a destroyed
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Subscribed on the main thread, so every branch may update views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Before a new meeting screen opens, any meeting still in progress is left with a plain
        // Leave.
        if (messageEvent.getMessage_code() == MessageConstant.GOTO_MEETING) {
            HxLogUtils.v(TAG,"首页收到了回到GOTO_MEETING的消息");

            if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {

                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
            }
            mViewModel.gotoMeeting(getContext());
        }else if (messageEvent.getMessage_code() == MessageConstant.EXIT_PICTURE_MODE) {
            HxLogUtils.v(TAG,"首页收到了画中画模式退出的消息");
            refreshInPictureLayout();
        }else if (messageEvent.getMessage_code() == MessageConstant.MEETING_DURATION) {
            // The payload is a map whose four values are cast and unboxed; a missing key unboxes
            // null and throws a NullPointerException.
            Map<String,Object> mapData = (Map<String,Object>) messageEvent.getMessage();
            long durationTime = (long) (mapData.get("durationTime"));
            boolean isFromWait = (boolean) (mapData.get("isFromWait"));
            boolean isHost = (boolean) (mapData.get("isHost"));
            boolean isDidCloudRecord = (boolean) (mapData.get("isDidCloudRecord"));
            HxLogUtils.v(TAG,"首页收到了MEETING_DURATION的消息，isFromWait="+isFromWait+";isHost="+isHost+";timestamp="+durationTime+";isDidCloudRecord="+isDidCloudRecord);

            // A host whose meeting had no cloud recording gets no end-of-meeting dialog; every
            // other combination goes on to showEndMeetingByHostDialog.
            if (isHost && !isDidCloudRecord) {
                return;
            }
            mViewModel.showEndMeetingByHostDialog(durationTime,isFromWait,isHost,isDidCloudRecord);
        }else if (messageEvent.getMessage_code() == MessageConstant.JOIN_MEETING) {
            // The meeting id travels in getMessage and the password in getMessage1; the log masks
            // the password.
            String meetId = (String) messageEvent.getMessage();
            String password = (String) messageEvent.getMessage1();
            HxLogUtils.v(TAG,"首页收到了JOIN_MEETING的消息，meetId="+meetId+";password=***");

            inviteJoin(meetId,password);
        }else if (messageEvent.getMessage_code() == MessageConstant.ADD_MEETING) {
            String uuid = (String) messageEvent.getMessage();
            HxLogUtils.v(TAG,"首页收到了回到ADD_MEETING的消息，uuid="+uuid);
            // addOtherMeeting shows a LoadingDialog, so it is posted to the activity's UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addOtherMeeting(getActivity(),uuid);
                }
            });
        } else if (messageEvent.getMessage_code() == 54) {
            HxAllActivityManager.getInstance().tokenExpiredDialog();
        } else if (messageEvent.getMessage_code() == 55) {
            String hint = (String) messageEvent.getMessage();
            HxAllActivityManager.getInstance().meetingExitDialog(hint);
        }

    }

    /**
     * The return-to-meeting bar is shown only while the SDK reports InMeeting and the meeting is
     * not in picture-in-picture.
     */
    private void refreshInPictureLayout() {
        HxLogUtils.v(TAG, "getMeetingStatus=" + HXSdk.getInstance().getMeetingService().getMeetingStatus() + ";isInPicture=" + MeetingDataHolder.getInstance().isInPicture());
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting && !MeetingDataHolder.getInstance().isInPicture()) {
            ll_reback_meeting.setVisibility(View.VISIBLE);
            tv_meeting_theme.setText(MeetingDataHolder.getInstance().getMeet_theme());
            // Caps the theme's width at the screen width minus 215 dp so the bar's other views
            // keep their room; on a 1080 px wide screen at density 3 this gives 1080 - 645 = 435
            // px.
            tv_meeting_theme.setMaxWidth(DimenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), 215));

        } else {
            ll_reback_meeting.setVisibility(View.GONE);
        }
    }

    /**
     * Every return to this screen reloads the first page, updates the return-to-meeting bar and
     * reports the current camera and microphone permissions to the SDK.
     */
    @Override
    public void onResume() {
        super.onResume();

        HxLogUtils.e(TAG, "==========================重回首页");
        getMeetingListData(getActivity(),false);
        refreshInPictureLayout();
        //判断当前相机和麦克风权限
        if (AppUtils.hasCameraPermission(getContext()))
        {
            // Camera granted is reported as 1 and denied as 2, and the update is sent only when
            // the stored video type differs, which avoids redundant calls.
            if (MeetDataHolder.getInstance().getVideoType() != 1) {
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
            }

        } else {
            if (MeetDataHolder.getInstance().getVideoType() != 2) {
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
            }

        }
        if (AppUtils.hasRecordAudioPermission(getContext()))
        {
            // The microphone follows the same rule: 1 when granted, 2 when not, sent only on
            // change.
            if (MeetDataHolder.getInstance().getAudioType() != 1) {
                HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
            }
        } else {
            if (MeetDataHolder.getInstance().getAudioType() != 2) {
                HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(2);
            }

        }
    }
    public void insertDummyContacts(Context context, int contactCount) {
        ContentResolver cr = context.getContentResolver();
        for (int i = 0; i < contactCount; i++) {
            String displayName = "我爱男 "+i;
            String number = "32141"+i;

            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                    .build());

            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

            try {
                cr.applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no current account it routes to the organisation home; otherwise it loads the account
     * list. Both paths still bind every view below, because initListener uses them next.
     */
    @Override
    protected void initView() {
        if (PreferencesManager.getCurrentAccount(getContext()) == null) {
            mViewModel.gotoOrgHome(getContext());
        } else {
            mViewModel.getAccountList(getContext());
        }
        Log.d("CPU信息", "CPU名称: " + CpuInfoUtil.getCpuName());
        Log.d("CPU信息", "最大频率: " + CpuInfoUtil.getMaxCpuFreq());
        Log.d("CPU信息", "最小频率: " + CpuInfoUtil.getMinCpuFreq());
        Log.d("CPU信息", "核心数: " + CpuInfoUtil.getCpuCores());
        Log.d("CPU信息", "CPU架构: " + CpuInfoUtil.getCpuArchitecture());

        ll_empty = root.findViewById(R.id.ll_empty);
        ivLeft = root.findViewById(R.id.iv_left);
        ivMore = root.findViewById(R.id.iv_more);
        ivScan = root.findViewById(R.id.iv_scan);

        createMeeting = root.findViewById(R.id.create_meeting);
        joinMeeting = root.findViewById(R.id.join_meeting);
        shareMeeting = root.findViewById(R.id.share_meeting);
        orderMeeting = root.findViewById(R.id.order_meeting);
        tv_device_status = root.findViewById(R.id.tv_device_status);
        tv_multiple_enter_meeting = root.findViewById(R.id.tv_multiple_enter_meeting);
        ll_danger_hint = root.findViewById(R.id.ll_danger_hint);
        iv_close_danger_hint = root.findViewById(R.id.iv_close_danger_hint);
        tv_danger_hint = root.findViewById(R.id.tv_danger_hint);
        tv_danger_hint.setSelected(true);

        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);


        // A vertical LinearLayoutManager lists the meetings; the adapter stays empty until
        // refreshFinish or an observer calls setData.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        meetingListAdapter = new MeetingListAdapter(getContext());
        recyclerView.setAdapter(meetingListAdapter);
        ll_reback_meeting = root.findViewById(R.id.ll_reback_meeting);
        tv_meeting_theme = root.findViewById(R.id.tv_meeting_theme);
        tv_reback_meeting = root.findViewById(R.id.tv_reback_meeting);

        // A position starts a new sticky header when it is the first row or its time string
        // differs from the row before it. For times "A", "A", "B", positions 0 and 2 get headers.
        stickyItemDecoration = new StickyItemDecoration(getContext(), new ISticky() {
            @Override
            public boolean isFirstPosition(int position) {
                if (position == 0) {
                    return true;
                } else {
                    return !mViewModel.timeGroups.get(position).getTime().equals(mViewModel.timeGroups.get(position - 1).getTime());
                }
            }

            @Override
            public String getGroupTitle(int position) {
                // The header text is the date string that handleData built with
                // getDateFromTimestamp.
                return mViewModel.timeGroups.get(position).getTime();
            }
        });
        recyclerView.addItemDecoration(stickyItemDecoration);
    }

    private String readFile(String filePath) {
        StringBuilder contentBuilder = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = br.readLine()) != null) {
                contentBuilder.append(line);
            }
            return contentBuilder.toString();
        } catch (IOException e) {
            Log.e("miki", "Error reading file: " + filePath, e);
            return null;
        }
    }
    public String getCpuName() {
        return System.getProperty("ro.hardware");
    }
    public String getCpuAbi() {
        return System.getProperty("ro.product.cpu.abi");
    }


    /**
     * Every button's click goes to this fragment's onClick. Pull-to-refresh reloads page 1 and
     * load-more asks for the next page.
     */
    @Override
    protected void initListener() {
        joinMeeting.setOnClickListener(this);
        createMeeting.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        shareMeeting.setOnClickListener(this);
        orderMeeting.setOnClickListener(this);
        iv_close_danger_hint.setOnClickListener(this);
        tv_device_status.setOnClickListener(this);
        tv_multiple_enter_meeting.setOnClickListener(this);
        tv_reback_meeting.setOnClickListener(this);
        meetingListAdapter.setOnAdapterListener(new MeetingListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, View itemView, Object t) {
                HXMeetingInfoRepModel hxMeetingInfoRepModel = (HXMeetingInfoRepModel) t;
                mViewModel.gotoMeetingDetail(getContext(),hxMeetingInfoRepModel);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMeetingListData(getActivity(),false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMeetingListData(getActivity(),true);
            }
        });

        // The LiveData observers repeat the refreshFinish and loadMoreFinish logic for updates
        // posted by the view model, and they are tied to the view lifecycle so they stop when the
        // view is destroyed.
        mViewModel.getIsRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRefreshFinish) {
                HxLogUtils.i(TAG, "getIsRefreshFinish =onChanged  :" + isRefreshFinish);
                // A null value, such as LiveData that was never set, leaves the list unchanged.
                if (isRefreshFinish != null) {
                    HxLogUtils.i(TAG, "mViewModel.timeGroups.size()= :" + mViewModel.timeGroups.size());
                    if (mViewModel.timeGroups.size() > 0) {
                        meetingListAdapter.setFirstStartMeeingInfo(mViewModel.waitStartMeetingInfo);
                        meetingListAdapter.setData(mViewModel.timeGroups);
                        stickyItemDecoration.attachToRecyclerView(recyclerView);
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    // SmartRefreshLayout ends the refresh animation after a 2000 ms delay.
                    refreshLayout.finishRefresh(2000);
                }
            }
        });
        mViewModel.getIsLoadMoreFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadMoreFinish) {
                HxLogUtils.i(TAG, "getIsLoadMoreFinish =onChanged  :" + isLoadMoreFinish);
                if (isLoadMoreFinish) {
                    if (mViewModel.timeGroups.size() > 0) {
                        meetingListAdapter.setFirstStartMeeingInfo(mViewModel.waitStartMeetingInfo);
                        meetingListAdapter.setData(mViewModel.timeGroups);
                        refreshLayout.finishLoadMore(2000);
                    } else {
                        // Passing false ends load-more as failed when the list has no rows.
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });

    }

    /**
     * Refresh completion: a non-empty list fills the adapter, attaches the sticky headers and
     * shows the list; an empty one swaps in the empty view. Either way the refresh spinner is
     * ended.
     */
    private void refreshFinish() {
        HxLogUtils.i(TAG, "refreshFinish---mViewModel.timeGroups.size()= :" + mViewModel.timeGroups.size());
        if (mViewModel.timeGroups.size() > 0) {
            meetingListAdapter.setFirstStartMeeingInfo(mViewModel.waitStartMeetingInfo);
            meetingListAdapter.setData(mViewModel.timeGroups);
            stickyItemDecoration.attachToRecyclerView(recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Load-more completion: it refreshes the adapter from the whole rebuilt timeGroups list, since
     * handleData rebuilds it from every page so far, and the empty view is left untouched.
     */
    private void loadMoreFinish() {
        if (mViewModel.timeGroups.size() > 0) {
            meetingListAdapter.setFirstStartMeeingInfo(mViewModel.waitStartMeetingInfo);
            meetingListAdapter.setData(mViewModel.timeGroups);
            refreshLayout.finishLoadMore(2000);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }


    /**
     * The static HxContant flag limits the version check to one run per process, however often
     * this fragment is recreated.
     */
    @Override
    protected void initData() {
        if (!HxContant.isHasUpdateVersion) {
            VersionManager.getInstance().checkUpdate(false);

            HxContant.isHasUpdateVersion = true;
        }
        // The launching intent's "type" extra selects the follow-up: "0" and "1" look a meeting up
        // by uuid in two different ways, and "3" passes a URL-decoded code on to the QR user
        // lookup.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String from = bundle.getString("type");

                if ("0".equals(from)) {
                    String uuid = bundle.getString("uuid");
                    HxAllActivityManager.getInstance().getMeetingInfoByUuid(uuid);
                } else if ("1".equals(from)) {
                    String uuid = bundle.getString("uuid");
                    HxAllActivityManager.getInstance().getOrderMeetingInfoByUuid(uuid);
                } else if ("3".equals(from)) {
                    String code = bundle.getString("code");
                    try {
                        // If decoding fails the exception is swallowed, so the raw code is passed
                        // on unchanged.
                        code= URLDecoder.decode(code);
                    } catch (Exception e) {
                    }
                    HxAllActivityManager.getInstance().getQrcodeUserInfo(code);
                }

            }
        }

        mViewModel.getTips(getContext());
        // A non-zero crash value stored in preferences triggers a log upload; zero skips it.
        if (PreferencesManager.getCrashData(getContext()) != 0) {
            HxLogUtils.i(TAG, "上传日志文件");

            mViewModel.uploadLog(getContext());
        } else {
            HxLogUtils.i(TAG, "不上传日志文件");
        }
    }

    /**
     * Returns early when the inherited isShouldContinue flag is false, checked after super.onClick
     * has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(!isShouldContinue) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close_danger_hint) {
            ll_danger_hint.setVisibility(View.GONE);
        } else if (id == R.id.join_meeting) {
            mViewModel.gotoJoinMeeting(getContext());
        } else if (id == R.id.create_meeting) {
            mViewModel.gotoCreateMeeting(getContext());
        } else if (id == R.id.order_meeting) {
            mViewModel.gotoOrderMeeting(getContext());
        } else if (id == R.id.share_meeting) {
            mViewModel.gotoMeetingShare(getContext());
        } else if (id == R.id.iv_more) {
            mViewModel.gotoMeetingHistory(getActivity());

        } else if (id == R.id.tv_multiple_enter_meeting) {
            mViewModel.showMultipleDeviceDialog(getContext());
        } else if (id == R.id.tv_device_status) {
            mViewModel.gotoOtherLoginDevice(getContext());
        } else if (id == R.id.iv_scan) {
            // With camera permission, the video permission is first reported as 1, then the
            // scanner opens through the host activity's startActivityForResult. The result
            // therefore goes to the activity, and this fragment's onActivityResult receives it
            // only when the activity passes it on.
            if (AppUtils.hasCameraPermission(getContext())) {
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivityForResult(intent, SCAN_REQUEST_CODE);
            } else {

                HxToast.showPermissonToast(getActivity(),R.string.camera_permission,R.string.camera_permission_c);
                // Without permission, a permission hint toast appears and a runtime request
                // follows. Granting reports 1 and opens the scanner, denying reports 2, and both
                // outcomes hide the toast.
                AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA)
                        .onGranted(permissions -> {
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                            HxToast.hidePermissonToast(R.string.camera_permission_c);
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            getActivity().startActivityForResult(intent, SCAN_REQUEST_CODE);
                        })
                        .onDenied(permissions -> {
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
                            HxToast.hidePermissonToast(R.string.camera_permission_c);

                        })
                        .start();
            }

        } else if (id == R.id.iv_left) {
            mViewModel.gotoPersonalInfo(getContext());
        }else if (id == R.id.tv_reback_meeting) {
            // Posting BACK_MEETING_HOME lets another subscriber bring the running meeting back to
            // the front.
            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEETING_HOME));
        }
    }

    /**
     * Parses the scanned text as a URI and turns its query string into a decoded parameter map,
     * skipping any parameter named "key". The "type" parameter picks the action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCAN_REQUEST_CODE) {
            if (data != null) {

                HxLogUtils.i(TAG, "二维码返回的数据是" + data.getStringExtra("codedContent"));
                String qrCode = data.getStringExtra("codedContent");//这里获得二维码中的内容
                try {
                    URI uri = new URI(qrCode);
                    String query = uri.getRawQuery();
                    Map<String, String> map = new HashMap<>();
                    // Without a query string the map stays empty, so a plain URL or plain text
                    // without "?" takes the URL-or-text handling below.
                    // Any parse failure here, including a code that is not a valid URI, a
                    // parameter without "=", or a non-numeric type, reaches the catch at the
                    // bottom and is shown as text.
                    if (query != null) {
                        for (String param : query.split("&")) {
                            String key = param.substring(0, param.indexOf("="));
                            String value = param.substring(param.indexOf("=") + 1);
                            key = URLDecoder.decode(key, "UTF-8");
                            value = URLDecoder.decode(value, "UTF-8");
                            // Any parameter named "key" is left out of the map, so it never
                            // reaches the type checks or the QR login payload.
                            if (!key.equals("key")) {
                                map.put(key, value);
                            }
                        }
                    }
                        if (map.containsKey("type")) {
                            // For a scan whose query is "type=0&userId=u1&uuid=ab", scanType
                            // becomes 0, scanUserId becomes "u1" and scanUuid becomes "ab" before
                            // gotoScanResult.
                            mViewModel.scanType = Integer.parseInt(map.get("type"));
                            HxLogUtils.i(TAG,"mViewModel.scanType:"+mViewModel.scanType);
                            // Type 3 carries its value in "code", which is stored in scanUserId.
                            if (mViewModel.scanType == 3) {
                                mViewModel.scanUserId = map.get("code");
                                mViewModel.gotoScanResult(getContext());
                            } else if (mViewModel.scanType == 0 || mViewModel.scanType == 1) {
                                mViewModel.scanUserId = map.get("userId");
                                // Without a "uuid" parameter, scanUuid is set to an empty string
                                // rather than null.
                                mViewModel.scanUuid = map.containsKey("uuid") ? map.get("uuid") : "";

                                mViewModel.gotoScanResult(getContext());
                            } else if (mViewModel.scanType == 2) {

                                // Type 2 hands the whole decoded map, as a JSON string, to the QR
                                // login flow.
                                mViewModel.gotoQRLogin(JSON.toJSONString(map));
                            } else {
                                if (qrCode.contains("http://") || qrCode.contains("https://")) {
                                    Intent mIntent = new Intent(getActivity(), CustomWebViewActivity.class);
                                    mIntent.putExtra("url", qrCode);
                                    getActivity().startActivity(mIntent);
                                } else {
                                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
                                    builder.setTitle(qrCode).setPositiveButton(R.string.i_get_it);
                                    builder.show();
                                }
                            }
                        } else {
                            if (qrCode.contains("http://") || qrCode.contains("https://")) {
                                Intent mIntent = new Intent(getActivity(), CustomWebViewActivity.class);
                                mIntent.putExtra("url", qrCode);
                                getActivity().startActivity(mIntent);
                            } else {
                                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
                                builder.setTitle(qrCode).setPositiveButton(R.string.i_get_it);
                                builder.show();
                            }
                        }
                        // Logs the parsed map only after the chosen action has started.
                        HxLogUtils.i(TAG, "扫描结果是:" + JSON.toJSONString(map));
                } catch (Exception e) {
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
                    builder.setTitle(qrCode).setPositiveButton(R.string.i_get_it);
                    builder.show();
                }
            }
        }
    }

    /**
     * Handles the end of a meeting: in picture-in-picture the list reloads at once, and every
     * Ended or Disconnecting status also clears the in-meeting flag, updates the bar, shows a kick
     * dialog when it applies and schedules another reload one second later.
     */
    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel errorModel) {
        HxLogUtils.e(TAG, "onMeetingStatusChanged=====================status=" + status);
        if (MeetingDataHolder.getInstance().isInPicture()&&(status == HXMeetingStatus.Disconnecting || status == HXMeetingStatus.Ended)) {
            getMeetingListData(getActivity(),false);

        }

        if (status == HXMeetingStatus.Ended || status == HXMeetingStatus.Disconnecting) {
            MeetingDataHolder.getInstance().setInMeeting(false);
            refreshInPictureLayout();
            // A kick by the host or by the code KickByMCM shows the removed-by-host dialog;
            // KickByClient shows its own dialog. These checks read errorModel without a null
            // check.
            if (errorModel.getErrcode() == HXMeetingEndReason.KickByHost.getValue()||errorModel.getErrcode() == HXMeetingEndReason.KickByMCM.getValue()) {
                mViewModel.showRemoveFromMeetingByHostDialog();
            }
            if (errorModel.getErrcode() == HXMeetingEndReason.KickByClient.getValue() ) {
                mViewModel.showKickByClientDialog();
            }
            // The delayed reload asks for page 1 again, so a meeting that has just ended drops out
            // of the in-progress section.
            Message message2 = mHandler.obtainMessage();
            message2.what = GET_MEETING_LIST;
            mHandler.sendMessageDelayed(message2, 1000);

        }
    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType warningType) {

    }

    @Override
    public void onLockMeetingResult(boolean isLock, int code, String msg) {

    }

    @Override
    public void onInviteByPairCodeChanged(String pageCode, int expiresIn, String expiresTime) {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel hxMeetingParameterModel) {

    }

    @Override
    public void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel errorModel) {
        // Only CreateSuccess is acted on. Its GOTO_MEETING event reaches this fragment's own
        // onMessageEvent, which leaves any current meeting and opens the new one.
        if (status == HXMeetingStatus.CreateSuccess) {
            EventBus.getDefault().post(new MessageEvent(MessageConstant.GOTO_MEETING));

        }
    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel errorModel) {
        // Logs the class of the current activity; this reads it without a null check.
        HxLogUtils.w(TAG, "getLocalClassName：" + HxAllActivityManager.getInstance().getCurrentActivity().getLocalClassName());

        if (inviteJoinLoading != null) {
            inviteJoinLoading.dismiss();
        }
        if (status == HXMeetingStatus.JoinSuccess) {

            EventBus.getDefault().post(new MessageEvent(MessageConstant.GOTO_MEETING));
        } else {
            // Failure UI is shown only when the current activity is this fragment's host;
            // otherwise only the loading dialog is dismissed.
            if (HxAllActivityManager.getInstance().getCurrentActivity() == getActivity()) {
                HxLogUtils.w(TAG, "首页收到加入失败回调，错误码：" + errorModel.getErrcode());

                // The code MeetingMemForbindJoin gets a dedicated dialog, and every other failure
                // shows a toast with the error code and message.
                if (errorModel.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()) {
                    HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
                } else {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_fail, errorModel.getErrcode() + "," + errorModel.getMessage());

                }
            }
        }


    }

    @Override
    public void onInviteUserListChanged() {

    }

    @Override
    public void onInviteTelFailureNotification(HXInviteStatus status, String tel) {

    }

    @Override
    public void onInviteUserStatusChanged(List<HXMeetingInvitedUserInfo> hxMeetingInvitedUserInfoList) {
        // Each invitee whose status is Refuse or Timeout gets its own notice by user name, and any
        // other status is ignored.
        for (HXMeetingInvitedUserInfo user : hxMeetingInvitedUserInfoList) {
            if (user.getInviteStatus() == HXInviteStatus.Refuse) {
                HxAllActivityManager.getInstance().showRefuseInvite(user.getUserName());
            } else if (user.getInviteStatus() == HXInviteStatus.Timeout) {
                HxAllActivityManager.getInstance().showMissInvite(user.getUserName());
            }

        }
    }

    @Override
    public void onOrderMeetingStarted(HXOrderStartModel hxOrderStartModel) {
        HxLogUtils.e(TAG, "预约会议即将开始=" + JSON.toJSONString(hxOrderStartModel));

        // The manager handles the start notice for a scheduled meeting; this fragment only logs
        // the payload.
        HxAllActivityManager.getInstance().onOrderMeetingStarted(hxOrderStartModel);
    }

    @Override
    public void onUserAvatadChanged(String avatar) {
        // Reads the stored login user, changes the avatar and writes the whole record back, so
        // other stored fields keep their values.
        HxLoginRepModel hxLoginRepModel = PreferencesManager.getLoginUser(getContext());
        hxLoginRepModel.setAvatar(avatar);
        PreferencesManager.saveLoginUser(getContext(), hxLoginRepModel);
    }

    @Override
    public void onUserNameChanged(String realName, String userName) {
        // The same read-modify-write as the avatar update, changing both the real name and the
        // user name at once.
        HxLoginRepModel hxLoginRepModel = PreferencesManager.getLoginUser(getContext());
        hxLoginRepModel.setReal_name(realName);
        hxLoginRepModel.setUser_name(userName);
        PreferencesManager.saveLoginUser(getContext(), hxLoginRepModel);
    }

    /**
     * A repeat invite from the same inviter for the same meeting replaces the earlier dialog and
     * restarts its 30-second timeout.
     */
    @Override
    public void onReceiveInvite(String meetId, String meetTheme, String inviterUserId, String inviterName,
                                String inviterImage, String meetPassword, int meetMemCount, HXInviteType inviteType) {
        HxLogUtils.v(TAG, "onReceiveInvite:meetId=" + meetId + ";inviterUserId=" + inviterUserId);
        // Handler.removeMessages matches obj by reference, so the key is interned both here and
        // when the message is posted; two equal strings then become the same instance and the old
        // timeout is cancelled.
        mHandler.removeMessages(DELETE_INVITE_DIALOG, (meetId + inviterUserId).intern());
        if (inviteMap.containsKey(meetId + inviterUserId)) {
            HxAlertDialog.Builder builder = inviteMap.get(meetId + inviterUserId);

            if (builder != null) {
                if (builder.isShow()) {
                    builder.dismiss();
                }
                inviteMap.remove(meetId + inviterUserId);
            }
        }
        // The manager builds and shows the dialog, and the returned builder is kept so it can be
        // closed later.
        HxAlertDialog.Builder builder = HxAllActivityManager.getInstance().showInviteToMeetingDialog(meetId, meetTheme, inviterUserId, inviterName, inviterImage, meetPassword, meetMemCount, inviteType);
        inviteMap.put(meetId + inviterUserId, builder);
        Message message1 = mHandler.obtainMessage();
        message1.what = DELETE_INVITE_DIALOG;
        message1.obj = (meetId + inviterUserId).intern();
        // After 30000 ms, DELETE_INVITE_DIALOG closes the dialog if it is still showing.
        mHandler.sendMessageDelayed(message1, 30000);
    }

    /**
     * Closes and forgets the invite dialog for this meeting and inviter. Its pending timeout
     * message stays queued but later finds no map entry and does nothing.
     */
    @Override
    public void onReceiveCancelInvite(String meetId, String inviterUserId) {
        HxLogUtils.v(TAG, "onReceiveCancelInvite:meetId=" + meetId + ";inviterUserId=" + inviterUserId);
        if (inviteMap.containsKey(meetId + inviterUserId)) {
            HxAlertDialog.Builder builder = inviteMap.get(meetId + inviterUserId);

            if (builder != null) {
                if (builder.isShow()) {
                    try {
                        builder.dismiss();
                    } catch (IllegalArgumentException e) {
                        // 处理异常
                        HxLogUtils.v(TAG, "onReceiveCancelInvite，显示弹窗出错" + e.getMessage());

                    }
                }
            }
            inviteMap.remove(meetId + inviterUserId);
        }
    }

    private void inviteJoin(String meetId, String password) {
        HxLogUtils.v(TAG, "inviteJoin--meetId=" + meetId + ";password=***");

        // The loading dialog is bound to whichever activity was current when it was first created
        // and is reused for later joins.
        if (inviteJoinLoading == null) {
            inviteJoinLoading = new LoadingDialog(HxAllActivityManager.getInstance().getCurrentActivity());
        }

        inviteJoinLoading.show();

        HXMeetingJoinParamModel hxMeetingJoinParamModel = new HXMeetingJoinParamModel();
        hxMeetingJoinParamModel.setMeetingId(meetId);
        hxMeetingJoinParamModel.setMeetingPwd(password);
        // Audio and video start on unless the user's settings say to mute the microphone, or turn
        // off video, on join.
        hxMeetingJoinParamModel.setOpenaudio(!HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysMuteMicWhenJoinVoipEnabled());
        hxMeetingJoinParamModel.setOpenvideo(!HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled());
        String name = PreferencesManager.getLoginUser(getContext()).getReal_name();
        // The display name is the real name, or the user name when the real name is null or empty.
        hxMeetingJoinParamModel.setUserName(name == null || name.isEmpty() ? PreferencesManager.getLoginUser(getContext()).getUser_name() : name);
        hxMeetingJoinParamModel.setUserTel(PreferencesManager.getLoginTel(getContext()));
        hxMeetingJoinParamModel.setAvatar(PreferencesManager.getLoginUser(getContext()).getAvatar());
        // The join request is handed to getPermission as a callback, and the manager decides when
        // joinMeeting runs.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(hxMeetingJoinParamModel);

            }
        });
    }

    /**
     * 获取我的会议列表
     */
    protected void getMeetingListData(Activity activity,boolean moreData) {
        // A refresh resets pageIndex to 1 and load-more adds one. Only page 1 also fetches
        // in-progress meetings, so refreshing from page 3 gives page 1 with two requests, while
        // load-more from page 1 gives page 2 with one request.
        if (moreData) {
            mViewModel.pageIndex++;
        } else {
            mViewModel.pageIndex = 1;
        }
        HxLogUtils.i(TAG, "pageIndex ====  :" + mViewModel.pageIndex);
        if (mViewModel.pageIndex == 1) {
            //获取进行中的列表
            HXSdk.getInstance().getMeetingService().getHxHttpService().getInMeetingData(new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String result) {
                    HxLogUtils.i(TAG, "获取进行中列表成功 ====  :" + result);
                    TypeReference<PageResult<HXMeetingInfoRepModel>> typeRef = new TypeReference<PageResult<HXMeetingInfoRepModel>>(){};
                    PageResult<HXMeetingInfoRepModel> pageResult =
                            JSON.parseObject(result,typeRef);
                    mViewModel.inMeetingList = pageResult.getList();
                    // The home list is requested only after the in-progress list has arrived, so
                    // handleData can put the in-progress meetings first.
                    getOrderListData(activity,moreData);
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel errorModel) {
                    HxLogUtils.i(TAG, "获取进行中列表失败 ====  :" + JSON.toJSONString(errorModel));
                    // On failure the home list is still fetched, and handleData reuses whatever
                    // inMeetingList the view model already holds.
                    getOrderListData(activity,moreData);
                }
            });
        } else {
            getOrderListData(activity,moreData);
        }

    }
    //获取首页 后面的数据
    private void getOrderListData(Activity activity,boolean moreData) {

        TimeZone timeZone = TimeZone.getDefault();
        // Sends the current pageIndex and the device's default time zone ID with the request.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingHomeAllData(mViewModel.pageIndex, timeZone.getID(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "isLoadMore="+moreData+"获取预约列表成功 ====  :" + result);
                // handleData updates the view-model lists before the finish method reads them.
                handleData(result);
                if (moreData) {
                    loadMoreFinish();
                } else {
                    refreshFinish();
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxLogUtils.i(TAG, "获取预约列表失败 ====  :" + JSON.toJSONString(errorModel));
                HxToast.showIconToast(activity, R.drawable.tips_fail, errorModel.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (moreData) {
                            // A failed load-more rolls pageIndex back, so the next attempt asks
                            // for the same page again; a failure on page 3 returns the index to 2,
                            // and the next load-more asks for 3.
                            mViewModel.pageIndex--;
                            loadMoreFinish();
                        } else {
                            refreshFinish();
                        }
                    }
                });
            }
        });
    }


    /**
     * Merges one page of the home list into the accumulated meeting list, then rebuilds timeGroups
     * from the whole list so the adapter always gets every row loaded so far.
     */
    protected void handleData(String result) {
        TypeReference<PageResult<HXMeetingInfoRepModel>> typeRef = new TypeReference<PageResult<HXMeetingInfoRepModel>>(){};
        PageResult<HXMeetingInfoRepModel> pageResult =
                JSON.parseObject(result,typeRef);
        //重置数据集合
        if (mViewModel.pageIndex == 1) {
            mViewModel.hxMeetingInfoRepModelList.clear();

            mViewModel.hxMeetingInfoRepModelList.addAll(mViewModel.inMeetingList);
        }
        mViewModel.timeGroups.clear();
        List<HXMeetingInfoRepModel> list = pageResult.getList();
        for (int i = 0; i < list.size(); i++) {
            // Each meeting is marked with meet_type 2 when is_cycle is set and 1 when it is not.
            int num = list.get(i).isIs_cycle() ? 2 : 1;
            list.get(i).setMeet_type(num);
        }
        mViewModel.hxMeetingInfoRepModelList.addAll(list);
        // Cleared on every page, then set to the first entry with status 1 whose start time falls
        // today, or left null when there is none.
        mViewModel.waitStartMeetingInfo = null;
        //先从hxMeetingInfoRepModelList里面找出当天的等待开始的会议
        if (!mViewModel.hxMeetingInfoRepModelList.isEmpty()) {
            for (int i = 0; i < mViewModel.hxMeetingInfoRepModelList.size(); i++) {
                // start_time is in seconds; multiplying by 1000L works in long arithmetic, so
                // 1,700,000,000 s becomes 1,700,000,000,000 ms, well past int's maximum of
                // 2,147,483,647.
                if (mViewModel.hxMeetingInfoRepModelList.get(i).getStatus() == 1 && TimeUtils.isToday(mViewModel.hxMeetingInfoRepModelList.get(i).getStart_time() * 1000L)) {
                    mViewModel.waitStartMeetingInfo = mViewModel.hxMeetingInfoRepModelList.get(i);
                    break;
                }
            }
        }
        for (HXMeetingInfoRepModel hxMeetingInfoRepModel : mViewModel.hxMeetingInfoRepModelList) {

            // Every meeting gets its date label, and consecutive equal labels share one sticky
            // header.
            String dateFromTimestamp = getDateFromTimestamp(hxMeetingInfoRepModel.getStart_time() * 1000L);
            mViewModel.timeGroups.add(new TimeGroup(dateFromTimestamp, hxMeetingInfoRepModel));
        }


    }
    /**
     * Formats a millisecond timestamp in the client language's locale. A date that falls today
     * gets the localized "today" prefix with the month-day pattern, and any other date uses the
     * weekday-year-month-day pattern from resources.
     */
    public String getDateFromTimestamp(long timestamp) {
        Locale currentLocale = LocaleHelper.getLocaleByLanguage(HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage());

        SimpleDateFormat sdf ;
        try {
            if (TimeUtils.isToday(timestamp)) {
                sdf = new SimpleDateFormat(
                        getContext().getString(R.string.format_m_d),  currentLocale);
                Date date = new Date(timestamp);
                    return getString(R.string.today) +" "+sdf.format(date);
            }
            sdf = new SimpleDateFormat(
                    getContext().getString(R.string.format_eee_yyyy_m_d),  currentLocale);
            Date date = new Date(timestamp);
            return sdf.format(date);
        } catch (Exception e) {
            HxLogUtils.e(TAG, "getDateFromTimestamp报错:"+e.getMessage());
        }
        return "";
    }
    /**
     * 添加会议
     */
    protected void addOtherMeeting(Activity activity,String link) {
        HxLogUtils.i(TAG, "addOtherMeeting ,link:"+link);
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().addMeetingData(link, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "添加会议成功 ====  :" + result);
                loadingDialog.dismiss();
                getMeetingListData(activity,false);

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxLogUtils.i(TAG, "添加会议失败 ====  :" + JSON.toJSONString(errorModel));
                loadingDialog.dismiss();
                HxToast.showIconToast(activity, R.drawable.tips_fail,getString(R.string.add_fail));

            }
        });
    }

}
