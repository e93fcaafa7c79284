/*
 * Infers when the soft keyboard shows or hides from changes in a root view's visible window
 * height, and reports the height change to a listener. Each instance registers a global layout
 * listener in its constructor and keeps the last visible height as its baseline. The static
 * setOnKeyBoardListener methods build an instance and attach the callback.
 */
package com.hx.hxutils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoard {

    //最小键盘高度
    private final int MIN_KEY_BOARD_HEIGHT = 200;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private View rootView;//activity的根视图
    /**
     * Zero means there is no baseline yet, so the next layout records the height instead of
     * reporting anything.
     */
    private int rootViewVisibleHeight;//纪录根视图的显示高度

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    private SoftKeyBoard(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    private SoftKeyBoard(View rootView) {
        this.rootView = rootView;
        //全局view的软件盘变化监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                //首次布局时只记录初始显示高度
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度没有变化，可以看作软件盘没有显示或隐藏
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //根视图显示高度变小超过MIN_KEY_BOARD_HEIGHT，看作软键盘显示
                if (rootViewVisibleHeight - visibleHeight > MIN_KEY_BOARD_HEIGHT) {
                    // The listener is set only after the constructor registers the layout
                    // callback, so a layout may arrive while it is still null.
                    if (onSoftKeyBoardChangeListener != null)
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大超过MIN_KEY_BOARD_HEIGHT，看作软键盘隐藏
                if (visibleHeight - rootViewVisibleHeight > MIN_KEY_BOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null)
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });

    }

    /**
     * 重置根目录高度
     */
    public void resetRootViewVisibleHeight() {
        // Makes the next layout record a fresh baseline, for example after the window resizes for
        // reasons other than the keyboard.
        rootViewVisibleHeight = 0;
    }

    public static SoftKeyBoard setOnKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoard mSoftKeyBoard = new SoftKeyBoard(activity);
        mSoftKeyBoard.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
        return mSoftKeyBoard;
    }

    /**
     * Returns nothing, so callers of this overload can't reach resetRootViewVisibleHeight.
     */
    public static void setOnKeyBoardListener(View view, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoard mSoftKeyBoard = new SoftKeyBoard(view.getRootView());
        mSoftKeyBoard.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

}
