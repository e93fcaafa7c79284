/*
 * Hosts the dialing-code picker: on creation it sets the shared single-fragment layout and adds a
 * new SelectAreaCodeFragment through the base activity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.selectAreaCode;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 選擇国家地区
 */
public class SelectAreaCodeActivity extends BaseActivity {
    private SelectAreaCodeFragment selectAreaCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        selectAreaCodeFragment = new SelectAreaCodeFragment();
        addFragment(selectAreaCodeFragment);
    }
}
