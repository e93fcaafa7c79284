/*
 * Tracks the app's meeting activities in a process-wide stack of weak references and uses the
 * newest one as the window for meeting prompts: alert dialogs, toasts, runtime-permission requests
 * and a redirect to system settings. SDK-driven events call the show methods, and button handlers
 * send the user's choice back to HXSdk meeting services or store "show no more" flags in
 * MeetingDataHolder. Each tracked dialog kind has its own builder field, which blocks duplicates
 * while one is showing and lets finishAllExceptMeeingActivity dismiss them all before unwinding
 * the stack. The dialog and toast methods dereference getCurrentActivity, so an activity must have
 * been pushed and still be reachable. The class also lazily creates one shared EglBase and keeps a
 * logged count of EGL threads.
 */
package cn.sellatec.wohuiyi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.MeetDataHolder;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxDesignationHostDialog;
import cn.sellatec.wohuiyi.Core.HxToast;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.util.EmptyStackException;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.EglBase;

public class HxMeetingActivityManager {
    private String TAG = "HxMeetingActivityManager";
    /**
     * Single shared manager, created on the first getInstance call and never replaced.
     */
    private static HxMeetingActivityManager instance;
    /**
     * Top of the stack is the most recently pushed activity. Weak references do not keep an
     * activity alive, so an entry can clear to null after garbage collection; the loops below skip
     * such entries instead of finishing them.
     */
    private Stack<WeakReference<Activity>> activityStack;
    /**
     * Window used by every dialog and toast. pushActivity sets it, and popActivity resets it to
     * the new stack top. Nothing else here clears it.
     */
    private WeakReference<Activity> currentActivityRef;

    /**
     * Only changed and logged by the two methods below; nothing in this class reads it to make a
     * decision.
     */
    private int eglThreadCount = 0;

    /**
     * Callers should pair each call with removeEglThreadCount so the logged number matches live
     * threads. The counter has no floor, so an extra remove logs a negative value.
     */
    public void addEglThreadCount() {
        eglThreadCount++;
        HxLogUtils.w(TAG, "创建EglThread，当前EglThread数量：" + eglThreadCount);
    }

    public void removeEglThreadCount() {
        eglThreadCount--;
        HxLogUtils.w(TAG, "删除EglThread，当前EglThread数量：" + eglThreadCount);
    }


    /**
     * Private so the only instance comes from getInstance; the stack is created once here and
     * reused for the process lifetime.
     */
    private HxMeetingActivityManager() {
        activityStack = new Stack<>();
    }

    public static HxMeetingActivityManager getInstance() {
        // Lazy creation: the first caller builds the manager, and later callers get the same
        // object.
        if (instance == null) {
            instance = new HxMeetingActivityManager();
        }
        return instance;
    }

    /**
     * Shared EGL context handed to video renderers; null until the first getEglBase call.
     */
    private EglBase eglBase;

    public EglBase getEglBase() {
        // Created with no parent context and a plain config on first use. Later calls return the
        // same object, so every caller shares one context.
        if (eglBase == null) {
            eglBase = EglBase.create(null, EglBase.CONFIG_PLAIN);
        }
        return eglBase;
    }

    // 将Activity添加到栈中， 并设置成当前Activity
    public void pushActivity(Activity activity) {
        // Push order decides which activity becomes current again when the top one is popped.
        activityStack.push(new WeakReference<>(activity));
        // The pushed activity becomes current even if it is already on the stack. Pushing it twice
        // leaves two entries, and popActivity removes both at once.
        currentActivityRef = new WeakReference<>(activity);
    }

