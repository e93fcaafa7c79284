/*
 * A FrameLayout that inflates the screen-sharing toolbar layout and switches it between states: a
 * collapsed bar, an expanded tool bar with undo, redo and clear buttons, a bar shown without
 * permission, a top exit popup, and option panels for the pen, line, shape and text tools. Clicks
 * arrive in onClick and radio changes arrive in the listeners set up by initListener. Both store
 * the chosen tool, thickness, fill, colour and text settings in fields and pass drawing choices to
 * the WhiteBoardOptionCallBack the host supplies. refreshBottomBarViewIcon and
 * refreshPopLayoutAndBottomBar work as a pair: the first restores the old tool's plain icon, and
 * the second paints the new tool's selected icon and re-checks its radio buttons from the stored
 * fields. The host sends state back through setStepEnable, changePermission and
 * onConfigurationChanged.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.ShadowLayout;
import cn.sellatec.wohuiyi.Core.WhiteBoardBgColor;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All three constructors end in init, so every child view is looked up and every listener is
 * attached by the time a constructor returns. The view can be built in code or inflated from XML
 * without any extra setup call.
 */
public class ShareOptionBar extends FrameLayout implements View.OnClickListener {
	/**
	 * Stays null until setCallBack is called, and each report to it is guarded by a null check.
	 * Reports made during construction, such as the default pen in resetInit or the pencil report
	 * in refreshPopLayoutAndBottomBar, are dropped because the host cannot have set the callback
	 * yet.
	 */
	private WhiteBoardOptionCallBack mCallBack;
	private View mContentView;
	private Context mContext;
	
	private RelativeLayout root_view;
	private RelativeLayout root_top_bar;
	private RelativeLayout root_bottom_bar;
	private ShadowLayout cv_top_left_bar;
	private ShadowLayout cv_bottom_normal_bar;
	private ShadowLayout cv_bottom_collapse_bar;
	private ShadowLayout cv_bottom_bar_no_permission;
	//顶部按钮
	private ImageView iv_mic;
	private ImageView iv_exit;
	//顶部每页展开的内容
	private ShadowLayout cv_end_normal_pop;
	private LinearLayout ll_leave_whiteboard;
	private LinearLayout ll_end_share;
	private View v_end_normal_divider;
	//普通全屏按钮
	private ImageView iv_normal_previous;
	private ImageView iv_normal_next_step;
	private ImageView iv_normal_clear;
	private ShadowLayout cv_clear_normal_bar;
	//普通工具栏清除弹窗内容
	private ShadowLayout cv_clear_narmal_comments;
	private LinearLayout ll_narmal_clear_my_comments;
	private LinearLayout ll_narmal_clear_all_comments;
	//收起全屏按钮
	private ShadowLayout cv_clear_collapse_bar;
	private ImageView iv_collapse_previous;
	private ImageView iv_collapse_next_step;
	private ImageView iv_collapse_clear;
	//收起模式清除弹窗内容
	private ShadowLayout cv_clear_collapse_comments;
	private LinearLayout ll_collapse_clear_my_comments;
	private LinearLayout ll_collapse_clear_all_comments;
	//展开后的工具栏
	private ImageView iv_bottom_close;
	private ImageView iv_bottom_select;
	private ImageView iv_bottom_pen;
	private ImageView iv_bottom_line;
	private ImageView iv_bottom_shape;
	private ImageView iv_bottom_text;
	private ImageView iv_bottom_eraser;

	private int selectedPage = 1;
	/**
	 * These cache the last values passed to setStepEnable. The collapse and expand branches of
	 * onClick call setStepEnable again with them to repaint the step and clear icons, and the
	 * normal clear button opens its popup only when at least one of them is true.
	 */
	private boolean isPreviousEnable = false;
	private boolean isNextEnable = false;
	private boolean isShowAppPage=false;
	/**
	 * Read only by updateBottomExpandIcon. When true and permission is missing, that method leaves
	 * the visibility of the no-permission bar as it is instead of tying it to isShowWhiteboardBar.
	 */
	private boolean isZoomOut = false;
	/**
	 * updateBottomExpandIcon reads this flag to decide whether the normal bar and the clear bar
	 * are shown, so it must be updated before that method runs, as the expand branch of onClick
	 * does.
	 */
	private boolean isShowWhiteboardBar = false;  //是否显示白板工具栏
	//记录底部切换不同模式
	private Map<Integer,View> bottomBarViews = new HashMap<Integer,View>();

	List<WhiteboardModel> whiteBoardList = new ArrayList<>();
	/**
	 * Holds the view id of the tool that is selected in the expanded bar, not an index.
	 * refreshBottomBarViewIcon reads the old value to restore that tool's plain icon, so callers
	 * change this field only after that call. It starts as the pen, so init paints the pen as
	 * selected.
	 */
	private int currentSelectedBottomBar = R.id.iv_bottom_pen;
	private WhiteBoardBgColor currentBgColor = WhiteBoardBgColor.white;
	
	private DrawingToolType currentPenToolType = DrawingToolType.pen_pencil;
	/**
	 * A step from 1 to 4, not a pixel width. The thickness listener maps step 1 to width 15, 2 to
	 * 20, 3 to 30 and 4 to 40. Any other value leaves every thickness radio button unchanged when
	 * the panel is refreshed.
	 */
	private int currentPenThick = 1;
	private DrawingToolColor currentPenColor = DrawingToolColor.red;
	
	private DrawingToolType currentLineToolType = DrawingToolType.line_line;
	private int currentLineThick = 1;
	private DrawingToolColor currentLineColor = DrawingToolColor.red;
	
	private DrawingToolType currentShapeToolType = DrawingToolType.rectangle;
	/**
	 * Fill style 1, 2 or 3, reported unchanged through onChangeShapeFill. The two shape icon
	 * methods treat any value other than 1 or 2 as the third style.
	 */
	private int currentShapeFill = 1;
	private int currentShapeThick = 1;
	private DrawingToolColor currentShapeColor = DrawingToolColor.red;
	
	/**
	 * Chooses which text sub-panel is visible: 1 shows font size, 2 shows paragraph and 3 shows
	 * format. refreshPopLayoutAndBottomBar and the rg_property listener both follow this mapping.
	 */
	private int currentProperty = 1;
	/**
	 * Must be 10, 12, 16, 24 or 36 for refreshPopLayoutAndBottomBar to check a button and set the
	 * property icon. Any other value leaves both untouched.
	 */
	private int currentFontSize = 16;
	/**
	 * 0 means the point style, 1 the number style and 2 the normal style, matching the
	 * rg_paragraph listener. The default of 2 therefore starts with the normal paragraph button
	 * checked.
	 */
	private int currentParagraph = 2;
	/**
	 * 0 to 4 map to the normal, b, i, s and u format buttons, in that order, in both the refresh
	 * and the rg_format listener.
	 */
	private int currentFormat = 0;
	private DrawingToolColor currentTextColor = DrawingToolColor.red;
	
	/**
	 * Controls which bottom bar can appear and which rows the exit popup shows. It starts true and
	 * changes only through changePermission.
	 */
	private boolean hasPermission = true;
	
	private ShadowLayout layout_pen_tool;
	private ShadowLayout layout_shape_tool;
	private ShadowLayout layout_line_tool;
	private ShadowLayout layout_property_tool;
	
	private TextView tv_pen_thick;
	private TextView tv_pen_color;
	
	private RadioGroup rg_pen;
    private RadioButton rb_pen_mark;
    private RadioButton rb_pen_pencil;
    private RadioButton rb_pen_laser;
    private RadioButton rb_pen_track;
    private RadioGroup rg_pen_thick;
    private RadioButton rb_pen_thick1;
    private RadioButton rb_pen_thick2;
    private RadioButton rb_pen_thick3;
    private RadioButton rb_pen_thick4;
    private RadioGroup rg_pen_color;
    private RadioButton rb_pen_color_red;
    private RadioButton rb_pen_color_orange;
    private RadioButton rb_pen_color_green;
    private RadioButton rb_pen_color_blue;
    private RadioButton rb_pen_color_black;
    
    private RadioGroup rg_line;
    private RadioButton rb_line_line;
    private RadioButton rb_line_arrow;
    private RadioButton rb_line_double_arrow;
    private RadioGroup rg_line_thick;
    private RadioButton rb_line_thick1;
    private RadioButton rb_line_thick2;
    private RadioButton rb_line_thick3;
    private RadioButton rb_line_thick4;
    private RadioGroup rg_line_color;
    private RadioButton rb_line_color_red;
    private RadioButton rb_line_color_orange;
    private RadioButton rb_line_color_green;
    private RadioButton rb_line_color_blue;
    private RadioButton rb_line_color_black;
    
