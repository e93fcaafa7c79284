/*
 * Hosts the fingerprint login fragment in the shared single-fragment layout and passes runtime
 * permission results on to the version manager.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.FingerprintLogin;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.VersionManager;

public class FingerprintLoginActivity extends BaseActivity {
    private FingerprintLoginFragment fingerprintLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        fingerprintLoginFragment = new FingerprintLoginFragment();
        addFragment(fingerprintLoginFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the default handling, so VersionManager, which the fragment calls from
        // initData, sees every permission result delivered to this activity.
        VersionManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
