/*
 * Shows the details of one past meeting and lets the user copy its ID, open chat history or the
 * member list, and book or join it again. initData reads "meet_uuid" from the host activity's
 * intent into the view model and asks it to load. When the view model's isUpdate LiveData turns
 * true, refreshView copies the loaded model into the rows and sets which sections are visible.
 * Clicks go through onClick and mostly delegate to the view model. The fragment registers as a
 * MeetingCallback in onActivityCreated and unregisters in onDestroyView, so only a live view
 * receives the create and join results.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHisrotyDetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.view.ListImageLayout;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

public class MeetingHistoryDetailFragment extends BaseFragment implements MeetingCallback {

    /**
     * Holds the loaded record in model, the meet_uuid to load, and the isUpdate flag that triggers
     * refreshView.
     */
    private MeetingHistoryDetailViewModel mViewModel;

    /**
     * The inflated layout; initView looks up every row inside it, so onCreateView must have set it
     * first.
     */
    private View root;
    private HxToolBar hx_toolbar;

    private HxNormalItem item_meeting_theme;
    private HxNormalItem item_sponsor;
    private HxNormalItem item_meeting_id;
    private HxNormalItem item_start_time;
    private HxNormalItem item_end_time;
    private HxNormalItem item_meeting_length;
    /**
     * The user's own attendance time; hidden when member_duration is null or empty.
     */
    private HxNormalItem item_i_meeting_length;
    private HxNormalItem item_timezone;
    private HxNormalItem item_meeting_type;
    private HxNormalItem item_chat_history;
    private TextView tv_chat_history;
    /**
     * The recordings row and its section label are both hidden when rec_count is 0.
     */
    private HxNormalItem item_record_file;
    private TextView tv_record_file;
    private HxNormalItem item_registration;
    private HxNormalItem item_sign_in;
    private HxNormalItem item_group;
    private HxNormalItem item_vote;
    private RelativeLayout ll_member;
    private TextView tv_meeting_member;
    private ListImageLayout member_header_list;
    private TextView tv_again_order;
    private TextView tv_again_enter_meeting;
    /**
     * Shown only for the user's own meetings whose meet_type is 1 or 2.
     */
    private LinearLayout ll_bottom_bar;
    /**
     * Shown only when is_my_meeting is 1.
     */
    private LinearLayout ll_myself_meeting;

    public static MeetingHistoryDetailFragment newInstance() {
        return new MeetingHistoryDetailFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_meeting_history_detail, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is scoped to this fragment. It is obtained before
        // super.onActivityCreated, and initListener and initData both dereference it, so it must
        // exist before they run.
        mViewModel = new ViewModelProvider(this).get(MeetingHistoryDetailViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Must stay paired with the unregister in onDestroyView, or result callbacks could call
        // getActivity().finish() on a fragment with no view.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue comes from BaseFragment; when it is false, the click is dropped after
        // the base handling.
        if (!isShouldContinue)return;
        switch (v.getId()) {
            case R.id.item_chat_history:
                mViewModel.gotoHistoryChat(getContext());
                break;

            case R.id.item_record_file:
                // Hosts (is_my_meeting == 1) get the end-meeting-with-recording hint; everyone
                // else gets the acquire-recording-link hint.
                if(mViewModel.model.getIs_my_meeting() == 1){
                    HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.end_meeting_with_record_s_alert));
                }else{
                    HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.acquire_record_link_s_alert));
                }
                break;
            // Registration, sign-in, group and vote rows only show the same "coming soon" toast.
            case R.id.item_registration:
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
                break;
            case R.id.item_sign_in:
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
                break;
            case R.id.item_group:
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
                break;
            case R.id.item_vote:
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
                break;
            case R.id.ll_member:
                mViewModel.gotoHistoryMember(getContext());
                break;
            case R.id.tv_again_order:
                // Asks the view model for the meeting info behind the book-again button.
                mViewModel.getMeetingInfo(getContext());
                break;
            case R.id.tv_again_enter_meeting:
                // Takes the activity rather than a plain context, unlike the other view-model
                // calls here.
                mViewModel.getPersonalMeetingSettings(getActivity());
                break;
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_meeting_theme = root.findViewById(R.id.item_meeting_theme);
        item_sponsor = root.findViewById(R.id.item_sponsor);
        item_meeting_id = root.findViewById(R.id.item_meeting_id);
        item_start_time = root.findViewById(R.id.item_start_time);
        item_end_time = root.findViewById(R.id.item_end_time);
        item_meeting_length = root.findViewById(R.id.item_meeting_length);
        item_i_meeting_length = root.findViewById(R.id.item_i_meeting_length);
        item_timezone = root.findViewById(R.id.item_timezone);
        item_meeting_type = root.findViewById(R.id.item_meeting_type);
        item_chat_history = root.findViewById(R.id.item_chat_history);
        tv_chat_history = root.findViewById(R.id.tv_chat_history);
        item_record_file = root.findViewById(R.id.item_record_file);
        tv_record_file = root.findViewById(R.id.tv_record_file);
        item_registration = root.findViewById(R.id.item_registration);
        item_sign_in = root.findViewById(R.id.item_sign_in);
        item_group = root.findViewById(R.id.item_group);
        item_vote = root.findViewById(R.id.item_vote);
        ll_member = root.findViewById(R.id.ll_member);
        tv_meeting_member = root.findViewById(R.id.tv_meeting_member);
        member_header_list = root.findViewById(R.id.member_header_list);
        tv_again_order = root.findViewById(R.id.tv_again_order);
        tv_again_enter_meeting = root.findViewById(R.id.tv_again_enter_meeting);
        ll_myself_meeting = root.findViewById(R.id.ll_myself_meeting);
        ll_bottom_bar = root.findViewById(R.id.ll_bottom_bar);
    }

    @Override
    protected void initListener() {
        // The toolbar's back icon closes the whole host activity, not just this fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        item_meeting_id.setOnRightIconClickListener(new HxNormalItem.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                Log.e("miki", "点击复制个人会议号");
                // Copies the raw meet_id, not the space-grouped text shown in the row.
                mViewModel.copyMeetingId(getContext(), mViewModel.model.getMeet_id());
            }
        });
        item_chat_history.setOnClickListener(this);
        item_record_file.setOnClickListener(this);
        item_registration.setOnClickListener(this);
        item_sign_in.setOnClickListener(this);
        item_group.setOnClickListener(this);
        item_vote.setOnClickListener(this);
        ll_member.setOnClickListener(this);
        tv_again_order.setOnClickListener(this);
        tv_again_enter_meeting.setOnClickListener(this);

        // Bound to the view lifecycle, so updates stop when the view is destroyed; a false value
        // leaves the rows as they are.
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                if(isUpdate){
                    refreshView();
                }
            }
        });
    }

    /**
     * Reads everything from mViewModel.model, so it must only run after the view model has loaded
     * a record.
     */
    private void refreshView(){
        item_meeting_theme.setRightText(mViewModel.model.getMeet_topic());//会议主题
        item_sponsor.setRightText(mViewModel.model.getUser_name());//主持人
        //会议id
        if (mViewModel.model.getMeet_id().length() > 8) {
            item_meeting_id.setRightText(mViewModel.model.getMeet_id().substring(0, 3) + " " +
                    mViewModel.model.getMeet_id().substring(3, 6) + " " + mViewModel.model.getMeet_id().substring(6, mViewModel.model.getMeet_id().length()));//会议号
        } else {
            item_meeting_id.setRightText(mViewModel.model.getMeet_id().substring(0, Math.min(4, mViewModel.model.getMeet_id().length())) + " " +
                    mViewModel.model.getMeet_id().substring(Math.min(4, mViewModel.model.getMeet_id().length())));//会议号
        }
        //开始时间
        String startTime = TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.model.getStart_time() * 1000L, getString(R.string.format_yyyy_mm_dd_hh_mm), mViewModel.model.getTime_zone());
        item_start_time.setRightText(startTime);//开始时间
        //结束时间
        String endTime = TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.model.getEnd_time() * 1000L, getString(R.string.format_yyyy_mm_dd_hh_mm), mViewModel.model.getTime_zone());
        item_end_time.setRightText(endTime);//结束时间

        item_meeting_length.setRightText(mViewModel.model.getMeet_duration());//会议时长
        //我的参会时长
        if (mViewModel.model.getMember_duration()==null||mViewModel.model.getMember_duration().isEmpty()){
            item_i_meeting_length.setVisibility(View.GONE);
        }else{
            item_i_meeting_length.setRightText(mViewModel.model.getMember_duration());//会议时长
        }
        //时区
        String timezone = PreferencesManager.getTimezoneNameByKey(getContext(), mViewModel.model.getTime_zone());
        item_timezone.setRightText(timezone.isEmpty()?mViewModel.model.getTime_zone():timezone);
        //会议类型
        item_meeting_type.setRightText(R.string.video_meeting);//会议类型

        //录制文件数量
        if(mViewModel.model.getRec_count()==0){
            tv_record_file.setVisibility(View.GONE);
            item_record_file.setVisibility(View.GONE);
        }else{
            item_record_file.setRightText(getString(R.string.certain_number, mViewModel.model.getRec_count()));//录制文件数量
        }

        //会议成员
        member_header_list.setUserDetailList(mViewModel.model.getMember_list());


        // For the user's own meeting, the member label and row appear only when member_count > 0,
        // and the book/join bar only for meet_type 1 or 2. For other meetings, all four sections
        // are hidden.
        if (mViewModel.model.getIs_my_meeting() == 1) {//是我的会议
            ll_myself_meeting.setVisibility(View.VISIBLE);
            tv_meeting_member.setVisibility(mViewModel.model.getMember_count() > 0 ? View.VISIBLE : View.GONE);
            ll_member.setVisibility(mViewModel.model.getMember_count() > 0 ? View.VISIBLE : View.GONE);
            if (mViewModel.model.getMeet_type() == 1 || mViewModel.model.getMeet_type() == 2) {
                ll_bottom_bar.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_bar.setVisibility(View.GONE);
            }
        } else {//不是我的会议
            ll_myself_meeting.setVisibility(View.GONE);
            tv_meeting_member.setVisibility(View.GONE);
            ll_member.setVisibility(View.GONE);
            ll_bottom_bar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The uuid comes from the host activity's intent extras, not fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            String meet_uuid = extras.getString("meet_uuid");
            // Stored before getHistoryHistory so the load knows which record to fetch.
            mViewModel.meet_uuid = meet_uuid;
            mViewModel.getHistoryHistory();
        }
    }

    //创建会议回调
    @Override
    public void onMeetingCreateResult(HXMeetingStatus meetingStatus, HXHttpErrorModel errorModel) {
        // On success the detail screen closes. A MeetingIsExist failure goes to meetingHasExit
        // with its message and code; any other failure is toasted as "code,message".
        if (meetingStatus == HXMeetingStatus.CreateSuccess) {
            getActivity().finish();
        } else {
            if (errorModel.getErrcode() == HXMeetingFailCode.MeetingIsExist.getValue()) {
                mViewModel.meetingHasExit(getContext(), errorModel.getMessage(), errorModel.getErrcode());
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getErrcode() + "," + errorModel.getMessage());
            }
        }
    }

    //加入会议回调
    @Override
    public void onMeetingJoinResult(HXMeetingStatus meetingStatus, HXHttpErrorModel errorModel) {
        // On success the screen closes. MeetingMemForbindJoin opens the host-not-allowed dialog;
        // other failures are toasted as "message,code", the reverse order of the create toast.
        if (meetingStatus == HXMeetingStatus.JoinSuccess) {
            Log.e("miki", "会议历史详情加入会议成功");
            getActivity().finish();
        } else {
            Log.e("miki", "会议历史详情加入会议失败");
            if (errorModel.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()) {//禁止加入入会
                HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage() + "," + errorModel.getErrcode());
            }
        }
    }

    /**
     * The remaining MeetingCallback methods are required by the interface and do nothing here.
     */
    @Override
    public void onMeetingStatusChanged(HXMeetingStatus meetingStatus, HXHttpErrorModel errorModel) {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel parameter) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType warningType) {

    }

    @Override
    public void onLockMeetingResult(boolean isSuccess, int errCode, String errMsg) {

    }
}
