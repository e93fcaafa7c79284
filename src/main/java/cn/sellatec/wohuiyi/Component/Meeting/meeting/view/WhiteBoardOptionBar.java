/*
 * Hosts the whiteboard toolbar overlay for a meeting. It inflates one layout, keeps the chosen
 * pen, line, shape and text settings in fields, and reports every user choice through a
 * WhiteBoardOptionCallBack. Clicks on plain buttons go through onClick, while each radio group has
 * its own listener that updates the matching field and notifies the callback. Popups, the page
 * grid and the zoomed-out bar share a set of flags: isShowWhiteboardBar, isZoomOut, isShowAppPage
 * and hasPermission. Those flags decide which bars are visible. Confirmation and option dialogs
 * are built with the Hx dialog builders, and their results feed back into the same fields and
 * callback.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXShapeType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome.DrawingFillType;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter.WhiteboardPageAdapter;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputDialog;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxWhiteBoardBgDialog;
import cn.sellatec.wohuiyi.Core.ShadowLayout;
import cn.sellatec.wohuiyi.Core.WhiteBoardBgColor;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FrameLayout that adds the inflated toolbar layout as its only child and registers itself as
 * the click listener for every button. Selection state lives in the current* fields, and the radio
 * buttons and bottom icons are redrawn from those fields by refreshPopLayoutAndBottomBar. The
 * embedding screen must supply a callback and the page list. It must also forward orientation,
 * permission and undo/redo state, because this view never reads them on its own after
 * construction.
 */
public class WhiteBoardOptionBar extends FrameLayout implements View.OnClickListener {
    /**
     * Three mutually exclusive bottom states. The collapsed bar shows while the toolbar is closed,
     * the normal bar while it is open with permission, and the no-permission bar while it is open
     * without permission. updateBottomExpandIcon and resetInit switch between them.
     */
    private ShadowLayout cv_bottom_collapse_bar,cv_bottom_normal_bar,cv_bottom_bar_no_permission;
    private RelativeLayout root_bottom_bar, root_top_bar, root_view;
    private ImageView iv_bottom_select;
    private ImageView iv_bottom_pen;
    private ImageView iv_bottom_line;
    private ImageView iv_bottom_shape;
    private ImageView iv_bottom_eraser;
    private ImageView iv_bottom_text;
    private ImageView iv_zoom_out_zoom;
    private ImageView iv_zoom;
    private ImageView iv_mic;
    private ImageView iv_exit;
    private ImageView iv_more;
    private ImageView iv_add_page;
    private ImageView iv_percentage;
    private ImageView iv_bottom_close;

    private ImageView iv_zoom_out_exit;
    /**
     * The normal and collapsed bars each carry their own undo, redo and clear buttons.
     * setStepEnable redraws both sets together, so the two bars always show the same enabled
     * state.
     */
    private ImageView iv_normal_previous, iv_normal_next_step, iv_normal_clear;
    private ImageView iv_collapse_previous, iv_collapse_next_step, iv_collapse_clear;

    private ImageView iv_close_whiteboard_page, iv_add_whiteboard_page;
    private ShadowLayout layout_pen_tool, layout_shape_tool, layout_line_tool, layout_property_tool;
    private TextView tv_percentage, tv_fontsize, tv_paragraph, tv_format, tv_pen_thick, tv_pen_color;
    /**
     * Exit menus for the full top bar and for the small zoomed-out bar. The onClick exit branch
     * picks one of them by isZoomOut, and each holds a leave row plus an end-share row that
     * appears only with permission.
     */
    private ShadowLayout cv_end_normal_pop, cv_end_small_pop;
    private LinearLayout cv_top_normal_bar;
    /**
     * Clear bars and their popups come in a normal pair and a collapsed pair. Which pair is
     * reachable depends on whether the toolbar is expanded, as set in updateBottomExpandIcon.
     */
    private ShadowLayout cv_top_small_bar, cv_clear_normal_bar, cv_clear_collapse_bar;
    private ShadowLayout cv_clear_narmal_comments, cv_clear_collapse_comments;

    private LinearLayout ll_leave_whiteboard, ll_end_share, ll_small_leave_whiteboard, ll_small_end_share, ll_whiteboard_page;
    private View v_end_normal_divider, v_end_small_divider;
    private LinearLayout ll_narmal_clear_my_comments, ll_narmal_clear_all_comments;
    private LinearLayout ll_collapse_clear_my_comments, ll_collapse_clear_all_comments;

    private GridView grid_view;

    private RadioGroup rg_pen, rg_pen_thick, rg_pen_color;
    private RadioButton rb_pen_mark, rb_pen_pencil, rb_pen_laser, rb_pen_track;
    private RadioButton rb_pen_thick1, rb_pen_thick2, rb_pen_thick3, rb_pen_thick4;
    private RadioButton rb_pen_color_red, rb_pen_color_orange, rb_pen_color_green, rb_pen_color_blue, rb_pen_color_black;

    private RadioGroup rg_line, rg_line_thick, rg_line_color;
    private RadioButton rb_line_line, rb_line_arrow, rb_line_double_arrow;
    private RadioButton rb_line_thick1, rb_line_thick2, rb_line_thick3, rb_line_thick4;
    private RadioButton rb_line_color_red, rb_line_color_orange, rb_line_color_green, rb_line_color_blue, rb_line_color_black;

    private RadioGroup rg_shape, rg_shape_fill, rg_shape_thick, rg_shape_color;
    private RadioButton rb_shape_rectangle, rb_shape_rounded_rectangle, rb_shape_circle, rb_shape_diamond, rb_shape_tiangle, rb_shape_star;
    private RadioButton rb_shape_bubble, rb_shape_arrow, rb_shape_double_arrow;
    private RadioButton rb_shape_fill1, rb_shape_fill2, rb_shape_fill3;
    private RadioButton rb_shape_thick1, rb_shape_thick2, rb_shape_thick3, rb_shape_thick4;
    private RadioButton rb_shape_color_red, rb_shape_color_orange, rb_shape_color_green, rb_shape_color_blue, rb_shape_color_black;

    private RadioGroup rg_property, rg_font_size, rg_paragraph, rg_format, rg_text_color;
    private RadioButton rb_property_font_size, rb_property_paragraph, rb_property_format;
    private RadioButton rb_font_size_10, rb_font_size_12, rb_font_size_16, rb_font_size_24, rb_font_size_36;
    private RadioButton rb_text_color_red, rb_text_color_orange, rb_text_color_green, rb_text_color_blue, rb_text_color_black;

    private RadioButton rb_paragraph_point, rb_paragraph_number, rb_paragraph_normal;
    private RadioButton rb_format_normal, rb_format_b, rb_format_i, rb_format_s, rb_format_u;

    /**
     * One-based index of the current page in whiteBoardList. Page 1 is whiteBoardList.get(0), so
     * every list access below subtracts one, and updatePageIcon draws a numbered icon only for
     * values 1 to 12.
     */
    private int selectedPage = 1;
    /**
     * Undo and redo availability as last pushed through setStepEnable. When both are false, the
     * clear buttons ignore taps and show the inactive icon.
     */
    private boolean isPreviousEnable = false;
    private boolean isNextEnable = false;
    /**
     * True while the page grid (ll_whiteboard_page) is open. It selects the highlighted variant of
     * the page-number icon in updatePageIcon.
     */
    private boolean isShowAppPage = false;
    /**
     * True while only the small top bar is shown. The zoom buttons toggle it, the exit buttons
     * read it to choose a menu, and updateBottomExpandIcon reads it to leave the no-permission bar
     * alone.
     */
    private boolean isZoomOut = false;
    /**
     * True while the drawing toolbar is expanded. Expanding sends onChangeCanDraw(true) and
     * collapsing sends onChangeCanDraw(false), so the flag mirrors the drawing-enabled state given
     * to the callback.
     */
    private boolean isShowWhiteboardBar = false;
    private Context mContext;
    private WhiteBoardOptionCallBack mCallBack;
    /**
     * Bottom tool views keyed by the same resource ids that are stored in
     * currentSelectedBottomBar.
     */
    private Map<Integer, View> bottomBarViews = new HashMap<>();
    private WhiteboardPageAdapter whiteboardPageAdapter;
    /**
     * Pages shown in the grid. setWhiteBoardList replaces this reference with the caller's list,
     * so later adds, removes, renames and the clear in resetInit act on that same list object.
     */
    List<WhiteboardModel> whiteBoardList = new ArrayList<>();

    /**
     * Resource id of the active bottom tool, one of the six iv_bottom_* ids.
     * refreshBottomBarViewIcon reads it to draw the old tool unselected before it is overwritten,
     * and refreshPopLayoutAndBottomBar reads the new value afterwards.
     */
    private int currentSelectedBottomBar = R.id.iv_bottom_pen;
    private WhiteBoardBgColor currentBgColor = WhiteBoardBgColor.white;
    private DrawingToolType currentPenToolType = DrawingToolType.pen_pencil;
    /**
     * Thickness levels run from 1 to 4. The thickness listeners map them to widths 15f, 20f, 30f
     * and 40f; for example, level 3 sends 30f to the callback.
     */
    private int currentPenThick = 1;
    private DrawingToolColor currentPenColor = DrawingToolColor.red;
    private DrawingToolType currentLineToolType = DrawingToolType.line_line;
    private int currentLineThick = 1;
    private DrawingToolColor currentLineColor = DrawingToolColor.red;
    private DrawingToolType currentShapeToolType = DrawingToolType.rectangle;
    /**
     * Fill choice for shapes, which selects among three icon variants in setBottomShapeIconCheck
     * and setBottomShapeIconUnCheck. FULLY_TRANSPARENT matches rb_shape_fill1, SEMI_TRANSPARENT
     * matches rb_shape_fill2, and any other value matches rb_shape_fill3.
     */
    private DrawingFillType currentFillType = DrawingFillType.FULLY_TRANSPARENT;
    private int currentShapeThick = 1;
    private DrawingToolColor currentShapeColor = DrawingToolColor.red;
    /**
     * Visible text-property tab: 1 for font size, 2 for paragraph, 3 for format. The same
     * numbering is used in rg_property's listener and in the text branch of
     * refreshPopLayoutAndBottomBar.
     */
    private int currentProperty = 1;
    /**
     * Font size is one of 10, 12, 16, 24 or 36, each with its own radio button and tab icon. Any
     * other value would leave both untouched in refreshPopLayoutAndBottomBar.
     */
    private int currentFontSize = 16;
    /**
     * Paragraph code 0 is the point list, 1 is the numbered list and 2 is normal. The format code
     * below runs 0 to 4 for normal, b, i, s and u, matching the radio ids.
     */
    private int currentParagraph = 2;
    private int currentFormat = 0;
    private DrawingToolColor currentTextColor = DrawingToolColor.red;
    /**
     * Starts true, so the bars laid out during construction are the ones with permission until
     * changePermission says otherwise.
     */
    private boolean hasPermission = true;
    /**
     * Label of the chosen zoom entry, compared by string in showScaleSizeDialog to mark the
     * selected option. It is reset to "100%" in resetInit.
     */
    private String currentPageScale = "100%";

    private boolean isLandscape = false;
    /**
     * Subtracted from the screen width in updateOrientationLayout to give the landscape right
     * margin of the small bar and its exit menu.
     */
    private int rightX = 0;//右侧缩放按钮的位置，用来辅助计算x轴
    private int topY = 0;//用来辅助计算y轴


    /**
     * All three constructors run the same init, so views made from code and from XML end up in the
     * same state.
     */
    public WhiteBoardOptionBar(Context context) {
        super(context);
        init(context);
    }

    public WhiteBoardOptionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteBoardOptionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every callback call in this class checks for null first, so nothing is reported until this
     * is set. That includes the default pen settings sent by resetInit during construction.
     */
    public void setCallBack(WhiteBoardOptionCallBack callBack) {
        this.mCallBack = callBack;
    }

    private View mContentView;

    /**
     * Order matters here. initView must fill the fields before any layout or visibility call, and
     * refreshPopLayoutAndBottomBar checks radio buttons before initListener attaches the radio
     * listeners, so that first sync fires no listener.
     */
    private void init(Context context) {
        mContext = context;
        // The layout is inflated without attaching and then added explicitly, so mContentView
        // becomes this FrameLayout's child and findViewById on this view reaches every control
        // inside it.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_whiteboard_option, this, false);
        addView(mContentView);
        initView();
        // The starting orientation comes from the current resource configuration. Later changes
        // arrive only through onConfigurationChanged.
        isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateOrientationLayout();
        resetInit();
        // This shows the pen tool as selected, because currentSelectedBottomBar starts at
        // iv_bottom_pen, and checks the radio buttons that match the default fields.
        refreshPopLayoutAndBottomBar();
        initListener();
    }


