/*
 * Hosts the SSO login screen by setting the shared single-fragment layout and adding one
 * SSOLoginFragment, which carries all input handling and navigation.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class SSOLoginActivity extends BaseActivity {
    private SSOLoginFragment ssoLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ssoLoginFragment = new SSOLoginFragment();
        addFragment(ssoLoginFragment);


    }
}
