/*
 * Shows and edits the meeting's whiteboard permissions as one switch and four rows, backed by a
 * cached whiteboard privilege type and two annotation flags. initView reads these values from the
 * SDK share service, and refreshView maps them onto the rows. The switch and the dialogs send new
 * values back to the share service. The cached values are brought back in line when the SDK
 * reports a change through the ShareCallback, which is registered in onActivityCreated and removed
 * in onDestroy.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.PermissionSettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareType;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXSharingStatus;
import cn.sellatec.hxsdk.HxEnum.HXWhiteboardAction;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.ShareCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class WhiteBoardPermissionSettingsFragment extends BaseFragment implements ShareCallback
{
    private String TAG = "WhiteBoardPermissionSettingsFragment";

    private HxToolBar hx_toolbar;

    private HxNormalItem item_allow_participants_share_whiteboard;
    private HxNormalItem item_who_can_initiate_whiteboard;
    private HxNormalItem item_who_can_initiate_other_whiteboard;
    private HxNormalItem item_who_can_annotate;
    private HxNormalItem item_who_can_unlock_annotations;

    private WhiteBoardPermissionSettingsViewModel mViewModel;

    private View root;
    /**
     * Local copy of the SDK whiteboard privilege setting. It is written in initView, by the
     * switch, by both start dialogs and by onMultiShareWhiteboardOptionChangedNotification.
     * refreshView and the dialogs read it to draw the rows and preselect options.
     */
    private HXShareWhiteboardPriviledgeType hxShareWhiteboardPriviledgeType;
    /**
     * Local copies of the two annotation flags, first read in initView;
     * isMarkToSharedWhiteboardEnable is also rewritten by onEnableMarkToSharedWhiteboardChanged.
     */
    private boolean isEnableUnlockWhiteboardMark;
    private boolean isMarkToSharedWhiteboardEnable;

    public static WhiteBoardPermissionSettingsFragment newInstance()
    {
        return new WhiteBoardPermissionSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.fragment_whiteboard_permission_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        mViewModel = new ViewModelProvider(this).get(WhiteBoardPermissionSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Starts SDK share callbacks; paired with the unregister call in onDestroy so the
        // destroyed fragment is no longer called back.
        HXSdk.getInstance().getMeetingService().registerShareCallback(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        HXSdk.getInstance().getMeetingService().unRegisterShareCallback(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // isShouldContinue comes from BaseFragment; when it is false, row clicks stop here after
        // the base handling.
        if (!isShouldContinue)
        {
            return;
        }
        int id = v.getId();
        if (id == R.id.item_who_can_initiate_whiteboard)
        {
            // Under Host_Host this row is disabled and fixed to only host by refreshView, so no
            // dialog is opened; the next row has the same guard.
            if(hxShareWhiteboardPriviledgeType!= HXShareWhiteboardPriviledgeType.Host_Host){
                whoCanInitiatePop(getContext(),item_who_can_initiate_whiteboard);
            }

        }
        else if (id == R.id.item_who_can_initiate_other_whiteboard)
        {
            if(hxShareWhiteboardPriviledgeType!= HXShareWhiteboardPriviledgeType.Host_Host){
                whoCanInitiateOtherPop(getContext(),item_who_can_initiate_other_whiteboard);
            }

        }
        else if (id == R.id.item_who_can_annotate)
        {
            // The two annotation rows are not gated by the privilege type.
            whoCanAnnotatePop(getContext(),item_who_can_annotate);
        }
        else if (id == R.id.item_who_can_unlock_annotations)
        {
            whoCanUnlockAnnotatePop(getContext(),item_who_can_unlock_annotations);
        }
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initView()
    {
        // Uses root from onCreateView, so this can only run after the layout has been inflated.
        hx_toolbar = root.findViewById(R.id.hx_toolbar);

        item_allow_participants_share_whiteboard = root.findViewById(R.id.item_allow_participants_share_whiteboard);
        item_who_can_initiate_whiteboard = root.findViewById(R.id.item_who_can_initiate_whiteboard);
        item_who_can_initiate_other_whiteboard = root.findViewById(R.id.item_who_can_initiate_other_whiteboard);
        item_who_can_annotate = root.findViewById(R.id.item_who_can_annotate);
        item_who_can_unlock_annotations = root.findViewById(R.id.item_who_can_unlock_annotations);

        // Seeds the cached state from the SDK before refreshView draws it below.
        hxShareWhiteboardPriviledgeType = HXSdk.getInstance().getMeetingService().getHxShareService().getMultiShareWhiteboardSettingOptions();

        HxLogUtils.v(TAG, "初始 hxShareWhiteboardPriviledgeType：" + hxShareWhiteboardPriviledgeType);

        isMarkToSharedWhiteboardEnable = HXSdk.getInstance().getMeetingService().getHxShareService().isMarkToSharedWhiteboardEnable();
        isEnableUnlockWhiteboardMark = HXSdk.getInstance().getMeetingService().getHxShareService().isEnableUnlockWhiteboardMark();

        HxLogUtils.v(TAG, "初始 isMarkToSharedWhiteboardEnable：" + isMarkToSharedWhiteboardEnable);
        HxLogUtils.v(TAG, "初始 isEnableUnlockWhiteboardMark：" + isEnableUnlockWhiteboardMark);

        refreshView();

        // Info tips are looked up by code in LanguageTipDataHolder.
        item_allow_participants_share_whiteboard.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111150001"));
        item_who_can_initiate_other_whiteboard.setTipText(LanguageTipDataHolder.getInstance().getTipByIcode("111150002"));
    }

    private  void refreshView(){

        // Host_Host turns the switch off and locks both start rows to only host; any other value
        // turns the switch on and enables both rows.
        if(hxShareWhiteboardPriviledgeType== HXShareWhiteboardPriviledgeType.Host_Host)
        {
            item_allow_participants_share_whiteboard.setChecked(false);

            item_who_can_initiate_whiteboard.setItemEnabled(false);
            item_who_can_initiate_whiteboard.setRightText(getString(R.string.only_host));

            item_who_can_initiate_other_whiteboard.setItemEnabled(false);
            item_who_can_initiate_other_whiteboard.setRightText(getString(R.string.only_host));
        }
        else
        {
            item_allow_participants_share_whiteboard.setChecked(true);

            item_who_can_initiate_whiteboard.setItemEnabled(true);

            item_who_can_initiate_other_whiteboard.setItemEnabled(true);
        }

        // First start row reads all members for All_All or All_AllHost, and only host for every
        // other value, including AllHost_AllHost and Host_Host.
        if (hxShareWhiteboardPriviledgeType == HXShareWhiteboardPriviledgeType.All_All
                || hxShareWhiteboardPriviledgeType == HXShareWhiteboardPriviledgeType.All_AllHost)
        {
            item_who_can_initiate_whiteboard.setRightText(R.string.all_members);
        }
        else
        {
            item_who_can_initiate_whiteboard.setRightText(R.string.only_host);
        }

        // Second start row reads all members only for All_All. For example, All_AllHost shows all
        // members on the first row but only host here.
        if(hxShareWhiteboardPriviledgeType== HXShareWhiteboardPriviledgeType.All_All){
            item_who_can_initiate_other_whiteboard.setRightText(R.string.all_members);
        }else{
            item_who_can_initiate_other_whiteboard.setRightText(R.string.only_host);
        }

        // Annotate row text follows the cached flag: all members when true, host and starter when
        // false.
        if(isMarkToSharedWhiteboardEnable)
        {
            item_who_can_annotate.setRightText(getString(R.string.all_members));
        }
        else
        {
            item_who_can_annotate.setRightText(getString(R.string.only_host_and_who_start));
        }


        // Unlock row text follows its cached flag in the same way.
        if(isEnableUnlockWhiteboardMark)
        {
            item_who_can_unlock_annotations.setRightText(getString(R.string.who_can_annotate));
        }
        else
        {
            item_who_can_unlock_annotations.setRightText(getString(R.string.only_who_annotated_host_who_start));
        }
    }


    @Override
    protected void initListener()
    {
        // The toolbar's left icon closes the hosting activity.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
        item_allow_participants_share_whiteboard.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener()
        {
            @Override
            public void onSwitchChanged(boolean ischecked)
            {
                // Turning the switch on always resets the value to AllHost_AllHost, so both start
                // rows read only host until they are changed in their dialogs; turning it off sets
                // Host_Host. The field changes at once, but the rows are redrawn only when the SDK
                // notification calls refreshView.
                if (ischecked)
                {
                    // 只有开启了允许成员共享功能，才允许成员发起白板
                    hxShareWhiteboardPriviledgeType = HXShareWhiteboardPriviledgeType.AllHost_AllHost;
                    HXSdk.getInstance().getMeetingService().getHxShareService()
                            .setMultiShareWhiteboardSettingOptions(hxShareWhiteboardPriviledgeType);
                }
                else
                {
                    hxShareWhiteboardPriviledgeType = HXShareWhiteboardPriviledgeType.Host_Host;
                    HXSdk.getInstance().getMeetingService().getHxShareService()
                            .setMultiShareWhiteboardSettingOptions(hxShareWhiteboardPriviledgeType);
                }
            }
        });
        // The four rows share this fragment's onClick, which picks the dialog by view id.
        item_who_can_initiate_whiteboard.setOnClickListener(this);
        item_who_can_initiate_other_whiteboard.setOnClickListener(this);
        item_who_can_annotate.setOnClickListener(this);
        item_who_can_unlock_annotations.setOnClickListener(this);
    }




    /**
     * Dialog for the first start row. Option 0 (only host) is preselected for Host_Host or
     * AllHost_AllHost, and option 1 (all members) for All_AllHost or All_All.
     */
    protected void whoCanInitiatePop(Context context,HxNormalItem item) {

        // Description text shown under the only-host option.
        String tip=LanguageTipDataHolder.getInstance().getTipByIcode("111150005");

        HXShareWhiteboardPriviledgeType type =HXShareWhiteboardPriviledgeType.Host_Host;

        HxSelectDialog.Builder builder =new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.who_can_start_wtbd_m)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.only_host))
                .setIsSelected(hxShareWhiteboardPriviledgeType==HXShareWhiteboardPriviledgeType.Host_Host || hxShareWhiteboardPriviledgeType == HXShareWhiteboardPriviledgeType.AllHost_AllHost   ).setDesText(tip));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.all_members))
                .setIsSelected(hxShareWhiteboardPriviledgeType==HXShareWhiteboardPriviledgeType.All_AllHost || hxShareWhiteboardPriviledgeType == HXShareWhiteboardPriviledgeType.All_All  ));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister()
        {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem selectedItem, int postion)
            {
                // The row text changes at once to the chosen option's name, before any SDK
                // notification.
                item.setRightText(selectedItem.name);

                // Only host always gives AllHost_AllHost, never Host_Host, which only the switch
                // sets. All members turns AllHost_AllHost into All_AllHost and leaves every other
                // value as it is, so All_All stays All_All.
                if (postion ==0 ){
                    hxShareWhiteboardPriviledgeType = HXShareWhiteboardPriviledgeType.AllHost_AllHost;
                }
                else
                {
                    if (hxShareWhiteboardPriviledgeType == HXShareWhiteboardPriviledgeType.AllHost_AllHost)
                        hxShareWhiteboardPriviledgeType = HXShareWhiteboardPriviledgeType.All_AllHost;
                }
                // The resulting value is sent to the SDK even when the choice left it unchanged.
                HXSdk.getInstance().getMeetingService().getHxShareService()
                        .setMultiShareWhiteboardSettingOptions(hxShareWhiteboardPriviledgeType);
            }
        });
        builder.show();


    }
    /**
     * Dialog for the second start row. Option 0 (only host) is preselected for every value except
     * All_All.
     */
    protected void whoCanInitiateOtherPop(Context context,HxNormalItem item) {


        String tip=LanguageTipDataHolder.getInstance().getTipByIcode("111150005");
        HxSelectDialog.Builder builder =new HxSelectDialog.Builder(context);
        HXShareWhiteboardPriviledgeType type =HXShareWhiteboardPriviledgeType.Host_Host;

        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.who_can_start_other_wtbd_m)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.only_host))
                .setIsSelected(hxShareWhiteboardPriviledgeType!=HXShareWhiteboardPriviledgeType.All_All)
                .setDesText(tip));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.all_members))
                .setIsSelected(hxShareWhiteboardPriviledgeType==HXShareWhiteboardPriviledgeType.All_All)  );
        builder.setOnActionLister(new HxSelectDialog.OnActionLister()
        {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem selectedItem, int postion)
            {
                // As in the first dialog, the row text is updated before the SDK confirms.
                item.setRightText(selectedItem.name);
                // Only host turns All_All into All_AllHost and leaves other values alone. All
                // members always sets All_All, which also makes the first start row read all
                // members once refreshView runs.
                if (postion==0)
                {
                    if (hxShareWhiteboardPriviledgeType == HXShareWhiteboardPriviledgeType.All_All)
                        hxShareWhiteboardPriviledgeType = HXShareWhiteboardPriviledgeType.All_AllHost;
                }
                else
                {
                    hxShareWhiteboardPriviledgeType = HXShareWhiteboardPriviledgeType.All_All;
                }

                HXSdk.getInstance().getMeetingService().getHxShareService()
                        .setMultiShareWhiteboardSettingOptions(hxShareWhiteboardPriviledgeType);

            }
        });
        builder.show();
    }
    /**
     * Unlike the start dialogs, this changes neither the cached flag nor the row text. It calls
     * the SDK, shows its boolean result as a toast and leaves the row to
     * onEnableMarkToSharedWhiteboardChanged.
     */
    protected void whoCanAnnotatePop(Context context,HxNormalItem item) {

        HxSelectDialog.Builder builder =new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.who_can_annotate_wtbd_m)));

        builder.addOptionItem(new HxSelectDialog.ActionItem(
                context.getResources().getString(R.string.only_host_and_who_start)).setIsSelected(!isMarkToSharedWhiteboardEnable));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.all_members))
                .setIsSelected(isMarkToSharedWhiteboardEnable));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister()
        {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem selectedItem, int postion)
            {
                // Position 0 is host-and-starter only, so annotation by everyone is disabled;
                // position 1 enables it.
                if (postion== 0)
                {
                    showResult(context,HXSdk.getInstance().getMeetingService().getHxShareService().enableMarkToSharedWhiteboard(false));
                }
                else
                {
                    showResult(context,HXSdk.getInstance().getMeetingService().getHxShareService().enableMarkToSharedWhiteboard(true));
                }
            }
        });
        builder.show();

    }

    /**
     * Same pattern as the annotate dialog: the SDK call's boolean result is only shown as a toast,
     * and the cached unlock flag is not touched here.
     */
    protected void whoCanUnlockAnnotatePop(Context context,HxNormalItem item) {


        HxSelectDialog.Builder builder =new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.who_can_unlock_annotation_m)));

        builder.addOptionItem(new HxSelectDialog.ActionItem(
                context.getResources().getString(R.string.only_who_annotated_host_who_start)).setIsSelected(!isEnableUnlockWhiteboardMark));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.who_can_annotate))
                .setIsSelected(isEnableUnlockWhiteboardMark));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister()
        {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem selectedItem, int postion)
            {
                if (postion== 0)
                {
                    showResult(context,HXSdk.getInstance().getMeetingService().getHxShareService().enableUnlockWhiteboardMark(false));
                }
                else
                {
                    showResult(context,HXSdk.getInstance().getMeetingService().getHxShareService().enableUnlockWhiteboardMark(true));
                }
            }
        });

        builder.show();
    }

    /**
     * Maps an SDK call's boolean return to a success or failure icon toast; no state changes.
     */
    private void showResult(Context context, boolean isSuc)
    {
        if (isSuc)
            HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
        else
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.ops_fail));
    }

    /**
     * Left empty, like the other share callbacks that do not touch these settings; refreshView
     * runs only from initView and the two whiteboard notifications below.
     */
    @Override
    public void onRequestShared(boolean b)
    {

    }

    @Override
    public void onSharingStatus(String s, HXSharingStatus hxSharingStatus, HXMeetingShareType hxMeetingShareType)
    {

    }

    @Override
    public void onMultiShareOptionChangedNotification(HXMeetingSharePriviledgeType hxMeetingSharePriviledgeType)
    {

    }

    @Override
    public void onEnableSharedScreenChanged(boolean b)
    {

    }

    @Override
    public void onEnableMarkToSharedWhiteboardChanged(boolean isEnabled)
    {
        HxLogUtils.v(TAG,"onEnableMarkToSharedWhiteboardChanged:"+isEnabled);

        // Replaces the cached annotate flag with the SDK's value and redraws every row.
        this.isMarkToSharedWhiteboardEnable=isEnabled;
        refreshView();
    }

    @Override
    public void onEnableMarkToSharedScreenChanged(boolean isEnabled)
    {
        // Screen-share annotation has no row on this screen, so the change is only logged.
        HxLogUtils.v(TAG,"onEnableMarkToSharedScreenChanged:"+isEnabled);
    }

    @Override
    public void onCanvasChanged(HXWhiteboardAction action, String canvasID, String pageID, String command,
                            String applyCanvasWidth)
    {

    }

    @Override
    public void onWhiteboardSharerChanged(List<HXMeetingUserInfoModel> list)
    {

    }

    @Override
    public void onWhiteboardAssistChanged(List<HXMeetingUserInfoModel> list)
    {

    }

    @Override
    public void onJoinWhiteboardRoomChanged(String s)
    {

    }

    @Override
    public void onMultiShareWhiteboardOptionChangedNotification(HXShareWhiteboardPriviledgeType hxShareWhiteboardPriviledgeType)
    {
        HxLogUtils.v(TAG,"onMultiShareWhiteboardOptionChangedNotification:"+hxShareWhiteboardPriviledgeType);
        // Replaces the cached privilege type with the SDK's value and redraws, which also fixes
        // rows that a dialog updated early.
        this.hxShareWhiteboardPriviledgeType=hxShareWhiteboardPriviledgeType;
        refreshView();
    }

}
