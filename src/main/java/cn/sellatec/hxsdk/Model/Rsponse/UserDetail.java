/*
 * Carries a user's id, name, phone, email, avatar and external flag from the server, plus a select
 * flag the UI sets. equals and hashCode use user_id alone. List operations such as contains or
 * remove therefore find a user by id even when the name or select state differs.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;
import java.util.Objects;

/**
 * A user as lists and meetings show it. Two users are equal when user_id is the same.
 * select is the UI check state.
 */
public class UserDetail implements IProguard {

    private String user_id; // 用户id
    private String user_name; // 用户名
    private String user_tel; // 手机号
    private String user_email; // 邮箱
    private String avatar; // 头像
    /**
     * An int flag that reads 0 when absent.
     */
    private int external; // 是否外部成员
    /**
     * Not from the server; false until setSelect is called, and it plays no part in equality.
     */
    private boolean select; // 是否选中

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getExternal() {
        return external;
    }

    public void setExternal(int external) {
        this.external = external;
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
        if (!(o instanceof UserDetail)) return false;
        // Two users with a null user_id compare equal.
        return Objects.equals(user_id, ((UserDetail) o).user_id);
    }

    @Override
    public int hashCode() {
        // Matches equals; a null id hashes to 0.
        return Objects.hashCode(user_id);
    }
}
