/*
 * Lets the meeting host tick participants and expel them. The view model holds two lists that this
 * fragment edits directly: memberList, the current participants shown by the adapter, and
 * removeList, the ticked ones. Check-box events and the select-all toggle change removeList, and
 * each ends in updateSelectedNumber, which redraws the counter, the select-all icon and the delete
 * button. SDK participant callbacks reload memberList and drop departed users from removeList. The
 * screen closes when nobody is left or when the local user is no longer host. The delete button
 * passes the selection to the view model's confirmation dialog.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings.removeMember;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.settings.adapter.RemoveMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import java.util.List;
import java.util.stream.Collectors;

public class RemoveMemberFragment extends MeetingFragment implements UserCallback
{
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private ImageView iv_selected_num;
    private TextView tv_selected_num, btn_delete;

    private View root;
    private RemoveMemberAdapter removeMemberAdapter;

    private RemoveMemberViewModel mViewModel;

    public static RemoveMemberFragment newInstance()
    {
        return new RemoveMemberFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.fragment_remove_member, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // The view model is fetched before delegating to the superclass because initView,
        // initListener and initData all read mViewModel, so it must exist before any of them runs.
        mViewModel = new ViewModelProvider(this).get(RemoveMemberViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Undoes the registration made in initListener, so the SDK stops calling back into this
        // fragment once the views that the callbacks update are gone.
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if(isShouldContinue)
        {
            int id = v.getId();
            if (id == R.id.iv_selected_num || id == R.id.tv_selected_num)
            {
                // This is a toggle. When removeList already holds as many entries as memberList,
                // everything is cleared; otherwise removeList is rebuilt as a full copy. With 3
                // members and 2 ticked, a tap selects all 3 and the next tap clears them. With no
                // members, 0 equals 0, so the clear branch runs.
                if (mViewModel.removeList.size() == mViewModel.memberList.size()) {
                    removeMemberAdapter.unSelectAll();
                    mViewModel.removeList.clear();
                } else {
                    removeMemberAdapter.selectAll();
                    // Cleared before addAll so members that were already ticked are not added a
                    // second time.
                    mViewModel.removeList.clear();
                    mViewModel.removeList.addAll(mViewModel.memberList);
                }
                updateSelectedNumber();
            }
            else if (id == R.id.btn_delete)
            {
                // Nothing opens when the selection is empty, because the dialog in remove only
                // acts on what is already in removeList.
                if (mViewModel.removeList.size() > 0)
                {
                    mViewModel.remove(getContext());
                }
                for (int i = 0; i < mViewModel.removeList.size(); i++)
                {
                    Log.e("miki", "移除成员有:" + mViewModel.removeList.get(i).getUserName());
                }
            }
        }
    }

    @Override
    protected void initView()
    {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        iv_selected_num = root.findViewById(R.id.iv_selected_num);
        tv_selected_num = root.findViewById(R.id.tv_selected_num);
        btn_delete = root.findViewById(R.id.btn_delete);

        // The adapter is built from the view model's memberList, which is why mViewModel must
        // already be set here.
        removeMemberAdapter = new RemoveMemberAdapter(getContext(), mViewModel.memberList);
        recyclerView.setAdapter(removeMemberAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initListener()
    {
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
        iv_selected_num.setOnClickListener(this);
        tv_selected_num.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        removeMemberAdapter.setOnCheckChangedListener(new RemoveMemberAdapter.OnCheckChangedListener()
        {
            @Override
            public void onCheckChanged(boolean isCheck, int position, HXMeetingUserInfoModel model)
            {
                Log.e("miki", "isCheck=" + isCheck + ";model=" + model.getUserName());
                // removeList follows the check boxes one event at a time. remove(model) takes out
                // one matching entry according to the model's equals.
                if(isCheck)
                {
                    mViewModel.removeList.add(model);
                }
                else
                {
                    mViewModel.removeList.remove(model);
                }
                updateSelectedNumber();
            }
        });
    }

    /**
     * Derives the whole selection UI from the two list sizes, so it can be called after any
     * change. The select-all icon is filled only when memberList is non-empty and every member is
     * selected, so an empty meeting shows it unticked instead of treating 0 of 0 as complete. The
     * counter text receives removeList's size. The delete button switches from the light red
     * background to the red one from one selection upward.
     */
    private void updateSelectedNumber()
    {
        //处理全选框
        if (mViewModel.memberList.size() != 0 && mViewModel.removeList.size() == mViewModel.memberList.size())
        {
            iv_selected_num.setBackgroundResource(R.drawable.icon_pop_select);
        }
        else
        {
            iv_selected_num.setBackgroundResource(R.drawable.pop_unselect);
        }
        tv_selected_num.setText(getString(R.string.select_all_number, mViewModel.removeList.size()));
        if (mViewModel.removeList.size() > 0)
        {
            btn_delete.setBackgroundResource(R.drawable.rounded_rectangle_red_radius16);
        }
        else
        {
            btn_delete.setBackgroundResource(R.drawable.rounded_rectangle_lightred_radius16);
        }
    }

    @Override
    protected void initData()
    {
        // Draws the initial state before any event arrives, for example 0 selected with the light
        // red delete button.
        updateSelectedNumber();
    }

    @Override
    public void onUserJoin(List<String> userIds)
    {
        // Re-reads the full participant list from the SDK instead of merging userIds, then
        // replaces the adapter's data. removeList is kept, so a complete selection becomes
        // partial: 3 of 3 selected plus one join gives 3 of 4, and the select-all icon turns off.
        mViewModel.memberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true);
        removeMemberAdapter.setData(mViewModel.memberList);
        updateSelectedNumber();
    }

    @Override
    public void onUserLeft(List<String> userIds)
    {
        mViewModel.memberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true);
        removeMemberAdapter.setData(mViewModel.memberList);
        // Entries whose users are no longer in the new memberList are collected first and then
        // removed, so the counter stops counting departed users. Membership is tested with
        // contains, which relies on the model's equals.
        List<HXMeetingUserInfoModel> collect = mViewModel.removeList.stream().filter(model -> !mViewModel.memberList.contains(model)).collect(Collectors.toList());
        mViewModel.removeList.removeAll(collect);
        // With nobody left there is nothing to act on and the screen closes; otherwise the UI is
        // redrawn for the pruned selection.
        if (mViewModel.memberList.size() == 0)
        {
            getActivity().finish();
        }
        else
        {
            updateSelectedNumber();
        }
    }

    @Override
    public void onAudioLevelChanged(String userId, int level)
    {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(String userId, boolean isRaised, String justRaisedOrLoweredHandMemberId)
    {

    }

    @Override
    public void onAllHandsLowered()
    {

    }

    @Override
    public void onHostChange(String hostUserId, boolean bHost, String operatorUUid)
    {
        // This reads our own host flag from the participants service rather than bHost, and
        // closes the screen when we are no longer host.
        if (!HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost())
        {
            getActivity().finish();
        }
    }

    @Override
    public void onCoHostChange(String coHostUserId, boolean coHostIsMyself, String justDowngradeMemberName)
    {

    }

    @Override
    public void onLocalRecordingStatusChanged(String userId, HXMeetingRecordStatus status)
    {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus status)
    {

    }

    @Override
    public void onUserNameChanged(String userId, String name)
    {
        // Finds the row whose getMeetingId equals userId and redraws only that row, so the changed
        // name appears without rebinding the whole list.
        int pos = 0;
        for (int i = 0; i < mViewModel.memberList.size(); i++)
        {
            if (mViewModel.memberList.get(i).getMeetingId().equals(userId))
            {
                pos = i;
                break;
            }
        }
        removeMemberAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onPauseParticipantsActiveChanged()
    {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean isRenable)
    {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean isRenable)
    {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean isRenable)
    {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean isRenable)
    {

    }
}
