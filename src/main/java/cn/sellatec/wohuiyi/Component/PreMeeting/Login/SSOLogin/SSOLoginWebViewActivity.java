/*
 * Hosts the SSO login web-view screen: sets the shared single-fragment layout and adds one
 * SSOLoginWebViewFragment, which receives the sso_email or sso_domain value passed in.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class SSOLoginWebViewActivity extends BaseActivity{
    private SSOLoginWebViewFragment ssoLoginWebViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ssoLoginWebViewFragment = new SSOLoginWebViewFragment();
        addFragment(ssoLoginWebViewFragment);
    }
}
