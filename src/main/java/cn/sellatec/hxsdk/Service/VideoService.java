/*
 * Provides local camera mute and camera switching, spotlight and video-lock controls, and host
 * requests to start or stop an attendee's video. Each does so with a direct call on the
 * HXMeetingServiceJNI singleton. The class keeps no state, and user ids reach native unchecked.
 * The can* queries sit beside their matching actions so callers can check before acting, but the
 * actions do not call them. The only Java-side logic is replacing a null spotlight list with an
 * empty one.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.Service.iInterface.IHxVideoService;

import java.util.ArrayList;
import java.util.List;

public class VideoService implements IHxVideoService {

    @Override
    public boolean muteVideo() {
        // Acts on the local camera, without a user id; unMuteVideo reverses it, and both return
        // native's result.
        return HXMeetingServiceJNI.getInstance().jniMuteVideo();
    }

    @Override
    public boolean unMuteVideo() {
        return HXMeetingServiceJNI.getInstance().jniUnMuteVideo();
    }

    @Override
    public boolean isSpotlight(String userId) {
        // isSpotlight asks about one user, while hasSpotlight asks whether any spotlight is set in
        // the meeting.
        return HXMeetingServiceJNI.getInstance().jniIsSpotlight(userId);
    }

    @Override
    public boolean hasSpotlight() {
        return HXMeetingServiceJNI.getInstance().jniHasSpotlight();
    }

    @Override
    public boolean canSpotlight(String userId) {
        return HXMeetingServiceJNI.getInstance().jniCanSpotlight(userId);
    }

    @Override
    public boolean canUnSpotlight(String userId) {
        return HXMeetingServiceJNI.getInstance().jniCanUnSpotlight(userId);
    }

    @Override
    public boolean spotlightVideo(String userId) {
        // spotlightVideo and unSpotlightVideo act on one user id, and unSpotlightAllVideos takes
        // no id.
        return HXMeetingServiceJNI.getInstance().jniSpotlightVideo(userId);
    }

    @Override
    public boolean unSpotlightVideo(String userId) {
        return HXMeetingServiceJNI.getInstance().jniUnSpotlightVideo(userId);
    }

    @Override
    public boolean unSpotlightAllVideos() {
        return HXMeetingServiceJNI.getInstance().jniUnSpotlightAllVideos();
    }

    @Override
    public List<String> getSpotlightedUserList() {
        List<String> userList = HXMeetingServiceJNI.getInstance().jniGetSpotlightedUserIdList();
        // A null from native becomes a new empty list, so callers can iterate without a null
        // check; a non-null list is returned as received.
        return userList != null ? userList : new ArrayList<>();
    }

    @Override
    public boolean canAskAttendeeToStartVideo(String userId) {
        // Lets a caller check before askAttendeeToStartVideo, which does not perform this check
        // itself.
        return HXMeetingServiceJNI.getInstance().jniCanAskAttendeeToStartVideo(userId);
    }

    @Override
    public boolean canStopAttendeeVideo(String userId) {
        return HXMeetingServiceJNI.getInstance().jniCanStopAttendeeVideo(userId);
    }

    @Override
    public boolean askAttendeeToStartVideo(String userId) {
        return HXMeetingServiceJNI.getInstance().jniAskAttendeeToStartVideo(userId);
    }

    @Override
    public boolean stopAttendeeVideo(String userId) {
        return HXMeetingServiceJNI.getInstance().jniStopAttendeeVideo(userId);
    }

    @Override
    public boolean lockVideo(String userId) {
        // lockVideo, unLockVideo and isLockVideo act on one user, while hasLockVideo, canLockVideo
        // and unLockAllVideos take no id.
        return HXMeetingServiceJNI.getInstance().jniLockVideo(userId);
    }

    @Override
    public boolean unLockVideo(String userId) {
        return HXMeetingServiceJNI.getInstance().jniUnLockVideo(userId);
    }

    @Override
    public boolean isLockVideo(String userId) {
        return HXMeetingServiceJNI.getInstance().jniIsLockVideo(userId);
    }

    @Override
    public boolean hasLockVideo() {
        return HXMeetingServiceJNI.getInstance().jniHasLockVideo();
    }

    @Override
    public boolean canLockVideo() {
        return HXMeetingServiceJNI.getInstance().jniCanLockVideo();
    }

    @Override
    public boolean unLockAllVideos() {
        return HXMeetingServiceJNI.getInstance().jniUnLockAllVideos();
    }

    @Override
    public boolean switchCamera(boolean front) {
        // Passes the requested facing to native, and the boolean reports native's result.
        return HXMeetingServiceJNI.getInstance().jniSwitchCamera(front);
    }
}
