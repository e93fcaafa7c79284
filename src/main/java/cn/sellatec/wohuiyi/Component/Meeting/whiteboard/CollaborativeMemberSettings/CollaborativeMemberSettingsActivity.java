/*
 * Hosts the whiteboard collaborator settings page by loading the shared single-fragment layout and
 * adding one CollaborativeMemberSettingsFragment, which supplies all of the page's content.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMemberSettings;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CollaborativeMemberSettingsActivity extends BaseActivity {

    private CollaborativeMemberSettingsFragment collaborativeMemberSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A new fragment is created on each onCreate and handed to the BaseActivity helper.
        collaborativeMemberSettingsFragment = new CollaborativeMemberSettingsFragment();
        addFragment(collaborativeMemberSettingsFragment);
    }
}
