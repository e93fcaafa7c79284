/*
 * Hosts the web page screen: inflates the shared fragment container layout and adds a new
 * CustomWebViewFragment, which reads its url and title from this activity's intent.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CustomWebViewActivity extends BaseActivity {
    private CustomWebViewFragment customWebViewFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        customWebViewFragment = new CustomWebViewFragment();
        addFragment(customWebViewFragment);
    }
}
