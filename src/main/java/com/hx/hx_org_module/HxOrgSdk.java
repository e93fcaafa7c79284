/*
 * Holds one process-wide instance that adds no logic of its own. Each method passes its arguments
 * straight to the matching OrgService call and hands the caller's HttpCallBack through unchanged,
 * so results and errors arrive however OrgService delivers them. Several calls are renamed on the
 * way, such as getNextDept to getDeptPage and getDeptMemberList to queryAllOrgMembers.
 */
package com.hx.hx_org_module;

import android.content.Context;

import app.core.OrgService;

import com.hx.hx_org_module.http.callback.HttpCallBack;
import com.hx.hx_org_module.respModel.HXOrgDeptModel;
import com.hx.hx_org_module.respModel.HXOrgListModel;
import com.hx.hx_org_module.respModel.HXOrgMemberModel;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hx_org_module.respModel.HXTelCodeModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;

/**
 * 组织模块对外入口，转发到 OrgService
 */
public class HxOrgSdk {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final HxOrgSdk INSTANCE = new HxOrgSdk();

    public static HxOrgSdk getInstance() {
        return INSTANCE;
    }

    /**
     * 设置服务器地址和用户token
     */
    public void initSdk(String baseUrl, String token, Context context) {
        OrgService.getInstance().initSdk(baseUrl, token, context);
    }

    /**
     * 已用非空token初始化
     */
    public boolean isInitSdk() {
        // Answers from OrgService's login state; this class keeps no flag of its own.
        return OrgService.getInstance().isLoggedIn();
    }

    /**
     * 国际电话区号
     */
    public void getTelCodeList(HttpCallBack<PageResult<HXTelCodeModel>> callBack) {
        OrgService.getInstance().getTelCodes(callBack);
    }

    /**
     * 分页获取下级部门
     */
    public void getNextDept(int pageIndex, int deptId, int orgId, HttpCallBack<PageResult<HXOrgDeptModel>> callBack) {
        // The argument order is kept as is: page index, then parent department, then organisation.
        OrgService.getInstance().getDeptPage(pageIndex, deptId, orgId, callBack);
    }

    /**
     * 在整个企业中按名字搜索成员
     */
    public void searchOrgAllMember(int orgId, String userName, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // Unlike searchDeptAllMember, this search takes no deptId.
        OrgService.getInstance().searchAllOrgMembersByName(orgId, userName, callBack);
    }

    /**
     * 部门的全部直属成员
     */
    public void getDeptMemberList(int orgId, int deptId, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // The member list is scoped by both orgId and deptId.
        OrgService.getInstance().queryAllOrgMembers(orgId, deptId, callBack);
    }

    /**
     * 在部门（含子部门）中按名字搜索成员
     */
    public void searchDeptAllMember(int orgId, int deptId, String userName, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        OrgService.getInstance().searchOrgMembers(orgId, deptId, userName, callBack);
    }

    /**
     * 用邀请码加入企业
     */
    public void joinOrg(String code, HttpCallBack<String> callBack) {
        OrgService.getInstance().joinOrg(code, callBack);
    }

    /**
     * 当前用户所在的企业列表
     */
    public void getOrgInfoList(int topOrgId, int pageIndex, HttpCallBack<HXOrgListModel> callBack) {
        // The result is an HXOrgListModel, not the PageResult used by the other list calls.
        OrgService.getInstance().getOrgList(topOrgId, pageIndex, callBack);
    }

    /**
     * 创建企业
     */
    public void createOrg(String orgName, HttpCallBack<HXOrgModel> callBack) {
        OrgService.getInstance().createOrg(orgName, callBack);
    }
}