    /**
     * Finishes every live activity on the stack and leaves the stack empty. currentActivityRef is
     * not touched, so getCurrentActivity can still return a finishing activity until it is
     * collected.
     */
    public void finishAllActivity() {
        try {
            // The size check keeps pop from running on an empty stack; the catch below only guards
            // that same case.
            while (activityStack.size() > 0) {
                WeakReference<Activity> activityWeakReference = activityStack.pop();
                Activity activity = activityWeakReference.get();
                // A cleared reference means the activity is already gone, so there is nothing to
                // finish.
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (EmptyStackException e) {

        }
    }

    /**
     * Closes every tracked meeting dialog, then finishes all activities except the bottom entry,
     * which is the earliest push still listed. Untracked dialogs built by gotoSettings,
     * onVideoSendStateChanged and onShareVideoSendStateChanged are not dismissed here.
     */
    public void finishAllExceptMeeingActivity(){
        try {
            // Each builder that is not null gets dismissed whether or not it is showing. These
            // dialogs were built on the current activity, which may be one of the activities
            // finished below, so they are closed first.
            if(onHostRequestStartAudioActionBuilder != null) {
                onHostRequestStartAudioActionBuilder.dismiss();
            }
            if(onHostRequestStartVideoActionBuilder != null) {
                onHostRequestStartVideoActionBuilder.dismiss();
            }
            if(onVoiceHowlingChangedBuilder != null) {
                onVoiceHowlingChangedBuilder.dismiss();
            }
            if(onBecomeHostBuilder != null) {
                onBecomeHostBuilder.dismiss();
            }
            if(onBecomeNotHostBuilder != null) {
                onBecomeNotHostBuilder.dismiss();
            }
            if(onBecomeCoHostBuilder != null) {
                onBecomeCoHostBuilder.dismiss();
            }
            if(onRevokeCoHostBuilder != null) {
                onRevokeCoHostBuilder.dismiss();
            }
            if(hxDesignationHostDialogBuidler != null) {
                hxDesignationHostDialogBuidler.dismiss();
            }
            if(onHostFocusMeOpenVideoBuilder != null) {
                onHostFocusMeOpenVideoBuilder.dismiss();
            }
            if(onHostFocusMeOpenAudioBuilder != null) {
                onHostFocusMeOpenAudioBuilder.dismiss();
            }
            if(onHostFocusMeConnectAudioBuilder != null) {
                onHostFocusMeConnectAudioBuilder.dismiss();
            }
            if(onFocusSelfOpenVideoBuilder != null) {
                onFocusSelfOpenVideoBuilder.dismiss();
            }
            if(onFocusSelfOpenAudioBuilder != null) {
                onFocusSelfOpenAudioBuilder.dismiss();
            }
            if(onFocusSelfConntectAudioBuilder != null) {
                onFocusSelfConntectAudioBuilder.dismiss();
            }
            if(cloudRecordApplicationDialog != null) {
                cloudRecordApplicationDialog.dismiss();
            }
            if(agreeRecordDialog != null) {
                agreeRecordDialog.dismiss();
            }
            if(localRecordApplicationDialog != null) {
                localRecordApplicationDialog.dismiss();
            }

            // Stops at one entry. Example: a stack of A, B, C from bottom to top finishes C, then
            // B, and leaves A.
            while (activityStack.size() > 1) {
                WeakReference<Activity> activityWeakReference = activityStack.pop();
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (EmptyStackException e) {

        }
    }

    // 将Activity从栈中移除
    public void popActivity(Activity activity) {
        try {
            // Matches by identity and removes every entry holding this activity, not just the top
            // one. Passing null also removes entries whose references have already cleared,
            // because get() returns null for them.
            activityStack.removeIf(activityWeakReference -> activityWeakReference.get() == activity);
            // Example: with A and B on the stack, popping B makes A current. If the stack ends up
            // empty, currentActivityRef keeps its old value, which may be the activity just
            // removed.
            if (!activityStack.isEmpty()) {
                currentActivityRef = activityStack.peek();
            }
        } catch (EmptyStackException e) {

        }
    }

    // 获取当前Activity
    public Activity getCurrentActivity() {
        // Returns null if nothing was ever pushed or the referenced activity has been collected.
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }


    /**
     * Latest host "please unmute" prompt. The show method reads it to suppress duplicates, and
     * onMutedNotification reads it to close the prompt when the host mutes the user.
     */
    HxAlertDialog.Builder onHostRequestStartAudioActionBuilder;

    /**
     * Shows the host's unmute invitation with a "later" button and an "unmute" button; the work
     * happens in the positive handler.
     */
    public void showHostRequestStartAudioAction() {
        // Leaves picture-in-picture first so the dialog appears over a full-size meeting window.
        exitPipMode();

        // If the current activity is already finishing, the event is dropped and no dialog is
        // built.
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            // While an earlier invitation is still on screen, repeated invitations are ignored
            // rather than stacked.
            if (onHostRequestStartAudioActionBuilder != null && onHostRequestStartAudioActionBuilder.isShow()) {
                return;
            }
            onHostRequestStartAudioActionBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            onHostRequestStartAudioActionBuilder.setTitle(R.string.host_invite_u_2_unmute).setSubTitle(R.string.host_invite_u_2_unmute)
                    .setShowCheckIcon(false)
                    .setNegativeButton(R.string.later)
                    .setPositiveButton(R.string.unmute, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                            // Mic permission is checked at click time, not when the dialog opens.
                            // With permission, the SDK audio permission state is set to 1 if it is
                            // not already, then the request is agreed and the result shown as a
                            // toast. Without permission, the state is set to 0 and the request is
                            // still agreed, but no result toast is shown.
                            if (AppUtils.hasRecordAudioPermission(getCurrentActivity())) {
                                HxLogUtils.d(TAG, "点击打开麦克风:已有麦克风权限，直接打开麦克风，设置权限为1,当前权限是：" + MeetDataHolder.getInstance().getAudioType());
                                if(MeetDataHolder.getInstance().getAudioType() != 1) {
                                    HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
                                }
                                showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxAudioService().agreeHostRequestStartAudio());
                            } else {
                                HxLogUtils.d(TAG, "点击打开麦克风:没有麦克风权限，设置权限为0,当前权限是：" + MeetDataHolder.getInstance().getAudioType());
                                if(MeetDataHolder.getInstance().getAudioType() != 0) {
                                    HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(0);
                                }
                                HXSdk.getInstance().getMeetingService().getHxAudioService().agreeHostRequestStartAudio();
                            }
                        }
                    });
            onHostRequestStartAudioActionBuilder.show();
        }

    }

