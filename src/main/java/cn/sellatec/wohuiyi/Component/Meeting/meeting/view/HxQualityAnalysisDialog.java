/*
 * Shows a bottom sheet with four tabs of meeting quality statistics (overall, audio, video, share)
 * taken from the HXSdk setting service; in landscape it becomes a column on the right.
 * Builder.show() creates the dialog, attaches a dismiss listener that clears pending refreshes,
 * and sizes the window for the current orientation. onCreate binds the views, starts the MyHandler
 * polling loop on the overall tab and lays out the window. A tab click in onClick swaps the
 * visible panel and restarts the loop with that tab's message code. MyHandler queries one snapshot
 * per message, writes it into the rows and re-posts the same code 2000 ms later, so only the
 * selected tab keeps refreshing until the messages are cleared.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXAudioSessionStatisticInfo;
import cn.sellatec.hxsdk.Model.Request.HXStatisticInfo;
import cn.sellatec.hxsdk.Model.Request.HXVideoSessionStatisticInfo;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxQualityAnalysisltem;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

import java.lang.ref.WeakReference;

/**
 * Callers build it through Builder because the constructor is private. The dialog is its own click
 * listener for the two close controls and the four tabs.
 */
public class HxQualityAnalysisDialog extends Dialog implements View.OnClickListener {

    /**
     * onClick drops a click that arrives within this many milliseconds of the last accepted one.
     * For example, with taps at 1000 ms and 1300 ms only the first is handled, since 300 < 500.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private OnActionLister onActionLister;
    /**
     * The constructor context, used for dp conversion and the navigation-bar check in
     * updateLayout.
     */
    private Context context;

    private TextView tv_cancel;
    private ImageView icon_back;

    private RelativeLayout rl_root;
    private TextView tv_tab_all;
    private TextView tv_tab_audio;
    private TextView tv_tab_video;
    private TextView tv_tab_share;
    private View v_divider_1;
    private View v_divider_2;
    private View v_divider_3;
    private LinearLayout layout_all;
    private LinearLayout layout_audio;
    private LinearLayout layout_video;
    private LinearLayout layout_share;

    /**
     * Rows of the overall tab. They are filled by the message_overall branch of MyHandler.
     */
    private HxNormalItem item_bandwidth;
    private HxNormalItem item_net_type;
    private HxNormalItem item_agent;
    private HxNormalItem item_connect_type;
    /**
     * The data center value is a plain TextView rather than an HxNormalItem, so MyHandler sets it
     * with setText.
     */
    private TextView tv_data_center_right;
    private HxNormalItem item_encryption;
    private HxNormalItem item_version;

    /**
     * Audio tab rows. Each row shows the send value in its middle column and the receive value in
     * its right column.
     */
    private HxQualityAnalysisltem item_sampling_rate_audio;
    private HxQualityAnalysisltem item_delay_audio;
    private HxQualityAnalysisltem item_jitter_audio;
    private HxQualityAnalysisltem item_packet_loss_audio;
    private HxQualityAnalysisltem item_code_rate_audio;
    private HxQualityAnalysisltem item_mic_audio;
    private HxQualityAnalysisltem item_speaker_audio;

    /**
     * Video tab rows, using the same layout: send in the middle column, receive in the right.
     */
    private HxQualityAnalysisltem item_sampling_rate_video;
    private HxQualityAnalysisltem item_delay_video;
    private HxQualityAnalysisltem item_jitter_video;
    private HxQualityAnalysisltem item_packet_loss_video;
    private HxQualityAnalysisltem item_video_type_video;
    private HxQualityAnalysisltem item_code_mode_video;
    private HxQualityAnalysisltem item_scalability_mode_video;
    private HxQualityAnalysisltem item_resolution_video;
    private HxQualityAnalysisltem item_frame_rate_video;
    private HxQualityAnalysisltem item_code_rate_video;

    /**
     * Share tab rows, filled from queryShareStatisticInfo with the same send/receive column
     * layout.
     */
    private HxQualityAnalysisltem item_sampling_rate_share;
    private HxQualityAnalysisltem item_delay_share;
    private HxQualityAnalysisltem item_jitter_share;
    private HxQualityAnalysisltem item_packet_loss_share;
    private HxQualityAnalysisltem item_video_type_share;
    private HxQualityAnalysisltem item_resolution_share;
    private HxQualityAnalysisltem item_frame_rate_share;
    private HxQualityAnalysisltem item_code_rate_share;

