/*
 * Shows the meeting-history settings screen. initView finds the toolbar and a Switch in the
 * inflated layout. initListener then makes the toolbar's left icon close the host activity and
 * attaches a checked-change listener to the switch. The fragment obtains its view model after the
 * superclass call.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistorySetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class MeetingHistorySettingFragment extends BaseFragment {
    private MeetingHistorySettingViewModel mViewModel;
    private             View                               root;

    private HxToolBar   hx_toolbar;
    private Switch      st_switch;

    public static MeetingHistorySettingFragment newInstance() {
        return new MeetingHistorySettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root =  inflater.inflate(R.layout.fragment_meeting_history_setting, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No method in this fragment reads mViewModel, so its place after the superclass call
        // affects nothing here.
        mViewModel = new ViewModelProvider(this).get(MeetingHistorySettingViewModel.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initView() {
        // root is assigned in onCreateView, so this lookup must run after the layout has been
        // inflated.
        hx_toolbar  = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        st_switch   = (Switch) root.findViewById(R.id.st_switch);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back icon closes the host activity, which removes this screen.
                getActivity().finish();
            }
        });
        st_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { }
        });
    }

    @Override
    protected void initData() {

    }
}
