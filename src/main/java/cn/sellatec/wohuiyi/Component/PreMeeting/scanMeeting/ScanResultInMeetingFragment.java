/*
 * Shows the details of a meeting reached by scanning a code and lets the user copy its number or
 * invite link, or join it from inside the app. initData reads a meeting uuid and a type from the
 * host activity's intent and asks the view model to fetch the meeting. The observer set up in
 * initListener fills the screen when the view model's update flag turns true. Type 0 reads from
 * the scan-result model; any other type reads from the meeting-detail model. Join results come
 * back through the SDK's MeetingCallback, and a host picked on another screen comes back through
 * EventBus.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正在召开：扫码进入的预览界面
 */
public class ScanResultInMeetingFragment extends BaseFragment implements MeetingCallback {

    /**
     * Scoped to this fragment through ViewModelProvider(this); it holds the uuid and type read in
     * initData, the fetched models, and the designate-host state that onMessageEvent updates.
     */
    private ScanResultInMeetingViewModel mViewModel;
    private View root;

    private HxToolBar hx_toolbar;
    private TextView tv_meeting_theme;//会议主题
    private TextView tv_meeting_id;//会议id
    private ImageView iv_copy_meeting_id;//复制会议id
    private ImageView iv_copy_meeting_link;//复制会议链接
    private TextView tv_meeting_status;//会议状态
    private TextView tv_start_time;//开始时间
    private TextView tv_duration_time, tv_end_time;//持续时间、结束时间
    private TextView tv_start_date, tv_end_date;//开始、结束日期
    private CircleImageView iv_header;//头像
    private TextView tv_sponsor;//召集人
    private TextView tv_enter_by_phone;//电话接入
    private TextView tv_enter_by_app;//应用内接入

    /**
     * Raw meeting number from whichever model was rendered last; the copy-id click copies it
     * unformatted, without the spaces shown in tv_meeting_id, and it stays null until the observer
     * first runs.
     */
    private String meetingId;
    /**
     * Built once in initView and passed to the view model's joinMeeting, which receives it for the
     * join request.
     */
    private LoadingDialog loadingDialog;

