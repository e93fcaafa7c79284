/*
 * Exposes screen, audio and whiteboard sharing controls and the share-permission settings,
 * forwarding each call to the HXMeetingServiceJNI singleton and holding no fields. Most methods
 * return native's boolean unchanged. The three enum getters read an int from native and map it
 * with that enum's fromInt, while the matching setters hand the enum value itself to native.
 * getWhiteBoardMemberList is the only method that joins native data with the participants service
 * reached through HXSdk.
 */
package cn.sellatec.hxsdk.Service;

import android.content.Intent;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXCanNotStartShareReason;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Service.iInterface.IHxShareService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ShareService implements IHxShareService {

    @Override
    public boolean startWhiteBoardShare(String uuid, int imgQuality, int videoWidth) {
        // The uuid, image quality and video width reach native without checks here, and the return
        // reports native's acceptance.
        return HXMeetingServiceJNI.getInstance().jniStartWhiteBoardShare(uuid, imgQuality, videoWidth);
    }

    @Override
    public boolean stopWhiteBoardShare(boolean hasError) {
        return HXMeetingServiceJNI.getInstance().jniStopWhiteBoardShare(hasError);
    }

    @Override
    public boolean startRecordScreen(String cpVideoID, boolean isOnlyShareAudio, int width, int height, int resultCode, Intent data) {
        // The result code and Intent are handed to native unchanged, along with the capture size
        // and the audio-only flag; this class never inspects them.
        return HXMeetingServiceJNI.getInstance().jniStartRecordScreen(cpVideoID, isOnlyShareAudio, width, height, resultCode, data);
    }

    @Override
    public boolean stopShare() {
        return HXMeetingServiceJNI.getInstance().jniStopShare();
    }

    @Override
    public boolean requestStartShare(String videoId) {
        // Each call goes straight to native with the video id, and no pending request is recorded
        // here, so repeated calls each reach native.
        return HXMeetingServiceJNI.getInstance().jniRequestStartShare(videoId);
    }

    @Override
    public boolean requestStopShare(String videoId) {
        return HXMeetingServiceJNI.getInstance().jniRequestStopShare(videoId);
    }

    @Override
    public boolean pauseCurrentSharing() {
        return HXMeetingServiceJNI.getInstance().jniPauseCurrentSharing();
    }

    @Override
    public boolean resumeCurrentSharing(String senderId) {
        return HXMeetingServiceJNI.getInstance().jniResumeCurrentSharing();
    }

    @Override
    public List<String> getViewableShareSourceList() {
        return HXMeetingServiceJNI.getInstance().jniGetViewableShareSourceList();
    }

    @Override
    public HXCanNotStartShareReason canStartShare(boolean includeSharedComputerSound) {
        // The meaning of each native code is decided by HXCanNotStartShareReason.fromInt, not
        // here; includeSharedComputerSound is passed through as given.
        int val = HXMeetingServiceJNI.getInstance().jniCanStartShare(includeSharedComputerSound);
        return HXCanNotStartShareReason.fromInt(val);
    }

    @Override
    public boolean isSupportEnableShareComputerSound() {
        return HXMeetingServiceJNI.getInstance().jniIsSupportEnableShareComputerSound();
    }

    @Override
    public boolean enableShareComputerSound(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableShareComputerSound(enable);
    }

    @Override
    public boolean canMultiShareSettingOptions() {
        return HXMeetingServiceJNI.getInstance().jniCanMultiShareSettingOptions();
    }

    @Override
    public boolean  setMultiShareSettingOptions(HXMeetingSharePriviledgeType option) {
        // The enum is passed as an object to native, while getMultiShareSettingOptions reads back
        // an int and rebuilds the enum, so the two sides must agree on the numbering.
        return HXMeetingServiceJNI.getInstance().jniSetMultiShareSettingOptions(option);
    }

    @Override
    public HXMeetingSharePriviledgeType getMultiShareSettingOptions() {
        int val = HXMeetingServiceJNI.getInstance().jniGetMultiShareSettingOptions();
        return HXMeetingSharePriviledgeType.fromInt(val);
    }

    @Override
    public boolean enableSharedScreen(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableSharedScreen(enable);
    }

    @Override
    public boolean isSharedScreenEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsSharedScreenEnable();
    }

    @Override
    public boolean enableMarkToSharedScreen(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableMarkToSharedScreen(enable);
    }

    @Override
    public boolean isMarkToSharedScreenEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsMarkToSharedScreenEnable();
    }

    @Override
    public boolean setMultiShareWhiteboardSettingOptions(HXShareWhiteboardPriviledgeType option) {
        // Follows the same set-as-enum, get-as-int pattern as the share settings, using
        // HXShareWhiteboardPriviledgeType.
        return HXMeetingServiceJNI.getInstance().jniSetMultiShareWhiteboardSettingOptions(option);
    }

    @Override
    public HXShareWhiteboardPriviledgeType getMultiShareWhiteboardSettingOptions() {
        int val = HXMeetingServiceJNI.getInstance().jniGetMultiShareWhiteboardSettingOptions();
        return HXShareWhiteboardPriviledgeType.fromInt(val);
    }

    @Override
    public boolean enableMarkToSharedWhiteboard(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableMarkToSharedWhiteboard(enable);
    }

    @Override
    public boolean isMarkToSharedWhiteboardEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsMarkToSharedWhiteboardEnable();
    }

    @Override
    public boolean enableUnlockWhiteboardMark(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableUnlockWhiteboardMark(enable);
    }

    @Override
    public boolean isEnableUnlockWhiteboardMark() {
        return HXMeetingServiceJNI.getInstance().jniIsEnableUnlockWhiteboardMark();
    }

    @Override
    public boolean enableSharedToGroup(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableSharedToGroup(enable);
    }

    @Override
    public boolean isSharedToGroupEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsSharedToGroupEnable();
    }

    @Override
    public boolean hasSharing() {
        return HXMeetingServiceJNI.getInstance().jniHasSharing();
    }

    @Override
    public List<HXMeetingUserInfoModel> getWhiteBoardMemberList() {
        // Each native JSON entry is parsed only for its member uuid and whiteboard uuid. The
        // member uuid is resolved to a full participant record, and the order of the native list
        // is kept.
        List<HXMeetingUserInfoModel> userList = new ArrayList<>();
        List<String> jsonValues = HXMeetingServiceJNI.getInstance().jniGetWhiteBoardMemberList();
        for (String jsonValue : jsonValues) {
            HXMeetingUserInfoModel wbModel = JSON.parseObject(jsonValue, HXMeetingUserInfoModel.class);
            HXMeetingUserInfoModel userInfo = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(wbModel.getMemUuid());
            // Entries whose member is not known to the participants service are skipped, so the
            // result can be shorter than the native list.
            if (userInfo == null) {
                continue;
            }
            // Copies the whiteboard uuid from the parsed entry onto the participant object
            // returned by getUser before adding it.
            userInfo.setWhiteBoardUUid(wbModel.getWhiteBoardUUid());
            userList.add(userInfo);
        }
        return userList;
    }
}
