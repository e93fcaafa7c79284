/*
 * Empty ViewModel with no state; the protocol fragment obtains it but never uses it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccountProtocol;

import androidx.lifecycle.ViewModel;

public class CancelAccountProtocolViewModel extends ViewModel {
}
