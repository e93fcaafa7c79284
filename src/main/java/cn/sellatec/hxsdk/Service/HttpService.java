/*
 * Builds meeting, login, account and log-report requests and hands each one to the native layer
 * through HXMeetingServiceJNI, then reports the result through caller callbacks. Almost every
 * public method picks an API path, a request type, and either a fastjson-serialized body or a
 * query string, then calls baseRequest. baseRequest prefixes HxContant.baseUrl and reposts the
 * native response to the main thread. Only status 200 counts as success; any other status becomes
 * an HXHttpErrorModel, parsed from the response body when possible. Log upload is a separate
 * chain: uploadLogFile gathers file paths, uploadFile sends them one at a time and collects the
 * returned file ids, and submitLogFile posts the joined ids. A static flag lets
 * cancelUploadLogFile stop that chain between files.
 */
package cn.sellatec.hxsdk.Service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRequestType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginThirdBindModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateOrderMeetingModel;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.R;
import cn.sellatec.hxsdk.Service.iInterface.HttpBaseCallBack;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.hxsdk.Service.iInterface.IHxHttpService;
import cn.sellatec.hxsdk.Service.iInterface.UploadCallBack;
import cn.sellatec.hxsdk.Utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AESEncryption;
import com.hx.hxutils.MessageEvent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Instance state is limited to tempUrl and the three log-upload fields. Caller callbacks are
 * delivered through mHandler, except UploadCallBack.onFileSize, which runs on the thread that
 * called uploadLogFile.
 */
