package com.hx.hx_org_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.core.OrgService;

import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import com.hx.hx_org_module.respModel.HXOrgDeptModel;
import com.hx.hx_org_module.respModel.HXOrgListModel;
import com.hx.hx_org_module.respModel.HXOrgMemberModel;
import com.hx.hx_org_module.respModel.HXOrgModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OrgApi;
import standin.PlatformServer;

/** HxOrgSdk (through OrgService and HttpManager) against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HxOrgSdkTest {
    private PlatformServer server;
    private String api;
    private String bossToken;
    private String staffToken;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer();
        api = server.start() + "webbff";
        PlatformServer.Account boss = server.addAccount("13800000001", "pw");
        boss.user_name = "王总";
        PlatformServer.Account staff = server.addAccount("13800000002", "pw");
        staff.user_name = "李四";
        bossToken = server.issueToken(boss);
        staffToken = server.issueToken(staff);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void as(String token) {
        HxOrgSdk.getInstance().initSdk(api, token, RuntimeEnvironment.getApplication());
    }

    @Test
    public void createOrgThenJoinWithItsInviteCode() {
        as(bossToken);
        Got<HXOrgModel> created = new Got<>();
        HxOrgSdk.getInstance().createOrg("云启科技", created);
        int orgId = created.value().getMainId();
        assertEquals("云启科技", created.value().getOrgName());

        Got<String> code = new Got<>();
        OrgService.getInstance().createInviteCode(orgId, 0, code);
        String invite = JSON.parseObject(code.value()).getString("code");
        assertEquals(8, invite.length());

        as(staffToken);
        Got<String> joined = new Got<>();
        HxOrgSdk.getInstance().joinOrg(invite, joined);
        assertEquals("confirm", JSON.parseObject(joined.value()).getString("status"));
        assertEquals(orgId, JSON.parseObject(joined.value()).getIntValue("org_id"));

        Got<HXOrgListModel> mine = new Got<>();
        HxOrgSdk.getInstance().getOrgInfoList(0, 1, mine);
        assertEquals(1, mine.value().getList().size());
        assertEquals(orgId, mine.value().getList().get(0).getMainId());
    }

    @Test
    public void listsDepartmentMembersAndFindsOneBySearch() {
        as(bossToken);
        Got<HXOrgModel> created = new Got<>();
        HxOrgSdk.getInstance().createOrg("云启科技", created);
        int orgId = created.value().getMainId();
        HXOrgDeptModel rd = new HXOrgDeptModel();
        rd.setOrgId(orgId);
        rd.setDeptName("研发部");
        Got<String> made = new Got<>();
        OrgService.getInstance().createDept(rd, made);
        made.value();

        Got<PageResult<HXOrgDeptModel>> depts = new Got<>();
        HxOrgSdk.getInstance().getNextDept(1, 0, orgId, depts);
        assertEquals("研发部", depts.value().getList().get(0).getDeptName());
        int deptId = depts.value().getList().get(0).getMainId();

        Got<String> code = new Got<>();
        OrgService.getInstance().createInviteCode(orgId, deptId, code);
        as(staffToken);
        Got<String> joined = new Got<>();
        HxOrgSdk.getInstance().joinOrg(JSON.parseObject(code.value()).getString("code"), joined);
        joined.value();

        Got<PageResult<HXOrgMemberModel>> members = new Got<>();
        HxOrgSdk.getInstance().getDeptMemberList(orgId, deptId, members);
        assertEquals(1, members.value().getList().size());
        assertEquals("李四", members.value().getList().get(0).getUserName());

        Got<PageResult<HXOrgMemberModel>> found = new Got<>();
        HxOrgSdk.getInstance().searchOrgAllMember(orgId, "王", found);
        assertEquals(1, found.value().getList().size());
        assertEquals("13800000001", found.value().getList().get(0).getUserTel());
    }

    @Test
    public void refusedJoinReachesCallbackWithServerError() {
        as(staffToken);
        Got<String> joined = new Got<>();
        HxOrgSdk.getInstance().joinOrg("ABCDEFGH", joined);
        HXHttpErrorModel error = joined.error();
        assertEquals(OrgApi.BAD_CODE, error.getErrcode());
        assertEquals("邀请码无效", error.getMessage());
    }

    /** Collects one callback, running the main looper until it comes. */
    static final class Got<T> extends HttpCallBack<T> {
        private boolean done;
        private T value;
        private HXHttpErrorModel error;

        @Override
        public void onResponse(T httpResult) {
            value = httpResult;
            done = true;
        }

        @Override
        public void onError(HXHttpErrorModel errorModel) {
            error = errorModel;
            done = true;
        }

        private void await() {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!done) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            assertTrue("no callback", done);
        }

        T value() {
            await();
            assertNull(error == null ? null : error.getErrcode() + " " + error.getMessage(), error);
            return value;
        }

        HXHttpErrorModel error() {
            await();
            assertTrue("expected an error, got " + value, error != null);
            return error;
        }
    }
}
