/*
 * Drives the screen for scheduling a new meeting, or for editing an existing one or scheduling
 * from a history entry. initView binds the rows, initData fills them from the host activity's
 * intent extras and OrderMeetingViewModel, and initListener plus setListener send user edits back
 * into the ViewModel. Most personal meeting settings live in mViewModel.tempModel. Each change is
 * compared with the init* baseline that refreshView captured, and for a personal meeting id it
 * reveals a prompt row. Contact and backup host picks arrive as EventBus messages read from
 * ContactDataHolder, time zone picks through onActivityResult, and the toolbar's right text hands
 * everything to mViewModel.commit.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxPromptItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.LocaleHelper;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that a single onClick can dispatch every row tap by view id;
 * initListener registers the fragment itself on each row.
 */
public class OrderMeetingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the scheduling state: times, time zone, repeat rule, attendees and tempModel. It
     * survives configuration changes, is assigned in onActivityCreated, and is read by nearly
     * every other method here.
     */
    private OrderMeetingViewModel mViewModel;

    /**
     * Layout inflated in onCreateView. initView looks up every row through it, so onCreateView
     * must have run before initView.
     */
    private View root;
    private HxToolBar hx_toolbar;
    // 会议设置----------------------------------------------------------------- start
    // 个人会议主题
    private HxClearEditText rl_add_theme;
    // 最大视频容量/房间
    private HxNormalItem item_max_video_capacity_room;
    //启用密码
    private HxClearEditText rl_meeting_pwd;
    //host key
    private HxClearEditText rl_host_key;
    //启用密码下面分割线
    private View meeting_pwd_divider;
    /**
     * Shown and hidden together with rl_host_key, the same way meeting_pwd_divider follows the
     * password field.
     */
    private View host_key_divider;

    // 当前会议已保存
    private HxPromptItem item_meeting_id_personal_setting_tips;
    //会议id
    private HxNormalItem item_meeting_id;
    //启用密码
    private HxNormalItem item_meeting_password;
    //host key
    private HxNormalItem item_host_key;
    //启用等候室
    private HxNormalItem item_wait_room;
    //允许成员多端入会
    private HxNormalItem item_member_join_multiple_devices;
    //仅受邀用户
    private HxNormalItem item_requires_authentication;
    // 会议设置----------------------------------------------------------------- end

    // 入会选项----------------------------------------------------------------- start
    //允许未开始会议前入会
    private HxNormalItem item_join_early;
    //成员入会时开启视频
    private HxNormalItem item_open_video_when_member_enter;
    //成员入会时关闭音频
    private HxNormalItem item_mute_when_member_enter;
    //本人入会时开启视频
    private HxNormalItem item_open_video_when_i_enter;
    //本人入会时关闭音频
    private HxNormalItem item_mute_when_i_enter;
    //加入会议时激活聚焦模式
    private HxNormalItem item_get_focus_when_start_meeting;
    // 入会选项----------------------------------------------------------------- end

    // 追加选件----------------------------------------------------------------- start
    //成员需完成注册后加入
    private HxNormalItem item_member_need_register_to_join;
    //预分配小组室
    private HxNormalItem item_pre_assign_group_rooms;
    //预分配投票
    private HxNormalItem item_pre_create_vote;
    // 开始时间
    private HxNormalItem item_start_time;
    // 结束时间
    private HxNormalItem item_end_time;
    // 时区
    private HxNormalItem item_timezone;
    // 循环频率
    private HxNormalItem item_repeat;
    // 循环次数
    private HxNormalItem item_end_repeat;
    // 邀请会议成员
    private HxNormalItem item_invite_meeting_member;
    // 候补主持人
    private HxNormalItem item_backup_host;
    // 会议类型
    private HxNormalItem item_meeting_type;
    // 追加选件----------------------------------------------------------------- end

    //循环会议单场编辑时显示的信息（会议名称/循环会议提示/截止时间）
    private TextView title_append;
    /**
     * Section heading. It is added as the first element of enterMeetingItems, just as title_append
     * heads appendItems.
     */
    private TextView title_enter_meeting;
    /**
     * These three TextViews are filled only when a single occurrence of a repeating meeting is
     * being edited: the theme, a summary built from cycle_detail_str and cycle_loop_num, and an
     * end line.
     */
    private TextView tv_cycle_meeting_theme;
    private TextView tv_cycle_meeting_venue;
    private TextView tv_cycle_meeting_end_time;

    /**
     * Container for the three cycle TextViews; it becomes visible only when isEditCycleSingle is
     * true.
     */
    private LinearLayout ll_cycle_info;

    /**
     * 各项的修改次数，
     * 初始化后，
     * 用户每次操作递增
     */
    // 个人会议主题
    int rl_add_theme_index;
    //启用密码
    int rl_meeting_pwd_index;
    //host key
    int rl_host_key_index = 0;
    //启用等候室
    int item_wait_room_index;
    //允许成员多端入会
    int item_member_join_multiple_devices_index;
    //启用密码
    int item_meeting_password_index;
    //允许未开始会议前入会
    int item_join_early_index;
    //成员入会时开启视频
    int item_open_video_when_member_enter_index;
    //成员入会时关闭音频
    int item_mute_when_member_enter_index;
    //本人入会时开启视频
    int item_open_video_when_i_enter_index = 0;
    //本人入会时关闭音频
    int item_mute_when_i_enter_index;
    //host key
    int item_host_key_index;

    /**
     * Views of the join-options section in display order, heading first; appendItems does the same
     * for the additional-options section.
     */
    private List<View> enterMeetingItems;
    private List<View> appendItems;

    // 初始化参数
    String initTheme = "";
    /**
     * Baselines that refreshView captures from tempModel only when meet_id_type is 0. The switch
     * and text listeners compare each new value against them to decide whether to reveal the
     * personal settings prompt. initPwd and initHostKey may be null, and initOpenPwd and
     * initOpenHostKey are true only for a non-empty value.
     */
    String initPwd;
    String initHostKey;
    /**
     * The mute baselines are inverted relative to the server fields: initMuteWhenMemberEnter is
     * true when mem_on_join_open_audio is 0. This matches how the mute switches are drawn.
     */
    boolean initOpenPwd,initOpenHostKey,initWaitRoom,initJoinMultiple,initJoinEarly,initMuteWhenMemberEnter;
    int initJoinAuthMode;
    boolean initOpenVideoWhenMemberEnter,initMuteWhenIEnter,initOpenVideoWhenIEnter;


    /**
     * Request code that onActivityResult checks to recognise a time zone result; results with any
     * other request code are ignored there.
     */
    public static final int REQ_TIMEZONE=1001;

    /**
     * Takes no arguments. The fragment's inputs come from the host activity's intent, read in
     * initData, not from fragment arguments.
     */
    public static OrderMeetingFragment newInstance() {
        return new OrderMeetingFragment();
    }

    /**
     * Only inflates and stores the layout; view lookups happen later in initView. attachToRoot is
     * false, so the fragment framework attaches the view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_order_meeting, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Scoped to this fragment, so the same ViewModel instance comes back after a configuration
        // change. It is assigned before the superclass call, and initData, the observers and
        // onClick all dereference it.
        mViewModel = new ViewModelProvider(this).get(OrderMeetingViewModel.class);
        // EventBus registration just below pairs with the unregister in onDestroyView, so messages
        // are received only while this view exists.
        super.onActivityCreated(savedInstanceState);
        //      注册 EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ContactDataHolder is a shared singleton. Clearing the selected members and the backup
        // host here keeps this screen's picks from being seen by the next reader of the holder.
        ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
        ContactDataHolder.getInstance().setCurrentBackupHost(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates row labels. The data is read from
     * ContactDataHolder, not from the event; the event only says which kind of pick came back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.BACK_ORDER_MEETING) {
            List<UserDetail> selectedOrgMemberModelList = ContactDataHolder.getInstance().getSelectedOrgMemberModelList();
            // attend_user is rebuilt from scratch on each message, so members removed in the
            // picker disappear here too. The contains check drops repeated ids: a selection with
            // user ids a, b, a gives attend_user [a, b], and the label shows 2.
            mViewModel.attend_user.clear();
            for (int i = 0; i < selectedOrgMemberModelList.size(); i++) {
                if (!mViewModel.attend_user.contains(selectedOrgMemberModelList.get(i).getUser_id())) {
                    mViewModel.attend_user.add(selectedOrgMemberModelList.get(i).getUser_id());
                }
            }
            // Shows the add prompt when nobody is selected; otherwise it uses the some_body format
            // with the count.
            item_invite_meeting_member.setRightText(mViewModel.attend_user.size() == 0 ? getString(R.string.add) : getString(R.string.some_body, mViewModel.attend_user.size()));
        } else if (event.getMessage_code() == MessageConstant.BACK_ORDER_MEETING_BY_BACKUPHOST) {
            // Expects ContactDataHolder to hold a current backup host when this code arrives. The
            // row shows the name, and the ViewModel keeps only the user id for commit.
            item_backup_host.setRightText(ContactDataHolder.getInstance().getCurrentBackupHost().getUser_name());
            mViewModel.backup_host_user = ContactDataHolder.getInstance().getCurrentBackupHost().getUser_id();
        }
    }

    /**
     * Binds every row by id from root and groups the section views. It sets tip texts but no
     * values; initData and refreshView supply those.
     */
    @Override
    protected void initView() {
        // 标题栏
        hx_toolbar = root.findViewById(R.id.hx_toolbar);

        item_meeting_id_personal_setting_tips = root.findViewById(R.id.item_meeting_id_personal_setting_tips);
        ll_cycle_info = root.findViewById(R.id.ll_cycle_info);

        // 会议设置----------------------------------------------------------------- start
        // 个人会议主题
        rl_add_theme = root.findViewById(R.id.rl_add_theme);
        //启用密码
        rl_meeting_pwd = root.findViewById(R.id.rl_meeting_pwd);
        //host key
        rl_host_key = root.findViewById(R.id.rl_host_key);
        //启用密码下面分割线
        meeting_pwd_divider = root.findViewById(R.id.meeting_pwd_divider);
        host_key_divider = root.findViewById(R.id.host_key_divider);

        //开始时间
        item_start_time = root.findViewById(R.id.item_start_time);
        //结束时间
        item_end_time = root.findViewById(R.id.item_end_time);
        //时区
        item_timezone = root.findViewById(R.id.item_timezone);
        //重复
        item_repeat = root.findViewById(R.id.item_repeat);
        //结束重复
        item_end_repeat = root.findViewById(R.id.item_end_repeat);
        //邀请会议成员
        item_invite_meeting_member = root.findViewById(R.id.item_invite_meeting_member);
        //候补主持人
        item_backup_host = root.findViewById(R.id.item_backup_host);
        //会议类型
        item_meeting_type = root.findViewById(R.id.item_meeting_type);
        //最大视频容量/房间
        item_max_video_capacity_room = root.findViewById(R.id.item_max_video_capacity_room);
        //会议id
        item_meeting_id = root.findViewById(R.id.item_meeting_id);
        //启用密码
        item_meeting_password = root.findViewById(R.id.item_meeting_password);
        //host key
        item_host_key = root.findViewById(R.id.item_host_key);
        //启用等候室
        item_wait_room = root.findViewById(R.id.item_wait_room);
        //允许成员多端入会
        item_member_join_multiple_devices = root.findViewById(R.id.item_member_join_multiple_devices);
        //仅受邀用户
        item_requires_authentication = root.findViewById(R.id.item_requires_authentication);
        // 会议设置----------------------------------------------------------------- end

        // 入会选项----------------------------------------------------------------- start
        //允许未开始会议前入会
        item_join_early = root.findViewById(R.id.item_join_early);
        //成员入会时开启视频
        item_open_video_when_member_enter = root.findViewById(R.id.item_open_video_when_member_enter);
        //成员入会时关闭音频
        item_mute_when_member_enter = root.findViewById(R.id.item_mute_when_member_enter);
        //本人入会时开启视频
        item_open_video_when_i_enter = root.findViewById(R.id.item_open_video_when_i_enter);
        //本人入会时关闭音频
        item_mute_when_i_enter = root.findViewById(R.id.item_mute_when_i_enter);
        //加入会议时激活聚焦模式
        item_get_focus_when_start_meeting = root.findViewById(R.id.item_get_focus_when_start_meeting);
        // 入会选项----------------------------------------------------------------- end

        // 追加选件----------------------------------------------------------------- start
        //成员需完成注册后加入
        item_member_need_register_to_join = root.findViewById(R.id.item_member_need_register_to_join);
        //预分配小组室
        item_pre_assign_group_rooms = root.findViewById(R.id.item_pre_assign_group_rooms);
        //预分配投票
        item_pre_create_vote = root.findViewById(R.id.item_pre_create_vote);

        title_enter_meeting = root.findViewById(R.id.title_enter_meeting);
        title_append = root.findViewById(R.id.title_append);

        tv_cycle_meeting_theme = root.findViewById(R.id.tv_cycle_meeting_theme);
        tv_cycle_meeting_venue = root.findViewById(R.id.tv_cycle_meeting_venue);
        tv_cycle_meeting_end_time = root.findViewById(R.id.tv_cycle_meeting_end_time);
        // 追加选件----------------------------------------------------------------- end

        enterMeetingItems = new ArrayList<>();
        enterMeetingItems.add(title_enter_meeting);
        enterMeetingItems.add(item_join_early);
        enterMeetingItems.add(item_open_video_when_member_enter);
        enterMeetingItems.add(item_mute_when_member_enter);
        enterMeetingItems.add(item_open_video_when_i_enter);
        enterMeetingItems.add(item_mute_when_i_enter);
        enterMeetingItems.add(item_get_focus_when_start_meeting);

        appendItems = new ArrayList<>();
        appendItems.add(title_append);
        appendItems.add(item_member_need_register_to_join);
        appendItems.add(item_pre_assign_group_rooms);
        appendItems.add(item_pre_create_vote);

        // 多语言解析
        item_max_video_capacity_room.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111110005"));
        // Each info tip comes from LanguageTipDataHolder, looked up by the fixed code string given
        // for that row.
        item_meeting_password.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100002"));
        item_host_key.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100003"));
        item_wait_room.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100004"));
        item_get_focus_when_start_meeting.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100005"));
        item_member_need_register_to_join.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100006"));
    }

    /**
     * Picks one of two paths from the intent extras. A fresh meeting gets default times and
     * fetches personal settings and time zones. The edit and history paths copy values out of the
     * serialized HXMeetingDetailRepModel. Four LiveData observers are then registered against the
     * view lifecycle, so they stop when the view is destroyed.
     */
    @Override
    protected void initData() {
        String currentLanguage = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage();
        LocaleHelper.getLocaleByLanguage(currentLanguage);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Both flags default to false, which selects the new-meeting path below.
            mViewModel.isEdit              = bundle.getBoolean("isEdit", false);
            mViewModel.isFromHistory       = bundle.getBoolean("isFromHistory", false);

            if (!mViewModel.isEdit && !mViewModel.isFromHistory) {
                // 开始时间
                mViewModel.startTime = mViewModel.beginTimestamp;
                // A new meeting starts at the ViewModel's beginTimestamp, and the label is
                // formatted with format_mm_dd_hh_mm.
                item_start_time.setRightText(TimeUtils.getCustonFormatTime(mViewModel.beginTimestamp, getString(R.string.format_mm_dd_hh_mm)));

                //结束时间 beginTimestamp+ 30mins
                mViewModel.endTime = mViewModel.beginTimestamp + 1800000L;
                // The default length is 30 minutes: 1800000 ms = 30 x 60 x 1000. With a
                // beginTimestamp of 0 the end would be 1800000. startTime and endTime are kept in
                // milliseconds.
                item_end_time.setRightText(TimeUtils.getCustonFormatTime(mViewModel.beginTimestamp + 1800000L, getString(R.string.format_mm_dd_hh_mm)));

                // A media_type of 1 is shown as video meeting and any other value as webinar; the
                // edit path uses the same mapping.
                item_meeting_type.setRightText(mViewModel.media_type == 1 ? R.string.video_meeting : R.string.webinar);

                item_repeat.setRightText(R.string.repeat_never);

                item_meeting_id.setRightText(getString(R.string.personal_meeting_id));
                // On this path the settings rows and the time zone label are filled by the
                // isMeetingIdSettingsUpdate and isTimeZoneUpdate observers registered at the end
                // of this method, not here.
                mViewModel.getPersonalMeetingSettings(getContext());
                mViewModel.getTimeZoneAllDataBySp(getContext());
            } else {
                //修改循环方会议
                mViewModel.isEditCycleSingle = bundle.getBoolean("isEditCycleSingle",false);
                // editModel is read with getSerializable and dereferenced right below, so the edit
                // and history paths need it to be present.
                mViewModel.hxMeetingDetailRepModel = (HXMeetingDetailRepModel) bundle.getSerializable("editModel");

                // Title precedence: history comes first, then a repeating meeting gets a
                // single-occurrence or a whole-series title, and anything else gets the plain edit
                // title.
                if (mViewModel.isFromHistory){
                    hx_toolbar.setCenterTitle(R.string.meeting_schedule);
                }else if (mViewModel.hxMeetingDetailRepModel.isIs_cycle()){
                    if (mViewModel.isEditCycleSingle)
                        hx_toolbar.setCenterTitle(R.string.edit_this_meeting_info);
                    else
                        hx_toolbar.setCenterTitle(R.string.edit_cycle_meeting_info);
                }else {
                    hx_toolbar.setCenterTitle(R.string.edit_meeting_info);
                }

                // For meet_id_type 0 the personal settings are fetched, as for a new meeting.
                // Otherwise a settings model is built field by field from the meeting detail
                // itself and handed to setInitAutoDefaultSetting.
                if (mViewModel.hxMeetingDetailRepModel.getMeet_id_type() == 0) {
                    mViewModel.getPersonalMeetingSettings(getContext());
                }else {
                    // Built only once. The null check keeps a model the ViewModel already holds,
                    // for example after a configuration change, instead of overwriting it with the
                    // server values.
                    if (mViewModel.autoDefaultModel == null){
                        mViewModel.autoDefaultModel = new HXPersonalMeetingSettingsModel();
                        mViewModel.autoDefaultModel.setSelf_meet_theme_name(mViewModel.hxMeetingDetailRepModel.getTheme());
                        mViewModel.autoDefaultModel.setMeet_pwd(mViewModel.hxMeetingDetailRepModel.getMeet_pwd());
                        mViewModel.autoDefaultModel.setHost_secret_key(mViewModel.hxMeetingDetailRepModel.getHost_secret_key());
                        mViewModel.autoDefaultModel.setIs_enable_waiting_room(mViewModel.hxMeetingDetailRepModel.getIs_enable_waiting_room());
                        mViewModel.autoDefaultModel.setMulti_client_join(mViewModel.hxMeetingDetailRepModel.getMulti_client_join());
                        mViewModel.autoDefaultModel.setJoin_auth_mode(mViewModel.hxMeetingDetailRepModel.getJoin_auth_mode());
                        mViewModel.autoDefaultModel.setJoin_before_host(mViewModel.hxMeetingDetailRepModel.getJoin_before_host());
                        mViewModel.autoDefaultModel.setMem_on_join_open_video(mViewModel.hxMeetingDetailRepModel.getMem_on_join_open_video());
                        mViewModel.autoDefaultModel.setMem_on_join_open_audio(mViewModel.hxMeetingDetailRepModel.getMem_on_join_open_audio());
                        mViewModel.autoDefaultModel.setHost_on_join_open_video(mViewModel.hxMeetingDetailRepModel.getHost_on_join_open_video());
                        mViewModel.autoDefaultModel.setHost_on_join_open_audio(mViewModel.hxMeetingDetailRepModel.getHost_on_join_open_audio());
                        mViewModel.autoDefaultModel.setMax_video_res(mViewModel.hxMeetingDetailRepModel.getMax_video_res());
                        mViewModel.setInitAutoDefaultSetting(getContext());
                    }
                }

                // On this path every time label is formatted in the meeting's own time zone key,
                // unlike the new-meeting path.
                mViewModel.timezone = mViewModel.hxMeetingDetailRepModel.getTimezone().getKey();
                item_timezone.setRightText(mViewModel.hxMeetingDetailRepModel.getTimezone().getName());

                if (mViewModel.isFromHistory){
                    // A history entry reuses the meeting's settings but not its schedule. Start
                    // and end default to beginTimestamp and 30 minutes later, as for a new
                    // meeting, but are formatted in the copied meeting's zone.
                    mViewModel.startTime = mViewModel.beginTimestamp;
                    item_start_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.beginTimestamp, getString(R.string.format_mm_dd_hh_mm), mViewModel.timezone));

                    //结束时间 beginTimestamp+ 30mins
                    mViewModel.endTime = mViewModel.beginTimestamp + 1800000L;
                    item_end_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.beginTimestamp + 1800000L, getString(R.string.format_mm_dd_hh_mm), mViewModel.timezone));
                }else {
                    // 开始时间
                    mViewModel.startTime = mViewModel.hxMeetingDetailRepModel.getStart_time() * 1000L;
                    // startTime was converted from server seconds with 1000L, which forces long
                    // arithmetic; for example, 60 s becomes 60000 ms. The same is done for endTime
                    // below.
                    item_start_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.startTime, getString(R.string.format_mm_dd_hh_mm), mViewModel.timezone));

                    //结束时间
                    mViewModel.endTime = mViewModel.hxMeetingDetailRepModel.getEnd_time() * 1000L;
                    item_end_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.endTime, getString(R.string.format_mm_dd_hh_mm), mViewModel.timezone));
                }


                // 重复截止日期
                mViewModel.cycle_frequency_type = mViewModel.hxMeetingDetailRepModel.getCycle_frequency_type();
                // NONE means no repetition, so the end-of-repeat row is hidden. Otherwise the loop
                // count is kept and the end-of-repeat row, not item_repeat, becomes the section's
                // last row.
                if (mViewModel.cycle_frequency_type.equals("NONE")){
                    item_end_repeat.setVisibility(View.GONE);
                }else {
                    mViewModel.cycle_loop_num = mViewModel.hxMeetingDetailRepModel.getCycle_loop_num();
                    item_repeat.setIsLast(false);
                    item_end_repeat.setIsLast(true);
                    item_end_repeat.setVisibility(View.VISIBLE);
                    // The after_round format takes the loop count; a count of 5 is shown as five
                    // rounds.
                    item_end_repeat.setRightText(getString(R.string.after_round,mViewModel.cycle_loop_num));
                }

