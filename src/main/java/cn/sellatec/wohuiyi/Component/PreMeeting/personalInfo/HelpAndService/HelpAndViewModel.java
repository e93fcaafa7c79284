/*
 * Empty view model obtained by the help and service fragment; it holds no state.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.HelpAndService;

import androidx.lifecycle.ViewModel;

public class HelpAndViewModel extends ViewModel {

}
