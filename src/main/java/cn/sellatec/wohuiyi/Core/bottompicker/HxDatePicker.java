package cn.sellatec.wohuiyi.Core.bottompicker;

/**
 * The bottom date picker; the order screen keeps a field of this type but now picks dates with
 * HxOrderDateDialog.
 */
public class HxDatePicker {
}