//      重复多选时间格式："EVERY_DAY|TWO_WEEK_DAY_NUM|WEEK_DAY_NUM|MONTH_DAY_NUM|YEAR_DAY_NUM|NONE"
                switch (mViewModel.cycle_frequency_type){
                    // Uses the same label mapping as onActivityResult. The weekday, day of month
                    // and month are all computed from startTime in the meeting's own zone, because
                    // the calendar date can differ between zones. A value not listed leaves
                    // item_repeat's label unchanged.
                    case "NONE":
                        item_repeat.setRightText(R.string.repeat_never);
                        break;
                    case "EVERY_DAY":
                        item_repeat.setRightText(R.string.repeat_everday);
                        break;
                    case "WEEK_DAY_NUM":
                        item_repeat.setRightText(
                                getResources().getString(R.string.repeat_every_week, TimeUtils.getDayOfWeekByTimeForTimeZone(
                                        getContext(), mViewModel.startTime,mViewModel.timezone)));
                        break;
                    case "TWO_WEEK_DAY_NUM":
                        item_repeat.setRightText(
                                getResources().getString(R.string.repeat_every_half_month,TimeUtils.getDayOfWeekByTimeForTimeZone(
                                        getContext(), mViewModel.startTime, mViewModel.timezone)));
                        break;
                    case "MONTH_DAY_NUM":
                        item_repeat.setRightText(
                                getResources().getString(R.string.repeat_every_month,TimeUtils.getDayOfMonthByTimeForTimeZone(
                                        getContext(), mViewModel.startTime,mViewModel.timezone)));
                        break;
                    // The yearly label takes two arguments: the month, then the day of the month.
                    case "YEAR_DAY_NUM":
                        item_repeat.setRightText(
                                getString(R.string.repeat_every_year, TimeUtils.getMonthOfYearByTimeForTimeZone(
                                        getContext(), mViewModel.startTime,mViewModel.timezone), TimeUtils.getDayOfMonthByTimeForTimeZone(
                                        getContext(), mViewModel.startTime,mViewModel.timezone)));
                        break;
                }
                mViewModel.media_type = mViewModel.hxMeetingDetailRepModel.getMedia_type();
                item_meeting_type.setRightText(mViewModel.hxMeetingDetailRepModel.getMedia_type() == 1 ? R.string.video_meeting : R.string.webinar);

                mViewModel.meet_id_type = mViewModel.hxMeetingDetailRepModel.getMeet_id_type();
                // A meet_id_type of 0 is shown as personal meeting id and any other value as auto
                // generate. refreshView and showPersonalSettingsTips branch on the same field.
                item_meeting_id.setRightText(mViewModel.meet_id_type == 0 ? R.string.personal_meeting_id : R.string.auto_generate);

                // attend_user takes the list returned by the detail model as it is, and the label
                // reads that list's size.
                mViewModel.attend_user = mViewModel.hxMeetingDetailRepModel.getAttend_user();
                item_invite_meeting_member.setRightText(mViewModel.hxMeetingDetailRepModel.getAttend_user().size() == 0 ? getString(R.string.add) : getString(R.string.some_body, mViewModel.hxMeetingDetailRepModel.getAttend_user().size()));

                // The backup host is optional. When present it is also stored in
                // ContactDataHolder, so later reads of getCurrentBackupHost start from it.
                if (mViewModel.hxMeetingDetailRepModel.getBackup_host_user_detail() != null) {
                    mViewModel.backup_host_user = mViewModel.hxMeetingDetailRepModel.getBackup_host_user_detail().getUser_id();
                    ContactDataHolder.getInstance().setCurrentBackupHost(mViewModel.hxMeetingDetailRepModel.getBackup_host_user_detail());
                    item_backup_host.setRightText(mViewModel.hxMeetingDetailRepModel.getBackup_host_user_detail().getUser_name());
                }

                // A focus_mode of 1 checks the focus switch; any other value leaves it unchecked.
                mViewModel.focus_mode = mViewModel.hxMeetingDetailRepModel.getFocus_mode();
                item_get_focus_when_start_meeting.setChecked(mViewModel.focus_mode == 1);

                // Editing one occurrence of a series shows the series summary and locks almost
                // everything. The theme and repeat rows are hidden, the time zone row becomes the
                // last visible row, and every settings row is disabled. Start time, end time and
                // time zone are not disabled, and the invite row stays enabled when the meeting
                // already has attendees.
                if (mViewModel.isEditCycleSingle){
                    ll_cycle_info.setVisibility(View.VISIBLE);

                    tv_cycle_meeting_theme.setText(mViewModel.hxMeetingDetailRepModel.getTheme());
                    tv_cycle_meeting_venue.setText(getString(R.string.cycle_details_total_m,mViewModel.hxMeetingDetailRepModel.getCycle_detail_str(),mViewModel.hxMeetingDetailRepModel.getCycle_loop_num()));
                    // The end line joins end_details_until, the meeting's start date in
                    // formate_yyyy_m_d, and the cycle property label, using a space and a bar as
                    // separators.
                    tv_cycle_meeting_end_time.setText(getString(R.string.end_details_until) + " " + TimeUtils.getCustonFormatTime(mViewModel.hxMeetingDetailRepModel.getStart_time()*1000L, getString(R.string.formate_yyyy_m_d)) + " | " + getString(R.string.meeting_property_cycle));

                    rl_add_theme.setVisibility(View.GONE);
                    item_repeat.setVisibility(View.GONE);
                    item_end_repeat.setVisibility(View.GONE);
                    item_timezone.setIsLast(true);

                    // Enabled only when the meeting has attendees; onClick applies the same size
                    // check before opening the member picker.
                    item_invite_meeting_member.setItemEnabled(mViewModel.attend_user.size()==0 ? false:true);
                    item_backup_host.setItemEnabled(false);
                    item_meeting_type.setItemEnabled(false);
                    item_max_video_capacity_room.setItemEnabled(false);
                    item_meeting_id.setItemEnabled(false);
                    item_meeting_password.setItemEnabled(false);
                    rl_meeting_pwd.setItemEnabled(false);
                    item_host_key.setItemEnabled(false);
                    rl_host_key.setItemEnabled(false);
                    item_wait_room.setItemEnabled(false);
                    item_member_join_multiple_devices.setItemEnabled(false);
                    item_requires_authentication.setItemEnabled(false);
                    item_join_early.setItemEnabled(false);
                    item_open_video_when_member_enter.setItemEnabled(false);
                    item_mute_when_member_enter.setItemEnabled(false);
                    item_open_video_when_i_enter.setItemEnabled(false);
                    item_mute_when_i_enter.setItemEnabled(false);
                    item_get_focus_when_start_meeting.setItemEnabled(false);
                    item_member_need_register_to_join.setItemEnabled(false);
                    item_pre_assign_group_rooms.setItemEnabled(false);
                    item_pre_create_vote.setItemEnabled(false);

                }

                // A non-repeating meeting hides both repeat rows whatever the branches above did,
                // so the time zone row ends the section.
                if (!mViewModel.hxMeetingDetailRepModel.isIs_cycle()){
                    item_repeat.setVisibility(View.GONE);
                    item_end_repeat.setVisibility(View.GONE);
                    item_timezone.setIsLast(true);
                }

            }
        }

        // isUpdateItem carries the name of one field the ViewModel flagged, and that field's text
        // turns red. An empty string changes nothing, and a name matching none of the four
        // constants is ignored.
        mViewModel.getIsUpdateItem().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String isUpdateItem) {
                if (!isUpdateItem.isEmpty()) {
                    if (isUpdateItem.equals(mViewModel.UPDATE_MEETING_PWD)) {
                        rl_meeting_pwd.setTextColor(R.color.Red);
                    } else if (isUpdateItem.equals(mViewModel.UPDATE_HOST_KEY)) {
                        rl_host_key.setTextColor(R.color.Red);
                    } else if (isUpdateItem.equals(mViewModel.UPDATE_START_TIME)) {
                        item_start_time.setRightTextColor(R.color.Red);
                    } else if (isUpdateItem.equals(mViewModel.UPDATE_END_TIME)) {
                        item_end_time.setRightTextColor(R.color.Red);
                    }
                }
            }
        });

        // Fires with true once settings are in tempModel. refreshView copies them into the rows,
        // then setListener attaches the switch listeners; on its very first call setListener only
        // clears inInit.
        mViewModel.getIsMeetingIdSettingsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isMeetingIdSettingsUpdate) {
                if (isMeetingIdSettingsUpdate) {
                    refreshView();
                    setListener();
                }
            }
        });

        mViewModel.getIsTimeZoneUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isTimeZoneUpdate) {
                if (isTimeZoneUpdate){
                    // Only new meetings pick a zone automatically; edits keep the meeting's own
                    // zone. The device zone id is looked up among the list keys. For example, a
                    // device set to Europe/Paris matches an entry whose key is Europe/Paris and
                    // shows that entry's name. With no match, the device zone's own display name
                    // and id are used.
                    if (!mViewModel.isEdit) {
                        TimeZone timeZone = TimeZone.getDefault();
                        boolean findFlag = false;
                        for (HXTimeZoneRepModel item : mViewModel.hxTimeZoneRepModelList) {
                            if (item.getKey().equals(timeZone.getID())) {
                                item_timezone.setRightText(item.getName());
                                findFlag = true;
                                mViewModel.timezone = item.getKey();
                                break;
                            }
                        }
                        if (!findFlag) {
                            item_timezone.setRightText(timeZone.getDisplayName());
                            mViewModel.timezone = timeZone.getID();
                        }
                    }
                }
            }
        });

        // Lets the ViewModel reveal the personal settings prompt, for example after a password
        // text change.
        mViewModel.getIsPersonalSettingsTipsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPersonalSettingsTips) {
                if (isPersonalSettingsTips) showPersonalSettingsTips();
            }
        });
    }

    /**
     * Pushes tempModel into every settings row and records which rows started empty or off.
     * tempModel must already be loaded. isEmpty is called on its theme name and host key, so both
     * are expected to be non-null.
     */
    private void refreshView() {
        // Reset to true on every refresh, and cleared below when no host key is saved. The host
        // key listener suppresses its warning toast only while this flag is true, that is, after a
        // saved key was loaded and before the switch has changed once.
        isFirstShowHostKeyTips = true;

        if (mViewModel.meet_id_type == 1) {
            item_host_key_index = 0;
            item_meeting_id_personal_setting_tips.setVisibility(View.GONE);
        }

        // Baselines are captured only for a personal meeting id, the only case where
        // showPersonalSettingsTips shows anything. For example, a non-empty saved password gives
        // initOpenPwd true, so switching the password off differs from the baseline and reveals
        // the prompt.
        if (mViewModel.meet_id_type == 0) {
            initTheme = mViewModel.tempModel.getSelf_meet_theme_name();

            initPwd = mViewModel.tempModel.getMeet_pwd();
            initOpenPwd = initPwd != null && !initPwd.isEmpty();

            initHostKey = mViewModel.tempModel.getHost_secret_key();
            initOpenHostKey = initHostKey != null && !initHostKey.isEmpty();

            initWaitRoom = mViewModel.tempModel.getIs_enable_waiting_room() == 1;

            initJoinMultiple = mViewModel.tempModel.getMulti_client_join() == 1;

            initJoinAuthMode = mViewModel.tempModel.getJoin_auth_mode();

            initJoinEarly = mViewModel.tempModel.getJoin_before_host() == 1;

            // The audio baselines are inverted. An open_audio value of 0 means members join muted,
            // which the mute switch shows as on, so initMuteWhenMemberEnter is true for 0.
            initMuteWhenMemberEnter = mViewModel.tempModel.getMem_on_join_open_audio() == 0;

            initOpenVideoWhenMemberEnter = mViewModel.tempModel.getMem_on_join_open_video() == 1;

            initMuteWhenIEnter = mViewModel.tempModel.getHost_on_join_open_audio() == 0;

            initOpenVideoWhenIEnter = mViewModel.tempModel.getHost_on_join_open_video() == 1;
        }

        // 个人会议主题
        rl_add_theme.setText(mViewModel.tempModel.getSelf_meet_theme_name());
        // The resolution label maps 1 and 4 to their names and any other value to the third name.
        if (mViewModel.tempModel.getSelf_meet_theme_name().isEmpty()) {
            // Each counter is set to 1 when its field starts empty or off, and the text and switch
            // listeners increment it on each change.
            rl_add_theme_index = 1;
        }

        //最大视频容量/房间
        item_max_video_capacity_room.setRightText(mViewModel.tempModel.getMax_video_res() == 1 ? "1080p" : mViewModel.tempModel.getMax_video_res() == 4 ? "4K" : "8k");

        //启用密码
        item_meeting_password.setChecked(mViewModel.tempModel.getMeet_pwd() != null && !mViewModel.tempModel.getMeet_pwd().isEmpty());
        // The password field and its divider appear only when a non-empty password is saved.
        // Otherwise both are hidden and rl_meeting_pwd_index becomes 1, so the text listener
        // treats every later edit as a change.
        if (mViewModel.tempModel.getMeet_pwd() != null && !mViewModel.tempModel.getMeet_pwd().isEmpty()) {
            rl_meeting_pwd.setVisibility(View.VISIBLE);
            rl_meeting_pwd.setText(mViewModel.tempModel.getMeet_pwd());
            meeting_pwd_divider.setVisibility(View.VISIBLE);
        } else {
            item_meeting_password_index += 1;
            rl_meeting_pwd.setVisibility(View.GONE);
            meeting_pwd_divider.setVisibility(View.GONE);
            rl_meeting_pwd_index = 1;
        }

        //host key
        item_host_key.setChecked(!mViewModel.tempModel.getHost_secret_key().isEmpty());
        // An empty saved host key leaves the switch off, hides the key field and its divider, and
        // clears isFirstShowHostKeyTips, so the very first switch-on already shows the warning
        // toast.
        if (mViewModel.tempModel.getHost_secret_key().isEmpty()) {
            item_host_key_index += 1;
            isFirstShowHostKeyTips = false;
            rl_host_key.setVisibility(View.GONE);
            host_key_divider.setVisibility(View.GONE);
            rl_host_key_index = 1;
        } else {
            rl_host_key.setVisibility(View.VISIBLE);
            rl_host_key.setText(mViewModel.tempModel.getHost_secret_key());
            host_key_divider.setVisibility(View.VISIBLE);
        }

        //启用等候室
        item_wait_room.setChecked(mViewModel.tempModel.getIs_enable_waiting_room() == 1);
        if (mViewModel.tempModel.getIs_enable_waiting_room() == 0) {
            item_wait_room_index = 1;
        }

        //允许成员多端入会
        item_member_join_multiple_devices.setChecked(mViewModel.tempModel.getMulti_client_join() == 1);
        if (mViewModel.tempModel.getMulti_client_join() == 0) {
            item_member_join_multiple_devices_index = 1;
        }

        //仅受邀用户
        if (mViewModel.tempModel.getJoin_auth_mode() == 0 || PreferencesManager.getLoginOrg(getContext()) == 0) {
            // Shows repeat_never when the mode is 0 or the login org value from PreferencesManager
            // is 0; only a non-zero mode together with a non-zero org shows the enterprise member
            // label.
            item_requires_authentication.setRightText(R.string.repeat_never);
        } else {
            item_requires_authentication.setRightText(R.string.ent_member);
        }

        //允许未开始会议前入会
        item_join_early.setChecked(mViewModel.tempModel.getJoin_before_host() == 1);
        if (mViewModel.tempModel.getJoin_before_host() == 0) {
            item_join_early_index = 1;
        }

        //成员入会时开启视频
        item_open_video_when_member_enter.setChecked(mViewModel.tempModel.getMem_on_join_open_video() == 1);
        if (mViewModel.tempModel.getMem_on_join_open_video() == 0) {
            item_open_video_when_member_enter_index = 1;
        }

        //"成员入会时关闭音频", 0值代表不开启音频，此时开关为打开
        item_mute_when_member_enter.setChecked(mViewModel.tempModel.getMem_on_join_open_audio() == 0);
        // A mute switch is checked when open_audio is 0, so here the counter is set to 1 when the
        // switch starts on. The video rows set it when their switch starts off.
        if (mViewModel.tempModel.getMem_on_join_open_audio() == 0) {
            item_mute_when_member_enter_index = 1;
        }

        //本人入会时开启视频
        item_open_video_when_i_enter.setChecked(mViewModel.tempModel.getHost_on_join_open_video() == 1);
        if (mViewModel.tempModel.getHost_on_join_open_video() == 0) {
            item_open_video_when_i_enter_index = 1;
        }

        //本人入会时关闭音频     0值代表不开启音频，此时开关为打开
        item_mute_when_i_enter.setChecked(mViewModel.tempModel.getHost_on_join_open_audio() == 0);
        if (mViewModel.tempModel.getHost_on_join_open_audio() == 0) {
            item_mute_when_i_enter_index = 1;
        }
    }

    /**
     * Dispatches row taps by view id after the base class has handled the click. The switch rows
     * are registered here too, but no branch matches them; their changes arrive through the
     * listeners from setListener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue is inherited from BaseFragment; while it is false, no tap is handled.
        if (isShouldContinue) {
            if (v.getId()==R.id.item_start_time) {
                // The last argument tells which end is edited: true for the start, false for the
                // end. Both calls pass the same start, end and repeat rows.
                mViewModel.showDatePicker(getContext(), item_start_time,item_end_time,item_repeat,true);
            }else if(v.getId()==R.id.item_end_time){
                mViewModel.showDatePicker(getContext(), item_start_time,item_end_time,item_repeat,false);
            }else if(v.getId()==R.id.item_timezone){
                // onActivityResult handles the chosen zone when the result carries REQ_TIMEZONE.
                mViewModel.gotoSelectTimeZone(getActivity());
            }else if(v.getId()==R.id.item_repeat){
                // Series-level rows ignore taps while a single occurrence is being edited,
                // matching the hidden and disabled state set in initData.
                if (!mViewModel.isEditCycleSingle)
                    mViewModel.showRepeatDialog(getContext(), item_repeat,item_end_repeat);
            }else if(v.getId()==R.id.item_end_repeat){
                if (!mViewModel.isEditCycleSingle)
                    mViewModel.showRepeatCount(getContext(), item_end_repeat);
            }else if(v.getId()==R.id.item_invite_meeting_member){
                // For a single occurrence the picker opens only when the meeting already had
                // attendees, checked against the detail model's own list.
                if (mViewModel.isEditCycleSingle){
                    //仅修改单场次时，参会人员为空的不可以点击
                    if (mViewModel.hxMeetingDetailRepModel.getAttend_user().size()>0){
                        mViewModel.gotoSelectOrgMember(getActivity());
                    }
                }else {
                    mViewModel.gotoSelectOrgMember(getActivity());
                }
            }else if(v.getId()==R.id.item_backup_host){
                if (!mViewModel.isEditCycleSingle)
                    mViewModel.gotoBackupHost(getActivity());
            }else if(v.getId()==R.id.item_meeting_type){
                if (!mViewModel.isEditCycleSingle)
                    mViewModel.showMeetingTypeDialog(getActivity(), item_meeting_type);
            }else if(v.getId()==R.id.item_max_video_capacity_room){
                if (!mViewModel.isEditCycleSingle)
                    showMaxVideoCapacityDialog(getContext(), item_max_video_capacity_room);
            }else if(v.getId()==R.id.item_meeting_id){
                if (!mViewModel.isEditCycleSingle)
                    mViewModel.showMeetingIdDialog(getContext(), item_meeting_id);
            }else if(v.getId()==R.id.item_requires_authentication){
                if (!mViewModel.isEditCycleSingle)
                    mViewModel.showRequiresAuthenticationDialog(getActivity(), item_requires_authentication);
            }else if(v.getId()==R.id.item_pre_assign_group_rooms){
                // Group rooms are locked for a single occurrence, like the rows above.
                if (!mViewModel.isEditCycleSingle)
                    mViewModel.showGroupTemplateDialog(getContext(), item_pre_assign_group_rooms);
            } else if (v.getId() == R.id.item_member_need_register_to_join) {
                // Registration-required joining and pre-created votes only show a coming-soon
                // toast, in every mode.
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
            } else if (v.getId() == R.id.item_pre_create_vote) {
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
            }

        }
    }

    /**
     * Wires the toolbar, the three text fields, the reset prompt and every row click. The switch
     * listeners are left to setListener, which is called last.
     */
    @Override
    protected void initListener() {
        // 标题栏
        hx_toolbar.setLeftTitle_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击返回按钮时触发
                getActivity().finish();
            }
        }).setRightText_OnClickListener(new HxToolBar.OnRightText_OnClickListener() {
            // Submits through mViewModel.commit, which receives the activity; everything collected
            // in the ViewModel goes with it.
            @Override
            public void onClick(View v) {
                // 点击预约按钮时触发
                mViewModel.commit(getActivity());
            }
        });

        // 会议设置----------------------------------------------------------------- start
        // 个人会议主题
        rl_add_theme.setOnTextChangedListener(new HxClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The theme is written to both mViewModel.theme and tempModel. Any text that
                // differs from initTheme reveals the prompt, but typing back the original text
                // does not hide it again.
                mViewModel.theme = s.toString();
                mViewModel.tempModel.setSelf_meet_theme_name(s.toString());
                if (!initTheme.equals(s.toString())) showPersonalSettingsTips();
                rl_add_theme_index++;
            }
        });

        //启用密码
        rl_meeting_pwd.setOnTextChangedListener(new HxClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                mViewModel.tempModel.setMeet_pwd(s.toString());
              // While the counter is still 0, a change neither restores black text nor raises the
              // prompt. refreshView sets the counter to 1 when no password was saved, so in that
              // case every change counts. Unlike the theme and host key fields, this field raises
              // the prompt through the ViewModel's LiveData.
              if (rl_meeting_pwd_index > 0) {
                  rl_meeting_pwd.setTextColor(R.color.black100);
                  mViewModel.setIsPersonalSettingsTipsUpdate(true);
              }
              rl_meeting_pwd_index++;
            }
        });

        //host key
        rl_host_key.setOnTextChangedListener(new HxClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                mViewModel.tempModel.setHost_secret_key(s.toString());
                // s.toString() is never null, and equals returns false for a null initHostKey, so
                // with no baseline every change counts as different. A difference restores black
                // text and reveals the prompt.
                if (!s.toString().equals(initHostKey)) {
                    rl_host_key.setTextColor(R.color.black100);
                    showPersonalSettingsTips();
                }
                rl_host_key_index++;

            }
        });

        item_meeting_id_personal_setting_tips.setOnRightTextClickListener(new HxPromptItem.OnRightTextClickListener() {
            @Override
            public void onRightTextClick(View v) {
                // The prompt row is hidden at once; the settings rows change only if the
                // ViewModel's reset updates them.
                mViewModel.resetMeetingSettings(getContext());
                item_meeting_id_personal_setting_tips.setVisibility(View.GONE);
            }
        });

        // Every row sends its taps to onClick above, which dispatches by id.
        item_start_time.setOnClickListener(this);
        item_end_time.setOnClickListener(this);
        item_timezone.setOnClickListener(this);
        item_repeat.setOnClickListener(this);
        item_end_repeat.setOnClickListener(this);
        item_invite_meeting_member.setOnClickListener(this);
        item_backup_host.setOnClickListener(this);
        item_meeting_type.setOnClickListener(this);
        item_max_video_capacity_room.setOnClickListener(this);
        item_meeting_id.setOnClickListener(this);
        item_meeting_password.setOnClickListener(this);
        item_host_key.setOnClickListener(this);
        item_wait_room.setOnClickListener(this);
        item_member_join_multiple_devices.setOnClickListener(this);
        item_requires_authentication.setOnClickListener(this);
        item_join_early.setOnClickListener(this);
        item_open_video_when_member_enter.setOnClickListener(this);
        item_mute_when_member_enter.setOnClickListener(this);
        item_open_video_when_i_enter.setOnClickListener(this);
        item_mute_when_i_enter.setOnClickListener(this);
        item_get_focus_when_start_meeting.setOnClickListener(this);
        item_member_need_register_to_join.setOnClickListener(this);
        item_pre_assign_group_rooms.setOnClickListener(this);
        item_pre_create_vote.setOnClickListener(this);

        // The first call to setListener only clears inInit; listeners are attached from the second
        // call on.
        setListener();
    }


    /**
     * True until setListener's first call. Whichever of initListener and the
     * isMeetingIdSettingsUpdate observer calls setListener second does so after refreshView has
     * run. As a result, refreshView's first pass sets the switches while no listener is attached.
     */
    private boolean inInit = true;

    /**
     * Attaches the switch listeners. Each one writes its value into tempModel, or into focus_mode,
     * and reveals the prompt when the value differs from the refreshView baseline. Every later
     * call attaches a fresh set of listener objects.
     */
    private void setListener() {

        if (inInit) {
            inInit = false;
        } else {

            //启用密码
            item_meeting_password.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    // Turning the password off stores an empty string. Turning it on only shows
                    // the field, whose text listener then fills in the password.
                    mViewModel.isCheckedMeettingPwd = isChecked;
                    if (isChecked != initOpenPwd) showPersonalSettingsTips();
                    rl_meeting_pwd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    meeting_pwd_divider.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                    if (!isChecked) mViewModel.tempModel.setMeet_pwd("");
                }
            });

            //host key
            item_host_key.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {

                    mViewModel.isCheckedHostKey = isChecked;
                    if (isChecked != initOpenHostKey) showPersonalSettingsTips();
                    // Enabling a host key forces the waiting room off and join-early on, both in
                    // the switches and in tempModel, and bumps both counters. Turning the host key
                    // off clears the stored key.
                    if (isChecked) {
                        // Skipped only for the first switch-on after a refresh that loaded a saved
                        // key; the flag is cleared on every change just below.
                        if (!isFirstShowHostKeyTips) {
                            HxToast.showIconToast(getActivity(), R.drawable.tips_warn_orange, getString(R.string.check_host_key_prompt));
                        }
                        item_wait_room.setChecked(false);
                        item_join_early.setChecked(true);
                        mViewModel.tempModel.setIs_enable_waiting_room(0);
                        mViewModel.tempModel.setJoin_before_host(1);

                        item_wait_room_index += 1;
                        item_join_early_index += 1;

                    } else {
                        mViewModel.tempModel.setHost_secret_key("");
                    }
                    isFirstShowHostKeyTips = false;
                    item_host_key_index += 1;
                    rl_host_key.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    host_key_divider.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                }
            });

            //启用等候室
            item_wait_room.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    if (isChecked != initWaitRoom) showPersonalSettingsTips();
                    item_wait_room_index++;
                    mViewModel.tempModel.setIs_enable_waiting_room(isChecked ? 1 : 0);
                }
            });

            //允许成员多端入会
            item_member_join_multiple_devices.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    if (isChecked != initJoinMultiple) showPersonalSettingsTips();
                    item_member_join_multiple_devices_index++;
                    mViewModel.tempModel.setMulti_client_join(isChecked ? 1 : 0);
                }
            });


            //允许未开始会议前入会
            item_join_early.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    if (isChecked != initJoinEarly) showPersonalSettingsTips();
                    item_join_early_index++;
                    mViewModel.tempModel.setJoin_before_host(isChecked ? 1 : 0);
                }
            });

            //成员入会时关闭音频
            item_mute_when_member_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    if (isChecked != initMuteWhenMemberEnter) showPersonalSettingsTips();
                    item_mute_when_member_enter_index++;
                    // Inverted mapping: a checked mute switch stores 0 (audio not opened) and an
                    // unchecked one stores 1.
                    mViewModel.tempModel.setMem_on_join_open_audio(isChecked ? 0 : 1);
                }
            });

            //成员入会时开启视频
            item_open_video_when_member_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    if (isChecked != initOpenVideoWhenMemberEnter) showPersonalSettingsTips();
                    item_open_video_when_member_enter_index++;
                    mViewModel.tempModel.setMem_on_join_open_video(isChecked ? 1 : 0);
                }
            });

            //本人入会时关闭音频
            item_mute_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    if (isChecked != initMuteWhenIEnter) showPersonalSettingsTips();
                    item_mute_when_i_enter_index++;
                    // Uses the same inverted audio mapping as the member mute switch.
                    mViewModel.tempModel.setHost_on_join_open_audio(isChecked ? 0 : 1);
                }
            });


            item_open_video_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    if (isChecked != initOpenVideoWhenIEnter) showPersonalSettingsTips();
                    item_open_video_when_i_enter_index++;
                    mViewModel.tempModel.setHost_on_join_open_video(isChecked ? 1 : 0);
                }
            });

            item_get_focus_when_start_meeting.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
                @Override
                public void onSwitchChanged(boolean isChecked) {
                    // Focus mode goes to mViewModel.focus_mode rather than tempModel, and it never
                    // raises the prompt.
                    mViewModel.focus_mode = isChecked ? 1 : 0;
                }
            });
        }
        // 会议设置----------------------------------------------------------------- end

    }

    /**
     * 最大视频容量/房间
     * @param context
     * @param hxNormalItem 最大视频容量/房间
     */
    protected void showMaxVideoCapacityDialog(Context context, HxNormalItem hxNormalItem) {

        // Snapshot taken so that the prompt appears only when the pick differs. For example,
        // choosing 4K while 1080p (1) is stored writes 4 and shows the prompt, while choosing
        // 1080p again does not.
        int init_max_video_res = mViewModel.tempModel.getMax_video_res();
        HxSelectDialog.Builder selectBuilder = new HxSelectDialog.Builder(context);

        HxSelectDialog.ActionItem titleItem = new HxSelectDialog.ActionItem(context.getResources().getString(R.string.room_largest_video_capability));
        selectBuilder.setTitleItem(titleItem);

        // One of the two options is preselected when the stored value is 1 or 4; any other stored
        // value leaves both unselected.
        HxSelectDialog.ActionItem actionItem1 = new HxSelectDialog.ActionItem(context.getString(R.string.fhd_1080p)).setIsSelected(mViewModel.tempModel.getMax_video_res() == 1);
        selectBuilder.addOptionItem(actionItem1);

        HxSelectDialog.ActionItem actionItem2 = new HxSelectDialog.ActionItem(context.getString(R.string.uhd_4k)).setIsSelected(mViewModel.tempModel.getMax_video_res() == 4);
        selectBuilder.addOptionItem(actionItem2);

        selectBuilder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {

                // Positions follow the order in which the options were added: 0 is 1080p, 1 is 4K,
                // and any other position stores 8.
                if (position == 0) {
                    mViewModel.tempModel.setMax_video_res(1);
                    hxNormalItem.setRightText("1080P");
                } else if (position == 1) {
                    mViewModel.tempModel.setMax_video_res(4);
                    hxNormalItem.setRightText("4K");
                } else {
                    mViewModel.tempModel.setMax_video_res(8);
                    hxNormalItem.setRightText("8K");
                }
                if (mViewModel.tempModel.getMax_video_res() != init_max_video_res){
                    showPersonalSettingsTips();
                }
            }
        });

        selectBuilder.show();
    }


    /**
     * Read only by the host key switch listener; refreshView and that listener decide its value.
     */
    boolean isFirstShowHostKeyTips = true;

    /**
     * Reveals the saved-settings prompt only for a personal meeting id (meet_id_type 0); for other
     * ids it has no visible effect. It never hides the prompt: refreshView hides it for type 1,
     * and so does a tap on the reset link.
     */
    private void showPersonalSettingsTips() {
        new RuntimeException().printStackTrace();
        if (mViewModel.meet_id_type == 0) {
            item_meeting_id_personal_setting_tips.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on REQ_TIMEZONE results that carry data; the chosen HXTimeZoneRepModel arrives
        // in the selectTimeZone extra.
        if (requestCode == REQ_TIMEZONE){
            if (data!=null){
                Bundle mBundle = data.getExtras();
                HXTimeZoneRepModel selectTimeZone= (HXTimeZoneRepModel) mBundle.get("selectTimeZone");
                // The label is updated even when the same zone is picked again; everything below
                // runs only when the key changes.
                item_timezone.setRightText(selectTimeZone.getName());

                // mViewModel.timezone must be non-null here. The stored instants do not move; only
                // their labels are reformatted. The repeat label is rebuilt because the weekday or
                // date can shift: a start at 23:30 in one zone is 00:30 the next day in a zone one
                // hour ahead, so a weekly label moves to the next weekday.
                if (!mViewModel.timezone.equals(selectTimeZone.getKey())){
                    mViewModel.timezone = selectTimeZone.getKey();
                    item_start_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.startTime,getString(R.string.format_mm_dd_hh_mm),mViewModel.timezone));
                    // The end label shows the stored end time in the new zone.
                    item_end_time.setRightText(TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.endTime,getString(R.string.format_mm_dd_hh_mm),mViewModel.timezone));

                    //重复信息，星期几，多少号等信息都要变化
                    //      重复多选时间格式："EVERY_DAY|TWO_WEEK_DAY_NUM|WEEK_DAY_NUM|MONTH_DAY_NUM|YEAR_DAY_NUM|NONE"
                    switch (mViewModel.cycle_frequency_type){
                        case "NONE":
                            item_repeat.setRightText(R.string.repeat_never);
                            break;
                        case "EVERY_DAY":
                            item_repeat.setRightText(R.string.repeat_everday);
                            break;
                        case "WEEK_DAY_NUM":
                            item_repeat.setRightText(
                                    getResources().getString(R.string.repeat_every_week, TimeUtils.getDayOfWeekByTimeForTimeZone(
                                            getContext(), mViewModel.startTime,mViewModel.timezone)));
                            break;
                        case "TWO_WEEK_DAY_NUM":
                            item_repeat.setRightText(
                                    getResources().getString(R.string.repeat_every_half_month,TimeUtils.getDayOfWeekByTimeForTimeZone(
                                            getContext(), mViewModel.startTime, mViewModel.timezone)));
                            break;
                        case "MONTH_DAY_NUM":
                            item_repeat.setRightText(
                                    getResources().getString(R.string.repeat_every_month,TimeUtils.getDayOfMonthByTimeForTimeZone(
                                            getContext(), mViewModel.startTime,mViewModel.timezone)));
                            break;
                        case "YEAR_DAY_NUM":
                            item_repeat.setRightText(
                                    getString(R.string.repeat_every_year, TimeUtils.getMonthOfYearByTimeForTimeZone(
                                            getContext(), mViewModel.startTime,mViewModel.timezone), TimeUtils.getDayOfMonthByTimeForTimeZone(
                                            getContext(), mViewModel.startTime,mViewModel.timezone)));
                            break;
                    }
                }
            }
        }

    }
}
