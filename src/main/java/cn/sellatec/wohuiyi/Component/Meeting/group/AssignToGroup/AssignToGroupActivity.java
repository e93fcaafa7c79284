/*
 * Hosts the group-assignment screen. The activity inflates the shared activity_fragment layout and
 * hands a new AssignToGroupFragment to the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AssignToGroup;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AssignToGroupActivity extends BaseActivity {

    private AssignToGroupFragment assignToGroupFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addFragment(assignToGroupFragment = new AssignToGroupFragment());
    }

}
