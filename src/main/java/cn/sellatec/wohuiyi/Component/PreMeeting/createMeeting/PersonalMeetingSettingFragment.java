/*
 * Shows and edits a user's personal meeting room settings, such as password, host key, waiting
 * room, join behaviour, audio and video on entry, cover image and the shareable link. All switches
 * and text fields read from and write into one shared object,
 * mViewModel.hxPersonalMeetingSettingsModel. refreshView copies that model into the widgets, the
 * listeners write user changes back, and the save button hands the model to the view model.
 * Settings arrive through the activity intent or are fetched by the view model, and the
 * getIsUpdate observer then re-renders them. EventBus cover events are received between
 * registration in initListener and unregistration in onDestroyView.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hx.hxutils.AESEncryption;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.net.URLEncoder;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout is inflated in onCreateView and kept in root, and every widget is looked up from root
 * inside initView.
 */
public class PersonalMeetingSettingFragment extends BaseFragment {

    /**
     * Holds the state shared with the dialogs and the save call: the settings model, the login
     * model, the switch flags, meetTheme and meetingLink.
     */
    private PersonalMeetingSettingViewModel mViewModel;//数据模型
    private View root;//当前Fragment的根布局
    private ImageView iv_head_card;//渐变背景
    private ImageView iv_cover;//背景封面
    private CircleImageView iv_header;//用户头像
    private TextView tv_meeting_id;//会议号
    private TextView tv_meeting_link;//会议链接
    private ImageView iv_copy_meeting_id;//复制会议号
    private ImageView iv_copy_meeting_link;//复制会议链接
    private ImageView iv_qrcode;//二维码
    private HxThemeButton btn_save;//保存


    private ImageView iv_edit_personal_room;//编辑个人会议名称
    private TextView tv_personal_room_name;//个人会议名称
    private View host_key_divider, meeting_pwd_divider;//会议密码和经理密钥的分割线


    private HxClearEditText rl_meeting_pwd, rl_host_key;//会议密码，经理密钥的输入框

    private HxNormalItem item_meeting_password;//会议密码开关
    private HxNormalItem item_wait_room;//等待室开关
    private HxNormalItem item_host_key;//经理密钥开关

    private HxNormalItem item_member_join_multiple_devices;//成员允许多端加入开关
    private HxNormalItem item_requires_authentication;//需要身份验证
    private HxNormalItem item_join_early;//允许成员提前加入
    private HxNormalItem item_open_video_when_member_enter;//成员入会时开启摄像头
    private HxNormalItem item_mute_when_member_enter;//成员入会静音
    private HxNormalItem item_open_video_when_i_enter;//主持人入会打开摄像头
    private HxNormalItem item_mute_when_i_enter;//主持人入会时打开静音
    private HxNormalItem item_max_video_capacity_room;//最大视频容量会议室

