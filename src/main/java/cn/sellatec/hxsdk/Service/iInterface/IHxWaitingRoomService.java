/*
 * Declares waiting-room control by uid: switch the room on, move users in, admit one or all with
 * an audio flag, and list members. The video and audio flags for admitted users are set through
 * void methods.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import java.util.List;

public interface IHxWaitingRoomService {
    boolean putInWaitingRoom(String uid);

    boolean admitToMeeting(String uid, boolean audiOpen);

    boolean admitAllToMeeting(boolean audiOpen);

    boolean enableWaittingRoom(boolean enable);

    boolean isEnableWaitingRoom();

    boolean setAllowPrivateChatHost(boolean privateChat);

    List<String> getWaitingRoomAllMember();

    void setWaitingToMeetingVideoOn(boolean videoOn);

    boolean getWaitingToMeetingVideoOn();

    void setWaitingToMeetingAudioOn(boolean audioOn);

    boolean getWaitingToMeetingAudioOn();

    boolean isAllowPrivateChatHost();
}
