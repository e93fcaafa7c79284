package app.net;

import android.os.Handler;
import android.os.Looper;

import listener.ProgressListener;

/**
 * Hands progress from OkHttp's threads to a callback on the main thread. A null callback is
 * allowed and gets nothing.
 */
public class CallbackProgressListener implements ProgressListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ProgressListener callback;

    public CallbackProgressListener(ProgressListener callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(final long total, final long current, final boolean networking) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(total, current, networking);
            }
        });
    }
}
