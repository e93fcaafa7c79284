/*
 * Implements meeting invitations of IHxInviteService over the HXMeetingServiceJNI singleton.
 * Sending invites first reads the current user's name and the meeting topic from HXSdk's meeting
 * service to build the invitation text. That step depends on the meeting service already holding
 * the meeting and self-user data. List queries turn native JSON strings into
 * HXMeetingInvitedUserInfo objects, and the address queries replace a null list with an empty one.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Service.iInterface.IHxInviteService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class InviteService implements IHxInviteService {

    @Override
    public boolean inviteUsers(List<HXMeetingInvitedUserInfo> userInfo) {
        // The sender text is the self user's name followed by a fixed Chinese suffix. If
        // getMySelfUser or getMeetingInfo returns null, the chained call throws
        // NullPointerException before anything is sent.
        String nickname = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().getUserName()
                + "邀请您加入会议";
        String topic = HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingTopic();
        return HXMeetingServiceJNI.getInstance().jniInviteUsers(userInfo, nickname, topic);
    }

    @Override
    public boolean cancelInvite(List<HXMeetingInvitedUserInfo> userInfo) {
        return HXMeetingServiceJNI.getInstance().jniCancelInvite(userInfo);
    }

    @Override
    public boolean delInvite(List<HXMeetingInvitedUserInfo> userInfo) {
        return HXMeetingServiceJNI.getInstance().jniDelInvite(userInfo);
    }

    @Override
    public List<HXMeetingInvitedUserInfo> getReserveInviteList(String searchString) {
        // Requires a non-null list from the native call, since the list is iterated directly; each
        // JSON string becomes one user object in the same order.
        List<String> list = HXMeetingServiceJNI.getInstance().jniGetReserveInviteList(searchString);
        List<HXMeetingInvitedUserInfo> result = new ArrayList<>();
        for(String item : list) {
            HXMeetingInvitedUserInfo user = JSON.parseObject(item, HXMeetingInvitedUserInfo.class);
            result.add(user);
        }
        return result;
    }

    @Override
    public List<HXMeetingInvitedUserInfo> getInMeetInviteList(String searchString) {
        List<String> list = HXMeetingServiceJNI.getInstance().jniGetInMeetInviteList(searchString);
        List<HXMeetingInvitedUserInfo> result = new ArrayList<>();
        for(String item : list) {
            // Each raw JSON string is logged under the tag InviteService before it is parsed.
            HxLogUtils.v("InviteService", "getInMeetInviteList:jsonStr=" + item);
            HXMeetingInvitedUserInfo user = JSON.parseObject(item, HXMeetingInvitedUserInfo.class);
            result.add(user);
        }
        return result;
    }

    @Override
    public boolean refuseInvite(String meetId, String inviterUserId, HXInviteType type) {
        return HXMeetingServiceJNI.getInstance().jniRefuseInvite(meetId, inviterUserId, type);
    }

    @Override
    public List<String> getSipIps() {
        List<String> list = HXMeetingServiceJNI.getInstance().jniGetSipIps();
        // A null from the native side becomes an empty list, and getH323Ips below does the same.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public List<String> getH323Ips() {
        List<String> list = HXMeetingServiceJNI.getInstance().jniGetH323Ips();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public boolean inviteByPairCode(String pairCode) {
        return HXMeetingServiceJNI.getInstance().jniInviteByPairCode(pairCode);
    }
}
