package cn.sellatec.wohuiyi.Component.Meeting.chat.adapter;

import java.util.List;

import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;

/**
 * One date header of the chat list with the messages sent on that date.
 */
public class ChatTimeGroup {
    private String time;
    private List<HXMeetingChatModel> items;

    public ChatTimeGroup(String time, List<HXMeetingChatModel> items) {
        this.time = time;
        this.items = items;
    }

    public String getTime() {
        return time;
    }

    public List<HXMeetingChatModel> getItems() {
        return items;
    }
}
