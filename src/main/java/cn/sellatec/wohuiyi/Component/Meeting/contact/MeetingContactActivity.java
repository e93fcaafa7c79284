/*
 * Hosts a single MeetingContactFragment: on creation it inflates the shared activity_fragment
 * layout and passes a new fragment instance to BaseActivity's addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingContactActivity extends BaseActivity {

    private MeetingContactFragment meetingContactFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.sellatec.wohuiyi.R.layout.activity_fragment);
        meetingContactFragment = new MeetingContactFragment();
        addFragment(meetingContactFragment);

    }


}
