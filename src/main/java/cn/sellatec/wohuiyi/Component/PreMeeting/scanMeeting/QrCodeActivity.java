/*
 * Hosts the meeting QR-code sharing screen by placing one QrCodeFragment in a generic fragment
 * container layout.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

// 分享二维码、会议信息
public class QrCodeActivity extends BaseActivity {
    private QrCodeFragment qrCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        qrCodeFragment = QrCodeFragment.newInstance();
        addFragment(qrCodeFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are requested with this activity, so results land here; forwarding them lets
        // the fragment resume its pending gallery save.
        qrCodeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
