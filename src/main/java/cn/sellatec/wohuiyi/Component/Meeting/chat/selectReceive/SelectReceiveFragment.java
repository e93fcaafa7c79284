/*
 * Lets the user pick a chat receiver, or a member to mention, from meeting and waiting-room lists,
 * then posts the choice over EventBus and closes the host activity. The intent extras set the mode
 * in SelectReceiveViewModel, and initData loads the lists into four adapters. The toolbar then
 * decides which list is shown. Tab changes set currentPageIndex, while search text is stored in
 * the view model and passed through updateSearchList. That method switches between the full lists,
 * the filtered results and the empty placeholder.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.selectReceive;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.chat.ChatMemberRange;
import cn.sellatec.wohuiyi.Component.Meeting.chat.adapter.SelectedReceiveAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectReceiveFragment extends MeetingFragment {

    /**
     * Holds the mode flags, the search text and every member list. It is scoped to this fragment
     * through ViewModelProvider(this).
     */
    private SelectReceiveViewModel mViewModel;

    private HxToolBar hx_toolbar;
    /**
     * Full and filtered lists for each of the two tabs, shown and hidden in turn by the tab
     * listener, updateSearchList and initData.
     */
    private RecyclerView meeting_recyclerView;
    private RecyclerView meeting_search_recyclerView;
    private RecyclerView wait_recyclerView;
    private RecyclerView wait_search_recyclerView;
    /**
     * One adapter per RecyclerView, each with its own click handler in initListener.
     */
    private SelectedReceiveAdapter selectedReceiveAdapter;
    private SelectedReceiveAdapter selectedSearchReceiveAdapter;
    private SelectedReceiveAdapter selectedWaitReceiveAdapter;
    private SelectedReceiveAdapter selectedWaitSearchReceiveAdapter;
    /**
     * Placeholder shown when the list for the current tab and search text has no entries.
     */
    private LinearLayout member_empty;
    /**
     * 0 means the meeting-room tab and any other value means the waiting-room tab. It is written
     * by the tab listener and read by updateSearchList.
     */
    private int currentPageIndex = 0;
    /**
     * Kept so initView can look up child views after inflation.
     */
    private View root;

    public static SelectReceiveFragment newInstance() {
        return new SelectReceiveFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resizes the host activity's window before inflating: full width, anchored to the bottom,
        // and 25dp shorter than the screen, leaving a strip at the top. For example, with a 2400px
        // screen and 25dp converting to 75px, the window is 2325px tall.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DimenUtils.getScreenHeight(getContext()) - DimenUtils.dp2px(getContext(), 25);
        params.gravity = Gravity.BOTTOM;
        getActivity().getWindow().setAttributes(params);
        root = inflater.inflate(R.layout.fragment_select_receive, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated, so it is already set while that call runs.
        mViewModel = new ViewModelProvider(this).get(SelectReceiveViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        // initListener and initData both dereference the four adapters created here, so this
        // binding has to come first. Each RecyclerView gets its own adapter and a vertical
        // LinearLayoutManager.
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        meeting_recyclerView = root.findViewById(R.id.meeting_recyclerView);
        wait_recyclerView = root.findViewById(R.id.wait_recyclerView);
        meeting_search_recyclerView = root.findViewById(R.id.meeting_search_recyclerView);
        wait_search_recyclerView = root.findViewById(R.id.wait_search_recyclerView);
        selectedReceiveAdapter = new SelectedReceiveAdapter(getContext());
        meeting_recyclerView.setAdapter(selectedReceiveAdapter);
        meeting_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        selectedWaitReceiveAdapter = new SelectedReceiveAdapter(getContext());
        wait_recyclerView.setAdapter(selectedWaitReceiveAdapter);
        wait_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        selectedSearchReceiveAdapter = new SelectedReceiveAdapter(getContext());
        meeting_search_recyclerView.setAdapter(selectedSearchReceiveAdapter);
        meeting_search_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        selectedWaitSearchReceiveAdapter = new SelectedReceiveAdapter(getContext());
        wait_search_recyclerView.setAdapter(selectedWaitSearchReceiveAdapter);
        wait_search_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        member_empty = root.findViewById(R.id.member_empty);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setOnTabChangedListener(new HxToolBar.OnTabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                // Remembered so that later search-text changes filter the list of the tab now
                // shown.
                currentPageIndex = index;
                // With no search text, this shows the selected tab's full list, or member_empty if
                // that list has no entries. With search text, the filtered list for the new tab is
                // recomputed instead.
                if (mViewModel.searchMemberText.isEmpty()) {
                    if (index == 0) {
                        meeting_recyclerView.setVisibility(View.VISIBLE);
                        wait_recyclerView.setVisibility(View.GONE);
                        // Outside mention mode, with range ALL or ALL_AND_HOST, memlist always
                        // starts with the synthetic all-members entry, so this check cannot find
                        // it empty.
                        if (mViewModel.memlist.size() != 0) {
                            member_empty.setVisibility(View.GONE);
                            meeting_recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            member_empty.setVisibility(View.VISIBLE);
                            meeting_recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        meeting_recyclerView.setVisibility(View.GONE);
                        wait_recyclerView.setVisibility(View.VISIBLE);
                        // Once getWaitMemberList has run, waitList holds at least its all-members
                        // entry, so the empty branch is not taken after initData.
                        if (mViewModel.waitList.size() != 0) {
                            member_empty.setVisibility(View.GONE);
                            wait_recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            member_empty.setVisibility(View.VISIBLE);
                            wait_recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    updateSearchList();
                }
            }
        }).setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the host activity without posting any selection.
                getActivity().finish();
            }
        }).setOnSearchTextChangedListener(new HxToolBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Stored in the view model first, because updateSearchList reads the text from
                // there.
                mViewModel.searchMemberText = s.toString();
                updateSearchList();

            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Event 17: member picked for a mention; event 16: member picked as receiver
        selectedReceiveAdapter.setOnAdapterListener(new SelectedReceiveAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingUserInfoModel model) {
                // Either way, the picked model is posted and the activity finished, so one tap
                // ends the screen.
                if (mViewModel.isAt) {
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.CHAT_TO_AT_ID, model));
                    getActivity().finish();
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.CHAT_TO_SEND_ID, model));
                    getActivity().finish();
                }
            }
        });
        // Search results in the meeting tab post the same events as the full list, so a filtered
        // pick is handled like an unfiltered one.
        selectedSearchReceiveAdapter.setOnAdapterListener(new SelectedReceiveAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingUserInfoModel model) {
                if (mViewModel.isAt) {
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.CHAT_TO_AT_ID, model));
                    getActivity().finish();
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.CHAT_TO_SEND_ID, model));
                    getActivity().finish();
                }
            }
        });

        selectedWaitReceiveAdapter.setOnAdapterListener(new SelectedReceiveAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingUserInfoModel model) {

                // Waiting-room picks always go out as receiver events tagged "toWait", with no
                // mention branch. The waiting-room tab is only switched on outside mention mode
                // (see initData).
                EventBus.getDefault().post(new MessageEvent(MessageConstant.CHAT_TO_SEND_ID, model, "toWait"));
                getActivity().finish();
            }
        });

        selectedWaitSearchReceiveAdapter.setOnAdapterListener(new SelectedReceiveAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingUserInfoModel model) {
                // Same event as the full waiting list, so filtered and unfiltered waiting-room
                // picks are handled alike.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.CHAT_TO_SEND_ID, model, "toWait"));
                getActivity().finish();

            }
        });
    }

    /**
     * Recomputes the view state for currentPageIndex and the stored search text. Empty text
     * restores that tab's full list. Any other text queries the SDK for a filtered list and shows
     * it, or shows member_empty when nothing matches.
     */
    private void updateSearchList() {
        if (this.currentPageIndex == 0) {
            if (mViewModel.searchMemberText.isEmpty()) {
                meeting_search_recyclerView.setVisibility(View.GONE);
                wait_recyclerView.setVisibility(View.GONE);
                wait_search_recyclerView.setVisibility(View.GONE);
                if (mViewModel.memlist.size() != 0) {
                    member_empty.setVisibility(View.GONE);
                    meeting_recyclerView.setVisibility(View.VISIBLE);
                } else {
                    member_empty.setVisibility(View.VISIBLE);
                    meeting_recyclerView.setVisibility(View.GONE);
                }
            } else {
                // The filter always queries the SDK's interact member list, whatever
                // chatMemberRange or mention mode built memlist, and its results carry no
                // all-members entry.
                mViewModel.getSearchMemberList();
                if (mViewModel.searchMemList.size() > 0) {
                    meeting_search_recyclerView.setVisibility(View.VISIBLE);
                    meeting_recyclerView.setVisibility(View.GONE);
                    wait_recyclerView.setVisibility(View.GONE);
                    wait_search_recyclerView.setVisibility(View.GONE);
                    member_empty.setVisibility(View.GONE);
                    selectedSearchReceiveAdapter.setSearchData(mViewModel.searchMemList, mViewModel.searchMemberText);
                } else {
                    meeting_search_recyclerView.setVisibility(View.GONE);
                    meeting_recyclerView.setVisibility(View.GONE);
                    member_empty.setVisibility(View.VISIBLE);
                    wait_search_recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            if (mViewModel.searchMemberText.isEmpty()) {
                meeting_recyclerView.setVisibility(View.GONE);
                meeting_search_recyclerView.setVisibility(View.GONE);
                wait_search_recyclerView.setVisibility(View.GONE);
                if (mViewModel.waitList.size() != 0) {
                    member_empty.setVisibility(View.GONE);
                    wait_recyclerView.setVisibility(View.VISIBLE);
                } else {
                    member_empty.setVisibility(View.VISIBLE);
                    wait_recyclerView.setVisibility(View.GONE);
                }

            } else {
                // Same pattern for the waiting room: the SDK's waiting list is filtered by the
                // text, with no all-members entry in the results.
                mViewModel.getSearchWaitMemberList();
                if (mViewModel.searchWaitList.size() > 0) {
                    meeting_search_recyclerView.setVisibility(View.GONE);
                    meeting_recyclerView.setVisibility(View.GONE);
                    wait_recyclerView.setVisibility(View.GONE);
                    wait_search_recyclerView.setVisibility(View.VISIBLE);
                    member_empty.setVisibility(View.GONE);
                    selectedWaitSearchReceiveAdapter.setSearchData(mViewModel.searchWaitList, mViewModel.searchMemberText);
                } else {
                    meeting_search_recyclerView.setVisibility(View.GONE);
                    meeting_recyclerView.setVisibility(View.GONE);
                    wait_recyclerView.setVisibility(View.GONE);
                    wait_search_recyclerView.setVisibility(View.GONE);
                    member_empty.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    @Override
    protected void initData() {
        // Reads the mode from the launching intent's extras. isAt switches to mention mode and
        // retitles the toolbar. isToWait only matters in mention mode, where it lists waiting
        // members. selectRange only matters in receiver mode, where it picks which members are
        // offered. selectedMember is the receiver already chosen.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mViewModel.isAt = bundle.getBoolean("isAt");
            mViewModel.isSelectWait = bundle.getBoolean("isToWait");
            mViewModel.chatMemberRange = ChatMemberRange.fromInt(bundle.getInt("selectRange"));
            mViewModel.selectedMemberModel = (HXMeetingUserInfoModel) bundle.getSerializable("selectedMember");
            if (mViewModel.isAt) {
                hx_toolbar.setCenterTitle(R.string.select_who_2_mention);
            }
        }
        // Check marks are turned off in mention mode. The previously chosen receiver is still
        // handed to the adapter below.
        if (mViewModel.isAt) {
            selectedReceiveAdapter.setShowCheck(false);
        }
        // The adapter is given the view model's own list object, so the list must be filled before
        // setData.
        mViewModel.getMemberList(getContext());
        selectedReceiveAdapter.setData(mViewModel.memlist);
        selectedReceiveAdapter.setSelectedModel(mViewModel.selectedMemberModel);
        // The initial state matches the meeting tab, the default index 0 of currentPageIndex.
        if (mViewModel.memlist.size() != 0) {
            member_empty.setVisibility(View.GONE);
            meeting_recyclerView.setVisibility(View.VISIBLE);
        } else {
            member_empty.setVisibility(View.VISIBLE);
            meeting_recyclerView.setVisibility(View.GONE);
        }


        // The waiting list is always loaded, even when the waiting-room tab never appears.
        mViewModel.getWaitMemberList(getContext());
        selectedWaitReceiveAdapter.setData(mViewModel.waitList);

        // Tabs appear only when the local user is known, waitList has more than one entry, the
        // screen is not in mention mode, and the user is host or co-host. waitList always begins
        // with the all-members entry, so size > 1 means at least one waiting member. For example,
        // two waiting people give size 3 and enable the tabs, while none gives size 1 and keeps
        // the single meeting list.
        HXMeetingUserInfoModel me = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (me != null && mViewModel.waitList.size() > 1) {

            if (!mViewModel.isAt) {
                if (me != null && me.isHost() || me.isCoHost()) {
                    hx_toolbar.setShowTab(true)
                            .setTabLeftTitle(R.string.meeting_room)
                            .setTabRightTitle(R.string.waiting_room);
                }
            }
        }
    }


}
