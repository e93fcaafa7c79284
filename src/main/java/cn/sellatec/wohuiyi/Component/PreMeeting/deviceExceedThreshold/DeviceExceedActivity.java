/*
 * Hosts the device-limit screen. It sets the shared single-fragment layout and adds a new
 * DeviceExceedFragment through the base activity's addFragment. No arguments are passed to the
 * fragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.deviceExceedThreshold;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class DeviceExceedActivity extends BaseActivity {
    private DeviceExceedFragment deviceExceedFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        deviceExceedFragment = new DeviceExceedFragment();
        addFragment(deviceExceedFragment);

    }
}
