/*
 * Lays out a row of overlapping circular avatars followed by a circle showing the user count.
 * setUserDetailList() drops the children and stores the list; the next onMeasure() calls
 * compute(), which adds one framed avatar per user plus the count circle and records a rectangle
 * for each in viewRects, in the order the children are added, so onLayout() can place child i at
 * rectangle i.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class ListImageLayout extends RelativeLayout {

    protected List<Rect> viewRects = new ArrayList<>();
    private int heightSize;
    private int widthSize;
    private int number;
    private List<UserDetail> userDetailList = new ArrayList<>();
    private int chidlViewWidth;
    private int chidlViewHeight;
    public ListImageLayout(Context context) {
        super(context);

    }

    public ListImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }


    public void setNumber(int number){
        this.number = number;
    }

    /**
     * The list is kept by reference; removing the children is what lets the next compute() rebuild
     * them, since compute() returns early while any child exists.
     */
    public void setUserDetailList(List userDetailList) {

        removeAllViews();
        this.userDetailList = userDetailList;
    }

    /**
     * Positions come only from viewRects, not from measured sizes; layout stops at the first index
     * without a child.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //迭代所有子View
        for (int i = 0; i < viewRects.size(); i++) {
            final View child = getChildAt(i);
            if (child == null) {
                return;
            }
            Rect rect = viewRects.get(i);
            //对每个子View进行布局
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
            child.setX(rect.left);
            child.setY(rect.top);
        }
    }

    /**
     * The size is taken from the specs whatever their mode, so the avatar row never changes this
     * view's own size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取所有子View的大小
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //获取ViewGroup自身的大小
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        compute();
        //设置自定义ViewGroup的大小
        setMeasuredDimension(widthSize, heightSize);
    }

    private void compute() {
        if (viewRects == null) {
            viewRects = new ArrayList<>();
        }
        // Children and their rects are built once per list; setUserDetailList() clears them.
        if (getChildCount() > 0) {
            return;
        }
        viewRects.clear();
        int left = 0;
        int top = 0;
        for(int i =0;i<userDetailList.size();i++){
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setBackgroundResource(R.drawable.circle_gray5);
            int pd =   DimenUtils.dp2px(getContext(),2);
            relativeLayout.setPadding(pd,pd,pd,pd);
            CircleImageView circleImageView = new CircleImageView(getContext());
            circleImageView.loadImage(HxContant.imageUrl+userDetailList.get(i).getAvatar());


            relativeLayout.addView(circleImageView);
            addView(relativeLayout);

            // Each avatar is 44dp square and the next starts 28dp further right, so neighbours
            // overlap by 16dp; with three users they start at 0, 28 and 56dp and the count circle
            // at 84dp, ending at 128dp.
            Rect viewRect = new Rect(left, top, left +   DimenUtils.dp2px(getContext(),44),    top + DimenUtils.dp2px(getContext(),44));
            viewRects.add(viewRect);
            left+= DimenUtils.dp2px(getContext(),28);
        }
        // After the loop left is one step past the last avatar, so the count circle overlaps it
        // like the others; with an empty list it sits at 0 and shows 0.
        CircleImageView circleImageView = new CircleImageView(getContext());
        circleImageView.setText(userDetailList.size()+"");


        addView(circleImageView);

        Rect viewRect = new Rect(left, top, left +   DimenUtils.dp2px(getContext(),44),    top + DimenUtils.dp2px(getContext(),44));
        viewRects.add(viewRect);
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }
}
