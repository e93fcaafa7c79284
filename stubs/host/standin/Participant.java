package standin;

// Another participant: another account of the platform-server stand-in, taking part as its own
// device would, over HTTP with its own token (log in, create or join a meeting through the engine's
// centercontroller paths, act in it through /room/act, read the notices the server queued for its
// device). Runs and tests bring others into a meeting on this device with it, e.g.
//   Participant bob = Participant.signUp(server, base, "13900000002", "李四");
//   bob.join(meetingId, ""); bob.raiseHand(true); bob.share("Desktop");

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Participant {
    private final String base;
    public final String token;
    public final String userId;
    public String name;
    public String meetingId;
    /** This device's member record, as the server gave it on joining. */
    public JSONObject member;
    /** Every notice the server queued for this device, in order (read by notices()). */
    public final List<JSONObject> seen = new ArrayList<>();

    /** Logs the account (phone, password) in on its own device: POST /login/password, as the app sends it. */
    public Participant(String base, String tel, String password) {
        this.base = base;
        JSONObject req = new JSONObject();
        req.put("tel", tel);
        req.put("password", PlatformServer.md5(password));
        req.put("machine_id", "device-" + tel);
        JSONObject u = call("POST", base + "webbff/login/password", req, null);
        token = u.getString("token");
        userId = u.getString("user_id");
        name = u.getString("user_name");
    }

    /** A new account of the server (named name) logged in on its own device. */
    public static Participant signUp(PlatformServer server, String base, String tel, String name) {
        server.addAccount(tel, "secret123").user_name = name;
        return new Participant(base, tel, "secret123");
    }

    // ---- meetings ----

    /** Creates an instant meeting as its host; the waiting room on or off; returns the number. */
    public String create(String topic, String hostKey, boolean waitingRoom) {
        JSONObject req = new JSONObject();
        req.put("topic", topic);
        req.put("meetingPwd", "");
        req.put("hostSecretKey", hostKey);
        req.put("waitingRoom", waitingRoom);
        req.put("userName", name);
        return entered(engine("/meeting/create", req));
    }

    /** A request of the platform's API (path under webbff, e.g. "/reserve/create") with its own token. */
    public JSONObject platform(String verb, String path, JSONObject body) {
        return call(verb, base + "webbff" + path, body, token);
    }

    public JSONObject join(String meetingId, String password) {
        JSONObject req = new JSONObject();
        req.put("meetingId", meetingId);
        req.put("meetingPwd", password);
        req.put("userName", name);
        entered(engine("/meeting/join", req));
        return member;
    }

    private String entered(JSONObject info) {
        meetingId = info.getString("meet_id");
        member = info.getJSONObject("member");
        return meetingId;
    }

    public String memUuid() {
        return member.getString("memUuid");
    }

    /** Leaves; a leaving host may hand the host role to a member (null for none). */
    public void leave(String newHost) {
        JSONObject req = new JSONObject();
        req.put("meetingId", meetingId);
        req.put("newHost", newHost);
        engine("/meeting/leave", req);
    }

    /** Ends the meeting for everyone (the host). */
    public void end() {
        JSONObject req = new JSONObject();
        req.put("meetingId", meetingId);
        req.put("end", true);
        engine("/meeting/leave", req);
    }

    // ---- acts ----

    /** Any act of RoomApi: op with key/value pairs (target is a member uuid). */
    public void act(String op, Object... keyValues) {
        JSONObject req = new JSONObject();
        req.put("meetingId", meetingId);
        req.put("op", op);
        for (int i = 0; i + 1 < keyValues.length; i += 2) req.put((String) keyValues[i], keyValues[i + 1]);
        engine("/room/act", req);
    }

    /** Its own state changed on its device (HXMeetingUserInfoModel fields); the others are told. */
    public void self(Object... keyValues) {
        JSONObject f = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) f.put((String) keyValues[i], keyValues[i + 1]);
        act("self", "fields", f);
    }

    public void raiseHand(boolean up) { self("raiseHand", up); }
    public void mic(boolean on) { self("audioOn", on, "audioStatus", on ? "On" : "Off"); }
    public void camera(boolean on) { self("videoOn", on, "videoStatus", on ? "On" : "Off"); }
    /** Starts sharing (HXMeetingShareType name: Desktop, RecordScreen, WhiteBoard ...). */
    public void share(String type) { self("shareStatus", "Begin", "shareType", type, "whiteBoardUUid", "WhiteBoard".equals(type) ? "wb-" + userId : ""); }
    public void stopShare() { self("shareStatus", "None"); }
    public void askCloudRecord() { act("askCloudRecord"); }
    /** Its video's media link breaks (the others' tiles of it fail until they subscribe again). */
    public void streamLost() { act("streamLost"); }
    public void askLocalRecord() { act("askLocalRecord"); }

    /** A chat message to everyone in the meeting room, or to one member (its uuid). */
    public void chat(String text, String to) {
        JSONObject m = new JSONObject();
        m.put("messageId", java.util.UUID.randomUUID().toString());
        m.put("senderMemUuid", memUuid());
        m.put("senderDisplayName", name);
        m.put("senderRole", member.getString("memRoleType"));
        m.put("senderRoomType", "MeetingRoom");
        m.put("senderClientType", "Android");
        m.put("receiverMemUuid", to == null ? "" : to);
        m.put("content", text);
        m.put("timeStamp", System.currentTimeMillis() / 1000);
        m.put("chatToAll", to == null);
        m.put("chatMessageType", to == null ? "All" : "Individual");
        m.put("messageType", "Text");
        act("chat", "message", m);
    }

    /** Says no to an invitation to a meeting (jniRefuseInvite on its device). */
    public void refuse(String meetId, String inviterUserId) {
        JSONObject req = new JSONObject();
        req.put("meetId", meetId);
        req.put("inviterUserId", inviterUserId);
        engine("/room/refuse", req);
    }

    /** Changes its account's name or avatar on its device: PUT /user/info, as the app sends it. */
    public void userInfo(String key, String value) {
        JSONObject req = new JSONObject();
        req.put(key, value);
        call("PUT", base + "webbff/user/info", req, token);
    }

    // ---- what it is told ----

    /** Reads the notices queued for this device since the last read; returns all it has seen. */
    public List<JSONObject> notices() {
        JSONObject r = call("GET", base + "centercontroller/room/events", null, token);
        for (Object o : r.getJSONArray("list")) seen.add((JSONObject) o);
        return seen;
    }

    /** Whether a notice of this callback has come (args matched from the start when given). */
    public boolean got(String cb, Object... args) {
        for (JSONObject n : notices()) {
            if (!cb.equals(n.getString("cb"))) continue;
            JSONArray a = n.getJSONArray("args");
            boolean same = true;
            for (int i = 0; i < args.length; i++) same &= String.valueOf(args[i]).equals(String.valueOf(a.get(i)));
            if (same) return true;
        }
        return false;
    }

    /** The members of its meeting as the server holds them (HXMeetingUserInfoModel JSON). */
    public List<JSONObject> members() {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = JSON.parseArray(ShadowHXMeetingServiceJNI.http("GET", base + "centercontroller/room/members?meetingId=" + meetingId, null, token).body);
        for (Object o : a) l.add(JSON.parseObject(o.toString()));
        return l;
    }

    /** Its own record as the server now holds it. */
    public JSONObject now() {
        for (JSONObject m : members()) if (m.getString("memUuid").equals(memUuid())) return m;
        return null;
    }

    private JSONObject engine(String path, JSONObject req) {
        return call("POST", base + "centercontroller" + path, req, token);
    }

    private static JSONObject call(String verb, String url, JSONObject req, String token) {
        ShadowHXMeetingServiceJNI.Reply r = ShadowHXMeetingServiceJNI.http(verb, url, req == null ? null : req.toJSONString(), token);
        if (r.status != 200) throw new IllegalStateException(verb + " " + url + " -> " + r.status + " " + r.body);
        return JSON.parseObject(r.body);
    }
}
