/*
 * Callback that holds its Context only weakly, so a pending request does not keep the Context from
 * being collected; errors are ignored by default.
 */
package com.hx.hx_org_module.http.callback;

import android.content.Context;

import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;

import java.lang.ref.WeakReference;

public abstract class MsgCallBack<T> extends HttpCallBack<T> {

    protected WeakReference<Context> weakContext;

    public MsgCallBack(Context context) {
        super();
        this.weakContext = new WeakReference<>(context);
    }

    @Override
    public void onError(HXHttpErrorModel errorModel) {

    }


}
