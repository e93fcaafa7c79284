package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.Start;

/** Others join the meeting this device hosts: the participants screen lists, searches and tabs them. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantsTest extends WithOthers {

    @Test
    public void othersWhoJoinAreListedAndFoundBySearch() throws Exception {
        Activity meeting = hostMeeting();
        String id = HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId();
        Participant li = other("13900000002", "李四");
        Participant wang = other("13900000003", "王五");
        li.join(id, "");
        wang.join(id, "");
        idle();

        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        List<String> shown = Start.texts(contact.findViewById(R.id.member_recyclerView));
        assertTrue(shown.toString(), shown.contains("李四") && shown.contains("王五"));

        ((EditText) contact.findViewById(R.id.et_search)).setText("王");
        idle();
        shown = Start.texts(contact.findViewById(R.id.member_recyclerView));
        assertTrue(shown.toString(), shown.contains("王五"));
        assertFalse(shown.toString(), shown.contains("李四"));

        wang.leave(null);
        ((EditText) contact.findViewById(R.id.et_search)).setText("");
        idle();
        shown = Start.texts(contact.findViewById(R.id.member_recyclerView));
        assertFalse(shown.toString(), shown.contains("王五"));
        assertEquals(2, HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true).size());
    }
}
