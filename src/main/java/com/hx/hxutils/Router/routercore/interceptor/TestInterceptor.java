/*
 * Interceptor that never blocks.
 */
package com.hx.hxutils.Router.routercore.interceptor;

import android.content.Context;

import com.hx.hxutils.Router.routercore.RouterRequest;

public class TestInterceptor implements RouteInterceptor {
    /**
     * Context is kept from the constructor; isIntercepted does not read it.
     */
    private Context mContext;

    public TestInterceptor(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean isIntercepted(RouterRequest request) {
        // Always false, so every request passes.
        return false;
    }
}
