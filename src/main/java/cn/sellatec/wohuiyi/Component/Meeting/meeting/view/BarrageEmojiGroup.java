/*
 * Floats reaction images up from the bottom edge of a frame layout. Each addEmoji call builds one
 * image view (a drawable resource or a circular avatar loaded from a string), gives it a random
 * square size and horizontal spot along the bottom, adds it as a child, and passes it to
 * animateEmoji. That method moves the view up a random distance while fading it, then removes it
 * from its parent, so finished emojis do not pile up as children.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sellatec.wohuiyi.Core.CircleImageView;

import com.hx.hxutils.DimenUtils;

import java.util.Random;

public class BarrageEmojiGroup extends FrameLayout {
    public BarrageEmojiGroup(Context context) {
        super(context);
    }

    public BarrageEmojiGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageEmojiGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEmoji(int resId) {
        ImageView emojiView = new ImageView(getContext());
        emojiView.setImageResource(resId);
        float min = DimenUtils.dp2px(getContext(), 32.0F);
        float max = DimenUtils.dp2px(getContext(), 48.0F);
        // Size is uniform between the 32 dp and 48 dp pixel values; e.g. with 64 and 96 px,
        // Math.random() of 0.5 gives 64 + 0.5 * 32 = 80.
        int size = (int) (min + Math.random() * (max - min));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.BOTTOM | Gravity.START;
        // Bottom-start gravity plus a random left margin below width minus size keeps the whole
        // square inside the group's width when the group is at least that wide.
        lp.leftMargin = (int) (Math.random() * (getWidth() - size));
        emojiView.setLayoutParams(lp);
        addView(emojiView);

        float distance = getHeight();
        animateEmoji(emojiView, distance);
    }

    /**
     * Same sizing, placement and animation as the resource overload, but shows a circular image
     * loaded from the given string.
     */
    public void addEmoji(String avatar) {
        CircleImageView emojiView = new CircleImageView(getContext());
        emojiView.loadImage(avatar);
        float min = DimenUtils.dp2px(getContext(), 32.0F);
        float max = DimenUtils.dp2px(getContext(), 48.0F);
        int size = (int) (min + Math.random() * (max - min));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.BOTTOM | Gravity.START;
        lp.leftMargin = (int) (Math.random() * (getWidth() - size));
        emojiView.setLayoutParams(lp);
        addView(emojiView);

        float distance = getHeight();
        animateEmoji(emojiView, distance);
    }

    private void animateEmoji(View emojiView, float distance) {
        float height = getHeight();
        // A height of 0 means the group has not been laid out, and nextInt throws on a zero bound,
        // so the view is just removed after 1000 ms without animating.
        if(height > 0){
            int distanceInt = (int)distance;
            // Rise distance is random from 0 to height minus 1 px, so emojis stop at different
            // heights.
            int randomDis = new Random().nextInt(distanceInt);
            TranslateAnimation move = new TranslateAnimation(0, 0, 0, -randomDis);
            move.setDuration(1000);
            move.setFillAfter(true);
            AlphaAnimation fade = new AlphaAnimation(1, 0);
            fade.setDuration(200);
            // The fade runs from 500 ms to 700 ms, so the view is already invisible for the last
            // 300 ms of the 1000 ms rise.
            fade.setStartOffset(500);
            // Passing true makes both children use the set's decelerate interpolator.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(move);
            set.addAnimation(fade);
            set.setInterpolator(new DecelerateInterpolator());
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (emojiView.getParent() == null) {
                        emojiView.clearAnimation();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    View view = emojiView;
                    // Removal is posted so that it runs after this animation callback returns
                    // rather than inside it, and it asks whatever parent the view currently has.
                    view.post(() -> {
                        if(view  != null && view.getParent() != null){
                            ((ViewGroup)view.getParent()).removeView(view);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            emojiView.startAnimation(set);
        } else {
            emojiView.postDelayed(() -> removeView(emojiView), 1000);
        }
    }
}
