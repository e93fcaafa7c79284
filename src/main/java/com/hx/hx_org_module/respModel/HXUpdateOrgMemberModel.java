package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 成员所在部门
 */
public class HXUpdateOrgMemberModel implements IProguard {
}
