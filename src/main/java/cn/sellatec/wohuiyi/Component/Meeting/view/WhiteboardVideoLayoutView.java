/*
 * Shows meeting participants' video tiles in a snapping RecyclerView beside a whiteboard.
 * Construction only inflates the layout; the list, layout manager, snap helper and adapter are
 * built by setUserList. So setEglBase must come before setUserList, and addUser and removeUser
 * need setUserList to have run first. The view keeps its own user list and passes each add or
 * remove to the adapter along with the first visible position. The adapter shows one tile for a
 * single user and two once there are more.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.RecyclerViewNoBugLinearLayoutManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter.MeetingVideoAdapter;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;

public class WhiteboardVideoLayoutView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private RecyclerView recycler_view;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    private MeetingVideoAdapter videoAdapter;
    View view;

    private EglBase eglBase;
    /**
     * This is the view's own list: setUserList clears it and copies the caller's elements in, so
     * later changes to the caller's list are not seen here.
     */
    private List<HXMeetingUserInfoModel> userList = new ArrayList<>();

    private int totalPage = 1;

    public WhiteboardVideoLayoutView(Context context) {
        this(context, null);
    }

    public WhiteboardVideoLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteboardVideoLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * eglBase is read only when initGridView creates the adapter. Set it before setUserList; a
     * later call does not reach an adapter that already exists.
     */
    public void setEglBase(EglBase eglBase) {
        this.eglBase = eglBase;
    }


    /**
     * This does nothing before setUserList, because the adapter is still null. Each rebuild in
     * refreshGridView also forces the status bar back to shown.
     */
    public void setShowMeetingOptionBar(boolean showMeetingOptionBar) {
        if (videoAdapter != null) {
            videoAdapter.setShowStatusBar(showMeetingOptionBar);
        }
    }

    /**
     * Each call rebuilds the whole list: a new snap helper, layout manager and adapter, then the
     * tile count is recomputed from the copied users.
     */
    public void setUserList(List<HXMeetingUserInfoModel> userList) {
        this.userList.clear();
        this.userList.addAll(userList);

        initGridView();
    }

    /**
     * The model is added here first, so addViewUser sees the new size when it picks the tile
     * count.
     */
    public void addUser(HXMeetingUserInfoModel model){
        userList.add(model);
        addViewUser(model, true);
    }

    /**
     * A model not in the list, by equals, is ignored, and the adapter is left untouched.
     */
    public void removeUser(HXMeetingUserInfoModel model){
        if(userList.contains(model)){
            userList.remove(model);
            removeViewUser(model, true);
        }
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view. The
     * RecyclerView is looked up later, in initGridView.
     */
    private void init(Context context) {
        view = inflate(getContext(), R.layout.layout_white_board_video, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This is skipped until setUserList has created the list. Landscape gives a vertical list
        // with no side margins; portrait gives a horizontal list with a 10dp left and 6dp right
        // margin.
        if (recycler_view != null) {
            // The cast requires the RecyclerView's parent in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recycler_view.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycler_view.setLayoutManager(linearLayoutManager);
                layoutParams.leftMargin = DimenUtils.dp2px(context, 0);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 0);
            } else {
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_view.setLayoutManager(linearLayoutManager);
                layoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 6);
            }
            recycler_view.setLayoutParams(layoutParams);
            recycler_view.requestLayout();
        }
    }

    private void initGridView() {
        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setNestedScrollingEnabled(false);
        // With a cache size of zero, tiles that scroll off screen go straight to the recycled pool
        // and must be rebound when they return.
        recycler_view.setItemViewCacheSize(0);

        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        };
        // Clearing the fling listener lets attachToRecyclerView succeed on a repeated setUserList;
        // SnapHelper throws if a listener is already set.
        recycler_view.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recycler_view);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        // The list always starts horizontal; only onConfigurationChanged switches it to vertical.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        videoAdapter = new MeetingVideoAdapter(getContext(), eglBase);
        recycler_view.setAdapter(videoAdapter);
        videoAdapter.setUserList(userList);
        refreshGridView();
    }

    private void refreshGridView() {
        Log.e("WhiteboardVideo", "refreshGridView===" + userList.size());
        // For example, 1 user gives 1 tile and 3 users give 2. With 0 users the tile count is left
        // as it was.
        if (userList.size() == 1) {
            videoAdapter.setNumber(1);
        } else if (userList.size() > 1 && videoAdapter.getNumber() != 2) {
            videoAdapter.setNumber(2);
        }
        videoAdapter.setShowStatusBar(true);
    }


    private void addViewUser(HXMeetingUserInfoModel userModel, boolean isNeedRefresh) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
        // This can be RecyclerView.NO_POSITION (-1) when no item is laid out yet.
        int start = linearLayoutManager.findFirstVisibleItemPosition();
        videoAdapter.addUser(userModel, start, isNeedRefresh);
        if (userList.size() == 1) {
            videoAdapter.setNumber(1);
        } else if (userList.size() > 1 && videoAdapter.getNumber() != 2) {
            videoAdapter.setNumber(2);
        }
    }

    /**
     * The caller has already removed the model, so the size is the count after removal. For
     * example, going from 2 users to 1 switches the adapter to 1 tile.
     */
    private void removeViewUser(HXMeetingUserInfoModel userModel, boolean isNeedRefresh) {
        Log.e("WhiteboardVideo", "白板页面 removeViewUser=" + userModel.getUserName() + ";userList.size()=" + userList.size() + ";videoAdapter.getNumber()=" + videoAdapter.getNumber());
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
        int start = linearLayoutManager.findFirstVisibleItemPosition();
        videoAdapter.removeUser(userModel, start, isNeedRefresh);
        if (userList.size() == 1) {
            videoAdapter.setNumber(1);
        } else if (userList.size() > 1 && videoAdapter.getNumber() != 2) {
            videoAdapter.setNumber(2);
        }
    }


}
