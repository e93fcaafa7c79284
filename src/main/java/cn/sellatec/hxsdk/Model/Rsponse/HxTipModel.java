/*
 * Holds one tip record: five String codes plus a list of Ivalue entries, each with a plain getter
 * and setter. Values are stored and returned unchanged, and no rule links the codes to one
 * another.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

import java.util.List;

public class HxTipModel implements IProguard{

    private String id;
    /**
     * The code fields accept any text, including null, and are not checked against each other.
     */
    private String icode;
    private String productcode;
    private String modulecode;
    private String clientcode;
    /**
     * The list reference is kept and handed back as is, null until setIvalue runs, so a caller
     * that appends through getIvalue changes this model.
     */
    private List<Ivalue> ivalue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Ivalue> getIvalue() {
        return ivalue;
    }

    public void setIvalue(List<Ivalue> ivalue) {
        this.ivalue = ivalue;
    }

    public String getIcode() {
        return icode;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getClientcode() {
        return clientcode;
    }

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }

}
