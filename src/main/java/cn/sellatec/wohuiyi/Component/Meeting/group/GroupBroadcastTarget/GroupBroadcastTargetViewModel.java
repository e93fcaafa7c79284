/*
 * Builds the target list for the broadcast picker: the participant service's interact members that
 * match searchText, headed by a synthetic all-members entry.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.GroupBroadcastTarget;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class GroupBroadcastTargetViewModel extends ViewModel {

    protected String searchText = "";
    protected List<HXMeetingUserInfoModel> dataList = new ArrayList<>();

    protected void getData(Context context) {
        dataList.clear();
        List<HXMeetingUserInfoModel> list = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList(searchText, false);
        // The all-members row is added only when the service returns at least one member. For 3
        // matches dataList ends with 4 rows; for none it stays empty.
        if (list.size() > 0) {
            HXMeetingUserInfoModel meetingUserInfoModel = new HXMeetingUserInfoModel();
            // context is used only to load the all_member label for this synthetic entry, which is
            // given an empty memUuid.
            meetingUserInfoModel.setUserName(context.getString(R.string.all_member));
            meetingUserInfoModel.setMemUuid("");
            dataList.add(meetingUserInfoModel);
            dataList.addAll(list);
        }

    }

}
