/*
 * Carries a breakout template's numeric id and display name from the template list as a plain
 * bean, with no checks.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * A breakout group template in the template list.
 */
public class HXGroupTemplateModel implements IProguard {

    /**
     * An int, so a missing id reads as 0.
     */
    private int template_id; // 模板id
    private String template_name; // 模板名称

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }
}
