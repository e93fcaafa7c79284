/*
 * Screen host that inflates the shared fragment container layout and adds one new
 * SipAndH323Fragment in onCreate, so all SIP/H.323 behaviour lives in that fragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.sip;

import android.os.Bundle;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class SipAndH323Activity extends BaseActivity {

    private SipAndH323Fragment sipAndH323Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        sipAndH323Fragment = SipAndH323Fragment.newInstance();
        addFragment(sipAndH323Fragment);
    }
}
