/*
 * Empty ViewModel the share-meeting fragment gets, scoped to that fragment.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.shareMeeting;

import androidx.lifecycle.ViewModel;

public class ShareEnterMeetingViewModel extends ViewModel {
}
