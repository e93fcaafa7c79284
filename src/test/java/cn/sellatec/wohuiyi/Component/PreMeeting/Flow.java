package cn.sellatec.wohuiyi.Component.PreMeeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        return SdkHarness.server();
    }

    /** The launcher with the account's saved sign-in (as a earlier login leaves it) opens the home screen. */
    public static Activity home(PlatformServer server, Account account) throws Exception {
        return home(server, account, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The same, the launcher opened with this intent (a link). */
    public static Activity home(PlatformServer server, Account account, Intent intent) throws Exception {
        // the Bluetooth permissions the app asks for before it joins a meeting, granted earlier
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN);
        SdkHarness.savedLogin(server, account, true);
        Activity home = Start.launcher(intent);
        assertEquals(PreMeetingHomeActivity.class, home.getClass());
        idle(Duration.ofMillis(500));
        return home;
    }

    /** The activity the app started last, opened as Android opens it. */
    public static Activity next(Activity from) throws Exception {
        return shown(SdkHarness.next(from));
    }

    /** The screen the app opens next, as soon as it asks for it (as Android opens it at once). */
    public static Activity awaitNext(Activity from) throws Exception {
        return shown(SdkHarness.awaitNext());
    }

    /** The screen opened, a moment later. */
    private static Activity shown(Activity opened) {
        idle(Duration.ofMillis(500));
        return opened;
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
        tapText(SdkHarness.dialog(), text);
    }

    /** Taps the positive button of the alert on top. */
    public static void confirm() throws InterruptedException {
        tap(SdkHarness.dialog().findViewById(R.id.tv_positive));
    }

    /** Texts the screen shows, its toasts included. */
    public static List<String> texts(Activity screen) {
        List<String> out = Start.texts(screen.getWindow().getDecorView());
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (toast.getView() != null) out.addAll(Start.texts(toast.getView()));
        return out;
    }

    /** Taps the control showing this text (the text itself or the row holding it). */
    public static void tapText(View root, String text) throws InterruptedException {
        tap(SdkHarness.tappable(root, text));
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
            View found = SdkHarness.find(list, text);
            if (found != null) return found;
            list.scrollBy(0, list.getHeight() / 2);
            idle(Duration.ofMillis(50));
        }
        throw new AssertionError("'" + text + "' not in the list");
    }

    public static String string(int id, Object... args) {
        return SdkHarness.string(id, args);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        SdkHarness.await(done);
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Ends the meeting, the screens and the server. */
    public static void end(PlatformServer server) {
        try {
            SdkHarness.end(server);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The result a picker screen closed with, handed back to the screen that asked for it (as Android does). */
    public static void result(Activity caller, Activity picker) {
        SdkHarness.result(caller, picker);
        idle(Duration.ofMillis(500));
    }

    /** A request one of the account's other devices makes to the platform (or its engine, /centercontroller/...); answers its JSON. */
    public static JSONObject call(PlatformServer server, Account account, String method, String path, Object body) throws Exception {
        return SdkHarness.call(server, account, method, path, body);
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
