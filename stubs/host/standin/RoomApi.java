package standin;

// Stand-in for the platform's side of a running meeting, seen from each device, registered on
// PlatformServer: who is in each meeting (a member per device token, in the engine's member shape,
// HXMeetingUserInfoModel with enum names), who waits in its waiting room, who was invited, and a
// queue of notices per device token. A device acts through POST /room/act; the server changes the
// members and queues, for each device concerned, the engine callback (name and arguments) the
// change makes there. Each device's engine drains its queue with GET /room/events (the engine
// stand-in polls it while the SDK holds a token; Participant reads it for another account's
// device). The same queue carries the platform's pushes to a logged-in device (websocket data,
// invitations).

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;
import standin.PlatformServer.Meeting;

public class RoomApi {
    // HXMeetingStatus, HXMeetingEndReason, HXSharingStatus, HXInviteStatus values the engine reports
    static final int IN_MEETING = 3, ENDED = 7, IN_WAITING_ROOM = 11;
    static final int KICK_BY_HOST = 1, END_BY_HOST = 2;
    static final int KICK_BY_CLIENT = 9;
    static final int SEND_END = 2, OTHER_SHARE_BEGIN = 3, OTHER_SHARE_END = 4;
    static final int FORBID_JOIN = 35;
    static final int STREAM_LINK = 4; // HXVideoSubscribeFailReason

    /** One device in a meeting: its token and its member record. */
    static final class Member {
        final String token;
        final Account account;
        final JSONObject u;

        Member(String token, Account account, JSONObject u) {
            this.token = token;
            this.account = account;
            this.u = u;
        }

        String id() { return u.getString("memUuid"); }
        boolean waiting() { return u.getBooleanValue("inWaitingRoom"); }
        boolean host() { return u.getBooleanValue("host"); }
        boolean coHost() { return u.getBooleanValue("coHost"); }
    }

    /** What a running meeting holds beyond PlatformServer.Meeting. */
    static final class Room {
        final Map<String, Member> members = new LinkedHashMap<>(); // by memUuid, in joining order
        final List<JSONObject> invites = new ArrayList<>();         // HXMeetingInvitedUserInfo shape
        final Set<String> banned = new HashSet<>();                  // user ids removed for good
        final Set<String> admitted = new HashSet<>();                // user ids admitted for the rest of the meeting
        boolean locked, waitingRoom, allowWaitingChat;
        /** The meeting-wide settings its hosts changed (native name -> value); a device joining takes them. */
        final Map<String, Object> settings = new LinkedHashMap<>();
        int record; // HXMeetingRecordStatus value
        int spotlightSeq;
    }

    private final PlatformServer s;
    final Map<String, Room> rooms = new HashMap<>();              // by meet_id
    final Map<String, List<JSONObject>> queues = new HashMap<>();  // by device token

    public RoomApi(PlatformServer server) {
        s = server;
        s.room = this;
        String e = PlatformServer.ENGINE;
        s.open(e + "/room/events", this::events); // a session ended elsewhere still fetches what was queued for it
        s.handle(e + "/room/members", c -> members(room(c.query.get("meetingId"))));
        s.handle(e + "/room/act", this::act);
        s.handle(e + "/room/refuse", this::refuse);
    }

    Room room(String meetId) {
        return rooms.computeIfAbsent(meetId == null ? "" : meetId, k -> new Room());
    }

    // ---------------- the queues ----------------

    private Object events(Call c) {
        List<JSONObject> q = queues.remove(c.token);
        return PlatformServer.page(q == null ? new ArrayList<>() : q);
    }

    /** Queues the engine callback {@code cb(args)} for one device; extra fields ride along (member, gone, ...). */
    JSONObject notice(String token, String cb, Object... args) {
        JSONObject n = new JSONObject();
        n.put("cb", cb);
        n.put("args", new JSONArray(Arrays.asList(args)));
        queues.computeIfAbsent(token, k -> new ArrayList<>()).add(n);
        return n;
    }

