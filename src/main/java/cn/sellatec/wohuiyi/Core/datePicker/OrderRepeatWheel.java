/*
 * Sets up a single wheel, found by the id wl_count in the given view, that offers a numeric range
 * from 1 to 30 and starts on its first item. Selections go out as indices to an optional listener
 * set through setSelectChangeCallback. The remaining public setters pass display settings straight
 * to the wheel. The constructor does all the setup, so any setter can follow it.
 */
package cn.sellatec.wohuiyi.Core.datePicker;

import android.view.Gravity;
import android.view.View;

import cn.sellatec.wohuiyi.Core.datePicker.adapter.NumericWheelAdapter;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;
import cn.sellatec.wohuiyi.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "SameParameterValue"})
public class OrderRepeatWheel {
    private View view;
    private WheelView wv_count;
    private int gravity = Gravity.CENTER;

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private OnItemSelectedListener onItemSelectedListener;
    List<Integer> repeatList = new ArrayList<>();

    public OrderRepeatWheel(View view) {
        super();
        this.view = view;
        // The view must be assigned first, because setSolar looks up the wheel inside it.
        setSolar();
    }

    private int textSize = 15;

    private void setSolar() {
        wv_count = view.findViewById(R.id.wl_count);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1,30);
        wv_count.setAdapter(numericWheelAdapter);
        // Index 0 is the first entry of the 1 to 30 range.
        wv_count.setCurrentItem(0);

        wv_count.setGravity(gravity);
        // The listener field is read at each selection, so a callback set after construction still
        // receives indices.
        wv_count.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        });

        setContentTextSize();
    }


    // Replaces the wheel's listener with one that calls the current callback directly, and only
    // when a callback is already set at call time.
    private void setChangedListener(WheelView view) {
        if (onItemSelectedListener != null) {
            view.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onItemSelectedListener.onItemSelected(index);
                }
            });
        }
    }

    private void setContentTextSize() {
        // textSize is 15 and is applied once, during setSolar.
        wv_count.setTextSize(textSize);

    }

    /**
     * 设置文字的还原点
     */
    public void setTextXOffset(int xoffset_one,int xoffset_two,int xoffset_three,int xOffsetHour,int xOffsetMin,int xOffsetSecond) {
        // Only the first offset applies; the other five arguments have no effect on this single
        // wheel.
        wv_count.setTextXOffset(xoffset_one);

    }

    public void setCyclic(boolean cyclic) {
        wv_count.setCyclic(cyclic);
    }

    public View getView() {
        return view;
    }


    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {

        wv_count.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置分割线的颜色
     */
    public void setDividerColor(int dividerColor) {

        wv_count.setDividerColor(dividerColor);
    }

    /**
     * 设置分割线的类型
     */
    public void setDividerType(WheelView.DividerType dividerType) {

        wv_count.setDividerType(dividerType);
    }

    /**
     * 设置分割线之间的文字的颜色
     */
    public void setTextColorCenter(int textColorCenter) {
        wv_count.setTextColorCenter(textColorCenter);
    }

    /**
     * 设置分割线以外文字的颜色
     */
    public void setTextColorOut(int textColorOut) {
        wv_count.setTextColorOut(textColorOut);
    }

    public void isCenterLabel(boolean isCenterLabel) {
        wv_count.isCenterLabel(isCenterLabel);
    }

    // Passing null stops forwarding, because setSolar's listener checks for null before calling.
    public void setSelectChangeCallback(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }


    // Passed straight to the wheel, as are the other display setters here.
    public void setItemsVisible(int itemsVisibleCount) {
        wv_count.setItemsVisibleCount(itemsVisibleCount);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        wv_count.setAlphaGradient(alphaGradient);
    }
}
