/*
 * Empty view model with no state, obtained by PersonalInfoFragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfo;

import androidx.lifecycle.ViewModel;

public class PersonalInfoViewModel extends ViewModel {

    public PersonalInfoViewModel() {

    }

}
