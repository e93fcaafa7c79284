/*
 * Hosts the group discussion screen: it sets the shared single-fragment layout and adds a new
 * GroupDiscussionFragment through the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupDiscussion;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class GroupDiscussionActivity extends BaseActivity {

    private GroupDiscussionFragment groupDiscussionFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        groupDiscussionFragment = new GroupDiscussionFragment();
        addFragment(groupDiscussionFragment);
    }
}
