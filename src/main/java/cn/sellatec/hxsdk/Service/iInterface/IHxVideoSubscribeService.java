/*
 * Declares how video reaches views: subscribe binds a user's source and device index to an Android
 * View and unSubscribe releases it, while the start and stop pairs, keyed by source, drive preview
 * and on-page display.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import android.view.View;

import cn.sellatec.hxsdk.UI.HxTextureView;
import cn.sellatec.hxsdk.UI.HxVideoView;

public interface IHxVideoSubscribeService {

    boolean subscribe(View videoView, String uid, String videoSource, int deviceIndex);

    boolean unSubscribe(String uid, String videoSource);

    boolean startActive(HxTextureView textureView, String videoSource);//开始预览

    boolean stopActive(String videoSource);//停止预览

    boolean stopPerview(String videoSource);//停止页面显示

    boolean startPerview(HxVideoView videoView, String videoSource);//开始页面显示
}
