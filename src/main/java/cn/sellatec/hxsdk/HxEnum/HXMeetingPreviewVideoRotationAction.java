/*
 * Codes a rotation for the local preview as 0 to 3. No constant exists for 270 degrees clockwise,
 * since AntiClock90 covers that turn.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingPreviewVideoRotationAction implements EnumWithValue {
    None(0),
    Clock90(1),     // Clock wise 90 degrees
    Clock180(2),    // Clock wise 180 degrees
    AntiClock90(3);    // Anti-Clock wise 90 degrees
    /**
     * The code is held apart from ordinal(), so reordering the rotations does not renumber them.
     */
    private final int value;

    HXMeetingPreviewVideoRotationAction(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingPreviewVideoRotationAction fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingPreviewVideoRotationAction.class, i);
    }
}
