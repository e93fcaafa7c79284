/*
 * View model for face login; it declares no state or methods.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.FaceLogin;

import androidx.lifecycle.ViewModel;

public class FaceLoginViewModel extends ViewModel {

}
