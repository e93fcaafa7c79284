/*
 * Carries one account the user can act under, with its meeting limits and role, as a plain bean.
 * Identity rests only on accid, because equals and hashCode ignore every other field. A stored
 * entry and a refreshed copy with the same accid therefore count as one, even when their limits or
 * enable flag differ.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;
import java.util.Objects;

/**
 * One account of the user (personal or organisation) with its meeting abilities.
 * Two accounts are equal when accid is the same. enable is set false on the device when the
 * server no longer lists the account.
 */
public class HxAbilityRepModel implements IProguard {

    private int id; // 组织id
    private String accid; // 账号id
    private String user_id; // 用户id
    private String company_info; // 账号名称
    private int ability_v; // 会议人数
    private long ability_s; // 云存储空间
    private int ability_t; // 会议时长
    /**
     * 0 means no limit, so check for 0 before using the value as minutes; 45 means 45 minutes.
     */
    private int ability_t_limit; // 限时(分钟)，0不限
    private int role_type; // 角色
    private int ability_state; // 状态
    /**
     * Starts true, so an account built from a server answer counts as usable; only setEnable
     * changes it.
     */
    private boolean enable = true; // 账号可用

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_info() {
        return company_info;
    }

    public void setCompany_info(String company_info) {
        this.company_info = company_info;
    }

    public int getAbility_v() {
        return ability_v;
    }

    public void setAbility_v(int ability_v) {
        this.ability_v = ability_v;
    }

    public long getAbility_s() {
        return ability_s;
    }

    public void setAbility_s(long ability_s) {
        this.ability_s = ability_s;
    }

    public int getAbility_t() {
        return ability_t;
    }

    public void setAbility_t(int ability_t) {
        this.ability_t = ability_t;
    }

    public int getAbility_t_limit() {
        return ability_t_limit;
    }

    public void setAbility_t_limit(int ability_t_limit) {
        this.ability_t_limit = ability_t_limit;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public int getAbility_state() {
        return ability_state;
    }

    public void setAbility_state(int ability_state) {
        this.ability_state = ability_state;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance compare equal to this class when accid matches.
        if (!(o instanceof HxAbilityRepModel)) return false;
        // Objects.equals makes two null accid values equal, so all accounts without an accid count
        // as the same one.
        return Objects.equals(accid, ((HxAbilityRepModel) o).accid);
    }

    @Override
    public int hashCode() {
        // Uses only accid to stay consistent with equals; a null accid hashes to 0.
        return Objects.hashCode(accid);
    }
}
