/*
 * Carries one breakout group with its member list and exposes that list to the expandable adapter
 * as the group's children, so member count and order come straight from users.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;
import cn.sellatec.hxsdk.UI.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import java.util.List;

/**
 * One group of a breakout template with its members; the group row of the expandable lists.
 */
public class HXGroupTemplateDetailModel implements IProguard, BaseExpandableRecyclerViewAdapter.BaseGroupBean<UserDetail> {

    private String group_id; // 分组id
    private String group_name; // 分组名称
    private List<UserDetail> users; // 分组成员

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<UserDetail> getUsers() {
        return users;
    }

    public void setUsers(List<UserDetail> users) {
        this.users = users;
    }

    @Override
    public int getChildCount() {
        // A null list counts as no children, so a group without users shows as a header with
        // nothing under it.
        return users == null ? 0 : users.size();
    }

    @Override
    public UserDetail getChildAt(int index) {
        // No null check: the expandable adapter calls this only for indexes below getChildCount,
        // which is 0 when users is null.
        return users.get(index);
    }
}
