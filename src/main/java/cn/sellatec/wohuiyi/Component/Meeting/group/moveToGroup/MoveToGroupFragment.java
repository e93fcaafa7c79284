/*
 * Shows a vertical list of group entries and records which one the user taps. onCreateView
 * inflates the layout into root, and initView finds the toolbar, list and confirm button there.
 * initListener makes the back icon finish the activity, routes the confirm button to onClick, and
 * stores each tapped list item in the view model. initData fills the view model's list once and
 * hands it to the adapter. The list and the selection live in a view model scoped to this
 * fragment, so they survive when the view is recreated.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.moveToGroup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.GroupListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class MoveToGroupFragment extends MeetingFragment {

    private MoveToGroupViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private GroupListAdapter groupListAdapter;
    private TextView btn_sure;


    public static MoveToGroupFragment newInstance() {
        return new MoveToGroupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_move_to_group, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Fetched before super.onActivityCreated, so it is already set for anything that call
        // triggers; initListener and initData both read it.
        mViewModel = new ViewModelProvider(this).get(MoveToGroupViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!isShouldContinue) return;
        int id = v.getId();
        if (id == R.id.tv_view_selected) {


        } else if (id == R.id.btn_sure) {
            // Null until a list item has been tapped.
            HXGroupTemplateDetailModel selectModel = mViewModel.selectModel;

        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        btn_sure = root.findViewById(R.id.btn_sure);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        groupListAdapter = new GroupListAdapter(getContext());
        recyclerView.setAdapter(groupListAdapter);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btn_sure.setOnClickListener(this);

        groupListAdapter.setOnAdapterListener(new GroupListAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXGroupTemplateDetailModel selectModel) {
                // Only the latest tap is kept; the button background switches to the brand
                // drawable to show that a choice exists.
                mViewModel.selectModel = selectModel;
                btn_sure.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            }
        });
    }

    @Override
    protected void initData() {
        // Guards against duplicates: getData appends, so a second call with the ten entries
        // already present would grow the list to twenty.
        if (mViewModel.groupList.isEmpty()) {
            mViewModel.getData();
        }
        Log.e("miki", "mViewModel.groupList:" + mViewModel.groupList.size());
        if (groupListAdapter != null) {
            groupListAdapter.setData(mViewModel.groupList);
        }
    }

}
