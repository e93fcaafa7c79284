/*
 * Shows a floating whiteboard toolbar and its option panels as overlay windows through
 * WindowManager, and forwards each choice to DrawingSettings. attach inflates the toolbar once,
 * then adds it and a 1x1 helper window. A tap on the expand button widens or narrows the toolbar,
 * and dragging it while collapsed moves the window. Tool buttons open full-screen popup windows
 * whose inner panel is placed over the pressed button by the build*LayoutParams methods; a touch
 * on a popup's background removes it. The chosen radio ids are kept in fields so a reopened panel
 * shows the last choice, and destroy removes every window and drops the shared instance.
 */
package cn.sellatec.wohuiyi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import cn.sellatec.wohuiyi.tools.WindowTypes;
import utils.DensityUtil;

/**
 * One shared object, reached through getInstance, owns every overlay window. attach must run
 * before any listener fires, because the listeners read contextRef, windowManager and the button
 * fields that attach sets.
 */
public class FloatingToolbar {
    /**
     * Set lazily by getInstance and cleared by destroy, so the next getInstance after a destroy
     * builds a fresh object.
     */
    private static FloatingToolbar instance;

    private WindowManager windowManager;
    /**
     * The 1x1 helper window; comparing its on-screen and in-window positions gives the horizontal
     * offset used to turn button screen coordinates into popup coordinates.
     */
    private View hideView;
    /**
     * Root of the toolbar window; a null value doubles as the "not built yet" flag for attach and
     * the "nothing to remove" flag for destroy.
     */
    private View toolView;
    private LinearLayout toolBar;
    private RelativeLayout expandLayout;
    private RelativeLayout toolLayout;
    /**
     * Display size cached by getToolbarParams and getHideParams; the popup sizing and the expand
     * edge check read these cached values rather than querying the display again.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Width used by the right-edge check when the toolbar expands.
     */
    private int toolbarWidth;
    /**
     * Picks the default vertical position in getToolbarParams; updateLayout overwrites it.
     */
    boolean isTop = false;
    /**
     * Raw screen position of the previous touch event, so each ACTION_MOVE moves the window only
     * by the distance travelled since the last event.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    private ImageView expandButton;
    private ImageView selectButton;
    private ImageView shapeButton;
    private ImageView penButton;
    private ImageView eraserButton;
    private ImageView styleButton;
    private ImageView saveButton;
    private ImageView settingButton;
    GestureDetector gestureDetector;
    /**
     * False means the toolbar is the 44-unit collapsed square and can be dragged; true means it
     * shows the full bar and dragging is ignored.
     */
    private boolean expanded = false; // 控制工具栏展开/收起的变量

    private final Map<Integer, ImageView> iconMap = new HashMap<>();

    private int windowX;

    /**
     * Lazy creation with a second null check inside the class lock, so two threads that both see
     * null still create only one object.
     */
    public static FloatingToolbar getInstance() {
        if (instance == null) {
            synchronized (FloatingToolbar.class) {
                if (instance == null) {
                    instance = new FloatingToolbar();
                }
            }
        }
        return instance;
    }

    /**
     * Context given to attach, read by the popups, the tap handler and DensityUtil calls.
     */
    private SoftReference<Context> contextRef;

    /**
     * Each popup pair holds the full-screen overlay window and its inner panel; both stay null
     * while that popup is closed, and the touch listener and destroy null them again on removal.
     */
    private View stylePopup;
    private View styleRoot;

    private View settingPopup;
    private View settingRoot;

    private View penPopup;
    private View penRoot;

    private View shapePopup;
    private View shapeRoot;

    private View eraserPopup;
    private View eraserRoot;

    private int eraserChoice = 3;

    /**
     * Radio button ids last chosen in the style panel; they are checked again when the panel is
     * rebuilt and reset to their start values by destroy.
     */
    private int backgroundChoice = R.id.rb_bg_white;
    private int penWidthChoice = R.id.rb_pen01;
    private int colorChoice = R.id.rb_color_red;

    /**
     * Last tool radio id, shared by the pen, shape and eraser panels, and passed to check when the
     * pen or shape panel opens.
     */
    private int toolChoice = R.id.rb_choose_pen;

    /**
     * Whether the option in the settings panel is on; shown as a check mark there and pushed to
     * DrawingSettings on each toggle.
     */
    private boolean canDrawChange = false;

    /**
     * When false, attach hides the settings button, the pen panel hides the laser option and its
     * content is shifted by a left margin.
     */
    private boolean fullMode = true;

    private FloatingToolbar() {
    }

    /**
     * Does nothing unless the toolbar was built and a WindowManager obtained, so calling it twice
     * or before attach is harmless.
     */
    public void destroy() {
        if (toolView != null && windowManager != null) {
            // Only the toggle and the four choice fields go back to defaults here; expanded and
            // the dragged position are not touched.
            canDrawChange = false;
            try {
                // removeViewImmediate takes each window down before returning; popups that are
                // already closed are null and skipped.
                windowManager.removeViewImmediate(toolView);
                if (hideView != null) windowManager.removeViewImmediate(hideView);
                if (stylePopup != null) windowManager.removeViewImmediate(stylePopup);
                if (penPopup != null) windowManager.removeViewImmediate(penPopup);
                if (eraserPopup != null) windowManager.removeViewImmediate(eraserPopup);
                if (settingPopup != null) windowManager.removeViewImmediate(settingPopup);
                if (shapePopup != null) windowManager.removeViewImmediate(shapePopup);
            } catch (Exception e) {
            }
            toolView = null;
            stylePopup = null;
            styleRoot = null;

            penPopup = null;
            penRoot = null;

            eraserPopup = null;
            eraserRoot = null;

            settingPopup = null;
            settingRoot = null;

            shapePopup = null;
            shapeRoot = null;
            backgroundChoice = R.id.rb_bg_white;
            penWidthChoice = R.id.rb_pen01;
            colorChoice = R.id.rb_color_red;
            toolChoice = R.id.rb_choose_pen;

            // Dropping the instance makes the next getInstance create a new toolbar rather than
            // reuse this object's views.
            instance = null;
        }
    }


