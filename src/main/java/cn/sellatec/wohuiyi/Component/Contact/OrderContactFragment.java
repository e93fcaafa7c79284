/*
 * Shows and edits the org members selected for a meeting, working on the shared ContactDataHolder
 * list while OrderContactViewModel holds the screen flags and keepMemberList. keepMemberList holds
 * the members that stay; every holder member missing from it is marked for a mass delete, so the
 * counts shown are holder size minus kept size. The view model bumps a LiveData counter after each
 * data change, and the observer set in initData redraws the list, the bottom bars and the counts.
 * A BACK_ORDER_MEETING event resets the screen to normal mode, and saving goes through the view
 * model in the detail flow.
 */
package cn.sellatec.wohuiyi.Component.Contact;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Contact.adapter.SlideAdapter;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.SlideRecyclerView;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderContactFragment extends BaseFragment {

    private OrderContactViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private SlideRecyclerView recyclerView;

    private RelativeLayout ll_empty;


    //多选
    private LinearLayout ll_selected_num;
    private TextView tv_selected_num;
    private TextView btn_delete;
    private ImageView iv_selected_num;
    private LinearLayout ll_save;
    private HxThemeButton btn_save;
    private SlideAdapter slideAdapter;

    public static OrderContactFragment newInstance() {
        return new OrderContactFragment();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_order_contact, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before the super call; initData, the listeners and onClick all read mViewModel,
        // so it has to exist first.
        mViewModel = new ViewModelProvider(this).get(OrderContactViewModel.class);

        super.onActivityCreated(savedInstanceState);
        // Registration lasts until onDestroyView, which holds the matching unregister.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // In the detail flow the shared org selection is emptied when the view goes, so the next
        // opening starts empty; otherwise the selection is kept and BACK_ORDER_MEETING is posted
        // instead.
        if (mViewModel.isFromDetail) {

            ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();


        } else {


            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_ORDER_MEETING));


        }
        // Unregistered only after the post above, so this fragment is still a subscriber while
        // that event is sent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Resets to normal mode: handData reloads keepMemberList with every current member, which
        // marks nothing, and requests a redraw; then the checkboxes and the selection bar are
        // hidden.
        if (messageEvent.getMessage_code() == MessageConstant.BACK_ORDER_MEETING) {


            mViewModel.handData();
            slideAdapter.unSelectAll();
            mViewModel.isShowCheckbox = false;
            slideAdapter.showCheckBox(false);
            ll_selected_num.setVisibility(View.GONE);
            updateRecyclerViewHeight();
            if (mViewModel.isFromDetail) {
                ll_save.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume because the holder list may have changed while a screen opened
        // from the menu was on top.
        String organizationName = getString(R.string.participants_number, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size());
        hx_toolbar.setCenterTitle(organizationName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue comes from BaseFragment; while it is false, clicks are ignored.
        if (!isShouldContinue) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_selected_num:
            case R.id.iv_selected_num:
                // Toggle for the select-all control: when nothing is kept, every member is already
                // marked, so all of them are put back into keepMemberList and the adapter unchecks
                // every row; otherwise the adapter's selectAll is called.
                if (mViewModel.keepMemberList.size() == 0) {
                    mViewModel.keepMemberList.addAll(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());
                    slideAdapter.unSelectAll();
                } else {
                    slideAdapter.selectAll();


                }
                break;

            case R.id.btn_save:
                mViewModel.saveMemberList(getActivity());
                break;

            case R.id.btn_delete: {
                // Number of members marked for deletion; e.g. 5 in the holder and 2 kept gives 3,
                // and 0 means the delete does nothing.
                int size = ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() - mViewModel.keepMemberList.size();
                if (size == 0) {
                    return;
                }
                mViewModel.isShowCheckbox = false;
                // The holder is replaced by keepMemberList, which also passes through the holder's
                // duplicate and user id "0" filter; in the example above the holder ends with the
                // 2 kept members.
                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                ContactDataHolder.getInstance().setSelectedOrgMemberModelList(mViewModel.keepMemberList);

                slideAdapter.unSelectAll();
                slideAdapter.showCheckBox(false);
                ll_selected_num.setVisibility(View.GONE);
                // Outside the detail flow the save bar stays hidden.
                if (mViewModel.isFromDetail) {
                    ll_save.setVisibility(View.VISIBLE);
                }
                // This path does not bump the LiveData counter, so the bars, the margin and the
                // counts are refreshed directly.
                updateRecyclerViewHeight();

                updateSelectedNumber();
            }
            break;


        }

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        ll_selected_num = root.findViewById(R.id.ll_selected_num);
        tv_selected_num = root.findViewById(R.id.tv_selected_num);
        iv_selected_num = root.findViewById(R.id.iv_selected_num);
        btn_delete = root.findViewById(R.id.btn_delete);
        ll_save = root.findViewById(R.id.ll_save);
        btn_save = root.findViewById(R.id.btn_save);
        ll_empty = root.findViewById(R.id.ll_empty);
        recyclerView = root.findViewById(R.id.recyclerView);
        slideAdapter = new SlideAdapter(getContext());
        recyclerView.setAdapter(slideAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Two pixels above and below every row, so adjacent rows are 4 px apart; outRect
                // values are in pixels, not dp.
                int topPosition = 2;
                int bottomPosition = 2;


                outRect.top = topPosition;
                outRect.bottom = bottomPosition;
            }
        });


    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        hx_toolbar.setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.showPopMenu(getContext(), v);
            }
        });
        tv_selected_num.setOnClickListener(this);
        iv_selected_num.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_save.setOnClickListener(this);


        slideAdapter.setOnDeleteItemListener(new SlideAdapter.OnDeleteItemListener() {
            @Override
            public void onDeleteItemChanged(UserDetail model) {
                // Matches by user id rather than equals; the break after the single removal also
                // ends the for-each loop, which would otherwise throw
                // ConcurrentModificationException on its next step.
                for (UserDetail model1 : mViewModel.keepMemberList) {
                    if (model1.getUser_id().equals(model.getUser_id())) {
                        mViewModel.keepMemberList.remove(model1);
                        break;
                    }
                }
                updateSelectedNumber();
            }
        });
        slideAdapter.setOnCheckChangedListener(new SlideAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isUnCheck, int pos, UserDetail model) {

                // When isUnCheck is true the member leaves keepMemberList, otherwise it joins it;
                // the contains tests keep each member in the list at most once.
                if (isUnCheck) {
                    if (mViewModel.keepMemberList.contains(model)) {
                        mViewModel.keepMemberList.remove(model);
                    }
                } else {
                    if (!mViewModel.keepMemberList.contains(model)) {
                        mViewModel.keepMemberList.add(model);
                    }
                }
                updateSelectedNumber();
            }
        });

    }

    @Override
    protected void initData() {
        //页面跳转过来的数据
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Extras come from the starting intent; isFromDetail defaults to false and
            // isEditEnable to true when they are absent.
            mViewModel.meet_uuid = bundle.getString("meet_uuid");
            mViewModel.isFromDetail = bundle.getBoolean("isFromDetail", false);
            mViewModel.isEditEnable = bundle.getBoolean("isEditEnable", true);
            // Starts loading members; the list is drawn later, when the view model bumps its
            // counter.
            mViewModel.getMemberList(getContext());
            // The selection bar starts hidden in both flows; the save bar shows only in the detail
            // flow.
            if (mViewModel.isFromDetail) {
                ll_selected_num.setVisibility(View.GONE);
                ll_save.setVisibility(View.VISIBLE);

            } else {
                ll_selected_num.setVisibility(View.GONE);
                ll_save.setVisibility(View.GONE);


            }

            // Read-only mode gets no menu icon and no swipe actions.
            if (mViewModel.isEditEnable) {
                hx_toolbar.setRightIcon_Right(R.drawable.home_more);
            } else {
                recyclerView.setSwipeEnabled(false);
            }
        }
        // The counter starts at -1, and LiveData hands its current value to a new observer, so
        // that first delivery is skipped; each later bump from 0 upward reloads the adapter from
        // the holder and closes any open swipe menu.
        mViewModel.getIsRecyclerViewUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer >= 0) {
                    slideAdapter.setData(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());
                    updateRecyclerViewHeight();
                    updateSelectedNumber();
                    if (recyclerView != null) recyclerView.closeMenu();
                }

            }
        });


    }


    /**
     * Keeps the bottom bars and the list margin in step with isShowCheckbox: selection mode shows
     * the selection bar and hides save, while normal mode hides the selection bar and shows save
     * only in the detail flow.
     */
    private void updateRecyclerViewHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        //设置View隐藏占位
        if (mViewModel.isShowCheckbox) {
            ll_selected_num.setVisibility(View.VISIBLE);
            ll_save.setVisibility(View.GONE);
        } else {
            ll_selected_num.setVisibility(View.GONE);
            if (mViewModel.isFromDetail) {
                ll_save.setVisibility(View.VISIBLE);
            }
        }
        // The list's bottom margin is 83 dp whenever either bar is visible, so rows are not
        // covered by it, and 0 otherwise; e.g. normal mode outside the detail flow leaves both
        // bars gone and gives 0.
        if (ll_selected_num.getVisibility() == View.VISIBLE) {
            slideAdapter.showCheckBox(true);
            params.bottomMargin = DimenUtils.dp2px(getContext(), 83);

        } else {
            slideAdapter.showCheckBox(false);

            params.bottomMargin = DimenUtils.dp2px(getContext(), 0);
        }

        if (ll_save.getVisibility() == View.VISIBLE) {
            params.bottomMargin = DimenUtils.dp2px(getContext(), 83);
        } else if (ll_selected_num.getVisibility() != View.VISIBLE) {
            params.bottomMargin = DimenUtils.dp2px(getContext(), 0);
        }
        recyclerView.setLayoutParams(params);
    }

    private void updateSelectedNumber() {
        // An empty keepMemberList means every member is marked, which picks the icon_pop_select
        // drawable; any kept member switches the icon to pop_unselect.
        if (mViewModel.keepMemberList.size() == 0) {
            iv_selected_num.setBackgroundResource(R.drawable.icon_pop_select);


        } else {
            iv_selected_num.setBackgroundResource(R.drawable.pop_unselect);

        }
        //全选多少人
        tv_selected_num.setText(getString(R.string.select_all_number, (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() - mViewModel.keepMemberList.size())));

        String organizationName = getString(R.string.participants_number, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size());
        hx_toolbar.setCenterTitle(organizationName);

        int size = ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() - mViewModel.keepMemberList.size();
        // The lighter red background marks the delete button when nothing is marked.
        if (size == 0) {

            btn_delete.setBackgroundResource(R.drawable.rounded_rectangle_lightred_radius16);
        } else {

            btn_delete.setBackgroundResource(R.drawable.rounded_rectangle_red_radius16);
        }
        // An empty holder swaps the list for the empty view.
        if(ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size() ==0){

            ll_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            ll_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
