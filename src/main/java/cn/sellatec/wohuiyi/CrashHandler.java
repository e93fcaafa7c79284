/*
 * Installs a process-wide handler for uncaught exceptions that logs the crash, stores its time and
 * then passes the exception on. getInstance lazily creates one shared object. register must run,
 * with a Context, before any crash so that saveCrashData has one. It keeps the previously
 * installed default handler so uncaughtException can delegate to it, and kills the process itself
 * only when there was none.
 */
package cn.sellatec.wohuiyi;

import android.content.Context;

import java.util.Arrays;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.PreferencesManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler mInstance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }
    public static CrashHandler getInstance() {
        if (mInstance == null) {
            synchronized (CrashHandler.class) {
                if (mInstance == null) {
                    mInstance = new CrashHandler();
                }
            }
        }
        return mInstance;
    }
    public void register(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself stops a second register call from making the handler delegate to itself
        // forever.
        if (previous != this) {
            mDefaultHandler = previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        HxLogUtils.e("CrashHandler", "崩溃时间：" + System.currentTimeMillis() );
        // This takes its own currentTimeMillis reading, so the stored time can differ by a few
        // milliseconds from the logged one.
        PreferencesManager.saveCrashData(mContext,System.currentTimeMillis());
        HxLogUtils.e("CrashHandler", "出现异常:" + t.getName() + ";e=" +
                e.getMessage());
        HxLogUtils.e("CrashHandler", "异常堆栈:" + Arrays.toString(e.getStackTrace()) );
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