    /** A push to every device the account is logged in on, except the one that caused it. */
    void push(Account a, String except, String cb, Object... args) {
        for (Map.Entry<String, Account> t : s.tokens.entrySet())
            if (t.getValue() == a && !t.getKey().equals(except)) notice(t.getKey(), cb, args);
    }

    /** The platform's websocket data (jniOnReciveRpData): {event, payload}, the payload a JSON text. */
    void rpData(Account a, String except, String event, JSONObject payload) {
        JSONObject o = new JSONObject();
        o.put("event", event);
        o.put("payload", payload.toJSONString());
        push(a, except, "jniOnReciveRpData", o.toJSONString());
    }

    private void toHosts(Room r, String cb, Object... args) {
        for (Member m : r.members.values()) if (!m.waiting() && (m.host() || m.coHost())) notice(m.token, cb, args);
    }

    /** The member's record to every device in the meeting room (and to itself), with the callback it makes. */
    private void changed(Room r, Member who, String cb, Object... args) {
        for (Member m : r.members.values())
            if (!m.waiting() || m == who) notice(m.token, cb, args).put("member", who.u.toJSONString());
    }

    // ---------------- joining and leaving (called by MeetingApi) ----------------

    /**
     * A device enters the meeting: host when it is the creator and no host is present, in the
     * waiting room when the meeting is locked or has its waiting room on (the host never waits).
     * Returns its member record; the others are told.
     */
    JSONObject enter(Meeting meeting, Call c, String name, String avatar, boolean audio, boolean video) {
        Room r = room(meeting.meet_id);
        if (r.banned.contains(c.account.user_id)) throw PlatformServer.error(FORBID_JOIN, "您已被主持人移出会议");
        for (Member m : new ArrayList<>(r.members.values())) if (m.token.equals(c.token)) gone(meeting, r, m);
        boolean hostPresent = false;
        for (Member m : r.members.values()) hostPresent |= m.host();
        boolean host = !hostPresent && meeting.host == c.account;
        JSONObject u = new JSONObject();
        u.put("meetingId", meeting.meet_id);
        u.put("meetingUuid", meeting.meet_uuid);
        u.put("userId", c.account.user_id);
        u.put("memUuid", UUID.randomUUID().toString());
        u.put("userName", name == null || name.isEmpty() ? c.account.user_name : name);
        u.put("userTel", c.account.tel);
        u.put("userAvatar", avatar == null ? c.account.avatar : avatar);
        u.put("joinTimestamp", System.currentTimeMillis() / 1000);
        u.put("memStatus", "InMeeting");
        u.put("clientDeviceType", "Android");
        u.put("audioType", "Voip");
        u.put("videoType", "Camera");
        u.put("shareStatus", "None");
        u.put("shareType", "None");
        u.put("cloudRecordingStatus", "None");
        u.put("localRecordingStatus", "None");
        role(u, host ? "Host" : "Normal");
        media(u, audio, video);
        boolean waiting = !host && (r.locked || r.waitingRoom) && !r.admitted.contains(c.account.user_id);
        room(u, waiting);
        Member me = new Member(c.token, c.account, u);
        r.members.put(me.id(), me);
        for (JSONObject i : r.invites)
            if (c.account.user_id.equals(i.getString("userID"))) i.put("inviteStatus", "Success");
        if (waiting) {
            waitingNews(r, me, "jniOnWatingRoomUserJoin");
        } else {
            for (Member m : r.members.values()) if (m != me && !m.waiting()) notice(m.token, "jniOnUserJoin", list(me.id())).put("member", u.toJSONString());
        }
        return u;
    }

