/*
 * Renders one remote participant's screen share into an HxVideoView and overlays pause,
 * network-error and subscribe-failure panels on top of it. The owner calls startRenderShare with
 * the sharer's model, which sets up the shared EGL renderer once and asks the SDK share-render
 * service to draw into the view. stopRenderShare ends rendering and releases the renderer. While
 * the view is attached it also receives SDK share callbacks, and it toggles the overlays only for
 * the user stored by startRenderShare. The retry link reruns startRenderShare with that same
 * stored model.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.ShareRenderCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.UI.HxVideoView;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;

import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;

public class ShareVideoView extends RelativeLayout implements ShareRenderCallback {

    private String TAG = "ShareVideoView";

    /**
     * Render target; its EGL setup is tracked by isRendererInitialized, so init and release happen
     * at most once per start/stop cycle.
     */
    private HxVideoView video_view;

    /**
     * Sharer last passed to startRenderShare; it is used both to filter callbacks by uuid and to
     * resubscribe from the retry link.
     */
    private HXMeetingUserInfoModel meetingUserInfoModel;
    private boolean isSubscribe = false;

    private LinearLayout ll_share_video_pause;
    private LinearLayout ll_net_error;
    private LinearLayout ll_subscribe_fail;
    private TextView tv_subscribe_fail;
    private TextView tv_subscribe_again;
    private ImageView iv_net_error;
    private TextView tv_net_error;
    /**
     * Guards the renderer so that each init, with its addEglThreadCount, is matched by exactly one
     * release and removeEglThreadCount in stopRenderShare.
     */
    private boolean isRendererInitialized = false;

    public ShareVideoView(Context context) {
        this(context, null);
    }

    public ShareVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.share_video_item, this, true);
        video_view = (HxVideoView) findViewById(R.id.video_view);
        video_view.setCanMove(true);
        ll_share_video_pause = (LinearLayout) findViewById(R.id.ll_share_video_pause);
        ll_net_error = (LinearLayout) findViewById(R.id.ll_net_error);
        ll_subscribe_fail = (LinearLayout) findViewById(R.id.ll_subscribe_fail);
        tv_subscribe_fail = (TextView) findViewById(R.id.tv_subscribe_fail);
        tv_subscribe_again = (TextView) findViewById(R.id.tv_subscribe_again);
        iv_net_error = (ImageView) findViewById(R.id.iv_net_error);
        tv_net_error = (TextView) findViewById(R.id.tv_net_error);

        // Width and height are still 0 inside the constructor; the posted task runs after layout,
        // so the video view gets the measured size.
        view.post(new Runnable() {
            @Override
            public void run() {
                video_view.setSize(view.getWidth(), view.getHeight());
            }
        });

        tv_subscribe_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HxLogUtils.v(TAG, "再次订阅=");
                if (meetingUserInfoModel != null) {
                    // A retry before any startRenderShare call does nothing, because there is no
                    // stored user yet.
                    startRenderShare(meetingUserInfoModel);
                }
            }
        });
    }

    public void setVideoSize(int w, int h) {

        // Needs layout params, which exist only once this view has been added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        setLayoutParams(layoutParams);

        video_view.setSize(w, h);
    }

    public void setVideoRadius(float radius) {
        video_view.setCornerRadius(radius);
    }

    public void startRenderShare(HXMeetingUserInfoModel meetingUserInfoModel) {
        this.meetingUserInfoModel = meetingUserInfoModel;
        ll_share_video_pause.setVisibility(GONE);
        if (meetingUserInfoModel != null) {
            // Repeated starts, such as a retry after a subscribe failure, reuse the existing
            // renderer instead of initialising it again.
            if (!isRendererInitialized){
                HxMeetingActivityManager.getInstance().addEglThreadCount();
                video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
                isRendererInitialized=true;
            }
            HxLogUtils.v(TAG, "------开始订阅共享屏幕--------" + meetingUserInfoModel.getMemUuid() + ";" + meetingUserInfoModel.getUserName());
            // FIT scales the shared screen to fit inside the view while keeping its aspect ratio.
            video_view.setVideoRenderMode(RendererCommon.VideoRenderMode.RENDER_FIT);
            // Both error overlays are cleared before subscribing; later callbacks show them again
            // if the new attempt fails or stalls.
            ll_subscribe_fail.setVisibility(GONE);
            ll_net_error.setVisibility(GONE);
            HXSdk.getInstance().getMeetingService().getHxShareRenderService().startRenderShare(video_view, meetingUserInfoModel.getMemUuid());
        }
    }

    public void stopRenderShare() {
        HxLogUtils.v(TAG, "-----------结束订阅共享屏幕--------------");
        // The SDK render is stopped before the view is released, and the release happens only if
        // startRenderShare actually set up the renderer.
        HXSdk.getInstance().getMeetingService().getHxShareRenderService().stopRenderShare();
        if (isRendererInitialized){
            HxMeetingActivityManager.getInstance().removeEglThreadCount();
            video_view.release();
            isRendererInitialized=false;
        }
    }

    public void pauseRenderShare() {
        HxLogUtils.d(TAG, "暂停共享======pauseRenderShare");
        // Shown as an overlay only; rendering is not stopped, and startRenderShare or
        // resumeRenderShare hide it again.
        ll_share_video_pause.setVisibility(VISIBLE);
    }

    public void resumeRenderShare() {
        HxLogUtils.d(TAG, "回復共享======resumeRenderShare");
        ll_share_video_pause.setVisibility(GONE);
    }



    // This view receives share callbacks while it is attached. The handlers below act only on
    // events whose uuid matches the stored model.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HXSdk.getInstance().getMeetingService().registerShareRenderCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HXSdk.getInstance().getMeetingService().unRegisterShareRenderCallback(this);
    }

    @Override
    public void onSharersChanged(List<HXMeetingUserInfoModel> hxMeetingUserInfoModels) {

    }

    @Override
    public void onVideoChanged(String s) {

    }

    @Override
    public void onCanvasSizeChanged(int i, int i1) {

    }

    @Override
    public void onShareVideoSendStateChanged(HXStreamSendStatus hxStreamSendStatus) {

    }

    @Override
    public void onSharingSourceChanged(String sourceName) {
        HxLogUtils.d(TAG, "onSharingSourceChanged======" + sourceName);
    }

    @Override
    public void onShareSubscribeUserFail(HXVideoSubscribeFailReason reason, String uuid) {
        // Callbacks for other users' uuids are ignored. A failure swaps the network-error panel
        // for the retry panel, so at most one of the two is shown.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(uuid)) {
            isSubscribe = false;
            HxLogUtils.v(TAG, "订阅失败=" + meetingUserInfoModel.getUserName());
            ll_subscribe_fail.setVisibility(VISIBLE);
            ll_net_error.setVisibility(GONE);
        }
    }

    @Override
    public void onShareStreamSuspedChanged(HXStreamSuspendReason reason, String uuid) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(uuid)) {
            // Only the Active reason clears the overlays; any other suspend reason shows the
            // network-error panel.
            if (reason == HXStreamSuspendReason.Active) {
                ll_net_error.setVisibility(GONE);
                ll_subscribe_fail.setVisibility(GONE);
            } else {
                ll_net_error.setVisibility(VISIBLE);
                ll_subscribe_fail.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onShareRecvingFrameChanged(String uuid, boolean isRecving) {
        HxLogUtils.i(TAG, "onShareRecvingFrameChanged,isRecving=" + isRecving);
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(uuid)) {
            // Frames arriving again hide both panels, and a stop in frames shows the network-error
            // panel.
            if (isRecving) {
                ll_net_error.setVisibility(GONE);
                ll_subscribe_fail.setVisibility(GONE);
            } else {
                ll_net_error.setVisibility(VISIBLE);
                ll_subscribe_fail.setVisibility(GONE);
            }
        }
    }
}
