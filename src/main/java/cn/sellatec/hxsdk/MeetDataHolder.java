package cn.sellatec.hxsdk;

/**
 * Holds the camera and microphone permission types last sent to the native side
 * (PermissionService.updateVideoPermission / updateAudioPermission), so callers send a type
 * only when it changes. -1 means nothing has been sent yet.
 */
public class MeetDataHolder {

    private static volatile MeetDataHolder instance;

    private int audioType = -1;
    private int videoType = -1;

    private MeetDataHolder() {
    }

    public static MeetDataHolder getInstance() {
        if (instance == null) {
            synchronized (MeetDataHolder.class) {
                if (instance == null) {
                    instance = new MeetDataHolder();
                }
            }
        }
        return instance;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
