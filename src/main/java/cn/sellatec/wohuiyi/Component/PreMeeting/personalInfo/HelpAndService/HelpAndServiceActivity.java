/*
 * Hosts the help and service screen: on creation it sets the shared activity_fragment layout and
 * passes a new HelpAndServiceFragment to the inherited addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.HelpAndService;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 帮助与服务
 */
public class HelpAndServiceActivity extends BaseActivity {
    private HelpAndServiceFragment helpAndServiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        helpAndServiceFragment = new HelpAndServiceFragment();
        addFragment(helpAndServiceFragment);
    }


}
