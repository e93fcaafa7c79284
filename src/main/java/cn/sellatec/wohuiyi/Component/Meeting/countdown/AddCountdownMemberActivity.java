/*
 * Screen that hosts the member-picking fragment: it sets the shared single-container layout and
 * passes a new AddCountdownMemberFragment to the base class's addFragment to show it.
 */
package cn.sellatec.wohuiyi.Component.Meeting.countdown;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AddCountdownMemberActivity extends BaseActivity
{
    private AddCountdownMemberFragment addCountdownMemberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addCountdownMemberFragment = new AddCountdownMemberFragment();
        addFragment(addCountdownMemberFragment);
    }
}
