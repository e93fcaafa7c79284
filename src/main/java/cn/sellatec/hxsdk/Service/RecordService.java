/*
 * Routes every recording operation to the HXMeetingServiceJNI singleton: local and cloud recording
 * control, per-member and list-based local recording permission, and status queries. Each method
 * is a single native call that keeps no local state. Boolean results come straight from the native
 * layer, and the two integer results are mapped to enums through fromInt.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.Service.iInterface.IHxRecordService;

/**
 * 录制相关接口
 */
public class RecordService implements IHxRecordService {


    @Override
    public boolean canAllowDisAllowRecording() {
        return HXMeetingServiceJNI.getInstance().jniCanAllowDisAllowRecording();
    }

    /**
     * memberId and isHost are forwarded as given; nothing is checked before the native call.
     */
    @Override
    public boolean allowLocalRecordingForAction(String memberId, boolean isHost) {
        return HXMeetingServiceJNI.getInstance().jniAllowLocalRecordingForAction(memberId,isHost);
    }

    @Override
    public boolean disallowLocalRecordingForAction(String memberId, boolean isHost) {
        return HXMeetingServiceJNI.getInstance().jniDisallowLocalRecordingForAction(memberId,isHost);
    }

    /**
     * memberList is one string handed over without parsing, and allowLocal is forwarded unchanged.
     */
    @Override
    public boolean allowLocalRecordingForMemberList(String memberList, boolean allowLocal) {
        return HXMeetingServiceJNI.getInstance().jniAllowLocalRecordingForMemberList(memberList,allowLocal);
    }

    /**
     * Takes the same parameters as the allow variant and forwards both unchanged.
     */
    @Override
    public boolean disallowLocalRecordingForMemberList(String memberList, boolean allowLocal) {
        return HXMeetingServiceJNI.getInstance().jniDisallowLocalRecordingForMemberList(memberList,allowLocal);
    }

    /**
     * The enum itself is handed to the native call, while the getter below receives an integer and
     * converts it.
     */
    @Override
    public boolean setLocalRecordPermission(HXMeetingRecordPriviledgeType recordPriviledgeType) {
        return HXMeetingServiceJNI.getInstance().jniSetLocalRecordPermission(recordPriviledgeType);
    }

    @Override
    public HXMeetingRecordPriviledgeType getLocalRecordPermission() {
        return HXMeetingRecordPriviledgeType.fromInt(HXMeetingServiceJNI.getInstance().jniGetLocalRecordPermission());
    }

    @Override
    public boolean hasLocalRecording() {
        return HXMeetingServiceJNI.getInstance().jniHasLocalRecording();
    }

    /**
     * Start, pause, resume and stop take no arguments, and no ordering between them is checked
     * here.
     */
    @Override
    public boolean startRecording() {
        return HXMeetingServiceJNI.getInstance().jniStartRecording();
    }

    @Override
    public boolean pauseRecording() {
        return HXMeetingServiceJNI.getInstance().jniPauseRecording();
    }

    @Override
    public boolean resumeRecording() {
        return HXMeetingServiceJNI.getInstance().jniResumeRecording();
    }

    @Override
    public boolean stopRecording() {
        return HXMeetingServiceJNI.getInstance().jniStopRecording();
    }

    @Override
    public HXMeetingRecordStatus getRecordingStatus() {
        return HXMeetingRecordStatus.fromInt(HXMeetingServiceJNI.getInstance().jniGetRecordingStatusg());
    }

    @Override
    public boolean requestHostCloudRecording() {
        return HXMeetingServiceJNI.getInstance().jniRequestHostCloudRecording();
    }

    /**
     * targetId, accept and neverNotify go unchanged to the native call that answers a
     * cloud-recording request.
     */
    @Override
    public boolean respondRequestCloudRecording(String targetId, boolean accept, boolean neverNotify) {
        return HXMeetingServiceJNI.getInstance().jniRespondRequestCloudRecording(targetId,accept,neverNotify);
    }

    @Override
    public boolean hasRecordingAbility() {
        return HXMeetingServiceJNI.getInstance().jniHasRecordingAbility();
    }

    @Override
    public boolean hasCloudRecording() {
        return HXMeetingServiceJNI.getInstance().jniHasCloudRecording();
    }
}
