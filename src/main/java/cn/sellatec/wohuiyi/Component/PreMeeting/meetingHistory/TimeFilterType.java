/*
 * Five choices for the history time filter; ALL makes getMeetingListData send no date bounds.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory;

//时间筛选
public enum  TimeFilterType {
    //0、全部，1.近7天，2.近3个月，3.近一年，4.自定义
    ALL,
    NEARLAY_SEVEN_DAYS,
    NEARLAY_THREE_MONTHS,
    NEARLAY_A_YEARS,
    COSTOM,
}
