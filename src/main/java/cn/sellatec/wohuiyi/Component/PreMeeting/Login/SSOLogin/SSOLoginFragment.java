/*
 * Runs the enterprise SSO entry screen, where the user gives either an organisation email or a
 * domain, switching between the two with a toggle. Only one input is visible at a time; switching
 * clears the field being hidden, and the login button is enabled while the visible field has text.
 * Login checks the visible value's format, asks the SDK for the SSO list with both field values,
 * and on success opens the SSO web-view screen with a bundle naming the value used. A second menu
 * offers login by cellphone, which opens password login and closes this screen.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxOrgDomainEditText;
import cn.sellatec.wohuiyi.Core.HxOrgEmailEditText;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class SSOLoginFragment extends BaseFragment {
    private View root;
    private HxToolBar hx_toolbar;
    private TextView tv_title;
    private TextView tv_switch;
    private ImageView iv_switch;
    private HxOrgEmailEditText item_org_email_edit;
    private HxOrgDomainEditText item_org_domain_edit;
    private HxThemeButton btn_login;
    private TextView tv_more_login;

    private String machine_id;
    private String system_name;
    private String device;
    private IWXAPI wxAPI;


    /**
     * Chooses which input is active; the screen starts in email mode, and each tap on tv_switch
     * flips it.
     */
    private boolean isEmailLogin = true;
    private boolean isBind = false;
    private String access_token = "";
    private String open_id;
    private String selectedCode= "+86";




    public static SSOLoginFragment newInstance() {
        return new SSOLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_sso_login, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The third argument, false, turns off WeChat SDK signature checking for this API
        // instance.
        wxAPI = WXAPIFactory.createWXAPI(getContext(),
                HxContant.WX_APP_ID, false);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(!isShouldContinue) return;
        int id = v.getId();
        if(id == R.id.tv_switch){
            // The field being hidden is cleared, so after a switch the hidden input is empty when
            // getSSOList sends both values. The button state is then recomputed against the newly
            // visible field.
            isEmailLogin = !isEmailLogin;
            if(isEmailLogin){
                tv_switch.setText(R.string.ent_domain_name_known);
                item_org_domain_edit.setText("");
                item_org_email_edit.setVisibility(View.VISIBLE);
                item_org_domain_edit.setVisibility(View.GONE);
            }else{
                tv_switch.setText(R.string.ent_domain_name_unknown);
                item_org_email_edit.setText("");
                item_org_email_edit.setVisibility(View.GONE);
                item_org_domain_edit.setVisibility(View.VISIBLE);
            }
            refreshLoginBtn();
        }else if(id == R.id.btn_login){
            getSSOList();
        }else if(id == R.id.tv_more_login){
            showMoreLoginType();
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_title= root.findViewById(R.id.tv_title);
        tv_switch= root.findViewById(R.id.tv_switch);
        iv_switch= root.findViewById(R.id.iv_switch);
        item_org_email_edit= root.findViewById(R.id.item_org_email_edit);
        item_org_domain_edit= root.findViewById(R.id.item_org_domain_edit);
        btn_login= root.findViewById(R.id.btn_login);
        tv_more_login= root.findViewById(R.id.tv_more_login);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_switch.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_more_login.setOnClickListener(this);

        item_org_email_edit.setOnTextChangedListener(new HxOrgEmailEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshLoginBtn();
            }
        });
        item_org_domain_edit.setOnTextChangedListener(new HxOrgDomainEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshLoginBtn();
            }
        });

    }

    @Override
    protected void initData() {
        machine_id = AppUtils.getMachineId(getContext());
        system_name = AppUtils.getSystemName(getContext());
        device = AppUtils.getDevice(getContext());

    }

    /**
     * Looks only at the visible field: in email mode with "a" typed the button is enabled; after
     * switching to domain mode, where the domain field is empty, it becomes disabled.
     */
    private void refreshLoginBtn() {
        if(isEmailLogin){
            if(item_org_email_edit.getText().length() > 0){
                btn_login.setEnabled(true);
            }else{
                btn_login.setEnabled(false);
            }
        }else{
            if(item_org_domain_edit.getText().length() > 0){
                btn_login.setEnabled(true);
            }else{
                btn_login.setEnabled(false);
            }
        }
    }


    /**
     * Posts MessageEvent(1) on the default EventBus for any subscribers, then finishes this screen
     * so Back does not return to it.
     */
    private void gotoOrgHome() {
        RouterTable.startActivity(RouterTable.OrgHome).navigate(getActivity());
        EventBus.getDefault().post(new MessageEvent(1));
        getActivity().finish();
    }


    /**
     * Validates only the active input, email format in email mode and SSO domain format otherwise,
     * and stops with a toast on a bad value. Both field texts go to the SDK.
     */
    private void getSSOList() {
        if(isEmailLogin){
            if(!AppUtils.isValidEmail(item_org_email_edit.getText())){
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.input_correct_ent_email));
                return;
            }
        }else{
            if(!AppUtils.isValidSSODomain(item_org_domain_edit.getText())){
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.input_limits));
                return;
            }
        }


        HXSdk.getInstance().getMeetingService().getHxHttpService().getSSOList(
                item_org_email_edit.getText(), item_org_domain_edit.getText(),
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        // The response body is only logged; success alone triggers opening the
                        // web-view screen.
                        Log.e("miki", "成功：" + recvData);
                        gotoSSOLoginWebView();
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
                        Log.e("miki", "失败：" + JSON.toJSONString(errorModel));
                    }
                });

    }


    /**
     * The bundle carries exactly one key, sso_email or sso_domain, chosen by the current mode, so
     * the web-view screen can tell which kind of value it received.
     */
    private void gotoSSOLoginWebView() {
        Bundle bundle = new Bundle();
        if(isEmailLogin){
            bundle.putString("sso_email", item_org_email_edit.getText());
        }else{
            bundle.putString("sso_domain", item_org_domain_edit.getText());
        }
        RouterTable.startActivityWithBundle(RouterTable.SSOLoginWebView, bundle).navigate(getActivity());
    }

    private void gotoPwdLogin() {
        RouterTable.startActivity(RouterTable.PwdLogin).navigate(getActivity());
    }

    private void gotoWechatLogin() {
        RouterTable.startActivity(RouterTable.LoginFirst).navigate(getActivity());
    }


    /**
     * Only the cellphone option is added to the dialog. Picking it opens password login and
     * finishes this screen; an item labelled with the WeChat string would just finish this screen,
     * returning to the one below.
     */
    private void showMoreLoginType(){
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(getContext());
        builder.setIsShowSelectIcon(false);
        builder.setTitleItem(new HxSelectDialog.ActionItem(getString(R.string.login_more_method)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.login_by_cellphone)).setRightIcon(R.drawable.more_phone_icon));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int position) {
                if(actionItem.name.equals(getString(R.string.login_by_wechat))){
                    getActivity().finish();
                }else if(actionItem.name.equals(getString(R.string.login_by_cellphone))){
                    gotoPwdLogin();
                    getActivity().finish();
                }
            }
        });
        builder.show();
    }


}
