package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * Time zone: key is the zone id, name the text shown.
 */
public class HXTimeZoneRepModel implements IProguard {

    private String key; // 时区id
    private String name; // 时区名称

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
