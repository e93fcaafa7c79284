/*
 * Hosts the meeting history detail screen: it sets the shared fragment-container layout, then
 * hands a new MeetingHistoryDetailFragment to addFragment, which loads and displays the record.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHisrotyDetail;

import android.os.Bundle;
import android.util.Log;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingHistoryDetailActivity extends BaseActivity {

    private MeetingHistoryDetailFragment meetingHistoryDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Log.e("miki", "MeetingHistoryDetailActivity");
        meetingHistoryDetailFragment = new MeetingHistoryDetailFragment();
        addFragment(meetingHistoryDetailFragment);

    }
}
