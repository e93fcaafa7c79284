/*
 * Forwards share rendering to the native layer through the HXMeetingServiceJNI singleton and turns
 * sharer ids into participant records. Each method fetches the singleton on every call, so the
 * class keeps no state of its own. getAllSharers is the one method with Java-side logic: it
 * combines the native id list with the participants service reached through HXSdk.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Service.iInterface.IHxShareRenderService;
import cn.sellatec.hxsdk.UI.HxVideoView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ShareRenderService implements IHxShareRenderService {

    /**
     * Parses each JSON string with fastjson into one user model, in input order, so an empty input
     * list gives an empty result.
     */
    private List<HXMeetingUserInfoModel> convertJsonListToModelList(List<String> jsonList) {
        List<HXMeetingUserInfoModel> modelList = new ArrayList<>();
        for (String json : jsonList) {
            HXMeetingUserInfoModel model = JSON.parseObject(json, HXMeetingUserInfoModel.class);
            modelList.add(model);
        }
        return modelList;
    }

    @Override
    public boolean startRenderShare(HxVideoView videoView, String senderId) {
        // Binds the given view to the share sent by senderId and returns native's boolean
        // unchanged; stopRenderShare takes no id.
        return HXMeetingServiceJNI.getInstance().jniStartRenderShare(videoView, senderId);
    }

    @Override
    public boolean stopRenderShare() {
        return HXMeetingServiceJNI.getInstance().jniStopRenderShare();
    }

    @Override
    public boolean setViewSharingSource(String senderId) {
        return HXMeetingServiceJNI.getInstance().jniSetViewSharingSource(senderId);
    }

    @Override
    public String getViewSharingSource() {
        return HXMeetingServiceJNI.getInstance().jniGetViewSharingSource();
    }

    @Override
    public List<HXMeetingUserInfoModel> getAllSharers() {
        List<String> senderList = HXMeetingServiceJNI.getInstance().jniGetAllSharers();
        List<HXMeetingUserInfoModel> users = new ArrayList<>();
        // A null id list from native gives an empty list, so callers never receive null here.
        if (senderList != null) {
            for (String userId : senderList) {
                HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(userId);
                // Ids the participants service cannot resolve are dropped, so the result can be
                // shorter than the native list; for example, three ids with one unknown give two
                // users.
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return users;
    }
}
