/*
 * Hosts CancelAccountProtocolFragment in the shared activity_fragment layout. The layout is set
 * before addFragment, and each onCreate adds a fresh fragment instance.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccountProtocol;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CancelAccountProtocolActivity extends BaseActivity {
    private CancelAccountProtocolFragment cancelAccountProtocolFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        cancelAccountProtocolFragment = new CancelAccountProtocolFragment();
        addFragment(cancelAccountProtocolFragment);
    }


}
