/*
 * Empty ViewModel that the default-avatar fragment obtains; it holds no state.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.DefaultAvatar;

import androidx.lifecycle.ViewModel;

public class DefaultAvatarViewModel extends ViewModel {
}
