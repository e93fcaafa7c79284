package standin;

// Stand-in for the platform's organisation API (the paths app.error.HttpManager reaches for
// com.hx.hx_org_module.HxOrgSdk / app.core.OrgService), registered on PlatformServer. Answers from
// the organisations, departments, members, invite codes and contacts earlier calls stored.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;

public class OrgApi {
    public static final int NOT_MEMBER = 352001;
    public static final int BAD_CODE = 352002;
    public static final int CODE_CLOSED = 352003;
    public static final int ALREADY_MEMBER = 352004;
    public static final int BAD_NAME = 352005;
    public static final int NO_SUCH = 352006;

    public static final class Org {
        public int id;
        public String name;
        public int inviteEnable = 1;
        public final List<JSONObject> depts = new ArrayList<>();
        public final List<JSONObject> members = new ArrayList<>();
        public final List<JSONObject> externals = new ArrayList<>();
    }

    private final PlatformServer s;
    private final Random random = new Random();
    private int seq = 1000;
    public final Map<Integer, Org> orgs = new LinkedHashMap<>();
    /** invite code -> {org id, dept id} */
    public final Map<String, int[]> inviteCodes = new HashMap<>();
    /** Dialling codes the server offers (name, new_code). */
    public final List<JSONObject> telCodes = new ArrayList<>();

    public OrgApi(PlatformServer server) {
        s = server;
        String a = PlatformServer.API;
        s.handle(a + "/org", this::createOrg);
        s.handle(a + "/user/orgs", this::myOrgs);
        s.handle(a + "/org/member", this::myRole);
        s.handle(a + "/invite/dept/code", this::inviteCode);
        s.handle(a + "/invite/status", this::inviteStatus);
        s.handle(a + "/invite/join/org", this::join);
        s.handle(a + "/dept", this::createDept);
        s.handle(a + "/dept/list", this::deptList);
        s.handle(a + "/dept/tree", this::deptTree);
        s.handle(a + "/member", this::members);
        s.handle(a + "/orgmemberexternal", this::externals);
        s.open(a + "/telcodes", c -> PlatformServer.page(telCodes));
        String[][] codes = {{"中国大陆", "+86"}, {"中国香港", "+852"}, {"中国澳门", "+853"}, {"中国台湾", "+886"},
                {"美国", "+1"}, {"英国", "+44"}, {"日本", "+81"}, {"新加坡", "+65"}};
        for (String[] t : codes) {
            JSONObject o = new JSONObject();
            o.put("name", t[0]);
            o.put("new_code", t[1]);
            telCodes.add(o);
        }
    }

    // ---- organisations ----

    private Object createOrg(Call c) {
        String name = c.body.getString("orgname");
        if (name == null || name.trim().length() < 2) throw PlatformServer.error(BAD_NAME, "企业名称至少2个字");
        Org org = new Org();
        org.id = ++seq;
        org.name = name;
        orgs.put(org.id, org);
        addMember(org, c.account, 0, true);
        addAbility(c.account, org, 2);
        return orgJson(org, c.account);
    }

