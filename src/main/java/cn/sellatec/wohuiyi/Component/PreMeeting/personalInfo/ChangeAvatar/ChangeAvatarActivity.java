package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangeAvatar;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * Hosts ChangeAvatarFragment in the shared fragment layout; the fragment handles the camera,
 * gallery, crop and upload results.
 */
public class ChangeAvatarActivity extends BaseActivity {
    private ChangeAvatarFragment changeAvatarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        changeAvatarFragment = new ChangeAvatarFragment();
        addFragment(changeAvatarFragment);
    }
}
