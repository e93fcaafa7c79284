/*
 * Holds the SDK settings, built through Builder. Creating a Builder from a base URL at once
 * rewrites the global endpoint fields in HxContant from that base and picks the log upload address
 * from HxContant.isTestEnv, so that flag must be set before the Builder is made. build checks only
 * that a base URL was given, then copies the builder's values into a config that HXSdk.initialized
 * and startSdkUI read. UserInfo is a separate holder of login fields with chained setters.
 */
package cn.sellatec.hxsdk;

import cn.sellatec.hxsdk.HxEnum.SdkRuntimeEnv;
import cn.sellatec.hxsdk.HxEnum.UIMode;
import cn.sellatec.hxsdk.Model.IProguard;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: SDK配置类，包含基础URL、API密钥、运行环境等配置。
 */
public class HxConfig {
    private String baseUrl;
    private String apiKey;
    private String apiSecret;
    private List<String> apiRpServers;
    private SdkRuntimeEnv runTimeenv;
    private UIMode mode;
    // Getters
    public String getSDKBaseUrl() { return baseUrl+"centercontroller"; }
    public String getSDKImageUrl() { return baseUrl+"storage/file/download/"; }
    public String getApiKey() { return apiKey; }
    public String getApiSecret() { return apiSecret; }
    public SdkRuntimeEnv getRunTimeenv() { return runTimeenv; }
    public List<String> getApiRpServers() { return apiRpServers; }
    /**
     * Read from the global at call time, so it reflects whichever address the most recent Builder
     * chose.
     */
    public String getReportUrl() { return HxContant.uploadLog; }
    public UIMode getUIMode() { return mode; }
    // 构造器
    private HxConfig(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.apiKey = builder.apiKey;
        this.apiSecret = builder.apiSecret;
        // This is the same list object as the builder's, so a later setApiRpServers on that
        // builder also changes this config.
        this.apiRpServers = builder.apiRpServers;
        this.runTimeenv = builder.runTimeenv;
        this.mode = builder.mode;
    }
    public static class Builder {
        private String baseUrl;
        private String apiKey="123";
        private String apiSecret="";
        private SdkRuntimeEnv runTimeenv;
        private List<String> apiRpServers = new ArrayList<>();
        private UIMode mode;
        /**
         * Sets the HxContant endpoints even if build is never called or later throws, and each new
         * Builder overwrites the values set by the one before.
         */
        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
            HxContant.base = baseUrl;
            HxContant.baseUrl = baseUrl+"webbff";
            HxContant.imageUrl = baseUrl+"storage/file/download/";
            HxContant.SDKbaseUrl = baseUrl+"centercontroller";
            HxContant.UpLoadUrl = baseUrl+"storage/file";
            HxContant.Human_Verification=baseUrl+"h5ActionCode.html?devicetype=android";
            HxContant.SSO_Login=baseUrl+"meet/SSOLogin.html?";
            HxContant.InviteJoinMeeting=baseUrl+"meet/inviteJoinMeeting.html?";
            HxContant.PersonalMeetingRoom=baseUrl+"meet/personalMeetingRoom.html?";
            HxContant.Countdown=baseUrl+"timer.html";
            if (HxContant.isTestEnv) {
                HxContant.uploadLog = "https://staging.example:29443/stream.gif";
            } else {
                HxContant.uploadLog = "https://service.example:19443/stream.gif";
            }
        }
        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }
        public Builder setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
            return this;
        }
        /**
         * Replaces rather than appends: the list is cleared first, so repeated calls keep only the
         * last servers given.
         */
        public Builder setApiRpServers(List<String>servers) {
            this.apiRpServers.clear();
            this.apiRpServers.addAll(servers);
            return this;
        }
        public Builder setRunTimeenv(SdkRuntimeEnv runTimeenv) {
            this.runTimeenv = runTimeenv;
            return this;
        }
        /**
         * 设置SDK的 UI模式
         * UIMode.FULL_UI 全功能UI模式
         * UIMode.ONLY_MEETING_UI 仅在会议上使用UI模式
         */
        public Builder setUIMode(UIMode mode) {
            this.mode = mode;
            return this;
        }
        /**
         * Only the base URL is checked. The runtime env and UI mode may still be null, and
         * HXSdk.initialized and startSdkUI cannot use a config with those left null.
         */
        public HxConfig build() {
            if (baseUrl == null || baseUrl.isEmpty()) {
                throw new IllegalArgumentException("BaseUrl cannot be empty");
            }
            return new HxConfig(this);
        }
    }
    /**
     * Each setter returns this so calls can be chained after the constructor, which sets only the
     * user id.
     */
    public static class UserInfo  implements IProguard {


        private String token;

        private String tel;

        private String user_id;

        private String user_name;

        private String avatar;
        private String meet_id;



        public UserInfo(String user_id) {
            this.user_id = user_id;
        }

        public String getToken() {
            return token;
        }

        public UserInfo setToken(String token) {
            this.token = token;
            return this;
        }

        public String getTel() {
            return tel;
        }

        public UserInfo setTel(String tel) {
            this.tel = tel;
            return this;
        }

        public String getUser_id() {
            return user_id;
        }

        public UserInfo setUser_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public String getUser_name() {
            return user_name;
        }

        public UserInfo setUser_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public UserInfo setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getMeet_id() {
            return meet_id;
        }

        public UserInfo setMeet_id(String meet_id) {
            this.meet_id = meet_id;
            return this;
        }


    }
}
