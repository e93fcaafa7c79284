/*
 * Screen host for the network proxy settings: it inflates the shared single-fragment layout and
 * adds a new NetAgentFragment through the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.NetAgent;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class NetAgentActivity extends BaseActivity {
    private NetAgentFragment netAgentFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        netAgentFragment = new NetAgentFragment();
        addFragment(netAgentFragment);
    }


}
