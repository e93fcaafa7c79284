/*
 * Pairs a member uuid with an audio type and an audio status, both SDK enums, in a small mutable
 * bean. All three fields are null until their setters run.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.Model.IProguard;

public class HXMeetingUserAudioStatusModel implements IProguard {

    private String memUuid;
    private HXMeetingAudioType audioType;
    private HXMeetingAudioStatus status;

    public String getMemUuid() {
        return memUuid;
    }

    public void setMemUuid(String memUuid) {
        this.memUuid = memUuid;
    }

    public HXMeetingAudioType getAudioType() {
        return audioType;
    }

    public void setAudioType(HXMeetingAudioType audioType) {
        this.audioType = audioType;
    }

    public HXMeetingAudioStatus getStatus() {
        return status;
    }

    public void setStatus(HXMeetingAudioStatus status) {
        this.status = status;
    }
}
