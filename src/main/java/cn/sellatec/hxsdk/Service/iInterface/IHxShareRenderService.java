/*
 * Declares share rendering: list sharers, read or pick the share source as a string, then start
 * rendering that source into an HxVideoView and stop it.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.UI.HxVideoView;

import java.util.List;

public interface IHxShareRenderService {

    List<HXMeetingUserInfoModel> getAllSharers();

    String getViewSharingSource();

    boolean setViewSharingSource(String source);

    boolean startRenderShare(HxVideoView videoView, String source);

    boolean stopRenderShare();
}
