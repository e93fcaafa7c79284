// Stand-in for the one-click phone-number sign-in SDK (no registry serves the SDK). One-click sign-in
// needs the carrier's network check, which is not available here: the environment check and every
// token request answer through the listener's onTokenFailed, as the SDK does when one-click is
// unavailable. No auth page is ever shown, so the page settings and page controls do nothing.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** Result code of the failure answer (any code other than the success code "600000"). */
    public static final String CODE_UNAVAILABLE = "-1";
    public static final String MSG_UNAVAILABLE = "本机不支持一键登录";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private final Reporter reporter = new Reporter();

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void checkEnvAvailable() {
        answerUnavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        answerUnavailable();
    }

    private void answerUnavailable() {
        TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", CODE_UNAVAILABLE);
            ret.put("msg", MSG_UNAVAILABLE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        l.onTokenFailed(ret.toString());
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }

    public void hideLoginLoading() {
    }

    public void userControlAuthPageCancel() {
    }

    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void addPrivacyRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    /** The SDK's log switch; the stand-in writes no log. */
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
