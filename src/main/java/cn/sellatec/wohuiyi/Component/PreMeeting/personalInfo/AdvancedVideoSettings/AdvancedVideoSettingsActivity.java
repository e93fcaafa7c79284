/*
 * Hosts the advanced video settings screen by inflating the shared single-fragment layout and
 * handing a new AdvancedVideoSettingsFragment to the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedVideoSettings;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AdvancedVideoSettingsActivity extends BaseActivity {

    private AdvancedVideoSettingsFragment advancedVideoSettingsFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // A fresh fragment is created on every onCreate call.
        advancedVideoSettingsFragment = new AdvancedVideoSettingsFragment();
        addFragment(advancedVideoSettingsFragment);
    }
}
