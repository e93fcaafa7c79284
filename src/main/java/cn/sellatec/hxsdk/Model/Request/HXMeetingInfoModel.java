/*
 * Describes one meeting: its id, uuid, topic, password, type, reserved start time and creator. Its
 * four String fields start as empty strings rather than null. equals and hashCode both read only
 * meetingId, so the model can serve as a set element or map key as long as meetingId does not
 * change while it is stored there.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXMeetingType;
import cn.sellatec.hxsdk.Model.IProguard;

public class HXMeetingInfoModel implements IProguard {

    private CreatorInfo creatorInfo;
    private String meetingId = "";
    private String meetingUuid = "";
    private String meetingTopic = "";
    private String meetingPassword = "";

    private HXMeetingType meetingType;

    private long reserve_start_timestamp;

    /**
     * A non-static inner class, so each instance belongs to an enclosing HXMeetingInfoModel and is
     * built with outer.new CreatorInfo(). Its four strings start as null.
     */
    public class CreatorInfo implements IProguard {
        private String accountid;
        private String userid;
        private String username;
        private String usertel;

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsertel() {
            return usertel;
        }

        public void setUsertel(String usertel) {
            this.usertel = usertel;
        }
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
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

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        this.meetingPassword = meetingPassword;
    }

    public HXMeetingType getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(HXMeetingType meetingType) {
        this.meetingType = meetingType;
    }

    public CreatorInfo getCreatorInfo() {
        return creatorInfo;
    }

    public void setCreatorInfo(CreatorInfo creatorInfo) {
        this.creatorInfo = creatorInfo;
    }

    public long getReserve_start_timestamp() {
        return reserve_start_timestamp;
    }

    public void setReserve_start_timestamp(long reserve_start_timestamp) {
        this.reserve_start_timestamp = reserve_start_timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain HXMeetingInfoModel, even when both have the same meetingId.
        if (o == null || getClass() != o.getClass()) return false;
        HXMeetingInfoModel that = (HXMeetingInfoModel) o;
        // Only meetingId decides equality. Two models with the same id are equal even if topic,
        // password, type or creator differ, and a null id matches only another null id.
        return meetingId != null ? meetingId.equals(that.meetingId) : that.meetingId == null;
    }

    @Override
    public int hashCode() {
        int result = meetingId != null ? meetingId.hashCode() : 0;
        // Multiplying by 31 keeps the hash a function of meetingId alone, which matches equals.
        // For meetingId "a", hashCode is 97 and the result is 3007; a null id gives 0.
        result = 31 * result;
        return result;
    }
}
