/*
 * Holds the about screen's navigation actions and a simulated update download. gotoCheckUpdate
 * shows an update dialog with fixed text, and its update-now action calls startDownload, which
 * shows a progress dialog and advances it with a Timer. downloadTimer holds the one live timer. It
 * is cancelled by the dialog's cancel button, by a newer download, and in onCleared. progress is
 * never reset, so a download started after one reached 100 shows 100 on its first tick and stops.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AboutApp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.Core.HxUpdateVersionDialog;
import cn.sellatec.wohuiyi.Core.HxVersionDownloadProgressDialog;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.Router.RouterTable;

import java.util.Timer;
import java.util.TimerTask;

public class AboutAppViewModel extends ViewModel {
    /**
     * Shared by every download and never reset. A cancelled run leaves its value, and the next run
     * continues from it.
     */
    int progress = 0;
    private Timer downloadTimer;
    /**
     * 版本介绍
     */
    protected void gotoVersionInstroduction(Context context) {

    }

    /**
     * 版本检查更新
     */
    protected void gotoCheckUpdate(Context context) {
        HxUpdateVersionDialog.Builder builder = new HxUpdateVersionDialog.Builder(context);
        // The version description is a fixed string, not data from an update source.
        builder.setVersionDes("·【翻译支持更多语言】·字幕、撰写和录制翻译支持更多语言，跨国会议沟通更顺畅。");
        builder.setOnActionLister(new HxUpdateVersionDialog.Builder.OnActionListener() {

            @Override
            public void onUpdateNow() {
                startDownload(context);
            }

            @Override
            public void onShowUpdateDetail() {
            }
        });
        builder.show();
    }

    protected void startDownload(Context context) {
        HxVersionDownloadProgressDialog.Builder builder = new HxVersionDownloadProgressDialog.Builder(context)
                .setTitle(context.getString(R.string.download_update))
                .setMessage(context.getString(R.string.update_downloading));
        builder.setOnCancelClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (downloadTimer != null) {
                    // Cancelling stops further ticks, but progress keeps its current value.
                    downloadTimer.cancel();
                }
            }
        });
        builder.create().show();
        // Fires immediately, then every 300 ms in steps of 5. It reaches 100 after 20 ticks (6 s),
        // then stops. setProgress is called on the Timer thread.
        Timer timer = new Timer();
        // Any earlier timer is cancelled first, so two timers never raise progress together.
        if (downloadTimer != null) {
            downloadTimer.cancel();
        }
        downloadTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Growth stops at 100. Steps of 5 from 0 land on exactly 100.
                if (progress < 100) {
                    progress += 5;
                }
                builder.setProgress(progress);
                if (progress >= 100) {
                    // The task cancels its own timer after the final update, so no further ticks
                    // run.
                    timer.cancel();
                }
            }
        }, 0, 300);

    }

    /**
     * 意见反馈
     */
    protected void gotoFeedBack(Context context) {
        // Feedback and log upload open screens through RouterTable keys.
        RouterTable.startActivity(RouterTable.Feedback).navigate(context);
    }

    /**
     * 日志上传
     */
    protected void gotoLogUpload(Context context) {
        RouterTable.startActivity(RouterTable.LogUpload).navigate(context);
    }

    /**
     * 进入软件许可及服务协议
     */
    protected void gotoSoftwareLicenseAndServiceAgreement(Context context) {

    }

    /**
     * 进入隐私权政策
     */
    protected void gotoPrivacyPolicy(Activity activity) {
        // Opens the web view with the privacy URL and the localized title as the "url" and "name"
        // extras.
        Intent intent = new Intent(activity, CustomWebViewActivity.class);
        intent.putExtra("url", HxContant.PrivacyProtocol);
        intent.putExtra("name", activity.getString(R.string.privacy_policy));
        activity.startActivity(intent);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops a running download timer when the view model is cleared, so no ticks keep updating
        // the dialog.
        if (downloadTimer != null) {
            downloadTimer.cancel();
        }
    }


}
