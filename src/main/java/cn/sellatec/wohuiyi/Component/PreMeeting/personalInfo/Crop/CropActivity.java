/*
 * Hosts the image crop screen by applying the shared single-fragment layout and passing a new
 * CropFragment to the base class's addFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CropActivity extends BaseActivity {

    private CropFragment cropFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        cropFragment = new CropFragment();
        addFragment(cropFragment);

    }
}
