/*
 * Hosts the change-name screen by inflating the shared single-fragment layout and adding a new
 * ChangeNameFragment through the inherited addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangName;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ChangeNameActivity extends BaseActivity {

    private ChangeNameFragment changeNameFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        changeNameFragment = new ChangeNameFragment();
        this.addFragment(changeNameFragment);

    }


}
