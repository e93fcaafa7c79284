/*
 * Holds the member-removal screen's lists and carries out the expulsion. memberList is loaded from
 * the participants service when the view model is created, and the fragment replaces it later.
 * removeList is the fragment's current selection. remove shows a confirmation dialog, and only its
 * positive button expels anyone: it passes each selected member's uuid to expelUser and takes the
 * successful ones out of removeList.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings.removeMember;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingKickoutType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class RemoveMemberViewModel extends ViewModel
{
    protected List<HXMeetingUserInfoModel> memberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true);
    /**
     * Starts empty and is filled by the fragment from check-box events and the select-all toggle.
     */
    protected List<HXMeetingUserInfoModel> removeList = new ArrayList<>();

    /**
     * 踢出成员
     */
    protected void remove(Context context)
    {
        //多人移除各个成员
        String icode = LanguageTipDataHolder.getInstance().getTipByIcode("191610064");
        // The dialog shows a check box (setShowCheckIcon), and its state reaches the positive
        // listener below as isCheckBoxChecked.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.remove_participants);
        builder.setSubTitle(R.string.whether_remove_selected);
        builder.setContent(R.string.remove_from_this_meeting);
        builder.setShowCheckIcon(true);
        builder.setDesContent(icode);
        builder.setNegativeButton(R.string.cancel);
        builder.setPositiveButton(R.string.continue_2_remove, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener()
        {
            @Override
            public void onPositiveClick(boolean isCheckBoxChecked, DialogInterface dialog, int which)
            {
                //踢出的实质只是一个类型
                HXMeetingKickoutType removeType = isCheckBoxChecked ? HXMeetingKickoutType.Persistent : HXMeetingKickoutType.NonPersistent;
                // The loop walks removeList from the end so that removing index i never shifts
                // entries it has not yet visited. With [A, B, C] and every call succeeding, C, B
                // and A are removed in turn, so modelList fills in reverse order and the toast
                // lists C、B、A. A member whose expelUser returns false stays selected.
                List<HXMeetingUserInfoModel> modelList = new ArrayList<>();
                //踢出其中的成员
                for (int i = removeList.size() - 1; i >= 0; i--)
                {
                    boolean expelUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().expelUser(removeList.get(i).getMemUuid(), removeType);
                    if (expelUser)
                    {
                        modelList.add(removeList.get(i));
                        removeList.remove(i);
                    }
                }
                // Only exactly one success gets the single-name message. Zero successes show no
                // message.
                if (modelList.size() == 1)
                {
                    HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.sb_moved_u_out, modelList.get(0).getUserName()));
                }
                else if (modelList.size() > 1) //多人
                {
                    // Joins the names with the enumeration comma and adds none after the last
                    // name.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < modelList.size(); i++)
                    {
                        builder.append(modelList.get(i).getUserName());
                        if (i < modelList.size() - 1)
                        {
                            builder.append("、");
                        }
                    }
                    // The number passed is how many were expelled. For example, 3 selected with 2
                    // expelled gives "A、B" and 2.
                    HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.remove_suc_prompt, builder.toString(), modelList.size()));
                }
            }
        });
        builder.show();
    }
}
