package cn.sellatec.wohuiyi.Component.PreMeeting;

import androidx.fragment.app.Fragment;

/**
 * Second tab of the pre-meeting home; PreMeetingHomeActivity creates it but only shows PreMeetingFragment.
 */
public class SecondFragment extends Fragment {
}
