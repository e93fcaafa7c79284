package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXCycleMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputDialog;
import cn.sellatec.wohuiyi.Core.HxDesignationHostDialog;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxShareDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;
import cn.sellatec.wohuiyi.WxUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.HxCalendarManager;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A ViewModel that keeps direct Activity and Context references so that dialogs, toasts and
 * finish() can be driven from its callbacks. It shares one set of meeting fields across all its
 * methods, and the same two booleans, isMeetingIng and meet_type, pick between the instant
 * in-meeting path and the booked-meeting path in several places.
 */
public class MeetingDetailViewModel extends ViewModel {
    /**
     * Log tag passed to every HxLogUtils call in this class.
     */
    private String TAG="MeetingDetailViewModel";
    /**
     * Meeting number, read only by getMeetingInfo's instant in-meeting path (isMeetingIng true and
     * meet_type 0).
     */
    protected String meet_id;
    /**
     * Uuid of a booked meeting. getMeetingInfo uses it unless reserve_uuid is set, and
     * deleteNormalMeeting and startOrderMeeting always send it as it stands.
     */
    protected String meet_uuid;
    /**
     * Overrides meet_uuid in getMeetingInfo only when it is non-null and non-empty, and is used
     * nowhere else.
     */
    protected String reserve_uuid;
    /**
     * Join model holding the meeting id, uuid and password that joinMeetingBySdk, clickShare and
     * gotoQrcode read. The instant path fills it from the whole JSON reply, while the order path
     * builds it from only three fields of the detail model.
     */
    protected HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;
    /**
     * Full booked-meeting detail, assigned only by the order path of getMeetingInfo, so it stays
     * null after the instant path. Methods that read it without a null check need the order path
     * to have run first.
     */
    HXMeetingDetailRepModel hxMeetingDetailRepModel;
    /**
     * Share title and body are stored by clickShare before the share dialog opens, and the
     * dialog's callbacks read these fields when a button is clicked.
     */
    protected String shareTitle;
    protected String shareContent;
    /**
     * True when the screen belongs to a meeting in progress. Together with meet_type == 0 it picks
     * the instant-meeting branch in getMeetingInfo, addMark, clickShare and gotoQrcode, and on its
     * own it picks the in-meeting menu in showPopMenu.
     */
    protected boolean isMeetingIng=false;
    /**
     * Only the values 0 (instant, checked together with isMeetingIng) and 2 (cycle, in the
     * in-meeting menu) are compared here. The default of 1 matches neither, so a default instance
     * takes the booked-meeting paths.
     */
    protected int meet_type=1;
    /**
     * True when the detail is one occurrence of a cycle. It changes the menu items and delete
     * dialogs, and after deleteNormalMeeting succeeds it makes the code post CYCLE_UPDATE.
     */
    protected boolean isCycleItem=false;
    /**
     * Both references are used inside network callbacks, so they must still be valid when a reply
     * arrives: activity.finish() and toasts run there.
     */
    protected Activity activity;
    protected Context context;
    /**
     * Turned to true after addMark's request succeeds, so observers can redraw the remark.
     */
    private final MutableLiveData<Boolean> isMarkUpdate = new MutableLiveData<>();
    /**
     * Seeds false on the first call so that observers never see a null first value.
     */
    public LiveData<Boolean> getIsMarkUpdate() {
        if (isMarkUpdate.getValue()==null)setMarkUpdate(false);
        return isMarkUpdate;
    }

    /**
     * Uses LiveData.setValue, which must run on the main thread, and this includes the calls made
     * from addMark's success callback.
     */
    public void setMarkUpdate(Boolean markUpdate) {
        isMarkUpdate.setValue(markUpdate);
    }
    /**
     * Turned to true by both load paths of getMeetingInfo once the models are assigned, and never
     * reset in this class.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();
    /**
     * Seeds false lazily in the same way as getIsMarkUpdate, so the first value observed is false
     * rather than null.
     */
    public LiveData<Boolean> getIsUpdate() {
        if (isUpdate.getValue()==null)setUpdate(false);
        return isUpdate;
    }

    /**
     * Uses setValue as well, so the getMeetingInfo success callbacks that call it must arrive on
     * the main thread.
     */
    public void setUpdate(Boolean update) {
        isUpdate.setValue(update);
    }
    /**
     * Builder of the host-designation dialog. It is assigned by showDesignationHostDialog and set
     * back to null after that dialog's positive button runs, so a non-null value means a dialog
     * was built and not yet confirmed.
     */
    public HxDesignationHostDialog.Builder hxDesignationHostDialogBuidler;
    /**
     * Chosen new host. At confirmation its getMemUuid() is passed to leaveMeeting, and null leads
     * to leaving with an empty string instead. Nothing in this class assigns it.
     */
    public HXMeetingUserInfoModel designationHostModel = null;

    /**
     * Opens the OrderContact route for the loaded meeting with isFromDetail set. It reads
     * hxMeetingDetailRepModel, so the order load must have finished first.
     */
    protected void gotoSelectOrgMember(Activity activity) {
        //跳转到选择联系人
        Bundle bundle=new Bundle();
        bundle.putString("meet_uuid",hxMeetingDetailRepModel.getMeet_uuid());
        bundle.putBoolean("isFromDetail",true);
        RouterTable.startActivityWithBundle(RouterTable.OrderContact,bundle).navigate(activity);
    }

    /**
     * Opens the same OrderContact route as gotoSelectOrgMember with the same uuid, but passes
     * isEditEnable false in place of isFromDetail.
     */
    protected void gotoViewOrgMember(Activity activity) {
        //跳转到查看联系人
        Bundle bundle=new Bundle();
        bundle.putString("meet_uuid",hxMeetingDetailRepModel.getMeet_uuid());
        bundle.putBoolean("isEditEnable",false);
        RouterTable.startActivityWithBundle(RouterTable.OrderContact,bundle).navigate(activity);
    }

