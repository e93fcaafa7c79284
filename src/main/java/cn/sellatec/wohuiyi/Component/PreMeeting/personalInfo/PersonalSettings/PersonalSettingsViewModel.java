/*
 * Carries out the personal settings screen's actions: opening other screens through RouterTable,
 * choosing and applying a client language, and switching between a system-following theme and a
 * light theme. Choosing a language takes two dialogs. showSelectLanguageDialog lists the options,
 * and the chosen option's display name goes to showSwitchLanguageDialog for confirmation.
 * Confirming maps that name to a LanguageType code for changeLanguage, which saves it in the SDK
 * and restarts the app. The fragment fills the language field before the first dialog reads it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalSettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.LocaleHelper;
import com.hx.hxutils.Router.RouterTable;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PersonalSettingsViewModel extends ViewModel {

    /**
     * Current client language code, written by the fragment's initView. It is empty until then.
     */
    protected String language ="";


    /**
     * Each goto method starts one routed screen from the given context and passes no extras.
     */
    void gotoAdvancedAudioSettings(Context context) {
        RouterTable.startActivity(RouterTable.AdvancedAudioSettings)
                .navigate(context);
    }

    void gotoAdvancedVideoSettings(Context context) {
        RouterTable.startActivity(RouterTable.AdvancedVideoSettings)
                .navigate(context);
    }

    /**
     * Builds a list of three options, each marked selected when its LanguageType code contains the
     * current language as a substring. The Activity is passed separately because the confirmation
     * dialog and the restart need it.
     */
    protected void showSelectLanguageDialog(Activity activity, Context context,
            HxNormalItem item_select_language) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        Log.e("PersonalSettings", "language=" + language + ";LocaleHelper.LanguageType.CHINESE)=" + LocaleHelper.LanguageType.CHINESE.getLanguage());
        builder.setTitleItem(
                new HxSelectDialog.ActionItem(
                        context.getResources().getString(R.string.lauguage_m)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(
                context.getString(R.string.switch_with_system)).setIsSelected(
                LocaleHelper.LanguageType.SYSTEM.getLanguage().contains(language)));
        builder.addOptionItem(
                new HxSelectDialog.ActionItem("简体中文").setIsSelected(
                        LocaleHelper.LanguageType.CHINESE.getLanguage().contains(language)));
        builder.addOptionItem(
                new HxSelectDialog.ActionItem("English").setIsSelected(
                        LocaleHelper.LanguageType.ENGLISH.getLanguage().contains(language)));

        // position is passed along, but the confirmation step identifies the choice by its display
        // name, not by its position.
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog,
                    HxSelectDialog.ActionItem actionItem, int position) {
                showSwitchLanguageDialog(activity, item_select_language, position, actionItem.name);
            }
        });
        builder.show();
    }

    /**
     * Asks for confirmation before switching. On confirm, the row text changes first, then the
     * display name is checked against each known label in turn to find a LanguageType code. A name
     * matching no label still updates the row text but saves nothing.
     */
    protected void showSwitchLanguageDialog(Activity activity, HxNormalItem item_select_language,
            int position, String name) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
        builder.setTitle(R.string.switch_lauguage)
                .setContent(activity.getString(R.string.switch_lauguage_text, name))
                .setShowCheckIcon(false).setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.cntiu,
                        new HxAlertDialog.Builder.OnResultPositiveListener() {
                            @Override
                            public void onPositiveClick(boolean isChecked,
                                    DialogInterface dialog, int whichButton) {
                                item_select_language.setRightText(name);
                                Log.e("PersonalSettings", "onPositiveClick" + name);
                                // The system option is matched by its localized string, the same
                                // resource the select dialog used as that option's label, so the
                                // two must stay the same resource.
                                if (name.equals(activity.getString(R.string.switch_with_system))) {
                                    changeLanguage(activity, activity,
                                            LocaleHelper.LanguageType.SYSTEM.getLanguage());
                                } else if (name.equals("简体中文")) {
                                    changeLanguage(activity, activity,
                                            LocaleHelper.LanguageType.CHINESE.getLanguage());
                                } else if (name.equals("English")) {
                                    changeLanguage(activity, activity,
                                            LocaleHelper.LanguageType.ENGLISH.getLanguage());
                                } else if (name.equals("한국어")) {
                                    changeLanguage(activity, activity,
                                            LocaleHelper.LanguageType.KOREAN.getLanguage());
                                } else if (name.equals("русский язык")) {
                                    changeLanguage(activity, activity,
                                            LocaleHelper.LanguageType.RUSSIAN.getLanguage());
                                } else if (name.equals("日本語")) {
                                    changeLanguage(activity, activity,
                                            LocaleHelper.LanguageType.JAPANESE.getLanguage());
                                } else if (name.equals("繁體中文")) {
                                    changeLanguage(activity, activity,
                                            LocaleHelper.LanguageType.TRANSLATE_CHINESE.getLanguage());
                                }
                            }
                        });
        builder.show();
    }

    /**
     * Shows a loading dialog, saves the code through the SDK, then restarts the app one second
     * later.
     */
    private void changeLanguage(Activity activity, Context context, String languageType) {
        Log.e("PersonalSettings", "--------------------------------changeLanguage====" + languageType);
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        Log.e("PersonalSettings", "------------------------------saveLanguage=" + languageType);
        HXSdk.getInstance().getMeetingService().getHxSettingService()
                .setClientLanguage(languageType);
        // The Timer runs its task on a background thread after 1000 ms, so the restart is posted
        // back to the UI thread before any activity is started.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PictureThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //设置成功，重新启动
                        Intent intent = context.getPackageManager()
                                .getLaunchIntentForPackage(context.getPackageName());
                        if (intent != null) {
                            ComponentName componentName = intent.getComponent();
                            Log.e("PersonalSettings", "componentName====" + componentName.getClassName());
                            if (componentName != null) {
                                Intent mainIntent = new Intent();
                                mainIntent.setComponent(componentName);
                                mainIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(mainIntent);
                                activity.finish();
                                // After starting the launch activity and finishing this one, the
                                // process exits with status 0, so the app carries on in a fresh
                                // process.
                                Runtime.getRuntime().exit(0);
                            }
                        }

                    }
                });
            }
        }, 1000);

    }

    void gotoNetAgnet(Context context) {
        RouterTable.startActivity(RouterTable.NetAgent).navigate(context);
    }

    void gotoClearCache(Context context) {
        RouterTable.startActivity(RouterTable.ClearCache).navigate(context);
    }

    protected void gotoAboutApp(Context context) {
        RouterTable.startActivity(RouterTable.AboutApp).navigate(context);
    }

    /**
     * When checked, saves the System skin and then follows the device's night setting. When
     * unchecked, forces day mode and saves White, which matches the fragment's rule that only
     * System shows as checked. setDefaultNightMode applies to the whole app's AppCompat
     * activities.
     */
    protected void changeNightMode(Context context, boolean checked) {
        if (checked) {
            HXSdk.getInstance().getMeetingService().getHxSettingService()
                    .setClientSkin(HXClientSkinType.System);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            HXSdk.getInstance().getMeetingService().getHxSettingService()
                    .setClientSkin(HXClientSkinType.White);
        }
    }
}
