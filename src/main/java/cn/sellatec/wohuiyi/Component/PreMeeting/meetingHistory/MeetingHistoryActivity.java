/*
 * Screen that hosts a single MeetingHistoryFragment in the activity_fragment layout, added through
 * the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingHistoryActivity extends BaseActivity {
    private MeetingHistoryFragment meetingHistoryFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        meetingHistoryFragment= new MeetingHistoryFragment();
        addFragment(meetingHistoryFragment);

    }
}
