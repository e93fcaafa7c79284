/*
 * Lets the user pick members from search results and writes the choice into the shared
 * ContactDataHolder selection. In multi-select mode it snapshots the existing selection into
 * initMemberList when data loads, tracks additions in selectedMemberList and removals in
 * deleteMemberList, and on the add button rebuilds the shared selection as snapshot plus additions
 * minus removals before posting an event and closing. In single-select mode a check sets or clears
 * the holder's current backup host instead. Leaving through the back key or the toolbar back icon
 * puts the shared selection back to the snapshot.
 */
package cn.sellatec.wohuiyi.Component.Contact.addExternal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Contact.adapter.DirectMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class AddExternalFragment extends BaseFragment
{

    private RecyclerView search_recyclerView;

    private DirectMemberAdapter searchDirectMemberAdapter;

    private TextView tv_view_selected, btn_add,tv_backup_host_tips;
    private HxToolBar hx_toolbar;

    private ImageView iv_view_selected;

    private View root;

    private RelativeLayout rl_search_root;

    private AddExternalViewModel mViewModel;


    public static AddExternalFragment newInstance()
    {
        return new AddExternalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.fragment_add_external, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // Obtained from this fragment's ViewModelProvider, so the snapshot and change lists
        // survive a configuration change of the same fragment.
        mViewModel = new ViewModelProvider(this).get(AddExternalViewModel.class);
        super.onActivityCreated(savedInstanceState);

        // Enabled from creation, so it takes over the system back action for this screen and
        // closes the activity itself.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed()
            {
                // Restore the selection to what it was when the screen opened
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                for (UserDetail model : mViewModel.initMemberList)
                    ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);

                getActivity().finish();
            }
        };
        // Tied to the view lifecycle owner, so the dispatcher drops the callback when this
        // fragment's view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateSelectedNumber();


        // Snapshot members that have left the shared selection while this screen was paused are
        // recorded as removals; without this, the add button, which starts again from the
        // snapshot, would put them back. The contains check keeps each member in the list at most
        // once.
        for (UserDetail mode : mViewModel.initMemberList)
        {
            if (!ContactDataHolder.getInstance().getSelectedOrgMemberModelList().contains(mode)
                    && !mViewModel.deleteMemberList.contains(mode))
            {
                mViewModel.deleteMemberList.add(mode);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // Returns early when the inherited isShouldContinue flag is false, after the base class
        // has handled the click.
        if(!isShouldContinue)
            return;
        int id = view.getId();
        if (id == R.id.btn_add) {

            // In single-select mode the button does nothing until a backup host is checked; then
            // it posts the backup-host event and closes.
            if(mViewModel.isSingleCheck) {
                if(ContactDataHolder.getInstance().getCurrentBackupHost() != null) {
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_ORDER_MEETING_BY_BACKUPHOST));
                    getActivity().finish();
                }
            }
            else{
                // Rebuilds the shared selection in a fixed order: snapshot, then additions, then
                // removals applied last. Example: snapshot [A, B], the user checks C and unchecks
                // A, so selectedMemberList is [C] and deleteMemberList is [A]; the rebuild leaves
                // B and C selected.
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                for (UserDetail model : mViewModel.initMemberList) {
                    ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);
                }

                for (UserDetail model : mViewModel.selectedMemberList) {
                    ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);
                }

                for (UserDetail model : mViewModel.deleteMemberList) {
                    ContactDataHolder.getInstance().deleteSelectedOrgMemberModelList(model);
                }

                // With an empty result nothing is posted and the screen stays open.
                if(ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() > 0) {
                    // isInvite, read from the launching intent, chooses which event the caller
                    // receives.
                    if(mViewModel.isInvite)
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_INVITE));
                    else
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_ORDER_MEETING));
                    getActivity().finish();
                }

            }

        } else if (id == R.id.tv_view_selected) {
            mViewModel.gotoSelectedOrgMember(getContext());

        }


    }

    @Override
    protected void initView()
    {
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        rl_search_root = (RelativeLayout) root.findViewById(R.id.rl_search_root);
        search_recyclerView = (RecyclerView) root.findViewById(R.id.search_recyclerView);


        tv_view_selected = (TextView) root.findViewById(R.id.tv_view_selected);
        iv_view_selected = (ImageView) root.findViewById(R.id.iv_view_selected);
        btn_add = (TextView) root.findViewById(R.id.btn_add);
        tv_backup_host_tips = (TextView) root.findViewById(R.id.tv_backup_host_tips);

        // Checking a row in this search results list drives onCheckChanged below.
        searchDirectMemberAdapter = new DirectMemberAdapter(getContext());
        searchDirectMemberAdapter.setIsSearchName(false);
        searchDirectMemberAdapter.setSelectionMode(2);
        search_recyclerView.setAdapter(searchDirectMemberAdapter);
        search_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

    }

    @Override
    protected void initListener()
    {
        // The toolbar back icon does the same restore as the back key before closing.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                for (UserDetail model : mViewModel.initMemberList)
                    ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);

                getActivity().finish();

            }
        }).setOnSearchTextChangedListener(new HxToolBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence searchText) {

                // Only an emptied field is handled here: results are hidden and the query cleared,
                // while non-empty text waits for the search-finish callback.
                if (searchText==null||searchText.length()==0)
                {
                    mViewModel.isShowSearch = false;
                    rl_search_root.setVisibility(View.GONE);
                    mViewModel.searchQuery = "";
                }
            }
        }).setOnSearchFinishListener(new HxToolBar.OnSearchFinishListener() {
            @Override
            public void onSearchFinishChange(String searchText) {
                // An empty submitted query hides the results without starting a search.
                mViewModel.isShowSearch = (searchText.length() > 0);
                mViewModel.searchQuery = searchText;

                if(mViewModel.isShowSearch)
                {
                    rl_search_root.setVisibility(View.VISIBLE);
                    mViewModel.getSearchMemberList(getContext(),searchText);
                }
                else {
                    rl_search_root.setVisibility(View.GONE);
                }
            }
        }).setOnSearchCancelListener(new HxToolBar.OnSearchCancelListener() {
            @Override
            public void onSearchCancelClick() {
                mViewModel.isShowSearch = false;
                rl_search_root.setVisibility(View.GONE);
                mViewModel.searchQuery = "";
            }
        });
        tv_view_selected.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        searchDirectMemberAdapter.setOnCheckChangedListener(new DirectMemberAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int postion, UserDetail model) {
                // In single-select mode only the backup host changes; unchecking any row clears
                // it.
                if(mViewModel.isSingleCheck)
                {
                    if(isChecked)
                    ContactDataHolder.getInstance().setCurrentBackupHost(model);
                    else
                        ContactDataHolder.getInstance().setCurrentBackupHost(null) ;
                }
                else {
                    // Checking moves the member from the removal list to the addition list and
                    // adds it to the shared selection right away, so the shown count is live;
                    // unchecking does the reverse.
                    if (isChecked) {
                        if (!mViewModel.selectedMemberList.contains(model))
                            mViewModel.selectedMemberList.add(model);
                        if (mViewModel.deleteMemberList.contains(model))
                            mViewModel.deleteMemberList.remove(model);
                        ContactDataHolder.getInstance().addSelectedOrgMemberModelList(model);
                    } else {

                        if (mViewModel.selectedMemberList.contains(model))
                            mViewModel.selectedMemberList.remove(model);

                        if (!mViewModel.deleteMemberList.contains(model))
                            mViewModel.deleteMemberList.add(model);
                        ContactDataHolder.getInstance().deleteSelectedOrgMemberModelList(model);
                    }
                }

                updateSelectedNumber();
            }
        });


        mViewModel.getIsRecyclerViewUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The adapter is refreshed only for a non-empty query and while the list is
                // neither computing a layout nor animating.
                if(mViewModel.searchQuery.length()>0)
                if(!search_recyclerView.isComputingLayout()&&!search_recyclerView.isAnimating())
                {
                    searchDirectMemberAdapter.setSearchData(mViewModel.searchMemberList, mViewModel.searchQuery);

                }
            }
        });


    }






    /**
     * Redraws the selection summary from the shared holder, so when called from onResume it
     * reflects changes made on other screens.
     */
    private void updateSelectedNumber()
    {
        if(mViewModel.isSingleCheck)
        {
            // Example: with a host chosen, the tip reads the current-selected label followed by
            // the host's name and the button uses the brand100 background; with none, only the
            // label shows and the button uses brand40.
            if(ContactDataHolder.getInstance().getCurrentBackupHost()!=null)
            {
                tv_backup_host_tips.setText(getText(R.string.current_selected_colon)+ ContactDataHolder.getInstance().getCurrentBackupHost().getUser_name());
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            }
            else {
                tv_backup_host_tips.setText(getText(R.string.current_selected_colon));
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
            }


        }
        else {
            // Count, link colour, icon and button background all follow whether the shared
            // selection holds at least one member.
            if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() > 0) {
                tv_view_selected.setTextColor(getResources().getColor(R.color.brand100));
                iv_view_selected.setBackgroundResource(R.drawable.icon_list_views_elect);
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
            } else {
                tv_view_selected.setTextColor(getResources().getColor(R.color.TertiaryColor));
                iv_view_selected.setBackgroundResource(R.drawable.list_views_unselect);
                btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
            }
            tv_view_selected.setText(getString(R.string.check_selected_number, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()));
        }
    }

    @Override
    protected void initData()
    {
        // Both flags read as false when the extras lack them, which means multi-select mode with
        // the add wording.
        Intent intent = getActivity().getIntent();
        if (intent != null)
        {
            Bundle bundle = intent.getExtras();
            mViewModel.isSingleCheck = bundle.getBoolean("isSingleCheck");
            mViewModel.isInvite = bundle.getBoolean("isInvite");
        }
        if(mViewModel.isSingleCheck)
        {
            tv_backup_host_tips.setVisibility(View.VISIBLE);
            iv_view_selected.setVisibility(View.GONE);
            tv_view_selected.setVisibility(View.GONE);
        }
        else {
            iv_view_selected.setVisibility(View.VISIBLE);
            tv_view_selected.setVisibility(View.VISIBLE);
            tv_backup_host_tips.setVisibility(View.GONE);
            if(mViewModel.isInvite)
            {
                hx_toolbar.setCenterTitle(R.string.member);
                btn_add.setText(R.string.invite);
            }
            else {
                hx_toolbar.setCenterTitle(R.string.add_ent_member_not_included);
                btn_add.setText(R.string.add);
            }
        }

        // The snapshot is taken after the flags are read and before the first summary update;
        // every later rebuild and restore starts from it.
        mViewModel.initMemberList.addAll(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());


        updateSelectedNumber();


    }
}
