/*
 * Shows the personal settings screen by creating a new PersonalSettingsFragment in onCreate and
 * handing it to BaseActivity's addFragment, inside the shared fragment layout.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalSettings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class PersonalSettingsActivity extends BaseActivity {

    private PersonalSettingsFragment personalSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        personalSettingsFragment =new PersonalSettingsFragment();
        addFragment(personalSettingsFragment);
    }
}
