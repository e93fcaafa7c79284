/*
 * Writes an integer device type into the "FlutterSharedPreferences" store under
 * "flutter.deviceType", the file and key prefix Flutter's shared_preferences plugin reads.
 */
package com.hx.hx_org_module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.hx.hx_org_module.model.IProguard;

public class SaveSettings implements IProguard {

    static String kFlutterSharedPreferences = "FlutterSharedPreferences";
    static String kDeviceType = "flutter.deviceType";

    /**
     * Each call builds a fresh instance; no state is shared.
     */
    public static SaveSettings get() {
        return new SaveSettings();
    }

    public void setDeviceType(int value, Context context) {

        Log.i("robin", "setDeviceType=" + value);

        try {
            SharedPreferences sp = context.getSharedPreferences(kFlutterSharedPreferences, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            editor.putInt(kDeviceType, value);
            // commit writes synchronously before returning; any failure is silently discarded by
            // the catch.
            editor.commit();

        } catch (Exception ignored) {

        }
    }
}
