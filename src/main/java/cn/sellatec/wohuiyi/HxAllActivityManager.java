/*
 * Keeps a weak-reference stack of the app's activities and, on top of it, shows the meeting
 * invitation, link and reminder dialogs over whichever activity is current. Activities register
 * through pushActivity and popActivity, and getCurrentActivity then supplies the context for every
 * dialog, toast and permission request. Links read from the clipboard are resolved through the
 * SDK's HTTP service into one of three link dialogs. Joins from those dialogs, from
 * showInviteToMeetingDialog and from the start reminder go through an optional confirm and host
 * handover, then end in gotoJoin, which posts a JOIN_MEETING event instead of joining directly.
 * The singleton also hears the designate-host pick over EventBus and holds one pending callback
 * for the Bluetooth permission request.
 */
package cn.sellatec.wohuiyi;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXOrderStartModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXScanMeetingResultRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxQrcodeRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxDesignationHostDialog;
import cn.sellatec.wohuiyi.Core.HxInvitationLinkDialog;
import cn.sellatec.wohuiyi.Core.HxMeetingToStartDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.AESEncryption;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLDecoder;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;

/**
 * A single instance is created by getInstance and kept in a static field. Because the constructor
 * registers it on the default EventBus and nothing in this class unregisters it, it stays
 * subscribed for as long as the process lives.
 */
public class HxAllActivityManager {
    private static HxAllActivityManager instance;

    /**
     * Callback with no arguments and no result. getPermission runs it directly or stores it until
     * getPermissionS is called.
     */
    @FunctionalInterface
    public interface MyFunction {
        void execute();
    }
    /**
     * Pending callback from the last getPermission call that had to request permissions.
     * getPermissionS runs it once and clears it. A second getPermission call made before that
     * replaces it, so only the latest callback ever runs.
     */
    MyFunction mFunction;

    private String TAG = HxAllActivityManager.class.getSimpleName();
    /**
     * Activities in push order, held weakly so that a finished activity left here can still be
     * garbage-collected. Every reader skips entries whose referent is gone.
     */
    private Stack<WeakReference<Activity>> activityStack;
    /**
     * Context for every dialog in this class. pushActivity sets it, and popActivity moves it to
     * the stack's top. It is not cleared when the stack empties, so it keeps pointing at the last
     * activity until that one is collected; after that, getCurrentActivity returns null.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * Member chosen in the designate-host screen. showDesignationHostDialog resets it to null each
     * time it opens, so a handover only uses a pick made while that dialog was up.
     */
    public HXMeetingUserInfoModel designationHostModel = null;
    /**
     * Builder of the open designate-host dialog, or null. onMessageEvent writes the picked name
     * into it, and the dialog's positive click clears it.
     */
    public HxDesignationHostDialog.Builder hxDesignationHostDialogBuidler;
    private EglBase eglBase;
    /**
     * These builders are kept as fields so that a second request made while one is showing can
     * return early instead of stacking a duplicate dialog.
     */
    HxAlertDialog.Builder inviteJoinMeetDialogBuilder;
    HxAlertDialog.Builder hostNotAllowJoinDialogBuilder;
    private HxInvitationLinkDialog.Builder invitationLinkOrderDialog;
    private HxInvitationLinkDialog.Builder invitationLinkImmediateDialog;
    HxInvitationLinkDialog.Builder personalLinkDialogBuilder;

    HxMeetingToStartDialog.Builder hxMeetingToStartDialog;

    /**
     * Private, so getInstance is the only way to get an instance. Registering here means
     * onMessageEvent receives events from the moment the instance exists.
     */
    private HxAllActivityManager() {
        activityStack = new Stack<>();
        EventBus.getDefault().register(this);
    }

