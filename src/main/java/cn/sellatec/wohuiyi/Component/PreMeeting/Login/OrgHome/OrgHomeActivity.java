package cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * Hosts the organisation account list screen: it sets the shared single-fragment layout and adds a
 * new OrgHomeFragment, which holds the screen's logic.
 */
public class OrgHomeActivity extends BaseActivity {

    private OrgHomeFragment orgHomeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        orgHomeFragment = new OrgHomeFragment();
        addFragment(orgHomeFragment);
    }
}
