/*
 * Hosts the personal-info home screen. It inflates a fragment container layout and attaches one
 * PersonalInfoHomeFragment through the base class's addFragment. It keeps a reference to that
 * fragment so activity results can be passed on to it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfoHome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * 个人信息首页
 */
public class PersonalInfoHomeActivity extends BaseActivity {
    private PersonalInfoHomeFragment personalInfoHomeFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        personalInfoHomeFragment = new PersonalInfoHomeFragment();
        addFragment(personalInfoHomeFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner is started with getActivity().startActivityForResult, so its result arrives
        // at this activity and not at the fragment. Forwarding it lets the fragment handle
        // SCAN_REQUEST_CODE. This needs onCreate to have set the field first.
        personalInfoHomeFragment.onActivityResult(requestCode, resultCode, data);
        Log.e("devlog", "requestCode = " + requestCode + ", resultCode = " + resultCode);
    }
}
