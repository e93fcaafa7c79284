/*
 * Shows and edits the advanced audio settings held by the SDK's setting service. initData reads
 * the current audio mode into the view model, and an observer on that value rebuilds the screen
 * for each mode, reading echo cancellation, its level, noise suppression and the sound-quality
 * flags straight from the SDK. Taps on the rows open dialogs owned by
 * AdvancedAudioSettingsViewModel, which receive the rows they concern. In mode 0, the
 * echo-cancellation switch writes to the SDK itself. The view model is created in
 * onActivityCreated.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedAudioSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXAudioModeAndConfigure;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEchoCancellationLevel;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class AdvancedAudioSettingsFragment extends BaseFragment implements View.OnClickListener {

    private AdvancedAudioSettingsViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    /**
     * item_aec is the echo-cancellation level row used in mode 1, while item_aec1 is the
     * echo-cancellation on/off switch used in mode 0.
     */
    private HxNormalItem item_audio_mode, item_sound_quality_effects, item_select_level_noise_suppression, item_aec,item_aec1;
    /**
     * The level row under item_aec1; it is visible only while that switch is on.
     */
    private HxNormalItem item_select_aec1_level;
    public static AdvancedAudioSettingsFragment newInstance() {
        return new AdvancedAudioSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_advanced_audio_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Created before the super call, because initData and initListener both dereference
        // mViewModel and must find it set.
        mViewModel = new ViewModelProvider(this).get(AdvancedAudioSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_audio_mode = root.findViewById(R.id.item_audio_mode);
        item_sound_quality_effects = root.findViewById(R.id.item_sound_quality_effects);
        item_select_level_noise_suppression = root.findViewById(R.id.item_select_level_noise_suppression);
        item_aec = root.findViewById(R.id.item_aec);
        // Both echo-cancellation rows show the same tip text, looked up by one code.
        item_aec.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130024"));
        item_aec1 = root.findViewById(R.id.item_aec1);
        item_select_aec1_level = root.findViewById(R.id.item_select_aec1_level);
        item_aec1.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130024"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // Only the enum's integer value is stored; the observer set up in initListener maps 0, 1
        // and 2 to the three layouts.
        HXAudioModeAndConfigure hxAudioModeAndConfigure = HXSdk.getInstance().getMeetingService().getHxSettingService().getAudioModeAndConfigure();
        mViewModel.setCurrentAudioMode(hxAudioModeAndConfigure.getValue());
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        item_audio_mode.setOnClickListener(this);
        item_sound_quality_effects.setOnClickListener(this);
        item_select_level_noise_suppression.setOnClickListener(this);
        item_aec.setOnClickListener(this);
        item_select_aec1_level.setOnClickListener(this);
        // Observed with the view's lifecycle, so the callback stops when the view is destroyed and
        // each new view gets its own observation.
        mViewModel.getCurrentAudioMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Mode 0 hides the mode 1 rows and shows the echo-cancellation switch and the
                // noise-suppression row; values other than 0, 1 and 2 change nothing.
                if (integer == 0) {
                    item_aec.setVisibility(View.GONE);
                    item_sound_quality_effects.setVisibility(View.GONE);
                    item_aec1.setVisibility(View.VISIBLE);
                    item_aec1.setIsLast(true);
                    item_select_level_noise_suppression.setVisibility(View.VISIBLE);

                    // The switch and the level row mirror the SDK state each time the mode is
                    // redrawn, not a cached value.
                    boolean isEnable = HXSdk.getInstance().getMeetingService().getHxSettingService().isEchoCancellationEnabled();
                    item_aec1.setChecked(isEnable);
                    if(isEnable){
                        item_select_aec1_level.setVisibility(View.VISIBLE);
                        item_aec1.setIsLast(false);
                        HXMeetingEchoCancellationLevel echoCancellationLevel = HXSdk.getInstance().getMeetingService().getHxSettingService().GetEchoCancellationLevel();
                        // Only Low and High are mapped; any other level leaves the row's previous
                        // right text.
                        if(echoCancellationLevel == HXMeetingEchoCancellationLevel.Low){
                            item_select_aec1_level.setRightText(R.string.low);
                        }else if(echoCancellationLevel == HXMeetingEchoCancellationLevel.High){
                            item_select_aec1_level.setRightText(R.string.high);
                        }
                    }else{
                        item_select_aec1_level.setVisibility(View.GONE);
                        item_aec1.setIsLast(true);
                    }

                    item_audio_mode.setRightText(getString(R.string.meeting_audio_optimize_mode));
                    item_audio_mode.setIsSingle(false);
                    // Stored on the view model as well as shown. Levels 1 to 4 read auto, low,
                    // middle and high, and any other value leaves the text unchanged.
                    mViewModel.currentNoiseSuppression = HXSdk.getInstance().getMeetingService().getHxSettingService().getSuppressBackgroundNoiseLevel();
                    switch (mViewModel.currentNoiseSuppression) {
                        case 1:
                            item_select_level_noise_suppression.setRightText(R.string.auto);
                            break;
                        case 2:
                            item_select_level_noise_suppression.setRightText(R.string.low);
                            break;
                        case 3:
                            item_select_level_noise_suppression.setRightText(R.string.middle);
                            break;
                        case 4:
                            item_select_level_noise_suppression.setRightText(R.string.high);
                            break;
                    }
                } else if (integer == 1) {
                    item_sound_quality_effects.setVisibility(View.VISIBLE);
                    item_aec.setVisibility(View.GONE);
                    item_aec1.setVisibility(View.GONE);
                    item_select_aec1_level.setVisibility(View.GONE);
                    item_sound_quality_effects.setIsLast(true);
                    item_select_level_noise_suppression.setVisibility(View.GONE);
                    item_audio_mode.setRightText(getString(R.string.musical_mode));
                    item_audio_mode.setIsSingle(false);
                    // Each enabled effect appends its name and a separator, and the last character
                    // is cut off below. For example, with stereo and hi-fi on the builder holds
                    // stereo, comma, hifi and the final separator, and the row shows only stereo,
                    // comma and hifi.
                    StringBuilder strSoundQuality = new StringBuilder();
                    if (HXSdk.getInstance().getMeetingService().getHxSettingService().isStereoAudioEnable()) {
                        strSoundQuality.append(getString(R.string.stereo));
                        strSoundQuality.append(",");
                    }
                    if (HXSdk.getInstance().getMeetingService().getHxSettingService().isHighFidelityMusicModeEnabled()) {
                        strSoundQuality.append(getString(R.string.hifi));
                        strSoundQuality.append("、");
                    }
                    if (HXSdk.getInstance().getMeetingService().getHxSettingService().isEchoCancellationEnabled()) {
                        strSoundQuality.append(getString(R.string.aec));
                        strSoundQuality.append("、");
                        item_sound_quality_effects.setIsLast(false);
                        item_aec.setVisibility(View.VISIBLE);
                        HXMeetingEchoCancellationLevel echoCancellationLevel = HXSdk.getInstance().getMeetingService().getHxSettingService().GetEchoCancellationLevel();
                        if(echoCancellationLevel == HXMeetingEchoCancellationLevel.Low){
                            item_aec.setRightText(R.string.low);
                        }else if(echoCancellationLevel == HXMeetingEchoCancellationLevel.High){
                            item_aec.setRightText(R.string.high);
                        }
                    }

                    // An empty builder gets an empty string, because substring on it would use an
                    // end index of -1 and throw.
                    if (strSoundQuality.length() == 0) {
                        item_sound_quality_effects.setRightText("");
                    } else {
                        item_sound_quality_effects.setRightText(strSoundQuality.substring(0, strSoundQuality.toString().length() - 1));
                    }
                }else if(integer == 2){
                    item_aec.setVisibility(View.GONE);
                    item_aec1.setVisibility(View.GONE);
                    item_select_aec1_level.setVisibility(View.GONE);
                    item_sound_quality_effects.setVisibility(View.GONE);
                    item_select_level_noise_suppression.setVisibility(View.GONE);
                    item_audio_mode.setRightText(getString(R.string.enhance_voice_suppress_noise));
                    item_audio_mode.setIsSingle(true);
                }
            }
        });
        // Toggling writes to the SDK at once, with no confirmation, and shows or hides the level
        // row to match.
        item_aec1.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener(){
            @Override
            public void onSwitchChanged(boolean isChecked) {
                HXSdk.getInstance().getMeetingService().getHxSettingService().enableEchoCancellation(isChecked);
                if(isChecked){
                    item_select_aec1_level.setVisibility(View.VISIBLE);
                    item_aec1.setIsLast(false);
                }else{
                    item_select_aec1_level.setVisibility(View.GONE);
                    item_aec1.setIsLast(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns here when the inherited isShouldContinue flag is false; the base class has
        // already seen the click.
        if (!isShouldContinue) return;
        int i = v.getId();
        // item_aec1 is not registered for clicks; its switch is handled by the checked-change
        // listener set in initListener.
        if (i == R.id.item_audio_mode) {
            mViewModel.showAudioModelDialog(getActivity(), item_audio_mode);
        } else if (i == R.id.item_sound_quality_effects) {
            // showSoundQualityEffectsDialog also receives item_aec, the level row that mode 1
            // shows under the sound-quality row.
            mViewModel.showSoundQualityEffectsDialog(getActivity(), item_sound_quality_effects,item_aec);
        } else if (i == R.id.item_select_level_noise_suppression) {
            mViewModel.showNoiseSuppressionDialog(getActivity(), item_select_level_noise_suppression);
        }  else if (i == R.id.item_aec) {
            mViewModel.showAecDialog(getActivity(), item_aec);
        }else if (i == R.id.item_select_aec1_level) {
            mViewModel.showAecDialog1(getActivity(), item_select_aec1_level);
        }
    }
}
