package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 加入企业的审核记录
 */
public class HxAuditModel implements IProguard {
}
