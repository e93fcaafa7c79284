/*
 * Hosts the change-password screen: it sets activity_fragment as its layout and adds a new
 * ChangePwdFragment through addFragment, and that fragment carries all of the screen's views and
 * logic.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePwd;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 修改密码-Acitity
 */
public class ChangePwdActivity extends BaseActivity {

    private ChangePwdFragment changePwdFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        changePwdFragment = ChangePwdFragment.newInstance();
        addFragment(changePwdFragment);
    }

}
