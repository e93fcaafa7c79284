/*
 * Gives three constants the codes 0 to 2 in declaration order; fromInt reverses the mapping, so
 * fromInt(2) yields RiseAndEchocancellation and fromInt(3) throws.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXAudioModeAndConfigure implements EnumWithValue{
    Audio(0),
    Musician(1),
    RiseAndEchocancellation(2);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXAudioModeAndConfigure(int value) {
        this.value = value;
    }

    public static HXAudioModeAndConfigure fromInt(int value) {
        return EnumWithValue.fromInt(HXAudioModeAndConfigure.class, value);
    }
}
