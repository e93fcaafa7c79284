/*
 * Hosts the forgot-password screen by setting the shared single-fragment layout and adding a new
 * ForgetPwdFragment through BaseActivity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.ForgetPwd;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ForgetPwdActivity extends BaseActivity {
    private ForgetPwdFragment forgetPwdFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        forgetPwdFragment = new ForgetPwdFragment();
        addFragment(forgetPwdFragment);
    }
}
