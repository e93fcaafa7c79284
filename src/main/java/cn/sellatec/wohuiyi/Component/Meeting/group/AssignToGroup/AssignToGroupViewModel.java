/*
 * Holds the group list and the chosen group for the assign-to-group screen, so both outlive
 * fragment recreation.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AssignToGroup;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;

import java.util.ArrayList;
import java.util.List;

public class AssignToGroupViewModel extends ViewModel {

    protected List<HXGroupTemplateDetailModel> groupList = new ArrayList<>();

    protected HXGroupTemplateDetailModel selectModel;

    /**
     * Appends 15 generated groups with ids "0" to "14" and names built from the index. Existing
     * entries are kept, so callers must guard against repeat calls.
     */
    public void getData() {
        for (int i = 0; i < 15; i++) {
            HXGroupTemplateDetailModel groupDetailModel = new HXGroupTemplateDetailModel();
            groupDetailModel.setGroup_id(i+"");
            groupDetailModel.setGroup_name("分组"+i);
            groupList.add(groupDetailModel);
        }


    }

}
