/*
 * Hosts the default-avatar screen. It inflates the shared single-fragment layout and hands a new
 * DefaultAvatarFragment to the base class's addFragment, and that fragment does all the screen's
 * work.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.DefaultAvatar;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class DefaultAvatarActivity extends BaseActivity {
    private DefaultAvatarFragment defaultAvatarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
//说明：设置默认头像
        defaultAvatarFragment = new DefaultAvatarFragment();
        addFragment(defaultAvatarFragment);
    }
}
