/*
 * Has no fields or methods. Its three constants have ordinals 0, 1 and 2, in the order they are
 * declared.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome;

/**
 * 画笔填充类型（全透明，半透明，无透明）
 */
public enum DrawingFillType {
    FULLY_TRANSPARENT,
    SEMI_TRANSPARENT,
    NO_TRANSPARENT
}
