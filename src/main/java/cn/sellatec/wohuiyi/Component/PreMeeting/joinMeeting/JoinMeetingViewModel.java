/*
 * Drives the join-a-meeting flow for one screen. It checks the display name, fetches the meeting's
 * preview info by the typed ID, and then leads to a password prompt, a preview page or a direct
 * SDK join. The fields carry state across the async callbacks and dialogs: the fetched meeting
 * info, the real meeting ID and topic taken from it, and the accepted password, which gotoJoin,
 * the password dialog, gotoJoinMeetingPreview and joinMeetingBySdk all read. If another meeting is
 * in progress, the user must confirm leaving it first, and a host with others present is asked to
 * hand over hosting. loadingDialog must be assigned by the owner before joinMeeting runs.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputPasswordDialog;
import cn.sellatec.wohuiyi.Core.HxDesignationHostDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.Core.bottompicker.HxMeetingHistoryPicker;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.Router.RouterTable;

import java.util.List;

/**
 * Holds the join state between calls; the Activity is passed into each method instead of being
 * kept in a field.
 */
public class JoinMeetingViewModel extends ViewModel {
    private String TAG = "JoinMeetingViewModel";
    /**
     * Set only in the lookup's success callback; gotoJoin reads it without a null check, so
     * gotoJoin may run only after a successful lookup.
     */
    private HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;//根据会议id获取的当前会议详情

    /**
     * Copied from the fetched meeting in gotoJoin; the password dialog compares the typed text
     * against it.
     */
    String currentPassword = "";//当前会议的密码
    String password = "";//最终输入的密码，首次弹窗输入后入此为准跳转
    /**
     * The ID as typed by the user, used for the lookup and the already-in-this-meeting check,
     * while the join itself uses realMeetingId.
     */
    String meetingId = "";
    /**
     * If still empty when joinMeetingBySdk runs, it is filled from the login user's real name, or
     * else the user name.
     */
    String screenName = "";
    String currentTheme = "";
    String realMeetingId = "";//真实会议ID

    /**
     * Shown and dismissed across the whole flow, so the owner must create it before any join call.
     */
    protected LoadingDialog loadingDialog;//加载中
    //指定主持人弹窗
    public HxDesignationHostDialog.Builder hxDesignationHostDialogBuidler;
    /**
     * Never assigned in this class; while it stays null, confirming the host dialog leaves without
     * appointing anyone.
     */
    public HXMeetingUserInfoModel designationHostModel = null;

