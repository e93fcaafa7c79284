/*
 * Hosts the meeting-history settings screen by setting the shared fragment container layout and
 * adding one MeetingHistorySettingFragment through BaseActivity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistorySetting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingHistorySettingActivity extends BaseActivity {
    private MeetingHistorySettingFragment meetingHistorySettingFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        meetingHistorySettingFragment = new MeetingHistorySettingFragment();
        addFragment(meetingHistorySettingFragment);
    }
}
