/*
 * Serves the scheduled-meeting routes by changing the shared PlatformServer.reserves records and
 * reading PlatformServer.meetings; rejected requests throw PlatformServer errors, such as the
 * codes declared below. A request names an occurrence by its round uuid, and find resolves that
 * uuid to an Occ that pairs the record with that round. Both create and edit go through schedule.
 * It checks the theme and times, lays out the rounds in the record's zone, rejects overlaps on the
 * host's personal number, and then points meet_uuid at the round that first picks. A round's
 * status comes from live state: a running meeting under the number with that round's uuid, the
 * held flag that start sets, or the round's end time in epoch seconds against the clock.
 */
package standin;

// Stand-in for the platform's scheduled meetings (/reserve/..., /cycle/conf, time zones) and the
// personal room behind a scanned QR code (/user/qrcode), registered on PlatformServer.
// A scheduled meeting is a record in PlatformServer.reserves: the fields the app sent
// (HXMeetingCreateOrderMeetingModel), its number, host, invitees ("attend_user") and its
// occurrences ("items": one, or one per round of a series, each with its own uuid and times).
// Cancelling marks it, starting one opens a meeting in PlatformServer.meetings under its number.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.AESEncryption;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;
import standin.PlatformServer.Meeting;

public class ReserveApi {
    static final int CONFLICT = 323001, INVALID = 323002, CANCELLED = 323004, NOT_FOUND = 323005, NO_RIGHT = 323006;
    /** Fields the server owns; an edit may not overwrite them. */
    private static final List<String> OWN = Arrays.asList("meet_uuid", "meet_id", "meet_host", "cycle_id", "items",
            "cancelled", "added_user", "removed_user", "remarks", "org_id");

    private final PlatformServer s;
    private int cycles;

    public ReserveApi(PlatformServer server) {
        s = server;
        s.reserve = this;
        String a = PlatformServer.API;
        s.handle(a + "/reserve/create", this::create);
        s.handle(a + "/reserve", c -> edit(c, false));
        s.handle(a + "/reserve/cycle", c -> edit(c, true));
        s.handle(a + "/reserve/cycle/item", this::editItem);
        s.handle(a + "/reserve/", this::byUuid);
        s.handle(a + "/reserve/round/cycle", this::deleteSeries);
        s.handle(a + "/reserve/remark", this::remark);
        s.handle(a + "/reserve/start", this::start);
        s.handle(a + "/reserve/simple", c -> detail(find(c.query.get("uuid")), c.account));
        s.handle(a + "/reserve/add", this::add);
        s.handle(a + "/reserve/timezone", this::timezones);
        s.handle(a + "/cycle/conf/", this::series);
        s.handle(a + "/user/qrcode", this::qrcode);
    }

    /** One occurrence of a scheduled meeting. */
    static final class Occ {
        final JSONObject r, item;

        Occ(JSONObject r, JSONObject item) {
            this.r = r;
            this.item = item;
        }
    }

    // ---- create, edit, cancel ----

    private Object create(Call c) {
        JSONObject r = new JSONObject();
        r.putAll(c.body);
        r.put("meet_uuid", UUID.randomUUID().toString());
        r.put("meet_host", c.account.user_id);
        r.put("org_id", c.account.org_id);
        r.put("meet_id", r.getIntValue("meet_id_type") == 0 ? c.account.meet_id : s.newMeetingNumber());
        r.put("cycle_id", cycle(r) ? ++cycles : 0);
        r.put("items", new JSONArray());
        r.put("added_user", new JSONArray());
        r.put("removed_user", new JSONArray());
        r.put("remarks", new JSONObject());
        schedule(r);
        s.reserves.add(r);
        JSONObject o = new JSONObject();
        o.put("meet_uuid", r.getString("meet_uuid"));
        o.put("meet_id", r.getString("meet_id"));
        return o;
    }

