package com.hx.hxutils.Router.routercore.interceptor;

import com.hx.hxutils.Router.routercore.RouterRequest;

//路由拦截器的概念，用于管理路由拦截相关功能。
public interface RouteInterceptor {

    //判定目标路由是否被拦截
    boolean isIntercepted(RouterRequest request);
}
