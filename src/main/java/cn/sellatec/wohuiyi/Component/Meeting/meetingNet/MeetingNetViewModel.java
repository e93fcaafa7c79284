/*
 * Holds no state or methods; MeetingNetFragment obtains it scoped to itself.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meetingNet;

import androidx.lifecycle.ViewModel;

public class MeetingNetViewModel extends ViewModel {

}
