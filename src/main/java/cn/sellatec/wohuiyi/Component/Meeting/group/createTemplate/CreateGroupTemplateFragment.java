/*
 * Builds the create-group-template screen from a toolbar, an allocation radio group and a create
 * button. The view inflated in onCreateView is kept in root. initView looks the widgets up through
 * root, and initListener then attaches their handlers, so initView has to run first. The ViewModel
 * is fetched in onActivityCreated, ahead of the superclass call. Only the toolbar's left icon has
 * an action: it closes the host activity.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.createTemplate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class CreateGroupTemplateFragment extends MeetingFragment {

    private CreateGroupTemplateViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private RadioGroup rg_allocation;
    private HxThemeButton btn_create;

    public static CreateGroupTemplateFragment newInstance() {
        return new CreateGroupTemplateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is kept for initView's lookups. attachToRoot is false because the fragment manager
        // adds the view to container itself.
        return root = inflater.inflate(R.layout.fragment_create_group_template, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance
        // survives configuration changes. It is assigned before the superclass call so it is
        // already set for anything that call triggers.
        mViewModel = new ViewModelProvider(this).get(CreateGroupTemplateViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        rg_allocation = root.findViewById(R.id.rg_allocation);
        btn_create = root.findViewById(R.id.btn_create);
    }

    @Override
    protected void initListener() {
        // Each toolbar setter returns the toolbar, which lets the right-icon listener be chained
        // onto the same statement.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setRightIcon_Right_OnClickListener(new HxToolBar.OnRightIcon_Right_OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rg_allocation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {

    }
}
