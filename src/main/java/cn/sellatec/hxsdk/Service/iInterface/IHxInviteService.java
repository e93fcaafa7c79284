/*
 * Meeting invitation operations that answer synchronously. Lookups return lists, and the invite,
 * cancel, delete, refuse and pair-code actions return a boolean.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;

import java.util.List;

/**
 * @Description: 邀请相关
 */
public interface IHxInviteService {
    /**
     * searchString may be null. In-meeting invites and reserved invites are fetched by separate calls.
     */
    List<HXMeetingInvitedUserInfo> getInMeetInviteList(@Nullable String searchString);

    List<HXMeetingInvitedUserInfo> getReserveInviteList(@Nullable String searchString);

    boolean cancelInvite(@NonNull List<HXMeetingInvitedUserInfo> usersInfo);

    boolean delInvite(@NonNull List<HXMeetingInvitedUserInfo> usersInfo);

    /**
     * Unlike the list-based actions, refusing names one meeting, the inviter's user id and an
     * HXInviteType.
     */
    boolean refuseInvite(@NonNull String meetId, @NonNull String inviterUserId, @NonNull HXInviteType type);

    boolean inviteUsers(@NonNull List<HXMeetingInvitedUserInfo> usersInfo);

    boolean inviteByPairCode(@NonNull String pairCode);

    /**
     * The H.323 and SIP entries come from two separate getters, each returning a List<String> with
     * no filter argument.
     */
    List<String> getH323Ips();

    List<String> getSipIps();
}
