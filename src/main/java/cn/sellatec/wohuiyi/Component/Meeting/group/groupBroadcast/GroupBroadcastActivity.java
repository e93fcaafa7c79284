/*
 * Hosts the group broadcast screen: it sets the shared single-fragment layout and adds a fresh
 * GroupBroadcastFragment through the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupBroadcast;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class GroupBroadcastActivity extends BaseActivity {

    private GroupBroadcastFragment groupBroadcastFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        groupBroadcastFragment = new GroupBroadcastFragment();
        addFragment(groupBroadcastFragment);
    }
}
