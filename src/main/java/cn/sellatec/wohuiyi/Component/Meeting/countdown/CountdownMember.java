package cn.sellatec.wohuiyi.Component.Meeting.countdown;

import cn.sellatec.hxsdk.Model.IProguard;
import java.util.Objects;

/**
 * One member of the countdown component. Sent to the page as JSON (mem_* keys); select is the
 * tick in the member picker. Two members are equal when their ids are.
 */
public class CountdownMember implements IProguard {

    private String mem_id;
    private String mem_name;
    private String mem_avatar;
    private String mem_type;
    private boolean select;

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getMem_name() {
        return mem_name;
    }

    public void setMem_name(String mem_name) {
        this.mem_name = mem_name;
    }

    public String getMem_avatar() {
        return mem_avatar;
    }

    public void setMem_avatar(String mem_avatar) {
        this.mem_avatar = mem_avatar;
    }

    public String getMem_type() {
        return mem_type;
    }

    public void setMem_type(String mem_type) {
        this.mem_type = mem_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CountdownMember)) return false;
        return Objects.equals(mem_id, ((CountdownMember) o).mem_id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mem_id);
    }
}
