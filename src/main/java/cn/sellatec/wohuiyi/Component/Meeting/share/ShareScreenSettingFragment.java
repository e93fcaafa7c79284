/*
 * Builds a meeting setting screen with three two-way choices for screen sharing and, only when
 * focus mode is on, a choice of who receives shared content. initView reads the current privilege
 * option from the SDK share service, and refreshView turns it into check-icon visibility plus
 * three boolean fields. onClick combines the one setting a tapped row changes with the other two
 * held in those fields, maps the triple to an option in setSharePriviledge and sends it to the
 * SDK. The privilege icons and fields are redrawn only by refreshView, which runs from initView
 * and from onMultiShareOptionChangedNotification. Every SDK write reports success or failure
 * through a toast from showResult.
 */
package cn.sellatec.wohuiyi.Component.Meeting.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareType;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXSharingStatus;
import cn.sellatec.hxsdk.HxEnum.HXWhiteboardAction;
import cn.sellatec.hxsdk.ICallback.GeneralSettingCallback;
import cn.sellatec.hxsdk.ICallback.ShareCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import java.util.List;

/**
 * It implements both SDK callback interfaces so it can register itself in initListener. Of the
 * callback overrides below, only OnEnableFocusModeChanged and
 * onMultiShareOptionChangedNotification have bodies.
 */
public class ShareScreenSettingFragment extends MeetingFragment implements ShareCallback, GeneralSettingCallback {

    private ShareScreenSettingViewModel mViewModel;


    /**
     * Set in onCreateView. initView looks up every child view inside it, so initView must run
     * after onCreateView has returned.
     */
    private View root;
    private HxToolBar hx_toolbar;
    private LinearLayout ll_share_host;
    private ImageView iv_share_host;
    private LinearLayout ll_share_all;
    private ImageView iv_share_all;
    private LinearLayout ll_other_share_host;
    private ImageView iv_other_share_host;
    private LinearLayout ll_other_share_all;
    private ImageView iv_other_share_all;
    private TextView tv_other_share_all;
    private LinearLayout ll_number_one;
    private ImageView iv_number_one;
    private LinearLayout ll_number_all;
    private ImageView iv_number_all;
    private TextView tv_number_all;
    /**
     * Holds the option last read from the SDK or reported by it. setSharePriviledge also starts
     * from this value and resends it unchanged for the two combinations it has no option for.
     */
    private HXMeetingSharePriviledgeType hxMeetingSharePriviledgeType;
    /**
     * These three flags are decoded from hxMeetingSharePriviledgeType by refreshView. onClick
     * copies the two flags a tapped row does not change. They stay false until refreshView matches
     * an option.
     */
    private boolean allowMultipleShare;
    private boolean allowParticipantOtherShare;
    private boolean allowParticipantShare;
    private LinearLayout ll_who_can_view_share_content;
    private LinearLayout ll_view_share_content_host;
    private ImageView iv_view_share_content_host;
    private LinearLayout ll_view_share_content_all;
    private ImageView iv_view_share_content_all;

    public static ShareScreenSettingFragment newInstance() {
        return new ShareScreenSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_share_screen_setting, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(ShareScreenSettingViewModel.class);

        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in initListener, so SDK callbacks stop reaching this
        // fragment once its views are gone.
        HXSdk.getInstance().getMeetingService().unRegisterShareCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterGeneralSettingCallback(this);
    }


