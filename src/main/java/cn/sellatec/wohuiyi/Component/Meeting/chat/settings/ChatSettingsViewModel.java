/*
 * Holds the chat settings screen's cached state and applies its changes through the SDK's chat
 * service. The role flags are read once at construction and later overwritten by the fragment's
 * host and co-host callbacks. The fragment's initView fills in the privilege and the notification
 * type. The two dialog methods build HxSelectDialog option lists with the cached value preselected
 * and map the picked position to a service call, while the switch setters pass the new state
 * straight to the service. Every setter call's boolean result becomes a success or failure toast.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.settings;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXNewMessageNotificationType;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

public class ChatSettingsViewModel extends ViewModel {

    /**
     * With no local user yet, both flags start false, so the host-only rows stay hidden until a
     * role callback updates them.
     */
    boolean isHost = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() == null ? false : HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost();
    boolean isCoHost = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() != null ? HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isCoHost() : false;
    /**
     * Null until the fragment's initView copies it from the chat service; it is compared by
     * identity to preselect a dialog option.
     */
    HXMeetingChatPriviledge hxMeetingChatPriviledge;
    boolean isAllowWaitingRoomUserChatToHost;
    /**
     * Updated only after the service accepts a new type, so the mode dialog preselects the last
     * accepted value.
     */
    HXNewMessageNotificationType hxNewMessageNotificationType;

    protected void showChatPermissionDialog(final Context context, final HxNormalItem item) {

        // Localized explanation shown under the host-only option.
        String chat_tip = LanguageTipDataHolder.getInstance().getTipByIcode("191510059");

        final HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.participant_chat_authority)));
        // The listener below relies on the order options are added here: position 0 is All, 1 is
        // Public, 2 is Host and 3 is Disable.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.allow_all_chat)).setIsSelected(hxMeetingChatPriviledge == HXMeetingChatPriviledge.All));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.allow_chat_pubilc)).setIsSelected(hxMeetingChatPriviledge == HXMeetingChatPriviledge.Public));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.allow_chat_host)).setIsSelected(hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host).setDesText(chat_tip));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.chat_none)).setIsSelected(hxMeetingChatPriviledge == HXMeetingChatPriviledge.Disable));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem action, int position) {

                switch (position) {
                    case 0:
                        // The cached privilege is not changed here; it follows the SDK's change
                        // notification, which the fragment handles.
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setChatPriviledgeWithChatPriviledge(HXMeetingChatPriviledge.All));
                        break;
                    case 1:
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setChatPriviledgeWithChatPriviledge(HXMeetingChatPriviledge.Public));
                        break;
                    case 2:
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setChatPriviledgeWithChatPriviledge(HXMeetingChatPriviledge.Host));
                        break;
                    case 3:
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setChatPriviledgeWithChatPriviledge(HXMeetingChatPriviledge.Disable));
                        break;
                }
            }
        });

        builder.show();
    }

    protected void showNotificationModeDialog(final Context context, final HxNormalItem hxNormalItem) {

        final HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.notify_type)));
        // Position 0 is danmaku (Barrage) and position 1 is bubble (Blister), matching the branch
        // in the listener.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.danmaku)).setIsSelected(hxNewMessageNotificationType==HXNewMessageNotificationType.Barrage));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.bubble)).setIsSelected(hxNewMessageNotificationType==HXNewMessageNotificationType.Blister));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem action, int position) {

                // The label takes the picked option's name before the service call, whatever its
                // result.
                hxNormalItem.setRightText(action.name);

                // Any position other than 0 counts as Blister.
                if (position == 0) {
                    setNewMessageNotificationType(context, HXNewMessageNotificationType.Barrage);
                } else {
                    setNewMessageNotificationType(context, HXNewMessageNotificationType.Blister);
                }
            }
        });
        builder.show();

    }

    void setAllowWaitingRoomUserChatToHost(Context context, boolean isChecked) {

        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setAllowWaitingRoomUserChatToHost(isChecked));
    }

    void setPlaySound(Context context, boolean isChecked) {

        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setPlaySound(isChecked));
    }

    void setNewMessageNotification(Context context, boolean isChecked) {

        showResult(context, HXSdk.getInstance().getMeetingService().getHxChatService().setNewMessageNotification(isChecked));
    }

    void setNewMessageNotificationType(Context context, HXNewMessageNotificationType hxNewMessageNotificationType) {

        // On success the new type is cached for the next dialog's preselection; on failure the old
        // value is kept and only the failure toast appears.
        if (HXSdk.getInstance().getMeetingService().getHxChatService().setNewMessageNotificationType(hxNewMessageNotificationType)) {
            HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
            this.hxNewMessageNotificationType = hxNewMessageNotificationType;
        } else {
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
        }
    }

    /**
     * Used by every other setter to turn the service's boolean into a success or failure icon
     * toast.
     */
    private void showResult(Context context, boolean result) {
        if (result) {
            HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
        }
    }
}
