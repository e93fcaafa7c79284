/*
 * Opens the whiteboard home screen: sets the shared activity_fragment layout, then creates a
 * WhiteboardHomeFragment and passes it to addFragment, which provides all of the screen's views
 * and logic.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class WhiteBoardHomeActivity extends BaseActivity {

    private WhiteboardHomeFragment whiteboardHomeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        whiteboardHomeFragment = new WhiteboardHomeFragment();
        addFragment(whiteboardHomeFragment);
    }
}
