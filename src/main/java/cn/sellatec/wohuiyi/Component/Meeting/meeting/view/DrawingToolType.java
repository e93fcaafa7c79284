package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

/**
 * Drawing tool kinds; ordinal() follows this declaration order, so reordering changes it.
 */
public enum DrawingToolType {
    pen_mark,//荧光笔
    pen_pencil,//铅笔
    pen_laser,//激光笔
    pen_disappear,//破镜重圆
    line_line,//线
    line_arrow,//箭头线
    line_double_arrow,//双箭头
    rectangle,//矩形
    bound_rectangle,//圆角矩形
    circle,//圆形
    diamond,//菱形
    tiangle,//三角形
    star,//五角星
    bubble,//气泡
    shape_arrow,//箭头
    shape_double_arrow,//双箭头
}
