/*
 * Lets a user compose a group broadcast from a toolbar, a target row, a text box with a character
 * counter, a history link and a send button. The view inflated in onCreateView is kept in root.
 * initView resolves the widgets through root, and initListener wires them, routing the target row,
 * history link and send button to this fragment's onClick. Clicks on the target row and history
 * link are handed to the ViewModel, which navigates away. A TextWatcher keeps the counter and the
 * send button's look in step with the text.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupBroadcast;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

public class GroupBroadcastFragment extends MeetingFragment {

    private GroupBroadcastViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private HxNormalItem item_broadcast_target;
    private EditText et_broadcast;
    private TextView tv_broadcast_count;
    private TextView tv_view_broadcast_history;
    private TextView tv_send;

    public static GroupBroadcastFragment newInstance() {
        return new GroupBroadcastFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is kept because initView finds every widget through it. The view is not attached
        // here, because the fragment manager adds it to container.
        return root = inflater.inflate(R.layout.fragment_group_broadcast, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fragment-scoped ViewModel is set before the superclass call, so it is ready when
        // onClick later delegates navigation to it.
        mViewModel = new ViewModelProvider(this).get(GroupBroadcastViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue is inherited and is read only after super.onClick has run; while it is
        // false, every click is ignored.
        if (isShouldContinue) {
            int viewId = v.getId();
            if (viewId == R.id.item_broadcast_target){
                mViewModel.gotoGroupBroadcastTarget(getContext());
            }else if (viewId == R.id.tv_view_broadcast_history){
                mViewModel.gotoGroupBroadcastHistory(getContext());
            }else if (viewId == R.id.tv_send){
                et_broadcast.getText().toString().length();
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_broadcast_target = root.findViewById(R.id.item_broadcast_target);
        et_broadcast = root.findViewById(R.id.et_broadcast);
        tv_broadcast_count = root.findViewById(R.id.tv_broadcast_count);
        tv_view_broadcast_history = root.findViewById(R.id.tv_view_broadcast_history);
        tv_send = root.findViewById(R.id.tv_send);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Registering this fragment as the listener funnels all three clicks into onClick, which
        // tells them apart by view id.
        item_broadcast_target.setOnClickListener(this);
        tv_view_broadcast_history.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        et_broadcast.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 200; for example, typing "hello" gives
                // "5/200".
                tv_broadcast_count.setText(s.length()+"/200");

                // Any non-empty text gives send the blue background, and clearing back to zero
                // characters restores the light-blue one.
                if (s.length() > 0) {
                    tv_send.setBackgroundResource(R.drawable.rounded_rectangle_blue_radius18);
                }else {
                    tv_send.setBackgroundResource(R.drawable.rounded_rectangle_lightblue_radius18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
