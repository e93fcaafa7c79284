/*
 * Holds no state or methods; MeetingSafeSettingsFragment obtains it scoped to itself.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meetingSafe;

import androidx.lifecycle.ViewModel;

public class MeetingSafeSettingsViewModel extends ViewModel {

}
