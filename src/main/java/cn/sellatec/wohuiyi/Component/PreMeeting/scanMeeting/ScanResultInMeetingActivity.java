/*
 * Hosts ScanResultInMeetingFragment: onCreate sets the shared fragment-container layout and adds a
 * new fragment instance through the inherited addFragment, keeping a reference in the field.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ScanResultInMeetingActivity extends BaseActivity {
    private ScanResultInMeetingFragment scanResultInMeetingFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        addFragment(scanResultInMeetingFragment = new ScanResultInMeetingFragment());

    }
}
