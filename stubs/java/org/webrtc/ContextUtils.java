// Stand-in for WebRTC's ContextUtils (the maker's own WebRTC build, which no registry serves):
// keeps the application context and the resource folder path given at app start.
package org.webrtc;

import android.content.Context;

public class ContextUtils {

    private static Context applicationContext;
    private static String resourcePath;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void initResourcePath(String path) {
        resourcePath = path;
    }
}
