/*
 * Builds the collaborator settings page, which has a toolbar and two switch rows. onCreateView
 * inflates the layout and keeps its root. initView then finds the toolbar and both switch rows
 * inside that root. initListener makes the toolbar's back icon finish the hosting activity and
 * attaches a change listener to each switch. The view model is fetched in onActivityCreated but
 * holds no state, so nothing on this page is kept across recreation.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMemberSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class CollaborativeMemberSettingsFragment extends BaseFragment {

    private CollaborativeMemberSettingsViewModel mViewModel;

    private HxToolBar hx_toolbar;
    private HxNormalItem item_display_avatars, item_view_whiteboard;

    /**
     * Set in onCreateView; initView finds every child view through it, so it must not be null by
     * the time initView runs.
     */
    private View root;

    public static CollaborativeMemberSettingsFragment newInstance() {
        return new CollaborativeMemberSettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_collaborative_member_settings, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider(this), so the same instance is
        // returned across configuration changes for as long as this fragment lives.
        mViewModel = new ViewModelProvider(this).get(CollaborativeMemberSettingsViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (isShouldContinue) {
            switch (v.getId()) {
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_display_avatars = root.findViewById(R.id.item_display_avatars);
        item_view_whiteboard = root.findViewById(R.id.item_view_whiteboard);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole hosting activity rather than popping this
                // fragment; getActivity() returns a non-null value only while the fragment is
                // attached.
                getActivity().finish();
            }
        });
        item_display_avatars.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {

            }
        });

        item_view_whiteboard.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
