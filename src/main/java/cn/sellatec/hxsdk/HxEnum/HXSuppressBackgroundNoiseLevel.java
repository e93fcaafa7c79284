/*
 * Codes noise-suppression levels 0 to 4, None through High, with the same names and codes as
 * HXMeetingSuppressBackgroundNoiseLevel.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXSuppressBackgroundNoiseLevel implements EnumWithValue {
    None(0),        /* 未激活降噪 */
    Auto(1),        /* SDK 会按照网络状况自动的调整降噪等级 */
    Low(2),         /* 低降噪等级, 保持音频的高保真度 */
    Medium(3),      /* 中度降噪等级, 音频会受到一点畸变 */
    High(4),        /* 高降噪等级, 音频会受到一点畸变，但可以抑制一些频率的环境噪音 */
    ;
    /**
     * The code is kept apart from ordinal(), so reordering these levels does not change their
     * numbers.
     */
    private final int value;

    HXSuppressBackgroundNoiseLevel(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXSuppressBackgroundNoiseLevel fromInt(int i) {
        return EnumWithValue.fromInt(HXSuppressBackgroundNoiseLevel.class, i);
    }
}
