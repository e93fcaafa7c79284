/*
 * Shows the entries of one group template as a list in a bottom-anchored window. initData copies
 * template_id and template_name from the launch intent onto the view model and asks it to fetch
 * the detail. The view model's isUpdate LiveData then triggers the observer set in initListener,
 * which builds an adapter over the fetched templateList.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.adapter.TemplateDetailAdapter;
import cn.sellatec.wohuiyi.Core.HxPromptItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class GroupTemplateDetailFragment extends BaseFragment {

    private GroupTemplateDetailViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private HxPromptItem item_tips;
    private TemplateDetailAdapter templateDetailAdapter;

    private RecyclerView recyclerView;


    public static GroupTemplateDetailFragment newInstance() {
        return new GroupTemplateDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resizes the host window, not the fragment view: full width, screen height minus the 25
        // dp value converted by dp2px, pinned to the bottom. With a 2000-pixel screen and a
        // converted value of 75, the window is 1925 pixels tall.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        int screenHeight = DimenUtils.getScreenHeight(getContext());
        int dp2px = DimenUtils.dp2px(getContext(), 25.0F);
        attributes.height = screenHeight - dp2px;
        attributes.gravity = Gravity.BOTTOM;
        getActivity().getWindow().setAttributes(attributes);
        root = inflater.inflate(R.layout.fragment_group_template_detail, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The view model is scoped to this fragment, so its fetched list and isUpdate value
        // survive a configuration change. It is assigned before calling super, so it is already
        // set if the base call leads into the init hooks that read it.
        mViewModel = new ViewModelProvider(this).get(GroupTemplateDetailViewModel.class);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_tips = root.findViewById(R.id.item_tips);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        item_tips.setOnRightIconClickListener(new HxPromptItem.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View v) {
                item_tips.setVisibility(View.GONE);
            }
        });
        mViewModel.getIsUpdate().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The seeded false value is ignored, and each true builds a fresh adapter. A
                // retained true is delivered again to a new view's observer, which rebuilds the
                // list from the kept templateList without waiting for a fetch.
                if (aBoolean) {
                    templateDetailAdapter = new TemplateDetailAdapter(getContext());
                    templateDetailAdapter.setData(mViewModel.templateList);
                    recyclerView.setAdapter(templateDetailAdapter);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mViewModel.template_id = bundle.getInt("template_id");
            mViewModel.template_name = bundle.getString("template_name");
            hx_toolbar.setCenterTitle(mViewModel.template_name + " " + getString(R.string.details));
            mViewModel.getTemplateDetail(getContext());
        }
    }
}
