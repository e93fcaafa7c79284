/*
 * Fixed build constants: application id, debug flag off, release type.
 */
package app.core;

public final class AppConfig {
    public static final String APP_ID = "com.example.ex_org_module";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
