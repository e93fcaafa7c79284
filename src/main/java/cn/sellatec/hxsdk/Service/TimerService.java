/*
 * Wraps the meeting timer operations around the HXMeetingServiceJNI singleton and holds no state.
 * Only getTimerInfo converts anything: it parses the native JSON string into a timer model with
 * fastjson.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.Model.Request.HXMeetingTimerInfoModel;
import cn.sellatec.hxsdk.Service.iInterface.IHxTimerService;

import com.alibaba.fastjson.JSON;

/**
 * Timer control forwarded to native. operTimestamp, countSec and member ids are passed through without
 * range or null checks.
 */
public class TimerService implements IHxTimerService {

    @Override
    public boolean canStatrTimer() {
        return HXMeetingServiceJNI.getInstance().jniCanStatrTimer();
    }

    @Override
    public boolean startTimer( HXMeetingTimerInfoModel info) {
        // Passes the whole info model to native in one call; filling in its fields is left to the
        // caller.
        return HXMeetingServiceJNI.getInstance().jniStartTimer(info);
    }

    @Override
    public boolean pauseTimer(int operTimestamp, int countSec) {
        // Sends both the operation timestamp and the seconds count, in that order, to the matching
        // native call.
        return HXMeetingServiceJNI.getInstance().jniPauseTimer(operTimestamp, countSec);
    }

    @Override
    public boolean resumeTimer(int operTimestamp, int countSec) {
        return HXMeetingServiceJNI.getInstance().jniResumeTimer(operTimestamp, countSec);
    }

    @Override
    public boolean stopTimer(int operTimestamp, int countSec) {
        return HXMeetingServiceJNI.getInstance().jniStopTimer();
    }

    @Override
    public boolean addTimerMember(String userUUID) {
        // Adding and removing a timer member each take a single user uuid and report native's
        // result.
        return HXMeetingServiceJNI.getInstance().jniAddTimerMember(userUUID);
    }

    @Override
    public boolean delTimerMumber(String userUUID) {
        return HXMeetingServiceJNI.getInstance().jniDelTimerMumber(userUUID);
    }

    @Override
    public boolean setShowTimerToAll(boolean showToAll) {
        return HXMeetingServiceJNI.getInstance().jniSetShowTimerToAll(showToAll);
    }

    @Override
    public HXMeetingTimerInfoModel getTimerInfo() {
        String timerInfoJson = HXMeetingServiceJNI.getInstance().jniGetTimerInfo();
        // The model depends entirely on the JSON that native returns, and fastjson gives null for
        // a null or empty string, so callers can receive null.
        return JSON.parseObject(timerInfoJson, HXMeetingTimerInfoModel.class);
    }
}
