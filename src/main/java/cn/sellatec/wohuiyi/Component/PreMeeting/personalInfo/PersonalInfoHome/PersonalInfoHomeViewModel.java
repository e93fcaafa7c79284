/*
 * Holds the page's navigation and logout actions, plus three scan fields that the fragment fills
 * just before calling gotoScanResult. Each goto method builds a RouterTable request, with a Bundle
 * when data must be passed, and navigates from the given context. logout calls the SDK's HTTP
 * logout. On success it clears the stored login and restarts the launcher activity in a fresh
 * task; on failure it shows the error message as a toast.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfoHome;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.Router.RouterTable;

public class PersonalInfoHomeViewModel extends ViewModel {

    /**
     * Written by the fragment from the scanned query: 3 for a user card, 0 or 1 for a meeting.
     * Read only by gotoScanResult.
     */
    protected int scanType;
    protected String scanUserId;
    protected String scanUuid;

    void gotoScanResult(Context context) {
        // Type 3 sends the user id to ScanResult. Any other value, 0 or 1 from the fragment, sends
        // the uuid and the type to ScanResultInMeeting, so that screen can still tell 0 from 1.
        if (scanType == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", scanUserId);
            RouterTable.startActivityWithBundle(RouterTable.ScanResult, bundle).navigate(context);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("meeting_uuid", scanUuid);
            bundle.putInt("type", scanType);
            RouterTable.startActivityWithBundle(RouterTable.ScanResultInMeeting, bundle).navigate(context);
        }
    }

    protected void gotoQRLogin(Context context, String jsonData) {
        Bundle bundle = new Bundle();
        bundle.putString("loginData", jsonData);
        // The JSON comes from the fragment's parsed query map, with any "key" parameter already
        // removed.
        RouterTable.startActivityWithBundle(RouterTable.QRLogin, bundle).navigate(context);
    }

    protected void gotoPersonalMeetingSetting(Context context) {
        RouterTable.startActivity(RouterTable.PersonalMeetingSetting).navigate(context);
    }

    protected void gotoPersonalInfo(Context context) {
        RouterTable.startActivity(RouterTable.PersonalInfo).navigate(context);
    }

    protected void gotoPersonalSetting(Context context) {
        RouterTable.startActivity(RouterTable.PersonalSettings).navigate(context);
    }

    protected void gotoAboutApp(Context context) {
        RouterTable.startActivity(RouterTable.AboutApp).navigate(context);
    }

    protected void gotoAccountAndSafe(Context context) {
        RouterTable.startActivity(RouterTable.AccountAndSafe).navigate(context);
    }

    protected void logout(Activity activity) {
        // The first argument is passed as an empty string. Both callbacks use the same activity,
        // for navigation or for the toast.
        HXSdk.getInstance().getMeetingService().getHxHttpService().logout("", new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("devlog", "----退出登录结果recvData=" + recvData);
                gotoLoginFirst(activity);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel failureData) {
                // On failure the user stays logged in and on this page; only the message is shown.
                HxToast.showIconToast(activity, R.drawable.tips_fail, failureData.getMessage());
            }
        });
    }

    protected void gotoLoginFirst(Activity activity) {
        // The stored login is cleared before the relaunch, so the restarted app starts without it.
        PreferencesManager.logout(activity);

        // The package's own launch intent gives the launcher activity. NEW_TASK with CLEAR_TASK
        // removes every existing activity in the task, so Back cannot return to logged-in screens.
        // Without a launch intent, only the preference clear takes effect.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launchIntent != null) {
            ComponentName componentName = launchIntent.getComponent();
            Log.e("devlog", "componentName====" + componentName.getClassName());
            if (componentName != null) {
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

}
