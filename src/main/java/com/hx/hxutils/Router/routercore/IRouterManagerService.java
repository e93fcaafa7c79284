/*
 * Builder-style router contract: configure a request, then navigate with it.
 */
package com.hx.hxutils.Router.routercore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.hx.hxutils.Router.routercore.interceptor.RouteInterceptor;

//路由管理器的概念。
//就是来管理全路由这个东西的
public interface IRouterManagerService {

    //返回自身，这样可以链式调用。
    IRouterManagerService addInterceptor(RouteInterceptor routeInterceptor);
    /**
     * Each configuring method returns the manager, so calls chain before one of the navigate
     * methods ends the chain.
     */
    IRouterManagerService withExtra(Bundle extras);
    IRouterManagerService buildRule(Rule rule);
    IRouterManagerService withInterceptorCallback(InterceptorCallback interceptorCallback);
    /**
     * Terminal calls: a plain start from a Context, a start for a result from an Activity with a
     * request code, or a start with extra Intent flags.
     */
    void navigate(Context context);
    void navigateForResult(Activity activity, int requestCode);
    void navigateAddFlags(Context context, int flags);
    //返回一个bool值，如果被拦截了，里面就是true，否则就是false
    boolean isIntercepted();

}