    private RadioGroup rg_shape;
    private RadioButton rb_shape_rectangle;
    private RadioButton rb_shape_rounded_rectangle;
    private RadioButton rb_shape_circle;
    private RadioButton rb_shape_diamond;
    private RadioButton rb_shape_tiangle;
    private RadioButton rb_shape_star;
    private RadioButton rb_shape_bubble;
    private RadioButton rb_shape_arrow;
    private RadioButton rb_shape_double_arrow;
    private RadioGroup rg_shape_fill;
    private RadioButton rb_shape_fill1;
    private RadioButton rb_shape_fill2;
    private RadioButton rb_shape_fill3;
    private RadioGroup rg_shape_thick;
    private RadioButton rb_shape_thick1;
    private RadioButton rb_shape_thick2;
    private RadioButton rb_shape_thick3;
    private RadioButton rb_shape_thick4;
    private RadioGroup rg_shape_color;
    private RadioButton rb_shape_color_red;
    private RadioButton rb_shape_color_orange;
    private RadioButton rb_shape_color_green;
    private RadioButton rb_shape_color_blue;
    private RadioButton rb_shape_color_black;
    
    private RadioGroup rg_property;
    private RadioButton rb_property_font_size;
    private RadioButton rb_property_paragraph;
    private RadioButton rb_property_format;
    
    private RadioGroup rg_font_size;
    private RadioButton rb_font_size_10;
    private RadioButton rb_font_size_12;
    private RadioButton rb_font_size_16;
    private RadioButton rb_font_size_24;
    private RadioButton rb_font_size_36;
    private RadioGroup rg_paragraph;
    private RadioButton rb_paragraph_normal;
    private RadioButton rb_paragraph_point;
    private RadioButton rb_paragraph_number;
    private RadioGroup rg_format;
    private RadioButton rb_format_normal;
    private RadioButton rb_format_b;
    private RadioButton rb_format_i;
    private RadioButton rb_format_s;
    private RadioButton rb_format_u;
    private RadioGroup rg_text_color;
    private RadioButton rb_text_color_red;
    private RadioButton rb_text_color_orange;
    private RadioButton rb_text_color_green;
    private RadioButton rb_text_color_blue;
    private RadioButton rb_text_color_black;
    
    private TextView tv_fontsize;
    private TextView tv_paragraph;
    private TextView tv_format;
    
    /**
     * Each array holds the red, green and blue components, in that order, as fractions from 0 to
     * 1. The pen and line colour listeners pass them after a fixed alpha of 1f. The shape colour
     * listener passes its own literal values, so editing these arrays does not change shape
     * colours.
     */
    private float toolRed[] = new float[]{1f, 0.129411765f, 0.031372549f};
	private float toolOrange[] = new float[]{1f, 0.611764706f, 0.031372549f};
	private float toolGreen[] = new float[]{0.003921569f, 0.784313725f, 0.325490196f};
	private float toolBlue[] = new float[]{0.031372549f, 0.411764706f, 1f};
	private float toolBlack[] = new float[]{0.121568627f, 0.121568627f, 0.121568627f};
    
    /**
     * Set from the resource configuration in init and later only by onConfigurationChanged.
     * updateOrientationLayout reads it to place the tool bar and the clear bar.
     */
    private boolean isLandscape=false;
	private int rightX=0;
	private int topY=0;

	public ShareOptionBar(Context context) {
		super(context);
		init(context);
	}

	public ShareOptionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShareOptionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Replaces any earlier callback. Events raised after this point reach the new one, but nothing
	 * that was reported during construction is sent again.
	 */
	public void setCallBack(WhiteBoardOptionCallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * The order here matters. initView must fill the view fields before updateOrientationLayout
	 * and resetInit touch them, and the listeners are attached last. Because of that, the
	 * setChecked calls in refreshPopLayoutAndBottomBar do not yet run the radio listeners during
	 * construction.
	 */
	private void init(Context context) {
		mContext = context;
		// Inflating with attachToRoot false and then calling addView adds the layout root as this
		// frame's single child. findViewById on this view therefore searches the whole inflated
		// tree.
		mContentView = LayoutInflater.from(context).inflate(R.layout.layout_share_option, this, false);
		addView(mContentView);
		initView();
		// Reads the starting orientation from the resource configuration. After that, the host
		// keeps it current through onConfigurationChanged.
		isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		updateOrientationLayout();

		// Puts the bars into the collapsed state and tries to report the default pen. The refresh
		// that follows then paints the pen icon as selected and checks the stored pen, thickness
		// and colour radio buttons.
		resetInit();

		refreshPopLayoutAndBottomBar();
		initListener();
	}
	
	/**
	 * The caller supplies the new orientation instead of this view reading it again. Only the tool
	 * bar and the clear bar are moved; visibility and tool state stay as they were.
	 */
	public void onConfigurationChanged(boolean isLandscape) {
		this.isLandscape=isLandscape;
		updateOrientationLayout();
	}
	
	public void setRightBaseLine(int x) {
		this.rightX=x;
	}
	
	public void setTopBaseLine(int y) {
		this.topY=y;
	}
	
	/**
	 * Moves the normal tool bar and the clear bar between two placements. In landscape both stop
	 * being centred, with left margins of 32dp and 383dp and bottom margins of 24dp and 0dp. In
	 * portrait both are centred horizontally with no left margin, and the clear bar sits 102dp
	 * above the bottom.
	 */
	private void updateOrientationLayout() {
		RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) cv_bottom_normal_bar.getLayoutParams();
		RelativeLayout.LayoutParams clearLayoutParams = (RelativeLayout.LayoutParams) cv_clear_normal_bar.getLayoutParams();
		if (isLandscape) {
			// The one-argument addRule adds the BELOW verb with no anchor view id. The other
			// orientation removes it again, so switching back and forth does not pile up rules.
			bottomLayoutParams.addRule(RelativeLayout.BELOW);
			bottomLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomLayoutParams.leftMargin = DimenUtils.dp2px(mContext, 32);
			bottomLayoutParams.bottomMargin = DimenUtils.dp2px(mContext, 24);

			clearLayoutParams.addRule(RelativeLayout.BELOW);
			clearLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
			clearLayoutParams.leftMargin = DimenUtils.dp2px(mContext, 383);
			clearLayoutParams.bottomMargin = DimenUtils.dp2px(mContext,0);
		} else {
			bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bottomLayoutParams.removeRule(RelativeLayout.BELOW);
			bottomLayoutParams.leftMargin = 0;
			bottomLayoutParams.bottomMargin = DimenUtils.dp2px(mContext, 0);
			
			clearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			clearLayoutParams.removeRule(RelativeLayout.BELOW);
			clearLayoutParams.leftMargin = 0;
			clearLayoutParams.bottomMargin = DimenUtils.dp2px(mContext, 102);
		}

		// The LayoutParams objects were changed in place. Setting them back asks the view to lay
		// out again so the new rules and margins take effect.
		cv_bottom_normal_bar.setLayoutParams(bottomLayoutParams);
		cv_clear_normal_bar.setLayoutParams(clearLayoutParams);
	}

