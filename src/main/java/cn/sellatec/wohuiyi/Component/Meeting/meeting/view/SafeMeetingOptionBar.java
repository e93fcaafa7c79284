/*
 * Shows a driving-mode top bar, inflated into this FrameLayout. It carries a speaker-route icon, a
 * title that starts as the safe-driving text, an elapsed-time label and an end button. Taps on the
 * speaker, end and title are forwarded to a MeetingOptionBarCallBack set by the host, and the host
 * drives the display through the update methods. The end and title taps pass through a 500 ms
 * debounce whose timestamp is static, so every instance shares it.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.wohuiyi.R;

/**
 * 驾驶模式下，会议之上的顶部工具栏View组件
 */
public class SafeMeetingOptionBar extends FrameLayout implements View.OnClickListener {
    private String TAG = SafeMeetingOptionBar.class.getSimpleName();
    private Context mContext;
    //顶部bar的外层布局
    private RelativeLayout root_meeting_option_bar, messageRlay, rlay_more, root_top_bar;
    private boolean isShowMeetingOptionBar = true;
    //组件总布局
    private View mContentView;
    private TextView mtIdText;
    private TextView tv_time;
    private TextView tv_end;
    private ImageView iv_arrow;
    private ImageView iv_speaker;
    private ImageView recordImage, switchCameraImage;
    private TextView unReadCount;
    private View vRecord;
    //顶部工具栏的回调监听器
    private MeetingOptionBarCallBack mCallBack;
    /**
     * Static, so one timestamp serves every bar instance: a tap on one bar within 500 ms of a tap
     * on another is dropped.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 500;
    private View mTopBar;
    private HXMeetingPhoneSpeakerMode hxMeetingPhoneSpeakerMode;

    public SafeMeetingOptionBar(Context context) {
        this(context, null);
    }

    public SafeMeetingOptionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs exactly once however the view is created.
     */
    public SafeMeetingOptionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //顶部工具条回调的监听器对象
    public interface MeetingOptionBarCallBack {
        void onClickSpeaker();

        void onClickEnd();

        void onClickMeetingId();
    }

    public void setCallBack(MeetingOptionBarCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * A null mode leaves the current icon in place. Any mode other than Speaker, Receiver or
     * Earphone gets the Bluetooth icon.
     */
    public void updateSpearkerIcon(HXMeetingPhoneSpeakerMode hxMeetingPhoneSpeakerMode) {
        HxLogUtils.v(TAG, "更新左上角音频图标：" + hxMeetingPhoneSpeakerMode);
        if (hxMeetingPhoneSpeakerMode == null) {
            return;
        }
        if (hxMeetingPhoneSpeakerMode == HXMeetingPhoneSpeakerMode.Speaker) {
            //设置音频模式为：扬声器
            iv_speaker.setImageResource(R.drawable.icon_navbar_speaker);
        } else if (hxMeetingPhoneSpeakerMode == HXMeetingPhoneSpeakerMode.Receiver) {
            //设置音频模式为：听筒
            iv_speaker.setImageResource(R.drawable.icon_navbar_receiwer);
        } else if (hxMeetingPhoneSpeakerMode == HXMeetingPhoneSpeakerMode.Earphone) {
            //设置音频模式为：有线耳机
            iv_speaker.setImageResource(R.drawable.icon_navbar_earset);
        } else {
            //设置音频模式为：其他，无线耳机、diy的音响,没有单独样式，使用一套蓝牙的样式
            iv_speaker.setImageResource(R.drawable.icon_navbar_bluetooth);
        }
    }

    public void updateArrowIcon(boolean isArrowUp) {
        iv_arrow.setImageResource(isArrowUp ? R.drawable.navbar_up : R.drawable.navbar_down);
    }

    public void updateEndText(String endText) {
        tv_end.setText(endText);
    }

    public void showTime(boolean isShow) {
        tv_time.setVisibility(isShow?VISIBLE:GONE);
    }

    private void init(final Context context) {
        mContext = context;
        // Passing this view as the parent with attachToRoot false lets the layout's root
        // attributes become FrameLayout params, which addView then uses.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_safe_meeting_option, SafeMeetingOptionBar.this, false);
        addView(mContentView);
        //获取工具栏的顶层根布局
        root_meeting_option_bar = (RelativeLayout) findViewById(R.id.root_meeting_option_bar);
        root_top_bar = (RelativeLayout) findViewById(R.id.root_top_bar);
        iv_speaker = (ImageView) findViewById(R.id.iv_speaker);
        iv_speaker.setOnClickListener(this);

        switchCameraImage = (ImageView) findViewById(R.id.iv_switch_camera);
        switchCameraImage.setOnClickListener(this);
        switchCameraImage.setSelected(true);
        // The camera switch is kept INVISIBLE rather than GONE, so it still takes up its space in
        // the bar.
        switchCameraImage.setVisibility(INVISIBLE);
        mtIdText = (TextView) findViewById(R.id.tv_meetid);
        mtIdText.setText(R.string.safe_driving_mode);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_end = (TextView) findViewById(R.id.tv_end);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        rlay_more = (RelativeLayout) findViewById(R.id.rlay_more);
        // The more-area is hidden only when the inflated layout contains it.
        if (rlay_more != null) {
            rlay_more.setVisibility(GONE);
        }
        //会议ID部分的布局区域
        findViewById(R.id.llay_meeting_head).setOnClickListener(this);
        vRecord = findViewById(R.id.v_record);
        //为结束按钮设置点击监听器
        tv_end.setOnClickListener(this);
        //为会议ID添加点击监听器
        mtIdText.setOnClickListener(this);
    }

    /**
     * 为组件内部的子控件添加点击监听器的实现方法
     */
    @Override
    public void onClick(View view) {
        //区分是哪个控件添加了监听器，并且实现监听器的具体回调动作
        switch (view.getId()) {
            case R.id.iv_speaker:
                if (mCallBack != null) {
                    mCallBack.onClickSpeaker();
                }
                break;
            case R.id.tv_end:
                if (mCallBack != null) {
                    if(!isFastClick()){
                        mCallBack.onClickEnd();
                    }
                }
                break;
            case R.id.tv_meetid:
                if (mCallBack != null) {
                    if(!isFastClick()){
                        mCallBack.onClickMeetingId();
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The timestamp is updated on every check, including rejected ones. For taps at 1000, 1300 and
     * 1700 ms after an idle period, the first passes. The second is dropped because 300 is under
     * 500, and the third is dropped because it is measured from 1300, giving 400.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFastClick = time - lastClickTime < FAST_CLICK_DELAY_TIME;
        lastClickTime = time;
        return isFastClick;
    }

    /**
     * Replaces the safe-driving title set in init.
     */
    public void updateMeetId(String meetId) {
        if (mtIdText != null) {
            mtIdText.setText(meetId);
        }
    }
    public void updateTime(String time) {
        tv_time.setText(time);
    }

    public void onDestroy() {
    }

}
