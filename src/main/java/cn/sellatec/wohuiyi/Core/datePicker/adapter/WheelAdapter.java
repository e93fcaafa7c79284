package cn.sellatec.wohuiyi.Core.datePicker.adapter;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
