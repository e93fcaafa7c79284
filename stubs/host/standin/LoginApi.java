package standin;

// Stand-in for the platform's account API (login, codes, logout, user info, abilities, WeChat / SSO /
// fingerprint / QR sign-in, binding an organisation), registered on PlatformServer. Answers from the
// accounts, codes and tokens earlier calls stored; WeChat auth codes are exchanged with the WeChat
// stand-in, as the platform asks WeChat's server.

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;

public class LoginApi {
    private static final Map<PlatformServer, LoginApi> apis = Collections.synchronizedMap(new WeakHashMap<>());
    private final PlatformServer s;
    /** WeChat and SSO identities bound to accounts: "wx/" + open id, "sso/" + sso id + "/" + user. */
    final Map<String, Account> identities = new HashMap<>(); // AccountApi binds and unbinds WeChat here too
    /** Identities signed in but not yet bound to a phone, by the access_token handed out with is_bind 1. */
    private final Map<String, String> unbound = new HashMap<>();
    /** Organisations' SSO settings: id, sso_type, org_id, org_name, domain_prefix, email_domain. */
    private final List<JSONObject> ssos = new ArrayList<>();
    /** Codes desktop clients show as QR for signing in -> user_id of the account that approved it ("" until then). */
    public final Map<String, String> qrCodes = new HashMap<>();

    public LoginApi(PlatformServer server) {
        s = server;
        String a = PlatformServer.API;
        s.open(a + "/randomcode", this::randomCode);
        s.open(a + "/login/password", this::loginPassword);
        s.open(a + "/login/code", this::loginCode);
        s.open(a + "/login/register", this::register);
        s.handle(a + "/login/improve/user", this::improveUser);
        s.handle(a + "/logout", this::logout);
        s.handle(a + "/user/info", this::userInfo);
        s.handle(a + "/ability", this::ability);
        s.open(a + "/login/wechat", this::loginWechat);
        s.open(a + "/login/third/bind", this::thirdBind);
        s.open(a + "/login/forget", this::forget);
        s.open(a + "/login/sso/list", this::ssoList);
        s.open(a + "/login/sso", this::ssoLogin); // the SSO page's call, not the app's
        s.open(a + "/login/biometric", this::biometric);
        s.handle(a + "/login/qrcode", this::qrApprove);
        s.handle(a + "/login/bind/org/", this::bindOrg);
        apis.put(s, this);
    }

    /** Sends ("by SMS") a fresh 6-digit code for tel and code type; PlatformServer.lastCode reads it. */
    private Object randomCode(Call c) {
        String tel = c.body.getString("utel");
        if (tel == null || tel.isEmpty()) throw PlatformServer.error(341010, "手机号不能为空");
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        s.codes.put(tel + "/" + c.body.getString("codetype"), code);
        return new JSONObject();
    }

    private Object loginPassword(Call c) {
        Account a = s.accounts.get(c.body.getString("tel"));
        if (a == null) throw PlatformServer.error(341001, "该手机号尚未注册");
        if (a.password.isEmpty() || !a.password.equals(c.body.getString("password")))
            throw PlatformServer.error(341002, "账号或密码错误");
        a.is_register = 0;
        a.app_token = c.body.getString("app_token");
        return login(a, c);
    }

    /** Code login; an unknown phone is registered on the way (is_register=1 sends the app to AddRegisterInfo). */
    private Object loginCode(Call c) {
        String tel = c.body.getString("tel");
        checkCode(tel, "login", c.body.getString("code"));
        Account a = s.accounts.get(tel);
        if (a == null) {
            a = s.addAccount(tel, "");
            a.is_register = 1;
        } else {
            a.is_register = 0;
        }
        if (c.body.getString("area_code") != null) a.area_code = c.body.getString("area_code");
        return login(a, c);
    }

    private Object register(Call c) {
        String tel = c.body.getString("tel");
        checkCode(tel, "reg", c.body.getString("code"));
        if (s.accounts.containsKey(tel)) throw PlatformServer.error(341004, "该手机号已注册");
        Account a = s.addAccount(tel, "");
        a.is_register = 1;
        if (c.body.getString("area_code") != null) a.area_code = c.body.getString("area_code");
        return login(a, c);
    }

    private Object improveUser(Call c) {
        Account a = c.account;
        if (c.body.getString("user_name") != null) a.user_name = c.body.getString("user_name");
        if (c.body.getString("password") != null) a.password = c.body.getString("password");
        a.is_register = 0;
        return a.toUser();
    }

