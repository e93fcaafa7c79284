/*
 * Codes which room a member is in, None through LivingRoom at 0 to 3, convertible both ways
 * through getValue and fromInt.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingMemRoomType implements EnumWithValue {
    None(0),            /*暂时没被使用*/
    MeetingRoom(1),     /*会议房间*/
    WaittingRoom(2),    /*等候室*/
    LivingRoom(3);      /*娱乐室*/

    /**
     * The code is fixed per constant and does not depend on declaration order.
     */
    private final int value;

    HXMeetingMemRoomType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingMemRoomType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingMemRoomType.class, i);
    }
}
