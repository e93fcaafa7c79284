/*
 * Hosts the add-account screen: it sets the shared single-fragment layout and attaches a new
 * AddAccountFragment through BaseActivity's addFragment, and that fragment holds all the screen's
 * logic.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.AddAccount;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AddAccountActivity extends BaseActivity {
    private AddAccountFragment addAccountFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addAccountFragment = new AddAccountFragment();
        addFragment(addAccountFragment);
    }
}
