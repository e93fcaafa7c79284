/*
 * Holds the join arguments and the user's mic and video choices for the preview screen, and turns
 * them into a join request. joinMeeting fills the request, records the mic and video choices in
 * MeetingDataHolder and sends the join through HxAllActivityManager's permission step.
 * showInputPwdDialog stores a typed password and calls joinMeeting again, so a password retry
 * reuses every other argument.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertInputPasswordDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

public class JoinMeetingPreviewViewModel extends ViewModel {

    /**
     * The empty-string defaults keep screenName.isEmpty() in joinMeeting from failing when no
     * extras were read.
     */
    String password = "", meetingId = "", screenName = "", theme = "";
    boolean isMuteMic, isCloseVideo;

    protected void showInputPwdDialog(Context context) {
        HxAlertInputPasswordDialog.Builder builder = new HxAlertInputPasswordDialog.Builder(context);
        builder.setTitle(R.string.meeting_pw).setHint(R.string.input_meeting_password)
                .setFilter(8)
                .setNegativeButton(R.string.cancel, new HxAlertInputPasswordDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String input) {
                    }
                }).setPositiveButton(R.string.confirm, new HxAlertInputPasswordDialog.OnClickInputListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String input) {
                password = input;
                joinMeeting(context);
            }

        });
        builder.show();
    }

    protected void joinMeeting(Context context) {
        HXMeetingJoinParamModel model = new HXMeetingJoinParamModel();
        model.setMeetingId(meetingId);
        model.setMeetingPwd(password);
        // Display name order: the screenName that was passed in, otherwise the login real name if
        // it is non-empty, otherwise the login user name. The choice is stored, so later retries
        // reuse it.
        if (screenName.isEmpty()) {
            String real_name = PreferencesManager.getLoginUser(context).getReal_name();
            if (real_name != null && !real_name.isEmpty()) {
                screenName = real_name;
            } else {
                screenName = PreferencesManager.getLoginUser(context).getUser_name();
            }
        }
        model.setUserName(screenName);
        model.setUserTel(PreferencesManager.getLoginTel(context));
        model.setAvatar(PreferencesManager.getLoginUser(context).getAvatar());
        // The request always asks to join with video and audio off; the user's choices travel
        // through MeetingDataHolder as inverted flags, e.g. isMuteMic true → open audio false.
        model.setOpenvideo(false);
        model.setOpenaudio(false);

        MeetingDataHolder.getInstance().setMember_on_join_open_audio(!isMuteMic);
        MeetingDataHolder.getInstance().setMember_on_join_open_video(!isCloseVideo);
        Log.e("miki", "==============================加入会议" + meetingId);
        // The SDK join call runs from the function passed to getPermission; its result reaches the
        // fragment's onMeetingJoinResult.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(model);
            }
        });
    }
}
