/*
 * Collects one navigation's path, extras, transition and interceptor callback through chained
 * with* calls, then hands them to a fresh Router at navigate time. Each navigate method looks up
 * the path's Rule, builds a Router with the extras and callback, starts the Activity, and then
 * applies the transition unless an interceptor stopped the navigation. Routes must be registered
 * through Router.registerRouters first, or the call only logs an error. Values that cannot go into
 * a Bundle are passed through BigDataManager rather than the Intent.
 */
package com.hx.hxutils.Router.guider.routerguider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.hx.hxutils.Router.routercore.IRouterManagerService;
import com.hx.hxutils.Router.routercore.InterceptorCallback;
import com.hx.hxutils.Router.routercore.Router;
import com.hx.hxutils.Router.routercore.Rule;

import java.io.Serializable;

/**
 * 一次跳转的引导：按路径找到规则，携带参数，交给Router执行
 */
public class RouterGuider {
    private static final String TAG = "RouterGuider";

    private final String path;
    /**
     * One Bundle holds every extra; a later put with the same key overwrites the earlier one, and
     * withBundle merges on top of what is there.
     */
    private final Bundle extras = new Bundle();
    private InterceptorCallback interceptorCallback;
    /**
     * -1 means no transition was requested; applyTransition checks only enterAnim.
     */
    private int enterAnim = -1;
    private int exitAnim = -1;

    public RouterGuider(String path) {
        this.path = path;
    }

    public RouterGuider withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouterGuider withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouterGuider withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouterGuider withByte(String key, byte value) {
        extras.putByte(key, value);
        return this;
    }

    public RouterGuider withChar(String key, char value) {
        extras.putChar(key, value);
        return this;
    }

    public RouterGuider withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouterGuider withShort(String key, short value) {
        extras.putShort(key, value);
        return this;
    }

    public RouterGuider withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouterGuider withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    //能放进Bundle的按类型放入，其余对象走共享大数据
    public RouterGuider withObject(String key, Object value) {
        // Parcelable is tested first, so an object implementing both interfaces travels as a
        // Parcelable.
        if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            BigDataManager.putBigData(key, value);
        }
        return this;
    }

    //大图不经过Intent传递，由目标页面用getBigData(key)取一次
    public RouterGuider withBigBitmap(String key, Bitmap value) {
        BigDataManager.putBigData(key, value);
        return this;
    }

    public RouterGuider withBundle(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouterGuider withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public RouterGuider withCallBack(InterceptorCallback interceptorCallback) {
        this.interceptorCallback = interceptorCallback;
        return this;
    }

    public void navigate(Context context) {
        IRouterManagerService service = build();
        // An unregistered path makes build return null, so nothing starts and no transition runs.
        if (service == null) return;
        service.navigate(context);
        applyTransition(context, service);
    }

    public void navigateWithFlag(Activity activity, int flags) {
        IRouterManagerService service = build();
        if (service == null) return;
        service.navigateAddFlags(activity, flags);
        applyTransition(activity, service);
    }

    public void navigateForResult(Activity activity, int requestCode) {
        IRouterManagerService service = build();
        if (service == null) return;
        service.navigateForResult(activity, requestCode);
        applyTransition(activity, service);
    }

    private IRouterManagerService build() {
        Rule rule = Router.getRule(path);
        if (rule == null) {
            Log.e(TAG, "no rule registered for " + path);
            return null;
        }
        // The extras Bundle is passed by reference, not copied, so a guider navigated twice sends
        // the same Bundle both times.
        return Router.build().buildRule(rule).withExtra(extras).withInterceptorCallback(interceptorCallback);
    }

    private void applyTransition(Context context, IRouterManagerService service) {
        // overridePendingTransition works only on an Activity and only after startActivity, which
        // is why it runs after the service navigates; an intercepted navigation started nothing,
        // so no animation is set.
        if (enterAnim != -1 && !service.isIntercepted() && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
