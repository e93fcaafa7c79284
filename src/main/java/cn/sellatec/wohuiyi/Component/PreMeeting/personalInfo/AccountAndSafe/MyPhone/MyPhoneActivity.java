/*
 * Hosts MyPhoneFragment in the shared activity_fragment layout; the fragment does the display and
 * navigation, and the activity itself only creates and attaches it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyPhone;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MyPhoneActivity extends BaseActivity {
    private MyPhoneFragment myPhoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        myPhoneFragment = new MyPhoneFragment();
        addFragment(myPhoneFragment);
    }
}
