package standin;

// Stand-in for the platform's meeting history (/meetinghistory...), registered on PlatformServer.
// Built from the ended meetings in PlatformServer.meetings: who took part (attendees) and the room
// chat the engines sent (chats). A caller sees the meetings they took part in.

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;
import standin.PlatformServer.Meeting;

public class HistoryApi {
    private final PlatformServer s;

    public HistoryApi(PlatformServer server) {
        s = server;
        String a = PlatformServer.API;
        s.handle(a + "/meetinghistory", this::list);
        s.handle(a + "/meetinghistorydetail", this::detail);
        s.handle(a + "/meetinghistory/memberlist", this::members);
        s.handle(a + "/meetinghistory/chatlist", this::chats);
    }

    /** page_index, row_count, newest first; start_time/end_time (yyyy-MM-dd) and keyword (topic or number) narrow it. */
    private Object list(Call c) {
        String from = c.query.getOrDefault("start_time", ""), to = c.query.getOrDefault("end_time", "");
        String keyword = c.query.getOrDefault("keyword", "");
        List<JSONObject> out = new ArrayList<>();
        for (Meeting m : s.meetings.values()) {
            if (!m.ended || !m.attendees.containsKey(c.account.user_id)) continue;
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(m.start_time * 1000));
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
            if (!keyword.isEmpty() && !m.topic.contains(keyword) && !m.meet_id.contains(keyword)) continue;
            JSONObject o = new JSONObject();
            o.put("meet_uuid", m.meet_uuid);
            o.put("meet_id", m.meet_id);
            o.put("meet_topic", m.topic);
            o.put("user_name", m.host.user_name);
            o.put("invited", invited(m, c.account) ? "1" : "0");
            o.put("start_timestamp", m.start_time);
            o.put("end_timestamp", m.end_time);
            o.put("meet_type", m.meet_type);
            o.put("media_type", 1);
            o.put("rec_status", 0);
            out.add(o);
        }
        out.sort((x, y) -> Long.compare(y.getLongValue("start_timestamp"), x.getLongValue("start_timestamp")));
        return page(c, out);
    }

    /** HxHistoryDetailRepModel; the caller's own time in it is counted from when they first joined. */
    private Object detail(Call c) {
        Meeting m = meeting(c);
        List<JSONObject> members = users(m);
        JSONObject o = new JSONObject();
        o.put("meet_topic", m.topic);
        o.put("user_name", m.host.user_name);
        o.put("meet_id", m.meet_id);
        o.put("start_time", m.start_time);
        o.put("end_time", m.end_time);
        o.put("meet_duration", duration(m.end_time - m.start_time));
        Long joined = m.attendees.get(c.account.user_id);
        o.put("member_duration", joined == null ? "" : duration(m.end_time - joined));
        o.put("time_zone", m.time_zone);
        o.put("member_list", members);
        o.put("member_count", members.size());
        o.put("rec_count", 0);
        o.put("is_my_meeting", m.host == c.account ? 1 : 0);
        o.put("meet_type", m.meet_type);
        o.put("media_type", 1);
        o.put("reserve_uuid", m.reserve_uuid);
        return o;
    }

    /** Everyone who took part (UserDetail), paged. */
    private Object members(Call c) {
        return page(c, users(meeting(c)));
    }

    /** The room chat in the order sent (HxHistoryChatRepModel), paged. */
    private Object chats(Call c) {
        Meeting m = meeting(c);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject chat : m.chats) {
            Account a = s.accountById(chat.getString("userId"));
            long at = chat.getLongValue("timeStamp");
            JSONObject o = new JSONObject();
            o.put("user_id", chat.getString("userId"));
            o.put("user_name", a == null ? chat.getString("senderDisplayName") : a.user_name);
            o.put("avatar", a == null ? "" : a.avatar);
            o.put("identity", a == m.host ? "主持人" : "成员");
            o.put("client_type", chat.getString("senderClientType"));
            o.put("content", chat.getString("content"));
            o.put("sender_time", new SimpleDateFormat("HH:mm").format(new Date(at * 1000)));
            o.put("sender_time_stamp", at);
            out.add(o);
        }
        return page(c, out);
    }

    private Meeting meeting(Call c) {
        Meeting found = null;
        for (Meeting m : s.meetings.values())
            if (m.ended && m.meet_uuid.equals(c.query.get("meet_uuid")) && m.attendees.containsKey(c.account.user_id)) found = m;
        if (found == null) throw PlatformServer.error(350001, "会议记录不存在");
        return found;
    }

    private List<JSONObject> users(Meeting m) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : m.attendees.keySet()) {
            Account a = s.accountById(id);
            if (a != null) out.add(ReserveApi.user(a));
        }
        return out;
    }

    /** Invited: the meeting was scheduled and the caller was on its invitee list. */
    private boolean invited(Meeting m, Account a) {
        for (JSONObject r : s.reserves)
            for (Object it : r.getJSONArray("items"))
                if (((JSONObject) it).getString("uuid").equals(m.reserve_uuid)) return r.getJSONArray("attend_user").contains(a.user_id);
        return false;
    }

    private static String duration(long seconds) {
        seconds = Math.max(0, seconds);
        long h = seconds / 3600, m = seconds % 3600 / 60;
        return (h > 0 ? h + "小时" : "") + (h > 0 || m > 0 ? m + "分钟" : "") + seconds % 60 + "秒";
    }

    private static JSONObject page(Call c, List<JSONObject> all) {
        int size = Math.max(1, parse(c.query.get("row_count"), 20));
        int index = Math.max(1, parse(c.query.get("page_index"), 1));
        int from = Math.min(all.size(), (index - 1) * size);
        JSONObject o = PlatformServer.page(all.subList(from, Math.min(all.size(), from + size)));
        o.put("total", all.size());
        return o;
    }

    private static int parse(String v, int otherwise) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return otherwise;
        }
    }
}
