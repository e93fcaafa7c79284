/*
 * Codes a member's presence as 0 to 7; codes 5 to 7 mark moves that are still in progress, not
 * settled states.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingMemStatus implements EnumWithValue {
    None(0),            /*无*/
    InMeeting(1),       /*与他人正常开会状态*/
    Left(2),            /*已经离开*/
    KickOut(3),         /*已被踢出*/
    Disconnection(4),   /*失去联系*/
    ToWaittingRoom(5),  /*正在移动到等候室*/
    ToMeetingRoom(6),   /*正在移动到会议房间*/
    ToGroupMeeting(7);  /*正在移动到分组会议*/

    /**
     * Here ordinal and code coincide, but numbers that are stored or compared should come from
     * getValue, since ordinal() shifts if constants are reordered.
     */
    private final int value;

    HXMeetingMemStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingMemStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingMemStatus.class, i);
    }
}
