/*
 * Collects a meeting number and a display name, lets the user toggle join-time video and
 * microphone settings, and starts a join through JoinMeetingViewModel, which holds the input
 * values, the loading dialog and the designation dialog state. Text watchers keep the view model's
 * meetingId (spaces stripped) and screenName current and recompute whether the join button is
 * enabled, while the number field is regrouped as the user types. initListener registers with
 * EventBus and the SDK meeting service and onDestroyView unregisters both, so events and join
 * results reach this fragment only between those calls. When the preview dialog setting is off, a
 * join result either closes the screen, reopens the password dialog or shows an error toast. A
 * GOTO_MEETING event records the meeting at the head of the stored history before closing.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模块名称： JoinMeetingFragment
 *
 */
public class JoinMeetingFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, MeetingCallback {

    /**
     * Set in onCreateView; initView looks up every widget in it, so it must be assigned before
     * initView runs.
     */
    private View root;
    private String TAG = "JoinMeetingFragment";
    private JoinMeetingViewModel mViewModel;

    private HxToolBar myToolBar;
    private HxThemeButton btn_join;
    private ImageView iv_clear_meetingId, iv_more_meetingId;
    private EditText et_meetingId, et_screenName;

    private TextView green, orange, purple, amber, blue;

    private HxNormalItem item_open_video_when_i_enter, item_mute_when_i_enter;
    private HxClearEditText rl_screenName;

    private RadioGroup mSkinRg;

    int index = 0;

    public static JoinMeetingFragment newInstance() {
        return new JoinMeetingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_join_meeting, container, false);
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //call eventBus unregister
        EventBus.getDefault().unregister(this);

        // Pairs with the registrations in initListener; without these calls, events and join
        // results would keep reaching a fragment whose views are gone.
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is created in initView, so it may still be null if the fragment pauses before
        // that.
        if (mViewModel.loadingDialog != null && mViewModel.loadingDialog.isShowing()) {
            mViewModel.loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.GOTO_MEETING) {
            // Rebuilds the stored history as a JSON list with the current meeting first. Example:
            // stored [A, B] with current B gives [B, A]; current C gives [C, A, B]. Matching
            // relies on HXMeetingInfoModel equality through contains and remove.
            List<HXMeetingInfoModel> historyInfoModelList = new ArrayList<>();
            HXMeetingInfoModel infoModel = HXSdk.getInstance().getMeetingService().getMeetingInfo();
            if (infoModel != null) {
                if (PreferencesManager.getMeetingHistoryList(getContext()).isEmpty()) {
                    historyInfoModelList.add(infoModel);
                } else {
                    historyInfoModelList = JSON.parseObject(PreferencesManager.getMeetingHistoryList(getContext()), new TypeReference<List<HXMeetingInfoModel>>() {
                    });
                    if (historyInfoModelList.contains(infoModel)) {
                        historyInfoModelList.remove(infoModel);
                        historyInfoModelList.add(0, infoModel);
                    } else {
                        historyInfoModelList.add(0, infoModel);
                    }
                }
                PreferencesManager.saveMeetingHistoryList(getContext(), JSON.toJSONString(historyInfoModelList));
            }
            // The screen closes on GOTO_MEETING even when no meeting info is available and nothing
            // is saved.
            getActivity().finish();

        } else if (event.getMessage_code() == MessageConstant.DESIGNATION_HOST) {//主持人变更身份时，收到主持人通知的回调
            // The new host record is kept on the view model even when no designation dialog exists
            // yet; the dialog's name is refreshed only if the dialog does exist.
            mViewModel.designationHostModel = (HXMeetingUserInfoModel) event.getMessage();
            if (mViewModel.hxDesignationHostDialogBuidler != null) {
                mViewModel.hxDesignationHostDialogBuidler.setUserName(mViewModel.designationHostModel.getUserName());
            }
        } else if (event.getMessage_code() == 55) {
            if (mViewModel.loadingDialog.isShowing()) {
                mViewModel.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before the base call. initView, initListener, initData and the callbacks all
        // read mViewModel, so it must exist before any of them runs.
        mViewModel = new ViewModelProvider(this).get(JoinMeetingViewModel.class);
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    protected void initView() {

        myToolBar = root.findViewById(R.id.hx_toolbar);
        btn_join = root.findViewById(R.id.btn_join);
        iv_clear_meetingId = root.findViewById(R.id.iv_clear_meetingId);
        iv_more_meetingId = root.findViewById(R.id.iv_more_meetingId);
        et_meetingId = root.findViewById(R.id.et_meetingId);
        rl_screenName = root.findViewById(R.id.rl_screenName);
        item_open_video_when_i_enter = root.findViewById(R.id.item_open_video_when_i_enter);
        item_mute_when_i_enter = root.findViewById(R.id.item_mute_when_i_enter);

        // Stored on the view model so that onPause, onMessageEvent and onMeetingJoinResult here
        // all dismiss the same instance.
        mViewModel.loadingDialog = new LoadingDialog(getContext());
        // The video switch shows the inverse of the SDK auto-turn-off setting, while the mute
        // switch maps directly. The listeners in initListener write the values back with the same
        // mapping.
        item_open_video_when_i_enter.setChecked(!HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled());
        item_mute_when_i_enter.setChecked(HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysMuteMicWhenJoinVoipEnabled());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

        //call eventBus register
        EventBus.getDefault().register(this);

        // Join results reach onMeetingJoinResult only after this registration.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);

        myToolBar.setLeftTitle_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btn_join.setOnClickListener(this);
        iv_clear_meetingId.setOnClickListener(this);
        iv_more_meetingId.setOnClickListener(this);

        item_open_video_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                // Checked means video on, so the SDK flag is written as its negation. The toast
                // then reports whether the SDK accepted the change.
                boolean result = HXSdk.getInstance().getMeetingService().getHxSettingService().enableAutoTurnOffVideoWhenJoinMeeting(!checked);
                showResult(result);
            }
        });


