/*
 * Hosts the face login screen: it inflates the shared single-fragment layout, creates a
 * FaceLoginFragment and passes it to the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.FaceLogin;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class FaceLoginActivity extends BaseActivity {
    private FaceLoginFragment faceLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        faceLoginFragment = new FaceLoginFragment();
        addFragment(faceLoginFragment);
    }
}
