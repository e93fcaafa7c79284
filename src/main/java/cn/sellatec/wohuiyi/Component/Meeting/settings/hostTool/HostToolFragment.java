/*
 * Host-only settings screen for a running meeting: each switch row mirrors one meeting permission
 * read from the HXSdk meeting service and writes it back when toggled. initView looks up the views
 * and then calls refreshView, which reads the current state from the SDK's sub-services.
 * initListener registers this fragment as the SDK user callback and attaches a listener to each
 * row, most of which pass the SDK's boolean result to showResult for a success or failure toast.
 * Two text rows open the remove-member screen or a confirm dialog that pauses participant
 * activity. The screen closes itself when the local user stops being host.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings.hostTool;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.Router.RouterTable;

import java.util.List;

/**
 * Implements UserCallback so the SDK can report host changes; of the callback methods only
 * onHostChange has a body.
 */
public class HostToolFragment extends MeetingFragment implements UserCallback {

    private HostToolViewModel mViewModel;

    /**
     * Inflated layout kept from onCreateView; initView resolves every child view through it, so
     * initView must run after onCreateView.
     */
    private View root;
    private HxToolBar hx_toolbar;
    /**
     * Each HxNormalItem is one switch row whose checked state is set by refreshView and whose
     * change listener is set by initListener; refreshView calls setChecked on all of them, so it
     * can only run after initView has assigned them.
     */
    private HxNormalItem item_lock_meeting, item_wait_room, item_allow_member_join_from_multiple_devices, item_share_screen,
            item_add_annotate_for_share_content, item_share_whiteboard, item_add_annotate_for_white_board, item_free_chat,
            item_cancel_mute_by_self, item_open_video, item_chane_name, item_record_local, item_apply_record_local, item_start_countdown;
    /**
     * Plain text rows that share this fragment's onClick instead of having their own listeners.
     */
    private TextView tv_remove_member, tv_pause_all_activity;

    /**
     * Factory with no arguments; the fragment carries no Bundle state.
     */
    public static HostToolFragment newInstance() {
        return new HostToolFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself; the view is kept in root for initView.
        root = inflater.inflate(R.layout.fragment_host_tool, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance
        // comes back across configuration changes while the fragment lives.
        mViewModel = new ViewModelProvider(this).get(HostToolViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the registration made in initListener, so SDK events such as onHostChange stop
        // reaching a fragment whose views are gone.
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The inherited isShouldContinue flag gates both text-row actions; when it is false the
        // click does nothing beyond the superclass handling.
        if (isShouldContinue) {
            int id = view.getId();
            if (id == R.id.tv_remove_member) {
                gotoRemoveMember(getContext());
            } else if (id == R.id.tv_pause_all_activity) {
                pauseAllActivity(getContext());
            }
        }
    }

    //初始化界面数据
    @Override
    protected void initView() {
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        item_lock_meeting = (HxNormalItem) root.findViewById(R.id.item_lock_meeting);
        item_wait_room = (HxNormalItem) root.findViewById(R.id.item_wait_room);
        item_allow_member_join_from_multiple_devices = (HxNormalItem) root.findViewById(R.id.item_allow_member_join_from_multiple_devices);
        item_share_screen = (HxNormalItem) root.findViewById(R.id.item_share_screen);
        item_add_annotate_for_share_content = (HxNormalItem) root.findViewById(R.id.item_add_annotate_for_share_content);
        item_share_whiteboard = (HxNormalItem) root.findViewById(R.id.item_share_whiteboard);
        item_add_annotate_for_white_board = (HxNormalItem) root.findViewById(R.id.item_add_annotate_for_white_board);
        item_free_chat = (HxNormalItem) root.findViewById(R.id.item_free_chat);
        item_cancel_mute_by_self = (HxNormalItem) root.findViewById(R.id.item_cancel_mute_by_self);

        item_open_video = (HxNormalItem) root.findViewById(R.id.item_open_video);
        item_chane_name = (HxNormalItem) root.findViewById(R.id.item_chane_name);
        item_record_local = (HxNormalItem) root.findViewById(R.id.item_record_local);
        item_apply_record_local = (HxNormalItem) root.findViewById(R.id.item_apply_record_local);
        item_start_countdown = (HxNormalItem) root.findViewById(R.id.item_start_countdown);
        tv_remove_member = (TextView) root.findViewById(R.id.tv_remove_member);
        tv_pause_all_activity = (TextView) root.findViewById(R.id.tv_pause_all_activity);

        //按icode设置会议锁定和多端入会的提示文字
        item_lock_meeting.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111160001"));
        item_allow_member_join_from_multiple_devices.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111160002"));
        // Must come after every lookup above, since refreshView dereferences each field.
        refreshView();
    }

    //刷新界面显示
    protected void refreshView() {
        //刷新会议锁定状态
        item_lock_meeting.setChecked(HXSdk.getInstance().getMeetingService().isMeetingLocked());

        //刷新等候室开启状态
        item_wait_room.setChecked(HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().isEnableWaitingRoom());

        //刷新允许多端入会状态
        item_allow_member_join_from_multiple_devices.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isMultiClientJoinEnable());

        //刷新共享屏幕是否启用
        item_share_screen.setChecked(HXSdk.getInstance().getMeetingService().getHxShareService().isSharedScreenEnable());

        //刷新是否允许参会者能对共享内容添加批注
        item_add_annotate_for_share_content.setChecked(HXSdk.getInstance().getMeetingService().getHxShareService().isMarkToSharedScreenEnable());

        //刷新是否允许参会者共享白板
        HXShareWhiteboardPriviledgeType multiShareWhiteboardSettingOptions = HXSdk.getInstance().
                getMeetingService().getHxShareService().getMultiShareWhiteboardSettingOptions();
        // Both All_All and All_AllHost count as participants being allowed to share the
        // whiteboard; any other value, including AllHost_AllHost, shows the switch off. Example: a
        // meeting set to All_All shows on, but toggling off and back on writes All_AllHost, not
        // All_All.
        if (multiShareWhiteboardSettingOptions == HXShareWhiteboardPriviledgeType.All_All ||
                multiShareWhiteboardSettingOptions == HXShareWhiteboardPriviledgeType.All_AllHost) {
            item_share_whiteboard.setChecked(true);
        } else {
            item_share_whiteboard.setChecked(false);
        }

        //刷新是否允许参会者对白板添加批注
        item_add_annotate_for_white_board.setChecked(HXSdk.getInstance().getMeetingService().getHxShareService().isMarkToSharedWhiteboardEnable());

        //刷新是否允许自由聊天
        item_free_chat.setChecked(HXSdk.getInstance().getMeetingService().getHxChatService().isFreeChatEnable());

        //刷新是否允许参会者自行解除静音
        item_cancel_mute_by_self.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfAudioAllowed());

        //刷新是否允许参会者重新打开视频
        item_open_video.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed());

