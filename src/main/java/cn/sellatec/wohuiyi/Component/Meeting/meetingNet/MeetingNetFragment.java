/*
 * Builds the meeting network screen inside a MeetingFragment. onCreateView inflates the layout and
 * keeps it in root. initView then uses that root to look up the toolbar, the quality icon and
 * text, the three delay and loss rows, and the detection button. initListener makes the toolbar's
 * left icon close the hosting activity. A ViewModel scoped to this fragment is fetched when the
 * activity is created.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meetingNet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class MeetingNetFragment extends MeetingFragment {
    private MeetingNetViewModel mViewModel;
    /**
     * Holds the layout inflated in onCreateView. Every findViewById in initView goes through it,
     * so initView must run after onCreateView has set it.
     */
    private View root;

    private HxToolBar hx_toolbar;

    private ImageView iv_net_quality;
    private TextView tv_net_quality;
    private HxNormalItem item_net_delay,item_router_delay,item_packet_loss_rate;

    private HxThemeButton btn_detection;

    public static MeetingNetFragment newInstance() {
        return new MeetingNetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_meeting_net, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the model to this fragment, not to the hosting activity.
        mViewModel = new ViewModelProvider(this).get(MeetingNetViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);

        iv_net_quality = root.findViewById(R.id.iv_net_quality);
        tv_net_quality = root.findViewById(R.id.tv_net_quality);
        item_net_delay = root.findViewById(R.id.item_net_delay);
        item_router_delay = root.findViewById(R.id.item_router_delay);
        item_packet_loss_rate = root.findViewById(R.id.item_packet_loss_rate);

        btn_detection = root.findViewById(R.id.btn_detection);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity rather than popping the fragment.
                getActivity().finish();
            }
        });
    }
}
