/*
 * Hosts the login success screen: it sets the shared single-fragment layout and adds a new
 * LoginSuccessFragment, which holds the screen's logic.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginSuccess;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class LoginSuccessActivity extends BaseActivity {

    private LoginSuccessFragment loginSuccessFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        loginSuccessFragment = new LoginSuccessFragment();
        addFragment(loginSuccessFragment);
    }
}
