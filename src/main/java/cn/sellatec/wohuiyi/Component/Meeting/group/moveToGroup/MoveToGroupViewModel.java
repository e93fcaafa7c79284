/*
 * Holds the group entries and the chosen entry for the move-to-group screen, outliving the
 * fragment's views.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.moveToGroup;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;

import java.util.ArrayList;
import java.util.List;

public class MoveToGroupViewModel extends ViewModel {

    protected  List<HXGroupTemplateDetailModel> groupList = new ArrayList<>();

    protected HXGroupTemplateDetailModel selectModel;

    public MoveToGroupViewModel() {
    }

    /**
     * Appends ten entries with ids "0" to "9", adding the index to each name; it never clears the
     * list, so each call adds ten more.
     */
    public void getData() {
        for (int i = 0; i < 10; i++) {
            HXGroupTemplateDetailModel model = new HXGroupTemplateDetailModel();
            model.setGroup_id(""+i);
            model.setGroup_name("分组" + i);
            groupList.add(model);
        }
    }

}
