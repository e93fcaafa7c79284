/*
 * Bottom dialog for picking a whiteboard background of black, white or green. The Builder collects
 * a title, the current colour and a listener. show() creates the dialog, copies those values into
 * it, shows it, and then sizes it to the display width with side padding. In onCreate the radio
 * button matching the current colour is checked, and any later change reports the new colour to
 * the listener and closes the dialog. The cancel text closes it without a callback.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

public class HxWhiteBoardBgDialog extends Dialog{

    private OnActionLister onActionLister;
    private TextView textCancel;
    private TextView dialogTitle;
    private String title;
    /**
     * Starts as the builder's value and is overwritten on each selection. If it is null, no radio
     * button is checked at start.
     */
    WhiteBoardBgColor whiteBoardBgColor;
    private  RadioGroup rg_bg;
    private  RadioButton rb_bg_black;
    private  RadioButton rb_bg_white;
    private RadioButton rb_bg_green;

    /**
     * Transparent background and bottom gravity let the layout's own shape sit at the bottom of
     * the screen over a dimmed background.
     */
    private HxWhiteBoardBgDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Must run before show(), because onCreate reads the title and the colour set here.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
        this.title = builder.title;
        this.whiteBoardBgColor = builder.whiteBoardBgColor;
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_whiteboard_bg);
        textCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        dialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
         rg_bg=findViewById(R.id.rg_bg);
         rb_bg_black=findViewById(R.id.rb_bg_black);
         rb_bg_white=findViewById(R.id.rb_bg_white);
         rb_bg_green=findViewById(R.id.rb_bg_green);

        dialogTitle.setText(title);
        // The initial check is made before the change listener is attached below, so preselecting
        // the current colour does not fire the callback or close the dialog.
        if (whiteBoardBgColor==WhiteBoardBgColor.white){
            rb_bg_white.setChecked(true);
        }else{
            if (whiteBoardBgColor==WhiteBoardBgColor.black){
                rb_bg_black.setChecked(true);
            }else {
                if (whiteBoardBgColor==WhiteBoardBgColor.green){
                    rb_bg_green.setChecked(true);
                }
            }
        }

        rg_bg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked id to a colour. Any other id leaves the previous colour in
                // place, but the listener is still called.
                if (i==R.id.rb_bg_black){
                    whiteBoardBgColor=WhiteBoardBgColor.black;
                }else if (i==R.id.rb_bg_white){
                    whiteBoardBgColor=WhiteBoardBgColor.white;
                }else if (i==R.id.rb_bg_green){
                    whiteBoardBgColor=WhiteBoardBgColor.green;
                }
                if (onActionLister != null) {
                    onActionLister.onActionSelected(whiteBoardBgColor);
                }
                // Every change closes the dialog, so a single tap both selects and dismisses.
                dismiss();
            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 选项动作监听
     */
    public static abstract class OnActionLister {
        public abstract void onActionSelected(WhiteBoardBgColor whiteBoardBgColor);
    }

    public static class Builder {
        Context context;
        OnActionLister onActionLister;    // 选项动作监听
        String title;
        WhiteBoardBgColor whiteBoardBgColor;
        /**
         * Passed to setCancelable in create(); with the default of true, the back key closes the
         * dialog without a callback.
         */
        boolean cancelable=true;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setWhiteBoardBgColor(WhiteBoardBgColor whiteBoardBgColor){
            this.whiteBoardBgColor=whiteBoardBgColor;
            return this;
        }

        /**
         * 设置动作监听对象
         *
         * @param onActionLister 动作监听
         * @return 该对话框构造对象
         */
        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        /**
         * 创建对话框
         *
         * @return 对话框对象
         */
        public HxWhiteBoardBgDialog create() {
            HxWhiteBoardBgDialog dialog = new HxWhiteBoardBgDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            // Touching outside also closes the dialog without notifying the listener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * 创建并显示对话框
         *
         * @return 对话框对象
         */
        public HxWhiteBoardBgDialog show() {
            HxWhiteBoardBgDialog dialog = create();
            // Values are copied before show() so that onCreate sees them on the first show.
            dialog.setBuilder(this);
            dialog.show();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();      // 设置宽度
            // For example, at a density of 3 this gives 24px of side padding and a bottom inset of
            // 102px when AppUtils reports no navigation bar, or 0 when it reports one.
            int padding8 = DimenUtils.dp2px(context, 8);
            int padding34 = DimenUtils.dp2px(context, 34);
            // 无导航栏时底部留出34dp
            dialog.getWindow().getDecorView().setPadding(padding8, 0, padding8, AppUtils.checkDeviceHasNavigationBar(context) ? 0 : padding34);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
