/*
 * Hosts the meeting video area and chooses among several arrangements by participant count and by
 * videoType. One person gets a full-size self view, and two get a big view with a small overlay.
 * Three people get a three-tile layout. Four or more get a paged grid, a vertical side strip, a
 * horizontal stacked strip, or an "around" layout paged five members at a time. userList is the
 * shared state: the public mutators change it, make one root container visible and call the
 * matching refresh method, which clears the other containers and binds members again. totalPage is
 * a ceiling division of the list size by members per page, and it drives the flip-page buttons and
 * dots in updateFlipPageBtn. While a screen share is active, most mutators and updateLayout return
 * before touching the list or views.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.ShareStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.RecyclerViewNoBugLinearLayoutManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MyMeetingVideoType;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter.MeetingVideoAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ActiveVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MemberTextureView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MemberVideoView;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;

/**
 * 为我的用户部分提供一个适当的view，采用不同的布局方式，开放对应的方法，方便管理
 */
public class MeetingLayoutView extends LinearLayout implements View.OnClickListener {
    private String TAG = "MeetingLayoutView";
    /**
     * Root returned by inflate in init; the linear, stack and grid init methods look up their
     * children through it.
     */
    View view;
    //视频视图
    private RelativeLayout root_video;                                   //视频布局
    /**
     * Connecting placeholder, visible until hideConntectView; initConntectView sets its margins
     * for the current orientation.
     */
    private LinearLayout layout_connecting;                              //会议连接中布局
    //翻页按钮
    private LinearLayout root_flip_page;                                 //翻页按钮父布局
    /**
     * The two arrow images swap between clickable and unclickable drawables; the ll_* parents
     * receive the actual clicks.
     */
    private ImageView iv_before_page;                                    //上一页
    private ImageView iv_next_page;                                      //下一页
    private LinearLayout ll_before_page;                                 //上一页
    private LinearLayout ll_next_page;                                   //下一页
    /**
     * Three page dots marking first, any middle, and last page; v_circle_2 is hidden when there
     * are exactly two pages.
     */
    private View v_circle_1, v_circle_2, v_circle_3;                     //圆点
    //默认视图
    private RelativeLayout root_only_me;
    //线性布局视图头部父布局
    private LinearLayout root_layout_linear;                             //中部的父布局
    private RelativeLayout linear_big_view;                              //放置选中的视频
    private RecyclerView linear_recycler_view;                           //竖直方向的recyclerview
    //堆叠布局视图中间父布局
    private LinearLayout root_layout_stack;                              //中部的父布局
    private RelativeLayout stack_big_view;                               //放置选中的视频
    private RecyclerView stack_recycler_view;                            //横向的recycleview布局
    private RelativeLayout root_stack_big_view;
    //自己
    private MemberTextureView only_me_view;
    /**
     * Holds the second list entry in the two-person layout; miniIsSmall decides whether it or
     * only_me_view is the small overlay.
     */
    private MemberTextureView mini_video_view;
    //边上横向的recyclerview布局
    private RelativeLayout root_layout_around;                           //边上的父布局
    /**
     * Holds activeVideoView plus five member slots for the current around page, see
     * refreshSurroundView.
     */
    private AroundVideoLayout around_video_layout;
    //网格布局的view
    private RecyclerView grid_recycler_view;
    //活跃中的视频布局
    private ActiveVideoView activeVideoView;                             //中部视频的视图
    //线性布局的adapter
    private MeetingVideoAdapter linearVideoAdapter;
    //堆叠布局视图的adapter
    private MeetingVideoAdapter stackVideoAdapter;
    //网格布局的adapter
    private MeetingVideoAdapter gridVideoAdapter;
    //间隔
    private RightSpaceItemDecoration spacingDecoration;                 //横向recyclerview的间隔
    private BottomSpaceItemDecoration bottomSpaceItemDecoration;        //竖向recyclerview的间隔
    //3人会议
    RelativeLayout root_layout_three;                               //三人布局
    /**
     * Used when all three tiles are filled from userList.
     */
    ThreeVideoLayout three_video_has_me;                            //有我的三人布局
    /**
     * Used when only two entries are bound in the three-person container.
     */
    TwoVideoLayout three_video_no_me;                               //会中只有两人，没有我的三人布局，除去我自己的那个人一个大屏
    /**
     * True means mini_video_view is the small overlay drawn above a full-size only_me_view; the
     * tap listeners in initOnlyMeView flip it.
     */
    private boolean miniIsSmall = true;                                   //两人会见中，mini视频是否是小的
    //当前的会中人员列表
    private List<HXMeetingUserInfoModel> userList = new ArrayList<>();
    //当前的屏幕状态
    private ShareStatus currentShareStatus;
    /**
     * Tiles per grid page, set through setNumber to 4, 6 or 9; in grid mode, for example, 7 users
     * with 4 per page gives totalPage 2.
     */
    private int gridNumber = 4;
    /**
     * Mode currently shown; updateLayout may replace it with lock or spotlight when the SDK
     * reports them.
     */
    private MyMeetingVideoType videoType = MyMeetingVideoType.grid;
    /**
     * Mode saved on entering spotlight or lock, restored when they end.
     */
    private MyMeetingVideoType beforeVideoType = MyMeetingVideoType.grid;
    /**
     * Mode last chosen through setMyMeetingVideoType; setLockVideoLayout(false) falls back to it
     * when no spotlight is active.
     */
    private MyMeetingVideoType initVideoType = MyMeetingVideoType.grid;
    //上下底部状态栏
    private boolean isShowOptionBar = true;
    /**
     * Passed unchanged to the three MeetingVideoAdapter constructors in the init methods.
     */
    private EglBase eglBase;
    /**
     * Page count for the current mode, recomputed by addUser, removeUser, updateAllUser,
     * updateLayout and removeViewUser before the flip buttons are updated.
     */
    private int totalPage = 1;
    /**
     * Suppresses the "first page" toast on the first updateFlipPageBtn call after setNumber or
     * setMyMeetingVideoType; cleared once the first-page branch runs.
     */
    private boolean isInit = true;
    //横竖屏
    private boolean isLandscape = false;

    /**
     * Zero-based page in around mode, five members per page; reset to 0 by setMyMeetingVideoType.
     */
    int arroundPageIndex = 0;
    /**
     * Shared by the touch listeners of the grid, stack and linear lists; any move sets it true, a
     * move blocked at an edge sets it false, and on finger up a true value triggers
     * updateLayout(false).
     */
    boolean isGridRefresh = true;                                           //这是用来标记是否滑动过才刷新的
    /**
     * Previous touch coordinates used by the direction helpers; each helper call overwrites the
     * value it compares against.
     */
    private float lastX = 0;
    private float lastY = 0;
    private Context context;

    /**
     * Both short constructors chain to the three-argument one, which sets context and orientation
     * before init.
     */
    public MeetingLayoutView(Context context) {
        this(context, null);
    }

