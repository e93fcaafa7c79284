/*
 * Arranges member video tiles in a fixed grid of 1, 2, 3, 4, 6 or 9 cells, chosen by number,
 * screen orientation, isVertical and isShowOptionBar. onMeasure works out one cell size (w, h),
 * and compute turns that size into one Rect per cell in viewRects. onLayout then puts child i into
 * viewRects[i], and every tracked view gets the same video size. listViews is kept in the same
 * order as the children, so one index means the same tile in both. Drag helpers find the tile
 * under a touch, find a tile next to the dragged one, report a swap through AdapterCallback or
 * snap the tile back.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MemberVideoView;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryVideoLayout extends RelativeLayout {

    /**
     * One Rect per cell, in child-index order. compute rebuilds it during onMeasure and onLayout
     * reads it.
     */
    protected List<Rect> viewRects = new ArrayList<>();

    /**
     * Cell count of the grid. Only 1, 2, 3, 4, 6 and 9 have branches in onMeasure and compute. Any
     * other value leaves w and h at 0 and keeps the previous viewRects. setNumber only stores the
     * value, so the new grid takes effect on the next measure pass.
     */
    private int number = 6;

    private boolean isVertical = false;//number为3时，是否横向一排还是纵向一排  true 竖向   false 横向

    /**
     * When false, in the 4, 6 and 9 grids the last cell of each row stretches to widthSize. For
     * number 1 and 2 in landscape, true reserves 58dp of screen height.
     */
    private boolean isShowOptionBar = true;

    /**
     * Sizes from the measure specs, stored by onMeasure. compute reads widthSize, so it gives
     * valid rects only after onMeasure has set it.
     */
    private int widthSize;

    private int heightSize;

    /**
     * Last target index found by getReplacePosition in onSwapItem.
     */
    private int tempPosition = 0;

    /**
     * Set to true when mLongClickRunnable runs.
     */
    private boolean isDrag = false;

    /**
     * Set only by compute for 4, 6 and 9 as widthSize or heightSize divided by 2 or 3. Half of
     * each is the proximity threshold in getReplacePosition. For 6 it is widthSize/2 and
     * heightSize/3 in both orientations.
     */
    private int chidlViewWidth;//子View的宽度

    private int chidlViewHeight;//子View的高度

    /**
     * Window touch slop, read once in init.
     */
    private int mSlop;

    private Vibrator mVibrator;

    /**
     * Receives reorderItems from onSwapItem. While it is null, swaps are not reported.
     */
    private AdapterCallback mCallBack;

    /**
     * Mirrors the child list. addMemberView and removeMemberView change both at the same index; a
     * child added through plain addView would shift the indexes apart.
     */
    List<MemberVideoView> listViews = new ArrayList<>();

    private String name;

    public void setCallBack(AdapterCallback adapterCallback) {
        mCallBack = adapterCallback;
    }

    /**
     * Gets the dragged tile's index and the target index. The layout does not move views itself,
     * so the owner of the callback must reorder them.
     */
    public interface AdapterCallback {
        void reorderItems(int originalPosition, int newPosition);
    }

    public GalleryVideoLayout(Context context) {
        this(context, null);
    }

    public GalleryVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GalleryVideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setShowOptionBar(boolean showOptionBar) {
        isShowOptionBar = showOptionBar;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    /**
     * Both shorter constructors chain to the three-argument one, so this runs for every
     * construction path.
     */
    private void init(Context context) {
        mSlop = ViewConfiguration.getWindowTouchSlop();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void addMemberView(MemberVideoView memberVideoView) {
        addView(memberVideoView);
        listViews.add(memberVideoView);
    }

    /**
     * index must be between 0 and the current count, because both addView and List.add reject any
     * index beyond that.
     */
    public void addMemberView(MemberVideoView memberVideoView, int index) {
        addView(memberVideoView, index);
        listViews.add(index, memberVideoView);
    }

    /**
     * Returns null for an out-of-range index, as getChildAt does. The cast holds only while every
     * child is a MemberVideoView.
     */
    public MemberVideoView getMemberView(int i) {
        return (MemberVideoView) getChildAt(i);
    }

    public void allUnSubscribe() {
        for (int i = 0; i < getChildCount(); i++) {
            getMemberView(i).unSubscribe();
        }
    }

    /**
     * Unsubscribing first lets each tile be reached through getChildAt before the children are
     * removed. listViews is cleared last to keep it matched with the now-empty child list.
     */
    public void removeAllMemberView() {
        allUnSubscribe();
        removeAllViews();
        listViews.clear();
    }

    /**
     * Removes the same index from the view and from the list, so later tiles shift down by one in
     * both.
     */
    public void removeMemberView(int i) {
        this.removeViewAt(i);
        listViews.remove(i);
    }

    /**
     * Returns the field itself, so changes the caller makes also change listViews.
     */
    public List<MemberVideoView> getChilds() {
        return listViews;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i goes into rect i. The loop stops at the first missing child, so with 4 members
        // in a 6-cell grid the last two rects are skipped. Children beyond the rect count are not
        // positioned in this pass.
        for (int i = 0; i < viewRects.size(); i++) {
            View v = getChildAt(i);
            if (null == v) {
                return;
            }
            Rect rect = viewRects.get(i);
            v.layout(rect.left, rect.top, rect.right, rect.bottom);
            // After layout, setX and setY set translation to rect.left minus left and rect.top
            // minus top, which is zero here. This clears any offset left by dragging.
            v.setX(rect.left);
            v.setY(rect.top);
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int w = 0;
        int h = 0;
        // Children are measured against the parent's specs before the cell sizes are worked out.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A single tile is a fixed 256dp by 144dp in portrait. In landscape the two numbers swap,
        // giving a tile 144dp wide and 256dp tall.
        if (number == 1) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                h = DimenUtils.dp2px(getContext(), 256);
                w = DimenUtils.dp2px(getContext(), 144);
                compute(w, h);
            } else {
                h = DimenUtils.dp2px(getContext(), 144);
                w = DimenUtils.dp2px(getContext(), 256);
                compute(w, h);
            }
        }
        if (number == 2) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Two tiles are stacked in landscape: screen height minus a 4dp gap, plus 58dp
                // when the option bar shows, then halved. At 3 px per dp with a 1080 px screen:
                // (1080 - 186) / 2 = 447.
                h = (DimenUtils.getScreenHeight(getContext()) - DimenUtils.dp2px(getContext(), isShowOptionBar ? 58 + 4: 4)) / 2;
                w = DimenUtils.dp2px(getContext(), 132);
                compute(w, h);
            } else {
                h = DimenUtils.dp2px(getContext(), 132);
                // In portrait, two tiles sit side by side: screen width minus 24dp, halved, with a
                // fixed height of 132dp.
                w = (DimenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), 24)) / 2;
                compute(w, h);
            }
        }

        if (number == 3) {
            if (isVertical) {
                w = widthSize;
                if (isShowOptionBar) {
                    // Three stacked tiles share heightSize after two 4dp gaps, so each is
                    // (heightSize - 8dp) / 3.
                    h = (heightSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                } else {
                    h = (heightSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                }
                compute(w, h);
            } else {
                if (isShowOptionBar) {
                    // Three tiles in a row share widthSize after two 4dp gaps. Height then follows
                    // a 4:3 ratio, so w = 400 gives h = 300.
                    w = (widthSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                } else {
                    w = (widthSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                }
                h = w * 3 / 4;
                compute(w, h);
            }
        }

        if (number == 4) {
            if (isShowOptionBar) {
                // A 2×2 grid with one 4dp gap across and one down.
                w = (widthSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                h = (heightSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                compute(w, h);
            } else {
                w = (widthSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                h = (heightSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                compute(w, h);
            }
        } else if (number == 6) {
            if (isShowOptionBar) {
                // Six tiles are 2 columns by 3 rows in portrait and 3 columns by 2 rows otherwise.
                // At 3 px per dp with widthSize 1080 in portrait: w = (1080 - 12) / 2 = 534.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    w = (widthSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                    h = (heightSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                } else {
                    w = (widthSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                    h = (heightSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                }
                compute(w, h);
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    w = (widthSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                    h = (heightSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                } else {
                    w = (widthSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                    h = (heightSize - DimenUtils.dp2px(getContext(), 4)) / 2;
                }
                compute(w, h);
            }

        } else if (number == 9) {
            if (isShowOptionBar) {
                // A 3×3 grid with two 4dp gaps in each direction.
                w = (widthSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                h = (heightSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                compute(w, h);
            } else {
                w = (widthSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                h = (heightSize - DimenUtils.dp2px(getContext(), 8)) / 3;
                compute(w, h);
            }
        }

        // Every tracked view gets the same cell size; it is 0 by 0 when number has no branch.
        for (MemberVideoView memberVideoView : listViews) {
            memberVideoView.setVideoSize(w, h);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Rebuilds viewRects from the cell size, with 4dp gaps between cells. Each row keeps its own
     * cursor set: plain names for the first row, the B suffix for the second and the L suffix for
     * the third.
     */
    private void compute(int w, int h) {
        if (viewRects == null) {
            viewRects = new ArrayList<>();
        }
        // Clearing first stops rects from an earlier grid from staying in the list.
        viewRects.clear();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int leftB = 0;
        int rightB = 0;
        int topB = 0;
        int bottomB = 0;
        int leftL = 0;
        int rightL = 0;
        int topL = 0;
        int bottomL = 0;

        if (number == 1) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the single tile stays at left 0 and is centred vertically within
                // the screen height, less the option bar when it shows.
                top = (DimenUtils.getScreenHeight(getContext()) - (isShowOptionBar ? DimenUtils.dp2px(getContext(), 58) : 0) - h) / 2;
                topB = top + h;
                rightB = left + w;
                viewRects.add(new Rect(left, top, rightB, topB));
            } else {
                // In portrait the single tile is centred horizontally on the screen width, with
                // top 0.
                left = (DimenUtils.getScreenWidth(getContext()) - w) / 2;
                top = 0;
                leftB = left + w;
                topB = top + h;
                viewRects.add(new Rect(left, top, leftB, topB));
            }
        }

        if (number == 2) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Two tiles in a left-hand column. top moves down by h plus 4dp after each tile.
                for (int i = 0; i < 2; i++) {
                    left = 0;
                    right = left + w;
                    bottom = top + h;
                    viewRects.add(new Rect(left, top, right, bottom));
                    top = bottom + DimenUtils.dp2px(getContext(), 4);
                }
            } else {
                // Two tiles side by side at top 0. left moves right by w plus 4dp after each tile.
                for (int i = 0; i < 2; i++) {
                    left = left;
                    right = left + w;
                    top = 0;
                    bottom = top + h;
                    viewRects.add(new Rect(left, top, right, bottom));
                    left += w;
                    left += DimenUtils.dp2px(getContext(), 4);

                }
            }
        }

        if (number == 3) {
            if (isVertical) {
                // Three tiles in one column, each top h plus 4dp below the one before.
                for (int i = 0; i < 3; i++) {
                    left = 0;
                    right = left + w;
                    bottom = top + h;
                    viewRects.add(new Rect(left, top, right, bottom));
                    top = bottom + DimenUtils.dp2px(getContext(), 4);
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    left = left;
                    // The third tile stretches to widthSize to take up the remainder of the
                    // integer division. With widthSize 1081 and 12 px gaps: w = 352, the third
                    // tile's left = 728 and its right = 1081, so it is 353 wide.
                    if (i == 2) {
                        right = widthSize;
                    } else {
                        right = left + w;
                    }
                    top = 0;
                    bottom = top + h;
                    viewRects.add(new Rect(left, top, right, bottom));
                    left += w;
                    left += DimenUtils.dp2px(getContext(), 4);
                }
            }
        }

        if (number == 4) {
            // Stored for the drag proximity test in getReplacePosition.
            chidlViewWidth = widthSize / 2;
            chidlViewHeight = heightSize / 2;

            left = 0;
            top = 0;

            leftB = 0;
            // The second row starts one cell height plus a 4dp gap down.
            topB = top + h + DimenUtils.dp2px(getContext(), 4);

            for (int i = 0; i < 4; i++) {
                if (i < 2) {
                    // With the option bar hidden, the right cell reaches widthSize. It reuses the
                    // bottom set by the first cell of the same row.
                    if (isShowOptionBar || i != 1) {
                        right = left + w;
                        bottom = top + h;
                        viewRects.add(new Rect(left, top, right, bottom));
                    } else {
                        viewRects.add(new Rect(left, top, widthSize, bottom));
                    }
                    left += w;
                    left += DimenUtils.dp2px(getContext(), 4);
                } else {
                    if (isShowOptionBar || i != 3) {
                        rightB = leftB + w;
                        bottomB = topB + h;
                        viewRects.add(new Rect(leftB, topB, rightB, bottomB));
                    } else {
                        viewRects.add(new Rect(leftB, topB, widthSize, bottomB));
                    }

                    leftB += w;
                    leftB += DimenUtils.dp2px(getContext(), 4);
                }
            }
        } else if (number == 6) {
            chidlViewWidth = widthSize / 2;
            chidlViewHeight = heightSize / 3;

            left = 0;
            right = 0;
            top = 0;
            leftB = 0;
            rightB = 0;
            // topB is the start of the second row. topL, set per orientation below, is the row the
            // L cursors fill.
            topB = top + h + DimenUtils.dp2px(getContext(), 4);
            leftL = 0;
            rightL = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait: two tiles per row, with indexes 0–1, 2–3 and 4–5. The third row starts
                // at 2h plus 8dp.
                topL = top + 2 * h + DimenUtils.dp2px(getContext(), 8);
                for (int i = 0; i < 6; i++) {
                    if (i < 2) {
                        if (isShowOptionBar || i != 1) {
                            right = left + w;
                            bottom = top + h;
                            viewRects.add(new Rect(left, top, right, bottom));
                        } else {
                            viewRects.add(new Rect(left, top, widthSize, bottom));
                        }
                        left += w;
                        left += DimenUtils.dp2px(getContext(), 4);
                    } else if (i >= 2 && i < 4) {
                        if (isShowOptionBar || i != 3) {
                            rightB = leftB + w;
                            bottomB = topB + h;
                            viewRects.add(new Rect(leftB, topB, rightB, bottomB));
                        } else {
                            viewRects.add(new Rect(leftB, topB, widthSize, bottomB));
                        }
                        leftB += w;
                        leftB += DimenUtils.dp2px(getContext(), 4);
                    } else if (i >= 4) {
                        if (isShowOptionBar || i != 5) {
                            rightL = leftL + w;
                            bottomL = topL + h;
                            viewRects.add(new Rect(leftL, topL, rightL, bottomL));
                        } else {
                            viewRects.add(new Rect(leftL, topL, widthSize, bottomL));
                        }
                        leftL += w;
                        leftL += DimenUtils.dp2px(getContext(), 4);
                    }
                }
            } else {
                // Landscape: two rows of three. The L cursors fill the second row at h plus 4dp,
                // and the B cursors are not advanced.
                topL = top + h + DimenUtils.dp2px(getContext(), 4);
                for (int i = 0; i < 6; i++) {
                    if (i < 3) {
                        if (isShowOptionBar || i != 2) {
                            right = left + w;
                            bottom = top + h;
                            viewRects.add(new Rect(left, top, right, bottom));
                        } else {
                            viewRects.add(new Rect(left, top, widthSize, bottom));
                        }
                        left += w;
                        left += DimenUtils.dp2px(getContext(), 4);
                    } else {
                        if (isShowOptionBar || i != 5) {
                            rightL = leftL + w;
                            bottomL = topL + h;
                            viewRects.add(new Rect(leftL, topL, rightL, bottomL));
                        } else {
                            viewRects.add(new Rect(leftL, topL, widthSize, bottomL));
                        }
                        leftL += w;
                        leftL += DimenUtils.dp2px(getContext(), 4);
                    }
                }
            }


        } else if (number == 9) {
            chidlViewWidth = widthSize / 3;
            chidlViewHeight = heightSize / 3;

            left = 0;
            right = 0;
            top = 0;
            leftB = 0;
            rightB = 0;
            topB = top + h + DimenUtils.dp2px(getContext(), 4);
            leftL = 0;
            rightL = 0;
            // Three rows of three. Tile i goes in row i / 3, and each row start adds one cell
            // height and one 4dp gap.
            topL = top + 2 * h + DimenUtils.dp2px(getContext(), 8);

            for (int i = 0; i < 9; i++) {
                if (i < 3) {
                    if (isShowOptionBar || i != 2) {
                        right = left + w;
                        bottom = top + h;
                        viewRects.add(new Rect(left, top, right, bottom));
                    } else {
                        viewRects.add(new Rect(left, top, widthSize, bottom));
                    }
                    left += w;
                    left += DimenUtils.dp2px(getContext(), 4);
                } else if (i >= 3 && i < 6) {
                    if (isShowOptionBar || i != 5) {
                        rightB = leftB + w;
                        bottomB = topB + h;
                        viewRects.add(new Rect(leftB, topB, rightB, bottomB));
                    } else {
                        viewRects.add(new Rect(leftB, topB, widthSize, bottomB));
                    }
                    leftB += w;
                    leftB += DimenUtils.dp2px(getContext(), 4);
                } else if (i >= 6) {
                    if (isShowOptionBar || i != 8) {
                        rightL = leftL + w;
                        bottomL = topL + h;
                        viewRects.add(new Rect(leftL, topL, rightL, bottomL));
                    } else {
                        viewRects.add(new Rect(leftL, topL, widthSize, bottomL));
                    }
                    leftL += w;
                    leftL += DimenUtils.dp2px(getContext(), 4);
                }
            }
        }
    }


    enum State {
        IDLE, DRAGGING;
    }

    /**
     * Stays null until resetView or onSwapItem gives it a value.
     */
    State mCurrentState;
    /**
     * Set by getDragPositon and cleared when the rebound animation ends.
     */
    private View mDragView;
    private int mDragPosition;
    /**
     * The dragged tile's position when it was picked, used as the target of the rebound.
     */
    private float mDragViewOrigX;
    private float mDragViewOrigY;
    private float mLastPointX;
    private float mLastPointY;

    /**
     * 重置
     */
    public void resetView() {
        // Animates any dragged tile back and marks the state IDLE. With no drag view, it only sets
        // IDLE.
        reboundAnimation();
        mCurrentState = State.IDLE;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that reaches the layout and takes no other action, so the event
        // goes no further up the view hierarchy.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 移除某个视图并且在后面添加元素
     */
    public void removeAndAddViewAt(int pos, MemberVideoView addV) {
        // The old tile is unsubscribed before removal. The new one is appended at the end, so it
        // takes the last cell, not pos. With pos 1 of 4, old tiles 2 and 3 become 1 and 2, and the
        // new tile becomes 3.
        listViews.get(pos).unSubscribe();
        removeMemberView(pos);
        addMemberView(addV);
    }

    /**
     * 移动item的实现逻辑
     */
    private void onSwapItem(MotionEvent event) {

        // 交换两个位置
        tempPosition = getReplacePosition(event, mDragView);
        // A swap is reported only when a different tile was found. The tile is not snapped back in
        // that branch, so the callback owner decides the new order. Otherwise the tile rebounds
        // and the state returns to IDLE.
        if (tempPosition != mDragPosition && tempPosition != -1) {
            if (mCallBack != null) {
                mCallBack.reorderItems(mDragPosition,
                        tempPosition);
            }
        } else {
            reboundAnimation();
            mCurrentState = State.IDLE;
        }
    }

    /**
     * Moves X and Y from the current position to the saved origin in parallel. The update
     * listeners recheck mDragView because the end listener of any set clears that shared field.
     */
    private void reboundAnimation() {
        if (null == mDragView) {
            return;
        }
        ValueAnimator anim1 = ValueAnimator.ofFloat(mDragView.getX(),
                mDragViewOrigX);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (null == mDragView) {
                    return;
                }

                float f = (Float) animation.getAnimatedValue();
                mDragView.setX(f);
            }
        });

        ValueAnimator anim2 = ValueAnimator.ofFloat(mDragView.getY(),
                mDragViewOrigY);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (null == mDragView) {
                    return;
                }
                float f = (Float) animation.getAnimatedValue();
                mDragView.setY(f);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setDuration(1);
        set.play(anim1).with(anim2);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After this, getReplacePosition returns -1 until getDragPositon picks a new tile.
                mDragView = null;
            }
        });
        set.start();
    }

    /**
     * Bound to the Looper of the thread that builds the view.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {

            isDrag = true;
        }
    };

    /**
     * Hit-tests from the last child to the first, so where tiles overlap the one drawn on top
     * wins. getX and getY include translation, so a moved tile is hit where it is drawn. On a hit
     * it saves the tile and its origin; otherwise it returns -1.
     */
    private int getDragPositon(MotionEvent event) {
        Rect frame = new Rect();
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            frame.set((int) child.getX(), (int) child.getY(), (int) child.getX()
                    + child.getWidth(), (int) child.getY() + child.getHeight());

            if (frame.contains((int) event.getX(), (int) event.getY())) {
                mDragView = child;
                mDragViewOrigX = mDragView.getX();
                mDragViewOrigY = mDragView.getY();
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks a child whose top-left corner lies within half a cell of the dragged view's corner on
     * both axes, skipping the dragged view itself. While chidlViewWidth or chidlViewHeight is 0,
     * as before any 4, 6 or 9 layout has run, no child can match and the result is -1.
     */
    private int getReplacePosition(MotionEvent event, View v) {
        Rect frame = new Rect();
        int count = getChildCount();
        if (null == v) {
            return -1;
        }
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            frame.set((int) child.getX(), (int) child.getY(), (int) child.getX()
                    + child.getWidth(), (int) child.getY() + child.getHeight());
            // With chidlViewWidth 540 the threshold is 270. A dragged tile at x 400 and a child at
            // x 546 differ by 146, so the x test passes.
            if (Math.abs((int) (child.getX() - v.getX())) < chidlViewWidth / 2 && Math.abs((int) (child.getY() - v.getY())) < chidlViewHeight / 2) {
                if (child != v) {
                    return i;
                }
            }
        }
        return -1;
    }
}
