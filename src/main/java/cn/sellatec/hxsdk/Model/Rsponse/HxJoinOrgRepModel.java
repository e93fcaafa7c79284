package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * Answer to joining an organisation by invite code: status "confirm" means joined.
 */
public class HxJoinOrgRepModel implements IProguard {

    private String org_id; // 组织id
    private String name; // 组织名称
    private String status; // 状态

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
