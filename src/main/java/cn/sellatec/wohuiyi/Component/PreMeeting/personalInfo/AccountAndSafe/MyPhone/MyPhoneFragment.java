/*
 * Shows the signed-in user's area code and masked phone number, both read from PreferencesManager,
 * and routes to the change-phone screen. onCreateView inflates and keeps root, and initView looks
 * up every widget from that root, so root must exist before the init methods run. initListener
 * wires the toolbar back icon and the change button, and initData fills the two text views.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyPhone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;

public class MyPhoneFragment extends BaseFragment {

    private MyPhoneViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private TextView tv_area_code;
    private TextView tv_phone;
    private HxThemeButton btn_change;

    public static MyPhoneFragment newInstance() {
        return new MyPhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_phone, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(MyPhoneViewModel.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The click is acted on only while the inherited isShouldContinue flag is true after
        // super.onClick has run.
        if (isShouldContinue) {
            if (view.getId() == R.id.btn_change) {
                RouterTable.startActivity(RouterTable.ChangePhone).navigate(getContext());
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_area_code = root.findViewById(R.id.tv_area_code);
        tv_phone = root.findViewById(R.id.tv_phone);
        btn_change = root.findViewById(R.id.btn_change);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole hosting activity.
                getActivity().finish();
            }
        });
        btn_change.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_area_code.setText(PreferencesManager.getLoginUser(getContext()).getArea_code());
        // The stored login phone goes through AppUtils.maskPhoneNumber before display, so the view
        // shows only the masked form.
        tv_phone.setText(AppUtils.maskPhoneNumber(PreferencesManager.getLoginTel(getContext())));
    }

}
