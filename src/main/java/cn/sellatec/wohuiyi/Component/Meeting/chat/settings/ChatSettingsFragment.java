/*
 * Shows the in-meeting chat settings and keeps them in step with the meeting SDK. initView reads
 * each current setting from the SDK's chat service into the switches, the labels and the
 * ChatSettingsViewModel, then refreshView hides the host-only rows from ordinary participants.
 * initListener sends switch changes and row clicks to view-model methods, which call the chat
 * service and toast the result. initListener also registers this fragment for chat and user
 * callbacks, which onDestroyView removes. Privilege, waiting-room and host/co-host notifications
 * update the view model and redraw the matching rows, and the other callback methods are empty.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatDeleteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXNewMessageNotificationType;
import cn.sellatec.hxsdk.ICallback.ChatCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class ChatSettingsFragment extends MeetingFragment implements ChatCallback, UserCallback {

    private HxToolBar hx_toolbar;
    private View root;
    private TextView tv_chat_permission_inmeeting;
    /**
     * Rows of the settings list; each HxNormalItem acts either as a switch or as a tappable row
     * with right-hand text.
     */
    private HxNormalItem item_member_chat_permission_inmeeting, item_allow_waitroom_privately_with_host, item_play_sound_when_new_message,
            item_new_messages_notification, item_notification_mode;

    public static ChatSettingsFragment newInstance() {
        return new ChatSettingsFragment();
    }

    /**
     * Holds cached settings and role flags; it is null until onActivityCreated assigns it.
     */
    private ChatSettingsViewModel mViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_chat_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider, and assigned before the superclass
        // call because initView, initListener and the callbacks all dereference it.
        mViewModel = new ViewModelProvider(this).get(ChatSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registrations at the end of initListener, so the SDK stops calling into
        // this fragment once the views those callbacks touch are gone.
        HXSdk.getInstance().getMeetingService().unRegisterChatCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);

        tv_chat_permission_inmeeting = root.findViewById(R.id.tv_chat_permission_inmeeting);
        item_member_chat_permission_inmeeting = root.findViewById(R.id.item_member_chat_permission_inmeeting);
        // Cached in the view model so the permission dialog can preselect the current option.
        mViewModel.hxMeetingChatPriviledge = HXSdk.getInstance().getMeetingService().getHxChatService().getChatPriviledge();
        refreshChatPriviledge();

        item_allow_waitroom_privately_with_host = root.findViewById(R.id.item_allow_waitroom_privately_with_host);
        item_allow_waitroom_privately_with_host.setChecked(HXSdk.getInstance().getMeetingService().getHxChatService().getAllowWaitingRoomUserChatToHost());

        item_play_sound_when_new_message = root.findViewById(R.id.item_play_sound_when_new_message);
        item_play_sound_when_new_message.setChecked(HXSdk.getInstance().getMeetingService().getHxChatService().isPlaySound());

        item_new_messages_notification = root.findViewById(R.id.item_new_messages_notification);
        item_new_messages_notification.setChecked(HXSdk.getInstance().getMeetingService().getHxChatService().getNewMessageNotification());

        item_notification_mode = root.findViewById(R.id.item_notification_mode);
        // Cached for the mode dialog's preselection; Barrage shows the danmaku label, and any
        // other value, null included, shows bubble.
        mViewModel.hxNewMessageNotificationType = HXSdk.getInstance().getMeetingService().getHxChatService().getNewMessageNotificationType();
        if (mViewModel.hxNewMessageNotificationType == HXNewMessageNotificationType.Barrage) {
            item_notification_mode.setRightText(R.string.danmaku);
        } else {
            item_notification_mode.setRightText(R.string.bubble);
        }
        // Attaches a localized tip looked up by its code.
        item_new_messages_notification.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111170002"));

        // Applies role-based visibility now that every row has been found.
        refreshView();
    }

    /**
     * Shows the permission header, the member chat permission row and the waiting-room switch only
     * when the view model marks the local user as host or co-host; otherwise they are GONE and
     * take no space. It runs at the end of initView and after each role-change callback.
     */
    private void refreshView() {
        if (mViewModel.isHost || mViewModel.isCoHost) {
            tv_chat_permission_inmeeting.setVisibility(View.VISIBLE);
            item_member_chat_permission_inmeeting.setVisibility(View.VISIBLE);
            item_allow_waitroom_privately_with_host.setVisibility(View.VISIBLE);
        } else {
            tv_chat_permission_inmeeting.setVisibility(View.GONE);
            item_member_chat_permission_inmeeting.setVisibility(View.GONE);
            item_allow_waitroom_privately_with_host.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the hosting activity.
                getActivity().finish();
            }
        });

        // Each switch forwards its new state to the view model, which writes it to the chat
        // service and toasts success or failure; only the toast reflects the service's answer.
        item_allow_waitroom_privately_with_host.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean b) {
                mViewModel.setAllowWaitingRoomUserChatToHost(getContext(), b);
            }
        });

        item_play_sound_when_new_message.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean b) {
                mViewModel.setPlaySound(getContext(), b);
            }
        });

        item_new_messages_notification.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean b) {
                mViewModel.setNewMessageNotification(getContext(), b);
            }
        });
        // Both rows open selection dialogs through onClick below.
        item_member_chat_permission_inmeeting.setOnClickListener(this);
        item_notification_mode.setOnClickListener(this);

        // Registered last, after every row has been found and wired, so a notification arriving
        // now finds the rows already set up.
        HXSdk.getInstance().getMeetingService().registerChatCallback(this);
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When the inherited isShouldContinue flag is false, the click is dropped before any
        // dialog opens.
        if (!isShouldContinue) {
            return;
        }
        switch (v.getId()) {
            case R.id.item_member_chat_permission_inmeeting:
                // The row is passed along, but its label changes only when
                // onChatPriviledgeChangedNotification arrives.
                mViewModel.showChatPermissionDialog(getContext(), item_member_chat_permission_inmeeting);
                break;
            case R.id.item_notification_mode:
                // This dialog sets the row's label itself as soon as an option is picked.
                mViewModel.showNotificationModeDialog(getContext(), item_notification_mode);
                break;
        }
    }

    /**
     * Maps the cached privilege's numeric value to the row's right-hand text: 1 gives
     * allow_all_chat, 2 allow_chat_pubilc, 3 allow_chat_host and 4 chat_none. Any other value
     * leaves the previous text in place.
     */
    private void refreshChatPriviledge() {
        switch (mViewModel.hxMeetingChatPriviledge.getValue()) {
            case 1:
                item_member_chat_permission_inmeeting.setRightText(R.string.allow_all_chat);
                break;
            case 2:
                item_member_chat_permission_inmeeting.setRightText(R.string.allow_chat_pubilc);
                break;
            case 3:
                item_member_chat_permission_inmeeting.setRightText(R.string.allow_chat_host);
                break;
            case 4:
                item_member_chat_permission_inmeeting.setRightText(R.string.chat_none);
                break;
        }
    }

    @Override
    public void onChatPriviledgeChangedNotification(HXMeetingChatPriviledge hxMeetingChatPriviledge) {
        // The cache is updated before the redraw, so the label and the next permission dialog both
        // follow the new value.
        mViewModel.hxMeetingChatPriviledge = hxMeetingChatPriviledge;
        refreshChatPriviledge();
    }

    @Override
    public void onAllowWaitingRoomUserChatToHostChangedNotification(boolean fallowed) {
        // Keeps both the cached flag and the switch in line with the waiting-room setting the SDK
        // reports.
        mViewModel.isAllowWaitingRoomUserChatToHost = fallowed;
        item_allow_waitroom_privately_with_host.setChecked(fallowed);
    }

    @Override
    protected void initData() {}

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus hxMeetingRecordStatus) {}

    @Override
    public void onLocalRecordingStatusChanged(String userId, HXMeetingRecordStatus hxMeetingRecordStatus) {}

    @Override
    public void onHostChange(String userId, boolean isHost, String oprationUserId) {
        // The arguments may name another user, so the local user's role is re-read from the
        // participants service. With no local user yet, the old flag and visibility stay. For
        // example, if this user hands host to someone else, isHost becomes false and the host-only
        // rows hide unless isCoHost is true.
        HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (null != mySelfUser) {
            mViewModel.isHost = mySelfUser.isHost();
            refreshView();
        }
    }

    @Override
    public void onUserJoin(List<String> list) {}

    @Override
    public void onUserLeft(List<String> list) {}

    @Override
    public void onAtMe() {}

    @Override
    public void onChatMsgNotification(HXMeetingChatModel hxMeetingChatModel, String sendertemp) {}

    @Override
    public void onReplyMsgNotification(HXMeetingChatModel hxMeetingChatModel, String sendertemp) {}

    @Override
    public void onChatMsgDeleteNotification(String msgId, HXMeetingChatDeleteType deleteType) {}

    @Override
    public void onNewMessageNumberChanged(int mNumber) {}

    @Override
    public void onAllHandsLowered() {}

    @Override
    public void onAllowParticipantsCountdownChanged(boolean fallowed) {}

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean b) {}

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean b) {}

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean b) {}

    @Override
    public void onCoHostChange(String id, boolean isCoHost, String opeartorId) {
        // Same approach as onHostChange, applied to the co-host flag.
        HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (null != mySelfUser) {
            mViewModel.isCoHost = mySelfUser.isCoHost();
            refreshView();
        }
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(String userid, boolean isLow, String oprationUserId) {}

    @Override
    public void onAudioLevelChanged(final String userid, final int level) {}

    @Override
    public void onPauseParticipantsActiveChanged() {}

    @Override
    public void onUserNameChanged(String id, String name) {}

    @Override
    public void onSendMsgResult(int i, String s) {}
}
