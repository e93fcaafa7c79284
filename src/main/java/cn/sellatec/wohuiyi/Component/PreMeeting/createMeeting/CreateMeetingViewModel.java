package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXJoinMeetingAudioMuteType;
import cn.sellatec.hxsdk.HxEnum.HXJoinMeetingVideoMuteType;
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
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings model field is written by both settings fetches and read by
 * gotoPersonalMeetingSetting and createMeeting, so whichever fetch answers last decides the
 * settings used. isOpenAudio and isOpenVideo are only passed on to MeetingDataHolder.
 * isUserPersonal chooses between the personal meeting number and an empty meeting ID.
 */
public class CreateMeetingViewModel extends ViewModel {
    private String TAG = "CreateMeetingViewModel";
    /**
     * 个人会议设置
     */
    HXPersonalMeetingSettingsModel hxPersonalMeetingSettingsModel;
    /**
     * 主持人入会时是否开启音频/视频
     */
    boolean isOpenAudio,isOpenVideo;
    /**
     * 当前会议可支持的最大分辨率
     * 可选分辨率8K(8),4K(4),1080P(1)
     */
    int max_video_res = 1;
    /**
     * 判断使用的是否是个人会议号
     */
    boolean isUserPersonal = true;

    /**
     * Set to true after a settings fetch succeeds so the screen can refresh from the new model;
     * within this class only the getter's lazy default writes false.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();

    public LiveData<Boolean> getIsUpdate() {
        // Seeds false on first read so observers never receive a null Boolean; LiveData.setValue
        // must run on the main thread, so this getter must be called from it too.
        if(isUpdate.getValue() == null) setIsUpdate(false);
        return isUpdate;
    }

    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate.setValue(isUpdate);
    }

    /**
     * Drives the screen's loading animation; createMeeting clears it when it refuses to start
     * because a meeting is already in progress.
     */
    private final MutableLiveData<Boolean> isShowAnimator = new MutableLiveData<>();

    public LiveData<Boolean> getIsShowAnimator() {
        // Same lazy false default as getIsUpdate.
        if(isShowAnimator.getValue() == null) setIsShowAnimator(false);
        return isShowAnimator;
    }

    public void setIsShowAnimator(Boolean isUpdate) {
        this.isShowAnimator.setValue(isUpdate);
    }

