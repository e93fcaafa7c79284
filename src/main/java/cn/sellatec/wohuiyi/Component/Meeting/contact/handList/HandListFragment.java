/*
 * Shows the meeting participants whose hands are raised and lets the user lower one hand or all of
 * them. The list lives in HandListViewModel.handList. The fragment fills it from the view model at
 * start, then keeps it current from the meeting SDK's user callbacks, which it registers in
 * initListener and unregisters in onDestroyView. Every change ends by passing the list to the
 * adapter and writing its size into the toolbar title. Lowering requests go through the view
 * model, and their visible result arrives later through onLowOrRaiseHandStatusChanged or
 * onAllHandsLowered.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.handList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.HandListAdapter;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class HandListFragment extends MeetingFragment implements UserCallback {

    private View root;
    private HandListViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private HandListAdapter handListAdapter;
    private TextView tv_down_all_hands;
    /**
     * True only between a lower-all request that the SDK accepted and the next onAllHandsLowered,
     * so only that callback shows the confirmation toast.
     */
    boolean isMeOperate = false;
    private RelativeLayout ll_empty;

    public static HandListFragment newInstance() {
        return new HandListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_hand_list, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData, onClick and the callbacks all read mViewModel, so it is set here ahead of the
        // inherited activity-created handling.
        mViewModel = new ViewModelProvider(this).get(HandListViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering pairs with the registration in initListener, so SDK events stop reaching
        // views that are gone.
        super.onDestroyView();
        //移除用户变化回调
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns early when the inherited isShouldContinue flag is false, leaving the click
        // unhandled.
        if (!isShouldContinue)
            return;
        switch (v.getId()) {
            case R.id.tv_down_all_hands:
                // Lower-all is only requested when at least one hand is up; its result is kept in
                // isMeOperate for the toast in onAllHandsLowered.
                if (mViewModel.handList != null && mViewModel.handList.size() > 0) {
                    isMeOperate = mViewModel.downAllHands(getContext());
                }
                break;
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_down_all_hands = root.findViewById(R.id.tv_down_all_hands);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        handListAdapter = new HandListAdapter(getContext());
        recyclerView.setAdapter(handListAdapter);
        ll_empty = root.findViewById(R.id.ll_empty);
    }

    @Override
    protected void initListener() {
        //退出
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_down_all_hands.setOnClickListener(this);
        //监听用户变化
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);

        // Tapping a row asks the SDK to lower that one hand; the boolean result is not used, and
        // the list is refreshed by the hand-status callback rather than here.
        handListAdapter.setOnItemClickListener(new HandListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HXMeetingUserInfoModel userInfoModel) {
                mViewModel.downOneHands(getContext(), userInfoModel);
            }
        });
    }

    @Override
    protected void initData() {
        // getData replaces handList with a fresh SDK list, so the title count and adapter data
        // must be set after it.
        mViewModel.getData();
        hx_toolbar.setCenterTitle(getString(R.string.all_handsup_m, mViewModel.handList.size()));

        handListAdapter.setData(mViewModel.handList);
    }

    @Override
    public void onUserLeft(List<String> users) {
        // Each departed id is resolved to its participant model and removed by equals match; ids
        // that resolve to null or to someone not in the list are skipped. Example: users [a, b]
        // with only a in a list of 3 leaves 2 in the title.
        for (int i = 0; i < users.size(); i++) {
            HXMeetingUserInfoModel model = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(users.get(i));
            if (model != null && mViewModel.handList.contains(model))
                mViewModel.handList.remove(model);
        }
        hx_toolbar.setCenterTitle(getString(R.string.all_handsup_m, mViewModel.handList.size()));
        handListAdapter.setData(mViewModel.handList);
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(String userId, boolean lowOrRaiseHandStatus, String lowerHandPromoterId) {
        //如果本地已降手或者其他人已经降手的时候，手动刷新列表去掉被降手的人
        mViewModel.handList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHandsUpMemberList("", true);
        // The whole list is reloaded from the SDK rather than patched, which covers any hand
        // change, local or remote. An empty or null result greys the lower-all button, makes it
        // unclickable and swaps the list for the empty view.
        if (mViewModel.handList == null || mViewModel.handList.size() == 0) {
            tv_down_all_hands.setTextColor(getContext().getColor(R.color.QuarteraryColor));

            tv_down_all_hands.setClickable(false);
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);

        } else {
            tv_down_all_hands.setTextColor(getContext().getColor(R.color.black100));
            tv_down_all_hands.setClickable(true);
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
        hx_toolbar.setCenterTitle(getString(R.string.all_handsup_m, mViewModel.handList.size()));

        handListAdapter.setData(mViewModel.handList);
    }


    /**
     * The callbacks left empty are part of UserCallback but are not needed by this list.
     */
    @Override
    public void onUserJoin(List<String> users) {

    }

    @Override
    public void onPauseParticipantsActiveChanged() {

    }

    @Override
    public void onHostChange(String userId, boolean isHost, String userName) {

    }

    @Override
    public void onAudioLevelChanged(String userId, int audioLevel) {

    }

    @Override
    public void onAllHandsLowered() {
        // The toast shows only when this fragment's own lower-all request was accepted; the flag
        // is reset so a later lowering by someone else stays silent.
        if (isMeOperate) {
            HxToast.showIconToast(getContext(), R.drawable.tips_handoff, getContext().getString(R.string.all_handsdown_prompt));
            isMeOperate = false;
        }
        // Every hand is down, so the list is cleared locally instead of reloaded; it is then
        // empty, which selects the disabled-button and empty-view branch below.
        mViewModel.handList.clear();
        handListAdapter.setData(mViewModel.handList);
        hx_toolbar.setCenterTitle(getString(R.string.all_handsup_m, mViewModel.handList.size()));
        if (mViewModel.handList == null || mViewModel.handList.size() == 0) {
            tv_down_all_hands.setClickable(false);
            tv_down_all_hands.setTextColor(getResources().getColor(R.color.QuarteraryColor));
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            tv_down_all_hands.setClickable(true);
            tv_down_all_hands.setTextColor(getResources().getColor(R.color.black100));
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUserNameChanged(String userId, String userName) {
        // The stored element equal to the SDK's model gets the new name, and only its row is
        // rebound through notifyItemChanged at that index.
        HXMeetingUserInfoModel userTemp = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(userId);
        if (userTemp != null && mViewModel.handList.contains(userTemp)) {
            mViewModel.handList.get(mViewModel.handList.indexOf(userTemp)).setUserName(userName);
            handListAdapter.notifyItemChanged(mViewModel.handList.indexOf(userTemp));
        }
    }

    @Override
    public void onCoHostChange(String userId, boolean isCohost, String userName) {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean AllowParticipantsCountdownChanged) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean allowParticipantsToSendResponse) {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean AllowParticipantsTohandsupChanged) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean AllowParticipantsToRemoveSelfSpotlightChanged) {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus hxMeetingRecordStatus) {

    }

    @Override
    public void onLocalRecordingStatusChanged(String userId, HXMeetingRecordStatus status) {

    }
}
