/*
 * Hosts the direct-member picker: on creation it sets the shared fragment container layout and
 * attaches a new DirectMemberFragment through the base class's addFragment helper.
 */
package cn.sellatec.wohuiyi.Component.Contact.DirectMember;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class DirectMemberActivity extends BaseActivity {
    private DirectMemberFragment directMemberFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        directMemberFragment = new DirectMemberFragment();
        addFragment(directMemberFragment);
    }

}
