/*
 * Empty view model obtained by CropFragment; it holds no state or behaviour.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop;

import androidx.lifecycle.ViewModel;

public class CropViewModel extends ViewModel {
}
