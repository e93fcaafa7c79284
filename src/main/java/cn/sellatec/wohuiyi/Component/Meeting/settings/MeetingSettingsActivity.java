/*
 * Hosts the in-meeting settings screen by inflating the shared fragment container layout and
 * handing a new MeetingSettingsFragment to the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingSettingsActivity extends BaseActivity {

    private MeetingSettingsFragment meetingSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        meetingSettingsFragment = new MeetingSettingsFragment();
        this.addFragment(meetingSettingsFragment);
    }
}
