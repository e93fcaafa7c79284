/*
 * Hosts the human-machine verification screen: it sets the shared single-fragment layout and adds
 * a new HumanMachineVerificationFragment, which reads this activity's intent extras and finishes
 * it when verification ends.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 人机验证页面
 */
public class HumanMachineVerificationActivity extends BaseActivity {
    private HumanMachineVerificationFragment humanMachineVerificationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        humanMachineVerificationFragment = new HumanMachineVerificationFragment();
        addFragment(humanMachineVerificationFragment);
    }
}
