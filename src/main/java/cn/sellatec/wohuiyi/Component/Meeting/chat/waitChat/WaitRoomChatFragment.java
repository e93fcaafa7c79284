/*
 * Shows the waiting-room chat list and lets a waiting participant send private messages to a host
 * or co-host. initView looks up the views and builds the adapter, which initListener and initData
 * both depend on. initListener wires UI listeners and registers this fragment for SDK chat
 * callbacks. initData loads the SDK message list and picks the first host, or else the first
 * co-host, as the default recipient. Recipient, message list and permission checks live in
 * WaitRoomChatViewModel, and EventBus events and SDK callbacks update that shared state while the
 * view exists; onDestroyView undoes the registrations.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.waitChat;

import android.content.Context;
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
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.MeetingChatInputView;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitRoomChatFragment extends MeetingFragment implements ChatCallback {

    private String TAG = "WaitRoomChatFragment";
    private MeetingChatInputView chat_input_view;
    private WaitRoomChatViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ChatListAdapter chatListAdapter;
    int index = 0;
    /**
     * Counts messages that arrived while the list was scrolled well away from the bottom; it feeds
     * the banner text and is reset when the banner is tapped.
     */
    int noReadCount = 0;
    private TextView tv_goto_new_message;
    private LinearLayout ll_goto_new_message;
    private RelativeLayout ll_empty;
    private Context mContext;

    public static WaitRoomChatFragment newInstance() {
        return new WaitRoomChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_wait_room_chat, container, false);
        mContext = getContext();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The ViewModel has to exist before initData, onMessageEvent and the input listeners, all
        // of which read or write its fields.
        mViewModel = new ViewModelProvider(this).get(WaitRoomChatViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroyView; without it CHAT_TO_SEND_ID events never
        // reach onMessageEvent.
        EventBus.getDefault().register(this);
        // Passes false to the SDK's new-message counter while this screen is open; onDestroyView
        // passes true again.
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removes the callback registered in initListener so SDK notifications stop reaching views
        // that no longer exist.
        HXSdk.getInstance().getMeetingService().unRegisterChatCallback(this);
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage_code()) {

            // The event carries the picked recipient, and the label becomes the user name plus a
            // role suffix and " >", for example name, "・", the host string, then " >".
            case MessageConstant.CHAT_TO_SEND_ID:
                mViewModel.sendToUserInfoModel = (HXMeetingUserInfoModel) event.getMessage();
                StringBuffer sb = new StringBuffer();
                sb.append(mViewModel.sendToUserInfoModel.getUserName());
                // For an ordinary member neither branch runs, so the label has no suffix and
                // current_chat_status and the @ toggle keep their previous values.
                if (mViewModel.sendToUserInfoModel.isHost()) {
                    sb.append("・" + getContext().getString(R.string.meeting_host));
                    mViewModel.current_chat_status = CHAT_STATUS.HOST;
                    chat_input_view.setAtEnable(false);
                }else if (mViewModel.sendToUserInfoModel.isCoHost()){
                    sb.append("・"+mContext.getString(R.string.assist_host));
                    mViewModel.current_chat_status = CHAT_STATUS.HOST;
                    chat_input_view.setAtEnable(false);
                }
                chat_input_view.setSelectPerson(sb.toString() + " >");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!isShouldContinue) {
            return;
        }
        // Tapping the banner clears the unread count, scrolls smoothly to the last item and hides
        // the banner until another off-screen message arrives.
        if (v.getId() == R.id.ll_goto_new_message) {
            noReadCount = 0;
            recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount() - 1);
            ll_goto_new_message.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        HXSdk.getInstance().getMeetingService().registerChatCallback(this);

        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, since this fragment is its only content.
                getActivity().finish();
            }
        });

        chatListAdapter.setOnHeaderClickListener(new ChatListAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(HXMeetingChatModel chatModel) {
                // Avatar taps are delegated to the ViewModel, which either retargets the recipient
                // or shows one of its permission dialogs.
                mViewModel.onHeadClick(mContext, chatModel, chat_input_view);
            }
        });
        chat_input_view.setOnChatInputListener(new MeetingChatInputView.OnChatInputListener() {
            @Override
            public void onInputPanel(boolean isShow) {
                // When the input panel opens, the list jumps to its last item so the newest
                // messages stay visible above it.
                if (isShow) {
                    AppUtils.moveToPosition(chatListAdapter.getItemCount() - 1, recyclerView);
                }
            }

            @Override
            public void onSelectAtPersonClick(MeetingChatInputView inputView) {
            }

            @Override
            public void onSelectPersonClick(MeetingChatInputView inputView) {
                // Opens the receiver picker restricted to the host range, with the current
                // recipient preselected.
                mViewModel.gotoChatSelectReceive(mContext);
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void onSendText(MeetingChatInputView inputView, String text) {
                // The ViewModel rejects blank text and checks the SDK permission before sending
                // privately to the current recipient.
                mViewModel.sendTextCheckRange(mContext,text);
            }
        });
        ll_goto_new_message.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before setData, because getChatList replaces the chatList reference that the
        // adapter is given.
        mViewModel.getChatList(mContext);
        recyclerView.setAdapter(chatListAdapter);
        chatListAdapter.setData(mViewModel.chatList);
        updateEmptyView();
        recyclerView.scrollToPosition(chatListAdapter.getItemCount() - 1);
        List<HXMeetingUserInfoModel> hostUserList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", true);
        List<HXMeetingUserInfoModel> coHostList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", true);
        // Default recipient: the first host if any exists, otherwise the first co-host; for
        // example, with no host and two co-hosts the first co-host is chosen and the label uses
        // the assist_host suffix. With neither present, the input is hidden.
        if ((hostUserList != null && hostUserList.size() != 0) || (coHostList != null && coHostList.size() != 0)) {
            if (hostUserList!=null&&hostUserList.size()>0) {
                mViewModel.sendToUserInfoModel = hostUserList.get(0);
            }else {
                mViewModel.sendToUserInfoModel = coHostList.get(0);
            }
            chat_input_view.setSelectPerson(mViewModel.sendToUserInfoModel.getUserName()+"・"+mContext.getString((hostUserList!=null&&hostUserList.size()>0) ? R.string.meeting_host : R.string.assist_host)+" >");
            mViewModel.current_chat_status = CHAT_STATUS.HOST;
            chat_input_view.setAtEnable(false);
        } else {
            chat_input_view.setVisibility(View.GONE);
        }
        // Runs last because it can hide the input again when the host has not allowed waiting-room
        // chat, even after a recipient was set.
        refreshBottomLayout();
    }

    @Override
    public void initView() {

        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);

        chat_input_view = root.findViewById(R.id.chat_input_view);
        ll_goto_new_message = root.findViewById(R.id.ll_goto_new_message);
        tv_goto_new_message = root.findViewById(R.id.tv_goto_new_message);

        recyclerView = root.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to the RecyclerView only in initData.
        chatListAdapter = new ChatListAdapter(mContext);
        ll_empty = root.findViewById(R.id.ll_empty);
    }

    @Override
    public void onChatMsgNotification(HXMeetingChatModel hxMeetingChatModel, String s) {
        // Appends to the ViewModel list and reports the insertion at the adapter's last position.
        mViewModel.chatList.add(hxMeetingChatModel);
        chatListAdapter.notifyItemInserted(chatListAdapter.getItemCount() - 1);
        //获取RecyclerView的总内容高度
        int scrollHeight = recyclerView.computeVerticalScrollRange();
        //已滚动距离加上可见高度
        int visibleHeight = recyclerView.computeVerticalScrollOffset() + recyclerView.getHeight();
        //计算滚动到底部还需要距离的值
        int scrollDistance = scrollHeight - visibleHeight;
        int screenWidth = DimenUtils.getScreenWidth(mContext);
        HxLogUtils.v(TAG, "距离底部:" + scrollDistance + ";阈值=" + screenWidth);
        // The threshold is the screen width in pixels, applied to vertical distance. For example,
        // with range 5000, offset 3200 and height 1000 the distance is 800; on a 1080-pixel-wide
        // screen the list scrolls, while a distance of 1500 would instead increment noReadCount
        // and show the banner.
        if (scrollDistance <= screenWidth) {
            HxLogUtils.v(TAG, "没有超过阈值 滑动到底部");
            recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount() - 1);
        } else {
            noReadCount++;
            tv_goto_new_message.setText(getString(R.string.new_msg_m, noReadCount));
            ll_goto_new_message.setVisibility(View.VISIBLE);
        }
        // The first incoming message must hide the empty placeholder, so it is refreshed on every
        // arrival.
        updateEmptyView();
    }

    @Override
    public void onNewMessageNumberChanged(int i) {

    }

    @Override
    public void onAtMe() {

    }

    @Override
    public void onReplyMsgNotification(HXMeetingChatModel hxMeetingChatModel, String s) {

    }

    @Override
    public void onSendMsgResult(int i, String s) {
        // Only a failure shows a dialog; a sent message is reported with 200.
        if (i != 200) {
            // The content joins the result code and message with no separator, so code 403 with
            // message "x" shows "403x".
            new HxAlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.cannot_send_msg))
                    .setContent(i + s)
                    .setShowCheckIcon(false)
                    .setPositiveButton(R.string.i_get_it)
                    .show();
        }
    }

    @Override
    public void onChatMsgDeleteNotification(String s, HXMeetingChatDeleteType hxMeetingChatDeleteType) {

    }

    @Override
    public void onChatPriviledgeChangedNotification(HXMeetingChatPriviledge hxMeetingChatPriviledge) {

    }

    /**
     * Host是否开放等候室成员聊天与Host进行聊天通知
     */
    @Override
    public void onAllowWaitingRoomUserChatToHostChangedNotification(boolean b) {
        refreshBottomLayout();
    }

    /**
     * 根据Host是否开放等候室成员聊天与Host进行聊天配置刷新底部布局样式
     */
    private void refreshBottomLayout() {
        List<HXMeetingUserInfoModel> hxMeetingUserInfoModels = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", true);
        List<HXMeetingUserInfoModel> coHostList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", true);
        // The input is visible only when a host or co-host is present and the SDK allows
        // waiting-room users to chat to hosts; every other case hides it.
        if ((hxMeetingUserInfoModels != null && hxMeetingUserInfoModels.size() != 0) || (coHostList != null && coHostList.size() != 0)) {
            //允许等候室成员与Host聊天时显示底部输入框
            if (HXSdk.getInstance().getMeetingService().getHxChatService().getAllowWaitingRoomUserChatToHost()) {
                chat_input_view.setVisibility(View.VISIBLE);
            } else {
                chat_input_view.setVisibility(View.GONE);
            }
        } else {
            chat_input_view.setVisibility(View.GONE);
        }
        // The status text is cleared on every refresh, whatever the visibility.
        chat_input_view.setChatStatus("");
    }

    private void updateEmptyView() {
        // The placeholder shows exactly when the list is empty; callers must invoke this after
        // each change to chatList.
        if (mViewModel.chatList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }
}
