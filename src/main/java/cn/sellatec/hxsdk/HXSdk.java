/*
 * Drives SDK startup through one shared instance: initialized passes the config and device details
 * to the native layer and, only on success, marks the SDK ready and keeps the config.
 * getMeetingService and startSdkUI both depend on that flag, so initialized must succeed first.
 * startSdkUI then picks a flow from the configured UI mode. The full flow reads the stored login
 * user, hands its token to the native layer and routes to the meeting, home, fingerprint login or
 * first login screen, finishing the calling activity. Two lookup methods turn native fail codes
 * and meeting end reasons into display strings.
 */
package cn.sellatec.hxsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.sellatec.hxsdk.HxEnum.HXMeetError;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEndReason;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Service.MeetingService;

import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;

/**
 * Description: Meeting SDK主类
 */
public class HXSdk {
    private static HXSdk instance;
    private boolean isInitialized = false;
    private HXSdk() {}
    /**
     * Creates the instance on first use; synchronized so that concurrent first calls cannot build
     * two.
     */
    public static synchronized HXSdk getInstance() {
        if (instance == null) {
            instance = new HXSdk();
        }
        return instance;
    }
    private static String TAG="HXSdk";
   /**
    * Returns null until initialized has succeeded; after that the first service created is cached
    * and the same one is returned on every call.
    */
   public MeetingService getMeetingService(){
        if(this.isInitialized())
        {
            if(mMeetingService==null)
            {
                mMeetingService=new MeetingService();
                mMeetingService.isMeetingLocked();
            }
            return mMeetingService;
        }
        return null;
    }

    public boolean isInitialized() {
        return isInitialized;
    }
    private MeetingService mMeetingService;
    private HxConfig config;
    /**
     * Must run before getMeetingService or startSdkUI. Logging inside this method reaches the
     * native log only if an earlier call already initialized the SDK, since HxLogUtils checks the
     * flag.
     */
    public HXMeetError initialized(Context context, HxConfig config) {
        //SDK存储路径
        String sdkStoragePath = context.getFilesDir().getAbsolutePath();
        HxLogUtils.v(TAG,"存储路径是:"+sdkStoragePath);
        //标识设备的字符串：设备制造商-型号
        String deviceId = Build.BRAND + "-" + Build.MODEL;
        String version = AppUtils.getVersion(context);
        //是否为平板
        boolean isPda = AppUtils.isTablet(context);
        //sdk初始化
        HXMeetError ret = HXMeetError.fromInt(HXMeetingServiceJNI.getInstance().jniInitSDK(config.getSDKBaseUrl(),  config.getApiKey(),  config.getApiSecret(), version,"", "", sdkStoragePath, deviceId, isPda,config.getApiRpServers(),config.getRunTimeenv().getValue(),config.getReportUrl(), AppUtils.getMachineId(context)));
        // On failure the flag is cleared, but a config kept from an earlier success stays in
        // place.
        if(ret == HXMeetError.Success) {
            isInitialized = true;
            this.config = config;
        } else {
            isInitialized = false;
        }
        return ret;
    }
    public HxConfig getConfig() {
        return config;
    }
    /**
     * Throws IllegalStateException if initialized never succeeded. A null UI mode makes the enum
     * switch throw NullPointerException, and any mode other than the two listed starts nothing.
     */
    public void startSdkUI(Activity activity)
    {
        if (!isInitialized) {
            throw new IllegalStateException("SDK must be initialized before starting");
        }
        switch (config.getUIMode()) {
            case FULL_UI:
                startFullUIFlow(activity);
                break;
            case ONLY_MEETING_UI:
                RouterTable.startActivity(RouterTable.MeetingHome).navigate(activity);
                break;
        }
    }

