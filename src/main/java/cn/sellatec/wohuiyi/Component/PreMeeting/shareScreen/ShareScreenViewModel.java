/*
 * Drives joining a meeting by number for screen sharing, from the meeting lookup to the join call.
 * joinMeeting first fetches the meeting preview. If the user is already in another meeting, it
 * asks them to leave it, and a host with other members present must first pick a new host.
 * gotoJoin then asks for the password when the preview has one, and joinMeetingBySdk sends the
 * join with the logged-in user's details. The fragment supplies meetingId and loadingDialog, fills
 * designationHostModel from picker events, and receives the join result.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.shareScreen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputPasswordDialog;
import cn.sellatec.wohuiyi.Core.HxDesignationHostDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

public class ShareScreenViewModel extends ViewModel {

    private String TAG = "ShareScreenViewModel";

    /**
     * Meeting password taken from the preview response in gotoJoin; the password dialog compares
     * what the user types against it.
     */
    String currentPassword = "";
    /**
     * Password actually sent in the join request; it is reset to empty when the meeting has none.
     */
    String password = "";
    /**
     * Space-free meeting number written by the fragment's text watcher.
     */
    String meetingId = "";
    String currentTheme = "";
    /**
     * Preview response parsed in joinMeeting's success callback; gotoJoin reads its password, so
     * it must be set before gotoJoin runs.
     */
    private HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;
    /**
     * Created by the fragment's initView; every method here assumes it is non-null.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Non-null from showDesignationHostDialog until that dialog's confirm button, which lets the
     * fragment's event handler update the name shown.
     */
    public HxDesignationHostDialog.Builder hxDesignationHostDialogBuidler;
    /**
     * Member picked on the designate-host screen and delivered through the fragment; it stays null
     * if nobody is picked.
     */
    public HXMeetingUserInfoModel designationHostModel = null;

    protected void joinMeeting(Activity activity) {
        //判断当前是否已入会，
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            // Already in a meeting with this same number: warn and stop before any request is made
            // or the loading dialog is shown.
            if (HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId().equals(meetingId)) {
                HxToast.showIconToast(activity, R.drawable.tips_warn_orange, activity.getString(R.string.already_in_this_meeting));
                return;
            }
        }
        loadingDialog.show();
        // Looks the meeting up by number first, because the preview supplies the topic and the
        // password that gotoJoin needs.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingPreviewInfoByMeetingId(meetingId, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                // 响应中含会议密码，不记录原始数据
                HxLogUtils.v(TAG, "meetingId获取会议信息成功");
                Log.e("devlog", "meetingId获取会议信息成功");
                hxAllMeetingInfoRepModel = JSON.parseObject(recvData, HxAllMeetingInfoRepModel.class);
                currentTheme = hxAllMeetingInfoRepModel.getMeet_topic();
                // Meeting status is read again inside the callback, so the branch reflects the
                // state when the response arrives. While in another meeting, the user must confirm
                // leaving it first.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
                    builder.setTitle(R.string.enter_meeting).setSubTitle(R.string.continue_2_enter_meeting_text).setShowCheckIcon(false).setNegativeButton(R.string.cancel).setPositiveButton(R.string.continue_2_enter_meeting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //判断如果自己是主持人，就先排查主持人，再离会,如果不是主持人直接离会
                            if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()) {
                                List<HXMeetingUserInfoModel> participantUserList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false);
                                // More than one interactive member means others remain, so the
                                // host must first hand over the role through the designate-host
                                // dialog; a host who is alone simply leaves and continues.
                                if (participantUserList.size() > 1) {
                                    //指定主持人对话框
                                    loadingDialog.dismiss();
                                    showDesignationHostDialog(activity);
                                } else {
                                    HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                    gotoJoin(activity);
                                }
                            } else {
                                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                gotoJoin(activity);
                            }
                        }
                    });
                    // The loading dialog closes here because the flow now waits on the user's
                    // choice rather than the network.
                    loadingDialog.dismiss();
                    builder.show();
                } else {
                    gotoJoin(activity);
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                // A failed lookup only closes the spinner and shows the service's message; no
                // state here changes.
                loadingDialog.dismiss();
                HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * 弹出主持人指定对话框
     */
    public void showDesignationHostDialog(Activity activity) {
        hxDesignationHostDialogBuidler = new HxDesignationHostDialog.Builder(activity);
        hxDesignationHostDialogBuidler.setEnable(true);
        // Shows the "unspecified" label until a member is picked.
        hxDesignationHostDialogBuidler.setUserName(activity.getString(R.string.unspecified));
        hxDesignationHostDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no member picked, the host leaves without handing over the role.
                if (designationHostModel != null) {
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().makeHost(designationHostModel.getMemUuid());
                }
                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                gotoJoin(activity);
                // Cleared so that later DESIGNATION_HOST events stop updating a dialog that has
                // been confirmed.
                hxDesignationHostDialogBuidler = null;
            }
        });
        hxDesignationHostDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the member picker; the choice comes back as a DESIGNATION_HOST event to
                // the fragment, which fills designationHostModel.
                RouterTable.startActivity(RouterTable.DesignationHost).navigate(activity);
            }
        });
        hxDesignationHostDialogBuidler.show();
    }

    /**
     * 接着加入
     */
    private void gotoJoin(Activity activity) {
        // A null or empty preview password means an open meeting, which joins at once with an
        // empty password; otherwise the user is asked for the password.
        if (hxAllMeetingInfoRepModel.getMeet_pwd() != null && !hxAllMeetingInfoRepModel.getMeet_pwd().isEmpty()) {
            currentPassword = hxAllMeetingInfoRepModel.getMeet_pwd();
            showInputPwdDialog(activity);
        } else {
            password = "";
            joinMeetingBySdk(activity);
        }
    }

    /**
     * 会议密码处理
     */
    protected void showInputPwdDialog(Activity activity) {
        // This is called both from this class and from the fragment's join-failure handler, so it
        // clears the spinner itself.
        loadingDialog.dismiss();

        HxAlertInputPasswordDialog.Builder builder = new HxAlertInputPasswordDialog.Builder(activity);
        builder.setTitle(R.string.meeting_pw).setHint(R.string.input_meeting_password).setFilter(8).setNegativeButton(R.string.cancel, new HxAlertInputPasswordDialog.OnClickInputListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String inputString) {
            }
        }).setPositiveButton(R.string.confirm, new HxAlertInputPasswordDialog.OnClickInputListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String inputString) {
                loadingDialog.dismiss();
                // A mismatch with currentPassword shows a toast, closes this dialog and opens a
                // fresh one, which repeats until the input matches or the user cancels; the cancel
                // listener does nothing.
                if (currentPassword.equals(inputString)) {
                    builder.dismiss();
                    password = inputString;
                    joinMeetingBySdk(activity);
                } else {
                    HxToast.showIconToast(activity.getBaseContext(), R.drawable.tips_fail, activity.getString(R.string.pw_wrong_m));
                    builder.dismiss();
                    showInputPwdDialog(activity);
                }
            }
        });
        builder.show();
    }

    protected void joinMeetingBySdk(Context context) {
        // The spinner may already be showing from joinMeeting, so it is shown only when hidden.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        HXMeetingJoinParamModel param = new HXMeetingJoinParamModel();
        param.setMeetingId(meetingId);
        param.setMeetingPwd(password);
        // Joins with both camera and microphone off.
        param.setOpenvideo(false);
        param.setOpenaudio(false);
        // The display name falls back from the real name to the user name when the real name is
        // null or empty.
        String user = PreferencesManager.getLoginUser(context).getReal_name();
        if (user == null || user.isEmpty()) {
            user = PreferencesManager.getLoginUser(context).getUser_name();
        }
        param.setUserName(user);
        param.setUserTel(PreferencesManager.getLoginTel(context));
        param.setAvatar(PreferencesManager.getLoginUser(context).getAvatar());

        // Marks this as a screen-share join in the shared holder before the join call is made.
        MeetingDataHolder.getInstance().setShareScreen(true);

        // The join runs only when getPermission invokes execute, and its outcome arrives in the
        // fragment's onMeetingJoinResult.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(param);
            }
        });

    }
}
