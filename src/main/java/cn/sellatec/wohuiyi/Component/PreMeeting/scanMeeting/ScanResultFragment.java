/*
 * Shows the meeting that a scanned QR code points to and lets the user join it. initData takes a
 * userId from the hosting activity's intent and fetches that user's QR meeting info, which fills
 * the theme, formatted meeting number, password tip, avatar and cover. The join button shows a
 * loading dialog and calls joinMeeting, which hands the SDK join to HxAllActivityManager's
 * permission check. The outcome comes back through the MeetingCallback method onMeetingJoinResult,
 * which closes the activity on success or prompts for a password and joins again. The callback is
 * registered in onActivityCreated and removed in onDestroyView.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxQrcodeRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxAlertInputPasswordDialog;
import cn.sellatec.wohuiyi.Core.HxPromptItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hx.hxutils.Router.RouterTable;

public class ScanResultFragment extends BaseFragment implements MeetingCallback {

    private ScanResultViewModel mViewModel;

    private View root;
    //标题栏
    private HxToolBar  hx_toolbar;

    //头像
    private CircleImageView iv_header;
    //私人会议封面
    private ImageView iv_cover;
    //会议主题
    private TextView tv_meeting_theme;
    //会议号
    private TextView tv_meeting_id;
    //复制会议号按钮
    private ImageView  iv_copy_meeting_id;
    //按钮 - 加入会议
    private HxThemeButton btn_join;
    //提示
    private HxPromptItem item_tips;
    private String TAG = "ScanResultFragment";
    private String userId = "";
    /**
     * Filled from the QR info response; both the copy action and joinMeeting use this raw,
     * unformatted value.
     */
    private String meetingId = "";
    private HxQrcodeRepModel hxQrcodeRepModel;
    /**
     * Stays null until the password dialog's confirm button sets it, so the first join attempt
     * carries no password.
     */
    private String password;

    private LoadingDialog loadingDialog;
    public static ScanResultFragment newInstance() {
        return new ScanResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child view from it.
        root = inflater.inflate(R.layout.fragment_scan_result, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setStatusBarColor(getContext().getColor(R.color.black10));
        mViewModel = new ViewModelProvider(this).get(ScanResultViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister call in onDestroyView, so join results reach this fragment
        // only while its view exists.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);

    }

    @Override
    public void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        iv_header = root.findViewById(R.id.iv_header);
        iv_cover = root.findViewById(R.id.iv_cover);
        tv_meeting_theme = root.findViewById(R.id.tv_meeting_theme);
        tv_meeting_id = root.findViewById(R.id.tv_meeting_id);
        iv_copy_meeting_id = root.findViewById(R.id.iv_copy_meeting_id);
        btn_join = root.findViewById(R.id.btn_join);
        item_tips = root.findViewById(R.id.item_tips);
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are acted on only while the inherited isShouldContinue flag is true.
        if(isShouldContinue){
            int id = v.getId();
            if (id == R.id.iv_copy_meeting_id) {
                //copy 会议ID到粘帖板
                CopyUtils.copy(getContext(), meetingId, getContext().getString(R.string.copy_meeting_id_2_clipboard));
            } else if (id == R.id.btn_join) {
                // The loading dialog is dismissed in onMeetingJoinResult; the password dialog's
                // retry calls joinMeeting directly and does not show it again.
                loadingDialog.show();
                joinMeeting();
            }
        }
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        iv_copy_meeting_id.setOnClickListener(this);
        btn_join.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if(intent!=null){
            userId = intent.getExtras().getString("userId");
            //获取用户信息
            getQrcodeUserInfo();
        }

    }

    //获取用户信息
    private void getQrcodeUserInfo() {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getQrcodeUserInfo(userId, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                HxLogUtils.i(TAG, "----获取个人信息结果====="+result);
                // An empty or null body is handled like an HTTP failure: a fail toast, then the
                // hosting activity closes.
                if(result==null||result.isEmpty()){
                    HxToast.showIconToast(getContext(),R.drawable.tips_fail,getString(R.string.ops_fail));
                    getActivity().finish();
                }else {
                   hxQrcodeRepModel = JSON.parseObject(result, HxQrcodeRepModel.class);
                    tv_meeting_theme.setText(hxQrcodeRepModel.getSelf_meet_theme_name());
                    meetingId = hxQrcodeRepModel.getMeet_id();
                    // Examples: "123456789" shows as "123 456 789", "1234567890" as "123 456 7890"
                    // (the third group takes the rest), "12345678" as "1234 5678", and "1234"
                    // unchanged.
                    if(meetingId.length() > 8){
                        //如果会议号大于8位，按照 *** *** ***格式显示
                        tv_meeting_id.setText(meetingId.substring(0,3)+" "+meetingId.substring(3,6)+" "+meetingId.substring(6,meetingId.length()));
                    }else if(meetingId.length() > 4){
                        //如果会议号大于4位，按照 **** ****格式显示
                        tv_meeting_id.setText(meetingId.substring(0,4)+" "+meetingId.substring(4,meetingId.length()));
                    }else{
                        //如果会议号小于等于4位，直接显示
                        tv_meeting_id.setText(meetingId);
                    }
                    // The password tip is shown only when is_password equals 1; any other value
                    // hides it.
                    item_tips.setVisibility( hxQrcodeRepModel.getIs_password()==1? View.VISIBLE:View.GONE);
                    //加载头像
                    iv_header.loadImage(HxContant.imageUrl+hxQrcodeRepModel.getAvatar());
                    //加载封面
                    if(hxQrcodeRepModel.getMeet_background()!=null && !hxQrcodeRepModel.getMeet_background().isEmpty()){
                        Glide.with(getContext()).load(HxContant.imageUrl+hxQrcodeRepModel.getMeet_background()).into(iv_cover);
                    }

                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel model) {
                Log.e("debug", "----获取个人信息失败====="+JSON.toJSONString(model));
                HxToast.showIconToast(getContext(),R.drawable.tips_fail,getString(R.string.ops_fail));
                getActivity().finish();
            }
        });
    }


    protected void joinMeeting(){
        Log.e("debug", "joinMeeting======" + meetingId);

        // The join parameters come from the saved login user, not from the scanned QR owner; only
        // the meeting number and password come from this screen.
        HxLoginRepModel loginUser = PreferencesManager.getLoginUser(getContext());
        HXMeetingJoinParamModel joinParam = new HXMeetingJoinParamModel();
        joinParam.setMeetingId(meetingId);
        joinParam.setMeetingPwd(password);
        String real_name = loginUser.getReal_name();
        // Uses the real name as the display name and falls back to user_name when it is null or
        // empty.
        joinParam.setUserName(real_name==null || real_name.isEmpty() ? loginUser.getUser_name() : real_name);
        joinParam.setUserTel(loginUser.getTel());
        joinParam.setAvatar(loginUser.getAvatar());
        // The SDK join runs inside the permission callback; its result arrives later,
        // asynchronously, through onMeetingJoinResult.
        HxAllActivityManager.getInstance().getPermission(new HxAllActivityManager.MyFunction() {
            @Override
            public void execute() {
                HXSdk.getInstance().getMeetingService().joinMeeting(joinParam);
            }
        });
    }

    protected void showInputPwdDialog(){
        HxAlertInputPasswordDialog.Builder builder = new HxAlertInputPasswordDialog.Builder(getContext());
        // Cancel does nothing and leaves the password unchanged; confirm stores the typed value
        // and retries the join.
        builder.setTitle(R.string.meeting_pw).setHint(R.string.input_meeting_password).setFilter(8).setNegativeButton(R.string.cancel, new  HxAlertInputPasswordDialog.OnClickInputListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String input) {

            }
        }).setPositiveButton(R.string.confirm, new HxAlertInputPasswordDialog.OnClickInputListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, String ivalue) {
                password = ivalue;
                joinMeeting();
            }
        });

        builder.show();
    }



    /**
     * Passes password, meetingId and the login user_name (not the real name that joinMeeting
     * prefers) to the JoinMeetingPreview route, then closes the current activity.
     */
    protected void gotoJoinMeetingPreview(){
        Bundle bundle = new Bundle();
        bundle.putString("password",password);
        bundle.putString("meetingId",meetingId);
        bundle.putString("screenName",PreferencesManager.getLoginUser(getContext()).getUser_name());
        Log.e("debug","===============meetingId="+meetingId);
        RouterTable.startActivityWithBundle(RouterTable.JoinMeetingPreview,bundle).navigate(getContext());
        getActivity().finish();
    }

    /**
     * Only join results matter on this screen; the other MeetingCallback methods are left empty.
     */
    @Override
    public void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel errcode) {

    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel errcode) {
        // Dismissed on every result, success or failure, so that the error dialogs below are not
        // covered by the loading dialog.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // On success the hosting activity closes and the meeting flow continues elsewhere.
        if(status == HXMeetingStatus.JoinSuccess){
            Log.e("debug","会议扫码结果界面收到加入成功回调 GOTO_MEETING");
            getActivity().finish();
        }else{
            Log.e("debug","入会议界面收到加入失败回调，错误码："+errcode.getErrcode());
            // The error code picks the follow-up. A missing password opens the password dialog. A
            // wrong password shows a toast and then opens the dialog again, so retries go on until
            // the join succeeds or the user cancels. A refused member gets the shared host dialog.
            // Any other code is shown as "code,message".
            if(errcode.getErrcode() == HXMeetingFailCode.NeedPasswordErr.getValue()){
               showInputPwdDialog();
            }else if(errcode.getErrcode()== HXMeetingFailCode.PasswordErr.getValue()){
                HxToast.showIconToast(getContext(),R.drawable.tips_fail,getString(R.string.pw_wrong_m));
                showInputPwdDialog();
            }else if(errcode.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()){
                HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
            }
            else{
                HxToast.showIconToast(getContext(),R.drawable.tips_fail,errcode.getErrcode()+","+errcode.getMessage());
            }

        }
    }

    @Override
    public void onLockMeetingResult(boolean bLock, int error, String message) {

    }



    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel err) {

    }


    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel parameter) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType warning_type) {

    }
}
