/*
 * Holds the host-picker state, the current search filter and the list on screen, rebuilt in place
 * by getData.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.designationHost;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class DesignationHostViewModel extends ViewModel {
    protected String searchText = "";
    protected List<HXMeetingUserInfoModel> dataList = new ArrayList<>();

    //获取数据
    protected void getData(Context context) {
        // Rebuilds dataList from the participant service filtered by searchText. When members come
        // back, a row named with the unspecified string and an empty member id goes first, so 3
        // members give 4 rows, while none gives an empty list.
        dataList.clear();
        List<HXMeetingUserInfoModel> userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService()
                .getInteractMemberList(searchText, true);
        if (userList.size() > 0) {
            HXMeetingUserInfoModel hxMeetingUserInfoModel = new HXMeetingUserInfoModel();
            hxMeetingUserInfoModel.setUserName(context.getString(R.string.unspecified));
            hxMeetingUserInfoModel.setMemUuid("");
            dataList.add(hxMeetingUserInfoModel);
            dataList.addAll(userList);
        }
    }
}
