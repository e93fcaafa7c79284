/*
 * Hosts OrderMeetingFragment in the shared container layout and passes activity results on to it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class OrderMeetingActivity extends BaseActivity {
    private OrderMeetingFragment orderMeetingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        orderMeetingFragment = new OrderMeetingFragment();
        addFragment(orderMeetingFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("HxDebug","onActivityResult=======requestCode="+requestCode);
        // Results for requests started from this activity arrive here. They are handed to the
        // fragment directly, with the same request code, for it to act on.
        orderMeetingFragment.onActivityResult(requestCode, resultCode, data);
    }
}
