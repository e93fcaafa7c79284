/*
 * Groups options for a meeting in a plain mutable bean with unchecked setters: its type, uuid and
 * topic, whether local and cloud recording start automatically, and a list of host uuids.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXMeetingType;
import cn.sellatec.hxsdk.Model.IProguard;

import java.util.List;

public class HXMeetingParameterModel implements IProguard {

    private HXMeetingType meetingType;
    /**
     * Both recording flags are false until set, and nothing stops both from being true at once.
     */
    private boolean isAutoRecordingLocal;
    private boolean isAutoRecordingCloud;
    private String meetingUuid;
    private String meetingTopic;

    /**
     * setMeetingHostUUidList keeps the caller's list itself, so later edits to it show here. It is
     * null until set.
     */
    private List<String> meetingHostUUidList;

    public HXMeetingType getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(HXMeetingType meetingType) {
        this.meetingType = meetingType;
    }

    public boolean isAutoRecordingLocal() {
        return isAutoRecordingLocal;
    }

    public void setAutoRecordingLocal(boolean autoRecordingLocal) {
        isAutoRecordingLocal = autoRecordingLocal;
    }

    public boolean isAutoRecordingCloud() {
        return isAutoRecordingCloud;
    }

    public void setAutoRecordingCloud(boolean autoRecordingCloud) {
        isAutoRecordingCloud = autoRecordingCloud;
    }

    public String getMeetingUuid() {
        return meetingUuid;
    }

    public void setMeetingUuid(String meetingUuid) {
        this.meetingUuid = meetingUuid;
    }

    public String getMeetingTopic() {
        return meetingTopic;
    }

    public void setMeetingTopic(String meetingTopic) {
        this.meetingTopic = meetingTopic;
    }

    public List<String> getMeetingHostUUidList() {
        return meetingHostUUidList;
    }

    public void setMeetingHostUUidList(List<String> meetingHostUUidList) {
        this.meetingHostUUidList = meetingHostUUidList;
    }
}
