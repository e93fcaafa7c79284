/*
 * Binds the proxy settings form to a NetAgentViewModel. The two selector rows open choice dialogs
 * owned by the view model, and each text row writes its current text straight into a view model
 * field. Host and port edits, like dialog choices, ask the view model to recompute whether
 * starting is allowed, and the fragment observes that LiveData to enable or disable the start
 * button. Username and password are stored but never take part in that check. initListener
 * dereferences the views looked up in initView, and the listeners reach mViewModel, so views must
 * be bound and the view model created before any callback fires.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.NetAgent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class NetAgentFragment extends BaseFragment {

    /**
     * Created in onActivityCreated; every listener and the start-button observer go through this
     * one instance, so form values typed here survive only as long as this view model.
     */
    private NetAgentViewModel mViewModel;
    private View root;
    HxToolBar hx_toolbar;
    private HxNormalItem item_proxy_type;
    private HxNormalItem item_agency_agreement;
    private HxNormalItem item_ip_or_domain;
    private HxNormalItem item_port;
    private HxNormalItem item_useranme;
    private HxNormalItem item_password;
    private HxThemeButton btn_start_agency;
    public static NetAgentFragment newInstance() {
        return new NetAgentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_net_agent, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(NetAgentViewModel.class);
        // The LiveData starts with no value, so the button keeps its layout enabled state until
        // the first updateStartAgentBtnEnable call publishes a result; binding to the view
        // lifecycle stops delivery once the view is destroyed.
        mViewModel.isStartAgentBtnEnable().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                btn_start_agency.setEnabled(aBoolean);

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!isShouldContinue) return;
        // Dispatch covers only the three ids registered with this fragment as click listener in
        // initListener.
        int id = view.getId();
        if (id == R.id.item_proxy_type) {
            mViewModel.showProxyTypeDialog(getContext(),item_proxy_type);
        }else if (id == R.id.item_agency_agreement) {
            mViewModel.showAgencyAgreementDialog(getContext(),item_agency_agreement);
        }else if (id == R.id.btn_start_agency) {
            // Passes only the context; the form values already sit in the view model fields
            // written by the text listeners.
            mViewModel.startProxy(getContext());
        }

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_proxy_type = root.findViewById(R.id.item_proxy_type);
        item_agency_agreement = root.findViewById(R.id.item_agency_agreement);
        item_ip_or_domain = root.findViewById(R.id.item_ip_or_domain);
        item_port = root.findViewById(R.id.item_port);
        item_useranme = root.findViewById(R.id.item_useranme);
        item_password = root.findViewById(R.id.item_password);
        btn_start_agency = root.findViewById(R.id.btn_start_agency);

    }

    @Override
    protected void initListener() {
        item_proxy_type.setOnClickListener(this);
        item_agency_agreement.setOnClickListener(this);
        btn_start_agency.setOnClickListener(this);
        // The back arrow closes the hosting activity rather than popping a fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        item_ip_or_domain.setOnEditTextChangedListener(new HxNormalItem.OnEditTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Stored as a plain String, so an entry of only spaces counts as non-empty for the
                // enable check.
                mViewModel.ipOrDomain = charSequence.toString();
                mViewModel.updateStartAgentBtnEnable();
            }
        });
        item_port.setOnEditTextChangedListener(new HxNormalItem.OnEditTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                mViewModel.port = charSequence.toString();
                mViewModel.updateStartAgentBtnEnable();
            }
        });
        // Username and password only update fields and never trigger the enable recomputation, so
        // starting does not require them.
        item_useranme.setOnEditTextChangedListener(new HxNormalItem.OnEditTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                mViewModel.userName = charSequence.toString();
            }
        });
        item_password.setOnEditTextChangedListener(new HxNormalItem.OnEditTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                mViewModel.password = charSequence.toString();
            }
        });

    }

    @Override
    protected void initData() {

    }
}
