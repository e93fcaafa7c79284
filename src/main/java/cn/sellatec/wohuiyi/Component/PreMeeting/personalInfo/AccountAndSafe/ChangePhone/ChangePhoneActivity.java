/*
 * Hosts the phone-number change screen. On creation it sets the shared fragment container layout
 * and adds a new ChangePhoneFragment, which carries all of the screen's behaviour.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePhone;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ChangePhoneActivity extends BaseActivity {
    private ChangePhoneFragment changePhoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        changePhoneFragment = new ChangePhoneFragment();
        addFragment(changePhoneFragment);
    }

}
