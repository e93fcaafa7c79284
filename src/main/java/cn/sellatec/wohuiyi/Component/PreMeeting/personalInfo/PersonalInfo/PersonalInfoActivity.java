/*
 * Screen host for personal info: it inflates the shared single-fragment layout and adds a fresh
 * PersonalInfoFragment through the base activity's addFragment method.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfo;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class PersonalInfoActivity extends BaseActivity {
    private PersonalInfoFragment personalInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        personalInfoFragment = new PersonalInfoFragment();
        addFragment(personalInfoFragment);
    }



}
