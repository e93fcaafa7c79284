/*
 * Controls the meeting's waiting room through the HXMeetingServiceJNI singleton. It covers whether
 * members come in with audio and video on, the member list, admitting members or moving them back,
 * enabling the room, and private chat with the host. The setters for the audio and video entry
 * flags return nothing, so their outcome shows only through the matching getters.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.Service.iInterface.IHxWaitingRoomService;

import java.util.ArrayList;
import java.util.List;

public class WaitingRoomService implements IHxWaitingRoomService {

    @Override
    public void setWaitingToMeetingAudioOn(boolean isOn) {
        // Returns void and ignores any native outcome; read it back with
        // getWaitingToMeetingAudioOn.
        HXMeetingServiceJNI.getInstance().jniSetWaitingToMeetingAudioOn(isOn);
    }

    @Override
    public boolean getWaitingToMeetingAudioOn() {
        return HXMeetingServiceJNI.getInstance().jniGetWaitingToMeetingAudioOn();
    }

    @Override
    public void setWaitingToMeetingVideoOn(boolean isOn) {
        // Same void pattern as the audio flag; confirm it with getWaitingToMeetingVideoOn.
        HXMeetingServiceJNI.getInstance().jniSetWaitingToMeetingVideoOn(isOn);
    }

    @Override
    public boolean getWaitingToMeetingVideoOn() {
        return HXMeetingServiceJNI.getInstance().jniGetWaitingToMeetingVideoOn();
    }

    @Override
    public List<String> getWaitingRoomAllMember() {
        // Uses fixed arguments for the native member query and turns a null reply into a new empty
        // list, so callers always get a list.
        List<String> memberList = HXMeetingServiceJNI.getInstance().jniGetWaitingMemberList("", false);
        return memberList != null ? memberList : new ArrayList<>();
    }

    @Override
    public boolean admitToMeeting(String uuid, boolean admit) {
        // The uuid picks one member and admit is forwarded as given; admitAllToMeeting takes only
        // the flag.
        return HXMeetingServiceJNI.getInstance().jniAdmitToMeeting(uuid, admit);
    }

    @Override
    public boolean putInWaitingRoom(String uuid) {
        // Takes a member uuid and reports native's result; nothing is tracked locally.
        return HXMeetingServiceJNI.getInstance().jniPutInWaitingRoom(uuid);
    }

    @Override
    public boolean admitAllToMeeting(boolean admit) {
        return HXMeetingServiceJNI.getInstance().jniAdmitAllToMeeting(admit);
    }

    @Override
    public boolean enableWaittingRoom(boolean enable) {
        // Enabling and querying the room go to separate native calls, and no state is cached here
        // between them.
        return HXMeetingServiceJNI.getInstance().jniEnableWaittingRoom(enable);
    }

    @Override
    public boolean isEnableWaitingRoom() {
        return HXMeetingServiceJNI.getInstance().jniIsEnableWaitingRoom();
    }

    @Override
    public boolean isAllowPrivateChatHost() {
        // Queries and setters for private chat with the host follow the same pass-through pattern.
        return HXMeetingServiceJNI.getInstance().jniIsAllowPrivateChatHost();
    }

    @Override
    public boolean setAllowPrivateChatHost(boolean isAllow) {
        return HXMeetingServiceJNI.getInstance().jniSetAllowPrivateChatHost(isAllow);
    }
}