	/**
	 * Every clickable child registered in initListener comes here, and the branch is chosen by
	 * view id. Ids with no branch, or with an empty branch, do nothing.
	 */
	@Override
	public void onClick(View view) {
		//退出底部栏全屏
		if (view.getId() == R.id.iv_bottom_close || view.getId() == R.id.cv_bottom_bar_no_permission) {
			Log.e("miki","点击收起工具栏");
			//隐藏工具栏
			if (mCallBack != null) mCallBack.onToolBarFullScreen(false);
			// Collapsing: the host is told first that the toolbar has left full screen, then every
			// popup and tool panel is hidden so none stays open behind the small collapsed bar.
			cv_clear_narmal_comments.setVisibility(View.GONE);
			cv_clear_collapse_comments.setVisibility(View.GONE);
			
			cv_clear_normal_bar.setVisibility(View.GONE);
			cv_bottom_normal_bar.setVisibility(View.GONE);
			layout_pen_tool.setVisibility(View.GONE);
			layout_line_tool.setVisibility(View.GONE);
			layout_shape_tool.setVisibility(View.GONE);
			layout_property_tool.setVisibility(View.GONE);

			root_top_bar.setVisibility(View.GONE);
			cv_bottom_collapse_bar.setVisibility(View.VISIBLE);
			cv_bottom_bar_no_permission.setVisibility(View.GONE);
			// Repaints the step and clear icons from the cached flags. This also replaces a
			// "selected" clear icon left from a popup that was open before collapsing.
			setStepEnable(isPreviousEnable, isNextEnable);
			isShowWhiteboardBar = false;
		} else if (view.getId() == R.id.cv_bottom_collapse_bar) {
			Log.e("miki","点击展开工具栏");
			//展开工具栏
			if (mCallBack != null) mCallBack.onToolBarFullScreen(true);
			// The flag is set before updateBottomExpandIcon runs below, because that method reads
			// it to decide whether the normal bar and the clear bar become visible. With
			// permission missing, the same call shows the no-permission bar instead.
			isShowWhiteboardBar = true;
			cv_bottom_collapse_bar.setVisibility(View.GONE);
			cv_clear_collapse_comments.setVisibility(View.GONE);
			setStepEnable(isPreviousEnable, isNextEnable);
			root_top_bar.setVisibility(View.VISIBLE);
	        cv_top_left_bar.setVisibility(View.VISIBLE);
	        
	        updateBottomExpandIcon();
		} else if (view.getId() == R.id.iv_bottom_select) {
	        // The select tool has no option panel, so all four panels are closed. The old tool's
	        // icon is restored while currentSelectedBottomBar still names it, and only then is the
	        // new id stored and its selected icon painted.
	        layout_pen_tool.setVisibility(View.GONE);
	        layout_line_tool.setVisibility(View.GONE);
	        layout_shape_tool.setVisibility(View.GONE);
	        layout_property_tool.setVisibility(View.GONE);
	        refreshBottomBarViewIcon();
	        currentSelectedBottomBar = R.id.iv_bottom_select;
	        refreshPopLayoutAndBottomBar();
		} else if (view.getId() == R.id.iv_bottom_eraser) {
	        layout_pen_tool.setVisibility(View.GONE);
	        layout_line_tool.setVisibility(View.GONE);
	        layout_shape_tool.setVisibility(View.GONE);
	        layout_property_tool.setVisibility(View.GONE);
	        // Same order as for select: restore the old icon, store the new id, then paint. The
	        // host is told about the eraser on every click, even when the eraser is already
	        // selected.
	        refreshBottomBarViewIcon();
	        currentSelectedBottomBar = R.id.iv_bottom_eraser;
	        refreshPopLayoutAndBottomBar();
	        if (mCallBack != null) mCallBack.onClickEraser();
		} else if (view.getId() == R.id.iv_bottom_pen) {
			//保持和上次选中一致，唯一的区别是需要显示粗细和颜色
			if (layout_pen_tool.getVisibility() == View.VISIBLE) {
				layout_pen_tool.setVisibility(View.GONE);
			} else {
				layout_pen_tool.setVisibility(View.VISIBLE);
			}
	        
	        // For the pen, line, shape and text tools a click opens or closes that tool's panel
	        // and closes the other three. The icon swap and the refresh run only when the tool
	        // actually changes, so clicking the current tool again just opens or closes its panel.
	        layout_line_tool.setVisibility(View.GONE);
	        layout_shape_tool.setVisibility(View.GONE);
	        layout_property_tool.setVisibility(View.GONE);
	        if (currentSelectedBottomBar != R.id.iv_bottom_pen) {
	        	refreshBottomBarViewIcon();
	        	currentSelectedBottomBar = R.id.iv_bottom_pen;
	        	refreshPopLayoutAndBottomBar();
	        }
		} else if (view.getId() == R.id.iv_bottom_line) {
			//保持和上次选中一致，唯一的区别是需要显示粗细和颜色
			if (layout_line_tool.getVisibility() == View.VISIBLE) {
				layout_line_tool.setVisibility(View.GONE);
			} else {
				layout_line_tool.setVisibility(View.VISIBLE);
			}
	        
			layout_pen_tool.setVisibility(View.GONE);
	        layout_shape_tool.setVisibility(View.GONE);
	        layout_property_tool.setVisibility(View.GONE);
	        if (currentSelectedBottomBar != R.id.iv_bottom_line) {
	        	refreshBottomBarViewIcon();
	        	currentSelectedBottomBar = R.id.iv_bottom_line;
	        	refreshPopLayoutAndBottomBar();
	        }
		} else if (view.getId() == R.id.iv_bottom_shape) {
			//保持和上次选中一致，唯一的区别是需要显示粗细和颜色
			if (layout_shape_tool.getVisibility() == View.VISIBLE) {
				layout_shape_tool.setVisibility(View.GONE);
			} else {
				layout_shape_tool.setVisibility(View.VISIBLE);
			}
			
			layout_line_tool.setVisibility(View.GONE);
			layout_pen_tool.setVisibility(View.GONE);
	        layout_property_tool.setVisibility(View.GONE);
	        if (currentSelectedBottomBar != R.id.iv_bottom_shape) {
	        	// Before the selection moves to the shape tool, the radio button for the stored
	        	// shape is checked again and its shape code is reported.
	        	// refreshPopLayoutAndBottomBar then calls refreshShapeCheck once more along with
	        	// the fill, thickness and colour buttons.
	        	refreshShapeCheck();
	        	
	        	refreshBottomBarViewIcon();
	        	currentSelectedBottomBar = R.id.iv_bottom_shape;
	        	refreshPopLayoutAndBottomBar();
	        }
		} else if (view.getId() == R.id.iv_bottom_text) {
			// The text tool follows the same open-or-close rule as the other panel tools. It makes
			// no host call here; text settings only update fields and icons in their listeners.
			if (layout_property_tool.getVisibility() == View.VISIBLE) {
				layout_property_tool.setVisibility(View.GONE);
			} else {
				layout_property_tool.setVisibility(View.VISIBLE);
			}
			
			layout_line_tool.setVisibility(View.GONE);
			layout_pen_tool.setVisibility(View.GONE);
	        layout_shape_tool.setVisibility(View.GONE);
	        if (currentSelectedBottomBar != R.id.iv_bottom_text) {
	        	refreshBottomBarViewIcon();
	        	currentSelectedBottomBar = R.id.iv_bottom_text;
	        	refreshPopLayoutAndBottomBar();
	        }
		} else if (view.getId() == R.id.iv_mic) {

		} else if (view.getId() == R.id.iv_exit) {
			// Opens or closes the exit popup and swaps the exit icon to match. The rows are
			// decided each time the popup opens, so a change in permission while it is closed
			// shows up on the next open.
			if (cv_end_normal_pop.getVisibility() == View.VISIBLE) {
				cv_end_normal_pop.setVisibility(View.GONE);
				iv_exit.setBackgroundResource(R.drawable.share_top_exit);
			} else {
				cv_end_normal_pop.setVisibility(View.VISIBLE);
				// With permission the popup shows the leave row, a divider and the end-share row.
				// Without permission only the leave row is visible.
				if (hasPermission) {
					ll_leave_whiteboard.setVisibility(View.VISIBLE);
					v_end_normal_divider.setVisibility(View.VISIBLE);
					ll_end_share.setVisibility(View.VISIBLE);
				} else {
					ll_leave_whiteboard.setVisibility(View.VISIBLE);
					v_end_normal_divider.setVisibility(View.GONE);
					ll_end_share.setVisibility(View.GONE);
				}
				iv_exit.setBackgroundResource(R.drawable.share_top_exit_selected);
			}
		} else if (view.getId() == R.id.ll_leave_whiteboard) {
			// Resets the exit icon to its normal look and passes the leave request to the host.
			// The popup's own visibility is not changed in this branch.
			iv_exit.setBackgroundResource(R.drawable.share_top_exit);
			if (mCallBack != null) mCallBack.onClickLeaveWhiteBoard();
		} else if (view.getId() == R.id.ll_end_share) {

		} 
		else if (view.getId() == R.id.ll_narmal_clear_my_comments) {
			// The clear-my and clear-all rows in both bars call the host directly and then close
			// the popup they belong to. The confirmation dialogs in showClearMyComment and
			// showClearAllComment are separate methods that these branches do not use.
			if (mCallBack != null) mCallBack.onClickMyComments();
			cv_clear_narmal_comments.setVisibility(View.GONE);
		} else if (view.getId() == R.id.ll_collapse_clear_my_comments) {
			Log.e("miki","ll_collapse_clear_my_comments=====");
			if (mCallBack != null) mCallBack.onClickMyComments();
			cv_clear_collapse_comments.setVisibility(View.GONE);
		} else if (view.getId() == R.id.ll_narmal_clear_all_comments) {
			if (mCallBack != null) mCallBack.onClickAllComments();
			cv_clear_narmal_comments.setVisibility(View.GONE);
		} else if (view.getId() == R.id.ll_collapse_clear_all_comments) {
			if (mCallBack != null) mCallBack.onClickAllComments();
			cv_clear_collapse_comments.setVisibility(View.GONE);
		} 
		//上一步
		else if (view.getId() == R.id.iv_normal_previous) {
			Log.e("miki","iv_normal_previous=====");
			// The undo and redo buttons on the expanded bar and on the collapsed bar send the same
			// request. They are not blocked by isPreviousEnable or isNextEnable; only their icons
			// reflect those flags.
			if (mCallBack != null) mCallBack.onClickPreviousStep();
		} else if (view.getId() == R.id.iv_collapse_previous) {
			Log.e("miki","iv_collapse_previous=====");
			if (mCallBack != null) mCallBack.onClickPreviousStep();
		} 
		//下一步
		else if (view.getId() == R.id.iv_normal_next_step) {
			Log.e("miki","iv_normal_next_step=====");
			if (mCallBack != null) mCallBack.onClickNextStep();
		} else if (view.getId() == R.id.iv_collapse_next_step) {
			Log.e("miki","iv_collapse_next_step=====");
			if (mCallBack != null) mCallBack.onClickNextStep();
		} 
		//清除
		else if (view.getId() == R.id.iv_normal_clear) {
			Log.e("miki","iv_normal_clear=====");
			// The normal clear popup opens only when undo or redo is possible. For example, after
			// setStepEnable(false, false) a click here does nothing. Opening it switches the clear
			// icon to its selected look; closing it leaves the icon as it is until setStepEnable
			// or resetInit repaints it.
			if (isNextEnable || isPreviousEnable) {
				if (cv_clear_narmal_comments.getVisibility() == View.VISIBLE) {
					cv_clear_narmal_comments.setVisibility(View.GONE);
				} else {
					cv_clear_narmal_comments.setVisibility(View.VISIBLE);
					iv_normal_clear.setBackgroundResource(R.drawable.share_delete_selected);
				}
			}
			
		} else if (view.getId() == R.id.iv_collapse_clear) {
			// Unlike the normal bar, the collapsed clear button opens its popup whether or not
			// undo or redo is possible.
			if (cv_clear_collapse_comments.getVisibility() == View.VISIBLE) {
				cv_clear_collapse_comments.setVisibility(View.GONE);
			} else {
				cv_clear_collapse_comments.setVisibility(View.VISIBLE);
				iv_collapse_clear.setBackgroundResource(R.drawable.share_delete_selected);
			}
		}
	}
	
