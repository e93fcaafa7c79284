/*
 * An empty view model that ChangeNameFragment obtains but never calls.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangName;

import androidx.lifecycle.ViewModel;

public class ChangeNameViewModel extends ViewModel {

}
