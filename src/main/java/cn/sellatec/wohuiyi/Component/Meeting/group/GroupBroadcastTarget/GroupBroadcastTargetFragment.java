/*
 * Lets the user pick one meeting member, or everyone, as a broadcast target.
 * GroupBroadcastTargetViewModel builds the list from the participants service, filtered by
 * searchText. initData and every search-text change rerun that query and switch between the
 * RecyclerView and the member_empty placeholder. Tapping a row marks it in the
 * DesignationHostAdapter, posts it on the default EventBus and closes the activity. The choice
 * leaves this screen only through that event.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.GroupBroadcastTarget;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class GroupBroadcastTargetFragment extends MeetingFragment {

    private GroupBroadcastTargetViewModel mViewModel;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private View root;
    private DesignationHostAdapter designationHostAdapter;
    private LinearLayout member_empty;

    public static GroupBroadcastTargetFragment newInstance() {
        return new GroupBroadcastTargetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Show the window anchored at the bottom, almost full screen height
        Window window = getActivity().getWindow();
        // These attributes belong to the hosting activity's window, so the whole activity is
        // resized and moved, not just this fragment.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the screen height minus the pixel size of 25 dp. For example, a 2000 px
        // screen where dp2px returns 75 gives a 1925 px window.
        layoutParams.height = DimenUtils.getScreenHeight(getContext()) - DimenUtils.dp2px(getContext(), 25);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        root = inflater.inflate(R.layout.fragment_group_broascasr_target, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Obtained before the superclass call because the listeners and initData dereference
        // mViewModel.
        mViewModel = new ViewModelProvider(this).get(GroupBroadcastTargetViewModel.class);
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
                // The new text replaces the filter. getData then rebuilds the list from scratch,
                // since it clears dataList first.
                mViewModel.searchText = s.toString();
                mViewModel.getData(getContext());
                // An empty result has no all-members row, so zero matches hide the list and show
                // member_empty instead.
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
            public void onItemClick(int position, HXMeetingUserInfoModel selectModel) {
                Log.e("hxlog", "选择的是：" + selectModel.getUserName());
                // The adapter marks the selection, but the screen closes right after, so the event
                // below is what carries the choice out.
                designationHostAdapter.setSelectedModel(selectModel);
                // Subscribers on the default bus receive event code 22 with the chosen model,
                // which may be the synthetic all-members entry built in the view model.
                EventBus.getDefault().post(new MessageEvent(22, selectModel));
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Runs the first query with searchText still at its empty default. It applies the same
        // list-or-placeholder switch as the search listener.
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
}
