/*
 * Shows the in-meeting settings page. Each switch takes its starting state from the HXSdk meeting
 * services, and changes go back through MeetingSettingsViewModel, which reports the outcome as a
 * toast. The view model is fetched in onActivityCreated. initView then finds and seeds the views
 * under root, initListener wires the switches to view-model calls and sends row clicks to onClick,
 * and initData decides whether the host-tool row is shown. The fragment is registered as a
 * UserCallback with the meeting service while its view exists, and it acts only on host changes,
 * by refreshing the host-tool row.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MeetingSettingsFragment extends MeetingFragment implements UserCallback {
    //region 变量
    private MeetingSettingsViewModel mViewModel;
    /**
     * Layout inflated in onCreateView. Every lookup in initView searches under it, so initView can
     * only work after onCreateView has run.
     */
    private View root;
    private HxToolBar hx_toolbar;
    /**
     * Row that opens the host tools. It is visible only while the local user is host, and that is
     * set in initData and again in onHostChange.
     */
    private RelativeLayout rl_host_tool;
    /**
     * Settings rows. The switch rows are seeded from SDK state in initView, and the plain rows
     * open sub-screens or show a toast through onClick.
     */
    private HxNormalItem
            // 音频设置
            item_play_tone_when_open_mic, item_advanced_audio_settings,
            // 视频设置
            item_hide_attendees_without_video, item_hide_my_video,
            item_show_attendees_name, item_advanced_video_settings,
            // 会议设置
            item_show_meeting_time, item_safe_driving_mode,
            item_dark_mode_tracking_system, item_select_language,
            // 声音提醒
            item_when_someone_enter_or_leave, item_when_message_come, item_when_someone_hand,
            //网络检测
            item_net_detection;
    //endregion

    //region 页面基本方法
    public static MeetingSettingsFragment newInstance() {
        return new MeetingSettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_meeting_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider, so it survives configuration changes.
        // initView writes mViewModel.language and every switch listener calls into mViewModel, so
        // it is assigned ahead of the superclass call, before any of those can run.
        mViewModel = new ViewModelProvider(this).get(MeetingSettingsViewModel.class);

        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroyView, so user callbacks reach this fragment only
        // while its view exists. onHostChange changes rl_host_tool, which needs that view.
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onActivityCreated, so a recreated view
        // registers afresh instead of stacking listeners.
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
    }
    //endregion

    //region 事件监听
    @Override
    public void onClick(View view) {
        // The superclass handles the click first. Its isShouldContinue flag then decides whether
        // this fragment processes it: when the flag is false, the method returns early.
        super.onClick(view);
        if (!isShouldContinue) return;

        // Dispatches on view id. Ids with no case are ignored.
        switch (view.getId()) {
            //主持人工具
            case R.id.rl_host_tool: {
                // Each navigation case passes the fragment's context to a view-model method that
                // opens the screen through RouterTable.
                mViewModel.gotoHostTool(getContext());
                break;
            }
            //音频设置--高级音频设置
            case R.id.item_advanced_audio_settings: {
                mViewModel.gotoAdvancedAudioSettings(getContext());
                break;
            }
            //视频设置--高级视频设置
            case R.id.item_advanced_video_settings: {
                mViewModel.gotoAdvancedVideoSettings(getContext());
                break;
            }
            //会议设置--选择语言
            case R.id.item_select_language: {
                break;
            }
            //网络检测
            case R.id.item_net_detection: {
                // Network detection opens nothing. It only shows a toast with the blue tips icon
                // and the coming-soon string.
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
                break;
            }
        }
    }
    //endregion

    //region 初始化
    @Override
    protected void initView() {
        // Views are found under root and cast to their widget types. A missing id in the layout
        // would fail on the first method call made on it.
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        rl_host_tool = (RelativeLayout) root.findViewById(R.id.rl_host_tool);


        item_play_tone_when_open_mic = (HxNormalItem) root.findViewById(R.id.item_play_tone_when_open_mic);
        // Each switch starts from the SDK's live value, not a locally saved copy, so the page
        // shows the current setting every time it is built.
        item_play_tone_when_open_mic.setChecked(HXSdk.getInstance().getMeetingService().getHxAudioService().isUnMutePlaySoundEnable());

        item_advanced_audio_settings = (HxNormalItem) root.findViewById(R.id.item_advanced_audio_settings);

        item_hide_attendees_without_video = (HxNormalItem) root.findViewById(R.id.item_hide_attendees_without_video);
        item_hide_attendees_without_video.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isHideNoVideoUsersOnWallViewEnabled());

        item_hide_my_video = (HxNormalItem) root.findViewById(R.id.item_hide_my_video);
        item_hide_my_video.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isHideMyVideoEnable());

        item_show_attendees_name = (HxNormalItem) root.findViewById(R.id.item_show_attendees_name);
        item_show_attendees_name.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysShowNameOnVideoEnabled());

        item_advanced_video_settings = (HxNormalItem) root.findViewById(R.id.item_advanced_video_settings);

        item_show_meeting_time = (HxNormalItem) root.findViewById(R.id.item_show_meeting_time);
        item_show_meeting_time.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isShowElapseTimeEnabled());

        item_safe_driving_mode = (HxNormalItem) root.findViewById(R.id.item_safe_driving_mode);
        item_safe_driving_mode.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isSafeDrivingModeEnable());

        item_dark_mode_tracking_system = (HxNormalItem) root.findViewById(R.id.item_dark_mode_tracking_system);
        // The dark-mode switch is on only when the stored client skin is System. Any other skin,
        // such as White written by changeNightMode, shows it off.
        item_dark_mode_tracking_system.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().getClientSkin() == HXClientSkinType.System);

        item_select_language = (HxNormalItem) root.findViewById(R.id.item_select_language);
        // The language code comes from the SDK settings service and is kept on the view model. A
        // null or empty value means none was stored, and the device locale is used instead.
        mViewModel.language = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage();

        if (mViewModel.language == null || mViewModel.language.isEmpty()){
            // A device locale of zh becomes cn, which matches the label mapping below. For
            // example, locale en stays en and shows English, while fr stays fr, matches no branch
            // and leaves the right text unset.
            if (Locale.getDefault().getLanguage().equals("zh")){
                mViewModel.language = "cn";
            }else {
                mViewModel.language = Locale.getDefault().getLanguage();
            }
        }

        // cn and zh both show Simplified Chinese, and tw and zh-rTW both show Traditional Chinese.
        // These six labels are the titles that showSwitchLanguageDialog compares against, so a
        // label changed here must be changed there as well.
        if (mViewModel.language.equals("cn") || mViewModel.language.equals("zh")) {
            item_select_language.setRightText("简体中文");
        } else if (mViewModel.language.equals("en")) {
            item_select_language.setRightText("English");
        } else if (mViewModel.language.equals("ko")) {
            item_select_language.setRightText("한국어");
        } else if (mViewModel.language.equals("ru")) {
            item_select_language.setRightText("русский язык");
        } else if (mViewModel.language.equals("tw") || mViewModel.language.equals("zh-rTW")) {
            item_select_language.setRightText("繁體中文");
        } else if (mViewModel.language.equals("ja")) {
            item_select_language.setRightText("日本語");
        }

        item_when_someone_enter_or_leave = (HxNormalItem) root.findViewById(R.id.item_when_someone_enter_or_leave);
        item_when_someone_enter_or_leave.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isJoinMeetingPlaySoundEnabled());

        item_when_message_come = (HxNormalItem) root.findViewById(R.id.item_when_message_come);
        // The new-message sound is read from the chat service, not the settings service used by
        // its neighbours. setPlaySound writes it back to the same chat service.
        item_when_message_come.setChecked(HXSdk.getInstance().getMeetingService().getHxChatService().isPlaySound());

        item_when_someone_hand = (HxNormalItem) root.findViewById(R.id.item_when_someone_hand);
        item_when_someone_hand.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isRaiseHandPlaySoundEnabled());

        item_net_detection = (HxNormalItem) root.findViewById(R.id.item_net_detection);

        // 注册提示语
        item_dark_mode_tracking_system.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130004"));
        // Help tips for these rows are looked up in LanguageTipDataHolder by the code strings
        // given.
        item_hide_attendees_without_video.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130009"));
        item_safe_driving_mode.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130005"));
        item_show_attendees_name.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130011"));
        item_hide_my_video.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130010"));
    }

    @Override
    protected void initListener() {
        // The toolbar's back icon finishes the hosting activity, which closes the settings page.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Each switch passes its new state straight to the matching view-model method. That method
        // calls the SDK and shows a success or failure toast based on the boolean it returns.
        item_play_tone_when_open_mic.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableUnMutePlaySound(getContext(), isChecked);
            }
        });

        item_hide_attendees_without_video.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableHideNoVideoUsersOnWallView(getContext(), isChecked);
            }
        });

        item_hide_my_video.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableHideMyVideo(getContext(), isChecked);
            }
        });

        item_show_attendees_name.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableAlwaysShowNameOnVideo(getContext(), isChecked);
            }
        });

        item_show_meeting_time.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableShowElapseTime(getContext(), isChecked);
                // After the setting is stored, a SHOW_ELAPSE_TIME event is posted on the default
                // EventBus for other screens to react to. The event is posted whatever result the
                // SDK call returned.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.SHOW_ELAPSE_TIME));
            }
        });

        item_safe_driving_mode.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableSafeDrivingMode(getContext(), isChecked);
            }
        });

        item_dark_mode_tracking_system.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Unlike the other switches, this one shows no toast. changeNightMode also applies
                // the AppCompat night mode right away, besides storing the skin.
                mViewModel.changeNightMode(getContext(), isChecked);
            }
        });

        item_when_someone_enter_or_leave.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableJoinMeetingPlaySound(getContext(), isChecked);
            }
        });

        item_when_message_come.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.setPlaySound(getContext(), isChecked);
            }
        });

        item_when_someone_hand.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.enableRaiseHandPlaySound(getContext(), isChecked);
            }
        });

        // The plain rows share this fragment's onClick, which picks the action by view id.
        rl_host_tool.setOnClickListener(this);
        item_advanced_audio_settings.setOnClickListener(this);
        item_advanced_video_settings.setOnClickListener(this);
        item_select_language.setOnClickListener(this);
        item_net_detection.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the host-tool row only if the local user is host when the page opens. onHostChange
        // repeats the same check later.
        rl_host_tool.setVisibility(HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost() ? View.VISIBLE : View.GONE);
    }
    //endregion


    //region 刷新页面方法
    private void refreshView() {
    }
    //endregion

    //region interface UserCallback
    @Override
    public void onUserNameChanged(String userId, String name) {

    }

    @Override
    public void onUserJoin(List<String> list) {

    }

    @Override
    public void onUserLeft(List<String> list) {

    }

    /**
     * 主持人变化
     * @param userId    用户ID
     * @param isHost    是否主持人
     * @param change_byHostUserId
     */
    @Override
    public void onHostChange(String userId, boolean isHost, String change_byHostUserId) {
        Log.e("devlog","----------------------主持人变化:"+HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost());
        // Visibility is recomputed from the SDK's current self-user, not from the isHost argument,
        // because the reported change may concern another participant.
        rl_host_tool.setVisibility(HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCoHostChange(String userId, boolean isCoHost, String change_byHostUserId) {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(String userId, boolean isRaiseHand, String change_byHostUserId) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean enabled) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean enabled) {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean enabled) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean enabled) {

    }

    @Override
    public void onLocalRecordingStatusChanged(String userId, HXMeetingRecordStatus recordStatus) {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus recordStatus) {

    }

    @Override
    public void onAudioLevelChanged(String userSN, int userLevel) {

    }

    @Override
    public void onPauseParticipantsActiveChanged() {

    }
    //endregion

}
