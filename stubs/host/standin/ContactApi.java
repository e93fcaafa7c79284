package standin;

// Stand-in for the platform's scheduled-meeting invitee API (invitee list, save invitees, find a user
// by phone), registered on PlatformServer. Invitees live in the reserved meeting's "attend_user"
// (PlatformServer.reserves) when that meeting is stored there, else here, keyed by meet_uuid.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;

public class ContactApi {
    private final PlatformServer s;
    /** meet_uuid -> invited user ids, for meetings not in PlatformServer.reserves */
    public final Map<String, List<String>> invitees = new HashMap<>();

    public ContactApi(PlatformServer server) {
        s = server;
        String a = PlatformServer.API;
        s.handle(a + "/reserve/attend/users", this::attendUsers);
        s.handle(a + "/reserve/attend", this::saveAttend);
        s.handle(a + "/reserve/search/users", this::searchByTel);
    }

    /** POST {meet_uuid}: the meeting's invitees as UserDetail entries. */
    private Object attendUsers(Call c) {
        String uuid = uuid(c);
        JSONObject r = reserve(uuid);
        int org = r == null ? 0 : r.getIntValue("org_id");
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids(uuid, r)) {
            Account a = s.accountById(id);
            if (a != null) list.add(user(a, org));
        }
        return PlatformServer.page(list);
    }

    /** PUT {meet_uuid, user_ids}: replaces the meeting's invitees. */
    private Object saveAttend(Call c) {
        if (!"PUT".equals(c.method)) throw new PlatformServer.ApiError(405, 405, "不支持的请求方式");
        String uuid = uuid(c);
        List<String> ids = new ArrayList<>();
        JSONArray sent = c.body.getJSONArray("user_ids");
        if (sent != null) for (Object o : sent) if (o != null && !ids.contains(o.toString())) ids.add(o.toString());
        JSONObject r = reserve(uuid);
        if (r != null) r.put("attend_user", new JSONArray(new ArrayList<Object>(ids)));
        else invitees.put(uuid, ids);
        return new JSONObject();
    }

    /** POST {user_tel}: the registered users with that phone number. */
    private Object searchByTel(Call c) {
        String tel = c.body.getString("user_tel");
        List<JSONObject> list = new ArrayList<>();
        for (Account a : s.accounts.values()) if (a.tel.equals(tel)) list.add(user(a, c.account.org_id));
        return PlatformServer.page(list);
    }

    private static String uuid(Call c) {
        String uuid = c.body.getString("meet_uuid");
        if (uuid == null || uuid.isEmpty()) throw PlatformServer.error(350002, "会议不存在");
        return uuid;
    }

    private JSONObject reserve(String uuid) {
        for (JSONObject r : s.reserves) if (uuid.equals(r.getString("meet_uuid"))) return r;
        return null;
    }

    private List<String> ids(String uuid, JSONObject r) {
        List<String> ids = new ArrayList<>();
        if (r == null) {
            List<String> kept = invitees.get(uuid);
            if (kept != null) ids.addAll(kept);
        } else if (r.getJSONArray("attend_user") != null) {
            for (Object o : r.getJSONArray("attend_user")) ids.add(String.valueOf(o));
        }
        return ids;
    }

    /** UserDetail shape; external when an organisation is given and the user is not in it. */
    private static JSONObject user(Account a, int orgId) {
        JSONObject o = new JSONObject();
        o.put("user_id", a.user_id);
        o.put("user_name", a.user_name);
        o.put("user_tel", a.tel);
        o.put("user_email", a.email);
        o.put("avatar", a.avatar);
        boolean inOrg = false;
        for (JSONObject ab : a.abilities) if (ab.getIntValue("id") == orgId) inOrg = true;
        o.put("external", orgId != 0 && !inOrg ? 1 : 0);
        return o;
    }
}
