/*
 * Draws white title bands over a RecyclerView so that the title of the group at the top stays
 * pinned while its rows scroll. getItemOffsets reserves mRectHeight of space above each row that
 * ISticky marks as first in its group. onDrawOver walks the visible children and draws a band
 * wherever the group title changes, and it pushes the pinned band up when the next group's row
 * reaches it. attachToRecyclerView adds the scroll listener that switches the drop shadow under
 * the pinned band on and off.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

/**
 * 悬停分组标题的 Decoration，主要通过 Canvas 将分组标题绘制到指定位置实现
 *
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 回调接口，通过将此接口传入 StickyItemDecoration 方便获取需要的数据和设置回调事件
     */
    private ISticky mISticky;


    /**
     * 绘制前景分组颜色画笔的画笔
     */
    private Paint mRectPaint;

    /**
     * 绘制前景分组文字的画笔
     */
    private Paint mTxtPaint;

    /**
     * 构造方法中需要的 Context
     */
    private Context context;

    /**
     * 绘制的矩形的高度（固定高度）
     */
    private int mRectHeight;

    /**
     * Group 内容的文字大小
     */
    private int mTextPaintSize;

    /**
     * Paints a white band with a shadow layer (radius 6, 4 pixels down) under the pinned header
     * band.
     */
    private Paint mShadowPaint;

    /**
     * Title x-position, measured from the canvas's left edge rather than from the RecyclerView's
     * padding.
     */
    private int marginLeft ;
    /**
     * Distance from the band's bottom edge up to the title's text baseline.
     */
    private int marginBottom ;


    private boolean isScrolling = false;

    /**
     * Set by any vertical scroll and cleared only when scrolling stops with the first child's top
     * at or below the header height.
     */
    private boolean shadowVisible = false;


    public StickyItemDecoration(Context context, ISticky mISticky) {
        this.context = context;
        this.mISticky = mISticky;
        // The band height of 46dp converted to pixels; it is used both as the reserved offset and
        // as the pinned position.
        mRectHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46.f, context.getResources().getDisplayMetrics());
        mTextPaintSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());

        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setColor(context.getColor(R.color.TertiaryColor));
        mTxtPaint.setTextSize(mTextPaintSize);

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setColor(context.getColor(R.color.white));

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(context.getColor(R.color.white));
        mShadowPaint.setShadowLayer(6, 0, 4, context.getColor(R.color.Fill3Color));
        marginLeft = DimenUtils.dp2px(context,16);
        marginBottom = DimenUtils.dp2px(context,12);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * 重写 onDrawOver，主要功能为在 Recycler 的 顶部 绘制一个在整个 Recycler 内含有分组和名字的标签
     * 改标签会根据第一个显示的 Item 变换而变换，原理就是通过一个 for 循环遍历所有的子 View，
     * 比较出当前第一次显示的 Item 的 mGroupPosition ，这样就能知道当前的第一个 Item 的顶部所需要绘制
     * 的 分组名是哪一个了
     *
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        int top;
        int bottom;
        int right;
        int left;
        String preTitle = "";
        // The item count from the adapter state limits the lookup of the next row's title to valid
        // positions.
        int itemCount = state.getItemCount();
        left = parent.getPaddingLeft();
        right = parent.getWidth() - parent.getPaddingRight();

        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);

            int mGroupPosition = parent.getChildLayoutPosition(child);
            String title = mISticky.getGroupTitle(mGroupPosition);
            // Only the first visible child of each group draws a band, because preTitle holds the
            // title of the previous child.
            if (!title.equals(preTitle)) {
                // Clamping to mRectHeight keeps the band for the top group fully on screen. For
                // example, with mRectHeight 138 and child top -50, top becomes 138 and the band
                // covers 0..138; lower rows use their own top, which sits in the space
                // getItemOffsets reserved.
                top = Math.max(mRectHeight, child.getTop());
                final String groupTitle = mISticky.getGroupTitle(mGroupPosition);
                bottom = child.getBottom();
                // When the next row starts another group and this row's bottom is above the pinned
                // line, the band follows the row's bottom. For example, bottom 90 gives a band
                // from -48 to 90, so the next header appears to push it up.
                if ((mGroupPosition + 1) < itemCount) {
                    String nextTitle = mISticky.getGroupTitle(mGroupPosition + 1);
                    if (!nextTitle.equals(title) && bottom < top) {
                        top = bottom;
                    }
                }
                // The shadow is drawn only for a band at or above the header line, that is, the
                // pinned one, and only while shadowVisible is set.
                if(shadowVisible && child.getTop() <=mRectHeight) {
                    c.drawRect(left, top - mRectHeight, right, top, mShadowPaint);
                }
                //绘制矩形
                c.drawRect(left, top - mRectHeight, right, top, mRectPaint);
                float textY = mRectHeight / 2 + Math.abs(mTxtPaint.getFontMetrics().descent + mTxtPaint.getFontMetrics().ascent) / 2;
                c.drawText(groupTitle, marginLeft,top-marginBottom,mTxtPaint);
            }
            preTitle = title;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int mGroupPosition = parent.getChildLayoutPosition(view);
        // The mRectHeight gap above a group-first row is where onDrawOver draws that group's band;
        // every row also gets 1px below it as a separator.
        if(mISticky.isFirstPosition(mGroupPosition)){
            outRect.top = mRectHeight;
            outRect.bottom = 1;
        }else{
            outRect.bottom = 1;
        }
    }
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement turns the shadow on; horizontal scrolling leaves it as it
                // was.
                if(dy != 0){
                    isScrolling = true;
                    shadowVisible = true;
                }
            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the shadow is hidden only if the first child rests at or
                // below the header line; otherwise the pinned band keeps its shadow.
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE) {
                    if(recyclerView.getChildCount()>0 && recyclerView.getChildAt(0).getTop() >= mRectHeight){
                        shadowVisible = false;
                    }
                    isScrolling = false;

                }
            }
        });
    }
}
