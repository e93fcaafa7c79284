/*
 * Hosts one CycleListFragment in the shared fragment layout. The fragment reads the launching
 * intent's extras through getActivity(), so this activity passes it nothing directly.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class CycleListActivity extends BaseActivity {

    /**
     * From intent:HXMeetingDetailRepModel
     * */
    private CycleListFragment cycleListFragment;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment);
        cycleListFragment = new CycleListFragment();
        addFragment(cycleListFragment);
    }

}
