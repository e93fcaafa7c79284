/*
 * Hosts the chat settings screen by inflating a generic fragment container layout and adding a new
 * ChatSettingsFragment through the base class's addFragment.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.settings;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sellatec.wohuiyi.BaseActivity;
import cn.sellatec.wohuiyi.R;

public class ChatSettingsActivity extends BaseActivity {

    private ChatSettingsFragment chatSettingsFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        chatSettingsFragment = new ChatSettingsFragment();
        addFragment(chatSettingsFragment);
    }
}
