/*
 * Passes the requested window type to WindowUtils and returns its system alert window type
 * unchanged.
 */
package cn.sellatec.wohuiyi.tools;

import com.hx.hxutils.WindowUtils;

/**
 * 悬浮窗类型：Android 8.0 起系统窗口类型改为 TYPE_APPLICATION_OVERLAY
 */
public class WindowTypes {
    public static int toWindowType(int type) {
        return WindowUtils.getSystemAlertWindowType(type);
    }
}
