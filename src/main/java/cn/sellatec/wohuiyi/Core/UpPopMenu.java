/*
 * Wraps a PopupWindow around the pop_up_menu layout to show one line of text near an anchor view.
 * The constructor inflates the layout and keeps its text view, and addContent fills that view.
 * show and showByXy then place the window by the anchor's window coordinates, clamping each
 * coordinate to zero. setOnDismissListener adapts the nested callback to the platform one.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

/**
 * A tip bubble shown above a view; a touch outside closes it.
 */
public class UpPopMenu extends PopupWindow {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final TextView tvContent;

    public UpPopMenu(Context context) {
        super(context);
        this.context = context;
        // Inflated with a null parent, so the layout root's own size params are not applied; the
        // WRAP_CONTENT sizes set below decide the window size.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_up_menu, null);
        tvContent = view.findViewById(R.id.tv_pop_content);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touchable lets a touch outside the bubble
        // dismiss it, and the transparent colour keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void addContent(int resId) {
        tvContent.setText(resId);
    }

    public void addContent(String content) {
        tvContent.setText(content);
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null listener is allowed; dismissal then does nothing extra.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /** Shows the bubble centred above the anchor. */
    public void show(View anchor) {
        View content = getContentView();
        // Measured here because the window is not shown yet, and its measured size is needed to
        // centre it over the anchor.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Example: an anchor at x 100 that is 80 wide and a bubble 60 wide give 100 + 40 - 30 =
        // 110, so both centres line up.
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        // The bubble's bottom meets the anchor's top; an anchor near the top of the window gives a
        // negative y, which is clamped to 0.
        int y = location[1] - content.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    /**
     * Shows the bubble offset from the anchor's position by x, and by y above it (above is true)
     * or below its top (above is false).
     */
    public void showByXy(View anchor, int x, int y, boolean above) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // When above is true, py moves up by y; otherwise it moves down from the anchor's top.
        int py = above ? location[1] - y : location[1] + y;
        // location[0] - x puts the bubble left of the anchor's left edge for a positive x.
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, location[0] - x), Math.max(0, py));
    }

    public void showByXy(View anchor, float x, float y, boolean above) {
        // The casts cut fractions toward zero.
        showByXy(anchor, (int) x, (int) y, above);
    }
}
