/*
 * Holds an HTTP Range header value that asks for a resource from a byte offset to its end.
 */
package com.hx.hx_org_module.http;

import com.hx.hx_org_module.model.IProguard;

public class CustomHeader implements IProguard {
    private String range;

    public String getRange() {
        return range;
    }

    public void setRange(long len) {
        // For example, len 1024 yields bytes=1024-, an open-ended range starting at byte 1024.
        this.range = "bytes=" + len + "-";
    }
}
