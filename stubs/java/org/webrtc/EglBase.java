// Stand-in for WebRTC's EglBase (the maker's own WebRTC build, which no registry serves).
// No EGL context is made: it only hands out a shared-context token for the renderers.
package org.webrtc;

public class EglBase {

    public static final int[] CONFIG_PLAIN = new int[0];

    /** Token of a shared EGL context. */
    public interface Context {
    }

    private final Context eglBaseContext = new Context() {
    };

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }
}
