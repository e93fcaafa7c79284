/*
 * Fetches details for a scanned meeting uuid, from either the instant-meeting or the
 * reserved-meeting lookup depending on type, and stores the parsed model and its password. A
 * successful fetch sets the LiveData flag so the screen can refresh. Joining first checks the
 * current call state: it shows a toast if already in the same meeting, asks to confirm before
 * leaving a different meeting, and offers a host handover when the user hosts others. Every path
 * that goes on to join ends in joinMeetingBySdk, which builds the join parameters from the stored
 * model, the password field, the saved login user and the mic and camera settings. The join
 * methods read the model that matches type, so they need a successful getMeetingInfo first.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXScanMeetingResultRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputPasswordDialog;
import cn.sellatec.wohuiyi.Core.HxDesignationHostDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.Router.RouterTable;

public class ScanResultInMeetingViewModel extends ViewModel {
    private String TAG = "ScanResultInMeetingViewModel";


    /**
     * Key sent to the lookup in getMeetingInfo; it must be set before that call.
     */
    String meeting_uuid = "";
    /**
     * Password placed in the join parameters; it is overwritten by each fetch, by gotoJoin and by
     * accepted dialog input.
     */
    String password = "";
    /**
     * Filled only when type is 0; stays null otherwise.
     */
    HXScanMeetingResultRepModel hxScanMeetingResultRepModel;
    /**
     * Filled only when type is not 0; stays null otherwise.
     */
    HXMeetingDetailRepModel hxMeetingDetailRepModel;
    /**
     * Value that input in the password dialog must equal exactly; it starts empty.
     */
    String currentPassword = "";
    /**
     * Any value other than 0 takes the reservation branch everywhere below.
     */
    int type;//0 即时 1 预约
    /**
     * Set to true after each successful fetch; a failed fetch leaves it unchanged.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();

    /**
     * Seeds false on first access, so an observer's first value is never null.
     */
    public LiveData<Boolean> getIsMarkUpdate(){
        if(isUpdate.getValue() == null){
            setUpdate(false);
        }
        return isUpdate;
    }

    /**
     * Uses setValue, which LiveData accepts only on the main thread, so the HTTP success callbacks
     * must run there.
     */
    public void setUpdate(Boolean isUpdate){
        this.isUpdate.setValue(isUpdate);
    }
    protected void getMeetingInfo(){
        HxLogUtils.i(TAG, "getMeetingInfo========,type="+type+";meeting_uuid="+meeting_uuid);
        // The type picks the endpoint and the response model; both branches store the password and
        // signal the update the same way.
        if(type == 0){

            HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingInfoByUuid(meeting_uuid, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String recvData) {
                    HxLogUtils.d(TAG,"getMeetingInfoByUuid 通过uuid获取会议信息成功 recvData="+recvData);
                    hxScanMeetingResultRepModel = JSON.parseObject(recvData, new TypeReference<HXScanMeetingResultRepModel>(){});
                    password = hxScanMeetingResultRepModel.getMeet_pwd();
                    setUpdate(true);
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel errorData) {
                    // A failure is only logged, so the flag stays false and the model stays null.
                    HxLogUtils.d(TAG,"getMeetingInfoByUuid 通过uuid获取会议信息失败="+JSON.toJSONString(errorData));
                }
            });
        }else{
            HXSdk.getInstance().getMeetingService().getHxHttpService().getOrderMeetingInfoByUuid(meeting_uuid, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String recvData) {
                    HxLogUtils.d(TAG,"getOrderMeetingInfoByUuid 通过uuid获取预约会议信息recvData="+recvData);
                    hxMeetingDetailRepModel = JSON.parseObject(recvData, new TypeReference<HXMeetingDetailRepModel>(){});
                    password = hxMeetingDetailRepModel.getMeet_pwd();
                    setUpdate(true);
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel errorData) {
                    HxLogUtils.d(TAG,"getOrderMeetingInfoByUuid 通过uuid获取预约会议信息失败="+JSON.toJSONString(errorData));
                }
            });
        }
    }

    /**
     * The dialog argument is not read; the Activity supplies the context for the toast and the
     * dialogs.
     */
    protected void joinMeeting(LoadingDialog dialog, Activity activity){

        // Throws if the matching model has not been fetched yet.
        String targetMeetingId = type == 0 ? hxScanMeetingResultRepModel.getMeet_id() : hxMeetingDetailRepModel.getMeet_id();
        // Compares the active meeting's id with the scanned one, so the user is not sent to rejoin
        // a meeting they are already in.
        if(HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting && HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId().equals(targetMeetingId)){

            HxToast.showIconToast(activity,R.drawable.tips_warn_orange,activity.getString(R.string.already_in_this_meeting));

        }else if(HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting){
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
            builder.setTitle(R.string.enter_meeting  )
                    .setContent(R.string.continue_2_enter_meeting_text)
                    .setShowCheckIcon(false)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.continue_2_enter_meeting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // A host with more than one interactive member is asked to name a new
                            // host before leaving; otherwise the user leaves at once.
                            if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost() && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("",false).size() > 1){
                                showDesignationHostDialog(activity);
                            }else{
                                // Leaves before joining, so the SDK holds only one meeting at a
                                // time.
                                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                                gotoJoin(activity);
                            }
                        }
                    });
            builder.show();
        }else{
            gotoJoin(activity);
        }
    }

    /**
     * Reloads the password from the stored model, which replaces any value typed earlier.
     */
    private void gotoJoin(Activity activity){
        if(type == 0){
            password = hxScanMeetingResultRepModel.getMeet_pwd();
        }else{
            password = hxMeetingDetailRepModel.getMeet_pwd();
        }

        joinMeetingBySdk(activity);
    }
    /**
     * Kept in a field so it can be reached after the dialog opens; cleared once the user confirms.
     */
    public HxDesignationHostDialog.Builder hxDesignationHostDialogBuidler;
    /**
     * Nothing here assigns it; if it is still null on confirm, the user leaves without appointing
     * a host.
     */
    public HXMeetingUserInfoModel designationHostModel = null;

    public void showDesignationHostDialog(Activity activity) {
        Log.e("devlog","showDesignationHostDialog");
        hxDesignationHostDialogBuidler = new HxDesignationHostDialog.Builder(activity);
        hxDesignationHostDialogBuidler.setEnable(true);


        // Shows the "unspecified" label until a host is chosen.
        hxDesignationHostDialogBuidler.setUserName(activity.getString(R.string.unspecified));
        hxDesignationHostDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (designationHostModel != null) {
                    // Hands over host rights before leaving, while this user still holds them.
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().makeHost(designationHostModel.getMemUuid());
                }
                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                gotoJoin(activity);
                hxDesignationHostDialogBuidler = null;
            }
        });
        hxDesignationHostDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the host selection screen; the choice is expected to come back through
                // designationHostModel.
                RouterTable.startActivity(RouterTable.DesignationHost).navigate(activity);

            }
        });
        hxDesignationHostDialogBuidler.show();
        Log.e("devlog","hxDesignationHostDialogBuidler.show()");

    }
    /**
     * Checks the typed password against currentPassword and joins only on an exact match.
     */
    protected void showInputPwdDialog(Activity activity){

        HxAlertInputPasswordDialog.Builder builder = new HxAlertInputPasswordDialog.Builder(activity);

        builder.setTitle(R.string.meeting_pw)
        .setHint(R.string.input_meeting_password)
        .setFilter(8)
        .setNegativeButton(R.string.cancel)
        .setPositiveButton(R.string.confirm, new HxAlertInputPasswordDialog.OnClickInputListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String result) {
                Log.e("devlog", "checking entered meeting password");
                if(currentPassword.equals(result)){
                    builder.dismiss();
                    password = result;
                    joinMeetingBySdk(activity);
                }else{
                    // On a mismatch it shows a toast and opens a new dialog, so the user can retry
                    // until it matches or they cancel.
                    HxToast.showIconToast(activity.getBaseContext(),R.drawable.tips_fail, activity.getString(R.string.pw_wrong_m));
                    showInputPwdDialog(activity);
                }
            }
        });
        builder.show();
    }
    /**
     * Needs the matching model to be loaded and a login user saved in preferences.
     */
    protected void joinMeetingBySdk(Context context){
        //加入会议
        HxLoginRepModel hxRegisterRepModel = PreferencesManager.getLoginUser(context);
        HXMeetingJoinParamModel hxMeetingJoinParamModel = new HXMeetingJoinParamModel();
        if(type == 0){
            hxMeetingJoinParamModel.setMeetingId(hxScanMeetingResultRepModel.getMeet_id());
        }else{
            hxMeetingJoinParamModel.setMeetingId(hxMeetingDetailRepModel.getMeet_id());
        }

        hxMeetingJoinParamModel.setMeetingPwd(password);
        // Uses the real name when present; a null or empty one falls back to the account user
        // name.
        String realName = hxRegisterRepModel.getReal_name();
        if(realName==null||realName.isEmpty()){
            realName = hxRegisterRepModel.getUser_name();
        }
        hxMeetingJoinParamModel.setUserName(realName);
        hxMeetingJoinParamModel.setUserTel(hxRegisterRepModel.getTel());
        hxMeetingJoinParamModel.setAvatar(hxRegisterRepModel.getAvatar());

        // The settings say when to turn devices off, so each is negated: with always-mute on,
        // audio joins closed.
        hxMeetingJoinParamModel.setOpenaudio(!HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysMuteMicWhenJoinVoipEnabled());
        hxMeetingJoinParamModel.setOpenvideo(!HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled());
        // The join runs only inside the permission callback, after the manager has handled the
        // permission request.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(hxMeetingJoinParamModel);
            }
        });
    }
}
