/*
 * Codes the timer state: Init 0 while it is being set up, then Running 1 and Pauseing 2.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXTimerStatus implements EnumWithValue {
    Init(0),    /* 可设定是否静音，显示静音图标。设定倒计时时长确认*/
    Running(1), /* 会议内倒计时 or 点击静音完成后,进入计时中，*/
    Pauseing(2);/* 举手提醒、语音提醒、弹窗提醒点击确定按钮，进入暂停中*/

    /**
     * The code is fixed per constant.
     */
    private final int value;

    HXTimerStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXTimerStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXTimerStatus.class, i);
    }
}
