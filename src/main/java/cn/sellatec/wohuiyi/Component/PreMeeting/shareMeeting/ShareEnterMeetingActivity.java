/*
 * Hosts the share-and-enter-meeting screen: on creation it sets the activity_fragment layout and
 * adds one new ShareEnterMeetingFragment through the base activity.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.shareMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ShareEnterMeetingActivity extends BaseActivity {
    /**
     * Kept in a field so the activity holds a reference to the fragment it added.
     */
    private ShareEnterMeetingFragment shareEnterMeetingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        shareEnterMeetingFragment = new ShareEnterMeetingFragment();
        addFragment(shareEnterMeetingFragment);
    }
}
