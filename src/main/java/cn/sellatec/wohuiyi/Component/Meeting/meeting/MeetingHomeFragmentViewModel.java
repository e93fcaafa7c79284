/*
 * Backs the in-meeting home screen in two ways: it holds screen state in LiveData fields meant to
 * be observed, and it builds the pop-up dialogs and menus through which the user drives the
 * meeting SDK reached via HXSdk.getInstance().getMeetingService(). The context, activity and
 * myModel fields are read throughout, so they must be set before the dialog methods run: every
 * builder is created on context, and role, video and audio checks read myModel. Each dialog
 * builder is kept in a field, so a second call while it is showing returns early, and
 * dismissAllDialog closes all of them. A dialog choice either calls an SDK service directly, opens
 * a screen through RouterTable, or posts a value to a LiveData for the observer to act on.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXCanNotStartShareReason;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingReplyType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.ShareStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXAudioDeviceModel;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.HxMeetingInfoDialog;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.HxMeetingMoreDialog;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.HxQualityAnalysisDialog;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.HxSelectViewDialog;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputPasswordDialog;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxSwitchShareDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxTwoOptionsDialog;
import cn.sellatec.wohuiyi.Core.HxWhiteboardLimitDialog;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class MeetingHomeFragmentViewModel extends ViewModel {
    /**
     * Log tag passed to every HxLogUtils call in this class.
     */
    private String TAG = "MeetingHomeFragmentViewModel";

    /**
     * Every dialog builder, string lookup and RouterTable navigation uses this context, so it must
     * be non-null before any show or goto method runs; only showResult checks it for null.
     */
    Context context;
    /**
     * Used for the coming-soon toasts and for finish() when leaving without a participant model or
     * after a server connection failure.
     */
    Activity activity;
    /**
     * Filled only by a successful getMeetingInfo response and handed to the meeting info dialog;
     * until that response arrives it stays null.
     */
    HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;
    /**
     * The local participant: its host, co-host, video, audio type, audio status, hand and memUuid
     * values drive most branches here. showMoreDialog returns early and endMeeting checks for
     * null, but the share, record and hand paths read it directly.
     */
    HXMeetingUserInfoModel myModel;
    String activeId;
    protected boolean isHasHostKey;

    /*展示浮窗申请权限*/
    public static final int REQUEST_SYSTEM_ALERT_WINDOW = 0x01;
    /**
     * The two request codes are kept distinct, 1 and 2, so that results of the two requests can be
     * told apart.
     */
    public static final int SHARE_SCREEN_REQUEST_CODE = 0x02;

    //更多
    protected HxMeetingMoreDialog.Builder hxMeetingMoreDialog;
    //需要展示的用户
    List<HXMeetingUserInfoModel> userList = new ArrayList<>();
    //录制状态
    HXMeetingRecordStatus hxMeetingRecordStatus;

    //最小化视频
    public final MutableLiveData<Boolean> isMiniVideo = new MutableLiveData<>();

    /**
     * Seeds false only when the value is still null, so the first observer never sees null and a
     * later true set by setMiniVideo is not overwritten by re-subscribing; the same LiveData
     * instance is returned on every call.
     */
    public LiveData<Boolean> updateMiniVideo() {
        if (isMiniVideo.getValue() == null) {
            setMiniVideo(false);
        }
        return isMiniVideo;
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread; the minimise item of the more
     * dialog sets true here.
     */
    public void setMiniVideo(Boolean isMini) {
        isMiniVideo.setValue(isMini);
    }

    /**
     * Option bar visibility; the more dialog's onOnlyShowEmoji callback sets it to false.
     */
    public final MutableLiveData<Boolean> isShowMeetingOptionBar = new MutableLiveData<>();

    /**
     * Defaults to true on first access, unlike the other flags here, so the bar starts visible; an
     * existing value is left untouched.
     */
    public LiveData<Boolean> updateShowMeetingOptionBar() {
        if (isShowMeetingOptionBar.getValue() == null) {
            setShowMeetingOptionBar(true);
        }

        return isShowMeetingOptionBar;
    }

    /**
     * Main-thread setter for the option bar flag, following LiveData's setValue rule.
     */
    public void setShowMeetingOptionBar(Boolean isShow) {
        isShowMeetingOptionBar.setValue(isShow);
    }

    /**
     * 显示更多界面
     */
    protected void showMoreDialog() {
        // Every role and media check below reads myModel, so the menu cannot be built without it.
        if (myModel == null) {
            return;
        }

        // Prevents stacking a second more dialog while one is open; the dismiss listener below
        // nulls the field so the next call rebuilds.
        if (hxMeetingMoreDialog != null && hxMeetingMoreDialog.isShow()) {
            return;
        }

        // Captured once when the menu is built; the record click handler uses this value, not a
        // fresh one.
        boolean isHost = myModel.isHost();
        // Holds the co-host flag; together with isHost it gates the focus item and the hand-raise
        // check.
        boolean isHasWaitingRoom = myModel.isCoHost();
        // Unread chat count, shown as a badge on the chat item through setCount.
        int newMessageNumber = HXSdk.getInstance()
                .getMeetingService()
                .getHxChatService()
                .getNewMessageNumber();

        // Both are true while spotlight or video lock is active, and either one disables the
        // view-switch item.
        boolean isCloseSpotLight;
        boolean isCloseLockVideo;

        //聚焦状态
        isCloseSpotLight = HXSdk.getInstance()
                .getMeetingService()
                .getHxVideoService()
                .hasSpotlight();

        //锁定状态
        isCloseLockVideo = HXSdk.getInstance()
                .getMeetingService()
                .getHxVideoService()
                .hasLockVideo();

        //录制状态
        hxMeetingRecordStatus = HXSdk.getInstance()
                .getMeetingService()
                .getHxRecordService()
                .getRecordingStatus();
        //显示的人数
        List<HXMeetingUserInfoModel> renderingMemberList = HXSdk.getInstance()
                .getMeetingService()
                .getHxParticipantsService().getInteractMemberList("", false);

        // A fresh builder each time, so every item reflects the current SDK state rather than the
        // state at the last opening.
        hxMeetingMoreDialog = new HxMeetingMoreDialog.Builder(context);
        // The view item is enabled only with more than three interact members and neither
        // spotlight nor lock; for example 4 members with no spotlight gives more_view and enabled,
        // while 3 members gives more_view_unclick and disabled.
        hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                context.getString(R.string.view),
                renderingMemberList.size() > 3 && !isCloseSpotLight && !isCloseLockVideo ? R.drawable.more_view :
                        R.drawable.more_view_unclick
        ).setIsEnable(renderingMemberList.size() > 3 && !isCloseSpotLight && !isCloseLockVideo));


        //只有主持人或联席主持人可以开启聚焦
        if (!isHost && !isHasWaitingRoom) {
            // Participants who are neither host nor co-host see the focus item greyed out and
            // cannot select it.
            hxMeetingMoreDialog.addOptionItem(
                    new HxMeetingMoreDialog.ActionItem(
                            context.getString(R.string.focus_mode),
                            R.drawable.more_focus_unclick).setIsEnable(false));
        } else {
            // The label toggles with the current focus mode, and the click handler matches on that
            // label: disable_focus turns focus off directly, while focus_mode goes through
            // showOpenSpotlightModeDialog.
            boolean focusModeEnable = HXSdk.getInstance().getMeetingService().getHxSettingService().isFocusModeEnable();
            hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                    focusModeEnable ? context.getString(R.string.disable_focus) : context.getString(R.string.focus_mode),
                    focusModeEnable ? R.drawable.more_focus_off : R.drawable.more_focus
            ).setIsEnable(true));
        }

        // The chat item is always enabled and carries the unread count as its badge.
        hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                context.getString(R.string.chat),
                R.drawable.more_message).setCount(newMessageNumber));
        // Camera switching is offered only while the local video is on; otherwise the item is
        // shown with the unclick icon and disabled.
        hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                context.getString(R.string.switch_lens),
                myModel.isVideoOn() ? R.drawable.more_lans :
                        R.drawable.more_lans_unclick)
                .setIsEnable(myModel.isVideoOn())
        );

        // For the host the record item follows the status: None gives record, Running gives
        // stop_record, Pausing gives continue_2_record; any other status adds no record item at
        // all.
        if (isHost) {
            if (hxMeetingRecordStatus == HXMeetingRecordStatus.None) {
                hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                        context.getString(R.string.record),
                        R.drawable.more_record));
            } else if (hxMeetingRecordStatus == HXMeetingRecordStatus.Running) {
                hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                        context.getString(R.string.stop_record),
                        R.drawable.icon_more_record_end));
            } else if (hxMeetingRecordStatus == HXMeetingRecordStatus.Pausing) {
                hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                        context.getString(R.string.continue_2_record),
                        R.drawable.icon_more_record_stop));
            }
        } else {
            // For other participants the record item is active only when nothing is recording;
            // with any other status it is shown disabled.
            if (hxMeetingRecordStatus == HXMeetingRecordStatus.None) {
                hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                        context.getString(R.string.record),
                        R.drawable.more_record));
            } else {
                hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                        context.getString(R.string.record),
                        R.drawable.icon_more_record_unclick).setIsEnable(false));
            }
        }

        // Beauty and settings items are always present and enabled; their clicks open VideoPreview
        // and MeetingSettings.
        hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                context.getString(R.string.beauty_filter),
                R.drawable.more_beauty));
        hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                context.getString(R.string.setting),
                R.drawable.more_set));
        // With Voip audio the item offers disconnect_audio, otherwise connect_audio; the handler
        // dispatches on that label, so label and action always agree.
        hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                myModel.getAudioType() == HXMeetingAudioType.Voip ? context.getString(R.string.disconnect_audio) :
                        context.getString(R.string.connect_audio),
                myModel.getAudioType() == HXMeetingAudioType.Voip ? R.drawable.more_headset :
                        R.drawable.icon_more_headset_connect));
        // Minimising is always available and only posts true to isMiniVideo.
        hxMeetingMoreDialog.addOptionItem(new HxMeetingMoreDialog.ActionItem(
                context.getString(R.string.min),
                R.drawable.more_mini).setIsEnable(true));


        // Clicks are dispatched by comparing item.name with localized strings, so the label used
        // when building an item must be exactly the string tested here; changing one side without
        // the other silently drops the action.
        hxMeetingMoreDialog.setOnActionLister(new HxMeetingMoreDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxMeetingMoreDialog dialog, HxMeetingMoreDialog.ActionItem item, int position) {
                /**
                 * 切换视图
                 */
                if (item.name.equals(context.getString(R.string.view))) {
                    // Opens the layout picker, which may change currentNumber and currentViewType.
                    showSwitchViewDialog();
                } else if (item.name.equals(context.getString(R.string.focus_mode))) {
                    // May enable focus mode immediately or first ask, depending on the stored
                    // "show no more" choice.
                    showOpenSpotlightModeDialog();
                } else if (item.name.equals(context.getString(R.string.disable_focus))) {
                    // Reached only when focus mode was on at build time, because only then is the
                    // label disable_focus.
                    HXSdk.getInstance()
                            .getMeetingService()
                            .getHxSettingService()
                            .enableFocusMode(false);
                } else if (item.name.equals(context.getString(R.string.chat))) {
                    /**
                     * 进入聊天界面
                     */
                    gotoChat();
                } else if (item.name.equals(context.getString(R.string.switch_lens))) {
                    /**
                     * 切换镜头
                     */
                    HXSdk.getInstance().getMeetingService().getHxVideoService().switchCamera(false);
                } else if (item.name.equals(context.getString(R.string.record))) {
                    /**
                     * Host直接展示录制选项，Member展示发送申请
                     */
                    if (isHost) {
                        // Hosts get the cloud or local record menu; other participants instead
                        // send a recording request to the host.
                        showRecordOptionDialog();
                    } else {
                        showStartCloudRecordDialogByMember();
                    }
                } else if (item.name.equals(context.getString(R.string.stop_record))) {
                    /**
                     * 结束录制
                     */
                    HXSdk.getInstance()
                            .getMeetingService()
                            .getHxRecordService()
                            .stopRecording();
                } else if (item.name.equals(context.getString(R.string.continue_2_record))) {
                    /**
                     * 继续录制
                     */
                    HXSdk.getInstance()
                            .getMeetingService()
                            .getHxRecordService()
                            .resumeRecording();
                } else if (item.name.equals(context.getString(R.string.min))) {
                    /**
                     * 最小化
                     */
                    setMiniVideo(true);
                } else if (item.name.equals(context.getString(R.string.brkr))) {
                    /**
                     * 分组讨论
                     */
                    RouterTable.startActivity(RouterTable.GroupDiscussion).navigate(context);
                } else if (item.name.equals(context.getString(R.string.poll_m))) {
                    // These labels are handled with a coming-soon toast shown on the activity
                    // rather than on context.
                    HxToast.showIconToast(activity, R.drawable.tips_details_blue, activity.getString(R.string.new_feature_coming_soon));
                } else if (item.name.equals(context.getString(R.string.virtual_background))) {
                    HxToast.showIconToast(activity, R.drawable.tips_details_blue, activity.getString(R.string.new_feature_coming_soon));
                } else if (item.name.equals(context.getString(R.string.beauty_filter))) {
                    // Opens VideoPreview with isBeauty set to true, the same bundle gotoBeauty
                    // builds.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBeauty", true);
                    RouterTable.startActivityWithBundle(RouterTable.VideoPreview, bundle).navigate(context);
                } else if (item.name.equals(context.getString(R.string.check_in_in_meeting))) {
                    HxToast.showIconToast(activity, R.drawable.tips_details_blue, activity.getString(R.string.new_feature_coming_soon));
                } else if (item.name.equals(context.getString(R.string.timer))) {
                    HxToast.showIconToast(activity, R.drawable.tips_details_blue, activity.getString(R.string.new_feature_coming_soon));
                } else if (item.name.equals(context.getString(R.string.setting))) {
                    RouterTable.startActivity(RouterTable.MeetingSettings).navigate(context);
                } else if (item.name.equals(context.getString(R.string.disconnect_audio))) {
                    // The SDK call returns a boolean that showResult turns into a success or
                    // failure toast.
                    showResult(HXSdk.getInstance()
                            .getMeetingService()
                            .getHxAudioService()
                            .disconnectAudio());
                } else if (item.name.equals(context.getString(R.string.connect_audio))) {
                    showResult(HXSdk.getInstance()
                            .getMeetingService()
                            .getHxAudioService()
                            .connectAudio());
                }
            }

            // A warning is shown only when hand-raising is disallowed and the user is neither host
            // nor co-host; hosts and co-hosts can always toggle their hand.
            @Override
            public void onClickHand() {
                /**
                 * 普通成员在不允许举手时给出提示，否则切换举手状态
                 */
                if (!HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToHandsupAllowed() &&
                        (!isHost && !isHasWaitingRoom)) {
                    /**
                     * Host没有允许举手
                     */
                    HxToast.showIconToast(context, R.drawable.tips_warn_orange, context.getString(R.string.host_unallow_u_handsup_prompt));
                } else {
                    //允许举手

                    if (myModel.isRaiseHand()) {
                        //已经进入举手状态，点击后是取消举手
                        String memUuid = myModel.getMemUuid();
                        // Lowering targets the local participant's memUuid; a false return shows
                        // the failure toast.
                        boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().lowerHand(memUuid);
                        if (!result) {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                        }
                    } else {
                        // Raising passes an empty string, and only a false return gives feedback.
                        boolean result = HXSdk.getInstance().getMeetingService().getHxParticipantsService().raiseHand("");
                        if (!result) {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                        }
                    }
                }
            }

            // Sends the chosen reply emoji through the chat service; only a failure is reported.
            @Override
            public void onClickEmoji(HXMeetingReplyType replyType) {
                /**
                 * 发送表情
                 */
                boolean result = HXSdk.getInstance().getMeetingService().getHxChatService().sendReply(replyType);
                if (!result) {
                    HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                }
            }

            // Hides the option bar by posting false, leaving the observer to act on it.
            @Override
            public void onOnlyShowEmoji() {
                setShowMeetingOptionBar(false);
            }
        });

        // Nulling the field on dismiss makes the next showMoreDialog call build a fresh menu with
        // current state.
        hxMeetingMoreDialog.setOnDismissLister(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hxMeetingMoreDialog = null;
            }
        });

        hxMeetingMoreDialog.show();
    }

    //更新会议信息
    public final MutableLiveData<Boolean> isUpdateMeetingInfo = new MutableLiveData<>();

    /**
     * Defaults to false so observers start with a non-null value; getMeetingInfo sets it to true
     * after each successful fetch.
     */
    public LiveData<Boolean> updateMeetingInfo() {
        if (isUpdateMeetingInfo.getValue() == null) {
            setMeetingInfo(false);
        }
        return isUpdateMeetingInfo;
    }

    /**
     * Main-thread LiveData setter; the same value set twice is still delivered to active
     * observers.
     */
    public void setMeetingInfo(Boolean isUpdate) {
        isUpdateMeetingInfo.setValue(isUpdate);
    }

    /**
     * 获取会议信息
     */
    protected void getMeetingInfo() {
        // The id of the meeting currently joined, as held by the SDK's meeting info.
        String meetingId = HXSdk.getInstance()
                .getMeetingService()
                .getMeetingInfo().getMeetingId();

        HxLogUtils.i(TAG, "获取正在进行中的即时会议，getMeetingInfoByMeetingId=" + meetingId);

        // Asynchronous request: on success the JSON is parsed, cached in this class and in
        // MeetingDataHolder, and observers are then told through isUpdateMeetingInfo.
        HXSdk.getInstance()
                .getMeetingService()
                .getHxHttpService()
                .getMeetingInfoByMeetingId(meetingId, new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        HxLogUtils.i(TAG, "获取会议详情成功 ==== " + " :" + response);
                        // fastjson maps the response body onto HxAllMeetingInfoRepModel; the
                        // result replaces any earlier copy.
                        hxAllMeetingInfoRepModel = com.alibaba.fastjson.JSON.parseObject(response, HxAllMeetingInfoRepModel.class);
                        // Shares the parsed details through the MeetingDataHolder singleton so
                        // that other screens can read them.
                        MeetingDataHolder.getInstance().setHxAllMeetingInfoRepModel(hxAllMeetingInfoRepModel);
                        // Set last, so observers that react to true can already read the parsed
                        // model.
                        setMeetingInfo(true);
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        // Failure only logs; the previously parsed model, or null on a first
                        // failure, stays in place.
                        HxLogUtils.i(TAG, "获取会议详情失败 ==== " + " :" + JSON.toJSONString(errorModel));
                    }
                });
    }

    /**
     * 视图类型
     */
    protected MyMeetingVideoType currentViewType = MyMeetingVideoType.grid;
    //当前视图显示的画面数
    protected int currentNumber = 4;
    /**
     * Used as a change counter rather than a type: it starts at -1 and is incremented on each
     * accepted layout change, so observers see a new value every time.
     */
    private final MutableLiveData<Integer> isUpdateVideoType = new MutableLiveData<>();

    /**
     * Seeds -1 when empty, which also keeps the increment in showSwitchViewDialog from unboxing
     * null.
     */
    public LiveData<Integer> updateViewType() {
        if (isUpdateVideoType.getValue() == null) {
            setUpdateViewType(-1);
        }
        return isUpdateVideoType;
    }

    /**
     * Main-thread LiveData setter for the layout change counter.
     */
    public void setUpdateViewType(Integer viewType) {
        isUpdateVideoType.setValue(viewType);
    }

    /**
     * Kept so a second request while the picker is showing is ignored and dismissAllDialog can
     * close it.
     */
    protected HxSelectViewDialog.Builder selectViewDialog;

    /**
     * 展示切换视图窗口
     */
    protected void showSwitchViewDialog() {
        // The member list is refreshed before the showing check, so userList is updated even when
        // the call returns early.
        userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        if (selectViewDialog != null && selectViewDialog.isShow()) {
            return;
        }

        // The picker starts from the current count and layout, and the member count lets it judge
        // which choices fit.
        selectViewDialog = new HxSelectViewDialog.Builder(context);
        selectViewDialog.setSelectViewNumber(currentNumber);
        selectViewDialog.setViewType(currentViewType);
        selectViewDialog.setMemberNumber(userList.size());
        // Choosing the same count and layout does nothing; any difference stores both and bumps
        // the counter, for example -1 to 0 on the first change and 0 to 1 on the next.
        selectViewDialog.setOnActionLister((selectViewNumber, viewType) -> {
            if (currentNumber == selectViewNumber && currentViewType == viewType) {
            } else {
                currentNumber = selectViewNumber;
                currentViewType = viewType;
                // Going through updateViewType() instead of the field guarantees a non-null value
                // before adding one.
                setUpdateViewType(updateViewType().getValue() + 1);
            }
        });

        selectViewDialog.show();
    }

    /**
     * Host-only record menu builder, closed by dismissAllDialog.
     */
    protected HxSelectDialog.Builder recordOptionDialog;

    /**
     * 录制选项
     */
    protected void showRecordOptionDialog() {
        // A second tap while the menu is open is ignored.
        if (recordOptionDialog != null && recordOptionDialog.isShow()) {
            return;
        }

        // Title row plus two options, cloud record and local record settings, shown without
        // selection ticks.
        recordOptionDialog = new HxSelectDialog.Builder(context);
        recordOptionDialog.setIsShowSelectIcon(false);
        recordOptionDialog.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.record_options)));

        recordOptionDialog.addOptionItem(
                new HxSelectDialog.ActionItem(context.getString(R.string.start_cloud_record))
                        .setRightIcon(R.drawable.icon_operate_cloud_record)
        );
        recordOptionDialog.addOptionItem(
                new HxSelectDialog.ActionItem(context.getString(R.string.local_record_setting))
                        .setRightIcon(R.drawable.icon_operate_set)
        );

        // Dispatches on item label: cloud record opens the host confirmation, local settings opens
        // LocalRecordSettings.
        recordOptionDialog.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                if (item.name.equals(context.getString(R.string.start_cloud_record))) {
                    /**
                     * 开始云录制
                     */
                    showStartCloudRecordDialogByHost();
                } else if (item.name.equals(context.getString(R.string.record_cloud_setting))) {
                    /**
                     * 云录制设置项
                     */
                } else if (item.name.equals(context.getString(R.string.local_record_setting))) {
                    /**
                     * 本地录制设置项
                     */
                    RouterTable.startActivity(RouterTable.LocalRecordSettings).navigate(context);
                }
            }
        });
        recordOptionDialog.show();
    }

    protected boolean isDidCloudRecord = false;
    /**
     * Kept so the host confirmation is not shown twice and can be closed by dismissAllDialog.
     */
    private HxAlertDialog.Builder startCloudRecordDialogByHost;

    /**
     * 开始云录制
     */
    private void showStartCloudRecordDialogByHost() {
        // A second tap while the confirmation is open is ignored.
        if (startCloudRecordDialogByHost != null && startCloudRecordDialogByHost.isShow()) {
            return;
        }

        // Confirming checks audio first: Voip with audio not On leads to the silent-recording
        // warning, Voip with audio On starts recording at once, and any other audio type leads to
        // the not-connected warning.
        startCloudRecordDialogByHost = new HxAlertDialog.Builder(context);
        startCloudRecordDialogByHost.setTitle(R.string.record_cloud).setSubTitle(R.string.start_record_cloud_prompt_m)
                .setShowCheckIcon(false).setNegativeButton(R.string.cancel).setPositiveButton(R.string.start_record,
                new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        if (myModel.getAudioType() == HXMeetingAudioType.Voip) {
                            if (myModel.getAudioStatus() != HXMeetingAudioStatus.On) {
                                startRecordAudioOffDialog();
                            } else {
                                HXSdk.getInstance().getMeetingService().getHxRecordService().startRecording();
                            }
                        } else {
                            startRecordAudioDisconnectDialog();
                        }
                    }
                });
        startCloudRecordDialogByHost.show();
    }

    /**
     * Kept so the member request dialog is not shown twice and can be closed by dismissAllDialog.
     */
    private HxAlertDialog.Builder startCloudRecordDialogByMember;

    /**
     * 由Member发出申请，给Host开启record
     */
    private void showStartCloudRecordDialogByMember() {
        // A second tap while the request dialog is open is ignored.
        if (startCloudRecordDialogByMember != null && startCloudRecordDialogByMember.isShow()) {
            return;
        }

        startCloudRecordDialogByMember = new HxAlertDialog.Builder(context);
        startCloudRecordDialogByMember.setTitle(R.string.send_record_request_2_host).setSubTitle(R.string.send_request_cloud_record_text)
                .setShowCheckIcon(false).setNegativeButton(R.string.cancel).setPositiveButton(R.string.send_application,
                new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {

                        // A true return means the request went out: the continue-record prompt is
                        // turned off in MeetingDataHolder and the user is told the host will
                        // handle it; false shows the failure toast.
                        if (HXSdk.getInstance().getMeetingService().getHxRecordService().requestHostCloudRecording()) {
                            MeetingDataHolder.getInstance().setShowContinueRecord(false);
                            HxToast.showIconToast(context, R.drawable.tips_details_blue, context.getString(R.string.request_sended_4_host_handle));
                        } else {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                        }
                    }
                });
        startCloudRecordDialogByMember.show();
    }

    /**
     * Kept so the muted-recording warning is not shown twice and can be closed by
     * dismissAllDialog.
     */
    private HxAlertDialog.Builder startRecordAudioOffDialog;

    /**
     * 提示会录制无声
     */
    private void startRecordAudioOffDialog() {
        // A second request while the warning is open is ignored.
        if (startRecordAudioOffDialog != null && startRecordAudioOffDialog.isShow()) {
            return;
        }

        // Both buttons start recording: the negative one unmutes the local user first, the
        // positive one records without sound.
        startRecordAudioOffDialog = new HxAlertDialog.Builder(context);
        startRecordAudioOffDialog.setTitle(R.string.record_no_sound).setSubTitle(R.string.u_mute_cannot_record_sound)
                .setShowCheckIcon(false).setNegativeButton(R.string.unmute, new HxAlertDialog.Builder.OnResultNegativeListener() {
            @Override
            public void onNegativeClick(boolean isChecked, DialogInterface dialog, int which) {
                // Unmuting is requested before recording starts so that the recording can include
                // the local audio.
                HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(myModel.getMemUuid());
                HXSdk.getInstance().getMeetingService().getHxRecordService().startRecording();
            }
        })
                .setPositiveButton(R.string.continue_no_sound_record, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        HXSdk.getInstance().getMeetingService().getHxRecordService().startRecording();
                    }
                });
        startRecordAudioOffDialog.show();
    }

    /**
     * Kept so the no-audio warning is not shown twice and can be closed by dismissAllDialog.
     */
    private HxAlertDialog.Builder startRecordAudioDisconnectDialog;

    /**
     * 未连接音频，是否录制无声
     */
    private void startRecordAudioDisconnectDialog() {
        // A second request while the warning is open is ignored.
        if (startRecordAudioDisconnectDialog != null && startRecordAudioDisconnectDialog.isShow()) {
            return;
        }

        // Both buttons start recording: the negative one connects audio first, the positive one
        // records without sound.
        startRecordAudioDisconnectDialog = new HxAlertDialog.Builder(context);
        startRecordAudioDisconnectDialog.setTitle(R.string.record_no_sound).setSubTitle(R.string.unconnected_cannot_record_sound)
                .setShowCheckIcon(false).setNegativeButton(R.string.connect_audio, new HxAlertDialog.Builder.OnResultNegativeListener() {
            @Override
            public void onNegativeClick(boolean isChecked, DialogInterface dialog, int which) {
                // The connect result is not checked; recording is started right after the call
                // either way.
                HXSdk.getInstance().getMeetingService().getHxAudioService().connectAudio();
                HXSdk.getInstance().getMeetingService().getHxRecordService().startRecording();
            }
        })
                .setPositiveButton(R.string.continue_no_sound_record, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        HXSdk.getInstance().getMeetingService().getHxRecordService().startRecording();
                    }
                });
        startRecordAudioDisconnectDialog.show();
    }

    /**
     * The sharer whose content is being viewed, or null; it supplies the name in the
     * other-is-sharing dialog and the selected row in the sharer list.
     */
    protected HXMeetingUserInfoModel currentLookShareUser;
    /**
     * Read by showShareListDialog to choose between returning to a share and switching sharers; it
     * starts as SelfNoneShare.
     */
    protected ShareStatus currentShareStatus = ShareStatus.SelfNoneShare;

    /**
     * Share menu builder, kept so a second tap is ignored and dismissAllDialog can close it.
     */
    protected HxSelectDialog.Builder hxSharePop;

    List<WhiteboardModel> whiteboardModelList = new ArrayList<>();
    /**
     * Integer codes posted for an observer: 0 from the whiteboard paths, 1 to go ahead with
     * sharing, 3 after leaving a share, 4 on returning to a share, 5 on switching sharers; -1 is
     * the initial value.
     */
    private final MutableLiveData<Integer> isShareing = new MutableLiveData<>();

    /**
     * Seeds -1 on first access so observers start from a non-null value.
     */
    public LiveData<Integer> getIsShareing() {
        if (isShareing.getValue() == null) {
            setIsShareing(-1);
        }

        return isShareing;
    }

    /**
     * Main-thread LiveData setter for the share code.
     */
    public void setIsShareing(Integer shareState) {
        isShareing.setValue(shareState);
    }

    /**
     * 跳转协作成员界面
     */
    protected void gotoCollaborativeMembers(Context context) {
        // Uses the context argument rather than the field for navigation.
        RouterTable.startActivity(RouterTable.CollaborativeMembers).navigate(context);
    }

    /**
     * 跳转白板权限设置
     */
    protected void gotoWhiteBoardPermissionSettings(Context context) {
        // Uses the context argument rather than the field for navigation.
        RouterTable.startActivity(RouterTable.WhiteBoardPermissionSettings).navigate(context);
    }

    /**
     * 共享popWindow
     */
    protected void showSharePop() {
        // A second tap while the share menu is open is ignored.
        if (hxSharePop != null && hxSharePop.isShow()) {
            return;
        }

        // Screen sharing is always listed; the share settings entry is added only for host or
        // co-host.
        hxSharePop = new HxSelectDialog.Builder(context);
        hxSharePop.setIsShowSelectIcon(false);
        hxSharePop.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.share)));

        hxSharePop.addOptionItem(
                new HxSelectDialog.ActionItem(context.getString(R.string.screen))
                        .setRightIcon(R.drawable.icon_share_screen));

        if (myModel.isHost() || myModel.isCoHost()) {
            hxSharePop.addOptionItem(
                    new HxSelectDialog.ActionItem(context.getString(R.string.share_screen_setting))
                            .setRightIcon(R.drawable.icon_share_set)
            );
        }

        // Labels other than whiteboard, camera and share settings fall through to screen sharing,
        // which is how the screen item is handled.
        hxSharePop.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                if (item.name.equals(context.getString(R.string.wtbd))) {
                    //跳转选择白板
                    setIsShareing(0);
                } else if (item.name.equals(context.getString(R.string.camera))) {
                    //摄像头共享不做处理
                } else if (item.name.equals(context.getString(R.string.share_screen_setting))) {
                    // Opens ShareScreenSetting through RouterTable.
                    gotoShareScreenSetting();
                } else {
                    //屏幕共享
                    clickShareScreen(myModel, false);
                }
            }
        });

        hxSharePop.show();

    }

    /**
     * 屏幕共享的逻辑细节
     */
    protected void clickShareScreen(HXMeetingUserInfoModel myModel, boolean showLeaveMeetingDialog) {
        // None means sharing is allowed; any other reason leads to one of the two refusal dialogs
        // below.
        HXCanNotStartShareReason canStartShare = HXSdk.getInstance().getMeetingService().getHxShareService().canStartShare(false);
        HxLogUtils.i(TAG, "判断是否有共享权限:" + canStartShare);

        if (canStartShare == HXCanNotStartShareReason.None) {
            // If nobody is sharing, the code posts 1 right away; otherwise the multi-share setting
            // decides.
            if (HXSdk.getInstance().getMeetingService().getHxShareService().hasSharing()) {
                // The three Only settings allow one sharer at a time, so a host or co-host is
                // offered replace or allow-multiple, while others are told who is sharing; any
                // other setting allows several sharers and posts 1.
                HXMeetingSharePriviledgeType multiShareSettingOptions = HXSdk.getInstance().getMeetingService().getHxShareService().getMultiShareSettingOptions();
                if (multiShareSettingOptions == HXMeetingSharePriviledgeType.HostHostOnly
                        || multiShareSettingOptions == HXMeetingSharePriviledgeType.AllHostOnly
                        || multiShareSettingOptions == HXMeetingSharePriviledgeType.AllAllOnly) {
                    //同一时间只允许一人共享
                    if (myModel.isHost() || myModel.isCoHost()) {
                        //是主持人，弹框
                        showOtherIsShareDialogForHost(multiShareSettingOptions);
                    } else {
                        // When the user is not viewing any share, the first entry of the sharer
                        // list supplies the name shown.
                        if (currentLookShareUser == null) {
                            List<HXMeetingUserInfoModel> allSharers = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
                            showOtherIsShareDialogForNormal(allSharers.get(0).getUserName());
                        } else {
                            //当前正在查看别人
                            showOtherIsShareDialogForNormal(currentLookShareUser.getUserName());
                        }
                    }
                } else {
                    //允许多人共享
                    setIsShareing(1);
                }
            } else {
                //当前没有人，正常共享
                setIsShareing(1);

            }
        } else {
            // With the flag set, acknowledging the refusal leaves the meeting through leaveMeeting
            // with Leave; without it a plain notice is shown and nothing else happens.
            if (showLeaveMeetingDialog) {
                //没有共享权限，确认后离开会议
                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
                builder.setTitle(R.string.share_fail)
                        .setSubTitle(R.string.request_share_screen_change_text)
                        .setPositiveButton(R.string.i_get_it, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                            }
                        });
                builder.show();
            } else {
                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
                builder.setTitle(R.string.no_share_authority_now)
                        .setPositiveButton(R.string.i_get_it);
                builder.show();
            }
        }
    }

    /**
     * Kept so the whiteboard limit dialog is not shown twice and can be closed by
     * dismissAllDialog.
     */
    HxWhiteboardLimitDialog.Builder hxWhiteboardLimitDialogBuidler;

    /**
     * 当前白板数量为最大数字，需要弹框告知已达最大数量，删除白板进行共享
     */
    private void showWhiteboardLimitDialog() {
        // A second request while the dialog is open is ignored.
        if (hxWhiteboardLimitDialogBuidler != null && hxWhiteboardLimitDialogBuidler.isShow()) {
            return;
        }

        // The positive button nulls the field and posts 0; the select action opens the
        // replace-whiteboard screen.
        hxWhiteboardLimitDialogBuidler = new HxWhiteboardLimitDialog.Builder(context);
        hxWhiteboardLimitDialogBuidler.setEnable(false);
        hxWhiteboardLimitDialogBuidler.setUserName(context.getString(R.string.plesase_input));
        hxWhiteboardLimitDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hxWhiteboardLimitDialogBuidler = null;
                setIsShareing(0);
            }
        });
        hxWhiteboardLimitDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到选择白板页
                gotoReplaceWhiteboard();
            }
        });
        hxWhiteboardLimitDialogBuidler.show();
    }

    /**
     * 在达到最大白板数的时候选择替换页面
     */
    private void gotoReplaceWhiteboard() {
        // Opens SelectReplaceWhiteboard through RouterTable.
        RouterTable.startActivity(RouterTable.SelectReplaceWhiteboard).navigate(context);
    }

    /**
     * 跳转白板首页
     */
    private void gotoWhiteboard() {
        // Opens WhiteboardHome through RouterTable.
        RouterTable.startActivity(RouterTable.WhiteboardHome).navigate(context);
    }

    /**
     * 分享屏幕设置
     */
    private void gotoShareScreenSetting() {
        // Opens ShareScreenSetting through RouterTable.
        RouterTable.startActivity(RouterTable.ShareScreenSetting).navigate(context);
    }

    /**
     * Kept so the other-is-sharing notice is not shown twice and can be closed by
     * dismissAllDialog.
     */
    private HxAlertDialog.Builder otherIsShareDialog;

    /**
     * 其他人正在共享，是否继续？
     */
    protected void showOtherIsShareDialogForNormal(String userName) {
        // A second request while the notice is open is ignored.
        if (otherIsShareDialog != null && otherIsShareDialog.isShow()) {
            return;
        }

        // The subtitle is formatted with the sharer's name; choosing continue posts 1 so sharing
        // proceeds.
        otherIsShareDialog = new HxAlertDialog.Builder(context);
        otherIsShareDialog.setTitle(R.string.sb_sharing_in_meeting)
                .setSubTitle(context.getString(R.string.sb_sharing_still_continue_prompt, userName))
                .setPositiveButton(R.string.i_get_it)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.continue_2_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setIsShareing(1);
                    }
                });
        otherIsShareDialog.show();
    }

    /**
     * Host-facing two-option dialog builder, kept so a second request is ignored and
     * dismissAllDialog can close it.
     */
    HxTwoOptionsDialog.Builder twoOptionsDialog;

    /**
     * 主持人弹框
     */
    protected void showOtherIsShareDialogForHost(HXMeetingSharePriviledgeType multiShareSettingOptions) {
        // A second request while the dialog is open is ignored.
        if (twoOptionsDialog != null && twoOptionsDialog.isShow()) {
            return;
        }

        // The first option posts 1 straight away; the second first widens the share setting and
        // posts 1 only if the SDK accepts the change.
        twoOptionsDialog = new HxTwoOptionsDialog.Builder(context);
        twoOptionsDialog.setTitle(context.getString(R.string.sb_sharing_in_meeting))
                .setShowDesIcon(false)
                .setContent(context.getString(R.string.sb_sharing_in_meeting_text))
                .setFirstOptionTitle(R.string.replace_current_sharing)
                .setSecondOptionTitle(R.string.allow_muti_share)
                .setFirstClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setIsShareing(1);
                    }
                })
                .setSecondClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each Only setting maps to its All counterpart: HostHostOnly to
                        // HostHostAll, AllHostOnly to AllHostAll, AllAllOnly to AllAllAll; any
                        // other value falls back to HostHostAll.
                        HXMeetingSharePriviledgeType oldType = multiShareSettingOptions;
                        HXMeetingSharePriviledgeType newType = HXMeetingSharePriviledgeType.HostHostAll;

                        if(oldType == HXMeetingSharePriviledgeType.HostHostOnly){
                            newType = HXMeetingSharePriviledgeType.HostHostAll;
                        }else if(oldType == HXMeetingSharePriviledgeType.AllHostOnly){
                            newType = HXMeetingSharePriviledgeType.AllHostAll;
                        }else if(oldType == HXMeetingSharePriviledgeType.AllAllOnly){
                            newType = HXMeetingSharePriviledgeType.AllAllAll;
                        }
                        // A failed change shows the failure toast and does not start sharing.
                        boolean result = HXSdk.getInstance().getMeetingService().getHxShareService().setMultiShareSettingOptions(newType);
                        if(result){
                            setIsShareing(1);
                        }else {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                        }
                    }
                });
        twoOptionsDialog.show();
    }

    /**
     * Kept so the sharer list is not shown twice and can be closed by dismissAllDialog.
     */
    private HxSwitchShareDialog.Builder switchShareDialog;

    /**
     * 其他人正在共享，此时是否切换共享
     */
    protected void showShareListDialog() {
        // A second request while the list is open is ignored.
        if (switchShareDialog != null && switchShareDialog.isShow()) {
            return;
        }

        switchShareDialog = new HxSwitchShareDialog.Builder(context);

        // Fetched once; the click listener indexes this same list by position, which matches
        // because one row is added per entry in order.
        List<HXMeetingUserInfoModel> userInfoModelList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
        // An empty id when nobody is being viewed, so no row is marked selected.
        String currentMemUuid = currentLookShareUser == null ? "" : currentLookShareUser.getMemUuid();
        boolean isOtherShare;
        // One row per sharer with name and avatar, selected when its memUuid equals the viewed
        // sharer's.
        for (int i = 0; i < userInfoModelList.size(); i++) {
            switchShareDialog.addOptionItem(new HxSwitchShareDialog.ActionItem(userInfoModelList.get(i).getUserName())
                    .setAvatar(userInfoModelList.get(i).getUserAvatar())
                    .setIsSelected(userInfoModelList.get(i).getMemUuid().equals(currentMemUuid))
            );
        }
        HxLogUtils.v(TAG, "当前共享状态=" + currentShareStatus);
        // The leave-share option is shown only while viewing another user's screen share.
        isOtherShare = currentShareStatus == ShareStatus.LookOtherShareScreen ? true : false;
        switchShareDialog.setIsShowOtherShare(isOtherShare);
        switchShareDialog.setOnActionLister(new HxSwitchShareDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSwitchShareDialog dialog, HxSwitchShareDialog.ActionItem item, int position) {
                HxLogUtils.v(TAG, "===============currentShareStatus：" + currentShareStatus);
                if (currentLookShareUser != null) {
                    HxLogUtils.v(TAG, "当前共享的是：" + currentLookShareUser.getUserName());
                } else {
                    HxLogUtils.v(TAG, "当前没人共享");
                }

                // After leaving a share, any tapped row becomes the viewed sharer and 4 is posted.
                if (currentShareStatus == ShareStatus.LeaveOtherShareScreen) {
                    HxLogUtils.v(TAG, "点击回到共享");
                    //回到共享状态
                    currentLookShareUser = userInfoModelList.get(position);
                    setIsShareing(4);
                } else {
                    //当前有别人正在共享，选中了别人中的其中一个共享
                    if (currentLookShareUser != null) {
                        if (!userInfoModelList.get(position).getMemUuid().equals(currentLookShareUser.getMemUuid())) {
                            currentLookShareUser = userInfoModelList.get(position);
                            HxLogUtils.v(TAG, "点击切换共享：" + currentLookShareUser.getUserName());
                            setIsShareing(5);
                        }
                    }
                }
            }

            // Clears the viewed sharer before posting 3, so later dialogs treat nobody as being
            // viewed.
            @Override
            public void onLeaveShare() {
                //离开共享逻辑
                currentLookShareUser = null;
                setIsShareing(3);
            }
        });
        switchShareDialog.show();
    }

    /**
     * 跳转参与人
     */
    protected void gotoContact() {
        // Opens MeetingContact with no page argument, unlike gotoWaitList.
        RouterTable.startActivity(RouterTable.MeetingContact).navigate(context);
    }

    /**
     * 跳转聊天
     */
    protected void gotoChat() {
        /**
         * 跳转聊天逻辑
         */
        RouterTable.startActivity(RouterTable.MeetingChat).navigate(context);
    }

    //扬声器切换
    public final MutableLiveData<Boolean> isSpeakerChange = new MutableLiveData<>();

    /**
     * Defaults to false; changeSpeaker sets true after a successful switch.
     */
    public LiveData<Boolean> updateSpeaker() {
        if (isSpeakerChange.getValue() == null) {
            setSpeaker(false);
        }
        return isSpeakerChange;
    }

    /**
     * Main-thread LiveData setter for the speaker change flag.
     */
    public void setSpeaker(Boolean isChanged) {
        isSpeakerChange.setValue(isChanged);
    }

    /**
     * Kept so the speaker list is not shown twice and can be closed by dismissAllDialog.
     */
    private HxSelectDialog.Builder speakerListDialog;

    /**
     * 修改扬声器
     */
    protected void changeSpeaker() {
        // The device list and current mode are read before the showing check, and the click
        // listener uses this captured list and mode.
        List<HXAudioDeviceModel> list = HXSdk.getInstance().getMeetingService().getHxSettingService().getSpeakerList();
        HXMeetingPhoneSpeakerMode currentSpeakerMode = HXSdk.getInstance().getMeetingService().getHxSettingService().getCurrentSpeakerMode();

        if (speakerListDialog != null && speakerListDialog.isShow()) {
            return;
        }

        speakerListDialog = new HxSelectDialog.Builder(context);
        speakerListDialog.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.audio_play)));

        // One row per device: Speaker, Receiver and Earphone get their own labels, and any other
        // mode is listed as bluetooth; a row is selected when its mode equals the current one.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMode() == HXMeetingPhoneSpeakerMode.Speaker) {
                speakerListDialog.addOptionItem(
                    new HxSelectDialog.ActionItem(context.getString(R.string.speaker))
                            .setRightIcon(R.drawable.icon_operate_speaker)
                            .setIsSelected(list.get(i).getMode() == currentSpeakerMode ? true : false)
                );
            } else if (list.get(i).getMode() == HXMeetingPhoneSpeakerMode.Receiver) {
                speakerListDialog.addOptionItem(
                        new HxSelectDialog.ActionItem(context.getString(R.string.receiver))
                                .setRightIcon(R.drawable.icon_operate_receiver)
                                .setIsSelected(list.get(i).getMode() == currentSpeakerMode ? true : false)
                );
            } else if (list.get(i).getMode() == HXMeetingPhoneSpeakerMode.Earphone) {
                speakerListDialog.addOptionItem(
                        new HxSelectDialog.ActionItem(context.getString(R.string.wire_device))
                                .setRightIcon(R.drawable.icon_operate_earset)
                                .setIsSelected(list.get(i).getMode() == currentSpeakerMode ? true : false)
                );
            } else {
                speakerListDialog.addOptionItem(
                        new HxSelectDialog.ActionItem(context.getString(R.string.blueteeth))
                                .setRightIcon(R.drawable.icon_operate_bluetooth)
                                .setIsSelected(list.get(i).getMode() == currentSpeakerMode ? true : false)
                );
            }
        }

        // Position matches the list index because rows were added one per entry; picking the
        // current mode does nothing, and a successful switch posts true while a failure shows a
        // toast.
        speakerListDialog.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                if (list.get(position).getMode() != currentSpeakerMode) {
                    if (HXSdk.getInstance().getMeetingService().getHxSettingService()
                            .mobileSelectSpeaker(list.get(position).getMode())) {
                        setSpeaker(true);
                    } else {
                        HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                    }
                }
            }
        });
        speakerListDialog.show();
    }

    protected HxAlertDialog.Builder openSpotlightModeDialog;

    /**
     * If the stored choice says not to ask, focus mode is enabled at once; otherwise a prompt with
     * a show-no-more checkbox appears. A checked box on either button stores false so future calls
     * skip the prompt, and only the positive button enables focus mode.
     */
    private void showOpenSpotlightModeDialog() {
        // MeetingDataHolder keeps the show-no-more choice, so it outlives this dialog.
        if (!MeetingDataHolder.getInstance().isShowOpenSpotlightMode()) {
            HXSdk.getInstance().getMeetingService().getHxSettingService().enableFocusMode(true);
            return;
        } else {
            // A second request while the prompt is open is ignored.
            if (openSpotlightModeDialog != null && openSpotlightModeDialog.isShow()) {
                return;
            }

            openSpotlightModeDialog = new HxAlertDialog.Builder(context);
            openSpotlightModeDialog.setTitle(R.string.enable_focus_mode_or_not)
                    .setSubTitle(R.string.enable_focus_mode_text_m)
                    .setContent(R.string.show_no_more)
                    .setShowCheckIcon(true).setIsCenterCheckIcon(false)
                    .setNegativeButton(R.string.later, new HxAlertDialog.Builder.OnResultNegativeListener() {

                        @Override
                        public void onNegativeClick(boolean isChecked, DialogInterface dialog, int which) {
                            // Declining with the box checked still stops future prompts, but focus
                            // mode stays off.
                            if (isChecked) {
                                MeetingDataHolder.getInstance().setShowOpenSpotlightMode(false);
                            }
                        }
                    }).setPositiveButton(R.string.enable, new HxAlertDialog.Builder.OnResultPositiveListener() {
                @Override
                public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                    // The choice is stored before focus mode is enabled, so a repeat call skips
                    // the prompt.
                    if (isChecked) {
                        MeetingDataHolder.getInstance().setShowOpenSpotlightMode(false);
                    }
                    HXSdk.getInstance().getMeetingService().getHxSettingService().enableFocusMode(true);
                }
            });
            openSpotlightModeDialog.show();

        }
    }

    /**
     * 等候聊天
     */
    protected void gotoWaitChat() {
        /**
         * 跳转聊天逻辑
         */
        RouterTable.startActivity(RouterTable.WaitRoomChat).navigate(context);
    }

    /**
     * 前往等候室成员逻辑
     */
    protected void gotoWaitList() {
        // Opens MeetingContact with currentPage set to 3 in the bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("currentPage", 3);
        RouterTable.startActivityWithBundle(RouterTable.MeetingContact, bundle).navigate(context);
    }

    /**
     * 跳转美颜界面
     */
    protected void gotoBeauty() {
        // Same route and flag as the beauty item in the more dialog.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBeauty", true);
        RouterTable.startActivityWithBundle(RouterTable.VideoPreview, bundle).navigate(context);
    }

    /**
     * 全部放进会议
     */
    protected void allWaitAccess() {
        // The boolean returned by admitAllToMeeting(false) is shown as a success or failure toast.
        showResult(HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().admitAllToMeeting(false));
    }

    /**
     * 输入HostKey获取Host权限
     */
    protected void showInputHostKeyDialog(Context context) {
        // Built on the context argument and not stored in a field, so repeated calls each open a
        // new dialog.
        HxAlertInputPasswordDialog.Builder builder = new HxAlertInputPasswordDialog.Builder(context);
        builder.setTitle(R.string.acquire_host_authority)
                .setContent(R.string.acquire_host_authority_interpretation)
                .setHint(R.string.input_host_key).setFilter(6)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm, new HxAlertInputPasswordDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String inputPassword) {
                        // Only a false return gives feedback here; a true return shows nothing
                        // from this dialog.
                        if (!HXSdk.getInstance().getMeetingService().getReclaimHostByHostKey(inputPassword)) {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.host_key_wrong));
                        }
                    }
                });
        builder.show();
    }

    /**
     * Kept so the moved-to-waiting-room notice is not shown twice.
     */
    HxAlertDialog.Builder gotoWaitRoomByHostDialog;

    /**
     * 被Host限制到等候室
     */
    protected void showMeetingGotoWaitRoomByHostDialog() {
        // A second request while the notice is open is ignored.
        if (gotoWaitRoomByHostDialog != null && gotoWaitRoomByHostDialog.isShow()) {
            return;
        }

        // Informational only: the single button just closes the notice.
        gotoWaitRoomByHostDialog = new HxAlertDialog.Builder(context);
        gotoWaitRoomByHostDialog.setTitle(R.string.u_moved_out_meeting)
                .setSubTitle(R.string.host_moved_u_2_waiting_room)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it);
        gotoWaitRoomByHostDialog.show();
    }


    //离开弹框
    HxMenuPopWindow.Builder endMeetingPop;

    /**
     * 结束会议
     */
    protected void endMeeting() {
        // A second tap while the menu is open is ignored.
        if (endMeetingPop != null && endMeetingPop.isShow()) {
            return;
        }

        // Leaving is always offered; ending the meeting is added in red only for the host, and
        // myModel is null-checked first.
        endMeetingPop = new HxMenuPopWindow.Builder(context);
        endMeetingPop.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.leave_meeting), R.drawable.operate_end));

        if (myModel != null && myModel.isHost()) {
            endMeetingPop.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.end_meeting),
                    R.drawable.operate_close, R.color.Red));
        }

        endMeetingPop.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow dialog, HxMenuPopWindow.ActionItem item, int position) {
                // A host with more than one interact member is asked to name a new host instead of
                // leaving; for example host plus one other gives 2 and opens that dialog, while a
                // host alone leaves at once.
                if (item.name.equals(context.getResources().getString(R.string.leave_meeting))) {
                    if (myModel != null && myModel.isHost() && HXSdk.getInstance().getMeetingService()
                            .getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                        HxMeetingActivityManager.getInstance().showDesignationHostDialog();
                    } else {
                        // A false return from leaveMeeting shows the failure toast.
                        if (!HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "")) {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                        }

                        // Without a participant model this class closes the activity itself after
                        // the leave attempt.
                        if (myModel == null) {
                            activity.finish();
                        }
                    }
                } else if (item.name.equals(context.getResources().getString(R.string.end_meeting))) {
                    // End closes the meeting for everyone; a false return shows the failure toast.
                    if (!HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.End, "")) {
                        HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                    }
                }
            }
        });


        endMeetingPop.show();
    }

    /**
     * 会议服务器连接失败
     */
    protected void showMeetingFailDialog() {
        // Acknowledging finishes the activity, so the user is taken out of the meeting screen.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.meeting_service_unconnected)
                .setSubTitle(R.string.meeting_service_unconnected_text)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
        builder.show();
    }

    /**
     * 显示会议时间标题
     */
    protected long myStartTime = -1;
    /**
     * Text passed unchanged to the meeting info dialog's time field.
     */
    protected String time = "";

    /**
     * True while the meeting info dialog is open and false after it is dismissed, for observers to
     * follow.
     */
    private final MutableLiveData<Boolean> isShowMeetingInfoPop = new MutableLiveData<>();

    /**
     * Defaults to false on first access so observers never see null.
     */
    public LiveData<Boolean> getIsShowMeetingInfoPop() {
        if (isShowMeetingInfoPop.getValue() == null) {
            setIsShowMeetingInfoPop(false);
        }
        return isShowMeetingInfoPop;
    }

    /**
     * Main-thread LiveData setter for the meeting info visibility flag.
     */
    public void setIsShowMeetingInfoPop(Boolean isShow) {
        isShowMeetingInfoPop.setValue(isShow);
    }

    /**
     * Holds the open meeting info dialog; its dismiss listener nulls it.
     */
    HxMeetingInfoDialog.Builder meetingInfoBuidler;

    /**
     * 会议信息
     */
    protected void gotoMeetingInfo() {
        // Set to true before the dialog is built, and the dismiss listener sets false again.
        setIsShowMeetingInfoPop(true);
        // There is no showing check, so each call builds a new dialog from the current time text
        // and cached meeting details.
        meetingInfoBuidler = new HxMeetingInfoDialog.Builder(context);
        meetingInfoBuidler.setTime(time);
        meetingInfoBuidler.setMeetingInfo(hxAllMeetingInfoRepModel);
        meetingInfoBuidler.setOnActionLister(new HxMeetingInfoDialog.OnActionLister() {
            // The quality dialog opens only if none is showing, and its builder is kept for
            // dismissAllDialog.
            @Override
            public void onQualityAnalysisClick() {
                //显示质量分析页面
                if (qualityAnalysisDialog == null || !qualityAnalysisDialog.isShow()) {
                    qualityAnalysisDialog = new HxQualityAnalysisDialog.Builder(context);
                    qualityAnalysisDialog.show();
                }
            }
        });
        // Dismissal clears the builder and reports the dialog as hidden.
        meetingInfoBuidler.setOnDismissLister(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                meetingInfoBuidler = null;
                setIsShowMeetingInfoPop(false);
            }
        });
        meetingInfoBuidler.show();
    }

    /**
     * 质量分析弹窗
     */
    private HxQualityAnalysisDialog.Builder qualityAnalysisDialog;


    /**
     * 放下我的举手
     */
    protected void lowerMyHand(boolean myHandRaise) {
        // Lowers the local participant's hand by memUuid, ignoring the SDK's return value.
        String memUuid = myModel.getMemUuid();
        HXSdk.getInstance().getMeetingService().getHxParticipantsService().lowerHand(memUuid);
    }

    /**
     * 跳转举手列表
     */
    protected void gotoHandList() {
        // Opens HandList through RouterTable.
        RouterTable.startActivity(RouterTable.HandList).navigate(context);
    }

    /**
     * Returns silently without a context; otherwise turns a boolean SDK result into the shared
     * success or failure toast.
     */
    protected void showResult(boolean result) {
        if (context == null) {
            return;
        }

        if (result) {
            HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
        }
    }

    /**
     * Each builder field is checked for null because any of them may never have been created;
     * after this, the isShow checks in the show methods let each dialog be built again.
     */
    protected void dismissAllDialog() {
        if (hxMeetingMoreDialog != null) {
            hxMeetingMoreDialog.dismiss();
        }

        if (hxSharePop != null) {
            hxSharePop.dismiss();
        }

        if (selectViewDialog != null) {
            selectViewDialog.dismiss();
        }

        if (recordOptionDialog != null) {
            recordOptionDialog.dismiss();
        }

        if (startCloudRecordDialogByHost != null) {
            startCloudRecordDialogByHost.dismiss();
        }

        if (startCloudRecordDialogByMember != null) {
            startCloudRecordDialogByMember.dismiss();
        }

        if (startRecordAudioOffDialog != null) {
            startRecordAudioOffDialog.dismiss();
        }

        if (startRecordAudioDisconnectDialog != null) {
            startRecordAudioDisconnectDialog.dismiss();
        }

        if (hxWhiteboardLimitDialogBuidler != null) {
            hxWhiteboardLimitDialogBuidler.dismiss();
        }

        if (otherIsShareDialog != null) {
            otherIsShareDialog.dismiss();
        }

        if (twoOptionsDialog != null) {
            twoOptionsDialog.dismiss();
        }

        if (switchShareDialog != null) {
            switchShareDialog.dismiss();
        }

        if (speakerListDialog != null) {
            speakerListDialog.dismiss();
        }

        if (openSpotlightModeDialog != null) {
            openSpotlightModeDialog.dismiss();
        }

        if (endMeetingPop != null) {
            endMeetingPop.dismiss();
        }

        if (meetingInfoBuidler != null) {
            meetingInfoBuidler.dismiss();
        }

        if (qualityAnalysisDialog != null) {
            qualityAnalysisDialog.dismiss();
        }
    }
}
