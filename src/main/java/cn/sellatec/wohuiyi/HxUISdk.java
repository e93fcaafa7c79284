/*
 * Gives the host app the first Fragment of the meeting UI. getInstance lazily creates one shared
 * object under a class lock. getSDKUI requires HXSdk to be initialized first, or it throws. It
 * returns a login screen when the configured UI mode is FULL_UI and the meeting home screen for
 * any other mode.
 */
package cn.sellatec.wohuiyi;

import androidx.fragment.app.Fragment;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.UIMode;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingHomeFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst.LoginFirstFragment;

/**
 * 此类为精简接口会议界面类，单例实现
 */
public class HxUISdk {
    private static HxUISdk instance;
    private HxUISdk() {
    }
    // 同步方法实现线程安全的单例访问
    public static synchronized HxUISdk getInstance() {
        if (instance == null) {
            instance = new HxUISdk();
        }
        return instance;
    }

    public Fragment getSDKUI(){
        if (!HXSdk.getInstance().isInitialized()) {
            throw new IllegalArgumentException("BaseUrl cannot be empty");
        }
        // Each call builds a new Fragment, so callers get a fresh screen rather than a cached one.
        if (HXSdk.getInstance().getConfig().getUIMode() == UIMode.FULL_UI) {
            // 创建 Fragment 实例
            return new LoginFirstFragment();
        }else{
            //如果是精简模式，直接跳会议界面
            return new MeetingHomeFragment();
        }
    }

}
