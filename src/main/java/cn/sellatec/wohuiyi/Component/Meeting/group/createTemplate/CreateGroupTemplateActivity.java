/*
 * Hosts the create-group-template screen: it sets the shared single-fragment layout, then hands a
 * new CreateGroupTemplateFragment to the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.createTemplate;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CreateGroupTemplateActivity extends BaseActivity {

    private CreateGroupTemplateFragment createGroupTemplateFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        createGroupTemplateFragment = new CreateGroupTemplateFragment();
        addFragment(createGroupTemplateFragment);
    }
}
