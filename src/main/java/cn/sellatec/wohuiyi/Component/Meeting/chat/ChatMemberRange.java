/*
 * Gives each chat audience range a fixed integer code from 0 to 2 through EnumWithValue, so ranges
 * can travel as ints and be turned back into constants.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat;

import cn.sellatec.hxsdk.HxEnum.EnumWithValue;

/**
 *  0:所有人
 *  1:发给所有人和主持人
 *  2:仅主持人
 */
public enum ChatMemberRange implements EnumWithValue {
    ALL(0),
    ALL_AND_HOST(1),
    ONLT_HOST(2);
    private final int value;

    ChatMemberRange(final int newValue) {
        value = newValue;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Hands the code-to-constant lookup to the shared EnumWithValue.fromInt helper, passing this
     * enum's class.
     */
    public static ChatMemberRange fromInt(int value) {
        return EnumWithValue.fromInt(ChatMemberRange.class, value);
    }
}
