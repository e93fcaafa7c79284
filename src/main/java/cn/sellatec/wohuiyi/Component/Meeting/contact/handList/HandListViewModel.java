/*
 * Holds the raised-hands list for HandListFragment and sends lower-hand requests to the meeting
 * SDK's participants service, re-reading the list after lowering all.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.handList;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class HandListViewModel extends ViewModel {
    /**
     * Replaced wholesale by getData, downAllHands and the fragment's status callback, so no
     * reference to an old list should be kept.
     */
    protected List<HXMeetingUserInfoModel> handList = new ArrayList<>();

    void getData() {
        handList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHandsUpMemberList("", false);
    }

    protected boolean downAllHands(Context context) {
        boolean compareResult = HXSdk.getInstance().getMeetingService().getHxParticipantsService().lowerAllHands();
        handList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHandsUpMemberList("", false);
        return compareResult;
    }

    protected boolean downOneHands(Context context, HXMeetingUserInfoModel selectedModel) {
        return HXSdk.getInstance().getMeetingService().getHxParticipantsService().lowerHand(selectedModel.getMemUuid());
    }
}
