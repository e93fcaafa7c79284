/*
 * Hosts the list of a past meeting's participants. It sets the shared fragment container layout
 * and adds one MeetingHistoryMemberFragment through BaseActivity's addFragment; that fragment
 * reads meet_uuid from this activity's launch intent.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistoryMember;

import android.os.Bundle;
import android.util.Log;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class MeetingHistoryMemberActivity extends BaseActivity {
    private  MeetingHistoryMemberFragment   meetingHistoryMemberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Log.e("miki", "MeetingHistoryDetailActivity" );
        meetingHistoryMemberFragment =  new MeetingHistoryMemberFragment() ;
        addFragment(meetingHistoryMemberFragment);
    }
}
