package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/**
 * A meeting on this device with other participants: the app started from the launcher signed in,
 * the meeting entered through its own screens, the others brought in through the server stand-in.
 */
public abstract class WithOthers {
    protected PlatformServer server;
    protected String base;
    protected PlatformServer.Account me;
    protected Activity home;

    @Before
    public void startApp() throws Exception {
        server = SdkHarness.server();
        base = server.base;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.READ_PHONE_STATE);
        me = server.addAccount("13800000001", "Secret123");
        me.user_name = "张三";
        SdkHarness.savedLogin(server, me, true);
        // an earlier test in this sandbox may have left the meeting screens' per-process holder as its
        // user answered (a fresh process starts with a new one)
        java.lang.reflect.Field holder = MeetingDataHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        holder.set(null, null);
        home = Start.launcher();
        // a user looks at home a few seconds first (home opens the meeting screen once per 3 s)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    @After
    public void closeApp() throws Exception {
        SdkHarness.end(server);
    }

    /** Another account, logged in on its own device. */
    protected Participant other(String tel, String name) {
        return Participant.signUp(server, base, tel, name);
    }

    /** Home → 发起会议 → 开始会议: the meeting screen once in the meeting. */
    protected Activity hostMeeting() throws Exception {
        Activity meeting = SdkHarness.startMeeting(home);
        idle();
        return meeting;
    }

    /** Home → 加入会议 → the number (and the switches of the rows given flipped) → 加入: the meeting screen once this device is in (or waits). */
    protected Activity joinMeeting(String id, HXMeetingStatus until, int... flip) throws Exception {
        home.findViewById(R.id.join_meeting).performClick();
        Activity join = next();
        for (int row : flip) join.findViewById(row).findViewById(R.id.st_switch).performClick();
        ((EditText) join.findViewById(R.id.et_meetingId)).setText(id);
        idle();
        join.findViewById(R.id.btn_join).performClick();
        Activity meeting = started("MeetingActivity");
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == until);
        idle();
        return meeting;
    }

    /** Waits for the app to start the named activity (others it started meanwhile are passed over) and opens it. */
    protected static Activity started(String name) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith("." + name)) found[0] = i;
            }
            return found[0] != null;
        });
        return Start.open(Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class), found[0]);
    }

    /** Opens the activity the app started last, as Android would. */
    protected Activity next() throws Exception {
        idle();
        return SdkHarness.next(home);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        SdkHarness.await(done);
    }

    /** Runs the main looper a little (engine notices arrive from other threads). */
    protected static void idle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) SdkHarness.await(() -> true);
    }

    /** A user's next tap on the same screen comes a moment later (the screens take one tap a second). */
    protected static void later() throws InterruptedException {
        long end = System.currentTimeMillis() + 1100;
        while (System.currentTimeMillis() < end) SdkHarness.await(() -> true);
    }

    /** The texts of the dialogs now shown. */
    protected static String dialogTexts() {
        StringBuilder b = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) b.append(Start.texts(d.getWindow().getDecorView()));
        return b.toString();
    }

    /** The shown view whose text is the given one, in the dialog on top or else the activity. */
    protected static View find(Activity a, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        return v != null ? v : find(a.getWindow().getDecorView(), text);
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && !view.isClickable()) {
            View clickable = view.getRootView() == view ? null : findClickable(view.getRootView(), text);
            return clickable != null ? clickable : view;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.widget.ListView) { // rows past the window's height, as the list would make them on scrolling
            android.widget.ListView list = (android.widget.ListView) view;
            for (int i = list.getChildCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (find(row, text) != null) return find(row, text);
            }
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    private static View findClickable(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && view.isClickable() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findClickable(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Taps the shown text (its clickable row), as a user would. */
    protected static void tap(Activity a, String text) throws InterruptedException {
        View v = find(a, text);
        Dialog d = ShadowDialog.getLatestDialog();
        if (v == null) fail("not shown: " + text + " in " + Start.texts(a.getWindow().getDecorView())
                + (d == null ? "" : " / dialog " + d.isShowing() + " " + Start.texts(d.getWindow().getDecorView())));
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        idle();
    }
}
