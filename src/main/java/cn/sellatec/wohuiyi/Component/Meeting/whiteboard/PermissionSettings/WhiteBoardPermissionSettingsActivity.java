/*
 * Hosts the whiteboard permission settings screen. It sets the shared fragment-container layout,
 * then creates a new WhiteBoardPermissionSettingsFragment and adds it through the inherited
 * addFragment on each onCreate.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.PermissionSettings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class WhiteBoardPermissionSettingsActivity extends BaseActivity {

    private WhiteBoardPermissionSettingsFragment whiteBoardPermissionSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        whiteBoardPermissionSettingsFragment = new WhiteBoardPermissionSettingsFragment();
        addFragment(whiteBoardPermissionSettingsFragment);
    }
}
