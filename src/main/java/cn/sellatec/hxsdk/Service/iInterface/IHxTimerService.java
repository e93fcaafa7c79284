package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.Model.Request.HXMeetingTimerInfoModel;

public interface IHxTimerService {
    boolean startTimer(HXMeetingTimerInfoModel timerInfo);

    /**
     * Pause, resume and stop all take an operTimestamp value and a countSec value from the caller.
     */
    boolean pauseTimer(int operTimestamp, int countSec);

    boolean resumeTimer(int operTimestamp, int countSec);

    boolean stopTimer(int operTimestamp, int countSec);

    HXMeetingTimerInfoModel getTimerInfo();

    boolean canStatrTimer();

    boolean setShowTimerToAll(boolean show);

    boolean delTimerMumber(String userUUID);

    boolean addTimerMember(String userUUID);
}
