/*
 * Holds the state of the advanced audio settings screen and builds its dialogs, which push each
 * choice to the HX SDK setting service reached through
 * `HXSdk.getInstance().getMeetingService().getHxSettingService()`. Each dialog listener writes the
 * chosen label into the `HxNormalItem` row it was given, calls the matching SDK setter, and, for
 * audio mode, sound effects and noise suppression, reports the returned boolean through
 * `showResult` as a success or failure toast. Audio mode and noise suppression remember the last
 * pick in this object, so reopening a dialog ticks that option. Sound effects and echo level
 * instead read their ticks from the SDK each time their dialog opens.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedAudioSettings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXAudioModeAndConfigure;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEchoCancellationLevel;
import cn.sellatec.hxsdk.HxEnum.HXSuppressBackgroundNoiseLevel;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxSoundQualityEffectsDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.UpPopMenu;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class AdvancedAudioSettingsViewModel extends ViewModel {

    /**
     * Last noise suppression level picked, stored as `HXSuppressBackgroundNoiseLevel.getValue()`;
     * the noise dialog compares it with each level to tick an option, and it stays 0 until a level
     * is picked.
     */
    protected int currentNoiseSuppression = 0;
    /**
     * Rebuilt on each sound-effect confirmation: cleared first, then holds 0 only if stereo was
     * among the chosen items; hi-fi and echo cancellation add nothing to it.
     */
    protected List<Integer> currentSoundEffects = new ArrayList<>();

    /**
     * Position picked in the audio mode dialog: 0 is the meeting-optimised mode and 1 is the
     * musical mode.
     */
    private final MutableLiveData<Integer> currentAudioMode = new MutableLiveData<>();

    public LiveData<Integer> getCurrentAudioMode() {

        // Fills in mode 0 on first read, so observers get a value and later reads in
        // `showAudioModelDialog` don't see null.
        if (currentAudioMode.getValue() == null) {
            setCurrentAudioMode(0);
        }
        return currentAudioMode;
    }


    public void setCurrentAudioMode(Integer mode) {
        // `MutableLiveData.setValue` must run on the main thread; off it, use `postValue`.
        this.currentAudioMode.setValue(mode);
    }


    /**
     * Offers the two audio modes, each with a tip text fetched by its code from
     * `LanguageTipDataHolder`.
     */
    protected void showAudioModelDialog(final Activity context, final HxNormalItem hxNormalItem) {

        // 获取语言提示
        String tip1 = LanguageTipDataHolder.getInstance().getTipByIcode("111130020");
        String tip2 = LanguageTipDataHolder.getInstance().getTipByIcode("111130021");

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);

        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.audio_mode)));
        // The ticks unbox `currentAudioMode.getValue()`, so a mode must already be set before this
        // dialog opens, for example by calling `getCurrentAudioMode`.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.meeting_audio_optimize_mode)).setIsSelected(currentAudioMode.getValue() == 0).setDesText(tip1));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.musical_mode)).setIsSelected(currentAudioMode.getValue() == 1).setDesText(tip2));

        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                Log.e("miki", "选择了:" + item.name);
                hxNormalItem.setRightText(item.name);
                // Position follows the order the options were added: 0 maps to `Audio` and 1 to
                // `Musician`.
                if (position == 0) {
                    showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().setAudioModeAndConfigure(HXAudioModeAndConfigure.Audio));
                } else if (position == 1) {
                    showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().setAudioModeAndConfigure(HXAudioModeAndConfigure.Musician));
                } else {
                    showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().setAudioModeAndConfigure(HXAudioModeAndConfigure.RiseAndEchocancellation));
                }
                // Saved after the SDK call, so the next time this dialog opens it ticks this
                // position.
                currentAudioMode.setValue(position);
            }
        });
        builder.show();
    }


    /**
     * 声音效果
     */
    protected void showSoundQualityEffectsDialog(final Activity context, final HxNormalItem hxNormalItem, final HxNormalItem item_aec) {

        // Tip texts for the stereo, hi-fi and echo cancellation options, in that order.
        String tip2 = LanguageTipDataHolder.getInstance().getTipByIcode("111130022");
        String tip3 = LanguageTipDataHolder.getInstance().getTipByIcode("111130023");
        String tip4 = LanguageTipDataHolder.getInstance().getTipByIcode("111130024");

        HxSoundQualityEffectsDialog.Builder builder = new HxSoundQualityEffectsDialog.Builder(context);

        builder.setTitleItem(new HxSoundQualityEffectsDialog.ActionItem(context.getResources().getString(R.string.sound_quality_effect)));
        // Ticks are read from the SDK's current state, not from `currentSoundEffects`, so the
        // dialog shows what is really enabled.
        builder.addOptionItem(new HxSoundQualityEffectsDialog.ActionItem(context.getResources().getString(R.string.stereo)).setDesText(tip2).setIsSelected(HXSdk.getInstance().getMeetingService().getHxSettingService().isStereoAudioEnable()));
        builder.addOptionItem(new HxSoundQualityEffectsDialog.ActionItem(context.getResources().getString(R.string.hifi)).setDesText(tip3).setIsSelected(HXSdk.getInstance().getMeetingService().getHxSettingService().isHighFidelityMusicModeEnabled()));
        // The echo cancellation option is always listed, ticked while echo cancellation is on, so
        // it can be switched on again after it was switched off here.
        builder.addOptionItem(new HxSoundQualityEffectsDialog.ActionItem(context.getResources().getString(R.string.aec)).setDesText(tip4).setIsSelected(HXSdk.getInstance().getMeetingService().getHxSettingService().isEchoCancellationEnabled()));
        builder.setOnActionLister(new HxSoundQualityEffectsDialog.OnActionLister() {
            @Override
            public void onActionSelectedItems(HxSoundQualityEffectsDialog dialog, List<HxSoundQualityEffectsDialog.ActionItem> items) {
                // Works as reset-then-apply: all three effects are switched off first, and only
                // the chosen ones are switched back on, so anything unticked ends up off.
                currentSoundEffects.clear();
                // Collects the chosen names joined by commas for the row text; e.g. two chosen
                // items give "name1,name2". This local builder hides the dialog builder outside
                // the listener.
                StringBuilder builder = new StringBuilder();
                // The disabling calls show no toast; only the re-enabling calls below report a
                // result, so there is one toast per chosen effect. With nothing chosen, everything
                // ends off, no toast appears, the row text is empty and the echo row keeps its
                // visibility.
                HXSdk.getInstance().getMeetingService().getHxSettingService().enableStereoAudio(false);
                HXSdk.getInstance().getMeetingService().getHxSettingService().enableHighFidelityMusicMode(false);
                HXSdk.getInstance().getMeetingService().getHxSettingService().enableEchoCancellation(false);
                for (int i = 0; i < items.size(); i++) {
                    builder.append(items.get(i).name);
                    if (i != items.size() - 1) {
                        builder.append(",");
                    }
                    // Items are matched by display name against the localised resource strings, so
                    // a label change in `strings.xml` must stay the same as the option names added
                    // above.
                    if (items.get(i).name.equals(context.getResources().getString(R.string.stereo))) {
                        currentSoundEffects.add(0);
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableStereoAudio(true));
                        // Stereo and hi-fi hide the echo level row and make this row the last one,
                        // while echo cancellation shows it again. The last matching item in
                        // `items` decides the final layout, e.g. stereo then echo cancellation
                        // leaves the echo row visible.
                        item_aec.setVisibility(View.GONE);
                        hxNormalItem.setIsLast(true);
                    } else if (items.get(i).name.equals(context.getResources().getString(R.string.hifi))) {
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableHighFidelityMusicMode(true));
                        item_aec.setVisibility(View.GONE);
                        hxNormalItem.setIsLast(true);
                    } else if (items.get(i).name.equals(context.getResources().getString(R.string.aec))) {
                        item_aec.setVisibility(View.VISIBLE);
                        hxNormalItem.setIsLast(false);
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().enableEchoCancellation(true));
                    }
                }
                hxNormalItem.setRightText(builder.toString());
            }
        });
        builder.show();
    }


    /**
     * 环境带噪抑制
     */
    protected void showNoiseSuppressionDialog(final Activity context, final HxNormalItem hxNormalItem) {

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);

        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.select_noise_suppressed)));
        // Each tick compares the stored int with a level's `getValue()`.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.low)).setIsSelected(currentNoiseSuppression == HXSuppressBackgroundNoiseLevel.Low.getValue()));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.middle)).setIsSelected(currentNoiseSuppression == HXSuppressBackgroundNoiseLevel.Medium.getValue()));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.high)).setIsSelected(currentNoiseSuppression == HXSuppressBackgroundNoiseLevel.High.getValue()));

        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                Log.e("miki", "选择了:" + item.name);
                hxNormalItem.setRightText(item.name);
                // Cases follow the order the options were added: Low, Medium, High. Any other
                // position changes neither the SDK nor `currentNoiseSuppression`, though the row
                // text has already been set.
                switch (position) {
                    case 0:
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().setSuppressBackgroundNoiseLevel(HXSuppressBackgroundNoiseLevel.Low));
                        currentNoiseSuppression = HXSuppressBackgroundNoiseLevel.Low.getValue();
                        break;
                    case 1:
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().setSuppressBackgroundNoiseLevel(HXSuppressBackgroundNoiseLevel.Medium));
                        currentNoiseSuppression = HXSuppressBackgroundNoiseLevel.Medium.getValue();
                        break;
                    case 2:
                        showResult(context, HXSdk.getInstance().getMeetingService().getHxSettingService().setSuppressBackgroundNoiseLevel(HXSuppressBackgroundNoiseLevel.High));
                        currentNoiseSuppression = HXSuppressBackgroundNoiseLevel.High.getValue();
                        break;
                }
            }
        });
        builder.show();
    }


    /**
     * aec
     */
    protected void showAecDialog(final Activity activity, final HxNormalItem hxNormalItem) {

        // The level is read from the SDK each time, so the tick matches the engine's current echo
        // cancellation level.
        HXMeetingEchoCancellationLevel echoCancellationLevel = HXSdk.getInstance().getMeetingService().getHxSettingService().GetEchoCancellationLevel();
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(activity);
        builder.setTitleItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.aec)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.low)).setIsSelected(echoCancellationLevel == HXMeetingEchoCancellationLevel.Low));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.high)).setIsSelected(echoCancellationLevel == HXMeetingEchoCancellationLevel.High));


        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                hxNormalItem.setRightText(item.name);
                // Position 0 sets Low and any other position sets High. The SDK result is not
                // passed to `showResult` here, so no toast appears.
                if (position == 0) {
                    HXSdk.getInstance().getMeetingService().getHxSettingService().setEchoCancellationLevel(HXMeetingEchoCancellationLevel.Low);
                } else {
                    HXSdk.getInstance().getMeetingService().getHxSettingService().setEchoCancellationLevel(HXMeetingEchoCancellationLevel.High);
                }
            }
        });
        builder.show();
    }


    /**
     * aec
     */
    protected void showAecDialog1(final Activity activity, final HxNormalItem hxNormalItem) {

        // Same flow as `showAecDialog`, differing only in the title string.
        HXMeetingEchoCancellationLevel echoCancellationLevel = HXSdk.getInstance().getMeetingService().getHxSettingService().GetEchoCancellationLevel();
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(activity);
        builder.setTitleItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.select_echo_level)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.low)).setIsSelected(echoCancellationLevel == HXMeetingEchoCancellationLevel.Low));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.high)).setIsSelected(echoCancellationLevel == HXMeetingEchoCancellationLevel.High));


        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                hxNormalItem.setRightText(item.name);
                if (position == 0) {
                    HXSdk.getInstance().getMeetingService().getHxSettingService().setEchoCancellationLevel(HXMeetingEchoCancellationLevel.Low);
                } else {
                    HXSdk.getInstance().getMeetingService().getHxSettingService().setEchoCancellationLevel(HXMeetingEchoCancellationLevel.High);
                }
            }
        });
        builder.show();
    }

    /**
     * Shows a pop-up anchored to `view` with the content given by `desId`; its dismiss callback
     * does nothing.
     */
    protected void showDesPop(Context context, View view, int desId) {
        UpPopMenu upPopMenu = new UpPopMenu(context);
        upPopMenu.addContent(desId);

        upPopMenu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        upPopMenu.show(view);
    }

    private void showResult(Activity activity, boolean isResult) {
        // Maps the SDK's boolean to a success or failure icon toast, using the passed activity for
        // resources and display.
        if (isResult) {
            HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.ops_fail));
        }
    }
}