    /** The device leaves; a host leaving hands the host role to newHost (a member uuid) when given. */
    void leave(Meeting meeting, Call c, String newHost, boolean end) {
        Room r = room(meeting.meet_id);
        Member me = byToken(r, c.token);
        if (end) {
            for (Member m : r.members.values()) if (m != me) notice(m.token, "jniOnMeetingStatusChanged", ENDED, END_BY_HOST, "");
            rooms.remove(meeting.meet_id);
            return;
        }
        if (me == null) return;
        Member next = newHost == null ? null : r.members.get(newHost);
        gone(meeting, r, me);
        if (me.host() && next != null && next != me) setRole(r, next, "Host", me.id());
    }

    private void gone(Meeting meeting, Room r, Member m) {
        r.members.remove(m.id());
        meeting.members.remove(m.account.user_id);
        for (Member o : r.members.values()) {
            if (m.waiting()) {
                if (o.host() || o.coHost()) notice(o.token, "jniOnWatingRoomUserLeft", m.id()).put("gone", m.id());
            } else if (!o.waiting()) {
                notice(o.token, "jniOnUserLeft", list(m.id())).put("gone", m.id());
            }
        }
    }

    /** The session of a device was ended by another device of its account: its meeting ends there (KickByClient), the others see it leave. */
    void sessionEnded(String token) {
        for (Map.Entry<String, Room> e : new ArrayList<>(rooms.entrySet())) {
            Member m = byToken(e.getValue(), token);
            if (m == null) continue;
            notice(token, "jniOnMeetingStatusChanged", ENDED, KICK_BY_CLIENT, "");
            gone(s.meetings.get(e.getKey()), e.getValue(), m);
        }
    }

    /** Whether the device holds the meeting's host role now (it may have been handed on). */
    boolean isHost(Meeting meeting, String token) {
        Member m = byToken(room(meeting.meet_id), token);
        return m != null && m.host();
    }

    JSONArray members(Room r) {
        JSONArray a = new JSONArray();
        for (Member m : r.members.values()) a.add(m.u.toJSONString());
        return a;
    }

    JSONArray invites(Room r) {
        JSONArray a = new JSONArray();
        for (JSONObject i : r.invites) a.add(i.toJSONString());
        return a;
    }

    // ---------------- acts ----------------