    /**
     * Any open unmute invitation is dismissed first, since it would contradict the mute. mute
     * equal to 0 shows the everyone-muted message; any other value shows the you-were-muted
     * message.
     */
    public void onMutedNotification(int mute) {
        if (onHostRequestStartAudioActionBuilder != null && onHostRequestStartAudioActionBuilder.isShow()) {
            onHostRequestStartAudioActionBuilder.dismiss();//取消解除静音的弹窗
        }

        if (mute == 0) {
            //禁止语音
            HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_warn_orange, getCurrentActivity().getString(R.string.all_muted_prompt));//所有人都已被禁言
        } else {
            //单个人禁言
            HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_warn_orange, getCurrentActivity().getString(R.string.host_mute_u));//主持人已将您禁言
        }
    }


    /**
     * Latest howling warning, kept to block duplicates and to be dismissed by
     * finishAllExceptMeeingActivity.
     */
    HxAlertDialog.Builder onVoiceHowlingChangedBuilder;

    /**
     * Warns that audio feedback was detected. The positive button disconnects audio and toasts the
     * SDK result; the negative button only closes the dialog.
     */
    public void onVoiceHowlingChanged() {
        exitPipMode();

        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onVoiceHowlingChangedBuilder != null && onVoiceHowlingChangedBuilder.isShow()) {
                return;
            }
            onVoiceHowlingChangedBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            onVoiceHowlingChangedBuilder.setTitle(R.string.howling_detected).setSubTitle(R.string.howling_detected_details)
                    .setShowCheckIcon(false)
                    .setNegativeButton(R.string.get_it)
                    .setPositiveButton(R.string.disconnect_audio, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                            showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxAudioService().disconnectAudio());
                        }
                    });
            onVoiceHowlingChangedBuilder.show();
        }
    }

    /**
     * Latest host "start your video" prompt; used the same way as the audio invitation builder.
     */
    HxAlertDialog.Builder onHostRequestStartVideoActionBuilder;

    /**
     * Mirrors showHostRequestStartAudioAction for video: PiP exit, finishing check, duplicate
     * guard, then a dialog whose positive button turns the camera on.
     */
    public void showHostRequestStartVideo() {
        exitPipMode();
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onHostRequestStartVideoActionBuilder != null && onHostRequestStartVideoActionBuilder.isShow()) {
                return;
            }
            onHostRequestStartVideoActionBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            onHostRequestStartVideoActionBuilder.setTitle(R.string.host_invite_start_video).setSubTitle(R.string.host_invite_start_video_text)
                    .setShowCheckIcon(false)
                    .setNegativeButton(R.string.later)
                    .setPositiveButton(R.string.video_on, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                            // Camera permission is read at click time. With it, the video
                            // permission state becomes 1 if needed and unMuteVideo's result is
                            // toasted. Without it, the state becomes 0 and unMuteVideo is still
                            // called, with no toast.
                            if (AppUtils.hasCameraPermission(getCurrentActivity())) {
                                HxLogUtils.d(TAG, "点击打开视频,已有摄像头权限，直接打开摄像头，设置权限为1,当前权限是：" + MeetDataHolder.getInstance().getVideoType());
                                if(MeetDataHolder.getInstance().getVideoType() != 1) {
                                    HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                                }
                                showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo());
                            } else {
                                HxLogUtils.d(TAG, "点击打开视频,没有摄像头权限，设置权限为0,当前权限是：" + MeetDataHolder.getInstance().getVideoType());
                                if(MeetDataHolder.getInstance().getVideoType() != 0) {
                                    HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
                                }
                                HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo();
                            }

                        }
                    });
            onHostRequestStartVideoActionBuilder.show();
        }
    }

    /**
     * The four role-change notices below are mutually exclusive. Each show method dismisses the
     * other three, so only the latest role change is on screen.
     */
    HxAlertDialog.Builder onBecomeHostBuilder;
    HxAlertDialog.Builder onBecomeNotHostBuilder;
    HxAlertDialog.Builder onBecomeCoHostBuilder;
    HxAlertDialog.Builder onRevokeCoHostBuilder;

    /**
     * 成为主持人
     */
    public void becomeHostDialog(Context context, String operatorName) {
        // Uses the context passed in rather than the current activity, and puts operatorName into
        // the subtitle.
        exitPipMode();
        // Older role notices are closed before the new one is shown, because they may contradict
        // it.
        if (onBecomeNotHostBuilder != null && onBecomeNotHostBuilder.isShow()) {
            onBecomeNotHostBuilder.dismiss();
        }
        if (onBecomeCoHostBuilder != null && onBecomeCoHostBuilder.isShow()) {
            onBecomeCoHostBuilder.dismiss();
        }
        if (onRevokeCoHostBuilder != null && onRevokeCoHostBuilder.isShow()) {
            onRevokeCoHostBuilder.dismiss();
        }

        // If this same notice is already showing, it stays as is. A second call with a different
        // operatorName therefore does not update the text.
        if (onBecomeHostBuilder == null || !onBecomeHostBuilder.isShow()) {
            onBecomeHostBuilder = new HxAlertDialog.Builder(context);
            onBecomeHostBuilder.setTitle(R.string.u_r_meeting_host_already)
                    .setSubTitle(context.getString(R.string.host_give_host_authority_2_u, operatorName))
                    .setPositiveButton(R.string.i_get_it);
            onBecomeHostBuilder.show();
        }
    }

    /**
     * 被变更为非主持人
     */
    public void becomeNotHostDialog(Context context) {
        // Shows the host-authority-withdrawn notice after clearing the other three role notices;
        // it is built on the passed context.
        exitPipMode();
        if (onBecomeHostBuilder != null && onBecomeHostBuilder.isShow()) {
            onBecomeHostBuilder.dismiss();
        }
        if (onBecomeCoHostBuilder != null && onBecomeCoHostBuilder.isShow()) {
            onBecomeCoHostBuilder.dismiss();
        }
        if (onRevokeCoHostBuilder != null && onRevokeCoHostBuilder.isShow()) {
            onRevokeCoHostBuilder.dismiss();
        }

        if (onBecomeNotHostBuilder == null || !onBecomeNotHostBuilder.isShow()) {
            onBecomeNotHostBuilder = new HxAlertDialog.Builder(context);
            onBecomeNotHostBuilder.setTitle(R.string.u_r_not_host)
                    .setSubTitle(context.getString(R.string.u_host_authority_withdrawn))
                    .setPositiveButton(R.string.i_get_it);
            onBecomeNotHostBuilder.show();
        }
    }

    /**
     * 成为副主持人
     */
    public void becomeCoHostDialog(Context context) {
        // Shows the co-host-granted notice after clearing the other role notices; repeated calls
        // keep the one already showing.
        exitPipMode();
        if (onBecomeHostBuilder != null && onBecomeHostBuilder.isShow()) {
            onBecomeHostBuilder.dismiss();
        }
        if (onBecomeNotHostBuilder != null && onBecomeNotHostBuilder.isShow()) {
            onBecomeNotHostBuilder.dismiss();
        }
        if (onRevokeCoHostBuilder != null && onRevokeCoHostBuilder.isShow()) {
            onRevokeCoHostBuilder.dismiss();
        }

        if (onBecomeCoHostBuilder == null || !onBecomeCoHostBuilder.isShow()) {
            onBecomeCoHostBuilder = new HxAlertDialog.Builder(context);
            onBecomeCoHostBuilder.setTitle(R.string.u_r_assist_host)
                    .setSubTitle(context.getString(R.string.host_give_assit_host_2_u))
                    .setPositiveButton(R.string.i_get_it);
            onBecomeCoHostBuilder.show();
        }
    }

    /**
     * 撤销副主持人
     */
    public void revokeCoHostDialog(Context context) {
        // Shows the co-host-revoked notice after clearing the other role notices; it uses the same
        // show-once rule as its siblings.
        exitPipMode();
        if (onBecomeHostBuilder != null && onBecomeHostBuilder.isShow()) {
            onBecomeHostBuilder.dismiss();
        }
        if (onBecomeNotHostBuilder != null && onBecomeNotHostBuilder.isShow()) {
            onBecomeNotHostBuilder.dismiss();
        }
        if (onBecomeCoHostBuilder != null && onBecomeCoHostBuilder.isShow()) {
            onBecomeCoHostBuilder.dismiss();
        }

        if (onRevokeCoHostBuilder == null || !onRevokeCoHostBuilder.isShow()) {
            onRevokeCoHostBuilder = new HxAlertDialog.Builder(context);
            onRevokeCoHostBuilder.setTitle(R.string.u_r_no_more_assist_host)
                    .setSubTitle(context.getString(R.string.host_remove_u__assist_host))
                    .setPositiveButton(R.string.i_get_it);
            onRevokeCoHostBuilder.show();
        }
    }

    /**
     * Turns an SDK call's boolean result into a success or failure toast on the given context.
     */
    private void showResult(Context context, boolean isSuc) {
        if (isSuc) {
            HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
        }
    }

    /**
     * Successor chosen for the host role, read when the leave button is pressed; while it is null,
     * an empty member id is sent instead.
     */
    public HXMeetingUserInfoModel designationHostModel = null;
    /**
     * Public so other code can reach the open designate-host dialog; set to null after the user
     * leaves through it.
     */
    public HxDesignationHostDialog.Builder hxDesignationHostDialogBuidler;

    /**
     * Unlike the other prompts, this method has no PiP exit, finishing check or duplicate guard:
     * each call builds a new dialog and overwrites the field. The name shown starts as the
     * localized "unspecified" string.
     */
    public void showDesignationHostDialog() {
        hxDesignationHostDialogBuidler = new HxDesignationHostDialog.Builder(getCurrentActivity());
        hxDesignationHostDialogBuidler.setEnable(true);
        hxDesignationHostDialogBuidler.setUserName(getCurrentActivity().getString(R.string.unspecified));
        hxDesignationHostDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Leaves the meeting, handing the host role to the chosen member's uuid when one
                // is set, then finishes the current activity and clears the field.
                if (designationHostModel != null) {
                    HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, designationHostModel.getMemUuid());
                } else {
                    HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                }
                getCurrentActivity().finish();
                hxDesignationHostDialogBuidler = null;
            }
        });
        hxDesignationHostDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the DesignationHost screen from the current activity so the user can pick
                // a successor.
                RouterTable.startActivity(RouterTable.DesignationHost).navigate(getCurrentActivity());
            }
        });
        hxDesignationHostDialogBuidler.show();
    }


    /**
     * Latest "host spotlighted you, turn on video" prompt.
     */
    HxAlertDialog.Builder onHostFocusMeOpenVideoBuilder;

    //主持人使我成为焦点，打开视频
    public void showHostFocusMeOpenVideo() {
        // Unlike the host video request, the positive button here does not check camera permission
        // or update the permission state; it calls unMuteVideo directly and toasts the result.
        exitPipMode();
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onHostFocusMeOpenVideoBuilder != null && onHostFocusMeOpenVideoBuilder.isShow()) {
                return;
            }
            onHostFocusMeOpenVideoBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            onHostFocusMeOpenVideoBuilder.setTitle(R.string.host_spotlighted_u_view).setSubTitle(R.string.host_spotlighted_u_view_text)
                    .setShowCheckIcon(false)
                    .setNegativeButton(R.string.later)
                    .setPositiveButton(R.string.video_on, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                            showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo());
                        }
                    });
            onHostFocusMeOpenVideoBuilder.show();
        }
    }

    /**
     * Latest "host spotlighted you, unmute" prompt, which has a "show no more" checkbox.
     */
    HxAlertDialog.Builder onHostFocusMeOpenAudioBuilder;

    //主持人使我成为焦点，并打开麦克风
    public void showHostFocusMeOpenAudio() {
        //如果要求不再显示，则不再显示
        if (!MeetingDataHolder.getInstance().isShowHostFocusMeUnmuteAudio()) {
            return;
        }
        // The opt-out flag is checked before exitPipMode, so a prompt the user has turned off does
        // not pull the app out of picture-in-picture.
        exitPipMode();
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onHostFocusMeOpenAudioBuilder != null && onHostFocusMeOpenAudioBuilder.isShow()) {
                return;
            }
            onHostFocusMeOpenAudioBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            // Both buttons read the checkbox. If it is ticked, the opt-out is stored even when the
            // user picks "later", so the prompt will not appear again. Only the positive button
            // agrees to unmute.
            onHostFocusMeOpenAudioBuilder.setTitle(R.string.host_spotlighted_u_view).setSubTitle(R.string.spotlighted_u_view_unmute_text)
                    .setShowCheckIcon(true).setIsCircleCheckIcon(false).setIsCenterCheckIcon(false).setContent(R.string.show_no_more)
                    .setNegativeButton(R.string.later, new HxAlertDialog.Builder.OnResultNegativeListener() {
                        @Override
                        public void onNegativeClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowHostFocusMeUnmuteAudio(false);
                            }
                        }
                    })
                    .setPositiveButton(R.string.unmute, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowHostFocusMeUnmuteAudio(false);
                            }
                            showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxAudioService().agreeHostRequestStartAudio());
                        }
                    });
            onHostFocusMeOpenAudioBuilder.show();
        }

    }

    /**
     * Latest "host spotlighted you, connect audio" prompt with a "show no more" checkbox.
     */
    HxAlertDialog.Builder onHostFocusMeConnectAudioBuilder;

    //主持人使我成为焦点，并连接音频
    public void showHostFocusMeConnectAudio() {
        //如果要求不再显示，则不再显示
        if (!MeetingDataHolder.getInstance().isShowHostFocusMeConnectAudio()) {
            return;
        }
        // The opt-out is checked first, then PiP is left; repeated events are ignored while a
        // prompt is on screen.
        exitPipMode();
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onHostFocusMeConnectAudioBuilder != null && onHostFocusMeConnectAudioBuilder.isShow()) {
                return;
            }
            onHostFocusMeConnectAudioBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            // Either button stores the opt-out when the box is ticked. The positive button also
            // connects audio and toasts the result.
            onHostFocusMeConnectAudioBuilder.setTitle(R.string.host_spotlighted_u_view).setSubTitle(R.string.spotlighted_u_view_audiooff_text)
                    .setShowCheckIcon(true).setIsCircleCheckIcon(false).setIsCenterCheckIcon(false).setContent(R.string.show_no_more)
                    .setNegativeButton(R.string.later, new HxAlertDialog.Builder.OnResultNegativeListener() {
                        @Override
                        public void onNegativeClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowHostFocusMeConnectAudio(false);
                            }
                        }
                    })
                    .setPositiveButton(R.string.connect_audio, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowHostFocusMeConnectAudio(false);
                            }
                            showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxAudioService().connectAudio());
                        }
                    });
            onHostFocusMeConnectAudioBuilder.show();
        }
    }


    /**
     * Latest "you spotlighted yourself, turn on video" prompt.
     */
    HxAlertDialog.Builder onFocusSelfOpenVideoBuilder;

    //自己在多窗口下设置自己为焦点，但本地没有开启视频
    public void showFocusSelfOpenVideo() {
        // This prompt and the two self-spotlight prompts after it do not call exitPipMode before
        // showing.
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onFocusSelfOpenVideoBuilder != null && onFocusSelfOpenVideoBuilder.isShow()) {
                return;
            }
            onFocusSelfOpenVideoBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            onFocusSelfOpenVideoBuilder.setTitle(R.string.u_spotlight_uself).setSubTitle(R.string.host_spotlighted_u_view_text)
                    .setShowCheckIcon(false)
                    .setNegativeButton(R.string.later)
                    .setPositiveButton(R.string.video_on, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                            showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo());
                        }
                    });
            onFocusSelfOpenVideoBuilder.show();
        }
    }

    /**
     * Latest "you spotlighted yourself, unmute" prompt, with its own opt-out flag separate from
     * the host-spotlight one.
     */
    HxAlertDialog.Builder onFocusSelfOpenAudioBuilder;

    //自己在多窗口下，设置自己为焦点视频，本地开启了视频，但没有打开语音
    public void showFocusSelfOpenAudio() {
        //如果要求不再显示，则不再显示
        if (!MeetingDataHolder.getInstance().isShowFocusSelfUnmuteAudio()) {
            return;
        }
        // Runs only when the self-spotlight unmute opt-out has not been set, and skips finishing
        // activities and duplicates.
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onFocusSelfOpenAudioBuilder != null && onFocusSelfOpenAudioBuilder.isShow()) {
                return;
            }
            onFocusSelfOpenAudioBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            // A ticked checkbox stores the opt-out from either button. The positive button uses
            // the same agree-to-unmute call as the host invitation.
            onFocusSelfOpenAudioBuilder.setTitle(R.string.u_spotlight_uself).setSubTitle(R.string.spotlighted_u_view_unmute_text)
                    .setShowCheckIcon(true).setIsCircleCheckIcon(false).setIsCenterCheckIcon(false).setContent(R.string.show_no_more)
                    .setNegativeButton(R.string.later, new HxAlertDialog.Builder.OnResultNegativeListener() {
                        @Override
                        public void onNegativeClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowFocusSelfUnmuteAudio(false);
                            }
                        }
                    })
                    .setPositiveButton(R.string.unmute, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowFocusSelfUnmuteAudio(false);
                            }
                            showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxAudioService().agreeHostRequestStartAudio());
                        }
                    });
            onFocusSelfOpenAudioBuilder.show();
        }

    }

    /**
     * Latest "you spotlighted yourself, connect audio" prompt.
     */
    HxAlertDialog.Builder onFocusSelfConntectAudioBuilder;

    //自己在多窗口下，设置自己为焦点视频，本地开启了视频，没有接通语音
    public void showFocusSelfConntectAudio() {
        //如果要求不再显示，则不再显示
        if (!MeetingDataHolder.getInstance().isShowFocusSelfConnectAudio()) {
            return;
        }
        // Guarded by its own opt-out flag, then by the finishing check and the duplicate check.
        if (getCurrentActivity().isFinishing()) {
            //退出HxMeetingActivity了，不弹提示框
            return;
        } else {
            if (onFocusSelfConntectAudioBuilder != null && onFocusSelfConntectAudioBuilder.isShow()) {
                return;
            }
            onFocusSelfConntectAudioBuilder = new HxAlertDialog.Builder(getCurrentActivity());
            // Either button can store the opt-out. The positive button connects audio and toasts
            // the SDK result.
            onFocusSelfConntectAudioBuilder.setTitle(R.string.u_spotlight_uself).setSubTitle(R.string.spotlighted_u_view_audiooff_text)
                    .setShowCheckIcon(true).setIsCircleCheckIcon(false).setIsCenterCheckIcon(false).setContent(R.string.show_no_more)
                    .setNegativeButton(R.string.later, new HxAlertDialog.Builder.OnResultNegativeListener() {
                        @Override
                        public void onNegativeClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowFocusSelfConnectAudio(false);
                            }
                        }
                    })
                    .setPositiveButton(R.string.connect_audio, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                            if (checked) {
                                MeetingDataHolder.getInstance().setShowFocusSelfConnectAudio(false);
                            }
                            showResult(getCurrentActivity(), HXSdk.getInstance().getMeetingService().getHxAudioService().connectAudio());
                        }
                    });
            onFocusSelfConntectAudioBuilder.show();
        }


    }

    // 您已被设为成为焦点
    public void showMeHasFocus() {
        // Logs and toasts that the local user is now spotlighted.
        HxLogUtils.v(TAG, "showMeHasFocus---------------");
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_success, getCurrentActivity().getString(R.string.u_r_spotlighted_prompt));
    }

    //xxxx 已被设为成为焦点
    public void showOtherHasFocus(String name) {
        HxLogUtils.v(TAG, "showOtherHasFocus---------------" + name);
        // The name is joined straight onto the localized text with no separator, so the string
        // resource must supply any spacing.
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_success, name + getCurrentActivity().getString(R.string.sb_spotlighted_prompt));
    }

    // 主持人已将您的举手放下
    public void hostDownYourHand() {
        // Toast only; there is no dialog or state change when the host lowers this user's hand.
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_handoff, getCurrentActivity().getString(R.string.host_handsdown_u_prompt));
    }

    //主持人已将所有人的举手放下
    public void hostDownAllHand() {
        // Toast only, for the host lowering every raised hand.
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_handoff, getCurrentActivity().getString(R.string.host_handsdown_all_prompt));
    }

    //活动暂停
    public void showactivitiesSuspended() {
        // Warning toast for suspended activities; no state change.
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_warn_orange, getCurrentActivity().getString(R.string.activities_suspended));
    }

    //响应云录制申请
    public void showRespondRequestCloudRecording(boolean isRespond) {
        // true shows the accepted message with a success icon; false shows the refused message
        // with a failure icon.
        if (isRespond) {
            //您已同意请求。
            HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_success, getCurrentActivity().getString(R.string.accepted_cloud_record_request));
        } else {
            //您已拒绝请求
            HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_fail, getCurrentActivity().getString(R.string.cloud_record_request_refused));
        }
    }

    /**
     * Latest cloud-recording request prompt. The field shares its name with the method below that
     * fills it.
     */
    private HxAlertDialog.Builder cloudRecordApplicationDialog;

    //收到云录制申请
    public void cloudRecordApplicationDialog(HXMeetingUserInfoModel model) {
        // Only one request prompt at a time: while one is showing, a new request is dropped. There
        // is no PiP exit or finishing check here.
        if (cloudRecordApplicationDialog != null && cloudRecordApplicationDialog.isShow()) {
            return;
        }
        // The handlers capture this model, so the answer goes to the member who made this request;
        // the requester's name goes into the subtitle.
        cloudRecordApplicationDialog = new HxAlertDialog.Builder(getCurrentActivity());
        cloudRecordApplicationDialog.setTitle(R.string.cloud_record_request)
                .setSubTitle(getCurrentActivity().getString(R.string.cloud_record_request_text, model.getUserName()))
                .setShowCheckIcon(true).setIsCircleCheckIcon(false).setContent(R.string.cloud_record_request_check)
                .setNegativeButton(R.string.refuse, new HxAlertDialog.Builder.OnResultNegativeListener() {
                    @Override
                    public void onNegativeClick(boolean checked, DialogInterface dialog, int which) {
                        // Refusal sends false plus the checkbox value to the record service.
                        HXSdk.getInstance().getMeetingService().getHxRecordService().respondRequestCloudRecording(model.getMemUuid(), false, checked);
                    }
                })
                .setPositiveButton(R.string.accpet_start_m, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                        // Acceptance first sends the response, then starts recording.
                        HXSdk.getInstance().getMeetingService().getHxRecordService().respondRequestCloudRecording(model.getMemUuid(), true, checked);
                        HXSdk.getInstance().getMeetingService().getHxRecordService().startRecording();
                    }
                });
        cloudRecordApplicationDialog.show();
    }

    /**
     * Latest "meeting is being recorded" notice.
     */
    private HxAlertDialog.Builder agreeRecordDialog;

    /**
     * The negative button leaves the meeting and the positive button just acknowledges; both clear
     * the showAgreeRecord flag. This method does not read that flag itself.
     */
    public void showAgreeRecordDialog() {
        exitPipMode();
        if (agreeRecordDialog != null && agreeRecordDialog.isShow()) {
            return;
        }
        agreeRecordDialog = new HxAlertDialog.Builder(getCurrentActivity());
        agreeRecordDialog.setTitle(R.string.meeting_recording)
                .setSubTitle(getCurrentActivity().getString(R.string.keeping_in_means_allow_recorded))
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.leave_meeting, new HxAlertDialog.Builder.OnResultNegativeListener() {
                    @Override
                    public void onNegativeClick(boolean checked, DialogInterface dialog, int which) {
                        HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                        MeetingDataHolder.getInstance().setShowAgreeRecord(false);
                    }
                })
                .setPositiveButton(R.string.i_get_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MeetingDataHolder.getInstance().setShowAgreeRecord(false);
                    }
                });
        agreeRecordDialog.show();
    }


    /**
     * 录制结束
     */
    public void showRecordEnd(boolean isCloudRecord) {
        // Both cases use the same blue icon; a cloud recording shows a stopped message, and
        // otherwise the message is about getting the recording link.
        if (isCloudRecord) {
            HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_details_blue, getCurrentActivity().getString(R.string.stop_cloud_record_prompt));
        } else {
            HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_details_blue, getCurrentActivity().getString(R.string.acquire_record_link));
        }
    }

    /**
     * Latest local-recording request prompt; it follows the same one-at-a-time rule as the cloud
     * one.
     */
    private HxAlertDialog.Builder localRecordApplicationDialog;

    /**
     * Accept and refuse call the allow and disallow record-service actions with the requester's
     * uuid and the checkbox value.
     */
    public void localRecordApplicationDialog(HXMeetingUserInfoModel model) {
        if (localRecordApplicationDialog != null && localRecordApplicationDialog.isShow()) {
            return;
        }
        localRecordApplicationDialog = new HxAlertDialog.Builder(getCurrentActivity());
        localRecordApplicationDialog.setTitle(R.string.record_request)
                .setSubTitle(getCurrentActivity().getString(R.string.record_request_text, model.getUserName()))
                .setShowCheckIcon(true).setIsCircleCheckIcon(false).setContent(R.string.record_request_check)
                .setNegativeButton(R.string.refuse, new HxAlertDialog.Builder.OnResultNegativeListener() {
                    @Override
                    public void onNegativeClick(boolean checked, DialogInterface dialog, int which) {
                        HXSdk.getInstance().getMeetingService().getHxRecordService().disallowLocalRecordingForAction(model.getMemUuid(), checked);
                    }
                })
                .setPositiveButton(R.string.accept, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                        HXSdk.getInstance().getMeetingService().getHxRecordService().allowLocalRecordingForAction(model.getMemUuid(), checked);
                    }
                });
        localRecordApplicationDialog.show();

    }

    /**
     * 申请摄像头权限
     */
    public void onAskRecordVideoPermission(String camera) {
        // Requests the camera permission, or sends the user to system settings if it looks
        // permanently denied.
        HxLogUtils.d(TAG, "onAskRecordVideoPermission");
        // Goes to settings only when the system would show no rationale and an earlier request was
        // already saved as denied. On a first request the rationale is false but the saved flag is
        // not set yet, so the system prompt runs; after a denial with "don't ask again", both
        // conditions hold.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), Manifest.permission.CAMERA) && PreferencesManager.getCameraRequested(getCurrentActivity())) {
            gotoSettings(true);
        } else {
            // An explanation toast is shown for the duration of the system prompt and hidden in
            // both callbacks.
            HxToast.showPermissonToast(getCurrentActivity(), R.string.camera_permission, R.string.camera_permission_c);
            AndPermission.with(getCurrentActivity())
                    .runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(permissions -> {
                        // On grant, the video permission state becomes 1 and GET_MIC_PERMISSION is
                        // posted, the same event the denial path posts, so listeners continue
                        // either way.
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                        HxToast.hidePermissonToast(R.string.camera_permission_c);
                        HxLogUtils.d(TAG, "进会摄像头onGranted权限请求成功");
                        //进会摄像头的权限申请完了，发送全局通知
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.GET_MIC_PERMISSION));
                    })
                    .onDenied(permissions -> {
                        // On denial, the state becomes 2, the request is saved so the next call
                        // goes to settings, and local video is muted.
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
                        HxToast.hidePermissonToast(R.string.camera_permission_c);
                        HxLogUtils.d(TAG, "进会摄像头onDenied权限请求失败");
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.GET_MIC_PERMISSION));
                        PreferencesManager.saveCameraRequested(getCurrentActivity(), true);
                        HXSdk.getInstance().getMeetingService().getHxVideoService().muteVideo();
                    })
                    .start();
        }
    }


    /**
     * 申请麦克风权限
     */
    public void onAskRecordAuidoPermission(String mic) {
        // Same decision as the camera path, using RECORD_AUDIO and the saved mic flag.
        HxLogUtils.d(TAG, "onAskRecordAuidoPermission");
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), Manifest.permission.RECORD_AUDIO) && PreferencesManager.getMicRequested(getCurrentActivity())) {
            gotoSettings(false);
        } else {
            HxToast.showPermissonToast(getCurrentActivity(), R.string.mic_permission, R.string.mic_permission_c);
            AndPermission.with(getCurrentActivity())
                    .runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(permissions -> {
                        // On grant, the audio permission state becomes 1, audio is disconnected,
                        // then reconnected 1000 ms later on the main looper, and unMute(mic) runs
                        // 1000 ms after that, about 2 s after the grant.
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
                        HxToast.hidePermissonToast(R.string.mic_permission_c);
                        HxLogUtils.d(TAG, "进会麦克风onGranted权限请求成功");
                        //先断开音频，再重连
                        HXSdk.getInstance().getMeetingService().getHxAudioService().disconnectAudio();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            HXSdk.getInstance().getMeetingService().getHxAudioService().connectAudio();
                            handler.postDelayed(() -> HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mic), 1000);
                        }, 1000);
                    })
                    .onDenied(permissions -> {
                        // On denial, the state becomes 2 and the request is saved. Audio is left
                        // as it is, and no event is posted, unlike the camera path.
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(2);
                        HxToast.hidePermissonToast(R.string.mic_permission_c);
                        HxLogUtils.d(TAG, "进会麦克风onDenied权限请求失败");
                        PreferencesManager.saveMicRequested(getCurrentActivity(), true);
                    })
                    .start();
        }
    }

    /**
     * Dialog that explains which permission is missing. Its button opens this app's system details
     * page, built from the package name. It is not stored in a field, so repeated calls can stack,
     * and finishAllExceptMeeingActivity does not dismiss it.
     */
    private void gotoSettings(boolean isCamera) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
        builder.setTitle(isCamera ? R.string.cannot_use_camera : R.string.cannot_use_mic)
                .setSubTitle(getCurrentActivity().getString(isCamera ? R.string.acquire_android_camera_permission : R.string.acquire_android_mic_permission))
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
                        getCurrentActivity().startActivity(intent);
                    }
                });
        builder.show();
    }

    //主持人操作关闭视频
    public void onHostStopYourVideo() {
        // Warning toast only; turning the video off is not done here.
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_warn_orange, getCurrentActivity().getString(R.string.host_stop_u_video));
    }

    //本地视频状态变更
    public void onVideoSendStateChanged() {
        // Builds a new failed-to-send-video notice on every call, with no duplicate guard. The
        // positive handler is empty.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
        builder.setTitle(R.string.fail_2_send_video_1)
                .setSubTitle(getCurrentActivity().getString(R.string.fail_2_send_video_2))
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    //共享视频状态变更
    public void onShareVideoSendStateChanged() {
        // Notice that sharing hit an error. The positive button stops the share through the share
        // service; nothing else changes state.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
        builder.setTitle(R.string.ur_share_stop_error_1)
                .setSubTitle(getCurrentActivity().getString(R.string.ur_share_stop_error_2))
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.end_share, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                        HXSdk.getInstance().getMeetingService().getHxShareService().stopShare();
                    }
                });
        builder.show();
    }


    /**
     * Does nothing unless the current activity is in picture-in-picture. In that case the task is
     * moved to the background and BACK_MEETING_HOME is posted so listeners can bring the meeting
     * back full screen.
     */
    public void exitPipMode() {
        if (getCurrentActivity().isInPictureInPictureMode()) {
            getCurrentActivity().moveTaskToBack(true);
            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEETING_HOME));
        }
    }
}
