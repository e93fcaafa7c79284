/*
 * Hosts the member-removal screen: onCreate sets the shared single-fragment layout and hands a new
 * RemoveMemberFragment to addFragment, keeping that instance in a field.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings.removeMember;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class RemoveMemberActivity extends BaseActivity
{

    private RemoveMemberFragment removeMemberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addFragment(removeMemberFragment = new RemoveMemberFragment());
    }
}
