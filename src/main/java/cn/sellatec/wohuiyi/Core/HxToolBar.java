/*
 * A custom toolbar view that inflates one layout holding a top bar, a search row and a two-tab
 * switch, then shows or hides their parts. The top bar holds a left icon or text, a center title
 * with an arrow, up to three captioned right icons, a right text and a divider. The constructor
 * reads the XML attributes and applies them through the same fluent setters that callers use
 * later. It then sizes the top bar and the center title margins once, and wires click, focus, text
 * and editor handlers. Those handlers forward to optional callback fields and move the top bar and
 * search row between states according to isShowFilter and isShowSearchOnRight. One shared
 * lastClickTime throttles the filter icon, the right icons and the right text together.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

/**
 * Every public setter returns this so calls can be chained. The top bar height and center title
 * margins are computed only in the constructor, so later setter calls do not recompute them.
 */
public class HxToolBar extends LinearLayout {
    /**
     * Minimum gap in milliseconds between accepted clicks. Every throttled handler reads and
     * writes the single lastClickTime, so an accepted click on any of them blocks all of them for
     * one second.
     */
    private static final long MIN_CLICK_INTERVAL = 1000; // 1秒

    /**
     * 图标与其文字：图标资源 id -> 文字资源 id，未列出的图标没有文字
     */
    private static final int[][] ICON_WORDS = {
            {R.drawable.back_icon, R.string.core_back},
            {R.drawable.operate_set, R.string.setting},
            {R.drawable.toolbar_share, R.string.toolbar_share_word},
            {R.drawable.home_more, R.string.more},
            {R.drawable.icon_qr_haoxin, R.string.scan_qr_code_entry},
            {R.drawable.toolbar_picture, R.string.toolbar_picture_word},
            {R.drawable.toobar_moon, R.string.switch_theme},
            {R.drawable.icon_navbar_sun, R.string.switch_theme},
            {R.drawable.toolbar_search, R.string.msub_search},
    };

    //私有属性
    private RelativeLayout rl_top_bar;
    /**
     * Also receives the listener passed to setCenterArrowIconOnClickListener, so the title and the
     * arrow act as one click target.
     */
    private TextView mCenterTitle;
    private ImageView mCenterArrow;
    private TextView mLeftText;
    /**
     * Sits inside ll_icon_left. The left click listener is attached to that container, and hiding
     * the icon hides both views.
     */
    private ImageView mLeftIcon;
    private LinearLayout ll_icon_left;
    // 左侧图标旁的文字，随图标设置
    private TextView mLeftWord;

    /**
     * The three right icons keep their own click handlers from the constructor, and those handlers
     * forward to the matching listener fields.
     */
    private ImageView mRightIcon_left;
    private ImageView mRightIcon_middle;
    private ImageView mRightIcon_right;
    // 右侧图标下方的文字，随图标设置与显示
    private TextView mRightWord_left;
    private TextView mRightWord_middle;
    private TextView mRightWord_right;
    /**
     * Shares the rightmost slot with mRightIcon_right: a non-empty right title hides that icon and
     * its word.
     */
    private TextView mRightText;
    /**
     * Shown unless showDivider is false or setShowDivider(false) is called.
     */
    private View divider;

    //search
    private LinearLayout ll_search;
    /**
     * Its text, focus and editor-action events drive the cancel button, the clear button, the top
     * bar visibility and four of the listener fields.
     */
    private EditText et_search;
    /**
     * The text cancel button. It is shown while the search field has focus, or after the
     * right-side search icon opens the search row.
     */
    private TextView tv_search_cancal;
    /**
     * The clear button. onTextChanged keeps it visible only while the search text is non-empty.
     */
    private ImageView iv_search_cancal;
    /**
     * Its visibility and isShowFilter are always set together in setShowFilter.
     */
    private ImageView iv_filter;

    //tab
    private LinearLayout ll_tab;
    /**
     * A selected tab is shown only by its white rounded background and bold typeface; no selected
     * index is stored.
     */
    private TextView tv_tab_left;
    private TextView tv_tab_right;
    /**
     * Used for dp conversion in setShowTab and for the disabled color in setTabLeftEnable and
     * setTabRightEnable.
     */
    private Context context;


    //私有属性
    boolean centerArrowIsDown = true;// 中间的箭头当前默认朝下
    /**
     * Read once from XML in the constructor. It decides whether the rightmost icon opens the
     * search row or forwards clicks, and how the cancel and clear buttons restore the top bar.
     */
    private boolean isShowSearchOnRight = false;//搜索是否在右边
    /**
     * When true, focusing the search keeps the top bar visible, and cancel only clears the text
     * and focus without calling onSearchCancelListener.
     */
    private boolean isShowFilter = false;//是否显示筛选按钮
    /**
     * Read by the height calculation in the constructor. Changing it later through setShowTab does
     * not resize the top bar.
     */
    private boolean isShowTab = false;//是否显示Tab
    /**
     * When false, taps on the left tab are ignored and onTabChanged(0) is never sent.
     */
    private boolean isTabLeftEnable = true;//TAB为可选择状态
    private boolean isTabRightEnable = true;


