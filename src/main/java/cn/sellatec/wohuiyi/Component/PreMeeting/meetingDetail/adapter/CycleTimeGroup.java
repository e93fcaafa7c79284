package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail.adapter;

import java.util.List;

import cn.sellatec.hxsdk.Model.Rsponse.HXCycleMeetingInfoRepModel;

/**
 * One date header of the series list with the occurrences on that date.
 */
public class CycleTimeGroup {
    private String time;
    private List<HXCycleMeetingInfoRepModel> items;

    public CycleTimeGroup(String time, List<HXCycleMeetingInfoRepModel> items) {
        this.time = time;
        this.items = items;
    }

    public String getTime() {
        return time;
    }

    public List<HXCycleMeetingInfoRepModel> getItems() {
        return items;
    }
}