    public MeetingLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * isLandscape must be set before init, because initConntectView inside init picks its margins
     * from it.
     */
    public MeetingLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        init(context);
    }

    /**
     * Same setup as the three-argument constructor, with a style resource passed to the
     * superclass.
     */
    public MeetingLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        init(context);
    }

    /**
     * 配置改变（如横竖屏切换）时调用
     *
     * @param newConfig
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Orientation is re-read, then the connecting view margins and the whole layout are
        // rebuilt with the new value.
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        initConntectView();
        updateDirectionLayout();
    }

    /**
     * 按当前横竖屏更新布局，画中画时不处理
     */
    private void updateDirectionLayout() {
        // In picture-in-picture, as reported by MeetingDataHolder, neither the flip-row margin nor
        // the layout is touched.
        if (MeetingDataHolder.getInstance().isInPicture()) {
            return;
        }
        // The cast requires root_flip_page to sit inside a RelativeLayout; the top margin is 4dp
        // in landscape and 10dp in portrait.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root_flip_page.getLayoutParams();
        if (isLandscape) {
            layoutParams.topMargin = DimenUtils.dp2px(context, 4);
        } else {
            layoutParams.topMargin = DimenUtils.dp2px(context, 10);
        }
        root_flip_page.setLayoutParams(layoutParams);
        // Full rebuild (false), so members are bound again into the container chosen for the new
        // orientation.
        updateLayout(false);
    }

    public void setActiveVideoView(ActiveVideoView activeVideoView) {
        this.activeVideoView = activeVideoView;
    }

    /**
     * 用来设置当前的共享状态
     *
     * @param shareStatus
     */
    public void setShareStatus(ShareStatus shareStatus) {
        // Only stored; the guard in the mutators and in updateLayout reads it on each later call.
        this.currentShareStatus = shareStatus;
    }

    /**
     * 获取用户列表
     *
     * @return
     */
    public List<HXMeetingUserInfoModel> getUserList() {
        // Returns the live field, not a copy.
        return userList;
    }

    /**
     * 直接设置人员列表
     *
     * @param list
     */
    public void setUserList(List<HXMeetingUserInfoModel> list) {
        // Blocked while sharing; otherwise replaces the list contents and rebuilds through
        // updateDirectionLayout.
        if (currentShareStatus == ShareStatus.SelfShareScreening ||
                currentShareStatus == ShareStatus.LookOtherShareScreen) {
            return;
        }
        userList.clear();
        userList.addAll(list);
        // With an empty list the list is cleared but the views keep their previous content,
        // because no refresh runs.
        if (list.size() > 0) {
            updateDirectionLayout();
            // Resets the buttons and dots to the first page without a toast.
            updateFlipPageBtn(0, false);
        }
    }

    /**
     * 更新人员列表并刷新所有布局
     *
     * @param list
     */
    public void updateUserList(List<HXMeetingUserInfoModel> list) {
        // No share-status guard here; every container is refreshed in turn. Several of these
        // refreshes clear the other containers, so the closing updateDirectionLayout call decides
        // which one is finally bound and shown.
        userList.clear();
        userList.addAll(list);
        if (list.size() > 0) {
            refreshOnlyMeView(false);
            refreshThreeView(false);
            refreshSurroundView(false);
            refreshLinearView(false);
            refreshStackView(false);
            refreshGridView(false);
            updateDirectionLayout();
            updateFlipPageBtn(0, false);
        }
    }

    /**
     * 更新会中人员，不刷新界面
     *
     * @param model
     */
    public void updateUserNoRefresh(HXMeetingUserInfoModel model) {
        // Matching relies on HXMeetingUserInfoModel equality; the stored entry is replaced so the
        // next refresh binds the new data, while the views stay as they are.
        if (!userList.contains(model)) {
            return;
        }
        int index = userList.indexOf(model);
        userList.set(index, model);
    }

    /**
     * 更新用户
     *
     * @param model
     */
    public void updateUser(HXMeetingUserInfoModel model) {
        if (currentShareStatus == ShareStatus.SelfShareScreening ||
                currentShareStatus == ShareStatus.LookOtherShareScreen) {
            return;
        }
        if (model == null) {
            return;
        }
        // Logs the list size, the user name and the current mode before the update is applied.
        HxLogUtils.d(TAG, "updateUser:userList.size()=" + userList.size() + ";getUserName=====" + model.getUserName() + ";videoType=" + videoType);
        if (model == null || !this.userList.contains(model)) {
            return;
        }
        // The entry is swapped in place, so list order and paging do not change.
        int index = userList.indexOf(model);
        userList.set(index, model);
        // The branch choice repeats updateLayout's rules: one user, or two with own video shown
        // outside spotlight/lock, rebinds the self views; three, or two otherwise, rebinds the
        // three-person layout; larger meetings update only the matching tile.
        if (userList.size() == 1) {
            refreshOnlyMeView(false);
        } else if (userList.size() == 2 && !HXSdk.getInstance().getMeetingService().getHxSettingService().isHideMyVideoEnable() && videoType != MyMeetingVideoType.spotlight && videoType != MyMeetingVideoType.lock) {
            refreshOnlyMeView(false);
        } else if (userList.size() == 3 || (userList.size() == 2 && HXSdk.getInstance().getMeetingService().getHxSettingService().isHideMyVideoEnable() && videoType != MyMeetingVideoType.spotlight && videoType != MyMeetingVideoType.lock) || (userList.size() == 2 && (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock))) {
            refreshThreeView(false);
        } else {
            if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                // The first visible item is the current page index, handed to the adapter with the
                // member's uuid so it can redraw that member's tile.
                int firstVisiblePosition = ((LinearLayoutManager) grid_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
                gridVideoAdapter.updateUser(model.getMemUuid(), firstVisiblePosition);
            } else if (videoType == MyMeetingVideoType.stack) {
                int firstVisiblePosition = ((LinearLayoutManager) stack_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
                stackVideoAdapter.updateUser(model.getMemUuid(), firstVisiblePosition);
            } else if (videoType == MyMeetingVideoType.linear) {
                int firstVisiblePosition = ((LinearLayoutManager) linear_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
                linearVideoAdapter.updateUser(model.getMemUuid(), firstVisiblePosition);
            } else {
                // Around mode holds no adapter: children are scanned, the member view whose uuid
                // matches is re-initialised in place, and placeholders and the active view are
                // skipped by the instanceof check.
                for (int i = 0; i < around_video_layout.getChildCount(); i++) {
                    View childView = around_video_layout.getChildAt(i);
                    if (childView instanceof MemberVideoView) {
                        MemberVideoView host = around_video_layout.getMemberView(i);
                        String preUuid = host.getMemUuid();
                        if(model.getMemUuid().equals(preUuid)){
                            host.initWithMemberModel(model);
                        }
                    }
                }
            }
        }
    }

    /**
     * Blocked while sharing; a model already in the list is not added a second time, but the
     * layout branch below still runs.
     */
    public void addUser(HXMeetingUserInfoModel model) {
        if (currentShareStatus == ShareStatus.SelfShareScreening ||
                currentShareStatus == ShareStatus.LookOtherShareScreen) {
            return;
        }
        if (!userList.contains(model)) {
            userList.add(model);
        }
        // One user: only root_only_me is shown and the self view is rebuilt before the adapters
        // are told about the user.
        if (userList.size() == 1) { //单独一个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(false);
            addViewUser(model, false);
        } else if (userList.size() == 2) { //两个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(VISIBLE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(false);
            addViewUser(model, false);

        } else if (userList.size() == 3) { //三个人的布局
            root_only_me.setVisibility(GONE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(VISIBLE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshThreeView(false);
            addViewUser(model, false);

        } else if (userList.size() >= 4) { //4个人以上的
            if (videoType == MyMeetingVideoType.grid) {
                // Ceiling division: 5 users with gridNumber 4 gives 5 % 4 = 1, so 5 / 4 + 1 = 2
                // pages; 8 users gives exactly 2.
                totalPage = userList.size() % gridNumber == 0 ? userList.size() / gridNumber : userList.size() / gridNumber + 1;
                //人数正好等于宫格数时刷新整个网格布局
                if ((userList.size() == 4 && gridNumber == 4) ||
                        (userList.size() == 6 && gridNumber == 6) ||
                        userList.size() == 9 && gridNumber == 9) {
                    root_layout_around.setVisibility(GONE);
                    root_layout_linear.setVisibility(GONE);
                    root_layout_stack.setVisibility(GONE);
                    grid_recycler_view.setVisibility(VISIBLE);
                    root_only_me.setVisibility(GONE);
                    root_layout_three.setVisibility(GONE);
                    updateLayout(false);
                }

            } else if (videoType == MyMeetingVideoType.linear) {
                // Linear and stack pages hold 3 members each: 7 users gives 7 / 3 + 1 = 3 pages.
                totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
            } else if (videoType == MyMeetingVideoType.stack) {
                totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
            } else if (videoType == MyMeetingVideoType.around) {
                // Around pages hold 5 members: 11 users gives 11 / 5 + 1 = 3 pages.
                totalPage = userList.size() % 5 == 0 ? userList.size() / 5 : userList.size() / 5 + 1;
            } else if (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                // Spotlight and lock take the per-page count from the grid adapter rather than
                // gridNumber, then rebuild the layout.
                totalPage = userList.size() % gridVideoAdapter.getNumber() == 0 ? userList.size() / gridVideoAdapter.getNumber() : userList.size() / gridVideoAdapter.getNumber() + 1;
                updateLayout(false);
            }//刷新之前选中的view
            // The refresh flag is true here, so the adapter of the visible mode redraws its
            // current page with the new member.
            addViewUser(model, true);
        }
    }

    /**
     * 用户退出会议时调用，刷新视图
     *
     * @param model
     */
    public void removeUser(HXMeetingUserInfoModel model) {
        // Blocked while sharing; an unknown model is ignored before anything changes.
        if (currentShareStatus == ShareStatus.SelfShareScreening ||
                currentShareStatus == ShareStatus.LookOtherShareScreen) {
            return;
        }
        if (!userList.contains(model)) {
            return;
        }
        userList.remove(model);
        HxLogUtils.d(TAG, "用户删除===" + userList.size() + ";videoType=" + videoType + ";gridNumber=" + gridNumber);
        //判断排版是否合适
        if (userList.size() < 9 && userList.size() >= 6) {
            if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                if (videoType == MyMeetingVideoType.grid && gridNumber == 9) {
                    setNumber(6);
                }
                if (videoType == MyMeetingVideoType.spotlight || (videoType == MyMeetingVideoType.lock && gridVideoAdapter.getNumber() == 9)) {
                    gridVideoAdapter.setNumber(6);
                }
            }
        }//6-9 6宫
        else if (userList.size() < 6 && userList.size() >= 4) {
            if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                if (videoType == MyMeetingVideoType.grid) {
                    if (gridNumber == 9 || gridNumber == 6) {
                        setNumber(4);
                    }
                }
                if ((videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) && (gridVideoAdapter.getNumber() == 9 || gridVideoAdapter.getNumber() == 6)) {
                    gridVideoAdapter.setNumber(4);
                }
            }

            // Around mode switches to grid here; videoType is set directly, so initVideoType keeps
            // the earlier choice, and setNumber(4) then rebuilds because the mode is grid.
            if (videoType == MyMeetingVideoType.around) {
                videoType = MyMeetingVideoType.grid;
                setNumber(4);
            }
        } else if (userList.size() < 4) {
            if (videoType == MyMeetingVideoType.spotlight) {
                MyMeetingVideoType userVideoType = initVideoType;
                setMyMeetingVideoType(MyMeetingVideoType.spotlight);
                initVideoType = userVideoType;
                gridVideoAdapter.setNumber(4);
            } else if (videoType == MyMeetingVideoType.lock) {
                MyMeetingVideoType userVideoType = initVideoType;
                setMyMeetingVideoType(MyMeetingVideoType.lock);
                initVideoType = userVideoType;
                gridVideoAdapter.setNumber(4);
            } else if (videoType != MyMeetingVideoType.grid || gridNumber != 4) {
                setMyMeetingVideoType(MyMeetingVideoType.grid);
                setNumber(4);
            }
        }
        // After any regrouping above, the container for the remaining count is shown; two users in
        // spotlight or lock go to the three-person container instead of the self views.
        if (userList.size() == 1) { //单独一个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(false);
            removeViewUser(model, false);
        } else if (userList.size() == 2 && videoType != MyMeetingVideoType.spotlight && videoType != MyMeetingVideoType.lock) { //两个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(VISIBLE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(false);
            removeViewUser(model, false);

        } else if (userList.size() == 3 || (userList.size() == 2 && (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock))) { //三个人的布局
            root_only_me.setVisibility(GONE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(VISIBLE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshThreeView(false);
            removeViewUser(model, false);
        } else {
            if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                if (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                    totalPage = userList.size() % gridVideoAdapter.getNumber() == 0 ? userList.size() / gridVideoAdapter.getNumber() : userList.size() / gridVideoAdapter.getNumber() + 1;
                } else {
                    totalPage = userList.size() % gridNumber == 0 ? userList.size() / gridNumber : userList.size() / gridNumber + 1;
                }
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(VISIBLE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
            } else if (videoType == MyMeetingVideoType.linear) {
                totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(VISIBLE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);

            } else if (videoType == MyMeetingVideoType.stack) {
                totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(VISIBLE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
            } else if (videoType == MyMeetingVideoType.around) {
                totalPage = userList.size() % 5 == 0 ? userList.size() / 5 : userList.size() / 5 + 1;
                root_layout_around.setVisibility(VISIBLE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
            }//刷新之前选中的view
            removeViewUser(model, true);
        }
    }

    /**
     * 设置全部
     *
     * @param list
     */
    public void updateAllUser(List<HXMeetingUserInfoModel> list) {
        // Blocked while sharing; replaces the whole list and picks the container the same way as
        // removeUser, without touching the adapters one by one.
        if (currentShareStatus == ShareStatus.SelfShareScreening ||
                currentShareStatus == ShareStatus.LookOtherShareScreen) {
            return;
        }
        HxLogUtils.d(TAG, "updateAllUser=" + list.size() + ";videoType=" + videoType);
        userList.clear();
        userList.addAll(list);
        // One-, two- and three-user branches refresh their container directly; an empty list
        // matches no branch and leaves the views as they were.
        if (list.size() == 1) { //单独一个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(false);
        } else if (list.size() == 2 && videoType != MyMeetingVideoType.spotlight && videoType != MyMeetingVideoType.lock) { //两个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(VISIBLE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(false);

        } else if (list.size() == 3 || (list.size() == 2 && (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock))) { //三个人的布局
            root_only_me.setVisibility(GONE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(VISIBLE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshThreeView(false);
        } else if (list.size() >= 4) { //4个人以上的
            if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                if (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                    totalPage = list.size() % gridVideoAdapter.getNumber() == 0 ? list.size() / gridVideoAdapter.getNumber() : list.size() / gridVideoAdapter.getNumber() + 1;
                } else {
                    totalPage = list.size() % gridNumber == 0 ? list.size() / gridNumber : list.size() / gridNumber + 1;
                }
                //人数正好等于宫格数时先切换到网格布局
                if ((userList.size() == 4 && gridNumber == 4) ||
                        (userList.size() == 6 && gridNumber == 6) ||
                        userList.size() == 9 && gridNumber == 9) {
                    root_layout_around.setVisibility(GONE);
                    root_layout_linear.setVisibility(GONE);
                    root_layout_stack.setVisibility(GONE);
                    grid_recycler_view.setVisibility(VISIBLE);
                    root_only_me.setVisibility(GONE);
                    root_layout_three.setVisibility(GONE);
                    updateLayout(false);
                } else {
                    updateLayout(false);
                }
            } else if (videoType == MyMeetingVideoType.linear) {
                totalPage = list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1;
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(VISIBLE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
                updateLayout(false);

            } else if (videoType == MyMeetingVideoType.stack) {
                totalPage = list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1;
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(VISIBLE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
                updateLayout(false);


            } else if (videoType == MyMeetingVideoType.around) {
                totalPage = list.size() % 5 == 0 ? list.size() / 5 : list.size() / 5 + 1;
                root_layout_around.setVisibility(VISIBLE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
                updateLayout(false);

            }//刷新之前选中的view
        }
    }


    /**
     * 设置是否显示底部和上部的menus
     */
    public void setShowMeetingOptionBar(boolean isShow) {
        // Blocked while sharing. Showing the bars hides the flip row; hiding them shows it only
        // when there are at least 2 pages.
        if (currentShareStatus == ShareStatus.SelfShareScreening ||
                currentShareStatus == ShareStatus.LookOtherShareScreen) {
            return;
        }
        this.isShowOptionBar = isShow;
        if (isShowOptionBar) {
            root_flip_page.setVisibility(GONE);
        } else {
            if (totalPage >= 2) {
                root_flip_page.setVisibility(VISIBLE);
            }
        }
        // true means margins and sizes are updated while existing subscriptions stay in place;
        // only the 1-2 person self views rebind the entry flagged as self.
        updateLayout(true);
    }

    /**
     * 取消所有订阅并清空视图
     */
    public void allUnSubscribe() {
        // Tears down every container: both self views unsubscribe, the three-person and around
        // layouts drop their members, the three adapters clear, and the big-view holders empty.
        root_only_me.removeAllViews();
        only_me_view.unSubscribe();
        mini_video_view.unSubscribe();
        three_video_no_me.removeAllMemberView();
        three_video_has_me.removeAllMemberView();
        gridVideoAdapter.clearAll();
        grid_recycler_view.removeAllViews();
        stackVideoAdapter.clearAll();
        stack_recycler_view.removeAllViews();
        linearVideoAdapter.clearAll();
        linear_recycler_view.removeAllViews();
        around_video_layout.removeAllMemberView();
        stack_big_view.removeAllViews();
        linear_big_view.removeAllViews();
    }

    //----------------------------------------网格模式--------------------------------------------------
    /**
     * 设置九宫格 还是六宫格
     *
     * @param gridNumber
     */
    public void setNumber(int gridNumber) {
        // The value is always stored, but only grid, spotlight and lock apply it now. The layout
        // is rebuilt, the list returns to page 0, the adapter takes the new count, and isInit is
        // set so resetting to page 0 shows no toast.
        this.gridNumber = gridNumber;
        if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
            updateLayout(false);
            grid_recycler_view.scrollToPosition(0);
            gridVideoAdapter.setNumber(gridNumber);
            isInit = true;
            updateFlipPageBtn(0, false);
        }
    }

    /**
     * 设置视频显示类别
     *
     * @param type
     */
    public void setMyMeetingVideoType(MyMeetingVideoType type) {
        // Also records the choice as initVideoType. updateLayout may still switch to lock or
        // spotlight at once if the SDK reports them. Around paging and the flip buttons restart
        // from page 0.
        this.videoType = type;
        this.initVideoType = videoType;
        HxLogUtils.e(TAG, "setMyMeetingVideoType========" + videoType);
        updateLayout(false);
        isInit = true;
        arroundPageIndex = 0;
        updateFlipPageBtn(0, false);
    }

    /**
     * 设置主讲人布局
     *
     * @param isSpotlight
     */
    public void setSpotlightVideoLayout(boolean isSpotlight) {
        //如果有聚焦，则将设置为主讲
        if (isSpotlight) {
            // The previous mode is saved only when spotlight is not already on, so repeated calls
            // keep the first saved mode. Only videoType changes; views follow on the next layout
            // pass.
            if (videoType != MyMeetingVideoType.spotlight) {
                beforeVideoType = videoType;
            }
            videoType = MyMeetingVideoType.spotlight;
            HxLogUtils.e(TAG, "setSpotlightVideoLayout---------" + videoType + ";isSpotlight=" + isSpotlight + ";beforeVideoType=" + beforeVideoType);
        } else {
            // Turning spotlight off restores whatever was saved, which may itself be lock.
            videoType = beforeVideoType;
            HxLogUtils.e(TAG, "setSpotlightVideoLayout========" + videoType + ";isSpotlight=" + isSpotlight + ";beforeVideoType=" + beforeVideoType);
        }
    }

    public boolean getIsSpotlightVideoLayout() {
        // True only while videoType is spotlight; lock alone gives false.
        return videoType == MyMeetingVideoType.spotlight;
    }

    public void setLockVideoLayout(boolean isLock) {
        //如果有锁定视频，则设置为锁定布局
        if (isLock) {
            // The saved mode is kept when already in lock or spotlight, so lock taken over
            // spotlight still returns to the mode from before spotlight.
            if (videoType != MyMeetingVideoType.lock && videoType != MyMeetingVideoType.spotlight) {
                beforeVideoType = videoType;
            }
            videoType = MyMeetingVideoType.lock;
            HxLogUtils.v(TAG, "beforeVideoType:" + beforeVideoType);
        } else {
            HxLogUtils.v(TAG, "beforeVideoType=====" + beforeVideoType);
            // Turning lock off while a spotlight is active restores the saved mode, which the next
            // updateLayout turns back into spotlight. With no spotlight, it falls back to the last
            // chosen mode and saves that as the new previous mode.
            if (HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight()) {
                videoType = beforeVideoType;
            } else {
                videoType = initVideoType;
                beforeVideoType = videoType;
            }
        }
    }

    public boolean getIsLockVideoLayout() {
        // True only while videoType is lock.
        return videoType == MyMeetingVideoType.lock;
    }

    //---------------------------------------分界线--------------------------------------------------------------------

    /**
     * 根据不同类型和人的数量刷新界面
     *
     */
    private void updateLayout(boolean isOnlyUpdateStatusBar) {
        // Central dispatcher: blocked while sharing, otherwise it first applies SDK lock/spotlight
        // state, then picks a container from the list size and videoType.
        if (currentShareStatus == ShareStatus.SelfShareScreening ||
                currentShareStatus == ShareStatus.LookOtherShareScreen) {
            return;
        }

        HxLogUtils.d(TAG, "updateLayout==userList.size()=" + userList.size() + ";videoType=" + videoType + ";isOnlyUpdateStatsBar=" + isOnlyUpdateStatusBar);
        for (int i = 0; i < userList.size(); i++) {
            HxLogUtils.i(TAG, "会中成员:" + userList.get(i).getUserName());
        }

        //界面排版
        //有锁定视频
        if (HXSdk.getInstance().getMeetingService().getHxVideoService().hasLockVideo()) {
            setLockVideoLayout(true);
        }
        //有主讲人
        if (HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight()) {
            setSpotlightVideoLayout(true);
        }
        // Sizes 1 and 2 use the self views, unless the hide-my-video setting is on or
        // spotlight/lock is active; those two-user cases fall into the three-person branch below.
        if (userList.size() == 1) { //单独一个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(isOnlyUpdateStatusBar);
        } else if (userList.size() == 2 && !HXSdk.getInstance().getMeetingService().getHxSettingService().isHideMyVideoEnable() && videoType != MyMeetingVideoType.spotlight && videoType != MyMeetingVideoType.lock) { //两个人
            root_only_me.setVisibility(VISIBLE);
            mini_video_view.setVisibility(VISIBLE);
            root_layout_three.setVisibility(GONE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshOnlyMeView(isOnlyUpdateStatusBar);
        } else if (userList.size() == 3 || (userList.size() == 2 && HXSdk.getInstance().getMeetingService().getHxSettingService().isHideMyVideoEnable() && videoType != MyMeetingVideoType.spotlight && videoType != MyMeetingVideoType.lock) || (userList.size() == 2 && (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock))) { //三个人的布局
            root_only_me.setVisibility(GONE);
            mini_video_view.setVisibility(GONE);
            root_layout_three.setVisibility(VISIBLE);
            root_layout_around.setVisibility(GONE);
            root_layout_linear.setVisibility(GONE);
            root_layout_stack.setVisibility(GONE);
            grid_recycler_view.setVisibility(GONE);
            refreshThreeView(isOnlyUpdateStatusBar);

        } else if (userList.size() >= 4) { //4个人以上的
            // Spotlight and lock share the grid container, but page size comes from the adapter,
            // which refreshGridView sets from the member count.
            if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                if (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                    totalPage = userList.size() % gridVideoAdapter.getNumber() == 0 ? userList.size() / gridVideoAdapter.getNumber() : userList.size() / gridVideoAdapter.getNumber() + 1;
                } else {
                    totalPage = userList.size() % gridNumber == 0 ? userList.size() / gridNumber : userList.size() / gridNumber + 1;

                }
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(VISIBLE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
                refreshGridView(isOnlyUpdateStatusBar);
            } else if (videoType == MyMeetingVideoType.around) {
                totalPage = userList.size() % 5 == 0 ? userList.size() / 5 : userList.size() / 5 + 1;
                root_layout_around.setVisibility(VISIBLE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
                refreshSurroundView(isOnlyUpdateStatusBar);
            } else if (videoType == MyMeetingVideoType.stack) {
                totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(GONE);
                root_layout_stack.setVisibility(VISIBLE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
                refreshStackView(isOnlyUpdateStatusBar);

            } else if (videoType == MyMeetingVideoType.linear) {
                totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
                root_layout_around.setVisibility(GONE);
                root_layout_linear.setVisibility(VISIBLE);
                root_layout_stack.setVisibility(GONE);
                grid_recycler_view.setVisibility(GONE);
                root_only_me.setVisibility(GONE);
                root_layout_three.setVisibility(GONE);
                refreshLinearView(isOnlyUpdateStatusBar);
            }//刷新之前选中的view
        }
    }

    private void init(Context context) {
        // inflate attaches layout_meeting_video to this view, so the findViewById calls below
        // search inside it.
        view = inflate(getContext(), R.layout.layout_meeting_video, this);
        root_video = findViewById(R.id.root_video);
        layout_connecting = findViewById(R.id.layout_connecting);          //会议正在连接布局
        root_flip_page = findViewById(R.id.root_flip_page);                //侧滑翻页按钮父布局
        iv_before_page = findViewById(R.id.iv_before_page);                //翻页按钮
        iv_next_page = findViewById(R.id.iv_next_page);                    //翻页按钮
        ll_before_page = findViewById(R.id.ll_before_page);                //翻页按钮父布局
        ll_next_page = findViewById(R.id.ll_next_page);                    //翻页按钮父布局
        v_circle_1 = findViewById(R.id.v_circle_1);                        //分页的点状
        v_circle_2 = findViewById(R.id.v_circle_2);                        //分页的点状
        v_circle_3 = findViewById(R.id.v_circle_3);                        //分页和点状

        ll_before_page.setOnClickListener(this);                           //上一页
        ll_next_page.setOnClickListener(this);                             //下一页
        // Both self views are created before initOnlyMeView attaches tap listeners to them.
        only_me_view = new MemberTextureView(context);
        mini_video_view = new MemberTextureView(context);
        //间距
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()); //设置间距为4
        spacingDecoration = new RightSpaceItemDecoration(space);
        bottomSpaceItemDecoration = new BottomSpaceItemDecoration(space);
        // Order matters: the decorations exist before the scroll listeners refer to them, and each
        // init finds its own views before any refresh uses them.
        initConntectView();
        initOnlyMeView();        //初始化自己的视图
        initThreeView();         //三人视图
        initSurroundView();      //环绕视频视图
        initLinearView();        //线性布局视频层级布局
        initStackView();         //堆叠布局视图
        initGridView();          //视频网格布局
    }

    @Override
    public void onClick(View v) {
        // Spotlight and lock have no branch, so the arrows do nothing in those modes.
        if (v.getId() == R.id.ll_before_page) {
            //上一页
            if (videoType == MyMeetingVideoType.grid) {
                smoothScrollToBeforeItem(grid_recycler_view);
            } else if (videoType == MyMeetingVideoType.linear) {
                smoothScrollToBeforeItem(linear_recycler_view);
            } else if (videoType == MyMeetingVideoType.stack) {
                smoothScrollToBeforeItem(stack_recycler_view);
            } else if (videoType == MyMeetingVideoType.around) {
                toBeforeSurroundView();
            }
        } else if (v.getId() == R.id.ll_next_page) {
            //下一页
            if (videoType == MyMeetingVideoType.grid) {
                smoothScrollToNextItem(grid_recycler_view);
            } else if (videoType == MyMeetingVideoType.linear) {
                smoothScrollToNextItem(linear_recycler_view);
            } else if (videoType == MyMeetingVideoType.stack) {
                smoothScrollToNextItem(stack_recycler_view);
            } else if (videoType == MyMeetingVideoType.around) {
                toNextSurroundView();
            }
        }
    }

    /**
     * 上一页
     */
    public void smoothScrollToBeforeItem(RecyclerView recyclerView) {
        // Each RecyclerView item is one page, so the first visible item position is the current
        // page index.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        HxLogUtils.i(TAG, "smoothScrollToBeforeItem----firstVisibleItemPosition=" + firstVisibleItemPosition);
        // Only pages after the first scroll back; the adapter item after the current index is also
        // marked changed.
        if (firstVisibleItemPosition > 0) {
            iv_before_page.setEnabled(true);
            iv_before_page.setImageResource(R.drawable.turn_page_left);
            // 创建一个 LinearSmoothScroller 实例，并设置要滚动到的位置
            CustomSmoothScroller smoothScroller = new CustomSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(firstVisibleItemPosition - 1);

            // 使用 LinearSmoothScroller 来滚动RecyclerView
            layoutManager.startSmoothScroll(smoothScroller);
            if (videoType == MyMeetingVideoType.grid) {
                gridVideoAdapter.notifyItemChanged(firstVisibleItemPosition + 1);
            } else if (videoType == MyMeetingVideoType.linear) {
                linearVideoAdapter.notifyItemChanged(firstVisibleItemPosition + 1);
            } else if (videoType == MyMeetingVideoType.stack) {
                stackVideoAdapter.notifyItemChanged(firstVisibleItemPosition + 1);
            }
        }
        // Runs even on page 0: the target becomes -1, which updateFlipPageBtn treats as first page
        // and toasts unless isInit is set.
        updateFlipPageBtn(firstVisibleItemPosition - 1, true);
    }

    /**
     * 下一页
     */
    public void smoothScrollToNextItem(RecyclerView recyclerView) {
        // The target is the page after the current one; the same position is marked changed in the
        // visible adapter.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        HxLogUtils.i(TAG, "smoothScrollToNextItem----firstVisibleItemPosition=" + firstVisibleItemPosition);
        // 创建一个 LinearSmoothScroller 实例，并设置要滚动到的位置
        CustomSmoothScroller smoothScroller = new CustomSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(firstVisibleItemPosition + 1);

        // 使用 LinearSmoothScroller 来滚动RecyclerView
        layoutManager.startSmoothScroll(smoothScroller);
        if (videoType == MyMeetingVideoType.grid) {
            gridVideoAdapter.notifyItemChanged(firstVisibleItemPosition + 1);
        } else if (videoType == MyMeetingVideoType.linear) {
            linearVideoAdapter.notifyItemChanged(firstVisibleItemPosition + 1);
        } else if (videoType == MyMeetingVideoType.stack) {
            stackVideoAdapter.notifyItemChanged(firstVisibleItemPosition + 1);
        }
        // On the last page the index passed is totalPage, for example 3 of 3, so the last-page
        // branch shows its toast.
        updateFlipPageBtn(firstVisibleItemPosition + 1, true);
    }


    /**
     * 更新上一页和下一页的按钮布局
     */
    private void updateFlipPageBtn(int firstVisibleItemPosition, boolean isShowToast) {
        // Three dots stand for first, any middle, and last page. With 5 pages, index 2 lights the
        // middle dot, and index 4, since 4 + 1 >= 5, lights the last.
        if (totalPage > 2) {
            if (firstVisibleItemPosition + 1 >= totalPage) {
                //当前是最后一页
                iv_next_page.setImageResource(R.drawable.turn_page_right_unclick);
                if (isShowToast) {
                    HxToast.showIconToast(context, R.drawable.tips_warn_orange, context.getString(R.string.last_page));
                }
                v_circle_1.setBackgroundResource(R.drawable.circle_quarterary);
                v_circle_3.setBackgroundResource(R.drawable.circle_brand100);
                v_circle_2.setBackgroundResource(R.drawable.circle_quarterary);
            } else if (firstVisibleItemPosition <= 0) {
                //是第一页
                if (!isInit && isShowToast) {
                    HxToast.showIconToast(context, R.drawable.tips_warn_orange, context.getString(R.string.first_page));
                }
                isInit = false;
                v_circle_1.setBackgroundResource(R.drawable.circle_brand100);
                v_circle_3.setBackgroundResource(R.drawable.circle_quarterary);
                v_circle_2.setBackgroundResource(R.drawable.circle_quarterary);
                iv_before_page.setEnabled(false);
                iv_before_page.setImageResource(R.drawable.turn_page_left_unclick);
                iv_next_page.setImageResource(R.drawable.turn_page_right);
                iv_next_page.setEnabled(true);
            } else {
                //中间页
                iv_next_page.setImageResource(R.drawable.turn_page_right);
                iv_before_page.setImageResource(R.drawable.turn_page_left);
                iv_before_page.setEnabled(true);
                iv_next_page.setEnabled(true);
                v_circle_2.setBackgroundResource(R.drawable.circle_brand100);
                v_circle_1.setBackgroundResource(R.drawable.circle_quarterary);
                v_circle_3.setBackgroundResource(R.drawable.circle_quarterary);
            }
        } else if (totalPage == 2) {
            if (firstVisibleItemPosition <= 0) {
                if (!isInit && isShowToast) {
                    HxToast.showIconToast(context, R.drawable.tips_warn_orange, context.getString(R.string.first_page));
                }
                isInit = false;
                v_circle_1.setBackgroundResource(R.drawable.circle_brand100);
                v_circle_3.setBackgroundResource(R.drawable.circle_quarterary);
                iv_next_page.setImageResource(R.drawable.turn_page_right);
                iv_next_page.setEnabled(true);
                iv_before_page.setImageResource(R.drawable.turn_page_left_unclick);
                iv_before_page.setEnabled(false);
            } else {
                if (isShowToast) {
                    HxToast.showIconToast(context, R.drawable.tips_warn_orange, context.getString(R.string.last_page));
                }
                v_circle_1.setBackgroundResource(R.drawable.circle_quarterary);
                v_circle_3.setBackgroundResource(R.drawable.circle_brand100);
                iv_next_page.setImageResource(R.drawable.turn_page_right_unclick);
                iv_next_page.setEnabled(false);
                iv_before_page.setImageResource(R.drawable.turn_page_left);
                iv_before_page.setEnabled(true);
            }
        }
        // The flip row appears only with 2 or more pages and hidden bars; one page or fewer always
        // hides it.
        if (totalPage > 2) {
            if (!isShowOptionBar) {
                root_flip_page.setVisibility(VISIBLE);
            }
            v_circle_2.setVisibility(VISIBLE);
        } else if (totalPage == 2) {
            if (!isShowOptionBar) {
                root_flip_page.setVisibility(VISIBLE);
            }
            v_circle_2.setVisibility(GONE);
        } else {
            root_flip_page.setVisibility(GONE);
        }
    }

    /**
     * 隐藏正在连接会议中的视图
     */
    public void hideConntectView() {
        // Shown until this is called.
        layout_connecting.setVisibility(GONE);
    }

    /**
     * Top margin is 48dp in landscape and 60dp in portrait, with 10dp on the other sides; the cast
     * requires a RelativeLayout parent.
     */
    private void initConntectView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_connecting.getLayoutParams();
        if (isLandscape) {
            layoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
            layoutParams.topMargin = DimenUtils.dp2px(context, 48);
            layoutParams.leftMargin = DimenUtils.dp2px(context, 10);
            layoutParams.rightMargin = DimenUtils.dp2px(context, 10);
        } else {
            layoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
            layoutParams.topMargin = DimenUtils.dp2px(context, 60);
            layoutParams.leftMargin = DimenUtils.dp2px(context, 10);
            layoutParams.rightMargin = DimenUtils.dp2px(context, 10);
        }
        layout_connecting.setLayoutParams(layoutParams);
    }

    //---------------------------------------------一到两人时的视图----------------------------------------------------------------------------------
    /**
     * 自己的视图
     */
    private void initOnlyMeView() {
        root_only_me = findViewById(R.id.root_only_me);
        // A tap on the mini view counts only while it is the small overlay; it then becomes big,
        // and only_me_view becomes the overlay.
        mini_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //小的变大的
                if (miniIsSmall) {
                    // Flipped first so updateOnlyMeLayout gives the big size to the newly enlarged
                    // view before the children are added again.
                    miniIsSmall = !miniIsSmall;
                    HxLogUtils.d(TAG, "点击小视频,[小的]是否是小的:" + miniIsSmall);
                    updateOnlyMeLayout();
                    root_only_me.removeAllViews();
                    if (miniIsSmall) {
                        //mini视频为小窗，位于上层
                        root_only_me.addView(only_me_view);
                        root_only_me.addView(mini_video_view);
                        RelativeLayout.LayoutParams mini_video_view_layoutParams = (RelativeLayout.LayoutParams) mini_video_view.getLayoutParams();
                        mini_video_view_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mini_video_view.setLayoutParams(mini_video_view_layoutParams);
                    } else {
                        //自己的视频为小窗，位于上层
                        root_only_me.addView(mini_video_view);
                        root_only_me.addView(only_me_view);
                        RelativeLayout.LayoutParams only_me_view_layoutParams = (RelativeLayout.LayoutParams) only_me_view.getLayoutParams();
                        only_me_view_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        only_me_view.setLayoutParams(only_me_view_layoutParams);
                    }
                }
            }
        });

        // Mirror of the listener above: it acts only while only_me_view is the small overlay, so
        // tapping the big view does nothing.
        only_me_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!miniIsSmall) {
                    //大的变小的
                    miniIsSmall = !miniIsSmall;
                    HxLogUtils.d(TAG, "1--点击小视频,[小的]是否是小的:" + miniIsSmall);
                    updateOnlyMeLayout();
                    root_only_me.removeAllViews();
                    if (miniIsSmall) {
                        //mini视频为小窗，位于上层
                        root_only_me.addView(only_me_view);
                        root_only_me.addView(mini_video_view);
                        RelativeLayout.LayoutParams mini_video_view_layoutParams = (RelativeLayout.LayoutParams) mini_video_view.getLayoutParams();
                        mini_video_view_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mini_video_view.setLayoutParams(mini_video_view_layoutParams);
                    } else {
                        //自己的视频为小窗，位于上层
                        root_only_me.addView(mini_video_view);
                        root_only_me.addView(only_me_view);
                        RelativeLayout.LayoutParams only_me_view_layoutParams = (RelativeLayout.LayoutParams) only_me_view.getLayoutParams();
                        only_me_view_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        only_me_view.setLayoutParams(only_me_view_layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Hit test for the small overlay in the two-person layout; one child or none means there is no
     * overlay and gives false.
     */
    public boolean isMiniVideoView(float x, float y) {
        Log.e("miki", "isMiniVideoView,x=" + x + ";y=" + y);

        boolean isClickTogglePlay = false;
        int childCount = root_only_me.getChildCount();
        if (childCount <= 1) {
            return false;
        } else {
            if (miniIsSmall) {
                Log.e("miki", "mini_video_view.getTop()" + "=" + mini_video_view.getTop() + ";getBottom=" + mini_video_view.getBottom() + ";getLeft=" + mini_video_view.getLeft() + ";getRight=" + mini_video_view.getRight());
                //判断坐标是否落在小窗范围内（向右下各放宽60dp）
                if (y > mini_video_view.getTop() && y < mini_video_view.getBottom() + DimenUtils.dp2px(context, 60) && x > mini_video_view.getLeft() && x < mini_video_view.getRight() + DimenUtils.dp2px(context, 60)) {
                    isClickTogglePlay = true;
                }
            } else {
                Log.e("miki", "only_me_view.getTop()=" + only_me_view.getTop() + ";getBottom=" + only_me_view.getBottom() + ";getLeft=" + only_me_view.getLeft() + ";getBottom=" + only_me_view.getRight());
                if (y > only_me_view.getTop() && y < only_me_view.getBottom() + DimenUtils.dp2px(context, 60) && x > only_me_view.getLeft() && x < only_me_view.getRight() + DimenUtils.dp2px(context, 60)) {
                    isClickTogglePlay = true;
                }
            }
            return isClickTogglePlay;
        }
    }

    /**
     * 刷新自己的view
     *
     */
    private void refreshOnlyMeView(boolean isOnlyUpdateStatusBar) {
        // Sizes are applied first, so the views added afterwards already carry their final
        // dimensions.
        HxLogUtils.e(TAG, "refreshOnlyMeView===========" + userList.size());
        updateOnlyMeLayout();     //更新布局
        //确认刷新的情况
        if (!isOnlyUpdateStatusBar) {
            // A full refresh clears every other container and unsubscribes both self views before
            // entries 0 and 1 are bound again.
            root_only_me.removeAllViews();
            mini_video_view.unSubscribe();
            only_me_view.unSubscribe();
            three_video_no_me.removeAllMemberView();
            three_video_has_me.removeAllMemberView();
            gridVideoAdapter.clearAll();
            grid_recycler_view.removeAllViews();
            stackVideoAdapter.clearAll();
            stack_recycler_view.removeAllViews();
            linearVideoAdapter.clearAll();
            linear_recycler_view.removeAllViews();
            around_video_layout.removeAllMemberView();
            if (userList.size() == 1) {
                root_only_me.addView(only_me_view);
                only_me_view.initWithMemberModel(userList.get(0));
            }
            if (userList.size() == 2) {
                // Big view first, overlay second, matching the draw order used by the tap
                // listeners.
                if (miniIsSmall) {
                    //mini视频为小窗，位于上层
                    root_only_me.addView(only_me_view);
                    root_only_me.addView(mini_video_view);
                    RelativeLayout.LayoutParams mini_video_view_layoutParams = (RelativeLayout.LayoutParams) mini_video_view.getLayoutParams();
                    mini_video_view_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mini_video_view.setLayoutParams(mini_video_view_layoutParams);
                } else {
                    //自己的视频为小窗，位于上层
                    root_only_me.addView(mini_video_view);
                    root_only_me.addView(only_me_view);
                    RelativeLayout.LayoutParams only_me_view_layoutParams = (RelativeLayout.LayoutParams) only_me_view.getLayoutParams();
                    only_me_view_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    only_me_view.setLayoutParams(only_me_view_layoutParams);
                }
                only_me_view.initWithMemberModel(userList.get(0));
                mini_video_view.initWithMemberModel(userList.get(1));
                mini_video_view.setVisibility(VISIBLE);
            }
        } else {//只更新自己的情况
            // The status-bar-only path does not rebuild; it re-initialises only the entry flagged
            // as self, in its current slot.
            if (userList.size() == 1 && userList.get(0).isMe()) {
                only_me_view.initWithMemberModel(userList.get(0));
            }
            if (userList.size() == 2) {
                if (userList.get(0).isMe()) {
                    only_me_view.initWithMemberModel(userList.get(0));
                } else if (userList.get(1).isMe()) {
                    mini_video_view.initWithMemberModel(userList.get(1));
                }
            }
        }
    }

    /**
     * 更新布局
     */
    private void updateOnlyMeLayout() {
        int smallerWidth;      //小窗的宽
        int smallerHeight;     //小窗的高

        int biggerWidth;       //VIEW大窗口的宽
        int biggerHeight;      //VIEW大窗口的高
        // The cast requires root_only_me to sit in a RelativeLayout; margins and both sizes depend
        // on orientation and the bars.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root_only_me.getLayoutParams();
        if (isLandscape) {
            if (isShowOptionBar) {
                layoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                layoutParams.topMargin = DimenUtils.dp2px(context, 48);
                layoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                // Landscape with bars, at 2400x1080 and density 3: big view 2400 - 312 = 2088 wide
                // and 1080 - 174 = 906 high; overlay 696 wide and 696 * 9 / 16 = 391 high.
                biggerWidth = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 104);
                biggerHeight = DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 58);
                smallerWidth = biggerWidth / 3;
                smallerHeight = smallerWidth * 9 / 16;
            } else {
                layoutParams.bottomMargin = 0;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                biggerWidth = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 86);
                biggerHeight = DimenUtils.getScreenHeight(context);
                smallerWidth = biggerWidth / 3;
                smallerHeight = smallerWidth * 9 / 16;

            }
        } else {
            if (isShowOptionBar) {
                layoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                layoutParams.topMargin = DimenUtils.dp2px(context, 60);
                layoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                // Portrait with bars, at 1080x2400 and density 3: big view 1080 - 60 = 1020 wide
                // and 2400 - 450 = 1950 high; overlay 340 wide and 340 * 16 / 9 = 604 high.
                biggerWidth = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 20);
                biggerHeight = DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 150);
                smallerWidth = biggerWidth / 3;     //小窗的宽=视频的宽/3
                smallerHeight = smallerWidth * 16 / 9;     //小窗的高=小窗的宽*16/9
            } else {
                layoutParams.topMargin = DimenUtils.dp2px(context, 52);
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin =0;
                layoutParams.rightMargin =0;
                // Without bars in portrait the big view takes the full screen-rect width and drops
                // the side margins, and the top margin becomes 52dp.
                biggerWidth = DimenUtils.getScreenRect(context).width();
                biggerHeight = DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 132);
                smallerWidth = biggerWidth / 3;
                smallerHeight = smallerWidth * 16 / 9;
            }
        }
        root_only_me.setLayoutParams(layoutParams);

        // With two users the big size goes to whichever view is not the overlay; otherwise
        // only_me_view alone takes the big size.
        if (userList.size() == 2) {
            if (miniIsSmall) {
                //mini视频为小窗
                only_me_view.setVideoSize(biggerWidth, biggerHeight);
                mini_video_view.setVideoSize(smallerWidth, smallerHeight);
            } else {
                //自己的视频为小窗
                mini_video_view.setVideoSize(biggerWidth, biggerHeight);
                only_me_view.setVideoSize(smallerWidth, smallerHeight);
            }
        } else {
            only_me_view.setVideoSize(biggerWidth, biggerHeight);
        }
    }

    //----------------------------------------三人会议模式--------------------------------------------------

    /**
     * 三人视图
     */
    private void initThreeView() {
        // Both three-person variants sit inside root_layout_three; refreshThreeView shows one and
        // hides the other.
        root_layout_three = findViewById(R.id.root_layout_three);
        three_video_has_me = findViewById(R.id.three_video_has_me);
        three_video_no_me = findViewById(R.id.three_video_no_me);
    }


    /**
     * 三人视图更新的时候调用
     */
    private void refreshThreeView(boolean isOnlyUpdateStatusBar) {
        HxLogUtils.d(TAG, "refreshThreeView-isOnlyUpdateStatsBar=" + isOnlyUpdateStatusBar);
        // In landscape, when the hide-my-video setting is on, the margins stay at 10dp on all
        // sides whether or not the bars are shown.
        if (isLandscape) {
            if (!HXSdk.getInstance().getMeetingService().getHxSettingService().isHideMyVideoEnable()) {
                if (isShowOptionBar) {
                    RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_three.getLayoutParams();
                    rootLayoutHightLayoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                    rootLayoutHightLayoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                    rootLayoutHightLayoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                    rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 48);
                    root_layout_three.setLayoutParams(rootLayoutHightLayoutParams);
                } else {
                    RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_three.getLayoutParams();
                    rootLayoutHightLayoutParams.leftMargin = DimenUtils.dp2px(context, 0);
                    rootLayoutHightLayoutParams.rightMargin = DimenUtils.dp2px(context, 0);
                    rootLayoutHightLayoutParams.bottomMargin = DimenUtils.dp2px(context, 0);
                    rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 0);
                    root_layout_three.setLayoutParams(rootLayoutHightLayoutParams);
                }
            } else {
                RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_three.getLayoutParams();
                rootLayoutHightLayoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 10);
                root_layout_three.setLayoutParams(rootLayoutHightLayoutParams);
            }
        } else {
            if (isShowOptionBar) {
                RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_three.getLayoutParams();
                rootLayoutHightLayoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 62);
                root_layout_three.setLayoutParams(rootLayoutHightLayoutParams);
            } else {
                RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_three.getLayoutParams();
                rootLayoutHightLayoutParams.leftMargin = 0;
                rootLayoutHightLayoutParams.rightMargin = 0;
                rootLayoutHightLayoutParams.bottomMargin = 0;
                rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 52);
                root_layout_three.setLayoutParams(rootLayoutHightLayoutParams);
            }
        }
        // Both variants are told the bar state even if only one is visible.
        three_video_has_me.setShowOptionBar(isShowOptionBar);
        three_video_no_me.setShowOptionBar(isShowOptionBar);
        // A full refresh clears every other container and binds new MemberVideoView instances; the
        // status-only path leaves the existing members bound.
        if (!isOnlyUpdateStatusBar) {
            root_only_me.removeAllViews();
            only_me_view.unSubscribe();
            mini_video_view.unSubscribe();
            three_video_no_me.removeAllMemberView();
            three_video_has_me.removeAllMemberView();
            gridVideoAdapter.clearAll();
            grid_recycler_view.removeAllViews();
            stackVideoAdapter.clearAll();
            stack_recycler_view.removeAllViews();
            linearVideoAdapter.clearAll();
            linear_recycler_view.removeAllViews();
            around_video_layout.removeAllMemberView();
            //如果切换过锁定或者聚焦视频
            if (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                //三人布局
                if (userList.size() == 3) {
                    three_video_has_me.setVisibility(VISIBLE);
                    three_video_no_me.setVisibility(GONE);
                    for (int i = 0; i < 3; i++) {
                        MemberVideoView member = new MemberVideoView(context);
                        member.initWithMemberModel(userList.get(i));
                        three_video_has_me.addMemberView(member);
                    }
                } else {
                    three_video_has_me.setVisibility(GONE);
                    three_video_no_me.setVisibility(VISIBLE);

                    //需求刷新
                    if (userList.size() == 2) {
                        for (int i = 0; i < 2; i++) {
                            MemberVideoView member = new MemberVideoView(context);
                            member.initWithMemberModel(userList.get(i));
                            three_video_no_me.addMemberView(member);
                        }
                    }
                }
            } else {
                //普通的三人会议
                if (userList.size() == 3) {
                    three_video_has_me.setVisibility(VISIBLE);
                    three_video_no_me.setVisibility(GONE);
                    for (int i = 0; i < 3; i++) {
                        MemberVideoView member = new MemberVideoView(context);
                        member.initWithMemberModel(userList.get(i));
                        three_video_has_me.addMemberView(member);
                    }
                } else {
                    three_video_has_me.setVisibility(GONE);
                    three_video_no_me.setVisibility(VISIBLE);
                    for (int i = 0; i < 2; i++) {
                        MemberVideoView member = new MemberVideoView(context);
                        member.initWithMemberModel(userList.get(i));
                        three_video_no_me.addMemberView(member);
                    }
                }
            }
        }
    }

    //----------------------------------------环绕布局模式--------------------------------------------------
    /**
     * 环绕视图
     */
    private void initSurroundView() {
        // The around container and its member layout are located here; refreshSurroundView fills
        // them.
        around_video_layout = findViewById(R.id.around_video_layout);
        root_layout_around = findViewById(R.id.root_layout_around);
    }

    /**
     * 环绕视图更新
     *
     * @param
     */
    private void refreshSurroundView(boolean isOnlyUpdateStatusBar) {
        // Portrait keeps a 52dp top margin with or without bars; landscape uses 48dp with bars and
        // no margin without them.
        if (isLandscape) {
            if (isShowOptionBar) {
                RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_around.getLayoutParams();
                rootLayoutHightLayoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 48);
                rootLayoutHightLayoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                root_layout_around.setLayoutParams(rootLayoutHightLayoutParams);
            } else {
                RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_around.getLayoutParams();
                rootLayoutHightLayoutParams.leftMargin = 0;
                rootLayoutHightLayoutParams.rightMargin = 0;
                rootLayoutHightLayoutParams.topMargin = 0;
                rootLayoutHightLayoutParams.bottomMargin = 0;
                root_layout_around.setLayoutParams(rootLayoutHightLayoutParams);
            }
        } else {
            if (isShowOptionBar) {
                RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_around.getLayoutParams();
                rootLayoutHightLayoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 52);
                rootLayoutHightLayoutParams.bottomMargin = 0;
                root_layout_around.setLayoutParams(rootLayoutHightLayoutParams);
            } else {
                RelativeLayout.LayoutParams rootLayoutHightLayoutParams = (RelativeLayout.LayoutParams) root_layout_around.getLayoutParams();
                rootLayoutHightLayoutParams.leftMargin = 0;
                rootLayoutHightLayoutParams.rightMargin = 0;
                rootLayoutHightLayoutParams.topMargin = DimenUtils.dp2px(context, 52);
                rootLayoutHightLayoutParams.bottomMargin = 0;
                root_layout_around.setLayoutParams(rootLayoutHightLayoutParams);
            }
        }
        if (!isOnlyUpdateStatusBar) {
            root_only_me.removeAllViews();
            only_me_view.unSubscribe();
            mini_video_view.unSubscribe();
            three_video_no_me.removeAllMemberView();
            three_video_has_me.removeAllMemberView();
            gridVideoAdapter.clearAll();
            grid_recycler_view.removeAllViews();
            stackVideoAdapter.clearAll();
            stack_recycler_view.removeAllViews();
            linear_big_view.removeAllViews();
            stack_big_view.removeAllViews();
            around_video_layout.removeAllMemberView();
            // The active speaker view is refreshed, then added first, so the five member slots
            // follow it.
            activeVideoView.refreshVideoView();
            around_video_layout.addActiveView(activeVideoView);
            // A page index whose first slot equals the list size would be empty, so it steps back
            // one. For example, 10 users on page 2 moves to page 1, slots 5 to 9.
            if (arroundPageIndex * 5 == userList.size()) {
                arroundPageIndex--;
            }
            // Always five slots per page; positions past the end become placeholder views, so 12
            // users on page 2 gives two real members and three placeholders.
            for (int i = arroundPageIndex * 5; i < arroundPageIndex * 5 + 5; i++) {
                if (i < userList.size()) {
                    MemberVideoView member = new MemberVideoView(getContext());
                    member.initWithMemberModel(userList.get(i));
                    around_video_layout.addMemberView(member);
                } else {
                    MemberVideoView member = new MemberVideoView(getContext());
                    member.placeholderView();
                    around_video_layout.addMemberView(member);
                }
            }
        }
    }

    private void toBeforeSurroundView() {
        // On the first page nothing is rebuilt; updateFlipPageBtn(0, true) shows the first-page
        // toast.
        if (arroundPageIndex <= 0) {
            updateFlipPageBtn(0, true);
            return;
        }
        arroundPageIndex--;
        // The page is rebuilt from scratch: the active view is re-added, then five slots from
        // arroundPageIndex * 5.
        around_video_layout.removeAllMemberView();
        around_video_layout.addActiveView(activeVideoView);
        for (int i = arroundPageIndex * 5; i < arroundPageIndex * 5 + 5; i++) {
            if (i < userList.size()) {
                MemberVideoView member = new MemberVideoView(getContext());
                member.initWithMemberModel(userList.get(i));
                around_video_layout.addMemberView(member);
            } else {
                MemberVideoView member = new MemberVideoView(getContext());
                member.placeholderView();
                around_video_layout.addMemberView(member);
            }
        }
        updateFlipPageBtn(arroundPageIndex, true);
    }

    private void toNextSurroundView() {
        // Rebuilds the following page; slots past the list end become placeholders. With 12 users
        // moving from page 1 to 2, slots 10 and 11 are real and 12 to 14 are placeholders, and 2 +
        // 1 >= 3 marks the last page.
        arroundPageIndex++;
        around_video_layout.removeAllMemberView();
        around_video_layout.addActiveView(activeVideoView);
        for (int i = arroundPageIndex * 5; i < arroundPageIndex * 5 + 5; i++) {
            if (i < userList.size()) {
                MemberVideoView member = new MemberVideoView(getContext());
                member.initWithMemberModel(userList.get(i));
                around_video_layout.addMemberView(member);
            } else {
                MemberVideoView member = new MemberVideoView(getContext());
                member.placeholderView();
                around_video_layout.addMemberView(member);
            }
        }
        updateFlipPageBtn(arroundPageIndex, true);
    }

    //----------------------------------------线性布局模式--------------------------------------------------
    private void initLinearView() {
        root_layout_linear = view.findViewById(R.id.root_layout_linear);
        linear_big_view = view.findViewById(R.id.linear_big_view);
        linear_recycler_view = view.findViewById(R.id.linear_recycler_view);
        // Cache size 0 keeps no off-screen pages in the view cache, so a page coming back is bound
        // again.
        linear_recycler_view.setNestedScrollingEnabled(false);
        linear_recycler_view.setItemViewCacheSize(0);
        // The snap target is the page the list will settle on, so the buttons and dots are updated
        // as a swipe lands.
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                updateFlipPageBtn(targetSnapPosition, true);
                return targetSnapPosition;
            }
        };
        // attachToRecyclerView throws IllegalStateException when a fling listener is already set,
        // so any existing one is cleared first.
        linear_recycler_view.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(linear_recycler_view);
        RecyclerViewNoBugLinearLayoutManager linearmanager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearmanager.setOrientation(RecyclerView.VERTICAL);
        linear_recycler_view.setLayoutManager(linearmanager);
        // This listener removes itself on the first layout pass and does nothing else.
        linear_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                linear_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        linear_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Spacing is present only during a drag or settle; at idle it is removed, and
                // removing before adding keeps it from being added twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动
                    recyclerView.removeItemDecoration(bottomSpaceItemDecoration);
                    recyclerView.invalidateItemDecorations();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //拖动或惯性滑动
                    recyclerView.removeItemDecoration(bottomSpaceItemDecoration);
                    recyclerView.addItemDecoration(bottomSpaceItemDecoration);
                }
            }
        });
        // A vertical drag is consumed, so the list does not move, when there is a single page,
        // when the last page is fully visible and the finger moves up, or when the first is
        // visible and the finger moves down.
        linear_recycler_view.setOnTouchListener((v, event) -> {
            // 获取RecyclerView的LayoutManager
            LinearLayoutManager layoutManager = (LinearLayoutManager) linear_recycler_view.getLayoutManager();
            // 获取最后一个完全可见的item位置
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int itemCount = linear_recycler_view.getAdapter().getItemCount();


            // 根据手指操作，判断是向上/向下滑动/点击
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isGridRefresh = true;  //移动了
                if (layoutManager != null) {
                    if (itemCount == 1) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向上滑动");
                        isGridRefresh = false;
                        return true;
                    }

                    // 最后一个item可见且向上滑动
                    if (lastVisibleItemPosition == (itemCount - 1) && isScrollingTop(event)) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向上滑动");
                        isGridRefresh = false;
                        return true;  //拦截事件，阻止继续向上滑动
                    }
                    // 第一个item可见且向下滑动
                    if (itemCount == 1 || firstVisibleItemPosition == 0 && isScrollingDown(event)) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向下滑动");
                        isGridRefresh = false;
                        return true;  //拦截事件，阻止继续向下滑动
                    }
                    HxLogUtils.e(TAG, "🚨没拦截住");
                    HxLogUtils.e(TAG, "🚨lastVisibleItemPosition=" + lastVisibleItemPosition);
                    HxLogUtils.e(TAG, "🚨firstVisibleItemPosition=" + firstVisibleItemPosition);
                    HxLogUtils.e(TAG, "🚨(itemCount - 1)=" + (itemCount - 1));
                    // Calling isScrollingRight for this log also overwrites lastX as a side
                    // effect.
                    HxLogUtils.e(TAG, "🚨isScrollingRight(event)=" + isScrollingRight(event));
                }
            }
            // A gesture that moved without being blocked rebuilds the whole layout when the finger
            // lifts; a blocked one leaves isGridRefresh false and skips it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isGridRefresh) {
                    HxLogUtils.e(TAG, "🚨        手机抬起，刷新！！！！！！！！！！！！！！！！！！！！！");
                    updateLayout(false);
                }
            }
            return false;  //正常事件分发
        });
        linearVideoAdapter = new MeetingVideoAdapter(getContext(), eglBase);
        linear_recycler_view.setAdapter(linearVideoAdapter);
        // Three members per page, laid out vertically.
        linearVideoAdapter.setNumber(3);
        linearVideoAdapter.setIsVertical(true);
    }

    /**
     * 线性布局更新
     *
     * @param
     */
    private void refreshLinearView(boolean isOnlyUpdateStatusBar) {
        // 得到适当的RecyclerView高
        if (isLandscape) {
            if (isShowOptionBar) {
                // Landscape with bars, at screen height 1080 and density 3: big view 906 high and
                // 906 * 3 / 4 = 679 wide; strip (1080 - 210) / 3 = 290, then 290 * 16 / 9 = 515
                // wide.
                int bigViewHeight = DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 58);
                int recyclerViewWidth = (DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 70)) / 3;      //recyclerView展示3个item 16:9
                int bigViewWidth = bigViewHeight * 3 / 4;
                recyclerViewWidth = recyclerViewWidth * 16 / 9;
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linear_big_view.getLayoutParams();
                layoutParams1.gravity = Gravity.BOTTOM;
                layoutParams1.bottomMargin = DimenUtils.dp2px(context, 10);
                layoutParams1.width = bigViewWidth;
                layoutParams1.height = bigViewHeight;
                linear_big_view.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear_recycler_view.getLayoutParams();
                layoutParams2.width = recyclerViewWidth;
                layoutParams2.height = bigViewHeight;
                layoutParams2.gravity = Gravity.BOTTOM;
                layoutParams2.bottomMargin = DimenUtils.dp2px(context, 10);
                linear_recycler_view.setLayoutParams(layoutParams2);
                activeVideoView.setVideoSize(bigViewWidth, bigViewHeight);
            } else {
                // Without bars the big view takes the full screen height, and the strip subtracts
                // only 8dp before dividing by 3.
                int bigViewHeight = DimenUtils.getScreenHeight(context);
                int recyclerViewWidth = (DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 8)) / 3;      //recyclerView展示3个item 16:9
                int bigViewWidth = DimenUtils.getScreenHeight(context) * 3 / 4;
                recyclerViewWidth = recyclerViewWidth * 16 / 9;
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linear_big_view.getLayoutParams();
                layoutParams1.gravity = Gravity.BOTTOM;
                layoutParams1.bottomMargin = 0;
                layoutParams1.width = bigViewWidth;
                layoutParams1.height = bigViewHeight;
                linear_big_view.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear_recycler_view.getLayoutParams();
                layoutParams2.width = recyclerViewWidth;
                layoutParams2.height = bigViewHeight;
                layoutParams2.gravity = Gravity.BOTTOM;
                layoutParams2.bottomMargin = 0;
                linear_recycler_view.setLayoutParams(layoutParams2);
                activeVideoView.setVideoSize(bigViewWidth, bigViewHeight);
            }
        } else {
            if (isShowOptionBar) {
                // Portrait with bars at width 1080 and density 3: strip (17280 - 60 - 408) / 52 =
                // 323; big view 1080 - 60 - 323 - 12 = 685 wide and 685 * 16 / 9 = 1217 high,
                // which also becomes the strip height.
                int recyclerWidth = (DimenUtils.getScreenWidth(context) * 16 - DimenUtils.dp2px(context, 20) - DimenUtils.dp2px(context, 136)) / 52;
                int bigViewWidth = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 20) - recyclerWidth - DimenUtils.dp2px(context, 4);         //bigViewWidth = 总宽-两侧留的间距-recyclerView的宽-间距
                int bigViewHeight = bigViewWidth * 16 / 9;               //整个view的高

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linear_big_view.getLayoutParams();
                layoutParams1.gravity = Gravity.CENTER;
                layoutParams1.bottomMargin = 0;
                layoutParams1.width = bigViewWidth;
                layoutParams1.height = bigViewHeight;
                linear_big_view.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear_recycler_view.getLayoutParams();
                layoutParams2.width = recyclerWidth;
                layoutParams2.height = bigViewHeight;
                layoutParams2.gravity = Gravity.CENTER;
                layoutParams2.bottomMargin = 0;
                linear_recycler_view.setLayoutParams(layoutParams2);
                activeVideoView.setVideoSize(bigViewWidth, bigViewHeight);
            } else {
                int recyclerWidth = (DimenUtils.getScreenWidth(context) * 16 - DimenUtils.dp2px(context, 136)) / 52;
                int bigViewWidth = DimenUtils.getScreenWidth(context) - recyclerWidth - DimenUtils.dp2px(context, 4);         //bigViewWidth = 总宽-recyclerView的宽-间距
                int bigViewHeight = bigViewWidth * 16 / 9;               //整个view的高

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linear_big_view.getLayoutParams();
                layoutParams1.gravity = Gravity.CENTER;
                layoutParams1.bottomMargin = 0;
                layoutParams1.width = bigViewWidth;
                layoutParams1.height = bigViewHeight;
                linear_big_view.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear_recycler_view.getLayoutParams();
                layoutParams2.width = recyclerWidth;
                layoutParams2.height = bigViewHeight;
                layoutParams2.gravity = Gravity.CENTER;
                layoutParams2.bottomMargin = 0;
                linear_recycler_view.setLayoutParams(layoutParams2);
                activeVideoView.setVideoSize(bigViewWidth, bigViewHeight);
            }
        }

        // Binding happens only for 4 or more users; the other containers are cleared, the active
        // view moves into the big slot, and the adapter receives the whole list.
        if (!isOnlyUpdateStatusBar) {   //刷新
            if (userList.size() >= 4) {
                root_only_me.removeAllViews();
                only_me_view.unSubscribe();
                mini_video_view.unSubscribe();
                three_video_no_me.removeAllMemberView();
                three_video_has_me.removeAllMemberView();
                gridVideoAdapter.clearAll();
                grid_recycler_view.removeAllViews();
                stackVideoAdapter.clearAll();
                stack_recycler_view.removeAllViews();
                around_video_layout.removeAllMemberView();
                stack_big_view.removeAllViews();
                linear_big_view.removeAllViews();
                activeVideoView.refreshVideoView();

                linear_big_view.addView(activeVideoView);
                // The linear adapter is not cleared above; setUserList hands it the current list
                // and the bar state follows.
                linearVideoAdapter.setUserList(userList);
                linearVideoAdapter.setShowStatusBar(isShowOptionBar);
            }
        }
    }


    //----------------------------------------堆叠布局模式--------------------------------------------------

    /**
     * 堆叠布局视图
     */
    private void initStackView() {
        // Same pattern as the linear list, but horizontal: three members per page, with the active
        // video above in stack_big_view.
        stack_big_view = view.findViewById(R.id.stack_big_view);
        stack_recycler_view = view.findViewById(R.id.stack_recycler_view);
        root_layout_stack = view.findViewById(R.id.root_layout_stack);
        root_stack_big_view = view.findViewById(R.id.root_stack_big_view);
        stack_recycler_view.setNestedScrollingEnabled(false);
        stack_recycler_view.setItemViewCacheSize(0);
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                updateFlipPageBtn(targetSnapPosition, true);
                return targetSnapPosition;
            }
        };
        stack_recycler_view.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(stack_recycler_view);
        RecyclerViewNoBugLinearLayoutManager stackmanager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        stackmanager.setOrientation(RecyclerView.HORIZONTAL);
        stack_recycler_view.setLayoutManager(stackmanager);
        stack_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stack_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        stack_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Horizontal spacing exists only while dragging or settling, as in the linear
                // list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动
                    recyclerView.removeItemDecoration(spacingDecoration);
                    recyclerView.invalidateItemDecorations();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //拖动或惯性滑动
                    recyclerView.removeItemDecoration(spacingDecoration);
                    recyclerView.addItemDecoration(spacingDecoration);
                }
            }
        });
        //通过监听触摸事件来探测滑动方向，到达两端时拦截继续滑动，并用 isGridRefresh 标记抬起时是否刷新
        stack_recycler_view.setOnTouchListener((v, event) -> {
            // 获取RecyclerView的LayoutManager
            LinearLayoutManager layoutManager = (LinearLayoutManager) stack_recycler_view.getLayoutManager();
            // 获取最后一个完全可见的item位置
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int itemCount = stack_recycler_view.getAdapter().getItemCount();


            // 根据手指操作，判断是向左/向右滑动/点击
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isGridRefresh = true;  //移动了
                if (layoutManager != null) {
                    if (itemCount == 1) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向右滑动");
                        isGridRefresh = false;
                        return true;
                    }

                    // 最后一个item可见且向右滑动
                    if (lastVisibleItemPosition == (itemCount - 1) && isScrollingRight(event)) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向右滑动");
                        isGridRefresh = false;
                        return true;  //拦截事件，阻止继续向右滑动
                    }
                    // 第一个item可见且向左滑动
                    if (itemCount == 1 || firstVisibleItemPosition == 0 && isScrollingLeft(event)) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向左滑动");
                        isGridRefresh = false;
                        return true;  //拦截事件，阻止继续向左滑动
                    }
                    HxLogUtils.e(TAG, "🚨没拦截住");
                    HxLogUtils.e(TAG, "🚨lastVisibleItemPosition=" + lastVisibleItemPosition);
                    HxLogUtils.e(TAG, "🚨firstVisibleItemPosition=" + firstVisibleItemPosition);
                    HxLogUtils.e(TAG, "🚨(itemCount - 1)=" + (itemCount - 1));
                    HxLogUtils.e(TAG, "🚨isScrollingRight(event)=" + isScrollingRight(event));
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isGridRefresh) {
                    HxLogUtils.e(TAG, "🚨        手机抬起，刷新！！！！！！！！！！！！！！！！！！！！！");
                    updateLayout(false);
                }
            }
            return false;  //正常事件分发
        });
        // The adapter's member count is set right after creation; bar state and list come later
        // from refreshStackView.
        stackVideoAdapter = new MeetingVideoAdapter(getContext(), eglBase);
        stack_recycler_view.setAdapter(stackVideoAdapter);
        stackVideoAdapter.setNumber(3);
    }


    /**
     * 堆叠布局更新，布局完成后按父布局尺寸计算大小
     */
    private void refreshStackView(boolean isOnlyUpdateStatusBar) {
        // Sizes depend on the measured size of root_layout_stack, so they and the member binding
        // run in a one-shot global-layout listener, after the next layout pass. Each call adds its
        // own listener.
        if (isShowOptionBar) {
            root_layout_stack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int parentWidth = root_layout_stack.getWidth();
                    int parentHeight = root_layout_stack.getHeight();
                    if (isLandscape) {
                        // Landscape with bars, parent 2400x1080 and density 3: strip 2400 - 480 =
                        // 1920 wide and (1920 - 24) / 4 = 474 high; active video 1080 - 174 - 474
                        // = 432 high.
                        int recyclerViewWidth = parentWidth - DimenUtils.dp2px(context, 160);
                        LinearLayout.LayoutParams size = (LinearLayout.LayoutParams) root_stack_big_view.getLayoutParams();
                        size.topMargin = DimenUtils.dp2px(context, 48);
                        root_stack_big_view.setLayoutParams(size);
                        LinearLayout.LayoutParams recyclerViewSize = (LinearLayout.LayoutParams) stack_recycler_view.getLayoutParams();
                        recyclerViewSize.width = recyclerViewWidth;
                        recyclerViewSize.height = (recyclerViewWidth - DimenUtils.dp2px(context, 8)) / 4;
                        recyclerViewSize.bottomMargin = DimenUtils.dp2px(context, 10);
                        recyclerViewSize.gravity = Gravity.CENTER;
                        stack_recycler_view.setLayoutParams(recyclerViewSize);
                        activeVideoView.setVideoSize(recyclerViewWidth, parentHeight - DimenUtils.dp2px(context, 58) - recyclerViewSize.height);
                    } else {
                        // Portrait with bars, parent 1080x2000 and density 3: strip 1020 wide and
                        // (1020 - 24) / 4 = 249 high; the -28dp term adds 84, giving a video
                        // height of 2000 + 84 - 249 = 1835.
                        int recyclerViewWidth = parentWidth - DimenUtils.dp2px(context, 20);
                        LinearLayout.LayoutParams size = (LinearLayout.LayoutParams) root_stack_big_view.getLayoutParams();
                        size.topMargin = DimenUtils.dp2px(context, 62);
                        root_stack_big_view.setLayoutParams(size);
                        LinearLayout.LayoutParams recyclerViewSize = (LinearLayout.LayoutParams) stack_recycler_view.getLayoutParams();
                        recyclerViewSize.width = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 20);
                        recyclerViewSize.height = (recyclerViewWidth - DimenUtils.dp2px(context, 8)) / 4;
                        recyclerViewSize.gravity = Gravity.CENTER;
                        stack_recycler_view.setLayoutParams(recyclerViewSize);
                        activeVideoView.setVideoSize(recyclerViewWidth, parentHeight - DimenUtils.dp2px(context, -28) - recyclerViewSize.height);
                    }

                    // Same binding rule as the other modes: 4 or more users; the other containers
                    // are cleared, the active view moves into stack_big_view, and the adapter gets
                    // the list.
                    if (!isOnlyUpdateStatusBar) {
                        if (userList.size() >= 4) {
                            root_only_me.removeAllViews();
                            only_me_view.unSubscribe();
                            mini_video_view.unSubscribe();
                            three_video_no_me.removeAllMemberView();
                            three_video_has_me.removeAllMemberView();
                            gridVideoAdapter.clearAll();
                            grid_recycler_view.removeAllViews();
                            linearVideoAdapter.clearAll();
                            linear_recycler_view.removeAllViews();
                            around_video_layout.removeAllMemberView();
                            linear_big_view.removeAllViews();
                            stack_big_view.removeAllViews();
                            activeVideoView.refreshVideoView();

                            stack_big_view.addView(activeVideoView);
                            stackVideoAdapter.setUserList(userList);
                            stackVideoAdapter.setShowStatusBar(isShowOptionBar);
                        }
                    }
                    // 移除ViewTreeObserver的监听器
                    root_layout_stack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            root_layout_stack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int parentWidth = root_layout_stack.getWidth();
                    int parentHeight = root_layout_stack.getHeight();
                    if (isLandscape) {
                        // Without bars in landscape the strip is the parent width minus 140dp,
                        // with no bottom margin.
                        int recyclerViewWidth = parentWidth - DimenUtils.dp2px(context, 140);
                        LinearLayout.LayoutParams size = (LinearLayout.LayoutParams) root_stack_big_view.getLayoutParams();
                        root_stack_big_view.setLayoutParams(size);
                        size.topMargin = DimenUtils.dp2px(context, 0);
                        LinearLayout.LayoutParams recyclerViewSize = (LinearLayout.LayoutParams) stack_recycler_view.getLayoutParams();
                        recyclerViewSize.width = recyclerViewWidth;
                        recyclerViewSize.height = (recyclerViewWidth - DimenUtils.dp2px(context, 8)) / 4;
                        recyclerViewSize.bottomMargin = 0;
                        stack_recycler_view.setLayoutParams(recyclerViewSize);
                        activeVideoView.setVideoSize(recyclerViewWidth, parentHeight - DimenUtils.dp2px(context, -28) - recyclerViewSize.height);
                    } else {
                        LinearLayout.LayoutParams size = (LinearLayout.LayoutParams) root_stack_big_view.getLayoutParams();
                        size.topMargin = DimenUtils.dp2px(context, 52);
                        root_stack_big_view.setLayoutParams(size);
                        LinearLayout.LayoutParams recyclerViewSize = (LinearLayout.LayoutParams) stack_recycler_view.getLayoutParams();
                        // Portrait without bars: the strip spans the whole parent width, and its
                        // height is the width minus 8dp, divided by 4.
                        recyclerViewSize.width = parentWidth;
                        recyclerViewSize.height = (parentWidth - DimenUtils.dp2px(context, 8)) / 4;
                        stack_recycler_view.setLayoutParams(recyclerViewSize);
                        activeVideoView.setVideoSize(parentWidth, parentHeight - DimenUtils.dp2px(context, -28) - recyclerViewSize.height);
                    }

                    if (!isOnlyUpdateStatusBar) {
                        if (userList.size() >= 4) {
                            root_only_me.removeAllViews();
                            only_me_view.unSubscribe();
                            mini_video_view.unSubscribe();
                            three_video_no_me.removeAllMemberView();
                            three_video_has_me.removeAllMemberView();
                            gridVideoAdapter.clearAll();
                            grid_recycler_view.removeAllViews();
                            linearVideoAdapter.clearAll();
                            linear_recycler_view.removeAllViews();
                            around_video_layout.removeAllMemberView();
                            linear_big_view.removeAllViews();
                            stack_big_view.removeAllViews();
                            activeVideoView.refreshVideoView();
                            stack_big_view.addView(activeVideoView);
                            stackVideoAdapter.setUserList(userList);
                            stackVideoAdapter.setShowStatusBar(isShowOptionBar);
                        }
                    }
                    // 移除ViewTreeObserver的监听器
                    root_layout_stack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    }

    //----------------------------------------网格布局模式（主要模式）--------------------------------------------------

    /**
     * 视频网格布局
     */
    private void initGridView() {
        // The main mode: a horizontal paged list where each item is one page of gridNumber tiles.
        grid_recycler_view = view.findViewById(R.id.grid_recycler_view);
        grid_recycler_view.setNestedScrollingEnabled(false);
        grid_recycler_view.setItemViewCacheSize(0);
        RecyclerViewNoBugLinearLayoutManager gridmanager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                updateFlipPageBtn(targetSnapPosition, true);
                return targetSnapPosition;
            }
        };
        grid_recycler_view.setOnFlingListener(null);
        // Cleared fling listener, attached snap helper and snap-target callback work as in the
        // linear list, so swiping updates the buttons and dots.
        linearSnapHelper.attachToRecyclerView(grid_recycler_view);
        gridmanager.setOrientation(RecyclerView.HORIZONTAL);
        grid_recycler_view.setLayoutManager(gridmanager);
        grid_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                grid_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        grid_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动
                    recyclerView.removeItemDecoration(spacingDecoration);
                    recyclerView.invalidateItemDecorations();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //拖动或惯性滑动
                    recyclerView.removeItemDecoration(spacingDecoration);
                    recyclerView.addItemDecoration(spacingDecoration);
                }
            }
        });

        // Edge blocking as in the stack list: a single page, or a fully visible last or first page
        // moving outward, consumes the move and cancels the refresh on finger up.
        grid_recycler_view.setOnTouchListener((v, event) -> {
            // 获取RecyclerView的LayoutManager
            LinearLayoutManager layoutManager = (LinearLayoutManager) grid_recycler_view.getLayoutManager();
            // 获取最后一个完全可见的item位置
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int itemCount = grid_recycler_view.getAdapter().getItemCount();


            // 根据手指操作，判断是向左/向右滑动/点击
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isGridRefresh = true;  //移动了
                if (layoutManager != null) {
                    if (itemCount == 1) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向右滑动");
                        isGridRefresh = false;
                        return true;
                    }
                    // 最后一个item可见且向右滑动
                    if (lastVisibleItemPosition == (itemCount - 1) && isScrollingRight(event)) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向右滑动");
                        isGridRefresh = false;
                        return true;  //拦截事件，阻止继续向右滑动
                    }
                    // 第一个item可见且向左滑动
                    if (itemCount == 1 || firstVisibleItemPosition == 0 && isScrollingLeft(event)) {
                        HxLogUtils.e(TAG, "🚨拦截事件，阻止继续向左滑动");
                        isGridRefresh = false;
                        return true;  //拦截事件，阻止继续向左滑动
                    }
                    HxLogUtils.e(TAG, "🚨没拦截住");
                    HxLogUtils.e(TAG, "🚨lastVisibleItemPosition=" + lastVisibleItemPosition);
                    HxLogUtils.e(TAG, "🚨firstVisibleItemPosition=" + firstVisibleItemPosition);
                    HxLogUtils.e(TAG, "🚨(itemCount - 1)=" + (itemCount - 1));
                    HxLogUtils.e(TAG, "🚨isScrollingRight(event)=" + isScrollingRight(event));
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isGridRefresh) {
                    HxLogUtils.e(TAG, "🚨        手机抬起，刷新！！！！！！！！！！！！！！！！！！！！！");
                    updateLayout(false);
                }
            }
            return false;  //正常事件分发
        });

        // Tile count is not set here; refreshGridView and setNumber supply it before binding.
        gridVideoAdapter = new MeetingVideoAdapter(getContext(), eglBase);
        grid_recycler_view.setAdapter(gridVideoAdapter);
    }

    /**
     * Returns false for anything other than a move; otherwise it stores the new X and reports true
     * unless X grew by more than 50 px.
     */
    private boolean isScrollingRight(MotionEvent event) {
        // 只处理手指移动的情况
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentX = event.getX();
            HxLogUtils.e(TAG, "🚨 currentX=" + currentX + ";lastX=" + lastX);
            // 当前X坐标不大于上一次的X坐标加50
            boolean isScrolling = currentX <= lastX + 50;
            // 更新上一次的X坐标
            lastX = currentX;
            return isScrolling;
        }
        return false;
    }

    /**
     * True when X did not decrease since the previous stored value; the new X is stored either
     * way.
     */
    private boolean isScrollingLeft(MotionEvent event) {
        // 只处理手指移动的情况
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float currentX = event.getX();
            // 当前X坐标不小于上一次的X坐标
            boolean isScrolling = currentX >= lastX;
            // 更新上一次的X坐标
            lastX = currentX;
            return isScrolling;
        }
        return false;
    }

    /**
     * Y shrinking or staying equal counts as moving up; the new Y is stored for the next
     * comparison.
     */
    private boolean isScrollingTop(MotionEvent event) {
        boolean isScrolling = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            HxLogUtils.e(TAG, "🚨 currentY=" + currentY + ";lastY=" + lastY);
            isScrolling = currentY <= lastY;
            lastY = currentY;
        }
        // 如果手指向上移动，返回true
        return isScrolling;
    }

    /**
     * Strictly greater Y counts as moving down, so an unchanged Y is reported by isScrollingTop
     * but not here.
     */
    private boolean isScrollingDown(MotionEvent event) {
        boolean isScrolling = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            HxLogUtils.e(TAG, "🚨 currentY=" + currentY + ";lastY=" + lastY);
            isScrolling = currentY > lastY;
            lastY = currentY;
        }
        // 如果手指向下移动，返回true
        return isScrolling;
    }

    /**
     * 更新网格视图
     */
    private void refreshGridView(boolean isOnlyUpdateStatusBar) {
        // Margins follow orientation and bars: 48dp or 62dp on top with bars, and 0 or 52dp
        // without them.
        if (isLandscape) {
            if (isShowOptionBar) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) grid_recycler_view.getLayoutParams();
                layoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                layoutParams.topMargin = DimenUtils.dp2px(context, 48);
                layoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                grid_recycler_view.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) grid_recycler_view.getLayoutParams();
                layoutParams.leftMargin = DimenUtils.dp2px(context, 0);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 0);
                layoutParams.topMargin = DimenUtils.dp2px(context, 0);
                layoutParams.bottomMargin = DimenUtils.dp2px(context, 0);
                grid_recycler_view.setLayoutParams(layoutParams);
            }
        } else {
            if (isShowOptionBar) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) grid_recycler_view.getLayoutParams();
                layoutParams.leftMargin = DimenUtils.dp2px(context, 10);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 10);
                layoutParams.topMargin = DimenUtils.dp2px(context, 62);
                layoutParams.bottomMargin = DimenUtils.dp2px(context, 10);
                grid_recycler_view.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) grid_recycler_view.getLayoutParams();
                layoutParams.leftMargin = DimenUtils.dp2px(context, 0);
                layoutParams.rightMargin = DimenUtils.dp2px(context, 0);
                layoutParams.topMargin = DimenUtils.dp2px(context, 52);
                layoutParams.bottomMargin = DimenUtils.dp2px(context, 0);
                grid_recycler_view.setLayoutParams(layoutParams);
            }
        }

        // Binding needs 4 or more users. The other containers are cleared, but the grid adapter is
        // not; setUserList replaces its contents.
        if (!isOnlyUpdateStatusBar) {
            if (userList.size() >= 4) {
                root_only_me.removeAllViews();
                only_me_view.unSubscribe();
                mini_video_view.unSubscribe();
                three_video_no_me.removeAllMemberView();
                three_video_has_me.removeAllMemberView();
                stackVideoAdapter.clearAll();
                stack_big_view.removeAllViews();
                linear_big_view.removeAllViews();
                linearVideoAdapter.clearAll();
                around_video_layout.removeAllMemberView();
                // Spotlight/lock picks the tile count from the member count: up to 4 gives 4, 5 to
                // 6 gives 6, and more gives 9, so 7 users get 9 tiles. Other modes use gridNumber.
                if (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                    if (userList.size() <= 4) {
                        gridVideoAdapter.setNumber(4);
                    } else if (userList.size() > 4 && userList.size() <= 6) {
                        gridVideoAdapter.setNumber(6);
                    } else {
                        gridVideoAdapter.setNumber(9);
                    }
                } else {
                    gridVideoAdapter.setNumber(gridNumber);
                }
                gridVideoAdapter.setUserList(userList);
                gridVideoAdapter.setShowStatusBar(isShowOptionBar);
            }
        }
    }

    /**
     * 添加用户后同步到各个布局的adapter
     *
     */
    private void addViewUser(HXMeetingUserInfoModel model, boolean isNeedRefresh) {
        // The visible mode's adapter gets the current page and the refresh flag; the other two get
        // -1 and false, which keeps their lists in step without redrawing.
        if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
            int firstVisiblePosition = ((LinearLayoutManager) grid_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
            gridVideoAdapter.addUser(model, firstVisiblePosition, isNeedRefresh);
            stackVideoAdapter.addUser(model, -1, false);
            linearVideoAdapter.addUser(model, -1, false);
            updateFlipPageBtn(firstVisiblePosition, false);
        } else if (videoType == MyMeetingVideoType.stack) {
            int firstVisiblePosition = ((LinearLayoutManager) stack_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
            gridVideoAdapter.addUser(model, -1, false);
            stackVideoAdapter.addUser(model, firstVisiblePosition, isNeedRefresh);
            linearVideoAdapter.addUser(model, -1, false);
            updateFlipPageBtn(firstVisiblePosition, false);
        } else if (videoType == MyMeetingVideoType.linear) {
            int firstVisiblePosition = ((LinearLayoutManager) linear_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
            gridVideoAdapter.addUser(model, -1, false);
            stackVideoAdapter.addUser(model, -1, false);
            linearVideoAdapter.addUser(model, firstVisiblePosition, isNeedRefresh);
            updateFlipPageBtn(firstVisiblePosition, false);
        } else if (videoType == MyMeetingVideoType.around) {
            updateFlipPageBtn(arroundPageIndex, false);
            if ((arroundPageIndex + 1) == totalPage) {
                refreshSurroundView(false);
            }
        }
    }


    private void removeViewUser(HXMeetingUserInfoModel model, boolean isNeedRefresh) {

        // Mirrors addViewUser, then recomputes totalPage from the shortened list before updating
        // the buttons.
        if (videoType == MyMeetingVideoType.grid || videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
            int firstVisiblePosition = ((LinearLayoutManager) grid_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
            gridVideoAdapter.removeUser(model, firstVisiblePosition, isNeedRefresh);
            stackVideoAdapter.removeUser(model, -1, false);
            linearVideoAdapter.removeUser(model, -1, false);
            if (videoType == MyMeetingVideoType.spotlight || videoType == MyMeetingVideoType.lock) {
                totalPage = userList.size() % gridVideoAdapter.getNumber() == 0 ? userList.size() / gridVideoAdapter.getNumber() : userList.size() / gridVideoAdapter.getNumber() + 1;
            } else {
                totalPage = userList.size() % gridNumber == 0 ? userList.size() / gridNumber : userList.size() / gridNumber + 1;
            }
            updateFlipPageBtn(firstVisiblePosition, false);
        } else if (videoType == MyMeetingVideoType.stack) {
            int firstVisiblePosition = ((LinearLayoutManager) stack_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
            gridVideoAdapter.removeUser(model, -1, false);
            stackVideoAdapter.removeUser(model, firstVisiblePosition, isNeedRefresh);
            linearVideoAdapter.removeUser(model, -1, false);
            totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
            updateFlipPageBtn(firstVisiblePosition, false);
        } else if (videoType == MyMeetingVideoType.linear) {
            int firstVisiblePosition = ((LinearLayoutManager) linear_recycler_view.getLayoutManager()).findFirstVisibleItemPosition();
            gridVideoAdapter.removeUser(model, -1, false);
            stackVideoAdapter.removeUser(model, -1, false);
            linearVideoAdapter.removeUser(model, firstVisiblePosition, isNeedRefresh);
            totalPage = userList.size() % 3 == 0 ? userList.size() / 3 : userList.size() / 3 + 1;
            updateFlipPageBtn(firstVisiblePosition, false);

        } else if (videoType == MyMeetingVideoType.around) {
            gridVideoAdapter.removeUser(model, -1, false);
            stackVideoAdapter.removeUser(model, -1, false);
            linearVideoAdapter.removeUser(model, -1, false);
            // The check uses the old totalPage. Removing one of 11 users on page 2 of 3 rebuilds
            // the page; refreshSurroundView sees 2 * 5 == 10, steps back to page 1, and totalPage
            // then becomes 2.
            if (arroundPageIndex + 1 == totalPage) {
                refreshSurroundView(false);
            }
            totalPage = userList.size() % 5 == 0 ? userList.size() / 5 : userList.size() / 5 + 1;
            updateFlipPageBtn(arroundPageIndex, false);
        }

    }


    /**
     * Slower scroller used by the arrow buttons so a page change animates over a visible duration.
     */
    class CustomSmoothScroller extends LinearSmoothScroller {

        public CustomSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns milliseconds per pixel, 100 / densityDpi, so every inch of travel takes 100 ms;
         * at 480 dpi that is about 0.21 ms per pixel.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 根据需要调整速度，这里设置较慢的速度
            return 100f / displayMetrics.densityDpi;
        }
    }


}
