/*
 * Shows in-meeting settings as a column of switches and sends each toggle straight to the matching
 * meeting SDK service. initView reads every switch's current value from the SDK. When the local
 * user can be found, it hides the permission section unless that user is host or co-host.
 * initListener then attaches one handler per switch; each handler calls a setter and shows a toast
 * for its boolean result. The fragment registers itself as the SDK user callback in initListener,
 * unregisters in onDestroyView, and re-runs the role check whenever the host or a co-host changes.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.contactSettings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class ContactSettingsFragment extends MeetingFragment implements UserCallback {

    /**
     * Root of the inflated layout. initView finds every widget through it, so onCreateView must
     * have set it before initView runs.
     */
    private View root;
    private HxToolBar hx_toolbar;

    /**
     * One switch row per setting. Each is read in initView and toggled in initListener. Except for
     * the multi-device and sound rows, refreshView hides them for users who are neither host nor
     * co-host.
     */
    private HxNormalItem item_chane_name;
    private HxNormalItem item_wait_room;
    private HxNormalItem item_cancel_focus_by_self;
    private HxNormalItem item_put_hand;
    private HxNormalItem item_send_response;
    private HxNormalItem item_when_someone_enter_or_leave;
    private HxNormalItem item_when_message_come;
    private HxNormalItem item_when_someone_hand;
    private HxNormalItem item_lock_meeting;
    private HxNormalItem item_mute_when_member_enter;
    private HxNormalItem item_multiple_devices;
    private HxNormalItem item_cancle_mute_by_self;
    private HxNormalItem item_open_video;
    /**
     * Section labels that are hidden together with the host-only switches.
     */
    private TextView tv_permission_settings;
    private TextView tv_allow_member;


    private List<View> viewList = new ArrayList<>();

    private ContactSettingsViewModel mViewModel;

    /**
     * Same as the no-argument constructor; no arguments bundle is attached.
     */
    public static ContactSettingsFragment newInstance() {
        return new ContactSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_contact_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is scoped to this fragment and fetched before super.onActivityCreated, so
        // it is already set for whatever the base class does there.
        mViewModel = new ViewModelProvider(this).get(ContactSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initListener, so role-change callbacks stop reaching
        // refreshView once the views are torn down.
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class's isShouldContinue flag gates any further handling; when it is false the
        // click stops here.
        if(!super.isShouldContinue){
            return;
        }
        int id = view.getId();
    }

    /**
     * Binds every widget and sets each switch from the SDK's current value, so the screen opens
     * matching the meeting; listeners are attached separately in initListener.
     */
    @Override
    protected void initView() {


        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_permission_settings = root.findViewById(R.id.tv_permission_settings);
        item_lock_meeting = root.findViewById(R.id.item_lock_meeting);
        boolean isMeetingLocked = HXSdk.getInstance().getMeetingService().isMeetingLocked();
        item_lock_meeting.setChecked(isMeetingLocked);

        item_wait_room = root.findViewById(R.id.item_wait_room);
        boolean checked = HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().isEnableWaitingRoom();
        item_wait_room.setChecked(checked);

        item_mute_when_member_enter = root.findViewById(R.id.item_mute_when_member_enter);
        item_mute_when_member_enter.setChecked(HXSdk.getInstance().getMeetingService().getHxAudioService().isMuteOnEntryEnable());

        item_multiple_devices = root.findViewById(R.id.item_multiple_devices);
        item_multiple_devices.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isMultiClientJoinEnable());

        tv_allow_member = root.findViewById(R.id.tv_allow_member);

        item_cancle_mute_by_self = root.findViewById(R.id.item_cancle_mute_by_self);
        // Participant permission switches are read from the participants service; refreshView
        // hides them for non-hosts.
        item_cancle_mute_by_self.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfAudioAllowed());

        item_open_video = root.findViewById(R.id.item_open_video);
        item_open_video.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed());

        item_cancel_focus_by_self = root.findViewById(R.id.item_cancel_focus_by_self);
        item_cancel_focus_by_self.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToRemoveSelfSpotlightAllowed());

        item_chane_name = root.findViewById(R.id.item_chane_name);
        item_chane_name.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsRenameAllowed());

        item_put_hand = root.findViewById(R.id.item_put_hand);
        item_put_hand.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToHandsupAllowed());

        item_send_response = root.findViewById(R.id.item_send_response);
        boolean participantsToSendResponseAllowed = HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToSendResponseAllowed();
        // Logs the fetched response permission at error level before applying it to the switch.
        Log.e("miki", "是否允许发送回应:" + participantsToSendResponseAllowed);
        item_send_response.setChecked(participantsToSendResponseAllowed);

        item_when_someone_enter_or_leave = root.findViewById(R.id.item_when_someone_enter_or_leave);
        // The three sound switches below are not touched by refreshView, so users of every role
        // see them.
        item_when_someone_enter_or_leave.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isJoinMeetingPlaySoundEnabled());

        item_when_message_come = root.findViewById(R.id.item_when_message_come);
        item_when_message_come.setChecked(HXSdk.getInstance().getMeetingService().getHxChatService().isPlaySound());

        item_when_someone_hand = root.findViewById(R.id.item_when_someone_hand);
        item_when_someone_hand.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isRaiseHandPlaySoundEnabled());

        // Host-only settings are shown only to the host or co-host
        HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        // If the local user cannot be found, visibility stays at the layout's defaults until a
        // host or co-host change arrives.
        if (mySelfUser != null) {
            refreshView(mySelfUser.isHost() || mySelfUser.isCoHost());
        }

        // Both explanatory tips are looked up by code in LanguageTipDataHolder rather than taken
        // from string resources.
        item_lock_meeting.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111160001"));
        item_multiple_devices.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111160002"));

    }

    /**
     * Nothing to load here: all state comes from the SDK in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // This registration is undone in onDestroyView; between the two, host and co-host changes
        // call back into this fragment.
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        item_lock_meeting.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Locking and unlocking use separate SDK calls. On success each shows its own
                // prompt, and a failure in either direction shows the generic failure text.
                if (isChecked) {

                    boolean isSuccess = HXSdk.getInstance().getMeetingService().lockMeeting();
                    if (isSuccess) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.meeting_locked_prompt));
                    } else {
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));
                    }
                } else {
                    boolean isSuccess = HXSdk.getInstance().getMeetingService().unlockMeeting();
                    if (isSuccess) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.meeting_unlocked_prompt));
                    } else {
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));
                    }
                }
            }
        });

        item_wait_room.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Each remaining switch follows one pattern: pass the new checked state to a
                // single SDK setter and let showResult show a toast for its boolean result. Only
                // the toast reports the outcome; the switch position is not changed here.
                boolean result = HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().enableWaittingRoom(isChecked);
                showResult(result);
            }
        });

        item_mute_when_member_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxAudioService().enableMuteOnEntry(isChecked);
                showResult(result);
            }
        });

        item_multiple_devices.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Multi-device joining is set through the setting service, not the participants
                // service.
                boolean result = HXSdk.getInstance().getMeetingService().getHxSettingService().enableMultiClientJoin(isChecked);
                showResult(result);
            }
        });
        item_cancle_mute_by_self.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToUnMuteSelfAudio(isChecked);
                showResult(result);
            }
        });
        item_open_video.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToUnMuteSelfVideo(isChecked);
                showResult(result);
            }
        });

        item_cancel_focus_by_self.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToRemoveSelfSpotlight(isChecked);
                showResult(result);
            }
        });

        item_chane_name.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToRename(isChecked);
                showResult(result);
            }
        });

        item_put_hand.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToHandsup(isChecked);
                showResult(result);

            }
        });

        item_send_response.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToSendResponse(isChecked);
                showResult(result);
            }
        });

        item_when_someone_enter_or_leave.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxSettingService().enableJoinMeetingPlaySound(isChecked);
                showResult(result);
            }
        });

        item_when_message_come.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // The chat-message sound is set through the chat service, unlike the other two
                // sound switches, which use the setting service.
                boolean result = HXSdk.getInstance().getMeetingService().getHxChatService().setPlaySound(isChecked);
                showResult(result);
            }
        });

        item_when_someone_hand.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxSettingService().enableRaiseHandPlaySound(isChecked);
                showResult(result);
            }
        });
    }

    /**
     * The callback interface requires these handlers; this screen acts only on host and co-host
     * changes, so the others are empty.
     */
    @Override
    public void onLowOrRaiseHandStatusChanged(String userId, boolean isRaiseHand, String displayName) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onUserNameChanged(String userId, String name) {

    }

    @Override
    public void onAudioLevelChanged(String userId, int audioLevel) {

    }

    /**
     * Permission changes made elsewhere do not update the switches through these handlers, so the
     * switches keep the values read in initView.
     */
    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean allow) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean allow) {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean allow) {

    }

    @Override
    public void onUserJoin(List<String> userIds) {

    }

    @Override
    public void onUserLeft(List<String> userIds) {

    }

    @Override
    public void onLocalRecordingStatusChanged(String userId, HXMeetingRecordStatus status) {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus status) {

    }

    @Override
    public void onHostChange(String userId, boolean host, String name) {
        // The parameters are ignored and the local user's roles are re-read, so a change affecting
        // anyone recomputes visibility. For example, when the local user is made host, the
        // permission section appears; if the local user cannot be found, nothing changes.
        HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (mySelfUser != null) {
            refreshView(mySelfUser.isHost() || mySelfUser.isCoHost());
        }
    }

    @Override
    public void onCoHostChange(String userId, boolean coHost, String name) {
        // Same recomputation as onHostChange, because gaining or losing co-host also decides
        // whether the section is shown.
        HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (mySelfUser != null) {
            refreshView(mySelfUser.isHost() || mySelfUser.isCoHost());
        }
    }

    @Override
    public void onPauseParticipantsActiveChanged() {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean allowed) {

    }

    /**
     * When state is true, shows the permission heading, the allow-member label and nine host-level
     * switches; otherwise sets them to GONE so they take no space. The toolbar, the multi-device
     * switch and the three sound switches stay visible for every role. Example: a plain
     * participant sees only those four switches.
     */
    private void refreshView(boolean state){
        tv_permission_settings.setVisibility(state?View.VISIBLE:View.GONE);
        item_lock_meeting.setVisibility(state?View.VISIBLE:View.GONE );
        item_wait_room.setVisibility(state?View.VISIBLE:View.GONE );
        item_mute_when_member_enter.setVisibility(state?View.VISIBLE:View.GONE );
        tv_allow_member.setVisibility(state?View.VISIBLE:View.GONE );
        item_cancle_mute_by_self.setVisibility(state?View.VISIBLE:View.GONE );
        item_open_video.setVisibility(state?View.VISIBLE:View.GONE );
        item_cancel_focus_by_self.setVisibility(state?View.VISIBLE:View.GONE );
        item_chane_name.setVisibility(state?View.VISIBLE:View.GONE );
        item_put_hand.setVisibility(state?View.VISIBLE:View.GONE );
        item_send_response.setVisibility(state?View.VISIBLE:View.GONE );
    }
    /**
     * Shows the generic success or failure toast, with a matching icon, for a setter's boolean
     * return value.
     */
    private void showResult(boolean result){
        if (result) {
            HxToast.showIconToast(getContext(), R.drawable.tips_success, getContext().getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getContext().getString(R.string.ops_fail));
        }
    }
}
