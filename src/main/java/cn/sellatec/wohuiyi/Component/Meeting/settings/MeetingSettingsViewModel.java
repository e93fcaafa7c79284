/*
 * Carries out the actions of the settings page: it opens sub-screens through RouterTable, toggles
 * SDK settings, switches night mode and changes the client language. Every toggle except
 * changeNightMode calls the matching HXSdk service method and passes its boolean result to
 * showResult, which picks a success or failure toast. A language change starts from a confirmation
 * dialog. It then stores the language in the SDK settings service, and after a one-second delay it
 * relaunches the app's launch activity in a fresh task and ends the process.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.LocaleHelper;
import com.hx.hxutils.Router.RouterTable;

import java.util.Timer;
import java.util.TimerTask;

public class MeetingSettingsViewModel extends ViewModel {
    /**
     * Language code filled in by the fragment's initView. It starts empty and is not read inside
     * this class.
     */
    protected String language = "";


    //region 基本方法
    //主持人工具
    void gotoHostTool(Context context) {
        // The three navigation methods follow the same pattern: they look up a RouterTable
        // destination and navigate from the caller's context.
        RouterTable.startActivity(RouterTable.HostTool).navigate(context);
    }

    //高级音频设置
    void gotoAdvancedAudioSettings(Context context) {
        RouterTable.startActivity(RouterTable.AdvancedAudioSettings).navigate(context);
    }

    //高级视频设置
    void gotoAdvancedVideoSettings(Context context) {
        RouterTable.startActivity(RouterTable.AdvancedVideoSettings).navigate(context);
    }

    //显示切换语言对话框
    protected void showSwitchLanguageDialog(Activity activity, HxNormalItem hxNormalItem, int position, final String title) {
        // title is the display label of the chosen language. It is inserted into the dialog body
        // through a format argument, and on confirmation it is first set as the row's right text
        // and then matched to a language.
        HxAlertDialog.Builder dialog = new HxAlertDialog.Builder(activity);
        dialog.setTitle(R.string.switch_lauguage)
                .setContent(activity.getString(R.string.switch_lauguage_text, title))
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.cntiu, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int userPointX) {
                        hxNormalItem.setRightText(title);
                        //这里不要改动
                        if (title.equals("简体中文")) {
                            changeLanguage(activity, activity, LocaleHelper.LanguageType.CHINESE.getLanguage());
                        } else if (title.equals("English")) {
                            changeLanguage(activity, activity,  LocaleHelper.LanguageType.ENGLISH.getLanguage());
                        } else if (title.equals("한국어")) {
                            changeLanguage(activity, activity, LocaleHelper.LanguageType.KOREAN.getLanguage());
                        } else if (title.equals("русский язык")) {
                            changeLanguage(activity, activity, LocaleHelper.LanguageType.RUSSIAN.getLanguage());
                        } else if (title.equals("日本語")) {
                            changeLanguage(activity, activity, LocaleHelper.LanguageType.JAPANESE.getLanguage());
                        } else if (title.equals("繁體中文")) {
                            changeLanguage(activity, activity, LocaleHelper.LanguageType.TRANSLATE_CHINESE.getLanguage());
                        }
                    }
                });
        dialog.show();
    }

    private void changeLanguage(Activity activity, Context context, String language) {
        // The loading dialog covers the one-second wait. It is not dismissed here, because the
        // relaunch below ends the process.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The language is stored before the restart is scheduled, so it is already in the SDK
        // settings service when the app starts again.
        HXSdk.getInstance().getMeetingService().getHxSettingService().setClientLanguage(language);
        // 稍后重启应用以使新语言生效
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Starting and finishing activities is done on the UI thread, so the work is
                // posted there from the Timer thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The app's own launch intent supplies the entry component. If the package
                        // has no launch intent, or the intent has no component, no restart takes
                        // place.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent != null) {
                            ComponentName componentName = intent.getComponent();
                            if (componentName != null) {
                                Intent intentNew = new Intent();
                                intentNew.setComponent(componentName);
                                // NEW_TASK together with CLEAR_TASK removes the current task's
                                // activities and starts the launch activity as the root of a new
                                // task.
                                intentNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intentNew);
                                activity.finish();
                                // The process exits right after the new activity is requested, so
                                // nothing from the old process carries into the relaunched app.
                                Runtime.getRuntime().exit(0);
                            }
                        }
                    }
                });
            }
        }, 1000);
    }
    //endregion

    //region 音频设置项
    //取消静音时播放提示音
    protected void enableUnMutePlaySound(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxAudioService().enableUnMutePlaySound(isEnabled));
    }
    //endregion

    //region 视频设置项
    //隐藏不开启视频的成员
    protected void enableHideNoVideoUsersOnWallView(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableHideNoVideoUsersOnWallView(isEnabled));
    }
    //隐藏我的视频
    protected void enableHideMyVideo(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableHideMyVideo(isEnabled));
    }
    //始终显示成员姓名
    protected void enableAlwaysShowNameOnVideo(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableAlwaysShowNameOnVideo(isEnabled));
    }
    //endregion

    //region 会议设置项
    //开启深色模式（跟随系统）
    protected void changeNightMode(Context context, boolean nightModeOn) {
        // When on, the skin is stored as System and AppCompat follows the device setting. When
        // off, light mode is forced and the skin is stored as White. No SDK result is checked
        // here.
        if (nightModeOn) {
            HXSdk.getInstance().getMeetingService().getHxSettingService().setClientSkin(HXClientSkinType.System);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            HXSdk.getInstance().getMeetingService().getHxSettingService().setClientSkin(HXClientSkinType.White);

        }
    }
    //显示会议已进时长
    protected void enableShowElapseTime(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableShowElapseTime(isEnabled));
    }
    //安全驾驶模式
    protected void enableSafeDrivingMode(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableSafeDrivingMode(isEnabled));
    }
    //endregion

    //region 声音提醒项
    //成员加入或离开时
    protected void enableJoinMeetingPlaySound(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableJoinMeetingPlaySound(isEnabled));
    }
    //新消息
    void setPlaySound(Context context, boolean isEnabled) {
        // Uses the chat service, matching the fragment, which reads this setting from
        // getHxChatService().isPlaySound().
        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setPlaySound(isEnabled));
    }
    //举手时
    protected void enableRaiseHandPlaySound(Context context, boolean isEnabled) {
        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableRaiseHandPlaySound(isEnabled));
    }
    //endregion

    //region  主要用于展示结果
    //显示设置结果
    private void showResult(Context context, boolean isSuccess) {
        // isSuccess is the value returned by the SDK setter, and only picks which icon and string
        // the toast shows.
        if (isSuccess) {
            HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
        }
    }
    //endregion
}
