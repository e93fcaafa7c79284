/*
 * Hosts the feedback screen. It inflates the shared single-fragment layout and adds a fresh
 * FeedbackFragment through the base class, which does the work.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Feedback;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 功能：意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    private FeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
//说明：意见反馈
        feedbackFragment = new FeedbackFragment();
        addFragment(feedbackFragment);
    }
}
