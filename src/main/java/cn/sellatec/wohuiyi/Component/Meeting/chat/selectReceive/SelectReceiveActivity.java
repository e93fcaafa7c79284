/*
 * Hosts the receiver-selection screen. It sets a generic fragment container layout and adds a
 * fresh SelectReceiveFragment, which does all the list loading and picking.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.selectReceive;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class SelectReceiveActivity extends BaseActivity {

    private SelectReceiveFragment selectReceiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        selectReceiveFragment = new SelectReceiveFragment();
        addFragment(selectReceiveFragment);
    }

}
