// The host's part of the app's start (Android's, here Robolectric's): starts the platform-server
// stand-in, points the app's base-URL setting at it, launches the launcher activity with the
// launcher intent, starts each activity the app then starts, prints the texts the last screen shows
// and writes a PNG of it. Run by the README's start command; it ends by itself.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.WebSocketCallback;
import cn.sellatec.hxsdk.Service.MeetingService;

import com.hx.hxmain.Welcome.WelcomeActivity;
import com.hx.hxmain.Welcome.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
    static final String PNG = System.getProperty("start.png", "target/start.png");

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Request.method(Start.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        PlatformServer server = new PlatformServer();
        System.setProperty(WelcomeFragment.BASE_URL_PROPERTY, server.start());
        try {
            Activity screen = launcher();
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(PNG)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + PNG);
        } finally {
            server.stop();
        }
    }

    /** Launches the launcher activity and, as Android would, each activity started after it; returns the last. */
    public static Activity launcher() throws ClassNotFoundException {
        return launcher(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The same for another intent of the launcher activity (a link it is opened with). */
    public static Activity launcher(Intent intent) throws ClassNotFoundException {
        Activity activity = open(WelcomeActivity.class, intent);
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = open(type, next);
        }
        return activity;
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts an activity as Android does (created, started, resumed; the ones that finished then go); closeAll() ends it. */
    public static Activity open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        c.setup();
        destroyFinished();
        return c.get();
    }

    /** Brings an activity open() started back to the front, as Android does when the screen above it closes (and destroys that one). */
    public static void back(Activity activity) {
        for (ActivityController<? extends Activity> c : opened) if (c.get() == activity) c.pause().stop().restart().resume();
        destroyFinished();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragments of the screens destroyed so far (closeAll takes back their SDK callbacks). */
    private static final List<Fragment> destroyed = new ArrayList<>();

    /** Destroys each activity open() started that has finished, as Android does (paused, stopped, destroyed). */
    private static void destroyFinished() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isFinishing()) continue;
            ActivityController<? extends Activity> c = opened.remove(i);
            if (c.get() instanceof FragmentActivity) destroyed.addAll(((FragmentActivity) c.get()).getSupportFragmentManager().getFragments());
            c.close();
        }
    }

    /**
     * Ends what open() started, newest first, as Android does when the app's task goes. The SDK
     * outlives a test here, so the SDK callbacks that the home screen keeps for the app's life are
     * taken back first (those of the screens destroyed earlier too).
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> c : opened)
            if (c.get() instanceof FragmentActivity) destroyed.addAll(((FragmentActivity) c.get()).getSupportFragmentManager().getFragments());
        for (Fragment f : destroyed) {
            MeetingService sdk = HXSdk.getInstance().getMeetingService();
            if (f instanceof MeetingCallback) sdk.unRegisterMeetingCallback((MeetingCallback) f);
            if (f instanceof InviteCallback) sdk.unRegisterInviteCallback((InviteCallback) f);
            if (f instanceof WebSocketCallback) sdk.unRegisterWebSocketCallback((WebSocketCallback) f);
        }
        destroyed.clear();
        for (int i = opened.size() - 1; i >= 0; i--) opened.remove(i).close();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons and fields too), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
