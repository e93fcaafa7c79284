/*
 * Builds and sends HTTP requests through one shared OkHttpClient held by a lazily created
 * singleton. Most request paths first call buildUrl, which joins a base address with the
 * ReqObject's path and clears that path, then serializeRequest, which turns the ReqObject into
 * JSON used as a JSON body, a query string or multipart form fields. Most blocking calls end in
 * executeSync, which throws ServiceException unless the envelope's result code is 0. Enqueuing
 * calls use one of two enqueue overloads that post outcomes to the main thread, and a few methods
 * return an unstarted Call. init must run first, since it sets the static context, base address
 * and machine id.
 */
package app.error;

import app.core.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.net.CallbackProgressListener;
import app.net.ChunkRequestBody;
import listener.ProgressListener;
import app.net.ProgressSupport;

import com.google.gson.Gson;
import com.hx.hx_org_module.R;
import com.hx.hx_org_module.http.CustomHeader;
import com.hx.hx_org_module.http.ReqObject;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import com.hx.hx_org_module.http.callback.ResponseCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXHttpErrorTempModel;
import com.hx.hx_org_module.utils.DateUtils;
import com.hx.hx_org_module.utils.TraceLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.conscrypt.Conscrypt;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求类
 */
public class HttpManager {


    /**
     * session失效的三个错误码
     */
    public static final int SESSION_EXPIRED_CODE_1 = 711100;
    /**
     * notifySessionExpired compares a failing code against all three of these values, and a match
     * on any one of them sends the SESSION_ACTION broadcast.
     */
    public static final int SESSION_EXPIRED_CODE_2 = 711200;
    public static final int SESSION_EXPIRED_CODE_3 = 711300;

    /**
     * 操作成功的错误码
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * session失效时发送的广播
     */
    public static final String SESSION_ACTION = "com.lc.hx.ACTION_SESSION";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object,
     * so other threads never see a half-built one.
     */
    public static volatile HttpManager instance = null;

    /**
     * 服务端的基础地址
     */
    public static String baseUrl;

    /**
     * 客户端机器识别码
     */
    public static String machineId;

    /**
     * Every request method builds its Call from this one client, so the timeouts and connection
     * retry set in the constructor apply to all of them; the ResponseCallBack enqueue wraps it for
     * progress reporting.
     */
    public OkHttpClient client;

    /**
     * One Gson instance serves both directions: it turns ReqObject and CustomHeader into JSON, and
     * it parses response bodies into the caller's Type.
     */
    public Gson gson;

    /**
     * Used as the content type of the JSON bodies built for put, post and delete requests.
     */
    public MediaType jsonMediaType;

    /**
     * Bound to the main looper, so every Runnable posted by the deliver methods runs on the UI
     * thread, whichever thread OkHttp calls back on.
     */
    public Handler mainHandler;

    /**
     * Set only by init; isChinese and notifySessionExpired dereference it, so calling either
     * before init throws a NullPointerException.
     */
    public static Context appContext;

    /**
     * 错误提示码map
     */
    public static final Map<String, String> errorMessages = new HashMap<String, String>();

    public final String protocol = "http";

