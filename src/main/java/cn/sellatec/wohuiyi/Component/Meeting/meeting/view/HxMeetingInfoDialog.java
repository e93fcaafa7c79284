/*
 * Builds and drives a bottom or right-side sheet that shows the current meeting's topic, formatted
 * id, host, password, elapsed time and co-host count, all read from the meeting service when the
 * dialog is created. The nested Builder collects the elapsed time, co-host count, full meeting
 * details and callbacks, then show() creates the dialog, copies those values in through setBuilder
 * before the first show, and sizes the window for the current orientation. Tapping the QR code
 * opens the QR code page with meeting and time zone data, fetching details from the server when
 * the builder supplied none. Copy buttons put the id, invite link or password on the clipboard. An
 * orientation listener, enabled while the dialog is started, re-runs updateLayout whenever the
 * configuration switches between portrait and landscape.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.Router.RouterTable;

import java.util.List;

public class HxMeetingInfoDialog extends Dialog implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;//两次点击间隔不得少于1000ms
    private ScrollView sl_root;
    private LinearLayout rl_root;
    private TextView tv_theme;
    private ImageView iv_lock;
    private ImageView iv_qrcode;
    private TextView tv_safe;
    private TextView tv_connect;
    private TextView tv_meeting_id;
    private TextView tv_host;
    private TextView tv_pwd;
    private LinearLayout ll_pwd;
    private TextView tv_encryption;
    /**
     * Static so that Builder.setTime can refresh the elapsed time on the dialog that is already
     * showing; it holds the view from the most recently created dialog.
     */
    private static TextView tv_meeting_duration;
    private ImageView iv_copy_meeting_id;
    private ImageView iv_copy_meeting_link;
    private ImageView iv_copy_meeting_pwd;
    private HxThemeButton btn_upgrade;
    private LinearLayout ll_report;
    private LinearLayout ll_quality_analysis;
    private TextView tv_cancel;
    /**
     * Static for the same reason as tv_meeting_duration, so Builder.setCoHostCount can update a
     * dialog that is already open.
     */
    private static TextView tv_cohost_limit_fifty;
    private TextView tv_meeting_version;

    private String meetingId;
    private String meetingPwd;
    private String meetingLink;

    private String TAG = "HxMeetingInfoDialog";

    /**
     * Both start as copies of the builder's values via setBuilder; onCreate then adds the co-hosts
     * it counts to coHostCount.
     */
    private String time = "";
    private int coHostCount = 0;

    /**
     * Called only for the quality analysis row, and skipped when null.
     */
    private OnActionLister onActionLister;


    /**
     * Private, so instances come only from Builder.create; the window is set up here before any
     * content exists.
     */
    private HxMeetingInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Field initializers have already run, so isLandscape is still false here and the portrait
        // animation is chosen; updateLayout picks the matching animation once the real orientation
        // is known.
        if(isLandscape){
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        }else{
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
        // Bottom gravity places the portrait sheet at the bottom of the screen, and right gravity
        // pins the landscape panel to the right edge.
        getWindow().setGravity(Gravity.BOTTOM |Gravity.RIGHT);
    }

    private HXMeetingInfoModel hxMeetingInfoModel;
    private HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;
    private Context context;


    /**
     * Must run before the first show(), because onCreate reads time and coHostCount during that
     * first show.
     */
    private void setBuilder(Builder builder) {
        onActionLister = builder.onActionLister;

        time = builder.time;
        coHostCount = builder.coHostCount;
        hxAllMeetingInfoRepModel = builder.hxAllMeetingInfoRepModel;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The listener is enabled here and in onCreate, and disabled in onStop, so it only reacts
     * while the dialog is on screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationEventListener.disable();
    }

    /**
     * Cached orientation; updateLayout and the orientation listener compare against it so the
     * layout is only redone when the orientation actually changes.
     */
    private boolean isLandscape = false;

    /**
     * Resizes the window and content for the cached orientation: landscape gives a 381dp wide
     * panel at full screen height with no padding, and portrait gives a full-width sheet with
     * wrap-content height.
     */
    private void updateLayout(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if(isLandscape){
            params.width = DimenUtils.dp2px(getContext(),381);
            params.height = DimenUtils.getScreenHeight(getContext());
            getWindow().getDecorView().setPadding(0,0,0,0);
            getWindow().setAttributes(params);
        }else{
            Window window = getWindow();
            params.width = DimenUtils.getScreenWidth(getContext());
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            View v = window.getDecorView();
            // Adds 8dp on the left and right. Bottom padding is 34dp when AppUtils reports no
            // navigation bar and 0 when it reports one.
            v.setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context) ? 0 : 34));
            window.setAttributes(params);
        }

        // These casts assume both root views sit inside LinearLayouts in cm_dialog_meeting_info.
        // In landscape the content fills the screen height and the scroll view gets a 22dp right
        // margin.
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) rl_root.getLayoutParams();
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) sl_root.getLayoutParams();
        if(isLandscape){
            param1.height = DimenUtils.getScreenHeight(getContext());
            param2.rightMargin = DimenUtils.dp2px(getContext(),22);
        }else{
            param1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param2.rightMargin = 0;

        }
        rl_root.setLayoutParams(param1);

        if(isLandscape){
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        }else{
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
    }

    /**
     * Runs on the first show(), after setBuilder has filled time and coHostCount. Every view used
     * by onClick and updateLayout is bound here, so no click can arrive before this method runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_meeting_info);
        rl_root = findViewById(R.id.rl_root);
        sl_root = findViewById(R.id.sl_root);
        tv_theme = findViewById(R.id.tv_theme);
        iv_lock = findViewById(R.id.iv_lock);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_safe = findViewById(R.id.tv_safe);
        tv_connect = findViewById(R.id.tv_connect);
        tv_meeting_id = findViewById(R.id.tv_meeting_id);
        tv_host = findViewById(R.id.tv_host);
        tv_pwd = findViewById(R.id.tv_pwd);
        ll_pwd = findViewById(R.id.ll_pwd);
        tv_encryption = findViewById(R.id.tv_encryption);
        tv_meeting_duration = findViewById(R.id.tv_meeting_duration);
        iv_copy_meeting_id = findViewById(R.id.iv_copy_meeting_id);
        iv_copy_meeting_link = findViewById(R.id.iv_copy_meeting_link);
        iv_copy_meeting_pwd = findViewById(R.id.iv_copy_meeting_pwd);
        btn_upgrade = findViewById(R.id.btn_upgrade);
        ll_report = findViewById(R.id.ll_report);
        ll_quality_analysis = findViewById(R.id.ll_quality_analysis);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cohost_limit_fifty = findViewById(R.id.tv_cohost_limit_fifty);
        tv_meeting_version = findViewById(R.id.tv_meeting_version);

        iv_qrcode.setOnClickListener(this);
        tv_safe.setOnClickListener(this);
        tv_connect.setOnClickListener(this);
        iv_copy_meeting_id.setOnClickListener(this);
        iv_copy_meeting_link.setOnClickListener(this);
        iv_copy_meeting_pwd.setOnClickListener(this);
        btn_upgrade.setOnClickListener(this);
        ll_report.setOnClickListener(this);
        ll_quality_analysis.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


        tv_meeting_version.setText(context.getString(R.string.u_using_meeting_version, context.getString(R.string.cu_cloud)));
        tv_theme.setText(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingTopic());
        // The lock icon is shown only while the meeting service reports the meeting as locked.
        if (HXSdk.getInstance().getMeetingService().isMeetingLocked()) {//是否锁定
            iv_lock.setVisibility(View.VISIBLE);
        } else {
            iv_lock.setVisibility(View.GONE);
        }
        // The id and password kept here are what the copy buttons use later.
        hxMeetingInfoModel = HXSdk.getInstance().getMeetingService().getMeetingInfo();
        meetingId = hxMeetingInfoModel.getMeetingId();
        // Groups digits for readability. A 9-digit id "123456789" becomes "123 456 789", an
        // 8-digit id "12345678" becomes "1234 5678", and ids of 4 characters or fewer are shown
        // unchanged.
        if (meetingId.length() > 8) {
            tv_meeting_id.setText(meetingId.substring(0, 3) + " " + meetingId.substring(3, 6) + " " + meetingId.substring(6, meetingId.length()));
        } else if (meetingId.length() > 4) {
            tv_meeting_id.setText(meetingId.substring(0, 4) + " " + meetingId.substring(4, meetingId.length()));
        } else {
            tv_meeting_id.setText(meetingId);
        }
        meetingPwd = hxMeetingInfoModel.getMeetingPassword();
        tv_host.setText(hxMeetingInfoModel.getCreatorInfo().getUsername());
        // The whole password row is hidden when the meeting has no password, whether null or
        // empty.
        if(meetingPwd==null||meetingPwd.isEmpty()){
            ll_pwd.setVisibility(View.GONE);
        }else{
            tv_pwd.setText(meetingPwd);
            ll_pwd.setVisibility(View.VISIBLE);
        }
        tv_meeting_duration.setText(time);

        // The first orientation is read from the configuration here, so updateLayout can size the
        // window correctly before the listener fires.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();
        // Adds the co-hosts found in the interact member list to the value copied from the
        // builder; a builder count of 2 plus 3 co-hosts in the list displays 5.
        List<HXMeetingUserInfoModel> interactMemberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("",false);
        for (int i = 0; i < interactMemberList.size(); i++) {
            if (interactMemberList.get(i).isCoHost()) {
                coHostCount++;
            }
        }

        tv_cohost_limit_fifty.setText(context.getString(R.string.assist_host_number, coHostCount));

        orientationEventListener.enable();
    }

    /**
     * The angle passed in is ignored. Each sensor callback re-reads the configuration orientation
     * and relayouts only when it differs from isLandscape, so frequent callbacks cost nothing
     * while the orientation stays the same.
     */
    OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {

        @Override
        public void onOrientationChanged(int orientation) {
            //横屏检查，方向变化时更新布局
            boolean temp = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if(temp!=isLandscape){
                isLandscape = temp;
                updateLayout();
            }
        }
    };

    /**
     * Starts at 0, so the first click always passes the interval check.
     */
    private long lastClickTime = 0;
    /**
     * Any click within 1000ms of the last accepted click is dropped, whichever control it hits,
     * including cancel. Only accepted clicks move lastClickTime forward.
     */
    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = currentTimeMillis;
        int id = v.getId();
        // Uses the details the builder supplied if there are any; otherwise getMeetingInfo fetches
        // them and opens the same page from its callback.
        if (id == R.id.iv_qrcode) {
            // 没有会议详情时先从服务端获取
            if(hxAllMeetingInfoRepModel!=null){
                Bundle bundle = new Bundle();
                bundle.putString("meetTheme",hxMeetingInfoModel.getMeetingTopic());
                bundle.putString("meetingId",hxMeetingInfoModel.getMeetingId());
                bundle.putString("meetingUuid",hxMeetingInfoModel.getMeetingUuid());
                bundle.putString("meetingPwd",hxMeetingInfoModel.getMeetingPassword());
                // The cached time zone list is stored as JSON in preferences; when parsing gives
                // null, the raw time zone key is used as the label.
                PageResult timezoneList = JSON.parseObject(PreferencesManager.getTimezoneList(context), new TypeReference<PageResult<HXTimeZoneRepModel>>() {
                });
                // The default label wraps the raw key in parentheses and is overwritten when a
                // list entry has the same key.
                bundle.putString("timezone","("+hxAllMeetingInfoRepModel.getTime_zone()+")");
                if(timezoneList!=null){
                    for (HXTimeZoneRepModel element:(List<HXTimeZoneRepModel>) timezoneList.getList()) {
                        if(hxAllMeetingInfoRepModel.getTime_zone().equals(element.getKey())){
                            // Keeps only the text before the first space of the entry's name, so a
                            // name like "GMT+08:00 Beijing" gives "(GMT+08:00)".
                            bundle.putString("timezone", "(" + element.getName().substring(0,element.getName().indexOf(" ")) + ")");
                        }
                    }
                }
                // Both time and date are formatted in the meeting's own time zone, not the
                // device's, using the format patterns from string resources.
                bundle.putString("startTime", TimeUtils.getCustomFormatTimeForTimeZone(hxAllMeetingInfoRepModel.getStart_time().getTime(),context.getString(R.string.format_hh_mm),hxAllMeetingInfoRepModel.getTime_zone()));
                bundle.putString("startDate", TimeUtils.getCustomFormatTimeForTimeZone(hxAllMeetingInfoRepModel.getStart_time().getTime(),context.getString(R.string.formate_yyyy_m_d),hxAllMeetingInfoRepModel.getTime_zone()));
                bundle.putInt("meet_type",0);
                bundle.putBoolean("isPersonalSetting",false);
                RouterTable.startActivityWithBundle(RouterTable.QrCode,bundle).navigate(context);
            }else{
                // The fetched result is not stored in hxAllMeetingInfoRepModel, so every later QR
                // tap without builder details sends a new request.
                getMeetingInfo(meetingId);
            }
        } else if (id == R.id.tv_safe) {
            HxToast.showIconToast(context, R.drawable.tips_details_blue,context.getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.tv_connect) {
            HxToast.showIconToast(context, R.drawable.tips_details_blue,context.getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.iv_copy_meeting_id) {
            CopyUtils.copy(context,meetingId,context.getString(R.string.copy_meeting_id_2_clipboard));
        } else if (id == R.id.iv_copy_meeting_link) {
            // The invite link is the InviteJoinMeeting prefix followed by type=0, the meeting uuid
            // and the logged-in user's id as query parameters.
            String link = HxContant.InviteJoinMeeting+"type=0&uuid="+hxMeetingInfoModel.getMeetingUuid()+
                        "&userId="+PreferencesManager.getLoginUser(getContext()).getUser_id();
            CopyUtils.copy(context,link,context.getString(R.string.copy_meeting_link_2_clipboard));
        } else if (id == R.id.iv_copy_meeting_pwd) {
            CopyUtils.copy(context,meetingPwd,context.getString(R.string.copy_meeting_pw_2_clipboard));
        } else if (id == R.id.btn_upgrade) {
            HxToast.showIconToast(context, R.drawable.tips_details_blue,context.getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.ll_report) {
            HxToast.showIconToast(context, R.drawable.tips_details_blue,context.getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.ll_quality_analysis) {
            // The callback runs before dismiss, so the listener sees the dialog while it is still
            // showing.
            if(onActionLister!=null){
                onActionLister.onQualityAnalysisClick();
            }

            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Fetches full meeting details by id and, on success, builds the same bundle as the QR click
     * branch from the response. On failure it shows the server's message in a toast and logs the
     * error as JSON.
     */
    protected void getMeetingInfo(String meetingId) {
        HxLogUtils.i(TAG, "获取正在进行中的即时会议，getMeetingInfoByMeetingId=" + meetingId);
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingInfoByMeetingId(meetingId, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "获取会议详情成功 ====  :" + result);
                // The response is parsed straight into the model; its time zone and start time are
                // then read without a null check.
                HxAllMeetingInfoRepModel responseBean = JSON.parseObject(result, HxAllMeetingInfoRepModel.class);
                Bundle bundle = new Bundle();
                bundle.putString("meetTheme",hxMeetingInfoModel.getMeetingTopic());
                bundle.putString("meetingId",hxMeetingInfoModel.getMeetingId());
                bundle.putString("meetingUuid",hxMeetingInfoModel.getMeetingUuid());
                bundle.putString("meetingPwd",hxMeetingInfoModel.getMeetingPassword());
                PageResult timezoneList = JSON.parseObject(PreferencesManager.getTimezoneList(context), new TypeReference<PageResult<HXTimeZoneRepModel>>() {
                });
                bundle.putString("timezone","("+responseBean.getTime_zone()+")");
                if(timezoneList!=null){
                    for (HXTimeZoneRepModel element:(List<HXTimeZoneRepModel>) timezoneList.getList()
                    ) {
                        if(responseBean.getTime_zone().equals(element.getKey())){
                            bundle.putString("timezone", "(" + element.getName().substring(0,element.getName().indexOf(" ")) + ")");
                        }
                    }
                }
                bundle.putString("startTime", TimeUtils.getCustomFormatTimeForTimeZone(responseBean.getStart_time().getTime(),context.getString(R.string.format_hh_mm),responseBean.getTime_zone()));
                bundle.putString("startDate", TimeUtils.getCustomFormatTimeForTimeZone(responseBean.getStart_time().getTime(),context.getString(R.string.formate_yyyy_m_d),responseBean.getTime_zone()));
                bundle.putInt("meet_type",0);
                bundle.putBoolean("isPersonalSetting",false);
                RouterTable.startActivityWithBundle(RouterTable.QrCode,bundle).navigate(context);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxToast.showIconToast(context, R.drawable.tips_fail,errorModel.getMessage());
                HxLogUtils.i(TAG, "获取会议详情失败 ====  :" + JSON.toJSONString(errorModel));
            }
        });

    }

    /**
     * Callback hook for actions the dialog hands back to its host; only quality analysis is
     * forwarded.
     */
    public abstract static class OnActionLister {
        public abstract void onQualityAnalysisClick();
    }

    /**
     * Holds settings until show() creates the dialog. It also keeps the last dialog it showed, so
     * isShow and dismiss work on that one.
     */
    public static class Builder {
        private HxMeetingInfoDialog dialog;
        OnActionLister onActionLister;
        Context context;
        /**
         * No setter changes this, so dialogs from this builder are always cancelable.
         */
        boolean cancelable = true;
        DialogInterface.OnDismissListener onDismissLister;
        private String time = "";
        private int coHostCount = 0;
        private HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores the time for the next dialog and also writes it straight to the static duration
         * view, so calling this again updates an open dialog.
         */
        public Builder setTime(String time) {
            this.time = time;
            if (tv_meeting_duration != null) {
                tv_meeting_duration.setText(time);
            }
            return this;
        }

        public Builder setMeetingInfo(HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel) {
            this.hxAllMeetingInfoRepModel = hxAllMeetingInfoRepModel;
            return this;
        }

        /**
         * Like setTime, this updates the co-host line of an open dialog right away. That text uses
         * only the given count, without the co-hosts that onCreate counted.
         */
        public Builder setCoHostCount(int coHostCount) {
            this.coHostCount = coHostCount;
            if (tv_cohost_limit_fifty != null) {
                Log.e("devlog", "tv_cohost_limit_fifty.setText");
                tv_cohost_limit_fifty.setText(context.getString(R.string.assist_host_number, this.coHostCount));
            }
            return this;
        }

        public Builder setOnDismissLister(DialogInterface.OnDismissListener onDismissLister) {
            this.onDismissLister = onDismissLister;
            return this;
        }

        public Builder setOnActionLister(OnActionLister onActionLister){
            this.onActionLister = onActionLister;
            return this;
        }

        /**
         * Applies only the theme and cancel settings. A dialog from create() alone never receives
         * the builder's time, count, details or callbacks, because only show() calls setBuilder.
         */
        public HxMeetingInfoDialog create() {
            HxMeetingInfoDialog containerDialog = new HxMeetingInfoDialog(context, R.style.HxActionDialog);
            containerDialog.setCancelable(cancelable);
            containerDialog.setCanceledOnTouchOutside(true);

            return containerDialog;
        }


        /**
         * The order matters: setBuilder runs before dialog.show(), since show triggers onCreate,
         * which reads the copied values. The window is sized after show, once onCreate has already
         * run updateLayout.
         */
        public HxMeetingInfoDialog show() {
            dialog = create();
            dialog.setBuilder(this);
                // Wraps the optional listener so the dialog always has a listener and the caller's
                // listener is only called when it was set.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (onDismissLister != null) {
                            onDismissLister.onDismiss(dialogInterface);
                        }
                    }
                });

            dialog.show();
            // Repeats updateLayout's sizing for the orientation at show time; landscape also sets
            // FLAG_LAYOUT_NO_LIMITS, so the window may extend past the screen decorations.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLand) {
                params.width = DimenUtils.dp2px(context, 381);
                params.height = DimenUtils.getScreenHeight(context);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                Window window = dialog.getWindow();
                params.width = DimenUtils.getScreenWidth(context);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                View v = window.getDecorView();
                v.setPadding(DimenUtils.dp2px(context, 8),0,DimenUtils.dp2px(context, 8),DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context) ? 0 : 34));
                window.setAttributes(params);
            }

            dialog.getWindow().setAttributes(params);
            return dialog;
        }
        /**
         * Both act only on the dialog from the last show() call, and return or do nothing before
         * show() has been called.
         */
        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