    public void setFullMode(boolean mode) {
        this.fullMode = mode;
    }

    /**
     * Maps a code string to the background radio id: "2" selects green, "1" black, and anything
     * else, including null, white. It only changes the choice shown next time the style panel
     * opens and does not call DrawingSettings.
     */
    public void setBackgroundFromCode(String bgColor) {
        if ("2".equals(bgColor)) backgroundChoice = R.id.rb_bg_green;
        else if ("1".equals(bgColor)) backgroundChoice = R.id.rb_bg_black;
        else backgroundChoice = R.id.rb_bg_white;
    }

    /**
     * Builds the views on the first call, then adds the toolbar and helper windows. The views are
     * added on every call, so they must not already be in the window manager; destroy removes
     * them.
     */
    public void attach(Context applicationContext) {
        // Every attach starts collapsed, matching the 44-unit width that getToolbarParams gives
        // when expanded is false.
        this.expanded = false;
        this.contextRef = new SoftReference<>(applicationContext);
        if (windowManager == null) {
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (toolView == null) {
            toolView = LayoutInflater.from(applicationContext).inflate(R.layout.svg_tool_layout, null);

            expandButton = toolView.findViewById(R.id.iv_expand);

            // The expand button needs both listeners: the click listener has no case for its id,
            // and the touch listener handles taps through the gesture detector and drags by moving
            // the window.
            expandButton.setOnClickListener(clickListener);
            expandButton.setOnTouchListener(touchListener);

            expandLayout = toolView.findViewById(R.id.rl_expand);
            toolBar = toolView.findViewById(R.id.ll_whiteboard_tool_bar);
            toolLayout = toolView.findViewById(R.id.ll_whiteboard_tool_layout);

            selectButton = toolView.findViewById(R.id.iv_select);
            shapeButton = toolView.findViewById(R.id.iv_shape);
            penButton = toolView.findViewById(R.id.iv_pen);
            eraserButton = toolView.findViewById(R.id.iv_eraser);
            styleButton = toolView.findViewById(R.id.iv_style);
            saveButton = toolView.findViewById(R.id.iv_save);
            settingButton = toolView.findViewById(R.id.iv_setting);

            selectButton.setOnClickListener(clickListener);
            shapeButton.setOnClickListener(clickListener);
            penButton.setOnClickListener(clickListener);
            eraserButton.setOnClickListener(clickListener);
            styleButton.setOnClickListener(clickListener);
            saveButton.setOnClickListener(clickListener);
            settingButton.setOnClickListener(clickListener);

            // The pen starts as the active tool: its background is tinted with the highlight
            // colour while the other tool icons have their filters cleared.
            penButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
            selectButton.getBackground().setColorFilter(null);
            shapeButton.getBackground().setColorFilter(null);
            eraserButton.getBackground().setColorFilter(null);


            iconMap.put(R.id.iv_select, selectButton);
            iconMap.put(R.id.iv_shape, shapeButton);
            iconMap.put(R.id.iv_pen, penButton);
            iconMap.put(R.id.iv_eraser, eraserButton);

            // Fed from the touch listener; its ToolTapListener turns a single tap on the expand
            // button into expand or collapse.
            gestureDetector = new GestureDetector(applicationContext, new ToolTapListener());

            hideView = LayoutInflater.from(applicationContext).inflate(R.layout.share_hide_layout, null);

            // Checked only while the views are first built, so setFullMode must be called before
            // the first attach to affect the settings button.
            if (!fullMode) {
                settingButton.setVisibility(View.GONE);
            }
        }

        // The toolbar window gets its size from the expanded flag and its position from isTop;
        // getToolbarParams also refreshes the cached screen size.
        windowManager.addView(toolView, getToolbarParams(applicationContext, isTop));
        // Added after the toolbar, because getHideParams calls measure on toolView.
        windowManager.addView(hideView, getHideParams(applicationContext));

        final int[] toolViewLocation = new int[2];
        hideView.getLocationOnScreen(toolViewLocation);

        final int[] windowLocation = new int[2];
        hideView.getLocationInWindow(windowLocation);
    }


    /**
     * Select and save set the tool directly; shape, pen, eraser, style and setting open their
     * popup, and the chosen tool is set later from inside that popup.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_shape:
                    showShapePopup();
                    break;
                case R.id.iv_pen:
                    showPenPopup();
                    break;
                case R.id.iv_eraser:
                    showEraserPopup();
                    break;
                case R.id.iv_style:
                    showStylePopup();
                    break;
                case R.id.iv_save:
                    DrawingSettings.get().setTool(DrawingSettings.SAVE);
                    break;
                case R.id.iv_setting:
                    showSettingPopup();
                    break;
                case R.id.iv_select:
                    DrawingSettings.get().setTool(DrawingSettings.SELECT);
                    // Marks select as the only active tool by tinting it and clearing the filters
                    // on the three other tool icons.
                    selectButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                    shapeButton.getBackground().setColorFilter(null);
                    penButton.getBackground().setColorFilter(null);
                    eraserButton.getBackground().setColorFilter(null);
                    break;
            }
        }
    };

    /**
     * Shared by the expand button and all five popup windows. A touch that reaches a popup's root
     * view removes that popup at once; for the expand button taps go to the gesture detector and
     * other touches drag the window.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (v.getId()) {
                // Any action, including ACTION_DOWN, removes the popup; touches consumed by the
                // panel's children do not reach this listener, so only touches on the backdrop
                // close it.
                case R.id.llay_pop:
                    if (stylePopup != null) {
                        windowManager.removeView(stylePopup);
                        stylePopup = null;
                        styleRoot = null;
                    }
                    return true;
                case R.id.llay_setting_pop:
                    if (settingPopup != null) {
                        windowManager.removeView(settingPopup);
                        settingPopup = null;
                        settingRoot = null;
                    }
                    return true;
                case R.id.llay_pen_pop:
                    if (penPopup != null) {
                        windowManager.removeView(penPopup);
                        penPopup = null;
                        penRoot = null;
                    }
                    return true;
                case R.id.llay_shape_pop:
                    if (shapePopup != null) {
                        windowManager.removeView(shapePopup);
                        shapePopup = null;
                        shapeRoot = null;
                    }
                    return true;
                case R.id.llay_eraser_pop:
                    if (eraserPopup != null) {
                        windowManager.removeView(eraserPopup);
                        eraserPopup = null;
                        eraserRoot = null;
                    }
                    return true;
                default:
                    break;
            }

            // 如果单击事件首先被 gestureDetector处理，那么不再传递给 touchListener
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            // Dragging is limited to the collapsed state, so the widened bar cannot be moved.
            if (!expanded) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchOffsetX = (int) event.getRawX();
                        touchOffsetY = (int) event.getRawY();
                        // Keeps parent views from taking over the gesture once the drag starts.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) toolView.getLayoutParams();
                        // Adds the movement since the previous event to the window position.
                        // Example: down at raw (300, 500), then a move to (320, 490) shifts
                        // params.x by +20 and params.y by -10, and the new raw point becomes the
                        // next reference.
                        int moveX = (int) event.getRawX() - touchOffsetX;
                        int moveY = (int) event.getRawY() - touchOffsetY;
                        int x = params.x + moveX;
                        int y = params.y + moveY;

                        params.x = x;
                        params.y = y;
                        windowX = x;

                        windowManager.updateViewLayout(toolView, params);
                        touchOffsetX = (int) event.getRawX();
                        touchOffsetY = (int) event.getRawY();
                        break;

                    default:
                        break;
                }
            }
            return true;
        }
    };

    /**
     * 点击展开图标监听
     */
    private class ToolTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            if (!expanded) {
                toolBar.setVisibility(View.VISIBLE);
                // The expanded width, so the edge check below keeps the widened bar on screen.
                toolbarWidth = DensityUtil.dp(contextRef.get(), 343.0F);
                expandButton.setSelected(true);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) toolView.getLayoutParams();

                // Pulls the window left when the widened bar would pass the right edge. Example:
                // screenWidth 1080 and a 1029 px expanded width with x 900 give rightMargin -849,
                // so x becomes 1080 - 1029 = 51.
                int rightMargin = screenWidth - (layoutParams.x + toolbarWidth);
                if (rightMargin < 0) {
                    layoutParams.x = screenWidth - toolbarWidth;
                    layoutParams.width = DensityUtil.dp(contextRef.get(), 343.0F);
                }
                // Set in both branches, so the width grows whether or not x had to change.
                layoutParams.width = DensityUtil.dp(contextRef.get(), 343.0F);
                windowManager.updateViewLayout(toolView, layoutParams);

            } else {
                // The width is read before the bar is hidden; the collapsed window then shrinks
                // back to 44 units.
                toolbarWidth = expandLayout.getMeasuredWidth();
                toolBar.setVisibility(View.INVISIBLE);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) toolView.getLayoutParams();
                layoutParams.width = DensityUtil.dp(contextRef.get(), 44.0F);
                windowManager.updateViewLayout(toolView, layoutParams);
                expandButton.setSelected(false);
            }

            // Resets the drag reference to the tap point.
            touchOffsetX = (int) event.getRawX();
            touchOffsetY = (int) event.getRawY();

            // Flipped after the layout change, so the branches above test the state being left.
            expanded = !expanded;
            return true;
        }
    }

    /**
     * Builds the toolbar window parameters from scratch; updateLayout uses them too, so the window
     * returns to the default x and y for isTop and any dragged position is lost.
     */
    private WindowManager.LayoutParams getToolbarParams(Context context, boolean isTop) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // The overlay window type depends on the SDK level and whether overlay permission is
        // granted; WindowTypes converts the chosen constant.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(context)) {
            // 有悬浮窗权限时使用 TYPE_SYSTEM_ALERT
            params.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            // 否则使用 TYPE_TOAST
            params.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        // A not-focusable window does not take key focus, and touches outside its bounds go to the
        // windows behind.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        toolView.measure(-1, -1);
        // Refreshes the cached display size that the popups and the expand edge check use.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Both states are 44 units tall; only the width differs, so a rebuild keeps the width that
        // matches the current expanded flag.
        if (expanded) {
            params.height = DensityUtil.dp(context, 44.0F);
            params.width = DensityUtil.dp(context, 343.0F);
        } else {
            params.height = DensityUtil.dp(context, 44.0F);
            params.width = DensityUtil.dp(context, 44.0F);
        }
        // Both positions share x; isTop only changes y, 200 versus 533 units, with the origin at
        // the top-left through the gravity set below.
        if (isTop) {
            params.x = DensityUtil.dp(context, 14.0F);
            params.y = DensityUtil.dp(context, 200.0F);
        } else {
            params.x = DensityUtil.dp(context, 14.0F);
            params.y = DensityUtil.dp(context, 533.0F);
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * Parameters for the 1x1 helper window. It uses the same in-screen flag as the popups, so its
     * screen versus window position shows the offset a popup window applies.
     */
    private WindowManager.LayoutParams getHideParams(Context context) {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(context)) {
            // 有悬浮窗权限时使用 TYPE_SYSTEM_ALERT
            params.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            // 否则使用 TYPE_TOAST
            params.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        toolView.measure(-1, -1);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // One pixel square so the helper window takes up almost no space.
        params.width = 1;
        params.height = 1;

        params.x = DensityUtil.dp(context, 0.0F);
        params.y = DensityUtil.dp(context, 250.0F);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * Re-places the toolbar, then re-anchors each open panel to its button so open popups follow
     * the toolbar's new position.
     */
    public void updateLayout(Context newContext, boolean newIsTop) {
        isTop = newIsTop;
        if (toolView != null) {
            windowManager.updateViewLayout(toolView, getToolbarParams(newContext, newIsTop));
        }

        // Each open panel's root gets its params recomputed from the button's current screen
        // position; closed panels are null and skipped.
        if (penPopup != null) {
            penRoot.setLayoutParams(buildPenLayoutParams());
        }
        if (shapePopup != null) {
            shapeRoot.setLayoutParams(buildShapeLayoutParams());
        }
        if (eraserPopup != null) {
            eraserRoot.setLayoutParams(buildEraserLayoutParams());
        }
        if (stylePopup != null) {
            styleRoot.setLayoutParams(buildStyleLayoutParams());
        }
        if (settingPopup != null) {
            settingRoot.setLayoutParams(buildSettingLayoutParams());
        }

        if (hideView != null) {
            final int[] toolViewLocation = new int[2];
            hideView.getLocationOnScreen(toolViewLocation);

            final int[] windowLocation = new int[2];
            hideView.getLocationInWindow(windowLocation);
        }
    }

    /**
     * Hides without removing, so the windows, their positions and the panels' state stay as they
     * were until showAll.
     */
    public void hideAll() {
        if (toolView != null) {
            toolView.setVisibility(View.GONE);
        }
        if (stylePopup != null) {
            stylePopup.setVisibility(View.GONE);
        }
        if (penPopup != null) {
            penPopup.setVisibility(View.GONE);
        }
        if (eraserPopup != null) {
            eraserPopup.setVisibility(View.GONE);
        }
        if (settingPopup != null) {
            settingPopup.setVisibility(View.GONE);
        }
        if (shapePopup != null) {
            shapePopup.setVisibility(View.GONE);
        }
    }

    /**
     * Makes visible again every window that hideAll hid; closed popups are null and stay closed.
     */
    public void showAll() {
        if (toolView != null) {
            toolView.setVisibility(View.VISIBLE);
        }
        if (stylePopup != null) {
            stylePopup.setVisibility(View.VISIBLE);
        }
        if (penPopup != null) {
            penPopup.setVisibility(View.VISIBLE);
        }
        if (eraserPopup != null) {
            eraserPopup.setVisibility(View.VISIBLE);
        }
        if (settingPopup != null) {
            settingPopup.setVisibility(View.VISIBLE);
        }
        if (shapePopup != null) {
            shapePopup.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the settings panel, whose single row toggles canDrawChange.
     */
    private void showSettingPopup() {
        if (eraserPopup != null) return;
        Log.e("toolbar_dbg", "isCanDrawChange=" + canDrawChange);

        settingPopup = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_setting_svg_layout, null, false);
        settingRoot = settingPopup.findViewById(R.id.llay_setting_root);

        ImageView shareSelect = settingPopup.findViewById(R.id.iv_share_select);
        // The check mark starts from the stored state, because the panel is rebuilt each time it
        // opens.
        shareSelect.setVisibility(canDrawChange ? View.VISIBLE : View.INVISIBLE);

        LinearLayout llay = settingPopup.findViewById(R.id.main_llay);
        llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag, pushes it to DrawingSettings and updates the check
                // mark, so the three stay in step.
                canDrawChange = !canDrawChange;
                DrawingSettings.get().setCanDrawChange(canDrawChange);
                shareSelect.setVisibility(canDrawChange ? View.VISIBLE : View.INVISIBLE);
            }
        });

        WindowManager.LayoutParams bgLayoutParams = new WindowManager.LayoutParams();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(contextRef.get())) {
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        bgLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bgLayoutParams.format = PixelFormat.RGBA_8888;
        // The window covers the whole screen, so a touch anywhere outside the panel reaches the
        // popup root and closes it. The cached size may date from the other orientation, so sides
        // are chosen by the current one: cached 1080 x 2340 in landscape gives 2340 wide and 1080
        // high.
        int longSide = Math.max(screenWidth, screenHeight);
        int shortSide = Math.min(screenWidth, screenHeight);

        if (contextRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgLayoutParams.width = longSide;
            bgLayoutParams.height = shortSide;
        } else {
            bgLayoutParams.width = shortSide;
            bgLayoutParams.height = longSide;
        }
        // Positioned before addView, while the button's location still comes from the already
        // attached toolbar.
        settingRoot.setLayoutParams(buildSettingLayoutParams());
        bgLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager.addView(settingPopup, bgLayoutParams);

        // Registered after the window is added; the root id llay_setting_pop sends touches to the
        // removal branch of the shared listener.
        settingPopup.setOnTouchListener(touchListener);
    }

    /**
     * Opens the style panel with three radio groups for background, pen width and colour, each
     * first checked to the stored choice.
     */
    private void showStylePopup() {
        if (stylePopup != null) return;
        stylePopup = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_style_svg_layout, null, false);
        styleRoot = stylePopup.findViewById(R.id.llay_root);

        RadioGroup radioGroup1 = stylePopup.findViewById(R.id.rg_bg);
        // check runs before a listener is set, so restoring the stored choice does not call
        // DrawingSettings again.
        radioGroup1.check(backgroundChoice);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                backgroundChoice = checkedId;
                switch (checkedId) {
                    case R.id.rb_bg_black:
                        DrawingSettings.get().setBackground(DrawingSettings.BG_BLACK);
                    case R.id.rb_bg_green:
                        DrawingSettings.get().setBackground(DrawingSettings.BG_GREEN);
                        break;
                    case R.id.rb_bg_white:
                        DrawingSettings.get().setBackground(DrawingSettings.BG_WHITE);
                        break;
                }
            }
        });
        RadioGroup radioGroup2 = stylePopup.findViewById(R.id.rg_pen_width);
        // Each pen width radio id maps to a width from 1 to 5; ids not listed only update
        // penWidthChoice.
        radioGroup2.check(penWidthChoice);
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                penWidthChoice = checkedId;
                switch (checkedId) {
                    case R.id.rb_pen01:
                        DrawingSettings.get().setPenWidth(1);
                        break;
                    case R.id.rb_pen02:
                        DrawingSettings.get().setPenWidth(2);
                        break;
                    case R.id.rb_pen03:
                        DrawingSettings.get().setPenWidth(3);
                        break;
                    case R.id.rb_pen04:
                        DrawingSettings.get().setPenWidth(4);
                        break;
                    case R.id.rb_pen05:
                        DrawingSettings.get().setPenWidth(5);
                        break;

                }
            }
        });
        // Each colour radio id maps to a DrawingSettings colour constant; the id is stored first
        // so a reopened panel shows it checked.
        RadioGroup radioGroup3 = stylePopup.findViewById(R.id.rg_color);
        radioGroup3.check(colorChoice);
        radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                colorChoice = checkedId;
                switch (checkedId) {
                    case R.id.rb_color_blue:
                        DrawingSettings.get().setColor(DrawingSettings.BLUE);
                        break;
                    case R.id.rb_color_green:
                        DrawingSettings.get().setColor(DrawingSettings.GREEN);
                        break;
                    case R.id.rb_color_red:
                        DrawingSettings.get().setColor(DrawingSettings.RED);
                        break;
                    case R.id.rb_color_black:
                        DrawingSettings.get().setColor(DrawingSettings.BLACK);
                        break;
                    case R.id.rb_color_white:
                        DrawingSettings.get().setColor(DrawingSettings.WHITE);
                        break;
                    case R.id.rb_color_yellow:
                        DrawingSettings.get().setColor(DrawingSettings.YELLOW);
                        break;
                }
            }
        });
        radioGroup1 = stylePopup.findViewById(R.id.rg_bg);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                backgroundChoice = checkedId;
                switch (checkedId) {
                    case R.id.rb_bg_black:
                        DrawingSettings.get().setBackground(DrawingSettings.BG_BLACK);
                        break;
                    case R.id.rb_bg_green:
                        DrawingSettings.get().setBackground(DrawingSettings.BG_GREEN);
                        break;
                    case R.id.rb_bg_white:
                        DrawingSettings.get().setBackground(DrawingSettings.BG_WHITE);
                        break;

                }
            }
        });
        WindowManager.LayoutParams bgLayoutParams = new WindowManager.LayoutParams();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(contextRef.get())) {
            bgLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            bgLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        bgLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bgLayoutParams.format = PixelFormat.RGBA_8888;
        toolView.measure(-1, -1);
        // Same orientation-based full-screen sizing as the other popups, using the cached screen
        // size.
        int longSide = Math.max(screenWidth, screenHeight);
        int shortSide = Math.min(screenWidth, screenHeight);

        if (contextRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgLayoutParams.width = longSide;
            bgLayoutParams.height = shortSide;
        } else {
            bgLayoutParams.width = shortSide;
            bgLayoutParams.height = longSide;
        }
        // Centres the panel over the style button and picks above or below the toolbar before the
        // window is added.
        styleRoot.setLayoutParams(buildStyleLayoutParams());
        bgLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager.addView(stylePopup, bgLayoutParams);

        stylePopup.setOnTouchListener(touchListener);
    }

    /**
     * Opens the shape panel; choosing a shape sets the tool, swaps the shape button's icon to
     * match it and marks that button as the active tool.
     */
    private void showShapePopup() {
        if (shapePopup != null) return;
        shapePopup = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_shape_svg_layout, null, false);
        shapeRoot = shapePopup.findViewById(R.id.llay_shape_root);

        RadioGroup radioGroup = shapePopup.findViewById(R.id.rg_shape);
        RadioButton circleButton = shapePopup.findViewById(R.id.rb_circle);
        // Restores the last tool id from the shared toolChoice before the listener is set.
        radioGroup.check(toolChoice);

        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to 40
        // by 40 units first.
        Drawable drawable = (contextRef.get().getResources().getDrawable(R.drawable.rb_tool_circle));
        drawable.setBounds(0, 0, DensityUtil.dp(contextRef.get(), 40.0F), DensityUtil.dp(contextRef.get(), 40.0F));
        circleButton.setCompoundDrawables(null, drawable, null, null);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                toolChoice = checkedId;
                switch (checkedId) {
                    case R.id.rb_circle:
                        DrawingSettings.get().setTool(DrawingSettings.CIRCLE);
                        // A new background resource replaces the old drawable, so the highlight
                        // tint has to be applied again after each swap.
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_crcle01);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;
                    case R.id.rb_circleFiller:
                        DrawingSettings.get().setTool(DrawingSettings.CIRCLE_FILLED);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_crcle03);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_circleOpacity:
                        DrawingSettings.get().setTool(DrawingSettings.CIRCLE_OPACITY);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_crcle02);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_rectangle:
                        DrawingSettings.get().setTool(DrawingSettings.RECTANGLE);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_rectangle01);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_rectFiller:
                        DrawingSettings.get().setTool(DrawingSettings.RECTANGLE_FILLED);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_rectangle02);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_rectOpacity:
                        DrawingSettings.get().setTool(DrawingSettings.RECTANGLE_OPACITY);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_rectangle03);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_arrow:
                        DrawingSettings.get().setTool(DrawingSettings.ARROW);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_arrow02);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_pointer:
                        DrawingSettings.get().setTool(DrawingSettings.POINTER);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_arrow01);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_doubleArrow:
                        DrawingSettings.get().setTool(DrawingSettings.DOUBLE_ARROW);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_arrow03);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_line:
                        DrawingSettings.get().setTool(DrawingSettings.LINE);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_line);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;

                    case R.id.rb_triangle:
                        DrawingSettings.get().setTool(DrawingSettings.TRIANGLE);
                        shapeButton.setBackgroundResource(R.drawable.icon_share_tool_triangle);
                        shapeButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;
                }
                // Runs for every checked id, so the pen, eraser and select icons lose their
                // highlight whenever a shape is picked.
                penButton.getBackground().setColorFilter(null);
                eraserButton.getBackground().setColorFilter(null);
                selectButton.getBackground().setColorFilter(null);
            }
        });
        WindowManager.LayoutParams bgLayoutParams = new WindowManager.LayoutParams();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(contextRef.get())) {
            bgLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            bgLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        bgLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bgLayoutParams.format = PixelFormat.RGBA_8888;

        int longSide = Math.max(screenWidth, screenHeight);
        int shortSide = Math.min(screenWidth, screenHeight);

        if (contextRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgLayoutParams.width = longSide;
            bgLayoutParams.height = shortSide;
        } else {
            bgLayoutParams.width = shortSide;
            bgLayoutParams.height = longSide;
        }

        shapeRoot.setLayoutParams(buildShapeLayoutParams());
        bgLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager.addView(shapePopup, bgLayoutParams);

        shapePopup.setOnTouchListener(touchListener);
    }

    /**
     * Opens the pen panel, offering pen, laser pen and text; the pick sets the tool and swaps the
     * pen button's icon.
     */
    private void showPenPopup() {
        if (penPopup != null) return;
        penPopup = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_pen_svg_layout, null, false);
        penRoot = penPopup.findViewById(R.id.llay_pen_root);

        RadioGroup radioGroup = penPopup.findViewById(R.id.rg_choose_pen);
        RadioButton penLaser = penPopup.findViewById(R.id.rb_choose_penlase);
        // In the reduced mode the laser option is removed from the layout, leaving pen and text.
        if (!fullMode) {
            penLaser.setVisibility(View.GONE);
        }
        radioGroup.check(toolChoice);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                toolChoice = checkedId;
                switch (checkedId) {
                    case R.id.rb_choose_pen:
                        DrawingSettings.get().setTool(DrawingSettings.PEN);
                        penButton.setBackgroundResource(R.drawable.icon_share_tool_lne01);   // 背景
                        penButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;
                    case R.id.rb_choose_penlase:
                        DrawingSettings.get().setTool(DrawingSettings.PEN_LASER);
                        penButton.setBackgroundResource(R.drawable.icon_share_tool_penlase); // 背景
                        penButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;
                    case R.id.rb_choose_text:
                        DrawingSettings.get().setTool(DrawingSettings.TEXT);
                        penButton.setBackgroundResource(R.drawable.icon_share_tool_text); // 背景
                        penButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        break;
                }
                // Whatever was picked, the other tool icons lose their highlight so only the pen
                // button stays tinted.
                shapeButton.getBackground().setColorFilter(null);
                eraserButton.getBackground().setColorFilter(null);
                selectButton.getBackground().setColorFilter(null);
            }
        });

        WindowManager.LayoutParams bgLayoutParams = new WindowManager.LayoutParams();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(contextRef.get())) {
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        bgLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bgLayoutParams.format = PixelFormat.RGBA_8888;


        int longSide = Math.max(screenWidth, screenHeight);
        int shortSide = Math.min(screenWidth, screenHeight);

        if (contextRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgLayoutParams.width = longSide;
            bgLayoutParams.height = shortSide;
        } else {
            bgLayoutParams.width = shortSide;
            bgLayoutParams.height = longSide;
        }

        penRoot.setLayoutParams(buildPenLayoutParams());
        bgLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager.addView(penPopup, bgLayoutParams);

        penPopup.setOnTouchListener(touchListener);
    }

    /**
     * Opens the eraser panel with two choices: the eraser tool, or a clear action that closes the
     * panel immediately.
     */
    private void showEraserPopup() {
        if (eraserPopup != null) return;
        eraserPopup = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_eraser_svg_layout, null, false);
        eraserRoot = eraserPopup.findViewById(R.id.llay_eraser_root);

        RadioGroup radioGroup = eraserPopup.findViewById(R.id.rg_choose_eraser);
        radioGroup.check(eraserChoice);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is stored in the same toolChoice field the pen and shape panels restore
                // from.
                toolChoice = checkedId;
                switch (checkedId) {

                    case R.id.rb_choose_eraser:
                        DrawingSettings.get().setTool(DrawingSettings.ERASER);
                        eraserButton.setBackgroundResource(R.drawable.icon_share_tool_eraser);
                        // Picking the eraser tints it and clears the three other tool icons so
                        // only one tool shows as active.
                        eraserButton.getBackground().setColorFilter(Color.parseColor("#DD3A32"), PorterDuff.Mode.SRC_IN);
                        shapeButton.getBackground().setColorFilter(null);
                        penButton.getBackground().setColorFilter(null);
                        selectButton.getBackground().setColorFilter(null);
                        break;
                    case R.id.rb_choose_clear:
                        // Clear is sent as a tool value, and the panel removes its own window and
                        // nulls both fields so the next eraser tap rebuilds it.
                        DrawingSettings.get().setTool(DrawingSettings.CLEAR);
                        windowManager.removeView(eraserPopup);
                        eraserPopup = null;
                        eraserRoot = null;
                        break;
                }

            }
        });
        WindowManager.LayoutParams bgLayoutParams = new WindowManager.LayoutParams();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(contextRef.get())) {
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            bgLayoutParams.type = WindowTypes.toWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        bgLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bgLayoutParams.format = PixelFormat.RGBA_8888;

        // Same orientation-based full-screen sizing as the other popups, using the cached screen
        // size.
        int longSide = Math.max(screenWidth, screenHeight);
        int shortSide = Math.min(screenWidth, screenHeight);

        if (contextRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgLayoutParams.width = longSide;
            bgLayoutParams.height = shortSide;
        } else {
            bgLayoutParams.width = shortSide;
            bgLayoutParams.height = longSide;
        }
        // Places the panel over the eraser button before the window is added.
        eraserRoot.setLayoutParams(buildEraserLayoutParams());
        bgLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager.addView(eraserPopup, bgLayoutParams);

        eraserPopup.setOnTouchListener(touchListener);
    }

    /**
     * Centres the style panel horizontally over its button and puts it above the toolbar, or below
     * when there is no room above. It changes the root's existing params in place and needs
     * explicit pixel width and height in them; callers still pass the result to setLayoutParams so
     * the change is laid out again.
     */
    private RelativeLayout.LayoutParams buildStyleLayoutParams() {
        int[] toolViewLocation = new int[2];
        styleButton.getLocationOnScreen(toolViewLocation);

        final int[] hideScreenLocation = new int[2];
        hideView.getLocationOnScreen(hideScreenLocation);

        final int[] hideWindowLocation = new int[2];
        hideView.getLocationInWindow(hideWindowLocation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) styleRoot.getLayoutParams();
        WindowManager.LayoutParams viewParams = (WindowManager.LayoutParams) toolView.getLayoutParams();
        // Panel left edge so the panel's centre meets the button's centre. Example: button at
        // screen x 200 and 120 wide with a 600 wide panel gives 200 - 300 + 60 = -40, before the
        // window offset below is removed.
        int mid = toolViewLocation[0] - params.width / 2 + styleButton.getWidth() / 2;
        // Subtracts the difference between the helper window's screen and in-window x, turning the
        // screen coordinate into one inside a popup window laid out the same way.
        mid = mid - (hideScreenLocation[0] - hideWindowLocation[0]);
        params.leftMargin = mid;

        ImageView iv_up = stylePopup.findViewById(R.id.iv_up);
        ImageView iv_down = stylePopup.findViewById(R.id.iv_down);
        // A panel taller than the toolbar's y would pass the top edge. Example: y 600 and height
        // 700 give -100, so the panel goes below at 600 plus the bar height with the up arrow
        // shown; otherwise it sits at y minus its height with the down arrow.
        if (viewParams.y - params.height < 0) {
            params.topMargin = viewParams.y + toolBar.getHeight();
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.GONE);
        } else {
            params.topMargin = viewParams.y - params.height;
            iv_up.setVisibility(View.GONE);
            iv_down.setVisibility(View.VISIBLE);
        }
        return params;
    }

    /**
     * Same centring and above-or-below rule as the style panel, anchored to the pen button.
     */
    private RelativeLayout.LayoutParams buildPenLayoutParams() {
        int[] toolViewLocation = new int[2];
        penButton.getLocationOnScreen(toolViewLocation);

        final int[] hideScreenLocation = new int[2];
        hideView.getLocationOnScreen(hideScreenLocation);

        final int[] hideWindowLocation = new int[2];
        hideView.getLocationInWindow(hideWindowLocation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) penRoot.getLayoutParams();
        WindowManager.LayoutParams viewParams = (WindowManager.LayoutParams) toolView.getLayoutParams();
        int mid = toolViewLocation[0] - params.width / 2 + penButton.getWidth() / 2;
        mid = mid - (hideScreenLocation[0] - hideWindowLocation[0]);
        params.leftMargin = mid;

        ImageView iv_up = penPopup.findViewById(R.id.iv_up);
        ImageView iv_down = penPopup.findViewById(R.id.iv_down);
        LinearLayout llay_root = penPopup.findViewById(R.id.main_llay);

        // In the reduced mode the inner content gets a 30-unit left margin; it is set on the
        // params object without a separate setLayoutParams call.
        if (!fullMode) {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llay_root.getLayoutParams();
            params1.leftMargin = DensityUtil.dp(contextRef.get(), 30.0F);
        }
        // Above-or-below choice as for the style panel: no room above the toolbar puts the panel
        // below it with the up arrow showing.
        if (viewParams.y - params.height < 0) {
            params.topMargin = viewParams.y + toolBar.getHeight();
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.GONE);
        } else {
            params.topMargin = viewParams.y - params.height;
            iv_up.setVisibility(View.GONE);
            iv_down.setVisibility(View.VISIBLE);
        }
        return params;
    }

    /**
     * Same centring and above-or-below rule as the style panel, anchored to the eraser button.
     */
    private RelativeLayout.LayoutParams buildEraserLayoutParams() {
        int[] toolViewLocation = new int[2];
        eraserButton.getLocationOnScreen(toolViewLocation);

        final int[] hideScreenLocation = new int[2];
        hideView.getLocationOnScreen(hideScreenLocation);

        final int[] hideWindowLocation = new int[2];
        hideView.getLocationInWindow(hideWindowLocation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eraserRoot.getLayoutParams();
        WindowManager.LayoutParams viewParams = (WindowManager.LayoutParams) toolView.getLayoutParams();
        // Button centre minus half the panel width, then less the screen-to-window offset taken
        // from the helper window.
        int mid = toolViewLocation[0] - params.width / 2 + eraserButton.getWidth() / 2;
        mid = mid - (hideScreenLocation[0] - hideWindowLocation[0]);
        params.leftMargin = mid;

        ImageView iv_up = eraserPopup.findViewById(R.id.iv_up);
        ImageView iv_down = eraserPopup.findViewById(R.id.iv_down);
        if (viewParams.y - params.height < 0) {
            params.topMargin = viewParams.y + toolBar.getHeight();
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.GONE);
        } else {
            params.topMargin = viewParams.y - params.height;
            iv_up.setVisibility(View.GONE);
            iv_down.setVisibility(View.VISIBLE);
        }
        return params;
    }

    /**
     * Same centring and above-or-below rule as the style panel, anchored to the settings button.
     */
    private RelativeLayout.LayoutParams buildSettingLayoutParams() {
        int[] toolViewLocation = new int[2];
        settingButton.getLocationOnScreen(toolViewLocation);

        final int[] hideScreenLocation = new int[2];
        hideView.getLocationOnScreen(hideScreenLocation);

        final int[] hideWindowLocation = new int[2];
        hideView.getLocationInWindow(hideWindowLocation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingRoot.getLayoutParams();
        WindowManager.LayoutParams viewParams = (WindowManager.LayoutParams) toolView.getLayoutParams();
        // Button centre minus half the panel width, then less the screen-to-window offset taken
        // from the helper window.
        int mid = toolViewLocation[0] - params.width / 2 + settingButton.getWidth() / 2;
        mid = mid - (hideScreenLocation[0] - hideWindowLocation[0]);
        params.leftMargin = mid;

        ImageView iv_up = settingPopup.findViewById(R.id.iv_up);
        ImageView iv_down = settingPopup.findViewById(R.id.iv_down);
        if (viewParams.y - params.height < 0) {
            params.topMargin = viewParams.y + toolBar.getHeight();
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.GONE);
        } else {
            params.topMargin = viewParams.y - params.height;
            iv_up.setVisibility(View.GONE);
            iv_down.setVisibility(View.VISIBLE);
        }
        return params;
    }

    /**
     * Same centring and above-or-below rule as the style panel, anchored to the shape button.
     */
    private RelativeLayout.LayoutParams buildShapeLayoutParams() {
        int[] toolViewLocation = new int[2];
        shapeButton.getLocationOnScreen(toolViewLocation);

        final int[] hideScreenLocation = new int[2];
        hideView.getLocationOnScreen(hideScreenLocation);

        final int[] hideWindowLocation = new int[2];
        hideView.getLocationInWindow(hideWindowLocation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shapeRoot.getLayoutParams();
        WindowManager.LayoutParams viewParams = (WindowManager.LayoutParams) toolView.getLayoutParams();
        int mid = toolViewLocation[0] - params.width / 2 + shapeButton.getWidth() / 2;
        mid = mid - (hideScreenLocation[0] - hideWindowLocation[0]);
        params.leftMargin = mid;

        ImageView iv_up = shapePopup.findViewById(R.id.iv_up);
        ImageView iv_down = shapePopup.findViewById(R.id.iv_down);
        // Above-or-below choice for the shape panel; an arrow shows on the side facing the
        // toolbar.
        if (viewParams.y - params.height < 0) {
            params.topMargin = viewParams.y + toolBar.getHeight();
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.GONE);
        } else {
            params.topMargin = viewParams.y - params.height;
            iv_up.setVisibility(View.GONE);
            iv_down.setVisibility(View.VISIBLE);
        }
        return params;
    }

}
