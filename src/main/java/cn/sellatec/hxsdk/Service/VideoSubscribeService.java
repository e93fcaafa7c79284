/*
 * Attaches video streams to views and detaches them, through the HXMeetingServiceJNI singleton. It
 * covers remote subscriptions keyed by user and video id, a preview on an HxVideoView, and an
 * active stream on an HxTextureView. Each start call has a stop call keyed by the same video id,
 * and the class keeps no record of what is attached.
 */
package cn.sellatec.hxsdk.Service;

import android.view.View;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.Service.iInterface.IHxVideoSubscribeService;
import cn.sellatec.hxsdk.UI.HxTextureView;
import cn.sellatec.hxsdk.UI.HxVideoView;

public class VideoSubscribeService implements IHxVideoSubscribeService {

    @Override
    public boolean subscribe(View videoView, String userId, String videoId, int videoType) {
        // The view is a plain Android View and videoType an int, both handed to native unchecked;
        // unSubscribe needs the same userId and videoId pair to detach.
        return HXMeetingServiceJNI.getInstance().jniSubscribe(videoView, userId, videoId, videoType);
    }

    @Override
    public boolean unSubscribe(String userId, String videoId) {
        return HXMeetingServiceJNI.getInstance().jniUnSubscribe(userId, videoId);
    }

    @Override
    public boolean startPerview(HxVideoView videoView, String videoId) {
        // Preview and active rendering take different view types, and each is stopped by video id
        // alone.
        return HXMeetingServiceJNI.getInstance().jniStartPerview(videoView, videoId);
    }

    @Override
    public boolean stopPerview(String videoId) {
        return HXMeetingServiceJNI.getInstance().jniStopPerview(videoId);
    }

    @Override
    public boolean startActive(HxTextureView videoView, String videoId) {
        return HXMeetingServiceJNI.getInstance().jniStartActive(videoView, videoId);
    }

    @Override
    public boolean stopActive(String videoId) {
        return HXMeetingServiceJNI.getInstance().jniStopActive(videoId);
    }
}
