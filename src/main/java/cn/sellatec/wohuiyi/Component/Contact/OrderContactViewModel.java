/*
 * Holds the member screen's flags and keepMemberList, and does its data work against the shared
 * ContactDataHolder. Every successful data change ends by incrementing the isRecyclerViewUpdate
 * counter, which the fragment observes to redraw. getMemberList fills the holder from the server
 * when a meet_uuid is set, and showPopMenu drives adding members and toggling selection mode.
 * saveMemberList sends the holder's user ids back and then clears the holder.
 */
package cn.sellatec.wohuiyi.Component.Contact;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderContactViewModel extends ViewModel {

    /**
     * These fields are package-private because OrderContactFragment reads and writes them
     * directly.
     */
    boolean isShowCheckbox = false;
    boolean isEditEnable = true;
    boolean isFromDetail = false; //是否是从详情列表页跳过来的
    boolean isCheckAll = false;
    String meet_uuid;
    List<UserDetail> memberList = new ArrayList<>();
    /**
     * Members that survive a mass delete; the fragment treats every holder member missing from
     * this list as marked.
     */
    List<UserDetail> keepMemberList = new ArrayList<>();
    /**
     * Used as a change counter rather than a data carrier: -1 means no data yet, and each
     * increment notifies the fragment's observer.
     */
    private final MutableLiveData<Integer> isRecyclerViewUpdate;

    public OrderContactViewModel() {
        isRecyclerViewUpdate = new MutableLiveData<>();

    }

    /**
     * 更新数据（广播）
     */
    public LiveData<Integer> getIsRecyclerViewUpdate() {
        // Seeded lazily with -1 so callers can always compute getValue() + 1; unboxing a null
        // Integer would throw.
        if (isRecyclerViewUpdate.getValue() == null) {
            setRecyclerViewUpdate(-1);
        }
        return isRecyclerViewUpdate;
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void setRecyclerViewUpdate(Integer value) {

        isRecyclerViewUpdate.setValue(value);
    }


    protected void showPopMenu(Context context, View anchor) {

        HxMenuPopWindow.Builder builder =
                new HxMenuPopWindow.Builder(context);
        builder.addOptionItem(
                new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.add_participants), R.drawable.pop_add_member));
        // The second entry depends on the mode: exit selection while the checkboxes show, mass
        // delete otherwise.
        if (isShowCheckbox) {

            builder.addOptionItem(
                    new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.exit_selection), R.drawable.operate_end));
        } else {
            builder.addOptionItem(
                    new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.mass_delete), R.drawable.pop_delete, R.color.Red));

        }


        builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow positionPopupWindow, HxMenuPopWindow.ActionItem item, int position) {

                // Position 0 is always the add entry; the other position toggles selection mode
                // and bumps the counter, and the fragment's observer then shows or hides the
                // selection bar from the new flag.
                if (position == 0) {
                    gotoOrgList(context);
                } else {
                    isShowCheckbox = !isShowCheckbox;
                    setRecyclerViewUpdate(getIsRecyclerViewUpdate().getValue() + 1);


                }

            }
        });
        builder.show();
    }

    protected void handData() {
        // Marks nothing for deletion by keeping every current holder member, then requests a
        // redraw.
        keepMemberList.clear();
        keepMemberList.addAll(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());
        setRecyclerViewUpdate(getIsRecyclerViewUpdate().getValue() + 1);
    }

    protected void gotoOrgList(Context context) {

        // The getLoginOrg value picks the route: 0 opens AddExternal with isSingleCheck and
        // isInvite both false, and any other value opens OrgList with an empty bundle.
        if (PreferencesManager.getLoginOrg(context) == 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSingleCheck", false);
            bundle.putBoolean("isInvite", false);
            RouterTable.startActivityWithBundle(RouterTable.AddExternal, bundle)
                    .navigate(context);
        } else {

            Bundle bundle = new Bundle();
            RouterTable.startActivityWithBundle(RouterTable.OrgList, bundle)
                    .navigate(context);
        }

    }

    protected void getMemberList(Context context) {
        // With a meet_uuid the server list is merged into the holder; without one, the holder is
        // used as it is.
        if (meet_uuid != null && !meet_uuid.isEmpty()) {
            //预定会议获取成员列表
            HXSdk.getInstance()
                    .getMeetingService()
                    .getHxHttpService()
                    .getOrderMeetingMember(meet_uuid, new HttpSuccessCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            List<UserDetail> orgPersonsModels;

                            PageResult<UserDetail> response = JSON.parseObject(data, new TypeReference<PageResult<UserDetail>>() {
                            });
                            orgPersonsModels = response.getList();

                            // Merged through the holder's add method, so members already selected
                            // are not duplicated and entries with user id "0" are dropped.
                            for (UserDetail model : orgPersonsModels) {
                                ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);
                            }
                            // keepMemberList is rebuilt after the merge, so it covers server
                            // members and earlier members alike.
                            keepMemberList.clear();
                            keepMemberList.addAll(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());

                            setRecyclerViewUpdate(getIsRecyclerViewUpdate().getValue() + 1);

                        }
                    }, new HttpFailureCallback() {
                        @Override
                        public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                            // On failure the holder, keepMemberList and the counter are left
                            // unchanged, so the list is not redrawn.
                            HxToast.showIconToast(context, R.drawable.tips_fail, hxHttpErrorModel.getMessage());
                        }
                    });
        } else {
            keepMemberList.clear();
            keepMemberList.addAll(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());

            setRecyclerViewUpdate(getIsRecyclerViewUpdate().getValue() + 1);
        }


    }

    /**
     * Collects the user ids of the whole holder list, not keepMemberList, so checkbox marks that
     * were never applied through delete do not affect the save.
     */
    protected void saveMemberList(Activity activity) {
        List<String> memberList = new ArrayList<>();
        for (UserDetail model : ContactDataHolder.getInstance().getSelectedOrgMemberModelList()) {
            memberList.add(model.getUser_id());
        }

        // Without a meet_uuid no request is made and the activity stays open.
        if (meet_uuid != null && !meet_uuid.isEmpty()) {
            //保存预定会议成员列表
            HXSdk.getInstance()
                    .getMeetingService()
                    .getHxHttpService()
                    .saveOrderMeetingMember(meet_uuid, memberList, new HttpSuccessCallBack() {
                        @Override
                        public void onSuccess(String data) {

                            // On success: clear the shared selection, notify subscribers with
                            // BACK_DETAIL_BY_MEMBER, then close the activity.
                            ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_DETAIL_BY_MEMBER));
                            activity.finish();

                        }
                    }, new HttpFailureCallback() {
                        @Override
                        public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                            HxToast.showIconToast(activity, R.drawable.tips_fail, hxHttpErrorModel.getMessage());

                        }
                    });
        }


    }
}
