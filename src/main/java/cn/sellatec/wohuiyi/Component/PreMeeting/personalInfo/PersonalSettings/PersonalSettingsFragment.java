/*
 * Shows the personal settings screen as a column of switch rows and tappable rows. Each switch
 * starts from a value stored in the meeting SDK, and each change is written straight back.
 * initView finds every row and reads the current values, initListener wires the handlers, and
 * onClick sends row taps to the view model, which handles navigation, the language dialogs and the
 * night-mode change. Most switch handlers call an SDK setter and pass its boolean result to
 * showResult, which shows a toast. initView also writes the view model's language field, which the
 * language dialog later reads.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import java.util.Locale;

public class PersonalSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onActivityCreated. initView writes its language field, and
     * showSelectLanguageDialog in the same object reads that value back.
     */
    private PersonalSettingsViewModel mViewModel;

    public static PersonalSettingsFragment newInstance() {
        return new PersonalSettingsFragment();
    }

    /**
     * Layout inflated in onCreateView. initView finds every row through it, so it must be set
     * before initView runs.
     */
    private View root;
    private HxToolBar hx_toolbar;
    private HxNormalItem item_receive_message_notifications;
    private HxNormalItem item_open_mic_when_i_enter;
    private HxNormalItem item_open_speaker_when_i_enter;
    private HxNormalItem item_play_tone_when_open_mic;
    private HxNormalItem item_advanced_audio_settings;
    private HxNormalItem item_open_camera_when_i_enter;
    private HxNormalItem item_hide_attendees_without_video;
    private HxNormalItem item_hide_my_video;
    private HxNormalItem item_show_attendees_name;
    private HxNormalItem item_show_video_preview;
    private HxNormalItem item_advanced_video_settings;
    private HxNormalItem item_show_meeting_time;
    private HxNormalItem item_safe_driving_mode;
    private HxNormalItem item_dark_mode_tracking_system;
    private HxNormalItem item_select_language;
    private HxNormalItem item_net_detection;
    private HxNormalItem item_net_agent;
    private HxNormalItem item_app_cache_cleanup;
    private HxNormalItem item_about_haoxin;

    /**
     * Only inflates and keeps the layout. Child views are looked up later, in initView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_personal_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before the superclass call because initView dereferences mViewModel and would
        // throw if the field were still null when it runs.
        mViewModel = new ViewModelProvider(this).get(PersonalSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binds each row and sets its starting state from the SDK. The message-notification and
     * speaker-on-entry rows get no setChecked call here, so they keep the state the layout gives
     * them.
     */
    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_receive_message_notifications = root
                .findViewById(R.id.item_receive_message_notifications);
        item_open_mic_when_i_enter = root
                .findViewById(R.id.item_open_mic_when_i_enter);
        // The switch shows the opposite of the SDK's always-mute setting: checked means the mic is
        // not muted on joining. Its listener inverts the value back the same way.
        item_open_mic_when_i_enter
                .setChecked(
                        !HXSdk.getInstance().getMeetingService().getHxSettingService()
                                .isAlwaysMuteMicWhenJoinVoipEnabled());
        item_open_speaker_when_i_enter = root
                .findViewById(R.id.item_open_speaker_when_i_enter);
        item_play_tone_when_open_mic = root
                .findViewById(R.id.item_play_tone_when_open_mic);
        // Read from the audio service, not the setting service. The listener writes to the same
        // audio service, so the two stay in step.
        item_play_tone_when_open_mic
                .setChecked(HXSdk.getInstance().getMeetingService().getHxAudioService()
                        .isUnMutePlaySoundEnable());
        item_advanced_audio_settings = root
                .findViewById(R.id.item_advanced_audio_settings);
        item_open_camera_when_i_enter = root
                .findViewById(R.id.item_open_camera_when_i_enter);
        // Inverted like the mic row: checked means video is not turned off automatically on
        // joining.
        item_open_camera_when_i_enter
                .setChecked(
                        !HXSdk.getInstance().getMeetingService().getHxSettingService()
                                .isAutoTurnOffVideoWhenJoinMeetingEnabled());
        item_hide_attendees_without_video = root
                .findViewById(R.id.item_hide_attendees_without_video);
        item_hide_attendees_without_video
                .setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .isHideNoVideoUsersOnWallViewEnabled());
        item_hide_my_video = root
                .findViewById(R.id.item_hide_my_video);
        item_hide_my_video.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isHideMyVideoEnable());
        item_show_attendees_name = root
                .findViewById(R.id.item_show_attendees_name);
        item_show_attendees_name.setChecked(
                HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .isAlwaysShowNameOnVideoEnabled());
        item_show_video_preview = root
                .findViewById(R.id.item_show_video_preview);
        item_show_video_preview.setChecked(
                HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .isVideoPreviewDialogEnabled());
        item_advanced_video_settings = root
                .findViewById(R.id.item_advanced_video_settings);
        item_show_meeting_time = root
                .findViewById(R.id.item_show_meeting_time);
        item_show_meeting_time
                .setChecked(
                        HXSdk.getInstance().getMeetingService().getHxSettingService()
                                .isShowElapseTimeEnabled());
        item_safe_driving_mode = root
                .findViewById(R.id.item_safe_driving_mode);
        item_safe_driving_mode
                .setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .isSafeDrivingModeEnable());
        item_dark_mode_tracking_system = root
                .findViewById(R.id.item_dark_mode_tracking_system);
        // Checked only when the stored skin is System. Any other skin, such as White, which
        // changeNightMode stores when this switch is turned off, shows as unchecked.
        item_dark_mode_tracking_system
                .setChecked(
                        HXSdk.getInstance().getMeetingService().getHxSettingService()
                                .getClientSkin() == HXClientSkinType.System);
        item_select_language = root
                .findViewById(R.id.item_select_language);
        // Copies the stored client language into the view model so the select-language dialog can
        // mark the current choice from it.
        mViewModel.language = HXSdk.getInstance().getMeetingService().getHxSettingService()
                .getClientLanguage();
        // When nothing is stored, the device locale decides: a locale language of "zh" gives "cn",
        // and anything else, for example "fr", gives "en". After this step language is never null
        // or empty.
        if (mViewModel.language == null || mViewModel.language.isEmpty()) {
            if (Locale.getDefault().getLanguage().equals("zh")) {
                mViewModel.language = "cn";
            } else {
                mViewModel.language = "en";
            }
        }
        // Checks run top to bottom. "system" and "cn" are compared case-insensitively, and any
        // value containing "zh" other than "zh-rTW" matches the Simplified Chinese branch before
        // later branches are tried. A value matching no branch leaves the right text as the layout set it.
        if (mViewModel.language.toLowerCase().equals("system")) {
            item_select_language.setRightText(R.string.switch_with_system);
        } else if (mViewModel.language.toLowerCase().equals("cn") || (mViewModel.language
                .contains("zh") && !mViewModel.language.equals("zh-rTW"))) {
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
        item_net_detection = root
                .findViewById(R.id.item_net_detection);
        item_net_agent = root
                .findViewById(R.id.item_net_agent);
        item_app_cache_cleanup = root
                .findViewById(R.id.item_app_cache_cleanup);
        item_about_haoxin = root
                .findViewById(R.id.item_about_haoxin);

        // Each switch row gets its tip text from LanguageTipDataHolder, looked up by the fixed
        // code written beside it.
        item_dark_mode_tracking_system.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130004"));
        item_show_attendees_name.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130011"));
        item_hide_my_video.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130010"));
        item_hide_attendees_without_video.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130009"));
        item_safe_driving_mode.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130005"));
        item_receive_message_notifications.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130035"));
        item_show_video_preview.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130036"));
    }

    /**
     * Registers handlers, so it needs initView to have run first: every field used here must
     * already hold its view. Switch rows report through their own change callbacks, and the plain
     * rows share this fragment's onClick.
     */
    @Override
    protected void initListener() {
        // The back icon finishes the whole hosting activity, not just this fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The handler body is empty, so toggling this row stores nothing and shows no toast.
        item_receive_message_notifications.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //消息通知
            }
        });
        // Passes the inverse of the switch to the always-mute setter. For example, turning the
        // switch on sends false, which disables always-mute.
        item_open_mic_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //加会打开麦克风
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableAlwaysMuteMicWhenJoinVoip(!isChecked));
            }
        });
        // Also empty: this switch is neither saved nor read back, so its state lasts only as long
        // as the view.
        item_open_speaker_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //加会打开扬声器
            }
        });
        // Written to the audio service, the same service initView reads this switch from.
        item_play_tone_when_open_mic.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //开启麦克风时提示音
                showResult(HXSdk.getInstance().getMeetingService().getHxAudioService()
                        .enableUnMutePlaySound(isChecked));
            }
        });
        // Inverted like the mic row: turning the switch on calls
        // enableAutoTurnOffVideoWhenJoinMeeting(false).
        item_open_camera_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //加会打开摄像机
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableAutoTurnOffVideoWhenJoinMeeting(
                                !isChecked));
            }
        });
        // This switch and the ones after it, down to safe driving mode, pass isChecked unchanged
        // to their SDK setter and report the setter's boolean result through showResult.
        item_hide_attendees_without_video.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //隐藏没有打开摄像头的与会人
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableHideNoVideoUsersOnWallView(isChecked));
            }
        });
        item_hide_my_video.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //隐藏我的视频
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableHideMyVideo(isChecked));
            }
        });
        item_show_attendees_name.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //始终在视频上显示与会人姓名
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableAlwaysShowNameOnVideo(isChecked));
            }
        });
        item_show_video_preview.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //加入会议前预览视频
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableVideoPreviewDialog(isChecked));
            }
        });
        item_show_meeting_time.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //显示会议时间
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableShowElapseTime(isChecked));
            }
        });
        item_safe_driving_mode.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                //安全驾驶模式
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .enableSafeDrivingMode(isChecked));
            }
        });
        // Unlike the other switches, this one shows no toast. The view model stores the skin and
        // changes the app's night mode immediately.
        item_dark_mode_tracking_system.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.changeNightMode(getContext(), isChecked);
            }
        });
        // These rows have no switch. Their taps arrive in onClick below and are told apart by view
        // id.
        item_advanced_audio_settings.setOnClickListener(this);
        item_advanced_video_settings.setOnClickListener(this);
        item_select_language.setOnClickListener(this);
        item_net_detection.setOnClickListener(this);
        item_net_agent.setOnClickListener(this);
        item_app_cache_cleanup.setOnClickListener(this);
        item_about_haoxin.setOnClickListener(this);
    }

    /**
     * Loads nothing; all starting state is read in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Handles taps only for the rows registered in initListener. A view id that matches none of
     * them is ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue is an inherited flag, checked after super.onClick(v). When it is false,
        // the tap does nothing here.
        if (isShouldContinue) {
            int id = v.getId();
            if (id == R.id.item_advanced_audio_settings) {
                mViewModel.gotoAdvancedAudioSettings(getContext());
            } else if (id == R.id.item_advanced_video_settings) {
                mViewModel.gotoAdvancedVideoSettings(getContext());
            } else if (id == R.id.item_select_language) {
                // Changing the language is refused while the SDK status is InMeeting, with a
                // warning toast made of two strings joined. At any other status the selection
                // dialog opens.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus()
                        == HXMeetingStatus.InMeeting) {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_warn_orange,
                            getString(R.string.in_meeting_not_support_now) + getString(
                                    R.string.lauguage_m));
                } else {
                    mViewModel.showSelectLanguageDialog(getActivity(), getContext(),
                            item_select_language);
                }
            } else if (id == R.id.item_net_detection) {
                // Network detection only shows an informational toast; no screen opens.
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue,
                        getActivity().getString(R.string.new_feature_coming_soon));
            } else if (id == R.id.item_net_agent) {
                mViewModel.gotoNetAgnet(getContext());
            } else if (id == R.id.item_app_cache_cleanup) {
                mViewModel.gotoClearCache(getContext());
            } else if (id == R.id.item_about_haoxin) {
                mViewModel.gotoAboutApp(getContext());
            }
        }
    }

    /**
     * Turns an SDK setter's boolean into a toast: true shows the success icon and message, false
     * shows the failure ones.
     */
    private void showResult(boolean suc) {
        if (suc) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_success,
                    getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(getActivity(), R.drawable.tips_fail,
                    getString(R.string.ops_fail));
        }
    }
}
