/*
 * Codes request methods as ints, Post 0, Get 1, Delete 2 and Put 3, convertible through getValue
 * and fromInt.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingRequestType implements EnumWithValue {
    Post(0),
    Get(1),
    Delete(2),
    Put(3);

    private final int value;

    HXMeetingRequestType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingRequestType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingRequestType.class, i);
    }
}
