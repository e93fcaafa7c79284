package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Service.MeetingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** MeetingService → meeting natives (engine stand-in) → centercontroller of the server stand-in → jniOn* callbacks. */
@RunWith(RobolectricTestRunner.class)
public class StandInMeetingTest {
    private SdkHarness sdk;
    private final Results results = new Results();

    @Before
    public void setUp() throws Exception {
        sdk = new SdkHarness().start();
        sdk.server.addAccount("13800000001", "Secret123");
        sdk.login("13800000001", "Secret123");
        service().registerMeetingCallback(results);
    }

    @After
    public void tearDown() throws Exception {
        if (service().leaveMeeting(HXLeaveMeetingType.End, ""))
            SdkHarness.await(() -> service().getMeetingStatus() == HXMeetingStatus.Idle);
        service().unRegisterMeetingCallback(results);
        sdk.server.stop();
    }

    private static MeetingService service() {
        return HXSdk.getInstance().getMeetingService();
    }

    private String create(String password) throws InterruptedException {
        String id = SdkHarness.createMeeting("周会", "张三", password);
        SdkHarness.await(() -> service().getMeetingStatus() == HXMeetingStatus.InMeeting);
        return id;
    }

    private HXMeetingStatus join(String id, String password) throws InterruptedException {
        HXMeetingJoinParamModel p = new HXMeetingJoinParamModel();
        p.setMeetingId(id);
        p.setMeetingPwd(password);
        p.setUserName("张三");
        int before = results.join.size();
        service().joinMeeting(p);
        SdkHarness.await(() -> results.join.size() > before);
        return results.join.get(results.join.size() - 1).status;
    }

    private void leave() throws InterruptedException {
        service().leaveMeeting(HXLeaveMeetingType.Leave, "");
        SdkHarness.await(() -> results.status.contains(HXMeetingStatus.Ended));
    }

    @Test
    public void createdMeetingGetsTheServersNumberAndCanBeJoinedByIt() throws Exception {
        String id = create("");

        assertEquals(HXMeetingStatus.CreateSuccess, results.create.get(0).status);
        assertTrue(sdk.server.meetings.containsKey(id));
        assertEquals("周会", sdk.server.meetings.get(id).topic);

        leave();
        assertEquals(HXMeetingStatus.JoinSuccess, join(id, ""));
        assertEquals(id, service().getMeetingInfo().getMeetingId());
    }

    @Test
    public void joinFailsWithTheCodesTheScreensCheck() throws Exception {
        String id = create("1234");
        leave();

        assertEquals(HXMeetingStatus.JoinFailed, join("999", ""));
        assertEquals(HXMeetingFailCode.MeetingNotExist.getValue(), results.last().error.getErrcode());
        assertEquals(HXMeetingStatus.JoinFailed, join(id, ""));
        assertEquals(HXMeetingFailCode.NeedPasswordErr.getValue(), results.last().error.getErrcode());
        assertEquals(HXMeetingStatus.JoinFailed, join(id, "4321"));
        assertEquals(HXMeetingFailCode.PasswordErr.getValue(), results.last().error.getErrcode());
        assertFalse(service().getMeetingStatus() == HXMeetingStatus.InMeeting);
        assertEquals(HXMeetingStatus.JoinSuccess, join(id, "1234"));
    }

    static final class Result {
        final HXMeetingStatus status;
        final HXHttpErrorModel error;

        Result(HXMeetingStatus status, HXHttpErrorModel error) {
            this.status = status;
            this.error = error;
        }
    }

    static final class Results implements MeetingCallback {
        final List<Result> create = new CopyOnWriteArrayList<>();
        final List<Result> join = new CopyOnWriteArrayList<>();
        final List<HXMeetingStatus> status = new CopyOnWriteArrayList<>();

        Result last() {
            return join.get(join.size() - 1);
        }

        @Override public void onMeetingCreateResult(HXMeetingStatus s, HXHttpErrorModel e) { create.add(new Result(s, e)); }
        @Override public void onMeetingJoinResult(HXMeetingStatus s, HXHttpErrorModel e) { join.add(new Result(s, e)); }
        @Override public void onMeetingStatusChanged(HXMeetingStatus s, HXHttpErrorModel e) { status.add(s); }
        @Override public void onLockMeetingResult(boolean bLock, int error, String message) { }
        @Override public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType type) { }
        @Override public void onMeetingParameterNotification(HXMeetingParameterModel parameter) { }
    }
}
