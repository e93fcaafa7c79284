/*
 * Keeps the SDK's app and session state in one private SharedPreferences file, each value under
 * its own string key, through static save/get pairs that all take a Context. Plain values are
 * stored as ints, longs, booleans or strings. Structured values such as the login user,
 * organisation and account lists, tips, 5G history and the IP list are turned into JSON with
 * fastjson on save and parsed back on every read. Organisation and account lists sit in maps keyed
 * by the stored login user's id, so those helpers depend on saveLoginUser having run first. logout
 * removes every key except a fixed keep-list.
 */
package cn.sellatec.hxsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.Model.Request.FiveGHistory;
import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.Ivalue;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hx_org_module.respModel.HXOrgModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DESC    SharedPreferences工具类
 */
public class PreferencesManager {

    /**
     * Tag for the HxLogUtils debug lines that trace the JSON going in and out of the org, account
     * and tip keys.
     */
    private static String TAG = "PreferencesManager";
    /**
     * Every key below lives in this one MODE_PRIVATE file, so logout can clear them all with a
     * single getAll() pass.
     */
    private static final String PREFS_NAME = "app_prefs";
    /**
     * Key strings are the on-disk names; changing one leaves data saved under the old name unread,
     * and logout's keep-list compares against these constants.
     */
    private static final String KEY_IS_LIGHT = "isLight";
    private static final String KEY_IS_FIRST = "isFirst";
    private static final String KEY_LOGIN_STATUS = "loginStatus";
    private static final String KEY_LOGIN_TEL = "loginTel";
    private static final String KEY_LOGIN_MEETID = "loginMeetId";
    private static final String KEY_LOGIN_ORG = "loginOrg";
    private static final String KEY_LOGIN_ORG_NAME = "loginOrgName";
    private static final String KEY_IS_FINGERPRINT_OPEN = "isFingerprintOpen";
    private static final String KEY_THEME_MODE = "themeMode";
    private static final String KEY_LOGIN_USER = "loginUser";
    private static final String KEY_ORG_LIST = "orgList";
    private static final String KEY_ACC_LIST = "accList";
    private static final String KEY_CURRENT_ACC = "currentAccount";
    private static final String KEY_CAMERA_REQUESTED = "camera_requested";
    private static final String KEY_MIC_REQUESTED = "mic_requested";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LOGIN_AREA_CODE = "loginAreaCode";
    private static final String KEY_IP_LIST = "ipList";
    private static final String KEY_TIP_MAP = "tipMap";
    private static final String KEY_5G_LIST = "5G_list";
    private static final String KEY_MEETINGHISTORY = "meetingHistory";
    private static final String KEY_TIMEZONELIST = "timezonelist";
    private static final String KEY_LOGIN_TOKEN = "loginToken";
    private static final String KEY_LOGIN_USERID = "loginUserId";
    private static final String KEY_LOGIN_MEETINGID = "loginMeetingId";
    private static final String KEY_PUSH_TOKEN = "pushToken";
    private static final String KEY_CRASH_DATA = "crashData";

