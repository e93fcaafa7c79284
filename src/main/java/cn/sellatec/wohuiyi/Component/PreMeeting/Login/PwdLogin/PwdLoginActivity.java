/*
 * Shows the password login screen by inflating a shared fragment-container layout and adding a new
 * PwdLoginFragment through the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.PwdLogin;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class PwdLoginActivity extends BaseActivity {
    private PwdLoginFragment pwdLoginFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        pwdLoginFragment=PwdLoginFragment.newInstance();
        addFragment(pwdLoginFragment);
    }

}
