/*
 * Hosts the screen-share join form: it sets the shared single-fragment layout and adds a new
 * ShareScreenFragment through the base activity's addFragment each time it is created.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.shareScreen;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ShareScreenActivity extends BaseActivity {

    private ShareScreenFragment shareScrrenFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        shareScrrenFragment = new ShareScreenFragment();
        addFragment(shareScrrenFragment);
    }
}
