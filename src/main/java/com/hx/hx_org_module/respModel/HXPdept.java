package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 上级部门
 */
public class HXPdept implements IProguard {
}
