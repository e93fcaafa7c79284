/*
 * Codes four whiteboard permission levels as 0 to 3, from host-only sharing and operating up to
 * everyone sharing and operating on everyone's boards.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXShareWhiteboardPriviledgeType implements EnumWithValue {
    Host_Host(0),           /*只有主持人可以共享白板, 并且只能由主持人对白板操作 */
    AllHost_AllHost(1),     /*所有人可以共享白板, 但只能由主持人对所有白板操作 */
    All_AllHost(2),         /*所有人可以共享白板, 并且只能自己对自己的白板操作 */
    All_All(3);             /*所有人可以共享白板, 且每个人对自己及他人白板操作 */

    /**
     * The code is independent of declaration order.
     */
    private final int value;

    HXShareWhiteboardPriviledgeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXShareWhiteboardPriviledgeType fromInt(int i) {
        return EnumWithValue.fromInt(HXShareWhiteboardPriviledgeType.class, i);
    }
}