public class HttpService implements IHxHttpService {
    private String TAG = "HttpService";
    /**
     * Being static, this one cancel flag is shared by every HttpService instance. uploadLogFile
     * sets it back to false before each run, and cancelUploadLogFile sets it to true.
     */
    private static AtomicBoolean isUploadFileClean = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so success, failure and progress callbacks run on the main thread
     * whatever thread the native layer calls back on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The api string may already carry a query string. data is the request body; "" is used for
     * GET and for PUT/DELETE calls without a body. The trailing true passed to
     * jniRequestReservedMeet is the same for every request in this class.
     */
    private void baseRequest(String api, HXMeetingRequestType type, String data, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // No separator is inserted, and every api string built in this class starts with "/". For
        // example, "/reserve/timezone" is appended directly to the base URL.
        String url = HxContant.baseUrl + api;
        // Stores the URL of the most recent call for the failure log below. That log reads it when
        // the response is handled, not when this request was made.
        tempUrl = url;
        HxLogUtils.v(TAG, "url= " + url);
        // 请求体可能包含密码、令牌等敏感信息，只记录长度
        HxLogUtils.v(TAG, "data length= " + (data == null ? 0 : data.length()));
        // The HttpBaseCallBack receives the HTTP status code and the raw response body from the
        // native request.
        HXMeetingServiceJNI.getInstance().jniRequestReservedMeet(type, url, data, true, new HttpBaseCallBack() {
            @Override
            public void onCallBack(int i, String s) {
                // Everything after the native reply, including the status check, is moved to the
                // main thread so callers can touch UI in their callbacks.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 is success. For example, 201 or 204 falls into the
                        // failure branch together with whatever body came back.
                        if (i == 200) {
                            // The success callback gets the raw body string, and the caller parses
                            // it. A null successCallBack silently drops the result.
                            if (successCallBack != null)
                                successCallBack.onSuccess(s);
                        } else {
                            // Without a failure callback, the error body is not parsed or logged,
                            // and the token event below is not posted either.
                            if (failureCallback != null) {
                                // Default error, kept when the body is empty or cannot be parsed
                                // into HXHttpErrorModel.
                                HXHttpErrorModel errModel = new HXHttpErrorModel();
                                errModel.setErrcode(10001);
                                errModel.setMessage("未知错误");
                                try {
                                    // A null body throws inside this try and is caught, so it also
                                    // keeps the default model.
                                    if (!s.isEmpty())
                                        errModel = JSON.parseObject(s, HXHttpErrorModel.class);
                                } catch (Exception e) {
                                    HxLogUtils.w(TAG, "JSON解析错误:" + e);
                                }
                                HxLogUtils.w(TAG, "url= " + tempUrl + ";model.getErrcode()=" + errModel.getErrcode());
                                // Only this server errcode, which the next line logs as a token
                                // problem, posts MessageEvent(54) on the default EventBus. That
                                // post happens before the failure callback runs. Other errcodes go
                                // only to the callback.
                                if (errModel.getErrcode() == 341007) {
                                    HxLogUtils.e(TAG, "token异常！！！！！！！！！！！！！！！");
                                    EventBus.getDefault().post(new MessageEvent(54));
                                }
                                // Receives either the parsed server error or the default model
                                // built above.
                                failureCallback.onFailure(errModel);
                            }
                        }
                    }
                });

            }
        });
    }


    @Override
    public void getMeetingHomeAllData(int pageIndex, String timezone, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Page size is fixed at 20, and pageIndex and timezone are passed through unchanged. The
        // endpoint and body match getAttendsMeetingAllData.
        String api = "/reserve/attends";
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("row_count", 20);
        map.put("timezone", timezone);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getInMeetingData(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // The device's default zone ID, such as "Europe/Berlin", is appended to the query without
        // URL encoding.
        String timezone = TimeZone.getDefault().getID();
        String api = "/meeting/myjoin?timezone=" + timezone;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }


    @Override
    public void createOrderMeeting(HXMeetingCreateOrderMeetingModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // The whole model is serialized by fastjson as the POST body.
        String api = "/reserve/create";
        baseRequest(api, HXMeetingRequestType.Post, JSON.toJSONString(model), successCallBack, failureCallback);
    }

    @Override
    public void changeOrderMeeting(HXMeetingCreateOrderMeetingModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // No uuid goes into the path, so any identifier of the meeting travels inside the
        // serialized model. The PUT uses the same model type as creation.
        String api = "/reserve";
        baseRequest(api, HXMeetingRequestType.Put, JSON.toJSONString(model), successCallBack, failureCallback);
    }

    @Override
    public void getOrderMeetingInfo(String uuid, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // uuid becomes a path segment without encoding. getOrderMeetingInfo and deleteOrderMeeting
        // share this path and differ only in the request type.
        String api = "/reserve/" + uuid;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void deleteOrderMeeting(String uuid, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/reserve/" + uuid;
        baseRequest(api, HXMeetingRequestType.Delete, "", successCallBack, failureCallback);
    }

    @Override
    public void getCycleMeetingAllData(int cycle_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // The integer cycle_id is appended as a path segment.
        String api = "/cycle/conf/" + cycle_id;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void changeCycleMeeting(HXMeetingCreateOrderMeetingModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Sends the full model for a cycle, while the overload below sends only new times for one
        // item.
        String api = "/reserve/cycle";
        baseRequest(api, HXMeetingRequestType.Put, JSON.toJSONString(model), successCallBack, failureCallback);
    }

    @Override
    public void changeCycleMeeting(String meet_uuid, long start_time, long end_time, String timezone, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Changes one occurrence, identified by meet_uuid. start_time and end_time are sent as
        // JSON numbers exactly as given.
        String api = "/reserve/cycle/item";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("timezone", timezone);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void deleteCycleMeeting(int cycle_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // DELETE with a JSON body. The wire key is "cycleid", without the underscore the parameter
        // name has.
        String api = "/reserve/round/cycle";
        Map<String, Object> map = new HashMap<>();
        map.put("cycleid", cycle_id);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Delete, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getTimeZoneAllData(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // GET on this path returns the list. getTimeZoneInfo POSTs to the same path, and the
        // request type alone tells the two apart.
        String api = "/reserve/timezone";
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getTimeZoneInfo(String tmz, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // The zone identifier goes under the key "key".
        String api = "/reserve/timezone";
        Map<String, Object> map = new HashMap<>();
        map.put("key", tmz);
        baseRequest(api, HXMeetingRequestType.Post, JSON.toJSONString(map), successCallBack, failureCallback);
    }

    @Override
    public void addMeetingData(String meet_uuid, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Only meet_uuid is sent in the body.
        String api = "/reserve/add";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        baseRequest(api, HXMeetingRequestType.Post, JSON.toJSONString(map), successCallBack, failureCallback);
    }

    @Override
    public void getAttendsMeetingAllData(int pageIndex, String timezone, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Same request as getMeetingHomeAllData. Only the order of the map insertions differs, and
        // HashMap does not preserve that order anyway.
        String api = "/reserve/attends";
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("timezone", timezone);
        map.put("row_count", 20);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void addMeetingRemark(String meet_uuid, String remark, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // The remark text goes into the JSON body as given, so fastjson handles its escaping.
        String api = "/reserve/remark";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        map.put("remark", remark);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getPersonalMeetingSettings(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Reading the settings is a POST carrying the fixed pair platform "mobile" and config_type
        // "global". updatePersonalMeetingSettings sends the same pair with PUT.
        String api = "/user/meeting";
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "mobile");
        map.put("config_type", "global");
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void updatePersonalMeetingSettings(HXPersonalMeetingSettingsModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/meeting";
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "mobile");
        map.put("config_type", "global");
        // The model is nested, and fastjson writes it as a JSON object under "datas".
        map.put("datas", model);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getDefaultMeetingSettings(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Default settings use a different fixed pair: platform "all" and config_type "self".
        String api = "/setting/default";
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "all");
        map.put("config_type", "self");
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getOrderMeetingMember(String meet_uuid, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // The member listing is a POST with meet_uuid in the body, not a GET.
        String api = "/reserve/attend/users";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void addOrderMeetingMember(String meet_uuid, List<String> user_ids, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // addOrderMeetingMember, saveOrderMeetingMember and deleteOrderMeetingMember build the
        // same body for this path. They use POST, PUT and DELETE respectively.
        String api = "/reserve/attend";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        // The list becomes a JSON array of strings. An empty list is sent as [].
        map.put("user_ids", user_ids);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void saveOrderMeetingMember(String meet_uuid, List<String> user_ids, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Same body as the add call, sent with PUT.
        String api = "/reserve/attend";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        map.put("user_ids", user_ids);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void deleteOrderMeetingMember(String meet_uuid, List<String> user_ids, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Same body again, sent as a DELETE body.
        String api = "/reserve/attend";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        map.put("user_ids", user_ids);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Delete, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void startOrderMeeting(String meet_uuid, int is_repeated, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/reserve/start";
        Map<String, Object> map = new HashMap<>();
        map.put("meet_uuid", meet_uuid);
        // is_repeated is forwarded as the caller's int with no range check.
        map.put("is_repeated", is_repeated);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void searchUserByTel(String tel, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/reserve/search/users";
        Map<String, Object> map = new HashMap<>();
        // The phone number is sent under the key "user_tel".
        map.put("user_tel", tel);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getGroupTemplate(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // GET on this path lists templates. getTemplateDetail POSTs to the same path with
        // template_id to fetch one.
        String api = "/reserve/group/template";
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getTemplateDetail(int template_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/reserve/group/template";
        Map<String, Object> map = new HashMap<>();
        map.put("template_id", template_id);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getMeetingHistoryList(int pageIndex, String start_time, String end_time, String keyword, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Page size 20 and sort "-create_time" are fixed. For example, pageIndex 2 with only
        // keyword "team a" yields
        // "/meetinghistory?page_index=2&row_count=20&sort=-create_time&keyword=team+a".
        String api = "/meetinghistory?page_index=" + pageIndex + "&row_count=20&sort=-create_time";
        // Null or empty filters are left out of the query entirely. start_time and end_time are
        // appended without encoding.
        if (start_time != null && !start_time.isEmpty()) {
            api += "&start_time=" + start_time;
        }
        if (end_time != null && !end_time.isEmpty()) {
            api += "&end_time=" + end_time;
        }
        if (keyword != null && !keyword.isEmpty()) {
            // The one-argument URLEncoder.encode uses the platform default charset and form
            // encoding, so a space becomes "+".
            keyword = URLEncoder.encode(keyword);
            api += "&keyword=" + keyword;
        }
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getMeetingHistoryDetail(String meet_uuid, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // meet_uuid is appended raw to the query.
        String api = "/meetinghistorydetail?meet_uuid=" + meet_uuid;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getMeetingHistoryMember(String meet_uuid, int pageIndex, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Paging is fixed at 20 rows, and pageIndex is passed through unchanged.
        String api = "/meetinghistory/memberlist?meet_uuid=" + meet_uuid;
        api += "&row_count=20";
        api += "&page_index=" + pageIndex;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getMeetingHistoryChat(String meet_uuid, int pageIndex, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Chat rows are sorted by "send_time", without the "-" prefix the history list uses.
        // Paging works the same as the member list.
        String api = "/meetinghistory/chatlist?meet_uuid=" + meet_uuid + "&sort=send_time";
        api += "&row_count=20";
        api += "&page_index=" + pageIndex;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getMeetingInfoByUuid(String meet_uuid, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // These three lookups use different query keys: meet_uuid here, uuid in
        // getOrderMeetingInfoByUuid, and meet_id in getMeetingInfoByMeetingId.
        String api = "/meeting/info?meet_uuid=" + meet_uuid;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getOrderMeetingInfoByUuid(String meet_uuid, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/reserve/simple?uuid=" + meet_uuid;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getMeetingInfoByMeetingId(String meet_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/meeting/online/info?meet_id=" + meet_id;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getMeetingPreviewInfoByMeetingId(String meet_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // The meeting id is sent as a POST body rather than a query parameter.
        String api = "/meeting/preview/info";
        Map<String, Object> map = new HashMap<>();
        try {
            // If encrypt throws, the exception is dropped and no "meet_id" entry is added, so the
            // body becomes "{}".
            map.put("meet_id", AESEncryption.encrypt(meet_id));
        } catch (Exception e) {
        }
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }


    @Override
    public void loginOne(HXLoginFingerprintModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Every value is read from the model as is; a null getter result is left out by fastjson's
        // default serialization.
        String api = "/login/one";
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", model.getAccess_token());
        map.put("machine_id", model.getMachine_id());
        map.put("device", model.getDevice());
        map.put("cbrand", model.getCbrand());
        map.put("app_token", model.getApp_token());
        map.put("system_name", model.getSystem_name());
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void loginWx(HXLoginFingerprintModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Adds the two wx_ fields from the model and sends machine_id under its underscore key.
        String api = "/login/wechat";
        Map<String, Object> map = new HashMap<>();
        map.put("app_token", model.getApp_token());
        map.put("machine_id", model.getMachine_id());
        map.put("device", model.getDevice());
        map.put("cbrand", model.getCbrand());
        map.put("wx_app_id", model.getWx_app_id());
        map.put("wx_code", model.getWx_code());
        map.put("system_name", model.getSystem_name());
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void loginPassword(HXLoginFingerprintModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // This endpoint and loginVerificationCode send the machine id under "machineId". loginOne,
        // loginWx, forgetPwd, register and loginThirdBind send it under "machine_id".
        String api = "/login/password";
        Map<String, Object> map = new HashMap<>();
        map.put("tel", model.getTel());
        map.put("password", model.getPassword());
        map.put("machineId", model.getMachine_id());
        map.put("device", model.getDevice());
        map.put("cbrand", model.getCbrand());
        map.put("app_token", model.getApp_token());
        map.put("system_name", model.getSystem_name());
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void loginVerificationCode(HXLoginFingerprintModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Unlike password login, this body also carries area_code and sends code in place of
        // password.
        String api = "/login/code";
        Map<String, Object> map = new HashMap<>();
        map.put("tel", model.getTel());
        map.put("code", model.getCode());
        map.put("machineId", model.getMachine_id());
        map.put("device", model.getDevice());
        map.put("cbrand", model.getCbrand());
        map.put("app_token", model.getApp_token());
        map.put("area_code", model.getArea_code());
        map.put("system_name", model.getSystem_name());
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void loginQR(String qr_code, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/login/qrcode";
        // qr_code is sent as the whole raw body, not wrapped in a JSON object, so the caller
        // supplies the final body text.
        baseRequest(api, HXMeetingRequestType.Post, qr_code, successCallBack, failureCallback);
    }

    @Override
    public void forgetPwd(HXLoginFingerprintModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Sends the verification code and the new password together in one POST.
        String api = "/login/forget";
        Map<String, Object> map = new HashMap<>();
        map.put("tel", model.getTel());
        map.put("code", model.getCode());
        map.put("machine_id", model.getMachine_id());
        map.put("device", model.getDevice());
        map.put("cbrand", model.getCbrand());
        map.put("app_token", model.getApp_token());
        map.put("password", model.getPassword());
        map.put("system_name", model.getSystem_name());
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void loginBiometric(String token, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/login/biometric";
        Map<String, Object> map = new HashMap<>();
        // The body is a single "token" entry.
        map.put("token", token);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    /**
     * Written on each baseRequest call and read only in baseRequest's failure logging.
     */
    String tempUrl;

    @Override
    public void loginThirdBind(HXLoginThirdBindModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/login/third/bind";
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", model.getAccess_token());
        map.put("tel", model.getTel());
        map.put("code", model.getCode());
        map.put("open_id", model.getOpen_id());
        map.put("machine_id", model.getMachine_id());
        map.put("device", model.getDevice());
        // cbrand comes from HxContant.cbrand, not from the model as in the other login bodies.
        map.put("cbrand", HxContant.cbrand);
        map.put("app_token", model.getApp_token());
        map.put("area_code", model.getArea_code());
        map.put("third_type", model.getThird_type());
        map.put("system_name", model.getSystem_name());
        // The three sso fields are added only when third_type equals "ssologin" exactly. The
        // comparison is case-sensitive, and a null third_type fails it.
        if ("ssologin".equals(model.getThird_type())) {
            map.put("sso_id", model.getSso_id());
            map.put("org_id", model.getOrg_id());
            map.put("sso_type", model.getSso_type());
        }
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getSSOList(String email, String domain_prefix, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "";
        // A non-empty email takes precedence: it is URL-encoded and domain_prefix is ignored. An
        // empty email sends domain_prefix without encoding.
        if (!email.isEmpty()) {
            api = "/login/sso/list?email=" + URLEncoder.encode(email);
        } else {
            api = "/login/sso/list?domain_prefix=" + domain_prefix;
        }
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void sendVerificationCode(String utel, String codetype, String checkvalidate, String validate, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // All four strings are forwarded under their parameter names.
        String api = "/randomcode";
        Map<String, Object> map = new HashMap<>();
        map.put("utel", utel);
        map.put("codetype", codetype);
        map.put("checkvalidate", checkvalidate);
        map.put("validate", validate);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void resetPwd(String id, String randomCode, String password, String codetype, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // resetPwd and changePassword send the same four keys with PUT to this path.
        // changePassword fixes codetype to "change_pwd".
        String api = "/user/password";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("randomcode", randomCode);
        map.put("password", password);
        map.put("codetype", codetype);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void register(HXLoginFingerprintModel model, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Same fields as loginVerificationCode, except that machine id uses "machine_id".
        String api = "/login/register";
        Map<String, Object> map = new HashMap<>();
        map.put("tel", model.getTel());
        map.put("code", model.getCode());
        map.put("machine_id", model.getMachine_id());
        map.put("device", model.getDevice());
        map.put("cbrand", model.getCbrand());
        map.put("app_token", model.getApp_token());
        map.put("area_code", model.getArea_code());
        map.put("system_name", model.getSystem_name());
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void improveUser(String user_name, String password, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // A PUT carrying the chosen user name and password.
        String api = "/login/improve/user";
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", user_name);
        map.put("password", password);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void bindOrg(String org_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // org_id is a path segment, and the PUT carries an empty body.
        String api = "/login/bind/org/" + org_id;
        baseRequest(api, HXMeetingRequestType.Put, "", successCallBack, failureCallback);
    }

    @Override
    public void getVerifyAccountMethod(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Lists the verification methods. The three verifyAccountBy calls below each post to their
        // own cancellation sub-path.
        String api = "/login/cancellation/methods";
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void verifyAccountByPwd(String tel, String password, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Sends tel and password to check identity.
        String api = "/login/cancellation/pwd";
        Map<String, Object> map = new HashMap<>();
        map.put("tel", tel);
        map.put("password", password);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void verifyAccountByCode(String tel, String code, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Sends tel and code to check identity.
        String api = "/login/cancellation/tel";
        Map<String, Object> map = new HashMap<>();
        map.put("tel", tel);
        map.put("code", code);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void verifyAccountByWeChat(String wx_code, String wx_app_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Sends the wx code and app id to check identity.
        String api = "/login/cancellation/wechat";
        Map<String, Object> map = new HashMap<>();
        map.put("wx_code", wx_code);
        map.put("wx_app_id", wx_app_id);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void cancelAccount(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Same path as isCanCancelAccount: DELETE performs the cancellation, and GET only checks
        // whether it is allowed.
        String api = "/user/cancellation";
        baseRequest(api, HXMeetingRequestType.Delete, "", successCallBack, failureCallback);
    }

    @Override
    public void isCanCancelAccount(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/cancellation";
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void changePassword(String tel, String code, String password, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/password";
        Map<String, Object> map = new HashMap<>();
        // tel goes under "id" and code under "randomcode", matching resetPwd's body layout.
        map.put("id", tel);
        map.put("randomcode", code);
        map.put("password", password);
        map.put("codetype", "change_pwd");
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void unBindAccount(String thirdType, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/login/unbind";
        Map<String, Object> map = new HashMap<>();
        // The key is camel-case "thirdType", as in the two bind calls below.
        map.put("thirdType", thirdType);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void bindAccount(String code, String thirdType, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/login/bind";
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("thirdType", thirdType);
        // Both bind calls add HxContant.WX_APP_ID whatever thirdType is.
        map.put("wx_app_id", HxContant.WX_APP_ID);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void changeBindAccount(String code, String thirdType, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/login/bind";
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // The only difference from bindAccount is is_replace, sent as the string "1", not a
        // number.
        map.put("is_replace", "1");
        map.put("thirdType", thirdType);
        map.put("wx_app_id", HxContant.WX_APP_ID);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void changeTel(String tel, String code, String newTel, String area_code, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/tel";
        Map<String, Object> map = new HashMap<>();
        // The current tel goes under "id" and the new number under "utel", with codetype fixed to
        // "update_tel".
        map.put("id", tel);
        map.put("randomcode", code);
        map.put("utel", newTel);
        map.put("codetype", "update_tel");
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void logout(String machine_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // logout POSTs to this path, while logoutLoginDevice sends the same body with DELETE.
        String api = "/logout";
        Map<String, Object> map = new HashMap<>();
        map.put("machine_id", machine_id);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getLoginDevices(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/login/devices";
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void deleteLoginDevice(String machine_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Removes a device record by machine_id through a DELETE body.
        String api = "/login/device";
        Map<String, Object> map = new HashMap<>();
        map.put("machine_id", machine_id);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Delete, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void logoutLoginDevice(String machine_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/logout";
        Map<String, Object> map = new HashMap<>();
        map.put("machine_id", machine_id);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Delete, jsonData, successCallBack, failureCallback);
    }


    @Override
    public void changeUserOnlineStatus(int status, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // changeUserOnlineStatus, changeUserName and changeUserAvatar each PUT a single field to
        // this path. getUserInfo reads from the same path with GET.
        String api = "/user/info";
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void changeUserName(String user_name, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/info";
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", user_name);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void changeUserAvatar(String avatar, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/info";
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Put, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void getUserInfo(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/info";
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getQrcodeUserInfo(String code, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        String api = "/user/qrcode";
        Map<String, Object> map = new HashMap<>();
        // The scanned code goes under "code" in a POST body.
        map.put("code", code);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void createFeedback(int feedback_type, int satisfaction,
                               String content, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Both ints and the content text are sent as given, with no range check.
        String api = "/feedback";
        Map<String, Object> map = new HashMap<>();
        map.put("feedback_type", feedback_type);
        map.put("satisfaction", satisfaction);
        map.put("content", content);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Post, jsonData, successCallBack, failureCallback);
    }

    @Override
    public void uploadImage(String path, String api, String voucher, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        HxLogUtils.v(TAG, "------------开始上传图片 ------------");
        HXMeetingServiceJNI.getInstance().jniUploadImage(path, api, voucher, new HttpBaseCallBack() {
            @Override
            public void onCallBack(int statusCode, String recvData) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HxLogUtils.v(TAG, "------------statusCode ------------" + statusCode);
                        // Same success rule as baseRequest. The failure path neither posts the
                        // token event nor logs tempUrl.
                        if (statusCode == 200) {
                            if (successCallBack != null)
                                successCallBack.onSuccess(recvData);
                        } else {
                            if (failureCallback != null) {
                                HXHttpErrorModel errModel = new HXHttpErrorModel();
                                errModel.setErrcode(10001);
                                errModel.setMessage("上传图片，未知错误");
                                try {
                                    // A null recvData throws inside the try and is caught, keeping
                                    // the default error.
                                    if (!recvData.isEmpty())
                                        errModel = JSON.parseObject(recvData, HXHttpErrorModel.class);
                                } catch (Exception e) {
                                    HxLogUtils.v(TAG, "上传图片，JSON解析错误" + e);
                                }
                                failureCallback.onFailure(errModel);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * File ids returned by the server during one upload run, in upload order.
     */
    private List<String> logFileIdArr = new ArrayList<>();
    /**
     * Paths being uploaded. This holds the list returned by jniGetLogFilePath.
     */
    private List<String> logFilePathArr = new ArrayList<>();
    /**
     * Position of the next file in logFilePathArr. uploadLogFile resets it to 0.
     */
    private int logFilePathIndex = 0;

    @Override
    public void uploadLogFile(final Context context, final String day, final String from, final String to, final String desc, final String api, final String voucher,
                              final UploadCallBack uploadCallBack, final HttpSuccessCallBack successCallBack, final HttpFailureCallback failureCallback) {
        // One error model serves every failure of this run. Its code and message are overwritten
        // before the 100009 and 100010 reports. context must be non-null, because it supplies the
        // first message.
        final HXHttpErrorModel errModel = new HXHttpErrorModel();
        errModel.setMessage(context.getString(R.string.not_found_log_file));
        errModel.setErrcode(100008);
        HxLogUtils.v(TAG, "-------------开始上传日志文件 ------------");
        // The native layer returns log file paths for day within from and to. Their order becomes
        // the upload order.
        List<String> list = HXMeetingServiceJNI.getInstance().jniGetLogFilePath(day, from, to);
        HxLogUtils.v(TAG, "获取文件路径list= " + list.size());
        // File.length returns 0 for a missing file. So paths of 1200 and 0 bytes total 1200, and
        // both are still uploaded. All-missing or all-empty files count as no log.
        long size = 0;
        for (String path : list) {
            File file = new File(path);
            size += file.length();
        }
        // A zero total is reported as a failure, and uploadFile is never called. An empty list
        // therefore never reaches logFilePathArr.get(0).
        if (size == 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (failureCallback != null) {
                        failureCallback.onFailure(errModel);
                    }
                }
            });
        } else {
            // The formatted total goes to onFileSize before any upload starts, and it is called
            // directly, not through mHandler.
            String sizeStr = FileUtils.getFormattedFreeSpace(size);
            HxLogUtils.v(TAG, "上传日志文件size -------------" + sizeStr + ";fileSize=" + size);
            if (uploadCallBack != null)
                uploadCallBack.onFileSize(sizeStr);
            // The reset must come before uploadFile, which reads index 0 and appends ids.
            // Otherwise a stale true flag from an earlier cancel would stop this run after its
            // first file.
            this.logFilePathArr = list;
            logFileIdArr.clear();
            logFilePathIndex = 0;
            isUploadFileClean.set(false);
            // This handler runs through mHandler after every file has been tried. A file that
            // fails does not stop the chain; it only leaves no id.
            uploadFile(api, voucher, uploadCallBack, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String data) {
                    //执行到此处，说明文件上传执行完毕。
                    HxLogUtils.v(TAG, "----------------上传日志文件执行完毕 ----------------");
                    // No collected id means failure 100009, and this check comes first, so it wins
                    // even when the run was also cancelled.
                    if (logFileIdArr.size() < 1) {
                        HxLogUtils.v(TAG, "----------------上传日志文件失败 ----------------");
                        //执行到这里，说明没有获取到文件Id。则上传失败
                        errModel.setErrcode(100009);
                        errModel.setMessage("上传日志文件出现错误，请重新提交。");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (failureCallback != null)
                                    failureCallback.onFailure(errModel);
                            }
                        });
                    } else if (isUploadFileClean.get()) {
                        HxLogUtils.v(TAG, "----------------上传日志文件操作已取消 ----------------");
                        //执行到这里，说明提交过程中，取消上传
                        errModel.setErrcode(100010);
                        errModel.setMessage("上传日志文件出现错误，请重新提交。");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (failureCallback != null)
                                    failureCallback.onFailure(errModel);
                            }
                        });
                    } else {
                        //已获取到文件Id。准备提交表单
                        submitLogFile(day, from, to, desc, successCallBack, failureCallback);
                    }
                }
            }, failureCallback);
        }
    }

    private void submitLogFile(String day, String from, String to, String desc, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // Ids "11" and "12" become "11,12". The list is then cleared so it holds nothing after the
        // submit.
        String fid = TextUtils.join(",", logFileIdArr);
        logFileIdArr.clear();
        HXMeetingRequestType type = HXMeetingRequestType.Post;
        Map<String, Object> map = new HashMap<>();
        // The type fields are fixed: key "video" and its fixed label string.
        map.put("type_key", "video");
        map.put("type_value", "视频");
        map.put("logtime", day);
        // ":00" is appended, so from "09:30" is sent as "09:30:00".
        map.put("starttime", from + ":00");
        map.put("endtime", to + ":00");
        map.put("content", desc);
        map.put("file_ids", fid);
        String data = JSON.toJSONString(map);
        HxLogUtils.v(TAG, "submitLogFile===" + data);
        // Goes through baseRequest, so the main-thread delivery and token-event rules apply to the
        // final report too.
        baseRequest("/logreport", type, data, successCallBack, failureCallback);
    }

    @Override
    public synchronized void cancelUploadLogFile() {
        isUploadFileClean.set(true);
    }

    /**
     * 逐个上传日志文件，收集返回的fid，全部文件处理完毕后回调successCallBack
     */
    private void uploadFile(final String api, final String voucher, final UploadCallBack uploadCallBack, final HttpSuccessCallBack successCallBack, final HttpFailureCallback failureCallback) {
        // Requires logFilePathIndex to be below the list size. uploadLogFile guarantees this for
        // the first call, and the index check below guarantees it for later calls.
        final String path = logFilePathArr.get(logFilePathIndex);
        HxLogUtils.v(TAG, "正在上传===" + path);
        // This callback body runs on the native callback thread, and only caller callbacks go
        // through mHandler. logFileIdArr and logFilePathIndex are therefore changed on that
        // thread.
        HXMeetingServiceJNI.getInstance().jniUploadImage(path, api, voucher, new HttpBaseCallBack() {
            @Override
            public void onCallBack(int statusCode, String recvData) {
                if (statusCode == 200) {
                    HxLogUtils.v(TAG, "上传成功===" + path + ";recvData=" + recvData);
                    if (recvData != null && !recvData.isEmpty()) {
                        Map map = JSON.parseObject(recvData, Map.class);
                        if (map.containsKey("fid")) {
                            // The fid value is turned into text whatever its JSON type, so a
                            // number 42 is stored as "42".
                            String id = String.valueOf(map.get("fid"));
                            logFileIdArr.add(id);
                        }
                    }
                } else {
                    HxLogUtils.v(TAG, "上传日志文件失败 Error= " + recvData);
                }
                // Computed before the increment, so it reports the share of files done before this
                // one. With 4 files, the callbacks report 0, 25, 50 and 75, and completion then
                // posts 100.
                final int progress = (int) ((logFilePathIndex / (float) logFilePathArr.size()) * 100);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadCallBack != null) {
                            uploadCallBack.onProgress(progress);
                        }
                    }
                });
                logFilePathIndex++;
                // Once every path has been tried, the chain ends regardless of how many uploads
                // failed.
                if (logFilePathIndex >= logFilePathArr.size()) {
                    //全部文件上传执行完毕
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadCallBack != null) {
                                uploadCallBack.onProgress(100);
                            }
                            if (successCallBack != null) {
                                // The string passed is fixed, and uploadLogFile's handler ignores
                                // it.
                                successCallBack.onSuccess("1111");
                            }
                        }
                    });
                } else if (isUploadFileClean.get()) {
                    //执行到这里，说明提交过程中，取消上传
                    final HXHttpErrorModel errModel = new HXHttpErrorModel();
                    // Reported straight to the caller's failureCallback, bypassing uploadLogFile's
                    // completion handler, so submitLogFile is not reached.
                    errModel.setErrcode(100010);
                    errModel.setMessage("提交操作已取消");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failureCallback != null)
                                failureCallback.onFailure(errModel);
                        }
                    });
                } else {
                    // The next file starts from inside this callback, so uploads run strictly one
                    // after another.
                    uploadFile(api, voucher, uploadCallBack, successCallBack, failureCallback);
                }
            }
        });
    }

    @Override
    public void getDefaultAvatarList(HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // A GET with no body.
        String api = "/user/avatar/list";
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getTips(String clientid, String language, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // clientid and language are appended to the query without encoding.
        String api = "/tip?clientid=" + clientid + "&language=" + language;
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }

    @Override
    public void getAbilityList(String user_id, HttpSuccessCallBack successCallBack, HttpFailureCallback failureCallback) {
        // user_id travels in the query string, and the request is a GET with an empty body.
        String api = "/ability?user_id=" + user_id;
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        String jsonData = JSON.toJSONString(map);
        baseRequest(api, HXMeetingRequestType.Get, "", successCallBack, failureCallback);
    }
}
