/*
 * Empty view model obtained by CreateVoicePrintFragment; it holds no state or behaviour.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.CreateVoicePrint;

import androidx.lifecycle.ViewModel;

public class CreateVoicePrintViewModel extends ViewModel {
}
