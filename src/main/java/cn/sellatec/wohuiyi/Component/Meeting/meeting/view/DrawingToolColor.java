package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

/**
 * Colours a drawing tool can use; ordinal() follows this order.
 */
public enum DrawingToolColor {
    red,//红色
    orange,//橙色
    green,//绿色
    blue,//蓝色
    black,//黑色
}
