/*
 * Holds one shared map from a tip code to that code's list of tip entries, and picks the entry
 * that matches the client language setting. Each entry has a key that selects a language and a
 * value that holds the tip text. setTipsMap replaces the whole map, and getTipByIcode reads it, so
 * every tip is an empty string until a map has been set. When no entry carries the key for the
 * current language, the first entry is returned, and any exception during lookup gives an empty
 * string.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.Ivalue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageTipDataHolder {

    /**
     * volatile lets the double-checked locking in getInstance publish the fully built instance to
     * other threads.
     */
    private static volatile LanguageTipDataHolder instance;
    private String TAG = LanguageTipDataHolder.class.getSimpleName();
    /**
     * Starts empty, so a lookup before setTipsMap finds no list and returns an empty string
     * instead of failing.
     */
    private Map<String, List<Ivalue>> tipsMap = new HashMap<>();

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static LanguageTipDataHolder getInstance() {
        if (null == instance) {
            synchronized (LanguageTipDataHolder.class) {
                if (null == instance) {
                    instance = new LanguageTipDataHolder();
                }
            }
        }
        return instance;
    }


    /**
     * Example: with client language "ru" and entries keyed "10" and "13", the "13" entry's value
     * is returned. With only "10" and "11", no key matches, the switch breaks, and the first
     * entry's value is returned.
     */
    public String getTipByIcode(String iCode) {
        HxLogUtils.v(TAG, "getTipByIcode:" + iCode);
        try {
            List<Ivalue> iCodeTips = tipsMap.get(iCode);
            // Returning early on an empty list also keeps the get(0) fallback at the end from
            // failing.
            if (null == iCodeTips || iCodeTips.isEmpty()) {
                return "";
            }
            //获取该语言下的提示语
            switch (HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage()) {
                // For "system", the device locale decides: a zh locale uses the same key as the
                // "zh" case, and any other locale uses the key of the "en" case.
                case "system": {
                    if (Locale.getDefault().getLanguage().equals("zh")) {
                        for (Ivalue iv : iCodeTips) {
                            if (iv.getKey().equals("10")) {
                                return iv.getValue();
                            }
                        }
                    } else {
                        for (Ivalue iv : iCodeTips) {
                            if (iv.getKey().equals("11")) {
                                return iv.getValue();
                            }
                        }
                    }
                    break;
                }
                case "en": {
                    for (Ivalue iv : iCodeTips) {
                        if (iv.getKey().equals("11")) {
                            return iv.getValue();
                        }
                    }
                    break;
                }
                case "ko": {
                    for (Ivalue iv : iCodeTips) {
                        if (iv.getKey().equals("14")) {
                            return iv.getValue();
                        }
                    }
                    break;
                }
                case "ru": {
                    for (Ivalue iv : iCodeTips) {
                        if (iv.getKey().equals("13")) {
                            return iv.getValue();
                        }
                    }
                    break;
                }
                // Both the "tw" and "zh-rTW" settings share key "12".
                case "tw":
                case "zh-rTW": {
                    for (Ivalue iv : iCodeTips) {
                        if (iv.getKey().equals("12")) {
                            return iv.getValue();
                        }
                    }
                    break;
                }
                case "ja": {
                    for (Ivalue iv : iCodeTips) {
                        if (iv.getKey().equals("15")) {
                            return iv.getValue();
                        }
                    }
                    break;
                }
                // Any setting not listed above, including unknown values, is handled like "zh".
                case "zh":
                case "zh-rCN":
                default: {
                    for (Ivalue iv : iCodeTips) {
                        if (iv.getKey().equals("10")) {
                            return iv.getValue();
                        }
                    }
                    break;
                }
            }
            //未获取到以上设置的语言则输出第一条
            return iCodeTips.get(0).getValue();
        } catch (Exception e) {
            // Any exception from the lookup, for example from the settings chain or from an entry
            // with a null key, is logged and turned into an empty string.
            HxLogUtils.v(TAG, "getTipByIcode fial:" + e.getMessage());
            return "";
        }
    }

    /**
     * The raw Map type means the entries are not type-checked here. A map holding other value
     * types fails only at lookup, where the exception is caught.
     */
    public void setTipsMap(Map tipsMap) {
        this.tipsMap = tipsMap;
    }
}
