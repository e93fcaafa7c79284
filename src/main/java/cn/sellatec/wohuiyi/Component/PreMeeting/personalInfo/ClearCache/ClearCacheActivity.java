/*
 * Hosts the cache-clearing screen by applying the shared single-fragment layout and handing a new
 * ClearCacheFragment to the base class's addFragment, which places it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ClearCache;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ClearCacheActivity extends BaseActivity {

    private ClearCacheFragment clearCacheFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        clearCacheFragment = new ClearCacheFragment();
        addFragment(clearCacheFragment);

    }
}