    protected void joinMeeting(Activity activity) {
        // Trimming also rejects names of only spaces, e.g. "   ", not just the empty string.
        if (screenName.trim().isEmpty()) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.forbid_inputting_space_only));
            return;
        }
        // Compares the typed ID with the current meeting's ID; if they match, only a warning is
        // shown and no request is made.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting && HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId().equals(meetingId)) {
            HxToast.showIconToast(activity, R.drawable.tips_warn_orange, activity.getString(R.string.already_in_this_meeting));
        } else {
            // Shown while the lookup runs; each callback branch either dismisses it or moves on to
            // gotoJoin.
            loadingDialog.show();
            HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingPreviewInfoByMeetingId(meetingId,
                    new HttpSuccessCallBack() {
                        @Override
                        public void onSuccess(String SuccessResult) {
                            HxLogUtils.i(TAG, "meetingId获取会议信息成功");
                            hxAllMeetingInfoRepModel = JSON.parseObject(SuccessResult, HxAllMeetingInfoRepModel.class);
                            currentTheme = hxAllMeetingInfoRepModel.getMeet_topic();
                            // Topic and real ID are kept for the preview bundle and the join
                            // model.
                            realMeetingId = hxAllMeetingInfoRepModel.getMeet_id();//真实的会议ID，页面展示时背后
                            // Reaching here while in a meeting means it is a different meeting,
                            // since the same one was filtered out above, so leaving must be
                            // confirmed.
                            if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
                                builder.setTitle(R.string.enter_meeting)
                                        .setSubTitle(R.string.continue_2_enter_meeting_text)
                                        .setShowCheckIcon(false)
                                        .setNegativeButton(R.string.cancel)
                                        .setPositiveButton(R.string.continue_2_enter_meeting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()) {
                                                    //自己是主持人且会中还有其他人时，先指定新主持人
                                                    if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                                                        // The host dialog takes over, and leaving and
                                                        // joining continue from its positive button.
                                                        loadingDialog.dismiss();
                                                        showDesignationHostDialog(activity);
                                                    } else {
                                                        // Leaves the current meeting before starting the new
                                                        // join flow.
                                                        HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                                        gotoJoin(activity);
                                                    }
                                                } else {
                                                    HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                                    gotoJoin(activity);
                                                }
                                            }
                                        });

                                // The negative button only closes the dialog, so cancelling leaves
                                // every field as it was.
                                loadingDialog.dismiss();
                                builder.show();
                            } else {
                                // Not in any meeting, so the flow goes straight on to the password
                                // check.
                                gotoJoin(activity);
                            }
                        }
                    }, new HttpFailureCallback() {
                        @Override
                        public void onFailure(HXHttpErrorModel errorResult) {
                            // The server's error message is shown as the toast text.
                            loadingDialog.dismiss();
                            HxLogUtils.i(TAG, "meetingId获取会议信息失败=" + JSON.toJSONString(errorResult));
                            HxToast.showIconToast(activity, R.drawable.tips_fail, errorResult.getMessage());
                        }
                    });
        }
    }

    /**
     * Branches on the fetched password. A non-null, non-empty one opens the input dialog;
     * otherwise the join goes on with no password, either to the preview page or straight to the
     * SDK depending on the setting.
     */
    private void gotoJoin(Activity activity) {
        Log.e("miki", "gotoJoin==================");
        //跳转会议前，需要判断是否需要密码，如果需要弹窗输入密码
        if (hxAllMeetingInfoRepModel.getMeet_pwd() != null && !hxAllMeetingInfoRepModel.getMeet_pwd().isEmpty()) {
            currentPassword = hxAllMeetingInfoRepModel.getMeet_pwd();
            Log.e("miki", "isAutoTurnOffVideoWhenJoinMeetingEnabled()=" + HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled());
            Log.e("miki", "isParticipantsUnMuteSelfVideoAllowed()=" + HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed());
            showInputPwdDialog(activity);
        } else {
            // Clears any password left from an earlier protected meeting, since the ViewModel
            // keeps its fields between joins.
            password = "";
            //如果预览页面开关打开了，则开始跳转预览
            if (HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoPreviewDialogEnabled()) {
                gotoJoinMeetingPreview(activity);
            } else {
                joinMeetingBySdk(activity);
            }
        }
    }

    //显示选择指定新主持人弹窗
    public void showDesignationHostDialog(Activity activity) {
        Log.e("miki", "showDesignationHostDialog");
        // Kept in a public field and set back to null once the user confirms.
        hxDesignationHostDialogBuidler = new HxDesignationHostDialog.Builder(activity);
        hxDesignationHostDialogBuidler.setEnable(true);
        // Placeholder label shown until a new host has been picked.
        hxDesignationHostDialogBuidler.setUserName(activity.getString(R.string.unspecified));
        hxDesignationHostDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hosting is handed over only when a member was picked; either way the user then
                // leaves and joins.
                if (designationHostModel != null) {
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().makeHost(designationHostModel.getMemUuid());
                }
                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                gotoJoin(activity);
                hxDesignationHostDialogBuidler = null;
            }
        });
        hxDesignationHostDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the host selection screen; nothing here reads its result.
                RouterTable.startActivity(RouterTable.DesignationHost).navigate(activity);
            }
        });
        hxDesignationHostDialogBuidler.show();
        Log.e("miki", "hxDesignationHostDialogBuidler.show()");
    }

    /**
     * Puts realMeetingId under the "meetingId" key, so the preview page gets the real ID and not
     * the typed one.
     */
    protected void gotoJoinMeetingPreview(Context context) {
        //跳转会议入会预览页面
        Bundle bundle = new Bundle();
        bundle.putString("password", password);
        bundle.putString("meetingId", realMeetingId);
        bundle.putString("screenName", screenName);
        bundle.putString("theme", currentTheme);
        Log.e("miki", "===============meetingId="+realMeetingId);
        RouterTable.startActivityWithBundle(RouterTable.JoinMeetingPreview, bundle).navigate(context);
    }

    //显示输入密码弹窗
    protected void showInputPwdDialog(Activity activity) {
        // Hidden so the spinner does not sit over the prompt.
        loadingDialog.dismiss();
        HxAlertInputPasswordDialog.Builder builder = new HxAlertInputPasswordDialog.Builder(activity);
        builder.setTitle(R.string.meeting_pw)
                .setHint(R.string.input_meeting_password)//设置提示文案
                .setFilter(8)//设置输入框限制长度
                .setNegativeButton(R.string.cancel, new HxAlertInputPasswordDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String result) {
                    }
                })
                .setPositiveButton(R.string.confirm, new HxAlertInputPasswordDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String result) {
                        Log.e("miki", "checking meeting password");
                        loadingDialog.dismiss();
                        // Exact string match on the client against the fetched password, e.g. a
                        // stored "1234" against a typed "1234 " fails.
                        if (currentPassword.equals(result)) {
                            builder.dismiss();
                            // Stored so that the preview bundle or the join model carries it.
                            password = result;
                            if (HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoPreviewDialogEnabled()) {
                                gotoJoinMeetingPreview(activity);
                            } else {
                                joinMeetingBySdk(activity);
                            }
                        } else {
                            HxToast.showIconToast(activity.getBaseContext(), R.drawable.tips_fail, activity.getString(R.string.pw_wrong_m));
                            builder.dismiss();
                            // A wrong entry shows a toast and opens a new dialog, so the prompt
                            // repeats until the password matches or the user cancels.
                            showInputPwdDialog(activity);
                        }
                    }
                });
        builder.show();
    }

    //显示历史记录
    protected void showHistroy(Activity activity, EditText editText, ImageView iv_more_meetingId) {
        HxMeetingHistoryPicker picker = new HxMeetingHistoryPicker(activity, new HxMeetingHistoryPicker.Callback() {
            @Override
            public void onTimeSelected(String meetingId) {
                editText.setText(meetingId);
                // Moves the cursor to the end of the inserted ID.
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onClearHistory() {
                // Stores an empty list value and hides the button that opens the history.
                PreferencesManager.saveMeetingHistoryList(activity, "");
                iv_more_meetingId.setVisibility(View.GONE);
            }
        });
        picker.setTitle(R.string.meeting_log);
        // The history is kept as a JSON list of HXMeetingInfoModel and parsed on each opening.
        picker.setDataList(JSON.parseObject(PreferencesManager.getMeetingHistoryList(activity), new TypeReference<List<HXMeetingInfoModel>>() {
        }));
        picker.show();
    }

    //调起sdk入会
    protected void joinMeetingBySdk(Context context) {
        // The password dialog may have dismissed the spinner, so it is shown again for the join.
        if (!loadingDialog.isShowing()) {
            Log.e("miki", "========================再次显示");
            loadingDialog.show();
        }
        Log.e("miki", "======================joinMeetingBySdk");
        HXMeetingJoinParamModel model = new HXMeetingJoinParamModel();
        model.setMeetingId(realMeetingId);//会议号
        model.setMeetingPwd(password);//会议密码
        // The user always joins with camera and microphone off.
        model.setOpenvideo(false);//进入会议时是否打开视频
        model.setOpenaudio(false);//进入会议时是否打开音频
        if (screenName.isEmpty()) {
            // Fallback order: real name first, then user name when the real name is null or empty.
            String userName = PreferencesManager.getLoginUser(context).getReal_name();
            if (userName == null || userName.isEmpty()) {
                userName = PreferencesManager.getLoginUser(context).getUser_name();
            }
            screenName = userName;
        }
        model.setUserName(screenName);
        // Phone number and avatar come from the stored login data, not from this screen.
        model.setUserTel(PreferencesManager.getLoginTel(context));
        model.setAvatar(PreferencesManager.getLoginUser(context).getAvatar());
        HXMeetingJoinParamModel finalModel = model;
        // The SDK join runs only inside the execute callback handed to getPermission, so it waits
        // until that manager invokes it.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(finalModel);
            }
        });
    }
}