    /** {meetingId, op, target, ...}: what a device does in its meeting, to itself or (host, co-host) to others. */
    private Object act(Call c) {
        JSONObject b = c.body;
        String meetId = b.getString("meetingId");
        Meeting meeting = s.meetings.get(meetId);
        if (meeting == null || meeting.ended) throw PlatformServer.error(MeetingApi.NOT_EXIST, "会议不存在");
        Room r = room(meetId);
        Member me = byToken(r, c.token);
        if (me == null) throw PlatformServer.error(MeetingApi.NOT_EXIST, "不在会议中");
        String op = b.getString("op");
        Member t = b.getString("target") == null ? me : r.members.get(b.getString("target"));
        if (t == null) throw PlatformServer.error(MeetingApi.NOT_EXIST, "成员不在会议中");
        boolean on = b.getBooleanValue("on");
        boolean admin = me.host() || me.coHost();
        if (t != me && !admin && !"chat".equals(op) && !"refuseRecord".equals(op)) throw PlatformServer.error(MeetingApi.NO_PERMISSION, "没有权限");
        switch (op) {
            case "self": // this device's own state changed on its engine: the others are told
                self(r, me, b.getJSONObject("fields"));
                break;
            case "hand":
                t.u.put("raiseHand", on);
                changed(r, t, "jniOnLowOrRaiseHandStatusChanged", t.id(), on, me.id());
                break;
            case "lowerAllHands":
                for (Member m : r.members.values()) m.u.put("raiseHand", false);
                for (Member m : r.members.values()) notice(m.token, "jniOnAllHandsLowered", me.id()).put("members", members(r));
                break;
            case "mute": // the host turns a member's mic off; asking to turn it on is a request the member answers
                if (on) {
                    notice(t.token, "jniOnHostRequestStartAudio");
                } else {
                    media(t.u, false, t.u.getBooleanValue("videoOn"));
                    audioChanged(r, t);
                }
                break;
            case "muteAll":
            case "unmuteAll":
                for (Member m : r.members.values()) {
                    if (m.host() || m.waiting()) continue;
                    if ("unmuteAll".equals(op)) {
                        if (!m.u.getBooleanValue("audioOn")) notice(m.token, "jniOnHostRequestStartAudio");
                    } else if (m.u.getBooleanValue("audioOn")) {
                        media(m.u, false, m.u.getBooleanValue("videoOn"));
                        audioChanged(r, m);
                    }
                }
                if (b.containsKey("allowSelfUnmute")) setting(r, "jniAllowParticipantsToUnMuteSelfAudio", b.getBooleanValue("allowSelfUnmute"), null);
                break;
            case "video": // off: the host stops it; on: the host asks the member to start it
                if (on) {
                    notice(t.token, "jniOnHostRequestStartVideo");
                } else {
                    media(t.u, t.u.getBooleanValue("audioOn"), false);
                    changed(r, t, "jniOnUserVideoStatusChange", t.id(), 2);
                    notice(t.token, "jniOnHostStopYourVideo");
                }
                break;
            case "host":
                if (!me.host() && !reclaim(meeting, r, me, b)) throw PlatformServer.error(MeetingApi.NO_PERMISSION, "没有权限");
                if (t.waiting()) toWaiting(r, t, false); // a key holder waiting comes in as the host
                setRole(r, t, "Host", me.id());
                break;
            case "coHost":
                if (!me.host()) throw PlatformServer.error(MeetingApi.NO_PERMISSION, "没有权限");
                setRole(r, t, on ? "CoHost" : "Normal", me.id());
                break;
            case "waiting": // into the waiting room (on) or admitted from it, always (for the rest of the meeting) or once
                if (!on && b.getBooleanValue("always")) r.admitted.add(t.account.user_id);
                if (on) r.admitted.remove(t.account.user_id);
                toWaiting(r, t, on);
                break;
            case "admitAll":
                for (Member m : new ArrayList<>(r.members.values())) {
                    if (!m.waiting()) continue;
                    if (b.getBooleanValue("always")) r.admitted.add(m.account.user_id);
                    toWaiting(r, m, false);
                }
                break;
            case "expel":
                expel(meeting, r, t, b.getBooleanValue("persistent"));
                break;
            case "spotlight":
                t.u.put("spotlight", on);
                t.u.put("spotlightSeq", on ? ++r.spotlightSeq : 0);
                changed(r, t, "jniOnSpotlightChanged", t.id(), t.u.getIntValue("spotlightSeq"), me.id());
                break;
            case "name": // a host or co-host renames a member
                t.u.put("userName", b.getString("name"));
                changed(r, t, "jniOnUserNameChanged", t.id(), b.getString("name"));
                break;
            case "localRecord": // the host allows or withdraws a member's local recording
                t.u.put("allowLocalRecording", on);
                changed(r, t, "");
                break;
            case "askLocalRecord":
                toHosts(r, "jniOnRequestRecordingPermissionNotification", me.id());
                break;
            case "askCloudRecord":
                toHosts(r, "jniOnRequestCloudRecording", me.id());
                break;
            case "answerCloudRecord":
                notice(t.token, "jniOnRespondRequestCloudRecording", on);
                break;
            case "record": // the cloud recording's state, as the host's engine moved it
                r.record = b.getIntValue("status");
                for (Member m : r.members.values()) {
                    if (m == me || m.waiting()) continue;
                    notice(m.token, "jniOnCloudRecordingStatusChanged", r.record);
                    notice(m.token, "jniOnCloudRecordingStatus", r.record);
                }
                break;
            case "pauseAll": // everyone's mic, camera and sharing stop
                for (Member m : r.members.values()) {
                    if (m == me || m.waiting()) continue;
                    media(m.u, false, false);
                    m.u.put("shareStatus", "None");
                    notice(m.token, "jniOnPauseParticipantsActiveChanged").put("member", m.u.toJSONString());
                }
                notice(me.token, "jniOnPauseParticipantsActiveChanged").put("members", members(r));
                break;
            case "streamLost": // the media link of this member's video broke: the devices watching it fail to get it
                for (Member m : r.members.values()) if (m != me && !m.waiting()) notice(m.token, "jniOnSubscribeUserFail", STREAM_LINK, me.id());
                break;
            case "replaceShare": // one sharer at a time: the member's new share ends the others'
                for (Member m : new ArrayList<>(r.members.values())) {
                    if (m == me || !"Begin".equals(m.u.getString("shareStatus"))) continue;
                    int type = shareType(m.u);
                    JSONObject f = new JSONObject();
                    f.put("shareStatus", "None");
                    self(r, m, f);
                    notice(m.token, "jniOnSharingStatus", m.id(), SEND_END, type).put("member", m.u.toJSONString());
                }
                break;
            case "setting": // a meeting-wide setting the host changed: each device's engine keeps it
                setting(r, b.getString("key"), b.get("value"), me);
                break;
            case "chat":
                chat(meeting, r, me, b.getJSONObject("message"), b.getJSONArray("at"));
                break;
            case "invite":
            case "cancelInvite":
            case "delInvite":
                invite(meeting, r, me, op, b.getJSONArray("users"));
                break;
            default:
                throw PlatformServer.error(404, "未知操作: " + op);
        }
        return new JSONObject();
    }

