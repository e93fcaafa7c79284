/*
 * Shows switches for the video options held by the SDK setting service, plus two rows leading to
 * virtual background and beauty. initView reads each switch's starting state from the setting
 * service and sets tip texts looked up by code. initListener wires each switch to the matching
 * enable call, and showResult turns that call's boolean result into a success or failure toast.
 * onResume re-reads mirroring and parses the beauty parameters from JSON to label the beauty row.
 * A tap on the beauty row goes through the view model to the preview screen, while the virtual
 * background row only shows a coming-soon toast.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedVideoSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXVideoHardwareEncodeType;
import cn.sellatec.hxsdk.Model.Request.HXBeautyParam;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;

public class AdvancedVideoSettingsFragment extends BaseFragment implements View.OnClickListener {

    private AdvancedVideoSettingsViewModel mViewModel;

    private HxToolBar hx_toolbar;
    /**
     * Each of the first five items mirrors one setting-service flag; item_virtual_background and
     * item_beauty are only clicked here, never checked.
     */
    private HxNormalItem item_ai_video_noise_reduction, item_ai_dark_scene_enhancement, item_optimizes_video_receive_video_hyper, item_low_res_hd, item_video_mirroring, item_virtual_background, item_beauty;

    /**
     * Beauty parameters last parsed in onResume; only the enable flag is read from them.
     */
    private HXBeautyParam hxBeautyParam;

    private View root;

    public static AdvancedVideoSettingsFragment newInstance() {
        return new AdvancedVideoSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_advanced_video_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider(this), so the same instance is
        // returned for as long as the fragment's view model store lives.
        mViewModel = new ViewModelProvider(this).get(AdvancedVideoSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_ai_video_noise_reduction = root.findViewById(R.id.item_ai_video_noise_reduction);
        // Switches start from the SDK's current values rather than from saved view state, so
        // reopening the screen reflects the setting service.
        item_ai_video_noise_reduction.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isTemporalDeNoiseEnabled());
        item_ai_dark_scene_enhancement = root.findViewById(R.id.item_ai_dark_scene_enhancement);
        item_ai_dark_scene_enhancement.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isLightAdaptionEnabled());
        item_optimizes_video_receive_video_hyper = root.findViewById(R.id.item_optimizes_video_receive_video_hyper);
        // This row reads hardware encoding for HXVideoHardwareEncodeType.Rtx, and its listener
        // writes the same type.
        item_optimizes_video_receive_video_hyper.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isHardwareEncodeEnabled(HXVideoHardwareEncodeType.Rtx));
        item_low_res_hd = root.findViewById(R.id.item_low_res_hd);
        item_low_res_hd.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isLowBitrateHDVideoEnabled());
        item_video_mirroring = root.findViewById(R.id.item_video_mirroring);
        item_video_mirroring.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled());
        item_virtual_background = root.findViewById(R.id.item_virtual_background);
        item_beauty = root.findViewById(R.id.item_beauty);
        // Tip texts come from LanguageTipDataHolder by fixed code strings; mirroring and the two
        // click-only rows get none.
        item_ai_video_noise_reduction.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130013"));
        item_ai_dark_scene_enhancement.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130014"));
        item_optimizes_video_receive_video_hyper.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130015"));
        item_low_res_hd.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111130016"));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so a mirroring change made while another screen was in front
        // shows on return; initView alone would leave the switch stale.
        item_video_mirroring.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled());
        // The setting service returns the beauty settings as a JSON string; the parsed object only
        // decides the enable or close label on the beauty row.
        hxBeautyParam = JSON.parseObject(HXSdk.getInstance().getMeetingService().getHxSettingService().getBeautyParamy(), HXBeautyParam.class);
        item_beauty.setRightText(hxBeautyParam.isEnable() ? R.string.enable : R.string.close);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the hosting activity rather than popping the fragment.
                getActivity().finish();
            }
        });
        item_ai_video_noise_reduction.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // A false result only shows a failure toast; nothing here sets the switch back to
                // its earlier state.
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService().enableTemporalDeNoise(isChecked));
            }
        });
        item_ai_dark_scene_enhancement.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService().enableLightAdaption(isChecked));
            }
        });
        item_optimizes_video_receive_video_hyper.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService().enableHardwareEncode(isChecked, HXVideoHardwareEncodeType.Rtx));
            }
        });
        item_low_res_hd.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                showResult(HXSdk.getInstance().getMeetingService().getHxSettingService().enableLowBitrateHDVideo(isChecked));
            }
        });
        item_video_mirroring.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // The SDK is only called when its current state differs from the switch, so a
                // change that already matches the SDK produces no call and no toast.
                if (HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled() != isChecked) {
                    showResult(HXSdk.getInstance().getMeetingService().getHxSettingService().enableVideoMirrorEffect(isChecked));
                }
            }
        });

        item_virtual_background.setOnClickListener(this);
        item_beauty.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The inherited isShouldContinue flag gates the tap after super.onClick runs; when it is
        // false, neither row reacts.
        if (!isShouldContinue) {
            return;
        }
        int id = v.getId();
        if (id == R.id.item_virtual_background) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.item_beauty) {
            mViewModel.gotoBeauty(getContext());
        }

    }


    /**
     * Shared by all five switch listeners to turn an SDK boolean into a success or failure icon
     * toast.
     */
    private void showResult(boolean isSuccess) {
        if (isSuccess) {
            HxToast.showIconToast(getContext(), R.drawable.tips_success, getContext().getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getContext().getString(R.string.ops_fail));
        }
    }

}
