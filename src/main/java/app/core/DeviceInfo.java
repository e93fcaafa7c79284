/*
 * Answers device questions for the rest of the app from static sources: Build fields, system
 * properties read by reflection, /proc/cpuinfo, the resource configuration and PackageManager
 * features. getSystemProperty underlies ROM detection, and getRomType feeds isMiui, isEmui, isOppo
 * and isVivo, so each of those re-reads properties on every call. The manufacturer and model
 * checks lowercase the string and search for a substring. Nothing is cached and no state is
 * shared, so the methods can be called in any order.
 */
package app.core;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfo {
    /**
     * The five ROM tags are the only non-empty values getRomType returns.
     */
    public static final String EMUI_ROM = "sys_emui";
    public static final String FLYME_ROM = "sys_flyme";
    public static final String MIUI_ROM = "sys_miui";
    /**
     * OPPO_ROM is also compared for exact, case-sensitive equality with Build.BRAND, so a brand
     * reported as "oppo" does not match.
     */
    public static final String OPPO_ROM = "OPPO";
    /**
     * The PROP_ keys are system property names; getRomType treats a non-empty value under any of
     * them as a sign of the matching ROM.
     */
    public static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    public static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";
    public static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
    public static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String PROP_VIVO_OS_VERSION = "ro.vivo.os.version";
    public static final String VIVO_ROM = "VIVO";

    // Reads a system property through the hidden SystemProperties class; falls back to the default on failure.
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // The Class object is passed as the invoke receiver, which works because get is
            // static; a missing class or method ends in the catch.
            return (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, key, defaultValue);
        } catch (Exception unused) {
            return defaultValue;
        }
    }

    public static String getModel() {
        String model = Build.MODEL;
        // Null or empty Build values become "", so callers can lowercase and search the result
        // without a null check.
        return TextUtils.isEmpty(model) ? "" : model;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "" : manufacturer;
    }

    public static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    public static String getSdkVersion() {
        // This is the string form of the API level, e.g. "28" where getSdkInt returns 28.
        return Build.VERSION.SDK;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean containsModelKeyword(String... keywords) {
        String model = getModel();
        if (keywords == null || model == null) {
            return false;
        }
        // Matching is a case-sensitive substring search and the first hit returns true; an empty
        // keyword matches every model because indexOf("") is 0, and a null array gives false.
        for (String keyword : keywords) {
            if (model.indexOf(keyword) != -1) {
                return true;
            }
        }
        return false;
    }

    // Returns the first token after ':' on the first line of /proc/cpuinfo; the raw line if it cannot be parsed.
    public static String getCpuHardware() {
        try {
            if (!new File("/proc/cpuinfo").exists()) {
                return "";
            }
            // Example: a first line "Processor : AArch64 Processor rev 4" splits on ':' into
            // "Processor " and " AArch64 Processor rev 4", and the first word of the trimmed
            // second part, "AArch64", is returned.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
            String firstLine = bufferedReader.readLine();
            // Only the first line is used, so the reader is closed straight after reading it.
            bufferedReader.close();
            if (firstLine == null) {
                return firstLine;
            }
            String[] parts = firstLine.split(":");
            if (parts == null || parts.length < 2) {
                return firstLine;
            }
            String[] words = parts[1].trim().split(" ");
            if (words != null && words.length >= 1) {
                return words[0];
            }
            return firstLine;
        } catch (Exception unused) {
            return "";
        }
    }

    // Detects the vendor ROM from its characteristic system properties.
    public static String getRomType() {
        String empty = "";
        // The checks run in fixed priority: MIUI properties, then EMUI properties, then "flyme" in
        // the lowercased display id, then the exact OPPO brand, then the Vivo property; the first
        // hit wins and "" means none matched, so a device with both MIUI and EMUI properties is
        // reported as MIUI.
        return (!TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION_CODE, empty)) || !TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION_NAME, empty)) || !TextUtils.isEmpty(getSystemProperty(PROP_MIUI_STORAGE, empty))) ? MIUI_ROM : (!TextUtils.isEmpty(getSystemProperty(PROP_EMUI_API_LEVEL, empty)) || !TextUtils.isEmpty(getSystemProperty(PROP_EMUI_VERSION, empty)) || !TextUtils.isEmpty(getSystemProperty(PROP_HW_SYSTEM_VERSION, empty))) ? EMUI_ROM : getDisplayId().toLowerCase().contains("flyme") ? FLYME_ROM : Build.BRAND.equals(OPPO_ROM) ? OPPO_ROM : !TextUtils.isEmpty(getSystemProperty(PROP_VIVO_OS_VERSION, empty)) ? VIVO_ROM : empty;
    }

    public static boolean hasFlashFeature(PackageManager packageManager) {
        if (packageManager != null) {
            FeatureInfo[] systemAvailableFeatures = packageManager.getSystemAvailableFeatures();
            if (systemAvailableFeatures != null) {
                // Null entries are skipped; a null manager or feature array falls through to
                // false.
                for (FeatureInfo featureInfo : systemAvailableFeatures) {
                    if (featureInfo != null && PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return MIUI_ROM.equals(getRomType());
    }

    public static boolean isSdkAtLeast14() {
        return true;
    }

    public static boolean isSdkAtLeast15() {
        return true;
    }

    public static boolean isSdkAtLeast16() {
        return true;
    }

    public static boolean isSdkAtLeast19() {
        return true;
    }

    public static boolean isSdkAtLeast21() {
        return true;
    }

    public static boolean isSdkAtLeast23() {
        return true;
    }

    public static boolean isSdkAtLeast24() {
        return true;
    }

    public static boolean isSdkAtLeast26() {
        return true;
    }

    public static boolean isSdkAtLeast28() {
        return true;
    }

    public static boolean isEmui() {
        return EMUI_ROM.equals(getRomType());
    }

    public static boolean isHtc() {
        return getManufacturer().toLowerCase().indexOf("htc") != -1;
    }

    public static boolean isLargeScreen(Context context) {
        // The size bits are masked out of screenLayout and compared numerically, so both large and
        // xlarge layouts count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isOppo() {
        return OPPO_ROM.equals(getRomType());
    }

    public static boolean isSamsung() {
        return getManufacturer().toLowerCase().indexOf("samsung") != -1;
    }

    public static boolean isVivo() {
        return VIVO_ROM.equals(getRomType());
    }

    public static boolean isZte() {
        return getModel().toLowerCase().indexOf("zte") != -1;
    }

    public static boolean hasCamera(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean isTabletLike(Context context) {
        // A device with no phone radio counts as tablet-like whatever its screen size; otherwise
        // the large-screen test alone decides.
        if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        }
        return isLargeScreen(context);
    }

    public static boolean isTablet(Context context) {
        // With isSdkAtLeast16 returning true, the result rests only on isLargeScreenLayout, the
        // same test as isLargeScreen.
        return isSdkAtLeast16() && isLargeScreenLayout(context);
    }

    public static boolean isTelevision(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION);
    }

    public static boolean isLargeScreenLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
