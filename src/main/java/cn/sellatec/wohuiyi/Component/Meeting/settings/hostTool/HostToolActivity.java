/*
 * Shows the host tools screen: onCreate sets the activity_fragment layout, creates a
 * HostToolFragment and passes it to BaseActivity.addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings.hostTool;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class HostToolActivity extends BaseActivity {
    private HostToolFragment hostToolFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        hostToolFragment = new HostToolFragment();

        addFragment(hostToolFragment);
    }
}
