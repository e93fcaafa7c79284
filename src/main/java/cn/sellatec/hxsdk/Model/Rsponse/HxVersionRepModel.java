/*
 * Holds one version record as six String fields, each with a plain getter and setter that store
 * and return the value unchanged.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

public class HxVersionRepModel implements IProguard{

    private String id;
    private String costype;
    /**
     * Stored as text and never parsed, so comparing two values as Strings puts "10" before "9".
     */
    private String cversion;
    private String updatedesc;
    /**
     * Stored as given, with no format check.
     */
    private String url;
    /**
     * A String rather than a boolean; nothing here turns it into true or false, so callers have to
     * compare its text.
     */
    private String forcesign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCostype() {
        return costype;
    }

    public void setCostype(String costype) {
        this.costype = costype;
    }

    public String getCversion() {
        return cversion;
    }

    public void setCversion(String cversion) {
        this.cversion = cversion;
    }

    public String getUpdatedesc() {
        return updatedesc;
    }

    public void setUpdatedesc(String updatedesc) {
        this.updatedesc = updatedesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getForcesign() {
        return forcesign;
    }

    public void setForcesign(String forcesign) {
        this.forcesign = forcesign;
    }
}
