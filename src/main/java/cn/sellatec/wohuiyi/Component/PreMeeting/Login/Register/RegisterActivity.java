/*
 * Hosts the registration screen: onCreate sets the shared single-fragment layout and adds a fresh
 * RegisterFragment through the inherited addFragment, and that fragment handles all input and
 * requests.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.Register;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    private RegisterFragment registerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        registerFragment = new RegisterFragment();
        addFragment(registerFragment);
    }

}