    /**
     * Each privilege row changes one of the three settings and keeps the other two from the
     * fields. For example, with AllHostAll shown the flags are (true, false, true), and tapping
     * ll_number_one sends (true, false, false), which is AllHostOnly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored unless the inherited isShouldContinue flag is true after
        // super.onClick has run.
        if (isShouldContinue) {
            boolean canAudienceShare = false;
            boolean canAudienceRequest = false;
            boolean canMultipleRequested = allowMultipleShare;
            int id = v.getId();
            if (id == R.id.ll_share_host) { // 不共享
                // Turning participant sharing off also clears the request setting, so the result
                // is always HostHostOnly or HostHostAll and never one of the combinations
                // setSharePriviledge cannot map.
                canAudienceShare = false;
                canAudienceRequest = false;
                canMultipleRequested = allowMultipleShare;
                setSharePriviledge(canAudienceShare, canAudienceRequest, canMultipleRequested);
            } else if (id == R.id.ll_share_all) { // 共享
                canAudienceShare = true;
                // Turning participant sharing on keeps the request setting that was in effect
                // before.
                canAudienceRequest = allowParticipantOtherShare;
                canMultipleRequested = allowMultipleShare;
                setSharePriviledge(canAudienceShare, canAudienceRequest, canMultipleRequested);
            } else if (id == R.id.ll_other_share_host) { // 只有主持人
                canAudienceShare = allowParticipantShare;
                canAudienceRequest = false;
                canMultipleRequested = allowMultipleShare;
                setSharePriviledge(canAudienceShare, canAudienceRequest, canMultipleRequested);
            } else if (id == R.id.ll_other_share_all) { // 所有人
                // When participant sharing is off, this row does nothing: no SDK call and no
                // toast. A triple of (false, true, x) has no option, and refreshView greys this
                // row's text in that state.
                if (allowParticipantShare) {
                    canAudienceShare = allowParticipantShare;
                    canAudienceRequest = true;
                    canMultipleRequested = allowMultipleShare;
                    setSharePriviledge(canAudienceShare, canAudienceRequest, canMultipleRequested);
                }
            } else if (id == R.id.ll_number_one) { // 一次
                canAudienceShare = allowParticipantShare;
                canAudienceRequest = allowParticipantOtherShare;
                canMultipleRequested = false;
                setSharePriviledge(canAudienceShare, canAudienceRequest, canMultipleRequested);
            } else if (id == R.id.ll_number_all) { // 多次
                canAudienceShare = allowParticipantShare;
                canAudienceRequest = allowParticipantOtherShare;
                canMultipleRequested = true;
                setSharePriviledge(canAudienceShare, canAudienceRequest, canMultipleRequested);
            } else if (id == R.id.ll_view_share_content_host) {
                // Unlike the privilege rows, these rows set their own icons, and only after the
                // SDK call succeeds. Apart from this, only focus-mode changes redraw them.
                boolean result = HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .setAllCanRecvShare(false);
                showResult(result);
                if (result) {
                    iv_view_share_content_host.setVisibility(View.VISIBLE);
                    iv_view_share_content_all.setVisibility(View.INVISIBLE);
                }
            } else if (id == R.id.ll_view_share_content_all) {
                boolean result = HXSdk.getInstance().getMeetingService().getHxSettingService()
                        .setAllCanRecvShare(true);
                showResult(result);
                if (result) {
                    iv_view_share_content_host.setVisibility(View.INVISIBLE);
                    iv_view_share_content_all.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps the triple to an option in eight cases. For example, (false, false, true) gives
     * HostHostAll. When audienceShare is false but audienceRequest is true, type keeps the current
     * option, so the SDK is sent the same value and a toast still shows.
     */
    private void setSharePriviledge(boolean audienceShare, boolean audienceRequest, boolean canMultipleRequested) {
        HXMeetingSharePriviledgeType type = hxMeetingSharePriviledgeType;
        if (audienceShare && audienceRequest && canMultipleRequested){
            type = HXMeetingSharePriviledgeType.AllAllAll;
        }else if (audienceShare && audienceRequest && !canMultipleRequested){
            type = HXMeetingSharePriviledgeType.AllAllOnly;
        }else if (audienceShare && !audienceRequest && canMultipleRequested){
            type = HXMeetingSharePriviledgeType.AllHostAll;
        }else if (audienceShare && !audienceRequest && !canMultipleRequested){
            type = HXMeetingSharePriviledgeType.AllHostOnly;
        }else if (!audienceShare && audienceRequest && canMultipleRequested){
            //  不支持：观众不可共享时，所有人申请，多次
        }else if (!audienceShare && audienceRequest && !canMultipleRequested){
            //  不支持：观众不可共享时，所有人申请，单次
        }else if (!audienceShare && !audienceRequest && canMultipleRequested){
            type = HXMeetingSharePriviledgeType.HostHostAll;
        }else if (!audienceShare && !audienceRequest && !canMultipleRequested){
            type = HXMeetingSharePriviledgeType.HostHostOnly;
        }
        // This does not change hxMeetingSharePriviledgeType or any icon. Those change only when
        // onMultiShareOptionChangedNotification calls refreshView.
        boolean result = HXSdk.getInstance().getMeetingService().getHxShareService()
                .setMultiShareSettingOptions(type);
        showResult(result);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        ll_share_host = root.findViewById(R.id.ll_share_host);
        iv_share_host = root.findViewById(R.id.iv_share_host);
        ll_share_all = root.findViewById(R.id.ll_share_all);
        iv_share_all = root.findViewById(R.id.iv_share_all);
        ll_other_share_host = root.findViewById(R.id.ll_other_share_host);
        iv_other_share_host = root.findViewById(R.id.iv_other_share_host);
        ll_other_share_all = root.findViewById(R.id.ll_other_share_all);
        iv_other_share_all = root.findViewById(R.id.iv_other_share_all);
        tv_other_share_all = root.findViewById(R.id.tv_other_share_all);
        ll_number_one = root.findViewById(R.id.ll_number_one);
        iv_number_one = root.findViewById(R.id.iv_number_one);
        ll_number_all = root.findViewById(R.id.ll_number_all);
        iv_number_all = root.findViewById(R.id.iv_number_all);
        tv_number_all = root.findViewById(R.id.tv_number_all);
        ll_who_can_view_share_content = root.findViewById(R.id.ll_who_can_view_share_content);
        ll_view_share_content_host = root.findViewById(R.id.ll_view_share_content_host);
        iv_view_share_content_host = root.findViewById(R.id.iv_view_share_content_host);
        ll_view_share_content_all = root.findViewById(R.id.ll_view_share_content_all);
        iv_view_share_content_all = root.findViewById(R.id.iv_view_share_content_all);

        // Read before refreshView, so the icons and the three flags that onClick relies on start
        // from the SDK's current option.
        hxMeetingSharePriviledgeType = HXSdk.getInstance().getMeetingService().getHxShareService().getMultiShareSettingOptions();
        refreshView();

        // The who-can-view section is shown only while focus mode is enabled. Its two check icons
        // are set as an exclusive pair from isAllCanRecvShare.
        boolean isEnableFocusMode = HXSdk.getInstance().getMeetingService().getHxSettingService()
                .isFocusModeEnable();
        ll_who_can_view_share_content.setVisibility(isEnableFocusMode ? View.VISIBLE : View.GONE);
        if (isEnableFocusMode) {
            boolean isAllRecv = HXSdk.getInstance().getMeetingService().getHxSettingService()
                    .isAllCanRecvShare();
            iv_view_share_content_all.setVisibility(isAllRecv ? View.VISIBLE : View.INVISIBLE);
            iv_view_share_content_host.setVisibility(isAllRecv ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Resets the text colour to black first because only the two HostHost branches grey it, so
     * moving back to a participant-sharing option restores it. For an option that matches no
     * branch, the icons and flags keep their previous state.
     */
    private void refreshView() {
        tv_other_share_all.setTextColor(getResources().getColor(R.color.black100));
        if (hxMeetingSharePriviledgeType == HXMeetingSharePriviledgeType.AllAllAll) {// 1. 观众共享，观众申请，可多次共享
            iv_share_host.setVisibility(View.INVISIBLE);
            iv_share_all.setVisibility(View.VISIBLE);
            iv_other_share_host.setVisibility(View.INVISIBLE);
            iv_other_share_all.setVisibility(View.VISIBLE);
            iv_number_one.setVisibility(View.INVISIBLE);
            iv_number_all.setVisibility(View.VISIBLE);
            allowParticipantShare = true;
            allowParticipantOtherShare = true;
            allowMultipleShare = true;
        } else if (hxMeetingSharePriviledgeType == HXMeetingSharePriviledgeType.AllHostOnly) {// 2. 观众共享，主持人申请，只能申请一次
            iv_share_host.setVisibility(View.INVISIBLE);
            iv_share_all.setVisibility(View.VISIBLE);
            iv_other_share_host.setVisibility(View.VISIBLE);
            iv_other_share_all.setVisibility(View.INVISIBLE);
            iv_number_one.setVisibility(View.VISIBLE);
            iv_number_all.setVisibility(View.INVISIBLE);
            allowParticipantShare = true;
            allowParticipantOtherShare = false;
            allowMultipleShare = false;
        } else if (hxMeetingSharePriviledgeType == HXMeetingSharePriviledgeType.AllAllOnly) {// 3. 观众共享，观众申请，只能申请一次
            iv_share_host.setVisibility(View.INVISIBLE);
            iv_share_all.setVisibility(View.VISIBLE);
            iv_other_share_host.setVisibility(View.INVISIBLE);
            iv_other_share_all.setVisibility(View.VISIBLE);
            iv_number_one.setVisibility(View.VISIBLE);
            iv_number_all.setVisibility(View.INVISIBLE);
            allowParticipantShare = true;
            allowParticipantOtherShare = true;
            allowMultipleShare = false;
        } else if (hxMeetingSharePriviledgeType == HXMeetingSharePriviledgeType.AllHostAll) {// 4. 观众共享，主持人申请，可多次
            iv_share_host.setVisibility(View.INVISIBLE);
            iv_share_all.setVisibility(View.VISIBLE);
            iv_other_share_host.setVisibility(View.VISIBLE);
            iv_other_share_all.setVisibility(View.INVISIBLE);
            iv_number_one.setVisibility(View.INVISIBLE);
            iv_number_all.setVisibility(View.VISIBLE);
            allowParticipantShare = true;
            allowParticipantOtherShare = false;
            allowMultipleShare = true;
        } else if (hxMeetingSharePriviledgeType == HXMeetingSharePriviledgeType.HostHostOnly) {// 5. 观众不共享，主持人申请，只能申请一次
            iv_share_all.setVisibility(View.INVISIBLE);
            iv_share_host.setVisibility(View.VISIBLE);
            iv_other_share_all.setVisibility(View.INVISIBLE);
            iv_other_share_host.setVisibility(View.VISIBLE);
            iv_number_one.setVisibility(View.VISIBLE);
            iv_number_all.setVisibility(View.INVISIBLE);
            // The greyed text marks the request-for-all row as unavailable. This matches the
            // allowParticipantShare check in onClick.
            tv_other_share_all.setTextColor(getResources().getColor(R.color.divider));
            allowParticipantShare = false;
            allowParticipantOtherShare = false;
            allowMultipleShare = false;
        } else if (hxMeetingSharePriviledgeType == HXMeetingSharePriviledgeType.HostHostAll) {// 6. 观众不共享，主持人申请，可以多次
            iv_share_host.setVisibility(View.VISIBLE);
            iv_share_all.setVisibility(View.INVISIBLE);
            iv_other_share_host.setVisibility(View.VISIBLE);
            iv_other_share_all.setVisibility(View.INVISIBLE);
            iv_number_one.setVisibility(View.INVISIBLE);
            iv_number_all.setVisibility(View.VISIBLE);
            tv_other_share_all.setTextColor(getResources().getColor(R.color.divider));
            allowParticipantShare = false;
            allowParticipantOtherShare = false;
            allowMultipleShare = true;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroyView. While registered, the SDK can redraw
        // the icons through the callbacks below.
        HXSdk.getInstance().getMeetingService().registerShareCallback(this);
        HXSdk.getInstance().getMeetingService().registerGeneralSettingCallback(this);

        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back icon closes the whole hosting activity, not just this
                // fragment.
                getActivity().finish();
            }
        });

        // Each row sends its clicks to this fragment's onClick, which tells them apart by view id.
        ll_share_host.setOnClickListener(this);
        ll_share_all.setOnClickListener(this);

        ll_other_share_host.setOnClickListener(this);
        ll_other_share_all.setOnClickListener(this);

        ll_number_one.setOnClickListener(this);
        ll_number_all.setOnClickListener(this);

        ll_view_share_content_host.setOnClickListener(this);
        ll_view_share_content_all.setOnClickListener(this);
    }

    @Override
    public void onEnableSharedScreenChanged(boolean enable) {

    }

    @Override
    public void onSharingStatus(String userId, HXSharingStatus status, HXMeetingShareType type) {

    }

    @Override
    public void onRequestShared(boolean result) {

    }

    @Override
    public void onCanvasChanged(HXWhiteboardAction whiteboardAction, String toWhoId, String documentId, String pageId, String extension) {

    }

    @Override
    public void onJoinWhiteboardRoomChanged(String whiteboardRoomId) {

    }

    @Override
    public void OnEnableFocusModeChanged(boolean enable) {
        // Shows or hides the section; when shown, its check icons are set from the current setting.
        ll_who_can_view_share_content.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            boolean isAllRecv = HXSdk.getInstance().getMeetingService().getHxSettingService()
                    .isAllCanRecvShare();
            iv_view_share_content_all.setVisibility(isAllRecv ? View.VISIBLE : View.INVISIBLE);
            iv_view_share_content_host.setVisibility(isAllRecv ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onEnableMarkToSharedScreenChanged(boolean enable) {

    }

    @Override
    public void onMultiShareOptionChangedNotification(HXMeetingSharePriviledgeType option) {
        // The option is stored before refreshView so the redraw and the flags later used by
        // onClick agree. This is how a change sent from onClick appears on screen.
        hxMeetingSharePriviledgeType = option;
        refreshView();
    }

    @Override
    public void onMultiShareWhiteboardOptionChangedNotification(HXShareWhiteboardPriviledgeType option) {

    }

    @Override
    public void onWhiteboardSharerChanged(List<HXMeetingUserInfoModel> sharer) {

    }

    @Override
    public void onWhiteboardAssistChanged(List<HXMeetingUserInfoModel> assist) {

    }

    @Override
    public void onEnableMarkToSharedWhiteboardChanged(boolean enable) {

    }

    /**
     * The parameter is the success result of the SDK call.
     */
    private void showResult(boolean result) {
        // The same success and failure toasts cover both the privilege option and the
        // receive-share setting.
        if (result) {
            HxToast.showIconToast(getActivity(), R.drawable.tips_success, getString(R.string.ops_suc));
        } else {
            HxToast.showIconToast(getActivity(), R.drawable.tips_fail, getString(R.string.ops_fail));
        }
    }

}
