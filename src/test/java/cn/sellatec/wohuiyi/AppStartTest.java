package cn.sellatec.wohuiyi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxmain.Welcome.WelcomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst.LoginFirstActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import standin.PlatformServer;
import standin.Start;

/** The app started from the launcher, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer();
        System.setProperty(WelcomeFragment.BASE_URL_PROPERTY, server.start());
    }

    @After
    public void stopServer() {
        Start.closeAll();
        server.stop();
    }

    @Test
    public void withoutSavedLoginTheLauncherShowsLoginFirst() throws Exception {
        assertEquals(LoginFirstActivity.class, Start.launcher().getClass());
    }

    @Test
    public void withSavedLoginTheLauncherShowsHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PlatformServer.Account account = server.addAccount("13800000001", "Secret123");
        JSONObject user = account.toUser();
        user.put("token", server.issueToken(account));
        PreferencesManager.saveLoginUser(context, JSON.parseObject(user.toJSONString(), HxLoginRepModel.class));
        PreferencesManager.saveCurrentAccount(context, JSON.parseObject(account.personal.toJSONString(), HxAbilityRepModel.class));

        assertEquals(PreMeetingHomeActivity.class, Start.launcher().getClass());
    }
}
