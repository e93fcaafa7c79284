/*
 * Shows meeting safety settings by hosting one MeetingSafeSettingsFragment: after base setup it
 * sets the shared fragment container layout and passes a fresh fragment to the inherited
 * addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meetingSafe;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 会议安全设置的Activity
 */
public class MeetingSafeSettingsActivity extends BaseActivity {
    private MeetingSafeSettingsFragment meetingSafeSettingsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        meetingSafeSettingsFragment = new MeetingSafeSettingsFragment();
        addFragment(meetingSafeSettingsFragment);
    }
}
