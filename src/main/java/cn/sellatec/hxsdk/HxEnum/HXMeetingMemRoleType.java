/*
 * Codes a member's role as an int, with None at 0 for the unknown or not-applicable case and Host,
 * CoHost and Normal at 1 to 3.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingMemRoleType implements EnumWithValue {
    None(0),        /*未知或不适用*/
    Host(1),        /*主持人*/
    CoHost(2),      /*联合主持人*/
    Normal(3);      /*正常用户*/

    private final int value;

    HXMeetingMemRoleType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Passes this enum's class to the shared EnumWithValue.fromInt; the result for a code with no
     * constant here is decided there.
     */
    public static HXMeetingMemRoleType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingMemRoleType.class, i);
    }
}
