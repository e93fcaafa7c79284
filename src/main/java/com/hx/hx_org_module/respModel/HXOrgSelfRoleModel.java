package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 企业中我的角色
 */
public class HXOrgSelfRoleModel implements IProguard {
}
