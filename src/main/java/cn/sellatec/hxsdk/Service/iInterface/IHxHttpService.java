/*
 * Declares the asynchronous HTTP requests of the SDK: account and login, devices, verification and
 * binding, scheduled and cyclic meetings, meeting history, personal settings, time zones,
 * templates and uploads. Every method returns void, so a caller learns the outcome only through
 * the callbacks it passes. Every method except cancelUploadLogFile ends with an
 * HttpSuccessCallBack and an HttpFailureCallback. The success callback receives the response as a
 * String and the failure callback receives an HXHttpErrorModel. Because onSuccess hands over only
 * that string, turning it into a model is left to the caller.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginThirdBindModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateOrderMeetingModel;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;

import java.util.List;

public interface IHxHttpService {
    /**
     * Both clientid and language are required here, unlike the optional keyword of the meeting list
     * queries. clientid is one String, not a list.
     */
    @NonNull
    void getTips(@NonNull String clientid , @NonNull String language , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 登出
     */
    @NonNull
    void logout( @Nullable String machine_id , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 发送验证码
     */
    @NonNull
    void sendVerificationCode( @NonNull String tel , @NonNull String codetype , @Nullable String checkvalidate, @Nullable String validate , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 注册
     */
    @NonNull
    void register( @NonNull HXLoginFingerprintModel loginModel, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 登录
     */
    @NonNull
    void loginBiometric(@NonNull String token , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 登录
     */
    @NonNull
    void loginPassword(@NonNull HXLoginFingerprintModel loginModel , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 登录
     */
    @NonNull
    void loginVerificationCode(@NonNull HXLoginFingerprintModel loginModel , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 登录
     */
    @NonNull
    void loginWx(@NonNull HXLoginFingerprintModel loginModel , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 登录
     */
    @NonNull
    void loginOne(@NonNull HXLoginFingerprintModel loginModel , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 忘记密码
     */
    @NonNull
    void forgetPwd(@NonNull HXLoginFingerprintModel loginModel, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  获取用户设备登录列表
     */
    @NonNull
    void getLoginDevices(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  登出指定设备
     */
    @NonNull
    void logoutLoginDevice(@NonNull String deviceId ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  删除指定设备
     */
    @NonNull
    void deleteLoginDevice(@NonNull String deviceId ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * Third-party binding sends its own HXLoginThirdBindModel and does not use the
     * HXLoginFingerprintModel shared by register and the login calls. It also differs from
     * bindAccount and changeBindAccount, which pass a code and a thirdType as two plain strings.
     * Like the other requests, it returns nothing and answers through onSuccess with the raw
     * response string or through onFailure with an HXHttpErrorModel.
     */
    @NonNull
    void loginThirdBind(@NonNull HXLoginThirdBindModel loginThirdBindModel ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);
    /**
     *  搜索用户
     */
    @NonNull
    void searchUserByTel(@NonNull String tel , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  提交反馈
     */
    @NonNull
    void createFeedback(int type, int rate, @NonNull String mes , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  忘记密码
     */
    @NonNull
    void resetPwd(@Nullable String id, @NonNull String randomCode , @NonNull String password, @Nullable String codetype , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  修改密码
     */
    @NonNull
    void changePassword(@Nullable String tel,@NonNull String code , @NonNull String password, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  修改用户名
     */
    @NonNull
    void changeUserName(@NonNull String name,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);
    /**
     *  修改用户在线状态
     */
    @NonNull
    void changeUserOnlineStatus(int status,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  完善用户
     */
    @NonNull
    void improveUser(@NonNull String name , @Nullable String password ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户信息
     */
    @NonNull
    void getUserInfo(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  修改手机号
     */
    @NonNull
    void changeTel(@NonNull String oldAreaCode,@NonNull String code, @Nullable String newTel , @NonNull String area_code ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);


    /**
     *  支持/限制 按标签获取信息
     */
    @NonNull
    void getAbilityList(@NonNull String user_id, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 注销
     */
    @NonNull
    void cancelAccount(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  用户 是否可以注销
     */
    @NonNull
    void isCanCancelAccount(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  查询验证方式
     */
    @NonNull
    void getVerifyAccountMethod(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  绑定账号
     */
    @NonNull
    void bindAccount(@NonNull String code,@NonNull String thirdType ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  通过验证码验证账号
     */
    @NonNull
    void verifyAccountByCode(@NonNull String tel,@NonNull String code ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  通过密码验证账号
     */
    @NonNull
    void verifyAccountByPwd(@NonNull String tel,@NonNull String password ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);


    /**
     *  通过微信验证账号
     */
    @NonNull
    void verifyAccountByWeChat(@NonNull String wx_code,@NonNull String wx_app_id ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  更换绑定账号
     */
    @NonNull
    void changeBindAccount(@NonNull String code,@NonNull String thirdType ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  解绑账号
     */
    @NonNull
    void unBindAccount(@NonNull String type,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  获取sso组织
     */
    @NonNull
    void getSSOList(@NonNull String email, @Nullable String domain_prefix ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  绑定组织
     */
    @NonNull
    void bindOrg(@NonNull String organNo ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     *  图片上传服务
     */
    @NonNull
    void uploadImage(@NonNull String path, String api, String voucher, HttpSuccessCallBack successCallBack, HttpFailureCallback httpFailureCallback);

    /**
     * 日志上传
     */
    void uploadLogFile(@NonNull Context context, String day, String from, String to, String desc, String api, String voucher, @NonNull UploadCallBack uploadCallBack, @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);
    /**
     * 用户头像上传
     */
    @NonNull
    void changeUserAvatar(@NonNull String avatar,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 取消上传日志
     *
     */
    void cancelUploadLogFile();

    /**
     * 获取日程详情
     *
     */
    @NonNull
    void getOrderMeetingInfo(@NonNull String scheduleMeetingId , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 获取日程分享信息
     *
     */
    @NonNull
    void getOrderMeetingInfoByUuid(@NonNull String uuid , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 创建日程会议
     *
     */
    @NonNull
    void createOrderMeeting(@NonNull HXMeetingCreateOrderMeetingModel model , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 修改日程会议
     *
     */
    @NonNull
    void changeOrderMeeting(@NonNull HXMeetingCreateOrderMeetingModel model , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 修改周期会议
     *
     */
    @NonNull
    void changeCycleMeeting(@NonNull HXMeetingCreateOrderMeetingModel model , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 获取日程会议成员
     *
     */
    @NonNull
    void getOrderMeetingMember(String scheduleMeetingId,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 保存日程会议成员
     *
     */
    @NonNull
    void saveOrderMeetingMember( @NonNull String id ,@NonNull List<String> list , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 增加日程会议成员
     *
     */
    @NonNull
    void addOrderMeetingMember(@NonNull String id ,@NonNull List<String> list , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 删除日程会议成员
     *
     */
    @NonNull
    void deleteOrderMeetingMember(@NonNull String id ,@NonNull List<String> list , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 会议的预览信息
     *
     */
    @NonNull
    void getMeetingPreviewInfoByMeetingId(@NonNull String id , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 某一个日程信息
     *
     */
    @NonNull
    void getMeetingInfoByUuid(@NonNull String uuid , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 日程会议列表
     *
     */
    @NonNull
    void getMeetingHomeAllData(int currentPage , @Nullable String timezone , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 历史会议列表
     *
     */
    @NonNull
    void getMeetingHistoryList(int currentPage ,@Nullable String startDate , @Nullable String endDate , @Nullable String keyword , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 历史会议详情
     *
     */
    @NonNull
    void getMeetingHistoryDetail(@NonNull String meetingId,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 历史会议成员
     *
     */
    @NonNull
    void getMeetingHistoryMember( @NonNull String meetingId,int currentPage, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 历史会议聊天
     *
     */
    @NonNull
    void getMeetingHistoryChat( @NonNull String meetingId , int currentPage, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);
    /**
     * 开启日程会议
     *
     */
    @NonNull
    void startOrderMeeting(@NonNull String id , int is_repeated ,@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 进行中的会议
     *
     */
    @NonNull
    void getInMeetingData(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 添加会议
     *
     */
    @NonNull
    void addMeetingData(@NonNull String id , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);


    /**
     * 删除日程会议
     *
     */
    @NonNull
    void deleteOrderMeeting(@NonNull String id , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 添加会议备注
     *
     */
    @NonNull
    void addMeetingRemark(@NonNull String id, String remark, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);


    /**
     * 历史参会列表
     *
     */
    @NonNull
    void getAttendsMeetingAllData(int currentPage, String timezone, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 获取默认头像列表
     *
     */
    @NonNull
    void getDefaultAvatarList(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 获取默认会议设置
     *
     */
    @NonNull
    void getDefaultMeetingSettings(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 更新个人会议设置
     *
     */
    @NonNull
    void updatePersonalMeetingSettings(HXPersonalMeetingSettingsModel model , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 获取个人会议设置
     *
     */
    @NonNull
    void getPersonalMeetingSettings(@NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 获取二维码用户信息
     *
     */
    @NonNull
    void getQrcodeUserInfo(String qrCode, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 二维码登录
     *
     */
    @NonNull
    void loginQR(String qrCode, @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);


    /**
     * 周期会议列表
     *
     */
    @NonNull
    void getCycleMeetingAllData(int cycle_id, @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);

    /**
     * Overloads changeCycleMeeting(HXMeetingCreateOrderMeetingModel, ...). Java picks this form
     * when the call passes a String id, two long values from and to, and a String tz in place of a
     * full model. The id here is a String, while deleteCycleMeeting takes an int id and
     * getCycleMeetingAllData takes an int cycle_id. A caller that passes the same identifier to
     * these methods must therefore convert between int and String. id, from, to and tz carry no
     * nullability annotation, unlike the two callbacks.
     */
    @NonNull
    void changeCycleMeeting(String id ,long from,long to,String tz, @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);

    /**
     *  周期删除会议
     */
    @NonNull
    void deleteCycleMeeting( int id , @NonNull HttpSuccessCallBack onSuccess , @NonNull HttpFailureCallback onFailure);

    /**
     * 时区列表
     *
     */
    @NonNull
    void getTimeZoneAllData( @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);

    /**
     * 时区信息
     *
     */
    @NonNull
    void getTimeZoneInfo(String name, @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);

    /**
     * 会议信息
     *
     */
    @NonNull
    void getMeetingInfoByMeetingId(String id, @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);

    /**
     * Selects a template by an int templId, whereas the meeting lookups in this interface take
     * String ids. The detail arrives as the raw string given to onSuccess, and a failed request
     * yields an HXHttpErrorModel through onFailure.
     */
    @NonNull
    void getTemplateDetail(int templId, @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);


    /**
     * Takes nothing besides the two callbacks, so the caller has no argument for choosing which
     * group templates come back. The result arrives only as the response string passed to
     * onSuccess.
     */
    @NonNull
    void getGroupTemplate( @NonNull HttpSuccessCallBack onSuccess, @NonNull HttpFailureCallback onFailure);

}
