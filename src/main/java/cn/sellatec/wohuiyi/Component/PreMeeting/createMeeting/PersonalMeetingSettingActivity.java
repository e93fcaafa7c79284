/*
 * Opens the personal meeting settings screen by loading the shared single-fragment layout and
 * adding one new PersonalMeetingSettingFragment through addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class PersonalMeetingSettingActivity extends BaseActivity {

    private PersonalMeetingSettingFragment personalMeetingSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        personalMeetingSettingFragment = new PersonalMeetingSettingFragment();

        addFragment(personalMeetingSettingFragment);
    }

}
