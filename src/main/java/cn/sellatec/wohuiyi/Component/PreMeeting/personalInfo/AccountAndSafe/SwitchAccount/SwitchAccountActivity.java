/*
 * Hosts the account-switching screen. It inflates the shared single-fragment layout and adds a new
 * SwitchAccountFragment, which does all the loading and selection work; the activity only keeps a
 * reference to it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.SwitchAccount;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 账号切换
 */
public class SwitchAccountActivity extends BaseActivity {

    private SwitchAccountFragment switchAccountFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addFragment(switchAccountFragment = SwitchAccountFragment.newInstance());


    }


}
