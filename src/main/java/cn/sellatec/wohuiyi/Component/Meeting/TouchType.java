/*
 * Names two touch modes, PEN and WINDOW, with no data attached.
 */
package cn.sellatec.wohuiyi.Component.Meeting;

public enum TouchType {
    PEN,
    WINDOW
}
