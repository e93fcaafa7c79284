/*
 * Hosts a single MeetingNetFragment: after the base setup, it sets the shared fragment container
 * layout and hands a new fragment instance to the inherited addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meetingNet;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 会议网络信息Activity
 */
public class MeetingNetActivity extends BaseActivity {
    private MeetingNetFragment meetingInfoFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        meetingInfoFragment = new MeetingNetFragment();
        addFragment(meetingInfoFragment);
    }
}
