/*
 * Empty ViewModel; the fragment obtains one but stores no state in it.
 */
package cn.sellatec.wohuiyi.Component.Meeting.share;

import androidx.lifecycle.ViewModel;

public class ShareScreenSettingViewModel extends ViewModel {

}
