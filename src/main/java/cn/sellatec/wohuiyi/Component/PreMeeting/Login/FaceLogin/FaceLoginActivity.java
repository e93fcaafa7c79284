package cn.sellatec.wohuiyi.Component.PreMeeting.Login.FaceLogin;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.ForgetPwd.ForgetPwdFragment;
import cn.sellatec.wohuiyi.R;

public class FaceLoginActivity extends BaseActivity {
    private ForgetPwdFragment forgetPwdFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        forgetPwdFragment = new ForgetPwdFragment();
        addFragment(forgetPwdFragment);
    }
}
