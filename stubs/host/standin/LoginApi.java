package standin;

// Stand-in for the platform's account API (login, codes, logout, user info, abilities), registered on
// PlatformServer. Answers from the accounts, codes and tokens earlier calls stored.

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer.Account;
import standin.PlatformServer.Call;

public class LoginApi {
    private final PlatformServer s;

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

    private Object login(Account a) {
        JSONObject o = a.toUser();
        o.put("token", s.issueToken(a));
        return o;
    }

    /** A login from a device: the session keeps the device it came from (AccountApi lists and ends them). */
    private Object login(Account a, Call c) {
        JSONObject o = (JSONObject) login(a);
        s.devices.put(o.getString("token"), AccountApi.device(c));
        return o;
    }
}
