/*
 * Hosts SelectTimeZoneFragment in the shared container layout. The fragment reads this activity's
 * currentTimeZone extra and sets the chosen time zone as this activity's result.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class SelectTimeZoneActivity extends BaseActivity {
    private SelectTimeZoneFragment selectTimeZoneFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        selectTimeZoneFragment=new SelectTimeZoneFragment();
        addFragment(selectTimeZoneFragment);
    }
}
