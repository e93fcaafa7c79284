/*
 * Codes who may unlock annotation: Admin at 0 for hosts and co-hosts, and AnnotationAuth at 1 for
 * holders of annotation permission.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum  HXUnlockAnnotationAuth implements EnumWithValue {
    Admin(0),               /* 主持人，联合主持人有权限 */
    AnnotationAuth(1);      /* 有标注权限的人有权限 */

    /**
     * The code is fixed per constant.
     */
    private final int value;

    HXUnlockAnnotationAuth(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXUnlockAnnotationAuth fromInt(int i) {
        return EnumWithValue.fromInt(HXUnlockAnnotationAuth.class, i);
    }
}
