/*
 * Arranges up to three member video views in fixed rectangles with a 4dp gap. In portrait, two sit
 * side by side with the third centred below; in landscape, two are stacked on the left with the
 * third vertically centred on the right. onMeasure picks a child size from the orientation and
 * option bar setting, compute turns it into viewRects, and onLayout applies the rectangles to the
 * children by index. addMemberView keeps the child list and listViews in step, and every view in
 * listViews is given the child size on each measure.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MemberVideoView;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeVideoLayout extends RelativeLayout {

    /**
     * Rectangles indexed by child position, rebuilt by compute on each measure and read by
     * onLayout.
     */
    protected List<Rect> viewRects = new ArrayList<>();


    /**
     * 记录当前控件宽
     */
    private int widthSize;
    /**
     * 记录当前控件高
     */
    private int heightSize;

    private int chidlViewWidth, chidlViewHeight;

    private boolean isShowOptionBar = true;
    private List<String> datas = new ArrayList<>();
    private int pageIndex = 0;
    /**
     * Views that receive setVideoSize on every measure; cleared together with the children in
     * removeAllMemberView.
     */
    List<MemberVideoView> listViews = new ArrayList<>();

    public void setCallBack(AdapterCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    private AdapterCallback mCallBack;


    public ThreeVideoLayout(Context context) {
        this(context, null);
    }

    public ThreeVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private Context context;

    public ThreeVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public void setShowOptionBar(boolean showOptionBar) {
        isShowOptionBar = showOptionBar;
    }

    /**
     * 设置参加会议人数的集合数据
     */
    public void setData(List<String> datas, int currentPageIndex) {
        this.datas = datas;
        this.pageIndex = currentPageIndex;
    }


    private void init(Context context) {
    }

    /**
     * 添加成员视图
     */
    public void addMemberView(MemberVideoView view) {
        this.addView(view);
        listViews.add(view);
    }

    /**
     * Casts the child at index, so every child added to this layout is expected to be a
     * MemberVideoView.
     */
    public MemberVideoView getMemberView(int index) {
        return (MemberVideoView) this.getChildAt(index);
    }

    /**
     * 全部都取消订阅
     */
    public void allUnSubscribe() {
        for (int i = 0; i < getChildCount(); i++) {
            MemberVideoView memberVideoView = getMemberView(i);
            memberVideoView.unSubscribe();
        }
    }

    public void removeAllMemberView() {
        // Unsubscribing must run first, because it walks the children that removeAllViews is about
        // to drop.
        allUnSubscribe();
        removeAllViews();
        listViews.clear();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //循环开始为每个子类布局
        for (int i = 0; i < viewRects.size(); i++) {
            //获取当前布局子类
            View childAt = this.getChildAt(i);
            // Stops at the first missing child, so with fewer than three children the remaining
            // rectangles are skipped; children past the third get no rectangle.
            if (childAt == null) {
                return;
            }

            Rect rect = viewRects.get(i);
            childAt.layout(rect.left, rect.top, rect.right, rect.bottom);
            // setX and setY with the same values as layout() clear any translation left on the
            // child, so it appears exactly at its rectangle.
            childAt.setX(rect.left);
            childAt.setY(rect.top);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量子view,如果不进行此步骤显示不出宽和高
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // 宽的Size
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // 高的size
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isShowOptionBar) {
                // In landscape with the option bar shown, height is half of (screen height - 58dp)
                // minus the 4dp gap, and width is half of (screen width - 240dp). The screen size
                // comes from DimenUtils rather than from the measure specs, and the layout
                // measures as two children plus the gap in each direction.
                chidlViewHeight = (DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 58)) / 2 - DimenUtils.dp2px(context, 4);
                chidlViewWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 240)) / 2;
                //横屏
                compute(chidlViewWidth, chidlViewHeight);
                // 根据子View计算和设置自己的宽高 通过计算
                setMeasuredDimension(chidlViewWidth * 2 + DimenUtils.dp2px(context, 4), chidlViewHeight * 2 + DimenUtils.dp2px(context, 4));
                // 设置根据上面计算出每个View的宽高
                for (MemberVideoView memberVideoView : listViews) {
                    memberVideoView.setVideoSize(chidlViewWidth, chidlViewHeight);
                }
            } else {
                //隐藏了底部菜单
                chidlViewHeight = (DimenUtils.getScreenHeight(context) / 2) - DimenUtils.dp2px(context, 4);
                // With the option bar hidden, height uses half of the whole screen height minus
                // the gap, and the width deduction is 220dp.
                chidlViewWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 220)) / 2;
                //横屏
                compute(chidlViewWidth, chidlViewHeight);
                // 根据子View计算和设置自己的宽高 通过计算
                setMeasuredDimension(chidlViewWidth * 2 + DimenUtils.dp2px(context, 4), chidlViewHeight * 2 + DimenUtils.dp2px(context, 4));
                // 设置根据上面计算出每个View的宽高
                for (MemberVideoView memberVideoView : listViews) {
                    memberVideoView.setVideoSize(chidlViewWidth, chidlViewHeight);
                }
            }

        } else {
            //竖屏
            // 设置子View的宽
            chidlViewWidth = (widthSize - DimenUtils.dp2px(getContext(), 4)) / 2;
            // 设置子View的高
            chidlViewHeight = (heightSize - DimenUtils.dp2px(getContext(), 4)) / 2;

            // Portrait splits the size given by the parent, making each child half the width and
            // half the height after the gap is taken out. Example with 1080x1200 and a 12 px gap:
            // each child is 534x594, and the rectangles are (0,0,534,594), (546,0,1080,594) and
            // the centred (273,606,807,1200).
            compute(chidlViewWidth, chidlViewHeight);
            // 根据子View计算和设置自己的宽高 通过计算
            setMeasuredDimension(widthSize, heightSize);
            // 设置根据上面计算出每个View的宽高
            for (MemberVideoView memberVideoView : listViews) {
                memberVideoView.setVideoSize(chidlViewWidth, chidlViewHeight);
            }
        }
    }

    private void compute(int chidlViewWidth, int chidlViewHeight) {
        if (viewRects == null) {
            viewRects = new ArrayList<>();
        }
        viewRects.clear();
        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {


            viewRects.add(new Rect(0, 0, chidlViewWidth, chidlViewHeight));
            viewRects.add(new Rect(0, DimenUtils.dp2px(getContext(), 4) + chidlViewHeight, chidlViewWidth, chidlViewHeight * 2 + DimenUtils.dp2px(getContext(), 4)));


            // The third rectangle sits in the right column and is moved down by half a child
            // height, so it is centred against the two stacked on the left.
            viewRects.add(new Rect(DimenUtils.dp2px(context, 4) + chidlViewWidth, chidlViewHeight / 2, (chidlViewWidth * 2) + DimenUtils.dp2px(context, 4), chidlViewHeight + (chidlViewHeight / 2)));
        } else {
            // 设置三个View的位置
            viewRects.add(new Rect(0, 0, chidlViewWidth, chidlViewHeight));
            // The right child extends to widthSize, which absorbs any pixel lost when the width
            // was halved.
            viewRects.add(new Rect(DimenUtils.dp2px(getContext(), 4) + chidlViewWidth, 0, widthSize, chidlViewHeight));
            viewRects.add(new Rect((widthSize - chidlViewWidth) / 2, DimenUtils.dp2px(getContext(), 4) + chidlViewHeight, (widthSize + chidlViewWidth) / 2, chidlViewHeight * 2 + DimenUtils.dp2px(getContext(), 4)));

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface AdapterCallback {
        void reorderItems(int fromPosition, int toPosition);
    }


}
