/*
 * Holds no state and serves as the fragment-scoped ViewModel for template creation.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.createTemplate;

import androidx.lifecycle.ViewModel;

public class CreateGroupTemplateViewModel extends ViewModel {

    public CreateGroupTemplateViewModel() {

    }
}
