/*
 * Pins AppUtils validation, AESEncryption and TimeUtils formatting to fixed inputs and expected
 * outputs, with no server or screen involved.
 */
package com.hx.hxutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sellatec.wohuiyi.TimeUtils;

/** The input rules and time formatting that login, org and meeting screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelperRulesTest {

    @Test
    public void passwordNeedsEightToTwentyCharsWithLettersAndDigits() {
        // Eight characters mixing letters and digits pass; the cases below fail for being all
        // letters, all digits, 7 characters or 21 characters, which sets the length range at 8 to
        // 20 inclusive.
        assertTrue(AppUtils.validatePassword("abc12345"));
        assertFalse(AppUtils.validatePassword("abcdefgh"));
        assertFalse(AppUtils.validatePassword("12345678"));
        assertFalse(AppUtils.validatePassword("abc1234"));
        assertFalse(AppUtils.validatePassword("abc123456789012345678"));
    }

    @Test
    public void namesRejectSpecialCharacters() {
        // Chinese characters, spaces and underscores are accepted; an "@" is rejected.
        assertTrue(AppUtils.validateOrgName("沃会易 Team_1"));
        assertFalse(AppUtils.validateOrgName("a@b"));
    }

    @Test
    public void phoneEmailAndSsoDomainRules() {
        assertTrue(AppUtils.isValidPhoneNumber("13812345678"));
        // A number starting "12" is rejected where one starting "13" passes.
        assertFalse(AppUtils.isValidPhoneNumber("12812345678"));
        assertTrue(AppUtils.isValidEmail("li.lei@corp.com.cn"));
        assertFalse(AppUtils.isValidEmail("li.lei@corp"));
        assertTrue(AppUtils.isValidSSODomain("my-corp1"));
        // Hyphens are allowed in the domain and underscores are not.
        assertFalse(AppUtils.isValidSSODomain("my_corp"));
    }

    @Test
    public void aesEncryptionIsStableSoTheServerCanMatchIt() throws Exception {
        // Equal outputs for equal inputs show the encryption is deterministic; the second check
        // shows the output differs from the plain text.
        assertEquals(AESEncryption.encrypt("12345678"), AESEncryption.encrypt("12345678"));
        assertNotEquals("12345678", AESEncryption.encrypt("12345678"));
    }

    @Test
    public void timeFormattingFollowsTheMeetingsTimeZone() {
        // Epoch 0 in Asia/Shanghai is eight hours ahead of UTC, giving 08:00; in America/New_York
        // it is five hours behind, giving 19:00 the day before.
        assertEquals("1970-01-01 08:00", TimeUtils.getCustomFormatTimeForTimeZone(0L, "yyyy-MM-dd HH:mm", "Asia/Shanghai"));
        assertEquals("1969-12-31 19:00", TimeUtils.getCustomFormatTimeForTimeZone(0L, "yyyy-MM-dd HH:mm", "America/New_York"));
        long t = TimeUtils.timeStamp("yyyy-MM-dd HH:mm:ss", "2026-03-15 09:30:00");
        assertEquals("2026-03-15 09:30", TimeUtils.getCustonFormatTime(t, "yyyy-MM-dd HH:mm"));
        // 90 minutes between the two stamps is shown as one hour and thirty minutes.
        assertEquals("1小时30分钟", TimeUtils.getBetweenTime(t, t + 90 * 60_000L));
        // Exactly five minutes counts as within five minutes, and one millisecond more does not,
        // so the bound is inclusive.
        assertTrue(TimeUtils.isBetweenFiveMinute(t, t + 5 * 60_000L));
        assertFalse(TimeUtils.isBetweenFiveMinute(t, t + 5 * 60_000L + 1));
    }

    @Test
    public void meetingTimerShowsHoursMinutesSeconds() {
        // 3,723,000 ms is 1 h, 2 min and 3 s, shown as zero-padded "01:02:03".
        assertEquals("01:02:03", AppUtils.convertToAllTime((3600 + 120 + 3) * 1000L));
        // Masks the middle four digits and keeps the first three and last four.
        assertEquals("138****5678", AppUtils.maskPhoneNumber("13812345678"));
    }
}