    //监听器
    OnRightIcon_Right_OnClickListener onRightIcon_right_onClickListener;//右侧第一个ICON点击事件监听器
    /**
     * Each listener field stays null until its setter is called, and every handler checks for null
     * and skips the callback.
     */
    OnRightIcon_Middle_OnClickListener onRightIcon_middle_onClickListener;// 右侧第二个ICON点击事件监听器
    OnRightIcon_Left_OnClickListener onRightIcon_left_onClickListener;// 右侧第三个ICON点击事件监听器
    OnRightText_OnClickListener onRightText_onClickListener;// 右侧文本的点击事件监听器
    OnFilterIconOnClickListener onFilterIconOnClickListener;//点击筛选按钮时的监听器
    OnSearchTextChangedListener onSearchTextChangedListener;//搜索变化的监听器
    OnSearchFocusChangeListener onSearchFocusChangeListener;//搜索框焦点变化的监听器
    OnSearchFinishListener onSearchFinishListener;//点击搜索之后的监听器
    OnSearchCancelListener onSearchCancelListener;//点击取消之后的监听器
    OnTabChangedListener onTabChangedListener;


    // 防止双击过快
    private long lastClickTime = 0;


    /**
     * Delegates with no XML attributes to the three-argument constructor.
     */
    public HxToolBar(Context context) {
        this(context, null);
    }

    /**
     * Delegates with defStyleAttr 0.
     */
    public HxToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: find the views, apply the attributes, size the top bar and title from
     * the resulting visibilities, then attach the handlers.
     */
    public HxToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the setters that run after construction and need dp conversion or colors.
        this.context = context;
        // 把布局文件中的控件显示出来
        View view = inflate(getContext(), R.layout.hx_toolbar, this);
        rl_top_bar = view.findViewById(R.id.rl_top_bar);
        mCenterTitle = (TextView) view.findViewById(R.id.center_title);
        mCenterArrow = (ImageView) view.findViewById(R.id.iv_center_arrow);
        mLeftText = (TextView) view.findViewById(R.id.text_left);
        mLeftIcon = (ImageView) view.findViewById(R.id.icon_left);
        ll_icon_left = view.findViewById(R.id.ll_icon_left);
        mLeftWord = (TextView) view.findViewById(R.id.word_left);

        mRightIcon_left = (ImageView) view.findViewById(R.id.icon_right_left);//定义默认最左边的图标
        mRightIcon_middle = (ImageView) view.findViewById(R.id.icon_right_middle);//定义默认中间的图标
        mRightIcon_right = (ImageView) view.findViewById(R.id.icon_right_right);//定义默认右边的图标
        mRightWord_left = (TextView) view.findViewById(R.id.word_right_left);
        mRightWord_middle = (TextView) view.findViewById(R.id.word_right_middle);
        mRightWord_right = (TextView) view.findViewById(R.id.word_right_right);
        mRightText = (TextView) view.findViewById(R.id.text_right);
        divider = (View) view.findViewById(R.id.divider);

        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_search_cancal = (TextView) view.findViewById(R.id.tv_search_cancal);
        iv_search_cancal = (ImageView) view.findViewById(R.id.iv_search_cancal);
        iv_filter = (ImageView) view.findViewById(R.id.iv_filter);

        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        tv_tab_left = (TextView) view.findViewById(R.id.tv_tab_left);
        tv_tab_right = (TextView) view.findViewById(R.id.tv_tab_right);

