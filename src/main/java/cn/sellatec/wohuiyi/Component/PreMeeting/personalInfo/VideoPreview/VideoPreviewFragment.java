/*
 * Shows a full-screen local camera preview through the HX SDK, paired with either a beauty dialog
 * or a virtual background dialog chosen by the launching intent's isBeauty extra. initView
 * prepares the window and the HxVideoView on the shared EGL context, and initData, which relies on
 * those views, opens the dialog and applies the stored mirror setting. onResume starts the preview
 * and onStop stops it. isSubscription records whether the SDK preview is running, so it is neither
 * started twice nor stopped when idle. Taps on the toolbar icons switch camera, toggle mirroring,
 * hide or show the dialog, or tear everything down and finish.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.VideoPreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXBeautyParam;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.UI.HxVideoView;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxBeautyDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxVirtualBackgroundDialog;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.yanzhenjie.permission.AndPermission;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;

public class VideoPreviewFragment extends BaseFragment {

    private VideoPreviewViewModel mViewModel;
    private View root;
    private HxVideoView video_view;
    private ImageView iv_back, iv_operate, iv_switch_camera, iv_mirror;
    /**
     * Logged-in user's id, read in initView; both startPerview and stopPerview are called with it.
     */
    private String userid;
    /**
     * True once startPerview reports success and until a stopPerview call succeeds; a failed stop
     * leaves it true.
     */
    private boolean isSubscription = false;

    /**
     * True while the dialog should be visible; starts true because initData shows the dialog on
     * entry.
     */
    private boolean isShowDialog = true;

    /** Set once the camera permission has been denied on this screen. */
    private boolean isCameraDenied = false;

    public static VideoPreviewFragment newInstance() {
        return new VideoPreviewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_video_preview, container, false);
        return root;
    }

    // Transparent status bar with the content laid out behind the system bars
    private void initWindow() {
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same instance comes back across configuration changes.
        mViewModel = new ViewModelProvider(this).get(VideoPreviewViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored unless the base class's isShouldContinue flag is set.
        if (isShouldContinue){
            switch (v.getId()){
                case R.id.iv_back:
                    // Stops the preview only if it is running; the flag is cleared only when the
                    // SDK reports the stop succeeded.
                    if (isSubscription){
                        if (HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().stopPerview(userid)){
                            isSubscription = false;
                        }
                    }
                    // Releases the renderer and closes whichever dialog was created before
                    // finishing, so no dialog outlives the activity.
                    video_view.release();
                    if(virtualBackgroundBuilder != null) {
                        virtualBackgroundBuilder.dismiss();
                    }
                    if(beautyBuilder != null) {
                        beautyBuilder.dismiss();
                    }
                    getActivity().finish();

                    break;
                case R.id.iv_switch_camera:
                    // The toast follows the boolean the SDK returns: success icon on true, failure
                    // icon on false.
                    if (HXSdk.getInstance().getMeetingService().getHxVideoService().switchCamera(true)){
                        HxToast.showIconToast(getContext(),R.drawable.tips_success,getString(R.string.ops_suc));
                    }else {
                        HxToast.showIconToast(getContext(),R.drawable.tips_fail,getString(R.string.ops_fail));
                    }
                    break;
                case R.id.iv_mirror:
                    // Local state, view mirroring and icon change only when the SDK accepts the
                    // new setting; e.g. with isOpenMirror false, a true return from
                    // enableVideoMirrorEffect(true) flips it to true and shows the selected icon.
                    if (HXSdk.getInstance().getMeetingService().getHxSettingService().enableVideoMirrorEffect(!isOpenMirror)){
                        isOpenMirror = !isOpenMirror;
                        video_view.setVideoMirror(isOpenMirror);
                        iv_mirror.setImageResource(isOpenMirror?R.drawable.addmeet_mirror_selected:R.drawable.addmeet_mirror);
                    }
                    break;
                case R.id.iv_operate:
                    // Toggles the one dialog initData created; e.g. the first tap finds
                    // isShowDialog true, dismisses the dialog and shows the pop-up icon, and the
                    // next tap shows it again with the retract icon.
                    if (isShowDialog){
                        iv_operate.setImageResource(R.drawable.icon_addmeet_pop_up);
                        if (beautyBuilder != null) beautyBuilder.dismiss();
                        if (virtualBackgroundBuilder != null) virtualBackgroundBuilder.dismiss();
                    }else {
                        iv_operate.setImageResource(R.drawable.icon_addmeet_retract);
                        if (beautyBuilder != null) beautyBuilder.show();
                        if (virtualBackgroundBuilder != null) virtualBackgroundBuilder.show();
                    }
                    isShowDialog = !isShowDialog;
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        initWindow();
        iv_back = root.findViewById(R.id.iv_back);
        video_view = root.findViewById(R.id.video_view);
        iv_switch_camera = root.findViewById(R.id.iv_switch_camera);
        iv_mirror = root.findViewById(R.id.iv_mirror);
        iv_operate = root.findViewById(R.id.iv_operate);
        // Read before any preview call, since start and stop both pass this id.
        userid = PreferencesManager.getLoginUser(getContext()).getUser_id();
        // Binds the renderer to the shared EGL context from HxMeetingActivityManager with a plain
        // config and a rectangle drawer; this has to happen before initData sets mirroring and
        // render mode on the view.
        video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(),null, EglBase.CONFIG_PLAIN,new GlRectDrawer());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the preview when none is running and the camera was not denied here, or has been
        // granted since; e.g. after a denial isCameraDenied is true, so only a permission granted
        // later, outside this prompt, starts it again.
        if (!isSubscription && (!isCameraDenied || AppUtils.hasCameraPermission(getContext()))) {
            startPerview();
        }

    }

    /**
     * Starts the SDK preview at once when the camera permission is held, otherwise shows a
     * permission toast and requests the permission at runtime.
     */
    private void startPerview() {
        if (AppUtils.hasCameraPermission(getContext())) {
            // Reports the permission state to the SDK before starting; the grant paths pass 1 and
            // the denial path passes 2.
            HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
            isSubscription = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startPerview(video_view,userid);
        } else {
            HxToast.showPermissonToast(getActivity(), R.string.camera_permission, R.string.camera_permission_c);
            // The request is asynchronous, so isSubscription is set in the grant callback. After a
            // denial the flag stays false, and onResume does not ask again on this screen.
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.CAMERA")
                    .onGranted(permissions -> {
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                        HxToast.hidePermissonToast(R.string.camera_permission_c);
                        isSubscription = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startPerview(video_view,userid);
                    })
                    .onDenied(permissions -> {
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
                        isCameraDenied = true;
                        HxToast.hidePermissonToast(R.string.camera_permission_c);
                    })
                    .start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the preview whenever the screen leaves the foreground so onResume can start it
        // afresh; if the stop fails the flag stays true and onResume will not start it again.
        if (isSubscription){
            if (HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().stopPerview(userid)){
                isSubscription = false;
            }
        }

    }

    @Override
    protected void initListener() {
        // All four icons route to onClick above.
        iv_back.setOnClickListener(this);
        iv_switch_camera.setOnClickListener(this);
        iv_mirror.setOnClickListener(this);
        iv_operate.setOnClickListener(this);
    }


    /**
     * initData creates only one of these two builders, depending on isBeauty; the other stays
     * null, hence the null checks in onClick.
     */
    private HxBeautyDialog.Builder beautyBuilder;
    private HxVirtualBackgroundDialog.Builder virtualBackgroundBuilder;
    /**
     * Current beauty settings, parsed from the SDK's stored JSON and replaced on every change
     * reported by the dialog.
     */
    private HXBeautyParam hxBeautyParam;
    /**
     * Local copy of the SDK mirror setting, read in initData and flipped in onClick only after the
     * SDK accepts the change.
     */
    private boolean isOpenMirror;
    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null){
            // The isBeauty extra picks the dialog: true opens the beauty dialog, false or absent
            // opens the virtual background dialog.
            boolean isBeauty = intent.getExtras().getBoolean("isBeauty");
            if (isBeauty){
                String beatyParamy = HXSdk.getInstance().getMeetingService().getHxSettingService().getBeautyParamy();
                // Parsed before showBeautyPop so the dialog opens with the stored values.
                hxBeautyParam = JSON.parseObject(beatyParamy, HXBeautyParam.class);
                showBeautyPop(getContext());
            }else {
                showVirtualBackgroundPop(getContext());
            }
            isOpenMirror = HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled();
            iv_mirror.setImageResource(isOpenMirror? R.drawable.addmeet_mirror_selected:R.drawable.addmeet_mirror);
            video_view.setVideoMirror(isOpenMirror);
            video_view.setVideoRenderMode(RendererCommon.VideoRenderMode.RENDER_AUTO);
        }
    }

    /**
     * Builds and shows the beauty dialog; each change is stored and applied to the SDK at once,
     * the reset action restores the SDK default, and back finishes the activity.
     */
    protected void showBeautyPop(Context context) {
        beautyBuilder = new HxBeautyDialog.Builder(context);
        beautyBuilder.setBeautyParam(hxBeautyParam);
        beautyBuilder.setOnActionLister(new HxBeautyDialog.OnActionLister() {
            @Override
            public void onBeautyChange(HXBeautyParam param) {
                hxBeautyParam = param;
                HXSdk.getInstance().getMeetingService().getHxSettingService().setBeauty(hxBeautyParam);
            }
            @Override
            public void onSetBofore() {
                HXSdk.getInstance().getMeetingService().getHxSettingService().setDefaultBeauty();
            }
            @Override
            public void onClickBack() {
                getActivity().finish();
            }
        });
        beautyBuilder.show();
    }

    /**
     * Builds and shows the virtual background dialog; a selection is only logged, and back
     * finishes the activity.
     */
    protected void showVirtualBackgroundPop(Context context) {
        virtualBackgroundBuilder = new HxVirtualBackgroundDialog.Builder(context);

        virtualBackgroundBuilder.setOnActionLister(new HxVirtualBackgroundDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxVirtualBackgroundDialog dialog, HxVirtualBackgroundDialog.ActionItem actionItem, boolean isSelect) {
                Log.e("miki", "選擇了" + actionItem.text);
            }

            @Override
            public void onClickBack() {
                getActivity().finish();

            }
        });
        virtualBackgroundBuilder.show();
    }


}
