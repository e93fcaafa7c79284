/*
 * Shows the settings menu available before login. initView looks up the toolbar and five menu rows
 * in the root inflated by onCreateView, and initListener routes taps on all five rows to this
 * fragment's onClick. onClick dispatches on the view id: the about and clear-cache rows open other
 * screens through RouterTable, and the network detection row shows a coming-soon toast. The
 * report-problem and recommendation rows currently do nothing. The toolbar's left icon closes the
 * activity.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.preLoginSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.Router.RouterTable;

public class PreLoginSettingsFragment extends BaseFragment {
    private View root;
    private HxToolBar hx_toolbar;

    private HxNormalItem item_about_haoxin;
    private HxNormalItem item_report_problem;
    private HxNormalItem item_net_detection;
    private HxNormalItem item_cache_clean;
    private HxNormalItem item_recommend;

    public static PreLoginSettingsFragment newInstance() {
        return new PreLoginSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_pre_login_settings, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Taps are ignored whenever the inherited isShouldContinue flag is false, after the base
        // class has seen the click.
        if (!isShouldContinue)
            return;
        int id = view.getId();

        // Ids are compared with an if/else chain rather than a switch, and an id that matches none
        // of the rows falls through with no effect.
        if (id == R.id.item_about_haoxin) {
            gotoAboutApp();
        } else if (id == R.id.item_report_problem) {
            // todo 反馈问题
        } else if (id == R.id.item_net_detection) {
            // 敬请期待
            HxToast.showIconToast(getContext(), R.drawable.tips_details_blue,getContext().getString(R.string.new_feature_coming_soon));
        } else if (id == R.id.item_cache_clean) {
            gotoClearCache();
        } else if (id == R.id.item_recommend) {
            // todo 应用推荐
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);

        item_about_haoxin = (HxNormalItem) root.findViewById(R.id.item_about_haoxin);
        item_report_problem = (HxNormalItem) root.findViewById(R.id.item_report_problem);
        item_net_detection = (HxNormalItem) root.findViewById(R.id.item_net_detection);
        item_cache_clean = (HxNormalItem) root.findViewById(R.id.item_cache_clean);
        item_recommend = (HxNormalItem) root.findViewById(R.id.item_recommend);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Registering this fragment as the listener sends every row tap to onClick, where the view
        // id picks the action.
        item_about_haoxin.setOnClickListener(this);
        item_report_problem.setOnClickListener(this);
        item_net_detection.setOnClickListener(this);
        item_cache_clean.setOnClickListener(this);
        item_recommend.setOnClickListener(this);
    }

    /**
     * 跳转到关于页面
     */
    private void gotoAboutApp() {
        // RouterTable builds the start request for the named route, and navigate launches it from
        // the fragment's context.
        RouterTable.startActivity(RouterTable.AboutApp).navigate(getContext());
    }

    /**
     * 跳转到清除缓存页面
     */
    private void gotoClearCache() {
        RouterTable.startActivity(RouterTable.ClearCache).navigate(getContext());
    }

    @Override
    protected void initData() {

    }
}
