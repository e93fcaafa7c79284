/*
 * Opens the local recording settings by hosting one LocalRecordSettingFragment: after base setup
 * it sets the shared fragment container layout and passes a fresh fragment to the inherited
 * addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.record;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class LocalRecordSettingsActivity extends BaseActivity {
    private LocalRecordSettingFragment localRecordSettingFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        localRecordSettingFragment = new LocalRecordSettingFragment();
        addFragment(localRecordSettingFragment);
    }
}
