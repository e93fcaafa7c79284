/*
 * Pairs a time string with one meeting; MeetingListAdapter draws one card per TimeGroup from its
 * meeting.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter;

import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingInfoRepModel;

public class TimeGroup {
    private String time;
    private HXMeetingInfoRepModel item;

    public TimeGroup(String time, HXMeetingInfoRepModel item) {
        this.time = time;
        this.item = item;
    }

    public String getTime() {
        return time;
    }

    public HXMeetingInfoRepModel getItem() {
        return item;
    }
}
