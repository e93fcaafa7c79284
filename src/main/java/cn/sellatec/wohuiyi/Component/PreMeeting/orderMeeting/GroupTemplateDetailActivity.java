/*
 * Hosts a GroupTemplateDetailFragment in the shared fragment container layout. The fragment reads
 * this activity's launch intent extras, so the extras must be set when starting it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class GroupTemplateDetailActivity extends BaseActivity {
    private GroupTemplateDetailFragment groupTemplateDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        groupTemplateDetailFragment = new GroupTemplateDetailFragment();
        addFragment(groupTemplateDetailFragment);
    }

}
