/*
 * Runs the in-meeting participant screen, which has three pages chosen by the view model's
 * current-page LiveData: 1 for joined members, 2 for people invited but not yet joined (split into
 * a meeting-invite tab and a scheduled-invite tab), and 3 for the waiting room. From
 * onActivityCreated until onDestroyView the fragment listens for meeting-SDK user, audio, video,
 * waiting-room, video-subscribe and invite callbacks and for EventBus messages. Most of these
 * events only ask the view model to reload a list. The view model then raises update LiveData
 * flags, and the observers set up in initData turn them into adapter data, empty-state views and
 * toolbar counts. Search text lives in the view model, and each change reloads the list of the
 * visible page. The bottom action bar and the invite tabs are rebuilt from the host and co-host
 * flags whenever roles change.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.AudioCallback;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.ICallback.VideoCallback;
import cn.sellatec.hxsdk.ICallback.VideoSubscribeCallback;
import cn.sellatec.hxsdk.ICallback.WaitingRoomCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.MeetingInviteListAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.OrderInviteListAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.RecyclerListAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.WaitListAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper.OnStartDragListener;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper.SimpleItemTouchHelperCallback;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnStartDragListener so that member rows can start a drag through this fragment's
 * ItemTouchHelper. The six SDK callback interfaces deliver events only while they are registered,
 * which is from onActivityCreated until onDestroyView.
 */
