package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateOrderMeetingModel;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXOrderMeetingConflictRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxOrderDateDialog;
import cn.sellatec.wohuiyi.Core.HxOrderRepeatDialog;
import cn.sellatec.wohuiyi.Core.HxReservationConflictDialog;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.Core.UpPopMenu;
import cn.sellatec.wohuiyi.Core.bottompicker.HxDatePicker;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.SkinApp;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Members are protected or package-private so the screen in this package and any subclasses can
 * read and set the form state directly.
 */
public class OrderMeetingViewModel extends ViewModel {

    private String TAG = "OrderMeetingViewModel";

    protected boolean isFromHistory;
    protected boolean isEdit;//标记会议是新建还是更新
    protected boolean isEditCycleSingle = false;//标记单次编辑周期会议的状态
    /**
     * Recurrence values stored in cycle_frequency_type and sent as-is to the server.
     * showRepeatDialog maps option positions 0 to 5 to NONE, EVERY_DAY, WEEK_DAY_NUM,
     * TWO_WEEK_DAY_NUM, MONTH_DAY_NUM and YEAR_DAY_NUM in that order, so the option order and its
     * switch must stay aligned.
     */
    protected static final String EVERY_DAY = "EVERY_DAY";
    protected static final String WEEK_DAY_NUM = "WEEK_DAY_NUM";
    protected static final String TWO_WEEK_DAY_NUM = "TWO_WEEK_DAY_NUM";
    protected static final String MONTH_DAY_NUM = "MONTH_DAY_NUM";
    protected static final String YEAR_DAY_NUM = "YEAR_DAY_NUM";
    protected static final String NONE = "NONE";
    /**
     * Details of the meeting being edited. It is read when isEdit is true or when it is non-null,
     * and it supplies the uuid, meeting ID, org and cycle id that commit copies into the request.
     */
    HXMeetingDetailRepModel hxMeetingDetailRepModel;
    HxDatePicker mDatePicker;
    /**
     * Times are epoch milliseconds. Only beginTimestamp gets an initial value, so startTime and
     * endTime stay 0 until the owner or the date picker sets them. commit divides them by 1000
     * before sending. beginTimestamp is the lower bound last given to the date picker.
     */
    long startTime, endTime, beginTimestamp = getFifteenMinutesLaterTime();
    String theme;
    String timezone;
    /**
     * Replaced as a whole by getTimeZoneAllData or getTimeZoneAllDataBySp; the view should read it
     * after isTimeZoneUpdate turns true.
     */
    List<HXTimeZoneRepModel> hxTimeZoneRepModelList = new ArrayList<>();
    /**
     * One request object reused for every commit. Each commit overwrites most fields, but cycle
     * id, uuid, meeting ID and org are only set on some paths, so values from an earlier commit
     * stay when a later one skips them.
     */
    HXMeetingCreateOrderMeetingModel createOrderMeetingModel = new HXMeetingCreateOrderMeetingModel();
    String cycle_frequency_type = NONE;//周期性频率
    int cycle_loop_num = 0;//停止周期时间循环次数
    String backup_host_user = "";//备用主持人
    List<String> attend_user = new ArrayList<>();//参会人列表
    List<String> attend_user_dept;
    /**
     * Starts at 1, the same value the meeting type dialog writes for its first option (position 0
     * plus 1).
     */
    int media_type = 1;//会议类型
    int meet_id_type = 0;//会议ID类型
    int focus_mode = 0;//焦点模式
    String meet_pwd;//会议密码
    String host_secret_key;//主持人密钥
    HXPersonalMeetingSettingsModel personalSettingModel;//获取的个人设置model
    HXPersonalMeetingSettingsModel autoDefaultModel;//获取的自动生成 默认的设置model
    /**
     * Keys that commit posts through isUpdateItem to tell the view which field failed validation.
     */
    String UPDATE_MEETING_PWD = "update_meeting_pwd";
    String UPDATE_HOST_KEY = "update_host_key";
    String UPDATE_START_TIME = "update_start_time";
    String UPDATE_END_TIME = "update_end_time";

    int is_enable_waiting_room = 0;//开启了等待室之后，所有成员加入会议都会默认进入等待室，需要经过主持人和联席主持准入后才可进入会议,默认false
    int multi_client_join = 0;//是否支持成员多端同时进入会议，默认不支持
    int join_auth_mode = 0;//入会权限验证，0：不需要   1：内部成员需要验证
    int join_before_host = 0;//是否允许成员在主持人之前进入会议，默认不允许
    int mem_on_join_open_video = 0;//成员入会时是否打开视频
    int mem_on_join_open_audio = 0;//成员入会时是否打开音频
    int host_on_join_open_video = 0;//主持人进入会议时是否打开视频
    int host_on_join_open_audio = 0;//主持人加入会议时是否打开音频

    /**
     * State of the password and host key switches. They are set true from the personal settings
     * when the stored value is non-empty, and commit checks them before validating the lengths.
     */
    boolean isCheckedMeettingPwd = false;
    boolean isCheckedHostKey = false;
    /**
     * Every settings dialog and commit read and write this object. resetMeetingSettings or
     * setInitAutoDefaultSetting refill it, and updatePersonalMeetingSettings sends it unchanged as
     * the new personal settings.
     */
    HXPersonalMeetingSettingsModel tempModel = new HXPersonalMeetingSettingsModel();//中间变量，存储界面的配置
    /**
     * Signals to the view. Each getter seeds a default of false or an empty string on first call,
     * so an observer receives a value at once instead of none.
     */
    private final MutableLiveData<Boolean> isTimeZoneUpdate = new MutableLiveData<>();
    private final MutableLiveData<String> isUpdateItem = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isMeetingIdSettingsUpdate = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isPersonalSettingsTipsUpdate = new MutableLiveData<>();

