/*
 * Drives a recurring-meeting detail screen. getCycleList fetches every occurrence of the cycle
 * named by hxMeetingDetailRepModel, writes a repeat summary into tipsText, regroups the
 * occurrences into cycleTimeGroups and sets isUpdate to true so an observer can redraw.
 * showPopMenu builds role-dependent actions (leave or end while inside this meeting; edit or
 * cancel for the host; delete or reject otherwise) and routes each one to a confirm dialog, an SDK
 * leave call or the booking screen. startMeeting asks the server to start the booked meeting and
 * then joins it, leaving any current meeting first after the user confirms. Callers must assign
 * hxMeetingDetailRepModel, context and activity, plus loadingDialog for the start and join path,
 * because these methods dereference them without checks.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXCycleMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail.adapter.CycleTimeGroup;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxDesignationHostDialog;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CycleListViewModel extends ViewModel {

    private String TAG = "CycleListViewModel";
    /**
     * Holds the leave-and-designate dialog builder so the confirm handler can clear it after
     * leaving; showDesignationHostDialog replaces it on each call.
     */
    public HxDesignationHostDialog.Builder hxDesignationHostDialogBuidler;
    //转让主持人model
    public HXMeetingUserInfoModel designationHostModel = null;
    /**
     * Occurrence list from the latest successful getCycleList; it is replaced on each non-empty
     * result and left as it was when the result is empty or the request fails.
     */
    List<HXCycleMeetingInfoRepModel> modelList;
    /**
     * Summary line formatted in getCycleList; it stays empty until the first successful load.
     */
    protected String tipsText = "";

    /**
     * Picks the showPopMenu branch: true offers leave or end (and only if the SDK is in this same
     * meeting), while false offers the edit, cancel, delete or reject options.
     */
    protected boolean isMeetingIng = false;

    /**
     * Rebuilt in place by groupDataByDate; it is cleared first so a reload does not duplicate
     * groups, and the same list instance is kept for anyone holding a reference.
     */
    List<CycleTimeGroup> cycleTimeGroups = new ArrayList<>();

    /**
     * Redraw signal for observers; groupDataByDate sets it to true after each regroup.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();

    /**
     * Seeds false on first access so the first observer gets a non-null value instead of null.
     */
    public LiveData<Boolean> getIsUpdate() {
        if (isUpdate.getValue() == null) {
            setIsUpdate(false);
        }
        return isUpdate;
    }

    /**
     * Uses setValue, which LiveData requires to be called on the main thread.
     */
    public void setIsUpdate(Boolean b) {
        isUpdate.setValue(b);
    }

    /**
     * The meeting shown on this screen; it supplies cycle_id, meet_uuid, meet_id, meet_pwd, the
     * timezone, the cycle strings and the role and status flags read throughout.
     */
    HXMeetingDetailRepModel hxMeetingDetailRepModel;

    protected LoadingDialog loadingDialog;

    protected Activity activity;

    protected Context context;

    /**
     * Opens the detail screen for one occurrence; isCycleItem set to true tells that screen it was
     * reached from the cycle list.
     */
    void gotoMeetingDetail(Context context, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCycleItem", true);
        bundle.putString("meet_uuid", uuid);
        HxLogUtils.i(TAG, "去会议详情 meet_uuid  :" + uuid);
        RouterTable.startActivityWithBundle(RouterTable.MeetingDetail, bundle)
                .navigate(context);
    }


    //当前会议第一条的model
    protected HXCycleMeetingInfoRepModel mFirstHXCycleMeetingInfoRepModel;


    /**
     * Options depend on state. For example, with isMeetingIng false, is_host 0 and status -1, only
     * delete is offered. With another status, attend_type 1 or is_back_up_host 1 also gives
     * delete; otherwise the choice is reject_and_remove.
     */
    protected void showPopMenu(Context context) {
        HxMenuPopWindow.Builder builder = new HxMenuPopWindow.Builder(context);

        if (isMeetingIng) {
            // Both checks are needed: the SDK must be in a meeting and that meeting's uuid must
            // equal this one's. Otherwise no items are added in this branch.
            if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting && hxMeetingDetailRepModel.getMeet_uuid().equals(MeetingDataHolder.getInstance().getMeet_uuid())) {
                builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.leave_meeting), R.drawable.operate_end));
                // End is offered only when the local user currently holds host.
                if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost()) {
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.end_meeting), R.drawable.operate_close, R.color.Red));
                }
            }
        } else {
            if (hxMeetingDetailRepModel.getIs_host() == 1) {
                //预约会议编辑
                builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.edit_cycle_meeting), R.drawable.pop_edit));
                builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.cancel_cycle_meeting), R.drawable.pop_delete, R.color.Red));
            } else {
                if (hxMeetingDetailRepModel.getStatus() == -1) {
                    builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.delete_meeting), R.drawable.pop_delete, R.color.Red));
                } else {
                    if (hxMeetingDetailRepModel.getAttend_type() == 1 || hxMeetingDetailRepModel.getIs_back_up_host() == 1) {
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.delete_meeting), R.drawable.pop_delete, R.color.Red));
                    } else {
                        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.reject_and_remove), R.drawable.operate_close, R.color.Red));
                    }
                }
            }
        }
        // Selection is matched on the localized display name, so each label must stay distinct.
        // The checks are separate ifs, but at most one name can match.
        builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow hxMenuPopWindow, HxMenuPopWindow.ActionItem actionItem, int index) {
                if (actionItem.name.equals(context.getResources().getString(R.string.leave_meeting))) {
                    //点击了离开
                    if (HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost() && HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1) {
                        showDesignationHostDialog(activity, null);
                    } else {
                        // A true return means the leave went through: all meeting activities
                        // close, home is told via BACK_HOME, and this activity finishes. A false
                        // return only shows a failure toast.
                        if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "")) {
                            HxMeetingActivityManager.getInstance().finishAllActivity();
                            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_HOME));
                            activity.finish();
                        } else {
                            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                        }
                    }
                }
                if (actionItem.name.equals(context.getResources().getString(R.string.end_meeting))) {
                    //点击了结束
                    if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.End, "")) {
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_HOME));
                        activity.finish();
                    } else {
                        HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                    }
                }
                // Delete and reject share one confirm dialog; the item name is passed through to
                // set its title and button label.
                if (actionItem.name.equals(context.getResources().getString(R.string.delete_meeting)) || actionItem.name.equals(context.getResources().getString(R.string.reject_and_remove))) {
                    showDeleteMeetingDialog(actionItem.name);
                }
                if (actionItem.name.equals(context.getResources().getString(R.string.cancel_cycle_meeting))) {
                    showCancelMeetingDialog();
                }
                // Opens the booking screen in edit mode for the whole series (isEditCycleSingle
                // false), passing the current detail model to prefill it.
                if (actionItem.name.equals(context.getResources().getString(R.string.edit_cycle_meeting))) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEdit", true);
                    bundle.putBoolean("isEditCycleSingle", false);
                    bundle.putSerializable("editModel", hxMeetingDetailRepModel);
                    RouterTable.startActivityWithBundle(RouterTable.OrderMeeting, bundle)
                            .navigate(context);
                }
            }
        });
        builder.show();
    }


    /**
     * The dialog starts with the "unspecified" name. Its select button opens the DesignationHost
     * screen, and confirming hands host over (if designationHostModel is set) and then leaves.
     */
    public void showDesignationHostDialog(Activity activity, LoadingDialog loadingDialog) {
        hxDesignationHostDialogBuidler = new HxDesignationHostDialog.Builder(activity);
        hxDesignationHostDialogBuidler.setEnable(true);
        hxDesignationHostDialogBuidler.setUserName(activity.getString(R.string.unspecified));
        hxDesignationHostDialogBuidler.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Host transfer is attempted before the leave so the role is passed on while this
                // user is still in the meeting.
                if (designationHostModel != null)
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().makeHost(designationHostModel.getMemUuid());
                if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "")) {
                    HxMeetingActivityManager.getInstance().finishAllActivity();
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_HOME));
                    activity.finish();
                } else {
                    HxToast.showIconToast((Context) activity, R.drawable.tips_fail, context.getString(R.string.ops_fail));
                }
                // Clears the builder once the confirm action has run, whether or not the leave
                // succeeded.
                hxDesignationHostDialogBuidler = null;
            }
        });
        hxDesignationHostDialogBuidler.setOnSelectClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RouterTable.startActivity(RouterTable.DesignationHost)
                        .navigate(activity);
            }
        });
        hxDesignationHostDialogBuidler.show();
    }


    //取消会议
    protected void showCancelMeetingDialog() {
        // Not now does nothing; confirming runs deleteCycleMeeting, which removes the whole cycle
        // by cycle_id.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.cancel_cycle_meeting)).setContent(context.getString(R.string.meeting_organizer_cancel_text)).setShowCheckIcon(false)
                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.cancel_meeting, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCycleMeeting();
                    }
                });
        builder.show();
    }


    //删除会议
    protected void showDeleteMeetingDialog(String name) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        // For reject the confirm button shows the item name itself; for delete it shows the
        // generic delete label. Both run the same deleteCycleMeeting.
        builder.setTitle(name).setContent(context.getString(R.string.delete_cycle_from_schedule_m)).setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(!name.equals(context.getResources().getString(R.string.reject_and_remove)) ? context.getString(R.string.delete) : name, context.getColor(R.color.Red), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCycleMeeting();
                    }
                });
        builder.show();
    }

    //获取周期会议的所有内容
    protected void getCycleList() {
        /*
         **************************判断第一条是否刷新*****************************
         */
        HXSdk.getInstance().getMeetingService().getHxHttpService().getCycleMeetingAllData(hxMeetingDetailRepModel.getCycle_id(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "获取周期会议列表成功 ====  :" + result);
                // The body is parsed as a page of occurrences; only its list is used, and the
                // first element serves as the current first occurrence.
                PageResult<HXCycleMeetingInfoRepModel> pageResult = JSON.parseObject(result, new TypeReference<PageResult<HXCycleMeetingInfoRepModel>>() {
                });
                //如果所有周期会议都结束
                if (pageResult.getList().size() == 0) {
                    // An empty list is treated as the whole cycle being over: home is notified and
                    // the screen closes before any state changes.
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_HOME));
                    activity.finish();
                    return;
                }
                modelList = pageResult.getList();
                HXCycleMeetingInfoRepModel tempModel = pageResult.getList().get(0);
                Log.e("devlog", "*****************************判断第一条是否刷新**************************");
                // When the first occurrence differs from the remembered one, DETAIL_UPDATE is
                // posted with the new uuid. Because the field is assigned only while null, later
                // loads keep comparing against the first one ever seen; with A remembered, every
                // load starting at B posts again.
                if (mFirstHXCycleMeetingInfoRepModel != null) {
                    Log.e("devlog", "===mFirstHXCycleMeetingInfoRepModel.getUuid()=" + mFirstHXCycleMeetingInfoRepModel.getUuid());
                    Log.e("devlog", "===tempModel.getUuid()=" + tempModel.getUuid());
                    if (!mFirstHXCycleMeetingInfoRepModel.getUuid().equals(tempModel.getUuid())) {
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.DETAIL_UPDATE, tempModel.getUuid()));
                    }
                }
                if (mFirstHXCycleMeetingInfoRepModel == null) {
                    mFirstHXCycleMeetingInfoRepModel = tempModel;
                }
                // Wraps the first token of the zone name in brackets by turning the first space
                // into ")". "GMT+08:00 Beijing" becomes "(GMT+08:00)Beijing"; later spaces are
                // kept.
                String timeZone = "(" + hxMeetingDetailRepModel.getTimezone().getName().replaceFirst(" ", ")");

                // Fills the template with the cycle description, the last occurrence reformatted
                // from "yyyy-MM-dd HH:mm:ss" to a year-month-day pattern, the occurrence count and
                // the bracketed zone name.
                tipsText =
                        context.getString(R.string.repeat_cycle_details_until_m
                                , hxMeetingDetailRepModel.getCycle_detail_str()//周期
                                , TimeUtils.getCustonFormatTime(TimeUtils.timeStamp("yyyy-MM-dd HH:mm:ss", hxMeetingDetailRepModel.getCycle_last_str()), "yyyy年MM月dd日") //周期最后一场会议
                                , pageResult.getList().size()//总场次
                                , timeZone
                        );
                // Runs last, so tipsText is already set when isUpdate turns true.
                groupDataByDate(pageResult.getList());
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                // A failure is only logged; tipsText, modelList and the groups keep their previous
                // values.
                HxLogUtils.i(TAG, "获取周期会议列表失败 ====  :" + JSON.toJSONString(error));
            }
        });
    }

    /**
     * Group keys keep first-seen order through LinkedHashMap, so groups follow the server's order.
     * YEAR_DAY_NUM and MONTH_DAY_NUM cycles group by year, taken from the first four characters of
     * each date, so two occurrences sharing those characters form one group. Any other frequency
     * groups by day.
     */
    public void groupDataByDate(List<HXCycleMeetingInfoRepModel> options) {
        cycleTimeGroups.clear();
        Map<String, List<HXCycleMeetingInfoRepModel>> data = new LinkedHashMap<>();
        for (HXCycleMeetingInfoRepModel meeting : options) {
            String unitTime = "";
            if (hxMeetingDetailRepModel.getCycle_frequency_type().equals("YEAR_DAY_NUM")
                    || hxMeetingDetailRepModel.getCycle_frequency_type().equals("MONTH_DAY_NUM")) {
                // The substring requires each date string to have at least four characters.
                unitTime = context.getString(R.string.some_year, meeting.getDate().substring(0, 4));
            } else {
                // Reparses the date with one format resource and prints it with another, so each
                // distinct day becomes its own key.
                unitTime = TimeUtils.getCustonFormatTime(TimeUtils.timeStamp(context.getString(R.string.format_yyyy_mm_dd_1), meeting.getDate()), context.getString(R.string.format_yyyy_mm_dd));//按天
            }
            // A key seen again, even after other keys, appends to the group it opened first
            // instead of starting a new one.
            if (!data.containsKey(unitTime)) {
                data.put(unitTime, new ArrayList<>());
            }

            data.get(unitTime).add(meeting);
        }

        Set<Map.Entry<String, List<HXCycleMeetingInfoRepModel>>> entrys = data.entrySet();
        for (Map.Entry<String, List<HXCycleMeetingInfoRepModel>> entry : entrys) {
            cycleTimeGroups.add(new CycleTimeGroup(entry.getKey(), entry.getValue()));
        }
        // Raised after the list is rebuilt so observers read the finished groups.
        setIsUpdate(true);
    }


    //取消周期会议
    protected void deleteCycleMeeting() {
        // A local dialog is used here rather than the field, so every call shows and dismisses its
        // own.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().deleteCycleMeeting(hxMeetingDetailRepModel.getCycle_id()
                , new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        HxLogUtils.i(TAG, "删除周期会议成功 ===  :" + result);
                        // On success the user sees a toast, home is told via BACK_HOME and the
                        // screen closes, since the whole series is gone.
                        loadingDialog.dismiss();
                        HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_HOME));
                        activity.finish();
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel error) {
                        HxLogUtils.i(TAG, "删除周期会议失败 ===  :" + JSON.toJSONString(error));
                        loadingDialog.dismiss();
                        // On failure the screen stays open and the toast shows the server's
                        // message.
                        HxToast.showIconToast(context, R.drawable.tips_fail, error.getMessage());
                    }
                });
    }


    /**
     * If already in a meeting, the user must confirm leaving it first. Only a successful leave
     * closes the meeting activities and starts this one; a failed leave does nothing.
     */
    protected void startMeeting() {
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
            builder.setTitle(R.string.start_meeting).setContent(R.string.continue_2_start_meeting_when_in).setShowCheckIcon(false)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.continue_2_start_meeting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "")) {
                                HxMeetingActivityManager.getInstance().finishAllActivity();
                                startOrderMeeting();
                            }
                        }
                    });
            builder.show();
        } else {
            startOrderMeeting();

        }

    }

    /**
     * Uses the shared loadingDialog field. The second argument is 1 when status is -1, else 0.
     * Success dismisses the dialog and joins; failure shows the toast as "errcode-message".
     */
    protected void startOrderMeeting() {
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().startOrderMeeting(hxMeetingDetailRepModel.getMeet_uuid(), hxMeetingDetailRepModel.getStatus() == -1 ? 1 : 0, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "预约会议开始成功 ===  :" + result);
                loadingDialog.dismiss();
                //开始入会
                joinMeeting();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "预约会议开始失败 ===  :" + JSON.toJSONString(error));
                loadingDialog.dismiss();
                HxToast.showIconToast(context, R.drawable.tips_fail, error.getErrcode() + "-" + error.getMessage());
            }
        });
    }

    /**
     * Repeats the in-meeting check, so joining also asks before leaving another meeting. The join
     * parameters come from the detail model and the stored login.
     */
    protected void joinMeeting() {
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
            builder.setTitle(R.string.enter_meeting).setContent(R.string.continue_2_enter_meeting_text).setShowCheckIcon(false)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.continue_2_enter_meeting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "")) {
                                // The loading dialog is shown only after a successful leave and is
                                // not dismissed in this class.
                                loadingDialog.show();
                                HxMeetingActivityManager.getInstance().finishAllActivity();
                                HXMeetingJoinParamModel model = new HXMeetingJoinParamModel();
                                model.setMeetingId(hxMeetingDetailRepModel.getMeet_id());
                                model.setMeetingPwd(hxMeetingDetailRepModel.getMeet_pwd());
                                String realName = PreferencesManager.getLoginUser(context).getReal_name();
                                // Falls back to user_name when real_name is null or empty; for
                                // example, an empty real name makes the login user_name the
                                // display name.
                                model.setUserName(realName == null || realName.isEmpty() ? PreferencesManager.getLoginUser(context).getUser_name() : realName);
                                model.setUserTel(PreferencesManager.getLoginTel(context));
                                // The SDK join runs only inside the callback passed to
                                // getPermission, not directly here.
                                HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
                                    @Override
                                    public void execute() {
                                        HXSdk.getInstance().getMeetingService().joinMeeting(model);
                                    }
                                });
                            }
                        }
                    });
            builder.show();
        } else {
            // Same join steps as the confirm branch, without leaving anything first.
            loadingDialog.show();
            HXMeetingJoinParamModel model = new HXMeetingJoinParamModel();
            model.setMeetingId(hxMeetingDetailRepModel.getMeet_id());
            model.setMeetingPwd(hxMeetingDetailRepModel.getMeet_pwd());
            String realName = PreferencesManager.getLoginUser(context).getReal_name();
            model.setUserName(realName == null || realName.isEmpty() ? PreferencesManager.getLoginUser(context).getUser_name() : realName);
            model.setUserTel(PreferencesManager.getLoginTel(context));
            HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
                @Override
                public void execute() {
                    HXSdk.getInstance().getMeetingService().joinMeeting(model);
                }
            });
        }
    }
}
