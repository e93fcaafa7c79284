/*
 * Codes the six reaction kinds a reply can carry, 0 to 5. Unlike most sibling enums it has no
 * None, so code 0 is Clap.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingReplyType implements EnumWithValue {
    Clap(0),                /*鼓掌*/
    Praise(1),              /*赞*/
    Heart(2),               /*爱心*/
    Crying(3),              /*哭*/
    QuestionMark(4),        /*问号*/
    FireworksDisplay(5);    /*烟花*/

    /**
     * The code is independent of declaration order.
     */
    private final int value;

    HXMeetingReplyType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingReplyType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingReplyType.class, i);
    }
}