    public LiveData<Boolean> getIsTimeZoneUpdate() {
        if (isTimeZoneUpdate.getValue() == null) {
            setIsTimeZoneUpdate(false);
        }
        return isTimeZoneUpdate;
    }

    /**
     * LiveData.setValue must run on the main thread. The HTTP callbacks below call these setters,
     * so they rely on being delivered on that thread.
     */
    public void setIsTimeZoneUpdate(Boolean isUpdate) {
        isTimeZoneUpdate.setValue(isUpdate);
    }

    /**
     * After a failed commit this holds one of the UPDATE_* keys; otherwise it holds the seeded
     * empty string.
     */
    public LiveData<String> getIsUpdateItem() {
        if (isUpdateItem.getValue() == null) {
            setIsUpdateItem("");
        }
        return isUpdateItem;
    }

    public void setIsUpdateItem(String isUpdate) {
        isUpdateItem.setValue(isUpdate);
    }

    public LiveData<Boolean> getIsMeetingIdSettingsUpdate() {
        if (isMeetingIdSettingsUpdate.getValue() == null) {
            setIsMeetingIdSettingsUpdate(false);
        }
        return isMeetingIdSettingsUpdate;
    }

    public void setIsMeetingIdSettingsUpdate(Boolean isUpdate) {
        isMeetingIdSettingsUpdate.setValue(isUpdate);
    }

    /**
     * Set true when the join-authentication choice changes, so the view can refresh its
     * personal-settings tip.
     */
    public LiveData<Boolean> getIsPersonalSettingsTipsUpdate() {
        if (isPersonalSettingsTipsUpdate.getValue() == null) {
            setIsPersonalSettingsTipsUpdate(false);
        }
        return isPersonalSettingsTipsUpdate;
    }

    public void setIsPersonalSettingsTipsUpdate(Boolean isUpdate) {
        isPersonalSettingsTipsUpdate.setValue(isUpdate);
    }

    /**
     * 获取带部分偏移的15分钟后
     */
    private long getFifteenMinutesLaterTime() {

        // Adds 15 minutes to now, rounds the minute up to the next multiple of 5 and clears the
        // seconds. Example: at 10:07, adding 15 gives 10:22, then (22 + 4) / 5 * 5 = 25, so the
        // result is 10:25:00. A minute already on a multiple of 5, such as 20, stays as it is.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        System.out.printf("当前时间：%02d:%02d\n", currentHour, currentMinute);

        calendar.add(Calendar.MINUTE, 15);

        // 向上取整到5分钟
        int minutes = calendar.get(Calendar.MINUTE);
        // Integer division makes this round up. Minutes 56 to 59 all give 60, which the next step
        // carries into the hour.
        int roundedMinutes = ((minutes + 4) / 5) * 5;

        // Example: 10:43 plus 15 is 10:58, which rounds to 60, so the hour becomes 11 and the
        // minute 0. Calendar.add also rolls the date over when this passes midnight.
        if (roundedMinutes >= 60) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            roundedMinutes = roundedMinutes - 60;
        }

        calendar.set(Calendar.MINUTE, roundedMinutes);
        calendar.set(Calendar.SECOND, 0);
        Date targetTime = calendar.getTime();

