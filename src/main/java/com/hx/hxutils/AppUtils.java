/*
 * Static helpers that share no state apart from the precompiled regex patterns and the
 * SharedPreferences file used by getMachineId. Each validator returns false for null and needs a
 * full match of its pattern. The formatting helpers turn byte counts, durations and phone numbers
 * into display text.
 */
package com.hx.hxutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 应用相关工具：版本、设备信息、权限、输入校验、格式化
 */
public class AppUtils {

    //手机号：1开头的11位大陆号码
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    //仅支持字母、数字和短横线
    private static final Pattern SSO_DOMAIN = Pattern.compile("^[A-Za-z0-9-]+$");
    //8-20位，需同时包含字母和数字
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,20}$");
    //名称不能包含特殊字符：只允许汉字、字母、数字、下划线和空格
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_ ]+$");

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to the build-time version name when the package lookup fails or returns no
        // versionName.
        return com.hx.hxmain.BuildConfig.VERSION_NAME;
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout, so both large and xlarge screens count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //设备唯一标识：ANDROID_ID，取不到时生成一个并保存
    public static String getMachineId(Context context) {
        // ANDROID_ID is tried first; the stored UUID is used only when that value is null or
        // empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("hx_machine", Context.MODE_PRIVATE);
        id = sp.getString("machine_id", null);
        if (id == null) {
            // A random UUID with its dashes removed, giving 32 hex characters; apply writes to
            // disk asynchronously, but later reads in this process already see the value.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("machine_id", id).apply();
        }
        return id;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasReadContactsPermission(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasWriteCalendarPermission(Context context) {
        return granted(context, Manifest.permission.WRITE_CALENDAR);
    }

    //Android 10起写入公共媒体目录不再需要存储权限
    public static boolean hasWritePermission(Context context) {
        // From Android Q on, this returns true without checking the permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        // getIdentifier returns 0 when the framework has no such resource, and then the method
        // answers false.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int countEnglishLettersAndDigits(String text) {
        int count = 0;
        if (text == null) return 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII letters and digits count, so 'ab1中' gives 3.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                count++;
            }
        }
        return count;
    }

    //滚动列表，使position项位于顶部
    public static void moveToPosition(int position, RecyclerView recyclerView) {
        // Negative positions are ignored; positions past the end are left to the layout manager.
        if (position < 0) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // An offset of 0 puts the item at the top edge, whereas scrollToPosition would only bring
        // it into view.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    /**
     * Exactly 11 digits, starting with 1 and then a digit from 3 to 9, e.g. 13812345678; a +86
     * prefix or any spaces fail.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * An empty string fails, because the pattern needs at least one character.
     */
    public static boolean isValidSSODomain(String domain) {
        return domain != null && SSO_DOMAIN.matcher(domain).matches();
    }

    /**
     * The lookaheads demand at least one letter and one digit, and \x21-\x7E is printable ASCII
     * without the space, so 'abc12345' passes but 'abc 1234' and 'abcdefgh' fail.
     */
    public static boolean validatePassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean validateOrgName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    //系统分享：标题+文字
    public static void shareImageAndText(Activity activity, String title, String text) {
        // The intent is text/plain with no image attached; the title serves as both the subject
        // and the chooser heading.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    //设备名称，如 "Xiaomi 13"
    public static String getSystemName(Context context) {
        // DEVICE_NAME can be unset, and then the manufacturer and model are joined with a space.
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        if (TextUtils.isEmpty(name)) {
            name = Build.MANUFACTURER + " " + Build.MODEL;
        }
        return name;
    }

    //系统版本，如 "Android 15"
    public static String getDevice(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getCbrand(Context context) {
        // The checks run in this order, so a device matching more than one gets the earliest name;
        // a device matching none gets Build.BRAND as reported.
        if (DeviceUtils.isEmuiOs()) return "huawei";
        if (DeviceUtils.isHonor()) return "honor";
        if (DeviceUtils.isMiuiOs()) return "xiaomi";
        if (DeviceUtils.isVivo()) return "vivo";
        if (DeviceUtils.isOppoOs()) return "oppo";
        return Build.BRAND;
    }

    //138****5678
    public static String maskPhoneNumber(String phone) {
        // Strings shorter than 7 characters are returned unmasked and null becomes ''; longer ones
        // keep the first 3 and last 4 characters, so 1234567 gives 123****4567.
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    //字节数转为 B/KB/MB/GB/TB 文字
    public static String convertBytes(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB; 1536 becomes 1.5
        // in KB, while negative counts stay in B and huge ones stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Whole values drop the decimals, so 1024 gives '1KB' and 0 gives '0B'; otherwise 1536
        // gives '1.50KB'.
        if (value == Math.floor(value)) {
            return (long) value + units[unit];
        }
        // Locale.US keeps the dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.2f", value) + units[unit];
    }

    public static boolean isPipSupported(Context context) {
        // Picture-in-picture needs API 26 or later, and the feature flag excludes devices that do
        // not offer it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    //毫秒时长转为 HH:mm:ss
    public static String convertToAllTime(long millis) {
        // Integer division drops the milliseconds and negative values become 0, e.g. 3725999 ms
        // gives 3725 s, which prints as 01:02:05.
        long seconds = Math.max(0, millis / 1000);
        // Hours do not wrap at 24, so 90000 s gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
