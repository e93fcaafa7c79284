package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;
import java.util.Objects;

/**
 * One 5G call made from the meeting, kept in the local call history.
 * Two entries are equal when name and number are the same.
 */
public class FiveGHistory implements IProguard {

    private String name; // 显示名称
    private String tel; // 电话号码

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FiveGHistory)) return false;
        FiveGHistory that = (FiveGHistory) o;
        return Objects.equals(name, that.name) && Objects.equals(tel, that.tel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, tel);
    }
}
