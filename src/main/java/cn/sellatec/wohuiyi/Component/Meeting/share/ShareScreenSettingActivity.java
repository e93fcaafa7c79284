/*
 * Hosts the screen-sharing settings screen: onCreate sets the generic activity_fragment layout and
 * passes a new ShareScreenSettingFragment to addFragment, keeping that instance in a field.
 */
package cn.sellatec.wohuiyi.Component.Meeting.share;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ShareScreenSettingActivity extends BaseActivity
{
    private ShareScreenSettingFragment shareScreenSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addFragment(shareScreenSettingFragment = new ShareScreenSettingFragment());
    }
}
