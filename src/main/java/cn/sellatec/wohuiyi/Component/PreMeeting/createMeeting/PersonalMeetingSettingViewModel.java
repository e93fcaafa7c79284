/*
 * Holds and edits the user's personal meeting settings for a settings screen.
 * getPersonalMeetingSettings parses the server JSON into hxPersonalMeetingSettingsModel and sets
 * isUpdate to true. The dialog methods then change fields of that model in place and update the
 * matching row text. savePersonalSetting checks the model, sends it back, and on success posts an
 * EventBus event and closes the activity. Most methods read the model without a null check, so it
 * must be loaded first, and hxLoginRepModel and meetingLink are read here but never assigned in
 * this class.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.HxAlertInputDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxShareDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.UpPopMenu;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.WxUtils;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import org.greenrobot.eventbus.EventBus;

public class PersonalMeetingSettingViewModel extends ViewModel {
    /**
     * Log tag for every HxLogUtils call in this class.
     */
    private String TAG="PersonalMeetingSettingViewModel";

    /**
     * Supplies the user name and meeting id for the share text, so it must be non-null before
     * clickShare runs.
     */
    protected HxLoginRepModel hxLoginRepModel;

    /**
     * Rebuilt on each clickShare call and then read by the WeChat and "more" share actions.
     */
    protected String shareContent;
    /**
     * Null until getPersonalMeetingSettings succeeds, and each successful load replaces the whole
     * object, discarding unsaved edits; gotoQrcode is the only method here that tolerates null.
     */
    HXPersonalMeetingSettingsModel hxPersonalMeetingSettingsModel;
    /**
     * When true, savePersonalSetting requires a meeting password of at least 4 characters.
     */
    boolean isCheckedMeettingPwd = false;
    /**
     * When true, savePersonalSetting requires a host key of exactly 6 characters.
     */
    boolean isCheckedHostKey = false;
    /**
     * Tokens posted to isUpdateItem so an observer can tell which settings row failed validation.
     */
    String UPDATE_MEETING_PWD = "update_meeting_pwd";
    String UPDATE_HOST_KEY = "update_host_key";

    /**
     * Used as the shared, copied and WeChat link; it stays empty unless something assigns it.
     */
    protected String meetingLink = "";
    String meetTheme;

    /**
     * Names the settings row to refresh; the getter seeds "" so a new observer never receives
     * null.
     */
    private final MutableLiveData<String> isUpdateItem = new MutableLiveData<>();
    public LiveData<String> getIsUpdateItem(){
        if(isUpdateItem.getValue() == null){
            setIsUpdateItem("");
        }
        return isUpdateItem;
    }
    public void setIsUpdateItem(String isItem){
        isUpdateItem.setValue(isItem);
    }

    /**
     * Turns true once settings have loaded; the getter seeds false when no value is set yet.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();
    public LiveData<Boolean> getIsUpdate(){
        if(isUpdate.getValue() == null){
            setIsUpdate(false);
        }
        return isUpdate;
    }
    public void setIsUpdate(Boolean isUpdateModel){
        isUpdate.setValue(isUpdateModel);
    }

    /**
     * 显示描述
     *
     * @param v   popMenu的父布局
     * @param res popMenu上的布局
     */
    protected void showDesPop(Context context, View v, int res, HxNormalItem hxNormalItem) {
        // Dismissing the popup sets the row's description icon back to the gray tips drawable.
        UpPopMenu menu = new UpPopMenu(context);
        menu.addContent(res);
        menu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                hxNormalItem.setOnDesIcon(R.drawable.tips_info_gray);
            }
        });
        menu.show(v);
    }


    protected void clickShare(final Activity activity) {
        String title = hxLoginRepModel.getUser_name() + "邀请您加入【" + hxPersonalMeetingSettingsModel.getSelf_meet_theme_name() + "】";
        shareContent = "点击链接直接加入会议:" + meetingLink + "\n\n #示例会议:" + hxLoginRepModel.getMeet_id();
        // The password line is added only when is_enable_password is 1 and the password is
        // non-empty, e.g. enable 1 with "1234" adds it, while enable 0 with "1234" leaves it out.
        if (hxPersonalMeetingSettingsModel.getIs_enable_password() == 1 && hxPersonalMeetingSettingsModel.getMeet_pwd() != null && !hxPersonalMeetingSettingsModel.getMeet_pwd().isEmpty()) {
                shareContent += "\n #密码:" + hxPersonalMeetingSettingsModel.getMeet_pwd();
        }

        HxShareDialog.Builder builder = new HxShareDialog.Builder(activity);
        builder.setOnActionLister(new HxShareDialog.OnActionLister() {
            @Override
            public void onClickWeChat() {
                // The thumbnail is decoded on every WeChat tap, not cached.
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_set_unicom, null);
                WxUtils.shareWeb(activity, meetingLink, title, shareContent, thumb);
            }

            @Override
            public void onClickCopy() {
                CopyUtils.copy(activity, meetingLink.toString(), activity.getString(R.string.copy_meeting_link_2_clipboard));
            }

            @Override
            public void onClickQrCode() {
                gotoQrcode(activity);
            }

            @Override
            public void onClickMore() {
                // The "more" share text is the title, a blank line, then shareContent.
                AppUtils.shareImageAndText(activity, title, title + "\n\n" + shareContent);
            }
        });
        builder.show();

    }


    /**
     * 编辑个人会议号房间名称
     */
    protected void showEditPersonalRoomDialog(Context context, final TextView tv_personal_room_name) {
        HxAlertInputDialog.Builder builder = new HxAlertInputDialog.Builder(context);
        // The field starts with the current room name and may not be left empty.
        builder.setTitle(R.string.pm_theme)
                .setEditHeight(80)
                .setFilter(56)
                .setEditText(tv_personal_room_name.getText().toString())
                .setEditIsCanEmpty(false)
                .setNegativeButton(R.string.cancel,new HxAlertInputDialog.OnClickInputListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which, String input) {

                    }
                } )
                .setPositiveButton(R.string.confirm,new HxAlertInputDialog.OnClickInputListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which, String input) {
                            // Confirm writes both the label and the model; cancel leaves both
                            // unchanged, and nothing is sent until savePersonalSetting.
                            tv_personal_room_name.setText(input);
                            hxPersonalMeetingSettingsModel.setSelf_meet_theme_name(input);
                    }
                } );

        builder.show();

    }

    /**
     * 显示设置是否需要 认证 对话框
     */
    protected void showRequiresAuthenticationDialog(final Context context, final HxNormalItem hxNormalItem) {
        // The row position is stored directly as join_auth_mode, so option order matters: 0 is
        // never, 1 is enterprise member, 2 is SSO. Option 0 also shows as selected when the login
        // org is 0, e.g. mode 1 with org 0 highlights option 0. Option 1 is only selectable when
        // an org is set, and SSO is always disabled.
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.only_authenticatied_can_join_in)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.repeat_never))
                .setIsSelected(hxPersonalMeetingSettingsModel.getJoin_auth_mode() == 0 || PreferencesManager.getLoginOrg(context)==0)
                .setIsEnable(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.ent_member))
                .setContent(PreferencesManager.getLoginOrgName(context, context.getString(R.string.personal_use)))
                .setIsSelected(hxPersonalMeetingSettingsModel.getJoin_auth_mode() == 1 && PreferencesManager.getLoginOrg(context)!=0)
                .setIsEnable(PreferencesManager.getLoginOrg(context)!=0));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.login_with_sso_can_join_in)).setIsSelected(false).setIsEnable(false));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem action, int position) {
                hxNormalItem.setRightText(action.name);
                // This stores the raw position, so reordering the options above changes the saved
                // mode.
                hxPersonalMeetingSettingsModel.setJoin_auth_mode(position);
            }
        });
        builder.show();
    }


    /**
     * 显示会议最大视频清晰度 上限
     */
    protected void showMaxVideoCapacityDialog(final Context context, final HxNormalItem hxNormalItem) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.room_largest_video_capability)));
        // Resolution codes are 1 for 1080P and 4 for 4K; a saved value of 8 leaves neither row
        // selected.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.fhd_1080p)).setIsSelected(hxPersonalMeetingSettingsModel.getMax_video_res() == 1));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.uhd_4k)).setIsSelected(hxPersonalMeetingSettingsModel.getMax_video_res() == 4));

        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem action, int position) {
                // Position maps 0 to code 1, 1 to code 4, and any other position to code 8 with
                // text "8K".
                if (position == 0) {
                    hxPersonalMeetingSettingsModel.setMax_video_res(1);
                    hxNormalItem.setRightText("1080P");
                } else if (position == 1) {
                    hxPersonalMeetingSettingsModel.setMax_video_res(4);
                    hxNormalItem.setRightText("4K");
                }else{
                    hxPersonalMeetingSettingsModel.setMax_video_res(8);
                    hxNormalItem.setRightText("8K");
                }
            }
        });
        builder.show();
    }

    /**
     * 跳转编辑会议背景页面
     */
    void gotoCover(Context context){
        Bundle bundle = new Bundle();
        // Passes the current background so the cover screen can show what is set now.
        bundle.putString("meet_background", hxPersonalMeetingSettingsModel.getMeet_background());
        RouterTable.startActivityWithBundle(RouterTable.PersonalCover,bundle).navigate(context);
    }

    void gotoQrcode(Context context){
        Bundle bundle = new Bundle();
        bundle.putString("meetTheme", meetTheme);
        // A null model sends an empty password instead of failing.
        bundle.putString("meetingPwd", hxPersonalMeetingSettingsModel == null?"":hxPersonalMeetingSettingsModel.getMeet_pwd());
        // The meeting id comes from the stored login user rather than hxLoginRepModel.
        bundle.putString("meetingId", PreferencesManager.getLoginUser(context).getMeet_id());
        bundle.putBoolean("isPersonalSetting", true);
        RouterTable.startActivityWithBundle(RouterTable.QrCode,bundle).navigate(context);
    }

    /**
     * 更新页面 封面 UI
     */
    void noticeCreateMeetingUi(){
        // Sends the whole settings model under CREATE_MEETING_UPDATE to any subscriber that
        // refreshes its meeting UI.
        EventBus.getDefault().post(new MessageEvent(MessageConstant.CREATE_MEETING_UPDATE, hxPersonalMeetingSettingsModel));

    }


    void savePersonalSetting(final Activity activity){
        // An empty name and a spaces-only name get different messages; for example "  " passes
        // this check but fails the trim check below.
        if(hxPersonalMeetingSettingsModel.getSelf_meet_theme_name().length()==0){
            HxToast.showIconToast(activity,R.drawable.tips_fail,activity.getString(R.string.empty_meeting_theme));
            return;
        }
        if(hxPersonalMeetingSettingsModel.getSelf_meet_theme_name().trim().isEmpty()){
            HxToast.showIconToast(activity,R.drawable.tips_fail,activity.getString(R.string.meeting_theme_space_only_forbid));
            return;
        }
        // With the password enabled, "123" fails, and isUpdateItem is set so the observer can
        // refresh the password row.
        if (isCheckedMeettingPwd && (hxPersonalMeetingSettingsModel.getMeet_pwd().isEmpty() || hxPersonalMeetingSettingsModel.getMeet_pwd().length() < 4)) {
            HxToast.showIconToast(activity,R.drawable.tips_fail,activity.getString(R.string.meeting_pw_4_2_9_number_m));
            setIsUpdateItem(UPDATE_MEETING_PWD);
            return;
        }
        // The host key must be exactly 6 characters; "12345" or "1234567" both fail and flag the
        // host-key row.
        if (isCheckedHostKey && (hxPersonalMeetingSettingsModel.getHost_secret_key().isEmpty() || hxPersonalMeetingSettingsModel.getHost_secret_key().length() != 6)) {
            HxToast.showIconToast(activity,R.drawable.tips_fail,activity.getString(R.string.host_key_6_number));
            setIsUpdateItem(UPDATE_HOST_KEY);
            return;
        }
        // Only reached when all checks pass. Success toasts, posts the update event, then finishes
        // the activity. Failure shows the server's message and keeps the screen open for another
        // try.
        HXSdk.getInstance().getMeetingService().getHxHttpService().updatePersonalMeetingSettings(hxPersonalMeetingSettingsModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String json) {
                HxLogUtils.i(TAG,"更新个人设置成功："+json);
                HxToast.showIconToast(activity,R.drawable.tips_success,activity.getString(R.string.ops_suc));
                // The event is posted before finish so other screens get the saved model.
                noticeCreateMeetingUi();
                activity.finish();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                HxLogUtils.i(TAG,"更新个人设置失败："+ JSON.toJSONString(hxHttpErrorModel));
                HxToast.showIconToast(activity,R.drawable.tips_fail,hxHttpErrorModel.getMessage());
            }
        });
    }

    protected void getPersonalMeetingSettings(){
        HXSdk.getInstance().getMeetingService().getHxHttpService().getPersonalMeetingSettings(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String json) {
                // The response holds the meeting password and host key, so it is not logged
                HxLogUtils.i(TAG,"获取个人设置成功");
                // Replaces the model wholesale, and setIsUpdate(true) tells observers to redraw
                // from it.
                hxPersonalMeetingSettingsModel = JSON.parseObject(json,HXPersonalMeetingSettingsModel.class);
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                // A failure is only logged, so isUpdate keeps its false value and the model stays
                // as it was.
                HxLogUtils.i(TAG,"获取个人设置失败："+JSON.toJSONString(hxHttpErrorModel));
            }
        });
    }
}
