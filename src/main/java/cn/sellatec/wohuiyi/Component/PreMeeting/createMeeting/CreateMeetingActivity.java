/*
 * Hosts the create-meeting screen: inflates the shared fragment container layout and adds a new
 * CreateMeetingFragment, which holds all of the screen's logic.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CreateMeetingActivity extends BaseActivity {
    private CreateMeetingFragment createMeetingFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        createMeetingFragment = new CreateMeetingFragment();
        addFragment(createMeetingFragment);
    }
}
