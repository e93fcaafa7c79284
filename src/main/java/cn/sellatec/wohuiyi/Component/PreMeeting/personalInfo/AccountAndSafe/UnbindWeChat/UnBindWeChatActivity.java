/*
 * Hosts the WeChat unbinding screen. It inflates the shared single-fragment layout and adds a new
 * UnbindWeChatFragment, which holds all the verification and unbinding logic.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.UnbindWeChat;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class UnBindWeChatActivity extends BaseActivity {

    private UnbindWeChatFragment unbindWeChatFragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addFragment(unbindWeChatFragment = UnbindWeChatFragment.newInstance());
    }

}
