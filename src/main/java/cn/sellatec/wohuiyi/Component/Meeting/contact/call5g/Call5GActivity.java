/*
 * Shows the 5G call screen by inflating a fragment-container layout and adding a new
 * Call5GFragment through the base activity's addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.call5g;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class Call5GActivity extends BaseActivity {

    private Call5GFragment call5GFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        call5GFragment = new Call5GFragment();
        addFragment(call5GFragment);
    }
}
