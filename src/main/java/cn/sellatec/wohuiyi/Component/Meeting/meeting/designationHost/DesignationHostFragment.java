/*
 * Shows the meeting's members as a bottom-anchored list from which one is chosen as the new host.
 * DesignationHostViewModel holds the search text and the result list. initData loads the list
 * once, and each search-text change rewrites searchText and reloads it. Both paths then either
 * hand the list to DesignationHostAdapter and show the RecyclerView, or show the empty-members
 * view. A tap marks the row selected, posts a DESIGNATION_HOST MessageEvent carrying that member
 * on the default EventBus, and finishes the activity, so the choice leaves this screen only
 * through that event.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.designationHost;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter.DesignationHostAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class DesignationHostFragment extends MeetingFragment {

    private DesignationHostViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private LinearLayout member_empty;
    private DesignationHostAdapter designationHostAdapter;

    public static DesignationHostFragment newInstance() {
        return new DesignationHostFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resizes the host activity's window to full width and to the screen height less 25dp,
        // pinned to the bottom; with a 2000px screen and 25dp equal to 75px, the window is 1925px
        // tall.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DimenUtils.getScreenHeight(getContext()) - DimenUtils.dp2px(getContext(), 25.0F);
        params.gravity = Gravity.BOTTOM;
        getActivity().getWindow().setAttributes(params);
        return root = inflater.inflate(R.layout.fragment_designation_host, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Created ahead of the superclass call; initData and the search listener both read
        // mViewModel, so it has to exist before they run.
        mViewModel = new ViewModelProvider(this).get(DesignationHostViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        member_empty = root.findViewById(R.id.member_empty);
        // initView has to run before initListener, which attaches the item listener to this
        // adapter.
        designationHostAdapter = new DesignationHostAdapter(getContext());
        recyclerView.setAdapter(designationHostAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setOnSearchTextChangedListener(new HxToolBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // getData reads searchText, so the text is set before the reload; dataList is
                // cleared and refilled in place, so its size is checked afterwards.
                mViewModel.searchText = s.toString();
                mViewModel.getData(getContext());
                if (mViewModel.dataList.size() > 0) {
                    designationHostAdapter.setData(mViewModel.dataList);
                    recyclerView.setVisibility(View.VISIBLE);
                    member_empty.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    member_empty.setVisibility(View.VISIBLE);
                }
            }
        });
        designationHostAdapter.setOnAdapterListener(new DesignationHostAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingUserInfoModel model) {
                Log.e("miki", "选择的是：" + model.getUserName());
                // Marks the row in the adapter, then sends the chosen member to EventBus
                // subscribers; the leading unspecified entry is sent too if that row is tapped.
                designationHostAdapter.setSelectedModel(model);
                //设置要切换的主持人信息
                EventBus.getDefault().post(new MessageEvent(MessageConstant.DESIGNATION_HOST, model));
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        mViewModel.getData(getContext());
        // Same empty-or-list switch as the search path; an empty SDK result leaves dataList empty,
        // so the empty view shows.
        if (mViewModel.dataList.size() > 0) {
            designationHostAdapter.setData(mViewModel.dataList);
            recyclerView.setVisibility(View.VISIBLE);
            member_empty.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            member_empty.setVisibility(View.VISIBLE);
        }
    }
}
