package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangeAvatar;

import android.content.Intent;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop screen is started from this activity, so its result is forwarded to the fragment.
        changeAvatarFragment.onActivityResult(requestCode, resultCode, data);
    }
}
