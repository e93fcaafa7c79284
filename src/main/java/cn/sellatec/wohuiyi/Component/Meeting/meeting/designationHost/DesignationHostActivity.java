/*
 * Hosts the host picker: it inflates the shared single-fragment layout and adds a new
 * DesignationHostFragment through BaseActivity.addFragment, which does the choosing and finishes
 * this activity.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.designationHost;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 指定主持人
 */
public class DesignationHostActivity extends BaseActivity {

    private DesignationHostFragment designationHostFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        designationHostFragment = new DesignationHostFragment();
        this.addFragment(designationHostFragment);
    }
}