    /**
     * 设置-个人设置
     * @param context
     */
    void gotoPersonalMeetingSetting(Context context) {
        Bundle bundle = new Bundle();
        // The settings model travels as a Serializable extra under the key "data"; it is still
        // null if no settings fetch has succeeded yet.
        bundle.putSerializable("data",hxPersonalMeetingSettingsModel);
        RouterTable.startActivityWithBundle(RouterTable.PersonalMeetingSetting,bundle).navigate(context);
    }
    /**
     * 去连线
     * @param context
     */
    void gotoConncting(Context context) {
        RouterTable.startActivity(RouterTable.Connecting).navigate(context);
    }
    /**
     * 视频预览/会议室背景
     * @param context
     */
    void gotoVideoPreview(Context context) {
        RouterTable.startActivity(RouterTable.VideoPreview).navigate(context);
    }
    /**
     * 复制会议号到剪切板
     * @param context
     * @param meetId
     */
    void copyMeetingId(Context context,String meetId){
        CopyUtils.copy(context, meetId, context.getString(R.string.copy_meeting_id_2_clipboard));
    }
    /**
     * 显示最大视频格式对话框
     * @param nitem
     */
    protected void showMaxVideoCapacityDialog(Context context, HxNormalItem nitem){
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        // Only two options are offered, 1080P at position 0 and 4K at position 1, and the one
        // matching max_video_res is pre-selected; a fresh view model shows 1080P checked because
        // the field starts at 1.
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.room_largest_video_capability)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.fhd_1080p)).setIsSelected(max_video_res==1));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.uhd_4k)).setIsSelected(max_video_res==4));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int pos) {
                // The choice is stored both in max_video_res, which createMeeting converts with
                // HXMeetingMaxVideoRes.fromInt, and in the row's right-hand text; tapping position
                // 1, for example, stores 4 and shows 4K.
                if (pos == 0) {
                    max_video_res = 1;
                    nitem.setRightText("1080P");

                }else if (pos == 1) {
                    max_video_res = 4;
                    nitem.setRightText("4K");
                }else{
                    max_video_res = 8;
                    nitem.setRightText("8K");
                }
            }
        });
        builder.show();
    }
    /**
     * 获取个人会议号的会议设置
     */
    protected void getPersonalMeetingSettings() {
        // On success the JSON body replaces the shared settings model wholesale and isUpdate
        // fires; a failure leaves the previous model untouched and reports nothing.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getPersonalMeetingSettings(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String succMsg) {
                // 响应中含会议密码和主持人密钥，不写入日志
                HxLogUtils.i(TAG,"获取个人设置成功");
                // Replacing the whole object also discards any topic that createMeeting filled
                // into the previous model.
                hxPersonalMeetingSettingsModel = JSON.parseObject(succMsg,HXPersonalMeetingSettingsModel.class);
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel hxHttpErrorModel) {}
        });
    }
    /**
     * 获取自动生成的会议设置
     */
    protected void getDefaultMeetingSettings() {
        // Same flow as getPersonalMeetingSettings, but both write the same field, so calling both
        // leaves whichever response arrives last.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getDefaultMeetingSettings(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String succMsg) {
                // 响应中含会议密码和主持人密钥，不写入日志
                HxLogUtils.i(TAG,"获取自动生成设置成功");
                hxPersonalMeetingSettingsModel = JSON.parseObject(succMsg,HXPersonalMeetingSettingsModel.class);
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel hxHttpErrorModel) {}
        });
    }
    /**
     * 创建会议室
     * @param context
     */
    void createMeeting(Context context){
        /*当前正在会议中*/
        if(HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting){
            // Starting a second meeting is refused: the animator is stopped, an informational
            // dialog with an empty acknowledge handler is shown, and nothing is sent to the SDK.
            setIsShowAnimator(false);
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
            builder.setTitle(R.string.start_meeting)
                    .setContent(R.string.already_start_a_meeting_text)
                    .setShowCheckIcon(false)
                    .setPositiveButton(R.string.get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean ischeck, DialogInterface dialog, int which) {

                        }
                    });
            builder.show();
            return;
        }
        // With no fetched settings, a default model is built: empty password and host key, waiting
        // room on, member video on, host audio and video off, and the resolution currently picked
        // in the dialog.
        if (hxPersonalMeetingSettingsModel == null){
            hxPersonalMeetingSettingsModel = new HXPersonalMeetingSettingsModel();
            hxPersonalMeetingSettingsModel.setMeet_pwd("");/*密码*/
            hxPersonalMeetingSettingsModel.setHost_secret_key("");/*主持人密钥*/
            hxPersonalMeetingSettingsModel.setIs_enable_waiting_room(1);/*等候室*/
            hxPersonalMeetingSettingsModel.setMulti_client_join(0);/*多端登录*/
            hxPersonalMeetingSettingsModel.setJoin_auth_mode(0);/*加入认证*/
            hxPersonalMeetingSettingsModel.setMem_on_join_open_video(1);/*入会视频*/
            hxPersonalMeetingSettingsModel.setHost_on_join_open_audio(0);/*主持人入会音频*/
            hxPersonalMeetingSettingsModel.setHost_on_join_open_video(0);/*主持人入会视频*/
            hxPersonalMeetingSettingsModel.setMax_video_res(HXMeetingMaxVideoRes.fromInt(max_video_res).getValue());/*视频最高画质*/
        }

        // A null or empty topic is filled from a localized template containing the login user
        // name, and it is written into the shared model so later calls reuse it.
        if (hxPersonalMeetingSettingsModel.getSelf_meet_theme_name() == null
                || hxPersonalMeetingSettingsModel.getSelf_meet_theme_name().isEmpty()){
            hxPersonalMeetingSettingsModel.setSelf_meet_theme_name(context.getString(R.string.sb_instant_meeting, PreferencesManager.getLoginUser(context).getUser_name()));
        }

        // create meeting param
        HXMeetingCreateSettingsModel hxMeetingCreateSettingsModel = new HXMeetingCreateSettingsModel();
        // create param description look up HXMeetingCreateSettingsModel description
        hxMeetingCreateSettingsModel.setEnableWaitingRoom(hxPersonalMeetingSettingsModel.getIs_enable_waiting_room() == 1);/*等候室*/



        // The host's own audio and video choices go to MeetingDataHolder, while the create request
        // below always asks for host audio and video off.
        MeetingDataHolder.getInstance().setHost_on_join_open_audio(isOpenAudio);
        MeetingDataHolder.getInstance().setHost_on_join_open_video(isOpenVideo);

        hxMeetingCreateSettingsModel.setHostOnJoinOpenAudio(HXJoinMeetingAudioMuteType.Off);/*主持人入会音频*/
        hxMeetingCreateSettingsModel.setHostOnJoinOpenVideo(HXJoinMeetingVideoMuteType.Off);/*主持人入会视频*/

        // Member join flags map 0 to Off and every other value to On.
        hxMeetingCreateSettingsModel.setMemOnJoinOpenAudio(hxPersonalMeetingSettingsModel.getMem_on_join_open_audio()== 0 ? HXJoinMeetingAudioMuteType.Off:HXJoinMeetingAudioMuteType.On);/*成员入会音频*/
        hxMeetingCreateSettingsModel.setMemOnJoinOpenVideo(hxPersonalMeetingSettingsModel.getMem_on_join_open_video()== 0 ? HXJoinMeetingVideoMuteType.Off:HXJoinMeetingVideoMuteType.On);/*成员入会视频*/

        hxMeetingCreateSettingsModel.setWaterMarkMode(HXWaterMarkMode.Off);/*水印设置*/
        hxMeetingCreateSettingsModel.setAllowJoinBeforeHost(hxPersonalMeetingSettingsModel.getJoin_before_host());/*允许先于主持人入会*/
        hxMeetingCreateSettingsModel.setAllowMultiClientJoin(hxPersonalMeetingSettingsModel.getMulti_client_join());/*多端登录*/
        // These two debug lines log the raw int and the enum it converts to, the same conversion
        // used for setMaxVideoRes.
        HxLogUtils.d(TAG,"max_video_res:"+max_video_res);
        HxLogUtils.d(TAG,"HXMeetingMaxVideoRes:"+HXMeetingMaxVideoRes.fromInt(max_video_res));
        hxMeetingCreateSettingsModel.setMaxVideoRes(HXMeetingMaxVideoRes.fromInt(max_video_res));/*视频最高画质*/

        // The host secret key is sent only when its enable flag equals 1; any other flag value
        // sends an empty key, even if a key is stored.
        if (hxPersonalMeetingSettingsModel.getIs_enable_host_secret_key() == 1){
            hxMeetingCreateSettingsModel.setHostSecretKey(hxPersonalMeetingSettingsModel.getHost_secret_key());
        }else {
            hxMeetingCreateSettingsModel.setHostSecretKey("");
        }

        // An org id of 0 from preferences forces join authentication off; otherwise the setting's
        // own join_auth_mode is used. The same org check later decides whether setOrgId is called.
        if (PreferencesManager.getLoginOrg(context) == 0){
            hxMeetingCreateSettingsModel.setIsOpenJoinAuthMode(0);/*加入认证*/
        }else {
            hxMeetingCreateSettingsModel.setIsOpenJoinAuthMode(hxPersonalMeetingSettingsModel.getJoin_auth_mode());/*加入认证*/
        }

        List<String> maskArray_String = new ArrayList<>();
        maskArray_String.add("aaaa");
        maskArray_String.add("bbbb");
        /*水印选项*/
        hxMeetingCreateSettingsModel.setWaterMarkOption(maskArray_String);

        HXMeetingCreateParamModel hxMeetingCreateParamModel = new HXMeetingCreateParamModel();//必要参数
        // When isUserPersonal is true, the logged-in user's personal meeting number is reused;
        // otherwise an empty ID is sent.
        hxMeetingCreateParamModel.setMeetingId(isUserPersonal?PreferencesManager.getLoginUser(context).getMeet_id():"");
        // As with the host key, the password is included only when is_enable_password is exactly
        // 1.
        if (hxPersonalMeetingSettingsModel.getIs_enable_password() == 1){
            hxMeetingCreateParamModel.setMeetingPwd(hxPersonalMeetingSettingsModel.getMeet_pwd());
        }else{
            hxMeetingCreateParamModel.setMeetingPwd("");
        }
        hxMeetingCreateParamModel.setOpenVideo(false);
        hxMeetingCreateParamModel.setOpenVideo(false);
        // Type, capacity and duration are fixed here (instant, 10, 20) regardless of the settings
        // model.
        hxMeetingCreateParamModel.setMeetingType(HXMeetingType.Instant);
        hxMeetingCreateParamModel.setCapacity(10);
        hxMeetingCreateParamModel.setDuration(20);
        hxMeetingCreateParamModel.setTopic(hxPersonalMeetingSettingsModel.getSelf_meet_theme_name());

        // The display name prefers the real name and falls back to the user name when the real
        // name is null or empty; joinMeeting applies the same rule.
        String real_name1 = PreferencesManager.getLoginUser(context).getReal_name();
        if(real_name1 == null || real_name1.isEmpty())
            hxMeetingCreateParamModel.setUserName(PreferencesManager.getLoginUser(context).getUser_name());
        else
            hxMeetingCreateParamModel.setUserName(real_name1);

        hxMeetingCreateParamModel.setTelNum(PreferencesManager.getLoginTel(context));
        hxMeetingCreateParamModel.setAccountId(PreferencesManager.getCurrentAccount(context).getAccid());
        hxMeetingCreateParamModel.setAvatar(PreferencesManager.getLoginUser(context).getAvatar());
        // The org id is attached as a string only for a non-zero org; org 37, for example, is sent
        // as "37".
        if (PreferencesManager.getLoginOrg(context) != 0){
            hxMeetingCreateParamModel.setOrgId(String.valueOf(PreferencesManager.getLoginOrg(context)));
        }
        hxMeetingCreateParamModel.setHxMeetingCreateSettingsModel(hxMeetingCreateSettingsModel);
        // 日志中去掉会议密码和主持人密钥
        SimplePropertyPreFilter logFilter = new SimplePropertyPreFilter();
        // These excluded names match the JSON property names of the password and host key,
        // including inside the nested settings model, so the debug log omits them while the
        // request itself still carries them.
        logFilter.getExcludes().add("meetingPwd");
        logFilter.getExcludes().add("hostSecretKey");
        HxLogUtils.d(TAG,"创建会议:"+JSON.toJSONString(hxMeetingCreateParamModel, logFilter));
        // The create call runs inside the permission callback, so it is sent only if and when
        // HxAllActivityManager invokes execute.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().createMeeting(hxMeetingCreateParamModel);
            }
        });

    }

    /**
     * 创建会议已存在
     * @param context
     * @param errmsg
     */
    protected void meetingHasExit(Context context,String errmsg,int errcode) {
        // The positive button forwards the same error text and code to joinMeeting, which shows
        // them if no meeting info is available; the negative button has no handler here.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.meeting_already_exist)
                .setContent(R.string.meeting_join)
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.not_now)
                .setPositiveButton(R.string.join_in, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean ischeck, DialogInterface dialog, int which) {
                        /*判断为已创建会议室情况，开始进行加入，需要添加加入参数*/
                        joinMeeting(context,errmsg,errcode);
                    }
                });
        builder.show();
    }

    /**
     * 加入会议室
     * @param context
     */
    protected void joinMeeting(Context context, String errmsg,int errcode) {

        // The meeting to join comes from the SDK's current meeting info, not from the error; with
        // null info there is nothing to join, so the error text and code are shown instead.
        HXMeetingInfoModel roomInfo = HXSdk.getInstance().getMeetingService().getMeetingInfo();

        if(roomInfo == null) {
            HxToast.showIconToast(context,R.drawable.tips_fail,"创建失败，"+errmsg+"=="+errcode);
            return;
        }

        // The ID and password are taken from that info as they are, so the join uses whatever
        // password the SDK reports for the room.
        HXMeetingJoinParamModel hxMeetingJoinParamModel = new HXMeetingJoinParamModel();//必要参数
        hxMeetingJoinParamModel.setMeetingId(roomInfo.getMeetingId());
        hxMeetingJoinParamModel.setMeetingPwd(roomInfo.getMeetingPassword());

        String real_name2 = PreferencesManager.getLoginUser(context).getReal_name();
        if(real_name2 == null || real_name2.isEmpty())
            hxMeetingJoinParamModel.setUserName(PreferencesManager.getLoginUser(context).getUser_name());
        else
            hxMeetingJoinParamModel.setUserName(real_name2);

        hxMeetingJoinParamModel.setUserTel(PreferencesManager.getLoginTel(context));
        hxMeetingJoinParamModel.setAvatar(PreferencesManager.getLoginUser(context).getAvatar());
        // The join request is sent from the innermost of two nested permission callbacks, so it
        // goes out only after both execute callbacks have run.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
                    @Override
                    public void execute() {
                        HXSdk.getInstance().getMeetingService().joinMeeting(hxMeetingJoinParamModel);
                    }
                });
            }
        });


    }
}
