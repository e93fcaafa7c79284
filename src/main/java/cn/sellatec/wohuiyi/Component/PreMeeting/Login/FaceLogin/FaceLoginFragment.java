/*
 * Face login screen that performs no face check yet: the start button only shows a coming-soon
 * toast, and the skip link routes to the PreMeetingHome screen. onCreateView inflates the layout
 * and keeps it in root. initView then looks up the toolbar, start button and skip link in root,
 * and initListener needs those fields to be set first. Clicks from both buttons come back to this
 * fragment's onClick.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.FaceLogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.Router.RouterTable;

public class FaceLoginFragment extends BaseFragment {

    private View root;
    private HxToolBar hx_toolbar;
    private HxThemeButton btn_start;
    private TextView tv_skip;


    public static FaceLoginFragment newInstance() {
        return new FaceLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_face_login, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A click is acted on only when the inherited isShouldContinue flag is set after
        // super.onClick has run.
        if (isShouldContinue) {
            switch (view.getId()){
                case R.id.btn_start:
                    HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getActivity().getString(R.string.new_feature_coming_soon));
                    break;
                case R.id.tv_skip:
                    gotoHome();
                    break;
            }
        }
    }

    /**
     * Finds its views in root, so it must run after onCreateView has stored the inflated layout.
     */
    protected void initView(){
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        btn_start = root.findViewById(R.id.btn_start);
        tv_skip = root.findViewById(R.id.tv_skip);

    }

    protected void initListener(){
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's left icon finishes the hosting activity instead of popping a
                // fragment.
                getActivity().finish();
            }
        });

        btn_start.setOnClickListener(this);
        tv_skip.setOnClickListener(this);

    }

    protected void initData(){

    }


    /**
     * Starts the PreMeetingHome route through the router table; this method does not finish the
     * current activity.
     */
    private void gotoHome() {
        RouterTable.startActivity(RouterTable.PreMeetingHome).navigate(getActivity());
    }
}
