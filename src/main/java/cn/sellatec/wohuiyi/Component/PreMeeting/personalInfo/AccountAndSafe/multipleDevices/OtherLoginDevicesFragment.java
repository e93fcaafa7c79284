/*
 * Shows the devices signed in to the current account and lets the user remove one. The view model
 * fetches the list into its modelList and then sets isUpdate to true. The observer here reads
 * modelList directly and switches between the list and the empty view. A delete tap goes to the
 * view model's confirmation dialog, whose success path shrinks modelList and fires isUpdate again,
 * so the same observer redraws the list.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.multipleDevices;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HxLoginDeviceRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.multipleDevices.adapter.DeviceListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class OtherLoginDevicesFragment extends BaseFragment{

    private OtherLoginDevicesViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private TextView tv_your_devices;
    private RecyclerView recyclerView;
    private DeviceListAdapter deviceListAdapter;
    private RelativeLayout ll_empty;
    private View root;

    public static OtherLoginDevicesFragment newInstance() {
        return new OtherLoginDevicesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_other_login_devices, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated, since initListener and initData both
        // dereference mViewModel.
        mViewModel = new ViewModelProvider(this).get(OtherLoginDevicesViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_your_devices = root.findViewById(R.id.tv_your_devices);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; rows come only from setData in the isUpdate observer.
        deviceListAdapter = new DeviceListAdapter(getContext());
        recyclerView.setAdapter(deviceListAdapter);
        ll_empty = root.findViewById(R.id.ll_empty);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        deviceListAdapter.setOnLogoutListener(new DeviceListAdapter.OnLogoutListener() {
            @Override
            public void onItemLogoutClick(int position, HxLoginDeviceRepModel model) {
            }

            @Override
            public void onItemDeleteClick(int position, HxLoginDeviceRepModel model) {
                Log.e("dev_log","删除设备:"+model.getSystem_name());
                // Deletion is not done here: the view model first shows a confirmation dialog, and
                // only its positive button sends the request.
                mViewModel.showDeleteLoginDeviceDialog(getContext(),model);
            }
        });

        // The getter seeds false, so the first notification does nothing; each later
        // setIsUpdate(true) notifies again even when the value is already true, which is what
        // makes removals redraw.
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                if(isUpdate){
                    // The adapter receives the view model's own list; with zero devices the
                    // adapter is left as it was, and only the empty view is shown while the header
                    // and list are hidden.
                    if (mViewModel.modelList.size() > 0) {
                        deviceListAdapter.setData(mViewModel.modelList);
                        ll_empty.setVisibility(View.GONE);
                        tv_your_devices.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_your_devices.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initData() {
        // The header is filled from the stored login phone number before the device request is
        // sent; the list itself arrives later through the isUpdate observer.
        tv_your_devices.setText(getString(R.string.devices_below_login_this_m, PreferencesManager.getLoginTel(getContext())));
        //获取登录设备
        mViewModel.getLoginDevices(getContext());
    }
}
