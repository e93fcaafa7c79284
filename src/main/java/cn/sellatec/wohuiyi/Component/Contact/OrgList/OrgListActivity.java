/*
 * Shows the organization list by putting a newly created OrgListFragment into the shared
 * single-fragment layout each time the activity is created.
 */
package cn.sellatec.wohuiyi.Component.Contact.OrgList;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class OrgListActivity extends BaseActivity {

    private OrgListFragment orgListFragment;

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        orgListFragment = new OrgListFragment();
        this.addFragment(orgListFragment);

    }
}
