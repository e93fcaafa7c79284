/*
 * Lets the user edit the display name and submit it to the server. initData fills the field from
 * the stored login user, and every text change copies the text into userName. changeName checks
 * userName for blankness and runs AppUtils.validateOrgName on it before calling the HTTP service.
 * On success the stored login user gets the new name and the activity closes; on failure the
 * server's error message is shown in a toast.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangName;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;

public class ChangeNameFragment extends BaseFragment {

    private ChangeNameViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private HxClearEditText rl_add_name;
    /**
     * Latest text of the name field; set in initData and on each text change, and read by the
     * checks in changeName.
     */
    private String userName;
    private View root;


    public static ChangeNameFragment newInstance() {
        return new ChangeNameFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_change_name, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(ChangeNameViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        rl_add_name = root.findViewById(R.id.rl_add_name);
    }

    @Override
    protected void initListener() {

        // The left title closes the activity without saving, and the right text submits.
        hx_toolbar.setLeftTitle_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setRightText_OnClickListener(new HxToolBar.OnRightText_OnClickListener() {
            @Override
            public void onClick(View view) {
                changeName();
            }
        });

        rl_add_name.setOnTextChangedListener(new HxClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                userName = s.toString();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts from the stored login user's name, so submitting unchanged text still sends a
        // request.
        userName = PreferencesManager.getLoginUser(getContext()).getUser_name();
        rl_add_name.setText(userName);

    }


    private void changeName() {
        // Only this check trims; validation and the request use the text as typed, so a name with
        // surrounding spaces passes here unchanged.
        if (userName.trim().isEmpty()) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.add_name_fail));
            return;
        }

        if (!AppUtils.validateOrgName(userName)) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.name_no_speical_chars));
            return;
        }
        // The request sends the field's current text rather than userName, which the text listener
        // keeps in step with it.
        HXSdk.getInstance().getMeetingService().getHxHttpService().changeUserName(rl_add_name.getText(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("miki", "改名结果:" + result);
                try {
                    // The cached login user is updated locally so later reads of the stored name
                    // show the change; any exception here is ignored and the screen still closes.
                    HxLoginRepModel user = PreferencesManager.getLoginUser(getActivity());
                    user.setUser_name(rl_add_name.getText());
                    PreferencesManager.saveLoginUser(getActivity(), user);
                } catch (Exception e) {
                }
                getActivity().finish();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                // Shows the server message as is and leaves the screen open for another try.
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());

            }
        });
    }
}