    /**
     * The host passes the new orientation in, and the layout parameters are recomputed at once. In
     * landscape that uses whatever rightX and topY were last set, so the baselines should be
     * updated before this call.
     */
    public void onConfigurationChanged(boolean isLandscape) {
        this.isLandscape = isLandscape;
        updateOrientationLayout();
    }

    /**
     * Stores the x position used as the right edge in landscape. It takes effect on the next
     * updateOrientationLayout run and does not relayout by itself.
     */
    public void setRightBaseLine(int rightX) {
        this.rightX = rightX;
    }
    /**
     * Stores the landscape top margin for the small bar. Like rightX, it applies on the next
     * orientation update.
     */
    public void setTopBaseLine(int topY) {
        this.topY = topY;
    }

    /**
     * Repositions the bottom bar, the clear bar, the small top bar and its exit menu, and sets the
     * page grid's column count. Each layout parameter object is edited in place and then set back
     * on its view at the end.
     */
    private void updateOrientationLayout() {
        //几个重点控件的布局【需要根据横/竖屏的变化而变化】
        RelativeLayout.LayoutParams bottomBarLayoutParams = (RelativeLayout.LayoutParams) cv_bottom_normal_bar.getLayoutParams();
        RelativeLayout.LayoutParams collapseBarLayoutParams = (RelativeLayout.LayoutParams) cv_clear_normal_bar.getLayoutParams();
        RelativeLayout.LayoutParams smallBarLayoutParams = (RelativeLayout.LayoutParams) cv_top_small_bar.getLayoutParams();
        RelativeLayout.LayoutParams smallPopLayoutParams = (RelativeLayout.LayoutParams) cv_end_small_pop.getLayoutParams();

        // Landscape drops horizontal centering and pins the bottom bar and clear bar with left
        // margins of 32dp and 383dp. Their bottom margins are 24dp and 28dp.
        if(isLandscape){//横屏
            //底部操作栏
            bottomBarLayoutParams.addRule(RelativeLayout.BELOW);
            bottomBarLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomBarLayoutParams.leftMargin = DimenUtils.dp2px(mContext,32);
            bottomBarLayoutParams.bottomMargin = DimenUtils.dp2px(mContext,24);
            //清空评论栏
            collapseBarLayoutParams.addRule(RelativeLayout.BELOW);
            collapseBarLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            collapseBarLayoutParams.leftMargin = DimenUtils.dp2px(mContext,383);
            collapseBarLayoutParams.bottomMargin = DimenUtils.dp2px(mContext,28);
            // The page grid uses three columns in landscape and two in portrait.
            grid_view.setNumColumns(3);

            //横屏时，右侧缩放按钮的位置
            smallBarLayoutParams.rightMargin = DimenUtils.getScreenWidth(mContext) - rightX;
            smallBarLayoutParams.topMargin = topY;
            smallPopLayoutParams.rightMargin = DimenUtils.getScreenWidth(mContext) - rightX;
        } else {//竖屏
            //底部操作栏
            bottomBarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomBarLayoutParams.removeRule(RelativeLayout.BELOW);
            bottomBarLayoutParams.leftMargin = 0;
            bottomBarLayoutParams.bottomMargin = DimenUtils.dp2px(mContext,32);
            //清空评论栏
            collapseBarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            collapseBarLayoutParams.removeRule(RelativeLayout.BELOW);
            collapseBarLayoutParams.leftMargin = 0;
            collapseBarLayoutParams.bottomMargin = DimenUtils.dp2px(mContext,102);
            grid_view.setNumColumns(2);

            //竖屏时，右侧缩放按钮的位置
            smallBarLayoutParams.rightMargin = DimenUtils.dp2px(mContext,16);
            smallBarLayoutParams.topMargin = DimenUtils.dp2px(mContext,70);
            smallPopLayoutParams.rightMargin = DimenUtils.dp2px(mContext,16);
        }
        //改变控件布局
        cv_top_small_bar.setLayoutParams(smallBarLayoutParams);
        cv_bottom_normal_bar.setLayoutParams(bottomBarLayoutParams);
        cv_clear_normal_bar.setLayoutParams(collapseBarLayoutParams);
        cv_end_small_pop.setLayoutParams(smallPopLayoutParams);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Expanding the toolbar hides the collapsed bar and its clear popup, shows the top bar,
        // and lets updateBottomExpandIcon pick the normal or no-permission bottom bar. It then
        // enables drawing through the callback.
        if (viewId == R.id.cv_bottom_collapse_bar) {
            Log.e("miki", "点击展开工具栏");
            isShowWhiteboardBar = true;
            cv_bottom_collapse_bar.setVisibility(GONE);
            cv_clear_collapse_comments.setVisibility(GONE);
            // The undo, redo and clear icons are redrawn from the stored flags, so the newly
            // visible normal bar shows the same state as the collapsed one.
            setStepEnable(isPreviousEnable, isNextEnable);
            root_top_bar.setVisibility(VISIBLE);
            cv_top_normal_bar.setVisibility(VISIBLE);
            updateBottomExpandIcon();
            if (mCallBack != null) {
                mCallBack.onChangeCanDraw(true);
            }
        } else if (viewId == R.id.cv_bottom_bar_no_permission || viewId == R.id.iv_bottom_close) {//点击关闭工具栏
            Log.e("miki", "点击收起工具栏");
            cv_clear_narmal_comments.setVisibility(GONE);
            cv_clear_collapse_comments.setVisibility(GONE);
            cv_clear_normal_bar.setVisibility(GONE);
            cv_bottom_normal_bar.setVisibility(GONE);
            layout_pen_tool.setVisibility(GONE);
            layout_line_tool.setVisibility(GONE);
            layout_shape_tool.setVisibility(GONE);
            layout_property_tool.setVisibility(GONE);
            root_top_bar.setVisibility(GONE);
            cv_bottom_collapse_bar.setVisibility(VISIBLE);
            cv_bottom_bar_no_permission.setVisibility(GONE);
            // The collapsed clear bar, with its undo, redo and clear controls, is shown only to
            // users with permission.
            cv_clear_collapse_bar.setVisibility(hasPermission ? VISIBLE : GONE);

            setStepEnable(isPreviousEnable, isNextEnable);
            isShowWhiteboardBar = false;
            if (mCallBack != null) {
                mCallBack.onChangeCanDraw(false);
            }
        } else if (viewId == R.id.iv_bottom_select) {
            layout_pen_tool.setVisibility(GONE);
            layout_line_tool.setVisibility(GONE);
            layout_shape_tool.setVisibility(GONE);
            layout_property_tool.setVisibility(GONE);
            // This must run before currentSelectedBottomBar changes, because it draws the
            // previously selected tool's icon in its unselected form.
            refreshBottomBarViewIcon();
            currentSelectedBottomBar = R.id.iv_bottom_select;
            refreshPopLayoutAndBottomBar();
            if (mCallBack != null) {
                mCallBack.onClickSelect();
            }
        } else if (viewId == R.id.iv_bottom_eraser) {

            layout_pen_tool.setVisibility(GONE);
            layout_line_tool.setVisibility(GONE);
            layout_shape_tool.setVisibility(GONE);
            layout_property_tool.setVisibility(GONE);
            refreshBottomBarViewIcon();
            currentSelectedBottomBar = R.id.iv_bottom_eraser;
            refreshPopLayoutAndBottomBar();
            if (mCallBack != null) {
                mCallBack.onClickEraser();
            }
        } else if (viewId == R.id.iv_bottom_pen) {
            if (layout_pen_tool.getVisibility() == VISIBLE) {
                layout_pen_tool.setVisibility(GONE);
            } else {
                layout_pen_tool.setVisibility(VISIBLE);
            }
            layout_line_tool.setVisibility(GONE);
            layout_shape_tool.setVisibility(GONE);
            layout_property_tool.setVisibility(GONE);
            // Skipping the refresh when the pen is already active avoids re-checking radio
            // buttons, and with them the listener callbacks, on every toggle.
            if (currentSelectedBottomBar != R.id.iv_bottom_pen) {
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_pen;
                refreshPopLayoutAndBottomBar();
            }
        } else if (viewId == R.id.iv_bottom_line) {
            if (layout_line_tool.getVisibility() == VISIBLE) {
                layout_line_tool.setVisibility(GONE);
            } else {
                layout_line_tool.setVisibility(VISIBLE);
            }

            layout_pen_tool.setVisibility(GONE);
            layout_shape_tool.setVisibility(GONE);
            layout_property_tool.setVisibility(GONE);

            if (currentSelectedBottomBar != R.id.iv_bottom_line) {
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_line;
                refreshPopLayoutAndBottomBar();
            }
        } else if (viewId == R.id.iv_bottom_shape) {
            if (layout_shape_tool.getVisibility() == VISIBLE) {
                layout_shape_tool.setVisibility(GONE);
            } else {
                layout_shape_tool.setVisibility(VISIBLE);
            }
            layout_line_tool.setVisibility(GONE);
            layout_pen_tool.setVisibility(GONE);
            layout_property_tool.setVisibility(GONE);
            if (currentSelectedBottomBar != R.id.iv_bottom_shape) {
                refreshShapeCheck();
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_shape;
                refreshPopLayoutAndBottomBar();
            }
        } else if (viewId == R.id.iv_bottom_text) {
            if (layout_property_tool.getVisibility() == VISIBLE) {
                layout_property_tool.setVisibility(GONE);
            } else {
                layout_property_tool.setVisibility(VISIBLE);
            }
            layout_line_tool.setVisibility(GONE);
            layout_pen_tool.setVisibility(GONE);
            layout_shape_tool.setVisibility(GONE);
            if (currentSelectedBottomBar != R.id.iv_bottom_text) {
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_text;
                refreshPopLayoutAndBottomBar();
            }
        } else if (viewId == R.id.iv_zoom || viewId == R.id.iv_zoom_out_zoom) {
            isZoomOut = !isZoomOut;
            cv_end_normal_pop.setVisibility(GONE);
            cv_end_small_pop.setVisibility(GONE);
            iv_zoom_out_exit.setBackgroundResource(R.drawable.share_top_exit);
            iv_exit.setBackgroundResource(R.drawable.share_top_exit);
            updateZoomOut();
            if (mCallBack != null) {
                mCallBack.onClickZoom(isZoomOut);
            }
        } else if (viewId == R.id.iv_mic) {
            if (mCallBack != null) {
                mCallBack.onSwitchMic();
            }
        } else if (viewId == R.id.iv_exit || viewId == R.id.iv_zoom_out_exit) {
            if (isZoomOut) {
                if (cv_end_small_pop.getVisibility() == VISIBLE) {
                    cv_end_small_pop.setVisibility(GONE);
                    iv_zoom_out_exit.setBackgroundResource(R.drawable.share_top_exit);
                } else {
                    cv_end_small_pop.setVisibility(VISIBLE);
                    iv_zoom_out_exit.setBackgroundResource(R.drawable.share_top_exit_selected);
                    // With permission the menu offers leave and end share. Without it, only leave
                    // is shown and the divider is hidden too.
                    if (hasPermission) {
                        ll_small_leave_whiteboard.setVisibility(VISIBLE);
                        v_end_small_divider.setVisibility(VISIBLE);
                        ll_small_end_share.setVisibility(VISIBLE);
                    } else {
                        ll_small_leave_whiteboard.setVisibility(VISIBLE);
                        v_end_small_divider.setVisibility(GONE);
                        ll_small_end_share.setVisibility(GONE);
                    }
                }
            } else {
                if (cv_end_normal_pop.getVisibility() == VISIBLE) {
                    cv_end_normal_pop.setVisibility(GONE);
                    iv_exit.setBackgroundResource(R.drawable.share_top_exit);
                } else {
                    cv_end_normal_pop.setVisibility(VISIBLE);
                    if (hasPermission) {
                        ll_leave_whiteboard.setVisibility(VISIBLE);
                        v_end_normal_divider.setVisibility(VISIBLE);
                        ll_end_share.setVisibility(VISIBLE);
                    } else {
                        ll_leave_whiteboard.setVisibility(VISIBLE);
                        v_end_normal_divider.setVisibility(GONE);
                        ll_end_share.setVisibility(GONE);
                    }
                    iv_exit.setBackgroundResource(R.drawable.share_top_exit_selected);
                }
            }
        } else if (viewId == R.id.ll_leave_whiteboard || viewId == R.id.ll_small_leave_whiteboard) {
            iv_zoom_out_exit.setBackgroundResource(R.drawable.share_top_exit);
            iv_exit.setBackgroundResource(R.drawable.share_top_exit);
            if (mCallBack != null) {
                mCallBack.onClickLeaveWhiteBoard();
            }
        } else if (viewId == R.id.ll_end_share || viewId == R.id.ll_small_end_share) {
            showEndShareHint(getContext());
        } else if (viewId == R.id.iv_more) {
            showMoreOptionDialog(getContext());
        } else if (viewId == R.id.iv_add_page) {
            if (ll_whiteboard_page.getVisibility() == VISIBLE) {
                ll_whiteboard_page.setVisibility(GONE);
                isShowAppPage = false;
            } else {
                ll_whiteboard_page.setVisibility(VISIBLE);
                isShowAppPage = true;
            }
            updatePageIcon();
        } else if (viewId == R.id.iv_percentage || viewId == R.id.tv_percentage) {
            showScaleSizeDialog(getContext());
        } else if (viewId == R.id.ll_narmal_clear_my_comments) {//清空我的评论-收起+普通
            Log.e("miki", "ll_narmal_clear_my_comments=====");
            if (mCallBack != null) {
                mCallBack.onClickMyComments();
            }
            cv_clear_narmal_comments.setVisibility(GONE);
        } else if (viewId == R.id.ll_collapse_clear_my_comments) {//清空我的评论-收起+清空评论
            Log.e("miki", "ll_collapse_clear_my_comments=====");
            if (mCallBack != null) {
                mCallBack.onClickMyComments();
            }
            cv_clear_collapse_comments.setVisibility(GONE);
        } else if (viewId == R.id.ll_narmal_clear_all_comments) {
            if (mCallBack != null) {
                mCallBack.onClickAllComments();
            }
            cv_clear_narmal_comments.setVisibility(GONE);
        } else if (viewId == R.id.ll_collapse_clear_all_comments) {
            if (mCallBack != null) {
                mCallBack.onClickAllComments();
            }
            cv_clear_collapse_comments.setVisibility(GONE);
        } else if (viewId == R.id.iv_normal_previous) {//撤回上一步
            Log.e("miki", "iv_normal_previous=====");
            if (mCallBack != null) {
                mCallBack.onClickPreviousStep();
            }
        } else if (viewId == R.id.iv_collapse_previous) {//撤回上一步
            Log.e("miki", "iv_collapse_previous=====");
            if (mCallBack != null) {
                mCallBack.onClickPreviousStep();
            }
        } else if (viewId == R.id.iv_normal_next_step) {//前进下一步
            Log.e("miki", "iv_normal_next_step=====");
            if (mCallBack != null) {
                mCallBack.onClickNextStep();
            }
        } else if (viewId == R.id.iv_collapse_next_step) {//前进下一步
            Log.e("miki", "iv_collapse_next_step=====");
            if (mCallBack != null) {
                mCallBack.onClickNextStep();
            }
        } else if (viewId == R.id.iv_normal_clear) {//清空我的评论-正常+普通
            Log.e("miki", "iv_normal_clear=====");
            if (!isNextEnable && !isPreviousEnable) {
                return;
            }
            if (cv_clear_narmal_comments.getVisibility() == VISIBLE) {
                cv_clear_narmal_comments.setVisibility(GONE);
            } else {
                // Opening the popup switches the button to its selected icon. Closing it through
                // this same button leaves that icon as it is; the root touch handler restores the
                // plain icon when it closes the popup.
                cv_clear_narmal_comments.setVisibility(VISIBLE);
                iv_normal_clear.setBackgroundResource(R.drawable.share_delete_selected);
            }
        } else if (viewId == R.id.iv_collapse_clear) {//清空我的评论-正常+清空评论
            Log.e("miki", "iv_collapse_clear=====");
            if (!isNextEnable && !isPreviousEnable) {
                return;
            }
            if (cv_clear_collapse_comments.getVisibility() == VISIBLE) {
                cv_clear_collapse_comments.setVisibility(GONE);
            } else {
                cv_clear_collapse_comments.setVisibility(VISIBLE);
                iv_collapse_clear.setBackgroundResource(R.drawable.share_delete_selected);
            }
        } else if (viewId == R.id.iv_add_whiteboard_page) {
            Log.e("miki", "iv_add_page");
            // Pages can be added while the list holds at most 11 entries, so the list tops out at
            // 12. That matches the twelve numbered icons in updatePageIcon; at 12 pages the tap
            // does nothing.
            if (whiteBoardList.size() <= 11) {
                WhiteboardModel newWBPage = new WhiteboardModel();
                // The default name comes from the count after adding. With 3 pages, the new one is
                // named with 4 and selectedPage becomes 4.
                String name = mContext.getString(R.string.certain_page,whiteBoardList.size()+1);
                newWBPage.setName(name);

                whiteBoardList.add(newWBPage);
                selectedPage = whiteBoardList.size();
                whiteboardPageAdapter.setSelectedPage(selectedPage);
                updatePageIcon();
                // The grid scrolls to its last item, the page just added, using the adapter's
                // count rather than the list size.
                int groupPosition = grid_view.getAdapter().getCount() -1;
                grid_view.smoothScrollToPosition(groupPosition);
                if (mCallBack != null) {
                    mCallBack.onAddNewPage(newWBPage);
                }
                // The toast reports the new page total, for example 4 after adding to 3 pages.
                HxToast.showIconToast(getContext(), R.drawable.tips_success, getContext().getString(R.string.already_pages_wtbd, whiteBoardList.size()));
            }
        }else if(viewId == R.id.iv_close_whiteboard_page){
            Log.e("miki", "iv_close_whiteboard_page=====");
            ll_whiteboard_page.setVisibility(GONE);
            isShowAppPage = false;
            updatePageIcon();
        }
    }

