/*
 * Shows the help and service screen by inflating the fragment_help_and layout and fetching a
 * HelpAndViewModel scoped to this fragment. The click handler only forwards to the base class, and
 * the three init hooks do nothing, so the screen is whatever the layout itself shows.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.HelpAndService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.R;

public class HelpAndServiceFragment extends BaseFragment {

    private HelpAndViewModel mViewModel;
    private View root;

    public static HelpAndServiceFragment newInstance() {
        return new HelpAndServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_help_and, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // comes back across configuration changes until the fragment is finally destroyed.
        mViewModel = new ViewModelProvider(this).get(HelpAndViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
