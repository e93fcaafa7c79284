package com.hx.hx_org_module.model;

import java.io.Serializable;

/**
 * Description:<混淆类基础接口/><br>
 */
public interface IProguard extends Serializable {
}
