/*
 * Serves a list of strings to a wheel by position. Indexes outside the list return an empty
 * string, and a null list counts as empty.
 */
package cn.sellatec.wohuiyi.Core.datePicker.adapter;

import java.util.List;

/**
 * The given strings, in order.
 */
public class NumericTextWheelAdapter implements WheelAdapter<String> {

    private final List<String> items;

    public NumericTextWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(String o) {
        // Returns -1 when the list is null or does not contain the string, as List.indexOf does.
        return items == null ? -1 : items.indexOf(o);
    }
}
