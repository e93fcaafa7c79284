/*
 * Drives a meeting screen with three tabs: call-in details, call-out by address, and a room list
 * with a search mode. initView binds the views and adds an input filter, initListener routes
 * clicks to onClick and watches the two text fields, and initData fills the call-in rows from the
 * SDK's meeting info and IP lists. A call-out posts an EventBus message carrying the typed
 * address. The SDK's outgoing-invite state returns through onMessageEvent, which switches btn_call
 * between call and cancel. The ViewModel holds the search key and shows the saved-address dialog.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.sip;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxPromptItem;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  通过SIP、H.323呼叫与会
 */
public class SipAndH323Fragment extends MeetingFragment {

    /**
     * Obtained in onActivityCreated; its context must be set before showMoreIP runs, and its
     * searchContactKey tracks et_search.
     */
    private SipAndH232ViewModel mViewModel;

    private String TAG = "Call5GFragment";

    private View root ;

    private RelativeLayout rl_top_bar ;

    private LinearLayout ll_icon_left ;

    private LinearLayout ll_tab ;

    private LinearLayout ll_room ;

    private RecyclerView room_recyclerView ;

    private LinearLayout ll_check_all, ll_call_in, ll_call_out,
            ll_sip, ll_h323;

    private CheckBox cb_check_all;

    private TextView tv_tab_left, tv_tab_center, tv_tab_right,
            tv_search_cancal, tv_room_call, btn_call, tv_call_tips,
            tv_room_view_selected;

    private ImageView icon_right_right;

    private View v_divider_1, v_divider_2;

    /** 是否为SIP呼叫 */
    private boolean isSip = true;


    /**
     * Takes no arguments; initData reads everything the screen shows from HXSdk and
     * PreferencesManager.
     */
    public static SipAndH323Fragment newInstance() {
        return new SipAndH323Fragment();
    }

    private LinearLayout ll_search, ll_room_view_selected;

    private EditText et_search, et_input_uri_or_ip;

    private HxNormalItem item_call_ip, item_input_meeting_id, item_input_meeting_password,
            item_call_ip_h323, item_input_meeting_id_h323, item_input_meeting_password_h323;

    private HxClearEditText et_paircode;

    private ImageView iv_sip_selected, iv_h323_selected, iv_room_view_selected,
            iv_search_cancal, iv_clear_ip, iv_more_ip;

