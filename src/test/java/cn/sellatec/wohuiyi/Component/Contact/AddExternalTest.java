/*
 * Robolectric tests of the AddExternalActivity picker that opens from the schedule screen's
 * invitee row. setUp signs in, adds a second account, clears the shared selection and the toasts,
 * then navigates from the launcher to the schedule screen and on to the picker. The tests search
 * by typing a phone number and firing the keyboard action, wait for the result list, and then
 * check both the selection kept by the ContactDataHolder singleton and the invitee count on the
 * schedule screen.
 */
package cn.sellatec.wohuiyi.Component.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hx.hxutils.Router.RouterTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.wohuiyi.Component.Contact.addExternal.AddExternalActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Flow;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** A personal account schedules a meeting and invites a registered user found by phone. */
@RunWith(RobolectricTestRunner.class)
public class AddExternalTest {
    private PlatformServer server;
    /**
     * Both screens are kept so a test can act on the picker and then read the schedule screen's
     * invitee row.
     */
    private Activity order;
    private Activity add;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        Flow.signIn(server, "13800000001", "Secret123", true);
        server.addAccount("13800000002", "pw").user_name = "李四";
        // ContactDataHolder is a singleton that outlives each test, so earlier selections would
        // break the get(0) and isEmpty checks.
        ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
        // Cleared so the refusal test reads only a toast it caused itself.
        Flow.clearToasts();
        Activity home = Start.launcher();
        RouterTable.startActivity(RouterTable.OrderMeeting).navigate(home);
        order = SdkHarness.next(home);
        order.findViewById(R.id.item_invite_meeting_member).performClick();
        add = SdkHarness.next(order);
        assertEquals(AddExternalActivity.class, add.getClass());
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
    }

    /** Types into the toolbar's search box and presses the keyboard's search key. */
    private void search(String text) {
        EditText box = add.findViewById(R.id.et_search);
        box.setText(text);
        // onEditorAction passes the action to the box's editor action listener, as pressing the
        // key would.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void userFoundByPhoneBecomesTheMeetingsInvitee() throws Exception {
        search("13800000002");
        // The result list fills asynchronously, so the test polls for the name before tapping it.
        SdkHarness.await(() -> Start.texts(add.findViewById(R.id.search_recyclerView)).contains("李四"));
        SdkHarness.tap(add.findViewById(R.id.search_recyclerView), "李四");
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());
        assertEquals("13800000002", ContactDataHolder.getInstance().getSelectedOrgMemberModelList().get(0).getUser_tel());
        // The expected text is some_body formatted with a count of 1.
        assertEquals(order.getString(R.string.some_body, 1), ((HxNormalItem) order.findViewById(R.id.item_invite_meeting_member)).getRightText());
    }

    @Test
    public void anInviteeUncheckedAndCheckedAgainAfterViewingTheSelectionStaysInvited() throws Exception {
        search("13800000002");
        SdkHarness.await(() -> Start.texts(add.findViewById(R.id.search_recyclerView)).contains("李四"));
        SdkHarness.tap(add.findViewById(R.id.search_recyclerView), "李四");
        add.findViewById(R.id.btn_add).performClick();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", false);
        bundle.putBoolean("isInvite", false);
        RouterTable.startActivityWithBundle(RouterTable.AddExternal, bundle).navigate(order); // the member list's "add"
        add = SdkHarness.next(order);
        search("13800000002");
        SdkHarness.await(() -> Start.texts(add.findViewById(R.id.search_recyclerView)).contains("李四"));
        // The name is already selected from the first round, so this tap unchecks it; the tap
        // after returning from the selection view checks it again.
        SdkHarness.tap(add.findViewById(R.id.search_recyclerView), "李四");
        add.findViewById(R.id.tv_view_selected).performClick();
        SdkHarness.next(add).finish();
        Start.back(add);
        SdkHarness.tap(add.findViewById(R.id.search_recyclerView), "李四");
        // Advances 1010 ms, just past the one-second spacing the screen keeps between taps, so the
        // add click counts.
        SdkHarness.pace(1010);
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());
        assertEquals("13800000002", ContactDataHolder.getInstance().getSelectedOrgMemberModelList().get(0).getUser_tel());
    }

    @Test
    public void aSelectedMemberDeletedWithAQuickDoubleTapIsRemovedOnce() throws Exception {
        search("13800000002");
        SdkHarness.await(() -> Start.texts(add.findViewById(R.id.search_recyclerView)).contains("李四"));
        SdkHarness.tap(add.findViewById(R.id.search_recyclerView), "李四");
        add.findViewById(R.id.tv_view_selected).performClick();
        Activity selected = SdkHarness.next(add);
        View delete = ((RecyclerView) selected.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_delete);
        delete.performClick();
        // The second click lands on a row that is already gone; the list must end empty and the
        // test must not throw.
        delete.performClick();
        assertTrue(ContactDataHolder.getInstance().getSelectedOrgMemberModelList().isEmpty());
    }

    @Test
    public void aNumberThatIsNoPhoneIsRefused() {
        // Seven digits are too few for a phone number, so the search is refused with a toast and
        // the list stays empty.
        search("1380000");
        assertEquals(add.getString(R.string.input_correct_cellphone_number), SdkHarness.toast());
        assertTrue(Start.texts(add.findViewById(R.id.search_recyclerView)).isEmpty());
    }
}
