/*
 * Declares video controls for the own camera and for attendees by uid: mute, camera switch,
 * spotlight, lock, stopping an attendee's video and asking one to start. Several actions pair with
 * a can method to query first, each returning a boolean.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import java.util.List;

public interface IHxVideoService {
    boolean muteVideo();

    boolean unMuteVideo();

    boolean canSpotlight(String uid);

    boolean hasSpotlight();

    boolean spotlightVideo(String uid);

    boolean unSpotlightVideo(String uid);

    boolean canStopAttendeeVideo(String uid);

    boolean stopAttendeeVideo(String uid);

    /**
     * Takes no uid, unlike canSpotlight and canStopAttendeeVideo, so it answers for locking in
     * general.
     */
    boolean canLockVideo();

    boolean hasLockVideo();

    boolean lockVideo(String uid);

    boolean unLockVideo(String uid);

    boolean canUnSpotlight(String uid);

    boolean isLockVideo(String uid);

    boolean isSpotlight(String uid);

    boolean canAskAttendeeToStartVideo(String uid);

    boolean askAttendeeToStartVideo(String uid);

    List<String> getSpotlightedUserList();

    boolean unSpotlightAllVideos();

    boolean unLockAllVideos();

    boolean switchCamera(boolean front);
}
