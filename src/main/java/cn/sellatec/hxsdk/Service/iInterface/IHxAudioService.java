package cn.sellatec.hxsdk.Service.iInterface;

/**
 * Every call returns a boolean and throws nothing declared. Muting can be lifted for everyone by
 * muteAllMember(false) or by unMuteAllMember(). Muting a single member needs a userId. Speaker
 * mute is separate from the audio state that isMute() reports.
 */
public interface IHxAudioService {
    /**
     * 全员静音为true，全员解除静音为false
     * @param mute
     * @return
     */
    boolean muteAllMember(boolean mute);

    /**
     * 静音成员
     * @param userId
     * @return
     */
    boolean mute(String userId);

    /**
     * 取消静音成员
     * @param userId
     * @return
     */
    boolean unMute(String userId);

    /**
     * 取消全员静音
     * @return
     */
    boolean unMuteAllMember();

    /**
     * 判断自己是否可以取消静音
     * @return
     */
    boolean canUnMuteBySelf();

    /**
     * 是否开启入会静音
     * @return
     */
    boolean isMuteOnEntryEnable();

    /**
     * 设置入会静音
     * @param enable
     * @return
     */
    boolean enableMuteOnEntry(boolean enable);

    /**
     * 是否开启取消静音音效
     * @return
     */
    boolean isUnMutePlaySoundEnable();

    /**
     * 设置开启取消静音音效
     * @param enable
     * @return
     */
    boolean enableUnMutePlaySound(boolean enable);

    /**
     * 是否对音频静音
     * @return
     */
    boolean isMute();

    /**
     * 扬声器静音
     * @return
     */
    boolean muteSpeaker();

    /**
     * 扬声器取消静音
     * @return
     */
    boolean unMuteSpeaker();

    /**
     * 扬声器是否静音
     * @return
     */
    boolean isMuteSpeaker();

    /**
     * 同意主持人请求开启音频
     * @return
     */
    boolean agreeHostRequestStartAudio();

    /**
     * 连接Audio，开启音频
     * @return
     */
    boolean connectAudio();

    /**
     * 断开Audio，断开音频
     * @return
     */
    boolean disconnectAudio();
}
