/*
 * Message callback that stores an optional loading text and passes raw request and response
 * strings through unchanged.
 */
package com.hx.hx_org_module.http.callback;

import android.content.Context;

public abstract class DefaultHttpCallBack<T> extends MsgCallBack<T> {

    private String loadingText;

    /**
     * Each shorter constructor chains into the four-argument one, and a missing loading text stays
     * null.
     */
    public DefaultHttpCallBack(Context context) {
        this(context, null);
    }

    public DefaultHttpCallBack(Context context, boolean defaultLoading) {
        this(context, null, defaultLoading);
    }

    public DefaultHttpCallBack(Context context, String loadingText){
        this(context, loadingText, true);
    }

    public DefaultHttpCallBack(Context context, String loadingText, boolean defaultLoading){
        super(context);
        this.loadingText = loadingText;
    }

    @Override
    public String onPreRequest(String request) {
        return request;
    }

    @Override
    public String onPreResponse(String response) {
        return response;
    }

}