public class MeetingContactFragment extends MeetingFragment implements OnStartDragListener,
        UserCallback, AudioCallback, VideoCallback,
        WaitingRoomCallback, VideoSubscribeCallback, InviteCallback {

    /**
     * Holds the lists, the search text, the host and co-host flags and the LiveData that every
     * handler here reads. It is null until onActivityCreated assigns it.
     */
    private MeetingContactViewModel mViewModel;
    /**
     * Inflated view that every findViewById call in initView searches.
     */
    private View root;
    /**
     * Log tag, used only by the role trace in updateBottomBar.
     */
    private String TAG = "MeetingContactFragment";

    private TextView toolbar_title;
    private ImageView toolbar_center_arrow;
    private ImageView toolbar_icon_left;
    private ImageView toolbar_icon_right_middle;
    private ImageView toolbar_icon_right_right;

    /**
     * Search bar and top bar take turns on screen. The visibility of ll_search also serves as the
     * search-mode flag that updateBottomBar and the member-list observer check.
     */
    private LinearLayout ll_search;
    private EditText et_search;
    private ImageView iv_search_cancal;
    private TextView tv_search_cancal;
    private RelativeLayout rl_top_bar;

    /**
     * The three page containers. The current-page observer keeps exactly one of them visible for
     * pages 1 to 3.
     */
    private LinearLayout rl_member;
    private RelativeLayout rl_not_meeting;
    private LinearLayout rl_wait_member;

    /**
     * Tab strip that switches between meeting invites and scheduled invites. It is shown only on
     * page 2.
     */
    private LinearLayout ll_tab;
    private TextView tv_tab_left;
    private TextView tv_tab_right;
    private LinearLayout ll_meeting_invite;
    private LinearLayout ll_order_invite;

    /**
     * Host tools bar on the member page. Which children it shows, and whether it shows at all, is
     * decided in updateBottomBar.
     */
    private LinearLayout ll_member_bottom_bar;
    private LinearLayout ll_goto_hand_list;
    private TextView tv_cancel_all_mute;
    private TextView tv_all_mute;
    private TextView tv_revoke_host;
    private TextView tv_host_key;
    private LinearLayout ll_more;
    private TextView tv_wait_room_public_chat;
    private TextView tv_general_access;
    private TextView tv_remove_from_wait;

    private TextView tv_cancel_call_all;
    private TextView tv_call_all;
    private TextView tv_delete_meeting_invite;

    private TextView tv_invite_call;
    private TextView tv_delete_call;

    /**
     * One adapter per list. The member adapter also takes part in drag reordering.
     */
    private RecyclerListAdapter memberAdapter;
    private OrderInviteListAdapter orderInviteListAdapter;
    private MeetingInviteListAdapter meetingInviteListAdapter;
    private WaitListAdapter waitListAdapter;

    private RecyclerView member_recyclerView;
    private RecyclerView meeting_invite_recyclerView;
    private RecyclerView order_invite_recyclerView;
    private RecyclerView wait_member_recyclerView;

    private LinearLayout member_empty;
    private LinearLayout wait_empty;
    private LinearLayout ll_meeting_invite_empty;
    private LinearLayout ll_meeting_invite_bottom;
    private LinearLayout ll_order_invite_empty;
    private LinearLayout ll_order_invite_bottom;

    /**
     * Attached to the member list in initView. onStartDrag forwards drag requests from rows to it.
     */
    private ItemTouchHelper mItemTouchHelper;

    public static MeetingContactFragment newInstance() {
        return new MeetingContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_meeting_contact, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Scoped to this fragment and assigned before the super call, so any code the base class
        // runs from onActivityCreated already sees a non-null view model.
        mViewModel = new ViewModelProvider(this).get(MeetingContactViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // The view model uses these to build the dialogs and popups it shows. They are set again
        // each time the fragment is recreated.
        mViewModel.context = getContext();
        mViewModel.activity = getActivity();

        // Each register call here has a matching unregister call in onDestroyView. Without that
        // pairing, SDK events would reach a fragment whose views are gone.
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        HXSdk.getInstance().getMeetingService().registerWaitingRoomCallback(this);
        HXSdk.getInstance().getMeetingService().registerAudioCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoSubscribeCallback(this);
        HXSdk.getInstance().getMeetingService().registerInviteCallback(this);
        // EventBus requires at least one @Subscribe method on the registered object. Here that
        // method is onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the invite selections kept in the shared ContactDataHolder so a later invite flow
        // starts with nothing selected. Then it detaches every listener that was attached in
        // onActivityCreated.
        super.onDestroyView();
        //清除掉邀请选择的数据
        ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterWaitingRoomCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterAudioCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterVideoCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterVideoSubscribeCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterInviteCallback(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and handles results sent back from the invite pickers. The first
     * four branches set autoShowPageTwo, so the next onInviteUserListChanged that finds data
     * switches to the invite page. The SIP branch does not set it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_INVITE) {
            mViewModel.inviteMember();
            autoShowPageTwo = true;
        } else if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_5G_PHONE_INVITE) {
            // The message is a raw Map. A missing key falls back to an empty string or false. A
            // key present with a null or non-Boolean value fails on the cast or unboxing.
            Map objectMap = (Map) event.getMessage();
            String name = objectMap.containsKey("userName") ? (String) objectMap.get("userName") : "";
            String tel = objectMap.containsKey("userTel") ? (String) objectMap.get("userTel") : "";
            boolean isAudio = objectMap.containsKey("isAudio") ? (boolean) objectMap.get("isAudio") : false;
            mViewModel.invite5GMember(name, tel, isAudio);
            autoShowPageTwo = true;
        } else if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_5G_ORG_INVITE) {
            // The message itself must be a Boolean audio flag. Unboxing a null here would throw.
            boolean isAudio = (boolean) event.getMessage();
            mViewModel.invite5GOrgMember(isAudio);
            autoShowPageTwo = true;
        } else if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_PHONE_CONTECT_INVITE) {
            boolean isAudio = (boolean) event.getMessage();
            mViewModel.invitePhoneContactMember(isAudio);
            autoShowPageTwo = true;
        } else if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_SIP_INVITE) {
            // SIP and H.323 invites carry the address in the message and the audio flag in the
            // second message slot.
            String sip = (String) event.getMessage();
            boolean isAudio = (boolean) event.getMessage1();
            mViewModel.inviteSipOrH323Member(isAudio, sip);
        }
    }

    /**
     * Dispatches by view id after the base class has handled the click. Nothing runs when the
     * inherited isShouldContinue flag is false.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (!isShouldContinue) {
            return;
        }

        int vid = view.getId();
        if (vid == R.id.toolbar_icon_left) {
            getActivity().finish();
        } else if (vid == R.id.toolbar_center_arrow || vid == R.id.toolbar_title) {
            // Opens the middle popup only when at least one non-member list has entries. For
            // example, empty invite lists and 2 waiting users still open it.
            boolean havedata = !(mViewModel.meetingInvitelist.isEmpty() && mViewModel.orderInvitelist.isEmpty() && mViewModel.waitlist.isEmpty());
            if (havedata) {
                // Turns the arrow up here. The getIsShowMiddlePop observer turns it down again
                // once the popup reports that it is closed.
                toolbar_center_arrow.setImageResource(R.drawable.navbar_up);
                mViewModel.showMiddlePop(toolbar_icon_right_middle);
            }
        } else if (vid == R.id.toolbar_icon_right_middle) {
            // Enters search mode. ll_search must become visible before updateBottomBar runs,
            // because that visibility is what makes it hide the bottom bar.
            rl_top_bar.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            updateBottomBar();
        } else if (vid == R.id.iv_search_cancal) {
            // Clears the text and the stored filter, then reloads whichever list the current page
            // shows, without a filter. setText also fires the TextWatcher below.
            et_search.setText("");
            mViewModel.searchText = "";
            // Page 1 is members, page 2 is invites (the list depends on invitePageIndex), page 3
            // is the waiting room.
            if (mViewModel.getCurrentPage().getValue() == 1) {
                mViewModel.updateAllInteractMember();
            } else if (mViewModel.getCurrentPage().getValue() == 2) {
                if (invitePageIndex == 0) {
                    mViewModel.getMeetingInviteList();
                } else {
                    mViewModel.getOrderInviteList();
                }
            } else if (mViewModel.getCurrentPage().getValue() == 3) {
                mViewModel.getMemberWaitList();
            }
        } else if (vid == R.id.tv_search_cancal) {
            // Leaves search mode. The search bar is hidden before updateBottomBar runs so the
            // bottom bar can reappear.
            ll_search.setVisibility(View.GONE);
            updateBottomBar();
            rl_top_bar.setVisibility(View.VISIBLE);
            et_search.setText("");
            mViewModel.searchText = "";
            if (mViewModel.getCurrentPage().getValue() == 1) {
                mViewModel.updateAllInteractMember();
            } else if (mViewModel.getCurrentPage().getValue() == 2) {
                if (invitePageIndex == 0) {
                    mViewModel.getMeetingInviteList();
                } else {
                    mViewModel.getOrderInviteList();
                }
            } else if (mViewModel.getCurrentPage().getValue() == 3) {
                mViewModel.getMemberWaitList();
            }
            // Closes the soft keyboard that the search field opened.
            AppUtils.hideKeyboard(et_search);
        } else if (vid == R.id.toolbar_icon_right_right) {
            mViewModel.showCantactManagerPop(toolbar_icon_right_right);
        } else if (vid == R.id.ll_goto_hand_list) {
            mViewModel.gotoHandList();
        } else if (vid == R.id.ll_more) {
            mViewModel.showCoHostMorePop();
        } else if (vid == R.id.tv_cancel_all_mute) {
            mViewModel.cancelAllMuteHint();
        } else if (vid == R.id.tv_all_mute) {
            mViewModel.showAllMuteHint();
        } else if (vid == R.id.tv_wait_room_public_chat) {
            mViewModel.gotoWaitChat();
        } else if (vid == R.id.tv_general_access) {
            mViewModel.showAllAccessDialog();
        } else if (vid == R.id.tv_remove_from_wait) {
            mViewModel.showAllRemoveFromWaitDialog();
        } else if (vid == R.id.tv_cancel_call_all) {
            mViewModel.cancelAllInvite();
        } else if (vid == R.id.tv_call_all) {
            mViewModel.inviteAll();
        } else if (vid == R.id.tv_delete_meeting_invite) {
            mViewModel.deleteAllInvite();
        } else if (vid == R.id.tv_invite_call) {
            mViewModel.inviteOrderAll();
        } else if (vid == R.id.tv_delete_call) {
            mViewModel.deleteAllInvite();
        } else if (vid == R.id.tv_tab_left) {
            // Sets the index before loading, so later invite callbacks reload the same tab the
            // user now sees.
            invitePageIndex = 0;
            mViewModel.getMeetingInviteList();
            meetingInviteListAdapter.setData(mViewModel.meetingInvitelist);
            updateInviteTab();
        } else if (vid == R.id.tv_tab_right) {
            // Only hosts and co-hosts can open the scheduled-invite tab. For others the click does
            // nothing, and updateInviteTab greys the tab out.
            if (mViewModel.isHost || mViewModel.isCoHost) {
                invitePageIndex = 1;
                mViewModel.getOrderInviteList();
                orderInviteListAdapter.setData(mViewModel.orderInvitelist);
                updateInviteTab();
            }
        } else if (vid == R.id.tv_revoke_host) {
            // Asks the SDK to give host back to this user. The result arrives later through
            // onHostChange, which rebuilds the bars.
            HXSdk.getInstance().getMeetingService().getHxParticipantsService().reclaimHost();
        } else if (vid == R.id.tv_host_key) {
            mViewModel.showInputHostKeyDialog();
        }
    }

    /**
     * Binds all views. The member list gets drag-to-reorder: a SimpleItemTouchHelperCallback wraps
     * memberAdapter, and the adapter receives this fragment so it can call onStartDrag.
     */
    @Override
    protected void initView() {
        toolbar_title = root.findViewById(R.id.toolbar_title);
        rl_top_bar = root.findViewById(R.id.rl_top_bar);
        toolbar_center_arrow = root.findViewById(R.id.toolbar_center_arrow);
        toolbar_icon_left = root.findViewById(R.id.toolbar_icon_left);
        toolbar_icon_right_middle = root.findViewById(R.id.toolbar_icon_right_middle);
        toolbar_icon_right_right = root.findViewById(R.id.toolbar_icon_right_right);
        ll_search = root.findViewById(R.id.ll_search);
        et_search = root.findViewById(R.id.et_search);
        iv_search_cancal = root.findViewById(R.id.iv_search_cancal);
        tv_search_cancal = root.findViewById(R.id.tv_search_cancal);

        rl_member = root.findViewById(R.id.rl_member);
        rl_not_meeting = root.findViewById(R.id.rl_not_meeting);
        rl_wait_member = root.findViewById(R.id.rl_wait_member);
        ll_meeting_invite = root.findViewById(R.id.ll_meeting_invite);
        ll_order_invite = root.findViewById(R.id.ll_order_invite);

        ll_tab = root.findViewById(R.id.ll_tab);
        tv_tab_left = root.findViewById(R.id.tv_tab_left);
        tv_tab_right = root.findViewById(R.id.tv_tab_right);

        ll_member_bottom_bar = root.findViewById(R.id.ll_member_bottom_bar);
        ll_goto_hand_list = root.findViewById(R.id.ll_goto_hand_list);
        tv_cancel_all_mute = root.findViewById(R.id.tv_cancel_all_mute);
        tv_all_mute = root.findViewById(R.id.tv_all_mute);
        tv_revoke_host = root.findViewById(R.id.tv_revoke_host);
        tv_host_key = root.findViewById(R.id.tv_host_key);
        ll_more = root.findViewById(R.id.ll_more);

        tv_cancel_call_all = root.findViewById(R.id.tv_cancel_call_all);
        tv_call_all = root.findViewById(R.id.tv_call_all);
        tv_delete_meeting_invite = root.findViewById(R.id.tv_delete_meeting_invite);

        tv_invite_call = root.findViewById(R.id.tv_invite_call);
        tv_delete_call = root.findViewById(R.id.tv_delete_call);

        tv_wait_room_public_chat = root.findViewById(R.id.tv_wait_room_public_chat);
        tv_general_access = root.findViewById(R.id.tv_general_access);
        tv_remove_from_wait = root.findViewById(R.id.tv_remove_from_wait);

        member_recyclerView = root.findViewById(R.id.member_recyclerView);
        meeting_invite_recyclerView = root.findViewById(R.id.meeting_invite_recyclerView);
        order_invite_recyclerView = root.findViewById(R.id.order_invite_recyclerView);
        wait_member_recyclerView = root.findViewById(R.id.wait_member_recyclerView);

        // Only the member adapter takes the drag listener. The other three lists are static.
        memberAdapter = new RecyclerListAdapter(getActivity(), this);
        waitListAdapter = new WaitListAdapter(getActivity());
        meetingInviteListAdapter = new MeetingInviteListAdapter(getActivity());
        orderInviteListAdapter = new OrderInviteListAdapter(getActivity());
        // setHasFixedSize is enabled only on the member list.
        member_recyclerView.setHasFixedSize(true);
        member_recyclerView.setAdapter(memberAdapter);
        member_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        wait_member_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        wait_member_recyclerView.setAdapter(waitListAdapter);
        meeting_invite_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        meeting_invite_recyclerView.setAdapter(meetingInviteListAdapter);
        order_invite_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        order_invite_recyclerView.setAdapter(orderInviteListAdapter);

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(memberAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(member_recyclerView);

        member_empty = root.findViewById(R.id.member_empty);
        wait_empty = root.findViewById(R.id.wait_empty);
        ll_meeting_invite_empty = root.findViewById(R.id.ll_meeting_invite_empty);
        ll_meeting_invite_bottom = root.findViewById(R.id.ll_meeting_invite_bottom);
        ll_order_invite_empty = root.findViewById(R.id.ll_order_invite_empty);
        ll_order_invite_bottom = root.findViewById(R.id.ll_order_invite_bottom);
    }

    /**
     * Every view id that onClick handles is wired to this fragment here. Adapter callbacks go
     * straight to view-model actions.
     */
    @Override
    protected void initListener() {
        toolbar_icon_left.setOnClickListener(this);
        toolbar_icon_right_middle.setOnClickListener(this);
        toolbar_icon_right_right.setOnClickListener(this);
        toolbar_center_arrow.setOnClickListener(this);
        iv_search_cancal.setOnClickListener(this);
        tv_search_cancal.setOnClickListener(this);
        toolbar_title.setOnClickListener(this);
        ll_goto_hand_list.setOnClickListener(this);
        tv_cancel_all_mute.setOnClickListener(this);
        tv_revoke_host.setOnClickListener(this);
        tv_host_key.setOnClickListener(this);
        tv_all_mute.setOnClickListener(this);
        tv_wait_room_public_chat.setOnClickListener(this);
        tv_general_access.setOnClickListener(this);
        tv_remove_from_wait.setOnClickListener(this);
        tv_cancel_call_all.setOnClickListener(this);
        tv_call_all.setOnClickListener(this);
        tv_delete_meeting_invite.setOnClickListener(this);
        tv_invite_call.setOnClickListener(this);
        tv_delete_call.setOnClickListener(this);
        tv_tab_left.setOnClickListener(this);
        tv_tab_right.setOnClickListener(this);
        ll_more.setOnClickListener(this);

        // Each text change stores the query in the view model and reloads the current page's list,
        // so filtering happens inside those view-model loaders and not in the adapters.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mViewModel.searchText = charSequence.toString();
                // The clear icon is shown only while the field contains text.
                iv_search_cancal.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                if (mViewModel.getCurrentPage().getValue() == 1) {
                    mViewModel.updateAllInteractMember();
                } else if (mViewModel.getCurrentPage().getValue() == 2) {
                    if (invitePageIndex == 0) {
                        mViewModel.getMeetingInviteList();
                    } else {
                        mViewModel.getOrderInviteList();
                    }
                } else if (mViewModel.getCurrentPage().getValue() == 3) {
                    mViewModel.getMemberWaitList();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A tap opens that member's actions in the view model. onItemMove passes the member's UUID
        // and the drop position so the view model can save the new order.
        memberAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HXMeetingUserInfoModel inviteUserInfo) {
                mViewModel.clickMember(inviteUserInfo);
            }

            @Override
            public void onItemMove(HXMeetingUserInfoModel inviteUserInfo, int toPosition) {
                mViewModel.moveInteractToNewPositioning(inviteUserInfo.getMemUuid(), toPosition);
            }
        });

        // The waiting-room adapter reports a row tap and a separate allow button. Both are passed
        // on with the member model.
        waitListAdapter.setOnAdapterListener(new WaitListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingUserInfoModel inviteUserInfo) {
                mViewModel.clickWaitMember(inviteUserInfo);
            }

            @Override
            public void onAllowClick(int position, HXMeetingUserInfoModel inviteUserInfo) {
                mViewModel.clickWaitAllowMember(inviteUserInfo);
            }
        });

        // Tapping a meeting invite or a scheduled invite hands that invite entry to the view
        // model.
        meetingInviteListAdapter.setOnAdapterListener(new MeetingInviteListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingInvitedUserInfo inviteUserInfo) {
                mViewModel.clickMeetingInviteSomeoneMember(inviteUserInfo);
            }
        });

        orderInviteListAdapter.setOnAdapterListener(new OrderInviteListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingInvitedUserInfo inviteUserInfo) {
                mViewModel.clickOrderInviteSomeoneMember(inviteUserInfo);
            }
        });
    }

    /**
     * Set after an invite result comes back. Cleared in onInviteUserListChanged the first time the
     * invite lists have data, which moves the screen to page 2 once.
     */
    private boolean autoShowPageTwo = false;
    /**
     * updateInviteTab resets this to 0 whenever the user is neither host nor co-host.
     */
    private int invitePageIndex = 0; //0 会议邀请,1 日程邀请

    /**
     * Reads the starting page from the host activity's intent. Bundle.getInt returns 0 when the
     * key is absent, and 0 matches none of the page branches in the current-page observer.
     */
    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            int currentPage = extras.getInt("currentPage");
            mViewModel.setCurrentPage(currentPage);
        }

        // Loads all four lists up front. The emptiness test just below reads the lists these calls
        // fill.
        mViewModel.updateAllInteractMember();
        mViewModel.getMemberWaitList();
        mViewModel.getMeetingInviteList();
        mViewModel.getOrderInviteList();

        if (mViewModel.meetingInvitelist.isEmpty() &&
                mViewModel.orderInvitelist.isEmpty() && mViewModel.waitlist.isEmpty()) {
            toolbar_center_arrow.setVisibility(View.GONE);
        } else {
            toolbar_center_arrow.setVisibility(View.VISIBLE);
        }

        // Remembers the first host as beforeHostModel. When the list is null or empty the value is
        // left as it was, whereas onHostChange resets it to null.
        List<HXMeetingUserInfoModel> hostlist = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", false);
        if (hostlist != null && hostlist.size() > 0) {
            mViewModel.beforeHostModel = hostlist.get(0);
        }

        // The adapters receive the view model's list objects. Later refreshes pass them in again
        // through setData.
        waitListAdapter.setData(mViewModel.waitlist);
        meetingInviteListAdapter.setData(mViewModel.meetingInvitelist);
        orderInviteListAdapter.setData(mViewModel.orderInvitelist);

        updateBottomBar();
        // The title shows the joined-member count until the page observer replaces it.
        toolbar_title.setText(getString(R.string.member_number, mViewModel.memlist.size()));

        // Turns the arrow back down once the middle popup reports that it has closed.
        mViewModel.getIsShowMiddlePop().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    toolbar_center_arrow.setImageResource(R.drawable.navbar_down);
                }
            }
        });

        //会议成员数据改变
        mViewModel.getMemberListUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (mViewModel.memlist.size() > 0) {
                        memberAdapter.setSearch((ll_search.getVisibility() == View.VISIBLE && !(mViewModel.searchText.isEmpty())));
                        memberAdapter.setData(mViewModel.memlist);
                        member_recyclerView.setVisibility(View.VISIBLE);
                        member_empty.setVisibility(View.GONE);
                    } else {
                        member_recyclerView.setVisibility(View.GONE);
                        member_empty.setVisibility(View.VISIBLE);
                    }
                    toolbar_title.setText(getString(R.string.member_number, mViewModel.memlist.size()));
                }
            }
        });
        //等候室成员更新
        mViewModel.getWaitMemberListUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (mViewModel.searchText.isEmpty()) {
                        if (mViewModel.waitlist.size() > 0) {
                            wait_member_recyclerView.setVisibility(View.VISIBLE);
                            waitListAdapter.setData(mViewModel.waitlist);
                        } else {
                            wait_empty.setVisibility(View.GONE);
                            mViewModel.setCurrentPage(1);
                        }
                    } else {
                        if (mViewModel.waitlist.size() > 0) {
                            waitListAdapter.setData(mViewModel.waitlist);
                            wait_member_recyclerView.setVisibility(View.VISIBLE);
                            wait_empty.setVisibility(View.GONE);
                        } else {
                            wait_member_recyclerView.setVisibility(View.GONE);
                            wait_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        //邀请成员更新
        mViewModel.getInviteMemberListUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean && mViewModel.getCurrentPage().getValue() == 2) {
                    if (mViewModel.meetingInvitelist.isEmpty() && mViewModel.orderInvitelist.isEmpty() && mViewModel.searchText.isEmpty()) {
                        mViewModel.setCurrentPage(1);
                    } else {
                        if (invitePageIndex == 0) {
                            if (mViewModel.meetingInvitelist.isEmpty()) {
                                ll_meeting_invite_empty.setVisibility(View.VISIBLE);
                                meeting_invite_recyclerView.setVisibility(View.GONE);
                                ll_meeting_invite_bottom.setVisibility(View.GONE);
                            } else {
                                meetingInviteListAdapter.setData(mViewModel.meetingInvitelist);
                                ll_meeting_invite_empty.setVisibility(View.GONE);
                                meeting_invite_recyclerView.setVisibility(View.VISIBLE);
                                ll_meeting_invite_bottom.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mViewModel.orderInvitelist.isEmpty()) {
                                ll_order_invite_empty.setVisibility(View.VISIBLE);
                                order_invite_recyclerView.setVisibility(View.GONE);
                                ll_order_invite_bottom.setVisibility(View.GONE);
                            } else {
                                orderInviteListAdapter.setData(mViewModel.orderInvitelist);
                                ll_order_invite_empty.setVisibility(View.GONE);
                                order_invite_recyclerView.setVisibility(View.VISIBLE);
                                ll_order_invite_bottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        // Redraws a single member row. -1 means no row to refresh.
        mViewModel.getMemberItemUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != -1) {
                    memberAdapter.notifyItemChanged(integer);
                }
            }
        });

        //页面选项改变
        mViewModel.getCurrentPage().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    rl_member.setVisibility(View.VISIBLE);
                    rl_not_meeting.setVisibility(View.GONE);
                    rl_wait_member.setVisibility(View.GONE);
                    toolbar_title.setText(getString(R.string.member_number, mViewModel.memlist.size()));
                    ll_tab.setVisibility(View.GONE);
                } else if (integer == 2) {
                    rl_member.setVisibility(View.GONE);
                    rl_not_meeting.setVisibility(View.VISIBLE);
                    rl_wait_member.setVisibility(View.GONE);
                    toolbar_title.setText(getString(R.string.not_join_number, mViewModel.meetingInvitelist.size() + mViewModel.orderInvitelist.size()));
                    ll_tab.setVisibility(View.VISIBLE);
                    tv_tab_left.setText(getString(R.string.invite_number_m, mViewModel.meetingInvitelist.size()));
                    tv_tab_right.setText(getString(R.string.schedule_invitation_number_m, mViewModel.orderInvitelist.size()));
                    mViewModel.getMeetingInviteList();
                    updateInviteTab();
                } else if (integer == 3) {
                    rl_member.setVisibility(View.GONE);
                    rl_not_meeting.setVisibility(View.GONE);
                    rl_wait_member.setVisibility(View.VISIBLE);
                    mViewModel.getMemberWaitList();
                    toolbar_title.setText(getString(R.string.waiting_room_number, mViewModel.waitlist.size()));
                    ll_tab.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebuilds the member-page tools from the user's role. In search mode the whole bar is hidden
     * and nothing else changes. Hosts get the mute buttons and a raised-hands shortcut. Co-hosts
     * also get the more menu in some cases. Other participants may get reclaim-host or host-key
     * buttons. The last step decides whether the bar is shown at all.
     */
    private void updateBottomBar() {
        if (ll_search.getVisibility() == View.VISIBLE) {
            ll_member_bottom_bar.setVisibility(View.GONE);
            return;
        }

        HxLogUtils.i(TAG, "updateBottomBar==============是否是主持人=" + mViewModel.isHost + ";是否是主讲人=" + mViewModel.isCoHost);

        if (mViewModel.isHost) {
            // The raised-hands shortcut appears only when at least one member has a hand up.
            List<HXMeetingUserInfoModel> lowerlist = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHandsUpMemberList("", false);
            if (lowerlist.size() > 0) {
                ll_goto_hand_list.setVisibility(View.VISIBLE);
            } else {
                ll_goto_hand_list.setVisibility(View.GONE);
            }
            tv_revoke_host.setVisibility(View.GONE);
            tv_host_key.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
            tv_cancel_all_mute.setVisibility(View.VISIBLE);
            tv_all_mute.setVisibility(View.VISIBLE);
        } else if (mViewModel.isCoHost) {
            // A co-host who can reclaim host sees the more menu instead of a separate reclaim
            // button.
            boolean canreclaim = HXSdk.getInstance().getMeetingService().getHxParticipantsService().canReclaimHost();
            if (canreclaim) {
                ll_more.setVisibility(View.VISIBLE);
                ll_goto_hand_list.setVisibility(View.GONE);
                tv_revoke_host.setVisibility(View.GONE);
                tv_cancel_all_mute.setVisibility(View.VISIBLE);
                tv_all_mute.setVisibility(View.VISIBLE);
            } else {
                // The more menu is also offered to a co-host who is the only member and holds a
                // host key.
                if (mViewModel.memlist.size() == 1 && HXSdk.getInstance().getMeetingService().isHasHostKey()) {
                    ll_more.setVisibility(View.VISIBLE);
                } else {
                    ll_more.setVisibility(View.GONE);
                }
                tv_host_key.setVisibility(View.GONE);
                List<HXMeetingUserInfoModel> lowerlist = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHandsUpMemberList("", false);
                if (lowerlist.size() > 0) {
                    ll_goto_hand_list.setVisibility(View.VISIBLE);
                } else {
                    ll_goto_hand_list.setVisibility(View.GONE);
                }
                tv_cancel_all_mute.setVisibility(View.VISIBLE);
                tv_all_mute.setVisibility(View.VISIBLE);
            }
        } else {
            // Plain participant: reclaim-host takes priority over the host-key button, and the
            // mute controls are hidden.
            boolean canreclaim = HXSdk.getInstance().getMeetingService().getHxParticipantsService().canReclaimHost();
            if (canreclaim) {
                tv_revoke_host.setVisibility(View.VISIBLE);
                tv_host_key.setVisibility(View.GONE);
            } else {
                tv_revoke_host.setVisibility(View.GONE);
                if (mViewModel.memlist.size() == 1 && HXSdk.getInstance().getMeetingService().isHasHostKey()) {
                    tv_host_key.setVisibility(View.VISIBLE);
                }
            }

            tv_cancel_all_mute.setVisibility(View.GONE);
            tv_all_mute.setVisibility(View.GONE);
            ll_goto_hand_list.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
        }

        // Shows the bar only if some button can be in it. For example, a lone participant holding
        // a host key (not host, not co-host, cannot reclaim, memlist size 1) gets a visible bar
        // containing only the host-key button.
        if (mViewModel.isHost || mViewModel.isCoHost || HXSdk.getInstance().getMeetingService().getHxParticipantsService().canReclaimHost() ||
                (mViewModel.memlist.size() == 1 && HXSdk.getInstance().getMeetingService().isHasHostKey() && !mViewModel.isHost)) {
            ll_member_bottom_bar.setVisibility(View.VISIBLE);
        } else {
            ll_member_bottom_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Greys out the scheduled tab for non-hosts and forces them back to the meeting tab, so a user
     * who loses the role does not stay on it. It then styles the selected tab and, only on page 2,
     * swaps the two invite containers.
     */
    private void updateInviteTab() {
        if (mViewModel.isHost || mViewModel.isCoHost) {
            tv_tab_right.setTextColor(getContext().getColor(R.color.black100));
        } else {
            tv_tab_right.setTextColor(getContext().getColor(R.color.QuarteraryColor));
            if (invitePageIndex == 1) {
                invitePageIndex = 0;
            }
        }
        if (invitePageIndex == 0) {
            ll_order_invite.setVisibility(View.GONE);
            tv_tab_left.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_right.setBackgroundResource(R.color.transparent);
            tv_tab_left.setTypeface(null, Typeface.BOLD);
            tv_tab_right.setTypeface(null, Typeface.NORMAL);
        } else {
            tv_tab_right.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_left.setBackgroundResource(R.color.transparent);
            tv_tab_right.setTypeface(null, Typeface.BOLD);
            tv_tab_left.setTypeface(null, Typeface.NORMAL);
        }
        if (mViewModel.getCurrentPage().getValue() == 2) {
            if (invitePageIndex == 0) {
                ll_meeting_invite.setVisibility(View.VISIBLE);
                ll_order_invite.setVisibility(View.GONE);
            } else {
                ll_meeting_invite.setVisibility(View.GONE);
                ll_order_invite.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Called by member rows to hand the touched holder to the ItemTouchHelper that was attached in
     * initView.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Forwards audio-state changes to the view model, which updates the affected member rows.
     */
    @Override
    public void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> list) {
        mViewModel.onUserAudioStatusChangeAction(list);
    }

    /**
     * Ignored here. Member rows refresh only through the handlers that call the view model.
     */
    @Override
    public void onUserActiveAudioChange(List<String> list) {

    }

    /**
     * Any join reloads the whole member list, whatever the IDs in the list are.
     */
    @Override
    public void onUserJoin(List<String> list) {
        mViewModel.updateAllInteractMember();
    }

    /**
     * Also rebuilds the bottom bar, because the host-key rule depends on being the only remaining
     * member.
     */
    @Override
    public void onUserLeft(List<String> list) {
        mViewModel.updateAllInteractMember();
        updateBottomBar();
    }

    /**
     * Refreshes the stored host (null when there is none) and recomputes isHost from this user's
     * own model, treating a null model as not host. It sets a first bar visibility and then lets
     * updateBottomBar decide, and it re-checks the invite tabs because the scheduled tab depends
     * on the role.
     */
    @Override
    public void onHostChange(String s, boolean b, String s1) {
        mViewModel.updateAllInteractMember();
        List<HXMeetingUserInfoModel> hostlist = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", false);
        if (hostlist != null && hostlist.size() > 0) {
            mViewModel.beforeHostModel = hostlist.get(0);
        } else {
            mViewModel.beforeHostModel = null;
        }

        HXMeetingUserInfoModel model = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        mViewModel.isHost = model == null ? false : model.isHost();
        if (mViewModel.isHost || mViewModel.isCoHost || HXSdk.getInstance().getMeetingService().getHxParticipantsService().canReclaimHost()) {
            ll_member_bottom_bar.setVisibility(View.VISIBLE);
        } else {
            ll_member_bottom_bar.setVisibility(View.GONE);
        }
        updateBottomBar();
        updateInviteTab();
    }

    /**
     * Same sequence as onHostChange, but for the co-host flag. The host flag and the stored host
     * are left as they are.
     */
    @Override
    public void onCoHostChange(String s, boolean b, String s1) {
        mViewModel.updateAllInteractMember();
        HXMeetingUserInfoModel model = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        mViewModel.isCoHost = model == null ? false : model.isCoHost();
        if (mViewModel.isHost || mViewModel.isCoHost || HXSdk.getInstance().getMeetingService().getHxParticipantsService().canReclaimHost()) {
            ll_member_bottom_bar.setVisibility(View.VISIBLE);
        } else {
            ll_member_bottom_bar.setVisibility(View.GONE);
        }
        updateBottomBar();
        updateInviteTab();
    }

    /**
     * Raised hands change both the member rows and whether the raised-hands shortcut is shown.
     */
    @Override
    public void onLowOrRaiseHandStatusChanged(String s, boolean b, String s1) {
        mViewModel.updateAllInteractMember();
        updateBottomBar();
    }

    /**
     * Passes the user ID and the new video state on to the view model.
     */
    @Override
    public void onUserVideoStatusChange(String s, HXMeetingVideoStatus hxMeetingVideoStatus) {
        mViewModel.onUserVideoStatusChangeAction(s, hxMeetingVideoStatus);
    }

    /**
     * Send-state and suspend changes of this user's stream are ignored on this screen.
     */
    @Override
    public void onVideoSendStateChanged(HXStreamSendStatus hxStreamSendStatus) {

    }

    @Override
    public void onStreamSuspedChanged(HXStreamSuspendReason hxStreamSuspendReason, String s) {

    }

    /**
     * Passes the user ID and the new name to the view model so the matching row can be updated.
     */
    @Override
    public void onUserNameChanged(String s, String s1) {
        mViewModel.onUserDidChangeNameAction(s, s1);
    }

    /**
     * Meeting-setting and active-speaker changes below have no effect on this screen.
     */
    @Override
    public void onEnableWaitingRoomChange(boolean b) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean b) {

    }

    @Override
    public void onPauseParticipantsActiveChanged() {

    }

    @Override
    public void onActiveChanged(String s) {

    }

    @Override
    public void onNormalVideoActiveChanged(String s) {

    }

    @Override
    public void onLevelChanged(int i) {

    }

    /**
     * Clearing all raised hands hides the shortcut and refreshes the rows.
     */
    @Override
    public void onAllHandsLowered() {
        updateBottomBar();
        mViewModel.updateAllInteractMember();
    }

    @Override
    public void onAudioLevelChanged(String s, int i) {

    }

    /**
     * Reloads the waiting list and shows the dropdown arrow only while at least one of the three
     * non-member lists has entries.
     */
    @Override
    public void onWaitingRoomUserJoin(String s) {
        mViewModel.getMemberWaitList();
        boolean havedata = !(mViewModel.meetingInvitelist.isEmpty() && mViewModel.orderInvitelist.isEmpty() && mViewModel.waitlist.isEmpty());
        if (havedata) {
            toolbar_center_arrow.setVisibility(View.VISIBLE);
        } else {
            toolbar_center_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Same refresh as a join, so the arrow hides once all three lists are empty.
     */
    @Override
    public void onWaitingRoomUserLeft(String s) {
        mViewModel.getMemberWaitList();
        boolean havedata = !(mViewModel.meetingInvitelist.isEmpty() && mViewModel.orderInvitelist.isEmpty() && mViewModel.waitlist.isEmpty());
        if (havedata) {
            toolbar_center_arrow.setVisibility(View.VISIBLE);
        } else {
            toolbar_center_arrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWaitingPrivateChatHostSettingChange(boolean b) {

    }

    /**
     * Success does nothing. Reaching the spotlight limit opens an explanatory dialog whose confirm
     * listener does nothing more. Any other code shows a generic failure toast.
     */
    @Override
    public void onSpotlightFailNotification(HXMeetingFailCode code) {
        if (code != HXMeetingFailCode.Success && code != HXMeetingFailCode.SpotlightLimet) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));
        } else if (code == HXMeetingFailCode.SpotlightLimet) {
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
            builder.setTitle(R.string.spotlights_reach_limits)
                    .setSubTitle(R.string.spotlights_reach_limits_text)
                    .setShowCheckIcon(false)
                    .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checkBoxStatus, DialogInterface dialog, int which) {

                        }
                    });
            builder.show();
        }
    }

    /**
     * Spotlight changes alter how member rows are shown, so the list is reloaded.
     */
    @Override
    public void onSpotlightChanged(String s, int i, String s1) {
        mViewModel.updateAllInteractMember();
    }

    /**
     * Subscribe failures and frame-receive changes are not reflected in the member list.
     */
    @Override
    public void onSubscribeUserFail(HXVideoSubscribeFailReason hxVideoSubscribeFailReason, String s) {

    }

    @Override
    public void onRecvingFrameChanged(String s, boolean b) {

    }

    /**
     * Locking or unlocking a user's video reloads the member list.
     */
    @Override
    public void onVideoLockedChanged(String s, boolean b) {
        mViewModel.updateAllInteractMember();
    }

    /**
     * Same pattern as spotlight failures, but using the pin-limit code and texts.
     */
    @Override
    public void onLockedFailNotification(HXMeetingFailCode code) {
        if (code != HXMeetingFailCode.Success && code != HXMeetingFailCode.LockedVideoFailLimt) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));
        } else if (code == HXMeetingFailCode.LockedVideoFailLimt) {
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
            builder.setTitle(R.string.pins_reach_limits)
                    .setSubTitle(R.string.pins_reach_limits_text)
                    .setShowCheckIcon(false)
                    .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                        @Override
                        public void onPositiveClick(boolean checkBoxStatus, DialogInterface dialog, int which) {

                        }
                    });
            builder.show();
        }
    }

    /**
     * A local reorder of the video layout reloads the member list so its order matches.
     */
    @Override
    public void onLocalVideoOrderUpdated() {
        mViewModel.updateAllInteractMember();
    }

    /**
     * Recording, howling, mute and host-request notices are ignored on this screen.
     */
    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus hxRecordStatus) {

    }

    @Override
    public void onLocalRecordingStatusChanged(String s, HXMeetingRecordStatus hxRecordStatus) {

    }

    @Override
    public void onVoiceHowlingChanged(boolean b) {

    }

    @Override
    public void onMutedNotification(int i) {

    }

    @Override
    public void onHostRequestStartAudio() {

    }

    @Override
    public void onHostStopYourVideo() {

    }

    @Override
    public void onHostRequestStartVideo() {

    }

    /**
     * Phone-invite failures and pair-code changes are not handled here.
     */
    @Override
    public void onInviteTelFailureNotification(HXInviteStatus status, String s) {

    }

    @Override
    public void onInviteByPairCodeChanged(String s, int i, String s1) {

    }

    /**
     * Reloads only the invite tab currently selected. The other list is refreshed on the next
     * list-change event or tab switch.
     */
    @Override
    public void onInviteUserStatusChanged(List<HXMeetingInvitedUserInfo> list) {
        if (invitePageIndex == 0) {
            mViewModel.getMeetingInviteList();
        } else {
            mViewModel.getOrderInviteList();
        }
    }

    /**
     * Reloads both invite lists, shows the arrow while any non-member list has data, and performs
     * the one-time switch to page 2 requested by onMessageEvent. It then checks SIP invites for a
     * call that needs to be started.
     */
    @Override
    public void onInviteUserListChanged() {
        Log.e("jdoe", "onInviteUserListChanged");
        mViewModel.getMeetingInviteList();
        mViewModel.getOrderInviteList();
        boolean havedata = !(mViewModel.meetingInvitelist.isEmpty() && mViewModel.orderInvitelist.isEmpty() && mViewModel.waitlist.isEmpty());
        if (havedata) {
            toolbar_center_arrow.setVisibility(View.VISIBLE);
            if (autoShowPageTwo) {
                Log.e("jdoe", "切到第二页");
                mViewModel.setCurrentPage(2);
                autoShowPageTwo = false;
            }
            // Updates the counts here because changing to page 2 from within page 2 may not run
            // the page observer again.
            if (mViewModel.getCurrentPage().getValue() == 2) {
                toolbar_title.setText(getString(R.string.not_join_number, mViewModel.meetingInvitelist.size() + mViewModel.orderInvitelist.size()));
                tv_tab_left.setText(getString(R.string.invite_number_m, mViewModel.meetingInvitelist.size()));
                tv_tab_right.setText(getString(R.string.schedule_invitation_number_m, mViewModel.orderInvitelist.size()));
            }

        } else {
            toolbar_center_arrow.setVisibility(View.GONE);
        }

        //查看是否有电话要唤起
        for (HXMeetingInvitedUserInfo model : mViewModel.meetingInvitelist) {
            if (model.getInviteType() == HXInviteType.Sip && model.getInviteStatus() == HXInviteStatus.Ing) {
                MeetingDataHolder.getInstance().setSipCallOutModel(getContext(), model);
                EventBus.getDefault().post(new MessageEvent(MessageConstant.SIP_OUT_INVITE));
            }
            if (model.getInviteType() == HXInviteType.Sip && (model.getInviteStatus() != HXInviteStatus.Init && model.getInviteStatus() != HXInviteStatus.Ing)) {
                MeetingDataHolder.getInstance().setSipCallOutModel(getContext(), null);
                EventBus.getDefault().post(new MessageEvent(MessageConstant.SIP_OUT_INVITE));
            }
        }
    }

    /**
     * Incoming invites and cancellations are not handled on this screen.
     */
    @Override
    public void onReceiveInvite(String s, String s1, String s2, String s3, String s4, String s5, int i, HXInviteType hxInviteType) {

    }

    @Override
    public void onReceiveCancelInvite(String s, String s1) {

    }
}
