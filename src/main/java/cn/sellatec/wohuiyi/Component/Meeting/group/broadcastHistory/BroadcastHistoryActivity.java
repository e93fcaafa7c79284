/*
 * Hosts the chat-history screen: it sets the shared single-fragment layout and adds a new
 * BroadcastHistoryFragment through BaseActivity.addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.broadcastHistory;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class BroadcastHistoryActivity extends BaseActivity {

    private BroadcastHistoryFragment broadcastHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        broadcastHistoryFragment = new BroadcastHistoryFragment();
        addFragment(broadcastHistoryFragment);

    }

}
