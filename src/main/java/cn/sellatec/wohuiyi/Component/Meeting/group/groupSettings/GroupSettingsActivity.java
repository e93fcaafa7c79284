/*
 * Hosts the group settings screen: on creation it sets the single-fragment layout and adds a new
 * GroupSettingsFragment through the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupSettings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class GroupSettingsActivity extends BaseActivity {
    private GroupSettingsFragment groupSettingsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        groupSettingsFragment = new GroupSettingsFragment();
        addFragment(groupSettingsFragment);
    }
}
