/*
 * Carries an error response shape: an integer code, a message and a list of untyped maps, with
 * plain getters and setters.
 */
package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

import java.util.List;
import java.util.Map;

public class HXHttpErrorTempModel implements IProguard {

    /**
     * Raw Map elements leave each entry's keys and value types unchecked, so callers must cast
     * what they read.
     */
    private List<Map> data;
    private int errcode;
    private String message;

    public List<Map> getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<Map> data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
