/*
 * Shows a static screen whose only behaviour is a toolbar back icon that closes the hosting
 * activity. The view is inflated in onCreateView and kept in root; initView finds the toolbar in
 * root, and initListener wires the icon. An empty DeviceExceedViewModel is fetched in
 * onActivityCreated.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.deviceExceedThreshold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

/**
 * 模块名称： DeviceExceedFragment
 *
 */
public class DeviceExceedFragment extends BaseFragment {

    private View root;

    private HxToolBar hx_toolbar;
    private DeviceExceedViewModel mViewModel;

    public static DeviceExceedFragment newInstance() {
        return new DeviceExceedFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_device_exceed, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider(this), so the same instance is
        // returned while the fragment lives.
        mViewModel = new ViewModelProvider(this).get(DeviceExceedViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
    }

    @Override
    protected void initListener() {

        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so this relies on the click
                // arriving while attached.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
