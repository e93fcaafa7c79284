/*
 * Callback told whether a route was blocked, with the blocking data, or allowed.
 */
package com.hx.hxutils.Router.routercore;

public interface InterceptorCallback {
    //当路由被拦截的时候，通过这个来获取拦截信息。
    void onIntercept(Object data);
    //当没有被拦截，这个函数会运行。如果被拦截了，这个函数不运行。
    void onContinue();
}
