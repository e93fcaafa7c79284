package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;

import java.util.List;

/**
 * The meeting number arrives as a String together with the password. A cancelled invite is
 * identified only by that number and password. onInviteUserListChanged carries no data, while
 * status changes pass the full invited-user list.
 */
public interface InviteCallback extends BaseCallback {
    /**
     * 招待ユーザーリストの変更通知
     * */
    void onInviteUserListChanged();
    /**
     * ユーザーに状況を招く、ユーザーが呼び出し/キャンセル/登録時。
     * */
    void onInviteUserStatusChanged(List<HXMeetingInvitedUserInfo> inviteList);
    /**
     * 招待を受信した
     * */
    void onReceiveInvite(String inviterId, String inviterName, String meetingSubject,
                         String meetingNumStr, String password, String inviteUrl, int callerInsteadId,
                         HXInviteType inviteType);
    /**
     * おもな呼び出しがキャンセられました。
     * */
    void onReceiveCancelInvite(String meetingNumStr, String password);
    /**
     * 特定の数字の呼び出しの結果をコールバック
     * */
    void onInviteByPairCodeChanged(String vendorId, int nErrorCode, String cannotCallList);
    /**
     * 電話招待の失敗通知
     * */
    void onInviteTelFailureNotification(HXInviteStatus status, String inviteTelNumber);
}