        //刷新是否允许参会者改名
        item_chane_name.setChecked(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsRenameAllowed());

        //刷新全员本地录制状态
        HXMeetingRecordPriviledgeType localRecordPermission = HXSdk.getInstance().getMeetingService().getHxRecordService().getLocalRecordPermission();
        // The two record rows are coupled: when everyone may record, the apply-to-record row is
        // cleared and disabled. Otherwise the apply row is enabled and checked only for
        // EnableAssignMemberRecord; for example EnableOnlyHCoHostRecord gives both rows off with
        // the apply row enabled.
        if (localRecordPermission == HXMeetingRecordPriviledgeType.EnableEveryoneRecord) {
            item_record_local.setChecked(true);
            item_apply_record_local.setChecked(false);
            item_apply_record_local.setItemEnabled(false);
        } else {
            item_record_local.setChecked(false);
            item_apply_record_local.setItemEnabled(true);
            item_apply_record_local.setChecked(localRecordPermission == HXMeetingRecordPriviledgeType.EnableAssignMemberRecord);
        }
    }

    //初始化界面事件
    @Override
    protected void initListener() {
        //注册用户回调监听
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);

        // The toolbar's left icon finishes the whole hosting activity, not just this fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //会议锁定被单击事件
        item_lock_meeting.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                if (isChecked) {
                    // Lock and unlock each have their own success message, so this row chooses its
                    // toast from the boolean that lockMeeting or unlockMeeting returns instead of
                    // using showResult.
                    if (HXSdk.getInstance().getMeetingService().lockMeeting()) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.meeting_locked_prompt));
                    } else {
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));
                    }
                } else {
                    if (HXSdk.getInstance().getMeetingService().unlockMeeting()) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.meeting_unlocked_prompt));
                    } else {
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));
                    }
                }
            }
        });

        //等候室被单击事件
        item_wait_room.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // showResult turns the SDK's boolean into a success or failure toast; the
                // single-call switches below follow the same pattern.
                showResult(HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().enableWaittingRoom(isChecked));
            }
        });

        //允许成员多端入会被单击事件
        item_allow_member_join_from_multiple_devices.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService().enableMultiClientJoin(isChecked));
            }
        });

        //共享屏幕被单击事件
        item_share_screen.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxShareService().enableSharedScreen(isChecked));
            }
        });

        //对共享内容添加批注被单击事件
        item_add_annotate_for_share_content.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxShareService().enableMarkToSharedScreen(isChecked));
            }
        });

        //共享白板被单击事件
        item_share_whiteboard.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Off maps to AllHost_AllHost and on maps to All_AllHost; All_All is never written
                // from this screen, though refreshView treats it as on.
                HXShareWhiteboardPriviledgeType permission = HXShareWhiteboardPriviledgeType.AllHost_AllHost;
                if (isChecked) {
                    permission = HXShareWhiteboardPriviledgeType.All_AllHost;
                }
                showResult(HXSdk.getInstance().getMeetingService().getHxShareService().setMultiShareWhiteboardSettingOptions(permission));
            }
        });

        //对白板添加标注被单击事件
        item_add_annotate_for_white_board.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxShareService().enableMarkToSharedWhiteboard(isChecked));
            }
        });

        //自由聊天设置被单击事件
        item_free_chat.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxChatService().enableFreeChat(isChecked));
            }
        });

        //允许参会者自行解除静音单击事件
        item_cancel_mute_by_self.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToUnMuteSelfAudio(isChecked));
            }
        });

        //允许参会者重新打开视频被单击事件
        item_open_video.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToUnMuteSelfVideo(isChecked));
            }
        });

        //允许参会者改名被单击事件
        item_chane_name.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxParticipantsService().allowParticipantsToRename(isChecked));
            }
        });

        //全员本地录制被单击事件
        item_record_local.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                if (isChecked) {
                    // The apply row is changed only when the SDK accepts the new permission, which
                    // is why showResult returns its argument; once everyone may record, the apply
                    // row is cleared and disabled, matching refreshView.
                    if (showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().setLocalRecordPermission(HXMeetingRecordPriviledgeType.EnableEveryoneRecord))) {
                        item_apply_record_local.setItemEnabled(false);
                        item_apply_record_local.setChecked(false);
                    }
                } else {
                    // Turning everyone-recording off falls back to EnableOnlyHCoHostRecord; on
                    // success the apply row is re-enabled and its checked state is read back from
                    // the SDK, using the same rule as refreshView.
                    if (showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().setLocalRecordPermission(HXMeetingRecordPriviledgeType.EnableOnlyHCoHostRecord))) {
                        item_apply_record_local.setItemEnabled(true);
                        item_apply_record_local.setChecked(HXSdk.getInstance().getMeetingService().getHxRecordService().getLocalRecordPermission() == HXMeetingRecordPriviledgeType.EnableAssignMemberRecord);
                    }
                }
            }
        });

        //申请本地录制被单击事件
        item_apply_record_local.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Checked sets EnableAssignMemberRecord; unchecked returns to
                // EnableOnlyHCoHostRecord, the same fallback the everyone-record row uses.
                if (isChecked) {
                    showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().setLocalRecordPermission(HXMeetingRecordPriviledgeType.EnableAssignMemberRecord));
                } else {
                    showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().setLocalRecordPermission(HXMeetingRecordPriviledgeType.EnableOnlyHCoHostRecord));
                }
            }
        });

        //开始倒计时被单击事件
        item_start_countdown.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {

            }
        });

        //移除成员被单击事件
        tv_remove_member.setOnClickListener(this);

        //暂停所有活动事件
        tv_pause_all_activity.setOnClickListener(this);

    }

    //初始化数据
    @Override
    protected void initData() {
    }

    /**
     * Shows a success or failure toast and returns its input unchanged, so a caller can report an
     * SDK result and branch on it in one step, as the record rows do.
     */
    private boolean showResult(boolean result) {
        if (result) {
            HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));
        }
        return result;
    }

    /**
     * The interface requires these callbacks; only onHostChange acts on its event.
     */
    @Override
    public void onUserJoin(List<String> list) {

    }

    @Override
    public void onUserLeft(List<String> list) {

    }

    @Override
    public void onHostChange(String userId, boolean bHost, String operatorUUid) {
        // Ignores which user changed and checks only the local user's host flag; once the local
        // user is no longer host, the activity holding these host tools is finished.
        if (!HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()) {
            getActivity().finish();
        }
    }

    @Override
    public void onCoHostChange(String userId, boolean cohost, String userName) {

    }

    @Override
    public void onPauseParticipantsActiveChanged() {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean isAllowed) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean isAllowed) {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean isAllowed) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean isAllowed) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(String senderId, boolean isLowerAll, String targetId) {

    }

    @Override
    public void onUserNameChanged(String userId, String userName) {

    }

    @Override
    public void onAudioLevelChanged(String userId, int volume) {

    }

    @Override
    public void onLocalRecordingStatusChanged(String userId, HXMeetingRecordStatus curStatus) {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus curStatus) {

    }

    /**
     * 跳转移除成员界面
     */
    protected void gotoRemoveMember(Context context) {
        // Opens the RemoveMember route from RouterTable, starting it from the given context.
        RouterTable.startActivity(RouterTable.RemoveMember).navigate(context);
    }

    /**
     * 暂停所有活动
     */
    protected void pauseAllActivity(Context context){
        // Builds a confirmation dialog; the pause call runs only when the red suspend button is
        // pressed, and the cancel button gets no listener, so it makes no SDK call.
        HxAlertDialog.Builder alert = new HxAlertDialog.Builder(context);
        alert.setTitle(R.string.suspend_all_activities);
        alert.setContent(R.string.suspend_all_activities_interpretation);
        alert.setNegativeButton(R.string.cancel);
        alert.setPositiveButton(R.string.suspend, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On success the toast uses the orange warning icon rather than the success icon.
                // The thread then sleeps 500 ms before refreshView re-reads every setting, so the
                // switches show what the SDK reports after pausing; any exception from the sleep
                // is swallowed and the refresh still runs.
                if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().SetPauseParticipantsActive()){
                    HxToast.showIconToast(context, R.drawable.tips_warn_orange, context.getString(R.string.activities_suspended_4_host));
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {}
                    refreshView();
                } else {
                    HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                }
            }
        });
        alert.show();
    }

}
