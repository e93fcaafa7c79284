/*
 * Hosts the meeting detail screen: onCreate loads the shared single-fragment layout and adds a
 * fresh MeetingDetailFragment through the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingDetailActivity extends BaseActivity {


    private MeetingDetailFragment meetingDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        meetingDetailFragment = new MeetingDetailFragment();
        addFragment(meetingDetailFragment);
    }


}