    /** Ends the caller's session; with another device's machine_id, that device's sessions instead. */
    private Object logout(Call c) {
        String machine = c.body.getString("machine_id");
        JSONObject mine = s.devices.get(c.token);
        if (machine != null && !machine.isEmpty() && mine != null && !machine.equals(mine.getString("machine_id"))) {
            AccountApi.endSessions(s, c.account, machine);
        } else {
            s.tokens.remove(c.token);
            s.devices.remove(c.token);
        }
        return new JSONObject();
    }

    private Object userInfo(Call c) {
        Account a = c.account;
        if ("PUT".equals(c.method)) {
            if (c.body.containsKey("status")) a.status = c.body.getIntValue("status");
            if (c.body.containsKey("user_name")) a.user_name = c.body.getString("user_name");
            if (c.body.containsKey("avatar")) a.avatar = c.body.getString("avatar");
            // the account's other logged-in devices are told through their websocket
            JSONObject o = a.toUser();
            if (c.body.containsKey("user_name")) s.room.rpData(a, c.token, "user_name", o);
            if (c.body.containsKey("avatar")) s.room.rpData(a, c.token, "avatar", o);
        }
        return a.toUser();
    }

    /** The account's personal ability followed by those of the organisations it belongs to. */
    private Object ability(Call c) {
        Account a = s.accountById(c.query.get("user_id"));
        if (a == null) throw PlatformServer.error(341001, "用户不存在");
        List<JSONObject> list = new ArrayList<>();
        list.add(a.personal);
        list.addAll(a.abilities);
        return PlatformServer.page(list);
    }

    private void checkCode(String tel, String type, String code) {
        String sent = s.codes.get(tel + "/" + type);
        if (sent == null || !sent.equals(code)) throw PlatformServer.error(341003, "验证码错误");
        s.codes.remove(tel + "/" + type);
    }

    private JSONObject login(Account a) {
        JSONObject o = a.toUser();
        o.put("token", s.issueToken(a));
        return o;
    }

    /** A login from a device: the session keeps the device it came from (AccountApi lists and ends them). */
    private JSONObject login(Account a, Call c) {
        JSONObject o = login(a);
        s.devices.put(o.getString("token"), AccountApi.device(c));
        return o;
    }

    /** The LoginApi serving this server (its SSO settings and desktop QR codes). */
    public static LoginApi of(PlatformServer server) {
        return apis.get(server);
    }

    /** An organisation's SSO setting, as its admin makes it in the platform's console. Returns its id. */
    public int addSso(int orgId, String orgName, String domainPrefix, String emailDomain) {
        JSONObject o = new JSONObject();
        o.put("sso_type", "oauth2");
        o.put("org_id", orgId);
        o.put("org_name", orgName);
        o.put("domain_prefix", domainPrefix);
        o.put("email_domain", emailDomain);
        synchronized (s) {
            o.put("id", ssos.size() + 1);
            ssos.add(o);
        }
        return o.getIntValue("id");
    }

