/*
 * Describes the state of a meeting timer as a mutable bean with unchecked setters. It holds the
 * timer's status and timing type, an operation time, the countdown length and remaining time, the
 * stopwatch length, the member uuids involved, and two flags. Countdown and stopwatch values sit
 * side by side, and nothing here ties them to timingType or keeps the remaining time within the
 * duration.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXTimerStatus;
import cn.sellatec.hxsdk.HxEnum.HXTimerTimingType;
import cn.sellatec.hxsdk.Model.IProguard;

import java.util.List;

public class HXMeetingTimerInfoModel implements IProguard {

    private String curUuid;
    private HXTimerStatus timerStatus;
    private HXTimerTimingType timingType;
    /**
     * Declared as int rather than long, unlike the timestamps in the meeting models, so it holds
     * values up to 2147483647. It is zero until set.
     */
    private int operTimestamp;
    private int countDownDuration;
    private int countDownRemaining;
    private int stopWatchDuration;
    /**
     * Stored by reference, so the caller's later edits to the list show through getMemUuidList. It
     * is null until set.
     */
    private List<String> memUuidList;
    /**
     * Its accessors are isHostOper and setHostOper, following the JavaBean boolean form. Both
     * boolean flags start false.
     */
    private boolean isHostOper;

    private boolean isShowToAll;

    public List<String> getMemUuidList() {
        return memUuidList;
    }

    public void setMemUuidList(List<String> memUuidList) {
        this.memUuidList = memUuidList;
    }

    public HXTimerTimingType getTimingType() {
        return timingType;
    }

    public void setTimingType(HXTimerTimingType timingType) {
        this.timingType = timingType;
    }

    public String getCurUuid() {
        return curUuid;
    }

    public void setCurUuid(String curUuid) {
        this.curUuid = curUuid;
    }

    public HXTimerStatus getTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(HXTimerStatus timerStatus) {
        this.timerStatus = timerStatus;
    }

    public int getOperTimestamp() {
        return operTimestamp;
    }

    public void setOperTimestamp(int operTimestamp) {
        this.operTimestamp = operTimestamp;
    }

    public int getCountDownDuration() {
        return countDownDuration;
    }

    public void setCountDownDuration(int countDownDuration) {
        this.countDownDuration = countDownDuration;
    }

    public int getCountDownRemaining() {
        return countDownRemaining;
    }

    public void setCountDownRemaining(int countDownRemaining) {
        this.countDownRemaining = countDownRemaining;
    }

    public int getStopWatchDuration() {
        return stopWatchDuration;
    }

    public void setStopWatchDuration(int stopWatchDuration) {
        this.stopWatchDuration = stopWatchDuration;
    }

    public boolean isHostOper() {
        return isHostOper;
    }

    public void setHostOper(boolean hostOper) {
        isHostOper = hostOper;
    }

    public boolean isShowToAll() {
        return isShowToAll;
    }

    public void setShowToAll(boolean showToAll) {
        isShowToAll = showToAll;
    }
}
