/*
 * Hosts the other-login-devices screen: onCreate sets the shared fragment container layout and
 * adds a new OtherLoginDevicesFragment, which holds all of the screen's logic.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.multipleDevices;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class OtherLoginDevicesActivity extends BaseActivity {

    private OtherLoginDevicesFragment otherLoginDevicesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        otherLoginDevicesFragment = OtherLoginDevicesFragment.newInstance();
        addFragment(otherLoginDevicesFragment);
    }
}
