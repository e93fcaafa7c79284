/*
 * Shows the screen for picking a replacement whiteboard user: sets the shared activity_fragment
 * layout, creates one SelectReplaceWhiteboardFragment and passes it to addFragment, which hosts
 * all of the screen's content and behaviour.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.SelectReplaceWhiteboard;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class SelectReplaceWhiteboardActivity extends BaseActivity {

    private SelectReplaceWhiteboardFragment selectReplaceWhiteboardFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        selectReplaceWhiteboardFragment = new SelectReplaceWhiteboardFragment();
        addFragment(selectReplaceWhiteboardFragment);
    }
}
