/*
 * Sends the user to a store details page for the current app or a given package, picking which
 * store app handles it from device checks. It falls back to a fixed web download page when
 * launching fails. The two-argument startMarket picks the store package, then the three-argument
 * form and openMarket build a market-scheme intent bound to that package. Caught launch failures
 * all end in gotoDownload, and getTools hands out one shared instance.
 */
package com.hx.hxutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class MarketUtils {

    private static MarketUtils tools;
    private String TAG = "MarketUtils";

    private static final String schemaUrl = "market://details?id=";


    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    /**
     * 上架应用市场Activity的AppInfo界面
     *
     * @param context
     */
    public void startMarket(Context context) {

        startMarket(context, context.getPackageName());
    }

    /**
     * 上架应用市场Activity的AppInfo界面
     *
     * @param context
     */
    public boolean startMarket(Context context, String creatorPackageName) {
        try {
            String brand=getDeviceBrand().toUpperCase();
            if (TextUtils.isEmpty(brand)){
                gotoDownload(context);
                return false;
            }
            // Empty when none of the DeviceUtils checks match. In that case a fixed store package
            // is used if it is installed; otherwise the empty value is passed on as it is.
            String packageName=getBrandName();
            if ((packageName == null || "".equals(packageName))) {
                if (isCheckBaiduOrYYB(context, "com.tencent.android.qqdownloader")) {
                    startMarket(context, creatorPackageName, "com.tencent.android.qqdownloader");
                    return true;
                }
            }
            startMarket(context, creatorPackageName, packageName);
            // True means a launch was attempted. openMarket catches its own failures and redirects
            // to the download page, so those failures never reach this method.
            return true;
        } catch (ActivityNotFoundException anfe) {
            gotoDownload(context);
        } catch (Exception e) {
            gotoDownload(context);
        }
        return false;
    }


    /**
     * 上架某个packageName包名应用的应用市场
     *
     * @param context
     * @param creatorPackageName 应用包名
     */
    public void startMarket(Context context, String creatorPackageName, String packageName) {
        try {
            openMarket(context, creatorPackageName, packageName);
        } catch (ActivityNotFoundException anfe) {
            gotoDownload(context);
        } catch (Exception e) {
            gotoDownload(context);
        }
    }

    void gotoDownload(Context context) {
        Uri uri = Uri.parse("https://www.app-download.example/dwd/dwd");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 进入指定应用商店
     */
    private void openMarket(Context context, String creatorPackageName, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + creatorPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Binds the intent to the chosen store app. If that app isn't installed, startActivity
            // throws ActivityNotFoundException and the download page opens instead.
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            gotoDownload(context);
        } catch (Exception e) {
            gotoDownload(context);
        }
    }

    private boolean isCheckBaiduOrYYB(Context context, String createPackageName) {
        return isInstalled(createPackageName, context);
    }

    /**
     * 判读是否安装某个应用或应用商店
     */
    private boolean isInstalled(String packageName, Context context) {
        boolean isInstalled = false;
        if (!"".equals(packageName) && packageName.length() > 0) {
            PackageInfo packageInfo = null;
            try {
                // Throws NameNotFoundException for a package that isn't installed, leaving
                // packageInfo null and the result false.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing to do
            }
            if (packageInfo != null) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }

    private String getBrandName() {
        // The checks run in this order and the first match wins, so a device passing more than one
        // check gets the earlier store.
        if (DeviceUtils.isEmuiOs()) {
            return "com.huawei.appmarket";
        } else if (DeviceUtils.isHonor()) {
            return "com.hihonor.appmarket";
        } else if (DeviceUtils.isMiuiOs()) {
            return "com.xiaomi.market";
        }
        return "";
    }

    private String getDeviceBrand() {
        return Build.BRAND;
    }

}
