/*
 * Lets the user type an eight-character code, joins an organisation with it through HxOrgSdk, then
 * acts on the reply's status. A "confirm" status does one of two things: in the add-account flow
 * flagged by the launching intent it just closes the screen, and otherwise it binds the
 * organisation on the meeting server, saves it as the login org and opens the home screen. Any
 * other status swaps the join form for an audit panel, and the toolbar back arrow swaps them back.
 * The enter-home link skips joining and opens home as a personal account with id 0.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.JoinOrg;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Rsponse.HxJoinOrgRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hxutils.Router.RouterTable;

public class JoinOrgFragment extends BaseFragment {

    private View root;
    private HxToolBar hx_toolbar;
    private EditText et_code;
    private ImageView iv_clear;
    private HxThemeButton btn_join;
    private LinearLayout ll_join,ll_audit;
    private TextView tv_enter_home;
    private View divider;
    /**
     * Set only in initData from the launching intent; when true, a confirmed join just finishes
     * the activity and the audit panel hides the enter-home link.
     */
    private boolean isFromAddAccount = false;

    public static JoinOrgFragment newInstance() {
        return new JoinOrgFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_join_org, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click, including the enter-home link, is ignored while the inherited
        // isShouldContinue flag is false.
        if (isShouldContinue) {
            switch (v.getId()) {
                case R.id.iv_clear:
                    et_code.setText("");
                    break;
                case R.id.btn_join:
                    joinOrg();
                    break;
                case R.id.tv_enter_home:
                    // enter home as a personal user without an organisation
                    HXOrgModel personalModel = new HXOrgModel();
                    // Main id 0 with the personal-use name is what gotoHome stores as the login
                    // org for a user without an organisation.
                    personalModel.setMainId(0);
                    personalModel.setOrgName(getString(R.string.personal_use));
                    gotoHome(personalModel);
                    break;
                default:
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        et_code = root.findViewById(R.id.et_code);
        iv_clear = root.findViewById(R.id.iv_clear);
        btn_join = root.findViewById(R.id.btn_join);
        divider = root.findViewById(R.id.mydivider);
        ll_join = root.findViewById(R.id.ll_join);
        ll_audit = root.findViewById(R.id.ll_audit);
        tv_enter_home = root.findViewById(R.id.tv_enter_home);
        // Lets a tap give the field focus, and the focus listener in initListener shows that focus
        // by recolouring the divider.
        et_code.setFocusableInTouchMode(true);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the audit panel shows, back restores the join form; back closes the
                // activity only from the form.
                if (ll_audit.getVisibility() == View.VISIBLE) {
                    ll_audit.setVisibility(View.GONE);
                    ll_join.setVisibility(View.VISIBLE);
                } else {
                    getActivity().finish();
                }
            }
        });
        iv_clear.setOnClickListener(this);
        btn_join.setOnClickListener(this);
        tv_enter_home.setOnClickListener(this);
        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon appears for any non-empty text and hides again once the field is
                // empty, including after iv_clear sets it to "".
                if (charSequence.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                // Only a length of exactly 8 enables joining: a seventh character leaves the
                // button disabled, the eighth enables it and a ninth disables it again.
                btn_join.setEnabled(charSequence.length() == 8 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider.setBackgroundResource(R.color.brand100);
                } else {
                    divider.setBackgroundResource(R.color.black40);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        // Bundle.getBoolean returns false when the key is absent, so the flag is true only if the
        // launcher put isFromAddAccount as true.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            isFromAddAccount = bundle.getBoolean("isFromAddAccount");
        }
    }

    /**
     * Set from each join reply before its status is checked, and used as the main id of the
     * organisation to bind.
     */
    private int org_id;
    private void joinOrg() {
        HxOrgSdk.getInstance().joinOrg(et_code.getText().toString(), new HttpCallBack<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("miki", "加入企业结果:" + s);
                HxJoinOrgRepModel hxJoinOrgRepModel = JSON.parseObject(s, HxJoinOrgRepModel.class);
                // The reply gives the org id as a string, so it is parsed to an int for the bind
                // model's main id.
                org_id = Integer.parseInt(hxJoinOrgRepModel.getOrg_id());
                // Only the exact string "confirm" counts as joined; any other status, null
                // included, goes to the audit branch.
                if ("confirm".equals(hxJoinOrgRepModel.getStatus())) {
                    // In the add-account flow nothing is bound and home is not opened; the
                    // activity just closes and returns to the caller.
                    if(isFromAddAccount) {
                        getActivity().finish();
                    }else {
                        HXOrgModel bindOrgModel = new HXOrgModel();
                        bindOrgModel.setMainId(org_id);
                        bindOrgModel.setUser_name(PreferencesManager.getLoginUser(getContext()).getUser_name());
                        bindOrgModel.setOrgName(hxJoinOrgRepModel.getName());
                        bindOrg(bindOrgModel);
                    }
                } else {
                    // Swaps the form for the audit panel; the toolbar back arrow reverses this
                    // swap.
                    ll_audit.setVisibility(View.VISIBLE);
                    ll_join.setVisibility(View.GONE);
                    tv_enter_home.setVisibility(isFromAddAccount ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(HXHttpErrorModel hxHttpErrorModel) {
                Log.e("miki", "加入企业结果错误：" + JSON.toJSONString(hxHttpErrorModel));
                // On a request error nothing changes on screen except a failure toast with the
                // server message.
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, hxHttpErrorModel.getMessage());
            }
        });
    }

    /**
     * Binds by main id sent as a decimal string, e.g. 1024 becomes "1024". Only on success is the
     * model saved and home opened; a failure shows a toast and keeps the user here.
     */
    private void bindOrg(HXOrgModel model) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().bindOrg(String.valueOf(model.getMainId()), new HttpSuccessCallBack() {

            @Override
            public void onSuccess(String result) {
                Log.e("miki", "绑定企业结果:" + result);
                PreferencesManager.saveOrg(getContext(), model);
                gotoHome(model);
            }
        }, new HttpFailureCallback() {

            @Override
            public void onFailure(cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel errorModel) {
                Log.e("miki", "绑定企业结果错误：" + JSON.toJSONString(errorModel));
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    /**
     * Saves id and name as the login org, starts the pre-meeting home route, then finishes this
     * activity so back does not return to the join screen.
     */
    private void gotoHome(HXOrgModel model) {
        PreferencesManager.saveLoginOrg(getContext(), model.getMainId());
        PreferencesManager.saveLoginOrgName(getContext(), model.getOrgName());
        RouterTable.startActivity(RouterTable.PreMeetingHome)
                .navigate(getActivity());
        getActivity().finish();
    }

}