    /**
     * One shared SecureRandom supplies the digits for randomDigits, and through it the tail of
     * every session id.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Runs once per process through getInstance. It registers the provider and creates the client,
     * and these fields are shared by all later requests.
     */
    public HttpManager() {
        gson = new Gson();
        // Puts Conscrypt at position 1, the highest priority, in the process-wide JCA provider
        // list. JCA returns -1 and leaves the list unchanged if a provider with the same name is
        // already installed.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);
        // 默认配置默认配置连接超时为10 sec，写入超时为 10sec，读取超时30 sec

        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // MediaType.parse yields the application/json type with a UTF-8 charset, used for every
        // JSON request body.
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        // Built from Looper.getMainLooper() rather than the current thread's looper, so
        // construction works from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }


    /**
     * 请连续随机产生长度为length的数字字符串
     *
     * @param length length
     * @return String
     */
    public final String randomDigits(int length) {
        // Each loop pass appends one digit from 0 to 9, so length 3 can give "407" and leading
        // zeros are kept; a length of 0 or less returns an empty string.
        String digit = "";
        for (int i = 0; i < length; i++) {
            digit += RANDOM.nextInt(10);
        }
        return digit;
    }

    /**
     * 获取session ID
     *
     * @return session ID
     */
    public final String generateSessionId() {
        // Concatenates the prefix "10", the current time in yyyyMMddHHmmss form and six random
        // digits. With a 14-digit timestamp the result is 2 + 14 + 6 = 22 characters, and a new
        // value is made for each request that sends a sid header.
        String sid = "10" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + randomDigits(6);
        TraceLog.info("http", sid);

        return sid;
    }

    /**
     * Thin alias; deliverResponse calls this to find the type a callback's response should be
     * parsed into.
     */
    public static Type resolveTypeArgument(Class<?> callBackClz) {
        return extractTypeArgument(callBackClz);
    }

    /**
     * @param callBackClz Class
     * @return 通过反射获取当前类的泛型类型
     */
    public static Type extractTypeArgument(Class<?> callBackClz) {
        // Only the direct generic superclass is inspected. An anonymous subclass declared as
        // extending some X<Foo> yields Foo, while a class whose superclass is not parameterized,
        // including one that only extends Object, gets a Class here and triggers the exception.
        Type superClz = callBackClz.getGenericSuperclass();
        if (superClz instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClz;
        // Index 0 takes the first type argument; any further type arguments of the superclass are
        // ignored.
        return parameterized.getActualTypeArguments()[0];
    }

    /**
     * 返回url地址
     *
     * @param url 地址
     * @return 地址
     */
    public final String resolveUrl(String url) {
        // A null or empty url falls back to baseUrl unchanged. Unlike buildUrl, no ReqObject path
        // is appended and nothing is cleared.
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        TraceLog.info("http", url);
        return url;
    }

    /**
     * 初始化
     *
     * @param context   context
     * @param baseUrl       baseUrl
     * @param machineId machineId
     */
    public static void init(Context context, String baseUrl, String machineId) {
        // Stores the application context rather than the passed-in one, so the static field does
        // not keep the caller's context alive.
        appContext = context.getApplicationContext();
        HttpManager.baseUrl = baseUrl;
        // 机器标识，没有就使用空字符串
        if (TextUtils.isEmpty(machineId)) {
            // An empty string rather than null is stored because OkHttp's addHeader rejects a null
            // value, and the machineid header is added to many requests.
            HttpManager.machineId = "";
        } else {
            HttpManager.machineId = machineId;
        }
        // 错误码的一些处理
        String[] errorCode = context.getResources().getStringArray(R.array.error_code);
        if (errorCode != null) {
            for (int i = 0; i < errorCode.length; i++) {
                // Each resource entry is split on a literal asterisk, escaped because split takes
                // a regex. "1001*Bad input" maps "1001" to "Bad input", extra segments are
                // ignored, entries without an asterisk are skipped, and a repeated code keeps the
                // later message.
                String[] error = errorCode[i].split("\\*");
                if (error != null && error.length >= 2) {
                    // The map is static and never cleared, so calling init again adds to or
                    // overwrites earlier entries.
                    errorMessages.put(error[0], error[1]);
                }
            }
        }
    }

    /**
     * 判断是否为中文版本
     *
     * @return boolean
     */
    public final boolean isChinese() {
        // Only the country is checked, so a Chinese locale with a country other than CN returns
        // false. The result picks the "zh-CN" or "en" value of the language header.
        return appContext.getResources().getConfiguration().locale.getCountry().equals("CN");
    }

    /**
     * This static helper and those that follow forward their arguments unchanged to an instance
     * method of getInstance(), so a maintainer can follow the instance method to see the
     * behaviour.
     */
    public static Response getResponse2(String url) throws ServiceException {
        return HttpManager.getInstance().getResponse(url);
    }

    public static <T> T getSync2(String url, ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().getSync(url, reqObject, type);
    }

    public static <T> T getSync2(ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().getSync(reqObject, type);
    }

    public static <T> T postSync2(String url, ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().postSync(url, reqObject, type);
    }

    public static <T> T postSync2(ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().postSync(reqObject, type);
    }

    public static Response getResponseWithHeader2(String url, CustomHeader customHeader)
            throws ServiceException {
        return HttpManager.getInstance().getResponseWithHeader(url, customHeader);
    }

    public static <T> T executeSync2(Call call, Type type) throws ServiceException {
        return HttpManager.getInstance().executeSync(call, type);
    }

    /**
     * Forwards to getCall, which sends the Authorization, language and client_type headers.
     */
    public static Call getAsync(String url, ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().getCall(url, reqObject, handler);
    }

    /**
     * Forwards to getCall2, which sends fixed access_code and Referer headers instead of the
     * token, language and client_type headers.
     */
    public static Call getAsync2(String url, ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().getCall2(url, reqObject, handler);
    }

    public static Call getAsync(ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().getCall(reqObject, handler);
    }

    public static Call postAsync2(ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().postCall(reqObject, handler);
    }

    public static Call postAsync(String url, ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().postCall(url, reqObject, handler);
    }

    public static Call putAsync(String url, ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().putCall(url, reqObject, handler);
    }

    public static Call putAsync(ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().putCall(reqObject, handler);
    }

    public static Call deleteAsync2(String url, ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().deleteAsync(url, reqObject, handler);
    }

    public static Call deleteAsync2(ReqObject reqObject, HttpCallBack handler) {
        return HttpManager.getInstance().deleteAsync(reqObject, handler);
    }

    public static <T> T putSync2(String url, ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().putSync(url, reqObject, type);
    }

    public static <T> T putSync2(ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().putSync(reqObject, type);
    }

    public static <T> T deleteSync2(String url, ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().deleteSync(url, reqObject, type);
    }

    public static <T> T deleteSync2(ReqObject reqObject, Type type) throws ServiceException {
        return HttpManager.getInstance().deleteSync(reqObject, type);
    }

    /**
     * uploadAsync2 with a map puts the ReqObject fields in the query string, while uploadAsync3
     * below sends them as multipart form fields.
     */
    public static Call uploadAsync2(String url, ReqObject reqObject, Map<String, File> files,
                                    HttpCallBack handler) {
        return HttpManager.getInstance().uploadAsync(url, reqObject, files, handler);
    }

    public static Call uploadAsync3(String url, ReqObject reqObject, Map<String, File> files, HttpCallBack handler) {
        return HttpManager.getInstance().uploadCall(url, reqObject, files, handler);
    }

    public static Call uploadAsync2(ReqObject reqObject, Map<String, File> files, HttpCallBack handler) {
        return HttpManager.getInstance().uploadAsync(reqObject, files, handler);
    }

    public static Call uploadAsync3(ReqObject reqObject, Map<String, File> files, HttpCallBack handler) {
        return HttpManager.getInstance().uploadCall(reqObject, files, handler);
    }


    /**
     * The single file is sent under the part name "files" through the map-based uploadCall, so the
     * fields travel as form fields.
     */
    public static Call uploadAsync2(ReqObject reqObject, File file, HttpCallBack handler) {
        return HttpManager.getInstance().uploadAsync(reqObject, file, handler);
    }

    public static Call uploadAsync2(ReqObject reqObject, List<File> files, HttpCallBack handler) {
        return HttpManager.getInstance().uploadAsync(reqObject, files, handler);
    }

    /**
     * Returns a Call that has not been executed or enqueued; the caller must run it and owns
     * cancelling it.
     */
    public static Call uploadCall2(ReqObject reqObject, File file, ProgressListener handler) {
        return HttpManager.getInstance().uploadCall(reqObject, file, handler);
    }

    public static Call uploadCall2(ReqObject reqObject, List<File> files, ProgressListener handler) {
        return HttpManager.getInstance().uploadCall(reqObject, files, handler);
    }

    public static <T> T uploadSync2(ReqObject reqObject, File file, Type type) throws ServiceException {
        return HttpManager.getInstance().uploadSync(reqObject, file, type);
    }

    public static <T> T uploadSync2(ReqObject reqObject, List<File> files, Type type) throws ServiceException {
        return HttpManager.getInstance().uploadSync(reqObject, files, type);
    }

    public static <T> T uploadSync2(ReqObject reqObject, File file, Type type, ProgressListener handler)
            throws ServiceException {
        return HttpManager.getInstance().uploadSync(reqObject, file, type, handler);
    }

    public static <T> T uploadSync2(ReqObject reqObject, List<File> files, Type type, ProgressListener handler)
            throws ServiceException {
        return HttpManager.getInstance().uploadSync(reqObject, files, type, handler);
    }

    public static Call buildCall2(String url, CustomHeader customHeader, ProgressListener handler)
            throws ServiceException {
        return HttpManager.getInstance().buildCall(url, customHeader, handler);
    }

    /**
     * Like uploadCall2, the returned Call still has to be executed or enqueued by the caller.
     */
    public static Call uploadChunk2(ReqObject reqObject, File file, long start, long end, ProgressListener handler)
            throws ServiceException {
        return HttpManager.getInstance().uploadChunk(reqObject, file, start, end, handler);
    }

    /**
     * These overloads use ResponseCallBack, so delivery goes through the second enqueue overload
     * and its onSuccess/onError methods.
     */
    public static Call getAsync2(ReqObject reqObject, ResponseCallBack handler) {
        return HttpManager.getInstance().getAsync(reqObject, handler);
    }

    public static Call getAsync2(String url, ResponseCallBack handler) {
        return HttpManager.getInstance().getAsync(url, handler);
    }

    public static Call getAsync2(String url, ReqObject reqObject, ResponseCallBack handler) {
        return HttpManager.getInstance().getAsync(url, reqObject, handler);
    }

    /**
     * A null url makes buildUrl start from baseUrl.
     */
    public final <T> T putSync(ReqObject reqObject, Type type) throws ServiceException {
        return putSync(null, reqObject, type);
    }

    public final <T> T putSync(String url, ReqObject reqObject, Type type) throws ServiceException {

        // buildUrl must run before serializeRequest. It clears the ReqObject's url through
        // setUrl(null), so the path it has just read is not carried into the JSON if that property
        // is serialized.
        url = buildUrl(url, reqObject);
        // A null handler means no onPreRequest rewrite on this blocking path.
        String paramJson = serializeRequest(reqObject, null);
        RequestBody body = RequestBody.create(jsonMediaType, paramJson);

        // The blocking put, post and delete methods identify the request with the sid and
        // machineid headers rather than the Authorization header used by the enqueuing versions.
        return executeSync(new Request.Builder().url(url).addHeader("sid", generateSessionId())
                .addHeader("machineid", HttpManager.machineId).put(body).build(), type);
    }

    public final Call putCall(ReqObject reqObject, HttpCallBack handler) {
        return putCall(null, reqObject, handler);
    }

    /**
     * Same body construction as putSync, but the callback may rewrite the JSON in onPreRequest
     * before it is sent, and the result is delivered asynchronously through enqueue.
     */
    public final Call putCall(String url, ReqObject reqObject, HttpCallBack handler) {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, handler);
        RequestBody body = RequestBody.create(jsonMediaType, paramJson);
        // getToken2 is read when the request is built, so a token changed later does not affect
        // this request.
        return enqueue(handler, new Request.Builder().url(url).put(body).addHeader("Authorization", getToken2()).addHeader("language", isChinese() ? "zh-CN" : "en").addHeader("client_type", "mobile").build());
    }



    /**
     * get请求
     *
     * @param reqObject reqObject
     * @param handler handler
     * @return Call
     */
    public final Call getCall(ReqObject reqObject, HttpCallBack handler) {
        return getCall(null, reqObject, handler);
    }

    public final Call getCall2(String url, ReqObject reqObject, HttpCallBack handler) {
        // The same query-string building as getCall. Only the headers differ.
        String fullUrl = buildGetUrl(url, reqObject, handler);
        return enqueue(handler, new Request.Builder().get().url(fullUrl).addHeader("access_code","YOUR_ACCESS_CODE").addHeader("Referer","http://203.0.113.10:5209/app").build());
    }

    /**
     * Null url means baseUrl; the ReqObject fields travel in the query string, not a body.
     */
    public final Call getCall(String url, ReqObject reqObject, HttpCallBack handler) {
        String fullUrl = buildGetUrl(url, reqObject, handler);
        Log.e("devlog","get fullUrl="+fullUrl);
        return enqueue(handler, new Request.Builder().get().url(fullUrl).addHeader("Authorization", getToken2()).addHeader("language", isChinese() ? "zh-CN" : "en")
                .addHeader("client_type", "mobile").build());
    }

    /**
     * 构建get请求
     *
     * @param url     url
     * @param reqObject reqObject
     * @param handler handler
     * @return 构建get请求
     */
    public final String buildGetUrl(String url, ReqObject reqObject, HttpCallBack handler) {
        // Turns the top-level JSON properties into a query string, so a body like
        // {"page":2,"name":"a b"} becomes url?page=2&name=a+b. Values are URL-encoded and nested
        // objects are added as their JSON text. Keys go in as they are. Order follows the HashMap
        // and is not fixed.
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, handler);
        try {
            Map<String, String> fields = new HashMap<String, String>();
            // If the JSON cannot be read as an object, for example after an onPreRequest rewrite
            // into other text, the error is only logged and the url is returned without a query.
            JSONObject jsonObject = new JSONObject(paramJson);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                fields.put(key, jsonObject.get(key).toString());
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String key : fields.keySet()) {
                stringBuilder.append(key).append("=").append(URLEncoder.encode(fields.get(key), "utf-8")).append("&");
            }
            // The check skips the '?' when there are no fields. The substring drops the trailing
            // '&' left by the loop.
            if (stringBuilder.length() > 0) {
                String param = stringBuilder.toString();
                url = url + "?" + param.substring(0, param.length() - 1);
            }
        } catch (Exception e) {
            TraceLog.error("http", e.getMessage());
        }
        return url;
    }

    /**
     * 同步get请求
     *
     * @param reqObject reqObject
     * @param type    对应的类泛型
     * @param <T> 泛型
     * @return 结果
     * @throws ServiceException 异常
     */
    public <T> T getSync(ReqObject reqObject, Type type) throws ServiceException {
        // Delegates with a null url, so the request goes to baseUrl plus the ReqObject's path.
        return getSync(null, reqObject, type);
    }

    /**
     * 同步get请求，reqObject的参数拼接到url中
     *
     * @param url     url
     * @param reqObject    reqObject
     * @param type    对应的类泛型
     * @param <T> 泛型
     * @return 结果
     * @throws ServiceException 异常
     */
    public final <T> T getSync(String url, ReqObject reqObject, Type type) throws ServiceException {
        // Passes a null handler, so the JSON is not run through onPreRequest before it becomes the
        // query string.
        url = buildGetUrl(url, reqObject, null);
        Request request = new Request.Builder().get().url(url).addHeader("Authorization", getToken2()).addHeader("language", isChinese() ? "zh-CN" : "en")
                .addHeader("client_type", "mobile").build();
        // Any failure, including a non-zero result code in the body, surfaces as ServiceException
        // from executeSync.
        return executeSync(request, type);
    }

    /**
     * 获取token
     *
     * @return token
     */
    public final String getToken2() {
        // Read fresh from ServerConfig on every call. OkHttp's addHeader rejects a null value, so
        // the token must be set before requests that send Authorization are built.
        return ServerConfig.getInstance().authToken;
    }

    /**
     * Sends the serialized ReqObject, after any onPreRequest rewrite, as a JSON POST body with the
     * token, language and client_type headers.
     */
    public final Call postCall(String url, ReqObject reqObject, HttpCallBack handler) {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, handler);
        Log.e("devlog","paramparamJson="+paramJson);
        RequestBody body = RequestBody.create(jsonMediaType, paramJson);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        builder.addHeader("Authorization", getToken2());

        builder.addHeader("language", isChinese() ? "zh-CN" : "en");
        builder.addHeader("client_type", "mobile");

        // Returns the enqueued Call so the caller can cancel it; results arrive through the
        // callback on the main thread.
        return enqueue(handler, builder.build());
    }

    /**
     * @param reqObject    reqObject
     * @param handler handler
     * @return paramJson
     */
    public final String serializeRequest(ReqObject reqObject, HttpCallBack handler) {
        // Gson's default settings leave out null-valued properties, so unset ReqObject fields do
        // not appear in the JSON.
        String paramJson = gson.toJson(reqObject);
        TraceLog.info("http", paramJson);

        if (handler != null) {
            // The callback's return value replaces the JSON completely, so whatever onPreRequest
            // returns is exactly what is sent.
            paramJson = handler.onPreRequest(paramJson);
        }
        return paramJson;
    }

    public final Call postCall(ReqObject reqObject, HttpCallBack handler) {
        return postCall(null, reqObject, handler);
    }

    public <T> T postSync(ReqObject reqObject, Type type) throws ServiceException {
        return postSync(null, reqObject, type);
    }

    /**
     * A blocking POST whose response goes through executeSync's result-code check before it is
     * parsed into type.
     */
    public <T> T postSync(String url, ReqObject reqObject, Type type) throws ServiceException {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, null);
        RequestBody body = RequestBody.create(jsonMediaType, paramJson);
        Request request = new Request.Builder().url(url).addHeader("sid", generateSessionId()).addHeader("machineid", machineId)
                .post(body).build();
        return executeSync(request, type);
    }

    public final Call deleteAsync(ReqObject reqObject, HttpCallBack handler) {
        return deleteAsync(null, reqObject, handler);
    }

    /**
     * Sends the JSON as a body on a DELETE request, which OkHttp's delete(RequestBody) allows.
     */
    public final Call deleteAsync(String url, ReqObject reqObject, HttpCallBack handler) {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, handler);
        RequestBody body = RequestBody.create(jsonMediaType, paramJson);
        return enqueue(handler, new Request.Builder()
                .url(url).delete(body).addHeader("Authorization", getToken2()).addHeader("language", isChinese() ? "zh-CN" : "en").addHeader("client_type", "mobile")
                .build());
    }

    public final <T> T deleteSync(ReqObject reqObject, Type type) throws ServiceException {
        return deleteSync(null, reqObject, type);
    }

    /**
     * The blocking counterpart of deleteAsync, with sid and machineid headers instead of the token
     * headers.
     */
    public final <T> T deleteSync(String url, ReqObject reqObject, Type type) throws ServiceException {

        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, null);
        RequestBody body = RequestBody.create(jsonMediaType, paramJson);

        // As with the other blocking methods, a non-zero result code turns into ServiceException
        // instead of a return value.
        return executeSync(new Request.Builder().url(url).addHeader("sid", generateSessionId())
                .addHeader("machineid", machineId).delete(body).build(), type);
    }

    /**
     * These overloads narrow down to the five-argument uploadSync: one file becomes a one-element
     * list, and a missing listener becomes null.
     */
    public final <T> T uploadSync(ReqObject reqObject, File file, Type type) throws ServiceException {
        return uploadSync(null, reqObject, file, type);
    }

    public final <T> T uploadSync(String url, ReqObject reqObject, File file, Type type) throws ServiceException {
        return uploadSync(url, reqObject, Arrays.asList(file), type);
    }

    public final <T> T uploadSync(ReqObject reqObject, List<File> files, Type type) throws ServiceException {
        return uploadSync(null, reqObject, files, type);
    }

    public final <T> T uploadSync(String url, ReqObject reqObject, List<File> files, Type type) throws ServiceException {
        return uploadSync(url, reqObject, files, type, null);
    }

    public final Call uploadAsync(ReqObject reqObject, Map<String, File> files, HttpCallBack handler) {
        return uploadAsync(null, reqObject, files, handler);
    }

    /**
     * Puts the ReqObject fields in the query string, as buildGetUrl does, and sends only the files
     * as multipart parts, each named by its map key. OkHttp's MultipartBody.build needs at least
     * one part, so at least one file is required here.
     */
    public final Call uploadAsync(String url, ReqObject reqObject, Map<String, File> files, HttpCallBack handler) {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, handler);
        try {
            Map<String, String> fields = new HashMap<String, String>();
            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                fields.put(key, jo.get(key).toString());
            }
            StringBuilder sb = new StringBuilder();
            for (String key : fields.keySet()) {
                sb.append(key).append("=").append(URLEncoder.encode(fields.get(key), "utf-8")).append("&");
            }
            if (sb.length() > 0) {
                String param = sb.toString();
                url = url + "?" + param.substring(0, param.length() - 1);
            }
        } catch (Exception e) {
            TraceLog.error("http", e.getMessage());
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (files != null) {
            for (String key : files.keySet()) {
                File file = files.get(key);
                // A null content type leaves the part without a Content-Type; the file name comes
                // from the File itself.
                builder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
            }
        }

        MultipartBody body = builder.build();
        // Progress from the wrapped body is reported to the HttpCallBack through
        // CallbackProgressListener, while completion goes through enqueue.
        Request request = new Request.Builder().url(url).post(ProgressSupport.wrap(body, new CallbackProgressListener(handler))).addHeader("sid", generateSessionId())
                .addHeader("machineid", HttpManager.machineId).build();
        return enqueue(handler, request);
    }

    public final Call uploadCall(ReqObject reqObject, Map<String, File> files, HttpCallBack handler) {
        return uploadCall(null, reqObject, files, handler);
    }

    /**
     * Unlike uploadAsync with a map, the ReqObject fields become multipart form fields here, so
     * the URL has no query string. If the JSON cannot be read, no fields are added and only the
     * files are sent.
     */
    public final Call uploadCall(String url, ReqObject reqObject, Map<String, File> files, HttpCallBack handler) {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, handler);


        Map<String,String> fields = new HashMap<>();
        try {

            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                fields.put(key, jo.get(key).toString());
            }
        } catch (Exception e) {
            TraceLog.error("http", e.getMessage());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);

        //追加参数
        for (String key : fields.keySet()) {
            builder.addFormDataPart(key, fields.get(key));
        }


         if (files != null) {
             // 遍历map中所有参数到builder
             for (String key : files.keySet()) {
                 File file = files.get(key);
                 builder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
             }
         }


        MultipartBody requestBody = builder.build();
        return enqueue(handler, new Request.Builder().url(url).post(ProgressSupport.wrap(requestBody, new CallbackProgressListener(handler)))
                .addHeader("sid", generateSessionId()).addHeader("machineid", HttpManager.machineId).build());
    }

    /**
     * The single file is stored under the key "files" and sent through the map-based uploadCall.
     */
    public final Call uploadAsync(ReqObject reqObject, File file, HttpCallBack handler) {
        Map<String, File> files = new HashMap<String, File>();
        files.put("files", file);
        return uploadCall(null, reqObject, files, handler);
    }

    // 多文件上传
    public final Call uploadAsync(ReqObject reqObject, List<File> files, HttpCallBack handler) {
        return uploadAsync(null, reqObject, files, handler);
    }

    /**
     * Every file is added under the same part name "files", so the server receives them as
     * repeated parts of one field; form fields come first, then the files in list order.
     */
    public final Call uploadAsync(String url, ReqObject reqObject, List<File> files, HttpCallBack handler) {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, handler);
        Map<String, String> fields = new HashMap<String, String>();
        try {
            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                fields.put(key, jo.get(key).toString());
            }
        } catch (Exception e) {
            TraceLog.error("http", e.getMessage());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置表单类型
        builder.setType(MultipartBody.FORM);
        // 追加参数
        for (String key : fields.keySet()) {
            builder.addFormDataPart(key, fields.get(key));
        }


        if (files != null) {
            RequestBody fileBody = null;
            for (File file : files) {
                fileBody = RequestBody.create(null, file);
                builder.addFormDataPart("files", file.getName(), fileBody);
            }
        }
        // 执行上传文件的request
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder().url(url).post(ProgressSupport.wrap(requestBody, new CallbackProgressListener(handler))).addHeader("sid", generateSessionId())
                .addHeader("machineid", HttpManager.machineId).build();
        return enqueue(handler, request);
    }

    public final Call uploadCall(ReqObject reqObject, File file, ProgressListener handler) {
        return uploadCall(null, reqObject, file, handler);
    }

    /**
     * Returns client.newCall without executing or enqueuing it, so the caller decides how to run
     * the Call and handles its response.
     */
    public final Call uploadCall(String url, ReqObject reqObject, File file, ProgressListener handler) {
        return uploadCall(url, reqObject, Arrays.asList(file), handler);
    }

    public final Call uploadCall(ReqObject reqObject, List<File> fileList, ProgressListener handler) {
        return uploadCall(null, reqObject, fileList, handler);
    }

    public final Call uploadCall(String url, ReqObject reqObject, List<File> files, ProgressListener handler) {
        url = buildUrl(url, reqObject);
        // A ProgressListener has no onPreRequest, so the JSON is used as Gson produced it.
        String paramJson = serializeRequest(reqObject, null);
        Map<String, String> fields = new HashMap<String, String>();
        try {
            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                fields.put(key, jo.get(key).toString());
            }
        } catch (Exception e) {
            TraceLog.error("http", e.getMessage());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Map 里面是请求中所需要的 key 和 value
        for (String key : fields.keySet()) {
            builder.addFormDataPart(key, fields.get(key));
        }
        // 循环把文件追加到builder里面
        if (files != null) {
            for (File file : files) {
                builder.addFormDataPart("files", file.getName(), RequestBody.create(null, file));
            }
        }

        MultipartBody requestBody = builder.build();
        Request.Builder b = new Request.Builder().url(url);
        // 没有进度监听时直接提交请求体
        if (handler == null) {
            b.post(requestBody);
        } else {
            b.post(ProgressSupport.wrap(requestBody, handler));
        }
        // Headers are added after the body is chosen; the order of these builder calls does not
        // change the request.
        b.addHeader("sid", generateSessionId()).addHeader("machineid", HttpManager.machineId);

        Request request = b.build();
        return client.newCall(request);
    }

    public final <T> T uploadSync(ReqObject reqObject, File file, Type type, ProgressListener handler) throws ServiceException {
        return uploadSync(null, reqObject, file, type, handler);
    }

    public final <T> T uploadSync(String url, ReqObject reqObject, File file, Type type, ProgressListener handler) throws ServiceException {
        return uploadSync(url, reqObject, Arrays.asList(file), type, handler);
    }

    public final <T> T uploadSync(ReqObject reqObject, List<File> files, Type type, ProgressListener handler) throws ServiceException {
        return uploadSync(null, reqObject, files, type, handler);
    }

    /**
     * Builds the same multipart request as the List variant of uploadCall with a ProgressListener,
     * but runs it at once, so the upload blocks the calling thread and its result passes through
     * executeSync's checks.
     */
    public final <T> T uploadSync(String url, ReqObject reqObject, List<File> files, Type type, ProgressListener handler)
            throws ServiceException {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, null);
        Map<String, String> fields = new HashMap<String, String>();
        try {
            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                fields.put(key, jo.get(key).toString());
            }
        } catch (Exception e) {
            TraceLog.error("http", e.getMessage());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : fields.keySet()) {
            builder.addFormDataPart(key, fields.get(key));
        }
        // 循环把文件追加到builder里面
        if (files != null) {
            for (File file : files) {
                builder.addFormDataPart("files", file.getName(), RequestBody.create(null, file));
            }
        }
        MultipartBody requestBody = builder.build();
        Request.Builder b = new Request.Builder().url(url);
        // 没有进度监听时直接提交请求体
        if (handler == null) {
            b.post(requestBody);
        } else {
            b.post(ProgressSupport.wrap(requestBody, handler));
        }
        b.addHeader("sid", generateSessionId()).addHeader("machineid", HttpManager.machineId);
        Request request = b.build();
        return executeSync(request, type);

    }

    public final Call uploadChunk(ReqObject reqObject, File file, long start, long end, ProgressListener handler) {
        return uploadChunk(null, reqObject, file, start, end, handler);
    }

    /**
     * Sends one slice of a file: ChunkRequestBody gets the file with start and end, and the
     * Content-Range header tells the server where the slice sits.
     */
    public final Call uploadChunk(String url, ReqObject reqObject, File file, long start, long end, ProgressListener handler) {
        url = buildUrl(url, reqObject);
        String paramJson = serializeRequest(reqObject, null);
        Map<String, String> fields = new HashMap<String, String>();
        try {
            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                fields.put(key, jo.get(key).toString());
            }
        } catch (Exception e) {
            TraceLog.error("http", e.getMessage());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Map 里面是请求中所需要的 key 和 value
        for (String key : fields.keySet()) {
            builder.addFormDataPart(key, fields.get(key));
        }
        if (file != null) {
            builder.addFormDataPart("files", file.getName(), new ChunkRequestBody(null, file, start, end));
        }
        MultipartBody requestBody = builder.build();
        // With start 0, end 1048575 and a file of 5000000 bytes the header reads "bytes
        // 0-1048575/5000000"; with no file the total is "*".
        Request request = new Request.Builder().url(url).addHeader("Content-Range", String.format("bytes %s-%s/%s", start, end, file != null ? file.length() : "*"))
                .post(ProgressSupport.wrap(requestBody, handler)).addHeader("sid", generateSessionId()).addHeader("machineid", HttpManager.machineId).build();
        return client.newCall(request);
    }

    /**
     * Returns the live Response only for HTTP 200, and the caller must close it. Any other status
     * closes the response and throws ServiceException with that status and no message. If execute
     * itself throws, the code stays -1 and the message is the exception text.
     */
    public final Response getResponse(String url) throws ServiceException {
        Request request = new Request.Builder().url(url).addHeader("sid", generateSessionId()).addHeader("machineid", machineId).build();
        TraceLog.info("http", url);
        int code = -1;
        String msg = null;
        try {
            Response response = client.newCall(request).execute();
            code = response.code();
            if (code == 200) {
                return response;
            } else {
                response.close();
                msg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TraceLog.error("http", e.getMessage());
            msg = e.getMessage();
        }
        throw new ServiceException(code, msg);
    }

    /**
     * Each top-level property of the CustomHeader, as Gson serializes it, becomes one request
     * header with the value's string form; Gson omits null properties. A JSON error is only
     * printed, leaving the headers added so far.
     */
    public final Call buildCall(String url, CustomHeader header, ProgressListener handler) throws ServiceException {
        Request.Builder b = new Request.Builder().url(url).addHeader("sid", generateSessionId()).addHeader("machineid", machineId);
        String paramJson = gson.toJson(header);
        try {
            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                b.addHeader(key, jo.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = b.build();
        TraceLog.info("http", request.toString());
        return client.newCall(request);
    }

    /**
     * Accepts 206 as well as 200, so a partial-content reply to a range request is returned open
     * for the caller to read and close.
     */
    public final Response getResponseWithHeader(String url, CustomHeader header) throws ServiceException {
        Request.Builder b = new Request.Builder().url(url).addHeader("sid", generateSessionId()).addHeader("machineid", machineId);
        String paramJson = gson.toJson(header);
        try {
            JSONObject jo = new JSONObject(paramJson);
            for (Iterator it = jo.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                b.addHeader(key, jo.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = b.build();
        TraceLog.info("http", request.toString());
        int code = -1;
        String msg = null;
        try {
            Response response = client.newCall(request).execute();
            code = response.code();
            if (code == 200) {
                return response;
            } else if (code == 206) {
                return response;
            } else {
                response.close();
                msg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TraceLog.error("http", e.getMessage());
            msg = e.getMessage();
        }
        throw new ServiceException(code, msg);
    }

    /**
     * Wraps the request in a new Call from the shared client and hands it to the Call-based
     * executeSync.
     */
    public final <T> T executeSync(Request request, Type type) throws ServiceException {
        Call call = client.newCall(request);
        return executeSync(call, type);
    }

    /**
     * @param call Call
     * @param type Type
     * @param <T>  Type
     * @return type class
     * @throws ServiceException e
     */
    public final <T> T executeSync(Call call, Type type) throws ServiceException {
        // HTTP 200 bodies are read as a JSON envelope whose "result" replaces the status as the
        // code. A body without "result" leaves the code at 200, which fails the SUCCESS_CODE
        // check. Other statuses throw with that status and a null message.
        int code = -1;
        String result = null;
        String msg = null;
        try {
            Response response = call.execute();

            code = response.code();
            if (code == 200) {
                result = response.body().string();
                TraceLog.info("http", result);
                JSONObject jo = new JSONObject(result);
                if (!jo.isNull("result")) {
                    code = jo.getInt("result");
                }
                if (!jo.isNull("msg")) {
                    msg = jo.getString("msg");
                }
            } else {
                response.close();
            }
        } catch (ConnectException e) {
            // A connection refusal maps to -2, so callers can tell it apart from other failures.
            throw new ServiceException(-2, null);
        } catch (Exception e) {
            e.printStackTrace();
            TraceLog.error("http", e.toString());
            // Other exceptions, such as timeouts or a body that is not JSON, throw with whatever
            // code was reached: -1 if execute failed, 200 if the body could not be parsed.
            throw new ServiceException(code, null);
        }
        if (code != SUCCESS_CODE) {
            // Before throwing, the code is checked against the session-expired codes, so an
            // expired session also broadcasts SESSION_ACTION.
            notifySessionExpired(code);
            throw new ServiceException(code, msg);
        }
        // For {"result":0,"msg":"ok",...} the whole envelope, not just one field, is parsed into
        // type; a null type or String.class returns the raw body text.
        return type != null && type != String.class ? (T) gson.fromJson(result, type) : (T) result;
    }

    /**
     * Sends an implicit broadcast with SESSION_ACTION through the application context; codes other
     * than the three constants do nothing.
     */
    public final void notifySessionExpired(int code) {
        if (code == SESSION_EXPIRED_CODE_1 || code == SESSION_EXPIRED_CODE_2 || code == SESSION_EXPIRED_CODE_3) {
            // 发送session失效广播
            Intent intent = new Intent(SESSION_ACTION);
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * Passes a null handler to buildGetUrl, so the query string comes straight from Gson's output.
     */
    public final Call getAsync(ReqObject reqObject, ResponseCallBack callback) {
        return getAsync(buildGetUrl(null, reqObject, null), callback);
    }

    public final Call getAsync(String url, ReqObject reqObject, ResponseCallBack callback) {
        return getAsync(buildGetUrl(url, reqObject, null), callback);
    }

    /**
     * This path sends sid and machineid rather than the token headers, and the url is used as
     * given with no baseUrl prefix.
     */
    public final Call getAsync(String url, ResponseCallBack callback) {
        Request request = new Request.Builder().url(url).addHeader("sid", generateSessionId()).addHeader("machineid", machineId).build();
        TraceLog.info("http", url);
        return enqueue(callback, request);
    }

    /**
     * A null or empty url means baseUrl, and the path is appended with no separator, so base "B"
     * and path "/user/list" give "B/user/list". Because the path is then cleared, reusing the same
     * ReqObject for another request does not rebuild the same URL.
     */
    public final String buildUrl(String url, ReqObject reqObject) {
        url = (TextUtils.isEmpty(url) ? baseUrl : url) + reqObject.getUrl();
        reqObject.setUrl(null);
        TraceLog.info("http", url);
        return url;
    }

    /**
     * OkHttp calls both callback methods on a background thread; deliverError and deliverResponse
     * move the results onto the main thread.
     */
    public final Call enqueue(final HttpCallBack callback, Request request) {
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {//在非主线程中被调用
                TraceLog.error("http", "deliveryCallBack-onFailure:" + e.getMessage());
                HXHttpErrorModel errorModel = new HXHttpErrorModel();
                errorModel.setMessage(e.getMessage());

                // Each of the three branches sets 900002, so connect failures, timeouts, unknown
                // hosts and other I/O errors all reach the caller with the same code and differ
                // only in message.
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    errorModel.setErrcode(900002);
                } else if (e instanceof UnknownHostException) {
                    errorModel.setErrcode(900002);
                } else {
                    errorModel.setErrcode(900002);
                }

                deliverError(errorModel, callback);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {//在非主线程中被调用
                TraceLog.error("http", "deliveryCallBack-onResponse:" + response.toString());
                try {
                    // string() reads the whole body and closes it. With a null callback the body
                    // is still read, but nothing is delivered.
                    if (response.code() == 200) {
                        String json = response.body().string();
                        TraceLog.info("http", json);

                        if (callback != null) {
                            deliverResponse(json, callback);
                        }
                        return;
                    }
                    // A non-200 status is logged here and then handled by the error-envelope
                    // parsing below.
                    TraceLog.error("http", "" + response.code() + ":" + response.message());
                } catch (IOException e) {
                    TraceLog.error("http", "Exception====" + e.getMessage());
                    // A failure while reading a 200 body reaches onError as a failed call does,
                    // with code 900002 and the exception text.
                    HXHttpErrorModel errorModel = new HXHttpErrorModel();
                    errorModel.setErrcode(900002);
                    errorModel.setMessage(e.getMessage());
                    deliverError(errorModel, callback);
                    return;
                }
                try {
                    // Non-200 bodies are read as an error envelope. When its data list is
                    // non-empty, the first element must be a map, and a "msg" key there overrides
                    // the top-level message. Any parse failure, including a non-map element or a
                    // body that is not JSON, delivers the HTTP status code and reason instead.
                    HXHttpErrorTempModel errorTemp = gson.fromJson(response.body().string(), HXHttpErrorTempModel.class);
                    HXHttpErrorModel errorModel = new HXHttpErrorModel();
                    errorModel.setMessage(errorTemp.getMessage());
                    errorModel.setErrcode(errorTemp.getErrcode());
                    if (errorTemp.getData() != null && errorTemp.getData().size() > 0) {
                        Map<?, ?> tempDataMap = (Map<?, ?>) errorTemp.getData().get(0);
                        if (tempDataMap.containsKey("msg")) {
                            errorModel.setMessage(String.valueOf(tempDataMap.get("msg")));
                        }
                    }
                    TraceLog.error("http", "=======sendFailedCallback====" + errorModel.getMessage());
                    deliverError(errorModel, callback);
                } catch (Exception ex) {
                    TraceLog.error("http", "=======Exception====" + ex.getMessage());
                    HXHttpErrorModel errorModel = new HXHttpErrorModel();
                    // The fallback uses the HTTP status and reason phrase, for example 500 and
                    // "Internal Server Error", instead of an envelope code.
                    errorModel.setErrcode(response.code());
                    errorModel.setMessage(response.message());
                    deliverError(errorModel, callback);
                }
            }
        });
        return call;
    }

    /**
     * 处理回调失败的事件
     *
     * @param errorModel 错误信息
     * @param callback 回调
     */
    public final void deliverError(final HXHttpErrorModel errorModel, final HttpCallBack callback) {
        // A null callback drops the error silently; otherwise both calls run on the main thread
        // through mainHandler.
        if (callback == null) return;

        mainHandler.post(new Runnable() {
            public void run() {
                // onPreResponse also runs on the error path, with null, so implementations must
                // accept a null argument.
                callback.onPreResponse(null);
                callback.onError(errorModel);
            }
        });
    }

    /**
     * Runs onPreResponse, finds the target type from the callback's generic superclass, parses the
     * result into it and calls onResponse, all on the main thread. No result-code check happens
     * here, so the callback receives whatever the body parses to.
     */
    public final void deliverResponse(final String json, final HttpCallBack callback) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            public void run() {
                final String result = callback.onPreResponse(json);
                try {
                    TraceLog.error("devlog", "result=" + result);

                    Object resultObject = result;
                    TraceLog.error("devlog", "callback.getClass():" + callback.getClass());

                    // A callback class whose superclass has no type argument makes this throw,
                    // which the catch below turns into onError.
                    Type type = HttpManager.resolveTypeArgument(callback.getClass());
                    if (type != null && type != String.class) {
                        resultObject = gson.fromJson(result, type);
                    }
                    // An exception thrown inside onResponse itself is also caught below and
                    // reported through onError, after onResponse has partly run.
                    callback.onResponse(resultObject);
                    TraceLog.error("devlog", "resultObject:" + resultObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    TraceLog.error("devlog", "resultObject====:" + e.getMessage());
                    HXHttpErrorModel errorModel = new HXHttpErrorModel();
                    // Parse and callback failures are reported with error code 0 and a message
                    // beginning with "出错" followed by the exception text.
                    errorModel.setErrcode(0);
                    errorModel.setMessage("出错" + e.getMessage());
                    callback.onError(errorModel);
                }
            }
        });
    }

    /**
     * The exception may be null: the non-200 path of the ResponseCallBack enqueue passes null, so
     * onError implementations must accept it.
     */
    public final void deliverException(final Exception e, final ResponseCallBack callback) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onError(e);
            }
        });
    }

    /**
     * Posts the value returned by the callback's own onResponse to onSuccess on the main thread.
     */
    public final void deliverResult(final Object result, final ResponseCallBack callback) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * A progress-reporting client is derived per call from the shared client through
     * ProgressSupport.wrap, with a listener bound to this callback.
     */
    public final Call enqueue(final ResponseCallBack callback, Request request) {
        OkHttpClient progressClient = ProgressSupport.wrap(client, new CallbackProgressListener(callback));
        final Call call = progressClient.newCall(request);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                TraceLog.error("http", e.getMessage());
                deliverException(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    if (callback != null) {
                        // callback.onResponse runs on OkHttp's background thread with the raw
                        // Response, which is not closed here, so that method must read or close
                        // the body. Only its return value reaches the main thread.
                        Object result = callback.onResponse(call, response);
                        deliverResult(result, callback);
                    }
                } else {
                    // Non-200 replies report onError with a null exception and then close the
                    // response.
                    deliverException(null, callback);
                    response.close();
                }
            }
        });
        return call;
    }

}
