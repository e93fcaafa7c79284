/*
 * Contract for raw OkHttp handling: onResponse turns the response into a result, alongside
 * onSuccess and onError hooks and progress reports.
 */
package com.hx.hx_org_module.http.callback;

import java.io.IOException;

import listener.ProgressListener;

import okhttp3.Call;
import okhttp3.Response;

public interface ResponseCallBack<T> extends ProgressListener {
    void onSuccess(T result);

    void onError(Exception e);

    T onResponse(Call call, Response response) throws IOException;
}
