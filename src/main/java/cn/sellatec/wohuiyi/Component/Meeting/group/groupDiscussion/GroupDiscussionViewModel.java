/*
 * Backs the group discussion screen: it holds the group list, the unassigned users and an update
 * flag that the view observes. It fills these lists with generated sample groups and users. It
 * turns taps into either router navigation to other group screens or option dialogs. The dialogs
 * built in moreClick and moreMemberClick pass the chosen action on to changeGroupName,
 * deleteGroup, gotoMoveToGroup or gotoSelectExchangeMember, matching the tapped item by its label
 * text. The lists are plain ArrayLists changed in place, so code that reads them after
 * getTemplateDetail sees the added entries directly.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupDiscussion;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputDialog;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GroupDiscussionViewModel extends ViewModel {
    protected boolean isGroupStart = true ;
    protected int currentIndex = 0;
    /**
     * Groups in display order; getTemplateDetail only appends to this list and never clears it, so
     * each call adds five more groups after the existing ones.
     */
    protected List<HXGroupTemplateDetailModel> templateList = new ArrayList<>();
    /**
     * Change flag for observers; its value stays null until getIsUpdate or setIsUpdate first sets
     * it.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();
    /**
     * Users not yet placed in a group; like templateList, this list is only appended to here.
     */
    protected List<HXMeetingUserInfoModel> unAssignList = new ArrayList<>();
    List<HXMeetingUserInfoModel> selectedUserList = new ArrayList<>();
    /**
     * Seeds the flag with false on first access, so the first observer of a fresh ViewModel
     * receives a value instead of nothing; seeding goes through setValue, so this must be called
     * on the main thread.
     */
    public LiveData<Boolean> getIsUpdate() {
        if(isUpdate.getValue() == null)
            this.setIsUpdate(false);
        return isUpdate ;
    }

    /**
     * Uses setValue rather than postValue, so calls must come from the main thread (LiveData
     * throws otherwise), and active observers are notified synchronously before this returns.
     */
    public void setIsUpdate(Boolean update) {
        isUpdate.setValue(update);
    }

    // Fills the group and unassigned-user lists with generated sample data
    protected void getTemplateDetail(Context context) {
        // A new unseeded Random is made on each call, so group sizes differ from call to call.
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            HXGroupTemplateDetailModel hxGroupTemplateDetailModel = new HXGroupTemplateDetailModel();
            hxGroupTemplateDetailModel.setGroup_id(i+"");
            hxGroupTemplateDetailModel.setGroup_name("分组"+i);
            List<UserDetail> userDetailList = new ArrayList<>();
            // The bound is drawn again on every loop check, so the loop stops at the first draw
            // that is not greater than j; a group ends up with zero to five users, and small
            // counts are more likely than with a single draw (the loop gets past j=4 only when
            // that draw is 5).
            for (int j = 0; j < random.nextInt(6) ; j++) {
                UserDetail userDetail = new UserDetail();
                userDetail.setUser_name("分组" + i + "的用户" + j);
                userDetail.setUser_tel("分组" + i + "的用户" + j);
                // The id joins group and user index with no separator, e.g. group 1 user 2 becomes
                // "12"; since both indices are single digits here, every generated id is distinct.
                userDetail.setUser_id(i + "" + j);
                userDetailList.add(userDetail);
            }
            hxGroupTemplateDetailModel.setUsers(userDetailList);
            templateList.add(hxGroupTemplateDetailModel);
            // This fires once per group inside the loop, so an active observer is called five
            // times, each time seeing only the groups added so far and an unassigned list that
            // this call has not yet filled.
            setIsUpdate(true);
        }
        // Adds ten unassigned users whose phone and member id are both the loop index as text.
        for (int i = 0; i < 10; i++){
            HXMeetingUserInfoModel user = new  HXMeetingUserInfoModel();
            user.setUserName("用户:"+i);
            user.setUserTel(i+"");
            user.setMemUuid(i+"");
            unAssignList.add(user);
        }
    }

    protected void gotoGroupSetting(Context context) {
        // Opens the group settings screen with no extras.
        RouterTable.startActivity(RouterTable.GroupSettings)
                .navigate(context);
    }

    protected void gotoGroupSendBroadcast(Context context) {
        RouterTable.startActivity(RouterTable.GroupSendBroadcast)
                .navigate(context);
    }

    protected void gotoAskForHelp(Context context) {
        RouterTable.startActivity(RouterTable.AskForHelp)
                .navigate(context);
    }

    protected void gotoAssignMember(Context context,HXGroupTemplateDetailModel hxGroupTemplateDetailModel) {
        Bundle bundle = new Bundle();
        // The whole group is passed under the key "data", so the receiving screen must read that
        // same key; putSerializable accepts the model only because it is Serializable.
        bundle.putSerializable("data", hxGroupTemplateDetailModel);
        RouterTable.startActivityWithBundle(RouterTable.AssignMember,bundle)
                .navigate(context);
    }

    protected void gotoSelectExchangeMember(Context context) {
        RouterTable.startActivity(RouterTable.SelectSwitchMember)
                .navigate(context);
    }

    protected void gotoAssignToGroup(Context context) {
        // The bundle is empty, so the target screen receives no group or member from here.
        Bundle bundle = new Bundle();
        RouterTable.startActivityWithBundle(RouterTable.AssignToGroup,bundle)
                .navigate(context);
    }

    protected void gotoMoveToGroup(Context context) {
        // The bundle is empty here as well, so the move screen gets no member or group to act on.
        Bundle bundle = new Bundle();
        RouterTable.startActivityWithBundle(RouterTable.MoveToGroup,bundle)
                .navigate(context);
    }

    /**
     * Offers rename and delete for one group; the chosen item is matched by comparing its label
     * with the same string resources, so the listener's index plays no part and an item matching
     * neither label does nothing.
     */
    protected void moreClick(Context context,HXGroupTemplateDetailModel hxGroupTemplateDetailModel) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.more)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.change_name)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.delete_brkr)));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int index) {
                if(item.name.equals(context.getString(R.string.change_name))){
                    changeGroupName(context,hxGroupTemplateDetailModel);
                }else if(item.name.equals(context.getString((R.string.delete_brkr)))){
                    deleteGroup(context,hxGroupTemplateDetailModel);
                }
            }
        });
        builder.show();
    }

    protected void changeGroupName(Context context,HXGroupTemplateDetailModel hxGroupTemplateDetailModel) {
        // Opens a text-input dialog whose starting text is the group's current name; all builder
        // settings are applied in one chained call before show.
        HxAlertInputDialog.Builder builder = new HxAlertInputDialog.Builder(context);
        builder.setTitle(R.string.change_name)
                .setEditHeight(40)
                .setFilter(30)
                .setIsShowClear(true)
                .setEditText(hxGroupTemplateDetailModel.getGroup_name())
                .setEditTextColor(R.color.black100)
                .setEditIsCanEmpty(false)
                .setIsAutoDismiss(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.save, new HxAlertInputDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String addressName) {

                    }
                });
                builder.show();
    }

    protected void deleteGroup(Context context,HXGroupTemplateDetailModel hxGroupTemplateDetailModel) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        // The title is a format resource with the group name as its argument, so the prompt names
        // the group about to be deleted.
        builder.setTitle(context.getString(R.string.sure_2_delete_brkr_m,hxGroupTemplateDetailModel.getGroup_name()))
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.delete, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * Offers move and exchange actions for one member, dispatching by label text as moreClick
     * does, to gotoMoveToGroup or gotoSelectExchangeMember.
     */
    protected void moreMemberClick(Context context,UserDetail userDetail) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.more)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.move)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.exchange)));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int index) {
                if(item.name.equals(context.getString(R.string.move))){
                    gotoMoveToGroup(context);
                }else if(item.name.equals(context.getString((R.string.exchange)))){
                    gotoSelectExchangeMember(context);
                }
            }
        });
        builder.show();
    }

    /**
     * Shows a two-option save dialog titled with the add_template string.
     */
    protected void saveTemplateClick(Context context) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.add_template)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.save_as_new_template)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.save_2_original_template)));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int index) {
                if(item.name.equals(context.getString(R.string.save_as_new_template))){

                }else if(item.name.equals(context.getString((R.string.save_2_original_template)))){

                }
            }
        });
        builder.show();
    }

    /**
     * Builds the same title and the same two options as saveTemplateClick, so both entry points
     * show an identical dialog.
     */
    protected void addGroupClick(Context context) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.add_template)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.save_as_new_template)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.save_2_original_template)));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int index) {
                if(item.name.equals(context.getString(R.string.save_as_new_template))){

                }else if(item.name.equals(context.getString((R.string.save_2_original_template)))){

                }
            }
        });
        builder.show();
    }

}
