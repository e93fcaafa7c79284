/*
 * Holds the state for the collaborator list page: the selected tab index and two member lists.
 * Each list is filled by the same SDK call, getWhiteBoardMemberList, on the meeting's share
 * service. The class also opens the settings page through the router table.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMembers;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class CollaborativeMembersViewModel extends ViewModel {

    /**
     * 0 selects the annotator tab; the fragment's tab listener writes this value.
     */
    int pageIndex = 0;

    /**
     * Each list starts empty so it is never null before a fetch; the getters below replace these
     * references rather than adding to the lists.
     */
    List<HXMeetingUserInfoModel> annotatorMemberList = new ArrayList<>();
    List<HXMeetingUserInfoModel> initiatorMemberList = new ArrayList<>();

    public CollaborativeMembersViewModel() {

    }

    protected void getAnnotatorMmeberList() {
        annotatorMemberList = HXSdk.getInstance().getMeetingService().getHxShareService().getWhiteBoardMemberList();
    }

    protected void getInitiatorMmeberList() {
        initiatorMemberList = HXSdk.getInstance().getMeetingService().getHxShareService().getWhiteBoardMemberList();
    }

    //region 逻辑方法
    void gotoCollaborativeMemberSettings(Context context) {
        // Navigation goes through RouterTable by route key, not by an explicit activity class.
        RouterTable.startActivity(RouterTable.CollaborativeMemberSettings)
                .navigate(context);
    }
    //endregion

}
