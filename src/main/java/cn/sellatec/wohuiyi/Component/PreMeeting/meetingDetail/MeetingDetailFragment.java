/*
 * Shows one scheduled or in-progress meeting and lets the user start, join, restart, share,
 * annotate, invite to it and copy its fields. initData copies the launch extras into
 * MeetingDetailViewModel and asks it to load the meeting. The view model's LiveData flags then
 * drive refreshView or updateMarkText, which read whichever response model the view model filled:
 * hxAllMeetingInfoRepModel when isMeetingIng is set and meet_type is 0, otherwise
 * hxMeetingDetailRepModel. EventBus messages can reload or redraw the screen. The fragment also
 * registers with the SDK meeting service, so a join result either closes the activity or reports
 * the failure; both registrations are undone in onDestroyView.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.view.ListImageLayout;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.HxTwoLineItem;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MeetingCallback so the SDK meeting service can report join results here; clicks on
 * several views are routed to the inherited click handling through onClick below.
 */
public class MeetingDetailFragment extends BaseFragment implements MeetingCallback {
    private String TAG = "MeetingDetailFragment";
    private View root;
    /**
     * Holds the launch parameters, the loaded meeting models and the dialog and navigation
     * actions. It is created in onActivityCreated, so every handler below needs that step to have
     * run first.
     */
    private MeetingDetailViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private TextView btn_start,tv_meeting_theme,tv_meeting_date,tv_meeting_time,add_remark_text,tv_meeting_timezone,tv_host_top,tv_host_bottom,tv_invite_member;
    private ImageView add_remark_icon,iv_view_all;
    private LinearLayout ll_mark,ll_host;
    private RelativeLayout ll_member;
    private CircleImageView iv_host_header;
    private ListImageLayout member_header_list;
    private HxTwoLineItem item_meeting_link,item_meeting_id,item_meeting_pwd,item_meeting_host_key;
    /**
     * Created once in initView and reused for every start or join; onMeetingJoinResult dismisses
     * it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Takes no arguments; every meeting parameter comes from the host activity's intent in
     * initData.
     */
    public static MeetingDetailFragment newInstance() {
        return new MeetingDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initView finds every child view through it.
        root=inflater.inflate(R.layout.fragment_meeting_detail, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A provider scoped to this fragment returns the same view model on each call for as long
        // as the fragment's ViewModelStore lives.
        mViewModel = new ViewModelProvider(this).get(MeetingDetailViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Handed to the view model on every activity creation, so it always refers to the current
        // host.
        mViewModel.context=getContext();
        mViewModel.activity=getActivity();
        // Paired with the unregister in onDestroyView; join outcomes arrive in
        // onMeetingJoinResult.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus registration is made in initListener. The handlers touch views, so events must
        // stop arriving once the view is gone.
        EventBus.getDefault().unregister(this);
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
    }

    /**
     * Delivered on the main thread because every branch updates views or finishes the activity.
     * The message code selects the action; unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage_code()== MessageConstant.BACK_HOME){
            getActivity().finish();
        }else if(messageEvent.getMessage_code()== MessageConstant.DETAIL_UPDATE){//刷新会议详情
            // A null payload keeps the current uuid, so the same meeting is reloaded.
            if (messageEvent.getMessage()!=null){
                mViewModel.meet_uuid=(String)messageEvent.getMessage();
            }
            HxLogUtils.v(TAG,"会议详情刷新uuid="+mViewModel.meet_uuid);
            // The reloaded data comes back through the isUpdate observer set in initData, which
            // calls refreshView.
            mViewModel.getMeetingInfo();
        }else if(messageEvent.getMessage_code()== MessageConstant.BACK_DETAIL_BY_MEMBER){
            // Redraws from the models already held, without asking the view model to load again.
            refreshView();
        }else if(messageEvent.getMessage_code()== MessageConstant.DESIGNATION_HOST){//指定主持人变化
            // The payload is cast to a user model and stored for later use; an already-built
            // designation dialog gets the new name at once.
            mViewModel.designationHostModel=(HXMeetingUserInfoModel)messageEvent.getMessage();
            if (mViewModel.hxDesignationHostDialogBuidler!=null){
                mViewModel.hxDesignationHostDialogBuidler.setUserName(mViewModel.designationHostModel.getUserName());
            }
        }
    }
    @Override
    protected void initView() {
        hx_toolbar=root.findViewById(R.id.hx_toolbar);
        btn_start=root.findViewById(R.id.btn_start);
        tv_meeting_theme=root.findViewById(R.id.tv_meeting_theme);
        tv_meeting_date=root.findViewById(R.id.tv_meeting_date);
        tv_meeting_time=root.findViewById(R.id.tv_meeting_time);
        add_remark_text=root.findViewById(R.id.add_remark_text);
        //设置最大
        add_remark_text.setMaxWidth(DimenUtils.getScreenWidth(getContext())- DimenUtils.dp2px(getContext(),100));
        add_remark_icon=root.findViewById(R.id.add_remark_icon);
        tv_meeting_timezone=root.findViewById(R.id.tv_meeting_timezone);
        iv_host_header=root.findViewById(R.id.iv_host_header);
        member_header_list=root.findViewById(R.id.member_header_list);

        item_meeting_link=root.findViewById(R.id.item_meeting_link);
        item_meeting_id=root.findViewById(R.id.item_meeting_id);
        item_meeting_pwd=root.findViewById(R.id.item_meeting_pwd);
        item_meeting_host_key=root.findViewById(R.id.item_meeting_host_key);
        ll_mark=root.findViewById(R.id.ll_mark);
        ll_host=root.findViewById(R.id.ll_host);
        ll_member=root.findViewById(R.id.ll_member);
        tv_host_top=root.findViewById(R.id.tv_host_top);
        tv_host_bottom=root.findViewById(R.id.tv_host_bottom);
        tv_invite_member=root.findViewById(R.id.tv_invite_member);
        iv_view_all=root.findViewById(R.id.iv_view_all);
        loadingDialog=new LoadingDialog(getContext());
    }

    @Override
    protected void initListener() {
        // Chained toolbar listeners: the right icon opens the pop menu, the middle icon shares and
        // the left icon closes the activity.
        hx_toolbar.setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.showPopMenu(getContext());
            }
        }).setRightIcon_Middle_OnClickListener(new HxToolBar.OnRightIcon_Middle_OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.clickShare(getActivity());
            }
        }).setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();

            }
        });
        // These five views are handled by the switch in onClick.
        btn_start.setOnClickListener(this);
        add_remark_text.setOnClickListener(this);
        add_remark_icon.setOnClickListener(this);
        tv_invite_member.setOnClickListener(this);
        ll_member.setOnClickListener(this);
        //长按复制
        item_meeting_id.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Chooses the source model by isMeetingIng alone. Returning false leaves the long
                // press unconsumed.
                mViewModel.copyMeetingId(getContext(),mViewModel.isMeetingIng?mViewModel.hxAllMeetingInfoRepModel.getMeet_id():mViewModel.hxMeetingDetailRepModel.getMeet_id());
                return false;
            }
        });
        item_meeting_pwd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mViewModel.copyPwd(getContext(),mViewModel.isMeetingIng?mViewModel.hxAllMeetingInfoRepModel.getMeet_pwd():mViewModel.hxMeetingDetailRepModel.getMeet_pwd());
                return false;
            }
        });
        item_meeting_link.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies the link text as displayed, which already carries the userId suffix added
                // in refreshView.
                mViewModel.copyMeetingLink(getContext(),item_meeting_link.getBottomText());
                return false;
            }
        });
        item_meeting_host_key.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // For an in-progress meeting the host key sits in the settings object; for a
                // scheduled one it is on the detail model.
                mViewModel.copyHostKey(getContext(),mViewModel.isMeetingIng?mViewModel.hxAllMeetingInfoRepModel.getSettings().getHost_secret_key():mViewModel.hxMeetingDetailRepModel.getHost_secret_key());
                return false;
            }
        });
        // Undone in onDestroyView; handlers registered here start receiving messages from this
        // point.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Needs mViewModel, so it relies on onActivityCreated having run.
        Intent intent=getActivity().getIntent();
        if (intent!=null){
            Bundle bundle=intent.getExtras();
            // Missing extras give null strings, false booleans and 0 for meet_type. A default
            // meet_type of 0 combined with isMeetingIng true selects the in-progress model in
            // refreshView.
            mViewModel.meet_uuid=bundle.getString("meet_uuid");
            mViewModel.isCycleItem=bundle.getBoolean("isCycleItem",false);
            mViewModel.meet_id=bundle.getString("meet_id");
            mViewModel.reserve_uuid=bundle.getString("reserve_uuid");
            mViewModel.isMeetingIng=bundle.getBoolean("isMeetingIng",false);
            mViewModel.meet_type=bundle.getInt("meet_type");
            // Loading starts only when an intent exists; the result comes back through the
            // observers below.
            mViewModel.getMeetingInfo();
        }
        // Bound to the view lifecycle, so delivery stops when the view is destroyed; only a true
        // value triggers an update.
        mViewModel.getIsMarkUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    updateMarkText();
                }
            }
        });
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    refreshView();
                }
            }
        });
    }

    /**
     * Runs on every reload. It first restores each control to a visible, clickable default, so
     * state hidden by an earlier pass does not stick. One of two branches then fills it in, and a
     * final block hides the member controls for any in-progress meeting.
     */
    private void refreshView(){
        hx_toolbar.setRightIcon_Right(R.drawable.home_more);
        hx_toolbar.setRightIcon_Middle(R.drawable.toolbar_share);
        ll_mark.setVisibility(View.VISIBLE);
        ll_host.setVisibility(View.VISIBLE);
        btn_start.setVisibility(View.VISIBLE);
        btn_start.setClickable(true);
        btn_start.setTextColor(getContext().getColor(R.color.white));
        btn_start.setBackgroundResource(R.color.brand100);
        ll_member.setVisibility(View.VISIBLE);
        // The condition combines the launch flag with the launch meet_type, not with the loaded
        // model's type.
        if (mViewModel.isMeetingIng&&mViewModel.meet_type==0){//进行中且meet_type为0的会议使用 hxAllMeetingInfoRepModel
            if (mViewModel.hxAllMeetingInfoRepModel.getMeet_type()==0){
                // Hides the more icon (-1) unless the device is currently in this very meeting,
                // which is checked by comparing MeetingDataHolder's uuid with the loaded one.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus()!=HXMeetingStatus.InMeeting||(HXSdk.getInstance().getMeetingService().getMeetingStatus()==HXMeetingStatus.InMeeting&&!MeetingDataHolder.getInstance().getMeet_uuid().equals(mViewModel.hxAllMeetingInfoRepModel.getMeet_uuid()))){
                    hx_toolbar.setRightIcon_Right(-1);
                }
            }
            HxLogUtils.v(TAG,"===================使用张三接口,刷新会议详情============");
            //会议已经加入了
            if(HXSdk.getInstance().getMeetingService().getMeetingStatus()==HXMeetingStatus.InMeeting&&MeetingDataHolder.getInstance().getMeet_uuid().equals(mViewModel.hxAllMeetingInfoRepModel.getMeet_uuid())){
                btn_start.setText(R.string.meeting_state_on_going);
                btn_start.setTextColor(getContext().getColor(R.color.white_no_theme));
                btn_start.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
                btn_start.setClickable(false);
            }else {//可以加入
                btn_start.setText(R.string.enter_meeting);
            }
            tv_meeting_theme.setText(mViewModel.hxAllMeetingInfoRepModel.getMeet_topic());
            String time="";
            String date="";
            // Type 0 shows only the start time; type 1 shows start and end, for example
            // 09:00-10:00; any other type adds the cycle label after " | ". Every time is
            // formatted in the meeting's own time zone.
            if(mViewModel.hxAllMeetingInfoRepModel.getMeet_type()==0){
                // The start time is read from a Date-like object through getTime(), while the end
                // time is already a millisecond timestamp.
                time=TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxAllMeetingInfoRepModel.getStart_time().getTime(),getString(R.string.format_hh_mm),mViewModel.hxAllMeetingInfoRepModel.getTime_zone());
            }else if(mViewModel.hxAllMeetingInfoRepModel.getMeet_type() == 1){
                time=TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxAllMeetingInfoRepModel.getStart_time().getTime(),getString(R.string.format_hh_mm),mViewModel.hxAllMeetingInfoRepModel.getTime_zone())+"-"+TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxAllMeetingInfoRepModel.getEnd_timestamp(),getString(R.string.format_hh_mm),mViewModel.hxAllMeetingInfoRepModel.getTime_zone());
            }else{//周期性会议
                time=TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxAllMeetingInfoRepModel.getStart_time().getTime(),getString(R.string.format_hh_mm),mViewModel.hxAllMeetingInfoRepModel.getTime_zone())+"-"+TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxAllMeetingInfoRepModel.getEnd_timestamp(),getString(R.string.format_hh_mm),mViewModel.hxAllMeetingInfoRepModel.getTime_zone())+" | "+getString(R.string.meeting_property_cycle);
            }
            date=TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxAllMeetingInfoRepModel.getStart_time().getTime(),getString(R.string.format_eee_yyyy_m_d),mViewModel.hxAllMeetingInfoRepModel.getTime_zone());
            tv_meeting_time.setText(time);
            tv_meeting_date.setText(date);
            // Built from the invite prefix, a fixed type=0, the meeting uuid and the logged-in
            // user's id.
            item_meeting_link.setBottomText(HxContant.InviteJoinMeeting+"type=0"+"&uuid="+mViewModel.hxAllMeetingInfoRepModel.getMeet_uuid()+"&userId="+PreferencesManager.getLoginUser(getContext()).getUser_id());
            // Ids longer than 8 characters are grouped 3-3-rest, so "1234567890" shows as "123 456
            // 7890"; otherwise split after the fourth character, so "12345678" shows as "1234 5678".
            if (mViewModel.hxAllMeetingInfoRepModel.getMeet_id().length()>8){
                String format= mViewModel.hxAllMeetingInfoRepModel.getMeet_id().substring(0,3)+" "+ mViewModel.hxAllMeetingInfoRepModel.getMeet_id().substring(3,6)+" "+ mViewModel.hxAllMeetingInfoRepModel.getMeet_id().substring(6,mViewModel.hxAllMeetingInfoRepModel.getMeet_id().length());
                item_meeting_id.setBottomText(format);
            }else{
                String format= mViewModel.hxAllMeetingInfoRepModel.getMeet_id().substring(0, Math.min(4, mViewModel.hxAllMeetingInfoRepModel.getMeet_id().length()))+" "+ mViewModel.hxAllMeetingInfoRepModel.getMeet_id().substring(Math.min(4, mViewModel.hxAllMeetingInfoRepModel.getMeet_id().length()));
                item_meeting_id.setBottomText(format);
            }
            // An empty password hides the password row entirely.
            if (mViewModel.hxAllMeetingInfoRepModel.getMeet_pwd().isEmpty()){
                item_meeting_pwd.setVisibility(View.GONE);
            }else{
                item_meeting_pwd.setVisibility(View.VISIBLE);
                item_meeting_pwd.setBottomText(mViewModel.hxAllMeetingInfoRepModel.getMeet_pwd());
            }
            // The host key is shown only when it is non-empty and the logged-in user is the
            // meeting's creator.
            if (!mViewModel.hxAllMeetingInfoRepModel.getSettings().getHost_secret_key().isEmpty()&&mViewModel.hxAllMeetingInfoRepModel.getCreator().getUser_id().equals(PreferencesManager.getLoginUser(getContext()).getUser_id())){
                item_meeting_host_key.setVisibility(View.VISIBLE);
                item_meeting_host_key.setBottomText(mViewModel.hxAllMeetingInfoRepModel.getSettings().getHost_secret_key());
            }else{
                item_meeting_host_key.setVisibility(View.GONE);
            }
            // Marks the last visible row of the id, password and key group. If both optional rows
            // are hidden, the id row is last. If only the password is shown, the password row is
            // last. In every other case the key row is last.
            if (item_meeting_host_key.getVisibility()==View.GONE&&item_meeting_pwd.getVisibility()==View.GONE){
                item_meeting_id.setIsLast(true);
            }else if (item_meeting_host_key.getVisibility()==View.GONE&&item_meeting_pwd.getVisibility()==View.VISIBLE){
                item_meeting_id.setIsLast(false);
                item_meeting_pwd.setIsLast(true);
            }else{
                item_meeting_id.setIsLast(false);
                item_meeting_pwd.setIsLast(false);
                item_meeting_host_key.setIsLast(true);
            }
            tv_meeting_timezone.setText(mViewModel.hxAllMeetingInfoRepModel.getTime_zone());
            tv_host_top.setText(mViewModel.hxAllMeetingInfoRepModel.getCreator().getUser_name());
            // In-progress meetings never show the member list, the view-all arrow or the invite
            // button.
            iv_view_all.setVisibility(View.GONE);
            ll_member.setVisibility(View.GONE);
            tv_invite_member.setVisibility(View.GONE);
            // The avatar URL is the image prefix followed by the creator's avatar path.
            iv_host_header.loadImage(HxContant.imageUrl+ mViewModel.hxAllMeetingInfoRepModel.getCreator().getUser_avatar());
            // meet_type is 0 on this path, so this hides the remark controls.
            updateMarkText();
        }else{//其余情况使用hxMeetingDetailRepModel
            // For an in-progress type 1 meeting, the more icon is hidden unless the device is in
            // that same meeting.
            if (mViewModel.isMeetingIng&&mViewModel.meet_type==1&&(HXSdk.getInstance().getMeetingService().getMeetingStatus()!=HXMeetingStatus.InMeeting||!MeetingDataHolder.getInstance().getMeet_uuid().equals(mViewModel.hxMeetingDetailRepModel.getMeet_uuid()))){
                hx_toolbar.setRightIcon_Right(-1);
            }
            // Without a uuid and a loaded detail model, only the defaults set at the top remain.
            if (mViewModel.meet_uuid!=null&&!mViewModel.meet_uuid.isEmpty()&&mViewModel.hxMeetingDetailRepModel !=null){
                HxLogUtils.v(TAG,"===================使用李四接口,刷新会议详情============");
                if(mViewModel.isMeetingIng){
                    //会议已经加入了
                    if(HXSdk.getInstance().getMeetingService().getMeetingStatus()==HXMeetingStatus.InMeeting&&MeetingDataHolder.getInstance().getMeet_uuid().equals(mViewModel.hxMeetingDetailRepModel.getMeet_uuid())){
                        btn_start.setText(R.string.meeting_state_on_going);
                        btn_start.setTextColor(getContext().getColor(R.color.white_no_theme));
                        btn_start.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
                        btn_start.setClickable(false);
                    }else {//可以加入
                        btn_start.setText(R.string.opitons_when_join_in);
                    }
                }else{
                    // Status -1: the host or backup host gets the restart label, and everyone else
                    // gets no button. Status 3: the same split with the new-meeting label, and the
                    // more icon is hidden. Any other status: start for the host or backup host,
                    // join for others.
                    if(mViewModel.hxMeetingDetailRepModel.getStatus()==-1){//已结束
                        if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1||mViewModel.hxMeetingDetailRepModel.getIs_back_up_host()==1){//是主持人改成重开会议
                            btn_start.setText(R.string.meeting_restart);
                            btn_start.setVisibility(View.VISIBLE);
                        }else{
                            btn_start.setVisibility(View.GONE);
                        }
                    }else if (mViewModel.hxMeetingDetailRepModel.getStatus()==3){//开启新会议

                        if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1||mViewModel.hxMeetingDetailRepModel.getIs_back_up_host()==1){//是主持人改成重开会议
                            btn_start.setText(R.string.restart_new_meeting);
                            btn_start.setVisibility(View.VISIBLE);
                        }else{
                            btn_start.setVisibility(View.GONE);
                        }
                        hx_toolbar.setRightIcon_Right(-1);
                    }else{
                        btn_start.setText(mViewModel.hxMeetingDetailRepModel.getIs_host()==1||mViewModel.hxMeetingDetailRepModel.getIs_back_up_host()==1?R.string.start_meeting:R.string.opitons_when_join_in);
                        btn_start.setVisibility(View.VISIBLE);
                    }
                }
                tv_meeting_theme.setText(mViewModel.hxMeetingDetailRepModel.getTheme());
                // Start and end are in seconds; multiplying by 1000L does the product in long
                // arithmetic. For example, 1700000000 s becomes 1.7e12 ms, which exceeds the int
                // range of about 2.1e9.
                String time=TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxMeetingDetailRepModel.getStart_time()*1000L,getString(R.string.format_hh_mm),mViewModel.hxMeetingDetailRepModel.getTimezone().getKey())+"-"+TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxMeetingDetailRepModel.getEnd_time()*1000L,getString(R.string.format_hh_mm),mViewModel.hxMeetingDetailRepModel.getTimezone().getKey());
                time=mViewModel.hxMeetingDetailRepModel.isIs_cycle()?time+" | "+getString(R.string.meeting_property_cycle):time;
                tv_meeting_time.setText(time);
                tv_meeting_date.setText(TimeUtils.getCustomFormatTimeForTimeZone(mViewModel.hxMeetingDetailRepModel.getStart_time()*1000L,getString(R.string.format_eee_yyyy_m_d),mViewModel.hxMeetingDetailRepModel.getTimezone().getKey()));
                // The logged-in user's id is appended to the server-supplied meeting URL.
                item_meeting_link.setBottomText(mViewModel.hxMeetingDetailRepModel.getMeet_url()+"&userId="+PreferencesManager.getLoginUser(getContext()).getUser_id());
                // Same grouping as the in-progress branch: 3-3-rest above 8 characters, else split
                // after the fourth.
                if (mViewModel.hxMeetingDetailRepModel.getMeet_id().length()>8){
                    String formatMeetId= mViewModel.hxMeetingDetailRepModel.getMeet_id().substring(0,3)+" "+ mViewModel.hxMeetingDetailRepModel.getMeet_id().substring(3,6)+" "+ mViewModel.hxMeetingDetailRepModel.getMeet_id().substring(6,mViewModel.hxMeetingDetailRepModel.getMeet_id().length());
                    item_meeting_id.setBottomText(formatMeetId);
                }else{
                    String formatMeetId= mViewModel.hxMeetingDetailRepModel.getMeet_id().substring(0, Math.min(4, mViewModel.hxMeetingDetailRepModel.getMeet_id().length()))+" "+ mViewModel.hxMeetingDetailRepModel.getMeet_id().substring(Math.min(4, mViewModel.hxMeetingDetailRepModel.getMeet_id().length()));
                    item_meeting_id.setBottomText(formatMeetId);
                }
                if (mViewModel.hxMeetingDetailRepModel.getMeet_pwd().isEmpty()){
                    item_meeting_pwd.setVisibility(View.GONE);
                }else{
                    item_meeting_pwd.setVisibility(View.VISIBLE);
                    item_meeting_pwd.setBottomText(mViewModel.hxMeetingDetailRepModel.getMeet_pwd());
                }
                //给主持人才显示key
                if (!mViewModel.hxMeetingDetailRepModel.getHost_secret_key().isEmpty()&&mViewModel.hxMeetingDetailRepModel.getIs_host()==1){
                    item_meeting_host_key.setVisibility(View.VISIBLE);
                    item_meeting_host_key.setBottomText(mViewModel.hxMeetingDetailRepModel.getHost_secret_key());
                }else{
                    item_meeting_host_key.setVisibility(View.GONE);
                }
                if (item_meeting_host_key.getVisibility()==View.GONE&&item_meeting_pwd.getVisibility()==View.GONE){
                    item_meeting_id.setIsLast(true);
                }else if (item_meeting_host_key.getVisibility()==View.GONE&&item_meeting_pwd.getVisibility()==View.VISIBLE){
                    item_meeting_pwd.setIsLast(true);
                }else{
                    item_meeting_id.setIsLast(false);
                    item_meeting_pwd.setIsLast(false);
                    item_meeting_host_key.setIsLast(true);
                }
                // The zone's display name is shown, while its key is what the times above were
                // formatted with.
                tv_meeting_timezone.setText(mViewModel.hxMeetingDetailRepModel.getTimezone().getName());
                tv_host_top.setText(mViewModel.hxMeetingDetailRepModel.getHost_user_detail().getUser_name());
                //是主持人，才显示参会人员布局
                if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1&&mViewModel.hxMeetingDetailRepModel.getAttend_user_number()>0){
                    ll_member.setVisibility(View.VISIBLE);
                    ll_host.setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
                    iv_view_all.setVisibility(View.VISIBLE);
                }else{
                    ll_member.setVisibility(View.GONE);
                    ll_host.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius8);
                    iv_view_all.setVisibility(View.GONE);
                }
                //是主持人，以及非周期会议，才显示邀请按钮
                if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1&&!mViewModel.isCycleItem){
                    tv_invite_member.setVisibility(View.VISIBLE);
                }else{
                    tv_invite_member.setVisibility(View.GONE);
                }
                iv_host_header.loadImage(HxContant.imageUrl+ mViewModel.hxMeetingDetailRepModel.getHost_user_detail().getAvatar());
                updateMarkText();
                // Passes the attendee count and the attendee details to the avatar strip.
                member_header_list.setNumber(mViewModel.hxMeetingDetailRepModel.getAttend_user_number());
                member_header_list.setUserDetailList(mViewModel.hxMeetingDetailRepModel.getAttend_user_detail());
            }
        }
        // Applies after both branches, so the member controls stay hidden for every in-progress
        // meeting, type 1 included.
        if (mViewModel.isMeetingIng) {
            iv_view_all.setVisibility(View.GONE);
            ll_member.setVisibility(View.GONE);
            tv_invite_member.setVisibility(View.GONE);
        }
    }

    /**
     * meet_type 0 hides the remark controls. Otherwise an empty remark shows the add-notes prompt
     * in brand colour, and a set remark shows its text in the tertiary colour. The remark is
     * always read from hxMeetingDetailRepModel.
     */
    private void updateMarkText(){
        if (mViewModel.meet_type ==0){//meet_type为0时隐藏备注
            add_remark_text.setVisibility(View.GONE);
            add_remark_icon.setVisibility(View.GONE);
        }else{
            if(mViewModel.hxMeetingDetailRepModel.getRemark().isEmpty()){
                add_remark_text.setText(getContext().getString(R.string.add_notes));
                add_remark_text.setTextColor(getContext().getColor(R.color.brand100));
            }else{
                add_remark_text.setText(mViewModel.hxMeetingDetailRepModel.getRemark());
                add_remark_text.setTextColor(getContext().getColor(R.color.TertiaryColor));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After the inherited handling, a false isShouldContinue drops the click.
        if (!isShouldContinue){return;}
        switch (v.getId()){
            // The text and the icon open the same remark dialog.
            case R.id.add_remark_text:
            case R.id.add_remark_icon:
                mViewModel.showAddMarkDialog(getContext());
                break;
            case R.id.tv_invite_member://邀请
                mViewModel.gotoSelectOrgMember(getActivity());
                break;
            case R.id.ll_member://查看参会人员
                mViewModel.gotoViewOrgMember(getActivity());
                break;
            // The host test matches the one that chose the button label, so the action agrees with
            // what the button says.
            case R.id.btn_start://进行中的会议加入，主持人或备份主持人开启会议，其他人加入
                if (mViewModel.isMeetingIng){//进行中的会议
                    mViewModel.joinMeeting(true,loadingDialog);
                }else{
                    if (mViewModel.hxMeetingDetailRepModel.getIs_host()==1||mViewModel.hxMeetingDetailRepModel.getIs_back_up_host()==1){
                        mViewModel.startMeeting(loadingDialog);
                    }else{
                        mViewModel.joinMeeting(true,loadingDialog);
                    }

                }
                break;
        }
    }


    /**
     * The dialog is dismissed first, so it closes on both success and failure. On success the
     * detail activity finishes.
     */
    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel hxHttpErrorModel) {
        loadingDialog.dismiss();
        if (status == HXMeetingStatus.JoinSuccess) {
            Log.e("1111", "22222222222222222");
            getActivity().finish();
        } else {

            Log.e("1111", "333333333333333333");
            //不允许会议成员加入
            if (hxHttpErrorModel.getErrcode()== HXMeetingFailCode.MeetingMemForbindJoin.getValue()){
                HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
            }else{
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, hxHttpErrorModel.getMessage()+","+hxHttpErrorModel.getErrcode());
            }
        }
    }

    /**
     * Required by MeetingCallback; this screen reacts only to join results.
     */
    @Override
    public void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel hxHttpErrorModel) {

    }

    /**
     * Status changes are ignored here; refreshView reads the current status directly from the
     * meeting service whenever it runs.
     */
    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel hxHttpErrorModel) {

    }


    /**
     * Required by the interface; parameter notifications have no effect on this screen.
     */
    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel model) {

    }

    @Override
    public void onLockMeetingResult(boolean bLock, int error, String message) {

    }

    /**
     * Required by the interface; statistics warnings are not shown on the detail screen.
     */
    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType HXMeetingStatisticsWarningType) {

    }


}
