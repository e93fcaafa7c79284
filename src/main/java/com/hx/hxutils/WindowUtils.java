/*
 * Maps legacy system window types to the overlay type required on Android 8.0 and newer, and
 * exposes SDK level checks.
 */
package com.hx.hxutils;

import android.os.Build;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * Android 8.0 以上将系统级窗口类型替换为 TYPE_APPLICATION_OVERLAY
     */
    public static int getSystemAlertWindowType(int type) {
        // Example: TYPE_TOAST on API 26 returns TYPE_APPLICATION_OVERLAY. On API 25, or for any
        // type not listed, the value passes through unchanged.
        if (isAtLeastO()) {
            switch (type) {
                case WindowManager.LayoutParams.TYPE_PHONE:
                case WindowManager.LayoutParams.TYPE_PRIORITY_PHONE:
                case WindowManager.LayoutParams.TYPE_SYSTEM_ALERT:
                case WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY:
                case WindowManager.LayoutParams.TYPE_SYSTEM_ERROR:
                case WindowManager.LayoutParams.TYPE_TOAST:
                    return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }
        return type;
    }

    public static boolean isAtLeastN() {
        // N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
