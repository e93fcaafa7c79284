/*
 * Exercises the about screen, reached from home through the personal centre, for three actions:
 * checking for an update, sending feedback and uploading logs. Each action is checked against what
 * the PlatformServer recorded or what a dialog shows. setUp signs in and walks to the screen, so
 * every test starts on it. tearDown clears the two system properties the update test sets, so a
 * published version does not carry into later tests, and then ends the server.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.ShadowHXMeetingServiceJNI;
import standin.Start;

/** Check for update, feedback and log upload from the about screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {
    private PlatformServer server;
    private Activity about;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        Flow.signIn(server, "13800000001", "Secret123", true);
        Activity home = Start.launcher();
        // iv_left opens the personal centre, whose 关于我们 row leads to the about screen.
        home.findViewById(R.id.iv_left).performClick();
        Activity centre = SdkHarness.next(home);
        SdkHarness.tap(centre.getWindow().getDecorView(), "关于我们");
        about = SdkHarness.next(centre);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ShadowHXMeetingServiceJNI.PUBLISHED_VERSION);
        System.clearProperty(ShadowHXMeetingServiceJNI.PUBLISHED_NOTES);
        SdkHarness.end(server);
    }

    @Test
    public void checkForUpdateShowsThePublishedVersionOrThatThisOneIsTheLatest() throws Exception {
        SdkHarness.tap(about.getWindow().getDecorView(), "检查更新");
        // With no published version set, the dialog must say that the running app's version, read
        // through AppUtils.getVersion, is the latest.
        SdkHarness.await(() -> SdkHarness.dialogTexts().contains(about.getString(R.string.current_version_is_lastest, AppUtils.getVersion(about))));

        // A version above the current one, with its notes, is set under the property keys
        // ShadowHXMeetingServiceJNI defines, so the second check finds an update.
        System.setProperty(ShadowHXMeetingServiceJNI.PUBLISHED_VERSION, "99.0.0");
        System.setProperty(ShadowHXMeetingServiceJNI.PUBLISHED_NOTES, "修复了若干问题");
        Thread.sleep(1000); // the screen takes one tap a second
        SdkHarness.tap(about.getWindow().getDecorView(), "检查更新");
        // The release notes appearing in the dialog show that the newer version was offered.
        SdkHarness.await(() -> SdkHarness.dialogTexts().contains("修复了若干问题"));
    }

    @Test
    public void feedbackArrivesOnTheServer() throws Exception {
        SdkHarness.tap(about.getWindow().getDecorView(), "意见反馈");
        Activity feedback = SdkHarness.next(about);
        ((EditText) feedback.findViewById(R.id.et_feedbak_content)).setText("会议中偶尔听不到声音");
        feedback.findViewById(R.id.btn_commit).performClick();
        // Waits for the single feedback the server receives from the commit.
        SdkHarness.await(() -> server.account.feedbacks.size() == 1);

        JSONObject sent = server.account.feedbacks.get(0);
        assertEquals("会议中偶尔听不到声音", sent.getString("content"));
        // The test sets no satisfaction, so 5 is the value the screen sends by itself.
        assertEquals(5, sent.getIntValue("satisfaction"));
        // The sender is identified by the signed-in account's user_id, looked up by its phone.
        assertEquals(server.accounts.get("13800000001").user_id, sent.getString("user_id"));
    }

    @Test
    public void logsAreUploadedAndTheReportNamesThem() throws Exception {
        SdkHarness.tap(about.getWindow().getDecorView(), "日志上传");
        Activity upload = SdkHarness.next(about);
        ((EditText) upload.findViewById(R.id.et_log_content)).setText("入会后黑屏");
        upload.findViewById(R.id.btn_commit).performClick();
        SdkHarness.await(() -> server.account.logReports.size() == 1);

        JSONObject report = server.account.logReports.get(0);
        assertEquals("入会后黑屏", report.getString("content"));
        // the engine's log of this run, as it stood when it was sent
        File[] logs = new File(upload.getFilesDir(), "log/" + LocalDate.now()).listFiles();
        assertEquals(1, logs.length);
        // file_ids from the report is the key into the server's stored files; the stored bytes are
        // read as UTF-8.
        String sent = new String(server.files.files.get(report.getString("file_ids")), StandardCharsets.UTF_8);
        assertTrue(sent.contains("开始上传日志文件"));
        // The file on disk starts with what was sent but may have grown since, which is why
        // startsWith is used and not equals.
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).startsWith(sent));

        // The dialog after the upload shows the report's LogName, and its copy action must put
        // that same name on the clipboard.
        SdkHarness.await(() -> SdkHarness.dialogTexts().contains(report.getString("LogName")));
        Flow.tapInDialog(upload.getString(R.string.copy_log_id));
        ClipboardManager clipboard = (ClipboardManager) upload.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(report.getString("LogName"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
