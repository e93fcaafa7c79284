package cn.sellatec.wohuiyi.Component.PreMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxmain.Welcome.WelcomeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.PlatformServer.Account;
import standin.SdkHarness;
import standin.Start;

/** The pre-meeting screens as a signed-in user reaches them from the launcher, and their controls. */
public final class Flow {
    private static long lastTap;

    private Flow() {
    }

    /** Starts the server stand-in and points the app at it, as the README's start does. */
    public static PlatformServer server() throws Exception {
        // the looper clock moves only as the test lets time pass, not with each frame an animation asks for
        ShadowChoreographer.setPaused(true);
        PlatformServer server = new PlatformServer();
        String base = server.start();
        System.setProperty(WelcomeFragment.BASE_URL_PROPERTY, base);
        SdkHarness.init(base); // the SDK of an earlier test in this sandbox may be initialised already
        return server;
    }

    /** The launcher with the account's saved sign-in (as a earlier login leaves it) opens the home screen. */
    public static Activity home(PlatformServer server, Account account) throws Exception {
        return home(server, account, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The same, the launcher opened with this intent (a link). */
    public static Activity home(PlatformServer server, Account account, Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the Bluetooth permissions the app asks for before it joins a meeting, granted earlier
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN);
        JSONObject user = account.toUser();
        user.put("token", server.issueToken(account));
        PreferencesManager.saveLoginUser(context, JSON.parseObject(user.toJSONString(), HxLoginRepModel.class));
        PreferencesManager.saveCurrentAccount(context, JSON.parseObject(account.personal.toJSONString(), HxAbilityRepModel.class));
        Activity home = Start.launcher(intent);
        assertEquals(PreMeetingHomeActivity.class, home.getClass());
        idle(Duration.ofMillis(500));
        return home;
    }

    /** The activity the app started last, opened as Android opens it. */
    public static Activity next(Activity from) throws Exception {
        idle(Duration.ZERO);
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        Activity opened = Start.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        idle(Duration.ofMillis(500));
        return opened;
    }

    /** The screen the app opens next, as soon as it asks for it (as Android opens it at once). */
    public static Activity awaitNext(Activity from) throws Exception {
        await(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Back on this screen once the ones above it closed; it reloads as it does on resume. */
    public static void back(Activity screen) {
        Start.back(screen);
        idle(Duration.ofMillis(500));
    }

    /** A tap as a user makes it: the app ignores taps less than a second apart. */
    public static void tap(View view) throws InterruptedException {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        view.performClick();
        lastTap = System.currentTimeMillis();
        idle(Duration.ofMillis(100));
    }

    public static void tap(Activity screen, int id) throws InterruptedException {
        tap(screen.findViewById(id));
    }

    /** Taps the entry showing this text in the dialog on top. */
    public static void choose(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tapText(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the positive button of the alert on top. */
    public static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tap(dialog.findViewById(R.id.tv_positive));
    }

    /** Texts of the dialog on top. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : Start.texts(dialog.getWindow().getDecorView());
    }

    /** Texts the screen shows, its toasts included. */
    public static List<String> texts(Activity screen) {
        List<String> out = Start.texts(screen.getWindow().getDecorView());
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (toast.getView() != null) out.addAll(Start.texts(toast.getView()));
        return out;
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the control showing this text (the text itself or the row holding it). */
    public static void tapText(View root, String text) throws InterruptedException {
        View found = find(root, text);
        assertNotNull("no '" + text + "' in " + Start.texts(root), found);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        tap(found);
    }

    /** What every row of the list shows, the ones scrolled out of sight too (empty while the list is hidden). */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null || !list.isShown()) return out;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.addAll(Start.texts(row.itemView));
        }
        return out;
    }

    /** Scrolls the list until an entry showing this text is on screen; answers that entry. */
    public static View scrollTo(RecyclerView list, String text) {
        idle(Duration.ofMillis(50)); // a frame: the list lays out what it was last handed
        for (int i = 0; i < 500; i++) {
            View found = find(list, text);
            if (found != null) return found;
            list.scrollBy(0, list.getHeight() / 2);
            idle(Duration.ofMillis(50));
        }
        throw new AssertionError("'" + text + "' not in the list");
    }

    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        SdkHarness.await(done);
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Ends the screens and the server. */
    public static void end(PlatformServer server) {
        Start.closeAll();
        server.stop();
    }

    /** The result a picker screen closed with, handed back to the screen that asked for it (as Android does). */
    public static void result(Activity caller, Activity picker) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing was asked for", asked);
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(Duration.ofMillis(500));
    }

    /** A request one of the account's other devices makes to the platform (or its engine, /centercontroller/...); answers its JSON. */
    public static JSONObject call(PlatformServer server, Account account, String method, String path, Object body) throws Exception {
        String url = server.base + (path.startsWith(PlatformServer.ENGINE) ? path.substring(1) : PlatformServer.API.substring(1) + path);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", server.issueToken(account));
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(answer.toJSONString(), 200, c.getResponseCode());
        return answer;
    }

    /** A meeting the account schedules (from another device) for now + minutes, lasting 30 minutes; answers its record. */
    public static JSONObject schedule(PlatformServer server, Account host, String theme, int minutes, String repeat, int rounds, String... invitees) throws Exception {
        long start = System.currentTimeMillis() / 1000 + minutes * 60L;
        JSONObject m = new JSONObject();
        m.put("theme", theme);
        m.put("start_time", start);
        m.put("end_time", start + 1800);
        m.put("timezone", java.util.TimeZone.getDefault().getID());
        m.put("cycle_frequency_type", repeat);
        m.put("cycle_loop_num", rounds);
        m.put("meet_id_type", 1);
        m.put("media_type", 1);
        m.put("backup_host_user", "");
        m.put("attend_user", java.util.Arrays.asList(invitees));
        String uuid = call(server, host, "POST", "/reserve/create", m).getString("meet_uuid");
        for (JSONObject r : server.reserves) if (uuid.equals(r.getString("meet_uuid"))) return r;
        throw new AssertionError("not scheduled");
    }
}
