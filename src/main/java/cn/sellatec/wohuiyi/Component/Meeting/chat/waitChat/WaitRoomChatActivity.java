/*
 * Hosts the waiting-room chat screen by inflating the shared single-fragment layout and handing a
 * new WaitRoomChatFragment to BaseActivity.addFragment, which then carries all chat behaviour.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.waitChat;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class WaitRoomChatActivity extends BaseActivity {

    private WaitRoomChatFragment waitRoomChatFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        waitRoomChatFragment = new WaitRoomChatFragment();
        addFragment(waitRoomChatFragment);

    }

}
