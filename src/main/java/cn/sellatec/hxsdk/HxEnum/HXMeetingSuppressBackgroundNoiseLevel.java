/*
 * Codes noise-suppression levels 0 to 4, None through High. Names and codes match
 * HXSuppressBackgroundNoiseLevel one for one, but the two are distinct types, so converting
 * between them goes through getValue and fromInt.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingSuppressBackgroundNoiseLevel implements EnumWithValue {
    None(0),        /* 未激活降噪 */
    Auto(1),        /* SDK 会按照网络状况和手机使用环境自动的调整降噪等级 */
    Low(2),         /* 低降噪等级, 保持音频的高保真度 */
    Medium(3),      /* 中度降噪等级, 音频会受到一点畸变 */
    High(4),        /* 用户在嘈杂的环境下上课，会有明显感受到降噪的效果 */
    ;
    /**
     * The code is kept apart from ordinal().
     */
    private final int value;

    HXMeetingSuppressBackgroundNoiseLevel(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingSuppressBackgroundNoiseLevel fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingSuppressBackgroundNoiseLevel.class, i);
    }
}
