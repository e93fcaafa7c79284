package cn.sellatec.hxsdk.Service.iInterface;

import android.content.Intent;

import cn.sellatec.hxsdk.HxEnum.HXCanNotStartShareReason;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.List;

public interface IHxShareService {
    boolean startWhiteBoardShare(String name, int width, int height);

    boolean stopWhiteBoardShare(boolean save);//参数决定是否要保存

    boolean isSharedScreenEnable();

    boolean enableSharedScreen(boolean enable);

    boolean isSharedToGroupEnable();

    boolean enableSharedToGroup(boolean enable);

    boolean isEnableUnlockWhiteboardMark();

    boolean enableUnlockWhiteboardMark(boolean enable);

    boolean isMarkToSharedScreenEnable();

    boolean enableMarkToSharedScreen(boolean enable);

    boolean isMarkToSharedWhiteboardEnable();

    boolean enableMarkToSharedWhiteboard(boolean enable);

    boolean canMultiShareSettingOptions();

    HXMeetingSharePriviledgeType getMultiShareSettingOptions();

    boolean setMultiShareSettingOptions(HXMeetingSharePriviledgeType type);

    List<String> getViewableShareSourceList();

    /**
     * Returns a reason value rather than a boolean. includeSharedComputerSound selects whether the
     * shared computer sound is part of the check.
     */
    HXCanNotStartShareReason canStartShare(boolean includeSharedComputerSound);

    boolean enableShareComputerSound(boolean enable);

    boolean isSupportEnableShareComputerSound();

    boolean setMultiShareWhiteboardSettingOptions(HXShareWhiteboardPriviledgeType type);

    HXShareWhiteboardPriviledgeType getMultiShareWhiteboardSettingOptions();

    /**
     * requestStartShare and requestStopShare take a videoId string, resumeCurrentSharing a deviceType string, but
     * stopShare and pauseCurrentSharing take none.
     */
    boolean requestStartShare(String videoId);

    boolean stopShare();

    boolean requestStopShare(String videoId);

    boolean pauseCurrentSharing();

    boolean resumeCurrentSharing(String deviceType);

    List<HXMeetingUserInfoModel> getWhiteBoardMemberList();

    boolean hasSharing();

    /**
     * Output is captured at width by height. data is an Android Intent supplied by the caller.
     */
    boolean startRecordScreen(String memuuid, boolean isShareAudio, int width, int height, int rgb24fps, Intent data);
}
