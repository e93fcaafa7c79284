package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

/**
 * Shares the "/member/remove" path with ReqRemoveMemberModel.
 */
public class ReqRemoveMemberListModel extends ReqObject {
    private String login_member_id;
    private String member_id;
    private String org_id;

    public ReqRemoveMemberListModel() {
        super("/member/remove");
    }
}
