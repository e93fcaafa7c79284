/*
 * Hosts the join preview screen. It inflates the same single-fragment layout as the other meeting
 * screens and adds a new JoinMeetingPreviewFragment through the base activity's addFragment,
 * passing it no arguments.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 模块名称： JoinMeetingPreviewActivity
 *
 */
public class JoinMeetingPreviewActivity extends BaseActivity {
    private JoinMeetingPreviewFragment joinMeetingPreviewFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        joinMeetingPreviewFragment = new JoinMeetingPreviewFragment();
        addFragment(joinMeetingPreviewFragment);
    }

}