    /** PUT /reserve (one meeting) and PUT /reserve/cycle (a whole series): the host's new settings. */
    private Object edit(Call c, boolean series) {
        if (!"PUT".equals(c.method)) throw new PlatformServer.ApiError(405, 405, "不支持的请求方式");
        Occ o = find(c.body.getString("meet_uuid"));
        hostOnly(o.r, c.account);
        JSONObject r = new JSONObject(o.r);
        for (String k : c.body.keySet()) if (!OWN.contains(k)) r.put(k, c.body.get(k));
        if (r.getIntValue("meet_id_type") != o.r.getIntValue("meet_id_type"))
            r.put("meet_id", r.getIntValue("meet_id_type") == 0 ? c.account.meet_id : s.newMeetingNumber());
        if (!series) r.put("cycle_frequency_type", o.r.getString("cycle_frequency_type"));
        JSONArray items = new JSONArray();
        for (Object it : o.r.getJSONArray("items")) items.add(new JSONObject((JSONObject) it));
        r.put("items", items); // a series' rounds are laid out again from its new first start
        schedule(r);
        o.r.putAll(r);
        JSONObject out = new JSONObject();
        out.put("uuid", first(o.r).getString("uuid"));
        return out;
    }

    /** PUT {meet_uuid, start_time, end_time, timezone}: one round of a series moves. */
    private Object editItem(Call c) {
        Occ o = find(c.body.getString("meet_uuid"));
        hostOnly(o.r, c.account);
        long start = c.body.getLongValue("start_time"), end = c.body.getLongValue("end_time");
        if (end <= start) throw PlatformServer.error(INVALID, "结束时间不能早于开始时间");
        o.item.put("start_time", start);
        o.item.put("end_time", end);
        return new JSONObject();
    }

    /** GET reads an occurrence; DELETE: the host cancels it (a round, or the meeting), anyone else takes it off their list. */
    private Object byUuid(Call c) {
        Occ o = find(c.path.substring(c.path.lastIndexOf('/') + 1));
        if (!"DELETE".equals(c.method)) return detail(o, c.account);
        if (!isHost(o.r, c.account)) leave(o.r, c.account);
        else if (cycle(o.r)) o.item.put("cancelled", true);
        else o.r.put("cancelled", true);
        return new JSONObject();
    }

    /** DELETE {cycleid}: the host cancels the whole series, anyone else takes it off their list. */
    private Object deleteSeries(Call c) {
        int id = c.body.getIntValue("cycleid");
        for (JSONObject r : s.reserves) {
            if (id == 0 || r.getIntValue("cycle_id") != id || r.getBooleanValue("cancelled")) continue;
            if (isHost(r, c.account)) r.put("cancelled", true);
            else leave(r, c.account);
            return new JSONObject();
        }
        throw PlatformServer.error(NOT_FOUND, "会议不存在");
    }

    private void leave(JSONObject r, Account a) {
        r.getJSONArray("attend_user").remove(a.user_id);
        r.getJSONArray("added_user").remove(a.user_id);
        if (!r.getJSONArray("removed_user").contains(a.user_id)) r.getJSONArray("removed_user").add(a.user_id);
    }

    /** POST {meet_uuid, remark}: the caller's own note on the meeting (may be empty). */
    private Object remark(Call c) {
        Occ o = find(c.body.getString("meet_uuid"));
        String remark = c.body.getString("remark");
        o.r.getJSONObject("remarks").put(c.account.user_id, remark == null ? "" : remark);
        return new JSONObject();
    }

    /** POST {meet_uuid}: someone who got the link puts the meeting on their own list. */
    private Object add(Call c) {
        Occ o = find(c.body.getString("meet_uuid"));
        if (o.r.getBooleanValue("cancelled")) throw PlatformServer.error(CANCELLED, "会议已取消");
        String me = c.account.user_id;
        o.r.getJSONArray("removed_user").remove(me);
        if (!isHost(o.r, c.account) && !o.r.getJSONArray("added_user").contains(me)) o.r.getJSONArray("added_user").add(me);
        return new JSONObject();
    }

