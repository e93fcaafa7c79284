/*
 * Shows AskForHelpFragment as the activity's only content, placed by BaseActivity's addFragment
 * into the shared activity_fragment container layout.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AskForHelp;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class AskForHelpActivity extends BaseActivity {

    private AskForHelpFragment askForHelpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        askForHelpFragment = new AskForHelpFragment();
        addFragment(askForHelpFragment);
    }

}
