/*
 * Hosts the first login screen by adding a new LoginFirstFragment to the shared single-fragment
 * layout.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.VersionManager;

public class LoginFirstActivity extends BaseActivity {

    private LoginFirstFragment welcomeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        welcomeFragment = new LoginFirstFragment();
        addFragment(welcomeFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, then VersionManager gets the same request code,
        // permissions and grant results, so a permission request it made can be answered through
        // this activity.
        VersionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
