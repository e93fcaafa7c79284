/*
 * Puts a screen-share annotation toolbar on top of other apps as a stack of overlay windows: a
 * full-screen whiteboard layer, a top bar with exit and audio controls, a collapsed or an expanded
 * bottom bar, one option pop per drawing tool and two clear pops. A single shared instance owns
 * every window and remembers the active tool and its settings; each root view field is set when
 * its window is added and cleared when it is removed. showShareFloatView has to run first, because
 * it supplies the context and the WindowManager that every add, update and remove uses. All clicks
 * arrive in onClick, which adds or removes windows and swaps icons, while the radio-group
 * listeners inside the pops write the stored settings and pass pen choices to a
 * ShareScreenOptionCallBack. changeRotation lays everything out again for a new orientation, and
 * exit detaches every window.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.renderscript.Float4;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.bean.BrushInfoConfig;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.utils.BrushManager;
import cn.sellatec.wohuiyi.Core.ShadowLayout;
import cn.sellatec.wohuiyi.Core.WhiteBoardBgColor;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener object serves every clickable view in all of the windows, so onClick can tell them
 * apart only by view id; the branches rely on those ids being distinct across the different
 * layouts.
 */
public class HxShareFloatWindow implements View.OnClickListener {

    /**
     * Created lazily by getInstance and never cleared, so the windows, the callback and all
     * remembered tool settings are shared by every caller and outlive exit().
     */
    private static HxShareFloatWindow instance;

    /**
     * Fetched in showShareFloatView only while still null, so it stays bound to the service of the
     * first context passed in. Every add, update and remove goes through it, which is why any
     * method that touches a window depends on showShareFloatView having run first.
     */
    private WindowManager mWindowManager;
    /**
     * Replaced on each showShareFloatView call; used for inflating layouts, dp conversions, the
     * screen size and the overlay-permission check in the layout-param builders.
     */
    private Context mContext;
    /**
     * Rewritten by getRootLayoutParams every time it builds the whiteboard's parameters, from the
     * default display's size at that moment.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Holds the last value handed to setShareAudio; a tap on the audio icon or its label asks the
     * callback for the opposite of this value.
     */
    private boolean isShareAudio;

    List<WhiteboardModel> whiteBoardList = new ArrayList<>();

    //悬浮窗顶部视图集合
    private View root_top_bar;
    /**
     * Looked up once per inflation in addTopBar. removeTopBar clears only root_top_bar, so these
     * three keep pointing at the last inflated views until the top bar is inflated again.
     */
    private ImageView iv_top_exit;
    private ImageView iv_audio;
    private TextView tv_audio;

    //悬浮窗瘦身底部视图集合
    private View root_small_bottom_bar;
    /**
     * Tapping this card of the collapsed bar is what expands the toolbar; its onClick branch swaps
     * the collapsed bar for the expanded one.
     */
    private ShadowLayout cv_bottom_collapse_bar;
    private ImageView iv_collapse_previous;
    private ImageView iv_collapse_next_step;
    private ImageView iv_collapse_clear;

    private ShadowLayout cv_clear_collapse_bar;

    //悬浮窗清空瘦身底部视图集合
    private View root_small_clear_bar;
    /**
     * Rows of the pop opened from the collapsed bar's clear button; a tap on either one closes
     * that pop.
     */
    private LinearLayout ll_collapse_clear_my_comments;
    private LinearLayout ll_collapse_clear_all_comments;

    //悬浮窗宽弹框视图集合
    private View root_narmal_clear_bar;
    /**
     * Rows of the clear pop opened from the expanded bar; they are looked up again every time
     * addNormalClearBar inflates it.
     */
    private LinearLayout ll_normal_clear_my_comments;
    private LinearLayout ll_normal_clear_all_comments;

    //悬浮窗宽底部视图集合
    private View root_narmal_bottom_bar;
    /**
     * Reassigned to fresh ImageViews whenever addNormalBottomBar inflates the expanded bar,
     * rotation included. Backgrounds set on them last only until the next rebuild, and the pop
     * listeners read these fields at click time, so they always reach the bar that is attached.
     */
    private ImageView iv_bottom_close;
    private ImageView iv_bottom_select;
    private ImageView iv_bottom_pen;
    private ImageView iv_bottom_shape;
    private ImageView iv_bottom_line;
    private ImageView iv_bottom_text;
    private ImageView iv_bottom_eraser;
    private ImageView iv_normal_previous;
    private ImageView iv_normal_next_step;
    private ImageView iv_normal_clear;
    private ShadowLayout cv_clear_normal_bar;

    //悬浮窗白板视图
    private View root_whiteboard;
    /**
     * The view id of the active tool on the expanded bar, compared with == against the R.id
     * constants. It starts on the pen and is kept across collapse, rotation and exit;
     * refreshBottomBarViewIcon reads it to reset the old tool, and refreshPopLayoutAndBottomBar
     * and restoreSelectedBottomBarIcon read it to restore the current one.
     */
    private int currentSelectedBottomBar = R.id.iv_bottom_pen;
    private WhiteBoardBgColor currentBgColor = WhiteBoardBgColor.white;

    //选中工具
    //画笔
    private ShadowLayout root_pen_layout;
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
    /**
     * The pen variant last picked; the icon and restore code treat any value other than pen_mark,
     * pen_laser and pen_disappear as the pencil.
     */
    private DrawingToolType currentPenToolType = DrawingToolType.pen_pencil;
    /**
     * Index 1 to 4 of the pen thickness buttons, not a width; the rg_pen_thick listener turns it
     * into 15, 20, 30 or 40 for the callback. Values outside 1 to 4 leave the thickness group
     * untouched when the pop is restored.
     */
    private int currentPenThick = 1;
    /**
     * Any value other than orange, green, blue or black restores as red.
     */
    private DrawingToolColor currentPenColor = DrawingToolColor.red;

    //线段
    private ShadowLayout root_line_layout;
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
    /**
     * The three line settings drive the line icon and the state the line pop is restored to when
     * it opens again.
     */
    private DrawingToolType currentLineToolType = DrawingToolType.line_line;
    private int currentLineThick = 1;
    private DrawingToolColor currentLineColor = DrawingToolColor.red;

    //形状
    private ShadowLayout root_shape_layout;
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
    private DrawingToolType currentShapeToolType = DrawingToolType.rectangle;
    /**
     * Fill index 1 to 3; together with currentShapeToolType it picks one of 27 selected and 27
     * unselected bar icons, and any value other than 1 or 2 shows the third variant.
     */
    private int currentShapeFill = 1;
    private int currentShapeThick = 1;
    private DrawingToolColor currentShapeColor = DrawingToolColor.red;

    //文字
    private ShadowLayout root_property_layout;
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
     * Which row of the text pop is visible: 1 font size, 2 paragraph, 3 format.
     */
    private int currentProperty = 1;
    /**
     * One of the five labelled sizes 10, 12, 16, 24 or 36; any other value leaves the size group
     * and the size tab icon untouched on restore.
     */
    private int currentFontSize = 16;
    /**
     * 0 stands for the rb_paragraph_point button, 1 for rb_paragraph_number and 2 for
     * rb_paragraph_normal, which is the starting value.
     */
    private int currentParagraph = 2;
    /**
     * 0 to 4 map in order to rb_format_normal, rb_format_b, rb_format_i, rb_format_s and
     * rb_format_u.
     */
    private int currentFormat = 0;
    private DrawingToolColor currentTextColor = DrawingToolColor.red;

    private boolean hasPermission = true;

    // delegate
    public interface ShareScreenOptionCallBack {
        /**
         * Sent when the top bar's exit icon is tapped; that tap removes no window by itself, so
         * tearing the windows down goes separately through exit().
         */
        void onClickEndShare();

        void onClickPreviousStep();

        void onClickNextStep();

        void onClickMyComments();

        void onClickAllComments();

        void onClickEraser();

        /**
         * Only the pencil branch of the pen-type listener calls this, and always with 0.
         */
        void onChangePen(int toolTYpe);

        void onChangeLine(int toolTYpe);

        void onChangeShape(int toolTYpe);

        void onChangeLineWidth(float value);

        void onChangeShapeWidth(float value);

        void onChangeShapeFill(int fillN);

