/*
 * Holds no state or methods; LocalRecordSettingFragment obtains it scoped to itself.
 */
package cn.sellatec.wohuiyi.Component.Meeting.record;

import androidx.lifecycle.ViewModel;

public class LocalRecordSettingViewModel extends ViewModel {

}
