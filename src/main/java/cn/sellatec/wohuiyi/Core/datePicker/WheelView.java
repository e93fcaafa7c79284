/*
 * Draws a vertical list of adapter items around a center band and turns finger drags into a
 * selected index. Touch events write a drag offset that onDraw splits into a whole-row base index
 * and a pixel shift, so the rows follow the finger. On release, settle rounds the offset to whole
 * rows, wraps or clamps the result, stores it as currentItem and posts it to the listener. The
 * measured height is text size times line spacing times an odd visible-row count. Most setters
 * store a value and then request a layout or a redraw.
 */
package cn.sellatec.wohuiyi.Core.datePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import cn.sellatec.wohuiyi.Core.datePicker.adapter.WheelAdapter;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items. Dragging moves the items; on release the wheel snaps to the nearest
 * item and reports it to the OnItemSelectedListener. setCurrentItem only moves the wheel.
 */
public class WheelView extends View {

    /**
     * Only CIRCLE changes the drawing: it strokes a circle around the center row, while FILL and
     * WRAP both draw two full-width lines.
     */
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Index of the row drawn in the center band when no drag is in progress; onDraw offsets from
     * it and settle replaces it.
     */
    private int currentItem;
    private float textSizePx;
    /**
     * Kept odd by setItemsVisibleCount, so the center row has as many rows above it as below it.
     */
    private int itemsVisibleCount = 7;
    private boolean alphaGradient;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private boolean centerLabel = true;
    private int gravity = Gravity.CENTER;
    private int textXOffset;
    private int dividerColor = 0xFFd5d5d5;
    private DividerType dividerType = DividerType.FILL;
    private int textColorCenter = 0xFF2a2a2a;
    private int textColorOut = 0xFFa8a8a8;

    /**
     * The three paints are reused across frames; onDraw reapplies text size and colors on every
     * draw, so setters only need to store a value and invalidate.
     */
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Drag offset in pixels while the finger is down; positive moves to later items.
    private float dragOffset;
    /**
     * Y of the ACTION_DOWN; every move and every release measure the drag from this point, not
     * from the previous event.
     */
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the selection inside the new item range: a current index of 30 with a 28-item
        // adapter becomes 27, and an empty adapter gives 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        // Clearing any drag offset makes the next draw center exactly on the new index.
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // Non-positive sizes are ignored, so the previous size stays.
        if (size > 0) {
            textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            requestLayout();
            invalidate();
        }
    }

    public void setItemsVisibleCount(int visibleCount) {
        // An even count is raised by one, so 6 becomes 7 and three rows sit on each side of the
        // center.
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        this.itemsVisibleCount = visibleCount;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        // Like setCyclic, setGravity and setTextXOffset, this does not invalidate, so the change
        // shows at the next redraw.
        this.alphaGradient = alphaGradient;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Zero is rejected because it would make the row height zero, and both the touch code and
        // the draw code divide by that height.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
        }
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    /** Height of one item in pixels. */
    public float getItemHeight() {
        // Example: 16 sp at a density where it is 48 px, times the default 1.6, gives 76.8 px per
        // row.
        return textSizePx * lineSpacingMultiplier;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String getContentText(int index) {
        Object item = adapter.getItem(index);
        // Items that implement IPickerViewData supply their own label; null items show as empty
        // text.
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows times row height, truncated: 76.8 px times 7 gives 537. resolveSize still lets an
        // exact or bounded parent spec override this.
        int height = (int) (getItemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items leaves the gesture unhandled, and it also means settle is
        // never reached with a zero count.
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    // Stops parents such as scroll containers from taking over the vertical drag
                    // once it starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes the offset positive, toward later items. currentItem
                // stays unchanged until release, so only a redraw is needed here.
                dragOffset = downY - event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = downY - event.getY();
                // Rounds to whole rows: with 80 px rows, a 130 px drag gives round(1.625) = 2 and
                // -130 gives -2. Less than half a row snaps back to the same item.
                int moved = Math.round(dragOffset / getItemHeight());
                // Cleared before settle so that the redraw settle triggers shows no leftover
                // shift.
                dragOffset = 0;
                settle(currentItem + moved);
                return true;
        }
        return super.onTouchEvent(event);
    }

    // Snaps to the item and reports it once the gesture has ended.
    private void settle(int index) {
        int count = getItemsCount();
        if (cyclic) {
            // Cyclic wheels wrap both ways: with 12 items, -1 becomes 11 and 13 becomes 1. The
            // second modulo turns negative remainders non-negative.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        invalidate();
        final int selected = index;
        // The listener runs later on the UI thread, after this touch event finishes, and the field
        // is read at that point, so a listener cleared in between is skipped.
        post(new Runnable() {
            @Override
            public void run() {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(selected);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // The drag splits into whole rows and a pixel remainder. With 80 px rows, 130 px gives
        // base currentItem + 1 and shift 50, and -130 gives currentItem - 1 and shift -50, because
        // both the cast and % truncate toward zero.
        float shift = dragOffset % itemHeight;
        int base = currentItem + (int) (dragOffset / itemHeight);
        paintCenter.setTextSize(textSizePx);
        paintCenter.setColor(textColorCenter);
        paintOut.setTextSize(textSizePx);
        paintOut.setColor(textColorOut);
        int half = itemsVisibleCount / 2;
        // One extra row beyond half on each side fills the edge the shift uncovers; with 7 visible
        // rows, i runs from -4 to 4.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = base + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(index);
            float y = centerY + i * itemHeight - shift;
            // The center color goes to the base row, which during a drag can sit almost a full row
            // away from the middle.
            Paint paint = i == 0 ? paintCenter : paintOut;
            if (alphaGradient && i != 0) {
                // Fades with distance, with a floor of 40: with half = 3, rows 1 to 4 get alpha
                // 192, 128, 64 and 40. setColor at the start of each draw resets paintOut's alpha.
                paint.setAlpha(Math.max(40, 255 - Math.abs(i) * 255 / (half + 1)));
            }
            float textWidth = paint.measureText(text);
            float x;
            // Only the horizontal part of gravity is used; anything other than LEFT or RIGHT
            // centers the text.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = 0;
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            // Adding a third of the text size to the baseline roughly centers the glyphs
            // vertically on y.
            canvas.drawText(text, x + textXOffset, y + textSizePx / 3f, paint);
        }
        paintDivider.setColor(dividerColor);
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (dividerType == DividerType.CIRCLE) {
            paintDivider.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2f, centerY, itemHeight / 2f, paintDivider);
        } else {
            canvas.drawLine(0, top, getWidth(), top, paintDivider);
            canvas.drawLine(0, bottom, getWidth(), bottom, paintDivider);
        }
    }
}
