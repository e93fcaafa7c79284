package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;

import java.util.List;

/**
 * The meeting id arrives as a String together with the password. A cancelled invite is
 * identified only by the meeting id and the inviter's user id. onInviteUserListChanged carries no data, while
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
    void onReceiveInvite(String meetId, String meetTopic, String inviterUserId,
                         String inviterName, String inviterAvatar, String meetPassword, int meetMemCount,
                         HXInviteType inviteType);
    /**
     * おもな呼び出しがキャンセられました。
     * */
    void onReceiveCancelInvite(String meetId, String inviterUserId);
    /**
     * 特定の数字の呼び出しの結果をコールバック
     * */
    void onInviteByPairCodeChanged(String paircode, int nErrorCode, String cannotCallList);
    /**
     * 電話招待の失敗通知
     * */
    void onInviteTelFailureNotification(HXInviteStatus status, String message);
}
