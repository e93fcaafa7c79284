package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.Model.Request.HXMeetingTimerInfoModel;

public interface IHxTimerService {
    boolean startTimer(HXMeetingTimerInfoModel timerInfo);

    /**
     * Pause, resume and stop all take a process value and an nElapse value from the caller.
     */
    boolean pauseTimer(int process, int nElapse);

    boolean resumeTimer(int process, int nElapse);

    boolean stopTimer(int process, int nElapse);

    HXMeetingTimerInfoModel getTimerInfo();

    boolean canStatrTimer();

    boolean setShowTimerToAll(boolean show);

    boolean delTimerMumber(String deviceId);

    boolean addTimerMember(String deviceId);
}