    /** The meeting's creator takes the host role back (without key), or anyone with the host key. */
    private boolean reclaim(Meeting meeting, Room r, Member me, JSONObject b) {
        String key = b.getString("hostKey");
        if (key != null) return !meeting.host_secret_key.isEmpty() && meeting.host_secret_key.equals(key);
        return meeting.host == me.account;
    }

    private void self(Room r, Member me, JSONObject f) {
        if (f == null) return;
        JSONObject old = new JSONObject(new LinkedHashMap<>(me.u));
        for (String k : Arrays.asList("userName", "userAvatar", "audioOn", "audioStatus", "videoOn", "videoStatus", "raiseHand",
                "shareStatus", "shareType", "whiteBoardUUid", "localRecordingStatus"))
            if (f.containsKey(k)) me.u.put(k, f.get(k));
        String id = me.id();
        if (!eq(old, me.u, "raiseHand")) others(r, me, "jniOnLowOrRaiseHandStatusChanged", id, me.u.getBooleanValue("raiseHand"), id);
        if (!eq(old, me.u, "audioOn")) others(r, me, "jniOnUserAudioStatusChange", list(audio(me)));
        if (!eq(old, me.u, "videoOn")) others(r, me, "jniOnUserVideoStatusChange", id, me.u.getBooleanValue("videoOn") ? 1 : 2);
        if (!eq(old, me.u, "userName")) others(r, me, "jniOnUserNameChanged", id, me.u.getString("userName"));
        if (!eq(old, me.u, "shareStatus") || !eq(old, me.u, "shareType")) {
            boolean sharing = "Begin".equals(me.u.getString("shareStatus"));
            int type = shareType(sharing ? me.u : old);
            others(r, me, "jniOnSharingStatus", id, sharing ? OTHER_SHARE_BEGIN : OTHER_SHARE_END, type);
            JSONArray sharers = new JSONArray();
            for (Member m : r.members.values()) if ("Begin".equals(m.u.getString("shareStatus"))) sharers.add(m.u.toJSONString());
            others(r, me, "jniOnSharersChanged", sharers);
            if (type == 3) {
                JSONArray boards = new JSONArray();
                for (Member m : r.members.values())
                    if ("Begin".equals(m.u.getString("shareStatus")) && shareType(m.u) == 3) boards.add(m.u.toJSONString());
                others(r, me, "jniOnWhiteboardSharerChanged", boards);
            }
        }
        if (!eq(old, me.u, "localRecordingStatus")) others(r, me, "jniOnLocalRecordingStatusChanged", id, recordStatus(me.u.getString("localRecordingStatus")));
    }