        return targetTime.getTime();
    }

    /**
     * Shows the given string resource in a popup anchored to the view; closing the popup does
     * nothing else.
     */
    protected void showDesPop(Context mContext,
                              View anchor,
                              int stringId) {
        UpPopMenu upPopMenu = new UpPopMenu(mContext);
        upPopMenu.addContent(stringId);
        upPopMenu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        upPopMenu.show(anchor);
    }

    /**
     * Offers video meeting (preselected) and webinar. Only position 0 takes effect and sets
     * media_type to 1. Webinar shows a coming-soon toast and leaves media_type unchanged. The row
     * passed in is not updated here.
     */
    protected void showMeetingTypeDialog(Activity activity, HxNormalItem item_meeting_type) {
        // The webinar row's description text comes from the tip holder, looked up by this code.
        String webinarDes = LanguageTipDataHolder.getInstance().getTipByIcode("111100007");

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(activity);
        builder.setTitleItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.meeting_type)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.video_meeting)).setIsSelected(true).setRightIcon(R.drawable.bottom_pop_video));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.webinar)).setIsSelected(false)
                .setDesText(webinarDes).setRightIcon(R.drawable.bottom_pop_webinar_unselect));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int pos) {
                if (pos == 0) {
                    media_type = pos + 1;
                } else {
                    HxToast.showIconToast(activity, R.drawable.tips_details_blue, activity.getString(R.string.new_feature_coming_soon));
                }
            }
        });
        builder.show();

    }

    /**
     * Marks the current meet_id_type choice. On selection it stores the position as meet_id_type
     * and reloads the matching settings asynchronously. When they arrive, tempModel is overwritten
     * and isMeetingIdSettingsUpdate turns true, so settings changed before switching are replaced.
     */
    protected void showMeetingIdDialog(Context context, HxNormalItem hxNormalItem) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.meeting_id)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.personal_meeting_id))
                .setIsSelected(meet_id_type == 0));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.auto_generate))
                .setIsSelected(meet_id_type == 1));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int pos) {
                // The row shows the chosen label at once, before the settings request returns.
                hxNormalItem.setRightText(item.name);
                meet_id_type = pos;

                if (meet_id_type == 0) {
                    //获取个人设置数据，然后重新赋值去界面显示
                    getPersonalMeetingSettings(context);
                } else {
                    getDefaultMeetingSettings(context);
                }
            }
        });
        builder.show();
    }

    /**
     * Builds six recurrence options. Their labels include the weekday, day of month or month of
     * startTime in the chosen time zone, so startTime and timezone should be set before the dialog
     * opens.
     */
    protected void showRepeatDialog(Context context, HxNormalItem item_repeat, HxNormalItem item_end_repeat) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat)));
        // Never is disabled only when editing a meeting that is already cyclic. The isEdit check
        // comes first, so hxMeetingDetailRepModel is read only in edit mode.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat_never)).setIsSelected(cycle_frequency_type.equals(NONE)).setIsEnable(!isEdit || !hxMeetingDetailRepModel.isIs_cycle()));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat_everday)).setIsSelected(cycle_frequency_type.equals(EVERY_DAY)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat_every_week, TimeUtils.getDayOfWeekByTimeForTimeZone(context, startTime, timezone))).setIsSelected(cycle_frequency_type.equals(WEEK_DAY_NUM)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat_every_half_month, TimeUtils.getDayOfWeekByTimeForTimeZone(context, startTime, timezone))).setIsSelected(cycle_frequency_type.equals(TWO_WEEK_DAY_NUM)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat_every_month, TimeUtils.getDayOfMonthByTimeForTimeZone(context, startTime, timezone))).setIsSelected(cycle_frequency_type.equals(MONTH_DAY_NUM)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat_every_year, TimeUtils.getMonthOfYearByTimeForTimeZone(context, startTime, timezone), TimeUtils.getDayOfMonthByTimeForTimeZone(context, startTime, timezone))).setIsSelected(cycle_frequency_type.equals(YEAR_DAY_NUM)));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int pos) {
                item_repeat.setRightText(item.name);
                switch (pos) {
                    case 0:
                        cycle_frequency_type = NONE;
                        break;
                    case 1:
                        cycle_frequency_type = EVERY_DAY;
                        break;
                    case 2:
                        cycle_frequency_type = WEEK_DAY_NUM;
                        break;
                    case 3:
                        cycle_frequency_type = TWO_WEEK_DAY_NUM;
                        break;
                    case 4:
                        cycle_frequency_type = MONTH_DAY_NUM;
                        break;
                    case 5:
                        cycle_frequency_type = YEAR_DAY_NUM;
                        break;
                }
                // No recurrence hides the end row, makes the repeat row the last one and resets
                // the count to 0. Any recurrence shows the end row. If no count was set it
                // defaults to 30 rounds; an existing count is kept.
                if (cycle_frequency_type.equals(NONE)) {
                    item_end_repeat.setVisibility(View.GONE);
                    item_repeat.setIsLast(true);
                    cycle_loop_num = 0;
                } else {
                    if (cycle_loop_num == 0) {
                        cycle_loop_num = 30;
                        item_end_repeat.setRightText(context.getString(R.string.after_round, cycle_loop_num));
                    }
                    item_end_repeat.setVisibility(View.VISIBLE);
                    item_repeat.setIsLast(false);
                }
            }
        });
        builder.show();
    }

    //设置会议的开始和结束时间
    protected void showDatePicker(Context context, HxNormalItem item_start_time, HxNormalItem item_end_time, HxNormalItem item_repeat, boolean isStartTime) {
        // The start picker ranges from the rounded time 15 minutes ahead to 365 days later. The
        // end picker ranges from startTime plus 30 minutes to startTime plus 24 hours. For a
        // startTime of 10:00, the end range runs from 10:30 to 10:00 the next day.
        if (isStartTime) {
            beginTimestamp = getFifteenMinutesLaterTime();
        } else {
            beginTimestamp = startTime;
        }
        if (!isStartTime) {
            beginTimestamp += 30 * 60 * 1000L;
        }
        // For the end picker, 23 h 30 min after its lower bound of startTime plus 30 minutes lands
        // exactly 24 hours after startTime.
        long endTimestamp = isStartTime ? beginTimestamp + 365 * 24 * 60 * 60 * 1000L : beginTimestamp + 23 * 60 * 60 * 1000L + 30 * 60 * 1000;
        HxOrderDateDialog.Builder builder = new HxOrderDateDialog.Builder(context);
        builder.setStartTime(beginTimestamp);
        builder.setTitle(isStartTime ? context.getString(R.string.start_time) : context.getString(R.string.end_time));
        builder.setEndTime(endTimestamp);
        builder.setTimeZone(timezone);
        builder.setOnTimeChangeListener(new HxOrderDateDialog.OnSureClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTimeSure(long timestamp) {
                // Only the picked field is assigned here; the other time changes only through the
                // rule below.
                if (isStartTime) {
                    //设置开始时间后，若结束时间不在开始时间之后30分钟到24小时内，结束时间自动设为开始时间+30分钟
                    item_start_time.setRightTextColor(R.color.TertiaryColor);
                    startTime = timestamp;
                    item_start_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(timestamp, context.getString(R.string.format_mm_dd_hh_mm), timezone));
                    // Example: a start of 10:00 with an end of 10:20 gives 20 minutes, which is
                    // under 30, so the end becomes 10:30. An end 25 hours after the start is over
                    // 24 hours and is reset the same way.
                    if ((endTime - startTime < 30 * 60 * 1000L) || (endTime - startTime > 24 * 60 * 60 * 1000L)) {
                        endTime = timestamp + 30 * 60 * 1000L;
                        item_end_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(endTime, context.getString(R.string.format_mm_dd_hh_mm), timezone));
                    }
                    // The repeat label includes the start date's weekday, day or month, so it is
                    // rebuilt after the start moves. The EVERY_DAY label has no date in it.
                    if (cycle_frequency_type != NONE) {
                        switch (cycle_frequency_type) {
                            case EVERY_DAY:
                                item_repeat.setRightText(R.string.repeat_everday);
                                break;
                            case WEEK_DAY_NUM:
                                item_repeat.setRightText(context.getString(R.string.repeat_every_week, TimeUtils.getDayOfWeekByTimeForTimeZone(context, startTime, timezone)));
                                break;
                            case TWO_WEEK_DAY_NUM:
                                item_repeat.setRightText(context.getString(R.string.repeat_every_half_month, TimeUtils.getDayOfWeekByTimeForTimeZone(context, startTime, timezone)));
                                break;
                            case MONTH_DAY_NUM:
                                item_repeat.setRightText(context.getString(R.string.repeat_every_month, TimeUtils.getDayOfMonthByTimeForTimeZone(context, startTime, timezone)));
                                break;
                            case YEAR_DAY_NUM:
                                item_repeat.setRightText(context.getString(R.string.repeat_every_year, TimeUtils.getMonthOfYearByTimeForTimeZone(context, startTime, timezone), TimeUtils.getDayOfMonthByTimeForTimeZone(context, startTime, timezone)));
                                break;
                        }
                    }
                } else {
                    // The end time is stored as picked; whether it falls after the start is
                    // checked later, in commit.
                    item_end_time.setRightTextColor(R.color.TertiaryColor);
                    endTime = timestamp;
                    item_end_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(timestamp, "MM月dd日 HH:mm", timezone));
                }
            }
        });
        builder.show();
    }

    //选择循环次数
    protected void showRepeatCount(Context context, HxNormalItem hxNormalItem) {
        // Stores the chosen count as cycle_loop_num and shows it as after-N-rounds text; there is
        // no range check here.
        HxOrderRepeatDialog.Builder builder = new HxOrderRepeatDialog.Builder(context);
        builder.setTitle(context.getString(R.string.end_cycling));
        builder.setOnItemChangeListener(new HxOrderRepeatDialog.OnSureClickListener() {
            @Override
            public void onCountSure(int count) {
                hxNormalItem.setRightText(context.getString(R.string.after_round, count));
                cycle_loop_num = count;
            }
        });
        builder.show();
    }

    /**
     * Positions 0 and 1 double as join_auth_mode values 0 and 1. For an account whose login org is
     * 0, never is shown selected and the enterprise-member option is disabled; commit also forces
     * join_auth_mode to 0 in that case. The third option is shown disabled and answers with a
     * coming-soon toast.
     */
    protected void showRequiresAuthenticationDialog(Activity activity, HxNormalItem hxNormalItem) {

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(activity);
        builder.setTitleItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.only_authenticatied_can_join_in)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.repeat_never))
                .setIsSelected(tempModel.getJoin_auth_mode() == 0 || PreferencesManager.getLoginOrg(activity) == 0).setIsEnable(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.ent_member))
                .setContent(PreferencesManager.getLoginOrgName(activity, activity.getString(R.string.personal_use)))
                .setIsSelected(tempModel.getJoin_auth_mode() == 1 && PreferencesManager.getLoginOrg(activity) != 0)
                .setIsEnable(PreferencesManager.getLoginOrg(activity) != 0));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.login_with_sso_can_join_in))
                .setIsSelected(false).setIsEnable(false));

        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int pos) {
                // The choice is matched by label text rather than by position, so the two accepted
                // labels must differ from the third option's label.
                if (item.name.equals(activity.getResources().getString(R.string.repeat_never)) || item.name.equals(activity.getResources().getString(R.string.ent_member))) {
                    hxNormalItem.setRightText(item.name);
                    tempModel.setJoin_auth_mode(pos);
                    setIsPersonalSettingsTipsUpdate(true);
                } else {
                    HxToast.showIconToast(activity, R.drawable.tips_details_blue, activity.getString(R.string.new_feature_coming_soon));
                }
            }
        });
        builder.show();
    }

    /**
     * Fetches templates each time it opens. An empty list shows an explanatory alert. Otherwise
     * each template is listed with a details link. Picking a template only sets the row's text and
     * stores nothing in the model. A failed request shows nothing.
     */
    protected void showGroupTemplateDialog(Context context, HxNormalItem hxNormalItem) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getGroupTemplate(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                PageResult<HXGroupTemplateModel> pageResult = JSON.parseObject(result, new TypeReference<PageResult<HXGroupTemplateModel>>() {
                });

                if (pageResult.getList().size() == 0) {
                    HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
                    builder.setTitle(R.string.no_brkr_now)
                            .setSubTitle(R.string.to_personal_center_create)
                            .setShowCheckIcon(false)
                            .setPositiveButton(R.string.i_get_it);
                    builder.show();
                } else {
                    HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
                    builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.select_brkr_template)));
                    for (int i = 0; i < pageResult.getList().size(); i++) {
                        builder.addOptionItem(new HxSelectDialog.ActionItem(pageResult.getList().get(i).getTemplate_name())
                                .setIsSelected(true).setRightText(context.getString(R.string.details)));
                    }
                    builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
                        @Override
                        public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int pos) {
                            hxNormalItem.setRightText(item.name);
                        }
                    });
                    // pos indexes the same list in the same order the options were added, which
                    // lets the details link look up the template's name and id by position.
                    builder.setOnRightTextClickLister(new HxSelectDialog.OnRightTextClickLister() {
                        @Override
                        public void onRightTextClick(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int pos) {
                            Bundle bundle = new Bundle();
                            bundle.putString("template_name", pageResult.getList().get(pos).getTemplate_name());
                            bundle.putInt("template_id", pageResult.getList().get(pos).getTemplate_id());
                            RouterTable.startActivityWithBundle(RouterTable.GroupTemplateDetail, bundle).navigate(context);
                        }
                    });
                    builder.show();
                }

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {

            }
        });

    }

    /**
     * Only displays the conflicting meeting's theme, time and ID; nothing is returned to the
     * caller.
     */
    protected void showReservationConflictDialog(Activity activity, String theme, String time, String meet_id) {
        HxReservationConflictDialog.Builder builder = new HxReservationConflictDialog.Builder(activity);
        builder.setMeetingTheme(theme);
        builder.setMeetingId(meet_id);
        builder.setMeetingTime(time);
        builder.show();
    }

    /**
     * The selected zone comes back through the activity's result with request code
     * OrderMeetingFragment.REQ_TIMEZONE; this method does not change timezone itself.
     */
    protected void gotoSelectTimeZone(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("currentTimeZone", timezone);
        RouterTable.startActivityWithBundle(RouterTable.SelectTimeZone, bundle).navigateForResult(activity, OrderMeetingFragment.REQ_TIMEZONE);
    }

    /**
     * With attendees already chosen, it opens the attendee list. When a meeting is loaded, it
     * passes the uuid and turns off editing for a single occurrence of a cycle. With no attendees,
     * an account whose login org is 0 goes to adding external contacts with multi-select, and
     * other accounts go to the organization list.
     */
    protected void gotoSelectOrgMember(Activity activity) {
        if (attend_user.size() > 0) {
            Bundle bundle = new Bundle();
            if (hxMeetingDetailRepModel != null) {
                bundle.putBoolean("isEditEnable", !isEditCycleSingle);
                bundle.putString("meet_uuid", hxMeetingDetailRepModel.getMeet_uuid());
            }
            RouterTable.startActivityWithBundle(RouterTable.OrderContact, bundle).navigate(activity);
        } else {
            if (PreferencesManager.getLoginOrg(activity) == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSingleCheck", false);
                bundle.putBoolean("isInvite", false);
                RouterTable.startActivityWithBundle(RouterTable.AddExternal, bundle).navigate(activity);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEdit", isEdit);
                RouterTable.startActivityWithBundle(RouterTable.OrgList, bundle).navigate(activity);
            }
        }
    }

    /**
     * Same split by login org as gotoSelectOrgMember, but always single-select because there is
     * only one backup host.
     */
    protected void gotoBackupHost(Activity activity) {
        if (PreferencesManager.getLoginOrg(activity) == 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSingleCheck", true);
            bundle.putBoolean("isInvite", false);
            RouterTable.startActivityWithBundle(RouterTable.AddExternal, bundle).navigate(activity);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", isEdit);
            bundle.putBoolean("isSingleCheck", true);
            RouterTable.startActivityWithBundle(RouterTable.OrgList, bundle).navigate(activity);
        }
    }

    /**
     * Runs its checks in order and stops at the first failure with a toast. For time and key
     * fields it also posts the field key through isUpdateItem. Only after every check passes does
     * it fill createOrderMeetingModel and route to create, edit normal, edit all occurrences or
     * edit one occurrence.
     */
    protected void commit(Activity activity) {
        long checkingStartTime = startTime;
        long checkingEndTime = endTime;
        // theme must be non-null here. An empty theme and a whitespace-only theme get different
        // messages.
        if (theme.length() == 0) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.empty_meeting_theme));
            return;
        } else if (theme.trim().isEmpty()) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.meeting_theme_space_only_forbid));
            return;
        } else if (checkingStartTime > checkingEndTime) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.end_time_cannot_early_start_time));
            setIsUpdateItem(UPDATE_END_TIME);
            return;

        } else if (!isEdit && (System.currentTimeMillis() - checkingStartTime) > 60 * 1000) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.start_time_cannot_early_current));
            setIsUpdateItem(UPDATE_START_TIME);
            return;
        } else if (isCheckedMeettingPwd && (tempModel.getMeet_pwd().isEmpty() || tempModel.getMeet_pwd().length() < 4)) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.meeting_pw_4_2_9_number_m));
            setIsUpdateItem(UPDATE_MEETING_PWD);
            return;
        } else if (isCheckedHostKey && (tempModel.getHost_secret_key().isEmpty() || tempModel.getHost_secret_key().length() != 6)) {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.host_key_6_number));
            setIsUpdateItem(UPDATE_HOST_KEY);
            return;
        }

        // The cycle id is copied only for recurring meetings whose details are loaded.
        if (!cycle_frequency_type.equals(NONE) && hxMeetingDetailRepModel != null) {
            createOrderMeetingModel.setCycle_id(hxMeetingDetailRepModel.getCycle_id());
        }
        // The account id is read from the stored current account at the moment of commit.
        createOrderMeetingModel.setAccid(PreferencesManager.getCurrentAccount(activity).getAccid());
        createOrderMeetingModel.setTheme(theme);
        // The server takes seconds, so 1,700,000,000,123 ms is sent as 1,700,000,000, with the
        // remainder dropped by integer division.
        createOrderMeetingModel.setStart_time(startTime / 1000);
        createOrderMeetingModel.setEnd_time(endTime / 1000);
        createOrderMeetingModel.setTimezone(timezone);
        createOrderMeetingModel.setCycle_frequency_type(cycle_frequency_type);
        createOrderMeetingModel.setCycle_loop_num(cycle_loop_num);
        createOrderMeetingModel.setBackup_host_user(backup_host_user);
        createOrderMeetingModel.setMedia_type(media_type);
        createOrderMeetingModel.setMeet_id_type(meet_id_type);
        createOrderMeetingModel.setFocus_mode(focus_mode);
        createOrderMeetingModel.setAttend_user(attend_user);
        //将设置界面的配置作为本次会议的设置
        createOrderMeetingModel.setMax_video_res(tempModel.getMax_video_res());
        createOrderMeetingModel.setMeet_pwd(tempModel.getMeet_pwd());
        createOrderMeetingModel.setHost_secret_key(tempModel.getHost_secret_key());
        createOrderMeetingModel.setIs_enable_waiting_room(tempModel.getIs_enable_waiting_room());
        createOrderMeetingModel.setMulti_client_join(tempModel.getMulti_client_join());
        if (PreferencesManager.getLoginOrg(activity) == 0) {//如果是个人版，只有不验证
            createOrderMeetingModel.setJoin_auth_mode(0);
        } else {
            createOrderMeetingModel.setJoin_auth_mode(tempModel.getJoin_auth_mode());
        }
        createOrderMeetingModel.setJoin_before_host(tempModel.getJoin_before_host());
        createOrderMeetingModel.setMem_on_join_open_video(tempModel.getMem_on_join_open_video());
        createOrderMeetingModel.setMem_on_join_open_audio(tempModel.getMem_on_join_open_audio());
        createOrderMeetingModel.setHost_on_join_open_audio(tempModel.getHost_on_join_open_audio());
        createOrderMeetingModel.setHost_on_join_open_video(tempModel.getHost_on_join_open_video());

        // The cyclic branch follows the loaded meeting's flag, not cycle_frequency_type.
        if (isEdit) {//更新会议
            createOrderMeetingModel.setMeet_uuid(hxMeetingDetailRepModel.getMeet_uuid());
            createOrderMeetingModel.setMeet_id(hxMeetingDetailRepModel.getMeet_id());
            createOrderMeetingModel.setOrg_id(hxMeetingDetailRepModel.getOrg_id());
            if (hxMeetingDetailRepModel.isIs_cycle()) {//周期性会议
                if (isEditCycleSingle) {//单次周期
                    editSingleCycleMeeting(activity);
                } else {//全部周期
                    editAllCycleMeeting(activity);
                }

            } else {//非周期性会议直接编辑，更新会议
                editNormalOrderMeeting(activity);
            }
        } else {//创建会议
            createOrderMeeting(activity);
        }
    }

    /**
     * 直接创建会议
     */
    protected void createOrderMeeting(Activity activity) {
        // Logs the full request, then sends it. On success, a personal-ID meeting also saves
        // tempModel as the personal settings, and updatePersonalMeetingSettings closes the screen.
        // An auto-ID meeting closes at once.
        HxLogUtils.i(TAG, "createOrderMeeting：" + JSON.toJSONString(createOrderMeetingModel));
        HXSdk.getInstance().getMeetingService().getHxHttpService().createOrderMeeting(createOrderMeetingModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "创建会议会议成功：" + result);
                HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.schedule_meeting_suc));
                // Branches on the value copied into the request, which is meet_id_type at commit
                // time.
                if (createOrderMeetingModel.getMeet_id_type() == 0) {
                    updatePersonalMeetingSettings(activity);
                } else {
                    activity.finish();
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "创建会议会议失败：" + JSON.toJSONString(error));
                // For a conflict, the error's message field carries a JSON array that is parsed
                // into conflict models. Any other code shows that message as plain text.
                if (error.getErrcode() == 323001) {//323001，这里是时间冲突，弹窗提示
                    //取第一条冲突弹窗给予提示
                    List<HXOrderMeetingConflictRepModel> errorList = JSON.parseObject(error.getMessage(), new TypeReference<List<HXOrderMeetingConflictRepModel>>() {
                    });
                    showReservationConflictDialog(activity, errorList.get(0).getTheme(), errorList.get(0).getTimes(), errorList.get(0).getMeet_id());
                } else {//其他错误直接提示
                    HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
                }
            }
        });
    }

    /**
     * 直接编辑 非周期会议
     */
    protected void editNormalOrderMeeting(Activity activity) {
        // A loading dialog built on the application context covers the request and is dismissed in
        // both callbacks. On success it posts DETAIL_UPDATE and clears the contact selection held
        // by ContactDataHolder. A personal-ID meeting then updates personal settings, whose
        // callbacks close the screen; this method does not finish the activity for an auto-ID
        // meeting.
        LoadingDialog loading = new LoadingDialog(SkinApp.getInstance().getApplicationContext());
        loading.show();
        HxLogUtils.i(TAG, "editNormalOrderMeeting：" + JSON.toJSONString(createOrderMeetingModel));
        HXSdk.getInstance().getMeetingService().getHxHttpService().changeOrderMeeting(createOrderMeetingModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                loading.dismiss();
                EventBus.getDefault().post(new MessageEvent(MessageConstant.DETAIL_UPDATE));
                HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.ops_suc));
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();

                if (createOrderMeetingModel.getMeet_id_type() == 0) {
                    updatePersonalMeetingSettings(activity);
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                loading.dismiss();
                if (error.getErrcode() == 323001) {//323001，这里是时间冲突，弹窗提示
                    //取第一条冲突弹窗给予提示
                    List<HXOrderMeetingConflictRepModel> errorList = JSON.parseObject(error.getMessage(), new TypeReference<List<HXOrderMeetingConflictRepModel>>() {
                    });
                    showReservationConflictDialog(activity, errorList.get(0).getTheme(), errorList.get(0).getTimes(), errorList.get(0).getMeet_id());
                } else {//其他错误直接提示
                    HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
                }
            }
        });
    }

    /**
     * 编辑整场（全部）周期性会议
     */
    protected void editAllCycleMeeting(Activity activity) {
        // Same flow as editNormalOrderMeeting, but it uses the cycle-change call with the whole
        // request and also posts CYCLE_UPDATE.
        LoadingDialog loading = new LoadingDialog(SkinApp.getInstance().getApplicationContext());
        loading.show();
        HxLogUtils.i(TAG, "editAllCycleMeeting：" + JSON.toJSONString(createOrderMeetingModel));
        HXSdk.getInstance().getMeetingService().getHxHttpService().changeCycleMeeting(createOrderMeetingModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                loading.dismiss();
                HxLogUtils.i(TAG, "编辑整场周期会议成功：" + result);
                // The response may carry a uuid. When present, it rides on DETAIL_UPDATE so
                // listeners can switch to it; otherwise the event carries no uuid.
                Map map = JSON.parseObject(result, Map.class);
                if (map.containsKey("uuid")) {
                    String changeMeetUuid = (String) map.get("uuid");
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.DETAIL_UPDATE, changeMeetUuid));
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.DETAIL_UPDATE));
                }
                EventBus.getDefault().post(new MessageEvent(MessageConstant.CYCLE_UPDATE));
                HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.ops_suc));
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                if (createOrderMeetingModel.getMeet_id_type() == 0) {
                    updatePersonalMeetingSettings(activity);
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                loading.dismiss();
                HxLogUtils.i(TAG, "编辑整场周期会议失败：" + JSON.toJSONString(error));
                if (error.getErrcode() == 323001) {//323001，这里是时间冲突，弹窗提示
                    //取第一条冲突弹窗给予提示
                    List<HXOrderMeetingConflictRepModel> errorList = JSON.parseObject(error.getMessage(), new TypeReference<List<HXOrderMeetingConflictRepModel>>() {
                    });
                    showReservationConflictDialog(activity, errorList.get(0).getTheme(), errorList.get(0).getTimes(), errorList.get(0).getMeet_id());
                } else {//其他错误直接提示
                    HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
                }
            }
        });
    }


    /**
     * 单次编辑周期会议
     */
    protected void editSingleCycleMeeting(Activity activity) {
        // Sends only the occurrence's uuid, its start and end in seconds, and the time zone.
        // Settings, attendees and other fields in the request are not sent for a single
        // occurrence. On success it posts both update events and closes the screen without
        // touching personal settings.
        LoadingDialog loading = new LoadingDialog(SkinApp.getInstance().getApplicationContext());
        loading.show();
        HxLogUtils.i(TAG, "editSingleCycleMeeting：" + JSON.toJSONString(createOrderMeetingModel));
        HXSdk.getInstance().getMeetingService().getHxHttpService().changeCycleMeeting(createOrderMeetingModel.getMeet_uuid()
                , createOrderMeetingModel.getStart_time()
                , createOrderMeetingModel.getEnd_time()
                , createOrderMeetingModel.getTimezone()
                , new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        loading.dismiss();
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.DETAIL_UPDATE));
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.CYCLE_UPDATE));
                        HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.ops_suc));
                        activity.finish();
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel error) {
                        loading.dismiss();
                        if (error.getErrcode() == 323001) {//323001，这里是时间冲突，弹窗提示
                            //取第一条冲突弹窗给予提示
                            List<HXOrderMeetingConflictRepModel> errorList = JSON.parseObject(error.getMessage(), new TypeReference<List<HXOrderMeetingConflictRepModel>>() {
                            });
                            showReservationConflictDialog(activity, errorList.get(0).getTheme(), errorList.get(0).getTimes(), errorList.get(0).getMeet_id());
                        } else {//其他错误直接提示
                            HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
                        }
                    }
                });
    }

    /**
     * Replaces the list, caches the raw JSON in preferences for getTimeZoneAllDataBySp, then
     * signals the view. A failure is only logged, and the flag keeps its value.
     */
    protected void getTimeZoneAllData(Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getTimeZoneAllData(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "从网络中获取时区成功===" + result);
                PageResult<HXTimeZoneRepModel> pageResult = JSON.parseObject(result, new TypeReference<PageResult<HXTimeZoneRepModel>>() {
                });
                hxTimeZoneRepModelList = pageResult.getList();
                PreferencesManager.saveTimezoneList(context, result);
                setIsTimeZoneUpdate(true);

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "从网络中获取时区失败===" + JSON.toJSONString(error));
            }
        });
    }

    /**
     * Uses the cached JSON first, which has the same page shape as the network response. An empty
     * cache falls back to the network call, which fills the cache for next time.
     */
    protected void getTimeZoneAllDataBySp(Context context) {
        String saveResult = PreferencesManager.getTimezoneList(context);
        if (saveResult.isEmpty()) {
            getTimeZoneAllData(context);
        } else {
            hxTimeZoneRepModelList = (JSON.parseObject(saveResult, new TypeReference<PageResult<HXTimeZoneRepModel>>() {
            })).getList();
            setIsTimeZoneUpdate(true);
        }
    }

    /**
     * Sets the switch states from whether the stored password and key are non-empty, then copies
     * all fields into tempModel through resetMeetingSettings. A failure is only logged, and
     * tempModel keeps its values.
     */
    protected void getPersonalMeetingSettings(Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getPersonalMeetingSettings(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "获取个人设置成功：" + result);
                personalSettingModel = JSON.parseObject(result, HXPersonalMeetingSettingsModel.class);
                isCheckedMeettingPwd = personalSettingModel.getMeet_pwd() != null && !personalSettingModel.getMeet_pwd().isEmpty();
                isCheckedHostKey = personalSettingModel.getHost_secret_key() != null && !personalSettingModel.getHost_secret_key().isEmpty();
                resetMeetingSettings(context);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "获取个人设置失败：" + JSON.toJSONString(error));

            }
        });
    }

    //预约会议后，如果是个人会议ID，需要调用接口更新个人设置数据
    protected void updatePersonalMeetingSettings(Activity activity) {
        // Sends tempModel, the screen's current settings, as the new personal settings. The screen
        // finishes on both success and failure; a failure also shows the error message.
        HXSdk.getInstance().getMeetingService().getHxHttpService().updatePersonalMeetingSettings(tempModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "更新个人设置成功：" + result);
                activity.finish();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "更新个人设置失败：" + JSON.toJSONString(error));
                HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
                activity.finish();
            }
        });
    }

    protected void getDefaultMeetingSettings(Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getDefaultMeetingSettings(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "获取自动生成设置成功：" + result);
                autoDefaultModel = JSON.parseObject(result, HXPersonalMeetingSettingsModel.class);
                setInitAutoDefaultSetting(context);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "获取自动生成设置失败：" + JSON.toJSONString(error));

            }
        });
    }

    /**
     * Requires personalSettingModel to be loaded. A blank saved theme name falls back to the
     * localized template filled with the login user's name. Every setting, including maximum video
     * resolution, is copied before the view is told to redraw.
     */
    protected void resetMeetingSettings(Context context) {
        if (personalSettingModel.getSelf_meet_theme_name() != null && !personalSettingModel.getSelf_meet_theme_name().isEmpty()) {
            tempModel.setSelf_meet_theme_name(personalSettingModel.getSelf_meet_theme_name());
        } else {
            tempModel.setSelf_meet_theme_name(context.getString(R.string.sb_appoint_meeting, PreferencesManager.getLoginUser(context).getUser_name()));
        }
        tempModel.setMeet_pwd(personalSettingModel.getMeet_pwd());
        tempModel.setHost_secret_key(personalSettingModel.getHost_secret_key());
        tempModel.setIs_enable_waiting_room(personalSettingModel.getIs_enable_waiting_room());
        tempModel.setMulti_client_join(personalSettingModel.getMulti_client_join());
        tempModel.setJoin_auth_mode(personalSettingModel.getJoin_auth_mode());
        tempModel.setJoin_before_host(personalSettingModel.getJoin_before_host());
        tempModel.setMem_on_join_open_video(personalSettingModel.getMem_on_join_open_video());
        tempModel.setMem_on_join_open_audio(personalSettingModel.getMem_on_join_open_audio());
        tempModel.setHost_on_join_open_audio(personalSettingModel.getHost_on_join_open_audio());
        tempModel.setHost_on_join_open_video(personalSettingModel.getHost_on_join_open_video());
        tempModel.setMax_video_res(personalSettingModel.getMax_video_res());
        setIsMeetingIdSettingsUpdate(true);
    }

    /**
     * Copies from autoDefaultModel the same way, but the fallback theme name is built by string
     * concatenation. Maximum video resolution is not copied, so tempModel keeps its previous value
     * for that field.
     */
    protected void setInitAutoDefaultSetting(Context context) {
        if (autoDefaultModel.getSelf_meet_theme_name() != null && !autoDefaultModel.getSelf_meet_theme_name().isEmpty()) {
            tempModel.setSelf_meet_theme_name(autoDefaultModel.getSelf_meet_theme_name());
        } else {
            tempModel.setSelf_meet_theme_name(PreferencesManager.getLoginUser(context).getUser_name() + "的预约会议");
        }
        tempModel.setMeet_pwd(autoDefaultModel.getMeet_pwd());
        tempModel.setHost_secret_key(autoDefaultModel.getHost_secret_key());
        tempModel.setIs_enable_waiting_room(autoDefaultModel.getIs_enable_waiting_room());
        tempModel.setMulti_client_join(autoDefaultModel.getMulti_client_join());
        tempModel.setJoin_auth_mode(autoDefaultModel.getJoin_auth_mode());
        tempModel.setJoin_before_host(autoDefaultModel.getJoin_before_host());
        tempModel.setMem_on_join_open_video(autoDefaultModel.getMem_on_join_open_video());
        tempModel.setMem_on_join_open_audio(autoDefaultModel.getMem_on_join_open_audio());
        tempModel.setHost_on_join_open_audio(autoDefaultModel.getHost_on_join_open_audio());
        tempModel.setHost_on_join_open_video(autoDefaultModel.getHost_on_join_open_video());
        setIsMeetingIdSettingsUpdate(true);
    }

}
