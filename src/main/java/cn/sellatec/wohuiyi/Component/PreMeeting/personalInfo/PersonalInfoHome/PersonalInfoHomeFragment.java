/*
 * Drives the personal-info home page. It binds the profile header, three capability summaries and
 * the menu rows, and refreshes the avatar, name and presence icon from stored login data on every
 * resume. The toolbar has a back button, a QR-scan button that checks or requests camera
 * permission before opening the scanner, and a button that flips the app between day and night
 * skins. Scan results come back through onActivityResult, where the URI query is parsed into a map
 * whose "type" decides between a card, a meeting, a QR login, a web page or a plain dialog.
 * Navigation and logout go through PersonalInfoHomeViewModel, whose scan fields are filled here
 * just before its goto methods read them.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfoHome;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.zxing.android.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.yanzhenjie.permission.AndPermission;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoHomeFragment extends BaseFragment {

    /**
     * Shared with the hosting activity, which passes results on to this fragment; 0x1001 equals
     * 4097.
     */
    public static final int SCAN_REQUEST_CODE = 0x1001;
    private String TAG = PersonalInfoHomeFragment.class.getSimpleName();
    /**
     * ViewModelProvider scoped to this fragment returns the same instance when the fragment is
     * re-created for a configuration change, so the scan fields written in onActivityResult
     * persist across that.
     */
    private PersonalInfoHomeViewModel mViewModel;
    private View root;

    private HxToolBar hx_toolbar;
    private CircleImageView iv_header;
    private ImageView iv_status;
    private TextView tv_name;
    private HxNormalItem item_setting;
    private HxNormalItem item_account_and_safe;
    private HxNormalItem item_help_and_service;
    private HxNormalItem item_about_haoxin;
    private TextView btn_logout;
    private HxThemeButton btn_upgrade_immediately;
    private RelativeLayout rl_my_info;
    private LinearLayout ll_meeting_id;
    private LinearLayout ll_cloud_record;
    private LinearLayout ll_connect_rooms;
    private LinearLayout ll_order_service;
    private HxNormalItem item_personal_meeting;
    private TextView tv_meeting_ability_1;
    private TextView tv_meeting_ability_2;
    private TextView tv_meeting_ability_3;

    /**
     * Reloaded from preferences in every onResume rather than once, so the header matches what is
     * currently stored.
     */
    private HxLoginRepModel hxLoginRepModel;

    /**
     * Codes compared with PreferencesManager.getLoginStatus in onResume. NONE, and any value
     * outside 1 to 6, matches no branch there, so no image is set for it.
     */
    private int NONE = 0;//后台,不会显示
    private int ONLINE = 1;//在线
    private int NOT_DISTURB = 2;//勿扰
    private int LEAVE = 3;//离开
    private int IN_MEETING = 4;//会议中
    private int IN_SHAREING = 5;//共享中
    private int IN_CALLING = 6;//通话中

    public static PersonalInfoHomeFragment newInstance() {
        return new PersonalInfoHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself. The root is
        // kept because initView finds every child through it.
        root = inflater.inflate(R.layout.fragment_personal_info_home, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(PersonalInfoHomeViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        iv_header = root.findViewById(R.id.iv_header);
        iv_status = root.findViewById(R.id.iv_status);
        tv_name = root.findViewById(R.id.tv_name);
        item_setting = root.findViewById(R.id.item_setting);
        item_account_and_safe = root.findViewById(R.id.item_account_and_safe);
        item_help_and_service = root.findViewById(R.id.item_help_and_service);
        item_about_haoxin = root.findViewById(R.id.item_about_haoxin);
        btn_logout = root.findViewById(R.id.btn_logout);
        btn_upgrade_immediately = root.findViewById(R.id.btn_upgrade_immediately);

        rl_my_info = root.findViewById(R.id.rl_my_info);
        ll_meeting_id = root.findViewById(R.id.ll_meeting_id);
        ll_cloud_record = root.findViewById(R.id.ll_cloud_record);
        ll_connect_rooms = root.findViewById(R.id.ll_connect_rooms);
        ll_order_service = root.findViewById(R.id.ll_order_service);

        item_personal_meeting = root.findViewById(R.id.item_personal_meeting);
        tv_meeting_ability_1 = root.findViewById(R.id.tv_meeting_ability_1);
        tv_meeting_ability_2 = root.findViewById(R.id.tv_meeting_ability_2);
        tv_meeting_ability_3 = root.findViewById(R.id.tv_meeting_ability_3);

        // The right toolbar icon shows where a tap will switch to: a sun while night is active, a
        // moon while day is active. With an explicit skin, the stored choice decides. With System,
        // the current configuration decides.
        HXClientSkinType hxClientSkinType = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientSkin();
        HxLogUtils.v(TAG, "变更主题-hxClientSkinType=" + hxClientSkinType);
        if (hxClientSkinType != HXClientSkinType.System) {
            if (hxClientSkinType == HXClientSkinType.Black) //夜间模式
            {
                hx_toolbar.setRightIcon_Right(R.drawable.icon_navbar_sun);
            } else {
                hx_toolbar.setRightIcon_Right(R.drawable.toobar_moon);
            }
        } else {
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, giving
            // UI_MODE_NIGHT_YES, _NO or _UNDEFINED. Anything other than YES is treated as day
            // here.
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            HxLogUtils.v(TAG, "1-currentNightMode=" + currentNightMode);
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) //夜间模式
            {
                hx_toolbar.setRightIcon_Right(R.drawable.icon_navbar_sun);
            } else //日间模式
            {
                hx_toolbar.setRightIcon_Right(R.drawable.toobar_moon);
            }
        }
        // Each of the three summaries falls back to an alternate string when its value is zero or
        // negative. Room capacity: with ability_t_limit positive, for example capacity 50 and
        // limit 40, the limited-time string is formatted with 50 and then 40. Otherwise only the
        // capacity is formatted into the unlimited-time string.
        HxAbilityRepModel hxAbilityRepModel = PreferencesManager.getCurrentAccount(getContext());
        String roomCountDesc = "";
        if (hxAbilityRepModel.getAbility_t_limit() > 0) {
            //限时多少分钟的多少人会议
            roomCountDesc = getString(R.string.conference_capability_headcount_limited_time, hxAbilityRepModel.getAbility_v(), hxAbilityRepModel.getAbility_t_limit());
        } else {
            //不限时多少人的会议
            roomCountDesc = getString(R.string.conference_capability_headcount_unlimited_time, hxAbilityRepModel.getAbility_v());
        }
        String callTimeDesc = "";
        // Call duration: a positive ability_t is formatted into the time-frame string. Zero or
        // less shows the not-supported text.
        if (hxAbilityRepModel.getAbility_t() > 0) {
            //通话时长hxAbilityRepModel.getAbility_t()分钟
            callTimeDesc = getString(R.string.call_capability_time_frame, hxAbilityRepModel.getAbility_t());
        } else {
            //不支持
            callTimeDesc = getString(R.string.no_support_5G_call);
        }
        String ability_s_str = "";
        // Storage is a byte count turned into readable units by AppUtils.convertBytes before
        // formatting. Zero or less shows the no-storage text.
        if (hxAbilityRepModel.getAbility_s() > 0) {
            //云存储空间
            ability_s_str = getString(R.string.cloud_storage_capability, AppUtils.convertBytes(hxAbilityRepModel.getAbility_s()));
        } else {
            //无存储空间
            ability_s_str = getString(R.string.no_storage_capacity);
        }
        tv_meeting_ability_1.setText(roomCountDesc);
        tv_meeting_ability_2.setText(callTimeDesc);
        tv_meeting_ability_3.setText(ability_s_str);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so any values stored while this page was in the background show
        // when the user returns. The avatar URL is HxContant.imageUrl with the stored avatar path
        // appended.
        hxLoginRepModel = PreferencesManager.getLoginUser(getContext());
        iv_header.loadImage(HxContant.imageUrl + hxLoginRepModel.getAvatar());
        tv_name.setText(hxLoginRepModel.getUser_name());
        int status = PreferencesManager.getLoginStatus(getContext());
        if (status == ONLINE) {
            iv_status.setImageResource(R.drawable.icon_state_online_mobile);
        } else if (status == NOT_DISTURB) {
            iv_status.setImageResource(R.drawable.icon_state_dnd);
        } else if (status == LEAVE) {
            iv_status.setImageResource(R.drawable.icon_state_leave);
        } else if (status == IN_MEETING) {
            iv_status.setImageResource(R.drawable.icon_state_meeting);
        } else if (status == IN_SHAREING) {
            iv_status.setImageResource(R.drawable.icon_state_share);
        } else if (status == IN_CALLING) {
            iv_status.setImageResource(R.drawable.icon_state_call);
        }
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole host activity, since this fragment is its only
                // content.
                getActivity().finish();
            }
        }).setRightIcon_Middle_OnClickListener(new HxToolBar.OnRightIcon_Middle_OnClickListener() {
            @Override
            public void onClick(View v) {
                // With camera access, video permission 1 is reported to the SDK first. The scanner
                // is then started from the activity so the result goes through its
                // onActivityResult and back here. Without access, a banner explains the need and
                // AndPermission asks for CAMERA. On grant, the banner is hidden and the same
                // report-then-scan steps run.
                if (AppUtils.hasCameraPermission(getContext())) {
                    HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    getActivity().startActivityForResult(intent, SCAN_REQUEST_CODE);
                } else {
                    //对摄像头未授权，Toast提示文字，并弹出授权框
                    HxToast.showPermissonToast(getActivity(), R.string.camera_permission, R.string.camera_permission_c);
                    AndPermission.with(getActivity()).runtime()
                            .permission(Manifest.permission.CAMERA)
                            .onGranted(key -> {
                                //权限授权成功
                                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                                //取消ToastBar
                                HxToast.hidePermissonToast(R.string.camera_permission_c);
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                getActivity().startActivityForResult(intent, SCAN_REQUEST_CODE);
                            })
                            .onDenied(key -> {
                                // On denial, video permission 2 is reported, the banner is hidden
                                // and no scan starts.
                                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
                                //取消ToastBar
                                HxToast.hidePermissonToast(R.string.camera_permission_c);

                            }).start();
                }
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching theme is refused during a meeting; the warning joins the not-supported
                // text with the switch-theme label.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_warn_orange, getString(R.string.in_meeting_not_support_now) + getString(R.string.switch_theme));
                } else {
                    // The toggle always stores an explicit skin, so after one tap the System
                    // setting is left. From Black it goes to White with MODE_NIGHT_NO and a moon
                    // icon. From any other explicit skin it goes to Black with MODE_NIGHT_YES and
                    // a sun icon. From System, the current night bits pick the opposite.
                    // setDefaultNightMode applies to the whole app and recreates its started
                    // AppCompat activities.
                    HXClientSkinType hxClientSkinType = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientSkin();
                    HxLogUtils.v(TAG, "1-变更主题-hxClientSkinType=" + hxClientSkinType);
                    if (hxClientSkinType != HXClientSkinType.System) {
                        if (hxClientSkinType == HXClientSkinType.Black) //之前是夜间模式
                        {
                            //切换到日间模式
                            HXSdk.getInstance().getMeetingService().getHxSettingService().setClientSkin(HXClientSkinType.White);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            hx_toolbar.setRightIcon_Right(R.drawable.toobar_moon);
                        } else {
                            //切换到夜间模式
                            HXSdk.getInstance().getMeetingService().getHxSettingService().setClientSkin(HXClientSkinType.Black);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            hx_toolbar.setRightIcon_Right(R.drawable.icon_navbar_sun);
                        }
                    } else {
                        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        HxLogUtils.v(TAG, "2-----currentNightMode=" + currentNightMode);
                        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) //夜间模式
                        {
                            //切换到日间模式
                            HXSdk.getInstance().getMeetingService().getHxSettingService().setClientSkin(HXClientSkinType.White);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            hx_toolbar.setRightIcon_Right(R.drawable.toobar_moon);
                        } else //日间模式
                        {
                            //切换到夜间模式
                            HXSdk.getInstance().getMeetingService().getHxSettingService().setClientSkin(HXClientSkinType.Black);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            hx_toolbar.setRightIcon_Right(R.drawable.icon_navbar_sun);
                        }
                    }
                }
            }
        });
        // Every remaining clickable view routes to the onClick override below, with this fragment
        // as the listener.
        item_setting.setOnClickListener(this);
        item_account_and_safe.setOnClickListener(this);
        item_help_and_service.setOnClickListener(this);
        item_about_haoxin.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        btn_upgrade_immediately.setOnClickListener(this);
        rl_my_info.setOnClickListener(this);
        ll_meeting_id.setOnClickListener(this);
        ll_cloud_record.setOnClickListener(this);
        ll_connect_rooms.setOnClickListener(this);
        ll_order_service.setOnClickListener(this);
        item_personal_meeting.setOnClickListener(this);
    }

    //解析二维码数据，提供入会入口
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only scanner results are handled here; other request codes are ignored. A null Intent,
        // such as when the scanner closes without a result, returns without any message.
        if (requestCode == SCAN_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            HxLogUtils.i(TAG, "二维码返回的数据是"+data.getStringExtra("codedContent"));
            // Any exception from here to the end of the try block, during parsing or routing,
            // lands in the catch. The catch shows the raw content in a dialog.
            String codedContent = data.getStringExtra("codedContent");
            try {
                final URI uri = new URI(codedContent);
                // The raw query keeps percent-escapes, so splitting on & and = happens before
                // decoding. An encoded %26 therefore stays inside its value: "a=1&b=x%26y" gives
                // a→1 and b→x&y.
                String query = uri.getRawQuery();
                Map<String, String> map = new HashMap<String, String>();
                if (query != null) {
                    // 解析参数
                    String[] params = query.split("&");
                    for (String param : params) {
                        // Pairs without '=' are skipped. Only the first '=' splits, so "k=a=b"
                        // gives value "a=b". A repeated key keeps its last value, because
                        // HashMap.put replaces it.
                        int index = param.indexOf("=");
                        if (index < 0) {
                            continue;
                        }
                        // URLDecoder.decode also turns '+' into a space, so "n=a+b" gives "a b".
                        String key = URLDecoder.decode(param.substring(0, index), "UTF-8");
                        String value = URLDecoder.decode(param.substring(index + 1), "UTF-8");
                        //参数中不要存在key字段
                        if (!key.equals("key")) {
                            map.put(key, value);
                        }
                    }
                }
                    // "type" must parse as an int. A value such as "abc" throws
                    // NumberFormatException, which falls to the catch dialog.
                    if (map.containsKey("type")) {
                        mViewModel.scanType = Integer.parseInt(map.get("type"));
                        HxLogUtils.i(TAG, "mViewModel.scanType:" + mViewModel.scanType);
                        // Type 3 uses the "id" parameter as the user id. Types 0 and 1 use
                        // "userId" plus "uuid", or an empty uuid when it is absent. Type 2 sends
                        // the whole remaining map as JSON. Any other number falls back to the
                        // plain-text handling.
                        if (mViewModel.scanType == 3) //扫个人名片
                        {
                            mViewModel.scanUserId = map.get("id");
                            mViewModel.gotoScanResult(getContext());
                        } else if (mViewModel.scanType == 0 || mViewModel.scanType == 1)//入会
                        {
                            mViewModel.scanUserId = map.get("userId");
                            if (map.containsKey("uuid"))
                            {
                                mViewModel.scanUuid = map.get("uuid");
                            } else {
                                mViewModel.scanUuid = "";
                            }
                            mViewModel.gotoScanResult(getContext());
                        } else if (mViewModel.scanType == 2)//二维码登录
                        {
                            String jsonData = JSON.toJSONString(map);
                            mViewModel.gotoQRLogin(getContext(), jsonData);
                        } else {
                            // The check matches the marker anywhere in the content, not only at
                            // its start.
                            if (codedContent.contains("http://") || codedContent.contains("https://")) {
                                Intent intent = new Intent(getActivity(), CustomWebViewActivity.class);
                                intent.putExtra("url", codedContent);
                                getActivity().startActivity(intent);
                            } else {
                                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
                                builder.setTitle("" + codedContent).setPositiveButton(R.string.i_get_it);
                                builder.show();
                            }
                        }


                    } else {
                        //普通文本
                        //判断是否包含http://或https://
                        if (codedContent.contains("http://") || codedContent.contains("https://")) {
                            Intent intent = new Intent(getActivity(), CustomWebViewActivity.class);
                            intent.putExtra("url", codedContent);
                            getActivity().startActivity(intent);
                        } else {
                            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
                            builder.setTitle("" + codedContent).setPositiveButton(R.string.i_get_it);
                            builder.show();
                        }
                    }

                    // Runs after routing, so it logs the map even when a screen has already been
                    // launched.
                    HxLogUtils.i(TAG, "扫描结果是:" + JSON.toJSONString(map));
            } catch (Exception e) {
                // Invalid URI syntax, decoding errors and a non-numeric type all end here. The
                // content is still shown to the user as a dialog title.
                HxLogUtils.i(TAG, "扫描结果解析失败:" + e);
                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
                builder.setTitle("" + codedContent).setPositiveButton(R.string.i_get_it);
                builder.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks go on only while the base class's isShouldContinue flag is true after
        // super.onClick has run.
        if (!isShouldContinue) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_my_info) {
            mViewModel.gotoPersonalInfo(getContext());
        } else if (id == R.id.item_setting) {
            mViewModel.gotoPersonalSetting(getContext());
        } else if (id == R.id.item_account_and_safe) {
            mViewModel.gotoAccountAndSafe(getContext());
        } else if (id == R.id.item_help_and_service) {
            // Help, upgrade, cloud record, connected rooms and order service all just show the
            // coming-soon toast.
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.item_about_haoxin) {
            mViewModel.gotoAboutApp(getContext());
        } else if (id == R.id.btn_logout) {
            // Logging out is refused during a meeting. Otherwise the view model runs the server
            // logout.
            if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                HxToast.showIconToast(getActivity(), R.drawable.tips_warn_orange, getString(R.string.in_meeting_now_cannot_signout));
            } else {
                mViewModel.logout(getActivity());
            }
        } else if (id == R.id.btn_upgrade_immediately) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.ll_meeting_id || id == R.id.item_personal_meeting) {
            mViewModel.gotoPersonalMeetingSetting(getContext());
        } else if (id == R.id.ll_cloud_record) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.ll_connect_rooms) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.ll_order_service) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.new_feature_coming_soon));
        }
    }
}