        /**
         * Receives 15, 20, 30 or 40 for thickness buttons 1 to 4.
         */
        void onChangePenWidth(float value);

        void onChangeLineColor(float alphaValue, float redValue, float greenValue, float blueValue);

        void onChangeShapeColor(float alphaValue, float redValue, float greenValue, float blueValue);

        /**
         * Receives alpha 1.0 followed by one of the five red, green and blue triples held in the
         * colour arrays below, each channel in the 0 to 1 range.
         */
        void onChangePenColor(float alphaValue, float redValue, float greenValue, float blueValue);

        /**
         * Receives the requested on or off state for shared audio.
         */
        void onShareAudio(boolean isOpen);
    }

    /**
     * May be null; every call site in this class checks it first, so the pop listeners and clicks
     * still update the UI when no callback is set.
     */
    private ShareScreenOptionCallBack mCallBack;

    // 红，橙，绿，蓝，黑
    private float[] toolRed = {1, 33f / 255f, 8f / 255f};
    /**
     * Each colour array holds red, green and blue as fractions of 255, in the colour order given
     * by the comment above toolRed. toolOrange, for example, goes out as (1.0, 1.0, 0.612, 0.031)
     * once the pen listener puts alpha 1.0 in front, since 156/255 is about 0.612 and 8/255 about
     * 0.031.
     */
    private float[] toolOrange = {1, 156f / 255f, 8f / 255f};
    private float[] toolGreen = {1f / 255f, 200f / 255f, 83f / 255f};
    private float[] toolBlue = {8f / 255f, 105f / 255f, 1f};
    private float[] toolBlack = {31f / 255f, 31f / 255f, 31f / 255f};

    private BrushInfoConfig currBrushConfig = BrushManager.getTransparentBrushInfoConfig();

    private Float4 preARGBColor = new Float4(0.f, 0.f, 0.f, 0f);
    private boolean isLand = false;


    /**
     * Replaces any earlier callback; passing null turns off all notifications because every call
     * is null-checked.
     */
    public void setCallBack(ShareScreenOptionCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Attaches the whiteboard, the top bar and the collapsed bottom bar. Each add method returns
     * early when its root already exists, so a second call adds no duplicate windows but still
     * refreshes mContext and isLand. Example: opened while already in landscape, isLand is true
     * and the collapsed bar lands 32dp from the left and 16dp above the bottom instead of 16dp and
     * 83dp.
     */
    public void showShareFloatView(Context mContext) {
        this.mContext = mContext;
        if (this.mWindowManager == null)
            this.mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Every later offset chosen by isLand depends on this being current, and changeRotation
        // keeps it up to date afterwards.
        isLand = this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The whiteboard is added first so that the bars added after it stack above it among
        // windows of the same type.
        addRootWhiteView();
        addTopBar();
        addSmallBottomBar();
    }

    /**
     * Detaches every window the class can show, whatever state it is in; each remove is a no-op
     * for a window that is not attached. The tool settings, currentSelectedBottomBar, the callback
     * and the WindowManager stay on the instance, so the next showShareFloatView and expand resume
     * with the same tool choices.
     */
    public void exit() {
        removeTopBar();
        removeWhiteBoard();
        removeNarmalLinePop();
        removeNarmalPenPop();
        removeNarmalShapePop();
        removeNarmalPropertyPop();
        removeSmallClearBar();
        removeNormalClearBar();
        removeSmallBottomBar();
        removeNarmalBottomBar();
    }

    /**
     * Stores the state and, once the top bar has been inflated, shows the speaker or mute icon
     * with its matching label; the null checks cover calls made before the first
     * showShareFloatView.
     */
    public void setShareAudio(boolean open) {
        isShareAudio = open;
        Log.e("miki", "setShareAudio================" + open);
        if (iv_audio != null) {
            iv_audio.setImageResource(open ? R.drawable.icon_navbar_speaker : R.drawable.icon_safe_mute);
        }
        if (tv_audio != null) {
            tv_audio.setText(open ? "共享音频:开" : "共享音频：关");
        }
    }

    /**
     * Takes the new orientation from the caller instead of reading it, and only touches windows
     * whose root is currently attached. Windows with fixed content get updateViewLayout with
     * parameters rebuilt for the new isLand, while the expanded bar, its clear pop and the shape
     * pop are removed and added again, which inflates them anew from their layouts.
     */
    public void changeRotation(Context context, boolean land) {
        this.isLand = land;
        // 更新白板背景view大小
        if (root_whiteboard != null) {
            // Passing whether the expanded bar exists keeps the whiteboard touchable in expanded
            // mode and pass-through when collapsed, and the rebuilt parameters pick up the display
            // size after the turn.
            mWindowManager.updateViewLayout(root_whiteboard, getRootLayoutParams(root_whiteboard, root_narmal_bottom_bar != null));
        }

        // 1.top bar
        if (root_top_bar != null) {
            // Same left offset as addTopBar: 32dp in landscape, 16dp in portrait; y stays at the
            // top edge.
            int marginX = isLand ? DimenUtils.dp2px(mContext, 32) : DimenUtils.dp2px(mContext, 16);
            mWindowManager.updateViewLayout(root_top_bar, getTopLayoutParams(root_top_bar,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, marginX));
        }

        // 2.收起时底部工具条
        if (root_small_bottom_bar != null) {
            // Mirrors addSmallBottomBar, so the collapsed bar keeps its fixed 280 by 70dp size and
            // only its offsets move, from 16dp left and 83dp up in portrait to 32dp and 16dp in
            // landscape.
            int width = DimenUtils.dp2px(mContext, 280);
            int height = DimenUtils.dp2px(mContext, 70);
            int marginX = isLand ? DimenUtils.dp2px(mContext, 32) : DimenUtils.dp2px(mContext, 16);
            int marginY = isLand ? DimenUtils.dp2px(mContext, 16) : DimenUtils.dp2px(mContext, 83);
            mWindowManager.updateViewLayout(root_small_bottom_bar, getLayoutParams(root_small_bottom_bar, width, height, marginX, marginY));
        }

        // 3.画笔样式pop
        if (root_pen_layout != null) {
            // Every tool pop is anchored to the bottom-left corner at 52dp across and 83dp up in
            // landscape, or 36dp across and 143dp up in portrait.
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 143);
            final int xWidth = isLand ? DimenUtils.dp2px(mContext, 52) : DimenUtils.dp2px(mContext, 36);
            mWindowManager.updateViewLayout(root_pen_layout,
                    getPopLayoutParams(root_pen_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, xWidth, yHeight));
        }

        // 4.线段样式pop
        if (root_line_layout != null) {
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 143);
            final int xWidth = isLand ? DimenUtils.dp2px(mContext, 52) : DimenUtils.dp2px(mContext, 36);
            mWindowManager.updateViewLayout(root_line_layout, getPopLayoutParams(root_line_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, xWidth, yHeight));
        }