    /**
     * Takes no arguments; the meeting to show comes from the host activity's intent extras in
     * initData, not from fragment arguments.
     */
    public static ScanResultInMeetingFragment newInstance() {
        return new ScanResultInMeetingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_scan_result_in_meeting, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before the super call, so any code the base class runs inside onActivityCreated
        // already finds a non-null view model.
        mViewModel = new ViewModelProvider(this).get(ScanResultInMeetingViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Both registrations here are paired with the unregistrations in onDestroyView, so join
        // results and host-pick events stop once the view is gone.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 22: the member picked in the designate-host screen, for this screen's designate-host dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The picked member is stored on the view model even when no designate-host dialog exists
        // yet; only an existing dialog builder has its shown name refreshed.
        if (event.getMessage_code() == MessageConstant.DESIGNATION_HOST) {
            mViewModel.designationHostModel = (HXMeetingUserInfoModel) event.getMessage();
            if (mViewModel.hxDesignationHostDialogBuidler != null) {
                mViewModel.hxDesignationHostDialogBuidler.setUserName(mViewModel.designationHostModel.getUserName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are handled only while the inherited isShouldContinue flag is true; otherwise
        // every click after super.onClick is ignored.
        if (isShouldContinue) {
            switch (v.getId()) {
                case R.id.iv_copy_meeting_id://复制会议id
                    CopyUtils.copy(getContext(), meetingId, getContext().getString(R.string.copy_meeting_id_2_clipboard));
                    break;
                case R.id.iv_copy_meeting_link://复制会议链接
                    String openUrl = "";
                    // The two invite links differ only in the type parameter: type 0 writes type=0
                    // and any other value writes type=1, both followed by the meeting uuid and the
                    // logged-in user's id.
                    if (mViewModel.type == 0) {
                        openUrl = HxContant.InviteJoinMeeting + "type=0&uuid=" + mViewModel.meeting_uuid + "&userId=" + PreferencesManager.getLoginUser(getContext()).getUser_id();
                    } else {
                        openUrl = HxContant.InviteJoinMeeting + "type=1&uuid=" + mViewModel.meeting_uuid + "&userId=" + PreferencesManager.getLoginUser(getContext()).getUser_id();
                    }
                    CopyUtils.copy(getContext(), openUrl, getContext().getString(R.string.copy_meeting_link_2_clipboard));
                    break;
                case R.id.tv_enter_by_phone://电话接入
                    HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
                    break;
                case R.id.tv_enter_by_app://应用内接入
                    // Joining is delegated to the view model; its outcome arrives later in
                    // onMeetingJoinResult, not as a return value here.
                    mViewModel.joinMeeting(loadingDialog, getActivity());
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_meeting_theme = root.findViewById(R.id.tv_meeting_theme);
        tv_meeting_id = root.findViewById(R.id.tv_meeting_id);
        iv_copy_meeting_id = root.findViewById(R.id.iv_copy_meeting_id);
        iv_copy_meeting_link = root.findViewById(R.id.iv_copy_meeting_link);
        tv_meeting_status = root.findViewById(R.id.tv_meeting_status);
        tv_start_time = root.findViewById(R.id.tv_start_time);
        tv_duration_time = root.findViewById(R.id.tv_duration_time);
        tv_end_time = root.findViewById(R.id.tv_end_time);
        tv_start_date = root.findViewById(R.id.tv_start_date);
        tv_end_date = root.findViewById(R.id.tv_end_date);
        iv_header = root.findViewById(R.id.iv_header);
        tv_sponsor = root.findViewById(R.id.tv_sponsor);
        tv_enter_by_phone = root.findViewById(R.id.tv_enter_by_phone);
        tv_enter_by_app = root.findViewById(R.id.tv_enter_by_app);

        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    protected void initListener() {
        // The back icon finishes the whole host activity instead of popping this fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        iv_copy_meeting_id.setOnClickListener(this);
        iv_copy_meeting_link.setOnClickListener(this);
        tv_enter_by_phone.setOnClickListener(this);
        tv_enter_by_app.setOnClickListener(this);

        mViewModel.getIsMarkUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A false value leaves every view unchanged, so only a true flag redraws the
                // screen.
                if (aBoolean) {

                    // Type 0 takes its start time from create_time and its host from the
                    // scan-result model itself; other types use start_time and the nested host
                    // user detail.
                    if (mViewModel.type == 0) {
                        tv_meeting_theme.setText(mViewModel.hxScanMeetingResultRepModel.getMeet_topic());
                        meetingId = mViewModel.hxScanMeetingResultRepModel.getMeet_id();
                        iv_header.loadImage(HxContant.imageUrl + mViewModel.hxScanMeetingResultRepModel.getUser_header());
                        // Numbers longer than 8 characters are split 3-3-rest, so "123456789"
                        // shows as "123 456 789"; lengths 5 to 8 split after the fourth character,
                        // so "12345678" shows as "1234 5678"; 4 characters or fewer are shown as
                        // they are.
                        if (meetingId.length() > 8) {
                            tv_meeting_id.setText(meetingId.substring(0, 3) + " " + meetingId.substring(3, 6) + " " + meetingId.substring(6, meetingId.length()));
                        } else if (meetingId.length() > 4) {
                            tv_meeting_id.setText(meetingId.substring(0, 4) + " " + meetingId.substring(4, meetingId.length()));
                        } else {
                            tv_meeting_id.setText(meetingId);
                        }
                        tv_sponsor.setText(mViewModel.hxScanMeetingResultRepModel.getUser_name());
                        // Times from the model are multiplied by 1000L to turn seconds into
                        // milliseconds; the long literal makes the product a long, so large second
                        // counts do not overflow int arithmetic.
                        tv_start_time.setText(TimeUtils.getCustonFormatTime(mViewModel.hxScanMeetingResultRepModel.getCreate_time() * 1000L, "HH:mm"));
                        tv_start_date.setText(TimeUtils.getCustonFormatTime(mViewModel.hxScanMeetingResultRepModel.getCreate_time() * 1000L, getString(R.string.formate_yyyy_m_d)));

                        // For this model only status 1 shows the status label, and it keeps
                        // whatever text and colour the layout gives it; any other value hides it.
                        if (mViewModel.hxScanMeetingResultRepModel.getMeet_status() == 1) {
                            tv_meeting_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_meeting_status.setVisibility(View.GONE);
                        }
                        // An end time of 0 marks an instant meeting: the end time is replaced by
                        // the instant-meeting text, and the end date and duration are hidden, not
                        // cleared.
                        if (mViewModel.hxScanMeetingResultRepModel.getEnd_time() != 0) {
                            tv_end_time.setText(TimeUtils.getCustonFormatTime(mViewModel.hxScanMeetingResultRepModel.getEnd_time() * 1000L, "HH:mm"));
                            tv_end_date.setText(TimeUtils.getCustonFormatTime(mViewModel.hxScanMeetingResultRepModel.getEnd_time() * 1000L, getString(R.string.formate_yyyy_m_d)));
                            tv_duration_time.setText(TimeUtils.getBetweenTime(mViewModel.hxScanMeetingResultRepModel.getCreate_time() * 1000L, mViewModel.hxScanMeetingResultRepModel.getEnd_time() * 1000L));
                        } else {
                            tv_end_time.setText(R.string.meeting_instant);
                            tv_end_date.setVisibility(View.GONE);
                            tv_duration_time.setVisibility(View.GONE);
                        }
                    } else {
                        tv_meeting_theme.setText(mViewModel.hxMeetingDetailRepModel.getTheme());
                        meetingId = mViewModel.hxMeetingDetailRepModel.getMeet_id();
                        iv_header.loadImage(HxContant.imageUrl + mViewModel.hxMeetingDetailRepModel.getHost_user_detail().getAvatar());
                        if (meetingId.length() > 8) {
                            tv_meeting_id.setText(meetingId.substring(0, 3) + " " + meetingId.substring(3, 6) + " " + meetingId.substring(6, meetingId.length()));
                        } else if (meetingId.length() > 4) {
                            tv_meeting_id.setText(meetingId.substring(0, 4) + " " + meetingId.substring(4, meetingId.length()));
                        } else {
                            tv_meeting_id.setText(meetingId);
                        }
                        tv_sponsor.setText(mViewModel.hxMeetingDetailRepModel.getHost_user_detail().getUser_name());
                        tv_start_time.setText(TimeUtils.getCustonFormatTime(mViewModel.hxMeetingDetailRepModel.getStart_time() * 1000L, "HH:mm"));
                        tv_start_date.setText(TimeUtils.getCustonFormatTime(mViewModel.hxMeetingDetailRepModel.getStart_time() * 1000L, getString(R.string.formate_yyyy_m_d)));

                        // Status 2 draws a green in-progress label and status 1 an orange
                        // not-started label, each with its own rounded background; any other
                        // status hides the label.
                        if (mViewModel.hxMeetingDetailRepModel.getStatus() == 2) {//2->进行中
                            tv_meeting_status.setTextColor(getContext().getColor(R.color.Green));
                            tv_meeting_status.setText(R.string.on_going);
                            tv_meeting_status.setBackgroundResource(R.drawable.rounded_rectangle_lightgreen_radius4);
                            tv_meeting_status.setVisibility(View.VISIBLE);
                        } else if (mViewModel.hxMeetingDetailRepModel.getStatus() == 1) {//1->未开始
                            tv_meeting_status.setTextColor(getContext().getColor(R.color.Orange));
                            tv_meeting_status.setText(R.string.meeting_state_2_be_started);
                            tv_meeting_status.setBackgroundResource(R.drawable.rounded_rectangle_lightorange_radius6);
                            tv_meeting_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_meeting_status.setVisibility(View.GONE);
                        }
                        // Same end-time rule as the type-0 branch, with the duration measured from
                        // start_time instead of create_time.
                        if (mViewModel.hxMeetingDetailRepModel.getEnd_time() != 0) {
                            tv_end_time.setText(TimeUtils.getCustonFormatTime(mViewModel.hxMeetingDetailRepModel.getEnd_time() * 1000L, "HH:mm"));
                            tv_end_date.setText(TimeUtils.getCustonFormatTime(mViewModel.hxMeetingDetailRepModel.getEnd_time() * 1000L, getString(R.string.formate_yyyy_m_d)));
                            tv_duration_time.setText(TimeUtils.getBetweenTime(mViewModel.hxMeetingDetailRepModel.getStart_time() * 1000L, mViewModel.hxMeetingDetailRepModel.getEnd_time() * 1000L));
                        } else {
                            tv_end_time.setText(R.string.meeting_instant);
                            tv_end_date.setVisibility(View.GONE);
                            tv_duration_time.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Reads the meeting_uuid string and the type int from the activity's extras; if the type
        // extra is missing, getInt yields 0, which picks the scan-result branch.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mViewModel.meeting_uuid = bundle.getString("meeting_uuid");
            mViewModel.type = bundle.getInt("type");
            // The fetch is started only after uuid and type are stored, because the request and
            // later the observer both depend on them.
            mViewModel.getMeetingInfo();
        }
    }

    //MeetingCallback-----------start-------------

    @Override
    public void onMeetingCreateResult(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {

    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {
        // A successful join closes this preview activity; the log text says a jump to the join
        // preview follows.
        if (hxMeetingStatus == HXMeetingStatus.JoinSuccess) {
            Log.e("dana", "加入会议界面收到加入成功回调 HXMeetingStatus_JoinSuccess，跳转加入预览界面");
            getActivity().finish();
        } else {
            Log.e("dana", "入会议界面收到加入失败回调，错误码：" + hxHttpErrorModel.getErrcode());
            // Error codes are matched in order: the need-password and wrong-password codes both
            // open the password dialog, the wrong one after a failure toast, so the user can
            // retry.
            if (hxHttpErrorModel.getErrcode() == HXMeetingFailCode.NeedPasswordErr.getValue()) {
                //弹出输入密码的对话框
                mViewModel.showInputPwdDialog(getActivity());
            } else if (hxHttpErrorModel.getErrcode() == HXMeetingFailCode.PasswordErr.getValue()) {//密码不正确
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.pw_wrong_m));
                mViewModel.showInputPwdDialog(getActivity());
            } else if (hxHttpErrorModel.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()) {//禁止入会
                // When the member is forbidden to join, the shared activity manager shows its
                // dialog instead of this fragment.
                HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
            } else {//其它错误提示
                // Any other failure is shown as a toast of the raw error code and message joined
                // by a comma.
                HxToast.showIconToast(getActivity(), R.drawable.tips_fail, hxHttpErrorModel.getErrcode() + "," + hxHttpErrorModel.getMessage());
            }
        }
    }


    /**
     * Parameter, lock, status-change and statistics-warning callbacks, like the create callback
     * above, are left empty, since this screen reacts only to join results.
     */
    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel hxMeetingParameterModel) {

    }

    @Override
    public void onLockMeetingResult(boolean b, int i, String s) {

    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType hxMeetingStatisticsWarningType) {

    }

    //MeetingCallback-----------end---------------

}
