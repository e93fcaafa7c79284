/*
 * Hosts the cancel-account screen by loading the shared single-fragment layout and adding a fresh
 * CancelAccountFragment, which carries the verification and cancellation flow.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccount;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CancelAccountActivity extends BaseActivity {

    private CancelAccountFragment cancelAccountFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        cancelAccountFragment = new CancelAccountFragment();
        addFragment(cancelAccountFragment);
    }
}
