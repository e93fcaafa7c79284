/*
 * Carries one dated occurrence of a recurring meeting as the server returns it. Date and time
 * values stay strings in the formats noted on each field, and the length is a count of seconds.
 * Nothing is parsed or checked, and duration is not derived from the start and end times.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * One occurrence of a recurring meeting.
 */
public class HXCycleMeetingInfoRepModel implements IProguard {

    private String uuid; // 本场会议uuid
    /**
     * Reads 0 when the field is absent, so a missing status is not the -1 error value.
     */
    private int status; // 会议状态，-1异常
    private String date; // 日期 yyyy-MM-dd
    private String date_time; // 开始时刻 yyyy-MM-dd HH:mm:ss
    private int day; // 日
    private int week; // 星期 1-7
    private String start_time; // 开始时间 HH:mm
    private String end_time; // 结束时间 HH:mm
    /**
     * An int of seconds, so a two-hour occurrence is 7200.
     */
    private int duration; // 时长(秒)

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
