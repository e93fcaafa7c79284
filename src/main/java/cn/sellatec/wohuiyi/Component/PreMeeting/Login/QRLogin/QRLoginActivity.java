/*
 * Hosts the QR-code login screen: onCreate sets the shared single-fragment layout and adds a fresh
 * QRLoginFragment through the inherited addFragment, and that fragment does all the work.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.QRLogin;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 二维码登陆
 */
public class QRLoginActivity extends BaseActivity {

    private QRLoginFragment qrLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

         qrLoginFragment = new QRLoginFragment();
        addFragment(qrLoginFragment);
    }

}
