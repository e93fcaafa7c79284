/*
 * Before each test it registers one Rule mapping PATH to TargetActivity, adds the REFUSER
 * interceptor, and creates a plain activity to navigate from. Each test then routes through a
 * RouterTable helper and reads the Intent that Robolectric's ShadowActivity recorded, or the lack
 * of one. The static refuse flag is reset in setUp, so REFUSER blocks only in the test that sets
 * it.
 */
package com.hx.hxutils.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hx.hxutils.Router.routercore.InterceptorCallback;
import com.hx.hxutils.Router.routercore.Router;
import com.hx.hxutils.Router.routercore.RouterRequest;
import com.hx.hxutils.Router.routercore.Rule;
import com.hx.hxutils.Router.routercore.interceptor.RouteInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** Routes go through RouterTable's helpers to the rule registered with Router.registerRouters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {
    /**
     * An empty activity whose class name the started Intents are checked against.
     */
    public static class TargetActivity extends Activity {
    }

    private static final String PATH = "hxuikit://test/target";
    /**
     * Static because the static REFUSER lambda reads it at navigation time, not when it is
     * created.
     */
    private static final AtomicBoolean refuse = new AtomicBoolean();
    /**
     * Returns true, which stops the route, only while refuse is set and the request is for PATH;
     * otherwise every route passes through.
     */
    private static final RouteInterceptor REFUSER = request -> refuse.get() && PATH.equals(request.getPath());

    private Activity from;

    @Before
    public void setUp() {
        refuse.set(false);
        Router.registerRouters(() -> Collections.singletonList(new Rule(PATH, TargetActivity.class)));
        Router.build().addInterceptor(REFUSER);
        // A fully set-up activity, so startActivity calls on it are recorded by its shadow.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registeredRuleOpensItsActivityWithTheGuidersExtras() {
        // The guider returned by startActivityWithString collects further typed extras, and all of
        // them must arrive on the started Intent.
        RouterTable.startActivityWithString(PATH, "meet_uuid", "u-1").withInt("meet_type", 2).withBoolean("isMeetingIng", true).navigate(from);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u-1", started.getStringExtra("meet_uuid"));
        assertEquals(2, started.getIntExtra("meet_type", 0));
        assertTrue(started.getBooleanExtra("isMeetingIng", false));
    }

    @Test
    public void bundleRouteForResultCarriesRequestCodeAndBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("timezone", "Asia/Shanghai");
        // navigateForResult must record the request code alongside the Intent, which
        // getNextStartedActivityForResult reads back.
        RouterTable.startActivityWithBundle(PATH, bundle).navigateForResult(from, 1001);

        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Asia/Shanghai", started.intent.getStringExtra("timezone"));
    }

    @Test
    public void refusingInterceptorStopsTheRouteAndTellsTheCallback() {
        refuse.set(true);
        // Single-element arrays let the anonymous callback write results the test reads
        // afterwards.
        final Object[] intercepted = new Object[1];
        final boolean[] continued = {false};
        RouterTable.startActivityWithCallBack(PATH, new InterceptorCallback() {
            @Override
            public void onIntercept(Object data) {
                intercepted[0] = data;
            }

            @Override
            public void onContinue() {
                continued[0] = true;
            }
        }).navigate(from);

        // When intercepted, no activity starts, onContinue is never called, and onIntercept
        // receives the RouterRequest for PATH.
        assertNull(shadowOf(from).getNextStartedActivity());
        assertFalse(continued[0]);
        assertEquals(PATH, ((RouterRequest) intercepted[0]).getPath());
    }
}
