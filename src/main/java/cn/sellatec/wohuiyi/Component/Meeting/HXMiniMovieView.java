/*
 * Serves as the content of a small video window: one container holds at most one video view, and a
 * text label with an icon sits at the bottom centre for prompts. addActiveView moves a video view
 * in from wherever it was, removeAllView empties the container, and setToastMsg shows a prompt
 * that hides itself after a fixed delay. Showing and hiding both go through the view's own message
 * queue with one shared Runnable.
 */
package cn.sellatec.wohuiyi.Component.Meeting;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ActiveVideoView;
import cn.sellatec.wohuiyi.R;

/**
 * Picture-in-picture content: holds the active speaker's video and shows short prompts (with an
 * icon) over it, since normal toasts are not seen in the small window.
 */
public class HXMiniMovieView extends RelativeLayout {
    private static final long TOAST_DURATION = 3000;
    private final FrameLayout videoContainer;
    private final TextView tvToast;
    /**
     * A single instance is kept so removeCallbacks can cancel the pending hide; each new message
     * restarts the timer, so messages at 0 s and 2 s keep the label up until 5 s.
     */
    private final Runnable hideToast = new Runnable() {
        @Override
        public void run() {
            tvToast.setVisibility(View.GONE);
        }
    };

    public HXMiniMovieView(Context context) {
        this(context, null);
    }

    public HXMiniMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoContainer = new FrameLayout(context);
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvToast = new TextView(context);
        tvToast.setTextColor(Color.WHITE);
        tvToast.setTextSize(10);
        tvToast.setGravity(Gravity.CENTER_VERTICAL);
        tvToast.setBackgroundColor(0x99000000);
        tvToast.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tips_details_blue, 0, 0, 0);
        tvToast.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // The label is added after the container, so it is drawn above the video.
        addView(tvToast, lp);
    }

    /**
     * Moves the active video view into this window, taking it from its old parent.
     */
    public void addActiveView(ActiveVideoView activeVideoView) {
        ViewGroup parent = (ViewGroup) activeVideoView.getParent();
        if (parent != null) {
            // A view that still has a parent cannot be added to another one, so it is detached
            // first.
            parent.removeView(activeVideoView);
        }
        // Clearing the container first keeps a single video in it even if a different view was
        // shown before.
        videoContainer.removeAllViews();
        videoContainer.addView(activeVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeAllView() {
        videoContainer.removeAllViews();
    }

    public void setToastMsg(int resId) {
        setToastMsg(getContext().getString(resId));
    }

    public void setToastMsg(String msg) {
        tvToast.setText(msg);
        tvToast.setVisibility(View.VISIBLE);
        removeCallbacks(hideToast);
        postDelayed(hideToast, TOAST_DURATION);
    }
}