        // 5.文字属性pop
        if (root_property_layout != null) {
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 143);
            final int xWidth = isLand ? DimenUtils.dp2px(mContext, 52) : DimenUtils.dp2px(mContext, 36);
            mWindowManager.updateViewLayout(root_property_layout,
                    getPopLayoutParams(root_property_layout,
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            xWidth,
                            yHeight
                    ));
        }

        // 6.展开时底部工具条
        if (root_narmal_bottom_bar != null) {
            // The expanded bar is rebuilt rather than updated. addNormalBottomBar assigns new
            // iv_bottom_* views that show their layout's default icons, so
            // restoreSelectedBottomBarIcon has to run after it to put the active tool's selected
            // icon on the new view.
            removeNarmalBottomBar();
            addNormalBottomBar();
            restoreSelectedBottomBarIcon();
        }

        // 7.正常清屏
        if (root_narmal_clear_bar != null) {
            // Rebuilding lets addNormalClearBar recompute size and offsets: full width at x 0 and
            // 203dp up in portrait, content width at 343dp across and 80dp up in landscape.
            removeNormalClearBar();
            addNormalClearBar();
        }

        // 8.收起清屏
        if (root_small_clear_bar != null) {
            int marginX = isLand ? DimenUtils.dp2px(mContext, 32) : DimenUtils.dp2px(mContext, 16);
            // The collapsed clear pop sits 153dp up in portrait, 70dp above the collapsed bar's
            // own 83dp offset, and 83dp up in landscape.
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 153);
            mWindowManager.updateViewLayout(root_small_clear_bar,
                    getLayoutParams(root_small_clear_bar,
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            marginX,
                            yHeight
                    ));
        }

        // The shape pop's height cap is decided only inside addNormalShapePop from isLand and the
        // screen height, so the pop is removed and added again instead of updated.
        if (root_shape_layout != null) {
            removeNarmalShapePop();
            addNormalShapePop();
        }
    }

    /**
     * The whiteboard covers the whole display and starts with FLAG_NOT_TOUCHABLE, so while the bar
     * is collapsed taps pass through it to whatever lies beneath.
     */
    private void addRootWhiteView() {
        if (root_whiteboard == null) {
            root_whiteboard = LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_whiteboard, null);
            mWindowManager.addView(root_whiteboard, getRootLayoutParams(root_whiteboard, false));
        }
    }

    /**
     * The top bar hangs from the top-left corner with only a horizontal offset; both the audio
     * icon and its label toggle shared audio through onClick.
     */
    private void addTopBar() {
        if (root_top_bar == null) {
            root_top_bar = LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_top, null);

            int marginX = isLand ? DimenUtils.dp2px(mContext, 32) : DimenUtils.dp2px(mContext, 16);
            mWindowManager.addView(root_top_bar,
                    getTopLayoutParams(root_top_bar,
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            marginX
                    ));
            iv_top_exit = root_top_bar.findViewById(R.id.iv_top_exit);
            iv_audio = root_top_bar.findViewById(R.id.iv_audio);
            tv_audio = root_top_bar.findViewById(R.id.tv_audio);

            iv_top_exit.setOnClickListener(this);
            iv_audio.setOnClickListener(this);
            tv_audio.setOnClickListener(this);
        }
    }

    /**
     * The collapsed bar has a fixed 280 by 70dp size; its card and its previous, next and clear
     * buttons all route to onClick.
     */
    private void addSmallBottomBar() {
        if (root_small_bottom_bar == null) {
            root_small_bottom_bar = LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_bottom_small, null);

            int width = DimenUtils.dp2px(mContext, 280);
            int height = DimenUtils.dp2px(mContext, 70);
            int marginX = isLand ? DimenUtils.dp2px(mContext, 32) : DimenUtils.dp2px(mContext, 16);
            int marginY = isLand ? DimenUtils.dp2px(mContext, 16) : DimenUtils.dp2px(mContext, 83);
            mWindowManager.addView(root_small_bottom_bar, getLayoutParams(root_small_bottom_bar, width, height, marginX, marginY));

            cv_bottom_collapse_bar = root_small_bottom_bar.findViewById(R.id.cv_bottom_collapse_bar);
            cv_clear_collapse_bar = root_small_bottom_bar.findViewById(R.id.cv_clear_collapse_bar);

            iv_collapse_previous = root_small_bottom_bar.findViewById(R.id.iv_collapse_previous);
            iv_collapse_next_step = root_small_bottom_bar.findViewById(R.id.iv_collapse_next_step);
            iv_collapse_clear = root_small_bottom_bar.findViewById(R.id.iv_collapse_clear);
            cv_bottom_collapse_bar.setOnClickListener(this);
            iv_collapse_previous.setOnClickListener(this);
            iv_collapse_next_step.setOnClickListener(this);
            iv_collapse_clear.setOnClickListener(this);
        }
    }

    /**
     * Inflated on demand by the collapsed bar's clear button and sized to its content;
     * removeSmallClearBar nulls the root, so the next tap inflates a fresh copy.
     */
    private void addSmallClearBar() {
        if (root_small_clear_bar == null) {
            root_small_clear_bar = LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_small_clear, null);
            int marginX = isLand ? DimenUtils.dp2px(mContext, 32) : DimenUtils.dp2px(mContext, 16);
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 153);
            mWindowManager.addView(root_small_clear_bar,
                    getLayoutParams(root_small_clear_bar,
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            marginX,
                            yHeight
                    ));
            ll_collapse_clear_my_comments = root_small_clear_bar.findViewById(R.id.ll_collapse_clear_my_comments);
            ll_collapse_clear_all_comments = root_small_clear_bar.findViewById(R.id.ll_collapse_clear_all_comments);
            ll_collapse_clear_my_comments.setOnClickListener(this);
            ll_collapse_clear_all_comments.setOnClickListener(this);
        }
    }

    /**
     * In portrait the pop takes the width reported by DimenUtils.getScreenWidth, starts at x 0 and
     * its bottom sits 203dp above the screen bottom; in landscape it wraps its content and starts
     * 343dp from the left and 80dp up.
     */
    private void addNormalClearBar() {
        if (root_narmal_clear_bar == null) {
            root_narmal_clear_bar = LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_normal_clear, null);
            int width = isLand ? LinearLayout.LayoutParams.WRAP_CONTENT : DimenUtils.getScreenWidth(mContext);
            int marginX = isLand ? DimenUtils.dp2px(mContext, 343) : 0;
            int marginY = isLand ? DimenUtils.dp2px(mContext, 80) : DimenUtils.dp2px(mContext, 203);
            mWindowManager.addView(root_narmal_clear_bar,
                    getLayoutParams(root_narmal_clear_bar,
                            width,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            marginX,
                            marginY
                    ));
            ll_normal_clear_my_comments = root_narmal_clear_bar.findViewById(R.id.ll_narmal_clear_my_comments);
            ll_normal_clear_all_comments = root_narmal_clear_bar.findViewById(R.id.ll_normal_clear_all_comments);
            ll_normal_clear_my_comments.setOnClickListener(this);
            ll_normal_clear_all_comments.setOnClickListener(this);
        }
    }

    /**
     * The width comes from DimenUtils.getScreenWidth in both orientations, while the height is
     * 70dp in landscape and 150dp in portrait; the corner offsets equal the collapsed bar's, so
     * expanding starts the bar at the same spot.
     */
    private void addNormalBottomBar() {
        if (root_narmal_bottom_bar == null) {
            root_narmal_bottom_bar = LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_bottom_normal, null);
            int width = DimenUtils.getScreenWidth(mContext);
            int height = isLand ? DimenUtils.dp2px(mContext, 70) : DimenUtils.dp2px(mContext, 150);
            int marginX = isLand ? DimenUtils.dp2px(mContext, 32) : DimenUtils.dp2px(mContext, 16);
            int marginY = isLand ? DimenUtils.dp2px(mContext, 16) : DimenUtils.dp2px(mContext, 83);
            mWindowManager.addView(root_narmal_bottom_bar, getLayoutParams(root_narmal_bottom_bar, width, height, marginX, marginY));

            iv_bottom_close = root_narmal_bottom_bar.findViewById(R.id.iv_bottom_close);
            iv_bottom_select = root_narmal_bottom_bar.findViewById(R.id.iv_bottom_select);
            iv_bottom_pen = root_narmal_bottom_bar.findViewById(R.id.iv_bottom_pen);
            iv_bottom_shape = root_narmal_bottom_bar.findViewById(R.id.iv_bottom_shape);
            iv_bottom_line = root_narmal_bottom_bar.findViewById(R.id.iv_bottom_line);
            iv_bottom_text = root_narmal_bottom_bar.findViewById(R.id.iv_bottom_text);
            iv_bottom_eraser = root_narmal_bottom_bar.findViewById(R.id.iv_bottom_eraser);
            iv_normal_previous = root_narmal_bottom_bar.findViewById(R.id.iv_normal_previous);
            iv_normal_next_step = root_narmal_bottom_bar.findViewById(R.id.iv_normal_next_step);
            iv_normal_clear = root_narmal_bottom_bar.findViewById(R.id.iv_normal_clear);

            cv_clear_normal_bar = root_narmal_bottom_bar.findViewById(R.id.cv_clear_normal_bar);


            iv_bottom_close.setOnClickListener(this);
            iv_bottom_select.setOnClickListener(this);
            iv_bottom_pen.setOnClickListener(this);
            iv_bottom_shape.setOnClickListener(this);
            iv_bottom_line.setOnClickListener(this);
            iv_bottom_text.setOnClickListener(this);
            iv_bottom_eraser.setOnClickListener(this);
            iv_normal_previous.setOnClickListener(this);
            iv_normal_next_step.setOnClickListener(this);
            iv_normal_clear.setOnClickListener(this);
        }
    }

    /**
     * Inflated fresh every time the pen icon opens it, so its radio groups show the layout
     * defaults until refreshPopLayoutAndBottomBar checks the stored values. The listeners
     * registered here are the only place in the class where the three pen fields change.
     */
    private void addNormalPenPop() {
        Log.e("miki", "addNormalPenPop");
        if (root_pen_layout == null) {
            root_pen_layout = (ShadowLayout) LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_pen, null);
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 143);
            final int xWidth = isLand ? DimenUtils.dp2px(mContext, 52) : DimenUtils.dp2px(mContext, 36);
            mWindowManager.addView(root_pen_layout, getPopLayoutParams(root_pen_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, xWidth, yHeight));
            rg_pen = root_pen_layout.findViewById(R.id.rg_pen);
            rb_pen_mark = root_pen_layout.findViewById(R.id.rb_pen_mark);
            rb_pen_pencil = root_pen_layout.findViewById(R.id.rb_pen_pencil);
            rb_pen_laser = root_pen_layout.findViewById(R.id.rb_pen_laser);
            rb_pen_track = root_pen_layout.findViewById(R.id.rb_pen_track);
            rg_pen_thick = root_pen_layout.findViewById(R.id.rg_pen_thick);
            rb_pen_thick1 = root_pen_layout.findViewById(R.id.rb_pen_thick1);
            rb_pen_thick2 = root_pen_layout.findViewById(R.id.rb_pen_thick2);
            rb_pen_thick3 = root_pen_layout.findViewById(R.id.rb_pen_thick3);
            rb_pen_thick4 = root_pen_layout.findViewById(R.id.rb_pen_thick4);
            rg_pen_color = root_pen_layout.findViewById(R.id.rg_pen_color);
            rb_pen_color_red = root_pen_layout.findViewById(R.id.rb_pen_color_red);
            rb_pen_color_orange = root_pen_layout.findViewById(R.id.rb_pen_color_orange);
            rb_pen_color_green = root_pen_layout.findViewById(R.id.rb_pen_color_green);
            rb_pen_color_blue = root_pen_layout.findViewById(R.id.rb_pen_color_blue);
            rb_pen_color_black = root_pen_layout.findViewById(R.id.rb_pen_color_black);

            tv_pen_thick = root_pen_layout.findViewById(R.id.tv_pen_thick);
            tv_pen_color = root_pen_layout.findViewById(R.id.tv_pen_color);

            // Each pen type sets its selected bar icon and the visible rows: pen_mark and
            // pen_pencil show thickness and colour, pen_laser hides both, and pen_disappear hides
            // thickness but keeps colour. Only the pencil branch notifies the callback.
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
                            mCallBack.onChangePen(0);
                        }
                        tv_pen_thick.setVisibility(View.VISIBLE);
                        rg_pen_thick.setVisibility(View.VISIBLE);
                        tv_pen_color.setVisibility(View.VISIBLE);
                        rg_pen_color.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.rb_pen_laser) {
                        currentPenToolType = DrawingToolType.pen_laser;
                        iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_laser_select);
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
            // Example: checking rb_pen_thick3 stores 3 and sends onChangePenWidth(30f); the stored
            // index, not the width, is what the pop is later restored from.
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
            // The colour sent is alpha 1.0 plus the matching array; checking blue, for instance,
            // sends (1.0, 0.031, 0.412, 1.0) from toolBlue, since 8/255 is about 0.031 and 105/255
            // about 0.412.
            rg_pen_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_pen_color_red) {
                        currentPenColor = DrawingToolColor.red;
                        if (mCallBack != null) {
                            mCallBack.onChangePenColor(1.f, toolRed[0], toolRed[1], toolRed[2]);
                        }
                    } else if (checkedId == R.id.rb_pen_color_orange) {
                        currentPenColor = DrawingToolColor.orange;
                        if (mCallBack != null) {
                            mCallBack.onChangePenColor(1.f, toolOrange[0], toolOrange[1], toolOrange[2]);
                        }
                    } else if (checkedId == R.id.rb_pen_color_green) {
                        currentPenColor = DrawingToolColor.green;
                        if (mCallBack != null) {
                            mCallBack.onChangePenColor(1.f, toolGreen[0], toolGreen[1], toolGreen[2]);
                        }
                    } else if (checkedId == R.id.rb_pen_color_blue) {
                        currentPenColor = DrawingToolColor.blue;
                        if (mCallBack != null) {
                            mCallBack.onChangePenColor(1.f, toolBlue[0], toolBlue[1], toolBlue[2]);
                        }
                    } else if (checkedId == R.id.rb_pen_color_black) {
                        currentPenColor = DrawingToolColor.black;
                        if (mCallBack != null) {
                            mCallBack.onChangePenColor(1.f, toolBlack[0], toolBlack[1], toolBlack[2]);
                        }
                    }
                }
            });
        }
    }

    /**
     * Built like the pen pop and at the same anchor; its listeners record the line type, thickness
     * index and colour that the pop is restored to later.
     */
    private void addNormalLinePop() {
        if (root_line_layout == null) {
            root_line_layout = (ShadowLayout) LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_line, null);

            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 143);
            final int xWidth = isLand ? DimenUtils.dp2px(mContext, 52) : DimenUtils.dp2px(mContext, 36);
            mWindowManager.addView(root_line_layout, getPopLayoutParams(root_line_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, xWidth, yHeight));
            rg_line = root_line_layout.findViewById(R.id.rg_line);
            rb_line_line = root_line_layout.findViewById(R.id.rb_line_line);
            rb_line_arrow = root_line_layout.findViewById(R.id.rb_line_arrow);
            rb_line_double_arrow = root_line_layout.findViewById(R.id.rb_line_double_arrow);
            rg_line_thick = root_line_layout.findViewById(R.id.rg_line_thick);
            rb_line_thick1 = root_line_layout.findViewById(R.id.rb_line_thick1);
            rb_line_thick2 = root_line_layout.findViewById(R.id.rb_line_thick2);
            rb_line_thick3 = root_line_layout.findViewById(R.id.rb_line_thick3);
            rb_line_thick4 = root_line_layout.findViewById(R.id.rb_line_thick4);
            rg_line_color = root_line_layout.findViewById(R.id.rg_line_color);
            rb_line_color_red = root_line_layout.findViewById(R.id.rb_line_color_red);
            rb_line_color_orange = root_line_layout.findViewById(R.id.rb_line_color_orange);
            rb_line_color_green = root_line_layout.findViewById(R.id.rb_line_color_green);
            rb_line_color_blue = root_line_layout.findViewById(R.id.rb_line_color_blue);
            rb_line_color_black = root_line_layout.findViewById(R.id.rb_line_color_black);

            // The bar icon switches at once to the selected form of the chosen line type;
            // refreshBottomBarViewIcon later picks the matching unselected form from the same
            // field.
            rg_line.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_line_line) {
                        currentLineToolType = DrawingToolType.line_line;
                        iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_select);
                    } else if (checkedId == R.id.rb_line_arrow) {
                        currentLineToolType = DrawingToolType.line_arrow;
                        iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_arrow_select);
                    } else if (checkedId == R.id.rb_line_double_arrow) {
                        currentLineToolType = DrawingToolType.line_double_arrow;
                        iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_double_headed_arrow_select);
                    }
                }
            });
            // Stored as index 1 to 4, the same scheme as the pen thickness buttons.
            rg_line_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_line_thick1) {
                        currentLineThick = 1;
                    } else if (checkedId == R.id.rb_line_thick2) {
                        currentLineThick = 2;
                    } else if (checkedId == R.id.rb_line_thick3) {
                        currentLineThick = 3;
                    } else if (checkedId == R.id.rb_line_thick4) {
                        currentLineThick = 4;
                    }
                }
            });
            rg_line_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_line_color_red) {
                        currentLineColor = DrawingToolColor.red;
                    } else if (checkedId == R.id.rb_line_color_orange) {
                        currentLineColor = DrawingToolColor.orange;
                    } else if (checkedId == R.id.rb_line_color_green) {
                        currentLineColor = DrawingToolColor.green;
                    } else if (checkedId == R.id.rb_line_color_blue) {
                        currentLineColor = DrawingToolColor.blue;
                    } else if (checkedId == R.id.rb_line_color_black) {
                        currentLineColor = DrawingToolColor.black;
                    }
                }
            });
        }
    }

    /**
     * Inflated fresh like the other pops; its listeners store the shape type, fill, thickness and
     * colour.
     */
    private void addNormalShapePop() {
        if (root_shape_layout == null) {
            root_shape_layout = (ShadowLayout) LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_shape, null);
            // 横屏且屏幕较矮时限制弹框高度
            final int heigh = isLand && DimenUtils.getScreenHeight(mContext) < DimenUtils.dp2px(mContext, 400) ? DimenUtils.dp2px(mContext, 270) : LinearLayout.LayoutParams.WRAP_CONTENT;
            // Example: in landscape, when DimenUtils.getScreenHeight reports fewer pixels than
            // 400dp, the pop is capped at 270dp tall; in portrait, or on a taller screen, it wraps
            // its content. The anchor offsets are the same as for the other pops.
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 143);
            final int xWidth = isLand ? DimenUtils.dp2px(mContext, 52) : DimenUtils.dp2px(mContext, 36);
            mWindowManager.addView(root_shape_layout, getPopLayoutParams(root_shape_layout, LinearLayout.LayoutParams.WRAP_CONTENT, heigh, xWidth, yHeight));
            rg_shape = root_shape_layout.findViewById(R.id.rg_shape);
            rb_shape_rectangle = root_shape_layout.findViewById(R.id.rb_shape_rectangle);
            rb_shape_rounded_rectangle = root_shape_layout.findViewById(R.id.rb_shape_rounded_rectangle);
            rb_shape_circle = root_shape_layout.findViewById(R.id.rb_shape_circle);
            rb_shape_diamond = root_shape_layout.findViewById(R.id.rb_shape_diamond);
            rb_shape_tiangle = root_shape_layout.findViewById(R.id.rb_shape_tiangle);
            rb_shape_star = root_shape_layout.findViewById(R.id.rb_shape_star);
            rb_shape_bubble = root_shape_layout.findViewById(R.id.rb_shape_bubble);
            rb_shape_arrow = root_shape_layout.findViewById(R.id.rb_shape_arrow);
            rb_shape_double_arrow = root_shape_layout.findViewById(R.id.rb_shape_double_arrow);
            rg_shape_fill = root_shape_layout.findViewById(R.id.rg_shape_fill);
            rb_shape_fill1 = root_shape_layout.findViewById(R.id.rb_shape_fill1);
            rb_shape_fill2 = root_shape_layout.findViewById(R.id.rb_shape_fill2);
            rb_shape_fill3 = root_shape_layout.findViewById(R.id.rb_shape_fill3);
            rg_shape_thick = root_shape_layout.findViewById(R.id.rg_shape_thick);
            rb_shape_thick1 = root_shape_layout.findViewById(R.id.rb_shape_thick1);
            rb_shape_thick2 = root_shape_layout.findViewById(R.id.rb_shape_thick2);
            rb_shape_thick3 = root_shape_layout.findViewById(R.id.rb_shape_thick3);
            rb_shape_thick4 = root_shape_layout.findViewById(R.id.rb_shape_thick4);
            rg_shape_color = root_shape_layout.findViewById(R.id.rg_shape_color);
            rb_shape_color_red = root_shape_layout.findViewById(R.id.rb_shape_color_red);
            rb_shape_color_orange = root_shape_layout.findViewById(R.id.rb_shape_color_orange);
            rb_shape_color_green = root_shape_layout.findViewById(R.id.rb_shape_color_green);
            rb_shape_color_blue = root_shape_layout.findViewById(R.id.rb_shape_color_blue);
            rb_shape_color_black = root_shape_layout.findViewById(R.id.rb_shape_color_black);

            // The bar icon is redrawn after every type change because it depends on both type and
            // fill; an unmatched id keeps the old type and just redraws the same icon.
            rg_shape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_shape_rectangle) {
                        currentShapeToolType = DrawingToolType.rectangle;
                    } else if (checkedId == R.id.rb_shape_rounded_rectangle) {
                        currentShapeToolType = DrawingToolType.bound_rectangle;
                    }else if (checkedId == R.id.rb_shape_circle) {
                        currentShapeToolType = DrawingToolType.circle;
                    }else if (checkedId == R.id.rb_shape_diamond) {
                        currentShapeToolType = DrawingToolType.diamond;
                    }else if (checkedId == R.id.rb_shape_tiangle) {
                        currentShapeToolType = DrawingToolType.tiangle;
                    }else if (checkedId == R.id.rb_shape_star) {
                        currentShapeToolType = DrawingToolType.star;
                    }else if (checkedId == R.id.rb_shape_bubble) {
                        currentShapeToolType = DrawingToolType.bubble;
                    }else if (checkedId == R.id.rb_shape_arrow) {
                        currentShapeToolType = DrawingToolType.shape_arrow;
                    } else if (checkedId == R.id.rb_shape_double_arrow) {
                        currentShapeToolType = DrawingToolType.shape_double_arrow;
                    }
                    setBottomShapeIconCheck();
                }
            });
            // A fill change alone also picks a different icon: a circle with fill 2, for example,
            // switches to icon_share_toolbar_shape_circular_select_1.
            rg_shape_fill.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_shape_fill1) {
                        currentShapeFill = 1;
                    } else if (checkedId == R.id.rb_shape_fill2) {
                        currentShapeFill = 2;
                    } else if (checkedId == R.id.rb_shape_fill3) {
                        currentShapeFill = 3;
                    }
                    setBottomShapeIconCheck();
                }
            });

            // Thickness and colour do not show on the bar icon, so this listener and the colour
            // one below only store the value.
            rg_shape_thick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_shape_thick1) {
                        currentShapeThick = 1;
                    } else if (checkedId == R.id.rb_shape_thick2) {
                        currentShapeThick = 2;
                    } else if (checkedId == R.id.rb_shape_thick3) {
                        currentShapeThick = 3;
                    } else if (checkedId == R.id.rb_shape_thick4) {
                        currentShapeThick = 4;
                    }
                }
            });
            rg_shape_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_shape_color_red) {
                        currentShapeColor = DrawingToolColor.red;
                    } else if (checkedId == R.id.rb_shape_color_orange) {
                        currentShapeColor = DrawingToolColor.orange;
                    } else if (checkedId == R.id.rb_shape_color_green) {
                        currentShapeColor = DrawingToolColor.green;
                    } else if (checkedId == R.id.rb_shape_color_blue) {
                        currentShapeColor = DrawingToolColor.blue;
                    } else if (checkedId == R.id.rb_shape_color_black) {
                        currentShapeColor = DrawingToolColor.black;
                    }
                }
            });
        }
    }

    /**
     * The text pop's tab group picks which of its three option rows is shown, and each tab's
     * background echoes the current choice in its row.
     */
    private void addNormalPropertyPop() {
        if (root_property_layout == null) {
            root_property_layout = (ShadowLayout) LayoutInflater.from(mContext).inflate(R.layout.share_screen_float_view_property, null);
            final int yHeight = isLand ? DimenUtils.dp2px(mContext, 83) : DimenUtils.dp2px(mContext, 143);
            final int xWidth = isLand ? DimenUtils.dp2px(mContext, 52) : DimenUtils.dp2px(mContext, 36);
            mWindowManager.addView(root_property_layout, getPopLayoutParams(root_property_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, xWidth, yHeight));
            rg_property = root_property_layout.findViewById(R.id.rg_property);
            rb_property_font_size = root_property_layout.findViewById(R.id.rb_property_font_size);
            rb_property_paragraph = root_property_layout.findViewById(R.id.rb_property_paragraph);
            rb_property_format = root_property_layout.findViewById(R.id.rb_property_format);
            rg_font_size = root_property_layout.findViewById(R.id.rg_font_size);
            rb_font_size_10 = root_property_layout.findViewById(R.id.rb_font_size_10);
            rb_font_size_12 = root_property_layout.findViewById(R.id.rb_font_size_12);
            rb_font_size_16 = root_property_layout.findViewById(R.id.rb_font_size_16);
            rb_font_size_24 = root_property_layout.findViewById(R.id.rb_font_size_24);
            rb_font_size_36 = root_property_layout.findViewById(R.id.rb_font_size_36);
            rg_paragraph = root_property_layout.findViewById(R.id.rg_paragraph);
            rb_paragraph_normal = root_property_layout.findViewById(R.id.rb_paragraph_normal);
            rb_paragraph_point = root_property_layout.findViewById(R.id.rb_paragraph_point);
            rb_paragraph_number = root_property_layout.findViewById(R.id.rb_paragraph_number);
            rg_format = root_property_layout.findViewById(R.id.rg_format);
            rb_format_normal = root_property_layout.findViewById(R.id.rb_format_normal);
            rb_format_b = root_property_layout.findViewById(R.id.rb_format_b);
            rb_format_i = root_property_layout.findViewById(R.id.rb_format_i);
            rb_format_s = root_property_layout.findViewById(R.id.rb_format_s);
            rb_format_u = root_property_layout.findViewById(R.id.rb_format_u);
            rg_text_color = root_property_layout.findViewById(R.id.rg_text_color);
            rb_text_color_red = root_property_layout.findViewById(R.id.rb_text_color_red);
            rb_text_color_orange = root_property_layout.findViewById(R.id.rb_text_color_orange);
            rb_text_color_green = root_property_layout.findViewById(R.id.rb_text_color_green);
            rb_text_color_blue = root_property_layout.findViewById(R.id.rb_text_color_blue);
            rb_text_color_black = root_property_layout.findViewById(R.id.rb_text_color_black);

            tv_fontsize = root_property_layout.findViewById(R.id.tv_fontsize);
            tv_paragraph = root_property_layout.findViewById(R.id.tv_paragraph);
            tv_format = root_property_layout.findViewById(R.id.tv_format);

            // After a tab change to any of the three tabs, exactly one option row and its label
            // are visible, and currentProperty records which one so a restore can show the same
            // row.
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
            // The font-size tab's own background switches to an icon for the chosen size, so the
            // tab still shows the value while another row is open.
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
            // Codes are point 0, number 1 and normal 2, the same codes the restore switch in
            // refreshPopLayoutAndBottomBar reads back.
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
            // The format codes 0 to 4 are read back by the restore switch; each choice also
            // restyles the format tab.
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
            // Only stores the colour; the restore falls back to red for any value it does not
            // match.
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
    }

    /**
     * Anchors at the bottom-left corner, so x counts from the left edge and y from the bottom
     * edge; y of 83dp puts the window's bottom 83dp above the screen bottom. With overlay
     * permission the type derives from TYPE_SYSTEM_ALERT, otherwise from TYPE_TOAST, each passed
     * through WindowUtils.getSystemAlertWindowType. FLAG_NOT_FOCUSABLE leaves key input with the
     * app behind while the window still takes touches, and RGBA_8888 gives the window an alpha
     * channel for transparent parts of the layout.
     */
    private LayoutParams getLayoutParams(View view, int width, int height, int marginX, int marginY) {
        LayoutParams layoutParams = new LayoutParams();
        if (Settings.canDrawOverlays(mContext)) {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = marginX;
        layoutParams.y = marginY;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        return layoutParams;
    }

    /**
     * Same type, flag and format steps as getLayoutParams, but anchored top-left and y is never
     * set, so the top bar sits against the top edge with only its horizontal offset.
     */
    private LayoutParams getTopLayoutParams(View view, int width, int height, int marginX) {
        LayoutParams layoutParams = new LayoutParams();
        if (Settings.canDrawOverlays(mContext)) {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = marginX;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        return layoutParams;
    }

    /**
     * Produces the same parameters as getLayoutParams for the same arguments; all tool pops are
     * placed through it.
     */
    private LayoutParams getPopLayoutParams(View view, int width, int height, int marginX, int marginY) {
        LayoutParams layoutParams = new LayoutParams();
        if (Settings.canDrawOverlays(mContext)) {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.y = marginY;
        layoutParams.x = marginX;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        return layoutParams;
    }

    /**
     * Sizes the window to the default display at call time and stores that size in screenWidth and
     * screenHeight. With canFocus false it adds FLAG_NOT_TOUCHABLE, so touches fall through to the
     * apps below; with true the result carries only FLAG_NOT_FOCUSABLE and the whiteboard takes
     * the touches. Collapsing passes false and expanding passes true.
     */
    private LayoutParams getRootLayoutParams(View view, boolean canFocus) {
        LayoutParams layoutParams = new LayoutParams();
        if (Settings.canDrawOverlays(mContext)) {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            layoutParams.type = WindowUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        if (canFocus) {
            layoutParams.flags &= ~(LayoutParams.FLAG_NOT_TOUCHABLE);
            layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.flags |= LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The default display reports its size in the current rotation, so width and height trade
        // places after the device turns.
        screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        screenHeight = mWindowManager.getDefaultDisplay().getHeight();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        return layoutParams;
    }

    /**
     * Routes every click by view id. Whenever a tool icon opens its pop, the other tool pops are
     * removed in the same branch, so at most one tool pop is attached at a time.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        //1.展开底部工具条
        if (id == R.id.cv_bottom_collapse_bar) {
            // The collapsed clear pop and the collapsed bar go first, then the expanded bar is
            // added and the whiteboard switched to touchable.
            removeSmallClearBar();
            removeSmallBottomBar();
            addNormalBottomBar();
            mWindowManager.updateViewLayout(root_whiteboard, getRootLayoutParams(root_whiteboard, true));
        } else if (id == R.id.iv_normal_previous || id == R.id.iv_collapse_previous
                || id == R.id.iv_normal_next_step || id == R.id.iv_collapse_next_step) {
            // 上一步/下一步暂无操作
        } else if (id == R.id.iv_collapse_clear) {
            // The root field doubles as the open flag: present means this tap closes the pop,
            // absent means the tap opens it and marks the clear icon selected.
            if (root_small_clear_bar != null) {
                removeSmallClearBar();
            } else {
                addSmallClearBar();
                iv_collapse_clear.setBackgroundResource(R.drawable.share_delete_selected);
            }
        } else if (id == R.id.iv_normal_clear) {
            // Tool pops are closed before the clear pop toggles, so the clear pop never shares the
            // screen with a tool pop opened from the same bar.
            removeNarmalPenPop();
            removeNarmalLinePop();
            removeNarmalShapePop();
            removeNarmalPropertyPop();
            if (root_narmal_clear_bar != null) {
                removeNormalClearBar();
            } else {
                addNormalClearBar();
                iv_normal_clear.setBackgroundResource(R.drawable.share_delete_selected);
            }
        } else if (id == R.id.ll_collapse_clear_my_comments) {
            removeSmallClearBar();
        } else if (id == R.id.ll_collapse_clear_all_comments) {
            removeSmallClearBar();
        } else if (id == R.id.ll_narmal_clear_my_comments) {
            Log.e("miki", "ll_narmal_clear_my_comments=====");
            removeNormalClearBar();
        } else if (id == R.id.ll_narmal_clear_all_comments) {
            // 暂无操作
        } else if (id == R.id.iv_bottom_close) {
            // Adds the collapsed bar back before removing the expanded one and every pop, then
            // returns the whiteboard to pass-through. currentSelectedBottomBar and the tool
            // settings are left as they were, so expanding again resumes the same tool.
            addSmallBottomBar();
            removeNarmalBottomBar();
            removeNarmalPenPop();
            removeNarmalLinePop();
            removeNarmalShapePop();
            removeNarmalPropertyPop();
            removeNormalClearBar();
            mWindowManager.updateViewLayout(root_whiteboard, getRootLayoutParams(root_whiteboard, false));
            Log.e("miki", "点击收起工具栏");
        } else if (id == R.id.iv_bottom_select) {
            // Select has no pop. If select was already active, its icon is first reset to
            // share_bar_select and then set to the selected form again, so repeated taps leave it
            // selected.
            removeNarmalPenPop();
            removeNarmalLinePop();
            removeNarmalShapePop();
            removeNarmalPropertyPop();
            refreshBottomBarViewIcon();
            currentSelectedBottomBar = R.id.iv_bottom_select;
            refreshPopLayoutAndBottomBar();
        } else if (id == R.id.iv_bottom_pen) {
            if (root_pen_layout == null) {
                addNormalPenPop();
            } else {
                removeNarmalPenPop();
            }
            removeNarmalLinePop();
            removeNarmalShapePop();
            removeNarmalPropertyPop();
            // The previous tool's icon has to be reset before currentSelectedBottomBar is
            // overwritten. refreshBottomBarViewIcon reads that field to decide which icon to
            // switch back to its unselected form, so swapping these two steps would reset the
            // newly chosen tool instead. Clicking the tool that is already active skips the
            // switch, and only restores its pop from the stored fields when the pop was reopened.
            if (currentSelectedBottomBar != R.id.iv_bottom_pen) {
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_pen;
                refreshPopLayoutAndBottomBar();
            } else if (root_pen_layout != null) {
                refreshPopLayoutAndBottomBar();
            }
        } else if (id == R.id.iv_bottom_shape) {
            // Differs from the pen branch in one step: when switching to shapes, refreshShapeCheck
            // checks the stored shape in the pop just added before the old icon is reset. Every
            // other branch that moves the selection away from shapes also removes the shape pop,
            // so in this case the pop is always freshly inflated.
            if (root_shape_layout == null) {
                addNormalShapePop();
            } else {
                removeNarmalShapePop();
            }
            removeNarmalLinePop();
            removeNarmalPenPop();
            removeNarmalPropertyPop();
            if (currentSelectedBottomBar != R.id.iv_bottom_shape) {
                refreshShapeCheck();
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_shape;
                refreshPopLayoutAndBottomBar();
            } else if (root_shape_layout != null) {
                refreshPopLayoutAndBottomBar();
            }
        } else if (id == R.id.iv_bottom_line) {
            // Example: with the line tool active and its pop open, a second tap removes the pop;
            // currentSelectedBottomBar already equals the line id and root_line_layout is now
            // null, so nothing is refreshed and the selected line icon stays.
            if (root_line_layout == null) {
                addNormalLinePop();
            } else {
                removeNarmalLinePop();
            }
            removeNarmalPenPop();
            removeNarmalShapePop();
            removeNarmalPropertyPop();
            if (currentSelectedBottomBar != R.id.iv_bottom_line) {
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_line;
                refreshPopLayoutAndBottomBar();
            } else if (root_line_layout != null) {
                refreshPopLayoutAndBottomBar();
            }
        } else if (id == R.id.iv_bottom_text) {
            // Opening the pop while text is already active makes refreshPopLayoutAndBottomBar
            // restore the visible row, the size, paragraph, format and colour choices.
            if (root_property_layout == null) {
                addNormalPropertyPop();
            } else {
                removeNarmalPropertyPop();
            }
            removeNarmalLinePop();
            removeNarmalPenPop();
            removeNarmalShapePop();
            if (currentSelectedBottomBar != R.id.iv_bottom_text) {
                refreshBottomBarViewIcon();
                currentSelectedBottomBar = R.id.iv_bottom_text;
                refreshPopLayoutAndBottomBar();
            } else if (root_property_layout != null) {
                refreshPopLayoutAndBottomBar();
            }
        } else if (id == R.id.iv_bottom_eraser) {
            // Like select, the eraser has no pop; all tool pops close and its icon turns into the
            // selected rubber icon.
            removeNarmalPenPop();
            removeNarmalLinePop();
            removeNarmalShapePop();
            removeNarmalPropertyPop();
            refreshBottomBarViewIcon();
            currentSelectedBottomBar = R.id.iv_bottom_eraser;
            refreshPopLayoutAndBottomBar();
        } else if (id == R.id.iv_top_exit) {
            if (mCallBack != null) {
                mCallBack.onClickEndShare();
            }
        } else if (id == R.id.iv_audio || id == R.id.tv_audio) {
            // The tap does not flip isShareAudio; it asks the callback for the opposite state, and
            // the icon and label change only when setShareAudio is called with the new value.
            if (mCallBack != null) {
                mCallBack.onShareAudio(!isShareAudio);
            }
        }
    }

    /**
     * Puts the previously active tool back to its unselected icon, choosing the variant from
     * stored settings: pen and line by type, shape by type and fill through
     * setBottomShapeIconUnCheck. Text, select and eraser have a single unselected icon each. An id
     * that matches none of the six leaves every icon as it is.
     */
    private void refreshBottomBarViewIcon() {
        if (currentSelectedBottomBar == R.id.iv_bottom_select) {
            Log.e("miki", "之前选中的是【选择】");
            iv_bottom_select.setBackgroundResource(R.drawable.share_bar_select);
        } else if (currentSelectedBottomBar == R.id.iv_bottom_pen) {
            Log.e("miki", "之前选中的是【画笔】:" + currentPenToolType);
            if (currentPenToolType == DrawingToolType.pen_mark) {
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_mark);
            } else if (currentPenToolType == DrawingToolType.pen_laser) {
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_laser);
            } else if (currentPenToolType == DrawingToolType.pen_disappear) {
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen_track);
            } else {
                iv_bottom_pen.setBackgroundResource(R.drawable.share_bar_pen);
            }
        } else if (currentSelectedBottomBar == R.id.iv_bottom_line) {
            Log.e("miki", "之前选中的是【线段】");
            if (currentLineToolType == DrawingToolType.line_arrow) {
                iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line_arrow);
            } else if (currentLineToolType == DrawingToolType.line_double_arrow) {
                iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line_double_arrow);
            } else {
                iv_bottom_line.setBackgroundResource(R.drawable.share_bar_line);
            }
        } else if (currentSelectedBottomBar == R.id.iv_bottom_shape) {
            Log.e("miki", "之前选中的是【形状】");
            setBottomShapeIconUnCheck();
        } else if (currentSelectedBottomBar == R.id.iv_bottom_text) {
            Log.e("miki", "之前选中的是【文字】");
            iv_bottom_text.setBackgroundResource(R.drawable.share_bar_text);
        } else if (currentSelectedBottomBar == R.id.iv_bottom_eraser) {
            Log.e("miki", "之前选中的是【eraser】");
            iv_bottom_eraser.setBackgroundResource(R.drawable.share_bar_earser);
        }
    }

    /**
     * Restores the selected-state bar icon and the pop controls of the tool in
     * currentSelectedBottomBar from the stored fields. In onClick it runs when switching to a
     * different tool or reopening its pop, right after that tool's pop was added, so the radio fields it touches belong
     * to the pop that is on screen. Select and eraser have no pop and only get their selected icon
     * here. setChecked on a button that is not yet checked fires its group's listener. Restoring
     * the pen state can therefore re-send onChangePen(0) or a pen width to the callback.
     */
    private void refreshPopLayoutAndBottomBar() {
        Log.e("miki123", "refreshPopLayoutAndBottomBar==" + currentSelectedBottomBar);
        if (currentSelectedBottomBar == R.id.iv_bottom_pen) {
            Log.e("miki123", "refreshPopLayoutAndBottomBar===iv_bottom_pen,currentPenToolType=" + currentPenToolType);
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
            }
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
                default:
                    break;
            }
            // Any colour other than the four tested falls to the red button, in line with the red
            // default of currentPenColor.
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
            Log.e("miki123", "refreshPopLayoutAndBottomBar===iv_bottom_line==currentLineToolType" + currentLineToolType);
            if (currentLineToolType == DrawingToolType.line_arrow) {
                rb_line_arrow.setChecked(true);
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_arrow_select);
            } else if (currentLineToolType == DrawingToolType.line_double_arrow) {
                rb_line_double_arrow.setChecked(true);
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_double_headed_arrow_select);
            } else {
                rb_line_line.setChecked(true);
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_select);
            }
            // Restored the same way as the pen thickness, but the line listeners only store
            // values, so this sends nothing to the callback.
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
                default:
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
            // The icon is set directly first because the shape listener, which would also set it,
            // fires only if refreshShapeCheck changes the checked button.
            setBottomShapeIconCheck();
            refreshShapeCheck();
            switch (currentShapeFill) {
                case 1:
                    rb_shape_fill1.setChecked(true);
                    break;
                case 2:
                    rb_shape_fill2.setChecked(true);
                    break;
                case 3:
                    rb_shape_fill3.setChecked(true);
                    break;
                default:
                    break;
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
                default:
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
            iv_bottom_text.setBackgroundResource(R.drawable.icon_share_toolbar_word_select);
            // rg_property's checked tab is never restored here, so its listener does not run and
            // the row visibility for currentProperty is applied by hand. A value outside 1 to 3
            // leaves the rows as they were inflated.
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
            // The size tab icon is also set directly because setChecked fires the size listener
            // only when the check actually changes.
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
                default:
                    break;
            }
            // Neither this switch nor the format one has a default branch, so codes outside their
            // ranges leave the group as it was inflated.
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
            // Text colour falls back to red for any unmatched value, like the pen, line and shape
            // colours.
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
     * Sets the selected icon of the tool in currentSelectedBottomBar from the stored fields,
     * without touching any pop. Used after the expanded bar is inflated again.
     */
    private void restoreSelectedBottomBarIcon() {
        if (currentSelectedBottomBar == R.id.iv_bottom_pen) {
            if (currentPenToolType == DrawingToolType.pen_mark) {
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_marker_select);
            } else if (currentPenToolType == DrawingToolType.pen_laser) {
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_laser_select);
            } else if (currentPenToolType == DrawingToolType.pen_disappear) {
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_disappear_select);
            } else {
                iv_bottom_pen.setBackgroundResource(R.drawable.icon_share_toolbar_paint_select);
            }
        } else if (currentSelectedBottomBar == R.id.iv_bottom_line) {
            if (currentLineToolType == DrawingToolType.line_arrow) {
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_arrow_select);
            } else if (currentLineToolType == DrawingToolType.line_double_arrow) {
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_double_headed_arrow_select);
            } else {
                iv_bottom_line.setBackgroundResource(R.drawable.icon_share_toolbar_line_select);
            }
        } else if (currentSelectedBottomBar == R.id.iv_bottom_shape) {
            // Unlike the restore in refreshPopLayoutAndBottomBar this checks no radio button, so
            // it works while no shape pop is attached.
            setBottomShapeIconCheck();
        } else if (currentSelectedBottomBar == R.id.iv_bottom_text) {
            iv_bottom_text.setBackgroundResource(R.drawable.icon_share_toolbar_word_select);
        } else if (currentSelectedBottomBar == R.id.iv_bottom_select) {
            iv_bottom_select.setBackgroundResource(R.drawable.icon_share_toolbar_fold_select);
        } else if (currentSelectedBottomBar == R.id.iv_bottom_eraser) {
            iv_bottom_eraser.setBackgroundResource(R.drawable.icon_share_toolbar_rubber_select);
        }
    }

    /**
     * Picks the selected bar icon from type and fill: fill 1 uses the plain icon, fill 2 the _1
     * variant and any other fill the _2 variant. Any type outside the first eight,
     * shape_double_arrow included, falls to the double-headed arrow icons. Example: a star with
     * fill 3 shows icon_share_toolbar_shape_star_select_2.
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
        } else if (currentShapeToolType == DrawingToolType.bubble)  {
            if (currentShapeFill == 1) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select);
            } else if (currentShapeFill == 2) {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select_1);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.icon_share_toolbar_shape_bubble_select_2);
            }
        }else if (currentShapeToolType == DrawingToolType.shape_arrow) {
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
     * Checks the radio for the stored shape in the current shape pop, sending any unmatched type
     * to the double-arrow button. Because a changed check fires rg_shape's listener, this also
     * redraws the bar icon.
     */
    private void refreshShapeCheck() {
        Log.e("miki123", "refreshShapeCheck-currentShapeToolType=============" + currentShapeToolType);
        if (currentShapeToolType == DrawingToolType.rectangle) {
            rb_shape_rectangle.setChecked(true);
        } else if (currentShapeToolType == DrawingToolType.bound_rectangle) {
            rb_shape_rounded_rectangle.setChecked(true);
        } else if (currentShapeToolType == DrawingToolType.circle) {
            rb_shape_circle.setChecked(true);
        } else if (currentShapeToolType == DrawingToolType.diamond) {
            rb_shape_diamond.setChecked(true);
        } else if (currentShapeToolType == DrawingToolType.tiangle) {
            rb_shape_tiangle.setChecked(true);
        } else if (currentShapeToolType == DrawingToolType.star) {
            rb_shape_star.setChecked(true);
        }else if (currentShapeToolType == DrawingToolType.bubble) {
            rb_shape_bubble.setChecked(true);
        }else if (currentShapeToolType == DrawingToolType.shape_arrow) {
            rb_shape_arrow.setChecked(true);
        } else {
            rb_shape_double_arrow.setChecked(true);
        }
    }

    /**
     * The unselected counterpart of setBottomShapeIconCheck with the same fallbacks; here fills 2
     * and 3 take the _fill2 and _fill3 suffixes, so a bubble with fill 3 shows
     * share_bar_shape_bubble_fill3.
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
        }  else if (currentShapeToolType == DrawingToolType.bubble) {
            if (currentShapeFill == 1) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble);
            } else if (currentShapeFill == 2) {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble_fill2);
            } else {
                iv_bottom_shape.setBackgroundResource(R.drawable.share_bar_shape_bubble_fill3);
            }
        }else if (currentShapeToolType == DrawingToolType.shape_arrow) {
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
     * Every remove method follows the same rule: it does nothing when the root is already null,
     * and after removing the window it nulls the root, which is what the add methods and the
     * toggles in onClick test to decide whether to inflate again.
     */
    private void removeSmallBottomBar() {
        if (root_small_bottom_bar != null) {
            mWindowManager.removeView(root_small_bottom_bar);
            root_small_bottom_bar = null;
        }
    }

    private void removeSmallClearBar() {
        if (root_small_clear_bar != null) {
            mWindowManager.removeView(root_small_clear_bar);
            root_small_clear_bar = null;
        }
    }

    private void removeNormalClearBar() {
        if (root_narmal_clear_bar != null) {
            mWindowManager.removeView(root_narmal_clear_bar);
            root_narmal_clear_bar = null;
        }
    }

    /**
     * Only the root is cleared; the iv_bottom_* fields keep the detached views until
     * addNormalBottomBar reassigns them.
     */
    private void removeNarmalBottomBar() {
        if (root_narmal_bottom_bar != null) {
            mWindowManager.removeView(root_narmal_bottom_bar);
            root_narmal_bottom_bar = null;
        }
    }

    private void removeNarmalPenPop() {
        if (root_pen_layout != null) {
            mWindowManager.removeView(root_pen_layout);
            root_pen_layout = null;
        }
    }

    private void removeNarmalLinePop() {
        if (root_line_layout != null) {
            mWindowManager.removeView(root_line_layout);
            root_line_layout = null;
        }
    }

    private void removeNarmalShapePop() {
        if (root_shape_layout != null) {
            mWindowManager.removeView(root_shape_layout);
            root_shape_layout = null;
        }
    }

    private void removeNarmalPropertyPop() {
        if (root_property_layout != null) {
            mWindowManager.removeView(root_property_layout);
            root_property_layout = null;
        }
    }

    private void removeTopBar() {
        if (root_top_bar != null) {
            mWindowManager.removeView(root_top_bar);
            root_top_bar = null;
        }
    }

    /**
     * The next showShareFloatView adds the whiteboard back in its non-touchable form.
     */
    private void removeWhiteBoard() {
        if (root_whiteboard != null) {
            mWindowManager.removeView(root_whiteboard);
            root_whiteboard = null;
        }
    }

    /**
     * Lazily creates the shared instance. The lock is taken only while no instance exists, and the
     * second null check inside it keeps a thread that waited on the lock from building another
     * one.
     */
    public static HxShareFloatWindow getInstance() {
        if (instance == null) {
            synchronized (HxShareFloatWindow.class) {
                if (instance == null) {
                    instance = new HxShareFloatWindow();
                }
            }
        }
        return instance;
    }
}