    /**
     * Routing for the full UI. With a stored login user, the token and user id go to the org SDK
     * and the native layer before any screen is chosen. Without one, the user goes to fingerprint
     * login only when a login phone number is saved and fingerprint login is enabled; otherwise
     * the first login page opens.
     */
    private void startFullUIFlow(Activity activity) {
       HxLoginRepModel userinfo= PreferencesManager.getLoginUser(activity);
       if(userinfo!=null)
       {
           HxLogUtils.v(TAG,"---获取用户信息"+ userinfo.getUser_id());
           String token=userinfo==null?"":userinfo.getToken();
           String user_id=userinfo==null?"":userinfo.getUser_id();
           HxLogUtils.v(TAG,"HxOrgSdk-init="+user_id);
           HxOrgSdk.getInstance().initSdk(HxContant.baseUrl, token, activity);
           HXSdk.getInstance().setSDKToken(token,user_id,userinfo.getTel());
            // getMeetingService cannot return null here, because startSdkUI already checked
            // initialization. While a meeting is running the activity just finishes instead of
            // opening home.
            if(HXSdk.getInstance().isInitialized()&& HXSdk.getInstance().getMeetingService().getMeetingStatus()== HXMeetingStatus.InMeeting)
            {
                activity.finish();
            }else// 不在会议中则进入主页
            {
                gotoHome(activity);
            }
       }else {
           //登录页面
            if(!PreferencesManager.getLoginTel(activity).isEmpty()&&PreferencesManager.IsFingerprintOpen(activity))
            {
                //直接进入指纹登录
                gotoFingerprintLogin(activity);
            }else   gotoLoginFirst(activity);
       }
    }

    /**
     * Forwards the session credentials to the native layer; startFullUIFlow calls it with the
     * stored login user's values.
     */
    public  void setSDKToken(String token,String user_id,String tel){
        HxLogUtils.d(TAG,"初始化SDK---"+user_id);
        HXMeetingServiceJNI.getInstance().jniSDKSetToken(token,user_id, tel);
    }
    //连接WebSocket
    public void connectWebSocket(){
        HxLogUtils.d(TAG,"---连接会前websocket---");
        HXMeetingServiceJNI.getInstance().jniSDKConnectWebSocket();
    }

