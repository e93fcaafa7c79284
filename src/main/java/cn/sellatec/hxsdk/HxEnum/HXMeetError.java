/*
 * Thirty constants map one-to-one onto the contiguous codes 0 to 29, with Success at 0; fromInt
 * converts a raw code into its constant by scanning all of them.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetError implements EnumWithValue{
    Success(0),
    CreateService(1),
    DestroyService(2),
    CreateSetting(3),
    DestroySetting(4),
    CreateShareRender(5),
    DestroyShareRender(6),
    InvalidParameter(7),
    NoPermission(8),
    MeetingYouHaveNoShare(9),
    MeetingYouHaveSharing(10),
    Unknown(11),
    MeetingDontSupportFeature(12),
    UnInitialize(13),
    CreateVideoRender(14),
    DestroyVideoRender(15),
    UploadFile(16),
    CreateMainWhiteBoard(17),
    DestroyMainWhiteBoard(18),
    CreateAssistWhiteBoard(19),
    DestroyAssistWhiteBoard(20),
    CreateWhiteBoard(21),
    DestroyWhiteBoard(22),
    CreateWhiteBoardCanvas(23),
    DestroyWhiteBoardCanvas(24),
    BindWhiteBoardCanvas(25),
    DeviceError(26),
    CreateMeeting(27),
    JoinMeeting(28),
    Initialized(29);

    private final int value;

    HXMeetError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes outside 0 to 29 throw IllegalArgumentException rather than mapping to Unknown, which
     * is code 11.
     */
    public static HXMeetError fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetError.class, value);
    }
}
