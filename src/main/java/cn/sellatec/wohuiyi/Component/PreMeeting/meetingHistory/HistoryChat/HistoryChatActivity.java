/*
 * Hosts a HistoryChatFragment: it sets the activity_fragment layout and hands a new fragment
 * instance to BaseActivity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.HistoryChat;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class HistoryChatActivity  extends BaseActivity {
    private HistoryChatFragment meetingChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        meetingChatFragment = new HistoryChatFragment();
        addFragment(meetingChatFragment);

    }

}
