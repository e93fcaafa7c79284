/*
 * Shows and changes who may record the meeting locally. refreshView reads the permission from the
 * HXSdk record service and writes a matching label on the permission row. Tapping that row opens a
 * three-option dialog, preselected from a fresh read. The chosen option is written back with
 * setLocalRecordPermission, followed by a success or failure toast; only on success does the row
 * get a new label. When the record-privilege change callback fires, the label is rebuilt from the
 * SDK again.
 */
package cn.sellatec.wohuiyi.Component.Meeting.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.ICallback.LocalRecordCallback;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class LocalRecordSettingFragment extends MeetingFragment implements LocalRecordCallback {
    private LocalRecordSettingViewModel mViewModel;
    private View root;

    private HxToolBar hx_toolbar;

    private  HxNormalItem item_permisson;

    /**
     * Last permission read from the SDK. refreshView and showPermissionDialog overwrite it, but a
     * successful set in the dialog does not update it.
     */
    private  HXMeetingRecordPriviledgeType hxMeetingRecordPriviledgeType;
    public static LocalRecordSettingFragment newInstance() {
        return new LocalRecordSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_local_record_setting, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(LocalRecordSettingViewModel.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue comes from MeetingFragment. When it is false, the click is dropped
        // after the base handling, so the dialog does not open.
        if (!isShouldContinue) {
            return;
        }
        // Only the permission row is dispatched here; initListener registers this fragment as its
        // click listener.
        if (v.getId() == R.id.item_permisson) {
            showPermissionDialog();
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_permisson = root.findViewById(R.id.item_permisson);
        // Called after both views are found, because refreshView writes into item_permisson.
        refreshView();
    }

    private void refreshView() {
        hxMeetingRecordPriviledgeType = HXSdk.getInstance().getMeetingService().getHxRecordService().getLocalRecordPermission();
        // Three values collapse to the host-only label, while EnableAssignMemberRecord, for
        // example, falls through to the request label. A value outside all branches leaves the
        // previous text in place.
        if (hxMeetingRecordPriviledgeType == HXMeetingRecordPriviledgeType.RptNone ||
                hxMeetingRecordPriviledgeType == HXMeetingRecordPriviledgeType.EnableOnlyHCoHostRecord ||
                hxMeetingRecordPriviledgeType == HXMeetingRecordPriviledgeType.EnableOnlyHostRecord){
            item_permisson.setRightText(R.string.only_host);
        } else if (hxMeetingRecordPriviledgeType == HXMeetingRecordPriviledgeType.EnableAssignMemberRecord){
            item_permisson.setRightText(R.string.allow_participant_request_record);
        } else if (hxMeetingRecordPriviledgeType == HXMeetingRecordPriviledgeType.EnableEveryoneRecord){
            item_permisson.setRightText(R.string.all_members);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Routes permission-row clicks to this fragment's onClick, which opens the dialog.
        item_permisson.setOnClickListener(this);
    }

    protected void showPermissionDialog(){

        // Description text for the host-only option, looked up by tip code from
        // LanguageTipDataHolder.
        String des = LanguageTipDataHolder.getInstance().getTipByIcode("111150005");
        // Re-read so the preselected option reflects the SDK's current value, not the cached
        // field.
        hxMeetingRecordPriviledgeType = HXSdk.getInstance().getMeetingService().getHxRecordService().getLocalRecordPermission();

        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(getContext());
        builder.setTitleItem(new HxSelectDialog.ActionItem(getString(R.string.participant_record_authority)));
        // Options are added in the order host-only, request, everyone. The selection rules mirror
        // refreshView, so RptNone or either host-only value preselects the first option.
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.only_host))
                .setDesText(des)
                .setIsSelected(hxMeetingRecordPriviledgeType==HXMeetingRecordPriviledgeType.RptNone ||
                hxMeetingRecordPriviledgeType==HXMeetingRecordPriviledgeType.EnableOnlyHCoHostRecord ||
                hxMeetingRecordPriviledgeType==HXMeetingRecordPriviledgeType.EnableOnlyHostRecord ));

        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.allow_participant_request_record)).setIsShowDes(true)
                .setIsSelected(hxMeetingRecordPriviledgeType==HXMeetingRecordPriviledgeType.EnableAssignMemberRecord));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.all_members))
                .setIsSelected(hxMeetingRecordPriviledgeType==HXMeetingRecordPriviledgeType.EnableEveryoneRecord));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog selectDialog, HxSelectDialog.ActionItem item, int position) {
                // The choice is matched by its localized name rather than its position, so the
                // three option strings must stay distinct.
                if (item.name.equals(getString(R.string.only_host))) {
                    // Choosing host-only always writes EnableOnlyHCoHostRecord, never RptNone or
                    // EnableOnlyHostRecord. The label changes only if the SDK call returns true.
                    if (showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().setLocalRecordPermission(HXMeetingRecordPriviledgeType.EnableOnlyHCoHostRecord))){
                        item_permisson.setRightText(R.string.only_host);
                    }
                } else if (item.name.equals(getString(R.string.allow_participant_request_record))) {
                    if (showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().setLocalRecordPermission(HXMeetingRecordPriviledgeType.EnableAssignMemberRecord))) {
                        item_permisson.setRightText(R.string.allow_participant_request_record);
                    }
                } else if (item.name.equals(getString(R.string.all_members))) {
                    if (showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().setLocalRecordPermission(HXMeetingRecordPriviledgeType.EnableEveryoneRecord))) {
                        item_permisson.setRightText(R.string.all_members);
                    }
                }
            }
        });
        builder.show();
    }

    @Override
    public void onHasLocalRecordingStatusChanged(HXMeetingRecordStatus hxMeetingRecordStatus) {

    }

    @Override
    public void onRequestRecordingPermissionNotification(String s) {

    }

    @Override
    public void onRecordPriviligeSettingChanged(HXMeetingRecordPriviledgeType hxMeetingRecordPriviledgeType) {
        // Ignores the passed value and re-reads the permission from the SDK via refreshView.
        refreshView();
    }

    /**
     * Shows a success or failure toast and returns its argument unchanged, so the call can sit
     * directly in an if around the SDK setter's result.
     */
    private boolean showResult(boolean b){
        if (b){
            HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.ops_suc));

        }else {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail));

        }
        return b;
    }
}
