/*
 * Hosts MyWeChatFragment in the shared activity_fragment layout; the fragment handles the WeChat
 * binding display and events, and the activity itself only creates and attaches it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyWeChat;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MyWeChatActivity extends BaseActivity {

    private MyWeChatFragment myWeChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        myWeChatFragment = new MyWeChatFragment();
        addFragment(myWeChatFragment);
    }
}