    /** A desktop client asks for a sign-in code to show as QR (type=2&code=...). */
    public String qrCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (s) {
            qrCodes.put(code, "");
        }
        return code;
    }

    /** An account bound to the WeChat user logs in; an unbound one is sent to bind a phone (is_bind 1). */
    private Object loginWechat(Call c) {
        String openId = WeChat.openId(c.body.getString("wx_code"));
        if (openId == null) throw PlatformServer.error(341020, "微信授权已失效，请重试");
        Account a = identities.get("wx/" + openId);
        if (a == null) return unbound("wx/" + openId, openId);
        a.is_register = 0;
        a.app_token = c.body.getString("app_token");
        return login(a, c);
    }

    /** Binds the signed-in WeChat / SSO identity to the phone the code was sent to (registered on the way). */
    private Object thirdBind(Call c) {
        String openId = c.body.getString("open_id");
        boolean sso = "ssologin".equals(c.body.getString("third_type"));
        String identity = sso ? "sso/" + c.body.getIntValue("sso_id") + "/" + openId : "wx/" + openId;
        if (!identity.equals(unbound.get(c.body.getString("access_token"))))
            throw PlatformServer.error(341021, "授权已失效，请重新登录");
        String tel = c.body.getString("tel");
        checkCode(tel, "login", c.body.getString("code"));
        unbound.remove(c.body.getString("access_token"));
        Account a = s.accounts.get(tel);
        if (a == null) a = s.addAccount(tel, "");
        if (c.body.getString("area_code") != null) a.area_code = c.body.getString("area_code");
        a.is_register = 0;
        identities.put(identity, a);
        if (!sso) a.wx_open_id = a.wx_name = openId; // what /user/info shows as the bound WeChat
        JSONObject o = login(a, c);
        if (sso) o.put("org_id", c.body.getIntValue("org_id"));
        return o;
    }

    /** Forgotten password: the change_pwd code sent to the phone sets the new password and logs in. */
    private Object forget(Call c) {
        String tel = c.body.getString("tel");
        Account a = s.accounts.get(tel);
        if (a == null) throw PlatformServer.error(341001, "该手机号尚未注册");
        checkCode(tel, "change_pwd", c.body.getString("code"));
        a.password = c.body.getString("password");
        a.is_register = 0;
        a.app_token = c.body.getString("app_token");
        return login(a, c);
    }

    private Object ssoList(Call c) {
        List<JSONObject> list = ssoFor(c.query.get("email"), c.query.get("domain_prefix"));
        if (list.isEmpty()) throw PlatformServer.error(341022, "未找到该企业的单点登录");
        return PlatformServer.page(list);
    }

    /** The SSO page's exchange once user has signed in at the provider: a login, or is_bind 1 to bind a phone first. */
    private Object ssoLogin(Call c) {
        List<JSONObject> list = ssoFor(c.body.getString("email"), c.body.getString("domain_prefix"));
        String user = c.body.getString("user");
        if (list.isEmpty() || user == null || user.isEmpty()) throw PlatformServer.error(341022, "未找到该企业的单点登录");
        JSONObject sso = list.get(0);
        String identity = "sso/" + sso.getIntValue("id") + "/" + user;
        Account a = identities.get(identity);
        JSONObject o = a == null ? unbound(identity, user) : login(a);
        o.put("sso_id", sso.get("id"));
        o.put("sso_type", sso.get("sso_type"));
        o.put("org_id", sso.get("org_id"));
        o.put("org_name", sso.get("org_name"));
        o.put("org_user_name", user);
        return o;
    }

    /** Fingerprint login: the body is the app's AESEncryption of {tel, biometric = md5(meet_id), ...}. */
    private Object biometric(Call c) {
        JSONObject m;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("hxmeeting2024key".getBytes(StandardCharsets.UTF_8), "AES"));
            m = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(c.body.getString("token"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw PlatformServer.error(341023, "生物识别信息无效");
        }
        Account a = s.accounts.get(m.getString("tel"));
        if (a == null || !PlatformServer.md5(a.meet_id).equals(m.getString("biometric")))
            throw PlatformServer.error(341023, "生物识别信息无效");
        a.is_register = 0;
        a.app_token = m.getString("app_token");
        return login(a);
    }

    /** The phone approves a desktop's sign-in: the scanned code now belongs to this account. */
    private Object qrApprove(Call c) {
        String code = c.body.getString("code");
        if (code == null || !"".equals(qrCodes.get(code))) throw PlatformServer.error(341024, "二维码已失效");
        qrCodes.put(code, c.account.user_id);
        return new JSONObject();
    }

    /** PUT /login/bind/org/{id}: the account works in one of its organisations. */
    private Object bindOrg(Call c) {
        Account a = c.account;
        String id = c.path.substring(c.path.lastIndexOf('/') + 1);
        for (JSONObject ability : a.abilities) {
            if (id.equals(ability.getString("id"))) {
                a.org_id = ability.getIntValue("id");
                a.org_name = ability.getString("company_info");
                return a.toUser();
            }
        }
        throw PlatformServer.error(OrgApi.NOT_MEMBER, "您不是该企业成员");
    }

    private List<JSONObject> ssoFor(String email, String domainPrefix) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : ssos) {
            boolean hit = email != null && !email.isEmpty()
                    ? email.toLowerCase().endsWith("@" + o.getString("email_domain"))
                    : o.getString("domain_prefix").equalsIgnoreCase(domainPrefix);
            if (hit) list.add(o);
        }
        return list;
    }

    private JSONObject unbound(String identity, String openId) {
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        unbound.put(accessToken, identity);
        JSONObject o = new JSONObject();
        o.put("is_bind", 1);
        o.put("open_id", openId);
        o.put("access_token", accessToken);
        return o;
    }
}
