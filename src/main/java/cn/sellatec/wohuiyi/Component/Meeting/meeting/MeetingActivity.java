/*
 * Hosts the meeting screen in a single MeetingHomeFragment and forwards touch events, activity
 * results and permission results to it alongside the activity's normal handling.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

/**
 * Description 会议界面
 */
public class MeetingActivity extends BaseActivity {

    private MeetingHomeFragment meetingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        meetingFragment = new MeetingHomeFragment();
        addFragment(meetingFragment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch reaches the fragment first, before normal dispatch; the fragment's return
        // value is not used, so it cannot consume the event.
        meetingFragment.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is called explicitly after super. meetingFragment is set in onCreate, so
        // these forwards assume onCreate has run.
        meetingFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        meetingFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
