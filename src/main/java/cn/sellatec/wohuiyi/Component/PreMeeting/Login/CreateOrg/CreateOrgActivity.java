/*
 * Hosts CreateOrgFragment: onCreate sets the shared single-fragment layout and adds a new instance
 * of the fragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.CreateOrg;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CreateOrgActivity extends BaseActivity {
    private CreateOrgFragment createOrgFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        createOrgFragment = new CreateOrgFragment();
        addFragment(createOrgFragment);
    }


}