    /**
     * Builds the option menu from the current state and installs a listener that dispatches on
     * each item's label. An item's localized string acts as its identity, so the strings passed to
     * addOptionItem must match the ones compared in onActionSelected exactly. The in-meeting
     * branch reads the SDK's live state, and the other branch reads hxMeetingDetailRepModel.
     */
    protected void showPopMenu(Context context) {
        HxMenuPopWindow.Builder builder= new HxMenuPopWindow.Builder(context);
        // In-meeting menu. Which items appear depends on whether the SDK is in the same meeting
        // this screen shows.
        if (isMeetingIng){
            //正在开会中界面弹出
            if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting
                    && MeetingDataHolder.getInstance().getMeet_uuid().equals(hxAllMeetingInfoRepModel.getMeet_uuid())){
                // This branch runs only when the SDK reports InMeeting and MeetingDataHolder's
                // uuid equals the join model's uuid. A cycle meeting (meet_type 2) gets the
                // view-cycle item first; both kinds get leave, and end is added only when the
                // SDK's own user is host.
                if (meet_type == 2){
                    //周期会议
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.check_cycle_meeting),R.drawable.pop_view, R.color.black100));
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.leave_meeting),R.drawable.operate_end));
                    // Host status comes from the SDK's live participant data, not from the detail
                    // model's is_host.
                    if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()){
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.end_meeting),R.drawable.close_icon_red, R.color.Red));
                    }
                }
                else{
                    //普通会议
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.leave_meeting),R.drawable.operate_end));
                    if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()){
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.end_meeting),R.drawable.close_icon_red, R.color.Red));
                    }
                }
            }
            else{
                // When the shown meeting is not the one running, only a cycle meeting gets an
                // item. For any other meeting the menu is shown with no items.
                if (meet_type == 2){
                    //周期会议
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.check_cycle_meeting),R.drawable.pop_view, R.color.black100));
                }
            }
            // Handler for the in-meeting menu. The three labels it compares are the only ones the
            // in-meeting branch adds.
            builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
                @Override
                public void onActionSelected(HxMenuPopWindow dialog, HxMenuPopWindow.ActionItem action, int actionPosition) {
                    // A host with more than one interact member must pass the role on first. For
                    // example, a host with a list of 3 members gets the designation dialog (no new
                    // meeting joined afterwards), while a host alone (size 1), or any non-host,
                    // leaves at once.
                    if (action.name.equals(context.getResources().getString(R.string.leave_meeting))){ //离开会议

                        if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost() &&
                                HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1){
                            showDesignationHostDialog(activity, null, false);
                        }
                        else{
                            // leaveMeeting reports success as a boolean. On true all meeting
                            // activities and this one are closed; on false the user only sees a
                            // failure toast and stays put.
                            boolean ret = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                            if (ret) {
                                HxMeetingActivityManager.getInstance().finishAllActivity();
                                activity.finish();
                            } else {
                                HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                            }
                        }

                    }
                    else if (action.name.equals(context.getResources().getString(R.string.end_meeting))){ //结束会议
                        // Same flow as leave, but passes HXLeaveMeetingType.End and never opens
                        // the designation dialog, even for a host with other members.
                        boolean ret = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.End, "");
                        if (ret) {
                            HxMeetingActivityManager.getInstance().finishAllActivity();
                            activity.finish();
                        } else {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                        }
                    }
                    else if (action.name.equals(context.getResources().getString(R.string.check_cycle_meeting))){ //周期会议详情
                        // Opens the cycle list with the detail model and isMeetingIng true. The
                        // other menu's handler opens the same route without that flag.
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("editModel",hxMeetingDetailRepModel);
                        bundle.putBoolean("isMeetingIng",true);
                        RouterTable.startActivityWithBundle(RouterTable.CycleList,bundle).navigate(context);
                    }
                }
            });
        }
        else{
            // Menu outside a meeting. It branches on the detail model: status -1 first, then
            // is_cycle, isCycleItem, is_host, and the attend_type and backup-host pair.
            HxLogUtils.d(TAG,"isCycleItem="+isCycleItem+";isCycleMeeting="+hxMeetingDetailRepModel.isIs_cycle());
            //非会议中界面弹出
            if (hxMeetingDetailRepModel.getStatus() == -1){
                //已结束的会议-可删除
                if (hxMeetingDetailRepModel.isIs_cycle()){
                    //已结束的会议-可删除-是周期会议
                    if (isCycleItem){
                        //已结束的会议-可删除-是周期会议-周期单次会议
                        if (hxMeetingDetailRepModel.getIs_host() == 1){
                            //已结束的会议-可删除-是周期会议-周期单次会议-是主持人
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.cancel_meeting),R.drawable.pop_delete, R.color.Red));
                        }
                        else{
                            //已结束的会议-可删除-是周期会议-周期单次会议-不是主持人
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.delete_meeting),R.drawable.pop_delete, R.color.Red));
                        }
                    }
                    else{
                        //已结束的会议-可删除-是周期会议-不是周期单次会议
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.check_cycle_meeting),R.drawable.pop_view, R.color.black100));
                        // For a whole cycle the host gets edit-cycle and cancel after view-cycle,
                        // and anyone else gets only delete after view-cycle.
                        if (hxMeetingDetailRepModel.getIs_host() == 1){
                            //已结束的会议-可删除-是周期会议-不是周期单次会议-是主持人
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.edit_cycle_meeting),R.drawable.pop_edit));
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.cancel_meeting),R.drawable.pop_delete, R.color.Red));
                        }
                        else{
                            //已结束的会议-可删除-是周期会议-不是周期单次会议-不是主持人
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.delete_meeting),R.drawable.pop_delete, R.color.Red));
                        }

                    }

                }
                else{
                    //已结束的会议-可删除-不是周期会议
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.delete_meeting),R.drawable.pop_delete, R.color.Red));
                }
            }
            else {
                //未结束的会议
                if (isCycleItem){
                    //是周期单次会议-不能查看其他周期会议
                    if (hxMeetingDetailRepModel.getIs_host() == 1){
                        //周期单次会议-是主持人
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.edit_this_meeting),R.drawable.pop_edit));
                        // The host of one cycle occurrence may edit that occurrence, add it to the
                        // calendar or cancel it. There is no view-cycle item in this branch.
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getString(R.string.add_2_calendar),R.drawable.pop_calendar));
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.cancel_meeting),R.drawable.pop_delete, R.color.Red));
                    }
                    else {
                        //周期单次会议-不是主持人
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getString(R.string.add_2_calendar),R.drawable.pop_calendar));
                        // An invited user who is not the backup host (attend_type not 1 and
                        // is_back_up_host not 1) gets reject-and-remove. For example, attend_type
                        // 2 with backup 0 leads to reject, while attend_type 1 or backup 1 leads
                        // to delete.
                        if (hxMeetingDetailRepModel.getAttend_type() != 1 && hxMeetingDetailRepModel.getIs_back_up_host() != 1) {
                            //我是受邀人非备用主持人
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.reject_and_remove),R.drawable.operate_close, R.color.Red));

                        }
                        else{
                            //我创建的
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.delete_meeting),R.drawable.pop_delete, R.color.Red));
                        }
                    }
                }
                else {
                    //不是一场周期单次会议
                    if (hxMeetingDetailRepModel.isIs_cycle()){
                        //不是一场周期单次会议-是周期性会议
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.check_cycle_meeting),R.drawable.pop_view, R.color.black100));
                        // A cycle host gets both edit-cycle and edit-this-meeting. The second item
                        // is added without an icon.
                        if (hxMeetingDetailRepModel.getIs_host() == 1){
                            //不是一场周期单次会议-是周期性会议-是主持人
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.edit_cycle_meeting),R.drawable.pop_edit));
                            // This label routes to the single-occurrence edit (isEditCycleSingle
                            // true) in the handler below.
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.edit_this_meeting)));
                        }
                    }
                    else {
                        //不是一场周期单次会议-不是周期性会议
                        if (hxMeetingDetailRepModel.getIs_host() == 1){
                            //不是一场周期单次会议-不是周期性会议-是主持人
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.edit_meeting_info),R.drawable.pop_edit));
                        }
                    }
                    // Every non-ended meeting that is not a single cycle occurrence gets the
                    // calendar item, whether or not the user is host.
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getString(R.string.add_2_calendar),R.drawable.pop_calendar));
                    // The last item is cancel for a host, and otherwise reject-and-remove or
                    // delete by the same attend_type and backup-host test used above.
                    if (hxMeetingDetailRepModel.getIs_host() == 1){
                        //不是一场周期单次会议-是主持人
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.cancel_meeting),R.drawable.pop_delete, R.color.Red));

                    }
                    else {
                        // Same test as the occurrence branch: only a non-backup invitee
                        // (attend_type not 1) gets reject-and-remove.
                        if (hxMeetingDetailRepModel.getAttend_type() != 1 && hxMeetingDetailRepModel.getIs_back_up_host() != 1) {
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.reject_and_remove),R.drawable.operate_close, R.color.Red));
                        }
                        else{
                            //我创建的
                            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.delete_meeting),R.drawable.pop_delete, R.color.Red));
                        }
                    }
                }
            }
            // Handler for the menu outside a meeting. Each label is checked in its own if rather
            // than else-if, so one click runs every branch whose string matches the clicked label.
            builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
                @Override
                public void onActionSelected(HxMenuPopWindow dialog, HxMenuPopWindow.ActionItem action, int actionPosition) {
                    // Cancel, delete and reject all open showDeleteDialog, which works out its
                    // title and delete call again from the same model fields, so the menu and the
                    // dialog must use matching conditions.
                    if (action.name.equals(context.getResources().getString(R.string.cancel_meeting)) ||
                            action.name.equals(context.getResources().getString(R.string.delete_meeting)) |
                                    action.name.equals(context.getResources().getString(R.string.reject_and_remove))){ //删除会议
                        showDeleteDialog(context);
                    }
                    // Inserts straight away if calendar write permission is already granted.
                    // Otherwise it asks for write and read at runtime through AndPermission,
                    // inserts only from onGranted, and does nothing when permission is denied.
                    if (action.name.equals(context.getString(R.string.add_2_calendar))){ //添加到手机日历
                        if (AppUtils.hasWriteCalendarPermission(context)) {
                            addCalendar();
                        } else {
                            AndPermission.with(activity)
                                    .runtime()
                                    .permission(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR)
                                    .onGranted(data -> {
                                        addCalendar();
                                    })
                                    .onDenied(data ->{
                                    })
                                    .start();
                        }
                    }
                    // Opens the cycle list with only the edit model, without the isMeetingIng flag
                    // that the in-meeting handler adds.
                    if (action.name.equals(context.getResources().getString(R.string.check_cycle_meeting))){ //周期会议详情
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("editModel",hxMeetingDetailRepModel);
                        RouterTable.startActivityWithBundle(RouterTable.CycleList,bundle).navigate(context);
                    }
                    // Opens the booking screen in edit mode for this occurrence only
                    // (isEditCycleSingle true), passing the whole detail model.
                    if (action.name.equals(context.getResources().getString(R.string.edit_this_meeting))){ //编辑，一场单次会议
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isEdit",true);
                        bundle.putBoolean("isEditCycleSingle",true);
                        bundle.putSerializable("editModel",hxMeetingDetailRepModel);
                        RouterTable.startActivityWithBundle(RouterTable.OrderMeeting,bundle).navigate(context);
                    }
                    // Editing a one-off meeting and editing a whole cycle open the same route with
                    // isEditCycleSingle false. The screen tells them apart from the model itself.
                    if (action.name.equals(context.getResources().getString(R.string.edit_meeting_info)) || action.name.equals(context.getResources().getString(R.string.edit_cycle_meeting))){ //编辑
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isEdit",true);
                        bundle.putBoolean("isEditCycleSingle",false);
                        bundle.putSerializable("editModel",hxMeetingDetailRepModel);
                        RouterTable.startActivityWithBundle(RouterTable.OrderMeeting,bundle).navigate(context);
                    }
                }
            });
        }
        // Shown on every path. In the in-meeting case where the running meeting differs and
        // meet_type is not 2, it shows no items.
        builder.show();

    }

    /**
     * Writes device calendar events. For a cycle meeting it fetches every occurrence and inserts
     * those still in the future; for a one-off meeting it inserts one event unless an equal one
     * already exists. Both paths put the join model's meet_id into the event content, so both
     * models must be loaded.
     */
    private void addCalendar() {
        // 添加日历事件
        HxCalendarManager calendarManager = new HxCalendarManager();
        if (hxMeetingDetailRepModel.isIs_cycle() ){
            //周期性会议
            HXSdk.getInstance().getMeetingService().getHxHttpService().getCycleMeetingAllData(hxMeetingDetailRepModel.getCycle_id(), new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String object) {
                    HxLogUtils.i(TAG, "获取周期会议列表成功 ===  :" + object);
                    // The reply is parsed as a page of occurrence models, and only its list is
                    // used.
                    List<HXCycleMeetingInfoRepModel> list =JSON.parseObject(object,new TypeReference<PageResult<HXCycleMeetingInfoRepModel>>(){}).getList();
                    for (HXCycleMeetingInfoRepModel item:list){
                        // Each occurrence's date_time string is parsed with the format resource
                        // into epoch milliseconds and compared with the current time. For example,
                        // with occurrences at 09:00 and 11:00 and the time now 10:00, only the
                        // 11:00 one is inserted.
                        if (TimeUtils.timeStamp(context.getString(R.string.format_yyyy_mm_dd_hh_mm_ss),
                                item.getDate_time())>System.currentTimeMillis()){
                            HxCalendarManager.HxCalendar calendar = new HxCalendarManager.HxCalendar();
                            calendar.setTitle(hxMeetingDetailRepModel.getTheme());
                            calendar.setContent("会议号:"+hxAllMeetingInfoRepModel.getMeet_id());
                            calendar.setStartDate(TimeUtils.timeStamp(context.getString(R.string.format_yyyy_mm_dd_hh_mm_ss),item.getDate_time()));
                            // The end time is the start plus duration times 1000, which treats
                            // duration as seconds. For example, a duration of 3600 ends the event
                            // one hour after it starts.
                            calendar.setEndDate(TimeUtils.timeStamp(context.getString(R.string.format_yyyy_mm_dd_hh_mm_ss),item.getDate_time())+item.getDuration()*1000);

                            // Unlike the one-off branch, no isEventExists check runs before
                            // inserting each occurrence here.
                            calendarManager.insertCalendar(activity,calendar);
                        }
                    }
                    // The success toast appears after the loop even if no occurrence lay in the
                    // future and nothing was inserted.
                    HxToast.showIconToast(activity,R.drawable.tips_success,context.getString(R.string.ops_suc));
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel object) {
                    // A failed fetch is only logged. No toast is shown and no events are written.
                    HxLogUtils.i(TAG, "获取周期会议列表失败 ===  :" + JSON.toJSONString(object));
                }
            });

        }
        else{
            //单次会议
            HxCalendarManager.HxCalendar calendar = new HxCalendarManager.HxCalendar();
            calendar.setTitle(hxMeetingDetailRepModel.getTheme());
            calendar.setContent("会议号:"+hxAllMeetingInfoRepModel.getMeet_id());
            // start_time and end_time are epoch seconds. Multiplying by 1000L gives milliseconds
            // in long arithmetic, for example 1000 becomes 1000000.
            calendar.setStartDate(hxMeetingDetailRepModel.getStart_time()*1000L);
            calendar.setEndDate(hxMeetingDetailRepModel.getEnd_time()*1000L);

            //添加的时候判断下是否已经添加，避免出现添加多次
            boolean isEventExists = calendarManager.isEventExists(activity,calendar);
            // The existence check keeps a repeated tap from adding a duplicate. The success toast
            // shows whether or not an insert happened.
            if (!isEventExists){
                calendarManager.insertCalendar(activity,calendar);
            }
            HxToast.showIconToast(activity,R.drawable.tips_success,context.getString(R.string.ops_suc));
        }

    }

    /**
     * Chooses the confirmation dialog's title, text, check option and positive action from status,
     * is_cycle, isCycleItem, is_host, attend_type and is_back_up_host. Every positive action ends
     * in deleteNormalMeeting (by meet_uuid) or deleteCycleMeeting (by cycle_id), and every
     * negative action only closes the dialog.
     */
    protected void showDeleteDialog(Context context) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        HxLogUtils.d(TAG,"isCycleItem="+isCycleItem+";getIs_host()="+hxMeetingDetailRepModel.getIs_host()+";getStatus="+hxMeetingDetailRepModel.getStatus());

        // Status -1 is the ended-meeting group, matching the same split used in showPopMenu.
        if (hxMeetingDetailRepModel.getStatus() == -1){
            //已结束的会议
            if (hxMeetingDetailRepModel.isIs_cycle()){
                // 是周期会议
                if (isCycleItem){
                    //周期表的一次
                    if (hxMeetingDetailRepModel.getIs_host() == 1){
                        //周期单次会议-是主持人
                        builder.setTitle(context.getString(R.string.cancel_meeting)).setSubTitle(context.getString(R.string.whether_cancel_from_this_cycle)).setShowCheckIcon(false)
                                .setNegativeButton(R.string.not_now).setPositiveButton(R.string.cancel_meeting, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
                                    @Override
                                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int which) {
                                        // The host removing one occurrence deletes only that
                                        // meeting by meet_uuid, leaving the rest of the cycle
                                        // alone.
                                        deleteNormalMeeting();
                                    }
                                });
                    }
                    else {
                        //周期单次会议-不是主持人
                        builder.setTitle(context.getString(R.string.delete_meeting)).setSubTitle(context.getString(R.string.delete_cycle_from_schedule_m))
                                .setShowCheckIcon(false)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton(R.string.delete, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A non-host deleting an ended occurrence calls
                                        // deleteCycleMeeting, which sends the cycle_id rather than
                                        // this meeting's uuid.
                                        deleteCycleMeeting();
                                    }
                                });
                    }

                }
                else{
                    //周期列表
                    if (hxMeetingDetailRepModel.getIs_host() == 1){
                        //周期会议-是主持人
                        builder.setTitle(context.getString(R.string.cancel_meeting)).setContent(context.getString(R.string.meamwhile_cancel_cycle_meeting)).setShowCheckIcon(true)
                                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton(R.string.cancel_meeting, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
                                    @Override
                                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int which) {
                                        // The check icon is shown only in this dialog and its twin
                                        // below. When checked, the whole cycle is cancelled by
                                        // cycle_id; when unchecked, only this meeting by
                                        // meet_uuid.
                                        if (isCheck) {
                                            deleteCycleMeeting();
                                        } else {
                                            deleteNormalMeeting();
                                        }
                                    }
                                });
                    }
                    else {
                        //周期会议-不是主持人
                        builder.setTitle(context.getString(R.string.delete_meeting)).setSubTitle(context.getString(R.string.delete_cycle_from_schedule_m))
                                .setShowCheckIcon(false)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton(R.string.delete, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteCycleMeeting();
                                    }
                                });
                    }
                }
            }
            else {
                //一次性会议
                builder.setTitle(context.getString(R.string.delete_meeting)).setSubTitle(context.getString(R.string.u_ll_delete_this_meeting_from_list))
                        .setShowCheckIcon(false)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton(R.string.delete, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteNormalMeeting();
                            }
                        });
            }

        }
        else {
            //未结束的会议
            if (hxMeetingDetailRepModel.isIs_cycle()){
                //周期会议
                if (hxMeetingDetailRepModel.getIs_host() == 1){
                    // For a host of a running or upcoming cycle, an occurrence gets the
                    // cancel-this-one dialog and the cycle view gets the checkbox dialog.
                    if (isCycleItem){
                        //周期单次会议-是主持人
                        builder.setTitle(context.getString(R.string.cancel_meeting)).setSubTitle(context.getString(R.string.whether_cancel_from_this_cycle)).setShowCheckIcon(false)
                                .setNegativeButton(R.string.not_now).setPositiveButton(R.string.cancel_meeting, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
                                    @Override
                                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int which) {
                                            deleteNormalMeeting();
                                    }
                                });
                    }
                    else {
                        HxLogUtils.v(TAG,"主持人-周期会议");
                        // Same checkbox dialog as in the ended branch: the isCheck value picks
                        // between cancelling the cycle and cancelling one meeting.
                        builder.setTitle(context.getString(R.string.cancel_meeting)).setContent(context.getString(R.string.meamwhile_cancel_cycle_meeting)).setShowCheckIcon(true)
                                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton(R.string.cancel_meeting, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
                                    @Override
                                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int which) {
                                        if (isCheck) {
                                            deleteCycleMeeting();
                                        } else {
                                            deleteNormalMeeting();
                                        }
                                    }
                                });
                    }

                }
                else{
                    HxLogUtils.v(TAG,"他人召开的-周期会议");
                    // The title and positive label share the same test, negated: an invited
                    // non-backup user sees reject-and-remove, anyone else sees delete. For
                    // example, attend_type 1 makes the inner test false, so the negation is true
                    // and delete is used. Both labels lead to deleteCycleMeeting.
                    builder.setTitle(context.getString(!(hxMeetingDetailRepModel.getAttend_type() != 1 && hxMeetingDetailRepModel.getIs_back_up_host() != 1)?R.string.delete_meeting:R.string.reject_and_remove)).setSubTitle(context.getString(R.string.delete_cycle_from_schedule_m))
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton(
                                    !(hxMeetingDetailRepModel.getAttend_type() != 1 && hxMeetingDetailRepModel.getIs_back_up_host() != 1)?R.string.delete:R.string.reject_and_remove,
                                    context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteCycleMeeting();
                                        }
                                    });
                }
            }
            else {
                //普通一次性会议
                if (hxMeetingDetailRepModel.getIs_host() == 1){
                    HxLogUtils.v(TAG,"主持人-普通会议");
                    // The host of a one-off meeting gets a cancel dialog that deletes it by
                    // meet_uuid.
                    builder.setTitle(context.getString(R.string.cancel_meeting)).setSubTitle(context.getString(R.string.meeting_organizer_cancel_text))
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton(R.string.cancel_meeting, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteNormalMeeting();
                                }
                            });
                }
                else {
                    //一次性会议-不是主持人
                    if (hxMeetingDetailRepModel.getAttend_type() != 1 && hxMeetingDetailRepModel.getIs_back_up_host() != 1) {
                        HxLogUtils.v(TAG,"受邀-普通会议");
                        // The invited and self-added non-host cases differ only in title. Both
                        // delete by meet_uuid through deleteNormalMeeting.
                        builder.setTitle(context.getString(R.string.reject_and_remove)).setSubTitle(context.getString(R.string.delete_meeting_from_schedule_m))
                                .setShowCheckIcon(false)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton(R.string.delete, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteNormalMeeting();
                                    }
                                });
                    }
                    else {
                        //我添加的
                        HxLogUtils.v(TAG,"我添加的-普通会议");
                        builder.setTitle(context.getString(R.string.delete_meeting)).setSubTitle(context.getString(R.string.delete_meeting_from_schedule_m))
                                .setShowCheckIcon(false)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton(R.string.delete, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteNormalMeeting();
                                    }
                                });
                    }
                }
            }
        }
        // Each branch above sets a positive action, so the dialog always has a delete or cancel
        // button.
        builder.show();

    }

    /**
     * Opens a text input prefilled with the current remark, or empty when the detail model is
     * null. It passes 20 to setFilter and accepts empty input, so addMark may receive an empty
     * string.
     */
    protected void showAddMarkDialog(Context context) {
        HxAlertInputDialog.Builder builder = new HxAlertInputDialog.Builder(context);
        builder.setTitle(R.string.meeting_notes).setEditText(hxMeetingDetailRepModel != null ? hxMeetingDetailRepModel.getRemark() : "")
                .setEditHeight(80).setFilter(20).setEditIsCanEmpty(true).setHint(R.string.meeting_notes_text)
                .setNegativeButton(R.string.cancel, new HxAlertInputDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String text) {

                    }
                }).setPositiveButton(R.string.confirm, new HxAlertInputDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String text) {
                        // The entered text goes straight to addMark. The negative button does
                        // nothing.
                        addMark(text);
                    }
                });

        builder.show();
    }


    /**
     * Loads the meeting in one of two ways. The instant in-meeting path (isMeetingIng and
     * meet_type 0) asks by meet_id and fills only hxAllMeetingInfoRepModel; every other case asks
     * for the booked meeting and fills both models. Either success posts true to isUpdate, and a
     * failure only toasts and logs.
     */
    protected void getMeetingInfo() {
        // 获取会议详情
        if (isMeetingIng && meet_type == 0) {
            HxLogUtils.i(TAG, "获取正在进行中的即时会议，getMeetingInfoByMeetingId=" + meet_id);
            // This reply is parsed whole into the join model, so topic, time zone and start time
            // are available, which clickShare and gotoQrcode read on this path.
            HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingInfoByMeetingId(meet_id, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String object) {
                    HxLogUtils.i(TAG, "获取会议详情成功 ====  :" + object);
                    hxAllMeetingInfoRepModel = JSON.parseObject(object, HxAllMeetingInfoRepModel.class);
                    setUpdate(true);
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel object) {
                    // On failure isUpdate is left unchanged, so observers see no refresh and the
                    // earlier model values stay.
                    HxToast.showIconToast(context, R.drawable.tips_fail, object.getMessage());
                    HxLogUtils.i(TAG, "获取会议详情失败 ====  :" + JSON.toJSONString(object));

                }
            });

        } else {
            HxLogUtils.i(TAG, "获取预约会议，getOrderMeetingInfo：meet_uuid=" + meet_uuid+";reserve_uuid="+reserve_uuid);
            String vMeetUuid = meet_uuid;
            // A non-empty reserve_uuid takes precedence over meet_uuid for this lookup only.
            if (reserve_uuid!=null&&!reserve_uuid.isEmpty()){
                vMeetUuid = reserve_uuid;
            }
            HXSdk.getInstance().getMeetingService().getHxHttpService().getOrderMeetingInfo(vMeetUuid, new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String object) {
                    HxLogUtils.i(TAG, "获取会议详情成功 ====  :" + object);
                    // The order path fills the detail model first and then builds the join model
                    // from just its meet_id, meet_uuid and meet_pwd. Join-model fields such as
                    // topic and time zone stay unset here, which is why share and QR code read the
                    // detail model outside the instant path.
                    hxMeetingDetailRepModel = JSON.parseObject(object, HXMeetingDetailRepModel.class);
                    hxAllMeetingInfoRepModel = new HxAllMeetingInfoRepModel();
                    hxAllMeetingInfoRepModel.setMeet_id(hxMeetingDetailRepModel.getMeet_id());
                    hxAllMeetingInfoRepModel.setMeet_uuid(hxMeetingDetailRepModel.getMeet_uuid());
                    hxAllMeetingInfoRepModel.setMeet_pwd(hxMeetingDetailRepModel.getMeet_pwd());
                    // The update is posted only after both models are assigned, so observers
                    // reacting to it can read either one.
                    setUpdate(true);
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel object) {
                    HxToast.showIconToast(context, R.drawable.tips_fail, object.getMessage());
                    HxLogUtils.i(TAG, "获取会议详情失败 ====  :" + JSON.toJSONString(object));
                }
            });
        }
    }

    /**
     * Deletes or cancels one meeting by the meet_uuid field, not the detail model's uuid. A
     * loading dialog covers the request. On success it posts CYCLE_UPDATE on EventBus when the
     * item is a cycle occurrence and finishes the activity; on failure it keeps the screen open
     * and toasts the server message.
     */
    protected void deleteNormalMeeting() {
        HxLogUtils.v(TAG,"deleteNormalMeeting ====isCycleItem: "+isCycleItem);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().deleteOrderMeeting(meet_uuid, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String object) {
                HxLogUtils.d(TAG, "删除单场会议成功 ====  :" + object);
                loadingDialog.dismiss();
                HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
                if (isCycleItem){
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.CYCLE_UPDATE));
                }
                activity.finish();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel object) {
                HxLogUtils.d(TAG, "删除单场会议失败 ====  :" + JSON.toJSONString(object));
                loadingDialog.dismiss();
                HxToast.showIconToast(context, R.drawable.tips_fail, object.getMessage());
            }
        });
    }

    /**
     * Deletes a whole cycle by the detail model's cycle_id. On success it posts BACK_HOME on
     * EventBus instead of CYCLE_UPDATE and finishes the activity.
     */
    protected void deleteCycleMeeting() {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().deleteCycleMeeting(hxMeetingDetailRepModel.getCycle_id(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String object) {
                HxLogUtils.d(TAG, "删除周期会议成功 ====  :" + object);
                loadingDialog.dismiss();
                HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
                EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_HOME));
                activity.finish();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel object) {
                HxLogUtils.d(TAG, "删除周期会议失败 ====  :" + JSON.toJSONString(object));
                loadingDialog.dismiss();
                HxToast.showIconToast(context, R.drawable.tips_fail, object.getMessage());
            }
        });

    }

    /**
     * Saves the remark under the join model's uuid on the instant in-meeting path and under the
     * detail model's uuid otherwise. On success it updates the cached remark (when a detail
     * exists) before posting true to isMarkUpdate, so observers read the new text.
     */
    protected void addMark(String content) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().addMeetingRemark(isMeetingIng && meet_type == 0 ? hxAllMeetingInfoRepModel.getMeet_uuid() : hxMeetingDetailRepModel.getMeet_uuid(), content, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String object) {
                HxLogUtils.d(TAG, "添加备注成功 ====  :" + object);
                if (hxMeetingDetailRepModel != null) hxMeetingDetailRepModel.setRemark(content);
                loadingDialog.dismiss();
                setMarkUpdate(true);
                HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel object) {
                HxLogUtils.d(TAG, "添加备注失败 ====  :" + JSON.toJSONString(object));
                loadingDialog.dismiss();
                HxToast.showIconToast(context, R.drawable.tips_fail, object.getMessage());
            }
        });
    }

    /**
     * Starts a booked meeting. When the SDK already runs the same meeting id it only warns. When
     * it runs another meeting, a dialog first leaves it: a host's single button ends it with End,
     * while a non-host may cancel or continue with Leave. Only when leaveMeeting returns true does
     * startOrderMeeting follow, and otherwise the dialog simply closes.
     */
    protected void startMeeting(LoadingDialog loadingDialog) {
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting){
            // Compares the SDK's meeting id with the detail model's meet_id. joinMeeting makes the
            // same check against the join model instead.
            if (HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId().equals(hxMeetingDetailRepModel.getMeet_id())){
                HxToast.showIconToast(activity,R.drawable.tips_warn_orange,context.getString(R.string.already_in_this_meeting));
            }
            else {
                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
                if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()){
                    builder.setTitle(R.string.start_meeting).setSubTitle(R.string.already_start_a_meeting_text)
                            .setShowCheckIcon(false)
                            .setPositiveButton(R.string.get_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boolean ret = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.End, "");
                                    if (ret) {
                                        HxMeetingActivityManager.getInstance().finishAllActivity();
                                        startOrderMeeting(loadingDialog);
                                    }

                                }
                            });
                }
                else{
                    builder.setTitle(R.string.start_meeting).setSubTitle(R.string.continue_2_start_meeting_when_in)
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel).setPositiveButton(R.string.continue_2_start_meeting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean ret = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                            if (ret) {
                                HxMeetingActivityManager.getInstance().finishAllActivity();
                                startOrderMeeting(loadingDialog);
                            }


                        }
                    });
                }

                builder.show();
            }
        }
        else {
            startOrderMeeting(loadingDialog);
        }
    }


    protected void startOrderMeeting(LoadingDialog loadingDialog) {
        loadingDialog.show();
        // The second argument is 1 when the detail status is -1 and 0 otherwise. For example, a
        // meeting with status -1 is started with 1.
        HXSdk.getInstance().getMeetingService().getHxHttpService().startOrderMeeting(meet_uuid, hxMeetingDetailRepModel.getStatus() == -1 ? 1 : 0, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String object) {
                HxLogUtils.d(TAG, "预约会议开始成功 ====  :" + object);
                loadingDialog.dismiss();
                // The loading dialog is dismissed here and shown again at once by
                // joinMeetingBySdk, which is called with video off and no name prompt.
                joinMeetingBySdk(false,loadingDialog,false);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel object) {
                HxLogUtils.d(TAG, "预约会议开始失败 ====  :" + JSON.toJSONString(object));
                loadingDialog.dismiss();
                HxToast.showIconToast(context, R.drawable.tips_fail, object.getErrcode() + "-" + object.getMessage());
            }
        });
    }

    /**
     * Joins the loaded meeting, taking the same guard as startMeeting: the same meeting only
     * warns, and another running meeting needs confirmation. On confirming, a host with more than
     * one interact member goes through the designation dialog with isJoinNew true, and anyone else
     * leaves directly and then joins.
     */
    protected void joinMeeting(boolean isJoinWithVideo, LoadingDialog loadingDialog) {
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting){
            if (HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId().equals(hxAllMeetingInfoRepModel.getMeet_id())){
                HxToast.showIconToast(activity,R.drawable.tips_warn_orange,context.getString(R.string.already_in_this_meeting));
            }
            else {
                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
                builder.setTitle(R.string.enter_meeting).setSubTitle(R.string.continue_2_enter_meeting_text)
                        .setShowCheckIcon(false)
                        .setNegativeButton(R.string.cancel).setPositiveButton(R.string.continue_2_enter_meeting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost() &&
                                HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1){
                            showDesignationHostDialog(activity, loadingDialog, true);
                        }
                        else{
                            boolean ret = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                            if (ret){
                                HxMeetingActivityManager.getInstance().finishAllActivity();
                                joinMeetingBySdk(isJoinWithVideo, loadingDialog, false);
                            }

                        }

                    }
                });

                builder.show();
            }
        }
        else {
            joinMeetingBySdk(isJoinWithVideo,loadingDialog,false);
        }
    }


    /**
     * Builds and shows the host-handover dialog and keeps its builder in
     * hxDesignationHostDialogBuidler. Confirming leaves the current meeting, naming
     * designationHostModel's member as host when one was chosen. After a successful leave it joins
     * the new meeting only if isJoinNew is set. The menu path passes isJoinNew false and a null
     * loadingDialog, so that null never reaches joinMeetingBySdk.
     */
    public void showDesignationHostDialog(final Activity activity, final LoadingDialog loadingDialog, final boolean isJoinNew){

        hxDesignationHostDialogBuidler = new HxDesignationHostDialog.Builder(activity);
        hxDesignationHostDialogBuidler.setEnable(true);
        hxDesignationHostDialogBuidler.setUserName(activity.getString(R.string.unspecified));
        hxDesignationHostDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean ret;
                // The member uuid is the second argument to leaveMeeting. An empty string is
                // passed when no host was chosen.
                if (designationHostModel != null){
                    ret = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, designationHostModel.getMemUuid());
                }
                else {
                    ret = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
                }
                if (ret){
                    HxMeetingActivityManager.getInstance().finishAllActivity();
                    if (isJoinNew){
                        //加入新的会议
                        joinMeetingBySdk(true, loadingDialog, false);
                    }
                }
                else {
                    // On a failed leave a fixed failure text is shown and no join is tried.
                    HxToast.showIconToast(activity, R.drawable.tips_fail, "离开会议失败");
                }
                // Cleared after every confirmation, whether the leave succeeded or failed.
                hxDesignationHostDialogBuidler = null;

            }
        });
        // The select button opens the designation screen with no bundle. Nothing in this class
        // reads a result back from it except through designationHostModel.
        hxDesignationHostDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //选择指定的主持人
                RouterTable.startActivity(RouterTable.DesignationHost).navigate(activity);
            }
        });
        hxDesignationHostDialogBuidler.show();
    }


    /**
     * Fills the SDK join parameters from the join model and the stored login user, then asks
     * HxAllActivityManager for permissions and calls joinMeeting from that callback. It always
     * sets video and audio off. The loading dialog it shows is not dismissed in this method.
     */
    private void joinMeetingBySdk(boolean isJoinWithVideo, LoadingDialog loadingDialog, boolean isNeedInputName) {
        loadingDialog.show();

        HXMeetingJoinParamModel hxMeetingJoinParamModel = new HXMeetingJoinParamModel();
        hxMeetingJoinParamModel.setMeetingPwd(hxAllMeetingInfoRepModel.getMeet_pwd());
        hxMeetingJoinParamModel.setMeetingId(hxAllMeetingInfoRepModel.getMeet_id());
        // getLoginUser is called again for each field rather than once.
        hxMeetingJoinParamModel.setAvatar(PreferencesManager.getLoginUser(context).getAvatar());
        String username = PreferencesManager.getLoginUser(context).getReal_name();
        // Falls back to the account's user_name when real_name is null or empty. For example, a
        // real_name of "" joins under the user_name.
        hxMeetingJoinParamModel.setUserName(username==null||username.isEmpty()?PreferencesManager.getLoginUser(context).getUser_name():username);
        hxMeetingJoinParamModel.setUserTel(PreferencesManager.getLoginUser(context).getTel());
        hxMeetingJoinParamModel.setOpenvideo(false);
        hxMeetingJoinParamModel.setOpenaudio(false);
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(hxMeetingJoinParamModel);
            }
        });
    }

    /**
     * Copies the given text and passes CopyUtils the message resource for meeting ids. The three
     * helpers below differ only in that resource.
     */
    void copyMeetingId(Context context, String content){
        CopyUtils.copy(context,content, context.getString(R.string.copy_meeting_id_2_clipboard));
    }

    void copyMeetingLink(Context context, String content){
        CopyUtils.copy(context,content, context.getString(R.string.copy_meeting_link_2_clipboard));
    }

    void copyHostKey(Context context, String content){
        CopyUtils.copy(context,content, context.getString(R.string.host_key_2_clipboard));
    }

    void copyPwd(Context context, String content){
        CopyUtils.copy(context,content, context.getString(R.string.copy_meeting_pw_2_clipboard));

    }

    /**
     * Builds the invite link and share texts, then opens the share dialog. On the instant
     * in-meeting path the link has type=0 and uses the join model's uuid, topic and id; otherwise
     * it has type=1 and uses the detail model. For example, a booked meeting with uuid u and user
     * id 7 gives HxContant.InviteJoinMeeting followed by type=1&uuid=u&userId=7.
     */
    protected void clickShare(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        if (isMeetingIng && meet_type ==0){
            // The title uses the login user's user_name, not the real_name that joining prefers.
            shareTitle = PreferencesManager.getLoginUser(activity).getUser_name() + "邀请您加入【"+ hxAllMeetingInfoRepModel.getMeet_topic()+"】";

            stringBuilder.append(HxContant.InviteJoinMeeting+"type=0&uuid="+ hxAllMeetingInfoRepModel.getMeet_uuid() +"&userId="+(PreferencesManager.getLoginUser(context).getUser_id()));

            shareContent= "点击链接直接加入会议:"+stringBuilder.toString()+"\n\n #示例应用:"+ hxAllMeetingInfoRepModel.getMeet_id();
        }
        else {
            shareTitle = PreferencesManager.getLoginUser(activity).getUser_name() + "邀请您加入【"+ hxMeetingDetailRepModel.getTheme()+"】";

            stringBuilder.append(HxContant.InviteJoinMeeting+"type=1&uuid="+ hxMeetingDetailRepModel.getMeet_uuid() +"&userId="+(PreferencesManager.getLoginUser(context).getUser_id()));

            shareContent= "点击链接直接加入会议:"+stringBuilder.toString()+"\n\n #示例应用:"+ hxMeetingDetailRepModel.getMeet_id();
        }
        // The link is copied into a final local so the anonymous callbacks below can use it after
        // this method returns.
        String webUrl = stringBuilder.toString();


        HxShareDialog.Builder builder = new HxShareDialog.Builder(activity);
        builder.setOnActionLister(new HxShareDialog.OnActionLister() {
            @Override
            public void onClickWeChat() {
                // The thumbnail bitmap is decoded from a drawable on every click and passed with
                // the link, title and content to WxUtils.shareWeb.
                Bitmap bmp= BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_set_unicom,null);
                WxUtils.shareWeb(activity,webUrl,shareTitle,shareContent,bmp);
            }

            @Override
            public void onClickCopy() {
                // Copies the same invite link that the share button sends.
                CopyUtils.copy(activity,webUrl.toString(),activity.getString(R.string.copy_meeting_link_2_clipboard));
            }

            @Override
            public void onClickQrCode() {
                gotoQrcode(activity);
            }

            @Override
            public void onClickMore() {
                // Generic sharing puts the title, a blank line and then the share content.
                AppUtils.shareImageAndText(activity, shareTitle,shareTitle+"\n\n"+shareContent);
            }
        });
        builder.show();
    }

    /**
     * Collects the QR code page's fields (theme, time zone label, uuid, password, times, meeting
     * id) into a bundle and opens the QR code route. The instant in-meeting path reads the join
     * model and has no end time or duration, while the other path reads the detail model and fills
     * both.
     */
    void gotoQrcode(Context context){
        // 跳转到生成二维码页面
        Bundle bundle=new Bundle();
        if (isMeetingIng && meet_type ==0){
            bundle.putString("meetTheme", hxAllMeetingInfoRepModel.getMeet_topic());
        }
        else {
            bundle.putString("meetTheme", hxMeetingDetailRepModel.getTheme());
        }

        if (isMeetingIng &&  meet_type ==0){
            //即时会议
            String json = PreferencesManager.getTimezoneList(context);
            // The cached time zone list is parsed from preferences. If it parses to null, the
            // label keeps the raw time-zone key in brackets.
            PageResult<HXTimeZoneRepModel> pageResult = JSON.parseObject(json, new TypeReference<PageResult<HXTimeZoneRepModel>>(){});
            bundle.putString("timezone","("+ hxAllMeetingInfoRepModel.getTime_zone()+")");

            if (pageResult != null) {
                for (HXTimeZoneRepModel item:pageResult.getList()){
                    if (hxAllMeetingInfoRepModel.getTime_zone().equals(item.getKey())){
                        // A matching entry replaces the label with the part of its name before the
                        // first space; for example, a name "GMT+08:00 Zone" gives "(GMT+08:00)".
                        // The loop never breaks, so the last matching entry wins.
                        bundle.putString("timezone","("+ item.getName().substring(0,item.getName().indexOf(" "))+")");// 显示时区
                    }
                }
            }
            bundle.putString("meetingPwd", hxAllMeetingInfoRepModel.getMeet_pwd());
            bundle.putString("meetingUuid", hxAllMeetingInfoRepModel.getMeet_uuid());// 会议的uuid

            // On this path start_time is a Date, so getTime() already gives milliseconds, unlike
            // the seconds-based fields in the detail model.
            bundle.putString("startTime",TimeUtils.getCustomFormatTimeForTimeZone(hxAllMeetingInfoRepModel.getStart_time().getTime(),context.getString(R.string.format_hh_mm), hxAllMeetingInfoRepModel.getTime_zone()));// 显示会议开始时间
            bundle.putString("startDate",TimeUtils.getCustomFormatTimeForTimeZone(hxAllMeetingInfoRepModel.getStart_time().getTime(),context.getString(R.string.formate_yyyy_m_d), hxAllMeetingInfoRepModel.getTime_zone()));
        }
        else {
            bundle.putString("meetingUuid", hxMeetingDetailRepModel.getMeet_uuid());// 会议的uuid
            // The detail model supplies its time zone object directly, and the label is its name
            // up to the first space, with no lookup in the cached list.
            bundle.putString("timezone","("+ hxMeetingDetailRepModel.getTimezone().getName().substring(0, hxMeetingDetailRepModel.getTimezone().getName().indexOf(" "))+")");// 显示时区
            bundle.putString("startTime",TimeUtils.getCustomFormatTimeForTimeZone(hxMeetingDetailRepModel.getStart_time()*1000L,context.getString(R.string.format_hh_mm), hxMeetingDetailRepModel.getTimezone().getKey()));// 显示会议开始时间
            bundle.putString("endTime",TimeUtils.getCustomFormatTimeForTimeZone(hxMeetingDetailRepModel.getEnd_time()*1000L,context.getString(R.string.format_hh_mm), hxMeetingDetailRepModel.getTimezone().getKey()));// 显示会议结束时间
            bundle.putString("startDate",TimeUtils.getCustomFormatTimeForTimeZone(hxMeetingDetailRepModel.getStart_time()*1000L,context.getString(R.string.formate_yyyy_m_d), hxMeetingDetailRepModel.getTimezone().getKey()));// 显示会议开始日期
            bundle.putString("endDate",TimeUtils.getCustomFormatTimeForTimeZone(hxMeetingDetailRepModel.getEnd_time()*1000L,context.getString(R.string.formate_yyyy_m_d), hxMeetingDetailRepModel.getTimezone().getKey()));// 显示会议结束日期
            // Duration text is derived from the same second-based start and end values, each
            // converted to milliseconds.
            bundle.putString("durationTime", TimeUtils.getBetweenTime(hxMeetingDetailRepModel.getStart_time()*1000L, hxMeetingDetailRepModel.getEnd_time()*1000L));// 显示会议持续时间
            bundle.putString("meetingPwd", hxMeetingDetailRepModel.getMeet_pwd());
        }
        // The id comes from the join model, which both load paths fill.
        bundle.putString("meetingId",hxAllMeetingInfoRepModel.getMeet_id());
        // meet_type is forwarded as given, and isPersonalSetting is always false from this screen.
        bundle.putInt("meet_type", meet_type);
        bundle.putBoolean("isPersonalSetting",false);

        // Navigation uses the context passed in, which clickShare supplies as the activity.
        RouterTable.startActivityWithBundle(RouterTable.QrCode,bundle).navigate(context);
    }
}
