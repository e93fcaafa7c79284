/*
 * Applies microphone and camera permission types by storing each type in the shared MeetDataHolder
 * singleton and then forwarding it to the native layer, whose result is returned.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.MeetDataHolder;
import cn.sellatec.hxsdk.Service.iInterface.IHxPermissionService;

/**
 * 权限控制服务实现
 */
public class PermissionService implements IHxPermissionService {

    private String TAG = "PermissionService";

    @Override
    public boolean updateAudioPermission(int type) {
        HxLogUtils.d(TAG,"设置麦克风权限：" + type);
        // The holder is updated first, so it keeps the new type even when the native call returns
        // false.
        MeetDataHolder.getInstance().setAudioType(type);
        return HXMeetingServiceJNI.getInstance().jniUpdateAudioPermission(type);
    }

    @Override
    public boolean updateVideoPermission(int type) {
        HxLogUtils.d(TAG,"设置摄像头权限：" + type);
        MeetDataHolder.getInstance().setVideoType(type);
        return HXMeetingServiceJNI.getInstance().jniUpdateVideoPermission(type);
    }
}
