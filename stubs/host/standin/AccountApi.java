package standin;

// Stand-in for the platform's account security, feedback, log reports, devices and cancellation
// (/user/..., /login/cancellation..., /login/bind, /login/device(s), /feedback, /logreport), registered on
// PlatformServer. Answers from the accounts, codes, sessions (PlatformServer.devices) and files earlier calls stored;
// WeChat auth codes are exchanged with the WeChat stand-in, and bound WeChat users are kept with
// LoginApi's identities, so a bound WeChat signs in.

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;

public class AccountApi {
    public static final int WRONG_PASSWORD = 341002;
    public static final int WRONG_CODE = 341003;
    public static final int TEL_TAKEN = 341004;
    public static final int NOT_VERIFIED = 341030;
    public static final int WECHAT_TAKEN = 341031;
    public static final int WECHAT_NOT_BOUND = 341032;
    public static final int IN_ORGANISATION = 341033;

    private final PlatformServer s;
    /** The platform's default avatars (id, avatar = file id in FileApi). */
    public final List<JSONObject> defaultAvatars = new ArrayList<>();
    public final List<JSONObject> feedbacks = new ArrayList<>();
    public final List<JSONObject> logReports = new ArrayList<>();
    /** Tokens whose caller has just verified the account (password, SMS code or WeChat). */
    private final Set<String> verified = new HashSet<>();

    public AccountApi(PlatformServer server) {
        s = server;
        s.account = this;
        String a = PlatformServer.API;
        s.handle(a + "/user/avatar/list", c -> PlatformServer.page(defaultAvatars));
        s.handle(a + "/feedback", this::feedback);
        s.handle(a + "/logreport", this::logReport);
        s.handle(a + "/login/cancellation/methods", this::methods);
        s.handle(a + "/login/cancellation/pwd", this::verifyByPassword);
        s.handle(a + "/login/cancellation/tel", this::verifyByCode);
        s.handle(a + "/login/cancellation/wechat", this::verifyByWeChat);
        s.handle(a + "/user/password", this::password);
        s.handle(a + "/user/tel", this::tel);
        s.handle(a + "/login/bind", this::bind);
        s.handle(a + "/login/unbind", this::unbind);
        s.handle(a + "/login/devices", this::devices);
        s.handle(a + "/login/device", this::deleteDevice);
        s.handle(a + "/user/cancellation", this::cancellation);
        int[] colours = {0x3A7AFE, 0x2DB84D, 0xF5A623, 0xE94B5B};
        for (int colour : colours) {
            String fid = String.valueOf(s.files.files.size() + 1); // numbered as FileApi numbers uploads
            s.files.files.put(fid, picture(new Color(colour)));
            JSONObject o = new JSONObject();
            o.put("id", String.valueOf(defaultAvatars.size() + 1));
            o.put("avatar", fid);
            defaultAvatars.add(o);
        }
    }

