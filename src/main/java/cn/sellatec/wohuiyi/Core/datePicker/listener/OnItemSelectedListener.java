package cn.sellatec.wohuiyi.Core.datePicker.listener;

/**
 * Called when a wheel settles on an item after the user scrolled it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
