/*
 * Holds no state or logic; its constructor does nothing.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.AddAccount;

import androidx.lifecycle.ViewModel;

public class AddAccountViewModel extends ViewModel {

    public AddAccountViewModel() {

    }
}
