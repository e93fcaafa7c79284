/*
 * Codes six combinations of who may share and whose shares they may operate, 0 to 5, with no None,
 * so code 0 is HostHostOnly.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingSharePriviledgeType implements EnumWithValue {
    HostHostOnly(0),    /*只有主持人可以共享, 并能操作他人共享*/
    HostHostAll(1),     /*只有主持人可以共享, 并能操作所有人共享 */
    AllHostOnly(2),     /*所有人可以共享, 但只能操作主持人共享 */
    AllAllOnly(3),      /*所有人可以共享, 但只能操作自己共享 */
    AllAllAll(4),       /*所有人可以共享, 且能操作所有人共享 */
    AllHostAll(5),      /*所有人可以共享, 且只能操作主持人和自己共享 */
    ;
    /**
     * The code is given per constant and kept apart from ordinal(), so inserting a constant
     * mid-list does not renumber the rest.
     */
    private final int value;

    HXMeetingSharePriviledgeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingSharePriviledgeType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingSharePriviledgeType.class, i);
    }
}