    private HxToolBar hx_toolbar;//工具栏
    /**
     * The host-key warning toast only appears while this is above zero. refreshView adds one when
     * no key is configured, and the host-key switch listener adds one after every change.
     */
    int item_host_key_index = 0;//用于判断经理密钥是否为第一次勾选
    public static PersonalMeetingSettingFragment newInstance() {
        return new PersonalMeetingSettingFragment();
    }


    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // attachToRoot is false so the container can attach the view itself; root is kept because
        // initView resolves all widgets through it.
        root = inflater.inflate(R.layout.fragment_personal_meeting_setting, container, false);
        return root;
    }


    /**
     * Clears the translucent bar flags and lets the layout extend under the status and navigation
     * bars. The status bar is drawn transparent, so the header images show through it.
     */
    private void initWindow() {
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityCreated(@Nullable  Bundle savedInstanceState) {
        // Scoped to this fragment and created before super runs, because initView, initData and
        // initListener all dereference mViewModel.
        mViewModel = new ViewModelProvider(this).get(PersonalMeetingSettingViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initListener, so each created view registers exactly
        // once and releases its registration when the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收事件
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only UPDATE_PERSONAL_COVER events are handled. The path is first stored in the settings
        // model so the next save includes it.
        if (messageEvent.getMessage_code() == MessageConstant.UPDATE_PERSONAL_COVER) {
            String url = String.valueOf(messageEvent.getMessage());
            mViewModel.hxPersonalMeetingSettingsModel.setMeet_background(url);
            // A non-empty path is loaded with HxContant.imageUrl in front of it; an empty path
            // shows the bundled default cover.
            if (url != null && !url.isEmpty()) {
                Glide.with(getContext())
                        .load(HxContant.imageUrl + url)
                        .into(iv_cover);
            } else {
                Glide.with(getContext())
                        .load(R.drawable.default_cover).into(iv_cover);
            }
        }
    }


    @Override
    protected void initView() {
        initWindow();

        // Loaded lazily from preferences only when the view model has no login model yet; initData
        // repeats the same guard.
        if (mViewModel.hxLoginRepModel == null) {
            mViewModel.hxLoginRepModel = PreferencesManager.getLoginUser(getContext());
        }

        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        btn_save = root.findViewById(R.id.btn_save);

        iv_cover = root.findViewById(R.id.iv_cover);
        iv_header = root.findViewById(R.id.iv_header);

        iv_head_card = root.findViewById(R.id.iv_head_card);
        // The gradient drawable is blurred with radius 20 before it is shown behind the header
        // card.
        Glide.with(getContext())
                .load(R.drawable.gradient_background)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(20)))
                .into(iv_head_card);

        tv_meeting_id = root.findViewById(R.id.tv_meeting_id);
        tv_meeting_link = root.findViewById(R.id.tv_meeting_link);

        iv_copy_meeting_id = root.findViewById(R.id.iv_copy_meeting_id);
        iv_copy_meeting_link = root.findViewById(R.id.iv_copy_meeting_link);
        iv_edit_personal_room = root.findViewById(R.id.iv_edit_personal_room);

        iv_qrcode = root.findViewById(R.id.iv_qrcode);

        tv_personal_room_name = root.findViewById(R.id.tv_personal_room_name);

        rl_meeting_pwd = root.findViewById(R.id.rl_meeting_pwd);
        meeting_pwd_divider = root.findViewById(R.id.meeting_pwd_divider);//会议密码分割线

        host_key_divider = root.findViewById(R.id.host_key_divider);//主持人密钥分割线
        rl_host_key = root.findViewById(R.id.rl_host_key);

        item_meeting_password = root.findViewById(R.id.item_meeting_password);
        item_host_key = root.findViewById(R.id.item_host_key);
        item_wait_room = root.findViewById(R.id.item_wait_room);

        item_member_join_multiple_devices = root.findViewById(R.id.item_member_join_multiple_devices);

        item_requires_authentication = root.findViewById(R.id.item_requires_authentication);
        item_join_early = root.findViewById(R.id.item_join_early);

        item_open_video_when_member_enter = root.findViewById(R.id.item_open_video_when_member_enter);//成员入会时开启摄像头
        item_mute_when_member_enter = root.findViewById(R.id.item_mute_when_member_enter);//成员入会时打开静音

        item_open_video_when_i_enter = root.findViewById(R.id.item_open_video_when_i_enter);//主持人入会打开摄像头
        item_mute_when_i_enter = root.findViewById(R.id.item_mute_when_i_enter);//主持人入会时打开静音

        item_max_video_capacity_room = root.findViewById(R.id.item_max_video_capacity_room);//最大视频容量会议室

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_personal_room_name.getLayoutParams();
        // Caps the room name at the screen width minus 82dp. For example, a 1080px-wide screen at
        // density 3 gives 1080 - 246 = 834px.
        tv_personal_room_name.setMaxWidth(DimenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), 82));


        //初始化接口数据
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Settings passed by the starting activity are read as a Serializable under the key
            // "data".
            mViewModel.hxPersonalMeetingSettingsModel = (HXPersonalMeetingSettingsModel) bundle.getSerializable("data");
            // With no passed settings the view model fetches them, and the widgets are filled only
            // once getIsUpdate reports true. With passed settings the widgets are filled right
            // away.
            if (mViewModel.hxPersonalMeetingSettingsModel == null) {
                mViewModel.getPersonalMeetingSettings();
            } else {
                refreshView();
            }
        }

        // Help tips for four of the switches are looked up from LanguageTipDataHolder by code.
        item_meeting_password.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100002"));
        item_host_key.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100003"));
        item_wait_room.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111100004"));
        item_max_video_capacity_room.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111110005"));
    }


    @Override
    public void onResume() {
        // Adds nothing beyond the superclass.
        super.onResume();
    }

    @Override
    protected void initData() {
        //设置会议号
        if (mViewModel.hxLoginRepModel == null) {
            mViewModel.hxLoginRepModel = PreferencesManager.getLoginUser(getContext());
        }
        String meet_id = mViewModel.hxLoginRepModel.getMeet_id();
        // Ids of four characters or fewer are shown as-is. Longer ids get a space after the fourth
        // character, so "123456789" becomes "1234 56789". The copy button still copies the raw id.
        if (meet_id.isEmpty() || meet_id.length() <= 4) {
            tv_meeting_id.setText(meet_id);
        } else {
            tv_meeting_id.setText(meet_id.substring(0, 4) + " " + meet_id.substring(4, meet_id.length()));
        }

        // The avatar path is prefixed with the same image base URL used for the cover.
        iv_header.loadImage(HxContant.imageUrl + mViewModel.hxLoginRepModel.getAvatar());
    }

    @Override
    protected void initListener() {
        // Registered here rather than in onCreateView, and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        // The back icon closes the hosting activity. The two right icons pass control to the view
        // model's gotoCover and clickShare.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setRightIcon_Middle_OnClickListener(new HxToolBar.OnRightIcon_Middle_OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.gotoCover(getContext());
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.clickShare(getActivity());
            }
        });

        // These views use the fragment's own onClick, which dispatches on the view id.
        btn_save.setOnClickListener(this);
        iv_copy_meeting_id.setOnClickListener(this);
        iv_copy_meeting_link.setOnClickListener(this);
        iv_edit_personal_room.setOnClickListener(this);

        item_requires_authentication.setOnClickListener(this);
        item_max_video_capacity_room.setOnClickListener(this);
        iv_qrcode.setOnClickListener(this);

        rl_meeting_pwd.setOnTextChangedListener(new HxClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Resets the colour that the isUpdateItem observer sets to red when the view model
                // flags the password.
                rl_meeting_pwd.setTextColor(R.color.black100);//恢复为黑色
                mViewModel.hxPersonalMeetingSettingsModel.setMeet_pwd(s.toString());//设置

                // The enable flag follows the text, so "" gives 0 and "1234" gives 1. Clearing the
                // field therefore disables the password even while its switch stays on.
                if (s.toString().isEmpty()) {
                    mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_password(0);
                } else {
                    mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_password(1);
                }

            }
        });
        rl_host_key.setOnTextChangedListener(new HxClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same reset for the host key, which the observer may also have turned red.
                rl_host_key.setTextColor(R.color.black100);//恢复为黑色
                mViewModel.hxPersonalMeetingSettingsModel.setHost_secret_key(s.toString());

                // Empty text disables the host key in the model, and any text enables it, whatever
                // the switch shows.
                if (s.toString().isEmpty()) {
                    mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_host_secret_key(0);
                } else {
                    mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_host_secret_key(1);
                }
            }
        });


        //会议密码开关
        item_meeting_password.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // The view model keeps its own copy of the switch state alongside the model flags.
                mViewModel.isCheckedMeettingPwd = isChecked;
                rl_meeting_pwd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                meeting_pwd_divider.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Turning the switch off also clears the stored password. Turning it on re-derives
                // the flag from the field, so an empty field stays disabled (0) until the user
                // types.
                if (!isChecked) {
                    mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_password(0);
                    mViewModel.hxPersonalMeetingSettingsModel.setMeet_pwd("");
                } else {
                    if (rl_meeting_pwd.getText().isEmpty()) {
                        mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_password(0);
                    } else {
                        mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_password(1);
                    }
                }

            }
        });
        //经理密钥开关
        item_host_key.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isCheckedHostKey) {
                // Like the password switch, the state is mirrored into the view model.
                mViewModel.isCheckedHostKey = isCheckedHostKey;
                if (isCheckedHostKey) {
                    // The warning is skipped while the counter is still zero, which keeps the
                    // first change from showing the prompt.
                    if (item_host_key_index > 0) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getString(R.string.check_host_key_prompt));
                    }
                    // Enabling a host key forces the waiting room off and join-before-host on. The
                    // switches are updated and the model is also set directly, so the model ends
                    // up with 0 and 1 either way.
                    item_wait_room.setChecked(false);//等待室设置为关闭
                    item_join_early.setChecked(true);//设 置"允许成员提前加入"为开启状态

                    mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_waiting_room(0);
                    mViewModel.hxPersonalMeetingSettingsModel.setJoin_before_host(1);

                    // As with the password, the enable flag stays 0 until the key field has text.
                    if (rl_host_key.getText().isEmpty()) {
                        mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_host_secret_key(0);
                    } else {
                        mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_host_secret_key(1);
                    }

                } else {
                    // Turning the key off clears both the flag and the stored key.
                    mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_host_secret_key(0);
                    mViewModel.hxPersonalMeetingSettingsModel.setHost_secret_key("");
                }


                // Incremented after every change in either direction, so any later change can show
                // the warning.
                item_host_key_index++;
                rl_host_key.setVisibility(isCheckedHostKey ? View.VISIBLE : View.GONE);
                host_key_divider.setVisibility(isCheckedHostKey ? View.VISIBLE : View.GONE);
            }
        });
        //等待室需限制条件：
        //1、开启经理密钥时，等待室只能是关闭状态
        item_wait_room.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Writes 1 or 0 directly; turning the waiting room off when a host key is enabled
                // is done by the host-key listener, not here.
                mViewModel.hxPersonalMeetingSettingsModel.setIs_enable_waiting_room(isChecked ? 1 : 0);
            }
        });

        item_member_join_multiple_devices.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.hxPersonalMeetingSettingsModel.setMulti_client_join(isChecked ? 1 : 0);
            }
        });
        item_join_early.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.hxPersonalMeetingSettingsModel.setJoin_before_host(isChecked ? 1 : 0);
            }
        });
        item_mute_when_member_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Inverted mapping: the switch means "mute", so checked stores open_audio 0 and
                // unchecked stores 1.
                mViewModel.hxPersonalMeetingSettingsModel.setMem_on_join_open_audio(isChecked ? 0 : 1);
            }
        });
        item_open_video_when_member_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Direct mapping: checked stores open_video 1.
                mViewModel.hxPersonalMeetingSettingsModel.setMem_on_join_open_video(isChecked ? 1 : 0);
            }
        });
        item_mute_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Inverted like the member mute switch: checked, meaning muted, stores 0.
                mViewModel.hxPersonalMeetingSettingsModel.setHost_on_join_open_audio(isChecked ? 0 : 1);
            }
        });
        item_open_video_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                mViewModel.hxPersonalMeetingSettingsModel.setHost_on_join_open_video(isChecked ? 1 : 0);
                // This is the only switch that also calls noticeCreateMeetingUi after updating the
                // model.
                mViewModel.noticeCreateMeetingUi();
            }
        });

        //监听是否修改项
        mViewModel.getIsUpdateItem().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String isUpdateItem) {
                // An empty string flags nothing. Otherwise the value is compared with the view
                // model's UPDATE_MEETING_PWD and UPDATE_HOST_KEY constants to pick which field
                // turns red; typing in that field turns it black again.
                if (!isUpdateItem.isEmpty()) {
                    if (isUpdateItem.equals(mViewModel.UPDATE_MEETING_PWD)) {
                        rl_meeting_pwd.setTextColor(R.color.Red);
                    } else if (isUpdateItem.equals(mViewModel.UPDATE_HOST_KEY)) {
                        rl_host_key.setTextColor(R.color.Red);
                    }
                }
            }
        });

        //监听是否修改完成
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                // Only true triggers a full re-render from the current settings model; false
                // leaves the widgets untouched.
                if (isUpdate) {
                    refreshView();//刷新界面
                }
            }
        });

    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // With no settings model, nothing is rendered and the widgets keep their layout defaults.
        if (mViewModel.hxPersonalMeetingSettingsModel != null) {
            // Caches the room name in the view model from the settings model.
            mViewModel.meetTheme = mViewModel.hxPersonalMeetingSettingsModel.getSelf_meet_theme_name();

            //初始化会议密码
            if (mViewModel.hxPersonalMeetingSettingsModel.getIs_enable_password() != 0 && mViewModel.hxPersonalMeetingSettingsModel.getMeet_pwd() != null && !mViewModel.hxPersonalMeetingSettingsModel.getMeet_pwd().isEmpty()) {
                rl_meeting_pwd.setVisibility(View.VISIBLE);
                rl_meeting_pwd.setText(mViewModel.hxPersonalMeetingSettingsModel.getMeet_pwd());

                meeting_pwd_divider.setVisibility(View.VISIBLE);
                mViewModel.isCheckedMeettingPwd = true;
            } else {
                rl_meeting_pwd.setVisibility(View.GONE);
                meeting_pwd_divider.setVisibility(View.GONE);
                mViewModel.isCheckedMeettingPwd = false;
            }
            // The switch state depends only on whether a password is stored, not on the enable
            // flag.
            item_meeting_password.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getMeet_pwd() != null && !mViewModel.hxPersonalMeetingSettingsModel.getMeet_pwd().isEmpty());//开启会议密码


            //初始化会议密钥
            if (mViewModel.hxPersonalMeetingSettingsModel.getIs_enable_host_secret_key() != 0 && mViewModel.hxPersonalMeetingSettingsModel.getHost_secret_key() != null && !mViewModel.hxPersonalMeetingSettingsModel.getHost_secret_key().isEmpty()) {
                rl_host_key.setVisibility(View.VISIBLE);
                rl_host_key.setText(mViewModel.hxPersonalMeetingSettingsModel.getHost_secret_key());
                host_key_divider.setVisibility(View.VISIBLE);
                mViewModel.isCheckedHostKey = true;
            } else {
                // With no usable key the counter is bumped here, so a later host-key switch change
                // shows the warning.
                item_host_key_index++;
                rl_host_key.setVisibility(View.GONE);
                host_key_divider.setVisibility(View.GONE);
                mViewModel.isCheckedHostKey = false;
            }

            String URL = "";
            try {
                // The link is HxContant.PersonalMeetingRoom, then "code=", then the URL-encoded
                // AES encryption of the logged-in user id, then "&type=3". If any step throws, the
                // link stays empty.
                URL = HxContant.PersonalMeetingRoom + "code=" + URLEncoder.encode(AESEncryption.encrypt(PreferencesManager.getLoginUser(getContext()).getUser_id())) + "&type=3";
            } catch (Exception e) {
            }
            // Stored in the view model and shown; the copy button copies the displayed text.
            mViewModel.meetingLink = URL;
            tv_meeting_link.setText(mViewModel.meetingLink);//初始化会议地址

            // Uses the stored room name when it is non-empty. Otherwise the name is formatted from
            // R.string.sb_pm with the logged-in user name.
            if (mViewModel.hxPersonalMeetingSettingsModel.getSelf_meet_theme_name() != null && !mViewModel.hxPersonalMeetingSettingsModel.getSelf_meet_theme_name().isEmpty()) {
                tv_personal_room_name.setText(mViewModel.hxPersonalMeetingSettingsModel.getSelf_meet_theme_name());
            } else {
                tv_personal_room_name.setText(getString(R.string.sb_pm, PreferencesManager.getLoginUser(getContext()).getUser_name()));
            }


            // Unlike the field check above, the switch requires the flag to equal exactly 1 as
            // well as a non-empty key.
            item_host_key.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getIs_enable_host_secret_key() == 1 && mViewModel.hxPersonalMeetingSettingsModel.getHost_secret_key() != null && !mViewModel.hxPersonalMeetingSettingsModel.getHost_secret_key().isEmpty()); //是否开启主持人密钥

            item_wait_room.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getIs_enable_waiting_room() == 1);//是否开启等待区

            item_member_join_multiple_devices.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getMulti_client_join() == 1);


            // Shows "never" when the join auth mode is 0 or the logged-in org value is 0; any
            // other combination shows the enterprise-member label.
            if (mViewModel.hxPersonalMeetingSettingsModel.getJoin_auth_mode() == 0 || PreferencesManager.getLoginOrg(getContext()) == 0) {
                item_requires_authentication.setRightText(R.string.repeat_never);
            } else {
                item_requires_authentication.setRightText(R.string.ent_member);
            }

            item_join_early.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getJoin_before_host()==1);//是否允许成员提前加入

            item_open_video_when_member_enter.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getMem_on_join_open_video() == 1);//是否开启成员入会打开摄像头
            // The API stores "open audio", so a value of 0 shows the mute switch as checked.
            item_mute_when_member_enter.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getMem_on_join_open_audio() == 0);//接口的取值与显示值相反

            item_open_video_when_i_enter.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getHost_on_join_open_video() == 1);//是否开启主持人入会打开摄像头
            // Same inversion for the host's own mute switch.
            item_mute_when_i_enter.setChecked(mViewModel.hxPersonalMeetingSettingsModel.getHost_on_join_open_audio() == 0);//接口的取值与显示值相反

            //最大视频容量会议室1、4、8 一个值对应   1对应1080P  4对应4K  8对应8K
            item_max_video_capacity_room.setRightText(mViewModel.hxPersonalMeetingSettingsModel.getMax_video_res() == 1 ? "1080p" : (mViewModel.hxPersonalMeetingSettingsModel.getMax_video_res() == 4 ? "4K" : "8k"));

            //触发封面显示
            if (mViewModel.hxPersonalMeetingSettingsModel.getMeet_background() != null && !mViewModel.hxPersonalMeetingSettingsModel.getMeet_background().isEmpty()) {
                // The cover is loaded only for a non-empty background path. An empty path leaves
                // iv_cover as it was, unlike the event handler, which falls back to the default
                // cover.
                Glide.with(getContext())
                        .load(HxContant.imageUrl + mViewModel.hxPersonalMeetingSettingsModel.getMeet_background())
                        .into(iv_cover);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Nothing is dispatched unless the inherited isShouldContinue flag is true after
        // super.onClick has run.
        if (isShouldContinue) {

            int id = v.getId();
            if (id == R.id.btn_save) {//保存
                // Saving hands the activity to the view model, which works on the settings model
                // that the listeners have been updating.
                mViewModel.savePersonalSetting(getActivity());
            } else if (id == R.id.iv_copy_meeting_id) {
                // Copies the raw meeting id from the login model, without the space added for
                // display.
                CopyUtils.copy(getContext(), mViewModel.hxLoginRepModel.getMeet_id(), getContext().getString(R.string.copy_meeting_id_2_clipboard));
            } else if (id == R.id.iv_copy_meeting_link) {
                CopyUtils.copy(getContext(), tv_meeting_link.getText().toString(), getContext().getString(R.string.copy_meeting_link_2_clipboard));
            } else if (id == R.id.iv_edit_personal_room) {
                // The room-name TextView is handed to the view model's dialog along with the
                // context.
                mViewModel.showEditPersonalRoomDialog(getContext(), tv_personal_room_name);
            } else if (id == R.id.iv_qrcode) {
                mViewModel.gotoQrcode(getContext());
            } else if (id == R.id.item_requires_authentication) {
                // The authentication and video-capacity items are passed to their dialogs together
                // with the context.
                mViewModel.showRequiresAuthenticationDialog(getContext(), item_requires_authentication);
            } else if (id == R.id.item_max_video_capacity_room) {
                mViewModel.showMaxVideoCapacityDialog(getContext(), item_max_video_capacity_room);
            }
        }
    }
}