	/**
	 * Static, so every ShareOptionBar instance and every caller of isFastClick share one
	 * timestamp.
	 */
	private static long lastClickTime;
	private static final int FAST_CLICK_DELAY_TIME = 500;
	
	/**
	 * Compares the current time with the previous call and always stores the new time, even when
	 * the click counts as fast. For example, calls at 1000 ms and 1300 ms give 300 < 500, so the
	 * second returns true; a third call at 1900 ms is 600 after the stored 1300 and returns false.
	 */
	public static boolean isFastClick() {
        long time = System.currentTimeMillis();   
        boolean isFastClick = (time - lastClickTime) < FAST_CLICK_DELAY_TIME;
        lastClickTime = time;   
        return isFastClick;   
    }

	/**
	 * Puts back the plain icon of the tool named by currentSelectedBottomBar, so it must run
	 * before that field changes. Each tool has one plain icon, except that the pen's icon depends
	 * on its type and the shape's on its type and fill.
	 */
	private void refreshBottomBarViewIcon() {
		if (currentSelectedBottomBar == R.id.iv_bottom_select) {
			Log.e("miki","之前选中的是【选择】");
			iv_bottom_select.setBackgroundResource(R.drawable.share_bar_select);
		} else if (currentSelectedBottomBar == R.id.iv_bottom_pen) {
			Log.e("miki","之前选中的是【画笔】:"+currentPenToolType);
			if (currentPenToolType == DrawingToolType.pen_mark) {
				iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_mark);
			} else if (currentPenToolType == DrawingToolType.pen_laser) {
				iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_laser);
			} else if (currentPenToolType == DrawingToolType.pen_disappear) {
				iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_track);
			} else {
				// Any pen type other than marker, laser or disappear, including the default
				// pencil, falls back to the plain pen icon.
				iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen);
			}
		} else if (currentSelectedBottomBar == R.id.iv_bottom_line) {
			Log.e("miki","之前选中的是【线段】");
			if (currentLineToolType == DrawingToolType.line_arrow) {
				iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line_arrow);
			} else if (currentLineToolType == DrawingToolType.line_double_arrow) {
				iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line_double_arrow);
			} else {
				iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line);
			}
		} else if (currentSelectedBottomBar == R.id.iv_bottom_shape) {
			Log.e("miki","之前选中的是【形状】");
				// The plain shape icon depends on both the shape type and the fill style, so it is
				// chosen by setBottomShapeIconUnCheck.
				setBottomShapeIconUnCheck();
		} else if (currentSelectedBottomBar == R.id.iv_bottom_text) {
			Log.e("miki","之前选中的是【文字】");
			iv_bottom_text.setBackgroundResource(R.drawable.share_bar_text);
		} else if (currentSelectedBottomBar == R.id.iv_bottom_eraser) {
			Log.e("miki","之前选中的是【eraser】");
			iv_bottom_eraser.setBackgroundResource(R.drawable.share_bar_earser);
		}
	}

	/**
	 * Looks up every child view by id and stores it in a field. All later methods assume these
	 * lookups have been done, which is why init calls this first.
	 */
	private void initView() {
		root_view = (RelativeLayout) findViewById(R.id.root_view);
		cv_top_left_bar = (ShadowLayout) findViewById(R.id.cv_top_left_bar);
		root_bottom_bar = (RelativeLayout) findViewById(R.id.root_bottom_bar);
		root_top_bar = (RelativeLayout) findViewById(R.id.root_top_bar);
		cv_bottom_normal_bar = (ShadowLayout) findViewById(R.id.cv_bottom_normal_bar);
		cv_bottom_collapse_bar = (ShadowLayout) findViewById(R.id.cv_bottom_collapse_bar);
		cv_bottom_bar_no_permission = (ShadowLayout) findViewById(R.id.cv_bottom_bar_no_permission);

		iv_mic = (ImageView) findViewById(R.id.iv_mic);
		iv_exit = (ImageView) findViewById(R.id.iv_exit);
		cv_end_normal_pop = (ShadowLayout) findViewById(R.id.cv_end_normal_pop);
		ll_leave_whiteboard = (LinearLayout) findViewById(R.id.ll_leave_whiteboard);
		ll_end_share = (LinearLayout) findViewById(R.id.ll_end_share);
		v_end_normal_divider = (View) findViewById(R.id.v_end_normal_divider);

		iv_normal_previous = (ImageView) findViewById(R.id.iv_normal_previous);
		iv_normal_next_step = (ImageView) findViewById(R.id.iv_normal_next_step);
		iv_normal_clear = (ImageView) findViewById(R.id.iv_normal_clear);
		cv_clear_normal_bar = (ShadowLayout) findViewById(R.id.cv_clear_normal_bar);
		//普通模式-清除弹窗
		cv_clear_narmal_comments = (ShadowLayout) findViewById(R.id.cv_clear_narmal_comments);
		ll_narmal_clear_my_comments = (LinearLayout) findViewById(R.id.ll_narmal_clear_my_comments);
		ll_narmal_clear_all_comments = (LinearLayout) findViewById(R.id.ll_narmal_clear_all_comments);
		
		cv_clear_collapse_bar = (ShadowLayout) findViewById(R.id.cv_clear_collapse_bar);
		iv_collapse_previous = (ImageView) findViewById(R.id.iv_collapse_previous);
		iv_collapse_next_step = (ImageView) findViewById(R.id.iv_collapse_next_step);
		iv_collapse_clear = (ImageView) findViewById(R.id.iv_collapse_clear);
		//收起模式-清除弹窗
		cv_clear_collapse_comments = (ShadowLayout) findViewById(R.id.cv_clear_collapse_comments);
		ll_collapse_clear_my_comments = (LinearLayout) findViewById(R.id.ll_collapse_clear_my_comments);
		ll_collapse_clear_all_comments = (LinearLayout) findViewById(R.id.ll_collapse_clear_all_comments);

		//展开工具栏按钮
		iv_bottom_close = (ImageView) findViewById(R.id.iv_bottom_close);
		iv_bottom_select = (ImageView) findViewById(R.id.iv_bottom_select);
		iv_bottom_pen = (ImageView) findViewById(R.id.iv_bottom_pen);
		iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
		iv_bottom_shape = (ImageView) findViewById(R.id.iv_bottom_shape);
		iv_bottom_text = (ImageView) findViewById(R.id.iv_bottom_text);
		iv_bottom_eraser = (ImageView) findViewById(R.id.iv_bottom_eraser);
		//记录不同模式的图片
		bottomBarViews.put(R.id.iv_bottom_select, iv_bottom_select);
		bottomBarViews.put(R.id.iv_bottom_pen, iv_bottom_pen);
		bottomBarViews.put(R.id.iv_bottom_line, iv_bottom_line);
		bottomBarViews.put(R.id.iv_bottom_shape, iv_bottom_shape);
		bottomBarViews.put(R.id.iv_bottom_text, iv_bottom_text);
		bottomBarViews.put(R.id.iv_bottom_eraser, iv_bottom_eraser);
		
		layout_pen_tool = (ShadowLayout) findViewById(R.id.layout_pen_tool);
		// This looks up the view from the inflated root while the lines around it search from this
		// frame. Since that root is the frame's only child, both searches cover the same tree.
		tv_pen_thick = (TextView) mContentView.findViewById(R.id.tv_pen_thick);
		tv_pen_color = (TextView) findViewById(R.id.tv_pen_color);
        layout_property_tool = (ShadowLayout) findViewById(R.id.layout_property_tool);
        layout_shape_tool = (ShadowLayout) findViewById(R.id.layout_shape_tool);
        layout_line_tool = (ShadowLayout) findViewById(R.id.layout_line_tool);
        
        //============画笔=================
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
        
        //============线段=================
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
        
        //============形状=================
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
        
        //============属性=================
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
        
        tv_fontsize = (TextView) findViewById(R.id.tv_fontsize);
        tv_paragraph = (TextView) findViewById(R.id.tv_paragraph);
        tv_format = (TextView) findViewById(R.id.tv_format);
        
        // isShowWhiteboardBar is still false at this point, so with permission the normal bar and
        // the clear bar begin hidden.
        updateBottomExpandIcon();
	}
	
	/**
	 * Applies permission to the bottom area. With permission, the bottom root is shown, the normal
	 * bar and the clear bar follow isShowWhiteboardBar, and the no-permission bar is hidden.
	 * Without permission, the normal bar, the clear bar and the bottom root are hidden, and the
	 * no-permission bar follows isShowWhiteboardBar unless zoomed out.
	 */
	private void updateBottomExpandIcon() {
		if (hasPermission) {
			
			root_bottom_bar.setVisibility(View.VISIBLE);
			cv_bottom_normal_bar.setVisibility(isShowWhiteboardBar ? View.VISIBLE : View.GONE);
			cv_clear_normal_bar.setVisibility(isShowWhiteboardBar ? View.VISIBLE : View.GONE);
			cv_bottom_bar_no_permission.setVisibility(View.GONE);
			
		} else {
			// When zoomed out, the no-permission bar keeps whatever visibility it already had.
			if (!isZoomOut) {
				cv_bottom_bar_no_permission.setVisibility(isShowWhiteboardBar ? View.VISIBLE : View.GONE);
			}
				
			cv_bottom_normal_bar.setVisibility(View.GONE);
			root_bottom_bar.setVisibility(View.GONE);
			cv_clear_normal_bar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Brings the panel of the selected tool in line with the stored fields. It checks the matching
	 * radio buttons and paints the tool's selected icon. Once the listeners are attached, checking
	 * a button that was not already checked also runs that group's listener, which writes the same
	 * field back and may report to the host a second time.
	 */
	private void refreshPopLayoutAndBottomBar() {
		Log.e("miki123","refreshPopLayoutAndBottomBar");
		if (currentSelectedBottomBar == R.id.iv_bottom_pen) {
			Log.e("miki123","refreshPopLayoutAndBottomBar===iv_bottom_pen,currentPenToolType="+currentPenToolType);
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
				// Among the pen types only the pencil is reported from here, using type 0, the
				// same code the pencil radio listener sends. The marker, laser and disappear types
				// change only the radio button and the icon.
				if (mCallBack != null) {
					Log.e("miki","==============onChangePen");
					mCallBack.onChangePen(0);
				}
			}
			
			// Only steps 1 to 4 check a button. For example, with currentPenThick 3 the third
			// thickness button becomes checked, and if the listeners are attached and that was a
			// change, a width of 30 is reported.
			if (currentPenThick == 1) {
				rb_pen_thick1.setChecked(true);
			} else if (currentPenThick == 2) {
				rb_pen_thick2.setChecked(true);
			} else if (currentPenThick == 3) {
				rb_pen_thick3.setChecked(true);
			} else if (currentPenThick == 4) {
				rb_pen_thick4.setChecked(true);
			}
			
			// Colours other than orange, green, blue and black fall through to red, which is also
			// the default field value.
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
			Log.e("miki123","refreshPopLayoutAndBottomBar===iv_bottom_line==currentLineToolType"+currentLineToolType);
			
			// Unlike the pen branch, every line type reports its code here. The codes 8, 9 and 1
			// match the ones sent by the rg_line listener, so the two places must change together.
			if (currentLineToolType == DrawingToolType.line_arrow) {
				rb_line_arrow.setChecked(true);
				iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_arrow_select);
				if (mCallBack != null) mCallBack.onChangeLine(8);
			} else if (currentLineToolType == DrawingToolType.line_double_arrow) {
				rb_line_double_arrow.setChecked(true);
				iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_double_headed_arrow_select);
				if (mCallBack != null) mCallBack.onChangeLine(9);
			} else {
				rb_line_line.setChecked(true);
				iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_select);
				if (mCallBack != null) mCallBack.onChangeLine(1);
			} 
			
			if (currentLineThick == 1) {
				rb_line_thick1.setChecked(true);
			} else if (currentLineThick == 2) {
				rb_line_thick2.setChecked(true);
			} else if (currentLineThick == 3) {
				rb_line_thick3.setChecked(true);
			} else if (currentLineThick == 4) {
				rb_line_thick4.setChecked(true);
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
			Log.e("miki123","refreshPopLayoutAndBottomBar===iv_bottom_shape");
			
			// The selected shape icon is painted before the shape radio button is re-checked. The
			// rg_shape and rg_shape_fill listeners also repaint it whenever their check changes.
			setBottomShapeIconCheck();
			refreshShapeCheck();
			
			if (currentShapeFill == 1) {
				rb_shape_fill1.setChecked(true);
			} else if (currentShapeFill == 2) {
				rb_shape_fill2.setChecked(true);
			} else if (currentShapeFill == 3) {
				rb_shape_fill3.setChecked(true);
			}
			
			if (currentShapeThick == 1) {
				rb_shape_thick1.setChecked(true);
			} else if (currentShapeThick == 2) {
				rb_shape_thick2.setChecked(true);
			} else if (currentShapeThick == 3) {
				rb_shape_thick3.setChecked(true);
			} else if (currentShapeThick == 4) {
				rb_shape_thick4.setChecked(true);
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
			Log.e("miki123","refreshPopLayoutAndBottomBar===iv_bottom_text");
			iv_bottom_text.setBackgroundResource(R.drawable.icon_share_toolbar_word_select);
			// Shows only the sub-panel chosen by currentProperty, using the same mapping as the
			// rg_property listener. Values other than 1, 2 or 3 leave all three sub-panels as they
			// were.
			if (currentProperty == 1) {
				tv_fontsize.setVisibility(View.VISIBLE);
				rg_font_size.setVisibility(View.VISIBLE);
				tv_paragraph.setVisibility(View.GONE);
				rg_paragraph.setVisibility(View.GONE);
				tv_format.setVisibility(View.GONE);
				rg_format.setVisibility(View.GONE);
			} else if (currentProperty == 2) {
				tv_fontsize.setVisibility(View.GONE);
				rg_font_size.setVisibility(View.GONE);
				tv_paragraph.setVisibility(View.VISIBLE);
				rg_paragraph.setVisibility(View.VISIBLE);
				tv_format.setVisibility(View.GONE);
				rg_format.setVisibility(View.GONE);
			} else if (currentProperty == 3) {
				tv_fontsize.setVisibility(View.GONE);
				rg_font_size.setVisibility(View.GONE);
				tv_paragraph.setVisibility(View.GONE);
				rg_paragraph.setVisibility(View.GONE);
				tv_format.setVisibility(View.VISIBLE);
				rg_format.setVisibility(View.VISIBLE);
			}
			
			// Each supported size checks its button and sets the matching icon on the font-size
			// property button, so the property row shows the current size even while its sub-panel
			// is hidden.
			if (currentFontSize == 10) {
				rb_font_size_10.setChecked(true);
				rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_10);
			} else if (currentFontSize == 12) {
				rb_font_size_12.setChecked(true);
				rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_12);
			} else if (currentFontSize == 16) {
				rb_font_size_16.setChecked(true);
				rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_16);
			} else if (currentFontSize == 24) {
				rb_font_size_24.setChecked(true);
				rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_24);
			} else if (currentFontSize == 36) {
				rb_font_size_36.setChecked(true);
				rb_property_font_size.setBackgroundResource(R.drawable.rb_share_font_size_36);
			}
			
			// Checks the paragraph button without setting the paragraph property icon; only the
			// rg_paragraph listener does that, and only when its check actually changes.
			if (currentParagraph == 0) {
				rb_paragraph_point.setChecked(true);
			} else if (currentParagraph == 1) {
				rb_paragraph_number.setChecked(true);
			} else if (currentParagraph == 2) {
				rb_paragraph_normal.setChecked(true);
			}
			
			if (currentFormat == 0) {
				rb_format_normal.setChecked(true);
			} else if (currentFormat == 1) {
				rb_format_b.setChecked(true);
			} else if (currentFormat == 2) {
				rb_format_i.setChecked(true);
			} else if (currentFormat == 3) {
				rb_format_s.setChecked(true);
			} else if (currentFormat == 4) {
				rb_format_u.setChecked(true);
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
			// Select and eraser have no option panels, so the only refresh they need is their
			// selected icon.
			iv_bottom_select.setBackgroundResource(R.drawable.icon_share_toolbar_fold_select);
		} else if (currentSelectedBottomBar == R.id.iv_bottom_eraser) {
			iv_bottom_eraser.setBackgroundResource(R.drawable.icon_share_toolbar_rubber_select);
		}
	}
	
	private void updatePenToolsLayout() {
		
	}
	
	/**
	 * Picks the selected shape icon from two values, the shape type and then the fill. For
	 * example, a circle with currentShapeFill 2 gets the circular icon with the _1 suffix, and
	 * with fill 3 or any other value it gets the _2 suffix.
	 */
	private void setBottomShapeIconCheck() {
		if (currentShapeToolType == DrawingToolType.rectangle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_rectangle_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_rectangle_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_rectangle_select_2);
			}
		} else if (currentShapeToolType == DrawingToolType.bound_rectangle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_round_rectangle_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_round_rectangle_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_round_rectangle_select_2);
			}
		} else if (currentShapeToolType == DrawingToolType.circle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_circular_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_circular_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_circular_select_2);
			}
		} else if (currentShapeToolType == DrawingToolType.diamond) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_diamond_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_diamond_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_diamond_select_2);
			}
		} else if (currentShapeToolType == DrawingToolType.tiangle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_triangle_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_triangle_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_triangle_select_2);
			}
		} else if (currentShapeToolType == DrawingToolType.star) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_star_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_star_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_star_select_2);
			}
		} else if (currentShapeToolType == DrawingToolType.bubble) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select_2);
			}
		} else if (currentShapeToolType == DrawingToolType.shape_arrow) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_arrow_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_arrow_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_arrow_select_2);
			}
		} else {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_double_headed_arrow_select);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_double_headed_arrow_select_1);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_double_headed_arrow_select_2);
			}
		}
	}
	
	/**
	 * The plain counterpart of setBottomShapeIconCheck with the same two-level choice. Fill 1 uses
	 * the base icon, fill 2 the fill2 icon, and every other value the fill3 icon.
	 * refreshBottomBarViewIcon calls it when the selection moves away from the shape tool.
	 */
	private void setBottomShapeIconUnCheck() {
		if (currentShapeToolType == DrawingToolType.rectangle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_rectangle);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_rectangle_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_rectangle_fill3);
			}
		} else if (currentShapeToolType == DrawingToolType.bound_rectangle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_round_rectangle);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_round_rectangle_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_round_rectangle_fill3);
			}
		} else if (currentShapeToolType == DrawingToolType.circle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_circle);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_circle_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_circle_fill3);
			}
		} else if (currentShapeToolType == DrawingToolType.diamond) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_diamond);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_diamond_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_diamond_fill3);
			}
		} else if (currentShapeToolType == DrawingToolType.tiangle) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_triangle);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_triangle_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_triangle_fill3);
			}
		} else if (currentShapeToolType == DrawingToolType.star) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_star);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_star_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_star_fill3);
			}
		} else if (currentShapeToolType == DrawingToolType.bubble) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble_fill3);
			}
		} else if (currentShapeToolType == DrawingToolType.shape_arrow) {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_arrow);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_arrow_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_arrow_fill3);
			}
		} else {
			if (currentShapeFill == 1) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_double_arrow);
			} else if (currentShapeFill == 2) {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_double_arrow_fill2);
			} else {
				iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_double_arrow_fill3);
			}
		}
	}
	
	/**
	 * Checks the radio button for the stored shape type and reports its shape code. The codes
	 * match those sent by the rg_shape listener, and any type not listed falls back to the
	 * double-arrow button and code 15.
	 */
	private void refreshShapeCheck() {
		Log.e("miki123","refreshShapeCheck-currentShapeToolType============="+currentShapeToolType);
		if (currentShapeToolType == DrawingToolType.rectangle) {
			rb_shape_rectangle.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(2);
		} else if (currentShapeToolType == DrawingToolType.bound_rectangle) {
			rb_shape_rounded_rectangle.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(16);
		} else if (currentShapeToolType == DrawingToolType.circle) {
			rb_shape_circle.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(3);
		} else if (currentShapeToolType == DrawingToolType.diamond) {
			rb_shape_diamond.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(11);
		} else if (currentShapeToolType == DrawingToolType.tiangle) {
			rb_shape_tiangle.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(10);
		} else if (currentShapeToolType == DrawingToolType.star) {
			rb_shape_star.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(12);
		} else if (currentShapeToolType == DrawingToolType.bubble) {
			rb_shape_bubble.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(13);
		} else if (currentShapeToolType == DrawingToolType.shape_arrow) {
			rb_shape_arrow.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(14);
		} else {
			rb_shape_double_arrow.setChecked(true);
			if (mCallBack != null) mCallBack.onChangeShape(15);
		}
	}

	/**
	 * Registers this view as the click handler for the bar buttons and popup rows, then adds one
	 * listener per radio group. Each radio listener updates its own field and, for drawing
	 * settings, reports to the host.
	 */
	private void initListener() {
		
		// Only the views registered here ever reach onClick. A new button needs both a line here
		// and a branch there.
		cv_bottom_collapse_bar.setOnClickListener(this);
		cv_bottom_bar_no_permission.setOnClickListener(this);
		iv_bottom_close.setOnClickListener(this);
		iv_mic.setOnClickListener(this);
		iv_exit.setOnClickListener(this);
		ll_leave_whiteboard.setOnClickListener(this);
		ll_end_share.setOnClickListener(this);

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
		
		//画笔相关
		rg_pen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The pen type also sets which option rows are visible: the marker and pencil show
				// thickness and colour, the laser hides both, and the disappear pen shows only
				// colour. Of these types only the pencil is reported to the host, as type 0.
				if (checkedId == R.id.rb_pen_mark) {//记号笔
					currentPenToolType = DrawingToolType.pen_mark;
					iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_marker_select);
					tv_pen_thick.setVisibility(VISIBLE);
					rg_pen_thick.setVisibility(VISIBLE);
					tv_pen_color.setVisibility(VISIBLE);
					rg_pen_color.setVisibility(VISIBLE);
				} else if (checkedId == R.id.rb_pen_pencil) {//铅笔
					currentPenToolType = DrawingToolType.pen_pencil;
					iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_select);
					if (mCallBack != null) mCallBack.onChangePen(0);
					tv_pen_thick.setVisibility(VISIBLE);
					rg_pen_thick.setVisibility(VISIBLE);
					tv_pen_color.setVisibility(VISIBLE);
					rg_pen_color.setVisibility(VISIBLE);
				} else if (checkedId == R.id.rb_pen_laser) {//激光笔
					currentPenToolType = DrawingToolType.pen_laser;
					iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_laser_select);
					tv_pen_thick.setVisibility(GONE);
					rg_pen_thick.setVisibility(GONE);
					tv_pen_color.setVisibility(GONE);
					rg_pen_color.setVisibility(GONE);
				} else if (checkedId == R.id.rb_pen_track) {//消失笔
					currentPenToolType = DrawingToolType.pen_disappear;
					iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_disappear_select);
					tv_pen_thick.setVisibility(GONE);
					rg_pen_thick.setVisibility(GONE);
					tv_pen_color.setVisibility(VISIBLE);
					rg_pen_color.setVisibility(VISIBLE);
				}
			}
		});
		
		//笔画粗细
		rg_pen_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the thickness step into the width passed to the host: 1 gives 15, 2 gives
				// 20, 3 gives 30 and 4 gives 40. The line and shape thickness listeners use the
				// same table.
				if (checkedId == R.id.rb_pen_thick1) {
					currentPenThick = 1;
					if (mCallBack != null) mCallBack.onChangePenWidth(15);					
				} else if (checkedId == R.id.rb_pen_thick2) {
					currentPenThick = 2;
					if (mCallBack != null) mCallBack.onChangePenWidth(20);
				} else if (checkedId == R.id.rb_pen_thick3) {
					currentPenThick = 3;
					if (mCallBack != null) mCallBack.onChangePenWidth(30);
				} else if (checkedId == R.id.rb_pen_thick4) {
					currentPenThick = 4;
					if (mCallBack != null) mCallBack.onChangePenWidth(40);
				}
			}
		});
		
		//切换笔颜色
		rg_pen_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each pen colour is reported with alpha 1f followed by the red, green and blue
				// values from the matching tool array.
				if (checkedId == R.id.rb_pen_color_red) {//红色
					currentPenColor = DrawingToolColor.red;
					if (mCallBack != null) mCallBack.onChangePenColor(1f,toolRed[0], toolRed[1], toolRed[2]);
				} else if (checkedId == R.id.rb_pen_color_orange) {
					currentPenColor = DrawingToolColor.orange;
					if (mCallBack != null) mCallBack.onChangePenColor(1f, toolOrange[0], toolOrange[1], toolOrange[2]);
				} else if (checkedId == R.id.rb_pen_color_green) {
					currentPenColor = DrawingToolColor.green;
					if (mCallBack != null) mCallBack.onChangePenColor(1f, toolGreen[0], toolGreen[1], toolGreen[2]);
				} else if (checkedId == R.id.rb_pen_color_blue) {
					currentPenColor = DrawingToolColor.blue;
					if (mCallBack != null) mCallBack.onChangePenColor(1f, toolBlue[0], toolBlue[1], toolBlue[2]);
				} else if (checkedId == R.id.rb_pen_color_black) {
					currentPenColor = DrawingToolColor.black;
					if (mCallBack != null) mCallBack.onChangePenColor(1f, toolBlack[0], toolBlack[1], toolBlack[2]);
				}
			}
		});
		
		//线段相关
		rg_line.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the line type, paints its selected icon and reports the line code. The
				// codes 1, 8 and 9 must stay the same as those in refreshPopLayoutAndBottomBar.
				if (checkedId == R.id.rb_line_line) {
					currentLineToolType = DrawingToolType.line_line;
					iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_select);
					if (mCallBack != null) mCallBack.onChangeLine(1);
				} else if (checkedId == R.id.rb_line_arrow) {
					currentLineToolType = DrawingToolType.line_arrow;
					iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_arrow_select);
					if (mCallBack != null) mCallBack.onChangeLine(8);
				} else if (checkedId == R.id.rb_line_double_arrow) {
					currentLineToolType = DrawingToolType.line_double_arrow;
					iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_double_headed_arrow_select);
					if (mCallBack != null) mCallBack.onChangeLine(9);
				}
			}
		});
		
		rg_line_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Same step-to-width table as the pen: step 2, for example, stores 2 and reports a
				// line width of 20.
				if (checkedId == R.id.rb_line_thick1) {
					currentLineThick = 1;
					if (mCallBack != null) mCallBack.onChangeLineWidth(15);					
				} else if (checkedId == R.id.rb_line_thick2) {
					currentLineThick = 2;
					if (mCallBack != null) mCallBack.onChangeLineWidth(20);
				} else if (checkedId == R.id.rb_line_thick3) {
					currentLineThick = 3;
					if (mCallBack != null) mCallBack.onChangeLineWidth(30);
				} else if (checkedId == R.id.rb_line_thick4) {
					currentLineThick = 4;
					if (mCallBack != null) mCallBack.onChangeLineWidth(40);
				}
			}
		});
		
		//切换 线段颜色
		rg_line_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_line_color_red) {//红色
					currentLineColor = DrawingToolColor.red;
					// Line colours come from the same tool arrays as pen colours, so the two
					// always match.
					if (mCallBack != null) mCallBack.onChangeLineColor(1f,toolRed[0], toolRed[1], toolRed[2]);
				} else if (checkedId == R.id.rb_line_color_orange) {
					currentLineColor = DrawingToolColor.orange;
					if (mCallBack != null) mCallBack.onChangeLineColor(1f,toolOrange[0], toolOrange[1], toolOrange[2]);
				} else if (checkedId == R.id.rb_line_color_green) {
					currentLineColor = DrawingToolColor.green;
					if (mCallBack != null) mCallBack.onChangeLineColor(1f,toolGreen[0], toolGreen[1], toolGreen[2]);
				} else if (checkedId == R.id.rb_line_color_blue) {
					currentLineColor = DrawingToolColor.blue;
					if (mCallBack != null) mCallBack.onChangeLineColor(1f,toolBlue[0], toolBlue[1], toolBlue[2]);
				} else if (checkedId == R.id.rb_line_color_black) {
					currentLineColor = DrawingToolColor.black;
					if (mCallBack != null) mCallBack.onChangeLineColor(1f,toolBlack[0], toolBlack[1], toolBlack[2]);
				}
			}
		});
		
		//选择形状
		rg_shape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the shape type and reports its code. The codes must match
				// refreshShapeCheck, because either one may be the last to report the current
				// shape.
				if (checkedId == R.id.rb_shape_rectangle) {
					currentShapeToolType = DrawingToolType.rectangle;
					if (mCallBack != null) mCallBack.onChangeShape(2);
				} else if (checkedId == R.id.rb_shape_rounded_rectangle) {
					currentShapeToolType = DrawingToolType.bound_rectangle;
					if (mCallBack != null) mCallBack.onChangeShape(16);
				} else if (checkedId == R.id.rb_shape_circle) {
					currentShapeToolType = DrawingToolType.circle;
					if (mCallBack != null) mCallBack.onChangeShape(3);
				} else if (checkedId == R.id.rb_shape_diamond) {
					currentShapeToolType = DrawingToolType.diamond;
					if (mCallBack != null) mCallBack.onChangeShape(11);
				} else if (checkedId == R.id.rb_shape_tiangle) {
					currentShapeToolType = DrawingToolType.tiangle;
					if (mCallBack != null) mCallBack.onChangeShape(10);
				} else if (checkedId == R.id.rb_shape_star) {
					currentShapeToolType = DrawingToolType.star;
					if (mCallBack != null) mCallBack.onChangeShape(12);
				} else if (checkedId == R.id.rb_shape_bubble) {
					currentShapeToolType = DrawingToolType.bubble;
					if (mCallBack != null) mCallBack.onChangeShape(13);
				} else if (checkedId == R.id.rb_shape_arrow) {
					currentShapeToolType = DrawingToolType.shape_arrow;
					if (mCallBack != null) mCallBack.onChangeShape(14);
				} else if (checkedId == R.id.rb_shape_double_arrow) {
					currentShapeToolType = DrawingToolType.shape_double_arrow;
					if (mCallBack != null) mCallBack.onChangeShape(15);
				}
				// Runs after any check change, so the selected shape icon follows the new type
				// together with the stored fill.
				setBottomShapeIconCheck();
			}
		});
		
		//选择形状 填充类型
		rg_shape_fill.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The fill step is stored and reported unchanged, then the selected shape icon is
				// repainted so its fill variant matches.
				if (checkedId == R.id.rb_shape_fill1) {
					currentShapeFill = 1;
					if (mCallBack != null) mCallBack.onChangeShapeFill(1);
				} else if (checkedId == R.id.rb_shape_fill2) {
					currentShapeFill = 2;
					if (mCallBack != null) mCallBack.onChangeShapeFill(2);
				} else if (checkedId == R.id.rb_shape_fill3) {
					currentShapeFill = 3;
					if (mCallBack != null) mCallBack.onChangeShapeFill(3);
				}
				setBottomShapeIconCheck();
			}
		});
		
		//选择形状 笔画粗细
		rg_shape_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Shape thickness uses the same step-to-width table as the pen and line tools.
				if (checkedId == R.id.rb_shape_thick1) {
					currentShapeThick = 1;
					if (mCallBack != null) mCallBack.onChangeShapeWidth(15);
				} else if (checkedId == R.id.rb_shape_thick2) {
					currentShapeThick = 2;
					if (mCallBack != null) mCallBack.onChangeShapeWidth(20);
				} else if (checkedId == R.id.rb_shape_thick3) {
					currentShapeThick = 3;
					if (mCallBack != null) mCallBack.onChangeShapeWidth(30);
				} else if (checkedId == R.id.rb_shape_thick4) {
					currentShapeThick = 4;
					if (mCallBack != null) mCallBack.onChangeShapeWidth(40);
				}
			}
		});
		
		//选择形状 颜色类型
		rg_shape_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// These colour values are written here instead of being read from the tool arrays,
				// so a colour change must be made in both places to keep shapes and lines alike.
				if (checkedId == R.id.rb_shape_color_red) {//红色
					currentShapeColor = DrawingToolColor.red;
					if (mCallBack != null) mCallBack.onChangeShapeColor(1f, 1f, 0.129411765f, 0.031372549f);
				} else if (checkedId == R.id.rb_shape_color_orange) {
					currentShapeColor = DrawingToolColor.orange;
					if (mCallBack != null) mCallBack.onChangeShapeColor(1f, 1f, 0.611764706f, 0.031372549f);
				} else if (checkedId == R.id.rb_shape_color_green) {
					currentShapeColor = DrawingToolColor.green;
					if (mCallBack != null) mCallBack.onChangeShapeColor(1f, 0.0f, 0.784313725f, 0.325490196f);
				} else if (checkedId == R.id.rb_shape_color_blue) {
					currentShapeColor = DrawingToolColor.blue;
					if (mCallBack != null) mCallBack.onChangeShapeColor(1f, 0.031372549f, 0.411764706f, 1f);
				} else if (checkedId == R.id.rb_shape_color_black) {
					currentShapeColor = DrawingToolColor.black;
					if (mCallBack != null) mCallBack.onChangeShapeColor(1f, 0.121568627f, 0.121568627f, 0.121568627f);
				}
			}
		});
		
		//切换文本属性
		rg_property.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Records which text property sub-panel is open and shows only that panel's title
				// and radio group. The mapping matches the currentProperty branch of
				// refreshPopLayoutAndBottomBar.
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
		
		//选择文字字号
		rg_font_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Font size is kept only in this view and shown on the property button's icon.
				// Nothing is reported to the host.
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
		
		//选择段落
		rg_paragraph.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Paragraph style is stored as 0, 1 or 2 and shown on the paragraph property
				// button. Nothing is reported to the host.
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
		
		//选择 格式
		rg_format.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Format is stored as 0 to 4 and shown on the format property button. Nothing is
				// reported to the host.
				if (checkedId == R.id.rb_format_normal) {//常规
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
			}
		);
		
		//选择 文字颜色
		rg_text_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Text colour is only stored, for the text branch of refreshPopLayoutAndBottomBar
				// to re-check later. It is neither reported to the host nor shown on an icon.
				if (checkedId == R.id.rb_text_color_red) {//红色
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
	 * Stores the new permission and re-applies the bottom-bar visibility for it. The exit popup is
	 * closed so that its rows are rebuilt for the new permission the next time it opens.
	 */
	public void changePermission(boolean hasPermission) {
		this.hasPermission = hasPermission;
		updateBottomExpandIcon();
		cv_end_normal_pop.setVisibility(View.GONE);
	}

	public boolean isZoomOut() {
		return isZoomOut;
	}

	/**
	 * Asks for confirmation before clearing the user's own annotations unless the setting in
	 * MeetingDataHolder says to skip it, in which case the host is told at once. On the positive
	 * button, a ticked check box turns that setting off, so later calls skip the dialog. Cancel
	 * does nothing.
	 */
	protected void showClearMyComment(Context context) {
		// When the dialog is turned off, the clear request goes straight to the host with no
		// confirmation.
		if (!MeetingDataHolder.getInstance().isShowClearMyCommentForScreen()) {
			if (mCallBack != null) mCallBack.onClickMyComments();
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
				.setPositiveButton(R.string.remove_all, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
					@Override
					public void onPositiveClick(boolean hasChecked, DialogInterface dialog, int which) {
						// hasChecked reflects the dialog's check box. Only a ticked box stores the
						// preference; an unticked one clears this time and keeps asking next time.
						if (hasChecked) {
							MeetingDataHolder.getInstance().setShowClearMyCommentForScreen(false);
						}
						if (mCallBack != null) mCallBack.onClickMyComments();
					}
				});
		builder.show();

	}
	
	/**
	 * Works like showClearMyComment but for all annotations, with its own skip setting in
	 * MeetingDataHolder and its own dialog text, and reports through onClickAllComments.
	 */
	protected void showClearAllComment(Context context) {
		if (!MeetingDataHolder.getInstance().isShowClearAllCommentForScreen()) {
			if (mCallBack != null) mCallBack.onClickAllComments();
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
				.setPositiveButton(R.string.remove_all, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
					@Override
					public void onPositiveClick(boolean hasChecked, DialogInterface dialog, int which) {
						if (hasChecked) {
							MeetingDataHolder.getInstance().setShowClearAllCommentForScreen(false);
						}
						if (mCallBack != null) mCallBack.onClickAllComments();
					}
				});
		builder.show();

	}

	/**
	 * Returns the toolbar to its starting state: collapsed, every popup and tool panel hidden, and
	 * the exit and clear icons in their normal look. It does not reset the stored tool, thickness
	 * or colour fields.
	 */
	private void resetInit() {
		Log.e("miki","============resetInit===============");
		selectedPage = 1;

		isShowAppPage = false;
		isZoomOut = false;
		isShowWhiteboardBar = false;

		// Empties the whiteboard list in place instead of replacing it, so other holders of the
		// same list object also see it empty.
		whiteBoardList.clear();
		cv_top_left_bar.setVisibility(View.GONE);
		cv_bottom_normal_bar.setVisibility(View.GONE);
		cv_bottom_collapse_bar.setVisibility(View.VISIBLE);
		// The collapsed bar is always shown here, and the no-permission bar is added on top of it
		// when permission is missing.
		if (hasPermission) {
			cv_bottom_bar_no_permission.setVisibility(View.GONE);
		} else {
			cv_bottom_bar_no_permission.setVisibility(View.VISIBLE);
		}
		
		cv_end_normal_pop.setVisibility(View.GONE);
		cv_clear_narmal_comments.setVisibility(View.GONE);
		cv_clear_normal_bar.setVisibility(View.GONE);
		layout_pen_tool.setVisibility(View.GONE);
		layout_shape_tool.setVisibility(View.GONE);
		layout_line_tool.setVisibility(View.GONE);
		layout_property_tool.setVisibility(View.GONE);
		iv_exit.setBackgroundResource(R.drawable.share_top_exit);
		
        iv_normal_clear.setBackgroundResource(R.drawable.share_delete);
		
		// Reports the default pen settings: pencil type 0, width 15 for thickness step 1, and red
		// at full alpha. These match the field defaults currentPenToolType, currentPenThick and
		// currentPenColor.
		if (mCallBack != null) {
			mCallBack.onChangePen(0);
			mCallBack.onChangePenWidth(15);
			mCallBack.onChangePenColor(1f, toolRed[0], toolRed[1], toolRed[2]);
		}
	}

	/**
	 * Implemented by the host to carry out toolbar actions. Step and clear calls come from button
	 * clicks, and the onChange calls carry a tool code, a width from the thickness table, or a
	 * colour as alpha followed by red, green and blue fractions.
	 */
	public interface WhiteBoardOptionCallBack {
		void onClickPreviousStep();

		void onClickNextStep();

		void onClickAllComments();

		void onClickMyComments();

		void onToolBarFullScreen(boolean isFullScreen);

		void onClickLeaveWhiteBoard();

		void onClickEndShare();

		void onClickEraser();

		void onChangePen(int type);
		
		/**
		 * This class sends only 15, 20, 30 or 40, taken from thickness steps 1 to 4.
		 */
		void onChangePenWidth(float width);
		
		/**
		 * Alpha comes first; the three colour channels that follow are fractions from 0 to 1, and
		 * this class always sends alpha 1f.
		 */
		void onChangePenColor(float alpha, float red, float green, float blue);
		
		void onChangeLine(int type);
		
		void onChangeLineWidth(float width);
		
		void onChangeLineColor(float alpha, float red, float green, float blue);
		
		void onChangeShape(int type);
		
		void onChangeShapeFill(int type);
		
		void onChangeShapeWidth(float width);
		
		void onChangeShapeColor(float alpha, float red, float green, float blue);
	}

	/**
	 * Called by the host to report whether undo and redo are possible. It caches both flags and
	 * paints the undo and redo icons on both bars as active or inactive, so the two bars always
	 * match.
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
		
		Log.e("miki", "isNextEnable="+isNextEnable+";isPreviousEnable="+isPreviousEnable);
		// The clear buttons look active whenever either step is possible. For example, (false,
		// true) gives an inactive undo icon, an active redo icon and active clear icons. This also
		// replaces a clear icon that was left in its selected look.
		if (isNextEnable || isPreviousEnable) {
			iv_normal_clear.setBackgroundResource(R.drawable.share_delete);
			iv_collapse_clear.setBackgroundResource(R.drawable.share_delete);
		} else {
			Log.e("miki", "===========");
			iv_normal_clear.setBackgroundResource(R.drawable.share_operate_delete_unactive);
			iv_collapse_clear.setBackgroundResource(R.drawable.share_operate_delete_unactive);
		}
	}
}
