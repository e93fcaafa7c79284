/*
 * Empty ViewModel holding no state, obtained by the phone screen.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyPhone;

import androidx.lifecycle.ViewModel;

public class MyPhoneViewModel extends ViewModel {


    public MyPhoneViewModel() {
    }

}
