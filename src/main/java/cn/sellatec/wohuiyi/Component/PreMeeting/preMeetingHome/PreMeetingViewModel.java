/*
 * ViewModel for the pre-meeting home screen that opens other screens through RouterTable, runs
 * background requests for account abilities, tip text and crash-log upload, and builds the
 * screen's dialogs and pop menu. Navigation methods put their arguments into a Bundle and route
 * with the Context they receive, while gotoQRLogin, showPopMenu and the dialog builders read the
 * protected context field, so that field must be set first. gotoScanResult reads scanType,
 * scanUuid and scanUserId, which must be filled before it is called. Instance state also carries a
 * click-debounce timestamp for gotoMeeting and a retry counter for getTips. Two LiveData flags let
 * the view observe when refresh and load-more have finished.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxTipModel;
import cn.sellatec.hxsdk.Model.Rsponse.Ivalue;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.hxsdk.Service.iInterface.UploadCallBack;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter.TimeGroup;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputDialog;
import cn.sellatec.wohuiyi.Core.HxEndMeetingDialog;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxTwoOptionsDialog;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PreMeetingViewModel extends ViewModel {
   private  String TAG="PreMeetingViewModel";

    // 待开始会议
    HXMeetingInfoRepModel waitStartMeetingInfo =null;
    List<HXMeetingInfoRepModel> inMeetingList = new ArrayList<>();

    /**
     * Completion flag for load-more, exposed read-only through getIsLoadMoreFinish and written
     * through setLoadMoreFinish.
     */
    private final MutableLiveData<Boolean> isLoadMoreFinish = new MutableLiveData<>();
    /**
     * Seeds the value to false on first access so observers never get null. Because
     * LiveData.setValue must run on the main thread, the first call must happen there.
     */
    public LiveData<Boolean> getIsLoadMoreFinish() {
        if (isLoadMoreFinish.getValue() == null) {
            setLoadMoreFinish(false);
        }
        return isLoadMoreFinish;
    }
    public void setLoadMoreFinish(Boolean isFinish) {
        isLoadMoreFinish.setValue(isFinish);
    }

    /**
     * Completion flag for pull-to-refresh, handled the same way as isLoadMoreFinish.
     */
    private final MutableLiveData<Boolean> isRefreshFinish = new MutableLiveData<>();
    /**
     * Seeds false on first access, with the same main-thread requirement as getIsLoadMoreFinish.
     */
    public LiveData<Boolean> getIsRefreshFinish() {
        if (isRefreshFinish.getValue() == null) {
            setRefreshFinish(false);
        }
        return isRefreshFinish;
    }
    public void setRefreshFinish(Boolean isFinish) {
        isRefreshFinish.setValue(isFinish);
    }

   /**
    * Context used by gotoQRLogin, showPopMenu, showAddMeetingDialog and the alert dialogs in place
    * of a parameter. It stays null unless assigned outside the shown code.
    */
   protected Context context;

   List<HXMeetingInfoRepModel> hxMeetingInfoRepModelList=new ArrayList<>();
   List<TimeGroup> timeGroups=new ArrayList<>();
   protected int pageIndex=1;

   /**
    * A scanType of 3 opens ScanResult with scanUserId. Any other value opens ScanResultInMeeting
    * with scanUuid and the type itself.
    */
   void gotoScanResult(Context context){
        HxLogUtils.i(TAG,"gotoScanResult========");
        if (scanType==3){
            Bundle params= new Bundle();
            params.putString("userId",scanUserId);
            RouterTable.startActivityWithBundle(RouterTable.ScanResult,params).navigate(context);
        }else{
            Bundle params= new Bundle();
            params.putString("meeting_uuid",scanUuid);
            params.putInt("type",scanType);
            RouterTable.startActivityWithBundle(RouterTable.ScanResultInMeeting,params).navigate(context);
        }
   }
    /*
     ===================================
     ===========  跳转 路由
     ===================================== */
   /*******************************
    *************** 拓展 事件
    ****************************/

   void gotoMeeting(Context context) {
       // Debounce against MIN_CLICK_INTERVAL. Example: with lastClickTime 10000, a click at 12000
       // differs by 2000, which is below 3000, so it is ignored; a click at 13500 passes. The
       // initial lastClickTime of 0 lets the first click through.
       long currentTime = System.currentTimeMillis();
       // 防止重复点击
       if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
           return;
       }
       // The timestamp is updated before routing, so a click that fails to navigate still blocks
       // the next one for the full interval.
       lastClickTime = currentTime;

       // Any exception thrown while routing is caught and dropped, so the caller never sees it.
       try {
           RouterTable.startActivity(RouterTable.MeetingHome).navigate(context);
       }catch (Exception e){

       }
   }


    void gotoOrgHome (Context context) {
        RouterTable.startActivity(RouterTable.OrgHome).navigate(context);
    }

   void gotoJoinMeeting(Context context) {
           RouterTable.startActivity(RouterTable.JoinMeeting).navigate(context);
   }

   void gotoCreateMeeting(Context context){
       RouterTable.startActivity(RouterTable.CreateMeeting).navigate(context);
   }

   void gotoOrderMeeting(Context context){
       RouterTable.startActivity(RouterTable.OrderMeeting).navigate(context);
   }

   /**
    * Passes the meeting's uuid, id, reservation uuid and type. isMeetingIng is true only when
    * status equals 2.
    */
   protected void gotoMeetingDetail (Context context, HXMeetingInfoRepModel meetingInfoRepModel){
       Bundle params= new Bundle();
       params.putString("meet_uuid",meetingInfoRepModel.getMeet_uuid());
       params.putString("meet_id",meetingInfoRepModel.getMeet_id());
       params.putString("reserve_uuid",meetingInfoRepModel.getReserve_uuid());
       params.putBoolean("isMeetingIng",meetingInfoRepModel.getStatus()==2);
       params.putInt("meet_type",meetingInfoRepModel.getMeet_type());
       RouterTable.startActivityWithBundle(RouterTable.MeetingDetail,params).navigate(context);

   }

   protected void gotoMeetingShare (Context context){
       RouterTable.startActivity(RouterTable.ShareEnterMeeting).navigate(context);
   }

    void gotoMeetingHistory (Context context) {
        RouterTable.startActivity(RouterTable.MeetingHistory).navigate(context);
    }

   protected void gotoOtherLoginDevice (Context context){
       RouterTable.startActivity(RouterTable.OtherLoginDevice).navigate(context);
   }

   protected void gotoPersonalInfo (Context context) {
       RouterTable.startActivity(RouterTable.PersonalInfoHome).navigate(context);
   }

   /**
    * Routes with the context field, not a parameter, and passes the scanned result unchanged as
    * "loginData".
    */
   protected void gotoQRLogin(String result){
       Bundle params= new Bundle();
       params.putString("loginData",result);
       RouterTable.startActivityWithBundle(RouterTable.QRLogin,params).navigate(context);
   }

    /*
     ===================================
     ===========  接口功能
     ===========端接口
     ============UI 更新
     ===================================== */
   /********************************
    * 获取客户端语言
    ***********************/

    int getTipCount=0;
    /****
     * 获取能力列表,判断当前登陆账号是否发生变化，如果有，弹窗提示  用户 并退出到首页
     ****/
    protected void getAccountList(final Context context){
        // Reads the stored account list, the current account and the login user's id from
        // preferences. The server is then asked for the accounts that user may still use.
        List<HxAbilityRepModel> selectdList = PreferencesManager.getAccountList(context);
        final HxAbilityRepModel currentHxAbilityRepModel= PreferencesManager.getCurrentAccount(context);
        String userId = PreferencesManager.getLoginUser(context).getUser_id();
        HXSdk.getInstance().getMeetingService().getHxHttpService().getAbilityList(userId,new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String body) {
                HxLogUtils.v(TAG,"首页获取账号能力成功======"+body);
                PageResult<HxAbilityRepModel> hxAbilityRepModelPageResult = JSON.parseObject(body, new TypeReference<PageResult<HxAbilityRepModel>>() {
                });
                List<HxAbilityRepModel> hxAbilityRepModelList = hxAbilityRepModelPageResult.getList();
                // List.contains compares with equals, so whether the current account survives
                // depends on HxAbilityRepModel's equality.
                boolean hasAccount=hxAbilityRepModelList.contains(currentHxAbilityRepModel);

                // Removes every stored account that the server list no longer contains. Example:
                // stored [A, B, C] and server [A, C] leaves [A, C], which is written back to
                // preferences below.
                Iterator<HxAbilityRepModel> iterator = selectdList.iterator();// 使用Iterator迭代器，否则报ConcurrentModificationException
                while (iterator.hasNext()){
                    HxAbilityRepModel hxAbilityItem = iterator.next();
                    if (!hxAbilityRepModelList.contains(hxAbilityItem)){
                        HxLogUtils.e(TAG,hxAbilityItem.getCompany_info()+"该账号已失效");
                        iterator.remove();
                    }
                }
                PreferencesManager.saveAccountList(context,selectdList);

                // When the current account is missing from the server list, shows a dialog the
                // user cannot dismiss. Its only button clears the current account and opens
                // OrgHome.
                if (!hasAccount){
                    HxLogUtils.e(TAG,"目前使用的账号已失效");
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
                    builder.setTitle(R.string.account_has_expired).setContent(R.string.account_has_expired_prompt).setShowCheckIcon(false)
                            .setCancelable(false)
                            .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                                @Override
                                public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                                    PreferencesManager.clearCurrentAccount(context);
                                    gotoOrgHome(context);
                                }
                            });
                    builder.showCannotRefuse();
                }
            }},
                new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        // On failure the result is only logged, and the stored account list and
                        // current account stay unchanged.
                        HxLogUtils.v(TAG,"首页获取账号能力失败======"+ JSON.toJSONString(errorModel));
                    }
                });
    }

    protected void getTips(final Context context) {
         // getTipCount counts every call on this instance and is never reset in the shown code. It
         // bounds the retries made from the failure callback.
         getTipCount++;
         // Tips are requested in the client language from the settings service.
         String languageId= HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage();
        HXSdk.getInstance().getMeetingService().getHxHttpService().getTips("10", languageId,new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String body) {
                HxLogUtils.i(TAG,"获取提示语 ====  :"+body);
                PageResult<HxTipModel> tipModelPageResult = JSON.parseObject(body, new TypeReference<PageResult<HxTipModel>>() {
                });
                // Maps each tip's icode to its value list. A duplicate icode keeps the last entry,
                // and a null result or null list leaves the map empty.
                Map<String, List> tipMap=new HashMap<>();
                if (tipModelPageResult!=null&& tipModelPageResult.getList()!=null){
                    for (int i = 0; i< tipModelPageResult.getList().size(); i++){
                        HxTipModel tipItem=tipModelPageResult.getList().get(i);
                        tipMap.put(tipItem.getIcode(),tipItem.getIvalue());
                    }
                }
                // The map, even when empty, replaces the holder's tips and is persisted so a later
                // failed fetch can fall back to it.
                LanguageTipDataHolder.getInstance().setTipsMap(tipMap);
                PreferencesManager.saveTips(context,tipMap);
            }}, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                // Retries until three calls have been made. Example: call 1 fails with count 1, so
                // it retries; count 2 fails and retries; count 3 fails, and since 3 < 3 is false
                // the cached map is loaded.
                if (getTipCount<3){
                    getTips(context);
                }else{
                    // Fallback: loads the tips saved by an earlier successful fetch into the
                    // holder.
                    Map<String, List<Ivalue>> tipMap = PreferencesManager.getTips(context);
                    LanguageTipDataHolder.getInstance().setTipsMap(tipMap);
                }
            }
        });
    }

    /****************
     * 上传日志
     ******************/
    protected void uploadLog(final Context context) {
        // Takes the login token and the stored crash timestamp, then formats that timestamp as a
        // date to select which log to upload.
        String userToken = PreferencesManager.getLoginUser(context).getToken();
        long crashTime = PreferencesManager.getCrashData(context);
        String selectedData=TimeUtils.getCustonFormatTime(crashTime, context.getString(R.string.format_yyyy_mm_dd_1));
        // The stored crash time is reset to 0 before the request is sent, so it is cleared
        // whatever the upload outcome.
        PreferencesManager.saveCrashData(context,0L);
        HxLogUtils.e(TAG,"开始上传崩溃日志 selectedData："+selectedData);

        // Sends the date, fixed arguments "0" and "13", a description carrying the full crash
        // time, the upload URL from HxContant and the token. Results are only logged.
        HXSdk.getInstance().getMeetingService().getHxHttpService().uploadLogFile(context,selectedData,"0","13", "android自动上传，时间点："+TimeUtils.getCustonFormatTime(crashTime,context.getString(R.string.format_yyyy_mm_dd_hh_mm_ss)), HxContant.UpLoadUrl,userToken,
                new UploadCallBack() {
                    @Override
                    public void onFileSize(String fileSize) {
                        HxLogUtils.e(TAG,"上传崩溃日志onFileSize："+fileSize);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                },new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String body) {
                        HxLogUtils.e(TAG,"上传崩溃日志成功："+body);
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        HxLogUtils.e(TAG,"上传崩溃日志失败："+ JSON.toJSONString(errorModel));
                    }
                });
    }

    /**
     * Time of the last accepted gotoMeeting click, in epoch milliseconds.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap between accepted gotoMeeting clicks, 3000 ms. The field is public and not final,
     * so callers can change it.
     */
    public long MIN_CLICK_INTERVAL =3000;

    /*
       ===================================
       ================  自定义 dialog 、pop
       ===================================== */
    protected int scanType;
    /**
     * Meeting uuid that gotoScanResult passes when scanType is not 3.
     */
    protected String scanUuid;
    /**
     * User id that gotoScanResult passes when scanType is 3.
     */
    protected String scanUserId;

    //多设备在会提醒
    protected void showMultipleDeviceDialog(final Context context) {
        // Only the first option has a listener, which opens DeviceExceedThreshold. The second
        // option's behaviour is left to the dialog's defaults.
        HxTwoOptionsDialog.Builder builder = new HxTwoOptionsDialog.Builder(context);
        builder.setTitle(context.getString(R.string.muti_devices_in_meeting)).setContent(context.getString(R.string.device_already_in_text_m)).setShowDesIcon(false)
                .setFirstOptionTitle(R.string.add_m).setSecondOptionTitle(R.string.switch_m).setFirstClickListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RouterTable.startActivity(RouterTable.DeviceExceedThreshold).navigate(context);
            }
        });
        builder.show();
    }

    //点击了添加按钮
    protected void showPopMenu(final Activity activity, View anchor ){
        // Resources and the pop window come from the context field, while the activity argument is
        // used only for navigation.
        String history = context.getResources().getString(R.string.meeting_history);
        HxMenuPopWindow.Builder builder = new HxMenuPopWindow.Builder(context);
        builder.addOptionItem(new HxMenuPopWindow.ActionItem(history, R.drawable.pop_history));
        // The menu has one item, and the listener ignores which item and index were chosen, so any
        // selection opens meeting history.
        builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow menuWindow, HxMenuPopWindow.ActionItem actionItem, int index) {
                gotoMeetingHistory(activity);
            }
        });
        builder.show();
    }

    private void showAddMeetingDialog(final Activity activity){
        // Built with the context field. setEditIsCanEmpty(false) asks the dialog not to accept
        // empty input.
        HxAlertInputDialog.Builder builder = new HxAlertInputDialog.Builder(context);
        builder.setTitle(R.string.add_meeting) .setDes(R.string.add_meeting_2_schedule_m) .setEditHeight(80).setEditIsCanEmpty(false)
                .setHint(R.string.paste_m_invitation_link_here_m)
                .setNegativeButton(R.string.cancel).setPositiveButton(R.string.confirm, new HxAlertInputDialog.OnClickInputListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String inputText) {
                // Input containing "/" is treated as a link. Example: ".../j?uuid=AB12&x=1" yields
                // "AB12" by cutting after the last "uuid=" and before the first "&". ".../m/987"
                // has no "uuid=" and yields "987". Input without "/" is posted unchanged.
                if (inputText.contains("/")) {
                    int uuidIndex = inputText.lastIndexOf("uuid=");
                    inputText = uuidIndex >= 0 ? inputText.substring(uuidIndex + "uuid=".length()).split("&")[0] : inputText.substring(inputText.lastIndexOf("/") + 1);
                }
                // The extracted id is broadcast on EventBus as ADD_MEETING, and adding the meeting
                // is left to whoever subscribes.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.ADD_MEETING,inputText));

            }
        });
        builder.show();

    }

    /**
     *显示被管理员踢出会议dialog
     *
     */
    protected void showRemoveFromMeetingByHostDialog(){
        // Single-button notice built with the context field. The button has no listener, so it
        // only closes the dialog.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.u_moved_out_meeting).setSubTitle(R.string.host_moved_u_out).setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it);
        builder.show();
    }

    /**
     *显示设备被移除会议dialog
     *
     */
    protected void showKickByClientDialog(){
        // Same single-button notice pattern, built with the context field, for a device removed
        // from the meeting.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.device_removed).setSubTitle(R.string.device_removed_details).setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it);
        builder.show();
    }

    /**
     *显示会议结束dialog
     *
     */
    protected void showEndMeetingByHostDialog(long durationTime,boolean isFromWait,boolean isHost,boolean didCloudRecord){
        // Passes the three flags to the end-of-meeting dialog and shows the duration as hours,
        // minutes and seconds inside the meeting_ended_win_m string.
        HxEndMeetingDialog.Builder builder = new HxEndMeetingDialog.Builder(context);
        builder.setIsFromWait(isFromWait);
        builder.setIsHost(isHost);
        builder.setDidCloudRecord(didCloudRecord);

        // durationTime is formatted a second time only for the log line.
        builder.setTime(context.getString(R.string.meeting_ended_win_m,TimeUtils.getHoursMinutesAndSeconds(context,durationTime)));
        HxLogUtils.v("TimeUtils","setTime="+ TimeUtils.getHoursMinutesAndSeconds(context,durationTime));
        builder.show();
    }


}
