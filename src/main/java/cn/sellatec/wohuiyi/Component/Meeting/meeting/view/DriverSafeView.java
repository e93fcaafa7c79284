/*
 * Builds a simplified meeting screen with one large microphone button, a card for the current
 * speaker and an option bar, and forwards taps on them to a DriverSafeCallBack. Callers push
 * meeting state in through setMyUser, setSpeakerUser, updateSpearkerIcon, onHostChange and the
 * time methods. The user models and speaker mode are kept in fields, so init can inflate the
 * layout again after a configuration change and re-apply them. Every tap goes through the static
 * isFastClick debounce before it reaches the callback. A ValueAnimator can cycle the mic icon
 * through six frames while the local user is talking.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

public class DriverSafeView extends FrameLayout implements View.OnClickListener {
    /**
     * Option bar inside the inflated layout: speaker, end and meeting-id taps come from its
     * callback, and time, end-label and speaker-icon updates are passed on to it.
     */
    private SafeMeetingOptionBar first_meeting_option_bar;
    private Context mContext;
    private View mContentView;
    private ImageView iv_driver_mic;
    private ImageView iv_speaker_device;
    private CircleImageView iv_speaker_header;
    private TextView tv_switch_mic_status, tv_speaker_name, tv_driver_mic_status, tv_speaking_now;//切换麦克风状态，发言人，麦克风状态
    private boolean isLandscape = false;
    /**
     * Cached local user, read again by init after re-inflation and replaced by setMyUser and
     * updateDriverMicIcon; startImageSwitchingAnimation dereferences it, so it must be set first.
     */
    private HXMeetingUserInfoModel myUser;
    private HXMeetingPhoneSpeakerMode hxMeetingPhoneSpeakerMode;
    private HXMeetingUserInfoModel speakerUser;
    /**
     * May be null; each forward checks it first, so taps before setCallBack are dropped.
     */
    private DriverSafeCallBack mCallBack;

    public interface DriverSafeCallBack {
        void onClickMic();

        void onClickSpeaker();

        void onClickEnd();
        void onClickMeetingId();
    }

    public void setCallBack(DriverSafeCallBack callBack) {
        mCallBack = callBack;
    }

    public DriverSafeView(Context context) {
        this(context, null);
    }

    public DriverSafeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriverSafeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated without attaching and then added explicitly, so mContentView holds the layout
        // root that onConfigurationChanged removes; the findViewById calls below search this new
        // subtree.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_meeting_first, this, false);
        addView(mContentView);
        first_meeting_option_bar = findViewById(R.id.first_meeting_option_bar);
        iv_driver_mic = findViewById(R.id.iv_driver_mic);
        tv_switch_mic_status = findViewById(R.id.tv_switch_mic_status);
        tv_driver_mic_status = findViewById(R.id.tv_driver_mic_status);
        iv_speaker_header = findViewById(R.id.iv_speaker_header);
        tv_speaker_name = findViewById(R.id.tv_speaker_name);
        iv_speaker_device = findViewById(R.id.iv_speaker_device);
        tv_speaking_now = findViewById(R.id.tv_speaking_now);
        iv_driver_mic.setOnClickListener(this);
        // On first construction every cached field is still null, so the speaker card stays unset
        // and the mic icon is not updated; after a configuration change these calls restore the
        // earlier state.
        setSpeakerUser(speakerUser);
        if (myUser != null) {
            updateDriverMicIcon(myUser);
        }
        updateSpearkerIcon(hxMeetingPhoneSpeakerMode);
        // Hosts get the meeting_end_time label on the end button and everyone else the
        // user_state_leave label; setMyUser and onHostChange apply the same rule.
        if(myUser != null && myUser.isHost()){
            updateEndText(context.getString(R.string.meeting_end_time));
        }else{
            updateEndText(context.getString(R.string.user_state_leave));
        }

        first_meeting_option_bar.setCallBack(new SafeMeetingOptionBar.MeetingOptionBarCallBack(){
            @Override
            public void onClickSpeaker() {
                if (mCallBack != null) {
                    // A tap less than 500 ms after the previous one, on any button of any
                    // instance, is dropped, because isFastClick keeps a single static timestamp.
                    if(!isFastClick()){
                        mCallBack.onClickSpeaker();
                    }

                }
            }
            @Override
            public void onClickEnd() {
                if (mCallBack != null) {
                    if(!isFastClick()){
                        mCallBack.onClickEnd();
                    }

                }
            }

            @Override
            public void onClickMeetingId() {
                if (mCallBack != null) {
                    if(!isFastClick()){
                        mCallBack.onClickMeetingId();
                    }


                }
            }
        });
    }

    public void onHostChange(String uuid, boolean isHost){
        // Acts only when the uuid belongs to the local user: the host flag is written into the
        // cached model object, then the end label is worked out again.
        if (myUser != null &&myUser.getMemUuid().equals(uuid)) {
            myUser.setHost(isHost);
            if(myUser != null && myUser.isHost()){
                updateEndText(mContext.getString(R.string.meeting_end_time));
            }else{
                updateEndText(mContext.getString(R.string.user_state_leave));
            }
        }
    }

    public void setMyUser(HXMeetingUserInfoModel myUser) {
        this.myUser = myUser;
        // updateDriverMicIcon reads the model, so a non-null user is expected here.
        updateDriverMicIcon(myUser);
        if(myUser != null && myUser.isHost()){
            updateEndText(mContext.getString(R.string.meeting_end_time));
        }else{
            updateEndText(mContext.getString(R.string.user_state_leave));
        }
    }

    public void setSpeakerUser(HXMeetingUserInfoModel speakerUser) {
        // A null speaker is ignored, leaving the previous speaker shown and cached.
        if(speakerUser != null){
            tv_speaking_now.setVisibility(VISIBLE);
            this.speakerUser = speakerUser;
            if (iv_speaker_header != null) {
                // The avatar value is appended to HxContant.imageUrl to form the load address.
                iv_speaker_header.loadImage(HxContant.imageUrl + speakerUser.getUserAvatar());
            }
            if (tv_speaker_name != null) {
                tv_speaker_name.setText(speakerUser.getUserName());
            }
            if (iv_speaker_device != null) {
                // Badge by device type: MTC gets hardware, VOLTE landline, the four desktop types
                // PC, APPLET applet; any other type hides the badge.
                if (speakerUser.getClientDeviceType() == HXMeetingClientDeviceType.MTC) {//会议终端
                    iv_speaker_device.setBackgroundResource(R.drawable.icon_head_logo_hardware);
                    iv_speaker_device.setVisibility(VISIBLE);

                } else if (speakerUser.getClientDeviceType() == HXMeetingClientDeviceType.VOLTE) {//座机
                    iv_speaker_device.setBackgroundResource(R.drawable.icon_head_logo_landline);
                    iv_speaker_device.setVisibility(VISIBLE);
                } else if (speakerUser.getClientDeviceType() == HXMeetingClientDeviceType.Mac || speakerUser.getClientDeviceType() == HXMeetingClientDeviceType.Windows ||speakerUser.getClientDeviceType() == HXMeetingClientDeviceType.KyLin || speakerUser.getClientDeviceType() == HXMeetingClientDeviceType.Uniontech) {//电脑
                    iv_speaker_device.setBackgroundResource(R.drawable.icon_head_logo_pc);
                    iv_speaker_device.setVisibility(VISIBLE);
                } else if (speakerUser.getClientDeviceType() == HXMeetingClientDeviceType.APPLET) {//小程序
                    iv_speaker_device.setBackgroundResource(R.drawable.icon_head_logo_applet);
                    iv_speaker_device.setVisibility(VISIBLE);
                } else {//未知
                    iv_speaker_device.setVisibility(GONE);
                }
            }
        }
    }

    public void updateArrowIcon(boolean isOpen) {
        first_meeting_option_bar.updateArrowIcon(isOpen);
    }

    public void updateDriverMicIcon(HXMeetingUserInfoModel user) {
        this.myUser = user;
        // Only a Voip user with audio on shows the unmuted state; any other audio type shows
        // muted, whatever isAudioOn returns.
        if(user.getAudioType() == HXMeetingAudioType.Voip){
            if(user.isAudioOn()){
                iv_driver_mic.setImageResource(R.drawable.icon_safe_audio4);
                tv_switch_mic_status.setText(R.string.tap_2_mute);
                tv_driver_mic_status.setText(R.string.u_mic_is_unmuted);
                tv_driver_mic_status.setTextColor(getContext().getColor(R.color.Green));
            }else{
                iv_driver_mic.setImageResource(R.drawable.icon_safe_mute);
                tv_switch_mic_status.setText(R.string.tap_2_speak);
                tv_driver_mic_status.setText(R.string.u_mic_is_muted);
                tv_driver_mic_status.setTextColor(getContext().getColor(R.color.TertiaryColor));
            }
        }else{
            iv_driver_mic.setImageResource(R.drawable.icon_safe_mute);
            tv_switch_mic_status.setText(R.string.tap_2_speak);
            tv_driver_mic_status.setText(R.string.u_mic_is_muted);
            tv_driver_mic_status.setTextColor(getContext().getColor(R.color.TertiaryColor));
        }
    }

    public void updateSpearkerIcon(HXMeetingPhoneSpeakerMode type){
        this.hxMeetingPhoneSpeakerMode = type;
        first_meeting_option_bar.updateSpearkerIcon(type);
    }

    public void updateEndText(String time) {
        first_meeting_option_bar.updateEndText(time);
    }

    public void showTime(boolean enable) {
        first_meeting_option_bar.setVisibility(enable ? VISIBLE : GONE);
    }

    public void updateTime(String time) {
        first_meeting_option_bar.updateTime(time);
    }

    /**
     * Rebuilds the content. The old inflated root is removed, and init inflates the layout again,
     * binds every view field and the option bar callback anew, and re-applies the cached users and
     * speaker mode. Because the animator listener reads the iv_driver_mic field on each update, a
     * running animation carries on with the new icon.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isLandscape = mContext.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        if (getChildCount() > 0) {
            removeView(mContentView);
        }
        init(getContext());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_driver_mic) {
            if (mCallBack != null) {
                if(!isFastClick()){
                    mCallBack.onClickMic();
                }

            }
        }
    }

    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    private static long lastClickTime;

    /**
     * Returns true when this call comes less than 500 ms after the previous call, and it records
     * the current time every time, so steady rapid tapping stays blocked. For example, starting
     * from lastClickTime 0, calls at 1000, 1300 and 1700 ms return false, true and true, because
     * each gap (1000, 300, 400) is measured from the call just before.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }



    /**
     * Replaced on every start; the old one is cancelled first, so only one animator drives the
     * icon.
     */
    ValueAnimator animator;

    public void startImageSwitchingAnimation() {
        // No animation when the local user is muted or has no audio type; myUser must already be
        // set.
        if(!myUser.isAudioOn() || myUser.getAudioType() == HXMeetingAudioType.None){
            return ;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200);
        // A 200 ms cycle repeated without end; it runs until stopImageSwitchingAnimation or the
        // next start cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The frame moves on only for updates past 0.99 of a cycle, that is near each 200
                // ms boundary, so a pass over all six frames takes about 1.2 s.
                if (animation.getAnimatedFraction() > 0.99f) {
                    iv_driver_mic.setImageResource(imageResources[currentIndex]);
                    currentIndex = (currentIndex + 1) % imageResources.length;
                }
            }
        });
        animator.start();
    }

    /**
     * Not reset between runs, so a restarted animation picks up from the next frame in the
     * sequence.
     */
    private int currentIndex = 0;
    private int[] imageResources = {
            R.drawable.icon_safe_audio1,
            R.drawable.icon_safe_audio2,
            R.drawable.icon_safe_audio3,
            R.drawable.icon_safe_audio4,
            R.drawable.icon_safe_audio5,
            R.drawable.icon_safe_audio6
    };

    /**
     * Cancelling leaves the last frame that was set; updateDriverMicIcon puts the static icon
     * back.
     */
    public void stopImageSwitchingAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

}
