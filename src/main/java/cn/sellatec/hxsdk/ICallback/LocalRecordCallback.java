/*
 * Declares the listener for local recording. It reports changes to the current user's recording
 * status as an HXMeetingRecordStatus, changes to who may start recording, and a user's request for
 * recording permission, identified by user id.
 */
package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;

public interface LocalRecordCallback extends BaseCallback {
    /**
     * 当前用户记录状态发生改变
     * */
    void onHasLocalRecordingStatusChanged(HXMeetingRecordStatus status);
    /**
     * 开启录制权限被修改
     * */
    void onRecordPriviligeSettingChanged(HXMeetingRecordPriviledgeType type);
    /**
     * 用户申请本地录制权限
     * */
    void onRequestRecordingPermissionNotification(String userId);
}
