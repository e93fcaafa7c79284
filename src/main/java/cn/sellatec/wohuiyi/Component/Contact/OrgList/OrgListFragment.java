/*
 * Lets the user browse the login organisation's department tree and search its members to pick
 * meeting participants, pick one alternate host, or pick people to invite. Choices are written
 * into the shared ContactDataHolder singleton. initData snapshots the holder's selection and
 * backup host on entry, and back or the toolbar's left icon restore that snapshot before
 * finishing. The add button instead posts a MessageEvent and finishes, keeping the edits. initView
 * must run before initListener and initData, which use the views and adapters it creates. The view
 * model loads data and signals results through three LiveData flags that initData observes.
 */
package cn.sellatec.wohuiyi.Component.Contact.OrgList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Contact.adapter.DirectMemberAdapter;
import cn.sellatec.wohuiyi.Component.Contact.adapter.OrgHomeShowModel;
import cn.sellatec.wohuiyi.Component.Contact.adapter.OrgListAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgListFragment extends BaseFragment {

    /**
     * Log tag passed to HxLogUtils in the event handler.
     */
    private String TAG = "OrgListFragment";

    /**
     * Takes no arguments; the mode flags come from the host activity's intent in initData, not
     * from fragment arguments.
     */
    public static OrgListFragment newInstance() {
        return new OrgListFragment();
    }

    /**
     * Holds the mode flags, the entry snapshot, the search query and results, and the nav and dept
     * lists the adapters display.
     */
    private OrgListViewModel mViewModel;
    /**
     * Kept so initView can look up child views after onCreateView has returned it.
     */
    private View root;
    private HxToolBar hx_toolbar;
    /**
     * Search text decides which of rl_normal_root and rl_search_root is visible; exactly one is
     * shown at a time.
     */
    private RelativeLayout rl_normal_root, rl_search_root;
    private LinearLayout ll_recyclerView, ll_view_selected;
    private ImageView iv_view_selected;
    private TextView tv_view_selected, btn_add, tv_backup_host_tips;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView, search_recyclerView;
    /**
     * Shows the department navigation and department rows; clicks are forwarded to the view model.
     */
    private OrgListAdapter orgListAdapter;
    /**
     * Shows search hits and reports check or single-select changes back to this fragment.
     */
    private DirectMemberAdapter searchDirectMemberAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_org_list, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Scoped to this fragment and obtained before the super call, so it already exists while
        // the base class's onActivityCreated runs.
        mViewModel = new ViewModelProvider(this).get(OrgListViewModel.class);
        super.onActivityCreated(savedInstanceState);

        // The view model keeps a context for calls such as showAddExternalPop that receive none.
        mViewModel.context = getContext();

        // Discards this screen's edits: clears the holder's selection and backup host, then
        // reinstalls the list and host captured in initData, and closes the activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                ContactDataHolder.getInstance().setCurrentBackupHost(null);
                ContactDataHolder.getInstance().setSelectedOrgMemberModelList(mViewModel.initSelectedOrgMemberModelList);
                ContactDataHolder.getInstance().setCurrentBackupHost(mViewModel.initBackupHost);
                getActivity().finish();
            }
        };
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        // Paired with the unregister in onDestroy, not onDestroyView, so events still arrive while
        // the view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Each code is tested with its own if, not else-if. This fragment is itself registered, so
        // the BACK_ events it posts from onClick also reach this handler and finish the activity
        // here.
        if (event.getMessage_code() == MessageConstant.BACK_ORDER_MEETING) {
            HxLogUtils.v(TAG, "BACK_ORDER_MEETING-返回预约会议");
            getActivity().finish();
        }
        if (event.getMessage_code() == MessageConstant.BACK_ORDER_MEETING_BY_BACKUPHOST) {
            HxLogUtils.v(TAG, "BACK_ORDER_MEETING_BY_BACKUPHOST-返回预约会议");
            getActivity().finish();
        }
        if (event.getMessage_code() == MessageConstant.BACK_MEMBER_BY_INVITE) {
            HxLogUtils.v(TAG, "BACK_MEMBER_BY_INVITE-返回会议内成员");
            getActivity().finish();
        }
        // A null message means every search hit is unselected; otherwise the message is the single
        // UserDetail to unselect.
        if (event.getMessage_code() == MessageConstant.DIRECT_MEMBER_UPDATE) {//取消全选
            HxLogUtils.v(TAG, "DIRECT_MEMBER_UPDATE-取消全选");
            if (event.getMessage() == null) {
                searchDirectMemberAdapter.unSelectAll();
            } else {
                UserDetail rec = (UserDetail) event.getMessage();
                rec.setSelect(false);
                // contains and indexOf go through UserDetail equality, so the matching element in
                // the search list is the one cleared and redrawn, not just the event's object.
                // Example: an event for a member shown at index 4 sets searchMemberList.get(4) to
                // unselected.
                if (mViewModel.searchMemberList.contains(rec)) {
                    mViewModel.searchMemberList.get(mViewModel.searchMemberList.indexOf(rec)).setSelect(false);
                    searchDirectMemberAdapter.notifyDataSetChanged();
                }
            }
            // Counter and button styling are recomputed for either branch.
            updateSelectedNumber();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored whenever the base class's isShouldContinue flag is false.
        if (!isShouldContinue) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_view_selected) {
            mViewModel.gotoSelectedOrgMember(getContext());
        } else if (id == R.id.btn_add) {
            // In alternate-host mode the event is posted and the screen closes whether or not a
            // host is currently set.
            if (mViewModel.isSingleCheck) {//选择备用主持人
                EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_ORDER_MEETING_BY_BACKUPHOST));
                getActivity().finish();
            } else {//正常选择参会人
                // With an empty selection nothing happens and the screen stays open.
                if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() > 0) {
                    // The event code tells the receiving screen whether the selection is for an
                    // invite or for booking.
                    if (mViewModel.isInvite) {
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_INVITE));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_ORDER_MEETING));
                    }
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        rl_normal_root = root.findViewById(R.id.rl_normal_root);
        rl_search_root = root.findViewById(R.id.rl_search_root);

        ll_recyclerView = root.findViewById(R.id.ll_recyclerView);
        ll_view_selected = root.findViewById(R.id.ll_view_selected);
        tv_view_selected = root.findViewById(R.id.tv_view_selected);
        iv_view_selected = root.findViewById(R.id.iv_view_selected);
        btn_add = root.findViewById(R.id.btn_add);
        tv_backup_host_tips = root.findViewById(R.id.tv_backup_host_tips);

        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        // Both lists use a vertical LinearLayoutManager with their own adapter; only the
        // containing pane's visibility changes during search.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orgListAdapter = new OrgListAdapter(getContext());
        recyclerView.setAdapter(orgListAdapter);

        search_recyclerView = root.findViewById(R.id.search_recyclerView);
        search_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchDirectMemberAdapter = new DirectMemberAdapter(getContext());
        search_recyclerView.setAdapter(searchDirectMemberAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the counter matches the holder whenever the screen returns
        // to the foreground.
        updateSelectedNumber();
    }

    /**
     * In single-check mode the add button is brand100 and the tip names the host when one is set,
     * otherwise brand40 with only the label. In multi mode the styling switches on count zero. The
     * count fills the check_selected_number format: for example, 3 selected members pass 3 as the
     * argument.
     */
    private void updateSelectedNumber() {
        if (mViewModel.isSingleCheck) {
            if (ContactDataHolder.getInstance().getCurrentBackupHost() != null) {
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
                tv_backup_host_tips.setText(getString(R.string.current_selected_colon) + ContactDataHolder.getInstance().getCurrentBackupHost().getUser_name());
            } else {
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
                tv_backup_host_tips.setText(getString(R.string.current_selected_colon));
            }

        } else {
            if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() == 0) {
                tv_view_selected.setTextColor(getResources().getColor(R.color.TertiaryColor));
                iv_view_selected.setBackgroundResource(R.drawable.list_views_unselect);
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
            } else {
                tv_view_selected.setTextColor(getResources().getColor(R.color.brand100));
                iv_view_selected.setBackgroundResource(R.drawable.icon_list_views_elect);
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            }
            tv_view_selected.setText(getString(R.string.check_selected_number, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()));
        }
    }

    @Override
    protected void initListener() {

        hx_toolbar.setOnSearchTextChangedListener(new HxToolBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Non-empty text shows the search pane and starts a search for that text. Empty
                // text only swaps the panes back; old results stay in the adapter.
                mViewModel.searchQuery = text.toString();
                if (mViewModel.searchQuery.length() > 0) {
                    rl_search_root.setVisibility(View.VISIBLE);
                    rl_normal_root.setVisibility(View.GONE);
                    mViewModel.getSearchMemberList(getContext(), text.toString());
                } else {
                    rl_search_root.setVisibility(View.GONE);
                    rl_normal_root.setVisibility(View.VISIBLE);
                }
            }
        }).setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restore as the back callback, so the toolbar's back icon also discards
                // edits.
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                ContactDataHolder.getInstance().setCurrentBackupHost(null);
                ContactDataHolder.getInstance().setSelectedOrgMemberModelList(mViewModel.initSelectedOrgMemberModelList);
                ContactDataHolder.getInstance().setCurrentBackupHost(mViewModel.initBackupHost);
                getActivity().finish();
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.showAddExternalPop();
            }
        });

        orgListAdapter.setOnAdapterListener(new OrgListAdapter.OnAdapterListener() {
            @Override
            public void onNavClick(int position, View view, OrgHomeShowModel data) {
                mViewModel.clickNavItem(data);
            }

            @Override
            public void onDeptClick(int position, View view, OrgHomeShowModel data) {
                mViewModel.clickDeptItem(data);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // false reloads from the start; true in onLoadMore requests the next page.
                mViewModel.getDeptList(false, getContext());
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mViewModel.getDeptList(true, getContext());
            }
        });

        searchDirectMemberAdapter.setOnCheckChangedListener(new DirectMemberAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position, UserDetail item) {
                // Checks in multi mode add to or remove from the holder's shared list, which the
                // add button and counter read.
                if (isChecked) {
                    ContactDataHolder.getInstance().addSelectedOrgMemberModelList(item);
                } else {
                    ContactDataHolder.getInstance().deleteSelectedOrgMemberModelList(item);
                }
                updateSelectedNumber();
            }
        });

        searchDirectMemberAdapter.setOnItemSelectListener(new DirectMemberAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelecChanged(int position, UserDetail item) {
                // Single-select mode stores the tapped member as the alternate host, replacing any
                // previous one.
                ContactDataHolder.getInstance().setCurrentBackupHost(item);
                updateSelectedNumber();
            }
        });


        // Both views route to onClick above, which dispatches on view id.
        tv_view_selected.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();

        if (intent != null) {
            // isSingleCheck defaults to false when the key is missing; isInvite is given an
            // explicit false default.
            Bundle bundle = intent.getExtras();
            mViewModel.isSingleCheck = bundle.getBoolean("isSingleCheck");
            mViewModel.isInvite = bundle.getBoolean("isInvite", false);

            if (mViewModel.isSingleCheck) {
                tv_backup_host_tips.setVisibility(View.VISIBLE);
                iv_view_selected.setVisibility(View.GONE);
                tv_view_selected.setVisibility(View.GONE);
            } else {
                iv_view_selected.setVisibility(View.VISIBLE);
                tv_view_selected.setVisibility(View.VISIBLE);
                tv_backup_host_tips.setVisibility(View.GONE);
            }

            if (mViewModel.isSingleCheck) {
                // Mode 1 is used for single-select (alternate host) and mode 2 for multi-select
                // participants.
                searchDirectMemberAdapter.setSelectionMode(1);
                hx_toolbar.setCenterTitle(R.string.add_alternate_host);
            } else {
                searchDirectMemberAdapter.setSelectionMode(2);
                hx_toolbar.setCenterTitle(R.string.add_participants);
            }

            // Runs after the two branches, so in invite mode its selection mode, title and button
            // text replace theirs.
            if (mViewModel.isInvite) {
                searchDirectMemberAdapter.setSelectionMode(2);
                hx_toolbar.setCenterTitle(R.string.corp_directory);
                btn_add.setText(R.string.invite);
            }

        }


        // The root node is the login organisation; personal_use is passed as the name fallback for
        // the title.
        mViewModel.orgModel = new OrgHomeShowModel();
        mViewModel.orgModel.setOrgid(PreferencesManager.getLoginOrg(getContext()));
        mViewModel.orgModel.setTitle(PreferencesManager.getLoginOrgName(getContext(), getString(R.string.personal_use)));


        // addAll copies the current entries into a separate list, so later changes to the holder's
        // list do not alter the snapshot.
        mViewModel.initSelectedOrgMemberModelList.addAll(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());
        if (ContactDataHolder.getInstance().getCurrentBackupHost() != null) {
            // The snapshot host is a new UserDetail holding only avatar, id and name, so changes
            // to the holder's host object do not reach it.
            mViewModel.initBackupHost = new UserDetail();
            mViewModel.initBackupHost.setAvatar(ContactDataHolder.getInstance().getCurrentBackupHost().getAvatar());
            mViewModel.initBackupHost.setUser_id(ContactDataHolder.getInstance().getCurrentBackupHost().getUser_id());
            mViewModel.initBackupHost.setUser_name(ContactDataHolder.getInstance().getCurrentBackupHost().getUser_name());
        }

        // The first load starts before the observers below are attached; LiveData hands them its
        // latest value once they become active, so an early result still reaches the adapters.
        mViewModel.getDeptList(false, getContext());

        mViewModel.getIsRefreshFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    orgListAdapter.setData(mViewModel.navList, mViewModel.deptList);
                    // Hands both lists to the adapter together, then ends the refresh animation
                    // with a 2000 ms delay.
                    refreshLayout.finishRefresh(2000);
                }
            }
        });

        mViewModel.getIsLoadMoreFinish().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Only the load-more indicator is closed here; the refresh observer above is
                    // what passes data to the adapter.
                    refreshLayout.finishLoadMore(2000);
                }
            }
        });

        mViewModel.getIsRecyclerViewUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Results are shown only while a query is active, so a search finishing after the
                // text was cleared does not refill the hidden pane.
                if (aBoolean && mViewModel.searchQuery.length() > 0) {
                    searchDirectMemberAdapter.setSearchData(mViewModel.searchMemberList, mViewModel.searchQuery);
                }
            }
        });
    }
}
