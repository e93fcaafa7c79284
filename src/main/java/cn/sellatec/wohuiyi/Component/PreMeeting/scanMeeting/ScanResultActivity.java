/*
 * Hosts a ScanResultFragment in the shared fragment container layout; unlike QrCodeActivity it
 * builds the fragment with its constructor and does not forward permission results.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ScanResultActivity extends BaseActivity {
    private ScanResultFragment scanResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        scanResultFragment = new ScanResultFragment();
        addFragment(scanResultFragment);
    }

}
