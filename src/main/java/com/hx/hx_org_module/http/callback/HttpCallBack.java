/*
 * Base for typed HTTP callbacks. Subclasses receive either a parsed result or an error model and
 * may rewrite the raw request and response text. They can also turn a numeric error code into a
 * display message with the code appended.
 */
package com.hx.hx_org_module.http.callback;

import core.BaseCallBack;

import android.text.TextUtils;

import app.error.HttpManager;

import listener.ProgressListener;

import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;

public abstract class HttpCallBack<T> extends BaseCallBack implements ProgressListener {

    /**
     * Progress reports are ignored unless a subclass overrides this method.
     */
    @Override
    public void onProgress(long total, long current, boolean networking) {

    }

    public String onPreRequest(String request) {
        return request;
    }

    public String onPreResponse(String response) {
        return response;
    }

    /**
     * Looks the code up as a string key in HttpManager.errorMessages. A missing key gives a
     * generic unknown-server-error text, and an empty entry gives a busy-try-later text; for
     * example, 500 with no entry yields that text followed by (500).
     */
    public String getErrorMsg(int errorCode){
        String key = errorCode + "";
        String msg = HttpManager.errorMessages.get(key);
        if(msg == null){
            msg = "服务端未知错误";
        }else if(TextUtils.isEmpty(msg)){
            msg = "系统繁忙请稍后再试";
        }
        return String.format("%s(%s)", msg, key);
    }

    public abstract void onError(HXHttpErrorModel errorModel);

    public abstract void onResponse(T httpResult);
}
