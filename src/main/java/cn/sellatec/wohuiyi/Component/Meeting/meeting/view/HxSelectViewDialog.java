/*
 * Shows a dialog anchored to the bottom-right where the user picks a video tile count (4, 6 or 9)
 * and a tile arrangement, with the choices limited by how many members are present. Builder
 * gathers the listener, starting count, member count and arrangement; its show() creates the
 * dialog, copies those values in through setBuilder, shows it, then sizes the window for the
 * current orientation. onCreate binds the views and runs updateViewNumber, which clamps the count
 * and arrangement to what memberNumber allows and redraws both groups of check icons. An
 * orientation listener, running between onStart and onStop, re-runs updateLayout when the
 * configured orientation flips. Save reports the chosen count and arrangement to OnActionLister
 * and then dismisses.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.MyMeetingVideoType;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

public class HxSelectViewDialog extends Dialog implements View.OnClickListener {

    private OnActionLister onActionLister;
    private int number = 5;
    private int memberNumber = 1;
    private MyMeetingVideoType currentViewType = MyMeetingVideoType.grid;
    private LinearLayout ll_root, ll_view_root;
    private TextView tv_save;
    private TextView tv_cancel;
    private LinearLayout ll_four, ll_six, ll_nine;
    private ImageView iv_six, iv_nine;
    private LinearLayout ll_grid, ll_stack, ll_linear, ll_surround;
    private ImageView iv_four_check, iv_six_check, iv_nine_check;
    private ImageView iv_grid_check, iv_surround_check, iv_stack_check, iv_linear_check;
    private boolean isLandscape = false;

    /**
     * Only Builder.create calls this constructor. The transparent window background lets the
     * rounded drawable on ll_root give the panel its visible shape, and the dim flag darkens the
     * screen behind it.
     */
    private HxSelectViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);//rightAnim

        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }
    /**
     * Copies the builder's values into the dialog. It must run before the first show(), because
     * show() triggers onCreate, and onCreate reads these fields through updateViewNumber.
     */
    private void setBuilder(Builder builder) {
        onActionLister = builder.onActionLister;
        number = builder.number;
        currentViewType = builder.viewType;
        memberNumber = builder.memberNumber;
    }
    /**
     * Called once, on save, with the count and arrangement as they stand after any clamping by
     * updateViewNumber.
     */
    public interface OnActionLister {
        public abstract void onActionSelected(int number, MyMeetingVideoType type);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enabled for as long as the dialog is started and disabled again in onStop, so sensor
        // callbacks stop while the dialog is not visible.
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        orientationEventListener.disable();
        super.onStop();
    }

    /**
     * Landscape gives a 381dp side panel at full screen height, with a left-rounded background and
     * a 22dp right margin on the content. Portrait gives a full-width sheet that wraps its
     * content, with 8dp side padding. Its bottom padding is 34dp when AppUtils reports no
     * navigation bar and 0 when it reports one.
     */
    private void updateLayout() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isLandscape) {
            ll_root.setBackgroundResource(R.drawable.rounded_rectangle_left_black10_radius12);
            lp.width = DimenUtils.dp2px(getContext(), 381);
            lp.height = DimenUtils.getScreenHeight(getContext());
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
            // The cast requires that ll_view_root sits inside a FrameLayout in the inflated
            // layout; any other parent throws ClassCastException here.
            FrameLayout.LayoutParams rootP = (FrameLayout.LayoutParams) ll_view_root.getLayoutParams();
            rootP.rightMargin= DimenUtils.dp2px(getContext(), 22);
            ll_view_root.setLayoutParams(rootP);
        } else {
            ll_root.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius12);
            lp.width = DimenUtils.getScreenWidth(getContext());
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(DimenUtils.dp2px(getContext(), 8), 0, DimenUtils.dp2px(getContext(), 8), DimenUtils.dp2px(getContext(), AppUtils.checkDeviceHasNavigationBar(getContext())?0:34));
            getWindow().setAttributes(lp);
            FrameLayout.LayoutParams rootP = (FrameLayout.LayoutParams) ll_view_root.getLayoutParams();
            rootP.rightMargin= 0;
            ll_view_root.setLayoutParams(rootP);
        }
        // The animation style is reset for the new orientation so the dialog's later exit
        // animation runs toward the side it is now docked on.
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);//rightAnim

        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_select_view);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_view_root = (LinearLayout) findViewById(R.id.ll_view_root);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_four = (LinearLayout) findViewById(R.id.ll_four);
        ll_six = (LinearLayout) findViewById(R.id.ll_six);
        ll_nine = (LinearLayout) findViewById(R.id.ll_nine);
        iv_six = (ImageView) findViewById(R.id.iv_six);
        iv_nine = (ImageView) findViewById(R.id.iv_nine);
        iv_four_check = (ImageView) findViewById(R.id.iv_four_check);
        iv_six_check = (ImageView) findViewById(R.id.iv_six_check);
        iv_nine_check = (ImageView) findViewById(R.id.iv_nine_check);

        ll_grid = (LinearLayout) findViewById(R.id.ll_grid);
        ll_stack = (LinearLayout) findViewById(R.id.ll_stack);
        ll_linear = (LinearLayout) findViewById(R.id.ll_linear);
        ll_surround = (LinearLayout) findViewById(R.id.ll_surround);

        iv_grid_check = (ImageView) findViewById(R.id.iv_grid_check);
        iv_surround_check = (ImageView) findViewById(R.id.iv_surround_check);
        iv_stack_check = (ImageView) findViewById(R.id.iv_stack_check);
        iv_linear_check = (ImageView) findViewById(R.id.iv_linear_check);

        // Runs before the listeners are attached and after all views are bound, because it sets
        // backgrounds on every check icon.
        updateViewNumber();
        tv_cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        ll_six.setOnClickListener(this);
        ll_nine.setOnClickListener(this);
        ll_grid.setOnClickListener(this);
        ll_stack.setOnClickListener(this);
        ll_linear.setOnClickListener(this);
        ll_surround.setOnClickListener(this);

        // Orientation is read only after the views exist, because updateLayout changes the
        // backgrounds and params of ll_root and ll_view_root.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();
        orientationEventListener.enable();
    }
    /**
     * The sensor calls this on small angle changes, so it compares against the configured
     * orientation and calls updateLayout only when landscape/portrait actually changes.
     */
    OrientationEventListener orientationEventListener = new OrientationEventListener(this.getContext()){
        @Override
        public void onOrientationChanged(int orientation) {
            boolean newIsLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (newIsLandscape != isLandscape) {
                isLandscape = newIsLandscape;
                updateLayout();
            }
        }
    };
    /**
     * Six and nine are ignored unless at least that many members are present, and stack and linear
     * need at least 4. Four, grid and surround are always taken here. Save dismisses even when no
     * listener is set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            if (onActionLister != null) {
                onActionLister.onActionSelected(number, currentViewType);
            }
            dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.ll_four) {
            number = 4;

            updateViewNumber();
        } else if (view.getId() == R.id.ll_six) {
            Log.e("miki1","id == R.id.ll_six;memberNumber="+memberNumber);
            if (memberNumber >= 6) {
                number = 6;
                updateViewNumber();
            }
        } else if (view.getId() == R.id.ll_nine) {
            if (memberNumber >= 9) {
                number = 9;
                updateViewNumber();
            }
        } else if (view.getId() == R.id.ll_grid) {
            currentViewType = MyMeetingVideoType.grid;
            updateViewType();
        } else if (view.getId() == R.id.ll_stack) {
            if (memberNumber >= 4) {
                currentViewType = MyMeetingVideoType.stack;
                updateViewType();
            }
        } else if (view.getId() == R.id.ll_linear) {
            if (memberNumber >= 4) {
                currentViewType = MyMeetingVideoType.linear;
                updateViewType();
            }
        } else if (view.getId() == R.id.ll_surround) {
            currentViewType = MyMeetingVideoType.around;
            updateViewType();
        }
    }

    /**
     * The first chain clamps number to what memberNumber allows. With 7 members and number 9, the
     * third branch lowers it to 6. With 5 members and number 6, the fourth branch gives 4. With 3
     * members, the else branch gives 4. With 10 members and number 9, the second branch keeps 9.
     */
    public void updateViewNumber() {
        if (memberNumber >= 6 && number == 6) {
            number = 6;
        } else if (memberNumber >= 9 && number == 9) {
            number = 9;
        } else if (memberNumber < 9 && memberNumber >= 6) {
            if (number == 9) { number = 6;}
        } else if (memberNumber < 6 && memberNumber >= 4) {
            if (number == 9 || number == 6) { number = 4;}
        } else {
            number = 4;
        }
        Log.e("miki1","memberNumber="+memberNumber+";number="+number);
        // In the four-tile state (or with under 6 members), the larger options show as disabled
        // when there are too few members. Surround is hidden and falls back to grid. With under 4
        // members, the arrangement is forced to grid, because stack and linear need 4.
        if (number == 4 || memberNumber < 6) {
            iv_four_check.setBackgroundResource(R.drawable.icon_pop_select);
            iv_six_check.setBackgroundResource(memberNumber < 6 ? R.drawable.pop_disenable : R.drawable.pop_unselect);
            iv_nine_check.setBackgroundResource(memberNumber < 9 ? R.drawable.pop_disenable : R.drawable.pop_unselect);
            iv_six.setBackgroundResource(memberNumber < 6 ? R.drawable.view_screen_six_grid_unclick : R.drawable.view_screen_six_grid);
            iv_nine.setBackgroundResource(memberNumber < 9 ? R.drawable.view_screen_nine_grid_unclick : R.drawable.view_screen_nine_grid);
            ll_grid.setVisibility(View.VISIBLE);
            ll_stack.setVisibility(View.VISIBLE);
            ll_linear.setVisibility(View.VISIBLE);
            ll_surround.setVisibility(View.GONE);
            if (currentViewType == MyMeetingVideoType.around) {
                currentViewType = MyMeetingVideoType.grid;
            }
            if (memberNumber < 4) {
                currentViewType = MyMeetingVideoType.grid;
            }
        } else if (number == 6 && memberNumber >= 6) {
            iv_four_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_six_check.setBackgroundResource(R.drawable.icon_pop_select);
            iv_nine_check.setBackgroundResource(memberNumber < 9 ? R.drawable.pop_disenable : R.drawable.pop_unselect);
            iv_nine.setBackgroundResource(memberNumber < 9 ? R.drawable.view_screen_nine_grid_unclick : R.drawable.view_screen_nine_grid);
            ll_grid.setVisibility(View.VISIBLE);
            ll_stack.setVisibility(View.GONE);
            ll_linear.setVisibility(View.INVISIBLE);
            ll_surround.setVisibility(View.VISIBLE);
            if (currentViewType == MyMeetingVideoType.stack || currentViewType == MyMeetingVideoType.linear) {
                currentViewType = MyMeetingVideoType.grid;
            }
        } else if (number == 9 && memberNumber >= 9) {
            iv_four_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_six_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_nine_check.setBackgroundResource(R.drawable.icon_pop_select);
            ll_grid.setVisibility(View.VISIBLE);
            ll_stack.setVisibility(View.INVISIBLE);
            ll_linear.setVisibility(View.GONE);
            ll_surround.setVisibility(View.INVISIBLE);
            if (currentViewType == MyMeetingVideoType.stack || currentViewType == MyMeetingVideoType.linear || currentViewType == MyMeetingVideoType.around) {
                currentViewType = MyMeetingVideoType.grid;
            }
        }
        // Runs after the chain above, because that chain may have changed currentViewType.
        updateViewType();
    }

    /**
     * Marks the current arrangement's check icon as selected and the others as unselected. Only
     * the grid state draws stack and linear as disabled when there are under 4 members. onClick
     * cannot select those two below that count.
     */
    private void updateViewType() {
        if (currentViewType == MyMeetingVideoType.grid) {
            iv_grid_check.setBackgroundResource(R.drawable.icon_pop_select);
            iv_surround_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_stack_check.setBackgroundResource(memberNumber < 4 ? R.drawable.pop_disenable : R.drawable.pop_unselect);
            iv_linear_check.setBackgroundResource(memberNumber < 4 ? R.drawable.pop_disenable : R.drawable.pop_unselect);
        } else if (currentViewType == MyMeetingVideoType.stack) {
            iv_grid_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_surround_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_stack_check.setBackgroundResource(R.drawable.icon_pop_select);
            iv_linear_check.setBackgroundResource(R.drawable.pop_unselect);
        } else if (currentViewType == MyMeetingVideoType.linear) {
            iv_grid_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_surround_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_stack_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_linear_check.setBackgroundResource(R.drawable.icon_pop_select);
        } else if (currentViewType == MyMeetingVideoType.around) {
            iv_grid_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_surround_check.setBackgroundResource(R.drawable.icon_pop_select);
            iv_stack_check.setBackgroundResource(R.drawable.pop_unselect);
            iv_linear_check.setBackgroundResource(R.drawable.pop_unselect);
        }

    }


    /**
     * Holds the settings until show() and keeps the last dialog it showed, so isShow, dismiss and
     * updateMemberNumber act on that dialog.
     */
    public static class Builder {
        OnActionLister onActionLister;
        int number = 4;
        int memberNumber = 1;
        MyMeetingVideoType viewType = MyMeetingVideoType.grid;
        boolean cancelable = true;
        Context context;
        private HxSelectViewDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectViewNumber(int number) {
            this.number = number;
            return this;
        }

        public Builder setMemberNumber(int number) {
            this.memberNumber = number;
            return this;
        }

        /**
         * Pushes a new member count into the live dialog and re-clamps its selection. Call it only
         * after show(), because it reads the dialog field and that dialog's views.
         */
        public void updateMemberNumber(int number) {
            this.memberNumber = number;
            dialog.memberNumber = number;
            dialog.updateViewNumber();
        }

        public Builder setViewType(MyMeetingVideoType viewType) {
            this.viewType = viewType;
            return this;
        }


        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        /**
         * Returns a dialog without the builder's values; show() applies them. Touching outside
         * always cancels, whatever cancelable is set to.
         */
        public HxSelectViewDialog create() {
            final HxSelectViewDialog dialog = new HxSelectViewDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Each call builds and shows a new dialog and replaces the stored reference.
         */
        public HxSelectViewDialog show() {
            dialog = create();
            // Must come before dialog.show() so that onCreate sees the builder's member count,
            // tile count and arrangement.
            dialog.setBuilder(this);
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The orientation is read from the builder's context. Landscape also sets
            // FLAG_LAYOUT_NO_LIMITS so the full-height side panel may extend past the screen
            // decorations.
            boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                lp.width = DimenUtils.dp2px(context, 381);
                //调整窗口高度
                lp.height = DimenUtils.getScreenHeight(context);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                lp.width = DimenUtils.getScreenWidth(context);
                //调整窗口高度
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context)?0:34));
                dialog.getWindow().setAttributes(lp);
            }
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Returns false before the first show(), when no dialog has been stored yet.
         */
        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
