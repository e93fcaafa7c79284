/*
 * Hosts the organisation join screen: it sets the shared single-fragment layout and adds a new
 * JoinOrgFragment, which holds all of the screen's logic.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.JoinOrg;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class JoinOrgActivity extends BaseActivity {

    private JoinOrgFragment joinOrgFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        joinOrgFragment = new JoinOrgFragment();
        addFragment(joinOrgFragment);
    }
}