    private void others(Room r, Member me, String cb, Object... args) {
        for (Member m : r.members.values()) if (m != me && !m.waiting()) notice(m.token, cb, args).put("member", me.u.toJSONString());
    }

    private void audioChanged(Room r, Member t) {
        changed(r, t, "jniOnUserAudioStatusChange", list(audio(t)));
    }

    private static String audio(Member m) {
        JSONObject a = new JSONObject();
        a.put("memUuid", m.id());
        a.put("audioType", m.u.getString("audioType"));
        a.put("status", m.u.getString("audioStatus"));
        return a.toJSONString();
    }

    private void setRole(Room r, Member t, String role, String operator) {
        if ("Host".equals(role)) {
            for (Member m : r.members.values()) {
                if (!m.host() || m == t) continue;
                role(m.u, "Normal");
                changed(r, m, "jniOnHostChange", m.id(), false, operator);
            }
        }
        boolean wasCo = t.coHost();
        role(t.u, role);
        if ("Host".equals(role)) changed(r, t, "jniOnHostChange", t.id(), true, operator);
        else changed(r, t, "jniOnCoHostChange", t.id(), "CoHost".equals(role) || (!wasCo && t.coHost()), operator);
    }

    private void toWaiting(Room r, Member t, boolean waiting) {
        if (t.waiting() == waiting) return;
        if (waiting) {
            for (Member m : r.members.values()) if (m != t && !m.waiting()) notice(m.token, "jniOnUserLeft", list(t.id())).put("gone", t.id());
            if (t.coHost()) role(t.u, "Normal");
            room(t.u, true);
            notice(t.token, "jniOnMeetingStatusChanged", IN_WAITING_ROOM, 0, "").put("member", t.u.toJSONString());
            waitingNews(r, t, "jniOnWatingRoomUserJoin");
        } else {
            room(t.u, false);
            notice(t.token, "jniOnMeetingStatusChanged", IN_MEETING, 0, "").put("members", members(r));
            waitingNews(r, t, "jniOnWatingRoomUserLeft");
            for (Member m : r.members.values()) if (m != t && !m.waiting()) notice(m.token, "jniOnUserJoin", list(t.id()));
        }
    }

    /** A member came into or left the waiting room: its record to the meeting room, the notice to its hosts. */
    private void waitingNews(Room r, Member t, String cb) {
        for (Member m : r.members.values()) {
            if (m == t || m.waiting()) continue;
            JSONObject n = m.host() || m.coHost() ? notice(m.token, cb, t.id()) : notice(m.token, "");
            n.put("member", t.u.toJSONString());
        }
    }

    private void expel(Meeting meeting, Room r, Member t, boolean persistent) {
        if (persistent) r.banned.add(t.account.user_id);
        notice(t.token, "jniOnMeetingStatusChanged", ENDED, KICK_BY_HOST, "");
        gone(meeting, r, t);
    }

    private void setting(Room r, String key, Object value, Member by) {
        String cb = SETTING_CALLBACKS.get(key);
        if ("jniSetAllowWaitingRoomUserChatToHost".equals(key)) r.allowWaitingChat = Boolean.TRUE.equals(value);
        if ("jniEnableWaittingRoom".equals(key)) r.waitingRoom = Boolean.TRUE.equals(value);
        if ("jniLockMeeting".equals(key)) r.locked = Boolean.TRUE.equals(value);
        r.settings.put(key, value);
        for (Member m : r.members.values()) {
            if (m == by) continue;
            JSONObject n = cb == null ? notice(m.token, "") : notice(m.token, cb, value);
            n.put("setting", key);
            n.put("value", value);
            if ("jniSetAllowWaitingRoomUserChatToHost".equals(key)) notice(m.token, "jniOnAllowWaitingRoomUserChatToHostChangedNotification", value); // the chat screens hear it too
        }
    }

