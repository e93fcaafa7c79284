/*
 * Lists the meeting's host members, followed by its co-hosts, in a vertical RecyclerView through
 * AskForHelpAdapter. initView finds the views and builds the adapter. initListener makes the
 * toolbar back icon finish the activity and routes the confirm button to onClick. initData reads
 * both lists from the participants service and attaches the filled adapter, so it needs initView
 * to have run first.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.AskForHelp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.group.adapter.AskForHelpAdapter;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class AskForHelpFragment extends MeetingFragment {

    private AskForHelpViewModel mViewModel;
    private View root;

    private HxToolBar hx_toolbar;
    private HxThemeButton btn_sure;
    private RecyclerView recyclerView;
    private AskForHelpAdapter askForHelpAdapter;
    /**
     * 主持人和联席主持人
     */
    private ArrayList<HXMeetingUserInfoModel> dataList = new ArrayList<>();

    public static AskForHelpFragment newInstance() {
        return new AskForHelpFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is stored because initView looks up every view through it.
        root = inflater.inflate(R.layout.fragment_ask_for_help, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(AskForHelpViewModel.class);
    }

    /**
     * isShouldContinue comes from MeetingFragment. When it is false, handling stops after the base
     * class's onClick.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!isShouldContinue) {
            return;
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        btn_sure = root.findViewById(R.id.btn_sure);
        recyclerView = root.findViewById(R.id.recyclerView);
        // The adapter is not attached here; initData attaches it only after its data has been set.
        askForHelpAdapter = new AskForHelpAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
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
    }

    @Override
    protected void initData() {
        // Hosts are appended before co-hosts, so they appear first in the list. Both calls pass ""
        // and true unchanged.
        List<HXMeetingUserInfoModel> hostMemberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", true);
        List<HXMeetingUserInfoModel> coHostMemberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", true);
        dataList.addAll(hostMemberList);
        dataList.addAll(coHostMemberList);
        askForHelpAdapter.setData(dataList);
        Log.e("miki", "dataList=" + dataList.size());
        recyclerView.setAdapter(askForHelpAdapter);
    }

}
