/*
 * Base activity that localizes its context before creation, locks orientation by device type,
 * hides the title bar and registers a launcher for the Bluetooth-connect permission. Subclasses
 * call requestPermission and get the outcome through onPermissionResult. addFragment swaps a
 * fragment into the R.id.frame container. Results carrying 1122 are forwarded to
 * HxAllActivityManager.
 */
package cn.sellatec.wohuiyi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.LocaleHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate and null before then, so requestPermission must not run earlier.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    @Override
    protected void attachBaseContext(Context newBase) {
        String language;
        // With no meeting service, the device's default language is used. Otherwise the client
        // setting is read, and an empty value becomes "zh-CN" and is saved back so later reads get
        // the same value.
        if (HXSdk.getInstance().getMeetingService() == null) {
            language = Locale.getDefault().getLanguage();

        } else {
            language = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage();
            HxLogUtils.e("BaseActivity", "---初始language=" + language);
            if (language.isEmpty()) {
                language = "zh-CN";
                HxLogUtils.e("BaseActivity", "---设置系统language=" + language);
                HXSdk.getInstance().getMeetingService().getHxSettingService().setClientLanguage(language);
            }
        }


        // attachBaseContext runs before onCreate, so the language must be applied here for the
        // resources loaded afterwards to follow it.
        Context context = LocaleHelper.attachBaseContext(newBase, language);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate: tablets get landscape, other devices
        // portrait.
        if (AppUtils.isTablet(CrashReport.getContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The no-title feature request below only takes effect if it is made before a content view
        // is set.
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Registration has to happen before the activity is started, which is why it is done in
        // onCreate.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {
                        onPermissionResult(isGranted);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    protected void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in R.id.frame. commitNow runs synchronously, so the
        // fragment is attached on return, and it throws if called after the activity state is
        // saved.
        transaction.replace(R.id.frame, fragment);
        transaction.commitNow();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HxLogUtils.e("1234", "onActivityResult--------");
        // This checks the result code, not the request code, against 1122.
        if (resultCode == 1122) {
            HxAllActivityManager.getInstance().getPermissionS();//权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HxLogUtils.e("1234", "onRequestPermissionsResult========");
        if (requestCode == 1122) {
            HxAllActivityManager.getInstance().getPermissionS();//权限
        }
    }

    /**
     * 动态申请蓝牙连接权限，已授权时直接回调结果
     */
    protected void requestPermission() {
        // When permission is already granted, the result is delivered synchronously with no system
        // dialog. Otherwise it arrives later through the launcher callback.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            onPermissionResult(true);
        } else {
            permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
        }
    }

    /**
     * Subclasses override this to react to the outcome; by default it only logs.
     */
    protected void onPermissionResult(boolean isGranted) {
        if (isGranted) {
            HxLogUtils.e("1234", "权限成功");
        } else {
            HxLogUtils.e("1234", "权限失败");
        }
    }


}
