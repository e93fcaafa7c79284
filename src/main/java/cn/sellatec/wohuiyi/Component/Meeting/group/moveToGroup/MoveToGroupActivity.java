/*
 * Hosts the move-to-group screen: on creation it sets the shared single-fragment layout, builds a
 * new MoveToGroupFragment and passes it to the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.moveToGroup;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MoveToGroupActivity extends BaseActivity {
    private MoveToGroupFragment moveToGroupFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        moveToGroupFragment = new MoveToGroupFragment();
        addFragment(moveToGroupFragment);
    }
}
