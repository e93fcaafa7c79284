/*
 * Hosts the join-meeting screen. It inflates the shared single-fragment layout and adds a new
 * JoinMeetingFragment via the base activity, which then owns all input, settings and join
 * handling.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 模块名称： JoinMeetingActivity
 *
 */
public class JoinMeetingActivity extends BaseActivity {
    private JoinMeetingFragment joinMeetingFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        joinMeetingFragment = new JoinMeetingFragment();
        addFragment(joinMeetingFragment);
    }
}
