/*
 * Carries one conflicting scheduled meeting as plain text fields for display, with no parsing of
 * the conflict time.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * A scheduled meeting that overlaps the one being saved (errcode 323001).
 */
public class HXOrderMeetingConflictRepModel implements IProguard {

    private String theme; // 会议主题
    /**
     * Kept as the server's string; no format is parsed or checked here.
     */
    private String times; // 冲突时间
    private String meet_id; // 会议号

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }
}
