/*
 * Loads the activity_fragment layout and places a new AddExternalFragment in it through the base
 * activity's addFragment; that fragment carries all of the screen's behaviour.
 */
package cn.sellatec.wohuiyi.Component.Contact.addExternal;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AddExternalActivity extends BaseActivity {

    private AddExternalFragment addExternalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        addExternalFragment = new AddExternalFragment();
        addFragment(addExternalFragment);
    }
}
