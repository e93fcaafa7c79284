/*
 * Shows meeting chat by inflating a generic fragment container layout and attaching a new
 * MeetingChatFragment when the activity is created.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingChatActivity extends BaseActivity {

    private MeetingChatFragment meetingChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A fresh fragment is built on every onCreate call, including after the activity is
        // recreated.
        meetingChatFragment = new MeetingChatFragment();
        addFragment(meetingChatFragment);
    }
}
