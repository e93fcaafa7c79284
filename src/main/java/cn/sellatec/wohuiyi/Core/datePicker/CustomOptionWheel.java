/*
 * Sets up a single wheel, found by the id wl_time in the given view, that shows the caller's
 * strings and reports the chosen index to an optional listener. The constructor does all the
 * setup, so any setter can be called right after it. The remaining public methods pass display
 * settings straight to that one wheel.
 */
package cn.sellatec.wohuiyi.Core.datePicker;

import android.view.Gravity;
import android.view.View;

import cn.sellatec.wohuiyi.Core.datePicker.adapter.NumericTextWheelAdapter;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;
import cn.sellatec.wohuiyi.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "SameParameterValue"})
public class CustomOptionWheel {
    private View view;
    private WheelView wv_time;
    private int gravity = Gravity.CENTER;
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private OnItemSelectedListener onItemSelectedListener;
    // The constructor replaces this empty list with the caller's list reference, and the adapter
    // is built from that same list.
    List<String> dataList = new ArrayList<>();
    public CustomOptionWheel(View view, List<String> dataList) {
        super();
        this.view = view;
        this.dataList = dataList;
        // Both fields must be assigned before this call, because setSolar looks up the wheel in
        // view and builds its adapter from dataList.
        setSolar();
    }


    private int textSize = 15;
    private void setSolar() {
        wv_time = view.findViewById(R.id.wl_time);
        NumericTextWheelAdapter timeWheejAdapter = new NumericTextWheelAdapter(dataList);
        wv_time.setAdapter(timeWheejAdapter);

        wv_time.setGravity(gravity);
        // The wrapper reads the listener field at each selection, so a callback set after
        // construction still gets events. The index is a position in dataList.
        wv_time.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        });

        setContentTextSize();
    }


    private void setContentTextSize() {
        wv_time.setTextSize(textSize);

    }

    /**
     * 设置文字的还原点
     */
    public void setTextXOffset(int xoffset_one,int xoffset_two,int xoffset_three,int xOffsetHour,int xOffsetMin,int xOffsetSecond) {
        // Only the first offset reaches the single wheel; the other five arguments have no effect
        // here.
        wv_time.setTextXOffset(xoffset_one);

    }

    public void setCyclic(boolean cyclic) {
        wv_time.setCyclic(cyclic);
    }

    public View getView() {
        return view;
    }


    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {

        wv_time.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置分割线的颜色
     */
    public void setDividerColor(int dividerColor) {

        wv_time.setDividerColor(dividerColor);
    }

    /**
     * 设置分割线的类型
     */
    public void setDividerType(WheelView.DividerType dividerType) {

        wv_time.setDividerType(dividerType);
    }

    /**
     * 设置分割线之间的文字的颜色
     */
    public void setTextColorCenter(int textColorCenter) {
        wv_time.setTextColorCenter(textColorCenter);
    }

    /**
     * 设置分割线以外文字的颜色
     */
    public void setTextColorOut(int textColorOut) {
        wv_time.setTextColorOut(textColorOut);
    }

    public void isCenterLabel(boolean isCenterLabel) {
        wv_time.isCenterLabel(isCenterLabel);
    }

    // Passing null stops forwarding, because the wrapper in setSolar checks for null before
    // calling.
    public void setSelectChangeCallback(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }


    public void setItemsVisible(int itemsVisibleCount) {
        wv_time.setItemsVisibleCount(itemsVisibleCount);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        wv_time.setAlphaGradient(alphaGradient);
    }
}
