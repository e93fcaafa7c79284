/*
 * Screen that hosts the countdown web fragment: it sets the shared single-container layout and
 * passes a new CountdownWebViewFragment to the base class's addFragment to show it.
 */
package cn.sellatec.wohuiyi.Component.Meeting.countdown;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CountdownWebViewActivity extends BaseActivity
{
    private CountdownWebViewFragment countdownWebViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        countdownWebViewFragment = new CountdownWebViewFragment();
        addFragment(countdownWebViewFragment);
    }
}