    /**
     * These are the message codes MyHandler switches on, one per tab. Each branch re-posts its own
     * code, so the queued code decides which tab keeps refreshing. The four values must stay
     * distinct.
     */
    private int message_overall = 0;
    private int message_audio = 1;
    private int message_video = 2;
    private int message_share = 3;

    /**
     * The orientation last applied by updateLayout. The orientation listener compares the live
     * configuration against it, so the layout is redone only when the orientation actually
     * changes.
     */
    private boolean isLandscape = false;
    /**
     * Created in onCreate. removeAllMessage dereferences it, so anything that calls that method
     * relies on onCreate having run first.
     */
    private MyHandler handler;

    //切换横竖屏的监听
    OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {
        @Override
        public void onOrientationChanged(int orientation) {
            // The sensor angle passed in is ignored. The resource configuration orientation is
            // read instead, so relayout happens only once the configuration reports a new
            // orientation, not on every small tilt. The listener is enabled in onCreate and
            // onAttachedToWindow and disabled on detach.
            boolean orien = (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            if (orien != isLandscape) {
                isLandscape = orien;
                updateLayout();

            }
        }
    };

    /**
     * Collects listeners, then show() creates, wires and sizes the dialog. It keeps the dialog
     * from the latest show() so that isShow and dismiss act on that instance.
     */
    public static class Builder {
        private Context context;
        DialogInterface.OnDismissListener onDismissLister;
        HxQualityAnalysisDialog.OnActionLister onActionLister;
        /**
         * Builder has no setter for this field, so it keeps its default of true unless set
         * directly.
         */
        boolean cancelable = true;
        private HxQualityAnalysisDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDismissLister(DialogInterface.OnDismissListener onDismissLister) {
            this.onDismissLister = onDismissLister;
            return this;
        }

        public Builder setOnActionLister(HxQualityAnalysisDialog.OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        /**
         * Builds a dialog without listeners or sizing. The action listener and the dismiss cleanup
         * are attached only by show(), so a dialog obtained from create() alone has neither.
         */
        public HxQualityAnalysisDialog create() {
            HxQualityAnalysisDialog dialog = new HxQualityAnalysisDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxQualityAnalysisDialog show() {
            dialog = create();
            dialog.setBuilder(this);
            // The dismiss listener stops the polling loop before forwarding to the caller's
            // listener, so refreshes stop even when no listener was supplied.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog.removeAllMessage();
                    if (onDismissLister != null) {
                        onDismissLister.onDismiss(dialogInterface);
                    }
                }
            });
            // show() runs onCreate, whose updateLayout sizes the window once. The attributes below
            // are then applied again from the Builder's context, so this block's sizes are the
            // ones in effect right after showing.
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // In landscape the window is a column 381 dp wide and the full screen height, with no
            // decor padding. FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's
            // limits.
            if (isLandscape) {
                layoutParams.width = DimenUtils.dp2px(context, 381);
                layoutParams.height = DimenUtils.getScreenHeight(context);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                // In portrait the window is full screen width and 563 dp tall, with 8 dp side
                // padding. The bottom padding is 0 when checkDeviceHasNavigationBar returns true
                // and 34 dp otherwise.
                layoutParams.width = DimenUtils.getScreenWidth(context);
                layoutParams.height = DimenUtils.dp2px(context, 563);
                dialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context)?0:34));
                dialog.getWindow().setAttributes(layoutParams);
            }
            dialog.getWindow().setAttributes(layoutParams);
            return dialog;
        }

        /**
         * Returns false before the first show() and after dismissal. It only tracks the dialog
         * from the latest show().
         */
        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * Does nothing if show() was never called or the dialog is already hidden.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The window setup here runs before onCreate. It removes the title, makes the background
     * transparent so only the layout draws, and dims the content behind. isLandscape still holds
     * its initial false here, so the animation chosen now is replaced once updateLayout reads the
     * real orientation.
     */
    private HxQualityAnalysisDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
        // Anchors the window to the bottom-right corner. This puts the portrait sheet along the
        // bottom and the landscape column at the right edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * Only the action listener is taken from the Builder. The dismiss listener is set directly by
     * Builder.show.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Pairs with the disable in onDetachedFromWindow, so sensor callbacks resume whenever the
     * window is attached again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        orientationEventListener.enable();
    }

    /**
     * Stops sensor callbacks and clears queued refreshes. Without this, MyHandler would keep
     * querying the SDK and writing to the views of a detached dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationEventListener.disable();
        removeAllMessage();
    }

    /**
     * Resizes the window and rl_root for the current isLandscape, so it must only run after
     * onCreate has bound rl_root. In landscape the root view stays at least 563 dp tall even when
     * the window is shorter. For example, on a 360 dp tall screen the window gets 360 dp while
     * rl_root keeps 563 dp; on an 800 dp screen both get 800 dp.
     */
    private void updateLayout() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        ViewGroup.LayoutParams params = rl_root.getLayoutParams();
        if (isLandscape) {
            layoutParams.width = DimenUtils.dp2px(getContext(), 381);
            layoutParams.height = DimenUtils.getScreenHeight(getContext());
            if(layoutParams.height < DimenUtils.dp2px(context, 563)){
                params.height = DimenUtils.dp2px(context, 563);
            }else {
                params.height = layoutParams.height ;
            }
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        } else {
            // Portrait uses the same sizes and padding as Builder.show, so an orientation change
            // back to portrait restores the first layout.
            layoutParams.width = DimenUtils.getScreenWidth(getContext());
            layoutParams.height = DimenUtils.dp2px(context, 563);
            params.height = DimenUtils.dp2px(context, 563);
            getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context)?0:34));
            getWindow().setAttributes(layoutParams);
        }
        // The root height is applied in both branches: 563 dp in portrait, and the landscape value
        // computed above.
        rl_root.setLayoutParams(params);
        // Picks the window animation style for the current orientation. It affects later window
        // transitions, not the change already on screen.
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_quality_analysis);
        rl_root = findViewById(R.id.rl_root);
        tv_cancel = findViewById(R.id.tv_cancel);
        icon_back = findViewById(R.id.icon_back);
        tv_tab_all = findViewById(R.id.tv_tab_all);
        tv_tab_audio = findViewById(R.id.tv_tab_audio);
        tv_tab_video = findViewById(R.id.tv_tab_video);
        tv_tab_share = findViewById(R.id.tv_tab_share);
        v_divider_1 = findViewById(R.id.v_divider_1);
        v_divider_2 = findViewById(R.id.v_divider_2);
        v_divider_3 = findViewById(R.id.v_divider_3);
        layout_all = findViewById(R.id.layout_all);
        layout_audio = findViewById(R.id.layout_audio);
        layout_video = findViewById(R.id.layout_video);
        layout_share = findViewById(R.id.layout_share);

        item_bandwidth = findViewById(R.id.item_bandwidth);
        item_net_type = findViewById(R.id.item_net_type);
        item_agent = findViewById(R.id.item_agent);
        item_connect_type = findViewById(R.id.item_connect_type);
        item_encryption = findViewById(R.id.item_encryption);
        item_version = findViewById(R.id.item_version);
        tv_data_center_right = findViewById(R.id.tv_data_center_right);
        item_bandwidth = findViewById(R.id.item_bandwidth);
        item_net_type = findViewById(R.id.item_net_type);
        item_agent = findViewById(R.id.item_agent);
        item_connect_type = findViewById(R.id.item_connect_type);
        item_encryption = findViewById(R.id.item_encryption);
        item_version = findViewById(R.id.item_version);
        item_sampling_rate_audio = findViewById(R.id.item_sampling_rate_audio);
        item_delay_audio = findViewById(R.id.item_delay_audio);
        item_jitter_audio = findViewById(R.id.item_jitter_audio);
        item_packet_loss_audio = findViewById(R.id.item_packet_loss_audio);
        item_code_rate_audio = findViewById(R.id.item_code_rate_audio);
        item_mic_audio = findViewById(R.id.item_mic_audio);
        item_speaker_audio = findViewById(R.id.item_speaker_audio);
        item_sampling_rate_video = findViewById(R.id.item_sampling_rate_video);
        item_delay_video = findViewById(R.id.item_delay_video);
        item_jitter_video = findViewById(R.id.item_jitter_video);
        item_packet_loss_video = findViewById(R.id.item_packet_loss_video);
        item_video_type_video = findViewById(R.id.item_video_type_video);
        item_code_mode_video = findViewById(R.id.item_code_mode_video);
        item_scalability_mode_video = findViewById(R.id.item_scalability_mode_video);
        item_resolution_video = findViewById(R.id.item_resolution_video);
        item_frame_rate_video = findViewById(R.id.item_frame_rate_video);
        item_code_rate_video = findViewById(R.id.item_code_rate_video);
        item_sampling_rate_share = findViewById(R.id.item_sampling_rate_share);
        item_delay_share = findViewById(R.id.item_delay_share);
        item_jitter_share = findViewById(R.id.item_jitter_share);
        item_packet_loss_share = findViewById(R.id.item_packet_loss_share);
        item_video_type_share = findViewById(R.id.item_video_type_share);
        item_resolution_share = findViewById(R.id.item_resolution_share);
        item_frame_rate_share = findViewById(R.id.item_frame_rate_share);
        item_code_rate_share = findViewById(R.id.item_code_rate_share);


        // Close controls and tabs all route to onClick, which dispatches on the view id.
        tv_cancel.setOnClickListener(this);
        icon_back.setOnClickListener(this);
        tv_tab_all.setOnClickListener(this);
        tv_tab_audio.setOnClickListener(this);
        tv_tab_video.setOnClickListener(this);
        tv_tab_share.setOnClickListener(this);

        // The handler uses the main looper, so handleMessage runs on the UI thread and may touch
        // views. The overall tab's loop is started first.
        handler = new MyHandler(Looper.getMainLooper(),this);
        handler.sendEmptyMessage(message_overall);

        // Reads the real orientation now, since the constructor ran with the default false. Then
        // it applies the matching layout immediately.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();
        orientationEventListener.enable();
    }

    /**
     * Time of the last accepted click. Starting at 0 means the first click always passes the
     * interval check.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        // Wall-clock debounce: a click within MIN_CLICK_INTERVAL of the previous accepted one is
        // ignored and does not update lastClickTime.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        int id = view.getId();
        // The back icon and the cancel text both close the dialog. When shown through the Builder,
        // dismissal triggers the listener that clears queued messages.
        if (id == R.id.icon_back || id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_tab_all) {
            v_divider_1.setVisibility(View.INVISIBLE);
            v_divider_2.setVisibility(View.VISIBLE);
            v_divider_3.setVisibility(View.VISIBLE);
            tv_tab_all.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_audio.setBackgroundResource(R.color.transparent);
            tv_tab_video.setBackgroundResource(R.color.transparent);
            tv_tab_share.setBackgroundResource(R.color.transparent);
            tv_tab_all.setTypeface(null, Typeface.BOLD);
            tv_tab_audio.setTypeface(null,Typeface.NORMAL);
            tv_tab_video.setTypeface(null,Typeface.NORMAL);
            tv_tab_share.setTypeface(null,Typeface.NORMAL);
            layout_all.setVisibility(View.VISIBLE);
            layout_audio.setVisibility(View.GONE);
            layout_video.setVisibility(View.GONE);
            layout_share.setVisibility(View.GONE);
            // Clearing every queued message before sending the new code ends the previous tab's
            // 2-second loop. Without it, two loops would run at once and both would keep
            // re-posting.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(message_overall);
        } else if (id == R.id.tv_tab_audio) {
            v_divider_1.setVisibility(View.INVISIBLE);
            v_divider_2.setVisibility(View.INVISIBLE);
            v_divider_3.setVisibility(View.VISIBLE);
            tv_tab_all.setBackgroundResource(R.color.transparent);
            tv_tab_audio.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_video.setBackgroundResource(R.color.transparent);
            tv_tab_share.setBackgroundResource(R.color.transparent);
            tv_tab_all.setTypeface(null,Typeface.NORMAL);
            tv_tab_audio.setTypeface(null,Typeface.BOLD);
            tv_tab_video.setTypeface(null,Typeface.NORMAL);
            tv_tab_share.setTypeface(null,Typeface.NORMAL);
            layout_all.setVisibility(View.GONE);
            layout_audio.setVisibility(View.VISIBLE);
            layout_video.setVisibility(View.GONE);
            layout_share.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(message_audio);
        } else if (id == R.id.tv_tab_video) {
            v_divider_1.setVisibility(View.VISIBLE);
            v_divider_2.setVisibility(View.INVISIBLE);
            v_divider_3.setVisibility(View.INVISIBLE);
            tv_tab_all.setBackgroundResource(R.color.transparent);
            tv_tab_audio.setBackgroundResource(R.color.transparent);
            tv_tab_video.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_share.setBackgroundResource(R.color.transparent);
            tv_tab_all.setTypeface(null,Typeface.NORMAL);
            tv_tab_audio.setTypeface(null,Typeface.NORMAL);
            tv_tab_video.setTypeface(null,Typeface.BOLD);
            tv_tab_share.setTypeface(null,Typeface.NORMAL);
            layout_all.setVisibility(View.GONE);
            layout_audio.setVisibility(View.GONE);
            layout_video.setVisibility(View.VISIBLE);
            layout_share.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(message_video);
        } else if (id == R.id.tv_tab_share) {
            v_divider_1.setVisibility(View.VISIBLE);
            v_divider_2.setVisibility(View.VISIBLE);
            v_divider_3.setVisibility(View.INVISIBLE);
            tv_tab_all.setBackgroundResource(R.color.transparent);
            tv_tab_audio.setBackgroundResource(R.color.transparent);
            tv_tab_video.setBackgroundResource(R.color.transparent);
            tv_tab_share.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_all.setTypeface(null,Typeface.NORMAL);
            tv_tab_audio.setTypeface(null,Typeface.NORMAL);
            tv_tab_video.setTypeface(null,Typeface.NORMAL);
            tv_tab_share.setTypeface(null,Typeface.BOLD);
            layout_all.setVisibility(View.GONE);
            layout_audio.setVisibility(View.GONE);
            layout_video.setVisibility(View.GONE);
            layout_share.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(message_share);
        }
    }

    /**
     * The callback type the Builder accepts. It is an abstract class, so implementers subclass it
     * rather than implement it.
     */
    public abstract static class OnActionLister {
        public abstract void onActionSelected(int position);
    }

    /**
     * 更新会议质量数据
     */
    private static class MyHandler extends Handler {

        /**
         * The dialog that owns this handler. Every branch reads the message codes, views and
         * handler through it.
         */
        private HxQualityAnalysisDialog dialog;
        private String TAG = HxQualityAnalysisDialog.class.getSimpleName();
        /**
         * The looper passed in decides which thread handleMessage runs on; onCreate passes the
         * main looper.
         */
        public MyHandler(Looper looper,HxQualityAnalysisDialog dialog) {
            super(looper);
            WeakReference<HxQualityAnalysisDialog> dialogWeakReference = new WeakReference<>(dialog);
            this.dialog = dialogWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == dialog.message_overall) {
                HXStatisticInfo info = HXSdk.getInstance().getMeetingService().getHxSettingService().queryOverallStatisticInfo();
                HxLogUtils.v(TAG,"获取统计信息-全部:"+JSON.toJSONString(info));
                // send_receive_kbps is a format string filled with the send bandwidth first, then
                // the receive bandwidth.
                dialog.item_bandwidth.setRightText(dialog.getContext().getString(R.string.send_receive_kbps, info.getBandwidthSend(), info.getBandwidthRecv()));
                dialog.item_net_type.setRightText(info.getNetworkType());
                dialog.item_agent.setRightText(info.getProxyAddr());
                dialog.item_connect_type.setRightText(info.getConnectionType());
                dialog.tv_data_center_right.setText(info.getDataCenter());
                dialog.item_encryption.setRightText(info.getCrypto());
                dialog.item_version.setRightText(info.getVersion());
                // Re-posting here keeps the overall tab refreshing every 2000 ms until
                // removeCallbacksAndMessages clears it.
                dialog.handler.sendEmptyMessageDelayed(dialog.message_overall, 2000);
            } else if (msg.what == dialog.message_audio) {
                HXAudioSessionStatisticInfo info = HXSdk.getInstance().getMeetingService().getHxSettingService().queryAudioStatisticInfo();
                HxLogUtils.v(TAG,"获取统计信息-音频:"+JSON.toJSONString(info));

                // The middle column takes the send-side value and the right column the
                // receive-side value. The video and share branches follow the same convention.
                dialog.item_sampling_rate_audio.setMiddleText(info.getHzSend());
                dialog.item_sampling_rate_audio.setRightText(info.getHzRecv());
                dialog.item_delay_audio.setMiddleText(info.getRttSend());
                dialog.item_delay_audio.setRightText(info.getRttRecv());
                dialog.item_jitter_audio.setMiddleText(info.getJitterSend());
                dialog.item_jitter_audio.setRightText(info.getJitterRecv());
                dialog.item_packet_loss_audio.setMiddleText(info.getPacketLossSend());
                dialog.item_packet_loss_audio.setRightText(info.getPacketLossRecv());
                dialog.item_code_rate_audio.setMiddleText(info.getBitrateSend());
                dialog.item_code_rate_audio.setRightText(info.getBitrateRecv());
                // Mic level has only a send value and speaker level only a receive value, so the
                // unused column of each row shows a dash.
                dialog.item_mic_audio.setMiddleText(info.getMicLevel());
                dialog.item_mic_audio.setRightText("-");
                dialog.item_speaker_audio.setMiddleText("-");
                dialog.item_speaker_audio.setRightText(info.getSpeakerLevel());
                dialog.handler.sendEmptyMessageDelayed(dialog.message_audio, 2000);
            } else if (msg.what == dialog.message_video) {
                // Video statistics fill the codec, mode, resolution, frame rate and bitrate rows,
                // alongside the delay, jitter and loss rows.
                HXVideoSessionStatisticInfo info = HXSdk.getInstance().getMeetingService().getHxSettingService().queryVideoStatisticInfo();
                HxLogUtils.v(TAG,"获取统计信息-視頻:"+JSON.toJSONString(info));

                dialog.item_delay_video.setMiddleText(info.getRttSend());
                dialog.item_delay_video.setRightText(info.getRttRecv());
                dialog.item_jitter_video.setMiddleText(info.getJitterSend());
                dialog.item_jitter_video.setRightText(info.getJitterRecv());
                dialog.item_packet_loss_video.setMiddleText(info.getPacketLossSend());
                dialog.item_packet_loss_video.setRightText(info.getPacketLossRecv());
                dialog.item_video_type_video.setMiddleText(info.getCodecTypeSend());
                dialog.item_video_type_video.setRightText(info.getCodecTypeRecv());
                dialog.item_code_mode_video.setMiddleText(info.getCodecModeSend());
                dialog.item_code_mode_video.setRightText(info.getCodecModeRecv());
                dialog.item_scalability_mode_video.setMiddleText(info.getExtendModeSend());
                dialog.item_scalability_mode_video.setRightText(info.getExtendModeRecv());
                dialog.item_resolution_video.setMiddleText(info.getResolutionSend());
                dialog.item_resolution_video.setRightText(info.getResolutionRecv());
                dialog.item_frame_rate_video.setMiddleText(info.getFpsSend());
                dialog.item_frame_rate_video.setRightText(info.getFpsRecv());
                dialog.item_code_rate_video.setMiddleText(info.getBitrateSend());
                dialog.item_code_rate_video.setRightText(info.getBitrateRecv());
                dialog.handler.sendEmptyMessageDelayed(dialog.message_video, 2000);
            } else if (msg.what == dialog.message_share) {
                // Share statistics use the same type as video, so the getters match. Only the rows
                // that the share panel declares are filled.
                HXVideoSessionStatisticInfo info = HXSdk.getInstance().getMeetingService().getHxSettingService().queryShareStatisticInfo();
                HxLogUtils.v(TAG,"获取统计信息-共享:"+JSON.toJSONString(info));

                dialog.item_delay_share.setMiddleText(info.getRttSend());
                dialog.item_delay_share.setRightText(info.getRttRecv());
                dialog.item_jitter_share.setMiddleText(info.getJitterSend());
                dialog.item_jitter_share.setRightText(info.getJitterRecv());
                dialog.item_packet_loss_share.setMiddleText(info.getPacketLossSend());
                dialog.item_packet_loss_share.setRightText(info.getPacketLossRecv());
                dialog.item_video_type_share.setMiddleText(info.getCodecTypeSend());
                dialog.item_video_type_share.setRightText(info.getCodecTypeRecv());
                dialog.item_resolution_share.setMiddleText(info.getResolutionSend());
                dialog.item_resolution_share.setRightText(info.getResolutionRecv());
                dialog.item_frame_rate_share.setMiddleText(info.getFpsSend());
                dialog.item_frame_rate_share.setRightText(info.getFpsRecv());
                dialog.item_code_rate_share.setMiddleText(info.getBitrateSend());
                dialog.item_code_rate_share.setRightText(info.getBitrateRecv());
                dialog.handler.sendEmptyMessageDelayed(dialog.message_share, 2000);
            }
        }
    }
    /**
     * Drops every pending refresh for this handler, whatever its message code. It is called from
     * the Builder's dismiss listener and on detach. It needs handler, which is created in
     * onCreate.
     */
    public void removeAllMessage() {
        handler.removeCallbacksAndMessages(null);
    }
}
