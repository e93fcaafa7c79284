/*
 * Hosts the pre-meeting home screen by adding a PreMeetingFragment to its layout on creation.
 * Activity results are handed to that fragment for every request code, and only request code 3
 * with non-null data gets extra logging of its "data" string extra. Runtime permission results go
 * to the VersionManager singleton after the default handling.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.SecondFragment;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.VersionManager;

public class PreMeetingHomeActivity extends BaseActivity {

    private  PreMeetingFragment preMeetingFragment;
    private SecondFragment secondFragment;
    private Drawable drawable_meeting, drawable_contact;
    private int selectTab = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_meeting_home);
        preMeetingFragment = new PreMeetingFragment();
        secondFragment = new SecondFragment();
        addFragment(preMeetingFragment);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the null check, so the fragment also receives results that carry no
        // data.
        preMeetingFragment.onActivityResult(requestCode, resultCode, data);
        Log.e("miki", "requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Null data skips the logging; the switch handles request code 3 only.
        if(data != null ) {
            switch (requestCode) {
                case 3:
                    Log.e("miki", "会议详情返回的数据是" + data.getStringExtra("data"));
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets VersionManager see the results of runtime permission requests delivered to this
        // activity.
        VersionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
