/*
 * Hosts AddRegisterInfoFragment: onCreate sets the shared single-fragment layout and adds a new
 * instance of the fragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.AddRegisterInfo;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AddRegisterInfoActivity extends BaseActivity {
    private AddRegisterInfoFragment addRegisterInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addRegisterInfoFragment = new AddRegisterInfoFragment();
        addFragment(addRegisterInfoFragment);
    }
}