    private Object myOrgs(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Org org : orgs.values()) if (member(org, c.account) != null) list.add(orgJson(org, c.account));
        return paged(list, c.body.getIntValue("page_index"), c.body.getIntValue("row_count"));
    }

    /** The caller's member record in the org, with its role. */
    private Object myRole(Call c) {
        Org org = memberOrg(c, c.body.getIntValue("org_id"));
        JSONObject m = member(org, c.account);
        JSONObject o = new JSONObject();
        o.put("member_id", m.get("member_id"));
        o.put("org_id", org.id);
        o.put("is_senior_admin", m.get("is_senior_admin"));
        o.put("admin_type", m.get("admin_type"));
        return o;
    }

    // ---- invite codes ----

    private Object inviteCode(Call c) {
        Org org = memberOrg(c, c.body.getIntValue("org_id"));
        int dept = c.body.getIntValue("dept_id");
        if (dept != 0 && dept(org, dept) == null) throw PlatformServer.error(NO_SUCH, "部门不存在");
        String code = null;
        for (Map.Entry<String, int[]> e : inviteCodes.entrySet())
            if (e.getValue()[0] == org.id && e.getValue()[1] == dept) code = e.getKey();
        if (code == null) {
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            do {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < 8; i++) b.append(chars.charAt(random.nextInt(chars.length())));
                code = b.toString();
            } while (inviteCodes.containsKey(code));
            inviteCodes.put(code, new int[]{org.id, dept});
        }
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("org_id", org.id);
        o.put("dept_id", dept);
        return o;
    }

    /** POST reads, PUT sets whether the org's invite codes may be used. */
    private Object inviteStatus(Call c) {
        Org org = memberOrg(c, c.body.getIntValue("org_id"));
        if ("PUT".equals(c.method)) org.inviteEnable = c.body.getIntValue("enable");
        JSONObject o = new JSONObject();
        o.put("org_id", org.id);
        o.put("enable", org.inviteEnable);
        return o;
    }

    private Object join(Call c) {
        int[] target = inviteCodes.get(c.body.getString("code"));
        if (target == null) throw PlatformServer.error(BAD_CODE, "邀请码无效");
        Org org = orgs.get(target[0]);
        if (org.inviteEnable == 0) throw PlatformServer.error(CODE_CLOSED, "该企业已关闭邀请码加入");
        if (member(org, c.account) != null) throw PlatformServer.error(ALREADY_MEMBER, "您已是该企业成员");
        addMember(org, c.account, target[1], false);
        addAbility(c.account, org, 1);
        JSONObject o = new JSONObject();
        o.put("org_id", String.valueOf(org.id));
        o.put("name", org.name);
        o.put("status", "confirm");
        return o;
    }

    // ---- departments ----

    private Object createDept(Call c) {
        Org org = memberOrg(c, c.body.getIntValue("org_id"));
        String name = c.body.getString("dept_name");
        if (name == null || name.trim().isEmpty()) throw PlatformServer.error(BAD_NAME, "部门名称不能为空");
        int pid = c.body.getIntValue("p_dept_id");
        if (pid != 0 && dept(org, pid) == null) throw PlatformServer.error(NO_SUCH, "上级部门不存在");
        JSONObject d = new JSONObject();
        d.put("id", ++seq);
        d.put("org_id", org.id);
        d.put("pid", pid);
        d.put("dept_name", name);
        d.put("sort", org.depts.size());
        org.depts.add(d);
        JSONObject o = new JSONObject();
        o.put("id", d.get("id"));
        return o;
    }

    /** Children of dept_id; with dept_name, every department under dept_id whose name holds it. */
    private Object deptList(Call c) {
        Org org = memberOrg(c, c.body.getIntValue("org_id"));
        int parent = c.body.getIntValue("dept_id");
        String name = c.body.getString("dept_name");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : org.depts) {
            if (name == null || name.isEmpty()) {
                if (d.getIntValue("pid") == parent) list.add(d);
            } else if (d.getString("dept_name").contains(name) && under(org, d.getIntValue("id"), parent)) {
                list.add(d);
            }
        }
        return paged(list, c.body.getIntValue("page_index"), c.body.getIntValue("row_count"));
    }

    /** The org's departments as a tree (children), or flat when is_list is 1; dept_name filters. */
    private Object deptTree(Call c) {
        Org org = memberOrg(c, c.body.getIntValue("org_id"));
        String name = c.body.getString("dept_name");
        if (c.body.getIntValue("is_list") == 1 || (name != null && !name.isEmpty())) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : org.depts)
                if (name == null || name.isEmpty() || d.getString("dept_name").contains(name)) list.add(d);
            return PlatformServer.page(list);
        }
        return PlatformServer.page(children(org, 0));
    }

    private List<JSONObject> children(Org org, int pid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : org.depts) {
            if (d.getIntValue("pid") != pid) continue;
            JSONObject n = new JSONObject(new LinkedHashMap<>(d));
            n.put("children", children(org, d.getIntValue("id")));
            list.add(n);
        }
        return list;
    }

    // ---- members ----

    /**
     * Without user_name: the direct members of dept_id (all members when it is absent). With
     * user_name: members whose name or phone holds it, anywhere under dept_id (the whole org when
     * dept_id is absent or 0).
     */
    private Object members(Call c) {
        Org org = memberOrg(c, Integer.parseInt(c.query.getOrDefault("org_id", "0")));
        String dept = c.query.get("dept_id");
        String name = c.query.get("user_name");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : org.members) {
            JSONArray depts = m.getJSONArray("dept_ids");
            if (name != null && !name.isEmpty()) {
                boolean hit = m.getString("user_name").contains(name) || m.getString("user_tel").contains(name);
                boolean inScope = dept == null || "0".equals(dept);
                for (int i = 0; !inScope && i < depts.size(); i++)
                    inScope = under(org, depts.getIntValue(i), Integer.parseInt(dept));
                if (hit && inScope) list.add(m);
            } else if (dept == null || depts.contains(Integer.parseInt(dept))) {
                list.add(m);
            }
        }
        return paged(list, intOf(c.query.get("page_index")), intOf(c.query.get("row_count")));
    }

    // ---- external contacts ----

    private Object externals(Call c) {
        switch (c.method) {
            case "POST": {
                JSONArray data = c.body.getJSONArray("data");
                for (int i = 0; data != null && i < data.size(); i++) {
                    JSONObject in = data.getJSONObject(i);
                    Org org = memberOrg(c, in.getIntValue("org_id"));
                    JSONObject e = new JSONObject(new LinkedHashMap<>(in));
                    e.put("id", ++seq);
                    e.put("org_id", org.id);
                    e.put("member_id", member(org, c.account).get("member_id"));
                    org.externals.add(e);
                }
                return new JSONObject();
            }
            case "PUT": {
                JSONObject e = external(c, c.body.getIntValue("id"));
                for (String k : c.body.keySet()) if (!"id".equals(k) && !"org_id".equals(k)) e.put(k, c.body.get(k));
                return new JSONObject();
            }
            case "DELETE": {
                JSONArray data = c.body.getJSONArray("data");
                for (int i = 0; data != null && i < data.size(); i++) {
                    JSONObject e = external(c, data.getJSONObject(i).getIntValue("id"));
                    orgs.get(e.getIntValue("org_id")).externals.remove(e);
                }
                return new JSONObject();
            }
            default: {
                Org org = memberOrg(c, intOf(c.query.get("org_id")));
                String name = c.query.get("user_name");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject e : org.externals)
                    if (name == null || name.isEmpty() || String.valueOf(e.getString("user_name")).contains(name)) list.add(e);
                return paged(list, intOf(c.query.get("page_index")), intOf(c.query.get("row_count")));
            }
        }
    }

    private JSONObject external(Call c, int id) {
        for (Org org : orgs.values()) {
            if (member(org, c.account) == null) continue;
            for (JSONObject e : org.externals) if (e.getIntValue("id") == id) return e;
        }
        throw PlatformServer.error(NO_SUCH, "联系人不存在");
    }

    // ---- helpers ----

    private Org memberOrg(Call c, int orgId) {
        Org org = orgs.get(orgId);
        if (org == null) throw PlatformServer.error(NO_SUCH, "企业不存在");
        if (member(org, c.account) == null) throw PlatformServer.error(NOT_MEMBER, "您不是该企业成员");
        return org;
    }

    private static JSONObject member(Org org, Account a) {
        for (JSONObject m : org.members) if (a.user_id.equals(m.getString("user_id"))) return m;
        return null;
    }

    private static JSONObject dept(Org org, int id) {
        for (JSONObject d : org.depts) if (d.getIntValue("id") == id) return d;
        return null;
    }

    /** True when dept is ancestor itself or lies below it (everything lies below 0). */
    private static boolean under(Org org, int dept, int ancestor) {
        for (int d = dept; ; ) {
            if (d == ancestor || ancestor == 0) return true;
            JSONObject row = dept(org, d);
            if (row == null) return false;
            d = row.getIntValue("pid");
            if (d == 0) return false;
        }
    }

    private void addMember(Org org, Account a, int dept, boolean admin) {
        JSONObject m = new JSONObject();
        int id = ++seq;
        m.put("mainId", id);
        m.put("member_id", id);
        m.put("org_id", org.id);
        m.put("user_id", a.user_id);
        m.put("user_name", a.user_name);
        m.put("user_tel", a.tel);
        JSONArray depts = new JSONArray();
        depts.add(dept);
        m.put("dept_ids", depts);
        JSONObject d = dept(org, dept);
        m.put("dept_name", d == null ? org.name : d.getString("dept_name"));
        m.put("is_senior_admin", admin ? 1 : 0);
        m.put("admin_type", admin ? "senior" : "");
        m.put("member_status", 0);
        org.members.add(m);
    }

    /** The org shows in the account's GET /ability list: role_type 1 member, 2 admin. */
    private static void addAbility(Account a, Org org, int roleType) {
        JSONObject o = new JSONObject();
        o.put("id", org.id);
        o.put("company_info", org.name);
        o.put("accid", a.user_id + "-" + org.id); // the account in this org, not the personal one
        o.put("user_id", a.user_id);
        o.put("role_type", roleType);
        o.put("ability_state", 1);
        o.put("ability_v", 100);
        o.put("ability_s", 1024L * 1024 * 1024);
        o.put("ability_t", 100);
        o.put("ability_t_limit", 0);
        o.put("enable", true);
        a.abilities.add(o);
    }

    private static JSONObject orgJson(Org org, Account a) {
        JSONObject o = new JSONObject();
        o.put("id", org.id);
        o.put("orgname", org.name);
        o.put("user_name", a.user_name);
        o.put("maxnum", 500);
        return o;
    }

    private static int intOf(String v) {
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** page_index from 1; a missing page or row count gives the whole list. */
    private static JSONObject paged(List<JSONObject> all, int page, int rows) {
        if (page < 1 || rows < 1) return PlatformServer.page(all);
        int from = Math.min(all.size(), (page - 1) * rows);
        JSONObject o = PlatformServer.page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
        o.put("total", all.size());
        return o;
    }
}
