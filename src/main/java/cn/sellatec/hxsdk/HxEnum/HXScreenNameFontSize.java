/*
 * Codes the font size of names in video as None 0, Default 1 and Big 2, so Default is not the zero
 * code.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXScreenNameFontSize implements EnumWithValue {
    None(0),
    Default(1),     // 视频中名字字体大小默认大小
    Big(2),         // 视频中名字字体大小比默认大
    
    ;
    /**
     * The code is kept apart from ordinal().
     */
    private final int value;

    HXScreenNameFontSize(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXScreenNameFontSize fromInt(int i) {
        return EnumWithValue.fromInt(HXScreenNameFontSize.class, i);
    }
}
