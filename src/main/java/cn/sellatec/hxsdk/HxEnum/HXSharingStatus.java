/*
 * Codes the sharing state 0 to 7: Init, then the begin and end of one's own and of others'
 * sharing, viewing, and pause and resume.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXSharingStatus implements EnumWithValue {
    Init(0),
    SendBegin(1),
    SendEnd(2),
    OtherShareBegin(3),
    OtherShareEnd(4),
    ViewOtherSharing(5),
    Pause(6),
    Resume(7);
    /**
     * The code is separate from ordinal().
     */
    private final int value;

    HXSharingStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXSharingStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXSharingStatus.class, i);
    }
}
