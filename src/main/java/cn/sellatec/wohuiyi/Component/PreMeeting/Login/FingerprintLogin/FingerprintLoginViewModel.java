/*
 * View model for fingerprint login; it declares no state or methods.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.FingerprintLogin;

import androidx.lifecycle.ViewModel;

public class FingerprintLoginViewModel extends ViewModel {

}