    /**
     * 22: the member picked in the designate-host screen, for the designate-host dialog shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.DESIGNATION_HOST) {
            // The payload is cast without a type check, so every DESIGNATION_HOST event must carry
            // an HXMeetingUserInfoModel.
            designationHostModel = (HXMeetingUserInfoModel) event.getMessage();
            // The pick is stored even when no dialog is open; only updating the name label needs a
            // live builder.
            if (hxDesignationHostDialogBuidler != null) {
                hxDesignationHostDialogBuidler.setUserName(designationHostModel.getUserName());
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HxAllActivityManager getInstance() {
        if (instance == null) {
            instance = new HxAllActivityManager();
        }
        return instance;
    }

    public EglBase getEglBase() {
        // Creates one EGL context lazily, with no shared parent and the plain config. Every caller
        // gets this same object, so all renderers set up with it share one context.
        if (eglBase == null) {
            eglBase = EglBase.create(null, EglBase.CONFIG_PLAIN);
        }
        return eglBase;
    }

    public void pushActivity(Activity activity) {
        // The stack and currentActivityRef each get their own WeakReference to the activity.
        // popActivity later matches entries by referent, not by the reference object.
        activityStack.push(new WeakReference<>(activity));
        currentActivityRef = new WeakReference<>(activity);
    }

    public void finishAllActivity() {
        try {
            // Pops every entry from the top down and finishes each activity still alive; cleared
            // references are simply dropped. currentActivityRef is left unchanged.
            while (!activityStack.isEmpty()) {
                Activity activity = activityStack.pop().get();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (EmptyStackException ignore) {
        }
    }

    public void finishAllExceptMeeingActivity() {
        try {
            // Pops from the top until one entry remains, so the first-pushed entry survives. For a
            // stack [A, B, C], C and then B are finished and A stays; a stack holding one or zero
            // entries is left untouched. The surviving entry is not checked for type or liveness.
            while (activityStack.size() > 1) {
                Activity activity = activityStack.pop().get();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (EmptyStackException ignore) {
        }
    }

    public void popActivity(Activity activity) {
        try {
            // Removes every entry whose referent is this activity, wherever it sits, so an
            // activity that closes out of order is still dropped. Passing null instead removes all
            // cleared references.
            activityStack.removeIf(it -> it.get() == activity);
            if (!activityStack.isEmpty()) {
                // The new top becomes current. It may be a cleared reference, in which case
                // getCurrentActivity returns null. On an empty stack the previous current
                // reference is kept.
                currentActivityRef = activityStack.peek();
            }
        } catch (EmptyStackException ignore) {
        }
    }

    public Activity getCurrentActivity() {
        // Null when nothing was pushed or the activity was collected. The dialog methods below
        // call the result without a null check, so they require a live activity.
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    public Stack<Activity> getAllActivity() {
        // Builds a new Stack of the live activities in push order, with the most recent on top.
        // Changing the returned stack does not change the manager's own stack.
        Stack<Activity> stack = new Stack<>();
        for (WeakReference<Activity> it : activityStack) {
            Activity activity = it.get();
            if (activity != null) {
                stack.push(activity);
            }
        }
        return stack;
    }

    // 栈中是否存在指定类型的Activity
    private boolean hasActivity(Class<?> activityClass) {
        // isInstance is false for a cleared (null) referent and true for subclasses. The dialog
        // methods use this check to stay silent while an OrgHomeActivity is anywhere in the stack.
        for (WeakReference<Activity> it : activityStack) {
            Activity activity = it.get();
            if (activityClass.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public void tokenExpiredDialog() {
        // The dialog is built on the activity that is current now, but the button looks up the
        // current activity again when clicked. The logout restart therefore runs from whichever
        // activity is on top at click time.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
        builder.setTitle(R.string.offline_notify)
                .setSubTitle(R.string.signin_out_resignin)
                .setPositiveButton(R.string.i_get_it,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                //返回启动页
                                gotoLoginFirst(getCurrentActivity());
                            }
                        });
        builder.show();
    }

    public void meetingExitDialog(String subTitle) {
        // Purely informational: a fixed title, the caller's subtitle and one positive button with
        // no listener.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
        builder.setTitle(R.string.meeting_not_start_now)
                .setSubTitle(subTitle)
                .setPositiveButton(R.string.i_get_it);
        builder.show();
    }

    public void hostNotAllowJoinDialog() {
        // Only one such dialog is shown at a time; repeat calls made while it is showing are
        // dropped.
        if (hostNotAllowJoinDialogBuilder != null && hostNotAllowJoinDialogBuilder.isShow()) {
            return;
        }
        hostNotAllowJoinDialogBuilder = new HxAlertDialog.Builder(getCurrentActivity());

        hostNotAllowJoinDialogBuilder.setTitle(R.string.host_forbid_u_in)
                .setSubTitle(R.string.host_forbid_u_in_text_m).setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int position) {

                    }
                });
        hostNotAllowJoinDialogBuilder.show();
    }

    protected void gotoLoginFirst(Activity mActivity) {
        // Logs out first, then restarts the app at its launcher activity. If the package has no
        // launch intent, or that intent has no component, the logout still happens but no activity
        // is started or finished.
        PreferencesManager.logout(mActivity);

        PackageManager packageManager = mActivity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(mActivity.getPackageName());
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                Intent intent1 = new Intent();
                // The new Intent carries only the component, so any action or categories on the
                // launch intent are dropped.
                intent1.setComponent(componentName);
                // NEW_TASK combined with CLEAR_TASK clears every activity in the task before the
                // launcher activity starts. The current activity is also finished explicitly.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent1);
                mActivity.finish();
            }
        }
    }

    /**
     * Asks a host who is leaving for another meeting to name a successor. The select button opens
     * the DesignationHost screen, and the pick comes back through onMessageEvent, which fills in
     * the name shown here.
     */
    public void showDesignationHostDialog(String meetId, String meetPassword) {
        // A pick made for another dialog (this manager hears every one) is not this dialog's.
        designationHostModel = null;
        hxDesignationHostDialogBuidler = new HxDesignationHostDialog.Builder(getCurrentActivity());
        hxDesignationHostDialogBuidler.setEnable(true);
        // Starts with the "unspecified" label. If the user confirms without picking anyone,
        // designationHostModel stays null and no host is made.
        hxDesignationHostDialogBuidler.setUserName(getCurrentActivity().getString(R.string.unspecified));
        // 设置 Positive 按钮资源
        hxDesignationHostDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // designationHostModel is the member picked (onMessageEvent); with none, the user
                // leaves without handing over host. makeHost is called before leaveMeeting so that
                // the handover is issued while the user is still in the meeting.
                if (designationHostModel != null) {
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().makeHost(designationHostModel.getMemUuid());
                }
                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                //加入其他会议
                gotoJoin(meetId, meetPassword);
                // Clearing the builder stops later DESIGNATION_HOST events from writing into a
                // dialog that is already finished.
                hxDesignationHostDialogBuidler = null;
            }
        });
        // 设置 Select 按钮资源
        hxDesignationHostDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The route is opened on the current activity. The result returns only through the
                // DESIGNATION_HOST event, not as an activity result.
                RouterTable.startActivity(RouterTable.DesignationHost).navigate(getCurrentActivity());
            }
        });
        hxDesignationHostDialogBuidler.show();
    }

    public void inviteJoinMeetDialog() {
        // Leaves picture-in-picture first, then returns early if the current activity is finishing
        // or this dialog is already showing.
        exitPipMode();
        if (getCurrentActivity().isFinishing()) {
            return;
        }
        if (inviteJoinMeetDialogBuilder != null && inviteJoinMeetDialogBuilder.isShow()) {
            return;
        }
        inviteJoinMeetDialogBuilder = new HxAlertDialog.Builder(getCurrentActivity());

        inviteJoinMeetDialogBuilder.setTitle(R.string.invite_u_join_in).setSubTitle1("啦啦啦的预约会议最多50个字显示样式，啦啦啦（会议名）").setSubTitle2("会中已有 "
                + 999 + " 人").setHeaderName("小心")
                .setHeaderIcon("https://p3.ssl.qhimgs1.com/t019d6b09d922fee5f9.jpg").setShowCheckIcon(false)
                .setNegativeButton(R.string.reject_and_remove,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                            }
                        })
                .setPositiveButton(R.string.enter_meeting, getCurrentActivity().getColor(R.color.brand100),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                String meetID = "";
                                HXMeetingJoinParamModel model = new HXMeetingJoinParamModel();
                                model.setMeetingId(meetID);
                                model.setMeetingPwd("password");
                                // Audio and video start on unless the user's join settings say to
                                // mute the microphone or to turn off the camera.
                                model.setOpenaudio(!HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysMuteMicWhenJoinVoipEnabled());
                                model.setOpenvideo(!HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled());
                                String userName = PreferencesManager.getLoginUser(getCurrentActivity()).getReal_name();
                                // The display name falls back to the login user_name when
                                // real_name is null or empty.
                                model.setUserName(userName == null || userName.isEmpty() ? PreferencesManager.getLoginUser(getCurrentActivity()).getUser_name() : userName);
                                model.setUserTel(PreferencesManager.getLoginTel(getCurrentActivity()));
                                model.setAvatar(PreferencesManager.getLoginUser(getCurrentActivity()).getAvatar());
                                // On Android 12 and later, joining waits on the Bluetooth
                                // permissions through getPermission. This path calls joinMeeting
                                // directly rather than posting JOIN_MEETING.
                                HxAllActivityManager.getInstance().getPermission(new MyFunction() {
                                    @Override
                                    public void execute() {
                                        HXSdk.getInstance().getMeetingService().joinMeeting(model);
                                    }
                                });
                            }
                        });
        inviteJoinMeetDialogBuilder.show();
    }

    public HxAlertDialog.Builder showInviteToMeetingDialog(String meetId, String textMeating,
                                                           String inviterUserId, String name,
                                                           String iconUrl, String meetPassword,
                                                           int onlineCount, HXInviteType type) {
        // Returns the builder so the caller can dismiss the dialog later. Returns null and shows
        // nothing when an OrgHomeActivity is in the stack, when the invitation is for the meeting
        // already in progress, or when the current activity is finishing.
        if (hasActivity(OrgHomeActivity.class)) {
            return null;
        }
        //正在会议中，且邀请的会议就是当前会议
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting && meetId.equals(MeetingDataHolder.getInstance().getMeet_id())) {
            return null;
        }
        exitPipMode();
        if (getCurrentActivity().isFinishing()) {
            return null;
        }
        HxAlertDialog.Builder inviteToMeetingDialogBuilder = new HxAlertDialog.Builder(getCurrentActivity());

        // onlineCount is written into the second subtitle. The avatar address is built by putting
        // HxContant.imageUrl in front of iconUrl.
        inviteToMeetingDialogBuilder.setTitle(R.string.invite_u_join_in).setSubTitle1(textMeating).setSubTitle2("会中已有 "
                        + onlineCount + " 人").setHeaderName(name).setHeaderIcon(HxContant.imageUrl + iconUrl).setShowCheckIcon(false)
                .setNegativeButton(R.string.not_now,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                // Declining sends a refusal for this meeting, inviter and invite
                                // type through the SDK's invite service.
                                HXSdk.getInstance().getMeetingService().getHxInviteService().refuseInvite(meetId, inviterUserId, type);
                            }
                        })
                .setPositiveButton(R.string.enter_meeting, getCurrentActivity().getColor(R.color.brand100), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // If a meeting is already running, the user must confirm first, because
                        // joining means leaving it.
                        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
                            builder.setTitle(R.string.enter_meeting)
                                    .setSubTitle(R.string.continue_2_enter_meeting_text)
                                    .setShowCheckIcon(false)
                                    .setNegativeButton(R.string.cancel)
                                    .setPositiveButton(R.string.continue_2_enter_meeting,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int position) {
                                                    //自己是主持人且会中还有其他参会者
                                                    if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()
                                                            && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                                                        //显示指定主持人dialog
                                                        showDesignationHostDialog(meetId, meetPassword);
                                                    } else {
                                                        // Reached when the user is not host, or is host with
                                                        // an interact-member list of size 1 (only
                                                        // themselves). Leave and join happen back to back
                                                        // here, with none of the 3000 ms wait that the link
                                                        // and reminder paths use.
                                                        HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                                        //当前用户不是主持或者参会者为0人（只有自己），退出后加入新的会议
                                                        gotoJoin(meetId, meetPassword);
                                                    }
                                                }
                                            });
                            builder.show();
                        } else {
                            // Not in a meeting, so the join event is posted at once.
                            gotoJoin(meetId, meetPassword);
                        }
                    }
                });
        inviteToMeetingDialogBuilder.show();
        return inviteToMeetingDialogBuilder;
    }

    private void gotoJoin(String meetId, String meetPassword) {
        // Only posts JOIN_MEETING with the id and password on the default EventBus; whatever
        // subscriber handles that code does the join. This instance's own onMessageEvent ignores
        // that code.
        HxLogUtils.d("", "EventBus-JOIN_MEETING,meetId=" + meetId);
        EventBus.getDefault().post(new MessageEvent(MessageConstant.JOIN_MEETING, meetId, meetPassword));
    }

    public void showRefuseInvite(String userName) {
        // Both toasts use the orange warning icon and format the other user's name into a string
        // resource.
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_warn_orange, getCurrentActivity().getString(R.string.refuse_u_invitation_m, userName));
    }

    public void showMissInvite(String userName) {
        HxToast.showIconToast(getCurrentActivity(), R.drawable.tips_warn_orange, getCurrentActivity().getString(R.string.miss_u_invitation_m, userName));
    }

    public void checkClipboardContent() {
        // Returns at once when there is no current activity. Otherwise the clipboard read is
        // posted to the decor view, so it runs on the UI thread after the work already queued
        // there.
        if (getCurrentActivity() == null) {
            return;
        }

        getCurrentActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // 获取剪贴板服务
                ClipboardManager clipboard = (ClipboardManager) getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // 检查剪贴板是否有数据
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    // 获取剪贴板中的内容
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // Only the first clip item is read, and only its text.
                        ClipData.Item item = clipData.getItemAt(0);
                        CharSequence text = item.getText();

                        if (text != null) {
                            String clipboardContent = text.toString();
                            HxLogUtils.d(TAG, "粘贴板内容：" + clipboardContent);
                            // getUrl takes the first http or https run up to whitespace. When none
                            // is found it returns null, the URI constructor throws, and the catch
                            // below ends the attempt with the clipboard left as it was.
                            String url = getUrl(clipboardContent);
                            HxLogUtils.d(TAG, "有效信息是：" + url);
                            try {

                                URI uri = new URI(url);
                                // The raw query keeps its percent-escapes, so the split on & and =
                                // happens before decoding. An encoded & or = inside a value
                                // therefore cannot split it.
                                String query = uri.getRawQuery();

                                Map<String, String> queryParams = new HashMap<>();
                                if (query != null) {
                                    for (String param : query.split("&")) {
                                        // Each pair is split at its first '='. A pair with no '='
                                        // gives an index of -1, substring throws, and the catch
                                        // abandons the whole link.
                                        int idx = param.indexOf("=");
                                        String key = URLDecoder.decode(param.substring(0, idx), "UTF-8");
                                        String value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
                                        // A parameter named key is dropped, and for repeated names
                                        // the last one wins. For example, query
                                        // type=1&uuid=ab&key=z yields {type=1, uuid=ab}, which
                                        // leads to getOrderMeetingInfoByUuid("ab").
                                        if (!key.equals("key"))
                                            queryParams.put(key, value);
                                    }

                                    // Without a type parameter nothing happens and the clipboard
                                    // keeps its content. With one, the clipboard is emptied
                                    // afterwards, even for the user's own link or an unknown type,
                                    // so the same text is not handled again on the next check.
                                    if (queryParams.containsKey("type")) {

                                        String type = queryParams.get("type");
                                        String userIdFromOtherApp = "";
                                        if (queryParams.containsKey("userId")) {
                                            userIdFromOtherApp = queryParams.get("userId");
                                        }
                                        // 链接不是自己分享的才处理
                                        if (userIdFromOtherApp.isEmpty() || !userIdFromOtherApp.equals(PreferencesManager.getLoginUser(getCurrentActivity()).getUser_id())) {
                                            // Reached only when the link has no userId or has one
                                            // that differs from the login user's id. Type 0 looks
                                            // up a meeting by uuid, type 1 a scheduled meeting by
                                            // uuid, and type 3 a personal code; any other type
                                            // does nothing.
                                            if ("0".equals(type)) {
                                                getMeetingInfoByUuid(queryParams.get("uuid"));
                                            } else if ("1".equals(type)) {
                                                getOrderMeetingInfoByUuid(queryParams.get("uuid"));
                                            } else if ("3".equals(type)) {
                                                String code = queryParams.get("code");
                                                getQrcodeUserInfo(code);
                                            }
                                        }
                                        // 清空剪贴板内容
                                        clipboard.setText("");

                                    }
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                } else {
                    // Also reached when the clipboard service itself is unavailable.
                    HxLogUtils.d(TAG, "剪贴板内容为空");
                }
            }
        });

    }

    public void getQrcodeUserInfo(String qrcode) {
        // The login user's id is encrypted with AESEncryption and compared with the code, so one's
        // own code is ignored. If encryption throws, the plain id is compared instead.
        String userId = PreferencesManager.getLoginUser(getCurrentActivity()).getUser_id();
        try {

            userId = AESEncryption.encrypt(userId);
        } catch (Exception e) {
        }

        if (userId.equals(qrcode)) {
            return;
        }
        HxLogUtils.i(TAG, "getQrcodeUserInfo:" + qrcode);
        HXSdk.getInstance().getMeetingService().getHxHttpService().getQrcodeUserInfo(qrcode,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        HxLogUtils.i(TAG, "userId获取会议信息recvData=" + recvData);
                        HxQrcodeRepModel hxQrcodeRepModel = JSON.parseObject(recvData, HxQrcodeRepModel.class);
                        // This check uses MeetingDataHolder rather than the SDK status. The dialog
                        // is shown unless the user is already in that same meeting.
                        if (!MeetingDataHolder.getInstance().isInMeeting() || !MeetingDataHolder.getInstance().getMeet_id().equals(hxQrcodeRepModel.getMeet_id())) {
                            showPersonalLinkDialog(hxQrcodeRepModel);
                        }
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel feedGetCallBackError) {
                        // A failed lookup is only logged; no dialog is shown.
                        Log.e("miki", "onFailure=" + feedGetCallBackError.getMessage());
                    }
                });
    }

    public void getMeetingInfoByUuid(String uuid) {
        // The dialog is skipped only when the SDK reports InMeeting and the returned meeting id
        // matches the current one. Failures are ignored.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingInfoByUuid(uuid,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        HxLogUtils.d(TAG, "getMeetingInfoByUuid 通过uuid获取会议信息recvData=" + recvData);
                        HXScanMeetingResultRepModel hxScanMeetingResultRepModel = JSON.parseObject(recvData, new TypeReference<HXScanMeetingResultRepModel>() {
                        });
                        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() != HXMeetingStatus.InMeeting || !MeetingDataHolder.getInstance().getMeet_id().equals(hxScanMeetingResultRepModel.getMeet_id())) {

                            showInvitationLinkImmediateDialog(hxScanMeetingResultRepModel);
                        }
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel feedGetCallBackError) {

                    }
                });
    }

    public void getOrderMeetingInfoByUuid(String uuid) {
        HxLogUtils.e(TAG, "getOrderMeetingInfoByUuid-----------");
        // Same check as getMeetingInfoByUuid but for a scheduled meeting; a failure is logged as
        // JSON.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getOrderMeetingInfoByUuid(uuid,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        HxLogUtils.d(TAG, "getOrderMeetingInfoByUuid 通过uuid获取预约会议信息recvData=" + recvData);
                        HXMeetingDetailRepModel hxMeetingDetailRepModel = JSON.parseObject(recvData, new TypeReference<HXMeetingDetailRepModel>() {
                        });
                        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() != HXMeetingStatus.InMeeting || !MeetingDataHolder.getInstance().getMeet_id().equals(hxMeetingDetailRepModel.getMeet_id())) {
                            showInvitationLinkOrderDialog(hxMeetingDetailRepModel);
                        }
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel feedGetCallBackError) {
                        HxLogUtils.d(TAG, "getOrderMeetingInfoByUuid 通过uuid获取预约会议信息失败" + JSON.toJSONString(feedGetCallBackError));
                    }
                });
    }

    private void showPersonalLinkDialog(HxQrcodeRepModel hxQrcodeRepModel) {
        // Suppressed while an OrgHomeActivity is in the stack, when the current activity is
        // finishing, or while a previous personal-link dialog is showing. Picture-in-picture is
        // left before the finishing check.
        if (hasActivity(OrgHomeActivity.class)) {
            return;
        }
        exitPipMode();
        if (getCurrentActivity().isFinishing()) {
            return;
        }
        if (personalLinkDialogBuilder != null && personalLinkDialogBuilder.isShow()) {
            return;
        }

        personalLinkDialogBuilder = new HxInvitationLinkDialog.Builder(getCurrentActivity());
        // Meeting type 3 selects the personal layout. Add-to-list does nothing for this type.
        personalLinkDialogBuilder.setPersoanlInfo(hxQrcodeRepModel).setMeetingType(3).setOnActionLister(new HxInvitationLinkDialog.Builder.OnActionLister() {
            @Override
            public void onAddToList() {

            }

            @Override
            public void onJoinMeeting() {
                String meetId = hxQrcodeRepModel.getMeet_id();
                // Both branches go through getMeetingPreviewInfoByMeetingId, which fetches the
                // password by meeting id. The boolean tells it whether a leave or host handover is
                // needed.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
                    builder.setTitle(R.string.enter_meeting)
                            .setSubTitle(R.string.continue_2_enter_meeting_text)
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.continue_2_enter_meeting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getMeetingPreviewInfoByMeetingId(hxQrcodeRepModel, true);
                                }
                            });
                    builder.show();
                } else {
                    getMeetingPreviewInfoByMeetingId(hxQrcodeRepModel, false);
                }
                // Dismissed right away, before the confirm dialog is answered or the fetch
                // completes.
                personalLinkDialogBuilder.dismiss();

            }
        });
        personalLinkDialogBuilder.show();

    }

    /**
     * Fetches the meeting password by meeting id, then either hands over host or leaves and joins.
     * The leave call runs only when a meeting was active; otherwise the join is posted at once.
     */
    private void getMeetingPreviewInfoByMeetingId(HxQrcodeRepModel hxQrcodeRepModel, boolean isInMeeting) {
        // Both callbacks dismiss this dialog, so it closes whether the fetch succeeds or fails.
        LoadingDialog loadingDialog = new LoadingDialog(getCurrentActivity());
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingPreviewInfoByMeetingId(
                hxQrcodeRepModel.getMeet_id(), new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        HxLogUtils.i(TAG, "meetingId获取会议信息成功=" + recvData);
                        HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel = JSON.parseObject(recvData, HxAllMeetingInfoRepModel.class);
                        // The password comes from this response, not from the personal-code model.
                        String meetPassword = hxAllMeetingInfoRepModel.getMeet_pwd();

                        loadingDialog.dismiss();
                        //自己是主持人且会中还有其他参会者
                        if (isInMeeting && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()
                                && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                            //显示指定主持人dialog
                            showDesignationHostDialog(hxQrcodeRepModel.getMeet_id(), meetPassword);
                        } else if (!isInMeeting) {
                            // Not in a meeting, so the join is posted at once with the fetched
                            // password.
                            gotoJoin(hxQrcodeRepModel.getMeet_id(), meetPassword);
                        } else {
                            // In a meeting but not host, or host alone: leave first, then hold the
                            // join back 3000 ms behind a loading dialog.
                            HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                            //当前用户不是主持或者参会者为0人（只有自己），退出后加入新的会议

                            HxLogUtils.e(TAG, "leaveMeeting============================");

                            LoadingDialog leaveLoadingDialog = new LoadingDialog(getCurrentActivity());
                            leaveLoadingDialog.show();
                            // java.util.Timer runs the task on its own background thread, so the
                            // dismiss and the join are sent back to the UI thread. Calling cancel
                            // after the single run ends that thread.
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    // The current activity is looked up again after the delay,
                                    // since the one on top may have changed while leaving.
                                    getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            leaveLoadingDialog.dismiss();
                                            gotoJoin(hxQrcodeRepModel.getMeet_id(), meetPassword);
                                        }
                                    });
                                }
                            }, 3000);
                        }
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel feedGetCallBackError) {
                        // On failure nothing is joined; only the loading dialog closes.
                        loadingDialog.dismiss();

                        HxLogUtils.i(TAG, "meetingId获取会议信息失败=" + JSON.toJSONString(feedGetCallBackError));
                    }
                });
    }

    private void showInvitationLinkImmediateDialog(HXScanMeetingResultRepModel hxScanMeetingResultRepModel) {
        // Suppressed while an OrgHomeActivity is in the stack or while a previous immediate-link
        // dialog is showing. Meeting type 0 selects the immediate layout below.
        if (hasActivity(OrgHomeActivity.class)) {
            return;
        }
        if (invitationLinkImmediateDialog != null && invitationLinkImmediateDialog.isShow()) {
            return;
        }

        invitationLinkImmediateDialog = new HxInvitationLinkDialog.Builder(getCurrentActivity());
        invitationLinkImmediateDialog.setMeetingInfo(hxScanMeetingResultRepModel).setMeetingType(0).setOnActionLister(new HxInvitationLinkDialog.Builder.OnActionLister() {
            @Override
            public void onAddToList() {

            }

            @Override
            public void onJoinMeeting() {
                String meetId = hxScanMeetingResultRepModel.getMeet_id();
                // The password comes straight from the lookup response, so no second fetch is
                // needed.
                String meetPassword = hxScanMeetingResultRepModel.getMeet_pwd();
                HxLogUtils.d(TAG, "1==========EventBus-JOIN_MEETING,meetId=" + meetId);
                // Same flow as the other join paths: confirm when in a meeting, hand over host if
                // there are others, otherwise leave and join after 3000 ms.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
                    builder.setTitle(R.string.enter_meeting)
                            .setSubTitle(R.string.continue_2_enter_meeting_text)
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.continue_2_enter_meeting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {
                                            //自己是主持人且会中还有其他参会者
                                            if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()
                                                    && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                                                //显示指定主持人dialog
                                                showDesignationHostDialog(meetId, meetPassword);
                                            } else {
                                                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                                //当前用户不是主持或者参会者为0人（只有自己），退出后加入新的会议

                                                HxLogUtils.e(TAG, "leaveMeeting============================");

                                                LoadingDialog loadingDialog = new LoadingDialog(getCurrentActivity());
                                                loadingDialog.show();
                                                Timer timer = new Timer();
                                                // Timer task on a background thread; the join itself
                                                // is sent back through runOnUiThread.
                                                timer.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        timer.cancel();
                                                        getCurrentActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                loadingDialog.dismiss();
                                                                gotoJoin(meetId, meetPassword);
                                                            }
                                                        });
                                                    }
                                                }, 3000);
                                            }
                                        }
                                    });
                    builder.show();
                } else {
                    gotoJoin(meetId, meetPassword);
                }
                // Dismissed right after dispatching, whether or not a confirm dialog is now open.
                invitationLinkImmediateDialog.dismiss();
            }
        });
        invitationLinkImmediateDialog.show();

    }

    private void showInvitationLinkOrderDialog(HXMeetingDetailRepModel hxMeetingDetailRepModel) {
        if (hasActivity(OrgHomeActivity.class)) {
            return;
        }

        // A status of 3 or -1 shows nothing. It is checked before the duplicate guard, so such a
        // response never replaces an open dialog.
        if (hxMeetingDetailRepModel.getStatus() == 3 || hxMeetingDetailRepModel.getStatus() == -1) {
            return;
        }
        if (invitationLinkOrderDialog != null && invitationLinkOrderDialog.isShow()) {
            return;
        }

        invitationLinkOrderDialog = new HxInvitationLinkDialog.Builder(getCurrentActivity());
        // Meeting type 1 selects the scheduled layout, which also offers add-to-list.
        invitationLinkOrderDialog.setOrderMeetingInfo(hxMeetingDetailRepModel).setMeetingType(1).setOnActionLister(new HxInvitationLinkDialog.Builder.OnActionLister() {
            @Override
            public void onAddToList() {
                String uuid = hxMeetingDetailRepModel.getMeet_uuid();
                // Add-to-list posts ADD_MEETING with the meeting uuid for another subscriber to
                // handle, then closes the dialog.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.ADD_MEETING, uuid));
                invitationLinkOrderDialog.dismiss();

            }

            @Override
            public void onJoinMeeting() {

                String meetId = hxMeetingDetailRepModel.getMeet_id();
                String meetPassword = hxMeetingDetailRepModel.getMeet_pwd();
                HxLogUtils.d(TAG, "meetId=" + meetId);
                // Same confirm, handover and delayed-join flow as the immediate link.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
                    builder.setTitle(R.string.enter_meeting)
                            .setSubTitle(R.string.continue_2_enter_meeting_text)
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.continue_2_enter_meeting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {
                                            //自己是主持人且会中还有其他参会者
                                            if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()
                                                    && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                                                //显示指定主持人dialog
                                                showDesignationHostDialog(meetId, meetPassword);
                                            } else {
                                                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");

                                                //当前用户不是主持或者参会者为0人（只有自己），退出后加入新的会议

                                                LoadingDialog loadingDialog = new LoadingDialog(getCurrentActivity());
                                                loadingDialog.show();
                                                Timer timer = new Timer();
                                                timer.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        timer.cancel();
                                                        getCurrentActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                loadingDialog.dismiss();
                                                                gotoJoin(meetId, meetPassword);
                                                            }
                                                        });
                                                    }
                                                }, 3000);
                                            }
                                        }
                                    });
                    builder.show();
                } else {
                    gotoJoin(meetId, meetPassword);
                }
                // Dismissed right after dispatching, before any confirm is answered.
                invitationLinkOrderDialog.dismiss();
            }
        });
        invitationLinkOrderDialog.show();

    }

    private String getUrl(String input) {
        Pattern pattern = Pattern.compile("(https?:\\/\\/[^\\s]+)");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    public void onOrderMeetingStarted(HXOrderStartModel orderModel) {
        // Shown when a scheduled meeting starts. Suppressed while an OrgHomeActivity is in the
        // stack, once the meeting's end has passed, or while the previous reminder is showing.
        if (hasActivity(OrgHomeActivity.class)) {
            return;
        }
        HxLogUtils.d(TAG, "getEnd_time=" + orderModel.getEnd_time() * 1000L + ";System.currentTimeMillis()=" + System.currentTimeMillis());
        // End and start times are multiplied by 1000, so they are treated as seconds. For example,
        // an end of 90 becomes 90000 ms and is compared with System.currentTimeMillis().
        if (orderModel.getEnd_time() * 1000L < System.currentTimeMillis()) {
            return;
        }
        if (hxMeetingToStartDialog != null && hxMeetingToStartDialog.isShow()) {
            return;
        }
        hxMeetingToStartDialog = new HxMeetingToStartDialog.Builder(getCurrentActivity());
        // The time is shown as start-end, each part formatted with the format_hh_mm string
        // pattern.
        hxMeetingToStartDialog.setMeetingHost(orderModel.getUser_name()).setMeetingTheme(orderModel.getTheme())
                .setMeetingId(orderModel.getMeet_id()).setMeetingTime(TimeUtils.getCustonFormatTime(orderModel.getStart_time() * 1000L, getCurrentActivity().getString(R.string.format_hh_mm)) + "-" + TimeUtils.getCustonFormatTime(orderModel.getEnd_time() * 1000L, getCurrentActivity().getString(R.string.format_hh_mm))).setPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String meetId = orderModel.getMeet_id();
                String meetPassword = orderModel.getMeet_pwd();
                HxLogUtils.d(TAG, "1==========EventBus-JOIN_MEETING,meetId=" + meetId);
                // Same confirm, host handover and 3000 ms delayed-join flow as the link dialogs.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getCurrentActivity());
                    builder.setTitle(R.string.enter_meeting)
                            .setSubTitle(R.string.continue_2_enter_meeting_text)
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.continue_2_enter_meeting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {
                                            //自己是主持人且会中还有其他参会者
                                            if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()
                                                    && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                                                //显示指定主持人dialog
                                                showDesignationHostDialog(meetId, meetPassword);
                                            } else {
                                                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                                HxLogUtils.e(TAG, "leaveMeeting============================");
                                                //当前用户不是主持或者参会者为0人（只有自己），退出后加入新的会议

                                                LoadingDialog loadingDialog = new LoadingDialog(getCurrentActivity());
                                                loadingDialog.show();
                                                Timer timer = new Timer();
                                                timer.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        timer.cancel();
                                                        getCurrentActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                loadingDialog.dismiss();
                                                                gotoJoin(meetId, meetPassword);
                                                            }
                                                        });
                                                    }
                                                }, 3000);
                                            }
                                        }
                                    });
                    builder.show();
                } else {
                    gotoJoin(meetId, meetPassword);
                }
                // Dismissed right after dispatching.
                hxMeetingToStartDialog.dismiss();
            }
        });

        hxMeetingToStartDialog.show();
    }

    public void exitPipMode() {
        // Needs a live current activity. When that activity is in picture-in-picture, its task is
        // moved to the back and BACK_MEETING_HOME is posted; otherwise nothing happens.
        if (getCurrentActivity().isInPictureInPictureMode()) {
            getCurrentActivity().moveTaskToBack(true);
            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEETING_HOME));
        }
    }

    public void getPermission(MyFunction callback) {

        // Stored before any check, so on the request path the callback waits in mFunction.
        mFunction = callback;
        HxLogUtils.d(TAG, "getPermission--------getCurrentActivity()=" + getCurrentActivity());

        // Below Android 12 (API S) no runtime check is made, and the callback runs immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            callback.execute();
            mFunction = null;
            return;
        }

        // All three permissions must be granted to skip the request; if any one is missing, all
        // three are requested again.
        if (getCurrentActivity().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && getCurrentActivity().checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && getCurrentActivity().checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            HxLogUtils.v(TAG, "已有蓝牙权限===========");
            callback.execute();
            mFunction = null;

        } else {
            HxLogUtils.v(TAG, "沒有蓝牙权限===========");
            HxToast.showPermissonToast(getCurrentActivity(), R.string.bluebooth_permission, R.string.bluebooth_permission_c);
            // Request code 1122 comes back with the result to the current activity. The callback
            // stays in mFunction until getPermissionS runs it.
            ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN}, 1122);
        }
    }

    public void getPermissionS() {
        // Hides the permission toast and runs the pending callback once. It does not check which
        // permissions were granted, so the callback runs whether or not the user allowed them.
        HxToast.hidePermissonToast(R.string.bluebooth_permission_c);
        if (mFunction != null) {
            mFunction.execute();
            mFunction = null;
        }
    }

}
