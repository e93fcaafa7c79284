package cn.sellatec.hxsdk.Service.iInterface;

/**
 * 权限相关
 */
public interface IHxPermissionService {

    /**
     * 更新我的视频状态
     * @return
     */
    boolean updateVideoPermission(int status);

    /**
     * 更新我的音频状态
     * @return
     */
    boolean updateAudioPermission(int status);



}
