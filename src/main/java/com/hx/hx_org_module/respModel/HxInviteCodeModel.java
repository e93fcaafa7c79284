package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 邀请码
 */
public class HxInviteCodeModel implements IProguard {
}
