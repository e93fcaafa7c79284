/*
 * A LinearLayout container for chat bubbles that plays an animation on each child added to it. In
 * init, a LayoutTransition is installed whose appearing animation scales a new child from zero to
 * full size, growing out of its bottom-left corner. Removal and other layout changes keep the
 * transition's default animations.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BarrageChatViewGroup extends LinearLayout {
    /**
     * 布局的高度-dp单位
     */
    private static final int VIEW_HEIGHT_DP = 100;
    /**
     * 布局的高度-px单位
     */
    private int viewHeightPx;

    public BarrageChatViewGroup(Context context) {
        super(context);
        init(context);
    }

    public BarrageChatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarrageChatViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        /**
         * LayoutTransition 是针对ViewGroup 里面子View动画进行设置的类，就是说我们通过给ViewGroup设置这个辅助类，帮助我们完成一些动画，比如动态添加子View或者减少子View。
         * 这样我们就不需要我们自己来自定义很多东西，让动画更加的多样化，可以通过setAnimator(int transitionType, Animator animator) 给这个LayoutTransition设置动画
         */
        LayoutTransition layoutTransition = new LayoutTransition();
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        // The target is left null because LayoutTransition sets the appearing child as the target
        // when it runs this animator.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder((Object) null, scaleX, scaleY);
        // Uses the transition's own default APPEARING duration, so the scale-in stays in step with
        // the default change animations of the other children.
        animator.setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                View appearView = (View) ((ObjectAnimator) animation).getTarget();//ObjectAnimator中持有了它需要动画的View的引用
                // A pivot of (0, measured height) is the child's bottom-left corner, so each
                // bubble grows up and to the right from there.
                appearView.setPivotX(0);
                appearView.setPivotY(appearView.getMeasuredHeight());
            }
        });
        // Only the APPEARING animation is replaced; the other transition types keep their
        // defaults.
        layoutTransition.setAnimator(LayoutTransition.APPEARING, animator);
        //ViewGroup就可以“自动”的完成子类添加删除的动画
        this.setLayoutTransition(layoutTransition);

    }
}
