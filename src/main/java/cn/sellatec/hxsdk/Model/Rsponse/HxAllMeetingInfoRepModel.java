/*
 * Holds one meeting record as plain fields with getter and setter pairs, and keeps the creator's
 * details and the settings in two nested classes reached through getCreator and getSettings. No
 * method computes or checks anything: each setter stores its argument as given and each getter
 * returns the stored value. A field that is never set stays null, or 0 for the int fields. Creator
 * and Settings are inner classes, not static ones, so either can only be made through an existing
 * instance, as in model.new Creator().
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

import java.util.Date;

public class HxAllMeetingInfoRepModel implements IProguard {

    /**
     * An int tops out at 2147483647, so any value past that needs a wider type before it can be
     * stored here.
     */
    private int end_timestamp;
    private Creator creator;
    private String meet_id;
    private String meet_pwd;
    private String meet_topic;
    private int meet_type;
    private String meet_uuid;
    private Settings settings;
    /**
     * The Date is mutable, and the setter keeps the caller's own object while the getter returns
     * that same object, so a change made through either side also changes this model.
     */
    private Date start_time;
    /**
     * Kept as text only; no code here applies it to start_time.
     */
    private String time_zone;

    public void setEnd_timestamp(int end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public int getEnd_timestamp() {
        return end_timestamp;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_pwd(String meet_pwd) {
        this.meet_pwd = meet_pwd;
    }

    public String getMeet_pwd() {
        return meet_pwd;
    }

    public void setMeet_topic(String meet_topic) {
        this.meet_topic = meet_topic;
    }

    public String getMeet_topic() {
        return meet_topic;
    }

    public void setMeet_type(int meet_type) {
        this.meet_type = meet_type;
    }

    public int getMeet_type() {
        return meet_type;
    }

    public void setMeet_uuid(String meet_uuid) {
        this.meet_uuid = meet_uuid;
    }

    public String getMeet_uuid() {
        return meet_uuid;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getStart_time() {
        return start_time;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public String getTime_zone() {
        return time_zone;
    }

    /**
     * Returns the nested object itself, not a copy, and null until setCreator runs.
     */
    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    /**
     * Returns the nested object itself, and null until setSettings runs.
     */
    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Holds the creator's identifiers and profile as plain Strings with no format checks, so
     * user_tel and user_avatar are stored exactly as given.
     */
    public class Creator {

        private String account_id;
        private String org_id;
        private String user_avatar;
        private String user_id;
        private String user_name;
        private String user_tel;

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_tel(String user_tel) {
            this.user_tel = user_tel;
        }

        public String getUser_tel() {
            return user_tel;
        }
    }

    /**
     * Holds a single String field that only its own getter and setter touch.
     */
    public class Settings {

        private String host_secret_key;

        public void setHost_secret_key(String host_secret_key) {
            this.host_secret_key = host_secret_key;
        }

        public String getHost_secret_key() {
            return host_secret_key;
        }
    }
}
