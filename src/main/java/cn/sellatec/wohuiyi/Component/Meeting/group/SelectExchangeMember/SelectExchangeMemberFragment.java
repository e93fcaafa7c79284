/*
 * Shows groups with their members so the user can pick one member to exchange.
 * SelectExchangeMemberViewModel supplies the grouped list, which initData loads once and passes to
 * a GroupExchangeMemberAdapter. The adapter's select callback stores the chosen UserDetail in this
 * fragment. updateBottomBar then shows that choice in the bottom bar's label and button style.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.SelectExchangeMember;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.GroupExchangeMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class SelectExchangeMemberFragment extends MeetingFragment {

    private SelectExchangeMemberViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private TextView tv_selected;
    private TextView btn_exchange;
    private GroupExchangeMemberAdapter groupExchangeMemberAdapter;
    /**
     * Kept on the fragment rather than the view model, so unlike dataList it does not survive
     * recreation of the fragment.
     */
    private UserDetail selectUser;

    public static SelectExchangeMemberFragment newInstance() {
        return new SelectExchangeMemberFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_exchange_switch_member, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Obtained before the superclass call because initData reads mViewModel.dataList.
        mViewModel = new ViewModelProvider(this).get(SelectExchangeMemberViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_exchange:
                break;
        }

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        tv_selected = root.findViewById(R.id.tv_selected);
        btn_exchange = root.findViewById(R.id.btn_exchange);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupExchangeMemberAdapter = new GroupExchangeMemberAdapter(getContext());
        recyclerView.setAdapter(groupExchangeMemberAdapter);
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

            }
        });
        btn_exchange.setOnClickListener(this);
        groupExchangeMemberAdapter.setItemListener(new GroupExchangeMemberAdapter.OnItemListener() {
            @Override
            public void onSelectClick(UserDetail userDetail) {
                // Each select callback overwrites the previous pick, so only one user is held at a
                // time.
                selectUser = userDetail;
                updateBottomBar();
            }
        });
    }

    @Override
    protected void initData() {
        // getData appends rather than replaces, so it is called only while the list is empty. A
        // retained view model keeps its 4 groups instead of growing to 8.
        if (mViewModel.dataList.isEmpty()) {
            mViewModel.getData();
        }
        groupExchangeMemberAdapter.setData(mViewModel.dataList);
    }

    /**
     * Keeps the bottom bar in step with selectUser. With a pick, the button gets the brand100
     * background and the label shows the user name. With no pick, the button gets the brand40
     * background and the label stands alone.
     */
    private void updateBottomBar() {
        if (null != selectUser) {
            btn_exchange.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            // For a user named A, the label reads the current_selected_colon string followed
            // directly by A, with no separator added here.
            tv_selected.setText(getString(R.string.current_selected_colon) + selectUser.getUser_name());
        } else {
            btn_exchange.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
            tv_selected.setText(getString(R.string.current_selected_colon));
        }
    }
}
