/*
 * Declares six meeting video modes; their ordinal values follow this declaration order.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting;

public enum MyMeetingVideoType {
    grid,
    linear,
    stack,
    around,
    spotlight,
    lock
}
