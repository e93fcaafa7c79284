/*
 * Shows a bottom-anchored panel that edits an HXBeautyParam in place and reports each change
 * through OnActionLister. Builder.show creates the dialog, hands it the caller's parameters and
 * listener through setBuilder, then shows it, so onCreate can inflate the layout and load the
 * values. The master switch, the radio group of effects and the seek bar all write into the same
 * hxBeautyParam object and pass it to onBeautyChange. The algorithm level read from the SDK
 * settings service decides which effects are offered, and choosing a new level writes it back
 * there. The restore action replaces hxBeautyParam with an object parsed from the settings
 * service's JSON.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXBeautyAlgorithmLevel;
import cn.sellatec.hxsdk.Model.Request.HXBeautyParam;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.DimenUtils;

/**
 * 美颜面板
 */

public class HxBeautyDialog extends Dialog implements View.OnClickListener {

    private RadioGroup rg_beauty;
    private RadioButton rb_big_eye;
    private RadioButton rb_blush;
    private RadioButton rb_face_slimming;
    private RadioButton rb_whitening;
    private RadioButton rb_smoother;

    private LinearLayout ll_progress;
    private TextView tv_progress_title;
    private SeekBar seekBar;
    private TextView tv_progress;

    private HxNormalItem item_beauty_filter;
    private HxNormalItem item_beauty_filter_arith;


    /**
     * Resource id of the effect the seek bar currently edits; the seek bar listener dispatches on
     * it. It starts as the smoothing button, which matches the check that refreshLevelView makes
     * at the end of onCreate.
     */
    private int currentBeauty = R.id.rb_smoother;
    /**
     * Filled from hxBeautyParam in onCreate; smootherProgress seeds the first seek bar position
     * and its label.
     */
    private int smootherProgress = 0;
    private int whiteningProgress = 0;
    private int blushProgress = 0;
    private int faceSlimmingProgress = 0;
    private boolean isEnable = false;
    /**
     * Parameter object shared with the caller: each control mutates it and passes the same
     * reference to onBeautyChange, until the restore action replaces it with a newly parsed
     * object.
     */
    private HXBeautyParam hxBeautyParam;


    private TextView tv_restore_default;
    private TextView tv_back;

    private OnActionLister onActionLister;

    private LinearLayout ll_root;
    private Context mContext;

    /**
     * Minimum gap in milliseconds between two accepted clicks in onClick; it is public and
     * mutable.
     */
    public long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;

    /**
     * Private, so instances come from Builder, which also supplies the parameters before the first
     * show.
     */
    private HxBeautyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // set content
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Dim what lies behind the panel, animate it with the dialog style and pin it to the
        // bottom edge.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);

