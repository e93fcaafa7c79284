/*
 * Arranges one large active-speaker video and up to five small member videos in a fixed grid.
 * onMeasure picks tile sizes from the measured width or height and the screen orientation, compute
 * turns those sizes into rectangles in viewRects, and onLayout places children by index on those
 * rectangles. The active view must be added first through addActiveView and members after it
 * through addMemberView, because child order, listViews order and rect order are assumed to match
 * index by index.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ActiveVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MemberVideoView;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 会议界面自定义视频布局
 */
public class AroundVideoLayout extends RelativeLayout {

    /**
     * Filled by compute with six rects in child order; stays empty until a measure pass runs with
     * at least one view added.
     */
    protected List<Rect> viewRects = new ArrayList<Rect>();
    private AdapterCallback mCallBack;
    /**
     * 是否显示状态条
     */
    private boolean isShowOptionBar = true;
    private int pageIndex;
    private List<String> datas = new ArrayList<>();
    /**
     * Mirrors the children in insertion order; onMeasure casts index 0 to ActiveVideoView and
     * every later entry to MemberVideoView.
     */
    List<View> listViews = new ArrayList<>();
    private int widthSize, heightSize;
    /**
     * Final measured size, built from the tile sizes rather than taken directly from the measure
     * spec.
     */
    private int chidlViewWidth, chidlViewHeight;
    private Context context;

