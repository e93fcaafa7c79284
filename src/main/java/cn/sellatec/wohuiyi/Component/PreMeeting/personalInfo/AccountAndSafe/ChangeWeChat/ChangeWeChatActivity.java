/*
 * Hosts the WeChat rebinding screen: it inflates the shared fragment-container layout and adds a
 * new ChangeWeChatFragment through the base class's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangeWeChat;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ChangeWeChatActivity extends BaseActivity {

    private ChangeWeChatFragment changeWeChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addFragment(changeWeChatFragment=new ChangeWeChatFragment());
    }

}
