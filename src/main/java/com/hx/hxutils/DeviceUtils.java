/*
 * Tells vendor systems apart in two ways: isEmuiOs and isMiuiOs read a system property through
 * reflection on the hidden android.os.SystemProperties class, while the other checks compare names
 * case-insensitively with Build.BRAND and Build.MANUFACTURER.
 */
package com.hx.hxutils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机厂商系统
 */
public class DeviceUtils {

    private static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // Any reflection failure, such as the class or method being absent, yields "", which
            // callers treat as the property being unset.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean brandIs(String... names) {
        for (String n : names) {
            if (n.equalsIgnoreCase(Build.BRAND) || n.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    //华为EMUI（荣耀独立后另行判断）
    public static boolean isEmuiOs() {
        // A device that has the EMUI property still answers false when its brand matches honor.
        return !TextUtils.isEmpty(getProp("ro.build.version.emui")) && !isHonor();
    }

    public static boolean isHonor() {
        return brandIs("honor");
    }

    public static boolean isMiuiOs() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isVivo() {
        return brandIs("vivo");
    }

    public static boolean isOppoOs() {
        return brandIs("oppo", "realme", "oneplus");
    }
}
