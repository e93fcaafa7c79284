/*
 * Shows the account-and-safety settings screen and sends each row tap either to a screen opened by
 * AccountAndSafeViewModel or to a toast. Data flows one way: initData and each
 * ACCOUNT_AND_SAFE_UPDATE event from EventBus call getUserInfo. The view model then stores the
 * parsed user in model and sets isUpdate to true, and the observer added in initListener fills the
 * right-hand texts of the phone, WeChat, organisation and password rows. The fingerprint row is
 * not a click target; its switch reads and writes a PreferencesManager flag directly.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountAndSafeFragment extends BaseFragment {



    /**
     * Obtained from ViewModelProvider scoped to this fragment; the loaded user lives in its model
     * field.
     */
    private AccountAndSafeViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private View root;
    private HxNormalItem item_phone;
    private HxNormalItem item_weixin;
    private HxNormalItem item_face;
    private HxNormalItem item_org;
    private HxNormalItem item_pwd;
    private HxNormalItem item_fingerprint;
    private HxNormalItem item_device;
    private HxNormalItem item_first_method;
    private HxNormalItem item_cancel_account;
    public static AccountAndSafeFragment newInstance() {
        return new AccountAndSafeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_account_and_safe, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned first because initListener and initData both dereference mViewModel.
        mViewModel = new ViewModelProvider(this).get(AccountAndSafeViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so update events are handled only
        // while a view exists to refresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only ACCOUNT_AND_SAFE_UPDATE matters: it reloads the user info, and the result reaches
        // the rows through the isUpdate observer rather than here.
        if(event.getMessage_code() == MessageConstant.ACCOUNT_AND_SAFE_UPDATE){
            mViewModel.getUserInfo(getContext());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // isShouldContinue comes from BaseFragment; when it is false the tap is ignored after
        // super.onClick.
        if(isShouldContinue){
            int i = view.getId();
            if (i == R.id.item_phone) {
                mViewModel.gotoMyPhone(getContext());

            } else if (i == R.id.item_weixin) {
                mViewModel.gotoMyWeChat(getContext());

            } else if (i == R.id.item_face) {
                // The face row has no screen to open; it only shows an icon toast.
                HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));

            } else if (i == R.id.item_org) {
                // Switching account is refused while the meeting service reports InMeeting: a
                // warning toast is shown and the method returns before navigating.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_warn_orange, getString(R.string.in_meeting_cannot_switch_account));
                    return;
                }
                mViewModel.gotoSwitchAccount(getContext());

            } else if (i == R.id.item_pwd) {
                mViewModel.gotoChangePwd(getContext());

            } else if (i == R.id.item_device) {
                mViewModel.gotoLoginDevices(getContext());

            } else if (i == R.id.item_first_method) {
                // The row itself is passed so the dialog can write the chosen option's name into
                // its right text.
                mViewModel.showFirstLoginMethodPop(getContext(),item_first_method);

            } else if (i == R.id.item_cancel_account) {
                // Deregistering is blocked during a meeting just like switching account; otherwise
                // the server is asked whether this account may be cancelled, and the view model
                // picks the dialog.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_warn_orange, getString(R.string.in_meeting_cannot_deregister));
                    return;
                }
                mViewModel.isCanCancelAccount(getContext());
            }
        }

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_phone = root.findViewById(R.id.item_phone);
        item_weixin = root.findViewById(R.id.item_weixin);
        item_face = root.findViewById(R.id.item_face);
        item_org = root.findViewById(R.id.item_org);
        item_pwd = root.findViewById(R.id.item_pwd);
        item_fingerprint = root.findViewById(R.id.item_fingerprint);
        item_device = root.findViewById(R.id.item_device);
        item_first_method = root.findViewById(R.id.item_first_method);
        item_cancel_account = root.findViewById(R.id.item_cancel_account);
        // The switch starts from the stored fingerprint flag, so it shows the last value written
        // by the switch listener in initListener.
        item_fingerprint.setChecked(PreferencesManager.IsFingerprintOpen(getContext()));
        item_face.setRightText(R.string.click_2_enter);
        item_face.setRightTextColor(R.color.brand100);
    }

    @Override
    protected void initListener() {
        // The toolbar's back icon finishes the whole host activity, not just this fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // item_fingerprint is left out here; it reacts through its switch listener instead of
        // onClick.
        item_phone.setOnClickListener(this);
        item_weixin.setOnClickListener(this);
        item_face.setOnClickListener(this);
        item_org.setOnClickListener(this);
        item_pwd.setOnClickListener(this);
        item_device.setOnClickListener(this);
        item_first_method.setOnClickListener(this);
        item_cancel_account.setOnClickListener(this);
        item_fingerprint.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean binChecked) {
                // Each toggle is saved at once to preferences; no server call is made.
                PreferencesManager.setIsFingerprintOpen(getContext(),binChecked);
            }
        });

        // Bound to the view's lifecycle owner so the observer is dropped when the view is
        // destroyed. getIsUpdate seeds false, so the first callback changes nothing until
        // getUserInfo succeeds; LiveData notifies on every setValue, so a repeated true still
        // refreshes the rows.
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // model is assigned just before isUpdate becomes true, so inside this branch it
                // holds the latest parsed user.
                if(aBoolean){
                    // Area code, one space, then the number as masked by AppUtils.maskPhoneNumber.
                    item_phone.setRightText(mViewModel.model.getArea_code()+" "+AppUtils.maskPhoneNumber(mViewModel.model.getTel()));
                    // A null or empty WeChat open id means nothing is bound, so the row shows the
                    // bind prompt in brand colour; otherwise it shows the WeChat name.
                    if(mViewModel.model.getWx_open_id()==null || mViewModel.model.getWx_open_id().isEmpty()){
                        item_weixin.setRightText(R.string.click_2_bind);
                        item_weixin.setRightTextColor(R.color.brand100);
                    }else{
                        item_weixin.setRightText(mViewModel.model.getWx_name());
                    }

                    // The organisation text comes from the stored current account, not from the
                    // freshly loaded model.
                    HxAbilityRepModel abilityRepModel = PreferencesManager.getCurrentAccount(getContext());
                    item_org.setRightText(abilityRepModel.getCompany_info());

                    // Only is_password equal to 1 counts as a password being set; any other value,
                    // e.g. 0, shows the set prompt in brand colour.
                    if (mViewModel.model.getIs_password() != 1) {
                        item_pwd.setRightText(R.string.click_2_set);
                        item_pwd.setRightTextColor(R.color.brand100);
                    } else {
                        item_pwd.setRightText("");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load of the user info; the rows keep their layout text until its success sets
        // isUpdate.
        mViewModel.getUserInfo(getContext());

    }

}
