/*
 * Shows a screen inflated from the fragment_forget_pwd layout, whose only action is the toolbar
 * back arrow that closes the host activity. The view inflated in onCreateView is kept in root so
 * that initView can look up the toolbar.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginSuccess;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class LoginSuccessFragment extends BaseFragment {

    private View root;
    private HxToolBar hx_toolbar;

    public static LoginSuccessFragment newInstance() {
        return new LoginSuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks pass through only while the inherited isShouldContinue flag is true, and even
        // then no id matches, so nothing happens.
        if (isShouldContinue) {
            switch (v.getId()) {
                default:
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

        }
    }
}