    /** Meeting-wide settings and the callback their change makes on the other devices. */
    private static final Map<String, String> SETTING_CALLBACKS = new HashMap<>();
    static {
        SETTING_CALLBACKS.put("jniSetAllowWaitingRoomUserChatToHost", "jniOnWaitingPrivateChatHostSettingChange");
        SETTING_CALLBACKS.put("jniEnableWaittingRoom", "jniOnEnableWaitintRoomChange");
        SETTING_CALLBACKS.put("jniAllowParticipantsToHandsup", "jniOnAllowParticipantsToHandsupChanged");
        SETTING_CALLBACKS.put("jniAllowParticipantsToSendResponse", "jniOnAllowParticipantsToSendResponseChanged");
        SETTING_CALLBACKS.put("jniAllowParticipantsToRemoveSelfSpotlight", "jniOnAllowParticipantsToRemoveSelfSpotlightChanged");
        SETTING_CALLBACKS.put("jniAllowParticipantsCountdown", "jniOnAllowParticipantsCountdownChanged");
        SETTING_CALLBACKS.put("jniEnableSharedScreen", "jniOnEnableSharedScreenChanged");
        SETTING_CALLBACKS.put("jniEnableMarkToSharedScreen", "jniOnEnableMarkToSharedScreenChanged");
        SETTING_CALLBACKS.put("jniEnableMarkToSharedWhiteboard", "jniOnEnableMarkToSharedWhiteboardChanged");
        SETTING_CALLBACKS.put("jniEnableFocusMode", "jniOnEnableFocusModeChanged");
        SETTING_CALLBACKS.put("jniSetChatPriviledge", "jniOnChatPriviledgeChangedNotification");
    }

    /** A chat message: to everyone in the meeting room, to one member, or to the waiting room; kept for the history when public. The members @-mentioned (at) are told. */
    private void chat(Meeting meeting, Room r, Member me, JSONObject msg, JSONArray at) {
        String type = msg.getString("chatMessageType");
        String to = msg.getString("receiverMemUuid");
        for (Member m : r.members.values()) {
            if (m == me) continue;
            boolean gets = "Individual".equals(type) ? m.id().equals(to)
                    : "WaitingRoomUsers".equals(type) ? m.waiting() : !m.waiting();
            if (!gets) continue;
            JSONObject copy = new JSONObject(new LinkedHashMap<>(msg));
            copy.put("formMe", false);
            copy.put("toMe", m.id().equals(to));
            String cb = "Reply".equals(msg.getString("messageType")) ? "jniOnReplyMsgNotifcation" : "jniOnChatMsgNotifcation";
            copy.put("atMe", at != null && at.contains(m.id()));
            notice(m.token, cb, copy.toJSONString(), msg.getString("content")).put("chat", copy.toJSONString());
            if (copy.getBooleanValue("atMe")) notice(m.token, "jniOnAtMe");
        }
        if (!"Individual".equals(type) && !"WaitingRoomUsers".equals(type)) { // as the engine sent it, with the sender's account
            JSONObject h = new JSONObject(new LinkedHashMap<>(msg));
            h.put("userId", me.account.user_id);
            meeting.chats.add(h);
        }
    }

