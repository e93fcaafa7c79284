/*
 * Holds the server URL and auth token on a shared singleton, plus a static cache path and an app
 * directory under external storage. Callers reach the shared object through getInstance and change
 * its URL and token through the setters. cachePath is static and stays null until setCachePath is
 * called.
 */
package app.core;

import android.os.Environment;

public class ServerConfig {
    public static String cachePath;
    public String authToken;
    /**
     * The constructor is public, so other instances can be made whose URL and token are separate
     * from those of INSTANCE.
     */
    public static final ServerConfig INSTANCE = new ServerConfig();
    public String serverUrl;
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getPath();
    /**
     * APP_DIR is EXTERNAL_DIR with "/exampleapp" appended, both fixed once when the class loads.
     */
    public static final String APP_DIR = EXTERNAL_DIR + "/exampleapp";

    public ServerConfig() {
        this.serverUrl = "https://internal.example:19443/webbff";
        this.authToken = "";
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public static String getCachePath() {
        return cachePath;
    }

    public static void setCachePath(String cachePath) {
        ServerConfig.cachePath = cachePath;
    }
}
