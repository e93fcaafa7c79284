package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 自定义资料的值
 */
public class HXOrgExtendValueModel implements IProguard {
}
