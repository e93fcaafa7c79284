/*
 * Hosts the meeting settings screen: it inflates the generic single-fragment layout and hands a
 * new ContactSettingsFragment to the base activity's addFragment, keeping a reference to it.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.contactSettings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ContactSettingsActivity extends BaseActivity {

    private ContactSettingsFragment contactSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        contactSettingsFragment = new ContactSettingsFragment();
        addFragment(contactSettingsFragment);
    }
}
