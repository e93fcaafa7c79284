/*
 * Hosts the advanced audio settings screen: on every create it sets the shared single-fragment
 * layout and adds a new AdvancedAudioSettingsFragment through BaseActivity.addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedAudioSettings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AdvancedAudioSettingsActivity extends BaseActivity {

	private AdvancedAudioSettingsFragment advancedAudioSettingsFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		advancedAudioSettingsFragment = new AdvancedAudioSettingsFragment();
		addFragment(advancedAudioSettingsFragment);
	}

}
