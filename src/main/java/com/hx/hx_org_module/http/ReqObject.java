package com.hx.hx_org_module.http;

import com.hx.hx_org_module.model.IProguard;

/**
 * Base of every request model: carries the path relative to the base URL. HttpManager reads it,
 * then clears it so Gson leaves it out of the body or query.
 */
public class ReqObject implements IProguard {
    private String url;

    public ReqObject(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
