/*
 * Lets the user pick a time zone and returns it to the caller as the selectTimeZone extra with
 * RESULT_OK. The device's own zone appears in a separate header row and the other zones in a list.
 * initData fills a fallback model from the device zone, asks the view model to load the list from
 * cache or network, and observes isUpdate to build the list once the data is there. The caller's
 * currentTimeZone extra decides which entry is marked as selected.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.adapter.TimeZoneListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;

import java.util.TimeZone;

public class SelectTimeZoneFragment extends BaseFragment {

    private SelectTimeZoneViewModel mViewModel;
    private View root;
    private TextView tv_current_timezone;
    private ImageView iv_current_timezone;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private TimeZoneListAdapter timeZoneListAdapter;
    private LinearLayout ll_current_timezone;

    public static SelectTimeZoneFragment newInstance() {
        return new SelectTimeZoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_select_time_zone, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(SelectTimeZoneViewModel.class);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_current_timezone = root.findViewById(R.id.tv_current_timezone);
        iv_current_timezone = root.findViewById(R.id.iv_current_timezone);
        ll_current_timezone = root.findViewById(R.id.ll_current_timezone);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are handled only while the base class flag isShouldContinue is true. The header
        // row returns localHXTimeZoneRepModel, which is the matching list entry once the list has
        // loaded, or else the fallback built from the device zone.
        if (isShouldContinue) {
            switch (v.getId()) {
                case R.id.ll_current_timezone:
                    Intent mIntent = new Intent();    //Intent就是我们要发送的内容
                    mIntent.putExtra("selectTimeZone", mViewModel.localHXTimeZoneRepModel);
                    getActivity().setResult(Activity.RESULT_OK, mIntent);    //设置返回码和返回携带的数据
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        ll_current_timezone.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        Bundle bundle = getActivity().getIntent().getExtras();
        // This is the caller's chosen zone key. It drives the header icon here and the adapter's
        // selected entry below.
        String currentTimeZone=bundle.getString("currentTimeZone");
        TimeZone defaultTz = TimeZone.getDefault();//获取默认时区
        // Fallback for the header row: the key and display name of the device zone, used if the
        // list has no entry with this key or has not loaded yet.
        mViewModel.localHXTimeZoneRepModel.setKey(defaultTz.getID());
        mViewModel.localHXTimeZoneRepModel.setName(defaultTz.getDisplayName());
        if(defaultTz.getID().equals(currentTimeZone)){
            iv_current_timezone.setVisibility(View.VISIBLE);
        }else {
            iv_current_timezone.setVisibility(View.INVISIBLE);
        }
        Log.e("HxDebug", "所以地区：" + defaultTz.getID()+";getDisplayName="+defaultTz.getDisplayName()+";currentTimeZone"+currentTimeZone);
        // With a cached list this sets isUpdate to true at once, and the observer registered below
        // still receives it when it attaches. Otherwise the value arrives after the network reply.
        mViewModel.getTimeZoneAllDataBySp(getContext());

        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    Log.i("HxDebug", "数据变化时更新=" + JSON.toJSONString(mViewModel.hxTimeZoneRepModelList));
                    boolean isShowLocalTimezone = false;
                    // Moves the entry whose key equals the device zone ID into the header. It
                    // becomes localHXTimeZoneRepModel, its name is shown, and it is removed from
                    // the list so it is not listed twice. For a device zone of Asia/Shanghai in a
                    // list of 100, the header shows that entry and the adapter gets 99. The break
                    // right after the removal ends the loop before the iterator is used again.
                    for (HXTimeZoneRepModel hxTimeZoneRepModel : mViewModel.hxTimeZoneRepModelList) {
                        if (hxTimeZoneRepModel.getKey().equals(defaultTz.getID())) {
                            isShowLocalTimezone = true;
                            mViewModel.localHXTimeZoneRepModel=hxTimeZoneRepModel;
                            tv_current_timezone.setText(hxTimeZoneRepModel.getName());
                            mViewModel.hxTimeZoneRepModelList.remove(hxTimeZoneRepModel);
                            break;
                        }
                    }
                    // No entry matched, so the header shows the device's own display name and the
                    // list stays whole.
                    if (!isShowLocalTimezone) {
                        tv_current_timezone.setText(defaultTz.getDisplayName());
                    }

                    timeZoneListAdapter = new TimeZoneListAdapter(getContext());
                    timeZoneListAdapter.setData(mViewModel.hxTimeZoneRepModelList);
                    timeZoneListAdapter.setSelectedTimeZone(currentTimeZone);
                    timeZoneListAdapter.setOnAdapterListener(new TimeZoneListAdapter.OnAdapterListener() {
                        @Override
                        public void onItemClick(int position, HXTimeZoneRepModel timeZoneRepModel) {
                            Intent mIntent = new Intent();    //Intent就是我们要发送的内容
                            mIntent.putExtra("selectTimeZone", timeZoneRepModel);
                            getActivity().setResult(Activity.RESULT_OK, mIntent);    //设置返回码和返回携带的数据
                            getActivity().finish();
                        }
                    });
                    recyclerView.setAdapter(timeZoneListAdapter);
                }
            }
        });
    }
}
