/*
 * Shows the members picked so far as a list anchored to the bottom of the window, where the user
 * can remove one member or clear them all. initData reads the isFromPhone extra to choose between
 * ContactDataHolder's phone-contact selection and its organization selection. The same flag
 * decides which EventBus message is posted on a delete or a clear, so the screen that owns that
 * selection can update. In this class the holder is emptied only by the clear action. A single
 * deletion is only reported as an event carrying the removed member.
 */
package cn.sellatec.wohuiyi.Component.Contact.SelectedOrgMember;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Contact.adapter.SelectedOrgMemberAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.SlideRecyclerView;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectedOrgMemberFragment extends BaseFragment {

    private SelectedOrgMemberViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private SlideRecyclerView recyclerView;
    private SelectedOrgMemberAdapter selectedOrgMemberAdapter;
    /**
     * Chooses which selection list is shown and which update message is posted; it is set from the
     * launching intent in initData.
     */
    private boolean isFromPhone =false;

    public static SelectedOrgMemberFragment newInstance() {
        return new SelectedOrgMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resizes the host window to full width and to the screen height less 25dp, anchored at
        // the bottom, so a strip of the screen stays uncovered above the page.
        WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        wl.height = DimenUtils.getScreenHeight(getContext())- DimenUtils.dp2px(getContext(),25f);//高度
        wl.gravity = Gravity.BOTTOM;
        getActivity().getWindow().setAttributes(wl);
        root = inflater.inflate(R.layout.fragment_selected_org_member, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(SelectedOrgMemberViewModel.class);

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
        selectedOrgMemberAdapter = new SelectedOrgMemberAdapter(getContext());
        recyclerView.setAdapter(selectedOrgMemberAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Two pixels above and below each row leave a 4px gap between neighbouring rows.
                outRect.top =2;
                outRect.bottom =2;
            }
        });
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftTitle_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空
                if(isFromPhone){
                    // Clearing empties only the list that matches the source, posts an update with
                    // a null member, and closes the screen.
                    ContactDataHolder.getInstance().deleteAllSelectedPhoneMemberModelList();
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.PHONE_CONTACT_UPDATE, null));
                    getActivity().finish();
                    return;
                }

                ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
                EventBus.getDefault().post(new MessageEvent(MessageConstant.DIRECT_MEMBER_UPDATE, null));
                getActivity().finish();
            }
        }).setRightText_OnClickListener(new HxToolBar.OnRightText_OnClickListener() {
            // Returning closes the screen without changing any selection.
            @Override
            public void onClick(View v) {
                //返回
                getActivity().finish();
            }
        });
        selectedOrgMemberAdapter.setOnDeleteItemListener(new SelectedOrgMemberAdapter.OnDeleteItemListener() {
            @Override
            public void onDeleteItemClick(int position, UserDetail model) {
                //去除选中
                if(isFromPhone){
                    // The removed member travels in the event so the owner of that list can
                    // deselect it; the message type follows isFromPhone.
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.PHONE_CONTACT_UPDATE, model));
                }else {
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.DIRECT_MEMBER_UPDATE, model));
                }
            }
        });
    }

    @Override
    protected void initData() {

        Intent data = getActivity().getIntent();
        if (data != null) {
            Bundle bundle = data.getExtras();
            // Defaults to false when the extra is missing, which selects the organization list.
            isFromPhone = bundle.getBoolean("isFromPhone", false);
            Log.e("nora","isFromPhone="+isFromPhone);
            Log.e("nora","getSelectedPhoneMemberModelList="+ ContactDataHolder.getInstance().getSelectedPhoneMemberModelList().size());

            // An empty selection leaves the adapter without data.
            if(isFromPhone&& ContactDataHolder.getInstance().getSelectedPhoneMemberModelList().size()>0){
                selectedOrgMemberAdapter.setData(ContactDataHolder.getInstance().getSelectedPhoneMemberModelList());
            }
        }


        // The organization list is shown only when the source is not the phone list and at least
        // one member is selected.
        if(!isFromPhone&&ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size()>0){
            selectedOrgMemberAdapter.setData(ContactDataHolder.getInstance().getSelectedOrgMemberModelList());
        }
    }
}
