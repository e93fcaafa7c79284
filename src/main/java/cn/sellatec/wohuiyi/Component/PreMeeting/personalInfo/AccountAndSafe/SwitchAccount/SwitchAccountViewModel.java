/*
 * Empty ViewModel that the switch-account fragment obtains but never calls.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.SwitchAccount;

import androidx.lifecycle.ViewModel;

public class SwitchAccountViewModel extends ViewModel {
}
