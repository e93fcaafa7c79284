/*
 * Runs the create-meeting screen: the user chooses video, maximum resolution and whether to use
 * their personal meeting ID, then taps start to create a meeting through CreateMeetingViewModel.
 * Settings arrive asynchronously: an EventBus message stores them in the ViewModel and sets its
 * isUpdate LiveData, and the observer registered in initData fills the switches and labels from
 * them. A second LiveData, isShowAnimator, swaps the start text for a spinning icon while a
 * request is pending. SDK results arrive through MeetingCallback, registered in onActivityCreated
 * and removed in onDestroyView; success finishes the activity, while failure stops the spinner and
 * reports the error.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxPromptItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateMeetingFragment extends BaseFragment implements View.OnClickListener, MeetingCallback {

    private String TAG = "CreateMeetingFragment";
    private View root;
    private HxToolBar hx_toolbar;
    private TextView tv_start;
    private ImageView iv_loading;
    private HxNormalItem item_open_video;
    private HxNormalItem item_max_video_capacity_room;
    private HxNormalItem item_virtual_background;
    private HxNormalItem item_use_personal_meeting_id;
    private HxNormalItem item_meeting_id_personal;
    private HxPromptItem item_meeting_id_personal_setting;

    private CreateMeetingViewModel mViewModel;
    public static CreateMeetingFragment newInstance() {
        return new CreateMeetingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_create_meeting, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData and the listeners attached in initListener all read mViewModel, so it has to
        // exist before any of them run. ViewModelProvider(this) scopes it to this fragment, so it
        // outlives a view recreation.
        mViewModel = new ViewModelProvider(this).get(CreateMeetingViewModel.class);
        super.onActivityCreated(savedInstanceState);

        // This registration and the SDK callback below are undone in onDestroyView, so events and
        // results only reach the fragment while its view exists.
        EventBus.getDefault().register(this);

        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HxLogUtils.e(TAG, "onActivityResult========requestCode==" + requestCode);
        // A result with request code 1 reruns meeting creation, whatever the resultCode is.
        if (requestCode == 1){
            mViewModel.createMeeting(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animator repeats forever, so it is cancelled here; otherwise it would keep rotating
        // the detached loading icon.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        // 在 onDestroyView 阶段解除
        EventBus.getDefault().unregister(this);

        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 4: 个人会议设置已获取
        if (event.getMessage_code() == MessageConstant.CREATE_MEETING_UPDATE) {
            // The message payload is cast to HXPersonalMeetingSettingsModel, and setting isUpdate
            // to true triggers the observer in initData that copies these settings into the UI.
            mViewModel.hxPersonalMeetingSettingsModel = (HXPersonalMeetingSettingsModel) event.getMessage();
            mViewModel.setIsUpdate(true);
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        tv_start = (TextView) root.findViewById(R.id.tv_start);
        iv_loading = (ImageView) root.findViewById(R.id.iv_loading);

        item_open_video = (HxNormalItem) root.findViewById(R.id.item_open_video);
        item_max_video_capacity_room = (HxNormalItem) root.findViewById(R.id.item_max_video_capacity_room);
        item_virtual_background = (HxNormalItem) root.findViewById(R.id.item_virtual_background);
        item_use_personal_meeting_id = (HxNormalItem) root.findViewById(R.id.item_use_personal_meeting_id);
        item_meeting_id_personal = (HxNormalItem) root.findViewById(R.id.item_meeting_id_personal);
        item_meeting_id_personal_setting = (HxPromptItem) root.findViewById(R.id.item_meeting_id_personal_setting);

        // The personal-ID switch starts on, which matches initData fetching the personal settings
        // first.
        item_use_personal_meeting_id.setChecked(true);
        // The tip texts come from LanguageTipDataHolder, looked up by fixed codes.
        item_use_personal_meeting_id.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111110001"));
        item_max_video_capacity_room.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111110005"));

        // Listeners are attached here, right after the views they need have been looked up.
        initListener();
    }

    /**
     * Null until the first start; it is kept as a field so endAnimator and onDestroyView can stop
     * it. Each start replaces it with a new animator.
     */
    private ObjectAnimator rotationAnimator;

    private void startAnimator() {
        // The start text and the loading icon are shown one at a time, so the button cannot be
        // tapped again while the icon spins.
        tv_start.setVisibility(View.GONE);
        iv_loading.setVisibility(View.VISIBLE);

        // 创建自定义动画属性的 ObjectAnimator
        rotationAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation", 0f, 360f);
        // 设置动画持续时间和重复次数
        rotationAnimator.setDuration(1000); // 持续时间 1000 毫秒（1秒）
        // 0 to 360 degrees in 1000 ms gives one full turn per second, restarted from 0 each cycle.
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限次重复
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART); // 动画重复时从头开始

        // 启动动画
        rotationAnimator.start();
    }

    private void endAnimator() {
        // Visibility is restored even when no animator exists yet, so calling this before any
        // start is harmless.
        tv_start.setVisibility(View.VISIBLE);
        iv_loading.setVisibility(View.GONE);

        // 停止动画
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.end();
        }
    }

    @Override
    protected void initData() {
        // 获取个人设置
        mViewModel.getPersonalMeetingSettings();

        // 展示个人会议ID
        String meetId = PreferencesManager.getLoginUser(getContext()).getMeet_id();
        // IDs longer than four characters get a space after the fourth, e.g. "123456789" is shown
        // as "1234 56789". Shorter IDs are shown unchanged.
        if (!meetId.isEmpty() && meetId.length() > 4) {
            item_meeting_id_personal.setRightText(meetId.substring(0, 4) + " " + meetId.substring(4, meetId.length()));
        } else {
            item_meeting_id_personal.setRightText(meetId);
        }

        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                if (data){
                    // 临时赋值给 mViewModel.isOpenVideo
                    if (mViewModel.isUserPersonal){
                        // In personal mode the host-join flags come from the fetched model, where
                        // 1 means on. Otherwise they are the inverse of the SDK's auto-off
                        // settings; for example, auto turn-off video enabled gives isOpenVideo
                        // false.
                        mViewModel.isOpenVideo = mViewModel.hxPersonalMeetingSettingsModel.getHost_on_join_open_video()==1;
                    }else {
                        mViewModel.isOpenVideo = !HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled();
                    }
                    // 开启音频
                    if (mViewModel.isUserPersonal){
                        mViewModel.isOpenAudio = mViewModel.hxPersonalMeetingSettingsModel.getHost_on_join_open_audio()==1;
                    }else {
                        mViewModel.isOpenAudio = !HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysMuteMicWhenJoinVoipEnabled();
                    }
                    // Only the video choice is shown in a switch; isOpenAudio is kept in the
                    // ViewModel without a control on this screen.
                    item_open_video.setChecked(mViewModel.isOpenVideo);

                    // 视频分辨率质量
                    mViewModel.max_video_res = mViewModel.hxPersonalMeetingSettingsModel.getMax_video_res();

                    // A resolution of 0 is treated as 1. In the label below, 1 shows "1080p", 4
                    // shows "4K" and any other value shows "8k", so 2 would show "8k".
                    if (mViewModel.max_video_res == 0){
                        mViewModel.max_video_res = 1;
                    }
                    HxLogUtils.e(TAG, "mViewModel.max_video_res=" + mViewModel.max_video_res);
                    item_max_video_capacity_room.setRightText(mViewModel.max_video_res == 1 ? "1080p" : mViewModel.max_video_res == 4 ? "4K" : "8k");
                    // The label says a password is enabled only when the model's password is
                    // non-null and non-empty.
                    item_meeting_id_personal_setting.setLeftText(mViewModel.hxPersonalMeetingSettingsModel.getMeet_pwd() != null &&  !mViewModel.hxPersonalMeetingSettingsModel.getMeet_pwd().isEmpty()? R.string.current_enable_pw :R.string.current_disable_pw);


                }
            }
        });

        // Driven by setIsShowAnimator: true from the start tap, false from the failure callbacks
        // and from onDestroy.
        mViewModel.getIsShowAnimator().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                if (data) {
                    startAnimator();
                } else {
                    endAnimator();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        tv_start.setOnClickListener(this);
        hx_toolbar.setLeftTitle_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        item_max_video_capacity_room.setOnClickListener(this);
        item_open_video.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // A manual toggle overwrites isOpenVideo at once, and it stays until the next
                // settings update rewrites it.
                mViewModel.isOpenVideo = isChecked;
            }
        });
        item_use_personal_meeting_id.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isUserPersonal) {
                // Both personal-ID rows are shown only in personal mode.
                item_meeting_id_personal.setVisibility(isUserPersonal ? View.VISIBLE : View.GONE);
                item_meeting_id_personal_setting.setVisibility(isUserPersonal ? View.VISIBLE : View.GONE);

                // isUserPersonal is stored before the fetch so the isUpdate observer picks the
                // matching source for the video and audio flags.
                mViewModel.isUserPersonal = isUserPersonal;

                // 获取个人设置/非个人设置
                if (isUserPersonal) {
                    mViewModel.getPersonalMeetingSettings();

                    // 修改背景
                    item_use_personal_meeting_id.setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
                    item_use_personal_meeting_id.setShowDivider(true);
                }else {
                    // 修改背景
                    item_use_personal_meeting_id.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius8);
                    item_use_personal_meeting_id.setShowDivider(false);
                    mViewModel.getDefaultMeetingSettings();
                }
            }
        });
        item_virtual_background.setOnClickListener(this);
        item_meeting_id_personal.setOnRightIconClickListener(new HxNormalItem.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View view) {
                //复制个人id
                mViewModel.copyMeetingId(getContext(), PreferencesManager.getLoginUser(getContext()).getMeet_id());
            }
        });
        item_meeting_id_personal_setting.setOnRightTextClickListener(new HxPromptItem.OnRightTextClickListener() {
            @Override
            public void onRightTextClick(View view) {
                // 跳转个人会议设置页面
                mViewModel.gotoPersonalMeetingSetting(getContext());
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!isShouldContinue)
            return;
        int id = view.getId();
        // The spinner starts before the request, and the create or join callbacks stop it on
        // failure.
        if (id == R.id.tv_start) {
            // 显示加载动画，创建会议成功或失败的回调中取消动画
            mViewModel.setIsShowAnimator(true);
            mViewModel.createMeeting(getContext());
        } else if (id == R.id.item_virtual_background) {
            // 敬请期待
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue,getActivity().getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.item_max_video_capacity_room) {
            mViewModel.showMaxVideoCapacityDialog(getContext(), item_max_video_capacity_room);
        }
    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus new_status, HXHttpErrorModel model) {
        // Statuses other than InMeeting are only logged.
        HxLogUtils.v(TAG, "收到会议状态回调=" + new_status + ";errorCode=" + model.getErrcode() + ";errMsg=" + model.getMessage());
        //已经进入会议
        if (new_status == HXMeetingStatus.InMeeting) {
            getActivity().finish();
        }
    }

    @Override
    public void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel error) {
        //成功
        if (status == HXMeetingStatus.CreateSuccess) {
            getActivity().finish();
        } else if (error.getErrcode() == HXMeetingFailCode.MeetingIsExist.getValue()) {
            mViewModel.setIsShowAnimator(false);
            mViewModel.meetingHasExit(getContext(), error.getMessage(), error.getErrcode());
        } else {
            mViewModel.setIsShowAnimator(false);
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, error.getErrcode() + "," + error.getMessage());
        }
    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel model){
        if (status == HXMeetingStatus.JoinFailed) {
            mViewModel.setIsShowAnimator(false);
            // A member-forbidden error opens the shared host-not-allowed dialog instead of a
            // toast.
            if (model.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()) {
                // 显示主持人不允许加入会议弹框
                HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, model.getErrcode() + "," + model.getMessage());
            }
        }else if (status == HXMeetingStatus.JoinSuccess){

            // GOTO_MEETING is posted before the activity finishes, so subscribers elsewhere can
            // open the meeting screen. Statuses other than JoinFailed and JoinSuccess are ignored.
            EventBus.getDefault().post(new MessageEvent(MessageConstant.GOTO_MEETING));
            getActivity().finish();
        }
    }

    /**
     * 会议锁定状态通知
     *
     * @param is_locked 会议是否已锁定
     * @param errCode   锁定或解锁的错误码
     * @param errMsg    锁定或解锁的错误码说明
     */
    @Override
    public void onLockMeetingResult(boolean is_locked, int errCode, String errMsg) {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel meetingParameter) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType type) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turning the flag off in the ViewModel means a new view observing the same ViewModel
        // after recreation starts with the start text rather than the spinner.
        mViewModel.setIsShowAnimator(false);
    }
}
