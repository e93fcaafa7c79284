/*
 * Hosts the collaborator list page by setting the shared single-fragment layout and adding one
 * CollaborativeMembersFragment, which does all loading and display.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMembers;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CollaborativeMembersActivity extends BaseActivity {

    private CollaborativeMembersFragment collaborativeMembersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A new fragment is created on each onCreate and passed to the BaseActivity helper.
        collaborativeMembersFragment = new CollaborativeMembersFragment();
        addFragment(collaborativeMembersFragment);
    }

}