        // Touches outside the panel go to the windows behind it instead of being swallowed, and
        // FLAG_WATCH_OUTSIDE_TOUCH also delivers an ACTION_OUTSIDE event; because create turns off
        // cancel on outside touch, such touches never dismiss the panel.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    /**
     * Must run before show, because onCreate reads hxBeautyParam and would throw a
     * NullPointerException if it were still null; Builder.show keeps that order.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
        hxBeautyParam = builder.hxBeautyParam;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Runs on the first show. It looks up the views, syncs the switch, sizes the icons, loads the
     * stored values, attaches the listeners and calls refreshLevelView last, so that final call
     * fires the radio listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_beauty);


        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        tv_restore_default = (TextView) findViewById(R.id.tv_restore_default);
        tv_restore_default.setOnClickListener(this);

        tv_back= (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        rg_beauty = (RadioGroup) findViewById(R.id.rg_beauty);
        rb_big_eye = (RadioButton) findViewById(R.id.rb_big_eye);
        rb_smoother = (RadioButton) findViewById(R.id.rb_smoother);
        rb_whitening = (RadioButton) findViewById(R.id.rb_whitening);
        rb_blush = (RadioButton) findViewById(R.id.rb_blush);
        rb_face_slimming = (RadioButton) findViewById(R.id.rb_face_slimming);

        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        tv_progress_title = (TextView) findViewById(R.id.tv_progress_title);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);

        item_beauty_filter = (HxNormalItem) findViewById(R.id.item_beauty_filter);
        item_beauty_filter_arith = (HxNormalItem) findViewById(R.id.item_beauty_filter_arith);

        // Toggling the master switch writes the enable flag, notifies the listener, then shows or
        // hides the editing controls.
        item_beauty_filter.setOnCheckedChangeListener(new HxNormalItem.OnCheckedChangeListener() {
            @Override
            public void onSwitchChanged(boolean isOn) {
                hxBeautyParam.setEnable(isOn);
                if(onActionLister!=null){
                    onActionLister.onBeautyChange(hxBeautyParam);
                }

                refreshView(isOn);
            }
        });
        // Sync the switch and the control visibility to the loaded flag, so a disabled filter
        // opens with the effect controls hidden.
        item_beauty_filter.setChecked(hxBeautyParam.isEnable());
        refreshView(hxBeautyParam.isEnable());
        item_beauty_filter_arith.setOnClickListener(this);

        // This check happens before the radio group listener is attached below, so it leaves
        // currentBeauty unchanged; refreshLevelView at the end moves the check to smoothing, and
        // that move does fire the listener.
        rb_big_eye.setChecked(true);

        // Each effect icon becomes a 48dp square on top of its button; setCompoundDrawables uses
        // the drawable's current bounds, and a freshly loaded drawable has empty bounds, so
        // setBounds must come first.
        int leftRight = DimenUtils.dp2px(getContext(),48);
        Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.rb_beauty_big_eye);
        if(drawableLeft != null){
            drawableLeft.setBounds(0, 0, leftRight, leftRight);
            rb_big_eye.setCompoundDrawables(null, drawableLeft, null, null);
        }

        drawableLeft = getContext().getResources().getDrawable(R.drawable.rb_beauty_smother);
        if(drawableLeft != null){
            drawableLeft.setBounds(0, 0, leftRight, leftRight);
            rb_smoother.setCompoundDrawables(null, drawableLeft, null, null);
        }

        drawableLeft = getContext().getResources().getDrawable(R.drawable.rb_beauty_whiteing);
        if(drawableLeft != null){
            drawableLeft.setBounds(0, 0, leftRight, leftRight);
            rb_whitening.setCompoundDrawables(null, drawableLeft, null, null);
        }


        drawableLeft = getContext().getResources().getDrawable(R.drawable.rb_beauty_blush);
        if(drawableLeft != null){
            drawableLeft.setBounds(0, 0, leftRight, leftRight);
            rb_blush.setCompoundDrawables(null, drawableLeft, null, null);
        }

        drawableLeft = getContext().getResources().getDrawable(R.drawable.rb_beauty_face_slimming);
        if(drawableLeft != null){
            drawableLeft.setBounds(0, 0, leftRight, leftRight);
            rb_face_slimming.setCompoundDrawables(null, drawableLeft, null, null);
        }

        // The seek bar starts on the smoothing value, matching the initial currentBeauty.
        smootherProgress = hxBeautyParam.getGrindingSkin();
        whiteningProgress = hxBeautyParam.getSkinWhitening();
        blushProgress = hxBeautyParam.getPowderBlusher();
        faceSlimmingProgress = hxBeautyParam.getThinFace();
        isEnable  = hxBeautyParam.isEnable();

        seekBar.setProgress(smootherProgress);
        tv_progress.setText(smootherProgress + "");

        // Switching effects updates currentBeauty first, then the title and seek bar. The seek bar
        // callback that setProgress triggers then writes that same value back into the matching
        // field, so switching never changes a stored value.
        rg_beauty.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                currentBeauty = checkedId;
                if(currentBeauty == R.id.rb_smoother){
                    tv_progress_title.setText(R.string.portrait);
                    seekBar.setProgress(hxBeautyParam.getGrindingSkin());
                }else if(currentBeauty == R.id.rb_whitening ){
                    tv_progress_title.setText(R.string.whitening);
                    seekBar.setProgress(hxBeautyParam.getSkinWhitening());
                }else if( currentBeauty == R.id.rb_blush){
                    tv_progress_title.setText(R.string.cheek_color);
                    seekBar.setProgress(hxBeautyParam.getPowderBlusher());
                }else if(currentBeauty == R.id.rb_face_slimming){
                    tv_progress_title.setText(R.string.face_lift);
                    seekBar.setProgress(hxBeautyParam.getThinFace());
                }else if(currentBeauty == R.id.rb_big_eye){
                    tv_progress_title.setText(R.string.big_eye);
                    seekBar.setProgress(hxBeautyParam.getBigeyelevel());
                }
            }
        });

        // Each progress change, whether from the user or from setProgress, updates the label and
        // the field selected by currentBeauty, then notifies the listener.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int curent, boolean fromUser) {
                bar.setProgress(curent);//此句可有可无
                tv_progress.setText(curent + "");


                if(currentBeauty == R.id.rb_smoother){
                    hxBeautyParam.setGrindingSkin(curent);
                    // A user drag turns the filter on, while a programmatic change (fromUser
                    // false) keeps the current flag. For example, with enable false,
                    // setProgress(30) leaves it false, but dragging to 30 sets it true.
                    hxBeautyParam.setEnable(fromUser || hxBeautyParam.isEnable());
                    if(onActionLister!=null){
                        onActionLister.onBeautyChange(hxBeautyParam);
                    }
                }else if(currentBeauty == R.id.rb_whitening ){
                    hxBeautyParam.setSkinWhitening(curent);
                    hxBeautyParam.setEnable(fromUser || hxBeautyParam.isEnable());
                    if(onActionLister!=null){
                        onActionLister.onBeautyChange(hxBeautyParam);
                    }
                }else if( currentBeauty == R.id.rb_blush){
                    hxBeautyParam.setPowderBlusher(curent);
                    hxBeautyParam.setEnable(fromUser || hxBeautyParam.isEnable());
                    if(onActionLister!=null){
                        onActionLister.onBeautyChange(hxBeautyParam);
                    }
                }else if(currentBeauty == R.id.rb_face_slimming){
                    hxBeautyParam.setThinFace(curent);
                    hxBeautyParam.setEnable(fromUser || hxBeautyParam.isEnable());
                    if(onActionLister!=null){
                        onActionLister.onBeautyChange(hxBeautyParam);
                    }
                }else if(currentBeauty == R.id.rb_big_eye){
                    hxBeautyParam.setBigeyelevel(curent);
                    hxBeautyParam.setEnable(fromUser || hxBeautyParam.isEnable());
                    if(onActionLister!=null){
                        onActionLister.onBeautyChange(hxBeautyParam);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Apply the stored algorithm level last, after the radio listener exists, so the final
        // check of the smoothing button also sets the title and seek bar.
        refreshLevelView(HXSdk.getInstance().getMeetingService().getHxSettingService().getBeautyAlgorithmLevel());

    }

    /**
     * Shows the algorithm row, the effect buttons and the slider only while the filter is on.
     * INVISIBLE rather than GONE keeps their space, so the panel height does not change on toggle.
     * The other calls pass row-position flags to the HxNormalItem rows.
     */
    private void refreshView(boolean isSelected){
        if(isSelected){
            item_beauty_filter_arith.setVisibility(View.VISIBLE);
            item_beauty_filter.setIsFirst(true);
            item_beauty_filter.setIsSingle(false);
            rg_beauty.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.VISIBLE);
        }else{
            item_beauty_filter_arith.setVisibility(View.INVISIBLE);
            item_beauty_filter.setIsFirst(false);
            item_beauty_filter.setIsSingle(true);
            item_beauty_filter_arith.setIsLast(true);
            rg_beauty.setVisibility(View.INVISIBLE);
            ll_progress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Low and Middle hide face slimming, big eye and blush, leaving smoothing and whitening. Any
     * other value, High included, shows all five buttons. The row's right text names the level.
     * Ending with smoothing checked means the slider never stays on an effect that was just
     * hidden.
     */
    private void refreshLevelView(HXBeautyAlgorithmLevel level){
        if(level == HXBeautyAlgorithmLevel.Low || level == HXBeautyAlgorithmLevel.Middle){
            rb_face_slimming.setVisibility(View.INVISIBLE);
            rb_big_eye.setVisibility(View.INVISIBLE);
            rb_blush.setVisibility(View.INVISIBLE);

            if(level == HXBeautyAlgorithmLevel.Low){
                item_beauty_filter_arith.setRightText(R.string.low);
            }else{
                item_beauty_filter_arith.setRightText(R.string.middle);
            }

        }else{
            rb_face_slimming.setVisibility(View.VISIBLE);
            rb_big_eye.setVisibility(View.VISIBLE);
            rb_blush.setVisibility(View.VISIBLE);
            rb_smoother.setVisibility(View.VISIBLE);
            rb_whitening.setVisibility(View.VISIBLE);
            item_beauty_filter_arith.setRightText(R.string.high);
        }

        rb_smoother.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive within MIN_CLICK_INTERVAL of the last accepted click are dropped, and
        // the timestamp moves only on accepted clicks. With the 1000 ms default, clicks at 0, 600
        // and 1200 ms run the first and the third.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = currentTime;

        int id = v.getId();
        // The listener is told first; then hxBeautyParam is replaced by an object parsed from the
        // settings service's JSON, so later edits go to that new object and not to the one given
        // to setBeautyParam.
        if(id == R.id.tv_restore_default){
            if(onActionLister!=null){
                onActionLister.onSetBofore();
            }

            hxBeautyParam = JSON.parseObject(HXSdk.getInstance().getMeetingService().getHxSettingService().getBeautyParamy(),HXBeautyParam.class);
            item_beauty_filter.setChecked(hxBeautyParam.isEnable());
            rb_smoother.setChecked(true);
            // Because currentBeauty is set to smoothing here, only the first branch of the chain
            // below runs.
            currentBeauty = R.id.rb_smoother;

            refreshLevelView(HXSdk.getInstance().getMeetingService().getHxSettingService().getBeautyAlgorithmLevel());

            if(currentBeauty == R.id.rb_smoother){
                tv_progress_title.setText(R.string.portrait);
                seekBar.setProgress(hxBeautyParam.getGrindingSkin());
            }else if(currentBeauty == R.id.rb_whitening ){
                tv_progress_title.setText(R.string.whitening);
                seekBar.setProgress(hxBeautyParam.getSkinWhitening());
            }else if(currentBeauty == R.id.rb_face_slimming){
                tv_progress_title.setText(R.string.face_lift);
                seekBar.setProgress(hxBeautyParam.getThinFace());
            }else if( currentBeauty == R.id.rb_blush){
                tv_progress_title.setText(R.string.cheek_color);
                seekBar.setProgress(hxBeautyParam.getPowderBlusher());
            } else if( currentBeauty == R.id.rb_big_eye){
                tv_progress_title.setText(R.string.big_eye);
                seekBar.setProgress(hxBeautyParam.getPowderBlusher());
            }

        }else if(id == R.id.tv_back){
            if(onActionLister!=null){
                onActionLister.onClickBack();
            }
        }else if(id == R.id.item_beauty_filter_arith){
            showBeautyArithDialog();
        }
    }


    /**
     * Lists Low and Middle with the current level marked. A selection maps from its position to a
     * level, which is saved to the settings service and applied through refreshLevelView. Any
     * position outside 0 to 2 changes nothing.
     */
    protected void showBeautyArithDialog() {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(mContext);
        builder.setTitleItem(new HxSelectDialog.ActionItem(mContext.getString(R.string.beauty_filter_arith)));


        HXBeautyAlgorithmLevel level = HXSdk.getInstance().getMeetingService().getHxSettingService().getBeautyAlgorithmLevel();
        HxSelectDialog.ActionItem item = null;

        item = new HxSelectDialog.ActionItem(mContext.getString(R.string.low)).setIsSelected(level == HXBeautyAlgorithmLevel.Low);
        builder.addOptionItem(item);
        item = new HxSelectDialog.ActionItem(mContext.getString(R.string.middle)).setIsSelected(level == HXBeautyAlgorithmLevel.Middle);
        builder.addOptionItem(item);

        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {

                HXBeautyAlgorithmLevel level = HXBeautyAlgorithmLevel.High;

                if(position == 0){
                    level = HXBeautyAlgorithmLevel.Low;
                    HXSdk.getInstance().getMeetingService().getHxSettingService().setBeautyAlgorithmLevel(level);
                    refreshLevelView(HXBeautyAlgorithmLevel.Low);
                }else if(position == 1){
                    level = HXBeautyAlgorithmLevel.Middle;
                    HXSdk.getInstance().getMeetingService().getHxSettingService().setBeautyAlgorithmLevel(level);
                    refreshLevelView(HXBeautyAlgorithmLevel.Middle);
                }else if(position == 2){
                    level = HXBeautyAlgorithmLevel.High;
                    HXSdk.getInstance().getMeetingService().getHxSettingService().setBeautyAlgorithmLevel(level);
                    refreshLevelView(HXBeautyAlgorithmLevel.High);
                }

            }
        });
        builder.show();
    }



    /**
     * Collects the listener and parameters. Each show call creates a new dialog and keeps it in
     * the dialog field, which isShow and dismiss read; create alone neither stores the dialog nor
     * passes on the parameters.
     */
    public static class Builder {
        HXBeautyParam hxBeautyParam;
        Context context;
        OnActionLister onActionLister;
        HxBeautyDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        public Builder setBeautyParam(HXBeautyParam hxBeautyParam) {
            this.hxBeautyParam = hxBeautyParam;
            return this;
        }

        public HxBeautyDialog create() {
            HxBeautyDialog dialog = new HxBeautyDialog(context, R.style.HxNoDimAmountDialog);
            // Neither the back key nor an outside touch cancels the panel, so it closes only when
            // code dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public boolean isShow() {
            if (dialog != null && dialog.isShowing())
                return true;
            return false;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * setBuilder must come before show, since show runs onCreate. After showing, the window
         * takes the full display width, y 0 puts it on the bottom edge set by the gravity, and the
         * decor padding is cleared so no inset remains.
         */
        public HxBeautyDialog show() {
            dialog = create();
            dialog.setBuilder(this);
            dialog.show();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            //实质上就是将dialog 的宽度设置成和屏幕宽度一样
            params.width = display.getWidth();
            params.y = 0;
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(params);
            return dialog;
        }
    }

    /**
     * onBeautyChange receives the shared parameter object after each edit, onSetBofore fires on
     * restore before the stored parameters are reloaded, and onClickBack fires from the back text.
     */
    public static abstract class OnActionLister {
        public abstract void onBeautyChange(HXBeautyParam hxBeautyParam);
        public abstract void onSetBofore();
        public abstract void onClickBack();
    }
}
