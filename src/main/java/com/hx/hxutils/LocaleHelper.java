/*
 * Maps a stored language code to a Locale and applies it to the app's resources. It can update the
 * existing Resources in place, or build a new configuration context for attachBaseContext. Both
 * paths go through getLocaleByLanguage, which reads its codes from the nested LanguageType enum.
 */
package com.hx.hxutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleHelper{

    /**
     * 修改本地语言
     */
    public static void changeAppLanguage(Context context, String language) {

        // Returns here because getLocaleByLanguage calls equals on the code, so it needs a
        // non-null value.
        if (TextUtils.isEmpty(language)) return;

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        //依赖语言类型生成 Locale
        Locale locale = getLocaleByLanguage(language);
        //将 Locale 设置到配置对象
        configuration.setLocale(locale);
        //更新语言配置
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    public static Locale getLocaleByLanguage(String language){
        // Any code that matches no LanguageType, including an empty string, falls through to this
        // simplified Chinese default.
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if(language.equals(LanguageType.SYSTEM.getLanguage())){
            // For "system", a device default language of "zh" keeps simplified Chinese; any other
            // language, e.g. "fr", gives English.
            String systemLanguage = Locale.getDefault().getLanguage();
            if(systemLanguage.equals("zh")){
                locale = Locale.SIMPLIFIED_CHINESE;
            }else{
                locale = Locale.ENGLISH;
            }
        }else if(language.equals(LanguageType.CHINESE.getLanguage())){
            locale = Locale.SIMPLIFIED_CHINESE;
        }else if(language.equals(LanguageType.ENGLISH.getLanguage())){
            locale = Locale.ENGLISH;
        }else if(language.equals(LanguageType.KOREAN.getLanguage())){
            locale = Locale.KOREAN;
        }else if(language.equals(LanguageType.RUSSIAN.getLanguage())){
            locale = new Locale("ru");
        }else if(language.equals(LanguageType.JAPANESE.getLanguage())){
            locale = Locale.JAPANESE;
        }else if(language.equals(LanguageType.TRANSLATE_CHINESE.getLanguage())){
            locale = Locale.TAIWAN;
        }
        return locale;
    }

    /**
     * 该方法需在[attachBaseContext]中调用
     */
    public static Context attachBaseContext(Context context, String language){
        // Unlike changeAppLanguage there is no empty check here, so language must be non-null. The
        // returned context, not the one passed in, carries the chosen locale.
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();

        Locale locale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Replaces the locale list with one holding only the chosen locale, so the list agrees
        // with the primary locale set just above.
        configuration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(configuration);
    }


    public enum LanguageType{
        SYSTEM("system"),//系统语言
        CHINESE("zh-CN"),//简体中文
        ENGLISH("en"),//英文
        TRANSLATE_CHINESE("tw"),//繁体中文
        KOREAN("ko"),//韩文
        RUSSIAN("ru"),//俄文
        JAPANESE("ja");//日语
        LanguageType(String language){
            this.language = language;
        }

        private String language;

        public String getLanguage() {
            // Every constant passes a non-null literal to the constructor, so this returns that
            // literal for each.
            return language == null ?"":language;
        }
    }
}