    //断开WebSocket
    public void disconnectWebSocket(){
        HxLogUtils.d(TAG,"---断开会前websocket---");
        HXMeetingServiceJNI.getInstance().jniSDKDisconnectWebSocket();
    }
    /**
     * Maps a fail code's numeric value to a Chinese message. The pairs 33/36, 34/37 and 35/38
     * share a text, and any unlisted value yields an empty string.
     */
    public String getErrorString(HXMeetingFailCode msgCode) {
        String errorString="";
        switch (msgCode.getValue()) {
            case 90:
                errorString = "未知错误";
                break;
            case 500:
                errorString = "应用程序加入令牌错误";
                break;
            case 1:
                errorString = "网络错误";
                break;
            case 2:
                errorString = "重新连接错误";
                break;
            case 3:
                errorString = "SDK2错误";
                break;
            case 4:
                errorString = "需要输入密码";
                break;
            case 5:
                errorString = "密码错误";
                break;
            case 6:
                errorString = "会话错误";
                break;
            case 7:
                errorString = "会议已结束";
                break;
            case 8:
                errorString = "会议尚未开始";
                break;
            case 9:
                errorString = "会议不存在";
                break;
            case 10:
                errorString = "会议容量已满";
                break;
            case 11:
                errorString = "客户端不兼容";
                break;
            case 12:
                errorString = "多媒体路由器未建立";
                break;
            case 13:
                errorString = "会议已锁定";
                break;
            case 14:
                errorString = "由于同一帐户的限制，会议失败";
                break;
            case 15:
                errorString = "会议由同一帐户限制，而与会者可以先于主持人加入";
                break;
            case 16:
                errorString = "无法发送web请求";
                break;
            case 17:
                errorString = "令牌已过期";
                break;
            case 18:
                errorString = "视频硬件或软件错误";
                break;
            case 19:
                errorString = "音频自动启动错误";
                break;
            case 20:
                errorString = "会议设置不允许启动会议";
                break;
            case 21:
                errorString = "已禁用写入配置文件";
                break;
            case 22:
                errorString = "禁止参加内部会议";
                break;
            case 23:
                errorString = "已被主机删除";
                break;
            case 24:
                errorString = "禁止参加会议";
                break;
            case 25:
                errorString = "无效参数";
                break;
            case 26:
                errorString = "会议已经存在";
                break;
            case 27:
                errorString = "会议重建中";
                break;
            case 28:
                errorString = "联席主持人数量超过限制";
                break;
            case 29:
                errorString = "会议焦点视频数量超过限制";
                break;
            case 30:
                errorString = "会议成员没有权限";
                break;
            case 31:
                errorString = "会议成员不存在";
                break;
            case 32:
                errorString = "会议成员被禁止加入本次会议";
                break;
            case 33:
            case 36:
                errorString = "数据丢失或损坏";
                break;
            case 34:
            case 37:
                errorString = "网络异常";
                break;
            case 35:
            case 38:
                errorString = "鉴权失败";
                break;
            case 39:
                errorString = "超出有效范围";
                break;
            case 40:
                errorString = "媒体网络错误";
                break;
            case 41:
                errorString = "主持人有另一场会议正在进行中，请等待主持人结束后再加入";
                break;
            case 42:
                errorString = "加入房间失败";
                break;
        }
        return errorString;
    }
    /**
     * Same kind of lookup for end reasons 1 to 7; any other value gives an empty string.
     */
    public String getEndReasonStr(HXMeetingEndReason reason)
    {
        String reasonStr = "";
        switch (reason.getValue()) {
            case 1:
                reasonStr = "主持人已将您移出会议";
                break;
            case 2:
                reasonStr = "会议已结束";
                break;
            case 3:
                reasonStr = "会议连接超时";
                break;
            case 4:
                reasonStr = "当前会议中无参会成员，会议已结束";
                break;
            case 5:
                reasonStr = "主持人已开始另一场会议，当前会议已结束";
                break;
            case 6:
                reasonStr = "免费会议时长已用尽，当前会议已结束";
                break;
            case 7:
                reasonStr = "会议已结束，网络已断开连接";
                break;
        }
       return reasonStr;
    }
    /**
     * Opens the pre-meeting home, carrying the uuid and type query parameters when the launching
     * intent holds a link with the expected scheme and the host client. For example, a link with
     * both parameters opens PreMeetingHome with a bundle, while a link missing type falls through
     * to the plain home.
     */
    private void gotoHome(Activity activity){
        //链接中带有会议参数时，携带参数进入主页
        Intent intent = activity.getIntent();
        if(intent!=null) {
                Uri url=intent.getData();
                if(url!=null)
                {
                    HxLogUtils.e(TAG, "url==" + url.toString());
                    String uuid = url.getQueryParameter("uuid");
                    String type = url.getQueryParameter("type");
                    url.getScheme();
                    if ("unicom.cloudmeet".equals(url.getScheme()) && "client".equals(url.getHost()) && uuid != null && type != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uuid", uuid);
                        bundle.putString("type", type);
                        // New-task plus clear-task replaces the whole back stack, so leaving the
                        // pre-meeting home does not return to this launcher activity.
                        RouterTable.startActivityWithBundle(RouterTable.PreMeetingHome, bundle).navigateWithFlag(activity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.finish();
                        return;
                    }
                }
                toHome(activity);
        }else  toHome(activity);
    }

    /**
     * Each routing helper finishes the calling activity after navigating, so it is not left on the
     * back stack.
     */
    private void toHome(Activity activity ){
        RouterTable.startActivity(RouterTable.PreMeetingHome).navigate(activity);
        activity.finish();
    }
    private  void gotoLoginFirst(Activity activity)
    {
        RouterTable.startActivity(RouterTable.LoginFirst).navigate(activity);
        activity.finish();
    }
    private  void gotoFingerprintLogin(Activity activity)
    {
        RouterTable.startActivity(RouterTable.FingerprintLogin).navigate(activity);
        activity.finish();
    }
}
