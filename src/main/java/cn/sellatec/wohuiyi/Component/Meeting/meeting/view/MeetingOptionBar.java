/*
 * A FrameLayout overlay that inflates the meeting toolbar layout, sends taps on its buttons to a
 * host-supplied MeetingOptionBarCallBack, and redraws icons and hint panels from meeting state:
 * mic, video, speaker, recording, raised hands, waiting room, screen share, video-send quality,
 * chat bubbles and emoji barrage. The constructor registers it with the SDK's meeting service as
 * meeting, waiting-room and chat listener, and onDestroy removes those registrations. Meeting
 * state is cached in plain fields next to the view references. onConfigurationChanged can then
 * discard the inflated views and call init again, and init reapplies the cached state when the
 * meeting status is InMeeting. Chat bubbles are hidden after a delay through Handler messages, and
 * a static timestamp debounces taps.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.util.Pools;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatDeleteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingReplyType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXNewMessageNotificationType;
import cn.sellatec.hxsdk.HxEnum.HXSharingStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.ChatCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.WaitingRoomCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.ShadowLayout;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.DimenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 麦克风      摄像头                共享         联系人           更多         离开
 */
public class MeetingOptionBar extends FrameLayout implements View.OnClickListener, MeetingCallback, ChatCallback, WaitingRoomCallback {
    private String TAG = MeetingOptionBar.class.getSimpleName();
    private View mContentView;
    /**
     * Remembered outside the views so that onConfigurationChanged can reapply it to freshly
     * inflated bars through setShowMeetingOptionBar.
     */
    private boolean isShowMeetingOptionBar = true;

    private Context mContext;
    private View mTopBar;
    private View mBottomBar;
    private View mInfoBar;

    private ImageView iv_mic;
    private ImageView iv_video;
    private ImageView iv_share;
    private ImageView iv_contact;
    private ImageView iv_more;
    private ImageView iv_arrow;
    private View v_more_cicle;
    private TextView mtIdText;
    private TextView tv_time;

    private RelativeLayout contactRlay;
    private LinearLayout mainInfoLlay;

    private View vRecord;
    private TextView tv_end;

    private RelativeLayout firstPageRlay;
    private RelativeLayout secondPageRlay;
    /**
     * 签到RLay
     **/
    private RelativeLayout rlayToSignInRoot;
    private TextView toSignInContent;
    private TextView toSignInTitle;
    private TextView toSignInBtn;
    private ImageView firstPageBtn;

    private RelativeLayout rlaySignInFinishRoot;
    private TextView signInFinishTitle;
    private TextView signInFinishContent;
    private ImageView signInFinishBtn;
    private ImageView secondPageBtn;
    /**
     * 聊天组
     **/
    private RelativeLayout chatLayout;
    private RelativeLayout messageRlay;
    private TextView sendNameText;
    private TextView chatContentText;
    private TextView unReadCount;

    /**
     * 等待组
     **/
    private RelativeLayout waitLayout;
    private LinearLayout handLayout;
    private TextView waitNameText;
    private TextView waitContentText;
    private TextView tv_hand_count;
    private TextView accessGrantedText;
    private TextView handText;
    /**
     * 群
     **/
    private TextView groupTitle;
    private TextView groupContent;
    private TextView groupJoin;
    private TextView groupLater;

    /**
     * 群播
     **/
    private RelativeLayout groupRootLayout;
    private RelativeLayout groupBroadcastRootLayout;
    private TextView groupBroadcastMsgTitle;
    private ImageView groupBroadcastFinishBtn;

    private ImageView mainAudioImage;
    private TextView mainNameText;
    private ImageView recordImage;
    private TextView receiveNameText;

    private ImageView myHandImage;
    private ImageView switchCameraImage;

    /**
     * Local participant model, replaced by setMyUser, updateMicIcon and updateVideoIcon. Its host
     * and co-host flags decide the end-button text, the cloud-record controls and whether the
     * raised-hand and waiting-room hints appear; null counts as an ordinary participant.
     */
    private HXMeetingUserInfoModel myUser;
    /**
     * Receiver of every toolbar action. While it is null, forwarding taps are ignored; the close
     * buttons for the hand and wait hints still work without it.
     */
    private MeetingOptionBarCallBack mCallBack;
    /**
     * Cached for init after rotation; it stays null until updateSpearkerIcon is first called, and
     * while null the speaker icon is left as the layout draws it.
     */
    private HXMeetingPhoneSpeakerMode hxMeetingPhoneSpeakerMode;
    private boolean isRaiseMyHand;

    private ShadowLayout layout_root_chat_bubble;
    private ImageView iv_chat_arrow_bubble;
    private TextView tv_chat_send_bubble;
    private TextView tv_chat_content_bubble;
    private CardView ll_wait_hint;
    private BarrageChatViewGroup layout_root_chat_barrage;
    private BarrageEmojiGroup layout_root_emoji_barrage;

    private TextView tv_look_wait_list;
    private TextView tv_access_wait;
    private ImageView iv_close_wait_list;
    private LinearLayout ll_my_hand;
    private CardView ll_other_hand;
    private TextView tv_hand_name_list;
    private TextView tv_look_hand_list;
    private ImageView iv_close_other_hand;
    private LinearLayout ll_local_record;
    private LinearLayout ll_record;
    private TextView tv_record_status;
    private ImageView iv_recording;
    private ImageView iv_record_restart;
    private ImageView iv_record_pause;
    private ImageView iv_record_stop;
    private LinearLayout ll_share_pause;
    private TextView tv_wait_name_list;

    private CircleImageView civ_current_share_screen_avatar;
    private TextView tv_current_share_screen_count;
    private LinearLayout ll_current_share_screen;

    ShadowLayout ll_video_net;

    TextView tv_vodio_net;
    ImageView iv_vodio_net_close;

    /**
     * Only SendBegin and SendEnd change the share icon; any other status is stored but leaves the
     * icon as it was.
     */
    private HXSharingStatus hxSharingStatus;
    private ImageView iv_focus_mode;

    private RelativeLayout root_meeting_option_bar;
    private RelativeLayout root_top_bar;
    private LinearLayout root_bottom_bar;
    /**
     * Debounce window in milliseconds used by isFastClick.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;
    /**
     * Static, so the debounce is shared by every instance of this view: a tap on any bar within
     * 500 ms of a checked tap on any other is rejected.
     */
    private static long lastClickTime;

