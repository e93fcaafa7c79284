/*
 * Hosts the reset-password screen: sets the shared single-fragment layout and adds one
 * ResetPwdFragment, which handles the form, the request and navigation.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.ResetPwd;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ResetPwdActivity extends BaseActivity {
    private ResetPwdFragment resetPwdFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        resetPwdFragment = new ResetPwdFragment();
        addFragment(resetPwdFragment);
    }
}
