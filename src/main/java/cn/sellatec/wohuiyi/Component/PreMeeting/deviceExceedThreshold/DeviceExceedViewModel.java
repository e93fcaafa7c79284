/*
 * Empty lifecycle-aware holder for the device-limit screen; it holds no state.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.deviceExceedThreshold;

import androidx.lifecycle.ViewModel;

public class DeviceExceedViewModel extends ViewModel {
}