    public void setCallBack(MeetingOptionBarCallBack callBack) {
        mCallBack = callBack;
    }

    public MeetingOptionBar(Context context) {
        this(context, null);
    }

    public MeetingOptionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Mirrors the share-screen chip's visibility so init can restore the chip, with its cached
     * name and avatar, after re-inflation.
     */
    private boolean isShowCurrentShareScreen;

    /**
     * Registers with the SDK before the views exist. onDestroy removes the meeting,
     * waiting-room and chat registrations.
     */
    public MeetingOptionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
        HXSdk.getInstance().getMeetingService().registerWaitingRoomCallback(this);
        HXSdk.getInstance().getMeetingService().registerChatCallback(this);
        init(context);
    }

    /**
     * Uses GONE on the outer top and bottom bars, while hideOrShowToolbar switches the same top
     * bar with INVISIBLE; the flag set here is the one reapplied after a configuration change.
     */
    public void setShowMeetingOptionBar(boolean isShow) {
        isShowMeetingOptionBar = isShow;
        if (isShowMeetingOptionBar) {
            root_top_bar.setVisibility(VISIBLE);
            root_bottom_bar.setVisibility(VISIBLE);
        } else {
            root_top_bar.setVisibility(GONE);
            root_bottom_bar.setVisibility(GONE);
        }
    }
    /**
     * The icon swaps to the end-share image while sending, so the same button then reads as stop
     * sharing.
     */
    public void setHXSharingStatus(HXSharingStatus status) {
        hxSharingStatus = status;
        HxLogUtils.v(TAG,"setHXSharingStatus,更新下工具栏图标："+status);
        if (hxSharingStatus == HXSharingStatus.SendBegin) {
            iv_share.setImageResource(R.drawable.icon_view_toolbar_share_end);
        } else if (hxSharingStatus == HXSharingStatus.SendEnd) {
            iv_share.setImageResource(R.drawable.icon_view_toolbar_share);
        }
    }

    public boolean getShowMeetingOptionBar() {
        return isShowMeetingOptionBar;
    }

    public void updateArrowIcon(boolean isShow) {
        iv_arrow.setImageResource(isShow ? R.drawable.navbar_up : R.drawable.navbar_down);
    }

    /**
     * The flag is cached so init can show or hide the own-hand chip again after rotation; tapping
     * the chip asks the host to lower the hand.
     */
    public void updateMyHand(boolean isRaiseMyHand) {
        this.isRaiseMyHand = isRaiseMyHand;
        if (isRaiseMyHand) {
            ll_my_hand.setVisibility(VISIBLE);
        } else {
            ll_my_hand.setVisibility(GONE);
        }
    }

    public void showTime(boolean isShow) {
        tv_time.setVisibility(isShow ? VISIBLE : GONE);
    }

    public boolean isShowOtherHandLayout() {
        if (ll_other_hand.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Only hosts and co-hosts see the raised-hands hint; everyone else, including a null myUser,
     * gets it hidden. With hands A, B and C raised the names read "A、B、C" and the count text is
     * the plural resource formatted with 3; with one hand only that name and "1" plus the
     * single-hand suffix resource are shown.
     */
    public void updateOtherHand() {
        if (myUser == null || !(myUser.isHost() || myUser.isCoHost())) {
            ll_other_hand.setVisibility(GONE);
        } else {
            // Queried fresh from the SDK's participant service on each call instead of being
            // cached here, so the hint reflects the list at the moment of the call.
            List<HXMeetingUserInfoModel> participantsModelList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHandsUpMemberList("", false);
            HxLogUtils.v(TAG, "更新首页举手提示，此时举手人数是:" + participantsModelList.size());
            if (participantsModelList.size() > 0) {
                ll_other_hand.setVisibility(VISIBLE);
                if (participantsModelList.size() > 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < participantsModelList.size(); i++) {
                        if (i < participantsModelList.size()) {
                            stringBuilder.append(participantsModelList.get(i).getUserName());
                            // The separator goes only between names, never after the last one.
                            if (i < participantsModelList.size() - 1) {
                                stringBuilder.append("、");
                            }
                        }
                    }
                    tv_hand_name_list.setText(stringBuilder.toString());
                    tv_hand_count.setText(mContext.getString(R.string.sb_handsup_prompt, participantsModelList.size()));
                } else {
                    tv_hand_name_list.setText(participantsModelList.get(0).getUserName());
                    tv_hand_count.setText("1" + mContext.getString(R.string.one_handsup_prompt_m));
                }
            } else {
                ll_other_hand.setVisibility(GONE);
            }
        }
    }

    public boolean isShowRecordLayout() {
        if (ll_record.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Only Running shows the local-record badge; Pausing and every other status hide it.
     */
    public void updateLocalRecordStatus(HXMeetingRecordStatus status) {
        hxLocalRecordStatus = status;
        if (hxLocalRecordStatus == HXMeetingRecordStatus.Running) {
            ll_local_record.setVisibility(VISIBLE);
        } else {
            ll_local_record.setVisibility(GONE);
        }
    }

    /**
     * Both statuses default to None so that an init before any update hides both record rows.
     */
    private HXMeetingRecordStatus hxMeetingRecordStatus = HXMeetingRecordStatus.None;
    private HXMeetingRecordStatus hxLocalRecordStatus = HXMeetingRecordStatus.None;

    /**
     * None hides the cloud-record row. Any other status shows it, and only the host gets controls:
     * Running offers pause and stop, Pausing offers restart and stop. For a host with any other
     * status the controls keep their previous visibility; co-hosts and participants get all three
     * hidden.
     */
    public void updateRecordStatus(HXMeetingRecordStatus status) {
        hxMeetingRecordStatus = status;
        if (hxMeetingRecordStatus == HXMeetingRecordStatus.None) {
            ll_record.setVisibility(GONE);
        } else {
            ll_record.setVisibility(VISIBLE);
            if (myUser != null && myUser.isHost()) {
                if (status == HXMeetingRecordStatus.Running) {
                    tv_record_status.setText(R.string.cloud_recording);
                    iv_record_pause.setVisibility(VISIBLE);
                    iv_record_stop.setVisibility(VISIBLE);
                    iv_record_restart.setVisibility(GONE);
                } else if (status == HXMeetingRecordStatus.Pausing) {
                    tv_record_status.setText(R.string.record_pause);
                    iv_record_pause.setVisibility(GONE);
                    iv_record_stop.setVisibility(VISIBLE);
                    iv_record_restart.setVisibility(VISIBLE);
                }
            } else {
                iv_record_pause.setVisibility(GONE);
                iv_record_stop.setVisibility(GONE);
                iv_record_restart.setVisibility(GONE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the icon keeps its space in the top bar when focus mode is
     * off.
     */
    public void updateFocusIcon(boolean isFocusOn) {
        if (isFocusOn) {
            iv_focus_mode.setVisibility(VISIBLE);
        } else {
            iv_focus_mode.setVisibility(INVISIBLE);
        }
    }

    /**
     * Runs from the constructor and again from onConfigurationChanged, so every view field is
     * reassigned on each call. Cached state fields are not reset here and are pushed back into the
     * new views at the end.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against this parent for its layout params but not attached, so it can be added
        // at once with addView and later removed as a single child.
        mContentView = inflater.inflate(R.layout.layout_meeting_option, this, false);

        // Read before the views are wired, since the hit tests and the bubble-arrow placement
        // depend on it.
        isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        addView(mContentView);

        // These lookups search this FrameLayout's children, so they only find the views because
        // addView ran first.
        root_meeting_option_bar = findViewById(R.id.root_meeting_option_bar);
        root_top_bar = findViewById(R.id.root_top_bar);
        iv_focus_mode = findViewById(R.id.iv_focus_mode);
        root_bottom_bar = findViewById(R.id.root_bottom_bar);
        layout_root_chat_bubble = findViewById(R.id.layout_root_chat_bubble);
        iv_chat_arrow_bubble = findViewById(R.id.iv_chat_arrow_bubble);
        tv_chat_send_bubble = findViewById(R.id.tv_chat_send_bubble);
        tv_chat_content_bubble = findViewById(R.id.tv_chat_content_bubble);

        layout_root_chat_barrage = findViewById(R.id.layout_root_chat_barrage);
        layout_root_emoji_barrage = findViewById(R.id.layout_root_emoji_barrage);

        ll_my_hand = findViewById(R.id.ll_my_hand);

        ll_other_hand = findViewById(R.id.ll_other_hand);
        tv_hand_name_list = findViewById(R.id.tv_hand_name_list);
        tv_hand_count = findViewById(R.id.tv_hand_count);
        tv_look_hand_list = findViewById(R.id.tv_look_hand_list);
        iv_close_other_hand = findViewById(R.id.iv_close_other_hand);

        ll_local_record = findViewById(R.id.ll_local_record);

        ll_record = findViewById(R.id.ll_record);
        tv_record_status = findViewById(R.id.tv_record_status);
        iv_recording = findViewById(R.id.iv_recording);
        iv_record_pause = findViewById(R.id.iv_record_pause);
        iv_record_restart = findViewById(R.id.iv_record_restart);
        iv_record_stop = findViewById(R.id.iv_record_stop);
        iv_record_pause.setOnClickListener(this);
        iv_record_restart.setOnClickListener(this);
        iv_record_stop.setOnClickListener(this);

        ll_wait_hint = findViewById(R.id.ll_wait_hint);
        tv_wait_name_list = findViewById(R.id.tv_wait_name_list);
        tv_look_wait_list = findViewById(R.id.tv_look_wait_list);
        tv_access_wait = findViewById(R.id.tv_access_wait);
        iv_close_wait_list = findViewById(R.id.iv_close_wait_list);
        iv_speaker = findViewById(R.id.iv_speaker);
        iv_speaker.setOnClickListener(this);
        switchCameraImage = findViewById(R.id.iv_switch_camera);
        switchCameraImage.setOnClickListener(this);

        // Selection state stands for the front camera (see isCamareFront); it is reset to selected
        // on every init, including after rotation, and the button starts invisible.
        switchCameraImage.setSelected(true);
        switchCameraImage.setVisibility(INVISIBLE);
        mtIdText = findViewById(R.id.tv_meetid);
        mtIdText.setText(R.string.haoxin_meeting);
        tv_time = findViewById(R.id.tv_time);
        tv_end = findViewById(R.id.tv_end);
        iv_arrow = findViewById(R.id.iv_arrow);
        findViewById(R.id.llay_meeting_head).setOnClickListener(this);

        vRecord = findViewById(R.id.v_record);
        // Same view as root_top_bar: both are looked up by the same id, so visibility set through
        // either field affects one view.
        mTopBar = findViewById(R.id.root_top_bar);
        mBottomBar = findViewById(R.id.bottom_bar);
        mInfoBar = findViewById(R.id.info_bar);
        mainInfoLlay = findViewById(R.id.llay_main_info);
        firstPageRlay = findViewById(R.id.rlay_first_page);
        secondPageRlay = findViewById(R.id.rlay_second_page);
        iv_mic = findViewById(R.id.iv_mic);
        iv_video = findViewById(R.id.iv_video);
        iv_share = findViewById(R.id.iv_share);
        iv_contact = findViewById(R.id.iv_contact);
        iv_more = findViewById(R.id.iv_more);
        v_more_cicle = findViewById(R.id.v_more_cicle);

        iv_mic.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_contact.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        contactRlay = findViewById(R.id.rlay_contact);

        mtIdText.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        ll_my_hand.setOnClickListener(this);
        tv_look_hand_list.setOnClickListener(this);
        iv_close_other_hand.setOnClickListener(this);
        tv_look_wait_list.setOnClickListener(this);
        tv_access_wait.setOnClickListener(this);
        iv_close_wait_list.setOnClickListener(this);
        civ_current_share_screen_avatar = findViewById(R.id.civ_current_share_screen_avatar);
        tv_current_share_screen_count = findViewById(R.id.tv_current_share_screen_count);
        ll_current_share_screen = findViewById(R.id.ll_current_share_screen);
        ll_current_share_screen.setOnClickListener(this);

        ll_video_net = findViewById(R.id.ll_video_net);
        tv_vodio_net = findViewById(R.id.tv_vodio_net);
        iv_vodio_net_close = findViewById(R.id.iv_vodio_net_close);
        iv_vodio_net_close.setOnClickListener(this);

        unProcessedCount = findViewById(R.id.tv_unprocessed_count);
        chatLayout = findViewById(R.id.rlay_chat);
        unReadCount = findViewById(R.id.tv_unread_count);

        // Cached state is only replayed inside a meeting; outside it the freshly inflated views
        // keep their layout defaults.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            if (myUser != null && myUser.isHost()) {
                tv_end.setText(R.string.meeting_end_time);
            } else {
                tv_end.setText(R.string.user_state_leave);
            }
            if (myUser != null) {
                updateMicIcon(myUser);
                updateVideoIcon(myUser);
            }
            // Safe with a null mode: updateSpearkerIcon then leaves the icon unchanged.
            updateSpearkerIcon(hxMeetingPhoneSpeakerMode);
            updateWaitLayout();
            updateMyHand(isRaiseMyHand);
            updateOtherHand();
            updateRecordStatus(hxMeetingRecordStatus);
            updateLocalRecordStatus(hxLocalRecordStatus);
            // A bubble that was showing before rotation is posted again 500 ms later as an
            // orientation message; the handler then re-runs setShowChatBubble with the cached
            // message and the shorter 2000 ms lifetime.
            if (isShowChatBubble)
                handler.sendMessageDelayed(getBubbleMessageChangeOrientation(), 500);
            setCurrentShareScreenVisibility(isShowCurrentShareScreen ? VISIBLE : GONE);
            if (isShowCurrentShareScreen) {
                setCurrentShareScreenUserName(currentShareScreenName);
                setCurrentShareScreenUserAvatar(currentShareScreenAvatar);
            }
            // The video-network panel is only rebuilt if it had been shown and not closed, using
            // the last stored send status.
            if (videoNetLayoutVisible) {
                onVideoSendStateChanged(hxStreamSendStatus);
            }
        }
    }

    /**
     * Set by onVideoSendStateChanged and cleared by the panel's close button; it decides whether
     * init rebuilds the panel.
     */
    private boolean videoNetLayoutVisible = false;
    private HXStreamSendStatus hxStreamSendStatus = HXStreamSendStatus.Sending;

    /**
     * Each call shows the panel, even for Sending, which gets the network-recovered text. A status
     * outside Sending, Pause and Stop keeps the previous text.
     */
    public void onVideoSendStateChanged(HXStreamSendStatus status) {
        videoNetLayoutVisible = true;
        hxStreamSendStatus = status;
        ll_video_net.setVisibility(VISIBLE);
        if (hxStreamSendStatus == HXStreamSendStatus.Sending) {
            tv_vodio_net.setText(R.string.network_stablee_video_start);
        } else if (hxStreamSendStatus == HXStreamSendStatus.Pause) {
            tv_vodio_net.setText(R.string.network_unstable_video_stop);
        } else if (hxStreamSendStatus == HXStreamSendStatus.Stop) {
            tv_vodio_net.setText(R.string.network_unstable_stop_video_m);
        }
    }

    /**
     * A null user still sets the end button to the leave text, but the mic and video icons are
     * then left untouched.
     */
    public void setMyUser(HXMeetingUserInfoModel myUser) {
        this.myUser = myUser;
        if (myUser != null && myUser.isHost()) {
            tv_end.setText(R.string.meeting_end_time);
        } else {
            tv_end.setText(R.string.user_state_leave);
        }
        if (myUser != null) {
            updateMicIcon(myUser);
            updateVideoIcon(myUser);
        }
    }

    /**
     * Also replaces myUser, so callers must pass the local participant's model; model must not be
     * null.
     */
    public void updateVideoIcon(HXMeetingUserInfoModel model) {
        myUser = model;
        if (model.getVideoStatus() == HXMeetingVideoStatus.On) {
            iv_video.setImageResource(R.drawable.icon_view_toolbar_video);
        } else {
            iv_video.setImageResource(R.drawable.icon_view_toolbar_video_off);
        }
    }

    /**
     * The on/off check only applies to VoIP audio; any other audio type shows the connected-audio
     * icon whatever its mute state, and updateMyMicLevel ignores volume for it too.
     */
    public void updateMicIcon(HXMeetingUserInfoModel model) {
        myUser = model;
        HxLogUtils.v(TAG, "updateMicIcon=" + model.isVideoOn() + ";model.getAudioType()=" + model.getAudioType());
        if (model.getAudioType() == HXMeetingAudioType.Voip) {
            if (model.isAudioOn()) {
                iv_mic.setImageResource(R.drawable.icon_view_toolbar_audio3);
            } else {
                iv_mic.setImageResource(R.drawable.meet_microphone_off);
            }
        } else {
            iv_mic.setImageResource(R.drawable.icon_view_toolbar_audio_connect);
        }
    }

    private ImageView iv_speaker;

    /**
     * Speaker, Receiver and Earphone have their own icons; any other non-null mode falls through
     * to the Bluetooth icon.
     */
    public void updateSpearkerIcon(HXMeetingPhoneSpeakerMode hxMeetingPhoneSpeakerMode) {
        HxLogUtils.v(TAG, "更新左上角音频图标：" + hxMeetingPhoneSpeakerMode);
        this.hxMeetingPhoneSpeakerMode = hxMeetingPhoneSpeakerMode;
        if (hxMeetingPhoneSpeakerMode != null) {
            if (hxMeetingPhoneSpeakerMode == HXMeetingPhoneSpeakerMode.Speaker) {
                iv_speaker.setImageResource(R.drawable.icon_navbar_speaker);
            } else if (hxMeetingPhoneSpeakerMode == HXMeetingPhoneSpeakerMode.Receiver) {
                iv_speaker.setImageResource(R.drawable.icon_navbar_receiwer);
            } else if (hxMeetingPhoneSpeakerMode == HXMeetingPhoneSpeakerMode.Earphone) {
                iv_speaker.setImageResource(R.drawable.icon_navbar_earset);
            } else {
                iv_speaker.setImageResource(R.drawable.icon_navbar_bluetooth);
            }
        }
    }

    /**
     * Orientation at the last init or configuration change; it switches the hit-test rules and the
     * bubble-arrow margin.
     */
    private boolean isLandscape = false;

    /**
     * Re-inflates the whole bar so the layout resources for the new orientation are loaded; the
     * single child is removed first so init does not stack a second content view. The saved show
     * flag is applied afterwards because init does not touch the outer bars' visibility.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (getChildCount() > 0) {
            removeView(mContentView);
        }
        init(getContext());
        setShowMeetingOptionBar(isShowMeetingOptionBar);
    }

    /**
     * 隐藏或者显示顶部和底部的菜单条
     *
     * @param hidden true为隐藏，false为显示
     */
    public void hideOrShowToolbar(boolean hidden, boolean isFromInfoBar) {
        if (hidden) {
            mTopBar.setVisibility(View.INVISIBLE);
            mBottomBar.setVisibility(View.INVISIBLE);
            mInfoBar.setVisibility(View.VISIBLE);
            mainInfoLlay.setVisibility(isFromInfoBar ? View.VISIBLE : View.INVISIBLE);

            firstPageRlay.setVisibility(VISIBLE);
            secondPageRlay.setVisibility(VISIBLE);
        } else {
            mTopBar.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.VISIBLE);
            mInfoBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both branches hide the two page layouts; the branches differ only in which of the toolbars
     * and the main info row are visible.
     */
    public void hideOrShowShareToolbar(boolean hidden) {
        if (hidden) {
            mTopBar.setVisibility(View.INVISIBLE);
            mBottomBar.setVisibility(View.INVISIBLE);
            mainInfoLlay.setVisibility(VISIBLE);

            firstPageRlay.setVisibility(INVISIBLE);
            secondPageRlay.setVisibility(INVISIBLE);
        } else {
            mTopBar.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.VISIBLE);
            mainInfoLlay.setVisibility(INVISIBLE);

            firstPageRlay.setVisibility(INVISIBLE);
            secondPageRlay.setVisibility(INVISIBLE);
        }
    }

    public boolean isCamareFront() {
        return switchCameraImage.isSelected();
    }

    private TextView unProcessedCount;

    /**
     * Outside a meeting only the end button is handled. Inside, each forwarding branch checks
     * mCallBack before isFastClick, so with no callback set the debounce timestamp is not touched.
     */
    @Override
    public void onClick(View v) {
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() != HXMeetingStatus.InMeeting) {
            if (v.getId() == R.id.tv_end && mCallBack != null && !isFastClick()) {
                mCallBack.onClickEnd();
            }
            return;
        }
        if (v.getId() == R.id.iv_speaker) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickSpeaker();
            }
        } else if (v.getId() == R.id.iv_mic) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickMic();
            }
        } else if (v.getId() == R.id.iv_video) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickVideo();
            }
        } else if (v.getId() == R.id.iv_contact) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickContact();
            }
        } else if (v.getId() == R.id.iv_more) {
            if (mCallBack != null && !isFastClick()) {
                // The unread dot is cleared when the more menu opens; onNewMessageNumberChanged
                // shows it again when the count is above zero.
                v_more_cicle.setVisibility(GONE);
                mCallBack.onClickMore();
            }
        } else if (v.getId() == R.id.tv_end) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickEnd();
            }
        } else if (v.getId() == R.id.iv_share) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickShare();
            }
        } else if (v.getId() == R.id.tv_meetid || v.getId() == R.id.tv_time || v.getId() == R.id.iv_arrow) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickMeetingId();
            }
        } else if (v.getId() == R.id.ll_my_hand) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickLowerMyHand();
            }
        } else if (v.getId() == R.id.tv_look_hand_list) {
            if (mCallBack != null && !isFastClick()) {
                // The hint is hidden before the host opens the full hand list, so it does not stay
                // over the list.
                ll_other_hand.setVisibility(GONE);
                mCallBack.onClickHandList();
            }
        } else if (v.getId() == R.id.iv_close_other_hand) {
            // Close buttons act locally with no callback and no debounce.
            ll_other_hand.setVisibility(GONE);
        } else if (v.getId() == R.id.tv_look_wait_list) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickWaitList();
            }
        } else if (v.getId() == R.id.tv_access_wait) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickWaitAccess();
            }
        } else if (v.getId() == R.id.iv_close_wait_list) {
            ll_wait_hint.setVisibility(GONE);
        } else if (v.getId() == R.id.iv_record_pause) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.pauseCloudRecord();
            }
        } else if (v.getId() == R.id.iv_record_restart) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.restartCloudRecord();
            }
        } else if (v.getId() == R.id.iv_record_stop) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.stopCloudRecord();
            }
        } else if (v.getId() == R.id.ll_current_share_screen) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickCurrentShareScreen();
            }
        } else if (v.getId() == R.id.ll_current_share_screen) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickCurrentShareScreen();
            }
        } else if (v.getId() == R.id.iv_vodio_net_close) {
            // Clearing the flag stops init from showing the panel again after rotation.
            if (mCallBack != null && !isFastClick()) {
                videoNetLayoutVisible = false;
                ll_video_net.setVisibility(GONE);
            }
        }
    }

    /**
     * Each call records the current time, including calls that are rejected. Taps at 1000, 1300
     * and 1900 ms give false, true (300 < 500) and false (600 is not below 500); taps every 300 ms
     * keep returning true.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = ((time - lastClickTime) < FAST_CLICK_DELAY_TIME);
        lastClickTime = time;
        return flag;
    }

    /**
     * The name goes into the count TextView and is cached for init to restore.
     */
    public void setCurrentShareScreenUserName(String userName) {
        tv_current_share_screen_count.setText(userName);
        currentShareScreenName = userName;
    }

    /**
     * The avatar value is appended to the SDK's image base URL before loading; the raw value is
     * cached for init.
     */
    public void setCurrentShareScreenUserAvatar(String avatar) {
        civ_current_share_screen_avatar.loadImage(HxContant.imageUrl + avatar);
        currentShareScreenAvatar = avatar;
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, marks the chip as not shown, so init
     * restores it as GONE.
     */
    public void setCurrentShareScreenVisibility(int currentShareScreenVisibility) {
        ll_current_share_screen.setVisibility(currentShareScreenVisibility);
        if (currentShareScreenVisibility == VISIBLE) {
            isShowCurrentShareScreen = true;
        } else {
            isShowCurrentShareScreen = false;
        }
    }

    private String currentShareScreenName = "";
    private String currentShareScreenAvatar = "";

    /**
     * Needs myUser set and only applies to VoIP audio. Mapping for integer volumes: 0 to 2 gives
     * audio1, 3 gives audio2, 4 and 5 give audio3, 6 and 7 give audio4, 8 gives audio5, 9 and
     * above give audio6; for example 5 selects audio3.
     */
    public void updateMyMicLevel(int volume) {
        HxLogUtils.i(TAG, "updateMyMicLevel:" + volume);
        if (myUser.getAudioType() == HXMeetingAudioType.Voip) {
            if (volume > 2 && volume < 4) {
                iv_mic.setImageResource(R.drawable.icon_view_toolbar_audio2);
            } else if (volume >= 4 && volume < 6) {
                iv_mic.setImageResource(R.drawable.icon_view_toolbar_audio3);
            } else if (volume >= 6 && volume < 8) {
                iv_mic.setImageResource(R.drawable.icon_view_toolbar_audio4);
            } else if (volume >= 8 && volume < 9) {
                iv_mic.setImageResource(R.drawable.icon_view_toolbar_audio5);
            } else if (volume >= 9) {
                iv_mic.setImageResource(R.drawable.icon_safe_audio6);
            } else {
                iv_mic.setImageResource(R.drawable.view_toolbar_audio1);
            }
        }
    }

    public void updateMainAudioImg(int resourceId) {
        if (mainAudioImage != null) {
            mainAudioImage.setBackgroundResource(resourceId);
        }
    }

    public void updateTime(String time) {
        tv_time.setText(time);
    }


    /**
     * Zero hides the badge; larger counts are capped, so 150 is shown as 99.
     */
    public void setUnReadCount(int num) {
        if (num == 0) {
            unReadCount.setVisibility(View.GONE);
        } else {
            if (num >= 99) {
                num = 99;
            }
            unReadCount.setVisibility(View.VISIBLE);
            unReadCount.setText(String.valueOf(num));
        }
    }

    private Timer chatTimer = null;

    /**
     * After 9000 ms the Timer thread posts to the activity's UI thread to hide the chat layout,
     * because views must not be touched off the main thread; stopChatTimer cancels it before then.
     */
    public void startChatTimer(final Activity activity) {
        chatTimer = new Timer();
        chatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatLayout.setVisibility(View.GONE);
                    }
                });
            }
        }, 9000);
    }

    /**
     * Safe to call when no timer is running; nulling the field lets a later start create a new
     * Timer.
     */
    public void stopChatTimer() {
        if (chatTimer != null) {
            chatTimer.cancel();
            chatTimer = null;
        }

    }

    /**
     * x is not used. In landscape y must lie strictly inside the top bar's top and bottom; in
     * portrait the band is shifted down by 50 px, so a bar at 0 to 120 matches y between 50 and
     * 170. Bounds come from getTop and getBottom and are relative to the bar's parent.
     */
    public boolean isTopBar(float x, float y) {
        boolean isTopBarClick = false;
        if (isLandscape) {
            if (y > root_top_bar.getTop() && y < root_top_bar.getBottom()) {
                isTopBarClick = true;
            }
        } else {
            if (y > root_top_bar.getTop() + 50 && y < root_top_bar.getBottom() + 50) {
                isTopBarClick = true;
            }
        }
        return isTopBarClick;
    }

    /**
     * A hidden or gone bottom bar never matches. In landscape the test is on x between the bar's
     * left and right; in portrait any y below the bar's top matches.
     */
    public boolean isBottomBar(float x, float y) {
        boolean isBottomBarClick = false;
        if (root_bottom_bar.getVisibility() != VISIBLE)
            return isBottomBarClick;
        if (isLandscape) {
            if (x > root_bottom_bar.getLeft() && x < root_bottom_bar.getRight()) {
                isBottomBarClick = true;
            }
        } else {
            if (y > root_bottom_bar.getTop()) {
                isBottomBarClick = true;
            }
        }
        return isBottomBarClick;
    }

    /**
     * Uses the same 50 px downward shift as the portrait top-bar test, plus a horizontal check
     * within the chip's left and right.
     */
    public boolean isMyHand(float x, float y) {
        boolean isMyHandClick = false;
        if (y > ll_my_hand.getTop() + 50 && y < ll_my_hand.getBottom() + 50) {
            if (x > ll_my_hand.getLeft() && x < ll_my_hand.getRight()) {
                isMyHandClick = true;
            }
        }
        return isMyHandClick;
    }

    /**
     * Only a visible bubble counts, and not when the chat notification type is Barrage; the bounds
     * test uses the same 50 px vertical shift.
     */
    public boolean isChat(float x, float y) {
        boolean isChatClick = false;
        if (layout_root_chat_bubble.getVisibility() == VISIBLE &&
                HXSdk.getInstance().getMeetingService().getHxChatService().getNewMessageNotificationType() != HXNewMessageNotificationType.Barrage) {
            if (y > layout_root_chat_bubble.getTop() + 50 && y < layout_root_chat_bubble.getBottom() + 50) {
                if (x > layout_root_chat_bubble.getLeft() && x < layout_root_chat_bubble.getRight()) {
                    isChatClick = true;
                }
            }
            return isChatClick;
        }
        return isChatClick;
    }

    /**
     * What codes for the bubble handler: MSG_CHAT_BUBBLE hides the bubble,
     * MSG_CHAT_BUBBLE_ORIENTATION re-shows it after rotation.
     */
    final int MSG_CHAT_BUBBLE = 2;
    final int MSG_CHAT_BUBBLE_ORIENTATION = 3;
    /**
     * Holds up to 10 reusable barrage views; obtainEmojiChatView takes one from it or builds a new
     * one when it is empty.
     */
    Pools.SimplePool<BarrageChatView> barrageChatViewPool = new Pools.SimplePool<>(10);

    private BarrageChatView obtainEmojiChatView() {
        BarrageChatView view = barrageChatViewPool.acquire();
        if (null == view) {
            view = new BarrageChatView(mContext);
        }
        return view;
    }

    /**
     * Removes the three registrations made in the constructor so the SDK stops calling back into
     * this view.
     */
    public void onDestroy() {
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterWaitingRoomCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterChatCallback(this);
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that constructs the
     * view. MSG_CHAT_BUBBLE clears the flag and hides the bubble; any other code hides it and
     * shows the cached message again with the post-rotation lifetime. Exceptions are caught and
     * dropped.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == MSG_CHAT_BUBBLE) {
                    isShowChatBubble = false;
                    layout_root_chat_bubble.setVisibility(GONE);
                } else {
                    layout_root_chat_bubble.setVisibility(GONE);
                    setShowChatBubble(tmpHXMeetingChatModel, true);
                }
            } catch (Exception ex) {
            }

        }
    };

    /**
     * obtainMessage binds the message to this handler, so sendMessageDelayed delivers it to
     * handleMessage.
     */
    private Message getBubbleMessage() {
        Message message = handler.obtainMessage();
        message.what = MSG_CHAT_BUBBLE;
        return message;
    }

    private Message getBubbleMessageChangeOrientation() {
        Message message = handler.obtainMessage();
        message.what = MSG_CHAT_BUBBLE_ORIENTATION;
        return message;
    }

    /**
     * True while a bubble is up; init reads it to re-show the bubble after rotation.
     */
    boolean isShowChatBubble = false;

    /**
     * Null and own messages are skipped. A pending hide is removed first, so each new message
     * restarts the countdown. Portrait arrow margin = screen width − more-button x − 58 dp; with
     * width 1080, x 900 and 58 dp = 174 px the margin is 6 px. Landscape uses a fixed 18 dp.
     */
    private void setShowChatBubble(HXMeetingChatModel tmpHXMeetingChatModel, boolean isFromChangeOrientation) {
        if (null == tmpHXMeetingChatModel) {
            return;
        }
        if (tmpHXMeetingChatModel.isFormMe()) {
            return;
        }
        this.tmpHXMeetingChatModel = tmpHXMeetingChatModel;
        handler.removeMessages(MSG_CHAT_BUBBLE);
        layout_root_chat_bubble.setVisibility(VISIBLE);
        if (isLandscape) {
            int[] xy = new int[2];
            iv_more.getLocationInWindow(xy);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_chat_arrow_bubble.getLayoutParams();
            params.rightMargin = DimenUtils.dp2px(mContext, 18);
            iv_chat_arrow_bubble.setLayoutParams(params);
        } else {
            int[] xy = new int[2];
            iv_more.getLocationOnScreen(xy);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_chat_arrow_bubble.getLayoutParams();
            params.rightMargin = DimenUtils.getScreenWidth(getContext()) - xy[0] - DimenUtils.dp2px(getContext(), 58);
            iv_chat_arrow_bubble.setLayoutParams(params);
        }
        // An empty receiver means a public message shown with its sender; otherwise only a
        // private-message notice is shown, without the sender or content.
        if (tmpHXMeetingChatModel.getReceiverMemUuid().isEmpty()) { //普通聊天
            tv_chat_content_bubble.setText(tmpHXMeetingChatModel.getContent());
            tv_chat_send_bubble.setVisibility(VISIBLE);
            tv_chat_send_bubble.setText(tmpHXMeetingChatModel.getSenderDisplayName() + ":");
        } else {//私聊
            tv_chat_content_bubble.setText(mContext.getString(R.string.u_got_private_msg_m));
            tv_chat_send_bubble.setVisibility(GONE);
            tv_chat_send_bubble.setText("");
        }
        isShowChatBubble = true;
        this.tmpHXMeetingChatModel = tmpHXMeetingChatModel;
        // Public or private, the bubble hides after 4000 ms, or after 2000 ms when it is re-shown
        // after rotation.
        handler.sendMessageDelayed(getBubbleMessage(), isFromChangeOrientation ? 2000 : 4000);
    }

    /**
     * The last message shown in the bubble, kept so the orientation message can show it again.
     */
    private HXMeetingChatModel tmpHXMeetingChatModel;

    /**
     * Nothing happens when new-message notification is off. The second check returns only when
     * sender and local user are both known and their uuids are equal, so the user's own messages
     * make no notice. Blister type uses the bubble here; every other type is handed to the host
     * callback.
     */
    @Override
    public void onChatMsgNotification(HXMeetingChatModel tmpHXMeetingChatModel, String roomId) {
        if (HXSdk.getInstance().getMeetingService().getHxChatService().getNewMessageNotification() == false)
            return;
        if (!(tmpHXMeetingChatModel.getSenderMemUuid() == null || myUser == null || !tmpHXMeetingChatModel.getSenderMemUuid().equals(myUser.getMemUuid())))
            return;
        if (HXSdk.getInstance().getMeetingService().getHxChatService().getNewMessageNotificationType() == HXNewMessageNotificationType.Blister) {
            setShowChatBubble(tmpHXMeetingChatModel, false);
        } else {
            mCallBack.onChatNofication(tmpHXMeetingChatModel);
            return;
        }
    }

    /**
     * Last avatar-barrage time in milliseconds per sender uuid, used to throttle avatars; one
     * entry is kept for each distinct sender.
     */
    private Map<String, Long> lastMessageTimeMap = new HashMap<>();

    /**
     * The content is compared with each reply type's value as a string, and a match adds its
     * emoji; unknown content adds no emoji but can still add the avatar. The emoji is added even
     * when the avatar is throttled.
     */
    @Override
    public void onReplyMsgNotification(HXMeetingChatModel hxChatMsgModel, String roomId) {
        HxLogUtils.v(TAG, "收到表情弹幕：" + JSON.toJSONString(hxChatMsgModel) + ";content=" + roomId);
        if (hxChatMsgModel.getContent().equals(String.valueOf(HXMeetingReplyType.FireworksDisplay.getValue()))) {
            layout_root_emoji_barrage.addEmoji(R.drawable.emoji_celebrate);
        } else if (hxChatMsgModel.getContent().equals(String.valueOf(HXMeetingReplyType.Clap.getValue()))) {
            layout_root_emoji_barrage.addEmoji(R.drawable.emoji_applause);
        } else if (hxChatMsgModel.getContent().equals(String.valueOf(HXMeetingReplyType.Praise.getValue()))) {
            layout_root_emoji_barrage.addEmoji(R.drawable.emoji_like);
        } else if (hxChatMsgModel.getContent().equals(String.valueOf(HXMeetingReplyType.Heart.getValue()))) {
            layout_root_emoji_barrage.addEmoji(R.drawable.emoji_heart);
        } else if (hxChatMsgModel.getContent().equals(String.valueOf(HXMeetingReplyType.Crying.getValue()))) {
            layout_root_emoji_barrage.addEmoji(R.drawable.emoji_tears_of_joy);
        } else if (hxChatMsgModel.getContent().equals(String.valueOf(HXMeetingReplyType.QuestionMark.getValue()))) {
            layout_root_emoji_barrage.addEmoji(R.drawable.emoji_query);
        }
        String memberId = hxChatMsgModel.getSenderMemUuid();
        // Timestamps come in whole seconds and are turned into milliseconds.
        long currentMessageTimestamp = hxChatMsgModel.getTimeStamp() * 1000;
        Long lastMessageTime = lastMessageTimeMap.get(memberId);
        // Timestamps at 100 s and then 101 s differ by 1000 ms, which is not above 1000, so the
        // second avatar is skipped and the map keeps 100000; one at 102 s differs by 2000 and is
        // shown.
        if (lastMessageTime != null && (currentMessageTimestamp - lastMessageTime) <= 1000) {
            HxLogUtils.v(TAG,"用户 "+hxChatMsgModel.getSenderDisplayName()+" 一秒内发送过");
            return;
        }
        layout_root_emoji_barrage.addEmoji(HxContant.imageUrl + hxChatMsgModel.getSenderAvatar());
        lastMessageTimeMap.put(memberId, currentMessageTimestamp);
    }

    /**
     * In the waiting room the host callback handles the count; in a meeting only the more-button
     * dot follows it; in other states, or with no callback, nothing changes.
     */
    @Override
    public void onNewMessageNumberChanged(int count) {
        HXMeetingStatus meetingStatus = HXSdk.getInstance().getMeetingService().getMeetingStatus();
        if (mCallBack != null) {
            if (meetingStatus == HXMeetingStatus.InWaitingRoom) {
                mCallBack.onWaitUnreadCount();
            } else if (meetingStatus == HXMeetingStatus.InMeeting) {
                v_more_cicle.setVisibility(count > 0 ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public void onSendMsgResult(int errorCode, String msg) {

    }

    /**
     * Implemented by the host screen; taps and chat notices from this bar reach it through these
     * methods.
     */
    public interface MeetingOptionBarCallBack {
        void onClickMic();

        void onClickVideo();

        void onClickSpeaker();

        void onClickEnd();

        void onClickMeetingId();

        void onClickShare();

        void onClickContact();

        void onClickMore();

        void onClickLowerMyHand();

        void onClickHandList();

        void onClickWaitList();

        void onClickWaitAccess();

        void pauseCloudRecord();

        void restartCloudRecord();

        void stopCloudRecord();

        void onClickCurrentShareScreen();

        void onChatNofication(HXMeetingChatModel tmpHXMeetingChatModel);

        void onWaitUnreadCount();

        void onOnlyShowEmoji();
    }

    public void onResume() {
    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus meetingStatus, HXHttpErrorModel hXMMeetingError) {

    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus result, HXHttpErrorModel hXMMeetingError) {

    }

    @Override
    public void onMeetingCreateResult(HXMeetingStatus result, HXHttpErrorModel hXMMeetingError) {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel meetingParameter) {

    }

    @Override
    public void onLockMeetingResult(boolean lock, int errorCode, String msg) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType warningType) {

    }

    /**
     * Joins and leaves in the waiting room both rebuild the wait hint from the SDK's current
     * waiting list.
     */
    @Override
    public void onWaitingRoomUserJoin(String memberUuid) {
        updateWaitLayout();
    }

    @Override
    public void onWaitingRoomUserLeft(String memberUuid) {
        updateWaitLayout();
    }

    @Override
    public void onEnableWaitingRoomChange(boolean enable) {

    }

    @Override
    public void onWaitingPrivateChatHostSettingChange(boolean enable) {

    }

    @Override
    public void onAllowWaitingRoomUserChatToHostChangedNotification(boolean allow) {

    }


    /**
     * Only hosts and co-hosts see the hint. A null list returns at once and leaves the hint as it
     * was; two waiting users A and B read "A、B" followed by the entered-waiting-room resource
     * text.
     */
    private void updateWaitLayout() {
        if (myUser == null || !(myUser.isHost() || myUser.isCoHost())) {
            ll_wait_hint.setVisibility(GONE);
        } else {
            List<HXMeetingUserInfoModel> participantsModelList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getWaitingMemberList("", true);
            if (participantsModelList == null)
                return;

            if (participantsModelList.size() > 0) {
                StringBuilder waitMembers = new StringBuilder();
                for (int i = 0; i < participantsModelList.size(); i++) {
                    waitMembers.append(participantsModelList.get(i).getUserName());
                    if (i != (participantsModelList.size() - 1)) {
                        waitMembers.append("、");
                    }
                }
                tv_wait_name_list.setText(waitMembers.toString() + getContext().getString(R.string.sb_enter_waiting_room));
                ll_wait_hint.setVisibility(VISIBLE);
            } else {
                ll_wait_hint.setVisibility(GONE);
            }
        }
    }


    @Override
    public void onAtMe() {

    }
    /**
     * The flag and end-button text change only when the uuid is the local user's; the wait hint is
     * always refreshed, since host rights decide whether it shows.
     */
    public void onHostChange(String currentHostUuid, boolean isHost) {
        if (myUser != null && myUser.getMemUuid().equals(currentHostUuid)) {
            myUser.setHost(isHost);
            if (isHost) {
                tv_end.setText(R.string.meeting_end_time);
            } else {
                tv_end.setText(R.string.user_state_leave);
            }
        }
        updateWaitLayout();
    }
    /**
     * The end-button text is left alone because it depends only on the host flag; the wait hint is
     * refreshed because co-hosts can see it.
     */
    public void onCoHostChange(String currentCoHostUuid, boolean isCoHost) {
        if (myUser != null && myUser.getMemUuid().equals(currentCoHostUuid)) {
            myUser.setCoHost(isCoHost);
        }
        updateWaitLayout();
    }

    @Override
    public void onChatMsgDeleteNotification(String hxChatMsgId, HXMeetingChatDeleteType deleteType) {

    }

    @Override
    public void onChatPriviledgeChangedNotification(HXMeetingChatPriviledge chatPriviledge) {

    }
}
