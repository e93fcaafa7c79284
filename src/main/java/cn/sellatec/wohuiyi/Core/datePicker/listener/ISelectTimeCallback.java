package cn.sellatec.wohuiyi.Core.datePicker.listener;

/**
 * Called when any wheel of a time picker changes the selected time.
 */
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
