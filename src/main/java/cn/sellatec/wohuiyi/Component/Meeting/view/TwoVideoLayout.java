/*
 * Arranges two member video views with a 4dp gap: stacked at full width with a 16:9 shape in
 * portrait, and side by side in landscape. onMeasure chooses the child size from the orientation
 * and option bar setting, compute stores the two rectangles in viewRects, and onLayout places the
 * children by index. addMemberView keeps the children and listViews in step, and each measure
 * passes the child size to every view in listViews.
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

public class TwoVideoLayout extends RelativeLayout {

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
     * Views that receive setVideoSize on every measure; cleared together with the children.
     */
    List<MemberVideoView> listViews = new ArrayList<>();

    public void setCallBack(AdapterCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    private AdapterCallback mCallBack;


    public TwoVideoLayout(Context context) {
        this(context, null);
    }

    public TwoVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private Context context;

    public TwoVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Casts the child at index, so every child here is expected to be a MemberVideoView.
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
        // Unsubscribing comes first because it iterates the children that removeAllViews then
        // drops.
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
            // Stops at the first missing child, so with one child only the first rectangle is
            // used; children past the second get no rectangle.
            if (childAt == null) {
                return;
            }

            Rect rect = viewRects.get(i);
            childAt.layout(rect.left, rect.top, rect.right, rect.bottom);
            // Matches layout(), so any earlier translation on the child is cleared.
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
                //显示了底部菜单
                chidlViewHeight = (DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 58)) / 2 - DimenUtils.dp2px(context, 4);
                chidlViewWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 240)) / 2;
                compute(chidlViewWidth,
                        chidlViewHeight);
                //设置每个对象的宽高
                for (MemberVideoView memberVideoView : listViews) {
                    memberVideoView.setVideoSize(chidlViewWidth, chidlViewHeight);
                }
                // 根据子View计算和设置自己的宽高 通过计算
                setMeasuredDimension(chidlViewWidth * 2 + DimenUtils.dp2px(context, 4), chidlViewHeight);
            } else {
                //隐藏了底部菜单
                chidlViewHeight = (DimenUtils.getScreenHeight(context) / 2) - DimenUtils.dp2px(context, 4);
                // With the option bar hidden, height uses half of the whole screen height minus
                // the gap, and the width deduction is 220dp.
                chidlViewWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 220)) / 2;
                compute(chidlViewWidth,
                        chidlViewHeight);
                //设置每个对象的宽高
                for (MemberVideoView memberVideoView : listViews) {
                    memberVideoView.setVideoSize(chidlViewWidth, chidlViewHeight);
                }
                // 根据子View计算和设置自己的宽高 通过计算
                setMeasuredDimension(chidlViewWidth * 2 + DimenUtils.dp2px(context, 4), chidlViewHeight);
            }

        } else {
            //孩子View的高度是等比例的高度
            chidlViewHeight = widthSize * 9 / 16;
            // In portrait each child spans widthSize with a height of widthSize*9/16, truncated.
            // Example: widthSize 1080 gives 607, so the layout measures 1080 wide by 607*2 plus
            // the 4dp gap.
            compute(widthSize,
                    chidlViewHeight);

            //设置每个对象的宽高
            for (MemberVideoView memberVideoView : listViews) {
                memberVideoView.setVideoSize(widthSize, chidlViewHeight);
            }
            // 根据子View计算和设置自己的宽高 通过计算
            setMeasuredDimension(widthSize, chidlViewHeight * 2 + DimenUtils.dp2px(context, 4));
        }
    }

    private void compute(int chidlViewWidth, int chidlViewHeight) {
        if (viewRects == null) {
            viewRects = new ArrayList<>();
        }
        viewRects.clear();
        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            viewRects.add(new Rect(0, 0, chidlViewWidth, chidlViewHeight));
            // The second child starts one gap to the right of the first.
            viewRects.add(new Rect(DimenUtils.dp2px(context, 4) + chidlViewWidth, 0, (chidlViewWidth * 2) + DimenUtils.dp2px(context, 4), chidlViewHeight));

        } else {
            //竖屏

            // 设置View的位置
            viewRects.add(new Rect(0, 0, chidlViewWidth, chidlViewHeight));
            // The second child starts one gap below the first, with the same width.
            viewRects.add(new Rect(0, DimenUtils.dp2px(getContext(), 4) + chidlViewHeight, chidlViewWidth, chidlViewHeight * 2 + DimenUtils.dp2px(getContext(), 4)));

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