        //初始化属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HxToolBar);
        // Kept in a local and applied to ll_search only after the titles and icons are set.
        boolean showSearch = typedArray.getBoolean(R.styleable.HxToolBar_showSearch, false);
        // Defaults to back_icon, so unless an attribute says otherwise the left slot shows the
        // back icon with its ICON_WORDS caption.
        setLeftIcon(typedArray.getResourceId(R.styleable.HxToolBar_leftIcon, R.drawable.back_icon));
        // Runs after setLeftIcon, so a non-empty leftTitle replaces the icon. A missing attribute
        // gives null, which leaves the icon shown.
        setLeftTitle(typedArray.getString(R.styleable.HxToolBar_leftTitle));
        // A missing or empty title hides the right text. That GONE state later selects the center
        // title margins.
        setRightTitle(typedArray.getString(R.styleable.HxToolBar_rightTitle));
        // Read as an int and applied in sp, with 17 as the default.
        setRightTextSize(typedArray.getInt(R.styleable.HxToolBar_rightTextSize, 17));
        setRightTexBold(typedArray.getBoolean(R.styleable.HxToolBar_isRightTextBold, true));
        setCenterTitle(typedArray.getString(R.styleable.HxToolBar_centetTitle));
        // The default -1 hides the arrow.
        setCenterArrowIcon(typedArray.getResourceId(R.styleable.HxToolBar_centerArrowIcon, -1));
        // Runs after setRightTitle, so an explicit rightIcon_right shows the icon again even
        // though the right title had hidden it. The default -1 keeps it hidden with its word.
        setRightIcon_Right(typedArray.getResourceId(R.styleable.HxToolBar_rightIcon_right, -1));
        // The right-left icon has no attribute here and changes only through setRightIcon_Left.
        setRightIcon_Middle(typedArray.getResourceId(R.styleable.HxToolBar_rightIcon_middle, -1));
        setShowDivider(typedArray.getBoolean(R.styleable.HxToolBar_showDivider, true));
        ll_search.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        // Read here but applied at the later setShowFilter call.
        isShowFilter = typedArray.getBoolean(R.styleable.HxToolBar_showFilter, false);
        isShowSearchOnRight = typedArray.getBoolean(R.styleable.HxToolBar_showSearchOnRight, false);
        //如果是显示搜索框在右边，如果之前是显示的第一个图标就替换搜索图标。
        if (isShowSearchOnRight) {
            // Replaces any rightIcon_right attribute with the search icon, whose ICON_WORDS
            // caption is filled in as well.
            setRightIcon_Right(R.drawable.toolbar_search);
            // 点击搜索图标时隐藏顶部栏，显示搜索框
            mRightIcon_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the top bar for the search row. This path is not throttled and never
                    // calls onRightIcon_right_onClickListener.
                    rl_top_bar.setVisibility(View.GONE);
                    ll_search.setVisibility(VISIBLE);
                    tv_search_cancal.setVisibility(VISIBLE);
                }
            });
        } else {
            mRightIcon_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止过快
                    long currentTime = System.currentTimeMillis();
                    // Example: clicks at t and t+600 ms accept only the first, because 600 < 1000;
                    // a click at t+1000 is accepted. The first click is accepted because
                    // lastClickTime starts at 0.
                    if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
                        lastClickTime = currentTime;
                        if (onRightIcon_right_onClickListener != null) {
                            onRightIcon_right_onClickListener.onClick(v);
                        }
                    }
                }
            });
        }

        // A missing attribute gives null, which leaves the layout's hint unchanged.
        setSearchHintText(typedArray.getString(R.styleable.HxToolBar_searchHintText));
        setSearchTextSize(typedArray.getInt(R.styleable.HxToolBar_searchTextSize, 17));
        boolean showTab = typedArray.getBoolean(R.styleable.HxToolBar_showTab, false);
        // The field is set directly and setShowTab runs only for true, so with showTab false
        // ll_tab keeps its layout visibility and margin.
        isShowTab = showTab;
        if (showTab) {
            setShowTab(showTab);
        }
        // Applies the filter icon visibility and writes the same value back to isShowFilter.
        setShowFilter(isShowFilter);
        // Missing tab titles give null, which leaves the layout's text and visibility unchanged.
        setTabLeftTitle(typedArray.getString(R.styleable.HxToolBar_tabTitleLeft));
        setTabRightTitle(typedArray.getString(R.styleable.HxToolBar_tabTitleRight));
        //资源回收
        typedArray.recycle();


        //调整整体的高度与文字宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_top_bar.getLayoutParams();
        // Must run after the search visibility and isShowTab are settled. Search
        // without tab gives a 36dp top bar; every other combination gives 50dp.
        if (isShowTab == false && ll_search.getVisibility() == View.VISIBLE) {
            // With showSearchOnRight true but showSearch false, ll_search is still GONE here, so
            // that bar gets 50dp, not 36dp.
            layoutParams.height = DimenUtils.dp2px(context, 36);
        } else {
            layoutParams.height = DimenUtils.dp2px(context, 50);
        }
        rl_top_bar.setLayoutParams(layoutParams);
        // setRightTitle always leaves mRightText VISIBLE or GONE, so exactly one branch applies. A
        // visible right text gives 120dp on both sides whatever the left side shows. With no right
        // text, a visible left text gives 80dp, and no left text gives 50dp. The margins are equal
        // on both sides so the title stays centered.
        LinearLayout.LayoutParams layoutCenterParams = (LinearLayout.LayoutParams) mCenterTitle.getLayoutParams();
        if (mRightText.getVisibility() == View.VISIBLE) {
            layoutCenterParams.leftMargin = DimenUtils.dp2px(context, 120);
            layoutCenterParams.rightMargin = DimenUtils.dp2px(context, 120);
        } else if (mRightText.getVisibility() == View.GONE && mLeftText.getVisibility() == View.GONE) {
            layoutCenterParams.leftMargin = DimenUtils.dp2px(context, 50);
            layoutCenterParams.rightMargin = DimenUtils.dp2px(context, 50);
        } else if (mRightText.getVisibility() == View.GONE && mLeftText.getVisibility() != View.GONE) {
            layoutCenterParams.leftMargin = DimenUtils.dp2px(context, 80);
            layoutCenterParams.rightMargin = DimenUtils.dp2px(context, 80);
        }
        mCenterTitle.setLayoutParams(layoutCenterParams);


        tv_search_cancal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果开启了过滤器
                if (isShowFilter) {
                    // In filter mode the top bar is never hidden, so cancel only clears the text
                    // and focus, and onSearchCancelListener is not called.
                    et_search.setText(""); // 清空搜索
                    et_search.clearFocus(); // 取消 EditText 的焦点
                    tv_search_cancal.setVisibility(GONE); // 隐藏“取消”按钮
                    hideKeyboard(et_search); // 隐藏键盘
                } else {
                    // 如果开启了 ShowSearchOnRight 属性
                    if (isShowSearchOnRight) {
                        // Returns to the icon state by hiding the search row. clearFocus fires the
                        // focus handler, which also hides the cancel button and shows the top bar.
                        // setText("") fires onTextChanged, which hides the clear button and
                        // notifies onSearchTextChangedListener.
                        rl_top_bar.setVisibility(View.VISIBLE); // 显示整个工具栏
                        ll_search.setVisibility(View.GONE); // 隐藏搜索框
                        tv_search_cancal.setVisibility(GONE); // 隐藏“取消”按钮
                        et_search.clearFocus(); // 取消 EditText 的焦点
                        et_search.setText(""); // 清空搜索框文本
                        hideKeyboard(et_search); // 隐藏键盘
                        // 触发取消搜索的监听器
                        if (onSearchCancelListener != null) {
                            onSearchCancelListener.onSearchCancelClick();
                        }
                    } else {
                        // In inline mode the search row stays visible, and only the focus, text
                        // and keyboard are reset.
                        rl_top_bar.setVisibility(View.VISIBLE); // 显示整个工具栏
                        ll_search.setVisibility(View.VISIBLE); // 显示搜索框
                        tv_search_cancal.setVisibility(GONE); // 隐藏“取消”按钮
                        et_search.clearFocus(); // 取消 EditText 的焦点
                        et_search.setText(""); // 清空搜索框文本
                        hideKeyboard(et_search); // 隐藏键盘
                        // 触发取消搜索的监听器
                        if (onSearchCancelListener != null) {
                            onSearchCancelListener.onSearchCancelClick();
                        }
                    }
                }
            }
        });
        iv_search_cancal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the right-side mode the top bar stays hidden until cancel is pressed.
                // Clearing does not drop focus or hide the cancel button.
                if (!isShowSearchOnRight) {
                    rl_top_bar.setVisibility(View.VISIBLE);
                }
                et_search.setText("");
                hideKeyboard(et_search);
            }
        });
        // 监听 EditText 输入文字的改变
        et_search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 设置清空按钮的可见性
                iv_search_cancal.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // 当文字长度变为0时，关闭键盘
                if (before > 0 && s.length() == 0) {
                    // This fires only when text went to empty. Example: deleting the last
                    // character gives before=1 and length 0, so the keyboard closes. setText("")
                    // on an already empty field gives before=0, so nothing happens.
                    hideKeyboard(et_search);
                }
                if (onSearchTextChangedListener != null) {
                    // Receives every change, including the programmatic clears from the cancel and
                    // clear buttons.
                    onSearchTextChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 监听 EditText 是否获取焦点
        et_search.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // In filter mode the top bar is never hidden; focus only toggles the cancel
                // button.
                if (isShowFilter) {
                    if (hasFocus) {
                        tv_search_cancal.setVisibility(View.VISIBLE);
                    } else {
                        tv_search_cancal.setVisibility(View.GONE);
                    }
                } else {
                    // 获得焦点时
                    if (hasFocus) {
                        // In the other modes, focus hides the whole top bar so the search row and
                        // cancel button take its place.
                        tv_search_cancal.setVisibility(View.VISIBLE);
                        //获取焦点时隐藏顶部栏
                        rl_top_bar.setVisibility(View.GONE);
                    } else {
                        //失去焦点时
                        tv_search_cancal.setVisibility(View.GONE);
                        rl_top_bar.setVisibility(View.VISIBLE);
                    }
                }
                // Called after the toolbar has applied its own visibility changes.
                if (onSearchFocusChangeListener != null) {
                    onSearchFocusChangeListener.onSearchFocusChange(v, hasFocus);
                }

            }
        });
        // 监听 EditText 右下角的回车（完成、下一步、前往）按钮事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 点击键盘右下角的回车（完成、下一步、前往）时，会触发这个监听事件
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 触发搜索完成的监听器，传递文本内容
                    if (onSearchFinishListener != null) {
                        // Passes the current text, which may be empty.
                        onSearchFinishListener.onSearchFinishChange(et_search.getText().toString());
                    }

                    // Consuming the action means TextView's default handling of it is skipped.
                    return true; // 表示事件已处理
                }
                return false; // 事件未处理，继续默认行为
            }


        });

        if (isShowTab) {
            ll_tab.setVisibility(View.VISIBLE);
        }
        // There is no check for an already selected tab, so tapping the selected left tab fires
        // onTabChanged(0) again.
        tv_tab_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTabLeftEnable) {
                    tv_tab_left.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
                    tv_tab_right.setBackgroundResource(R.color.transparent);
                    tv_tab_left.setTypeface(null, Typeface.BOLD);
                    tv_tab_right.setTypeface(null, Typeface.NORMAL);
                    if (onTabChangedListener != null)
                        onTabChangedListener.onTabChanged(0);
                }
            }
        });

        // Mirrors the left tab handler and reports index 1.
        tv_tab_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTabRightEnable) {
                    tv_tab_right.setBackgroundResource(R.drawable.rounded_rectangle_white_radius7);
                    tv_tab_left.setBackgroundResource(R.color.transparent);
                    tv_tab_right.setTypeface(null, Typeface.BOLD);
                    tv_tab_left.setTypeface(null, Typeface.NORMAL);
                    if (onTabChangedListener != null)
                        onTabChangedListener.onTabChanged(1);
                }
            }
        });

        // Throttled together with the right icons and the right text through the shared
        // lastClickTime.
        iv_filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止过快
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    if (onFilterIconOnClickListener != null) {
                        onFilterIconOnClickListener.onClick(v);
                    }
                }

            }
        });
        // Throttled like the other right-side controls. It only reaches the listener when
        // mRightIcon_left is visible, which setRightIcon_Left controls.
        mRightIcon_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止过快
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    if (onRightIcon_left_onClickListener != null) {
                        onRightIcon_left_onClickListener.onClick(v);
                    }
                }
            }
        });

        // Same throttled forwarding for the middle icon.
        mRightIcon_middle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止过快
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    if (onRightIcon_middle_onClickListener != null) {
                        onRightIcon_middle_onClickListener.onClick(v);
                    }
                }
            }
        });

        // Same throttled forwarding for the right text.
        mRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止过快
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    if (onRightText_onClickListener != null) {
                        onRightText_onClickListener.onClick(v);
                    }
                }
            }
        });

    }

    /**
     * Uses the given view's window token, so it closes the soft keyboard for the window that holds
     * that view.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 右侧最左边图标按钮被点击事件被调用的监听器
     */
    public interface OnRightIcon_Left_OnClickListener {
        /**
         * Called only after the one-second throttle accepts the click.
         */
        void onClick(View v);
    }

    /**
     * 中间图标按钮被点击事件被调用的监听器
     */
    public interface OnRightIcon_Middle_OnClickListener {
        /**
         * Called only after the one-second throttle accepts the click.
         */
        void onClick(View v);
    }


    /**
     * 右侧图标按钮被点击事件被调用的监听器
     */
    public interface OnRightIcon_Right_OnClickListener {
        /**
         * Never called when showSearchOnRight is true, because the rightmost icon then opens the
         * search row instead.
         */
        void onClick(View v);
    }


    /**
     * 筛选按钮被点击事件被调用的监听器
     */
    public interface OnFilterIconOnClickListener {
        /**
         * Called only after the one-second throttle accepts the click.
         */
        void onClick(View v);
    }

    /**
     * 右侧标题被点击事件被调用的监听器
     */
    public interface OnRightText_OnClickListener {
        /**
         * Called only after the one-second throttle accepts the click.
         */
        void onClick(View v);
    }


    /**
     * 搜索框取消被点击事件的监听器
     */
    public interface OnSearchCancelListener {
        /**
         * Called from the cancel button only when the filter is not shown.
         */
        void onSearchCancelClick();
    }


    /**
     * 搜索框内容变化的监听器
     */
    public interface OnSearchTextChangedListener {
        /**
         * Called on every edit, including clears done by the toolbar itself.
         */
        void onTextChanged(CharSequence s);
    }

    /**
     * 搜索框焦点变化的监听器
     */
    public interface OnSearchFocusChangeListener {
        /**
         * Called after the toolbar has updated the top bar and the cancel button for the new focus
         * state.
         */
        void onSearchFocusChange(View v, boolean hasFocus);
    }

    /**
     * 搜索框输入结束确定时的监听器
     */
    public interface OnSearchFinishListener {
        /**
         * Called for IME done, next or go actions, or an Enter key-down event.
         */
        void onSearchFinishChange(String text);
    }

    /**
     * Called on every accepted tab tap, even when that tab is already selected.
     */
    public interface OnTabChangedListener {
        /**
         * @param whichTab 0为左边，1为右边
         */
        void onTabChanged(int whichTab);
    }


    /**
     * TextView treats a null title as empty text.
     */
    public HxToolBar setCenterTitle(CharSequence title) {
        mCenterTitle.setText(title);

        return this;
    }

    /**
     * The text is read from resources, so an unknown id throws Resources.NotFoundException.
     */
    public HxToolBar setCenterTitle(int titleId) {
        mCenterTitle.setText(this.getResources().getText(titleId));
        return this;
    }

    /**
     * 设置中间的图标，如果传入-1，则会隐藏图标
     */
    public HxToolBar setCenterArrowIcon(int res) {
        // -1 is the hide sentinel. The drawable is set as the view background, not as its image.
        if (res == -1) {
            mCenterArrow.setVisibility(View.GONE);
        } else {
            mCenterArrow.setVisibility(View.VISIBLE);
            mCenterArrow.setBackgroundResource(res);
        }
        return this;
    }

    /**
     * 设置中间图标元素与文本元素的点击事件监听器
     */
    public HxToolBar setCenterArrowIconOnClickListener(View.OnClickListener listener) {
        // The same listener is attached to both views without any throttle.
        mCenterArrow.setOnClickListener(listener);
        mCenterTitle.setOnClickListener(listener);
        return this;
    }


    /**
     * 设置左侧文本
     */
    public HxToolBar setLeftTitle(CharSequence leftTitle) {
        // Null or empty input changes nothing: it neither hides a shown left text nor brings back
        // the icon.
        if (leftTitle != null && leftTitle.length() > 0) {
            mLeftText.setText(leftTitle);
            mLeftText.setVisibility(View.VISIBLE);
            mLeftIcon.setVisibility(View.GONE);
            ll_icon_left.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左侧文本
     */
    public HxToolBar setLeftTitle(int leftTitleId) {
        // Id 0 is ignored; otherwise the text replaces the icon as in the CharSequence overload.
        if (leftTitleId != 0) {
            mLeftText.setText(this.getResources().getText(leftTitleId));
            mLeftText.setVisibility(View.VISIBLE);
            mLeftIcon.setVisibility(View.GONE);
            ll_icon_left.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左侧点击事件的被调用的监听器
     */
    public HxToolBar setLeftTitle_OnClickListener(View.OnClickListener listener) {
        // Attached to the text only; the icon has its own listener on ll_icon_left.
        mLeftText.setOnClickListener(listener);
        return this;
    }


    /**
     * 设置左侧 ICON，如果传入 -1，则默认为隐藏
     */
    public HxToolBar setLeftIcon(int leftIconId) {
        // Showing an icon leaves mLeftText as it is. The caption lookup runs after the container
        // becomes visible so the word's container follows it.
        if (leftIconId != -1) {
            mLeftIcon.setImageResource(leftIconId);
            ll_icon_left.setVisibility(View.VISIBLE);
            mLeftIcon.setVisibility(View.VISIBLE);
            setIconWord(mLeftWord, mLeftIcon, leftIconId);
        } else {
            mLeftIcon.setVisibility(View.GONE);
            ll_icon_left.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左侧 ICON 点击事件的被调用的监听器
     */
    public HxToolBar setLeftIcon_OnClickListener(View.OnClickListener listener) {
        // Attached to the container ll_icon_left rather than to the icon, and not throttled.
        ll_icon_left.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧文本
     */
    public HxToolBar setRightTitle(CharSequence rightTitle) {
        // The text takes over the rightmost slot. setIconWord with -1 clears the right word and
        // hides its container, since the icon is now GONE. Empty input hides only the text and
        // does not restore the icon.
        if (rightTitle != null && rightTitle.length() > 0) {
            mRightText.setText(rightTitle);
            mRightText.setVisibility(View.VISIBLE);
            mRightIcon_right.setVisibility(View.GONE);
            setIconWord(mRightWord_right, mRightIcon_right, -1);
        } else {
            mRightText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置右侧文本大小
     */
    public HxToolBar setRightTextSize(int size) {
        // The size is interpreted in sp.
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * 设置右侧文本是否加粗
     */
    public HxToolBar setRightTexBold(boolean isBold) {
        // Replaces the whole typeface with the default bold or regular one.
        mRightText.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    /**
     * 设置右侧文本
     */
    public HxToolBar setRightTitle(int rightTitleId) {
        // Id 0 is ignored, and unlike the CharSequence overload it never hides the text.
        if (rightTitleId != 0) {
            mRightText.setText(rightTitleId);
            mRightText.setVisibility(View.VISIBLE);
            mRightIcon_right.setVisibility(View.GONE);
            setIconWord(mRightWord_right, mRightIcon_right, -1);
        }
        return this;
    }

    /**
     * 设置右侧文本被调用的监听器
     */
    public HxToolBar setRightText_OnClickListener(OnRightText_OnClickListener listener) {
        // Stored only; the throttled handler attached in the constructor invokes it.
        onRightText_onClickListener = listener;
        return this;
    }


    /**
     * 设置右侧最左边 ICON，传入 -1 时不做处理
     */
    public HxToolBar setRightIcon_Left(int leftIconId) {
        // -1 is ignored, so this method cannot hide an icon once shown.
        if (leftIconId != -1) {
            mRightIcon_left.setImageResource(leftIconId);
            mRightIcon_left.setVisibility(View.VISIBLE);
            setIconWord(mRightWord_left, mRightIcon_left, leftIconId);
        }
        return this;
    }

    /**
     * 设置右侧最左边 ICON 被点击事件调用的监听器
     */
    public HxToolBar setRightIcon_Left_OnClickListener(OnRightIcon_Left_OnClickListener listener) {
        onRightIcon_left_onClickListener = listener;
        return this;
    }

    /**
     * 设置右侧中间 ICON
     */
    public HxToolBar setRightIcon_Middle(int rightIconId) {
        // setIconWord runs after the visibility change. Example: -1 hides the icon, finds no
        // caption, and hides the word's container too.
        if (rightIconId != -1) {
            mRightIcon_middle.setImageResource(rightIconId);
            mRightIcon_middle.setVisibility(View.VISIBLE);
        } else {
            mRightIcon_middle.setVisibility(View.GONE);
        }
        setIconWord(mRightWord_middle, mRightIcon_middle, rightIconId);
        return this;
    }

    /**
     * 设置右侧中间 ICON 被点击事件调用的监听器
     */
    public HxToolBar setRightIcon_Middle_OnClickListener(OnRightIcon_Middle_OnClickListener listener) {
        onRightIcon_middle_onClickListener = listener;
        return this;
    }

    /**
     * 设置右侧最右边 ICON
     */
    public HxToolBar setRightIcon_Right(int rightIconId) {
        // In showSearchOnRight mode this replaces the search icon image, but a click still opens
        // the search row.
        if (rightIconId != -1) {
            mRightIcon_right.setImageResource(rightIconId);
            mRightIcon_right.setVisibility(View.VISIBLE);
        } else {
            mRightIcon_right.setVisibility(View.GONE);
        }
        setIconWord(mRightWord_right, mRightIcon_right, rightIconId);
        return this;
    }

    /**
     * 设置图标的文字（按图标查表，未知图标为空）；文字与图标的外边距都在图标的容器里，容器随图标显示或隐藏
     */
    private void setIconWord(TextView word, ImageView icon, int iconId) {
        // The reset makes an icon missing from ICON_WORDS show an empty caption. The loop does not
        // stop at a match, so a later matching row would win. The last step copies the icon's
        // visibility to the word's parent, so callers must set the icon visibility first.
        word.setText("");
        for (int[] iconWord : ICON_WORDS) {
            if (iconWord[0] == iconId) {
                word.setText(iconWord[1]);
            }
        }
        ((View) word.getParent()).setVisibility(icon.getVisibility());
    }

    /**
     * 设置右侧最右边 ICON 被点击事件调用的监听器
     */
    public HxToolBar setRightIcon_Right_OnClickListener(OnRightIcon_Right_OnClickListener listener) {
        // Used only when showSearchOnRight is false.
        onRightIcon_right_onClickListener = listener;
        return this;
    }


    /**
     * 设置分割线是否可见
     */
    public HxToolBar setShowDivider(boolean isShow) {
        // The only control for the divider after construction.
        divider.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置tab左侧标题
     */
    public HxToolBar setTabLeftTitle(CharSequence leftTitle) {
        // Null or empty input is ignored and never hides the tab.
        if (leftTitle != null && leftTitle.length() > 0) {
            tv_tab_left.setText(leftTitle);
            tv_tab_left.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The cancel and focus handlers read the field at event time, so a change here takes effect on
     * the next event. The top bar height is not recomputed.
     */
    public HxToolBar setShowFilter(boolean isShowFilter) {
        this.isShowFilter = isShowFilter;
        iv_filter.setVisibility(isShowFilter ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置筛选按钮被点击时的监听器
     */
    public HxToolBar setFilterIconOnClickListener(OnFilterIconOnClickListener onFilterIconOnClickListener) {
        // Stored only; the throttled filter handler invokes it.
        this.onFilterIconOnClickListener = onFilterIconOnClickListener;
        return this;
    }

    /**
     * true shows the tab row and adds a 9dp bottom margin. false only clears the field and leaves
     * ll_tab and the height unchanged.
     */
    public HxToolBar setShowTab(boolean isShowTab) {
        this.isShowTab = isShowTab;
        if (isShowTab) {
            ll_tab.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_tab.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.dp2px(context, 9);
            ll_tab.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置左侧 tab 标题内容，传入 0 时不做处理
     */
    public HxToolBar setTabLeftTitle(int leftTitleId) {
        // Id 0 is ignored.
        if (leftTitleId != 0) {
            tv_tab_left.setText(leftTitleId);
            tv_tab_left.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置右侧 tab 标题内容，传入空内容时不做处理
     */
    public HxToolBar setTabRightTitle(CharSequence rightTitle) {
        // Null or empty input is ignored and never hides the tab.
        if (rightTitle != null && rightTitle.length() > 0) {
            tv_tab_right.setText(rightTitle);
            tv_tab_right.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置右侧 tab 标题内容
     */
    public HxToolBar setTabRightTitle(int rightTitleId) {
        // Id 0 is ignored.
        if (rightTitleId != 0) {
            tv_tab_right.setText(rightTitleId);
            tv_tab_right.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置右侧tab是否可用
     */
    public HxToolBar setTabRightEnable(boolean isTabRightEnable) {
        // false clears the selected look and greys the text. true only re-enables taps and does
        // not restore the text color.
        this.isTabRightEnable = isTabRightEnable;
        if (!isTabRightEnable) {
            tv_tab_right.setBackgroundResource(R.color.transparent);
            tv_tab_right.setTypeface(null, Typeface.NORMAL);
            tv_tab_right.setTextColor(context.getColor(R.color.QuarteraryColor));
        }
        return this;
    }

    /**
     * 设置左侧tab是否可用
     */
    public HxToolBar setTabLeftEnable(boolean isTabLeftEnable) {
        // Same as setTabRightEnable for the left tab, which also blocks onTabChanged(0).
        this.isTabLeftEnable = isTabLeftEnable;
        if (!isTabLeftEnable) {
            tv_tab_left.setBackgroundResource(R.color.transparent);
            tv_tab_left.setTypeface(null, Typeface.NORMAL);
            tv_tab_left.setTextColor(context.getColor(R.color.QuarteraryColor));
        }
        return this;
    }

    /**
     * 设置 tab 切换时被调用的监听器
     */
    public HxToolBar setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        // Stored only; both tab handlers call it after updating the tab visuals.
        this.onTabChangedListener = onTabChangedListener;
        return this;
    }

    /**
     * Null or empty input keeps the current hint.
     */
    public HxToolBar setSearchHintText(CharSequence hintText) {
        if (hintText != null && hintText.length() > 0) {
            et_search.setHint(hintText);
        }
        return this;
    }

    /**
     * 设置搜索框文本大小
     */
    public HxToolBar setSearchTextSize(int size) {
        // The size is interpreted in sp.
        et_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Id 0 is ignored.
     */
    public HxToolBar setSearchHintText(int textId) {
        if (textId != 0) {
            et_search.setHint(textId);
        }
        return this;
    }

    /**
     * 设置搜索框内容变化时被调用的监听器
     */
    public HxToolBar setOnSearchTextChangedListener(OnSearchTextChangedListener onSearchTextChangedListener) {
        // Stored only; onTextChanged calls it after updating the clear button.
        this.onSearchTextChangedListener = onSearchTextChangedListener;
        return this;
    }

    /**
     * 设置搜索框获取焦点或者失去焦点时被调用的监听器
     * @param onSearchFocusChangeListener 搜索框焦点变化的监听器
     * @return 返回当前 HxToolBar 对象，方便链式调用
     */
    public HxToolBar setOnSearchFocusChangeListener(OnSearchFocusChangeListener onSearchFocusChangeListener) {
        // Stored only; the focus handler calls it last.
        this.onSearchFocusChangeListener = onSearchFocusChangeListener;
        return this;
    }

    /**
     * 设置搜索完成，点击搜索时被调用的监听器
     */
    public HxToolBar setOnSearchFinishListener(OnSearchFinishListener onSearchFinishListener) {
        // Stored only; the editor-action handler calls it.
        this.onSearchFinishListener = onSearchFinishListener;
        return this;
    }

    /**
     * 设置搜索取消，点击取消时被调用的监听器
     */
    public HxToolBar setOnSearchCancelListener(OnSearchCancelListener onSearchCancelListener) {
        // Stored only; the cancel button calls it outside filter mode.
        this.onSearchCancelListener = onSearchCancelListener;
        return this;
    }



}
