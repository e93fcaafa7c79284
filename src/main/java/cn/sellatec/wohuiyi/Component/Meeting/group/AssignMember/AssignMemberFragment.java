/*
 * Lets the user tick members from a list, with a select-all control and a selected count at the
 * bottom. AssignMemberViewModel owns the data: userList feeds the adapter and selectedUserList
 * mirrors the ticks. Row taps add or remove one member through the adapter's check listener. The
 * select-all image or text changes the adapter and selectedUserList together. After either path,
 * updateBottomBar redraws the count and the select-all icon by comparing the two list sizes.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AssignMember;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.AssignMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class AssignMemberFragment extends MeetingFragment {

    private AssignMemberViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;

    /**
     * The image and the text both act as the select-all toggle and share one branch in onClick.
     */
    private ImageView iv_selected_num;
    private TextView tv_selected_num;

    private RecyclerView recyclerView;
    private TextView btn_save;
    private AssignMemberAdapter assignMemberAdapter;

    public static AssignMemberFragment newInstance() {
        return new AssignMemberFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_assign_member, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // mViewModel is obtained before super.onActivityCreated runs; onClick, initData and the
        // check listener all read it.
        mViewModel = new ViewModelProvider(this).get(AssignMemberViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!isShouldContinue) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_selected_num || id == R.id.tv_selected_num) {
            Log.e("miki", "mViewModel.selectedUserList.size()=" + mViewModel.selectedUserList.size() + ";mViewModel.userList.size()=" + mViewModel.userList.size());
            // Equal sizes mean everything is ticked, so the tap clears; otherwise it selects all.
            // Example: with 10 users and 3 ticked, the first tap selects all 10, and the next
            // finds 10 == 10 and empties the selection. With no users, 0 == 0, so a tap only
            // clears.
            if (mViewModel.selectedUserList.size() == mViewModel.userList.size()) {
                assignMemberAdapter.unSelectAll();
                mViewModel.selectedUserList.clear();
            } else {
                assignMemberAdapter.selectAll();
                // Clearing before addAll leaves each user in the list exactly once, including
                // those already ticked.
                mViewModel.selectedUserList.clear();
                mViewModel.selectedUserList.addAll(mViewModel.userList);
            }
            updateBottomBar();
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        iv_selected_num = root.findViewById(R.id.iv_selected_num);
        tv_selected_num = root.findViewById(R.id.tv_selected_num);
        btn_save = root.findViewById(R.id.btn_save);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        assignMemberAdapter = new AssignMemberAdapter(getContext());
        // The adapter is attached while still empty; initData hands it userList afterwards.
        recyclerView.setAdapter(assignMemberAdapter);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        iv_selected_num.setOnClickListener(this);
        tv_selected_num.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        assignMemberAdapter.setOnCheckChangedListener(new AssignMemberAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position, HXMeetingUserInfoModel model) {
                Log.e("miki", "model=" + model.getUserName() + ";" + model.getMemUuid());
                if (isChecked) {
                    // The contains checks keep each model in the list at most once. contains and
                    // remove match through HXMeetingUserInfoModel's equals.
                    if (!mViewModel.selectedUserList.contains(model)) {
                        mViewModel.selectedUserList.add(model);
                    }
                } else {
                    if (mViewModel.selectedUserList.contains(model)) {
                        mViewModel.selectedUserList.remove(model);
                    }
                }
                updateBottomBar();
            }
        });
    }

    @Override
    protected void initData() {
        // The view model survives configuration changes, so getData runs only while userList is
        // empty. This keeps a recreated fragment from appending a second batch of users.
        if (mViewModel.userList.isEmpty()) {
            mViewModel.getData();
        }
        // Hands mViewModel.userList to the adapter after getData has filled it.
        assignMemberAdapter.setData(mViewModel.userList);
    }

    /**
     * The icon is ticked only when the selected count equals the total: 10 of 10 ticks it, 9 of 10
     * does not, and an empty list gives 0 of 0, which ticks it.
     */
    private void updateBottomBar() {
        tv_selected_num.setText(getString(R.string.select_all_number, mViewModel.selectedUserList.size()));
        Log.e("miki", "mViewModel.selectedUserList.size()=" + mViewModel.selectedUserList.size());
        if (mViewModel.selectedUserList.size() == mViewModel.userList.size()) {
            iv_selected_num.setBackgroundResource(R.drawable.icon_pop_select);
        } else {
            iv_selected_num.setBackgroundResource(R.drawable.pop_unselect);
        }
    }
}
