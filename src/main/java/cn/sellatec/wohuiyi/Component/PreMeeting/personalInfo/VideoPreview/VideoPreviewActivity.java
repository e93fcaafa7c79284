/*
 * Hosts a single VideoPreviewFragment, added through the base class's addFragment into the
 * activity_fragment layout.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.VideoPreview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class VideoPreviewActivity extends BaseActivity {

    private VideoPreviewFragment videoPreviewFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // The fragment is built fresh on each onCreate and kept in a field.
        videoPreviewFragment = new VideoPreviewFragment();
        addFragment(videoPreviewFragment);
    }



}
