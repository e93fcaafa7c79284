package cn.sellatec.wohuiyi.Component.Meeting.meeting;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.util.Pools;
import androidx.viewpager.widget.ViewPager;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.AudioCallback;
import cn.sellatec.hxsdk.ICallback.CloudRecordCallback;
import cn.sellatec.hxsdk.ICallback.GeneralSettingCallback;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.LocalRecordCallback;
import cn.sellatec.hxsdk.ICallback.MediaPermissionCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.SettingCallback;
import cn.sellatec.hxsdk.ICallback.ShareCallback;
import cn.sellatec.hxsdk.ICallback.ShareRenderCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.ICallback.VideoCallback;
import cn.sellatec.hxsdk.ICallback.VideoSubscribeCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.BarrageChatView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.BarrageChatViewGroup;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.DriverSafeView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ScreenShareControlView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ShareVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.WhiteBoardOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxViewPager;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;
import com.alibaba.fastjson.JSONArray;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.ScreenCapturerService;

public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback,UserCallback, AudioCallback,
    VideoCallback, VideoSubscribeCallback, ShareCallback, GeneralSettingCallback, SettingCallback, CloudRecordCallback,
    LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback
{
    private String TAG = "MeetingHomeFragment";

    /**
     * Runs on the main looper so every message can touch views. Message codes: 1 is the meeting
     * clock tick, 2 shows a chat bubble, 3 removes the oldest bubble, 5 switches to the first
     * page, 6 reloads rendered members and 7 resumes share rendering.
     */
    private final Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

    private MeetingHomeFragmentViewModel mViewModel;
    private HxViewPager viewPager;

    private DriverSafeView firstView;

    private MeetingLayoutView meeting_video_view;
    private ShareVideoView share_video_view;

    private BarrageChatViewGroup layout_root_chat_barrage;

    private MeetingOptionBar meeting_option_bar;
    private ScreenShareControlView screen_share_control_view;
    private RelativeLayout root_share_screen;

    private RelativeLayout root_white_board_layout;
    private WhiteBoardOptionBar whiteboard_option_bar; // 白板选项

    private ScreenCapturerService mScreenCapturerService;

    private ScreenCapturerServiceConnection mServiceCapturerConnection;

    private static class MyHandler extends  Handler{
        private final MeetingHomeFragment mActivity;
        public MyHandler(Looper looper,MeetingHomeFragment activity) {
            super(looper);
            this.mActivity= new WeakReference<>(activity).get();

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){//根据消息类型进行处理
                case 2:
                    try {
                        Bundle data = msg.getData();
                        // Reads the "chatData" key that getBarrageMessage writes; a missing model
                        // makes this case do nothing.
                        HXMeetingChatModel chatModel = (HXMeetingChatModel) data.getSerializable("chatData");
                        if(chatModel!=null){
                            BarrageChatView chatView=mActivity.obtainEmojiChatView(mActivity.getContext());
                            // An empty receiver uuid marks a public message, shown as "sender:
                            // content". A private message shows only a fixed notice, never its
                            // content.
                            if(chatModel.getReceiverMemUuid().isEmpty()){
                                //公共消息
                                chatView.setChatData(chatModel.getSenderDisplayName() + ": ",chatModel.getContent());
                            }else{
                                //私聊消息
                                chatView.setChatData("",mActivity.getString(R.string.u_got_private_msg_m));
                            }

                            //添加单击事件
                            chatView.setOnTouchListener(new View.OnTouchListener() {//触摸事件让他不遮挡下面的图层
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    mActivity.mViewModel.gotoChat();
                                    return false;
                                }
                            });
                            mActivity. layout_root_chat_barrage.addView(chatView);
                            // Reuses this handler so removal happens on the main thread 4 s later;
                            // the bubble travels as msg.obj.
                            Message msg_time=mActivity.mHandler.obtainMessage();
                            msg_time.what=3;
                            msg_time.obj=chatView;
                            mActivity.mHandler.sendMessageDelayed(msg_time,4000L);//4秒消失
                        }
                    }catch (Exception ex){

                    }
                    break;
                // This removes the child at index 0, not msg.obj; msg.obj only has to be non-null.
                // Each bubble is queued for removal 4000 ms after it is added, in the order added,
                // so index 0 is the oldest bubble and the first one due.
                case  3:
                    if(msg.obj!=null&&mActivity.layout_root_chat_barrage.getChildCount()>0){
                        mActivity.layout_root_chat_barrage.removeView(mActivity.layout_root_chat_barrage.getChildAt(0));
                    }
                    break;
                // Elapsed time is now minus myStartTime, so the clock stays right even if ticks
                // run late. For example, a start 65000 ms ago gives t = 65000 before formatting.
                // The tick re-posts itself every 1000 ms, so one message 1 keeps the clock
                // running.
                case 1:
                    long t= System.currentTimeMillis() -mActivity.mViewModel.myStartTime;
                    mActivity.mViewModel.time= AppUtils.convertToAllTime(t);
                    mActivity.meeting_option_bar.updateTime( mActivity.mViewModel.time);
                    mActivity.firstView.updateTime( mActivity.mViewModel.time);
                    if(mActivity.mViewModel.meetingInfoBuidler!=null){
                        mActivity.mViewModel.meetingInfoBuidler.setTime( mActivity.mViewModel.time);
                    }
                    if(mActivity.mHandler!=null){
                        mActivity.mHandler.sendEmptyMessageDelayed(1,1000L);
                    }
                    break;
                // Pulls a fresh rendering list from the SDK and keeps it in the view model, which
                // case 5 later searches.
                case 6:
                    mActivity.mViewModel.userList= HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                    mActivity.meeting_video_view.updateAllUser(mActivity.mViewModel.userList);
                    break;
                case 7:
                    mActivity.share_video_view.resumeRenderShare();
                    break;
                // Unsubscribes every video first, then shows the member whose uuid equals activeId
                // as speaker. If no member in userList matches, the speaker view keeps its
                // previous user. Own video is muted only when it is currently on.
                case 5:
                    mActivity.meeting_video_view.allUnSubscribe();
                    mActivity.mViewModel.activeId=HXSdk.getInstance().getMeetingService().getHxParticipantsService().getActiveCurrentMemberUuid();
                    HxLogUtils.d(mActivity.TAG,"showFirstPage，activeId="+mActivity.mViewModel.activeId);
                    //显示第一个页面
                    for (HXMeetingUserInfoModel user:mActivity.mViewModel.userList) {
                        if (user.getMemUuid().equals(mActivity.mViewModel.activeId)){
                            mActivity.firstView.setSpeakerUser(user);
                            break;
                        }
                    }
                    //关闭自己的视频
                    if(mActivity.mViewModel.myModel!=null){
                        if(mActivity.mViewModel.myModel.getVideoStatus()== HXMeetingVideoStatus.On){
                            HXSdk.getInstance().getMeetingService().getHxVideoService().muteVideo();//停止视频
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Skipped while the current activity's class name contains "MeetingContactActivity". For each
     * SIP invite, "Ing" stores it as the call-out model and a status other than "Init" or "Ing"
     * clears it. Both post event 64, and "Init" does neither. With several SIP entries the last
     * one processed decides the stored model.
     */
    @Override
    public void onInviteUserListChanged() {
        // 当前页面不是联系人页面时，根据SIP呼叫的状态设置或清除外呼信息
        if (!HxAllActivityManager.getInstance().getCurrentActivity().getLocalClassName().contains("MeetingContactActivity")){
            List<HXMeetingInvitedUserInfo> inviteUserList=HXSdk.getInstance().getMeetingService().getHxInviteService().getInMeetInviteList("");
            for (HXMeetingInvitedUserInfo item:inviteUserList) {
                if (item.getInviteType() == HXInviteType.Sip && item.getInviteStatus() == HXInviteStatus.Ing){
                    MeetingDataHolder.getInstance().setSipCallOutModel(MeetingHomeFragment.this.getContext(), item);
                    EventBus.getDefault().post(new MessageEvent(64));
                }
                if (item.getInviteType() == HXInviteType.Sip && (item.getInviteStatus() != HXInviteStatus.Init && item.getInviteStatus() != HXInviteStatus.Ing)){
                    MeetingDataHolder.getInstance().setSipCallOutModel(MeetingHomeFragment.this.getContext(), null);;

                    EventBus.getDefault().post(new MessageEvent(64));
                }
            }
        }
    }

    @Override
    public void onInviteByPairCodeChanged(String pairCode, int expTime, String gpId) {

    }

    /**
     * The message is parsed as a JSON array and only the first element's "reason" is shown. An
     * empty array shows nothing, and a parse failure is only logged.
     */
    @Override
    public void onInviteTelFailureNotification(HXInviteStatus hxInviteStatus, String message) {
        HxLogUtils.i(TAG,"onInviteTelFailureNotification,status="+ hxInviteStatus +";message="+message);
        try {
            JSONArray jsonArray = JSONArray.parseArray(message);
            if (jsonArray.size()>0){
                String defaultMsg = jsonArray.getJSONObject(0).getString("reason");
                HxToast.showIconToast(this.getContext(), R.drawable.tips_fail, defaultMsg);
            }
        }catch (Exception ex){
            HxLogUtils.i(TAG,"onInviteTelFailureNotification,Exception="+ex.getMessage());
        }
    }

    @Override
    public void onReceiveInvite(String s, String s1, String s2, String s3, String s4, String s5, int i, HXInviteType hxInviteType) {

    }

    @Override
    public void onReceiveCancelInvite(String s, String s1) {

    }

    @Override
    public void onMeetingCreateResult(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {

    }

    @Override
    public void onMultiShareOptionChangedNotification(HXMeetingSharePriviledgeType hxMeetingSharePriviledgeType) {

    }

    @Override
    public void onMultiShareWhiteboardOptionChangedNotification(HXShareWhiteboardPriviledgeType hxShareWhiteboardPriviledgeType) {

    }

    @Override
    public void onEnableSharedScreenChanged(boolean b) {

    }

    @Override
    public void onEnableMarkToSharedScreenChanged(boolean b) {

    }

    @Override
    public void onEnableMarkToSharedWhiteboardChanged(boolean b) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType hxMeetingStatisticsWarningType) {

    }

    @Override
    public void onShareRecvingFrameChanged(String memUuid, boolean b) {

    }

    @Override
    public void onRequestShared(boolean b) {

    }

    @Override
    public void onLockMeetingResult(boolean b, int i, String s) {

    }

    @Override
    public void onSharingSourceChanged(String s) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean b) {

    }

    @Override
    public void onCanvasSizeChanged(int i, int i1) {

    }

    @Override
    public void onWhiteboardSharerChanged(List<HXMeetingUserInfoModel> list) {

    }

    @Override
    public void onJoinWhiteboardRoomChanged(String s) {

    }

    @Override
    public void onWhiteboardAssistChanged(List<HXMeetingUserInfoModel> list) {

    }

    @Override
    public void onShareSubscribeUserFail(HXVideoSubscribeFailReason hxVideoSubscribeFailReason, String memUuid) {

    }

    @Override
    public void onShareStreamSuspedChanged(HXStreamSuspendReason hxStreamSuspendReason, String memUuid) {

    }

    @Override
    public void onSharersChanged(List<HXMeetingUserInfoModel> list) {

    }

    @Override
    public void onHostRequestStartAudio() {

    }

    @Override
    public void onHostRequestStartVideo() {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel hxMeetingParameterModel) {

    }

    @Override
    public void onStreamSuspedChanged(HXStreamSuspendReason hxStreamSuspendReason, String memUuid) {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus hxMeetingRecordStatus) {

    }

    @Override
    public void onLocalRecordingStatusChanged(String memUuid, HXMeetingRecordStatus hxMeetingRecordStatus) {

    }

    @Override
    public void onRecordPriviligeSettingChanged(HXMeetingRecordPriviledgeType hxMeetingRecordPriviledgeType) {

    }

    @Override
    public void onSubscribeUserFail(HXVideoSubscribeFailReason hxVideoSubscribeFailReason, String memUuid) {

    }

    @Override
    public void onRecvingFrameChanged(String memUuid, boolean b) {

    }

    @Override
    public void onVideoChanged(String memUuid) {

    }

    @Override
    public void onSpotlightFailNotification(HXMeetingFailCode hxMeetingFailCode) {

    }

    @Override
    public void onLocalVideoOrderUpdated() {

    }

    @Override
    public void onAudioLevelChanged(String memberId, int level) {

    }

    @Override
    public void onUserActiveAudioChange(List<String> list) {

    }

    /**
     * The pool holds at most 10 views; acquire returns null when it is empty, and a new view is
     * built then.
     */
    Pools.SimplePool<BarrageChatView> barrageChatViewPool = new Pools.SimplePool<>(10);
    /**
     * A null context falls back to the current meeting activity. If building the view throws, the
     * error is logged and null is returned, so callers must cope with null.
     */
    private BarrageChatView obtainEmojiChatView(Context context) {
        BarrageChatView chatView = barrageChatViewPool.acquire();
        if (chatView == null) {
            try {
                if (context==null){
                    chatView = new BarrageChatView(HxMeetingActivityManager.getInstance().getCurrentActivity());
                }else{
                    chatView = new BarrageChatView(context);
                }
            }catch (Exception ex){
                HxLogUtils.e(TAG,"获取聊天弹幕view失败：" + ex.getMessage());
            }
        }
        return chatView;
    }

    /**
     * 获取弹幕聊天消息
     */
    private Message getBarrageMessage(HXMeetingChatModel chatModel){
        Message message= mHandler.obtainMessage();
        message.what=2;
        Bundle data=new Bundle();
        data.putSerializable("chatData", chatModel);
        message.setData(data);
        return  message;
    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean b) {

    }


    /**
     * 绑定屏幕共享服务
     */
    private void bindScreenCapturerService() {

        HxLogUtils.v(TAG, "bindScreenCapturerService");
        Intent intent = new Intent();
        intent.setClass(getContext(), ScreenCapturerService.class);

        mServiceCapturerConnection = new ScreenCapturerServiceConnection();
        this.getActivity().bindService(intent, mServiceCapturerConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑屏幕共享服务
     */
    private void unbindScreenCapturerService() {

        if (mServiceCapturerConnection != null) {
            HxLogUtils.v(TAG, "unbindScreenCapturerService");
            this.getActivity().unbindService(mServiceCapturerConnection);
        }
    }

    /**
     * 屏幕共享服务连接
     */
    private class ScreenCapturerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Only this binder type yields the service; any other binder leaves the reference
            // unchanged.
            if (iBinder instanceof ScreenCapturerService.ScreenCapturerBinder) {
                mScreenCapturerService = ((ScreenCapturerService.ScreenCapturerBinder) iBinder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the cached reference is dropped; the binding itself stays registered.
            mScreenCapturerService = null;
        }
    }

    /**
     * 监听第一页、第二页切换
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Page changes have an effect only in safe driving mode. Position 0 is the first page and
         * any other position the meeting page.
         */
        @Override
        public void onPageSelected(int position) {
            if (HXSdk.getInstance().getMeetingService().getHxSettingService().isSafeDrivingModeEnable()){
                if (position==0){
                    showFirstPage();
                }else{
                    showSecondPage();
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    ///////////////////手势事件处理//////////////////////////////
    class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener
    {
        public GestureDetectorListener() {
        }

        /**
         * 单击事件
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Taps are handled only on page index 1, the meeting page.
            if(viewPager.getCurrentItem()==1){
                //第二页（会议页面）
                if (!meeting_option_bar.isTopBar(e.getX(), e.getY()) &&
                        !meeting_option_bar.isBottomBar(e.getX(), e.getY()) &&
                        !meeting_video_view.isMiniVideoView(e.getX(), e.getY()) &&
                        !meeting_option_bar.isChat(e.getX(),e.getY())&&
                        !meeting_option_bar.isMyHand(e.getX(),e.getY())&&
                        !isWhiteBoardView(e.getX(),e.getY()))
                {

                    meeting_option_bar.setShowMeetingOptionBar(!meeting_option_bar.getShowMeetingOptionBar()); // 点击空白处，切换会议选项栏的显示

                    // 屏幕共享控制栏可见时，同步麦克风图标的显示
                    if(screen_share_control_view.getVisibility()== View.VISIBLE)
                        screen_share_control_view.setShowMicIcon(!meeting_option_bar.getShowMeetingOptionBar());
                    // 正在显示屏幕共享时刷新共享视图，否则同步视频布局中选项栏的显示
                    if(root_share_screen.getVisibility()== View.VISIBLE)
                        refreshShareScreenView();
                    else
                        meeting_video_view.setShowMeetingOptionBar(meeting_option_bar.getShowMeetingOptionBar());

                    // 白板可见时，按缩放状态刷新白板视图
                    if (root_white_board_layout.getVisibility() == View.VISIBLE)
                        refreshWhiteBoardView(whiteboard_option_bar.isZoomOut());
                }
                // Tested separately from the blank-area check, so a tap on chat opens the chat
                // page without toggling the bar.
                if (meeting_option_bar.isChat(e.getX(),e.getY()) ){
                    RouterTable.startActivity(RouterTable.MeetingChat).navigate(getContext());
                }

            }



            // Always consumes the tap, including taps on the first page.
            return true;
        }
    }



}
