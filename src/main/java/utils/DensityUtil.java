/*
 * Short alias for DimenUtils.dp2px, with the same rounding.
 */
package utils;

import android.content.Context;

import com.hx.hxutils.DimenUtils;

/**
 * dp 转 px
 */
public class DensityUtil {
    public static int dp(Context context, float dp) {
        return DimenUtils.dp2px(context, dp);
    }
}
