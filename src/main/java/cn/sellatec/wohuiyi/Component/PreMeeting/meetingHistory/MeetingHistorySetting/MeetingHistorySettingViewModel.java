/*
 * Empty view model for the history settings screen; it holds no state.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistorySetting;

import androidx.lifecycle.ViewModel;

public class MeetingHistorySettingViewModel extends ViewModel {

    public MeetingHistorySettingViewModel() {

    }
}
