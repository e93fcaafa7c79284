/*
 * Shows the group settings form: three plain on/off switches, two switches that reveal a dependent
 * row, and two value rows whose taps open pickers in GroupSettingsViewModel. The root view is
 * inflated in onCreateView, and initView and initListener look up rows from that root, so they
 * must not run before it exists. Picked values come back through the ViewModel, which writes the
 * new text straight onto the row that was tapped.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class GroupSettingsFragment extends MeetingFragment {

    private GroupSettingsViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private HxNormalItem item_allow_participants_choose_groups;
    private HxNormalItem item_allow_participants_return_main_meeting;
    private HxNormalItem item_auto_move_participants_to_groups;
    private HxNormalItem item_discuss_time_limits;
    private HxNormalItem item_countdown_after_discussion;
    private HxNormalItem item_set_time_limits;
    private HxNormalItem item_set_discussion_countdown;
    /**
     * Kept from onCreateView so that initView can find the child rows; it is null until inflation.
     */
    private View root;
    public static GroupSettingsFragment newInstance() {
        return new GroupSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_group_settings, container, false);
        return root ;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, so the chosen countdown and limit survive
        // configuration changes; it is assigned before calling super, so it already exists when
        // the base class continues its setup.
        mViewModel = new ViewModelProvider(this).get(GroupSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_allow_participants_choose_groups  = root.findViewById(R.id.item_allow_participants_choose_groups);
        item_allow_participants_return_main_meeting = root.findViewById(R.id.item_allow_participants_return_main_meeting);
        item_auto_move_participants_to_groups  = root.findViewById(R.id.item_auto_move_participants_to_groups);
        item_discuss_time_limits  = root.findViewById(R.id.item_discuss_time_limits);
        item_countdown_after_discussion = root.findViewById(R.id.item_countdown_after_discussion);
        item_set_time_limits  = root.findViewById(R.id.item_set_time_limits);
        item_set_discussion_countdown = root.findViewById(R.id.item_set_discussion_countdown);



        // These starting labels are literals that match the ViewModel defaults of 60 seconds and
        // 30 minutes; after a pick, the ViewModel replaces them with text built from string
        // resources, so changing either default means changing both places.
        item_set_discussion_countdown.setRightText("60秒");
        item_set_time_limits.setRightText("30分钟");
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the hosting activity, which closes the whole settings screen.
                getActivity().finish();
            }
        });
        item_allow_participants_choose_groups.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {

            }
        });

        item_allow_participants_return_main_meeting.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {

            }
        });

        item_auto_move_participants_to_groups.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {

            }
        });

        item_discuss_time_limits.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Shows the time-limit row only while the limit switch is on; GONE also removes
                // the row's space from the layout.
                item_set_time_limits.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });

        item_countdown_after_discussion.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                item_set_discussion_countdown.setVisibility(isChecked?View.VISIBLE:View.GONE);
                // While the countdown row is hidden, this switch is marked as the last row, and it
                // loses that mark once the countdown row appears beneath it.
                item_countdown_after_discussion.setIsLast(!isChecked);
            }
        });

        // Both value rows route to this fragment's onClick, which dispatches on view id.
        item_set_time_limits.setOnClickListener(this);
        item_set_discussion_countdown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns early when the base class's handling has cleared isShouldContinue, so that check
        // runs before any picker opens.
        if(!isShouldContinue)return;
        int id = v.getId();
        // The row itself is passed in so the ViewModel can update its right-hand text after a
        // choice.
        if (id == R.id.item_set_time_limits) {
            mViewModel.setLimitTime(getContext(),item_set_time_limits);
        } else if (id == R.id.item_set_discussion_countdown) {
            mViewModel.setCountdownTime(getContext(),item_set_discussion_countdown);
        }
    }


}
