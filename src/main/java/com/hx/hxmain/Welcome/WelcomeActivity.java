/*
 * Startup screen that shows a fragment container layout holding one welcome fragment.
 */
package com.hx.hxmain.Welcome;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;

import com.hx.hxmain.R;

public class WelcomeActivity extends BaseActivity {

    private WelcomeFragment welcomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // The reference is kept so that permission results, which are delivered to this activity,
        // can be passed on to the fragment.
        addFragment(welcomeFragment = new WelcomeFragment());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The field is assigned in onCreate, so this forward relies on onCreate having run first.
        welcomeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
