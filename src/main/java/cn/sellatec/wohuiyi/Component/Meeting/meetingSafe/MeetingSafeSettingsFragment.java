/*
 * Displays the current meeting's security options as read-only switches. After onCreateView stores
 * the inflated layout in root, initView finds each row. Where the HXSdk meeting service has a
 * value, initView sets the row's checked state from it, then disables the row so the user cannot
 * toggle it here. The SDK state is read once, when the view is built. The toolbar's left icon
 * closes the hosting activity.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meetingSafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class MeetingSafeSettingsFragment extends MeetingFragment {
    private MeetingSafeSettingsViewModel mViewModel;
    private View root;

    private HxToolBar hx_toolbar;

    private HxNormalItem item_identity_verification_enter_meeting,item_need_pwd_enter_meeting,
    item_need_pwd_enter_meeting_by_phone,item_meeting_wait_room,item_audio_type,item_play_sound_when_join_leave;

    public static MeetingSafeSettingsFragment newInstance() {
        return new MeetingSafeSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_meeting_safe_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MeetingSafeSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);

        item_identity_verification_enter_meeting = root.findViewById(R.id.item_identity_verification_enter_meeting);
        // Identity verification gets no checked state from the SDK. It only becomes
        // non-interactive, keeping whatever state the layout defines.
        item_identity_verification_enter_meeting.setItemEnabled(false);

        item_need_pwd_enter_meeting = root.findViewById(R.id.item_need_pwd_enter_meeting);
        // Checked only for a non-null, non-empty password. A null password short-circuits before
        // isEmpty is called, and an empty one counts as none, so both leave the switch off.
        item_need_pwd_enter_meeting.setChecked(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingPassword() != null && !HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingPassword().isEmpty());
        item_need_pwd_enter_meeting.setItemEnabled(false);

        item_need_pwd_enter_meeting_by_phone = root.findViewById(R.id.item_need_pwd_enter_meeting_by_phone);
        // The phone-entry password row is disabled without reading any SDK value.
        item_need_pwd_enter_meeting_by_phone.setItemEnabled(false);

        item_meeting_wait_room = root.findViewById(R.id.item_meeting_wait_room);
        // Reflects whether the waiting-room service currently has the waiting room enabled.
        item_meeting_wait_room.setChecked(HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().isEnableWaitingRoom());
        item_meeting_wait_room.setItemEnabled(false);

        item_play_sound_when_join_leave = root.findViewById(R.id.item_play_sound_when_join_leave);
        // Mirrors the setting service's join-meeting sound flag.
        item_play_sound_when_join_leave.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isJoinMeetingPlaySoundEnabled());
        item_play_sound_when_join_leave.setItemEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity rather than popping the fragment.
                getActivity().finish();
            }
        });
    }
}
