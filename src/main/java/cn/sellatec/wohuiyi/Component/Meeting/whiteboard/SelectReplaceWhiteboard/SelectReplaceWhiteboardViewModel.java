/*
 * Keeps a list of meeting users that outlives fragment recreation. getList appends ten sample
 * entries with ids "0" to "9": entry 0 is flagged as the local user, entry 2 as a co-host, and all
 * share one avatar URL.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.SelectReplaceWhiteboard;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class SelectReplaceWhiteboardViewModel extends ViewModel {
    List<HXMeetingUserInfoModel> dataList = new ArrayList<>();
    /**
     * Appends without clearing the list first, so calling it twice gives twenty entries with
     * duplicate ids.
     */
    protected void getList() {
        for (int i = 0; i < 10; i++) {
            HXMeetingUserInfoModel model = new HXMeetingUserInfoModel();
            if (i == 8) {
                model.setUserName("用户场次的名字哈哈哈哈爱会唯一i哦UI哦一样的啊" + i);
            } else {
                model.setUserName("注释用户" + i);
            }
            model.setMemUuid(i + "");
            model.setMe(i == 0);
            model.setCoHost(i == 2);
            model.setUserAvatar("https://p5.ssl.qhimgs1.com/t0197b63fe48d77b0a5.jpg");
            dataList.add(model);
        }
    }
}
