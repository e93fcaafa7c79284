/*
 * Read-only view of one navigation that is handed to each interceptor; its constructor is
 * package-private, so Router creates it, and extras is null when none were set.
 */
package com.hx.hxutils.Router.routercore;

import android.content.Context;
import android.os.Bundle;

/**
 * 一次路由请求：交给拦截器判定的内容
 */
public class RouterRequest {
    private final Context context;
    private final Rule rule;
    private final Bundle extras;

    RouterRequest(Context context, Rule rule, Bundle extras) {
        this.context = context;
        this.rule = rule;
        this.extras = extras;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return rule.getPath();
    }

    public Rule getRule() {
        return rule;
    }

    public Bundle getExtras() {
        return extras;
    }
}
