/*
 * Runs the in-meeting chat screen: it loads the chat history into a RecyclerView, appends messages
 * that arrive through the SDK chat callback, and picks who outgoing messages go to. The recipient
 * can be everyone, one member, the host or co-host, or the waiting room, depending on the launch
 * extras and the chat privilege. State shared by the callbacks lives in MeetingChatViewModel
 * fields: sendToUserInfoModel, current_chat_status, hxMeetingChatPriviledge, atList and chatList.
 * EventBus events from the selection screens change the recipient or add @ mentions, and
 * refreshBottomLayout redraws the input area from that state. onDestroyView undoes the EventBus
 * and chat-callback registrations and the unread-count switch.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatDeleteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.ChatCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.chat.adapter.ChatListAdapter;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxPromptItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.MeetingChatInputView;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds the view model's chat state to the views and serves as the SDK chat callback; only the
 * message, send-result and privilege callbacks do any work.
 */
public class MeetingChatFragment extends MeetingFragment implements ChatCallback {
    private MeetingChatViewModel mViewModel;
    private View root;
    private Context mContext;
    private HxToolBar hx_toolbar;
    private HxPromptItem item_tips;
    private RecyclerView recyclerView;
    private MeetingChatInputView chat_input_view;
    private TextView tv_not_allow_chat;
    private LinearLayout ll_goto_new_message;
    private TextView tv_goto_new_message;
    private ChatListAdapter chatListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout ll_empty;
    private String TAG = "MeetingChatFragment";
    int index = 0;
    public static MeetingChatFragment newInstance() {
        return new MeetingChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view itself; root is kept for the
        // lookups in initView.
        root = inflater.inflate(R.layout.fragment_meeting_chat, container, false);
        mContext = getContext();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before the superclass call so the view model already exists for any code that
        // call reaches; initListener and initData dereference it without checks.
        mViewModel = new ViewModelProvider(this).get(MeetingChatViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Pairs with unregister in onDestroyView; greenrobot EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        //设置是否计入未读数
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors setup: drop the subscriber and the chat callback, then turn unread
        // counting back on, since onActivityCreated turned it off while this screen is showing.
        EventBus.getDefault().unregister(this);
        //取消注册聊天消息
        HXSdk.getInstance().getMeetingService().unRegisterChatCallback(this);
        //恢复默认
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(true);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // isShouldContinue comes from the base class; while it is false, clicks are ignored.
        if(!isShouldContinue){
            return;
        }
        if (view.getId() == R.id.ll_goto_new_message) {
            // Jumping to the newest message clears the counter, so the next off-screen message
            // shows "1" again.
            noReadCount = 0;
            recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount() - 1);
            ll_goto_new_message.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//MAIN属性指定在主线程使用
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.CHAT_TO_SEND_ID) {//选择好人员后,切换接收者
            // A message1 of "toWait" marks a pick from the waiting-room list; that path always
            // sets status WAIT and builds the label here.
            if (event.getMessage1() != null && String.valueOf(event.getMessage1()).equals("toWait"))//待入会选择联系人
            {
                mViewModel.sendToUserInfoModel = (HXMeetingUserInfoModel) event.getMessage();
                mViewModel.current_chat_status = CHAT_STATUS.WAIT;
                //说话人是待入会成员
                if (mViewModel.sendToUserInfoModel.getMemUuid().isEmpty()) {//群聊
                    chat_input_view.setAtEnable(true);
                    chat_input_view.setSelectPersonWithArrow(mViewModel.sendToUserInfoModel.getUserName());
                } else {
                    chat_input_view.setAtEnable(false);
                    chat_input_view.setSelectPersonWithArrow(mViewModel.sendToUserInfoModel.getUserName()+getString(R.string.waiting_room_parens));//私聊
                }
            } else {//正常入会
                mViewModel.sendToUserInfoModel = (HXMeetingUserInfoModel) event.getMessage();
                // For normal members, an empty uuid selects everyone (ALL) and any other uuid a
                // private chat (SOMEONE); the view model's cutSendName then redraws the label.
                if (mViewModel.sendToUserInfoModel.getMemUuid().equals("")) {//群聊
                    mViewModel.current_chat_status = CHAT_STATUS.ALL;
                    chat_input_view.setAtEnable(true);
                } else {//私聊
                    mViewModel.current_chat_status = CHAT_STATUS.SOMEONE;
                    chat_input_view.setAtEnable(false);

                }
                mViewModel.cutSendName(getContext(), chat_input_view);
            }


        } else if (event.getMessage_code() == MessageConstant.CHAT_TO_AT_ID) {//添加@人
            HXMeetingUserInfoModel at_user = (HXMeetingUserInfoModel) event.getMessage();
            // The span is inserted on every pick, but the uuid enters atList only once, so picking
            // the same person twice leaves one entry.
            chat_input_view.addAtSpan(at_user.getUserName(), at_user.getMemUuid());
            if (!mViewModel.atList.contains(at_user.getMemUuid())) {
                mViewModel.atList.add(at_user.getMemUuid());
            }
        }
    }


    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroyView; onChatMsgNotification and the other
        // callbacks arrive only in between.
        HXSdk.getInstance().getMeetingService().registerChatCallback(this);
        // The right icon opens chat settings and the left icon closes the hosting activity; the
        // middle icon's listener does nothing.
        hx_toolbar.setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.gotoChatSettings(mContext);
            }
        }).setRightIcon_Middle_OnClickListener(new HxToolBar.OnRightIcon_Middle_OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Tapping an avatar hands the model and the input view to the view model, which may change
        // the input.
        chatListAdapter.setOnHeaderClickListener(new ChatListAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(HXMeetingChatModel model) {
                mViewModel.onHeadClick(mContext, model, chat_input_view);

            }
        });
        chat_input_view.setOnChatInputListener(new MeetingChatInputView.OnChatInputListener() {
            @Override
            public void onSendText(MeetingChatInputView chatInputView, String text) {
                mViewModel.sendTextCheckRange(mContext, text);
            }

            @Override
            public void onTextChanged(CharSequence s, int startPos, int beforeSize, int count) {
                // Fires only when exactly one character was inserted and the whole text now ends
                // with '@'; an '@' typed in the middle of existing text does not open the picker.
                if (count == 1 && s.charAt(s.length() - 1) == "@".charAt(0)) {
                    mViewModel.gotoChatSelectAtReceive(mContext);
                }
            }

            @Override
            public void onSelectPersonClick(MeetingChatInputView chatInputView) {
                mViewModel.gotoChatSelectReceive(mContext);
            }

            @Override
            public void onSelectAtPersonClick(MeetingChatInputView chatInputView) {
                mViewModel.gotoChatSelectAtReceive(mContext);
            }

            @Override
            public void onInputPanel(boolean isShow) {
                if (isShow) {
                    // When the input panel opens, the list moves to the last item so the newest
                    // message stays in view.
                    AppUtils.moveToPosition(chatListAdapter.getItemCount() - 1, recyclerView);
                }
            }
        });
        item_tips.setOnRightIconClickListener(new HxPromptItem.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View view) {
                item_tips.setVisibility(View.GONE);
            }
        });
        // The fragment's own onClick handles the new-message banner.
        ll_goto_new_message.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //初始化数据(开启聊天窗时,此处要直接得到当前聊天记录)
        Intent intent = getActivity().getIntent();
        // Launch extras are optional: "privateMember" preselects a recipient, and a missing
        // "isToWait" reads as false.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if ((HXMeetingUserInfoModel) bundle.getSerializable("privateMember") != null) {//有指定对象时,切换为指定对象
                    mViewModel.sendToUserInfoModel = (HXMeetingUserInfoModel) bundle.getSerializable("privateMember");
                }
                mViewModel.isToWait = bundle.getBoolean("isToWait");
            }
        }
        // History is loaded into chatList before the adapter is given that list and scrolled to
        // its last item.
        mViewModel.getChatList(mContext);

        recyclerView.setAdapter(chatListAdapter);
        chatListAdapter.setData(mViewModel.chatList);
        updateEmptyView();
        recyclerView.scrollToPosition(chatListAdapter.getItemCount() - 1);

        // The privilege is read after the list is set up; it decides the recipient and status
        // chosen below.
        mViewModel.hxMeetingChatPriviledge = HXSdk.getInstance().getMeetingService().getHxChatService().getChatPriviledge();

        HxLogUtils.v(TAG, "hxMeetingChatPriviledge=" + mViewModel.hxMeetingChatPriviledge + ";isToWait=" + mViewModel.isToWait);
        HxLogUtils.v(TAG, "sendToUserInfoModel=" + JSON.toJSONString(mViewModel.sendToUserInfoModel));


        // Waiting-room path: with no target or an empty uuid, a made-up "all members (waiting
        // room)" model with an empty uuid becomes the recipient; otherwise the chat is private and
        // @ is off.
        if (mViewModel.isToWait) {//待入会聊天
            mViewModel.current_chat_status = CHAT_STATUS.WAIT;
            if (mViewModel.sendToUserInfoModel == null || mViewModel.sendToUserInfoModel.getMemUuid().isEmpty()) {
                HXMeetingUserInfoModel allMember = new HXMeetingUserInfoModel();
                allMember.setUserName(getString(R.string.all_member) + getString(R.string.waiting_room_parens));
                allMember.setMemUuid("");
                mViewModel.sendToUserInfoModel = allMember;
                chat_input_view.setSelectPerson(allMember.getUserName() + " >");
            } else {
                chat_input_view.setAtEnable(false);
                chat_input_view.setSelectPerson(mViewModel.sendToUserInfoModel.getUserName() + getString(R.string.waiting_room_parens) + " >");
            }
        } else {//正常入会
            // Host-only privilege forces the recipient to the first host, or the first co-host if
            // there is no host; with neither, the existing model is just renamed to all members.
            if (mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host) {//主持人禁言模式,直接切换为主持人/协助主持人
                List<HXMeetingUserInfoModel> hostmembers = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", true);
                List<HXMeetingUserInfoModel> coHostmembers = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", true);
                if ((hostmembers == null || hostmembers.size() == 0)
                        && (coHostmembers == null || coHostmembers.size() == 0)) {//没主持人也没协助主持人时,接收者为所有人
                    mViewModel.sendToUserInfoModel.setUserName(getString(R.string.all_member));
                } else {
                    if (hostmembers != null && hostmembers.size() > 0) {//有主持人时,先设置主持人
                        mViewModel.sendToUserInfoModel = hostmembers.get(0);
                    } else {
                        mViewModel.sendToUserInfoModel = coHostmembers.get(0);//没主持人,才找协助主持人

                    }
                    HxLogUtils.v(TAG, "主持人是=" + JSON.toJSONString(mViewModel.sendToUserInfoModel));

                    // The role suffix repeats the host-list check, e.g. no hosts and one co-host
                    // gives that co-host's name followed by "・" and the co-host label.
                    chat_input_view.setSelectPersonWithArrow(mViewModel.sendToUserInfoModel.getUserName() + "・" + getContext().getString((hostmembers != null && hostmembers.size() > 0) ? R.string.meeting_host : R.string.assist_host));
                }


            } else {//非主持人禁言模式时
                // Without the host-only privilege, a non-empty uuid from the extras means a
                // private chat; otherwise the recipient is labelled all members and @ is allowed.
                if (mViewModel.sendToUserInfoModel != null && mViewModel.sendToUserInfoModel.getMemUuid() != null && !mViewModel.sendToUserInfoModel.getMemUuid().isEmpty()) {
                    mViewModel.current_chat_status = CHAT_STATUS.SOMEONE;
                    chat_input_view.setAtEnable(false);
                } else {
                    mViewModel.sendToUserInfoModel.setUserName(getString(R.string.all_member));
                    chat_input_view.setAtEnable(true);
                }
            }
            // This overrides the status set above. For example, with Public privilege and a
            // privateMember extra, the status is first SOMEONE and then becomes ALL. Host gives
            // HOST, and any other privilege gives SOMEONE with @ off.
            if (mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.All || mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.Public) {
                mViewModel.current_chat_status = CHAT_STATUS.ALL;
            } else {
                if (mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host) {
                    mViewModel.current_chat_status = CHAT_STATUS.HOST;
                    chat_input_view.setAtEnable(false);
                } else {
                    mViewModel.current_chat_status = CHAT_STATUS.SOMEONE;
                    chat_input_view.setAtEnable(false);
                }
            }
        }

        // Runs last, so the bottom bar sees the final status and privilege.
        refreshBottomLayout();
    }

    /**
     * Counts messages that arrived while the list was scrolled away from the bottom; the banner
     * click resets it.
     */
    int noReadCount = 0;


    @Override
    public void initView() {
        // Must run before initListener and initData, which use these views and the adapter without
        // null checks.
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_tips = root.findViewById(R.id.item_tips);
        recyclerView = root.findViewById(R.id.recyclerView);
        chat_input_view = root.findViewById(R.id.chat_input_view);
        tv_not_allow_chat = root.findViewById(R.id.tv_not_allow_chat);
        ll_goto_new_message = root.findViewById(R.id.ll_goto_new_message);
        tv_goto_new_message = root.findViewById(R.id.tv_goto_new_message);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        // The layout manager is set before initData attaches the adapter.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatListAdapter = new ChatListAdapter(mContext);
        ll_empty = root.findViewById(R.id.ll_empty);
    }


    @Override
    public void onSendMsgResult(int code, String err) {
        // 200 means the message was sent; any other code opens a dialog with err as its subtitle.
        if (code != 200) {
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.cannot_send_msg))
                    .setSubTitle(err)
                    .setShowCheckIcon(false)
                    .setPositiveButton(R.string.i_get_it);
            builder.show();
        }
    }

    @Override
    public void onAtMe() {

    }

    @Override
    public void onChatMsgDeleteNotification(String s, HXMeetingChatDeleteType hxMeetingChatDeleteType) {

    }

    @Override
    public void onReplyMsgNotification(HXMeetingChatModel hxMeetingChatModel, String s) {

    }

    @Override
    public void onAllowWaitingRoomUserChatToHostChangedNotification(boolean b) {

    }

    @Override
    public void onChatMsgNotification(HXMeetingChatModel hxMeetingChatModel, String s) {

        // The message is appended to the view model's list first, then the adapter is told about
        // an insert at the new last index.
        mViewModel.chatList.add(hxMeetingChatModel);//更新了聊天记录
        chatListAdapter.notifyItemInserted(chatListAdapter.getItemCount() - 1);
        // Distance from the bottom is scrollRange minus (scrollOffset plus height), all in pixels.
        int scrollRange = recyclerView.computeVerticalScrollRange();//整个内容的高度
        int scrollOffset = recyclerView.computeVerticalScrollOffset();//当前顶部Y轴的偏移量
        int height = recyclerView.getHeight();//当前RV的高度
        int threshold = 100;
        HxLogUtils.v(TAG, "距离底部:" + (scrollRange - (scrollOffset + height)) + ";阈值=" + threshold);
        // For example, range 2000, offset 1500, height 420 gives 80 ≤ 100, so the list follows the
        // new message. With offset 1000 the distance is 580, so noReadCount goes up and the banner
        // shows it.
        if (scrollRange - (scrollOffset + height) <= threshold) {//说明逼近底部
            HxLogUtils.v(TAG, "没有超过阈值 滑动到底部");
            recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount() - 1);
        } else {
            noReadCount++;
            tv_goto_new_message.setText(getString(R.string.new_msg_m, noReadCount));
            ll_goto_new_message.setVisibility(View.VISIBLE);
        }

        // Hides the empty placeholder once the first message arrives.
        updateEmptyView();

    }

    @Override
    public void onChatPriviledgeChangedNotification(HXMeetingChatPriviledge
                                                            hxMeetingChatPriviledge) {
        // Only the privilege and the bottom bar are updated; current_chat_status and the recipient
        // keep their values from initData.
        mViewModel.hxMeetingChatPriviledge = hxMeetingChatPriviledge;
        refreshBottomLayout();
    }

    @Override
    public void onNewMessageNumberChanged(int i) {

    }

    private void updateEmptyView() {
        // An empty chatList shows the placeholder; any message hides it.
        if (mViewModel.chatList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);

        }
    }

    private void refreshBottomLayout() {
        // Without the local user, the method returns before changing any view.
        HXMeetingUserInfoModel myself = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();//判断自己是主持还是联席

        if (myself == null)
            return;
        mViewModel.isHost = myself.isHost();
        mViewModel.isCoHost = myself.isCoHost();

        // Waiting-room chat clears the hint and skips both the privilege-based visibility and the
        // label rebuild.
        if (mViewModel.current_chat_status == CHAT_STATUS.WAIT) {
            chat_input_view.setChatStatus("");
        } else {

            // A disabled chat hides the input for ordinary members only; hosts and co-hosts keep
            // it.
            if (mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.Disable && !mViewModel.isCoHost && !mViewModel.isHost) {
                tv_not_allow_chat.setText(R.string.host_enable_chat_none);
                tv_not_allow_chat.setVisibility(View.VISIBLE);
                chat_input_view.setVisibility(View.GONE);
            } else {
                tv_not_allow_chat.setVisibility(View.GONE);
                chat_input_view.setVisibility(View.VISIBLE);
            }


            // Hosts and co-hosts get no hint; the privilege hints below apply only to other
            // members.
            if (mViewModel.isHost || mViewModel.isCoHost) {//是主持或是联席,不显示只是所有人可以接收,
                chat_input_view.setChatStatus("");
            } else {
                //自己不是主持,也不是协办主持,才去看入会主持设置
                if (mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.Public) {
                    chat_input_view.setChatStatus(R.string.allow_chat_pubilc);
                } else if (mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host) {
                    // Host-only privilege with neither host nor co-host present hides the input
                    // and shows a notice, overriding the visibility set just above; with one
                    // present, only a hint is shown.
                    List<HXMeetingUserInfoModel> hostmembers = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", true);
                    List<HXMeetingUserInfoModel> coHostmembers = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", true);
                    if ((hostmembers == null || hostmembers.size() == 0) && (coHostmembers == null || coHostmembers.size() == 0)) {//没主持人时.
                        tv_not_allow_chat.setVisibility(View.VISIBLE);
                        tv_not_allow_chat.setText(R.string.all_chat_host_setted_no_host_now);
                        chat_input_view.setVisibility(View.GONE);
                    } else {
                        chat_input_view.setChatStatus(R.string.allow_chat_host);
                    }
                } else if (mViewModel.hxMeetingChatPriviledge == HXMeetingChatPriviledge.Disable) {
                    chat_input_view.setChatStatus(R.string.chat_none);
                } else {
                    chat_input_view.setChatStatus("");//默认为所有人可接收
                }
            }

            // For non-waiting chats the recipient label is rebuilt after every refresh, including
            // privilege changes.
            mViewModel.cutSendName(getContext(), chat_input_view);
        }
    }
}
