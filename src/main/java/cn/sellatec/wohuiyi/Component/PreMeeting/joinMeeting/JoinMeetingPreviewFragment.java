/*
 * Shows a camera preview before joining a meeting and sends the join request. The lifecycle drives
 * the preview: onResume refreshes the mirror icon and calls updateVideo, which starts the preview
 * subscription when video is on and stops it when video is off, and onStop stops it again.
 * isSubscription records whether a preview is believed to be running, so start and stop are not
 * repeated. The mic and video choices live in the view model so they survive view recreation. The
 * join button hands these choices to the view model, and the SDK replies through
 * onMeetingJoinResult, which closes the screen on success or, for a password error, asks for the
 * password and retries.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.UI.HxVideoView;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;
import com.yanzhenjie.permission.AndPermission;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;

public class JoinMeetingPreviewFragment extends BaseFragment implements MeetingCallback {

    /**
     * Holds the join arguments and the mic and video choices; it is scoped to this fragment, so
     * its values outlive a recreated view.
     */
    private JoinMeetingPreviewViewModel mViewModel;
    private View root;
    /**
     * Key passed to the subscribe service both when starting and when stopping the preview, so a
     * stop targets the same stream that was started.
     */
    private String userid;
    private HxVideoView video_view;
    private HxThemeButton btn_join;
    private TextView tv_meeting_theme;
    private ImageView iv_switch_camera;
    private ImageView iv_mirror;
    private ImageView iv_virtual;
    private ImageView iv_mic;
    private ImageView iv_video;
    private TextView tv_close;
    private RelativeLayout no_video_view;
    private RoundedImageView iv_big_header;
    private RoundedImageView iv_small_header;
    private LoadingDialog loadingDialog;
    /**
     * Local copy of the SDK mirror setting: refreshed in onResume, and flipped in onClick only
     * when the SDK accepts the change.
     */
    private boolean isOpenMirror;
    /**
     * True while a preview subscription is believed active. It is set from startPerview's result
     * and cleared only when a stop succeeds, so a failed stop leaves it true and the next stop
     * tries again.
     */
    private boolean isSubscription=false;


    public static JoinMeetingPreviewFragment newInstance() {
        return new JoinMeetingPreviewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_join_meeting_preview, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(JoinMeetingPreviewViewModel.class);
        // The mic and video choices are seeded from the SDK join settings only on a fresh start;
        // after recreation the saved values, which the user may have toggled, are kept.
        if (savedInstanceState == null) {
            mViewModel.isMuteMic = HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysMuteMicWhenJoinVoipEnabled();
            mViewModel.isCloseVideo = HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initListener, so the SDK no longer calls into a fragment
        // whose views are gone.
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
    }

    @Override
    protected void initView() {
        btn_join = (HxThemeButton) root.findViewById(R.id.btn_join);
        tv_meeting_theme = (TextView) root.findViewById(R.id.tv_meeting_theme);
        iv_switch_camera = (ImageView) root.findViewById(R.id.iv_switch_camera);
        iv_mirror = (ImageView) root.findViewById(R.id.iv_mirror);
        iv_virtual = (ImageView) root.findViewById(R.id.iv_virtual);
        iv_mic = (ImageView) root.findViewById(R.id.iv_mic);
        iv_video = (ImageView) root.findViewById(R.id.iv_video);
        tv_close = (TextView) root.findViewById(R.id.tv_close);
        no_video_view = (RelativeLayout) root.findViewById(R.id.no_video_view);
        iv_big_header = (RoundedImageView) root.findViewById(R.id.iv_big_header);
        iv_small_header = (RoundedImageView) root.findViewById(R.id.iv_small_header);
        video_view = (HxVideoView) root.findViewById(R.id.video_view);
        // The video view must be initialised with the shared EGL context before the preview can
        // render into it.
        video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
        loadingDialog = new LoadingDialog(getContext());
        //默认背景头像
        String imageUrl= HxContant.imageUrl+ PreferencesManager.getLoginUser(getContext()).getAvatar();
        iv_big_header.setNetImageBlur(getContext(), imageUrl);
        iv_small_header.loadImage(imageUrl);
    }

    /**
     * The mirror setting is re-read on every resume because onStop tears the preview down and it
     * may have changed on another screen. The mic and video choices are kept from onActivityCreated.
     * updateVideo then restarts or keeps stopping the preview.
     */
    @Override
    public void onResume() {
        super.onResume();

        //是否打开镜像功能
        isOpenMirror = HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled();
        iv_mirror.setImageResource(isOpenMirror ? R.drawable.addmeet_mirror_selected : R.drawable.addmeet_mirror);
        video_view.setVideoMirror(isOpenMirror);
        //是否静音
        iv_mic.setImageResource(mViewModel.isMuteMic ? R.drawable.meet_microphone_off : R.drawable.icon_view_toolbar_audio3);
        //是否关闭视频
        iv_video.setImageResource(mViewModel.isCloseVideo ? R.drawable.icon_view_toolbar_video_off : R.drawable.icon_view_toolbar_video);
        updateVideo();
    }

    /**
     * 开始预览 订阅流
     */
    private void startPerview() {
        // With camera permission the preview starts at once. Otherwise a rationale toast is shown
        // and AndPermission asks at runtime; the preview then starts from the grant callback, and
        // the permission service is told 1 on grant and 2 on denial.
        if (AppUtils.hasCameraPermission(getContext())) {
            //更新权限
            HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
            // The subscribe result decides isSubscription, so a failed start lets the next
            // updateVideo try again.
            isSubscription = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startPerview(video_view, userid);
            Log.e("miki", "有权限  訂閲結果:" + isSubscription);
        } else {
            HxToast.showPermissonToast(getActivity(), R.string.camera_permission, R.string.camera_permission_c);
            AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA).onGranted(data -> {
                HxToast.hidePermissonToast(R.string.camera_permission_c);
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                isSubscription = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startPerview(video_view, userid);
                Log.e("miki", "用户给了权限：" + isSubscription);

            }).onDenied(data -> {
                // On denial isSubscription stays false and only the toast is removed.
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
                HxToast.hidePermissonToast(R.string.camera_permission_c);
            }).start();
        }
    }

    /**
     * 停止预览 取消订阅流
     */
    private void stopPerview() {
        // The SDK is called only when a preview is running, and the flag is cleared only if the
        // SDK reports that the stop succeeded.
        if (isSubscription&&HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().stopPerview(userid))
            isSubscription = false;

    }

    @Override
    public void onStop() {
        super.onStop();

        // Tears down the preview whenever the screen is hidden; onResume rebuilds it through
        // updateVideo.
        stopPerview();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored when the base class's isShouldContinue is false after super.onClick
        // has run.
        if(!isShouldContinue){
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_join) {
            // The loading dialog stays up until onMeetingJoinResult dismisses it.
            loadingDialog.show();
            mViewModel.joinMeeting(getContext());
        } else if (id == R.id.iv_switch_camera) {
            //切换摄像头
            HXSdk.getInstance().getMeetingService().getHxVideoService().switchCamera(true);
        } else if (id == R.id.iv_mirror) {
            //切换镜像
            if (HXSdk.getInstance().getMeetingService().getHxSettingService().enableVideoMirrorEffect(!isOpenMirror)) {
                isOpenMirror = !isOpenMirror;
                video_view.setVideoMirror(isOpenMirror);
                iv_mirror.setImageResource(isOpenMirror ? R.drawable.addmeet_mirror_selected : R.drawable.addmeet_mirror);
            }
        } else if (id == R.id.iv_virtual) {
            //切换虚拟背景
            if (isSubscription&&HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().stopPerview(userid))
                isSubscription = false;
            RouterTable.startActivity(RouterTable.VideoPreview).navigate(getContext());
        } else if (id == R.id.iv_mic) {
            //是否静音
            mViewModel.isMuteMic = !mViewModel.isMuteMic;
            iv_mic.setImageResource(mViewModel.isMuteMic ? R.drawable.meet_microphone_off : R.drawable.icon_view_toolbar_audio3);
        } else if (id == R.id.iv_video) {
            //是否关闭视频
            mViewModel.isCloseVideo = !mViewModel.isCloseVideo;
            iv_video.setImageResource(mViewModel.isCloseVideo ? R.drawable.meet_video_off : R.drawable.icon_view_toolbar_video);
            // Starts or stops the preview to match the new flag.
            updateVideo();
        } else if (id == R.id.tv_close) {
            // Closing stops the preview before finishing the activity so the stream is not left
            // subscribed.
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            stopPerview();
            getActivity().finish();
        }
    }


    @Override
    protected void initListener() {

        // Join results reach onMeetingJoinResult only while this registration holds, which lasts
        // until onDestroyView.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
        //设置按钮
        btn_join.setOnClickListener(this);
        iv_switch_camera.setOnClickListener(this);
        iv_mirror.setOnClickListener(this);
        iv_virtual.setOnClickListener(this);
        iv_mic.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the join arguments from the host activity's extras. Any exception is only logged,
        // and the model keeps its empty-string defaults.
        try {
            //获取到intent
            Intent intent=getActivity().getIntent();
            if(intent!=null){
                //获取bundle
                Bundle bundle=intent.getExtras();
               mViewModel.password=bundle.getString("password");
               mViewModel.meetingId=bundle.getString("meetingId");
               mViewModel.screenName=bundle.getString("screenName");
               mViewModel.theme=bundle.getString("theme");
            }
            tv_meeting_theme.setText(mViewModel.theme);
        }catch (Exception e){
            Log.e("miki", "========================出错"+e.getMessage());
        }
    }

    /**
     * 更新UI
     */
    private void updateVideo() {
        Log.e("miki", "updateVideo========================"+mViewModel.isCloseVideo);

        // Example: video on and no subscription → startPerview, and the preview and its camera
        // controls are shown; video off → stopPerview, and the avatar placeholder replaces the
        // preview.
        if (!mViewModel.isCloseVideo) {
            // Prevents a second subscription when onResume runs while a preview is already active.
            if (!isSubscription) {
                startPerview();
            }
            iv_mirror.setVisibility(View.VISIBLE);
            iv_switch_camera.setVisibility(View.VISIBLE);
            no_video_view.setVisibility(View.GONE);
            video_view.setVisibility(View.VISIBLE);
        } else {
            stopPerview();
            iv_mirror.setVisibility(View.GONE);
            iv_switch_camera.setVisibility(View.GONE);
            no_video_view.setVisibility(View.VISIBLE);
            video_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {
       // Dismissed for every result, success or failure.
       if(loadingDialog!=null) loadingDialog.dismiss();
       if(hxMeetingStatus==HXMeetingStatus.JoinSuccess){
           stopPerview();
           Log.e("miki", "预览界面收到加入成功回调 HXMeetingStatus_JoinSuccess");
           getActivity().finish();
       }else {
           Log.e("miki", "预览界面收到加入失败回调，错误码："+hxHttpErrorModel.getErrcode());
           // Failure codes are routed as follows: a missing password opens the password dialog; a
           // wrong password shows a toast and then the dialog; a host ban opens the host's
           // not-allowed dialog; anything else shows a toast reading "code,message".
           if (hxHttpErrorModel.getErrcode() == HXMeetingFailCode.NeedPasswordErr.getValue()) { //会议密码未输入
               mViewModel.showInputPwdDialog(getContext());
           } else if (hxHttpErrorModel.getErrcode() == HXMeetingFailCode.PasswordErr.getValue()) { //会议密码错误
               HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.pw_wrong_m));
               mViewModel.showInputPwdDialog(getContext());
           } else if (hxHttpErrorModel.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()) {//被主持人禁止参会
               HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
           } else {
               HxToast.showIconToast(getContext(), R.drawable.tips_fail, hxHttpErrorModel.getErrcode()+ "," + hxHttpErrorModel.getMessage());
           }

       }
    }

    /**
     * The remaining meeting callbacks have no effect on this screen.
     */
    @Override
    public void onMeetingCreateResult(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {

    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel hxMeetingParameterModel) {

    }

    @Override
    public void onLockMeetingResult(boolean b, int i, String s) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType hxMeetingWarningType) {

    }
}
