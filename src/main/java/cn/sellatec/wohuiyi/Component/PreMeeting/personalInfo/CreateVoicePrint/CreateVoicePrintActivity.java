/*
 * Hosts the voiceprint recording screen by applying the shared single-fragment layout and passing
 * a new CreateVoicePrintFragment to the base class's addFragment, which places it in that layout.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.CreateVoicePrint;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CreateVoicePrintActivity extends BaseActivity {

    private CreateVoicePrintFragment createVoicePrintFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        createVoicePrintFragment = new CreateVoicePrintFragment();
        addFragment(createVoicePrintFragment);

    }
}