    /** The device a login request came from (HxLoginDeviceRepModel shape); LoginApi keeps it with the token. */
    static JSONObject device(Call c) {
        JSONObject d = new JSONObject();
        String machine = c.body.getString("machine_id");
        d.put("machine_id", machine != null ? machine : c.body.getString("machineId"));
        d.put("device", c.body.getString("device"));
        d.put("system_name", c.body.getString("system_name"));
        d.put("cbrand", c.body.getString("cbrand"));
        d.put("last_login_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        d.put("ip", "127.0.0.1"); // every caller reaches the stand-in over loopback
        d.put("address", "127.0.0.1");
        d.put("on_line", 1);
        d.put("status", 1);
        return d;
    }

    /** Ends the account's sessions signed in from that machine (a meeting it is in ends there). */
    static void endSessions(PlatformServer s, Account a, String machine) {
        for (Map.Entry<String, JSONObject> e : new ArrayList<>(s.devices.entrySet())) {
            if (s.tokens.get(e.getKey()) == a && machine.equals(e.getValue().getString("machine_id"))) {
                s.room.sessionEnded(e.getKey());
                s.tokens.remove(e.getKey());
                s.devices.remove(e.getKey());
            }
        }
    }

    // ---- feedback and log reports ----

    private Object feedback(Call c) {
        JSONObject f = new JSONObject(new LinkedHashMap<>(c.body));
        f.put("user_id", c.account.user_id);
        feedbacks.add(f);
        return new JSONObject();
    }

    /** POST {logtime, starttime, endtime, content, file_ids "1,2"}: the files must be in storage; answers the report's LogName. */
    private Object logReport(Call c) {
        String ids = c.body.getString("file_ids");
        if (ids == null || ids.isEmpty()) throw PlatformServer.error(400, "没有日志文件");
        for (String fid : ids.split(",")) {
            if (!s.files.files.containsKey(fid)) throw PlatformServer.error(404, "文件不存在: " + fid);
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>(c.body));
        r.put("user_id", c.account.user_id);
        r.put("LogName", "log-" + c.account.user_id + "-" + (logReports.size() + 1));
        logReports.add(r);
        JSONObject o = new JSONObject();
        o.put("LogName", r.get("LogName"));
        return o;
    }

    // ---- verifying the account ----

    private Object methods(Call c) {
        JSONObject o = new JSONObject();
        o.put("password", c.account.password.isEmpty() ? 0 : 1);
        o.put("tel", 1);
        o.put("wechat", c.account.wx_open_id.isEmpty() ? 0 : 1);
        return o;
    }

    private Object verifyByPassword(Call c) {
        Account a = own(c, c.body.getString("tel"));
        if (a.password.isEmpty() || !a.password.equals(c.body.getString("password")))
            throw PlatformServer.error(WRONG_PASSWORD, "密码错误");
        verified.add(c.token);
        return new JSONObject();
    }

    private Object verifyByCode(Call c) {
        Account a = own(c, c.body.getString("tel"));
        takeCode(a.tel, "login", c.body.getString("code"));
        verified.add(c.token);
        return new JSONObject();
    }

    private Object verifyByWeChat(Call c) {
        if (c.account.wx_open_id.isEmpty()) throw PlatformServer.error(WECHAT_NOT_BOUND, "未绑定微信");
        if (!c.account.wx_open_id.equals(WeChat.openId(c.body.getString("wx_code"))))
            throw PlatformServer.error(WECHAT_TAKEN, "微信账号与绑定的不一致");
        verified.add(c.token);
        return new JSONObject();
    }

    // ---- password, phone, WeChat ----

    /** PUT {id: phone, randomcode, password (MD5), codetype}: the code sent to that phone for that type. */
    private Object password(Call c) {
        Account a = own(c, c.body.getString("id"));
        takeCode(a.tel, c.body.getString("codetype"), c.body.getString("randomcode"));
        a.password = c.body.getString("password");
        return new JSONObject();
    }

    /** PUT {utel, randomcode}: after verifying, the new phone with the update_tel code sent to it. */
    private Object tel(Call c) {
        Account a = c.account;
        needVerified(c);
        String tel = c.body.getString("utel");
        takeCode(tel, "update_tel", c.body.getString("randomcode"));
        if (s.accounts.containsKey(tel)) throw PlatformServer.error(TEL_TAKEN, "该手机号已注册");
        s.accounts.remove(a.tel);
        a.tel = tel;
        s.accounts.put(tel, a);
        return new JSONObject();
    }

    /** POST {code, thirdType, is_replace}: binds the WeChat user of the code; replacing a bound one needs a verified account. */
    private Object bind(Call c) {
        Account a = c.account;
        String openId = WeChat.openId(c.body.getString("code"));
        if (openId == null) throw PlatformServer.error(WECHAT_NOT_BOUND, "微信授权已失效，请重试");
        if ("1".equals(c.body.getString("is_replace"))) needVerified(c);
        else if (!a.wx_open_id.isEmpty()) throw PlatformServer.error(WECHAT_TAKEN, "已绑定微信");
        Map<String, Account> identities = LoginApi.of(s).identities;
        Account other = identities.get("wx/" + openId);
        if (other != null && other != a) throw PlatformServer.error(WECHAT_TAKEN, "该微信已绑定其他账号");
        identities.remove("wx/" + a.wx_open_id);
        identities.put("wx/" + openId, a);
        a.wx_open_id = openId;
        a.wx_name = openId;
        return a.toUser();
    }

    private Object unbind(Call c) {
        needVerified(c);
        if (c.account.wx_open_id.isEmpty()) throw PlatformServer.error(WECHAT_NOT_BOUND, "未绑定微信");
        LoginApi.of(s).identities.remove("wx/" + c.account.wx_open_id);
        c.account.wx_open_id = c.account.wx_name = c.account.wx_avatar = "";
        return new JSONObject();
    }

    // ---- devices ----

    /** The account's signed-in devices, one entry a machine. */
    private Object devices(Call c) {
        Map<String, JSONObject> byMachine = new LinkedHashMap<>();
        for (Map.Entry<String, JSONObject> e : s.devices.entrySet())
            if (s.tokens.get(e.getKey()) == c.account) byMachine.put(e.getValue().getString("machine_id"), e.getValue());
        return PlatformServer.page(new ArrayList<>(byMachine.values()));
    }

    private Object deleteDevice(Call c) {
        String machine = c.body.getString("machine_id");
        if (machine == null || machine.isEmpty()) throw PlatformServer.error(400, "设备不存在");
        endSessions(s, c.account, machine);
        return new JSONObject();
    }

    // ---- cancellation ----

    /** GET: is_cancellation 0 can go, 1 still in an organisation, 2 an organisation's admin. DELETE (verified): the account goes. */
    private Object cancellation(Call c) {
        Account a = c.account;
        int state = 0;
        for (JSONObject org : a.abilities) state = Math.max(state, org.getIntValue("role_type") == 2 ? 2 : 1);
        if ("GET".equals(c.method)) {
            JSONObject o = new JSONObject();
            o.put("is_cancellation", state);
            return o;
        }
        needVerified(c);
        if (state != 0) throw PlatformServer.error(IN_ORGANISATION, "账号仍在企业中，不能注销");
        s.accounts.remove(a.tel);
        s.tokens.values().removeIf(t -> t == a);
        LoginApi.of(s).identities.values().removeIf(t -> t == a);
        s.devices.keySet().retainAll(s.tokens.keySet());
        return new JSONObject();
    }

    // ---- helpers ----

    /** The caller's own account, named by its phone. */
    private static Account own(Call c, String tel) {
        if (!c.account.tel.equals(tel)) throw PlatformServer.error(WRONG_PASSWORD, "手机号与当前账号不符");
        return c.account;
    }

    private void needVerified(Call c) {
        if (!verified.contains(c.token)) throw PlatformServer.error(NOT_VERIFIED, "请先验证身份");
    }

    private void takeCode(String tel, String type, String code) {
        String sent = s.codes.get(tel + "/" + type);
        if (sent == null || !sent.equals(code)) throw PlatformServer.error(WRONG_CODE, "验证码错误");
        s.codes.remove(tel + "/" + type);
    }

    private static byte[] picture(Color colour) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
