/*
 * Hosts the log upload screen by setting the activity_fragment layout and passing a new
 * LogUploadFragment to the inherited addFragment on each creation.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.LogUpload;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 日志上传
 */
public class LogUploadActivity extends BaseActivity {

    private LogUploadFragment logUploadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        logUploadFragment = new LogUploadFragment();
        addFragment(logUploadFragment);
    }
}
