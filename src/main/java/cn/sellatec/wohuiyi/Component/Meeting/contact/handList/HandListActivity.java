/*
 * Hosts the raised-hands list screen: on creation it sets the shared single-fragment layout and
 * adds a new HandListFragment through the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.handList;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 举手列表
 */
public class HandListActivity extends BaseActivity {

    private HandListFragment handListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        handListFragment = new HandListFragment();
        addFragment(handListFragment);
    }
}