    /**
     * Returns 0 when no time has been saved or after logout, because logout removes this key.
     */
    public static long getCrashData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_CRASH_DATA, 0);
    }

    public static void saveCrashData(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_CRASH_DATA, time);
        // commit() writes synchronously before returning, unlike the apply() used by every other
        // saver, so the value is on disk by the time this method ends.
        editor.commit();
    }

    public static String getPushToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "" rather than null, so callers can test isEmpty(); logout removes this key.
        return prefs.getString(KEY_PUSH_TOKEN, "");
    }

    public static void savePushToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_PUSH_TOKEN, token);
        editor.apply();
    }

    /**
     * Returns "" when nothing is stored; the language key is on logout's keep-list and survives
     * sign-out.
     */
    public static String getLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LANGUAGE, "");
    }

    /**
     * Stores the JSON exactly as given; getTimezoneNameByKey later parses it as a PageResult of
     * HXTimeZoneRepModel.
     */
    public static void saveTimezoneList(Context context, String json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TIMEZONELIST, json);
        editor.apply();
    }

    public static String getTimezoneList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_TIMEZONELIST, "");
    }

    /**
     * Parses the stored page on each call and scans its list in order; the first entry whose key
     * equals the argument gives the name. For example, a list with keys "a" and "b" and argument
     * "b" returns the second entry's name, and an unknown key returns "".
     */
    public static String getTimezoneNameByKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_TIMEZONELIST, "");
        // With nothing stored, returns "" without parsing.
        if (json.isEmpty()) return "";
        PageResult<HXTimeZoneRepModel> rep = JSON.parseObject(json, new TypeReference<PageResult<HXTimeZoneRepModel>>() {
        });
        List<HXTimeZoneRepModel> list = rep.getList();
        for (int i = 0; i < list.size(); i++) {
            // Calls equals on the stored key with the argument, so a null argument never matches
            // and falls through to "".
            if (list.get(i).getKey().equals(key)) {
                return list.get(i).getName();
            }
        }
        return "";
    }

    /**
     * The meeting history is kept as an opaque JSON string; nothing here parses it.
     */
    public static void saveMeetingHistoryList(Context context, String json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_MEETINGHISTORY, json);
        editor.apply();
    }

    public static String getMeetingHistoryList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_MEETINGHISTORY, "");
    }

    /**
     * Keeps a most-recent-first list of at most ten entries. The new entry is removed if already
     * present, using FiveGHistory.equals, and then inserted at the head.
     */
    public static void save5GList(Context context, FiveGHistory his) {
        List<FiveGHistory> hisList = get5GList(context);
        if (hisList.contains(his)) {
            hisList.remove(his);
        }
        // With nine or fewer entries the list just grows. At ten, the last (oldest) entry is
        // dropped first. Example: a full list of ten without `his` drops entry 10 and prepends,
        // staying at ten; if `his` was already present the removal leaves nine, so nothing else is
        // dropped.
        if (hisList.size() <= 9) {
            hisList.add(0, his);
        } else {
            hisList.remove(hisList.size() - 1);
            hisList.add(0, his);
        }
        // Logs the whole serialized list at error level on every save.
        Log.e("miki", "存入:" + JSON.toJSONString(hisList));
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_5G_LIST, JSON.toJSONString(hisList));
        editor.apply();
    }

    /**
     * Each call parses a new list, so changes a caller makes to it are not stored until passed
     * back through save5GList.
     */
    public static List<FiveGHistory> get5GList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_5G_LIST, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Log.e("miki", "拿出:" + JSON.toJSONString(json));
            return JSON.parseObject(json, new TypeReference<List<FiveGHistory>>() {
            });
        }
    }

    /**
     * Writes "" rather than removing the key; get5GList treats "" as an empty list.
     */
    public static void clear5GList(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_5G_LIST, "");
        editor.apply();
    }

    /**
     * Moves the ip to the end of the list, so the newest entry is last, the opposite of the 5G
     * list's ordering. This list has no size cap.
     */
    public static void saveIpList(Context context, String ip) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        List<String> ipList = getIpList(context);
        if (ipList.contains(ip)) {
            ipList.remove(ip);
        }
        ipList.add(ip);
        editor.putString(KEY_IP_LIST, JSON.toJSONString(ipList));
        editor.apply();
    }

    public static List<String> getIpList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_IP_LIST, "").isEmpty()) {
            return new ArrayList<>();
        } else {
            // Parsed with the raw List.class, so the element type is whatever fastjson produces
            // for each JSON value, which is strings for values saved by saveIpList.
            return JSON.parseObject(prefs.getString(KEY_IP_LIST, ""), List.class);
        }
    }

    public static int getLoginStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 1 when no status is stored, including after logout, which removes this key.
        return prefs.getInt(KEY_LOGIN_STATUS, 1);
    }

    public static void saveLoginStatus(Context context, int loginStatus) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_LOGIN_STATUS, loginStatus);
        editor.apply();
    }

    /**
     * This org id is read by getLoginOrg, which saveOrgList uses to decide where new organisations
     * are inserted.
     */
    public static void saveLoginOrg(Context context, int loginOrg) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_LOGIN_ORG, loginOrg);
        editor.apply();
    }

    public static void saveLoginOrgName(Context context, String loginOrgName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGIN_ORG_NAME, loginOrgName);
        editor.apply();
    }

    /**
     * The caller supplies the fallback used when no org name is stored or after logout.
     */
    public static String getLoginOrgName(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LOGIN_ORG_NAME, defaultValue);
    }

    public static void saveLoginTel(Context context, String loginTel) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGIN_TEL, loginTel);
        editor.apply();
    }

    /**
     * The login phone number is on logout's keep-list, so it is still returned after sign-out.
     */
    public static String getLoginTel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LOGIN_TEL, "");
    }

    public static void saveLoginMeetId(Context context, String loginMeetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGIN_MEETID, loginMeetId);
        editor.apply();
    }

    /**
     * Also kept through logout; returns "" only when it was never saved.
     */
    public static String getLoginMeetId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LOGIN_MEETID, "");
    }

    public static void setIsFingerprintOpen(Context context, boolean isOpen) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_FINGERPRINT_OPEN, isOpen);
        editor.apply();
    }

    public static boolean IsFingerprintOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, and the setting is kept through logout.
        return prefs.getBoolean(KEY_IS_FINGERPRINT_OPEN, false);
    }

    /**
     * Saves the user as JSON and then hands its token, user id and phone number to the HXSdk
     * singleton. apply() updates the in-memory prefs at once, so a getLoginUser call right after
     * this sees the new user.
     */
    public static void saveLoginUser(Context context, HxLoginRepModel loginUser) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGIN_USER, JSON.toJSONString(loginUser));
        editor.apply();
        HXSdk.getInstance().setSDKToken(loginUser.getToken(), loginUser.getUser_id(), loginUser.getTel());
    }

    /**
     * Returns null when no user is stored, for example after logout. The org and account helpers
     * call getUser_id on this result directly.
     */
    public static HxLoginRepModel getLoginUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_LOGIN_USER, "");
        if (json.isEmpty()) return null;
        return JSON.parseObject(json, HxLoginRepModel.class);
    }

    /**
     * Moves or adds orgModel near the front of the current user's org list. An entry at position 0
     * with mainId 0 stays pinned there, and orgModel goes right after it; otherwise orgModel
     * becomes the head.
     */
    public static void saveOrg(Context context, HXOrgModel orgModel) {
        Map<String, List<HXOrgModel>> orgMap = getOrgMap(context);
        List<HXOrgModel> orgList = new ArrayList<>();
        String userId = getLoginUser(context).getUser_id();
        // getOrgMap parses a new map on each call, so the list taken from it can be changed in
        // place and put back.
        if (orgMap.containsKey(userId)) {
            orgList = orgMap.get(userId);
        }
        if (orgList.size() == 0) {
            orgList.add(orgModel);
        } else {
            // Membership and removal use HXOrgModel.equals. Example: [A(mainId 0), B, C] and
            // saving C removes C, giving [A, B]; the head still has mainId 0, so C is inserted at
            // 1, giving [A, C, B].
            if (!orgList.contains(orgModel)) {
                if (orgList.get(0).getMainId() == 0) {
                    orgList.add(1, orgModel);
                } else {
                    orgList.add(0, orgModel);
                }
            } else {
                orgList.remove(orgModel);
                // The size check covers a list whose only entry was orgModel: after removal it is
                // empty, so orgModel goes to index 0.
                if (orgList.size() > 0 && orgList.get(0).getMainId() == 0) {
                    orgList.add(1, orgModel);
                } else {
                    orgList.add(0, orgModel);
                }
            }
        }
        // Only this user's entry is replaced; lists stored under other user ids are written back
        // unchanged.
        orgMap.put(userId, orgList);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        HxLogUtils.d(TAG, "saveOrg===" + JSON.toJSONString(orgMap));
        editor.putString(KEY_ORG_LIST, JSON.toJSONString(orgMap));
        editor.apply();
    }

    /**
     * Applies saveOrg's placement to each item in order, so items added at the same index end up
     * reversed. Saving [P, Q] into a list whose head mainId is not 0 gives [Q, P, ...].
     */
    public static void saveOrgList(Context context, List<HXOrgModel> saveList) {
        Map<String, List<HXOrgModel>> orgMap = getOrgMap(context);
        List<HXOrgModel> orgList = new ArrayList<>();
        String userId = getLoginUser(context).getUser_id();
        if (orgMap.containsKey(userId)) {
            orgList = orgMap.get(userId);
        }
        for (HXOrgModel orgModel : saveList) {
            if (orgList.size() == 0) {
                orgList.add(orgModel);
            } else {
                if (!orgList.contains(orgModel)) {
                    if (orgList.get(0).getMainId() == 0) {
                        // Adds a second pinned slot: if the entry after a mainId-0 head matches
                        // the login org, new items go at 2. Example: [M(0), L(loginOrg), X] plus N
                        // gives [M, L, N, X]. With no login org saved, getLoginOrg returns 0, so a
                        // second entry with mainId 0 also counts as pinned.
                        if (orgList.size() >= 2 && orgList.get(1).getMainId() == getLoginOrg(context)) {
                            orgList.add(2, orgModel);
                        } else {
                            orgList.add(1, orgModel);
                        }
                    } else {
                        orgList.add(0, orgModel);
                    }
                } else {
                    // Items already in the list are re-placed at index 1 or 0 only; the login-org
                    // slot check used for new items is not applied here.
                    orgList.remove(orgModel);
                    if (orgList.size() > 0 && orgList.get(0).getMainId() == 0) {
                        orgList.add(1, orgModel);
                    } else {
                        orgList.add(0, orgModel);
                    }
                }
            }
        }
        orgMap.put(userId, orgList);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ORG_LIST, JSON.toJSONString(orgMap));
        HxLogUtils.d(TAG, "saveOrgList===" + JSON.toJSONString(orgMap));
        editor.apply();
    }

    /**
     * Returns the whole map of user id to org list, or a new empty HashMap when nothing is stored.
     */
    public static Map<String, List<HXOrgModel>> getOrgMap(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_ORG_LIST, "");
        HxLogUtils.d(TAG, "getOrgMap===json=" + json);
        if (json.isEmpty()) {
            return new HashMap<>();
        }
        return JSON.parseObject(json, new TypeReference<Map<String, List<HXOrgModel>>>() {
        });
    }

    /**
     * Returns an empty list before touching the login user when no org map is stored, so it does
     * not depend on a stored user in that case.
     */
    public static List<HXOrgModel> getOrgList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_ORG_LIST, "");
        HxLogUtils.d(TAG, "getOrgList===json=" + json);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        String userId = getLoginUser(context).getUser_id();
        Map<String, List<HXOrgModel>> map = JSON.parseObject(json, new TypeReference<Map<String, List<HXOrgModel>>>() {
        });
        if (map.containsKey(userId)) {
            return map.get(userId);
        }
        return new ArrayList<>();
    }

    /**
     * Moves or adds acc at the head of the current user's account list, matching by
     * HxAbilityRepModel.equals. Unlike the org list, there is no pinned entry and no cap.
     */
    public static void saveAccount(Context context, HxAbilityRepModel acc) {
        Map<String, List<HxAbilityRepModel>> accMap = getAccountMap(context);
        List<HxAbilityRepModel> accList = new ArrayList<>();
        String userId = getLoginUser(context).getUser_id();
        if (accMap.containsKey(userId)) {
            accList = accMap.get(userId);
        }
        if (accList.size() == 0) {
            accList.add(acc);
        } else {
            if (!accList.contains(acc)) {
                accList.add(0, acc);
            } else {
                accList.remove(acc);
                accList.add(0, acc);
            }
        }
        accMap.put(userId, accList);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        HxLogUtils.d(TAG, "saveAccountMap===" + JSON.toJSONString(accMap));
        editor.putString(KEY_ACC_LIST, JSON.toJSONString(accMap));
        editor.apply();
    }

    /**
     * Parses the whole user-id-to-accounts map fresh; an empty store gives a new HashMap.
     */
    public static Map<String, List<HxAbilityRepModel>> getAccountMap(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_ACC_LIST, "");
        HxLogUtils.d(TAG, "getAccountMap===json=" + json);
        if (json.isEmpty()) {
            return new HashMap<>();
        }
        return JSON.parseObject(json, new TypeReference<Map<String, List<HxAbilityRepModel>>>() {
        });
    }

    /**
     * Same lookup as getOrgList: an empty store returns an empty list, and a user id with no entry
     * also returns an empty list.
     */
    public static List<HxAbilityRepModel> getAccountList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_ACC_LIST, "");
        HxLogUtils.d(TAG, "getAccountList===json=" + json);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        String userId = getLoginUser(context).getUser_id();
        Map<String, List<HxAbilityRepModel>> map = JSON.parseObject(json, new TypeReference<Map<String, List<HxAbilityRepModel>>>() {
        });
        if (map.containsKey(userId)) {
            return map.get(userId);
        }
        return new ArrayList<>();
    }

    /**
     * Replaces the current user's account list with accList's contents. An existing list is
     * cleared and refilled in place, and a new user gets accList itself. Either way the map is
     * serialized straight away.
     */
    public static void saveAccountList(Context context, List<HxAbilityRepModel> accList) {
        Map<String, List<HxAbilityRepModel>> accMap = getAccountMap(context);
        String userId = getLoginUser(context).getUser_id();
        if (accMap.containsKey(userId)) {
            accMap.get(userId).clear();
            accMap.get(userId).addAll(accList);
        } else {
            accMap.put(userId, accList);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        HxLogUtils.d(TAG, "saveAccountList===" + JSON.toJSONString(accMap));
        editor.putString(KEY_ACC_LIST, JSON.toJSONString(accMap));
        editor.apply();
    }

    /**
     * The current account is stored as a single value, not keyed by user id. It returns null when
     * nothing is stored or after clearCurrentAccount, which stores "".
     */
    public static HxAbilityRepModel getCurrentAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_CURRENT_ACC, "");
        HxLogUtils.d(TAG, "getAccountMap===json=" + json);
        if (json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, HxAbilityRepModel.class);
    }

    /**
     * Stores "" instead of removing the key, which getCurrentAccount reads back as null.
     */
    public static void clearCurrentAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CURRENT_ACC, "");
        editor.apply();
    }

    /**
     * Logs the account both at error level and through HxLogUtils before storing it.
     */
    public static void saveCurrentAccount(Context context, HxAbilityRepModel currentAcc) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Log.e("miki", "保存当前账号:" + JSON.toJSONString(currentAcc));
        HxLogUtils.d(TAG, "saveCurrentAccount===" + JSON.toJSONString(currentAcc));
        editor.putString(KEY_CURRENT_ACC, JSON.toJSONString(currentAcc));
        editor.apply();
    }

    /**
     * Reads the map back with Ivalue as the element type, whatever element type saveTips was
     * given.
     */
    public static Map<String, List<Ivalue>> getTips(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_TIP_MAP, "");
        HxLogUtils.d(TAG, "getTips===json=" + json);
        if (json.isEmpty()) {
            return new HashMap<>();
        }
        return JSON.parseObject(json, new TypeReference<Map<String, List<Ivalue>>>() {
        });
    }

    /**
     * Takes raw Lists and serializes their elements as they are; getTips parses them back as
     * Ivalue, so the fields must line up.
     */
    public static void saveTips(Context context, Map<String, List> tipMap) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_TIP_MAP, JSON.toJSONString(tipMap));
        editor.apply();
    }

    public static void saveIsFirst(Context context, boolean isFirst) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_FIRST, isFirst);
        editor.apply();
    }

    public static boolean getIsFirst(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so a new install reports first run until saveIsFirst(false) is called;
        // the flag survives logout.
        return prefs.getBoolean(KEY_IS_FIRST, true);
    }

    public static void saveCameraRequested(Context context, boolean b) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_CAMERA_REQUESTED, b);
        editor.apply();
    }

    public static boolean getCameraRequested(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The camera-requested flag is on logout's keep-list.
        return prefs.getBoolean(KEY_CAMERA_REQUESTED, false);
    }

    public static void saveMicRequested(Context context, boolean b) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_MIC_REQUESTED, b);
        editor.apply();
    }

    public static boolean getMicRequested(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The mic-requested flag is not on the keep-list, so after logout it reads false again
        // while the camera flag keeps its value.
        return prefs.getBoolean(KEY_MIC_REQUESTED, false);
    }

    /**
     * Runs in order: leave the meeting if the SDK reports InMeeting, disconnect the WebSocket,
     * then wipe the stored data. Everything outside the keep-list is removed, including the login
     * user, token, status, current account, push token, 5G and IP lists, and tips.
     */
    public static void logout(Context context) {
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
        }
        HXSdk.getInstance().disconnectWebSocket();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // getAll() returns a snapshot of the keys. The removals are collected in the editor and
        // written once by the apply() at the end.
        Map<String, ?> allEntries = prefs.getAll();
        // 遍历所有键
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            // 检查键是否与要忽略的键匹配
            if (!key.equals(KEY_IS_FIRST) &&
                    !key.equals(KEY_CAMERA_REQUESTED) &&
                    !key.equals(KEY_LANGUAGE) &&
                    !key.equals(KEY_LOGIN_TEL) &&
                    !key.equals(KEY_LOGIN_MEETID) &&
                    !key.equals(KEY_IS_FINGERPRINT_OPEN) &&
                    !key.equals(KEY_ORG_LIST) &&
                    !key.equals(KEY_ACC_LIST)) {
                HxLogUtils.d(TAG, "remove========" + key);
                editor.remove(key); // 移除键
            }
        }
        editor.apply(); // 应用更改
    }

    public static int getLoginOrg(Context context) {
        // Returns 0 when no login org is stored, including after logout, which removes this key.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_LOGIN_ORG, 0);
    }

    public static void saveLoginMeetingId(Context context, String loginMeetingId) {

    }

    public static void saveLoginToken(Context context, String loginToken) {

    }

    public static void saveLoginUserId(Context context, String loginUserId) {

    }
}
