/*
 * Keeps AssignMemberFragment's member list and selection across configuration changes; the
 * fragment reads both package-private lists directly.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AssignMember;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class AssignMemberViewModel extends ViewModel {

    List<HXMeetingUserInfoModel> userList = new ArrayList<>();
    List<HXMeetingUserInfoModel> selectedUserList = new ArrayList<>();

    public AssignMemberViewModel() {

    }

    protected void getData() {
        // Each call appends ten generated users, indices 0 to 9, each using its index as both its
        // tel and its uuid.
        for (int i = 0; i < 10; i++) {
            HXMeetingUserInfoModel model = new HXMeetingUserInfoModel();
            model.setUserName("用户:" + i);
            model.setUserTel(i + "");
            model.setMemUuid(i + "");
            userList.add(model);
        }
    }
}
