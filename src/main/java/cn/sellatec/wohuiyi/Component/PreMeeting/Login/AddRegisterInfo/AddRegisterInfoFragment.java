/*
 * Lets the user set a nickname and password and then either submit them or skip ahead; both routes
 * end at the organization home screen. Each edit in either field re-checks whether the next button
 * is enabled. Clicking next validates both values locally, then sends the nickname and an MD5 hash
 * of the password through the SDK's HTTP service. On success it navigates, and on failure it shows
 * a toast. The system back action is swallowed, so the screen is left through the toolbar icon,
 * the skip link or a successful submit.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.AddRegisterInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNickEditText;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MD5Util;
import com.hx.hxutils.Router.RouterTable;

public class AddRegisterInfoFragment extends BaseFragment {
    private View root;
    private HxToolBar hx_toolbar;
    private HxNickEditText item_nick_edit;
    private HxPwdEditText item_pwd_edit;
    private HxThemeButton btn_next;
    private TextView tv_jump;

    public static AddRegisterInfoFragment newInstance() {
        return new AddRegisterInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_add_register_info, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An enabled callback with an empty handler consumes back presses. Registering it with the
        // view lifecycle owner removes it when the view is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
//拦截返回事件
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are acted on only while the inherited isShouldContinue flag is true, after the
        // base class has handled the click.
        if (isShouldContinue) {
            switch (v.getId()) {
                case R.id.btn_next:
                    addRegisterInfo();
                    break;
                case R.id.tv_jump:
                    gotoOrgHome();
                    break;
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Must run before initListener, which dereferences every one of these views.
     */
    @Override
    protected void initView() {
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        item_nick_edit = (HxNickEditText) root.findViewById(R.id.item_nick_edit);
        item_pwd_edit = (HxPwdEditText) root.findViewById(R.id.item_pwd_edit);
        btn_next = (HxThemeButton) root.findViewById(R.id.btn_next);
        tv_jump = (TextView) root.findViewById(R.id.tv_jump);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // Both fields call refreshNextBtn, so the button state follows every edit in either field.
        item_nick_edit.setOnTextChangedListener(new HxNickEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshNextBtn();
            }
        });

        item_pwd_edit.setOnTextChangedListener(new HxPwdEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshNextBtn();
            }
        });

        item_pwd_edit.setOnTextChangedListener(new HxPwdEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshNextBtn();
            }
        });

        item_pwd_edit = (HxPwdEditText) root.findViewById(R.id.item_pwd_edit);
        btn_next.setOnClickListener(this);
        tv_jump.setOnClickListener(this);
    }

    /**
     * Enables next only when the nickname has at least 2 characters and the password at least 8.
     * For example, nickname "Al" with the 7-character password "abcdefg" leaves it disabled. Only
     * lengths are checked here; content rules are checked in addRegisterInfo.
     */
    private void refreshNextBtn() {
        if (item_nick_edit.getText().length() > 1 && item_pwd_edit.getText().length() > 7) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

    /**
     * Each validation failure shows a toast and returns before any network call. The nickname is
     * checked with the organization-name rule.
     */
    private void addRegisterInfo() {
        if (!AppUtils.validateOrgName(item_nick_edit.getText())) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.name_no_speical_chars));
            return;
        }
        if (!AppUtils.validatePassword(item_pwd_edit.getText())) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail_form_wrong));
            return;
        }
        // Only the MD5 digest of the password is sent, not the typed text.
        HXSdk.getInstance().getMeetingService().getHxHttpService().improveUser(item_nick_edit.getText(), MD5Util.md5(item_pwd_edit.getText()), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "---完善用户信息结果recvData=" + recvData);
                // Success navigates whatever the response body holds; the body is only logged.
                gotoOrgHome();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errMsg) {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errMsg.getMessage());
            }
        });
    }

    /**
     * Shared by the skip link and a successful submit. Finishing the activity after starting the
     * organization home keeps back from returning here.
     */
    private void gotoOrgHome() {
        RouterTable.startActivity(RouterTable.OrgHome).navigate(getActivity());
        getActivity().finish();
    }
}