    public AroundVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);

    }

    public void setCallBack(AdapterCallback callback) {
        mCallBack = callback;
    }

    public AroundVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AroundVideoLayout(Context context) {
        this(context, null);
    }

    public void setShowOptionBar(boolean showOptionBar) {
        isShowOptionBar = showOptionBar;
    }

    public void setData(List<String> data, int pageIndex) {
        this.datas = data;
        this.pageIndex = pageIndex;
    }

    public void addActiveView(ActiveVideoView activeVideoView) {

        addView(activeVideoView);

        listViews.add(activeVideoView);
    }

    public void addMemberView(MemberVideoView memberVideoView) {

        addView(memberVideoView);
        listViews.add(memberVideoView);
    }

    public MemberVideoView getMemberView(int index) {
        return (MemberVideoView) getChildAt(index);
    }

    public ActiveVideoView getActiveView(int index) {
        return (ActiveVideoView) getChildAt(index);
    }

    /**
     * Indexes children directly; children that are not MemberVideoView are skipped.
     */
    public void allUnSubscribe() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MemberVideoView) {
                getMemberView(i).unSubscribe();
            }
        }
    }

    public void removeAllMemberView() {
        // Unsubscribing must happen before removeAllViews, since allUnSubscribe finds member views
        // through getChildAt.
        allUnSubscribe();
        removeAllViews();
        listViews.clear();
        // With the rects cleared, the next layout places nothing until onMeasure runs compute
        // again.
        viewRects.clear();
    }

    /**
     * Keeps child 0, the active view, and drops each later child with its listViews entry at the
     * same index; viewRects is left unchanged.
     */
    public void removeAllSmallMemberView() {
        // Remove from the end so indices of the remaining views stay valid
        for (int i = getChildCount() - 1; i >= 1; i--) {
            removeViewAt(i);
            listViews.remove(i);
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pairs child i with rect i; the loop stops at the first missing child, and children past
        // the sixth get no layout call.
        for (int i = 0; i < viewRects.size(); ++i) {
            View child0 = getChildAt(i);
            if (child0 == null) {
                break;
            }
            Rect frame = viewRects.get(i);
            child0.layout(frame.left, frame.top, frame.right, frame.bottom);
            child0.setX(frame.left);
            child0.setY(frame.top);
        }


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The 8dp leaves room for two 4dp gaps between three small tiles.
        int paddingViewh = DimenUtils.dp2px(getContext(), 8);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (listViews.size() > 0) {
            int orientation = context.getResources().getConfiguration().orientation;
            // Landscape sizes come from the height: with 1080px height and 4dp = 12px, small tiles
            // are 352 high and 469 wide, and the big tile is 716 high and 954 wide.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                paddingViewh = DimenUtils.dp2px(getContext(), 8);
                int height = (heightSize - paddingViewh) / 3;
                int smallWidth = height * 4 / 3;
                int bigheight = heightSize - height - DimenUtils.dp2px(getContext(), 4);
                int bigwidth = bigheight * 4 / 3;
                // The arguments are small width, small height, big width, big height, so the big
                // rect is 954 by 716 and the measured width is 954 + 469 + 12 = 1435.
                compute(smallWidth, height, bigwidth, bigheight);
                chidlViewWidth = bigwidth + smallWidth + DimenUtils.dp2px(getContext(), 4);
                chidlViewHeight = heightSize;
                ((ActiveVideoView) listViews.get(0)).setVideoSize(bigwidth, bigheight);
                for (int i = 1; i < listViews.size(); i++) {
                    ((MemberVideoView) listViews.get(i)).setVideoSize(smallWidth, height);
                }
            } else {
                // Portrait sizes come from the width: with 1080px width and 4dp = 12px, small
                // tiles are 352 wide and 469 tall, and the big tile is 716 wide.
                int width = (widthSize - paddingViewh) / 3;
                int height = width * 4 / 3;
                int bigheight = widthSize - width - DimenUtils.dp2px(getContext(), 4);
                // The big tile's height equals two stacked small tiles plus one gap: 2 × 469 + 12
                // = 950.
                int bigwidth = height * 2 + DimenUtils.dp2px(getContext(), 4);
                // Here bigheight holds the big tile's width and bigwidth its height, matching
                // compute's order; the measured height becomes 12 + 469 + 950 = 1431.
                compute(width, height, bigheight, bigwidth);
                chidlViewWidth = widthSize;
                chidlViewHeight = DimenUtils.dp2px(getContext(), 4) + height + bigwidth;
                ((ActiveVideoView) listViews.get(0)).setVideoSize(bigheight, bigwidth);
                for (int i = 1; i < listViews.size(); i++) {
                    ((MemberVideoView) listViews.get(i)).setVideoSize(width, height);
                }
            }

        } else {
            // With no video views, the layout takes the full size from the spec.
            chidlViewWidth = widthSize;
            chidlViewHeight = heightSize;
        }
        setMeasuredDimension(chidlViewWidth, chidlViewHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init(Context context) {

    }


    /**
     * Big view at the top left, two small views to its right and three small views in a row below.
     */
    private void compute(int width, int height, int bigheight, int bigwidth) {
        if (viewRects == null) {
            viewRects = new ArrayList<Rect>();
        }
        // Rects are rebuilt on every measure pass, so sizes from an earlier orientation are
        // discarded.
        viewRects.clear();
        int statusHeight = 0;
        if (isShowOptionBar) {
            statusHeight = DimenUtils.dp2px(getContext(), 10);
        }

        // Rect order must match child order. Index 0 is the big view, and rects 1 and 2 are
        // stacked to its right, one small width wide and reaching down to the big view's bottom.
        viewRects.add(new Rect(0, 0, bigheight, bigwidth));
        Rect rect1 = new Rect(DimenUtils.dp2px(getContext(), 4) + bigheight, 0, DimenUtils.dp2px(getContext(), 4) + bigheight + width, height);
        viewRects.add(rect1);
        Rect rect2 = new Rect(DimenUtils.dp2px(getContext(), 4) + bigheight, DimenUtils.dp2px(getContext(), 4) + height,
                DimenUtils.dp2px(getContext(), 4) + bigheight + width, bigwidth);
        viewRects.add(rect2);
        // The bottom row starts one 4dp gap below the big tile: 950 + 12 = 962 in the portrait
        // example.
        int rowTop = bigwidth + DimenUtils.dp2px(getContext(), 4);
        int rowLeft = bigheight + DimenUtils.dp2px(getContext(), 4);
        int rowBottom;
        // rect3 sits under the right-hand column, while rect4 and rect5 fill the middle and left
        // columns, so the row is listed right to left.
        Rect rect3 = new Rect(rowLeft, rowTop, rowLeft + width, rowBottom = height + rowTop);
        viewRects.add(rect3);
        int secondLeft = DimenUtils.dp2px(getContext(), 4) + width;
        Rect rect4 = new Rect(secondLeft, rowTop, secondLeft + width, rowBottom);
        viewRects.add(rect4);
        Rect rect5 = new Rect(0, rowTop, width, rowBottom);
        viewRects.add(rect5);

    }

    public interface AdapterCallback {

        /**
         * Reports an item moved from oldPosition to newPosition; the receiver is stored by
         * setCallBack.
         */
        void reorderItems(int oldPosition, int newPosition);


    }
}
