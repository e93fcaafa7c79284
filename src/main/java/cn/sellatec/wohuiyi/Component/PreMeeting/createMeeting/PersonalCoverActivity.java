package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.content.Intent;
import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * Screen for the personal meeting room cover; all content is in PersonalCoverFragment.
 */
public class PersonalCoverActivity extends BaseActivity {

    private PersonalCoverFragment personalCoverFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        personalCoverFragment = new PersonalCoverFragment();
        addFragment(personalCoverFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop screen is started from this activity, so its result is forwarded to the fragment.
        personalCoverFragment.onActivityResult(requestCode, resultCode, data);
    }
}