    /** POST {meet_uuid, is_repeated}: the host or backup host opens the meeting under its number; the engine then joins it. */
    private Object start(Call c) {
        Occ o = find(c.body.getString("meet_uuid"));
        if (!isHost(o.r, c.account) && !c.account.user_id.equals(o.r.getString("backup_host_user")))
            throw PlatformServer.error(NO_RIGHT, "只有主持人可以开始会议");
        if (o.r.getBooleanValue("cancelled") || o.item.getBooleanValue("cancelled"))
            throw PlatformServer.error(CANCELLED, "会议已取消");
        String id = o.r.getString("meet_id");
        String uuid = o.item.getString("uuid");
        Meeting m = s.meetings.get(id);
        if (m != null && !m.ended && !uuid.equals(m.meet_uuid)) throw PlatformServer.error(CONFLICT, "该会议号正在召开其他会议");
        if (m == null || m.ended) {
            if (m != null) s.meetings.put(m.meet_uuid, m); // the ended one stays for the history
            m = new Meeting();
            m.meet_id = id;
            m.meet_uuid = uuid;
            m.reserve_uuid = uuid;
            m.topic = o.r.getString("theme");
            m.pwd = str(o.r.getString("meet_pwd"));
            m.host_secret_key = str(o.r.getString("host_secret_key"));
            m.meet_type = cycle(o.r) ? 2 : 1;
            m.host = s.accountById(o.r.getString("meet_host"));
            m.time_zone = zone(o.r).getId();
            s.meetings.put(id, m);
        }
        o.item.put("held", true);
        JSONObject out = new JSONObject();
        out.put("meet_id", id);
        out.put("meet_pwd", m.pwd);
        return out;
    }

    // ---- reads ----

    /** The invitees of the scheduled meeting a meeting was started from (HXMeetingInvitedUserInfo JSON); none for an instant one. */
    JSONArray invitees(Meeting m) {
        JSONArray out = new JSONArray();
        if (m.reserve_uuid.isEmpty()) return out;
        for (Object id : find(m.reserve_uuid).r.getJSONArray("attend_user")) {
            Account a = s.accountById(String.valueOf(id));
            if (a == null) continue;
            JSONObject u = new JSONObject();
            u.put("userID", a.user_id);
            u.put("userName", a.user_name);
            u.put("userTel", a.tel);
            u.put("userAvatar", a.avatar);
            u.put("inviteType", "Reserve");
            u.put("inviteStatus", "Init");
            out.add(u.toJSONString());
        }
        return out;
    }

