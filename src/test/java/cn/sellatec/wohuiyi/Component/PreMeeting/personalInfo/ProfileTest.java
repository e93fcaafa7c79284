/*
 * Tests the two profile edits reached from my info: the presence status, picked in a dialog, and
 * the display name, typed on its own screen. setUp signs in a personal account, clears earlier
 * toasts and walks from home through the centre to my info. Each test then checks the server's
 * account record together with the app's saved state or the centre as shown.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** Presence status and display name, from home → personal centre → my info. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private PlatformServer server;
    private PlatformServer.Account me;
    private Activity centre;
    private Activity info;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        me = Flow.signIn(server, "13800000001", "Secret123", true);
        Flow.clearToasts();
        Activity home = Start.launcher();
        home.findViewById(R.id.iv_left).performClick();
        centre = SdkHarness.next(home);
        centre.findViewById(R.id.rl_my_info).performClick();
        // Kept as a field because every test starts on this screen.
        info = SdkHarness.next(centre);
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
    }

    @Test
    public void pickedStatusIsSavedOnTheServerAndShown() throws Exception {
        info.findViewById(R.id.ll_status).performClick();
        SdkHarness.tap(SdkHarness.dialog(), info.getString(R.string.user_state_no_disturb));
        TextView shown = info.findViewById(R.id.tv_status);
        SdkHarness.await(() -> info.getString(R.string.user_state_no_disturb).contentEquals(shown.getText()));
        // Do-not-disturb is stored as 2, both on the server's account and in the app's saved login
        // status.
        assertEquals(2, me.status);
        assertEquals(2, PreferencesManager.getLoginStatus(info));
    }

    /** My info → name: the name screen, with the field set to name. */
    private Activity nameScreen(String name) throws Exception {
        // The name screen opens from the ll_name row; setText fills its clear-edit field before
        // the caller taps save.
        info.findViewById(R.id.ll_name).performClick();
        Activity change = SdkHarness.next(info);
        ((HxClearEditText) change.findViewById(R.id.rl_add_name)).setText(name);
        return change;
    }

    @Test
    public void newNameIsSavedOnTheServerAndTheCentreShowsIt() throws Exception {
        // A space inside the name is accepted; only blank names and special characters are
        // refused.
        Activity change = nameScreen("王 小明");
        change.findViewById(R.id.text_right).performClick();
        SdkHarness.await(change::isFinishing);
        assertEquals("王 小明", me.user_name);
        // Closing every screen forces the centre to be built again, so it must read the new name
        // rather than keep the one it showed before.
        Start.closeAll(); // the centre, opened again from home
        Activity home = Start.launcher();
        home.findViewById(R.id.iv_left).performClick();
        assertEquals("王 小明", ((TextView) SdkHarness.next(home).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void blankOrSpecialCharacterNamesAreRefused() throws Exception {
        // Two spaces count as blank and get the add-name-failed toast.
        Activity change = nameScreen("  ");
        change.findViewById(R.id.text_right).performClick();
        // SdkHarness.toast reads the latest toast text, so each refusal is checked straight after
        // its tap.
        assertEquals(change.getString(R.string.add_name_fail), SdkHarness.toast());

        ((HxClearEditText) change.findViewById(R.id.rl_add_name)).setText("王@小明");
        Thread.sleep(1000); // the toolbar takes one tap a second
        change.findViewById(R.id.text_right).performClick();
        assertEquals(change.getString(R.string.name_no_speical_chars), SdkHarness.toast());
        // The server's name is still the phone number the account was created with, so neither
        // refused name was sent.
        assertEquals("13800000001", me.user_name);
    }
}
