/*
 * Produces sample grouped data for the exchange-member picker and keeps it for the fragment across
 * recreation.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.SelectExchangeMember;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SelectExchangeMemberViewModel extends ViewModel {

    List<HXGroupTemplateDetailModel> dataList = new ArrayList<>();

    /**
     * Appends 4 groups of 2 users each, 8 users in all. Each user id joins the two indexes, so
     * group 2 user 1 gets "21". The name and phone fields share one generated text.
     */
    protected void getData() {

        for (int i = 0; i < 4; i++) {
            HXGroupTemplateDetailModel groupDetailModel = new HXGroupTemplateDetailModel();
            groupDetailModel.setGroup_id("" + i);
            groupDetailModel.setGroup_name("分组" + i);
            List<UserDetail> userDetailList = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                UserDetail userDetail = new UserDetail();
                userDetail.setUser_name("分组" + i + "的用户" + j);
                userDetail.setUser_tel("分组" + i + "的用户" + j);
                userDetail.setUser_id(i + "" + j);
                userDetailList.add(userDetail);
            }
            groupDetailModel.setUsers(userDetailList);
            dataList.add(groupDetailModel);
        }
        // Serializes the whole list with fastjson and logs it at error level under the hxlog tag.
        Log.e("hxlog", "====数据：" + JSON.toJSONString(dataList));
    }
}