    /** The caller's scheduled meetings for the home list (HXMeetingInfoRepModel), by start time. */
    public List<JSONObject> listFor(Account a) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.reserves) if (visible(r, a)) out.add(view(new Occ(r, first(r)), a));
        out.sort(Comparator.comparingLong(o -> o.getLongValue("start_time")));
        return out;
    }

    /** GET /cycle/conf/{cycle_id}: the series' rounds still to come (HXCycleMeetingInfoRepModel). */
    private Object series(Call c) {
        int id = Integer.parseInt(c.path.substring(c.path.lastIndexOf('/') + 1));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.reserves) {
            if (r.getIntValue("cycle_id") != id || r.getBooleanValue("cancelled")) continue;
            ZoneId z = zone(r);
            for (JSONObject it : items(r)) {
                int status = status(new Occ(r, it));
                if (status == -1 || status == 3) continue;
                ZonedDateTime t = time(it.getLongValue("start_time"), z);
                JSONObject o = new JSONObject();
                o.put("uuid", it.getString("uuid"));
                o.put("status", status);
                o.put("date", t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                o.put("date_time", t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                o.put("day", t.getDayOfMonth());
                o.put("week", t.getDayOfWeek().getValue());
                o.put("start_time", t.format(DateTimeFormatter.ofPattern("HH:mm")));
                o.put("end_time", time(it.getLongValue("end_time"), z).format(DateTimeFormatter.ofPattern("HH:mm")));
                o.put("duration", it.getLongValue("end_time") - it.getLongValue("start_time"));
                out.add(o);
            }
        }
        return PlatformServer.page(out);
    }

    /** GET: every real zone id with its offset ("GMT+08:00 Asia/Shanghai"); POST {key}: that one. */
    private Object timezones(Call c) {
        if ("POST".equals(c.method)) return tz(c.body.getString("key"));
        List<String> ids = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs())
            if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) ids.add(id);
        if (!ids.contains(TimeZone.getDefault().getID())) ids.add(TimeZone.getDefault().getID());
        long now = System.currentTimeMillis();
        ids.sort(Comparator.comparingInt((String id) -> TimeZone.getTimeZone(id).getOffset(now)).thenComparing(id -> id));
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) out.add(tz(id));
        return PlatformServer.page(out);
    }

    /** POST {code}: the personal room of the user whose (encrypted) id the QR code carries (HxQrcodeRepModel). */
    private Object qrcode(Call c) {
        String code = c.body.getString("code");
        for (Account a : s.accounts.values()) {
            if (!a.user_id.equals(code) && !a.user_id.equals(decrypt(a.user_id, code))) continue;
            JSONObject set = a.meetingSettings;
            JSONObject o = new JSONObject();
            o.put("avatar", a.avatar);
            o.put("user_name", a.user_name);
            o.put("meet_id", a.meet_id);
            o.put("self_meet_theme_name", set.getString("self_meet_theme_name"));
            o.put("meet_background", str(set.getString("meet_background")));
            o.put("is_password", str(set.getString("meet_pwd")).isEmpty() ? 0 : 1);
            return o;
        }
        throw PlatformServer.error(341001, "用户不存在");
    }

    private static String decrypt(String id, String sent) {
        try {
            return AESEncryption.encrypt(id).equals(sent) ? id : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- views ----

    /** HXMeetingDetailRepModel of one occurrence as the caller sees it. */
    private JSONObject detail(Occ o, Account a) {
        if (o.r.getBooleanValue("cancelled") || o.item.getBooleanValue("cancelled")) throw PlatformServer.error(CANCELLED, "会议已取消");
        JSONObject d = new JSONObject();
        d.putAll(o.r);
        for (String k : Arrays.asList("items", "added_user", "removed_user", "remarks", "cancelled", "timezone")) d.remove(k);
        d.putAll(view(o, a));
        JSONObject host = user(s.accountById(o.r.getString("meet_host")));
        Account backup = s.accountById(str(o.r.getString("backup_host_user")));
        List<JSONObject> invited = new ArrayList<>();
        for (Object id : o.r.getJSONArray("attend_user")) {
            Account u = s.accountById(String.valueOf(id));
            if (u != null) invited.add(user(u));
        }
        d.put("meet_url", s.base + "meet/inviteJoinMeeting.html?type=1&uuid=" + o.item.getString("uuid"));
        d.put("meet_pwd", str(o.r.getString("meet_pwd")));
        d.put("host_secret_key", str(o.r.getString("host_secret_key")));
        d.put("timezone", tz(zone(o.r).getId()));
        d.put("host_user_detail", host);
        d.put("backup_host_user_detail", backup == null ? null : user(backup));
        d.put("attend_user", new ArrayList<>(o.r.getJSONArray("attend_user")));
        d.put("attend_user_detail", invited);
        d.put("attend_user_number", invited.size());
        d.put("cycle_frequency_type", o.r.getString("cycle_frequency_type"));
        if (cycle(o.r)) {
            List<JSONObject> items = items(o.r);
            d.put("cycle_detail_str", rule(o.r));
            d.put("cycle_last_str", time(items.get(items.size() - 1).getLongValue("start_time"), zone(o.r))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        return d;
    }

    /** HXMeetingInfoRepModel: the occurrence, its status and the caller's part in it. */
    private JSONObject view(Occ o, Account a) {
        JSONObject r = o.r;
        String me = a.user_id;
        Account host = s.accountById(r.getString("meet_host"));
        JSONObject v = new JSONObject();
        v.put("meet_uuid", o.item.getString("uuid"));
        v.put("reserve_uuid", o.item.getString("uuid"));
        v.put("meet_id", r.getString("meet_id"));
        v.put("theme", r.getString("theme"));
        v.put("start_time", o.item.getLongValue("start_time"));
        v.put("end_time", o.item.getLongValue("end_time"));
        v.put("status", status(o));
        v.put("meet_type", cycle(r) ? 2 : 1);
        v.put("is_cycle", cycle(r));
        v.put("cycle_id", r.getIntValue("cycle_id"));
        v.put("meet_host", host.user_id);
        v.put("meet_host_user_name", host.user_name);
        v.put("is_host", isHost(r, a) ? 1 : 0);
        v.put("backup_host_user", str(r.getString("backup_host_user")).isEmpty() ? 0 : Integer.parseInt(r.getString("backup_host_user")));
        v.put("is_back_up_host", me.equals(r.getString("backup_host_user")) ? 1 : 0);
        v.put("attend_type", r.getJSONArray("added_user").contains(me) ? 1 : 0);
        v.put("remark", str(r.getJSONObject("remarks").getString(me)));
        return v;
    }

    /** 2 running, 3 held and over, -1 its time passed without it being held, 1 still to come. */
    private int status(Occ o) {
        Meeting m = s.meetings.get(o.r.getString("meet_id"));
        if (m != null && !m.ended && o.item.getString("uuid").equals(m.meet_uuid)) return 2;
        if (o.item.getBooleanValue("held")) return 3;
        return o.item.getLongValue("end_time") * 1000 < System.currentTimeMillis() ? -1 : 1;
    }

    private boolean visible(JSONObject r, Account a) {
        if (r.getBooleanValue("cancelled") || r.getJSONArray("removed_user").contains(a.user_id)) return false;
        return isHost(r, a) || a.user_id.equals(r.getString("backup_host_user"))
                || r.getJSONArray("attend_user").contains(a.user_id) || r.getJSONArray("added_user").contains(a.user_id);
    }

    /** UserDetail shape. */
    static JSONObject user(Account a) {
        JSONObject o = new JSONObject();
        o.put("user_id", a.user_id);
        o.put("user_name", a.user_name);
        o.put("user_tel", a.tel);
        o.put("user_email", a.email);
        o.put("avatar", a.avatar);
        o.put("external", 0);
        return o;
    }

    private static JSONObject tz(String id) {
        TimeZone t = TimeZone.getTimeZone(id);
        int min = t.getOffset(System.currentTimeMillis()) / 60000;
        JSONObject o = new JSONObject();
        o.put("key", t.getID());
        o.put("name", String.format("GMT%s%02d:%02d %s", min < 0 ? "-" : "+", Math.abs(min) / 60, Math.abs(min) % 60, t.getID()));
        return o;
    }

    // ---- rounds ----

    /** Checks the times and lays out the rounds (one unless repeated), keeping the uuids of rounds that stay. */
    private void schedule(JSONObject r) {
        String theme = r.getString("theme");
        if (theme == null || theme.trim().isEmpty()) throw PlatformServer.error(INVALID, "会议主题不能为空");
        long start = r.getLongValue("start_time"), end = r.getLongValue("end_time");
        if (end <= start) throw PlatformServer.error(INVALID, "结束时间不能早于开始时间");
        if (!r.containsKey("attend_user") || r.get("attend_user") == null) r.put("attend_user", new JSONArray());
        if (!cycle(r)) r.put("cycle_frequency_type", "NONE");
        JSONArray old = r.getJSONArray("items");
        JSONArray items = new JSONArray();
        int rounds = cycle(r) ? Math.max(1, r.getIntValue("cycle_loop_num")) : 1;
        ZonedDateTime first = time(start, zone(r));
        for (int i = 0; i < rounds; i++) {
            JSONObject it = i < old.size() ? old.getJSONObject(i) : new JSONObject();
            if (!it.containsKey("uuid")) it.put("uuid", i == 0 && old.isEmpty() ? r.getString("meet_uuid") : UUID.randomUUID().toString());
            long t = step(first, r.getString("cycle_frequency_type"), i).toEpochSecond();
            it.put("start_time", t);
            it.put("end_time", t + end - start);
            items.add(it);
        }
        r.put("items", items);
        conflict(r);
        r.put("meet_uuid", first(r).getString("uuid"));
    }

    /** A meeting on the host's personal number may not overlap another one on it (323001, the clashes as the message). */
    private void conflict(JSONObject r) {
        if (r.getIntValue("meet_id_type") != 0) return;
        List<JSONObject> clashes = new ArrayList<>();
        for (JSONObject other : s.reserves) {
            if (other == r || other.getBooleanValue("cancelled") || other.getIntValue("meet_id_type") != 0
                    || !other.getString("meet_host").equals(r.getString("meet_host"))
                    || other.getString("meet_uuid").equals(r.getString("meet_uuid"))) continue;
            for (JSONObject a : items(other))
                for (JSONObject b : items(r))
                    if (a.getLongValue("start_time") < b.getLongValue("end_time") && b.getLongValue("start_time") < a.getLongValue("end_time")) {
                        ZoneId z = zone(other);
                        JSONObject o = new JSONObject();
                        o.put("theme", other.getString("theme"));
                        o.put("meet_id", other.getString("meet_id"));
                        o.put("times", time(a.getLongValue("start_time"), z).format(DateTimeFormatter.ofPattern("MM月dd日 HH:mm")) + "-"
                                + time(a.getLongValue("end_time"), z).format(DateTimeFormatter.ofPattern("HH:mm")));
                        clashes.add(o);
                    }
        }
        if (!clashes.isEmpty()) throw PlatformServer.error(CONFLICT, JSON.toJSONString(clashes));
    }

    private static ZonedDateTime step(ZonedDateTime t, String freq, int i) {
        switch (str(freq)) {
            case "EVERY_DAY": return t.plusDays(i);
            case "WEEK_DAY_NUM": return t.plusWeeks(i);
            case "TWO_WEEK_DAY_NUM": return t.plusWeeks(2L * i);
            case "MONTH_DAY_NUM": return t.plusMonths(i);
            case "YEAR_DAY_NUM": return t.plusYears(i);
            default: return t;
        }
    }

    /** The series' rule in words ("每周星期三"). */
    private static String rule(JSONObject r) {
        ZonedDateTime t = time(r.getLongValue("start_time"), zone(r));
        String day = t.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.SIMPLIFIED_CHINESE);
        switch (r.getString("cycle_frequency_type")) {
            case "EVERY_DAY": return "每天";
            case "WEEK_DAY_NUM": return "每周" + day;
            case "TWO_WEEK_DAY_NUM": return "每两周" + day;
            case "MONTH_DAY_NUM": return "每月" + t.getDayOfMonth() + "日";
            default: return "每年" + t.getMonthValue() + "月" + t.getDayOfMonth() + "日";
        }
    }

    /** Rounds not cancelled. */
    private static List<JSONObject> items(JSONObject r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : r.getJSONArray("items")) if (!((JSONObject) o).getBooleanValue("cancelled")) out.add((JSONObject) o);
        return out;
    }

    /** The round the list shows: the first not yet over, else the last. */
    private JSONObject first(JSONObject r) {
        List<JSONObject> items = items(r);
        if (items.isEmpty()) return r.getJSONArray("items").getJSONObject(0);
        for (JSONObject it : items) {
            int st = status(new Occ(r, it));
            if (st == 1 || st == 2) return it;
        }
        return items.get(items.size() - 1);
    }

    private Occ find(String uuid) {
        for (JSONObject r : s.reserves)
            for (Object o : r.getJSONArray("items"))
                if (((JSONObject) o).getString("uuid").equals(uuid)) return new Occ(r, (JSONObject) o);
        throw PlatformServer.error(NOT_FOUND, "会议不存在");
    }

    private static void hostOnly(JSONObject r, Account a) {
        if (!isHost(r, a)) throw PlatformServer.error(NO_RIGHT, "只有主持人可以修改会议");
    }

    private static boolean isHost(JSONObject r, Account a) {
        return a.user_id.equals(r.getString("meet_host"));
    }

    private static boolean cycle(JSONObject r) {
        String f = r.getString("cycle_frequency_type");
        return f != null && !f.isEmpty() && !"NONE".equals(f);
    }

    private static ZoneId zone(JSONObject r) {
        try {
            return ZoneId.of(r.getString("timezone"));
        } catch (Exception e) {
            return ZoneId.systemDefault();
        }
    }

    private static ZonedDateTime time(long seconds, ZoneId z) {
        return Instant.ofEpochSecond(seconds).atZone(z);
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }
}
