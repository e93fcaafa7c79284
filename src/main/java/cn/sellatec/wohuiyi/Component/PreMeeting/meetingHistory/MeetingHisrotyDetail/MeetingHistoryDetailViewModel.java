/*
 * Backs a meeting-history detail screen: it loads the history record for meet_uuid into model and
 * signals the view through the isUpdate LiveData, then offers actions built on that record. Member
 * and chat navigation pass meet_uuid on in a Bundle, while reordering first fetches the reserved
 * meeting by the record's reserve_uuid and hands the parsed detail to the order screen. Starting a
 * meeting runs a chain: the personal settings fetch, then createMeeting, which deals with any
 * meeting already in progress, then createNewMeeting, which builds SDK parameters from the
 * settings and the stored login data. meetingHasExit and joinMeeting join the SDK's current
 * meeting instead of creating one.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHisrotyDetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXJoinMeetingAudioMuteType;
import cn.sellatec.hxsdk.HxEnum.HXJoinMeetingVideoMuteType;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMaxVideoRes;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXWaterMarkMode;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateSettingsModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxHistoryDetailRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class MeetingHistoryDetailViewModel extends ViewModel {
    private String TAG =  MeetingHistoryDetailViewModel.class.getSimpleName();

    /**
     * History record key: it is sent to getMeetingHistoryDetail and forwarded as the "meet_uuid"
     * extra to the member and chat screens, so it must be set before any of those calls.
     */
    protected String meet_uuid;
    /**
     * Null until getHistoryHistory succeeds; getMeetingInfo and createMeeting dereference it, so
     * both depend on that load having finished.
     */
    protected HxHistoryDetailRepModel model;
    /**
     * Filled by getPersonalMeetingSettings on success; if it is still null when createNewMeeting
     * runs, it is replaced with defaults that then stay on this view model for later calls.
     */
    protected HXPersonalMeetingSettingsModel hxPersonalMeetingSettingsModel;
    /**
     * Set by getMeetingInfo just before gotoOrder puts it into the order screen's bundle.
     */
    protected HXMeetingDetailRepModel hxMeetingDetailRepModel;

    /************更新页面************/
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();
    /**
     * Seeds false on first read so observers never see a null value before the detail loads; true
     * means model has been refreshed.
     */
    public LiveData<Boolean> getIsUpdate() {
        if (isUpdate.getValue() == null) {
            setIsUpdate(false);
        }
        return isUpdate;
    }
    /**
     * Uses setValue, so, as with any LiveData setValue, it must be called on the main thread.
     */
    public void setIsUpdate(Boolean value) {
        isUpdate.setValue(value);
    }

    void copyMeetingId(Context context,String meetingId){
        CopyUtils.copy(context, meetingId, context.getString(R.string.copy_meeting_id_2_clipboard));
    }

    // 获取会议历史详情
    protected void getHistoryHistory(){
        // On success the JSON body replaces model and isUpdate becomes true; on failure only a log
        // line is written, so model keeps its previous value (null on first load) and the view
        // gets no signal.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingHistoryDetail(meet_uuid,new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String datas) {
                HxLogUtils.i(TAG,"获取会议历史详情成功:"+datas);
                model = JSON.parseObject(datas,HxHistoryDetailRepModel.class);
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG,"获取会议历史详情结失败:"+JSON.toJSONString(error));
            }
        });
    }
    // 前往成员页
    protected void gotoHistoryMember(Context context){
        // 会议历史成员界面
        Bundle bundle = new Bundle();
        bundle.putString("meet_uuid",meet_uuid);
        RouterTable.startActivityWithBundle(RouterTable.MeetingHistoryMember, bundle).navigate(context);
    }
    // 前往聊天室
    protected void gotoHistoryChat(Context context){
        // 会议历史聊天界面
        Bundle bundle = new Bundle();
        bundle.putString("meet_uuid",meet_uuid);
        RouterTable.startActivityWithBundle(RouterTable.MeetingHistoryChat, bundle).navigate(context);
    }

    protected void gotoOrder(Context context){
        // 预约会议的界面
        Bundle bundle = new Bundle();
        // isFromHistory marks the order screen as opened from this record; editModel carries the
        // reserved meeting detail, which is null unless getMeetingInfo has set it.
        bundle.putBoolean("isFromHistory",true);
        bundle.putSerializable("editModel",hxMeetingDetailRepModel);
        RouterTable.startActivityWithBundle(RouterTable.OrderMeeting, bundle).navigate(context);
    }

    protected void getMeetingInfo(Context context){
        Log.e("detail_debug","历史详情getOrderMeetingInfo="+meet_uuid);
        // Queries by the history record's reserve_uuid, not by meet_uuid, which is only logged.
        // Navigation happens inside the success callback, so the order screen opens only after
        // hxMeetingDetailRepModel is set; a failure just logs and nothing opens.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getOrderMeetingInfo(model.getReserve_uuid(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String responseContext) {
                Log.e("detail_debug", "获取会议详情成功 ====  :" + responseContext);
                hxMeetingDetailRepModel = JSON.parseObject(responseContext, HXMeetingDetailRepModel.class);
                gotoOrder(context);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                Log.e("detail_debug", "获取会议详情失败 ====  :" + error.getMessage()+"code = "+error.getErrcode());

            }
        });

    }

    // 获取个人设置后创建会议
    protected void getPersonalMeetingSettings(Activity activity){
        // Both outcomes continue to createMeeting: success stores the parsed settings first, while
        // failure leaves the field as it was, so createNewMeeting falls back to its defaults when
        // no settings were ever loaded.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getPersonalMeetingSettings(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String datas) {
                // The response holds the meeting password and host secret key, so it is not logged
                HxLogUtils.i(TAG,"获取个人设置成功");
                hxPersonalMeetingSettingsModel = JSON.parseObject(datas,HXPersonalMeetingSettingsModel.class);
                createMeeting(activity);

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG,"获取个人设置失败:"+JSON.toJSONString(error));
                createMeeting(activity);
            }
        });
    }

    void createMeeting(Activity activity){
        // Three paths: when not in a meeting, a new one starts at once; when already in the
        // meeting whose id matches this record's meet_id, only a warning toast appears; when in a
        // different meeting, a dialog asks first.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            if (HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId().equals(model.getMeet_id())){
                HxToast.showIconToast(activity, R.drawable.tips_warn_orange, activity.getString(R.string.already_in_this_meeting));
            }else {
                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
                // A host's dialog ends the current meeting for everyone (End) and offers no cancel
                // button; other participants get a cancel choice and only Leave. In both cases the
                // new meeting is created only when leaveMeeting returns true, after the meeting
                // activities are closed.
                if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()) {
                    builder.setTitle(R.string.start_meeting)
                            .setContent(R.string.already_start_a_meeting_text)
                            .setShowCheckIcon(false)
                            .setPositiveButton(R.string.get_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.End, "")) {
                                        HxMeetingActivityManager.getInstance().finishAllActivity();
                                        createNewMeeting(activity);
                                    }
                                }
                            });
                } else {
                    builder.setTitle(R.string.start_meeting)
                            .setContent(R.string.continue_2_start_meeting_when_in)
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.continue_2_start_meeting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "")) {
                                        HxMeetingActivityManager.getInstance().finishAllActivity();
                                        createNewMeeting(activity);
                                    }
                                }
                            });
                }
                builder.show();
            }
        }else {
            createNewMeeting(activity);
        }
    }


    private void createNewMeeting(Context context){
        // Defaults used when no personal settings were loaded: empty password and host key,
        // waiting room 1, multi-client join and join auth 0, member video 1, host audio and video
        // 0.
        if (hxPersonalMeetingSettingsModel == null){
            hxPersonalMeetingSettingsModel = new HXPersonalMeetingSettingsModel();
            hxPersonalMeetingSettingsModel.setMeet_pwd("");
            hxPersonalMeetingSettingsModel.setHost_secret_key("");
            hxPersonalMeetingSettingsModel.setIs_enable_waiting_room(1);
            hxPersonalMeetingSettingsModel.setMulti_client_join(0);
            hxPersonalMeetingSettingsModel.setJoin_auth_mode(0);
            hxPersonalMeetingSettingsModel.setMem_on_join_open_video(1);
            hxPersonalMeetingSettingsModel.setHost_on_join_open_audio(0);
            hxPersonalMeetingSettingsModel.setHost_on_join_open_video(0);
            hxPersonalMeetingSettingsModel.setHost_on_join_open_audio(0);
        }

        // 创建一个会议设置模型
        HXMeetingCreateSettingsModel model = new HXMeetingCreateSettingsModel();
        // Only the value 1 enables the waiting room; any other number leaves it off.
        model.setEnableWaitingRoom(hxPersonalMeetingSettingsModel.getIs_enable_waiting_room() == 1);
        // All four flags map 0 to Off, so with the defaults above the host starts with audio and
        // video Off, and members start with video
        // On.
        model.setHostOnJoinOpenAudio(hxPersonalMeetingSettingsModel.getHost_on_join_open_audio() == 0 ? HXJoinMeetingAudioMuteType.Off:HXJoinMeetingAudioMuteType.On);
        model.setHostOnJoinOpenVideo(hxPersonalMeetingSettingsModel.getHost_on_join_open_video() == 0 ? HXJoinMeetingVideoMuteType.Off:HXJoinMeetingVideoMuteType.On);
        model.setMemOnJoinOpenAudio(hxPersonalMeetingSettingsModel.getMem_on_join_open_audio() == 0 ? HXJoinMeetingAudioMuteType.Off:HXJoinMeetingAudioMuteType.On);
        model.setMemOnJoinOpenVideo(hxPersonalMeetingSettingsModel.getMem_on_join_open_video() == 0 ? HXJoinMeetingVideoMuteType.Off:HXJoinMeetingVideoMuteType.On);
        // Watermark mode and maximum video resolution are fixed here rather than taken from the
        // personal settings.
        model.setWaterMarkMode(HXWaterMarkMode.Off);
        // The join-before-host, multi-client and join-auth values pass through as the raw numbers
        // from the settings, unlike the mute flags above, which are converted to enums.
        model.setAllowJoinBeforeHost(hxPersonalMeetingSettingsModel.getJoin_before_host());
        model.setAllowMultiClientJoin(hxPersonalMeetingSettingsModel.getMulti_client_join());
        model.setMaxVideoRes(HXMeetingMaxVideoRes.Free);
        model.setHostSecretKey(hxPersonalMeetingSettingsModel.getHost_secret_key());
        model.setIsOpenJoinAuthMode(hxPersonalMeetingSettingsModel.getJoin_auth_mode());
        List<String> list= new ArrayList<>();
        list.add("aaaa");
        list.add("bbbb");
        model.setWaterMarkOption(list);
        // 创建一个会议模型
        final HXMeetingCreateParamModel meetingCreateParamModel = new HXMeetingCreateParamModel();
        // The meeting is created as an instant meeting under the logged-in user's own meet_id,
        // with its topic taken from the settings' self_meet_theme_name.
        meetingCreateParamModel.setMeetingId(PreferencesManager.getLoginUser(context).getMeet_id());
        meetingCreateParamModel.setMeetingType(HXMeetingType.Instant);
        meetingCreateParamModel.setCapacity(10);
        meetingCreateParamModel.setDuration(20);
        meetingCreateParamModel.setTopic(hxPersonalMeetingSettingsModel.getSelf_meet_theme_name());

        String name = PreferencesManager.getLoginUser(context).getReal_name();
        // The display name falls back to user_name when real_name is null or empty; for example, a
        // real_name of "" gives user_name.
        meetingCreateParamModel.setUserName(name == null || name.isEmpty() ? PreferencesManager.getLoginUser(context).getUser_name() : name);
        meetingCreateParamModel.setTelNum(PreferencesManager.getLoginTel(context));
        meetingCreateParamModel.setAccountId(PreferencesManager.getCurrentAccount(context).getAccid());
        meetingCreateParamModel.setAvatar(PreferencesManager.getLoginUser(context).getAvatar());
        meetingCreateParamModel.setHxMeetingCreateSettingsModel(model);
        // The SDK createMeeting call is deferred into the MyFunction passed to getPermission, so
        // it runs only if and when that manager calls execute.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().createMeeting(meetingCreateParamModel);
            }
        });
    }

    protected void meetingHasExit(Context context,String err,int code){
        // Only the positive button proceeds; err and code are passed on so joinMeeting can report
        // them if the SDK has no current meeting.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.meeting_already_exist)
                .setContent(R.string.may_join_in_meeting_directly)
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.not_now)
                .setPositiveButton(R.string.join_in, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean checkState, DialogInterface dialog, int which) {
                        joinMeeting(context,err,code);
                    }
                });
        builder.show();
    }

    protected void joinMeeting(Context context,String err,int code){
        // Joins whatever meeting the SDK currently reports, using its id and password. When the
        // SDK has no meeting info, the earlier error and code appear in a failure toast; for
        // example, err "busy" and code 3 show "创建失败，busy==3".
        HXMeetingInfoModel meetingInfo = HXSdk.getInstance().getMeetingService().getMeetingInfo();
        if (meetingInfo == null){
            HxToast.showIconToast(context,R.drawable.tips_fail,"创建失败，"+ err+"=="+code);
            return;
        }
        // 加入会议中
        final HXMeetingJoinParamModel model = new HXMeetingJoinParamModel();
        model.setMeetingId(meetingInfo.getMeetingId());
        model.setMeetingPwd(meetingInfo.getMeetingPassword());
        String name = PreferencesManager.getLoginUser(context).getReal_name();
        model.setUserName(name == null || name.isEmpty() ? PreferencesManager.getLoginUser(context).getUser_name() : name);
        model.setUserTel(PreferencesManager.getLoginTel(context));
        model.setAvatar("1");
        // As in createNewMeeting, the join call waits on the permission callback and runs only
        // when execute is invoked.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(model);
            }
        });
    }
}
