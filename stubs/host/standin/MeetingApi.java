package standin;

// Stand-in for the platform's instant-meeting API (personal/default settings, meeting info, my
// meetings, tips) and for the engine's centercontroller calls (create/join/leave), registered on
// PlatformServer. Meetings live in PlatformServer.meetings.

import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.AESEncryption;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;
import standin.PlatformServer.Meeting;

public class MeetingApi {
    // HXMeetingFailCode values the engine reports
    static final int NEED_PASSWORD = 4, PASSWORD_ERR = 5, NOT_EXIST = 9, IS_EXIST = 26, NO_PERMISSION = 33;
    /** The errcode of a scheduled meeting joined before its host started it (the app shows it from EventBus 55). */
    static final int MEETING_NOT_STARTED = 350017;

    private final PlatformServer s;

    public MeetingApi(PlatformServer server) {
        s = server;
        String a = PlatformServer.API;
        s.handle(a + "/user/meeting", this::personalSettings);
        s.handle(a + "/setting/default", this::defaultSettings);
        s.handle(a + "/meeting/preview/info", this::previewInfo);
        s.handle(a + "/meeting/online/info", c -> allInfo(running(c.query.get("meet_id"))));
        s.handle(a + "/meeting/info", this::infoByUuid);
        s.handle(a + "/meeting/myjoin", this::myJoin);
        s.handle(a + "/reserve/attends", this::attends);
        s.open(a + "/tip", c -> PlatformServer.page(s.tips));
        String e = PlatformServer.ENGINE;
        s.handle(e + "/meeting/create", this::create);
        s.handle(e + "/meeting/join", this::join);
        s.handle(e + "/meeting/leave", this::leave);
    }

    /** POST reads, PUT {datas:{...}} updates the account's personal meeting-room settings. */
    private Object personalSettings(Call c) {
        JSONObject settings = c.account.meetingSettings;
        if ("PUT".equals(c.method) && c.body.getJSONObject("datas") != null) {
            settings.putAll(c.body.getJSONObject("datas"));
            settings.put("domain", c.account.meet_id); // the personal number is not editable
        }
        return settings;
    }

    /** Settings for a meeting with a generated number: the account's own, without the personal room's password and key. */
    private Object defaultSettings(Call c) {
        JSONObject o = new JSONObject(c.account.meetingSettings);
        o.put("domain", "");
        o.put("meet_pwd", "");
        o.put("is_enable_password", 0);
        o.put("host_secret_key", "");
        o.put("is_enable_host_secret_key", 0);
        return o;
    }

    /** The client sends the number AES-encrypted; it is matched against the running meetings. */
    private Object previewInfo(Call c) {
        String sent = c.body.getString("meet_id");
        for (Meeting m : s.meetings.values()) {
            if (m.ended) continue;
            if (m.meet_id.equals(sent) || m.meet_id.equals(decryptable(m.meet_id, sent))) return allInfo(m);
        }
        for (JSONObject r : s.reserves) { // a scheduled meeting not started yet: joining it is told so (MEETING_NOT_STARTED)
            String id = r.getString("meet_id");
            if (id == null || !(id.equals(sent) || id.equals(decryptable(id, sent)))) continue;
            JSONObject o = new JSONObject();
            o.put("meet_id", id);
            o.put("meet_topic", str(r.getString("theme")));
            o.put("meet_pwd", str(r.getString("meet_pwd")));
            return o;
        }
        throw PlatformServer.error(350001, "会议不存在或已结束");
    }

    private static String decryptable(String id, String sent) {
        try {
            return AESEncryption.encrypt(id).equals(sent) ? id : null;
        } catch (Exception e) {
            return null;
        }
    }

    private Object infoByUuid(Call c) {
        String uuid = c.query.get("meet_uuid");
        for (Meeting m : s.meetings.values()) {
            if (!m.meet_uuid.equals(uuid)) continue;
            JSONObject o = new JSONObject();
            o.put("meet_id", m.meet_id);
            o.put("meet_topic", m.topic);
            o.put("meet_type", m.meet_type);
            o.put("user_name", m.host.user_name);
            o.put("user_header", m.host.avatar);
            o.put("create_time", m.start_time);
            o.put("end_time", m.end_time);
            o.put("meet_status", m.ended ? 3 : 1);
            o.put("meet_pwd", m.pwd);
            return o;
        }
        throw PlatformServer.error(350001, "会议不存在");
    }