    /** Invitations: each invited account's devices are rung (jniOnReceiveInvite), or told it was called off. */
    private void invite(Meeting meeting, Room r, Member me, String op, JSONArray users) {
        if (users == null) users = new JSONArray();
        for (Object o : users) {
            JSONObject in = o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(o.toString());
            String id = in.getString("userID");
            String tel = in.getString("userTel");
            JSONObject kept = null;
            for (JSONObject i : r.invites)
                if ((id != null && !id.isEmpty() && id.equals(i.getString("userID"))) || (tel != null && !tel.isEmpty() && tel.equals(i.getString("userTel")))) kept = i;
            Account a = id == null || id.isEmpty() ? null : s.accountById(id);
            if (a == null && tel != null) a = s.accounts.get(tel);
            if ("delInvite".equals(op)) {
                if (kept != null) r.invites.remove(kept);
                continue;
            }
            if (kept == null) {
                kept = new JSONObject(new LinkedHashMap<>(in));
                if (a != null) {
                    kept.put("userID", a.user_id);
                    if (kept.getString("userName") == null || kept.getString("userName").isEmpty()) kept.put("userName", a.user_name);
                }
                r.invites.add(kept);
            }
            kept.put("inviterUserId", me.account.user_id);
            kept.put("inviteStatus", "cancelInvite".equals(op) ? "Init" : "Ing");
            if (a == null) continue;
            int type = HX_INVITE_TYPES.indexOf(in.getString("inviteType") == null ? "Normal" : in.getString("inviteType"));
            if ("cancelInvite".equals(op)) push(a, null, "jniOnReceiveCancelInvite", meeting.meet_id, me.account.user_id);
            else push(a, null, "jniOnReceiveInvite", meeting.meet_id, meeting.topic, me.account.user_id, me.u.getString("userName"),
                    me.account.avatar, meeting.pwd, r.members.size(), Math.max(0, type));
        }
        for (Member m : r.members.values()) if (!m.waiting()) notice(m.token, "jniOnInviteUserListChanged").put("invites", invites(r));
    }

    static final List<String> HX_INVITE_TYPES = Arrays.asList("Normal", "Reserve", "Phone5G", "Sip", "H323", "Rooms");

    /** {meetId, inviterUserId}: an invited account says no; the meeting's devices are told. */
    private Object refuse(Call c) {
        Room r = rooms.get(c.body.getString("meetId"));
        if (r == null) return new JSONObject();
        JSONArray changed = new JSONArray();
        for (JSONObject i : r.invites) {
            if (!c.account.user_id.equals(i.getString("userID"))) continue;
            i.put("inviteStatus", "Refuse");
            changed.add(i.toJSONString());
        }
        for (Member m : r.members.values()) {
            if (m.waiting()) continue;
            notice(m.token, "jniOnInviteUserStatusChanged", changed).put("invites", invites(r));
            notice(m.token, "jniOnInviteUserListChanged");
        }
        return new JSONObject();
    }

    // ---------------- helpers ----------------

    static Member byToken(Room r, String token) {
        for (Member m : r.members.values()) if (m.token.equals(token)) return m;
        return null;
    }

    static void role(JSONObject u, String role) {
        u.put("memRoleType", role);
        u.put("host", "Host".equals(role));
        u.put("coHost", "CoHost".equals(role));
    }

    static void media(JSONObject u, boolean audio, boolean video) {
        u.put("audioOn", audio);
        u.put("audioStatus", audio ? "On" : "Off");
        u.put("videoOn", video);
        u.put("videoStatus", video ? "On" : "Off");
    }

    static void room(JSONObject u, boolean waiting) {
        u.put("inWaitingRoom", waiting);
        u.put("memRoomType", waiting ? "WaittingRoom" : "MeetingRoom");
    }

    private static boolean eq(JSONObject a, JSONObject b, String k) {
        return String.valueOf(a.get(k)).equals(String.valueOf(b.get(k)));
    }

    private static final List<String> SHARE_TYPES = Arrays.asList("None", "App", "Desktop", "WhiteBoard", "Frame", "SecondCamera",
            "Airplay", "Audio", "RecordScreen", "ComputerAudio");
    private static final List<String> RECORD_STATUS = Arrays.asList("None", "Running", "Pausing", "End");

    private static int shareType(JSONObject u) {
        return Math.max(0, SHARE_TYPES.indexOf(u.getString("shareType")));
    }

    private static int recordStatus(String s) {
        return Math.max(0, RECORD_STATUS.indexOf(s));
    }

    static JSONArray list(String... items) {
        return new JSONArray(new ArrayList<>(Arrays.asList(items)));
    }
}
