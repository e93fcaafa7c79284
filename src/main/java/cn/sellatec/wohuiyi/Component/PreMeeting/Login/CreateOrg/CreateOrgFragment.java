/*
 * Lets the user name and create an organization, then either closes the screen or binds the user
 * to the new organization and opens the pre-meeting home. Typing enables the create button at two
 * or more characters and toggles the clear icon. Clicking create validates the name locally and
 * calls the org SDK. On its response the screen either finishes, when the launching intent flags
 * the add-account flow, or calls the meeting HTTP service to bind the new organization. A
 * successful bind saves the organization and records its id and name as the login organization
 * before navigating. Errors from either request appear in the inline error text.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.CreateOrg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;

public class CreateOrgFragment extends BaseFragment {
    private View root;
    private HxToolBar hx_toolbar;
    private EditText et_title;
    private ImageView iv_clear;
    private HxThemeButton btn_create;
    private TextView tv_error_text;
    private View divider;
    /**
     * Read from the launching intent's extras in initData and false unless that extra is true.
     * When true, a successful create just finishes the screen instead of binding and navigating.
     */
    private boolean isFromAddAccount;

    public static CreateOrgFragment newInstance() {
        return new CreateOrgFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_create_org, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            isFromAddAccount = bundle.getBoolean("isFromAddAccount");
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        et_title = (EditText) root.findViewById(R.id.et_title);
        iv_clear = (ImageView) root.findViewById(R.id.iv_clear);
        tv_error_text = (TextView) root.findViewById(R.id.tv_error_text);
        btn_create = (HxThemeButton) root.findViewById(R.id.btn_create);
        divider = (View) root.findViewById(R.id.divider);
        // Lets the field take focus from touch, which drives the divider color change in the focus
        // listener.
        et_title.setFocusableInTouchMode(true);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        iv_clear.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Example: "A" keeps the button disabled, and "AB" enables it.
                btn_create.setEnabled(charSequence.length() >= 2 ? true : false);
                if (charSequence.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the field also clears any earlier error message and hides the clear
                    // icon.
                    tv_error_text.setText("");
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                // Shows the divider in the brand color while the field has focus, and in the
                // dimmer color otherwise.
                if (hasfocus) {
                    divider.setBackgroundResource(R.color.brand100);
                } else {
                    divider.setBackgroundResource(R.color.black40);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks are acted on only while the inherited isShouldContinue flag is true.
        if (isShouldContinue) {
            switch (view.getId()) {
                case R.id.iv_clear:
                    et_title.setText("");
                    break;
                case R.id.btn_create:
                    createOrg();
                    break;
            }
        }
    }

    private void createOrg() {

        // A name that fails the org-name rule shows the inline error and skips the request.
        if (!AppUtils.validateOrgName(et_title.getText().toString())) {
            tv_error_text.setText(R.string.ent_name_no_speical_chars);
            return;
        }
        HxOrgSdk.getInstance().createOrg(et_title.getText().toString(), new HttpCallBack<HXOrgModel>() {

            @Override
            public void onResponse(HXOrgModel hxOrgModel) {
                Log.e("miki", "=====创建企业结果:" + com.alibaba.fastjson.JSON.toJSONString(hxOrgModel));
                // Writes the name typed in the field and the stored login user's name into the
                // model, replacing any values the response set. The later save and gotoHome use
                // these values.
                hxOrgModel.setOrgName(et_title.getText().toString());
                hxOrgModel.setUser_name(PreferencesManager.getLoginUser(getContext()).getUser_name());
                tv_error_text.setText("");
                if (isFromAddAccount) {
                    getActivity().finish();
                } else {
                    bindOrg(hxOrgModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorMsg) {
                Log.e("miki", "=====创建企业结果onError:" + com.alibaba.fastjson.JSON.toJSONString(errorMsg));
                // Only a non-null message replaces the error text; otherwise the previous text
                // stays.
                if (null != errorMsg.getMessage()) {
                    tv_error_text.setText(errorMsg.getMessage());
                }
            }
        });

    }

    private void bindOrg(HXOrgModel hxOrgModel) {
        // Binds by the created organization's main id. This fragment saves the organization only
        // after the bind succeeds, so a failed bind leaves nothing saved here.
        HXSdk.getInstance().getMeetingService().getHxHttpService().bindOrg("" + hxOrgModel.getMainId(), new HttpSuccessCallBack() {

            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "绑定企业结果:" + recvData);
                PreferencesManager.saveOrg(getContext(), hxOrgModel);
                gotoHome(hxOrgModel);
            }
        }, new HttpFailureCallback() {

            @Override
            public void onFailure(cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel errMsg) {
                Log.e("miki", "绑定企业结果onFailure:" + com.alibaba.fastjson.JSON.toJSONString(errMsg));
                // Also checks errMsg itself for null, not just its message.
                if (null != errMsg && null != errMsg.getMessage()) {
                    tv_error_text.setText(errMsg.getMessage());
                }
            }
        });

    }

    /**
     * Records the organization's id and name as the current login organization, then starts the
     * pre-meeting home. Finishing the activity keeps back from returning to the create screen.
     */
    private void gotoHome(HXOrgModel hxOrgModel) {
        PreferencesManager.saveLoginOrg(getContext(), hxOrgModel.getMainId());
        PreferencesManager.saveLoginOrgName(getContext(), hxOrgModel.getOrgName());
        RouterTable.startActivity(RouterTable.PreMeetingHome).navigate(getActivity());
        getActivity().finish();
    }
}