    /**
     * The calling-in-progress prompt is shown when a call is posted and hidden on cancel or when
     * onMessageEvent finds no outbound call.
     */
    private HxPromptItem item_calling_now_hold_on;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Kept in root because initView looks up every child view through it.
        root = inflater.inflate(R.layout.fragment_sip_h323, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Passing this scopes the ViewModel to the fragment rather than to the hosting activity.
        mViewModel = new ViewModelProvider(this).get(SipAndH232ViewModel.class);
        super.onActivityCreated(savedInstanceState);
        mViewModel.context = getContext();
        // Pairs with the unregister in onDestroyView, so events arrive only while the bound views
        // exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. Only SIP_OUT_INVITE is handled, and other
     * codes fall through untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.SIP_OUT_INVITE){
            // A null call-out model in MeetingDataHolder means no outbound SIP call is pending, so
            // the prompt, the address and the button label are reset. Otherwise the button becomes
            // a cancel button. This is the only place that sets the label back to call.
            if (MeetingDataHolder.getInstance().getSipCallOutModel() == null){
                item_calling_now_hold_on.setVisibility(View.GONE);
                et_input_uri_or_ip.setText("");
                btn_call.setText(R.string.call);
            }else {
                btn_call.setText(R.string.cancel_calling);
                btn_call.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handling stops here when the inherited isShouldContinue flag is false after the base
        // handler has run.
        if (!isShouldContinue) return;
        int viewId = v.getId();
        if (viewId == R.id.ll_sip){
            // isSip is read when a call is posted, and this branch is the only place that assigns
            // it.
            isSip = true;
            iv_sip_selected.setVisibility(View.VISIBLE);
            iv_h323_selected.setVisibility(View.INVISIBLE);
        }
        /** H.323选项点击不做处理 */
        else if (viewId == R.id.ll_h323){
        }
        /** 清空输入框中的地址 */
        else if (viewId == R.id.iv_clear_ip){
            // Clearing the field fires its text watcher, which hides this icon and switches the
            // button to the brand40 background.
            et_input_uri_or_ip.setText("");

        }
        /** 输入框是否显示IP列表 */
        else if (viewId == R.id.iv_more_ip){
            // Passes the address field and the icon so the dialog can fill the field and hide the
            // icon once the saved list is wiped.
            mViewModel.showMoreIP(getActivity(), et_input_uri_or_ip, iv_more_ip);
        }
        /** 呼叫与取消按钮 */
        else if (viewId == R.id.btn_call){
            // The button label doubles as the call state. When it reads cancel_calling, the tap
            // cancels the pending invite held in MeetingDataHolder instead of dialling. The label
            // is not changed here; onMessageEvent resets it.
            if (btn_call.getText().toString().equals(getString(R.string.cancel_calling))){
                item_calling_now_hold_on.setVisibility(View.GONE);
                List<HXMeetingInvitedUserInfo> cancelInvitedList = new ArrayList<>();
                // cancelInvite takes a list, so the single pending invitee is wrapped in a
                // one-element list.
                cancelInvitedList.add(MeetingDataHolder.getInstance().getSipCallOutModel());
                HXSdk.getInstance().getMeetingService().getHxInviteService().cancelInvite(cancelInvitedList);
                // Returning keeps the same tap from also starting a new call with the address
                // still in the field.
                return;
            }
            String uri = et_input_uri_or_ip.getText().toString();
            // An empty address does nothing, and the text watcher has already given the button the
            // brand40 background for that case.
            if (!uri.isEmpty()){

                item_calling_now_hold_on.setVisibility(View.VISIBLE);
                // No call is placed here: the address and the isSip flag go out as
                // BACK_MEMBER_BY_SIP_INVITE to an EventBus subscriber. The button label changes
                // only when a SIP_OUT_INVITE event comes back.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_SIP_INVITE, uri, isSip));

            }
        }
        else if (viewId == R.id.ll_icon_left){
            // Finishes the hosting activity, not just this fragment.
            getActivity().finish();
        }
        /** 选择呼入选项 */
        else if (viewId == R.id.tv_tab_left){
            // Each tab branch shows exactly one of ll_call_in, ll_call_out and ll_room, and gives
            // its own tab the white background and bold text. v_divider_1 is hidden when the left
            // or centre tab is active, and v_divider_2 when the centre or right tab is active.
            icon_right_right.setVisibility(View.GONE);
            ll_call_in.setVisibility(View.VISIBLE);
            ll_call_out.setVisibility(View.GONE);
            ll_room.setVisibility(View.GONE);
            btn_call.setVisibility(View.GONE);
            tv_call_tips.setVisibility(View.GONE);
            v_divider_1.setVisibility(View.INVISIBLE);
            v_divider_2.setVisibility(View.VISIBLE);
            tv_tab_left.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_center.setBackgroundResource(R.color.transparent);
            tv_tab_right.setBackgroundResource(R.color.transparent);
            tv_tab_left.setTypeface(null, Typeface.BOLD);
            tv_tab_center.setTypeface(null, Typeface.NORMAL);
            tv_tab_right.setTypeface(null, Typeface.NORMAL);
        }
        /** 选择呼出选项 */
        else if (viewId == R.id.tv_tab_center){
            // The call-out tab is the only tab that shows btn_call and tv_call_tips.
            icon_right_right.setVisibility(View.GONE);
            ll_call_in.setVisibility(View.GONE);
            ll_call_out.setVisibility(View.VISIBLE);
            ll_room.setVisibility(View.GONE);
            btn_call.setVisibility(View.VISIBLE);
            tv_call_tips.setVisibility(View.VISIBLE);
            v_divider_1.setVisibility(View.INVISIBLE);
            v_divider_2.setVisibility(View.INVISIBLE);
            tv_tab_left.setBackgroundResource(R.color.transparent);
            tv_tab_center.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_right.setBackgroundResource(R.color.transparent);
            tv_tab_left.setTypeface(null, Typeface.NORMAL);
            tv_tab_center.setTypeface(null, Typeface.BOLD);
            tv_tab_right.setTypeface(null, Typeface.NORMAL);
        }
        /** 选择房间选项 */
        else if (viewId == R.id.tv_tab_right){
            // The room tab is the only tab that shows icon_right_right, which opens search mode.
            icon_right_right.setVisibility(View.VISIBLE);
            ll_call_in.setVisibility(View.GONE);
            ll_call_out.setVisibility(View.GONE);
            ll_room.setVisibility(View.VISIBLE);
            btn_call.setVisibility(View.GONE);
            tv_call_tips.setVisibility(View.GONE);
            v_divider_1.setVisibility(View.VISIBLE);
            v_divider_2.setVisibility(View.INVISIBLE);
            tv_tab_left.setBackgroundResource(R.color.transparent);
            tv_tab_center.setBackgroundResource(R.color.transparent);
            tv_tab_right.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
            tv_tab_left.setTypeface(null, Typeface.NORMAL);
            tv_tab_center.setTypeface(null, Typeface.NORMAL);
            tv_tab_right.setTypeface(null, Typeface.BOLD);
        }
        else if (viewId == R.id.icon_right_right){
            // Search mode hides the tab strip, the top bar, the select-all row and the
            // selected-rooms bar. Visibilities must be set before updateRecyclerViewHeight,
            // because it reads ll_search to pick the margin; here ll_search is visible, so the
            // margin becomes 0.
            ll_tab.setVisibility(View.GONE);
            rl_top_bar.setVisibility(View.GONE);

            ll_search.setVisibility(View.VISIBLE);
            tv_search_cancal.setVisibility(View.VISIBLE);

            ll_check_all.setVisibility(View.GONE);
            ll_room_view_selected.setVisibility(View.GONE);

            updateRecyclerViewHeight();
        }
        else if (viewId == R.id.iv_search_cancal){
            // Clears only the query and leaves search mode open; the search watcher also resets
            // searchContactKey on this change.
            et_search.setText("");
            mViewModel.searchContactKey = "";
            AppUtils.hideKeyboard(et_search);
        }
        else if (viewId == R.id.tv_search_cancal){
            // Leaving search mode restores the views hidden on entry and clears the query. The
            // list margin is recomputed last, and with ll_search gone it returns to 83dp.
            ll_room_view_selected.setVisibility(View.VISIBLE);
            mViewModel.searchContactKey = "";
            rl_top_bar.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            tv_search_cancal.setVisibility(View.GONE);
            et_search.clearFocus();
            et_search.setText("");
            ll_tab.setVisibility(View.VISIBLE);
            ll_check_all.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(et_search);
            updateRecyclerViewHeight();
        }
    }

    @Override
    protected void initView() {
        // Every lookup goes through root from onCreateView; an id absent from fragment_sip_h323
        // leaves its field null.
        ll_icon_left = root.findViewById(R.id.ll_icon_left);
        tv_tab_left = root.findViewById(R.id.tv_tab_left);
        tv_tab_center = root.findViewById(R.id.tv_tab_center);
        tv_tab_right = root.findViewById(R.id.tv_tab_right);
        v_divider_1 = root.findViewById(R.id.v_divider_1);
        v_divider_2 = root.findViewById(R.id.v_divider_2);
        cb_check_all = root.findViewById(R.id.cb_check_all);
        ll_check_all = root.findViewById(R.id.ll_check_all);
        ll_call_in = root.findViewById(R.id.ll_call_in);
        ll_call_out = root.findViewById(R.id.ll_call_out);
        ll_room = root.findViewById(R.id.ll_room);

        item_call_ip = root.findViewById(R.id.item_call_ip);
        item_input_meeting_id = root.findViewById(R.id.item_input_meeting_id);
        item_input_meeting_password = root.findViewById(R.id.item_input_meeting_password);
        item_call_ip_h323 = root.findViewById(R.id.item_call_ip_h323);
        item_input_meeting_id_h323 = root.findViewById(R.id.item_input_meeting_id_h323);
        item_input_meeting_password_h323 = root.findViewById(R.id.item_input_meeting_password_h323);

        et_paircode = root.findViewById(R.id.et_paircode);
        ll_sip = root.findViewById(R.id.ll_sip);
        ll_h323 = root.findViewById(R.id.ll_h323);
        iv_sip_selected = root.findViewById(R.id.iv_sip_selected);
        iv_h323_selected = root.findViewById(R.id.iv_h323_selected);
        et_input_uri_or_ip = root.findViewById(R.id.et_input_uri_or_ip);
        iv_clear_ip = root.findViewById(R.id.iv_clear_ip);
        iv_more_ip = root.findViewById(R.id.iv_more_ip);
        btn_call = root.findViewById(R.id.btn_call);
        tv_call_tips = root.findViewById(R.id.tv_call_tips);
        item_calling_now_hold_on = root.findViewById(R.id.item_calling_now_hold_on);

        icon_right_right = root.findViewById(R.id.icon_right_right);
        ll_search = root.findViewById(R.id.ll_search);
        et_search = root.findViewById(R.id.et_search);
        iv_search_cancal = root.findViewById(R.id.iv_search_cancal);
        tv_search_cancal = root.findViewById(R.id.tv_search_cancal);
        rl_top_bar = root.findViewById(R.id.rl_top_bar);
        ll_tab = root.findViewById(R.id.ll_tab);

        ll_room_view_selected = root.findViewById(R.id.ll_room_view_selected);
        tv_room_view_selected = root.findViewById(R.id.tv_room_view_selected);
        iv_room_view_selected = root.findViewById(R.id.iv_room_view_selected);
        tv_room_call = root.findViewById(R.id.tv_room_call);
        room_recyclerView = root.findViewById(R.id.room_recyclerView);

        /** 设置输入框不能输入中文 */
        InputFilter chinese = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //通过正则保留非汉字字符
                Pattern pattern = Pattern.compile("[^\u4e00-\u9fa5]");
                // Collects each inserted character outside U+4E00 to U+9FA5. For example, pasting
                // a中b gives the matches a and b, so ab is inserted instead.
                Matcher matcher = pattern.matcher(source);
                StringBuilder stringBuilder = new StringBuilder();
                while (matcher.find()) {
                    stringBuilder.append(matcher.group());
                }
                // Returning null keeps the input exactly as typed, spans included, so a
                // replacement string is returned only when something was dropped.
                if (!stringBuilder.toString().equals(source.toString())) {
                    return stringBuilder.toString();
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so this becomes its only input
        // filter.
        et_input_uri_or_ip.setFilters(new InputFilter[]{chinese});
    }

    @Override
    protected void initListener() {
        // Each registered view routes to onClick, which dispatches on the view id.
        ll_icon_left.setOnClickListener(this);
        tv_tab_left.setOnClickListener(this);
        tv_tab_center.setOnClickListener(this);
        tv_tab_right.setOnClickListener(this);
        icon_right_right.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);
        ll_check_all.setOnClickListener(this);
        tv_room_view_selected.setOnClickListener(this);
        tv_room_call.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether the query is empty, and every change is copied
                // into searchContactKey.
                iv_search_cancal.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                mViewModel.searchContactKey = s.toString();
                // before greater than 0 with an empty result means the text was just deleted;
                // clearing a two-letter query gives before 2 and length 0, so the keyboard is
                // hidden.
                if (before > 0 && s.length() == 0){
                    AppUtils.hideKeyboard(et_search);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_search_cancal.setOnClickListener(this);
        tv_search_cancal.setOnClickListener(this);
        ll_sip.setOnClickListener(this);
        ll_h323.setOnClickListener(this);
        iv_clear_ip.setOnClickListener(this);
        iv_more_ip.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        et_input_uri_or_ip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and the brand100 or brand40 button background track whether an
                // address has been entered; the btn_call handler ignores an empty address.
                iv_clear_ip.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0){
                    btn_call.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
                }else {
                    btn_call.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
                }
                updateBottomButton();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        // The more-IP icon appears only when PreferencesManager holds at least one saved address,
        // the same list showMoreIP displays.
        List<String> localIpList = PreferencesManager.getIpList(getContext());
        iv_more_ip.setVisibility(localIpList.size() > 0? View.VISIBLE: View.GONE);
        HXMeetingInfoModel meetingInfoModel = HXSdk.getInstance().getMeetingService().getMeetingInfo();

        List<String> sipIps = HXSdk.getInstance().getMeetingService().getHxInviteService().getSipIps();
        // Only the first SIP address is shown; a null or empty list leaves the row's right text
        // unchanged.
        if (sipIps != null && sipIps.size() > 0){
            item_call_ip.setRightText(sipIps.get(0));
        }

        List<String> h323Ips = HXSdk.getInstance().getMeetingService().getHxInviteService().getH323Ips();
        // Same rule for H.323: the first address only, and no change when the list is null or
        // empty.
        if (h323Ips != null && h323Ips.size() > 0){
            item_call_ip_h323.setRightText(h323Ips.get(0));
        }

        String meetingId = meetingInfoModel.getMeetingId();
        String meeting_number = "";
        // The meeting ID is grouped for reading. More than 8 characters split 3, 3 and the rest,
        // so 123456789 gives 123 456 789. 5 to 8 split 4 and the rest, so 12345678 gives 1234
        // 5678. 4 or fewer are shown as is. The SIP and H.323 rows always get the same text.
        if (meetingId.length() > 8){
            meeting_number = meetingId.substring(0, 3) + " " + meetingId.substring(3, 6) + " " + meetingId.substring(6, meetingId.length());
            item_input_meeting_id.setRightText(meeting_number);
            item_input_meeting_id_h323.setRightText(meeting_number);
        }else if (meetingId.length() > 4){
            meeting_number = meetingId.substring(0, 4) + " " + meetingId.substring(4, meetingId.length());
            item_input_meeting_id.setRightText(meeting_number);
            item_input_meeting_id_h323.setRightText(meeting_number);
        }
        else {
            item_input_meeting_id.setRightText(meetingId);
            item_input_meeting_id_h323.setRightText(meetingId);
        }

        // Without a password, both password rows are hidden and each ID row is marked last with
        // setIsLast(true), taking the hidden row's place at the end of its group.
        if (meetingInfoModel.getMeetingPassword() != null && !meetingInfoModel.getMeetingPassword().isEmpty()){

            item_input_meeting_password.setRightText(meetingInfoModel.getMeetingPassword());
            item_input_meeting_password_h323.setRightText(meetingInfoModel.getMeetingPassword());

        }else {
            item_input_meeting_password.setVisibility(View.GONE);
            item_input_meeting_id.setIsLast(true);

            item_input_meeting_password_h323.setVisibility(View.GONE);
            item_input_meeting_id_h323.setIsLast(true);
        }
    }

    private void updateRecyclerViewHeight(){
        // The cast requires room_recyclerView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)room_recyclerView.getLayoutParams();
        // Outside search mode the list keeps an 83dp bottom margin; in search mode it reaches the
        // bottom. setLayoutParams is called again so the new margin is laid out.
        if (ll_search.getVisibility() == View.GONE){
            params.bottomMargin = DimenUtils.dp2px(getContext(),83f);
        }else {
            params.bottomMargin = DimenUtils.dp2px(getContext(),0f);
        }
        room_recyclerView.setLayoutParams(params);
    }

    private void updateBottomButton(){

    }

}
