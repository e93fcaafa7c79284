package cn.sellatec.wohuiyi.Core.datePicker;

/**
 * Wheel items supply their own display text through this.
 */
public interface IPickerViewData {
    /**
     * @return The text to show on PickerView.
     */
    String getPickerViewText();
}
