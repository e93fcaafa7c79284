/*
 * Hosts the account-and-safety screen: it sets the fragment-container layout and places a new
 * AccountAndSafeFragment into it through BaseActivity.addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/*账号与安全*/
public class AccountAndSafeActivity extends BaseActivity {

    private AccountAndSafeFragment accountAndSafeFragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A new fragment is built on every onCreate, including after the activity is recreated.
        accountAndSafeFragment = new AccountAndSafeFragment();
        addFragment(accountAndSafeFragment);
    }
}
