/*
 * A ViewPager that accepts swipe gestures only when its own flag allows scrolling and the SDK
 * setting service reports safe driving mode enabled. Otherwise it neither intercepts nor consumes
 * touch events. Page changes made from code do not go through these touch methods.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.sellatec.hxsdk.HXSdk;

public class HxViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public HxViewPager(Context context) {
        super(context);
    }

    public HxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect on the next touch event, because both touch overrides read this flag each time.
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll && HXSdk.getInstance().getMeetingService().getHxSettingService().isSafeDrivingModeEnable()) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false leaves the gesture to the child pages instead of the pager.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll && HXSdk.getInstance().getMeetingService().getHxSettingService().isSafeDrivingModeEnable()) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
