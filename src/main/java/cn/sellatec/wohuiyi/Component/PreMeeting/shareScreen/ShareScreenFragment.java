/*
 * Collects a meeting number for joining a meeting as a screen-share participant, and reacts to how
 * that join turns out. The view inflated in onCreateView is searched by initView. initListener
 * registers this fragment for meeting-service callbacks and event-bus messages, and onDestroyView
 * removes both registrations. Typing reformats the number into spaced groups, stores the
 * space-free form in the ViewModel's meetingId and switches the start button on or off; the button
 * hands off to ShareScreenViewModel.joinMeeting. The join outcome comes back through
 * onMeetingJoinResult, and a member picked on the designate-host screen comes back through
 * onMessageEvent.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.shareScreen;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareScreenFragment extends BaseFragment implements MeetingCallback {

    private String TAG = "ShareScreenFragment";
    /**
     * Scoped to this fragment; holds the meeting number, loading dialog and dialog builder that
     * the text watcher, click handler, event handler and join callback all share.
     */
    private ShareScreenViewModel mViewModel;

    /**
     * Inflated layout kept so initView can look up its child views; it is null until onCreateView
     * has run.
     */
    private View root;
    private HxToolBar hx_toolbar;
    private HxClearEditText et_meeting_id;
    private HxThemeButton btn_start;

    public static ShareScreenFragment newInstance() {
        return new ShareScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_share_screen, container, false);
        return root;
    }

    /**
     * 初始化透明状态栏
     */
    private void initWindow() {
        Window window = getActivity().getWindow();
        //透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //全屏显示
        View decorView = window.getDecorView();
        // These layout flags let content extend under the status and navigation bars while keeping
        // insets stable; with the transparent colour set below, the screen's own background shows
        // through the status bar.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        //绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 为 StatusBar 着色
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before the super call because initView and the text watcher dereference
        // mViewModel, so it has to exist before any setup touches it.
        mViewModel = new ViewModelProvider(this).get(ShareScreenViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in initListener, so the event bus and meeting service
        // stop delivering to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
    }

    /**
     * 22: the member picked in the designate-host screen, for this screen's designate-host dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other message codes are ignored, and the payload is cast to a member model only for this
        // code. The builder is non-null only while the ViewModel's designate-host dialog is open,
        // so the name label is refreshed only then.
        if (event.getMessage_code() == MessageConstant.DESIGNATION_HOST) {
            mViewModel.designationHostModel = (HXMeetingUserInfoModel) event.getMessage();
            if (mViewModel.hxDesignationHostDialogBuidler != null) {
                mViewModel.hxDesignationHostDialogBuidler.setUserName(mViewModel.designationHostModel.getUserName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks do nothing unless the base class's isShouldContinue flag is set.
        if (isShouldContinue) {
            if (v.getId() == R.id.btn_start) {
                mViewModel.joinMeeting(getActivity());
            }
        }
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initWindow();

        // The loading dialog needs a Context, so the fragment creates it and hands it to the
        // ViewModel, where joinMeeting, the password dialog and onMeetingJoinResult show and
        // dismiss it.
        mViewModel.loadingDialog = new LoadingDialog(getContext());
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        et_meeting_id = root.findViewById(R.id.et_meeting_id);
        btn_start = root.findViewById(R.id.btn_start);
    }

    @Override
    protected void initListener() {
        // Paired with the two unregister calls in onDestroyView.
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
        EventBus.getDefault().register(this);

        // The toolbar's left title closes the hosting activity.
        hx_toolbar.setLeftTitle_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btn_start.setOnClickListener(this);

        et_meeting_id.getEditText().addTextChangedListener(new TextWatcher() {
            // Guards against re-entry, because the setText call below fires this same watcher
            // again synchronously.
            private boolean isUpdating = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // meetingId is the field's text with every space removed, so "1234 5678" becomes
                // "12345678".
                String pwText = et_meeting_id.getText();
                mViewModel.meetingId = pwText.replace(" ", "");

                //判断是否有空格 没有空格才能开启加入按钮
                String text = s.toString();
                // Eight raw digits with no space ("12345678") enable the button, and so does any
                // text longer than 8, which covers the formatted "1234 5678" (9 characters). Seven
                // digits shown as "1234 567" are 8 characters but contain a space, so the button
                // stays disabled.
                if (text.indexOf(" ") == -1 && s.toString().length() == 8) {
                    btn_start.setEnabled(true);
                } else if (s.toString().length() > 8) {
                    btn_start.setEnabled(true);
                } else {
                    btn_start.setEnabled(false);
                }

                // 如果文本正在更新 则return
                if (isUpdating) {
                    return;
                }
                isUpdating = true;

                String oldText = s.toString();
                String formatText = formatText(oldText);
                // The text is rewritten only when formatting changed it, and the cursor then moves
                // to the end of the new text.
                if (!formatText.equals(oldText)) {
                    et_meeting_id.setText(formatText);
                    et_meeting_id.setSelection(formatText.length());
                }

                isUpdating = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Strips spaces, then groups the rest: up to 8 characters go in blocks of 4 ("12345678"
     * becomes "1234 5678"), and longer input goes in blocks of 3 ("1234567890" becomes "123 456
     * 789 0"). Empty input gives an empty string.
     */
    private String formatText(String input) {
        input = input.replaceAll(" ", "");
        StringBuilder formattedText = new StringBuilder();
        if (input.length() <= 8) {
            for (int i = 0; i < input.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    formattedText.append(" ");
                }
                formattedText.append(input.charAt(i));
            }
        } else {
            for (int i = 0; i < input.length(); i++) {
                if (i > 0 && i % 3 == 0) {
                    formattedText.append(" ");
                }
                formattedText.append(input.charAt(i));
            }
        }

        return formattedText.toString();
    }


    private void formatInputText(CharSequence s, int start, int count) {
        if (null == s || s.length() == 0)
            return;

        String text = s.toString();
        int maxInputLength = 3;
        if (text.length() > maxInputLength) {
            StringBuilder sub = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i == 4 || i == 9 || i == 14) {
                    sub.append(s.charAt(i));
                    if ((sub.length() == 5 && sub.charAt(sub.length() - 1) != ' ') || (sub.length() == 10 && sub.charAt(sub.length() - 1) != ' ')) {
                        sub.insert(sub.length() - 1, ' ');
                    }
                } else {
                    if (s.charAt(i) != ' ') {
                        sub.append(s.charAt(i));
                        if ((sub.length() == 5 && sub.charAt(sub.length() - 1) != ' ') || (sub.length() == 10 && sub.charAt(sub.length() - 1) != ' ')) {
                            sub.insert(sub.length() - 1, ' ');
                        }
                    }
                }
            }

            if (!sub.toString().equals(s.toString())) {
                int index = start + 1;
                if (sub.charAt(start) == ' ') {
                    if (count == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (count == 1) {
                        index--;
                    }
                }
                et_meeting_id.setText(sub.toString());
                et_meeting_id.setSelection(index);
            }
        }
    }

    @Override
    public void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel error) {

    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel error) {
        // Dismissed first, so the spinner started by joinMeetingBySdk closes whatever the outcome.
        mViewModel.loadingDialog.dismiss();
        if (status == HXMeetingStatus.JoinSuccess) {

            // Success closes this join screen by finishing its activity.
            getActivity().finish();
        } else {
            // Any status other than JoinSuccess reads the error code from error.
            HxLogUtils.w(TAG, "入会界面收到加入失败回调，错误码：" + error.getErrcode());
            // A missing password reopens the password dialog, and a wrong password shows a toast
            // before reopening it. A member barred from joining gets the app-wide host-not-allow
            // dialog. Any other code shows a toast of the form "<code>,<message>".
            if (error.getErrcode() == HXMeetingFailCode.NeedPasswordErr.getValue()) {
                mViewModel.showInputPwdDialog(getActivity());
            } else if (error.getErrcode() == HXMeetingFailCode.PasswordErr.getValue()) {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.pw_wrong_m));
                mViewModel.showInputPwdDialog(getActivity());
            } else if (error.getErrcode() == HXMeetingFailCode.MeetingMemForbindJoin.getValue()) {
                HxAllActivityManager.getInstance().hostNotAllowJoinDialog();
            } else {
                HxToast.showIconToast(getActivity(), R.drawable.tips_fail, error.getErrcode() + "," + error.getMessage());
            }
        }
    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel error) {

    }

    @Override
    public void onLockMeetingResult(boolean isLock, int errCode, String errMsg) {

    }

    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel meetingParameterModel) {

    }

    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType type) {

    }
}
