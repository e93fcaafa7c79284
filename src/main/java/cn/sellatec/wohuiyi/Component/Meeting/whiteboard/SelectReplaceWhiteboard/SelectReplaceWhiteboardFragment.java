/*
 * Lists meeting users and lets the user pick one; the pick is broadcast on the default EventBus
 * and the host activity closes. The window is resized to sit at the bottom of the screen, the
 * ViewModel supplies the user list, and SelectedReplaceWhiteBoardAdapter draws it and reports taps
 * back through its listener. The list lives in the ViewModel, so it is filled only once and is
 * reused when the fragment is rebuilt.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.SelectReplaceWhiteboard;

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

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter.SelectedReplaceWhiteBoardAdapter;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectReplaceWhiteboardFragment extends BaseFragment {

    private SelectReplaceWhiteboardViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private RecyclerView recyclerView;
    private SelectedReplaceWhiteBoardAdapter selectedReplaceWhiteBoardAdapter;

    public static SelectReplaceWhiteboardFragment newInstance() {
        return new SelectReplaceWhiteboardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The window attributes are changed on a copy and only take effect once setAttributes is
        // called at the end of this block.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Leaves a strip at the top of the screen. For example, if getScreenHeight returns 2000
        // and dp2px(25) returns 75, the window is 1925 pixels tall and gravity BOTTOM pins it to
        // the lower edge.
        layoutParams.height = DimenUtils.getScreenHeight(getContext()) - DimenUtils.dp2px(getContext(), 25);
        layoutParams.gravity = Gravity.BOTTOM;
        getActivity().getWindow().setAttributes(layoutParams);

        root = inflater.inflate(R.layout.fragment_select_replace_whiteboard, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // mViewModel is set before super.onActivityCreated runs, and initView reads it, so it must
        // not be null by the time initView is called.
        mViewModel = new ViewModelProvider(this).get(SelectReplaceWhiteboardViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        // Fills mViewModel.dataList, when still empty, before initData passes that list to the
        // adapter. Each call adds ten more entries.
        if (mViewModel.dataList.isEmpty()) {
            mViewModel.getList();
        }
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);

        selectedReplaceWhiteBoardAdapter = new SelectedReplaceWhiteBoardAdapter(getContext());
        // The adapter starts with an empty list and shows no rows until initData hands it
        // mViewModel.dataList.
        recyclerView.setAdapter(selectedReplaceWhiteBoardAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity without posting an event leaves the current whiteboard user
                // unchanged.
                getActivity().finish();
            }
        });
        selectedReplaceWhiteBoardAdapter.setOnAdapterListener(new SelectedReplaceWhiteBoardAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, HXMeetingUserInfoModel model) {
                Log.e("miki", "选择的是：" + model.getUserName());
                // The event carries the tapped model under REPLACE_WHITEBOARD_ID to whichever
                // subscribers are registered on the default bus. The activity is finished only
                // after the post, so the choice is sent before the screen closes.
                MessageEvent messageEvent = new MessageEvent(MessageConstant.REPLACE_WHITEBOARD_ID, model);
                EventBus.getDefault().post(messageEvent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter keeps this list reference rather than a copy, so later changes to dataList
        // show up after the next notify.
        selectedReplaceWhiteBoardAdapter.setData(mViewModel.dataList);
    }


}
