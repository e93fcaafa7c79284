package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 部门特殊管理员
 */
public class HXDeptAdminUser implements IProguard {
}
