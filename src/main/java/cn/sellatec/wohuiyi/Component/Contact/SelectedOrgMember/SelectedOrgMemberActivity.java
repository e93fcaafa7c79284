/*
 * Hosts SelectedOrgMemberFragment in the activity_fragment layout; the fragment does all the work
 * of showing and removing the picked members.
 */
package cn.sellatec.wohuiyi.Component.Contact.SelectedOrgMember;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class SelectedOrgMemberActivity extends BaseActivity {

    private SelectedOrgMemberFragment selectedOrgMemberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        selectedOrgMemberFragment = new SelectedOrgMemberFragment();
        addFragment(selectedOrgMemberFragment);
    }

}
