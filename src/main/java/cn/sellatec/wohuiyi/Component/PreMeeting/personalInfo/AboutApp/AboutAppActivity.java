/*
 * Hosts the about-app fragment in the generic fragment layout. It forwards permission results to
 * that fragment, because the fragment requests permissions through this activity, so results
 * arrive here first.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AboutApp;

import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AboutAppActivity extends BaseActivity {
    private AboutAppFragment aboutAppFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Kept in a field so onRequestPermissionsResult can forward to this same instance.
        aboutAppFragment = new  AboutAppFragment();
        addFragment(aboutAppFragment);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        aboutAppFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
