/*
 * Copies plain text to the system clipboard under a null label. The Context overload also shows a
 * success toast with msg, and the Activity overload shows none.
 */
package cn.sellatec.wohuiyi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import cn.sellatec.wohuiyi.Core.HxToast;

public class CopyUtils {

    /**
     * 复制到系统剪切版，且显示吐司
     */
    public static void copy(Context context, String content , String msg) {
        Log.e("CopyUtils","==================copy");
        ClipboardManager mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, content);
        mClipboard.setPrimaryClip(clipData);
        HxToast.showIconToast(context, R.drawable.tips_success, msg);
    }

    /**
     * 复制到系统剪切版，不显示吐司
     */
    public static void copy(Activity activity,String content,String msg) {
        // An argument statically typed as Activity selects this overload, so no toast appears.
        Log.e("CopyUtils","-----------copy");
        ClipboardManager mClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, content);
        mClipboard.setPrimaryClip(clipData);
    }
}
