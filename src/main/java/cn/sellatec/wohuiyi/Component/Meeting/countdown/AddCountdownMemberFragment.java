/*
 * Lets the user pick countdown members from a list, with a toolbar search that swaps in a second,
 * filtered list. Picks are kept in the shared ContactDataHolder selection rather than in the
 * fragment, so both lists and the counter read the same set. The view model fills the member lists
 * and then sets a LiveData flag, and the observer registered in initData redraws the lists and the
 * counter. Tapping add with at least one pick posts MessageEvent(6) on EventBus and closes the
 * screen, leaving the picks in the holder.
 */
package cn.sellatec.wohuiyi.Component.Meeting.countdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Meeting.countdown.adapter.AddCountdownMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCountdownMemberFragment extends BaseFragment
{

    private View root;
    private HxToolBar hx_toolbar;
    private RelativeLayout rl_normal_root;
    private RelativeLayout rl_search_root;
    private RecyclerView recyclerView;
    private RecyclerView search_recyclerView;
    /**
     * Both adapters are the same type: this one shows the full list and the next shows search
     * results, and each gets its own check listener in initListener.
     */
    private AddCountdownMemberAdapter addCountdownMemberAdapter;
    private AddCountdownMemberAdapter searchCountdownMemberAdapter;

    private TextView tv_view_selected;
    private ImageView iv_view_selected;
    private TextView btn_add;




    /**
     * Scoped to this fragment through ViewModelProvider(this), so the lists and search state
     * outlive configuration changes for as long as the fragment lives.
     */
    private AddCountdownMemberViewModel mViewModel;

    public static AddCountdownMemberFragment newInstance()
    {
        return new AddCountdownMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.fragment_add_countdown_member, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Obtained before the base call, so mViewModel is already set for anything that call goes
        // on to run.
        mViewModel = new ViewModelProvider(this).get(AddCountdownMemberViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView. EventBus rejects register for a class
        // with no @Subscribe method, and onMessageEvent supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks are ignored while the base class's isShouldContinue flag is false.
        if (isShouldContinue)
        {
            switch (v.getId())
            {
                case R.id.btn_add:
                    // Adding needs at least one pick; with an empty selection the tap does nothing
                    // and the screen stays open.
                    if (ContactDataHolder.getInstance().getSelectedCountdownMemberList().size()>0)
                    {
                        //选择后点击添加
                        EventBus.getDefault().post(new MessageEvent(6));
                        // The selection is left in ContactDataHolder after this screen closes.
                        getActivity().finish();
                    }
                    break;
                case R.id.tv_view_selected:

                    break;
            }
        }
    }


    @Override
    protected void initView()
    {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        rl_normal_root = root.findViewById(R.id.rl_normal_root);
        rl_search_root = root.findViewById(R.id.rl_search_root);
        recyclerView = root.findViewById(R.id.recyclerView);
        search_recyclerView = root.findViewById(R.id.search_recyclerView);

        tv_view_selected = root.findViewById(R.id.tv_view_selected);
        iv_view_selected = root.findViewById(R.id.iv_view_selected);
        btn_add = root.findViewById(R.id.btn_add);


        addCountdownMemberAdapter = new AddCountdownMemberAdapter(getContext());
        searchCountdownMemberAdapter = new AddCountdownMemberAdapter(getContext());

        recyclerView.setAdapter(addCountdownMemberAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        search_recyclerView.setAdapter(searchCountdownMemberAdapter);
        search_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initListener()
    {
        //toolbar事件监听
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        }).setOnSearchTextChangedListener(new HxToolBar.OnSearchTextChangedListener()
        {
            @Override
            public void onTextChanged(CharSequence charSequence)
            {
                // The query is stored first because the observer passes it to setSearchData along
                // with the filtered list.
                mViewModel.searchQuery = charSequence.toString();
                // Refilters on every text change, and the view model's setRecyclerViewUpdate then
                // fires the observer set in initData.
                mViewModel.getSearchMemberList(getContext(), charSequence.toString());
            }
        }).setOnSearchFocusChangeListener(new HxToolBar.OnSearchFocusChangeListener()
        {
            @Override
            public void onSearchFocusChange(View v, boolean hasFocus)
            {
                // Focus decides which list is on screen, and the same flag decides whether the
                // observer refreshes the search adapter.
                mViewModel.isShowSearch = hasFocus;
                if (mViewModel.isShowSearch)
                {
                    rl_search_root.setVisibility(View.VISIBLE);
                    rl_normal_root.setVisibility(View.GONE);
                }
                else
                {
                    rl_search_root.setVisibility(View.GONE);
                    rl_normal_root.setVisibility(View.VISIBLE);
                }
            }
        }).setOnSearchCancelListener(new HxToolBar.OnSearchCancelListener()
        {
            @Override
            public void onSearchCancelClick()
            {
                // Cancel hides the search list and clears the stored query without refiltering.
                mViewModel.isShowSearch = false;
                rl_search_root.setVisibility(View.GONE);
                mViewModel.searchQuery = "";
            }
        });
        tv_view_selected.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        addCountdownMemberAdapter.setOnCheckChangedListener(new AddCountdownMemberAdapter.OnCheckChangedListener()
        {
            @Override
            public void onCheckChanged(boolean state, int position, CountdownMember item)
            {
                // A check in the full list only updates the shared selection and the counter here;
                // the item's own select flag is not touched in this listener.
                if (state)
                {
                    ContactDataHolder.getInstance().addSelectedCountdownMemberList(item);
                }
                else
                {
                    ContactDataHolder.getInstance().deleteSelectedCountdownMemberList(item);
                }
                updateSelectedNumber();
            }
        });
        searchCountdownMemberAdapter.setOnCheckChangedListener(new AddCountdownMemberAdapter.OnCheckChangedListener()
        {
            @Override
            public void onCheckChanged(boolean state, int position, CountdownMember item)
            {
                // Search rows are the same objects as in allMemberList. So besides updating the
                // holder, handleData marks the matching full-list entries and fires the observer,
                // and the full list redraws with the new state.
                if (state)
                {
                    ContactDataHolder.getInstance().addSelectedCountdownMemberList(item);
                }
                else
                {
                    ContactDataHolder.getInstance().deleteSelectedCountdownMemberList(item);
                }
                //刷新viewmodel中的allmemberList选中状态
                mViewModel.handleData(item, state);
                updateSelectedNumber();
            }
        });
    }

    private void updateSelectedNumber()
    {
        // The empty or non-empty state drives the look. With at least one pick the text uses the
        // brand colour and the add button a stronger background; with none, the tertiary colour
        // and a faded button.
        if (ContactDataHolder.getInstance().getSelectedCountdownMemberList().size() > 0)
        {
            tv_view_selected.setTextColor(getResources().getColor(R.color.brand100));
            iv_view_selected.setBackgroundResource(R.drawable.icon_list_views_elect);
            btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand100_radius16);
        }
        else
        {
            tv_view_selected.setTextColor(getResources().getColor(R.color.TertiaryColor));
            iv_view_selected.setBackgroundResource(R.drawable.list_views_unselect);
            btn_add.setBackgroundResource(R.drawable.rounded_rectangle_brand40_radius16);
        }
        // The count comes from the holder's list size; for example, two picks fill
        // check_selected_number with 2.
        tv_view_selected.setText(getString(R.string.check_selected_number, ContactDataHolder.getInstance().getSelectedCountdownMemberList().size()));
    }

    @Override
    protected void initData()
    {
        // Shows the count already in the holder before any list loads, so picks made earlier
        // appear at once.
        tv_view_selected.setText(getString(R.string.check_selected_number, ContactDataHolder.getInstance().getSelectedCountdownMemberList().size()));
        getActivity().getIntent();

        // Loads before observing. LiveData hands its latest value to an observer once it becomes
        // active, so the list still draws.
        mViewModel.getMemberList(getContext());

        //监听一下数据更新
        mViewModel.getIsRecyclerViewUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isRecyclerViewUpdate)
            {
                // The Boolean value itself is ignored, so every setValue triggers a redraw. The
                // search list refreshes only while search is shown. It is skipped, not deferred,
                // while that RecyclerView is laying out or animating, because changing adapter
                // data mid-layout makes RecyclerView throw.
                if (mViewModel.isShowSearch)
                {
                    if (!search_recyclerView.isComputingLayout() && !search_recyclerView.isAnimating())
                    {
                        searchCountdownMemberAdapter.setSearchData(mViewModel.searchMemberList, mViewModel.searchQuery);
                    }
                }
                // The full list is redrawn from allMemberList even during search, so selection
                // changes made in search show when search closes.
                addCountdownMemberAdapter.setData(mViewModel.allMemberList);
                updateSelectedNumber();
            }
        });
    }

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
    }
}
