/*
 * Debug logging helpers for each Android log level. All of them write under one fixed tag with the
 * caller's tag prefixed to the message, and once HXSdk is initialized they also pass the bare
 * message to the meeting service's native log.
 */
package cn.sellatec.hxsdk;

import android.util.Log;

public class HxLogUtils {
    /**
     * On by default; turning it off silences both the Android log and the forwarding.
     */
    private static boolean isDebug = true;
    private static final String TAG = "SDK4";
    public static void setDebug(boolean isDebug) {
        HxLogUtils.isDebug = isDebug;
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            // For tag Net and message up, the logged line reads Net-up.
            Log.v(TAG,tag + "-" + msg);
            // This check guarantees that getMeetingService returns a service rather than null.
            if (HXSdk.getInstance().isInitialized()){
                HXSdk.getInstance().getMeetingService().sdkLog(msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(TAG,tag + "-" + msg);
            if (HXSdk.getInstance().isInitialized()){
                HXSdk.getInstance().getMeetingService().sdkLog(msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(TAG,tag + "-" + msg);
            if (HXSdk.getInstance().isInitialized()){
                HXSdk.getInstance().getMeetingService().sdkLog(msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(TAG,tag + "-" + msg);
            if (HXSdk.getInstance().isInitialized()){
                HXSdk.getInstance().getMeetingService().sdkLog(msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(TAG,tag + "-" + msg);
            if (HXSdk.getInstance().isInitialized()){
                HXSdk.getInstance().getMeetingService().sdkLog(msg);
            }
        }
    }
}
