/*
 * Runs the app update flow as one shared instance. checkUpdate registers this object once with the
 * SDK meeting service and asks it to check, and the service answers through onCheckUpdateCallback.
 * That callback parses the reply, compares versions, and shows either the up-to-date dialog (for
 * manual checks only) or the update dialog. Updating opens the app market when there is no URL;
 * otherwise it downloads through DownloadManager, asking for storage permission first if needed.
 * The activity must forward onRequestPermissionsResult here so a download held for permission can
 * finish.
 */
package cn.sellatec.wohuiyi;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MarketUtils;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.ICallback.VersionCallback;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.wohuiyi.Core.HxLatestVersionDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxUpdateVersionDialog;

/**
 * 版本更新：通过SDK向平台查询新版本（MeetingService.checkUpdate，结果由VersionCallback返回），
 * 有新版本时弹出更新框；“立即更新”下载安装包（有下载地址时）或打开应用市场。
 * 返回内容为JSON：{"version":"新版本号","description":"更新说明","url":"安装包地址","is_force":0/1}，
 * 版本号不高于当前版本即视为已是最新。
 */
public class VersionManager implements VersionCallback {
    private static final String TAG = "VersionManager";
    /**
     * Marks the storage permission request; onRequestPermissionsResult ignores results with any
     * other code.
     */
    public static final int REQUEST_CODE_STORAGE = 1123;

    private static final VersionManager instance = new VersionManager();

    /**
     * Makes sure registerVersionCallback runs only once over the instance's lifetime, however many
     * checks follow.
     */
    private boolean registered = false;
    /**
     * Copied from the latest checkUpdate call and read when the answer arrives, so a later check
     * changes the mode for an answer still pending.
     */
    private boolean showLatest = false;
    /**
     * Holds the package URL while storage permission is being asked for; cleared when the result
     * comes in.
     */
    private String pendingUrl;

    public static VersionManager getInstance() {
        return instance;
    }

    private VersionManager() {
    }

    /**
     * @param showLatest 手动检查时为true：没有新版本也提示“已是最新版本”
     */
    public void checkUpdate(boolean showLatest) {
        Activity activity = HxAllActivityManager.getInstance().getCurrentActivity();
        MeetingService service = HXSdk.getInstance().getMeetingService();
        // Without an activity or a service nothing happens, and neither showLatest nor the
        // registration changes.
        if (activity == null || service == null) {
            Log.e(TAG, "checkUpdate: no activity or sdk not ready");
            return;
        }
        this.showLatest = showLatest;
        if (!registered) {
            service.registerVersionCallback(this);
            registered = true;
        }
        // A false return is treated as a failed request; only manual checks report it to the user.
        if (!service.checkUpdate(activity) && showLatest) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.version_check_failed));
        }
    }

    @Override
    public void onCheckUpdateCallback(String message) {
        // Looks up the current activity again, since the screen may have changed while waiting.
        Activity activity = HxAllActivityManager.getInstance().getCurrentActivity();
        if (activity == null) return;
        String current = AppUtils.getVersion(activity);
        JSONObject info = null;
        try {
            // An empty reply leaves info null, which the next step treats the same as having no
            // newer version.
            info = TextUtils.isEmpty(message) ? null : JSON.parseObject(message);
        } catch (Exception e) {
            Log.e(TAG, "bad update info: " + message);
            if (showLatest) {
                HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.version_check_failed));
            }
            return;
        }
        String version = info == null ? null : info.getString("version");
        // Example: reply 6.10.0 against installed 6.9.4 compares 10 with 9, so the update dialog
        // appears; a missing version counts as up to date.
        if (version == null || compareVersion(version, current) <= 0) {
            if (showLatest) {
                new HxLatestVersionDialog.Builder(activity).setVersion(current).show();
            }
            return;
        }
        // May be null or empty, in which case update opens the app market instead.
        final String url = info.getString("url");
        new HxUpdateVersionDialog.Builder(activity)
                .setVersionDes(info.getString("description"))
                .setIsForce(info.getIntValue("is_force") == 1)
                .setOnActionLister(new HxUpdateVersionDialog.Builder.OnActionListener() {
                    @Override
                    public void onUpdateNow() {
                        // Uses the activity that was current when the answer arrived.
                        update(activity, url);
                    }

                    @Override
                    public void onShowUpdateDetail() {
                    }
                }).show();
    }

    private void update(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            MarketUtils.getTools().startMarket(activity);
            return;
        }
        // Permission is checked only when there is a URL to download. The request is asynchronous,
        // so the URL is parked in pendingUrl until the result comes back.
        if (!AppUtils.hasWritePermission(activity)) {
            pendingUrl = url;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
            return;
        }
        download(activity, url);
    }

    //系统下载器下载安装包到“下载”目录，通知栏显示进度，完成后可点开安装
    private void download(Context context, String url) {
        try {
            // Bad URLs, such as ones without an http or https scheme, throw here and fall through
            // to the failure toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(context.getString(R.string.app_name));
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves the file in the public Downloads folder, named after the package name with an
            // .apk suffix.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    context.getPackageName() + ".apk");
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        } catch (Exception e) {
            Log.e(TAG, "download: " + e);
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.version_download_failed));
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another code, or arriving when no URL is waiting, are ignored.
        if (requestCode != REQUEST_CODE_STORAGE || pendingUrl == null) return;
        Activity activity = HxAllActivityManager.getInstance().getCurrentActivity();
        String url = pendingUrl;
        // Cleared before the activity check, so a result with no activity drops the download
        // instead of keeping it for later.
        pendingUrl = null;
        if (activity == null) return;
        // An empty result array, as from a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download(activity, url);
        } else {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.version_no_storage_permission));
        }
    }

    //比较 "6.9.4" 形式的版本号：a>b 返回正数
    static int compareVersion(String a, String b) {
        // A null b is split as an empty string, which parses to 0. Missing parts also count as 0:
        // 6.9.4 against 6.9 compares 4 with 0 and returns 4.
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p - q;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Strips non-digits first, so 4-beta reads as 4; a part with no digits, or a number
            // too large for int, gives 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
