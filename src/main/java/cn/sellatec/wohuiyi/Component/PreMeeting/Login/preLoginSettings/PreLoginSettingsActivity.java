/*
 * Hosts the settings screen shown before login: inflates the shared fragment container layout and
 * adds a new PreLoginSettingsFragment, which builds the menu itself.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.preLoginSettings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class PreLoginSettingsActivity extends BaseActivity {
    private PreLoginSettingsFragment preLoginSettingsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        preLoginSettingsFragment = new PreLoginSettingsFragment();
        addFragment(preLoginSettingsFragment);
    }
}
