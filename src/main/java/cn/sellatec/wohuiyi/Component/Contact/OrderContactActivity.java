/*
 * Hosts an OrderContactFragment in the shared activity_fragment layout; the fragment reads this
 * activity's intent extras, so callers pass meet_uuid, isFromDetail and isEditEnable when starting
 * it.
 */
package cn.sellatec.wohuiyi.Component.Contact;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class OrderContactActivity extends BaseActivity {
    private OrderContactFragment contactFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        contactFragment = new OrderContactFragment();
        addFragment(contactFragment);


    }
}
