/*
 * Holds the app-wide route table and interceptor list in static fields, while each instance from
 * build() carries one navigation's rule, extras and callback. Every navigate method goes through
 * prepare, which asks each interceptor in turn and either stops with a callback or builds an
 * explicit Intent to the rule's Activity class. intercepted records the outcome of the last
 * prepare so that RouterGuider can skip its transition. Routes and interceptors must be registered
 * before any navigation that relies on them.
 */
package com.hx.hxutils.Router.routercore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hx.hxutils.Router.routercore.interceptor.RouteInterceptor;
import com.hx.hxutils.Router.routercore.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由管理器：保存注册的路由规则与拦截器；每个实例是一次跳转
 */
public final class Router implements IRouterManagerService {
    private static final String TAG = "Router";

    //路由表：提供规则列表
    public interface RouterTable {
        List<Rule> buildRuleList();
    }

    /**
     * Keyed by path; registering a rule with an existing path replaces the old one.
     */
    private static final Map<String, Rule> rules = new HashMap<>();
    /**
     * Shared by every navigation, so an interceptor added through one instance applies to all
     * later ones; access synchronizes on the list itself.
     */
    private static final List<RouteInterceptor> interceptors = new ArrayList<>();

    private Rule rule;
    private Bundle extras;
    private InterceptorCallback interceptorCallback;
    private boolean intercepted;

    private Router() {
    }

    //注册路由表中的全部规则
    public static void registerRouters(RouterTable routerTable) {
        for (Rule r : routerTable.buildRuleList()) {
            rules.put(r.getPath(), r);
        }
    }

    //按路径查找已注册的规则，没有则返回null
    public static Rule getRule(String path) {
        return rules.get(path);
    }

    //开始一次跳转
    public static IRouterManagerService build() {
        return new Router();
    }

    @Override
    public IRouterManagerService addInterceptor(RouteInterceptor routeInterceptor) {
        synchronized (interceptors) {
            // contains uses equals, so the same interceptor added twice runs only once.
            if (!interceptors.contains(routeInterceptor)) {
                interceptors.add(routeInterceptor);
            }
        }
        return this;
    }

    @Override
    public IRouterManagerService withExtra(Bundle extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public IRouterManagerService buildRule(Rule rule) {
        this.rule = CheckUtils.checkNotNull(rule, "rule == null");
        return this;
    }

    @Override
    public IRouterManagerService withInterceptorCallback(InterceptorCallback interceptorCallback) {
        this.interceptorCallback = interceptorCallback;
        return this;
    }

    @Override
    public void navigate(Context context) {
        Intent intent = prepare(context);
        if (intent == null) return;
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void navigateForResult(Activity activity, int requestCode) {
        Intent intent = prepare(activity);
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void navigateAddFlags(Context context, int flags) {
        Intent intent = prepare(context);
        if (intent == null) return;
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isIntercepted() {
        return intercepted;
    }

    //先让每个拦截器判定；被拦截返回null，否则返回带参数的Intent
    private Intent prepare(Context context) {
        CheckUtils.checkNotNull(context, "context == null");
        CheckUtils.checkNotNull(rule, "rule == null");
        RouterRequest request = new RouterRequest(context, rule, extras);
        List<RouteInterceptor> list;
        // Iterating over a copy taken under the lock lets interceptors be added meanwhile without
        // a ConcurrentModificationException.
        synchronized (interceptors) {
            list = new ArrayList<>(interceptors);
        }
        for (RouteInterceptor interceptor : list) {
            // The first interceptor that answers true ends the loop; later ones are not asked.
            if (interceptor.isIntercepted(request)) {
                intercepted = true;
                Log.i(TAG, "intercepted: " + rule.getPath());
                if (interceptorCallback != null) {
                    interceptorCallback.onIntercept(request);
                }
                return null;
            }
        }
        // Reset so an instance reused after an interception reports the new outcome.
        intercepted = false;
        if (interceptorCallback != null) {
            interceptorCallback.onContinue();
        }
        Intent intent = new Intent(context, rule.getClazz());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
