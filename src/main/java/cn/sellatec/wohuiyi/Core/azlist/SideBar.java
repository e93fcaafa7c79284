/*
 * Draws the 27 index labels in equal rows down a narrow view and maps touches to them. Both paths
 * share the selected row index choose. A touch sets it and reports the label to the listener,
 * while setLetter sets it from outside without reporting. onDraw paints the selected label blue
 * and the rest grey.
 */
package cn.sellatec.wohuiyi.Core.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The "#" and A to Z index at the side of a sorted list. Touching a letter reports it; setLetter
 * highlights the letter of the entries on screen.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no label is highlighted; the last touched row stays highlighted after the finger
     * lifts.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetter(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                // Redraws only on a change; a letter not in LETTERS leaves the highlight as it
                // was.
                if (choose != i) {
                    choose = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout gives the view a height there are no rows to draw.
        if (getHeight() == 0) {
            return;
        }
        // Each row is height / 27 tall and each baseline sits three quarters of the way down its
        // row: with height 540, rows are 20 px and A (index 1) is drawn at baseline 35, centred by
        // its measured width.
        float singleHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF2F7BFF : Color.GRAY);
            float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2f;
            canvas.drawText(LETTERS[i], x, singleHeight * i + singleHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() == 0) {
            return false;
        }
        // Maps the touch y to a row: y 100 on a 540 px bar gives 100 / 540 * 27 = 5, which is E.
        // The clamp keeps drags above or below the bar on # or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears each label once per change, not on every move event.
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                // Returning true for every action keeps this view receiving the rest of the
                // gesture.
                return true;
            default:
                return true;
        }
    }
}
