/*
 * Carries one selectable default avatar as an id and an avatar file id, both strings, with no
 * checks.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * A default avatar the user can pick.
 */
public class HxDefaultAvatarModel implements IProguard {

    private String id;
    private String avatar; // 头像文件id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