        item_mute_when_i_enter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxSettingService().enableAlwaysMuteMicWhenJoinVoip(checked);
                showResult(result);
            }
        });


        rl_screenName.setOnTextChangedListener(new HxClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                mViewModel.screenName = text.toString();
                refreshJoinBtn();
            }
        });

        et_meetingId.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry. The setText below fires this watcher again synchronously;
            // the nested call still updates meetingId and the button but skips reformatting.
            private boolean isUpdating = false;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                iv_clear_meetingId.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Reads the field and strips spaces, so meetingId holds only the characters typed;
                // for example '1234 5678' becomes '12345678'.
                mViewModel.meetingId = et_meetingId.getText().toString().replace(" ", "");
                refreshJoinBtn();

                if (isUpdating) {
                    return;
                }
                isUpdating = true;

                String input = s.toString();
                String formattedText = formatText(input);
                if (!formattedText.equals(input)) {
                    et_meetingId.setText(formattedText);
                    // The caret is placed at the end of the regrouped text whenever the grouping
                    // changes.
                    et_meetingId.setSelection(formattedText.length());
                }

                isUpdating = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //格式化会议号输入款
    private String formatText(String input) {
        // 删除所有空格
        String removeSpaces = input.replaceAll(" ", "");

        // 不超过8位时每4位加一个空格，否则每3位加一个空格
        StringBuilder formatted = new StringBuilder();
        // Only plain spaces are stripped first. Up to 8 characters are grouped in fours; longer
        // input is grouped in threes. Examples: '12345678' gives '1234 5678', '123456789' gives
        // '123 456 789', and '1234' stays as it is.
        if (removeSpaces.length() <= 8) {
            for (int i = 0; i < removeSpaces.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    formatted.append(" ");
                }
                formatted.append(removeSpaces.charAt(i));
            }
        } else {
            for (int j = 0; j < removeSpaces.length(); j++) {
                if (j > 0 && j % 3 == 0) {
                    formatted.append(" ");
                }
                formatted.append(removeSpaces.charAt(j));
            }
        }
        return formatted.toString();
    }

    /**
     * 刷新入会按钮：满足8位数字会议id或者输入的会议id>8，以及输入了姓名，按钮才能被点击
     */
    private void refreshJoinBtn() {
        // When meetingId is set by the watcher it has no spaces, so the first branch amounts to
        // exactly 8 characters. Example: '1234567' with a name leaves the button disabled, while
        // '12345678' or '123456789' enables it. An empty name disables the button at any length.
        if (mViewModel.meetingId.indexOf(" ") == -1 && mViewModel.meetingId.length() == 8 &&
                !mViewModel.screenName.isEmpty()) {
            btn_join.setEnabled(true);
        } else if (mViewModel.meetingId.toString().length() > 8 && !mViewModel.screenName.isEmpty()) {
            btn_join.setEnabled(true);
        } else {
            btn_join.setEnabled(false);
        }
    }

    @Override
    protected void initData() {

        // The history icon is shown whenever a stored history string exists; its contents are not
        // parsed here.
        if (!PreferencesManager.getMeetingHistoryList(getContext()).isEmpty()) {
            iv_more_meetingId.setVisibility(View.VISIBLE);
        } else {
            iv_more_meetingId.setVisibility(View.GONE);
        }

        // The display name prefers the account's real name and falls back to the user name when
        // the real name is null or empty.
        String real_name = PreferencesManager.getLoginUser(getContext()).getReal_name();
        if (real_name == null || real_name.isEmpty()) {
            mViewModel.screenName = PreferencesManager.getLoginUser(getContext()).getUser_name();
        } else {
            mViewModel.screenName = real_name;
        }
        rl_screenName.setText(mViewModel.screenName);
    }

    /**
     * Regroups text as 4, 4, then the rest. Characters at indexes 4, 9 and 14 are kept even when
     * they are spaces, other spaces are dropped, and a space is inserted before the 5th and 10th
     * output character when missing. Example: '12345' becomes '1234 5'. Text of 3 characters or
     * fewer is left unchanged.
     */
    private void formatInputText(CharSequence s, int start, int deleteFlag) {
        if (s == null || s.length() == 0 || s.toString().length() <= 3) return;
        StringBuilder sns = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // 第4、9、14位的字符总是保留，其余位置跳过空格
            if (i == 4 || i == 9 || i == 14 || s.charAt(i) != ' ') {
                sns.append(s.charAt(i));
                if ((sns.length() == 5 && sns.charAt(sns.length() - 1) != ' ') || (sns.length() == 10 && sns.charAt(sns.length() - 1) != ' ')) {
                    sns.insert(sns.length() - 1, ' ');
                }
            }
        }
        if (!sns.toString().equals(s.toString())) {
            // The caret starts one past start and shifts when the rebuilt text has a space at
            // start: forward for deleteFlag 0, back otherwise. With no space there, deleteFlag 1
            // pulls it back to start. Example: '12345' with start 4 and deleteFlag 0 becomes '1234
            // 5', so the caret goes to 6, after the 5.
            int index = start + 1;
            if (sns.charAt(start) == ' ') {
                if (deleteFlag == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (deleteFlag == 1) {
                    index--;
                }
            }
            et_meetingId.setText(sns.toString());
            et_meetingId.setSelection(index);
        }
    }

    @Override
    public void onClick(View v) {
        // The clear, history and join views reach this method through setOnClickListener(this) in
        // initListener.
        int id = v.getId();
        if (id == R.id.iv_clear_meetingId) {//清空会议号输入框
            // Clearing fires the number watcher, which empties meetingId and so disables the join
            // button.
            et_meetingId.setText("");
        } else if (id == R.id.iv_more_meetingId) {//历史会议
            mViewModel.showHistroy(getActivity(), et_meetingId, iv_more_meetingId);
        } else if (id == R.id.btn_join) {//入会
            // A join outcome reported by the SDK arrives through onMeetingJoinResult, which is
            // registered in initListener.
            mViewModel.joinMeeting(getActivity());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel error) {
        Log.e("hxdev", "onMeetingJoinResult================");
        // The loading dialog is dismissed for every result, before the preview setting is checked.
        mViewModel.loadingDialog.dismiss();

        //点击了加入会议，且设置了不显示预览页面 -- 直接进入会议
        if (!HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoPreviewDialogEnabled()) {
            // When the preview dialog is enabled, this method only dismisses the dialog and leaves
            // the status unhandled here.
            if (status == HXMeetingStatus.JoinSuccess) {//入会成功
                getActivity().finish();
            } else {
                // error is dereferenced for every non-success status, so it must be non-null then.
                // Both password codes reopen the password dialog, the wrong-password code after a
                // failure toast. A forbidden join shows the app-wide host-refusal dialog, and any
                // other code is shown as 'code,message'.
                HxLogUtils.w(TAG, "入会议界面收到加入失败回调，错误码：" + error.getErrcode());
                if (error.getErrcode() == HXMeetingFailCode.NeedPasswordErr.getValue()) {//该会议需要密码
                    mViewModel.showInputPwdDialog(getActivity());
                } else if (error.getErrcode() == HXMeetingFailCode.PasswordErr.getValue()) {//密码错误
                    HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.pw_wrong_m));
                    mViewModel.showInputPwdDialog(getActivity());
                } else if (error.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()) { //禁止参会
                    HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
                } else {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_fail, error.getErrcode() + "," + error.getMessage());
                }
            }
        }
    }

    /**
     * This screen acts on none of the remaining MeetingCallback events.
     */
    @Override
    public void onLockMeetingResult(boolean bLock, int error, String message) {
    }

    @Override
    public void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel error) {
    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel error) {
    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel model) {
    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType type) {
    }

    /**
     * Used by both settings switches to report whether the SDK accepted the change.
     */
    private void showResult(boolean result) {
        if (result) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_success, getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(getActivity(), R.drawable.tips_fail, getString(R.string.ops_fail));
        }
    }
}