    /** Running meetings the caller is in (HXMeetingInfoRepModel, status 2 = ongoing). */
    private Object myJoin(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Meeting m : s.meetings.values()) {
            if (m.ended || !m.members.contains(c.account.user_id) || !m.reserve_uuid.isEmpty()) continue; // a scheduled one is listed by /reserve/attends
            JSONObject o = new JSONObject();
            o.put("meet_id", m.meet_id);
            o.put("meet_uuid", m.meet_uuid);
            o.put("theme", m.topic);
            o.put("meet_type", m.meet_type);
            o.put("status", 2);
            o.put("is_host", m.host == c.account ? 1 : 0);
            o.put("meet_host", m.host.user_id);
            o.put("meet_host_user_name", m.host.user_name);
            o.put("start_time", m.start_time);
            o.put("end_time", m.end_time);
            list.add(o);
        }
        return PlatformServer.page(list);
    }

    /** Scheduled meetings the caller attends, paged (row_count per page, page_index from 1). */
    private Object attends(Call c) {
        int size = Math.max(1, c.body.getIntValue("row_count"));
        int page = Math.max(1, c.body.getIntValue("page_index"));
        List<JSONObject> mine = s.reserve.listFor(c.account);
        int from = Math.min(mine.size(), (page - 1) * size);
        JSONObject o = PlatformServer.page(mine.subList(from, Math.min(mine.size(), from + size)));
        o.put("total", mine.size());
        return o;
    }

    // ---- engine (centercontroller) ----

    private Object create(Call c) {
        String id = c.body.getString("meetingId");
        if (id != null && !id.isEmpty()) {
            Meeting old = s.meetings.get(id);
            if (old != null && !old.ended) throw PlatformServer.error(IS_EXIST, "会议已经存在");
            if (old != null) s.meetings.put(old.meet_uuid, old); // the ended one stays for the history
        } else {
            id = s.newMeetingNumber();
        }
        Meeting m = new Meeting();
        m.meet_id = id;
        m.meet_uuid = UUID.randomUUID().toString();
        m.topic = str(c.body.getString("topic"));
        m.pwd = str(c.body.getString("meetingPwd"));
        m.host_secret_key = str(c.body.getString("hostSecretKey"));
        m.meet_type = c.body.getIntValue("meetingType");
        m.host = c.account;
        m.members.add(c.account.user_id);
        m.attendees.putIfAbsent(c.account.user_id, System.currentTimeMillis() / 1000);
        s.meetings.put(id, m);
        s.room.rooms.remove(id);
        s.room.room(id).waitingRoom = c.body.getBooleanValue("waitingRoom");
        return entered(m, c);
    }

    /** A scheduled meeting has started: its attendees' devices are told (websocket "reserve", HXOrderStartModel). */
    private void started(JSONObject reserve, Meeting m) {
        m.topic = m.topic.isEmpty() ? str(reserve.getString("theme")) : m.topic;
        JSONObject o = new JSONObject();
        o.put("meet_id", m.meet_id);
        o.put("meet_pwd", str(reserve.getString("meet_pwd")));
        o.put("theme", str(reserve.getString("theme")));
        o.put("user_name", m.host.user_name);
        JSONObject when = reserve; // the occurrence started (its own times), else the schedule's
        if (reserve.getJSONArray("items") != null) for (Object it : reserve.getJSONArray("items"))
            if (m.reserve_uuid.equals(((JSONObject) it).getString("uuid"))) when = (JSONObject) it;
        o.put("start_time", when.getLongValue("start_time"));
        o.put("end_time", when.getLongValue("end_time"));
        List<String> who = new ArrayList<>();
        if (reserve.getJSONArray("attend_user") != null) who.addAll(reserve.getJSONArray("attend_user").toJavaList(String.class));
        who.add(reserve.getString("meet_host"));
        for (String id : new java.util.LinkedHashSet<>(who)) {
            Account a = s.accountById(id);
            if (a != null && a != m.host) s.room.rpData(a, null, "reserve", o);
        }
    }

    /** The meeting's info with the caller's member record and the members already there (RoomApi). */
    private JSONObject entered(Meeting m, Call c) {
        JSONObject o = allInfo(m);
        o.put("member", s.room.enter(m, c, c.body.getString("userName"), c.body.getString("avatar"),
                c.body.getBooleanValue("audio"), c.body.getBooleanValue("video")));
        RoomApi.Room r = s.room.room(m.meet_id);
        o.put("members", s.room.members(r));
        o.put("invites", s.room.invites(r));
        o.put("reserveInvites", s.reserve.invitees(m));
        o.put("meetingSettings", r.settings);
        o.put("record", r.record);
        return o;
    }

    private Object join(Call c) {
        String id = c.body.getString("meetingId");
        Meeting found = id == null ? null : s.meetings.get(id);
        if (found == null || found.ended) for (JSONObject r : s.reserves)
            if (id != null && id.equals(r.getString("meet_id"))) throw PlatformServer.error(MEETING_NOT_STARTED, "会议尚未开始，请等待主持人开启会议");
        Meeting m = running(id);
        String pwd = str(c.body.getString("meetingPwd"));
        if (!m.pwd.isEmpty() && pwd.isEmpty()) throw PlatformServer.error(NEED_PASSWORD, "需要输入密码");
        if (!m.pwd.isEmpty() && !m.pwd.equals(pwd)) throw PlatformServer.error(PASSWORD_ERR, "密码错误");
        boolean first = s.room.room(m.meet_id).members.isEmpty();
        m.members.add(c.account.user_id);
        m.attendees.putIfAbsent(c.account.user_id, System.currentTimeMillis() / 1000);
        if (first && !m.reserve_uuid.isEmpty())
            for (JSONObject r : s.reserves) if (m.meet_id.equals(r.getString("meet_id"))) started(r, m);
        return entered(m, c);
    }

    /**
     * {meetingId, end, newHost}: the caller leaves (a leaving host hands over to newHost, a member
     * uuid); the meeting runs on until it is ended (end=true), which ends it for everyone in it.
     */
    private Object leave(Call c) {
        Meeting m = s.meetings.get(c.body.getString("meetingId"));
        if (m == null) throw PlatformServer.error(NOT_EXIST, "会议不存在");
        boolean end = c.body.getBooleanValue("end");
        if (end && m.host != c.account && !s.room.isHost(m, c.token)) throw PlatformServer.error(NO_PERMISSION, "会议成员没有权限");
        s.room.leave(m, c, c.body.getString("newHost"), end);
        m.members.remove(c.account.user_id);
        if (end) {
            m.ended = true;
            m.end_time = System.currentTimeMillis() / 1000;
            m.members.clear();
        }
        return new JSONObject();
    }

    private Meeting running(String id) {
        Meeting m = id == null ? null : s.meetings.get(id);
        if (m == null || m.ended) throw PlatformServer.error(NOT_EXIST, "会议不存在");
        return m;
    }

    /** HxAllMeetingInfoRepModel shape. */
    private static JSONObject allInfo(Meeting m) {
        Account h = m.host;
        JSONObject creator = new JSONObject();
        creator.put("account_id", h.user_id);
        creator.put("org_id", String.valueOf(h.org_id));
        creator.put("user_avatar", h.avatar);
        creator.put("user_id", h.user_id);
        creator.put("user_name", h.user_name);
        creator.put("user_tel", h.tel);
        JSONObject settings = new JSONObject();
        settings.put("host_secret_key", m.host_secret_key);
        JSONObject o = new JSONObject();
        o.put("meet_id", m.meet_id);
        o.put("meet_uuid", m.meet_uuid);
        o.put("meet_topic", m.topic);
        o.put("meet_pwd", m.pwd);
        o.put("meet_type", m.meet_type);
        o.put("time_zone", m.time_zone);
        o.put("start_time", m.start_time * 1000);
        o.put("end_timestamp", m.end_time);
        o.put("creator", creator);
        o.put("settings", settings);
        return o;
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }
}
