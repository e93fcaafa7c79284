/*
 * Shows the floating control bar used while the local user shares their screen. It holds three
 * buttons: device-audio toggle, stop sharing and microphone. Clicks are not acted on here; they
 * are passed to a DriverSafeCallBack, and the owner pushes the resulting state back through
 * setShareAudio, setShowMicIcon and updateShareScreenMicIcon. The inflated layout is thrown away
 * and rebuilt on every configuration change, so the flags isShareAudio and isShowMicIcon are kept
 * here and reapplied to the new views.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.R;

public class ScreenShareControlView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Receiver of all button clicks; while it is null every click is ignored.
     */
    private DriverSafeCallBack mCallBack;

    //当前是否是横屏
    private boolean isLandscape = false;
    private View mContentView;
    private RelativeLayout ll_share_screen_ing;
    private ImageView iv_share_sound;
    private TextView tv_share_sound;
    private ImageView iv_stop_share_screen;
    private ImageView iv_share_screen_audio;

    /**
     * Last value passed to setShowMicIcon, reapplied by init after a rebuild; it starts false, so
     * the mic button stays hidden until a caller shows it.
     */
    private boolean isShowMicIcon;

    public ScreenShareControlView(Context context) {
        this(context, null);
    }

    public ScreenShareControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShareControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Acts only while the sharing bar is visible. A VoIP user gets an on or off mic icon from
     * isAudioOn, and any other audio type always gets the connect icon.
     */
    public void updateShareScreenMicIcon(HXMeetingUserInfoModel hxMeetingUserInfoModel){
        if (ll_share_screen_ing.getVisibility()==VISIBLE){
            if(hxMeetingUserInfoModel.getAudioType()== HXMeetingAudioType.Voip){
                if(hxMeetingUserInfoModel.isAudioOn()){
                    iv_share_screen_audio.setImageResource(R.drawable.icon_view_toolbar_audio3);
                }else{
                    iv_share_screen_audio.setImageResource(R.drawable.meet_microphone_off);
                }
            }else{
                iv_share_screen_audio.setImageResource(R.drawable.icon_view_toolbar_audio_connect);
            }
        }
    }


    public void setCallBack(DriverSafeCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 初始化View
     */
    private void init(final Context context) {
        mContext = context;
        // Inflated without attaching and then added by hand, so that onConfigurationChanged can
        // remove exactly this child and add a fresh one.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_share_screen_audio, this, false);
        addView(mContentView);

        ll_share_screen_ing = (RelativeLayout) mContentView.findViewById(R.id.ll_share_screen_ing);
        iv_share_sound = (ImageView) mContentView.findViewById(R.id.iv_share_sound);
        tv_share_sound = (TextView) mContentView.findViewById(R.id.tv_share_sound);
        iv_stop_share_screen = (ImageView) mContentView.findViewById(R.id.iv_stop_share_screen);
        iv_share_screen_audio = (ImageView) mContentView.findViewById(R.id.iv_share_screen_audio);

        iv_share_sound.setOnClickListener(this);
        iv_stop_share_screen.setOnClickListener(this);
        iv_share_screen_audio.setOnClickListener(this);

        // Sets the mic icon from the current self user as soon as the views exist; if the SDK has
        // no self user yet, the icon keeps its layout default.
        HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if(mySelfUser!=null){
            updateShareScreenMicIcon(mySelfUser);
        }
        setShowMicIcon(isShowMicIcon);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (getChildCount() > 0) {
            // Drops the old content view before init inflates a new one, so two copies of the
            // layout never stack inside this container.
            removeView(mContentView);
        }
        init(getContext());
        // The freshly inflated views show layout defaults, so the stored audio state is drawn
        // again.
        setShareAudio(isShareAudio);
    }

    public void setShowMicIcon(boolean showMicIcon) {
        isShowMicIcon = showMicIcon;
        iv_share_screen_audio.setVisibility(showMicIcon?VISIBLE:GONE);
    }

    /**
     * Last state given to setShareAudio; clicks only ask for its inverse, and the view changes
     * only when the owner calls setShareAudio.
     */
    private boolean isShareAudio;

    public void setShareAudio(boolean isShareAudio) {
        this.isShareAudio = isShareAudio;

        HxLogUtils.v("sdk4","更新图标");
        Log.e("dev","setShareAudio================"+isShareAudio);
        if (iv_share_sound != null) {
            iv_share_sound.setImageResource(isShareAudio ? R.drawable.start_share_audio : R.drawable.stop_share_audio);
        }

        if (tv_share_sound != null) {
            tv_share_sound.setText(isShareAudio ? R.string.share_device_audio_on : R.string.share_device_audio_off);
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share_sound) {
            if (mCallBack != null) {
                // Requests the opposite of the currently shown state, for example false→true,
                // without changing isShareAudio itself.
                mCallBack.onShareAudio(!isShareAudio);
            }
        } else if (id == R.id.iv_stop_share_screen) {
            // The callback check comes first, so with no callback isFastClick is never called and
            // the click timestamp stays unchanged.
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onStopShare();
            }
        }else if (id == R.id.iv_share_screen_audio) {
            if (mCallBack != null && !isFastClick()) {
                mCallBack.onClickMic();
            }
        }
    }


    /**
     * 控制顶部ViewUI
     */
    public interface DriverSafeCallBack {

        /**
         * 停止共享
         */
        void onStopShare();

        /**
         * 共享本地音视频
         *
         * @param isShareAudio true为开启，false为关闭
         */
        void onShareAudio(boolean isShareAudio);

        void onClickMic();
    }

    //----防止快速点击----- start
    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    /**
     * 设置快速点击间隔时间
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击的间隔

    /**
     * Returns true when less than 500 ms have passed since the previous call. The timestamp is
     * static, so the window is shared by every instance and both guarded buttons. For example,
     * calls at 1000, 1300 and 1900 ms return false, true and false.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        // Updated even when the click is rejected, so a steady run of taps under 500 ms apart
        // keeps being rejected.
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