    //防止快速点击
    private final static int FAST_CLICK_DELAY_TIME = 500;// 快速点击间隔
    /**
     * Static, so the last-click time is shared by every instance of this view and not kept per
     * toolbar.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 500 ms has passed since the previous call, and always records
     * the current time. Calls at 1000, 1300 and 1900 ms return false, true and false; the third
     * call sees 600 ms since 1300.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < FAST_CLICK_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * Draws the previously selected tool with its unselected icon, using the share_bar_*
     * drawables, while refreshPopLayoutAndBottomBar draws the newly selected one. The pen, line
     * and shape icons keep their subtype, such as arrow or marker.
     */
    private void refreshBottomBarViewIcon() {
        if(currentSelectedBottomBar == R.id.iv_bottom_select){
            Log.e("miki", "之前选中的是【选择】");
            iv_bottom_select.setBackgroundResource(R.drawable.share_bar_select);
        }else if(currentSelectedBottomBar == R.id.iv_bottom_pen){
            Log.e("miki", "之前选中的是【画笔】:"+currentPenToolType);
            // Any pen type other than mark, laser or disappear, which in practice is pencil, falls
            // back to the plain pen icon.
            if(currentPenToolType == DrawingToolType.pen_mark){
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_mark);
            } else if(currentPenToolType == DrawingToolType.pen_laser){
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_laser);
            } else if(currentPenToolType == DrawingToolType.pen_disappear){
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_track);
            }else {
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen);
            }
        }else if(currentSelectedBottomBar == R.id.iv_bottom_line){
            Log.e("miki", "之前选中的是【线段】");
            if(currentLineToolType == DrawingToolType.line_arrow){
                iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line_arrow);
            } else if(currentLineToolType == DrawingToolType.line_double_arrow){
                iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line_double_arrow);
            } else {
                iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line);
            }
        }else if(currentSelectedBottomBar == R.id.iv_bottom_shape){
            Log.e("miki", "之前选中的是【形状】");
            // Shape icons depend on both shape and fill, so this step goes through
            // setBottomShapeIconUnCheck.
            setBottomShapeIconUnCheck();
        }else if(currentSelectedBottomBar == R.id.iv_bottom_text){
            Log.e("miki", "之前选中的是【文字】");
            iv_bottom_text.setBackgroundResource(R.drawable.share_bar_text);
        }else if(currentSelectedBottomBar == R.id.iv_bottom_eraser){
            Log.e("miki", "之前选中的是【eraser】");
            iv_bottom_eraser.setBackgroundResource(R.drawable.share_bar_earser);
        }
    }

    /**
     * Looks up every view from the inflated layout, fills bottomBarViews, and creates the page
     * adapter with the starting selectedPage of 1.
     */
    private void initView() {
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        // Touching the background closes at most one open popup per touch, in this order: shape,
        // text, line and pen panels, then the two clear popups, then the two exit menus. The
        // matching button icons are restored for the clear popups and exit menus.
        root_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(layout_shape_tool.getVisibility() == VISIBLE){
                    layout_shape_tool.setVisibility(GONE);
                } else if(layout_property_tool.getVisibility() == VISIBLE){
                    layout_property_tool.setVisibility(GONE);
                } else if(layout_line_tool.getVisibility() == VISIBLE){
                    layout_line_tool.setVisibility(GONE);
                } else if(layout_pen_tool.getVisibility() == VISIBLE){
                    layout_pen_tool.setVisibility(GONE);
                } else if(cv_clear_narmal_comments.getVisibility() == VISIBLE){
                    cv_clear_narmal_comments.setVisibility(GONE);
                    iv_normal_clear.setBackgroundResource(R.drawable.share_delete);
                } else if(cv_clear_collapse_comments.getVisibility() == VISIBLE){
                    cv_clear_collapse_comments.setVisibility(GONE);
                    iv_collapse_clear.setBackgroundResource(R.drawable.share_delete);
                }else if(cv_end_normal_pop.getVisibility() == VISIBLE){
                    cv_end_normal_pop.setVisibility(GONE);
                    iv_exit.setBackgroundResource(R.drawable.share_top_exit);
                }else if(cv_end_small_pop.getVisibility() ==  VISIBLE){
                    cv_end_small_pop.setVisibility(GONE);
                    iv_zoom_out_exit.setBackgroundResource(R.drawable.share_top_exit);
                }
                // Returning false leaves the touch unconsumed, so it is still handled normally
                // after a popup closes.
                return false;
            }
        });
        cv_top_normal_bar = (LinearLayout) findViewById(R.id.cv_top_normal_bar);
        root_bottom_bar = (RelativeLayout) findViewById(R.id.root_bottom_bar);
        root_top_bar = (RelativeLayout) findViewById(R.id.root_top_bar);
        cv_bottom_normal_bar = (ShadowLayout) findViewById(R.id.cv_bottom_normal_bar);
        cv_bottom_collapse_bar = (ShadowLayout) findViewById(R.id.cv_bottom_collapse_bar);
        cv_bottom_bar_no_permission = (ShadowLayout) findViewById(R.id.cv_bottom_bar_no_permission);
        iv_zoom = (ImageView) findViewById(R.id.iv_zoom);
        iv_mic = (ImageView) findViewById(R.id.iv_mic);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_add_page = (ImageView) findViewById(R.id.iv_add_page);
        iv_percentage = (ImageView) findViewById(R.id.iv_percentage);
        tv_percentage = (TextView) findViewById(R.id.tv_percentage);
        cv_end_normal_pop = (ShadowLayout) findViewById(R.id.cv_end_normal_pop);
        ll_leave_whiteboard = (LinearLayout) findViewById(R.id.ll_leave_whiteboard);

        ll_end_share = (LinearLayout) findViewById(R.id.ll_end_share);
        v_end_normal_divider = (View) findViewById(R.id.v_end_normal_divider);

        cv_end_small_pop = (ShadowLayout) findViewById(R.id.cv_end_small_pop);
        ll_small_leave_whiteboard = (LinearLayout) findViewById(R.id.ll_small_leave_whiteboard);
        ll_small_end_share = (LinearLayout) findViewById(R.id.ll_small_end_share);
        v_end_small_divider = (View) findViewById(R.id.v_end_small_divider);

        cv_top_small_bar = (ShadowLayout) findViewById(R.id.cv_top_small_bar);
        iv_zoom_out_zoom = (ImageView) findViewById(R.id.iv_zoom_out_zoom);
        iv_zoom_out_exit = (ImageView) findViewById(R.id.iv_zoom_out_exit);

        iv_normal_previous = (ImageView) findViewById(R.id.iv_normal_previous);
        iv_normal_next_step = (ImageView) findViewById(R.id.iv_normal_next_step);
        iv_normal_clear = (ImageView) findViewById(R.id.iv_normal_clear);
        cv_clear_normal_bar = (ShadowLayout) findViewById(R.id.cv_clear_normal_bar);

        cv_clear_narmal_comments = (ShadowLayout) findViewById(R.id.cv_clear_narmal_comments);
        ll_narmal_clear_my_comments = (LinearLayout) findViewById(R.id.ll_narmal_clear_my_comments);
        ll_narmal_clear_all_comments = (LinearLayout) findViewById(R.id.ll_narmal_clear_all_comments);


        cv_clear_collapse_bar = (ShadowLayout) findViewById(R.id.cv_clear_collapse_bar);
        iv_collapse_previous = (ImageView) findViewById(R.id.iv_collapse_previous);
        iv_collapse_next_step = (ImageView) findViewById(R.id.iv_collapse_next_step);
        iv_collapse_clear = (ImageView) findViewById(R.id.iv_collapse_clear);

        cv_clear_collapse_comments = (ShadowLayout) findViewById(R.id.cv_clear_collapse_comments);
        ll_collapse_clear_my_comments = (LinearLayout) findViewById(R.id.ll_collapse_clear_my_comments);
        ll_collapse_clear_all_comments = (LinearLayout) findViewById(R.id.ll_collapse_clear_all_comments);

        iv_bottom_close = (ImageView) findViewById(R.id.iv_bottom_close);
        iv_bottom_select = (ImageView) findViewById(R.id.iv_bottom_select);
        iv_bottom_pen = (ImageView) findViewById(R.id.iv_bottom_pen);
        iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
        iv_bottom_shape = (ImageView) findViewById(R.id.iv_bottom_shape);
        iv_bottom_text = (ImageView) findViewById(R.id.iv_bottom_text);
        iv_bottom_eraser = (ImageView) findViewById(R.id.iv_bottom_eraser);

        // The map is keyed by the ids also stored in currentSelectedBottomBar.
        bottomBarViews.put(R.id.iv_bottom_select, iv_bottom_select);
        bottomBarViews.put(R.id.iv_bottom_pen, iv_bottom_pen);
        bottomBarViews.put(R.id.iv_bottom_line, iv_bottom_line);
        bottomBarViews.put(R.id.iv_bottom_shape, iv_bottom_shape);
        bottomBarViews.put(R.id.iv_bottom_text, iv_bottom_text);
        bottomBarViews.put(R.id.iv_bottom_eraser, iv_bottom_eraser);

        layout_pen_tool = (ShadowLayout) findViewById(R.id.layout_pen_tool);
        // Searching mContentView reaches the same view that findViewById on this layout would
        // find, because mContentView is this FrameLayout's child.
        tv_pen_thick = (TextView) mContentView.findViewById(R.id.tv_pen_thick);
        tv_pen_color = (TextView) findViewById(R.id.tv_pen_color);

        layout_property_tool = (ShadowLayout) findViewById(R.id.layout_property_tool);
        layout_shape_tool = (ShadowLayout) findViewById(R.id.layout_shape_tool);
        layout_line_tool = (ShadowLayout) findViewById(R.id.layout_line_tool);
        //画笔
        rg_pen = (RadioGroup) findViewById(R.id.rg_pen);
        rb_pen_mark = (RadioButton) findViewById(R.id.rb_pen_mark);
        rb_pen_pencil = (RadioButton) findViewById(R.id.rb_pen_pencil);
        rb_pen_laser = (RadioButton) findViewById(R.id.rb_pen_laser);
        rb_pen_track = (RadioButton) findViewById(R.id.rb_pen_track);
        rg_pen_thick = (RadioGroup) findViewById(R.id.rg_pen_thick);
        rb_pen_thick1 = (RadioButton) findViewById(R.id.rb_pen_thick1);
        rb_pen_thick2 = (RadioButton) findViewById(R.id.rb_pen_thick2);
        rb_pen_thick3 = (RadioButton) findViewById(R.id.rb_pen_thick3);
        rb_pen_thick4 = (RadioButton) findViewById(R.id.rb_pen_thick4);
        rg_pen_color = (RadioGroup) findViewById(R.id.rg_pen_color);
        rb_pen_color_red = (RadioButton) findViewById(R.id.rb_pen_color_red);
        rb_pen_color_orange = (RadioButton) findViewById(R.id.rb_pen_color_orange);
        rb_pen_color_green = (RadioButton) findViewById(R.id.rb_pen_color_green);
        rb_pen_color_blue = (RadioButton) findViewById(R.id.rb_pen_color_blue);
        rb_pen_color_black = (RadioButton) findViewById(R.id.rb_pen_color_black);
        //线
        rg_line = (RadioGroup) findViewById(R.id.rg_line);
        rb_line_line = (RadioButton) findViewById(R.id.rb_line_line);
        rb_line_arrow = (RadioButton) findViewById(R.id.rb_line_arrow);
        rb_line_double_arrow = (RadioButton) findViewById(R.id.rb_line_double_arrow);
        rg_line_thick = (RadioGroup) findViewById(R.id.rg_line_thick);
        rb_line_thick1 = (RadioButton) findViewById(R.id.rb_line_thick1);
        rb_line_thick2 = (RadioButton) findViewById(R.id.rb_line_thick2);
        rb_line_thick3 = (RadioButton) findViewById(R.id.rb_line_thick3);
        rb_line_thick4 = (RadioButton) findViewById(R.id.rb_line_thick4);
        rg_line_color = (RadioGroup) findViewById(R.id.rg_line_color);
        rb_line_color_red = (RadioButton) findViewById(R.id.rb_line_color_red);
        rb_line_color_orange = (RadioButton) findViewById(R.id.rb_line_color_orange);
        rb_line_color_green = (RadioButton) findViewById(R.id.rb_line_color_green);
        rb_line_color_blue = (RadioButton) findViewById(R.id.rb_line_color_blue);
        rb_line_color_black = (RadioButton) findViewById(R.id.rb_line_color_black);
        // 形状
        rg_shape = (RadioGroup) findViewById(R.id.rg_shape);
        rb_shape_rectangle = (RadioButton) findViewById(R.id.rb_shape_rectangle);
        rb_shape_rounded_rectangle = (RadioButton) findViewById(R.id.rb_shape_rounded_rectangle);
        rb_shape_circle = (RadioButton) findViewById(R.id.rb_shape_circle);
        rb_shape_diamond = (RadioButton) findViewById(R.id.rb_shape_diamond);
        rb_shape_tiangle = (RadioButton) findViewById(R.id.rb_shape_tiangle);
        rb_shape_star = (RadioButton) findViewById(R.id.rb_shape_star);
        rb_shape_bubble = (RadioButton) findViewById(R.id.rb_shape_bubble);
        rb_shape_arrow = (RadioButton) findViewById(R.id.rb_shape_arrow);
        rb_shape_double_arrow = (RadioButton) findViewById(R.id.rb_shape_double_arrow);

        rg_shape_fill = (RadioGroup) findViewById(R.id.rg_shape_fill);
        rb_shape_fill1 = (RadioButton) findViewById(R.id.rb_shape_fill1);
        rb_shape_fill2 = (RadioButton) findViewById(R.id.rb_shape_fill2);
        rb_shape_fill3 = (RadioButton) findViewById(R.id.rb_shape_fill3);

        rg_shape_thick = (RadioGroup) findViewById(R.id.rg_shape_thick);
        rb_shape_thick1 = (RadioButton) findViewById(R.id.rb_shape_thick1);
        rb_shape_thick2 = (RadioButton) findViewById(R.id.rb_shape_thick2);
        rb_shape_thick3 = (RadioButton) findViewById(R.id.rb_shape_thick3);
        rb_shape_thick4 = (RadioButton) findViewById(R.id.rb_shape_thick4);

        rg_shape_color = (RadioGroup) findViewById(R.id.rg_shape_color);
        rb_shape_color_red = (RadioButton) findViewById(R.id.rb_shape_color_red);
        rb_shape_color_orange = (RadioButton) findViewById(R.id.rb_shape_color_orange);
        rb_shape_color_green = (RadioButton) findViewById(R.id.rb_shape_color_green);
        rb_shape_color_blue = (RadioButton) findViewById(R.id.rb_shape_color_blue);
        rb_shape_color_black = (RadioButton) findViewById(R.id.rb_shape_color_black);
        // 字体
        rg_property = (RadioGroup) findViewById(R.id.rg_property);
        rb_property_font_size = (RadioButton) findViewById(R.id.rb_property_font_size);
        rb_property_paragraph = (RadioButton) findViewById(R.id.rb_property_paragraph);
        rb_property_format = (RadioButton) findViewById(R.id.rb_property_format);

        rg_font_size = (RadioGroup) findViewById(R.id.rg_font_size);
        rb_font_size_10 = (RadioButton) findViewById(R.id.rb_font_size_10);
        rb_font_size_12 = (RadioButton) findViewById(R.id.rb_font_size_12);
        rb_font_size_16 = (RadioButton) findViewById(R.id.rb_font_size_16);
        rb_font_size_24 = (RadioButton) findViewById(R.id.rb_font_size_24);
        rb_font_size_36 = (RadioButton) findViewById(R.id.rb_font_size_36);


        rg_paragraph = (RadioGroup) findViewById(R.id.rg_paragraph);
        rb_paragraph_normal = (RadioButton) findViewById(R.id.rb_paragraph_normal);
        rb_paragraph_point = (RadioButton) findViewById(R.id.rb_paragraph_point);
        rb_paragraph_number = (RadioButton) findViewById(R.id.rb_paragraph_number);

        rg_format = (RadioGroup) findViewById(R.id.rg_format);
        rb_format_normal = (RadioButton) findViewById(R.id.rb_format_normal);
        rb_format_b = (RadioButton) findViewById(R.id.rb_format_b);
        rb_format_i = (RadioButton) findViewById(R.id.rb_format_i);
        rb_format_s = (RadioButton) findViewById(R.id.rb_format_s);
        rb_format_u = (RadioButton) findViewById(R.id.rb_format_u);

        rg_text_color = (RadioGroup) findViewById(R.id.rg_text_color);
        rb_text_color_red = (RadioButton) findViewById(R.id.rb_text_color_red);
        rb_text_color_orange = (RadioButton) findViewById(R.id.rb_text_color_orange);
        rb_text_color_green = (RadioButton) findViewById(R.id.rb_text_color_green);
        rb_text_color_blue = (RadioButton) findViewById(R.id.rb_text_color_blue);
        rb_text_color_black = (RadioButton) findViewById(R.id.rb_text_color_black);
        //文字已选中项
        tv_fontsize = (TextView) findViewById(R.id.tv_fontsize);
        tv_paragraph = (TextView) findViewById(R.id.tv_paragraph);
        tv_format = (TextView) findViewById(R.id.tv_format);

        ll_whiteboard_page = (LinearLayout) findViewById(R.id.ll_whiteboard_page);
        iv_add_whiteboard_page = (ImageView) findViewById(R.id.iv_add_whiteboard_page);
        iv_close_whiteboard_page = (ImageView) findViewById(R.id.iv_close_whiteboard_page);
        grid_view = (GridView) findViewById(R.id.grid_view);

        // The adapter starts with no data. The host fills it through setWhiteBoardList, and its
        // selected page is kept in step with selectedPage wherever that changes.
        whiteboardPageAdapter = new WhiteboardPageAdapter(getContext());
        whiteboardPageAdapter.setSelectedPage(selectedPage);
        grid_view.setAdapter(whiteboardPageAdapter);
        // Applies the starting bar visibility, which with hasPermission true and the toolbar
        // collapsed leaves only the collapsed clear bar among the permission-controlled bars.
        updateBottomExpandIcon();
    }

    /**
     * Zooming out hides the full top bar, all bottom bars and the page grid, and shows only the
     * small top bar. Zooming back in restores the top bar and lets updateBottomExpandIcon pick the
     * right bottom bar again.
     */
    private void updateZoomOut() {
        if (isZoomOut) {
            cv_top_normal_bar.setVisibility(GONE);
            root_bottom_bar.setVisibility(GONE);
            cv_bottom_bar_no_permission.setVisibility(GONE);
            cv_top_small_bar.setVisibility(VISIBLE);
            ll_whiteboard_page.setVisibility(GONE);
            // The page grid is closed on zoom-out, and the page icon loses its highlight to match.
            isShowAppPage = false;
            updatePageIcon();
        } else {
            cv_top_normal_bar.setVisibility(VISIBLE);
            root_bottom_bar.setVisibility(VISIBLE);
            updateBottomExpandIcon();
            cv_top_small_bar.setVisibility(GONE);
        }
    }

    /**
     * Central rule for the permission-dependent bars. With permission, the normal and clear bars
     * follow isShowWhiteboardBar and the collapsed clear bar takes the opposite state. Without
     * permission, the whole bottom area and both clear bars are hidden.
     */
    private void updateBottomExpandIcon() {
        if (hasPermission) {
            root_bottom_bar.setVisibility(VISIBLE);
            cv_bottom_normal_bar.setVisibility(isShowWhiteboardBar ? VISIBLE : GONE);
            cv_clear_normal_bar.setVisibility(isShowWhiteboardBar ? VISIBLE : GONE);
            cv_bottom_bar_no_permission.setVisibility(GONE);
            cv_clear_collapse_bar.setVisibility(isShowWhiteboardBar ? GONE : VISIBLE);
        } else {
            // When zoomed out, the no-permission bar is left as updateZoomOut set it, hidden, so
            // an expanded toolbar does not bring it back over the zoomed view.
            if(!isZoomOut){
                cv_bottom_bar_no_permission.setVisibility(isShowWhiteboardBar ? VISIBLE : GONE);
            }
            cv_bottom_normal_bar.setVisibility(GONE);
            root_bottom_bar.setVisibility(GONE);
            cv_clear_normal_bar.setVisibility(GONE);
            cv_clear_collapse_bar.setVisibility(GONE);
        }
    }

    /**
     * Brings the radio buttons of the current tool's panel and its bottom icon in line with the
     * stored fields. Checking a different button fires that group's listener, so the listeners can
     * re-send the same settings to the callback.
     */
    private void refreshPopLayoutAndBottomBar() {
        Log.e("miki123", "refreshPopLayoutAndBottomBar");

        if (currentSelectedBottomBar == R.id.iv_bottom_pen) {
            Log.e("miki123", "refreshPopLayoutAndBottomBar===iv_bottom_pen,currentPenToolType=" + currentPenToolType);
            // Only the pencil branch calls onChangePen directly. For mark, laser and disappear, a
            // report comes only through rg_pen's listener, and only when the checked button
            // actually changes.
            if (currentPenToolType == DrawingToolType.pen_mark) {
                rb_pen_mark.setChecked(true);
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_marker_select);
            } else if (currentPenToolType == DrawingToolType.pen_laser) {
                rb_pen_laser.setChecked(true);
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_laser_select);
            } else if (currentPenToolType == DrawingToolType.pen_disappear) {
                rb_pen_track.setChecked(true);
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_disappear_select);
            } else {
                rb_pen_pencil.setChecked(true);
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_select);
                if (mCallBack != null) {
                    Log.e("miki", "==============onChangePen");
                    mCallBack.onChangePen(HXShapeType.Pen);
                }
            }
            // Values outside 1 to 4 leave the thickness group as it is.
            switch (currentPenThick) {
                case 1:
                    rb_pen_thick1.setChecked(true);
                    break;
                case 2:
                    rb_pen_thick2.setChecked(true);
                    break;
                case 3:
                    rb_pen_thick3.setChecked(true);
                    break;
                case 4:
                    rb_pen_thick4.setChecked(true);
                    break;
            }
            // The color chains treat any value that is not orange, green, blue or black as red.
            if (currentPenColor == DrawingToolColor.orange) {
                rb_pen_color_orange.setChecked(true);
            } else if (currentPenColor == DrawingToolColor.green) {
                rb_pen_color_green.setChecked(true);
            } else if (currentPenColor == DrawingToolColor.blue) {
                rb_pen_color_blue.setChecked(true);
            } else if (currentPenColor == DrawingToolColor.black) {
                rb_pen_color_black.setChecked(true);
            } else {
                rb_pen_color_red.setChecked(true);
            }
        } else if (currentSelectedBottomBar == R.id.iv_bottom_line) {
            Log.e("miki123", "refreshPopLayoutAndBottomBar===iv_bottom_line" + "==currentLineToolType" + currentLineToolType);
            // Each line type is reported right away with its matching shape type, single arrow,
            // double arrow or plain line, apart from any report from rg_line's listener.
            if (currentLineToolType == DrawingToolType.line_arrow) {
                rb_line_arrow.setChecked(true);
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_arrow_select);
                if (mCallBack != null) {
                    mCallBack.onChangeLine(HXShapeType.SingleArrowLine);
                }
            } else if (currentLineToolType == DrawingToolType.line_double_arrow) {
                rb_line_double_arrow.setChecked(true);
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_double_headed_arrow_select);
                if (mCallBack != null) {
                    mCallBack.onChangeLine(HXShapeType.DoubleArrowLine);
                }
            } else {
                rb_line_line.setChecked(true);
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_select);
                if (mCallBack != null) {
                    mCallBack.onChangeLine(HXShapeType.Line);
                }
            }
            switch (currentLineThick) {
                case 1:
                    rb_line_thick1.setChecked(true);
                    break;
                case 2:
                    rb_line_thick2.setChecked(true);
                    break;
                case 3:
                    rb_line_thick3.setChecked(true);
                    break;
                case 4:
                    rb_line_thick4.setChecked(true);
                    break;
            }
            if (currentLineColor == DrawingToolColor.orange) {
                rb_line_color_orange.setChecked(true);
            } else if (currentLineColor == DrawingToolColor.green) {
                rb_line_color_green.setChecked(true);
            } else if (currentLineColor == DrawingToolColor.blue) {
                rb_line_color_blue.setChecked(true);
            } else if (currentLineColor == DrawingToolColor.black) {
                rb_line_color_black.setChecked(true);
            } else {
                rb_line_color_red.setChecked(true);
            }
        } else if (currentSelectedBottomBar == R.id.iv_bottom_shape) {
            Log.e("miki123", "refreshPopLayoutAndBottomBar===iv_bottom_shape");
            // The selected shape icon is drawn before the radio buttons are synced.
            // refreshShapeCheck reports the shape, and the fill, thickness and color checks may
            // fire their listeners in turn.
            setBottomShapeIconCheck();
            refreshShapeCheck();
            // Fill types other than fully and semi transparent select the third fill button.
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                rb_shape_fill1.setChecked(true);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                rb_shape_fill2.setChecked(true);
            } else {
                rb_shape_fill3.setChecked(true);
            }
            switch (currentShapeThick) {
                case 1:
                    rb_shape_thick1.setChecked(true);
                    break;
                case 2:
                    rb_shape_thick2.setChecked(true);
                    break;
                case 3:
                    rb_shape_thick3.setChecked(true);
                    break;
                case 4:
                    rb_shape_thick4.setChecked(true);
                    break;
            }
            if (currentShapeColor == DrawingToolColor.orange) {
                rb_shape_color_orange.setChecked(true);
            } else if (currentShapeColor == DrawingToolColor.green) {
                rb_shape_color_green.setChecked(true);
            } else if (currentShapeColor == DrawingToolColor.blue) {
                rb_shape_color_blue.setChecked(true);
            } else if (currentShapeColor == DrawingToolColor.black) {
                rb_shape_color_black.setChecked(true);
            } else {
                rb_shape_color_red.setChecked(true);
            }


        } else if (currentSelectedBottomBar == R.id.iv_bottom_text) {
            Log.e("miki123", "refreshPopLayoutAndBottomBar===iv_bottom_text");
            // The text tool has a single selected icon; its properties do not change the bottom
            // icon.
            iv_bottom_text.setBackgroundResource(R.drawable.icon_share_toolbar_word_select);

            // Shows only the label and group of the stored tab. Values other than 1, 2 or 3 leave
            // visibility unchanged.
            switch (currentProperty) {
                case 1:
                    tv_fontsize.setVisibility(View.VISIBLE);
                    rg_font_size.setVisibility(View.VISIBLE);
                    tv_paragraph.setVisibility(View.GONE);
                    rg_paragraph.setVisibility(View.GONE);
                    tv_format.setVisibility(View.GONE);
                    rg_format.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_fontsize.setVisibility(View.GONE);
                    rg_font_size.setVisibility(View.GONE);
                    tv_paragraph.setVisibility(View.VISIBLE);
                    rg_paragraph.setVisibility(View.VISIBLE);
                    tv_format.setVisibility(View.GONE);
                    rg_format.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_fontsize.setVisibility(View.GONE);
                    rg_font_size.setVisibility(View.GONE);
                    tv_paragraph.setVisibility(View.GONE);
                    rg_paragraph.setVisibility(View.GONE);
                    tv_format.setVisibility(View.VISIBLE);
                    rg_format.setVisibility(View.VISIBLE);
                    break;
            }
            // Both the radio button and the font-size tab icon are set, so the tab shows the
            // stored size even when the listener does not fire because the button is already
            // checked.
            switch (currentFontSize) {
                case 10:
                    rb_font_size_10.setChecked(true);
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_10);
                    break;
                case 12:
                    rb_font_size_12.setChecked(true);
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_12);
                    break;
                case 16:
                    rb_font_size_16.setChecked(true);
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_16);
                    break;
                case 24:
                    rb_font_size_24.setChecked(true);
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_24);
                    break;
                case 36:
                    rb_font_size_36.setChecked(true);
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_36);
                    break;
            }

            // The paragraph tab icon is not set here; it changes only in rg_paragraph's listener
            // when the checked button changes.
            switch (currentParagraph) {
                case 0:
                    rb_paragraph_point.setChecked(true);
                    break;
                case 1:
                    rb_paragraph_number.setChecked(true);
                    break;
                case 2:
                    rb_paragraph_normal.setChecked(true);
                    break;
            }
            switch (currentFormat) {
                case 0:
                    rb_format_normal.setChecked(true);
                    break;
                case 1:
                    rb_format_b.setChecked(true);
                    break;
                case 2:
                    rb_format_i.setChecked(true);
                    break;
                case 3:
                    rb_format_s.setChecked(true);
                    break;
                case 4:
                    rb_format_u.setChecked(true);
                    break;
            }
            if (currentTextColor == DrawingToolColor.orange) {
                rb_text_color_orange.setChecked(true);
            } else if (currentTextColor == DrawingToolColor.green) {
                rb_text_color_green.setChecked(true);
            } else if (currentTextColor == DrawingToolColor.blue) {
                rb_text_color_blue.setChecked(true);
            } else if (currentTextColor == DrawingToolColor.black) {
                rb_text_color_black.setChecked(true);
            } else {
                rb_text_color_red.setChecked(true);
            }
        } else if (currentSelectedBottomBar == R.id.iv_bottom_select) {
            iv_bottom_select.setBackgroundResource(R.drawable.icon_share_toolbar_fold_select);
        } else if (currentSelectedBottomBar == R.id.iv_bottom_eraser) {
            iv_bottom_eraser.setBackgroundResource(R.drawable.icon_share_toolbar_rubber_select);

        }
    }


    /**
     * Picks the selected shape icon from the shape type and fill, one of three variants per shape.
     * For a circle with SEMI_TRANSPARENT fill it uses the circular _select_1 drawable.
     */
    private void setBottomShapeIconCheck() {
        if (currentShapeToolType == DrawingToolType.rectangle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_rectangle_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_rectangle_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_rectangle_select_2);
            }
        } else if (currentShapeToolType == DrawingToolType.bound_rectangle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_round_rectangle_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_round_rectangle_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_round_rectangle_select_2);
            }
        } else if (currentShapeToolType == DrawingToolType.circle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_circular_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_circular_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_circular_select_2);
            }
        } else if (currentShapeToolType == DrawingToolType.diamond) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_diamond_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_diamond_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_diamond_select_2);
            }
        } else if (currentShapeToolType == DrawingToolType.tiangle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_triangle_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_triangle_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_triangle_select_2);
            }
        } else if (currentShapeToolType == DrawingToolType.star) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_star_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_star_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_star_select_2);
            }
        } else if (currentShapeToolType == DrawingToolType.bubble) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select_2);
            }
        } else if (currentShapeToolType == DrawingToolType.shape_arrow) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_arrow_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_arrow_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_arrow_select_2);
            }
        } else {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_double_headed_arrow_select);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_double_headed_arrow_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_double_headed_arrow_select_2);
            }
        }
    }


    /**
     * Unselected counterpart of setBottomShapeIconCheck, with the same branch order and the same
     * fallback to the double arrow. The fill variants use the _fill2 and _fill3 drawables.
     */
    private void setBottomShapeIconUnCheck() {
        if (currentShapeToolType == DrawingToolType.rectangle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_rectangle);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_rectangle_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_rectangle_fill3);
            }
        } else if (currentShapeToolType == DrawingToolType.bound_rectangle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_round_rectangle);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_round_rectangle_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_round_rectangle_fill3);
            }
        } else if (currentShapeToolType == DrawingToolType.circle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_circle);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_circle_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_circle_fill3);
            }
        } else if (currentShapeToolType == DrawingToolType.diamond) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_diamond);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_diamond_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_diamond_fill3);
            }
        } else if (currentShapeToolType == DrawingToolType.tiangle) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_triangle);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_triangle_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_triangle_fill3);
            }
        } else if (currentShapeToolType == DrawingToolType.star) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_star);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_star_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_star_fill3);
            }
        } else if (currentShapeToolType == DrawingToolType.bubble) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble_fill3);
            }
        } else if (currentShapeToolType == DrawingToolType.shape_arrow) {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_arrow);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_arrow_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_arrow_fill3);
            }
        } else {
            if (currentFillType == DrawingFillType.FULLY_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_double_arrow);
            } else if (currentFillType == DrawingFillType.SEMI_TRANSPARENT) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_double_arrow_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_double_arrow_fill3);
            }
        }
    }

    /**
     * Checks the radio button for the stored shape and reports its shape type directly. If the
     * check also changes the group's selection, rg_shape's listener sends the same shape a second
     * time.
     */
    private void refreshShapeCheck() {
        Log.e("miki123", "refreshShapeCheck-currentShapeToolType=============" + currentShapeToolType);

        if (currentShapeToolType == DrawingToolType.rectangle) {
            rb_shape_rectangle.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.Rectangle);
            }
        } else if (currentShapeToolType == DrawingToolType.bound_rectangle) {
            rb_shape_rounded_rectangle.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.RoundedRectangle);
            }
        } else if (currentShapeToolType == DrawingToolType.circle) {
            rb_shape_circle.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.Circle);
            }
        } else if (currentShapeToolType == DrawingToolType.diamond) {
            rb_shape_diamond.setChecked(true);
            if (mCallBack != null) {
                // The diamond entry is sent to the callback as HXShapeType.Parallelogram, the same
                // mapping as in rg_shape's listener.
                mCallBack.onChangeShape(HXShapeType.Parallelogram);
            }
        } else if (currentShapeToolType == DrawingToolType.tiangle) {
            rb_shape_tiangle.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.Triangle);
            }
        } else if (currentShapeToolType == DrawingToolType.star) {
            rb_shape_star.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.FiveStar);
            }
        } else if (currentShapeToolType == DrawingToolType.bubble) {
            rb_shape_bubble.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.Bubble);
            }
        } else if (currentShapeToolType == DrawingToolType.shape_arrow) {
            rb_shape_arrow.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.SingleArrowShape);
            }
        } else {
            rb_shape_double_arrow.setChecked(true);
            if (mCallBack != null) {
                mCallBack.onChangeShape(HXShapeType.DoubleArrowShape);
            }
        }
    }

    /**
     * 控件点击事件监听
     */
    private void initListener() {
        cv_bottom_collapse_bar.setOnClickListener(this);
        cv_bottom_bar_no_permission.setOnClickListener(this);
        iv_bottom_close.setOnClickListener(this);
        iv_zoom.setOnClickListener(this);
        iv_mic.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_add_page.setOnClickListener(this);
        iv_percentage.setOnClickListener(this);
        tv_percentage.setOnClickListener(this);
        ll_leave_whiteboard.setOnClickListener(this);
        ll_end_share.setOnClickListener(this);
        ll_small_leave_whiteboard.setOnClickListener(this);
        ll_small_end_share.setOnClickListener(this);
        iv_zoom_out_zoom.setOnClickListener(this);
        iv_zoom_out_exit.setOnClickListener(this);

        iv_normal_previous.setOnClickListener(this);
        iv_normal_next_step.setOnClickListener(this);
        iv_normal_clear.setOnClickListener(this);
        ll_narmal_clear_my_comments.setOnClickListener(this);
        ll_narmal_clear_all_comments.setOnClickListener(this);
        iv_collapse_previous.setOnClickListener(this);
        iv_collapse_next_step.setOnClickListener(this);
        iv_collapse_clear.setOnClickListener(this);
        ll_collapse_clear_my_comments.setOnClickListener(this);
        ll_collapse_clear_all_comments.setOnClickListener(this);

        iv_bottom_select.setOnClickListener(this);
        iv_bottom_pen.setOnClickListener(this);
        iv_bottom_line.setOnClickListener(this);
        iv_bottom_shape.setOnClickListener(this);
        iv_bottom_text.setOnClickListener(this);
        iv_bottom_eraser.setOnClickListener(this);

        iv_add_whiteboard_page.setOnClickListener(this);
        iv_close_whiteboard_page.setOnClickListener(this);

        // The page grid has two actions. Tapping a page selects it and tells the host to switch,
        // while the more button selects the page and opens its option menu without switching pages
        // on the host.
        whiteboardPageAdapter.setOnAdapterListener(new WhiteboardPageAdapter.OnAdapterListener() {
            @Override
            public void onItemClick(int position, WhiteboardModel item) {
                // Grid positions start at 0 and pages at 1; position 2 selects page 3.
                selectedPage = position + 1;
                whiteboardPageAdapter.setSelectedPage(selectedPage);
                updatePageIcon();
                Log.e("miki", "onItemClick===========" + item.getName() + ";position=" + position);
                if (mCallBack != null) {
                    mCallBack.onChangePage(item.getKey());
                }
            }

            @Override
            public void onMoreClick(int position, WhiteboardModel item) {
                selectedPage = position + 1;
                whiteboardPageAdapter.setSelectedPage(selectedPage);
                updatePageIcon();
                // The page is selected first, because the rename and delete dialogs opened from
                // this menu act on selectedPage - 1.
                showWhiteOptionDialog(getContext());
                Log.e("miki", "onMoreClick===========" + item.getName() + ";position=" + position);
            }
        });
        // Records the pen subtype, updates the bottom icon, and shows or hides the thickness and
        // color rows. Pencil and laser notify the callback, as Pen and TimelinessPen; mark and
        // disappear do not call onChangePen here.
        rg_pen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pen_mark) {
                    currentPenToolType = DrawingToolType.pen_mark;
                    iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_marker_select);
                    tv_pen_thick.setVisibility(View.VISIBLE);
                    rg_pen_thick.setVisibility(View.VISIBLE);
                    tv_pen_color.setVisibility(View.VISIBLE);
                    rg_pen_color.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_pen_pencil) {
                    currentPenToolType = DrawingToolType.pen_pencil;
                    iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_select);
                    if (mCallBack != null) {
                        mCallBack.onChangePen(HXShapeType.Pen);
                    }

                    tv_pen_thick.setVisibility(View.VISIBLE);
                    rg_pen_thick.setVisibility(View.VISIBLE);
                    tv_pen_color.setVisibility(View.VISIBLE);
                    rg_pen_color.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_pen_laser) {
                    // The laser pen hides both the thickness and the color rows.
                    currentPenToolType = DrawingToolType.pen_laser;
                    iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_laser_select);
                    if (mCallBack != null) {
                        mCallBack.onChangePen(HXShapeType.TimelinessPen);
                    }
                    tv_pen_thick.setVisibility(View.GONE);
                    rg_pen_thick.setVisibility(View.GONE);
                    tv_pen_color.setVisibility(View.GONE);
                    rg_pen_color.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_pen_track) {
                    currentPenToolType = DrawingToolType.pen_disappear;
                    iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_disappear_select);
                    tv_pen_thick.setVisibility(View.GONE);
                    rg_pen_thick.setVisibility(View.GONE);
                    tv_pen_color.setVisibility(View.VISIBLE);
                    rg_pen_color.setVisibility(View.VISIBLE);
                }
            }
        });

        // Maps levels 1 to 4 to widths 15f, 20f, 30f and 40f and stores the level, so
        // refreshPopLayoutAndBottomBar can re-check the same button later.
        rg_pen_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pen_thick1) {
                    currentPenThick = 1;
                    if (mCallBack != null) {
                        mCallBack.onChangePenWidth(15f);
                    }
                } else if (checkedId == R.id.rb_pen_thick2) {
                    currentPenThick = 2;
                    if (mCallBack != null) {
                        mCallBack.onChangePenWidth(20f);
                    }
                } else if (checkedId == R.id.rb_pen_thick3) {
                    currentPenThick = 3;
                    if (mCallBack != null) {
                        mCallBack.onChangePenWidth(30f);
                    }
                } else if (checkedId == R.id.rb_pen_thick4) {
                    currentPenThick = 4;
                    if (mCallBack != null) {
                        mCallBack.onChangePenWidth(40f);
                    }
                }
            }
        });

        // Each color button stores its DrawingToolColor and sends a fixed ARGB hex string to the
        // callback. The same five strings are used for lines and shapes, and resetInit sends the
        // red one as the default.
        rg_pen_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pen_color_red) {
                    currentPenColor = DrawingToolColor.red;
                    if (mCallBack != null) {
                        mCallBack.onChangePenColor("#FFFF2108");
                    }
                } else if (checkedId == R.id.rb_pen_color_orange) {
                    currentPenColor = DrawingToolColor.orange;
                    if (mCallBack != null) {
                        mCallBack.onChangePenColor("#FFFF9C08");
                    }
                } else if (checkedId == R.id.rb_pen_color_green) {
                    currentPenColor = DrawingToolColor.green;
                    if (mCallBack != null) {
                        mCallBack.onChangePenColor("#FF00C853");
                    }
                } else if (checkedId == R.id.rb_pen_color_blue) {
                    currentPenColor = DrawingToolColor.blue;
                    if (mCallBack != null) {
                        mCallBack.onChangePenColor("#FF0869FF");
                    }
                } else if (checkedId == R.id.rb_pen_color_black) {
                    currentPenColor = DrawingToolColor.black;
                    if (mCallBack != null) {
                        mCallBack.onChangePenColor("#FF000000");
                    }
                }
            }
        });

        // Records the line subtype, updates the bottom icon and reports the matching shape type,
        // using the same mapping as refreshPopLayoutAndBottomBar.
        rg_line.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_line_line) {
                    currentLineToolType = DrawingToolType.line_line;
                    iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_select);
                    if (mCallBack != null) {
                        mCallBack.onChangeLine(HXShapeType.Line);
                    }
                } else if (checkedId == R.id.rb_line_arrow) {
                    currentLineToolType = DrawingToolType.line_arrow;
                    iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_arrow_select);
                    if (mCallBack != null) {
                        mCallBack.onChangeLine(HXShapeType.SingleArrowLine);
                    }
                } else if (checkedId == R.id.rb_line_double_arrow) {
                    currentLineToolType = DrawingToolType.line_double_arrow;
                    iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_double_headed_arrow_select);
                    if (mCallBack != null) {
                        mCallBack.onChangeLine(HXShapeType.DoubleArrowLine);
                    }
                }
            }
        });

        // Same level-to-width mapping as for the pen, sent through onChangeLineWidth.
        rg_line_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_line_thick1) {
                    currentLineThick = 1;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineWidth(15f);
                    }
                } else if (checkedId == R.id.rb_line_thick2) {
                    currentLineThick = 2;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineWidth(20f);
                    }
                } else if (checkedId == R.id.rb_line_thick3) {
                    currentLineThick = 3;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineWidth(30f);
                    }
                } else if (checkedId == R.id.rb_line_thick4) {
                    currentLineThick = 4;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineWidth(40f);
                    }
                }
            }
        });

        // Same color strings as for the pen, sent through onChangeLineColor.
        rg_line_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_line_color_red) {
                    currentLineColor = DrawingToolColor.red;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineColor("#FFFF2108");
                    }
                } else if (checkedId == R.id.rb_line_color_orange) {
                    currentLineColor = DrawingToolColor.orange;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineColor("#FFFF9C08");
                    }
                } else if (checkedId == R.id.rb_line_color_green) {
                    currentLineColor = DrawingToolColor.green;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineColor("#FF00C853");
                    }
                } else if (checkedId == R.id.rb_line_color_blue) {
                    currentLineColor = DrawingToolColor.blue;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineColor("#FF0869FF");
                    }
                } else if (checkedId == R.id.rb_line_color_black) {
                    currentLineColor = DrawingToolColor.black;
                    if (mCallBack != null) {
                        mCallBack.onChangeLineColor("#FF000000");
                    }
                }
            }
        });

        // Records the shape, reports its shape type and then redraws the selected bottom icon. The
        // diamond entry again maps to Parallelogram.
        rg_shape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_shape_rectangle) {
                    currentShapeToolType = DrawingToolType.rectangle;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.Rectangle);
                    }
                } else if (checkedId == R.id.rb_shape_rounded_rectangle) {
                    currentShapeToolType = DrawingToolType.bound_rectangle;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.RoundedRectangle);
                    }
                } else if (checkedId == R.id.rb_shape_circle) {
                    currentShapeToolType = DrawingToolType.circle;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.Circle);
                    }
                } else if (checkedId == R.id.rb_shape_diamond) {
                    currentShapeToolType = DrawingToolType.diamond;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.Parallelogram);
                    }
                } else if (checkedId == R.id.rb_shape_tiangle) {
                    currentShapeToolType = DrawingToolType.tiangle;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.Triangle);
                    }
                } else if (checkedId == R.id.rb_shape_star) {
                    currentShapeToolType = DrawingToolType.star;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.FiveStar);
                    }
                } else if (checkedId == R.id.rb_shape_bubble) {
                    currentShapeToolType = DrawingToolType.bubble;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.Bubble);
                    }
                } else if (checkedId == R.id.rb_shape_arrow) {
                    currentShapeToolType = DrawingToolType.shape_arrow;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.SingleArrowShape);
                    }
                } else if (checkedId == R.id.rb_shape_double_arrow) {
                    currentShapeToolType = DrawingToolType.shape_double_arrow;
                    if (mCallBack != null) {
                        mCallBack.onChangeShape(HXShapeType.DoubleArrowShape);
                    }
                }
                // This runs after any change, so the bottom icon always shows the new shape with
                // the current fill.
                setBottomShapeIconCheck();//更改图标添进样式
            }
        });

        // The fill choice goes to the callback as the DrawingFillType itself, and the bottom icon
        // is redrawn because fill affects the icon variant.
        rg_shape_fill.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_shape_fill1) {
                    currentFillType = DrawingFillType.FULLY_TRANSPARENT;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeFill(currentFillType);
                    }
                } else if (checkedId == R.id.rb_shape_fill2) {
                    currentFillType = DrawingFillType.SEMI_TRANSPARENT;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeFill(currentFillType);
                    }
                } else if (checkedId == R.id.rb_shape_fill3) {
                    currentFillType = DrawingFillType.NO_TRANSPARENT;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeFill(currentFillType);
                    }
                }

                setBottomShapeIconCheck();//更改图标添进样式
            }
        });

        // Same level-to-width mapping, sent through onChangeShapeWidth.
        rg_shape_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_shape_thick1) {
                    currentShapeThick = 1;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeWidth(15f);
                    }
                } else if (checkedId == R.id.rb_shape_thick2) {
                    currentShapeThick = 2;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeWidth(20f);
                    }
                } else if (checkedId == R.id.rb_shape_thick3) {
                    currentShapeThick = 3;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeWidth(30f);
                    }
                } else if (checkedId == R.id.rb_shape_thick4) {
                    currentShapeThick = 4;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeWidth(40f);
                    }
                }
            }
        });

        // Same color strings, sent through onChangeShapeColor.
        rg_shape_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_shape_color_red) {
                    currentShapeColor = DrawingToolColor.red;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeColor("#FFFF2108");
                    }
                } else if (checkedId == R.id.rb_shape_color_orange) {
                    currentShapeColor = DrawingToolColor.orange;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeColor("#FFFF9C08");
                    }
                } else if (checkedId == R.id.rb_shape_color_green) {
                    currentShapeColor = DrawingToolColor.green;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeColor("#FF00C853");
                    }
                } else if (checkedId == R.id.rb_shape_color_blue) {
                    currentShapeColor = DrawingToolColor.blue;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeColor("#FF0869FF");
                    }
                } else if (checkedId == R.id.rb_shape_color_black) {
                    currentShapeColor = DrawingToolColor.black;
                    if (mCallBack != null) {
                        mCallBack.onChangeShapeColor("#FF000000");
                    }
                }
            }
        });

        // Switches the visible property tab. The layout-only effect mirrors the currentProperty
        // switch in refreshPopLayoutAndBottomBar.
        rg_property.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_property_font_size) {
                    currentProperty = 1;
                    rg_font_size.setVisibility(View.VISIBLE);
                    rg_paragraph.setVisibility(View.GONE);
                    rg_format.setVisibility(View.GONE);
                    tv_fontsize.setVisibility(View.VISIBLE);
                    tv_paragraph.setVisibility(View.GONE);
                    tv_format.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_property_paragraph) {
                    currentProperty = 2;
                    rg_font_size.setVisibility(View.GONE);
                    rg_paragraph.setVisibility(View.VISIBLE);
                    rg_format.setVisibility(View.GONE);
                    tv_fontsize.setVisibility(View.GONE);
                    tv_paragraph.setVisibility(View.VISIBLE);
                    tv_format.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_property_format) {
                    currentProperty = 3;
                    rg_font_size.setVisibility(View.GONE);
                    rg_paragraph.setVisibility(View.GONE);
                    rg_format.setVisibility(View.VISIBLE);
                    tv_fontsize.setVisibility(View.GONE);
                    tv_paragraph.setVisibility(View.GONE);
                    tv_format.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stores the size and updates the tab icon. No callback is sent.
        rg_font_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_font_size_10) {
                    currentFontSize = 10;
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_10);
                } else if (checkedId == R.id.rb_font_size_12) {
                    currentFontSize = 12;
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_12);
                } else if (checkedId == R.id.rb_font_size_16) {
                    currentFontSize = 16;
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_16);
                } else if (checkedId == R.id.rb_font_size_24) {
                    currentFontSize = 24;
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_24);
                } else if (checkedId == R.id.rb_font_size_36) {
                    currentFontSize = 36;
                    rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_36);
                }
            }
        });

        // Stores the paragraph code and updates the paragraph tab icon. No callback is sent.
        rg_paragraph.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_paragraph_point) {
                    rb_property_paragraph.setBackgroundResource(R.drawable.rb_share_paragraph_point);
                    currentParagraph = 0;
                } else if (checkedId == R.id.rb_paragraph_number) {
                    rb_property_paragraph.setBackgroundResource(R.drawable.rb_share_paragraph_number);
                    currentParagraph = 1;
                } else if (checkedId == R.id.rb_paragraph_normal) {
                    rb_property_paragraph.setBackgroundResource(R.drawable.rb_share_paragraph_normal);
                    currentParagraph = 2;
                }
            }
        });

        // Stores the format code and updates the format tab icon. No callback is sent.
        rg_format.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_format_normal) {
                    currentFormat = 0;
                    rb_property_format.setBackgroundResource(R.drawable.rb_share_format_normal);
                } else if (checkedId == R.id.rb_format_b) {
                    currentFormat = 1;
                    rb_property_format.setBackgroundResource(R.drawable.rb_share_format_b);
                } else if (checkedId == R.id.rb_format_i) {
                    currentFormat = 2;
                    rb_property_format.setBackgroundResource(R.drawable.rb_share_format_i);
                } else if (checkedId == R.id.rb_format_s) {
                    currentFormat = 3;
                    rb_property_format.setBackgroundResource(R.drawable.rb_share_format_s);
                } else if (checkedId == R.id.rb_format_u) {
                    currentFormat = 4;
                    rb_property_format.setBackgroundResource(R.drawable.rb_share_format_u);
                }
            }
        });

        // Only the stored text color changes; nothing is reported to the host.
        rg_text_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_text_color_red) {
                    currentTextColor = DrawingToolColor.red;
                } else if (checkedId == R.id.rb_text_color_orange) {
                    currentTextColor = DrawingToolColor.orange;
                } else if (checkedId == R.id.rb_text_color_green) {
                    currentTextColor = DrawingToolColor.green;
                } else if (checkedId == R.id.rb_text_color_blue) {
                    currentTextColor = DrawingToolColor.blue;
                } else if (checkedId == R.id.rb_text_color_black) {
                    currentTextColor = DrawingToolColor.black;
                }
            }
        });
    }


    /**
     * Draws the page icon with the current page number, highlighted while the grid is open. A
     * selectedPage outside 1 to 12 leaves the icon as it was.
     */
    private void updatePageIcon() {
        switch (selectedPage) {
            case 1:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page1_select : R.drawable.share_top_page1);
                break;
            case 2:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page2_select : R.drawable.share_top_page2);
                break;
            case 3:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page3_select : R.drawable.share_top_page3);
                break;
            case 4:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page4_select : R.drawable.share_top_page4);
                break;
            case 5:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page5_select : R.drawable.share_top_page5);
                break;
            case 6:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page6_select : R.drawable.share_top_page6);
                break;
            case 7:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page7_select : R.drawable.share_top_page7);
                break;
            case 8:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page8_select : R.drawable.share_top_page8);
                break;
            case 9:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page9_select : R.drawable.share_top_page9);
                break;
            case 10:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page10_select : R.drawable.share_top_page10);
                break;
            case 11:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page11_select : R.drawable.share_top_page11);
                break;
            case 12:
                iv_add_page.setBackgroundResource(isShowAppPage ? R.drawable.icon_share_top_page12_select : R.drawable.share_top_page12);
                break;
        }

    }

    /**
     * Everything the toolbar reports to its host. Tool changes pass HXShapeType values, widths as
     * floats and colors as ARGB hex strings. Page changes pass a model key, and the remaining
     * methods signal button actions.
     */
    public interface WhiteBoardOptionCallBack {
        void onSwitchMic();

        void onClickLeaveWhiteBoard();

        void onClickEndShare();

        /**
         * Receives the new isZoomOut value, true after zooming out.
         */
        void onClickZoom(boolean isZoom);

        void onChangePen(HXShapeType shapeType);

        void onChangeLine(HXShapeType shapeType);

        void onChangeShape(HXShapeType shapeType);

        /**
         * Receives WhiteboardModel.getKey() of the page to show, sent after a grid tap and after a
         * page is deleted.
         */
        void onChangePage(String uuid);

        /**
         * True when the toolbar is expanded and false when it is collapsed.
         */
        void onChangeCanDraw(boolean canDraw);

        void onChangePenWidth(float pen_width);

        void onChangePenColor(String color);

        void onChangeLineWidth(float line_width);

        void onChangeLineColor(String color);

        void onChangeShapeWidth(float shape_width);

        void onChangeShapeColor(String color);

        void onChangeShapeFill(DrawingFillType fillType);

        void onChangeBgColor(String color);

        /**
         * Receives the dialog position of the chosen entry, listed in the order 50%, 100%, 200%,
         * 400%, fit screen.
         */
        void onChangeScaleSize(int position);

        void onClickPreviousStep();

        void onClickNextStep();

        void onClickEraser();

        void onClickSelect();

        void onClickMyComments();

        void onClickAllComments();

        /**
         * Called after the new page has been appended and selected locally.
         */
        void onAddNewPage(WhiteboardModel item);

        void gotoWhiteBoardPermissionSettings();

        void gotoCollaborativeMembers();

    }

    /**
     * Takes a one-based page number and updates only the page icon; the adapter's highlighted page
     * is not changed here.
     */
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        updatePageIcon();
    }

    /**
     * Called by the host with undo and redo availability. The flags are stored for the
     * clear-button gate and the expand and collapse refresh, and the icons of both bars are
     * redrawn.
     */
    public void setStepEnable(boolean isPreviousEnable, boolean isNextEnable) {
        this.isPreviousEnable = isPreviousEnable;
        this.isNextEnable = isNextEnable;
        if (isPreviousEnable) {
            iv_collapse_previous.setBackgroundResource(R.drawable.share_step_previous_active);
            iv_normal_previous.setBackgroundResource(R.drawable.share_step_previous_active);
        } else {
            iv_collapse_previous.setBackgroundResource(R.drawable.share_step_previous_unactive);
            iv_normal_previous.setBackgroundResource(R.drawable.share_step_previous_unactive);
        }

        if (isNextEnable) {
            iv_collapse_next_step.setBackgroundResource(R.drawable.share_step_next_active);
            iv_normal_next_step.setBackgroundResource(R.drawable.share_step_next_active);
        } else {
            iv_collapse_next_step.setBackgroundResource(R.drawable.share_step_next_unactive);
            iv_normal_next_step.setBackgroundResource(R.drawable.share_step_next_unactive);
        }
        Log.e("miki", "isNextEnable=" + isNextEnable + ";isPreviousEnable=" + isPreviousEnable);
        // Clearing is shown inactive only when both undo and redo are unavailable, the same
        // condition that makes the clear buttons ignore taps.
        if (!isNextEnable && !isPreviousEnable) {
            Log.e("miki", "===========");
            iv_normal_clear.setBackgroundResource(R.drawable.share_operate_delete_unactive);
            iv_collapse_clear.setBackgroundResource(R.drawable.share_operate_delete_unactive);
        } else {
            iv_normal_clear.setBackgroundResource(R.drawable.share_delete);
            iv_collapse_clear.setBackgroundResource(R.drawable.share_delete);
        }
    }

    /**
     * The caller's list becomes this view's page list and is passed to the adapter. Later edits
     * here therefore act on the caller's object.
     */
    public void setWhiteBoardList(List<WhiteboardModel> wblist) {
        this.whiteBoardList = wblist;
        Log.e("miki", "whiteBoardList=" + whiteBoardList.size());
        whiteboardPageAdapter.setData(whiteBoardList);
    }

    /**
     * Redraws the permission-dependent bars. Both exit menus are closed because their rows were
     * built for the old permission.
     */
    public void changePermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
        updateBottomExpandIcon();
        cv_end_normal_pop.setVisibility(GONE);
        cv_end_small_pop.setVisibility(GONE);
    }

    public void updateMicIcon(HXMeetingUserInfoModel userInfoModel) {
        // VoIP audio shows an on or off icon depending on isAudioOn. Any other audio type shows
        // the disconnected icon regardless of the mute state.
        if (userInfoModel.getAudioType() == HXMeetingAudioType.Voip) {
            if (userInfoModel.isAudioOn()) {
                iv_mic.setImageResource(R.drawable.share_top_mute);
            } else {
                iv_mic.setImageResource(R.drawable.share_top_mute_off);
            }
        } else {
            iv_mic.setImageResource(R.drawable.icon_share_top_mute_disconnect);
        }
    }

    /**
     * Lets the host read the current zoom mode, for example after orientation changes.
     */
    public boolean isZoomOut() {
        return isZoomOut;
    }

    //更多选项
    protected void showWhiteOptionDialog(Context context) {
        // Builds the page option menu in three groups: rename and export, clear my and all
        // annotations, and delete.
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowGroup(true);
        builder.setIsShowSelectIcon(false);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.wtbd_ops)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.rename)).setRightIcon(R.drawable.pop_edit).setGroupId(1));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.export_m)).setRightIcon(R.drawable.toolbar_download).setGroupId(1));

        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.clear_my_self_annotations)).setRightIcon(R.drawable.share_operation_eraser).setGroupId(2));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.clear_all_annotations)).setRightIcon(R.drawable.share_operation_eraser).setGroupId(2));

        // Delete is drawn in full red only when more than one page exists; with a single page it
        // uses the faded red.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.delete_page)).setRightIcon(R.drawable.pop_delete).setGroupId(3).setItemColor(whiteBoardList.size() > 1 ? R.color.Red : R.color.Red40));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                Log.e("miki", "item.name=" + item.name);
                // Items are matched by comparing their label with the string resources, so each
                // label must stay unique within this menu.
                if (item.name.equals(context.getString(R.string.delete_page))) {
                    // The last remaining page cannot be deleted, so the list never becomes empty
                    // through this menu.
                    if(whiteBoardList.size()>1){
                        showDeletePageDialog(context);
                    }
                } else if (item.name.equals(context.getString(R.string.clear_my_self_annotations))) {
                    showClearMyComment(context);
                } else if (item.name.equals(context.getString(R.string.clear_all_annotations))) {
                    showClearAllComment(context);
                } else if (item.name.equals(context.getString(R.string.rename))) {
                    showRename(context);
                }
            }
        });
        builder.show();
    }
    //清空我的批注
    protected void showClearMyComment(Context context){
        // A stored preference can skip the confirmation. Once the user has ticked the box and
        // confirmed, later requests go straight to onClickMyComments.
        boolean isShowClearMyShow = MeetingDataHolder.getInstance().isShowClearMyComment();
        if(!isShowClearMyShow){
            if (mCallBack != null) {
                mCallBack.onClickMyComments();
            }
            return;
        }
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.clear_my_self_annotations))
                .setShowCheckIcon(true).setIsCircleCheckIcon(false).setIsCenterCheckIcon(false)
                .setSubTitle(context.getString(R.string.clear_my_annotations_text))
                .setContent(context.getString(R.string.show_no_more))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.remove_all, context.getColor(R.color.Red),new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int which) {
                        // The checkbox result is stored only when confirming. Cancelling leaves
                        // the preference unchanged.
                        if(isCheck){
                            MeetingDataHolder.getInstance().setShowClearMyComment(false);
                        }
                        if (mCallBack != null) {
                            mCallBack.onClickMyComments();
                        }
                    }
                });
        builder.show();
    }
    //清空全部批注
    protected void showClearAllComment(Context context){
        // Same skip-or-confirm flow as showClearMyComment, using its own preference and
        // onClickAllComments.
        boolean isShowClearAllShow = MeetingDataHolder.getInstance().isShowClearAllComment();
        if(!isShowClearAllShow){
            if (mCallBack != null) {
                mCallBack.onClickAllComments();
            }
            return;
        }
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.clear_all_annotations))
                .setShowCheckIcon(true).setIsCircleCheckIcon(false).setIsCenterCheckIcon(false)
                .setSubTitle(context.getString(R.string.clear_annotations_text))
                .setContent(context.getString(R.string.show_no_more))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.remove_all, context.getColor(R.color.Red),new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int which) {
                        if(isCheck){
                            MeetingDataHolder.getInstance().setShowClearAllComment(false);
                        }
                        if (mCallBack != null) {
                            mCallBack.onClickAllComments();
                        }

                    }
                });
        builder.show();
    }
    //重命名
    protected void showRename(Context context){
        // Renames the selected page with a dialog that does not accept an empty name. The positive
        // button writes the entered name into the list entry at selectedPage - 1.
        HxAlertInputDialog.Builder builder = new HxAlertInputDialog.Builder(context);
        builder.setTitle(context.getString(R.string.rename))
                .setHint(TextUtils.isEmpty(whiteBoardList.get(selectedPage - 1).getName())?context.getString(R.string.certain_page, selectedPage):whiteBoardList.get(selectedPage - 1).getName())
                .setEditHeight(40)
                .setFilter(12)
                .setIsShowClear(true)
                .setEditIsCanEmpty(false)
                .setNegativeButton(R.string.cancel, new HxAlertInputDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String name) {

                    }
                })
                .setPositiveButton(R.string.confirm, new HxAlertInputDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String name) {
                        whiteBoardList.get(selectedPage - 1).setName(name);
                    }
                });
        builder.show();
    }
    //删除页面
    protected void showDeletePageDialog(Context context) {
        // Deletes the selected page after confirmation and moves the selection to a neighbour.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.delete_page))
                .setContent(context.getString(R.string.delete_wtbd_text))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.delete, context.getColor(R.color.Red),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the last page is deleted, the selection moves back by one;
                        // otherwise it keeps its number, which now belongs to the next page. With
                        // 3 pages and page 3 selected, page 2 ends selected. With page 2 selected,
                        // the former page 3 becomes page 2 and stays selected.
                        int needSelectedPage = selectedPage == whiteBoardList.size() ? selectedPage - 1 : selectedPage;
                        Log.e("miki", "删除的是====" + (selectedPage - 1));
                        whiteBoardList.remove(selectedPage - 1);

                        selectedPage = needSelectedPage;
                        whiteboardPageAdapter.setSelectedPage(selectedPage);
                        updatePageIcon();
                        if (mCallBack != null) {
                            // The host is told to show the page now at the selection. The menu
                            // allows deletion only with more than one page, so at least one page
                            // remains.
                            mCallBack.onChangePage(whiteBoardList.get(selectedPage - 1).getKey());
                        }
                    }
                });
        builder.show();
    }
    //缩放
    protected void showScaleSizeDialog(Context context) {
        // Offers four fixed zoom levels and fit screen, marking the entry whose label equals
        // currentPageScale.
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.shortcut_wtbd_size)));
        builder.addOptionItem(new HxSelectDialog.ActionItem("50%").setIsSelected(currentPageScale.equals("50%")));
        builder.addOptionItem(new HxSelectDialog.ActionItem("100%").setIsSelected(currentPageScale.equals("100%")));
        builder.addOptionItem(new HxSelectDialog.ActionItem("200%").setIsSelected(currentPageScale.equals("200%")));
        builder.addOptionItem(new HxSelectDialog.ActionItem("400%").setIsSelected(currentPageScale.equals("400%")));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.fit_screen)).setIsSelected(currentPageScale.equals(context.getString(R.string.fit_screen))));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                // The label is stored and shown next to the icon, while only the position goes to
                // the host.
                currentPageScale = item.name;
                tv_percentage.setText(item.name);
                if (mCallBack != null) {
                    mCallBack.onChangeScaleSize(position);
                }
            }
        });
        builder.show();
    }
    //更多操作
    protected void showMoreOptionDialog(Context context) {
        // Offers collaborators, background color and permission settings. Collaborators and
        // permission settings are handed to the host, while background color opens a dialog here.
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowGroup(true);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.more_ops)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.cooperator)).setRightIcon(R.drawable.share_operation_person).setGroupId(1));

        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.wtbd_bg_color)).setRightIcon(R.drawable.share_operation_style).setGroupId(2));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.wtbd_authority_setting)).setRightIcon(R.drawable.share_operation_set).setGroupId(2));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                if (item.name.equals(context.getString(R.string.cooperator))) {
                    if (mCallBack != null) {
                        mCallBack.gotoCollaborativeMembers();
                    }
                } else if (item.name.equals(context.getString(R.string.wtbd_bg_color))) {
                    showWhiteBoardBgColor(context);
                } else if (item.name.equals(context.getString(R.string.wtbd_authority_setting))) {
                    if (mCallBack != null) {
                        mCallBack.gotoWhiteBoardPermissionSettings();
                    }
                }
            }
        });
        builder.show();
    }

    //背景色
    protected void showWhiteBoardBgColor(Context context) {
        // Opens the background picker with the current color preselected.
        HxWhiteBoardBgDialog.Builder builder = new HxWhiteBoardBgDialog.Builder(context);
        builder.setTitle(context.getString(R.string.wtbd_bg_color));
        builder.setWhiteBoardBgColor(currentBgColor);
        builder.setOnActionLister(new HxWhiteBoardBgDialog.OnActionLister() {
            @Override
            public void onActionSelected(WhiteBoardBgColor bgColor) {
                // The stored color changes only when a callback is set. White, black and green
                // each send their own fixed ARGB string.
                if (mCallBack != null) {
                    currentBgColor = bgColor;
                    if (bgColor == WhiteBoardBgColor.white) {
                        mCallBack.onChangeBgColor("#FFFFFFFF");
                    } else if (bgColor == WhiteBoardBgColor.black) {
                        mCallBack.onChangeBgColor("#FF000000");
                    } else if (bgColor == WhiteBoardBgColor.green) {
                        mCallBack.onChangeBgColor("#FF106D4E");
                    }
                }
            }
        });
        builder.show();
    }
    //结束共享
    protected void showEndShareHint(Context context) {
        // Asks for confirmation before ending the share.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.end_share))
                .setShowCheckIcon(true).setIsCircleCheckIcon(false).setIsCenterCheckIcon(false)
                .setSubTitle(context.getString(R.string.end_share_wtbd_text_m))
                .setContent(context.getString(R.string.end_all_wtbds_at_same_time))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.continue_2_end, context.getColor(R.color.Red),new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isCheck, DialogInterface dialog, int which) {
                        if (mCallBack != null) {
                            mCallBack.onClickEndShare();
                        }
                        // After the host ends the share, the toolbar returns to its
                        // construction-time state, and the callback receives the default pen
                        // settings again.
                        resetInit();
                    }
                });
        builder.show();
    }

    /**
     * Returns pages, zoom, expansion and popups to their starting state and empties the page list,
     * which is the list shared with the host after setWhiteBoardList. It finally sends the default
     * pen, width 15f and red color when a callback is set.
     */
    private void resetInit() {
        Log.e("miki", "============resetInit===============");
        selectedPage = 1;
        isShowAppPage = false;
        isZoomOut = false;
        isShowWhiteboardBar = false;
        // Clearing acts on the shared list object, so the host's list is emptied as well, and the
        // adapter is given the empty list below.
        whiteBoardList.clear();
        cv_top_normal_bar.setVisibility(GONE);
        cv_bottom_normal_bar.setVisibility(GONE);
        cv_bottom_collapse_bar.setVisibility(VISIBLE);
        // After a reset without permission, the no-permission bar is shown next to the collapsed
        // bar.
        if(hasPermission){
            cv_bottom_bar_no_permission.setVisibility(GONE);
        }else {
            cv_bottom_bar_no_permission.setVisibility(VISIBLE);
        }
        ll_whiteboard_page.setVisibility(GONE);
        cv_end_normal_pop.setVisibility(GONE);
        cv_end_small_pop.setVisibility(GONE);
        cv_top_small_bar.setVisibility(GONE);
        cv_clear_narmal_comments.setVisibility(GONE);
        cv_clear_normal_bar.setVisibility(GONE);
        layout_pen_tool.setVisibility(GONE);
        layout_shape_tool.setVisibility(GONE);
        layout_line_tool.setVisibility(GONE);
        layout_property_tool.setVisibility(GONE);
        iv_zoom_out_exit.setBackgroundResource(R.drawable.share_top_exit);
        iv_exit.setBackgroundResource(R.drawable.share_top_exit);
        iv_normal_clear.setBackgroundResource(R.drawable.share_delete);
        // The page icon, the adapter data and the adapter's highlighted page are refreshed after
        // the list and selectedPage are reset, so the grid shows no pages with page 1 marked.
        updatePageIcon();
        whiteboardPageAdapter.setData(whiteBoardList);
        whiteboardPageAdapter.setSelectedPage(selectedPage);
        currentPageScale = "100%";
        tv_percentage.setText("100%");

        // These are the same defaults as the starting field values: pencil, thickness level 1
        // (15f) and red.
        if (mCallBack != null) {
            mCallBack.onChangePen(HXShapeType.Pen);
            mCallBack.onChangePenWidth(15f);
            mCallBack.onChangePenColor("#FFFF2108");//默认红色
        }
    }


    private void updatePenToolsLayout(){

    }
}
