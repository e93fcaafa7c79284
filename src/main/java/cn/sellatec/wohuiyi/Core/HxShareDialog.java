/*
 * Shows a bottom-anchored share panel with WeChat, copy, QR-code, more and cancel entries, and
 * forwards each choice to a listener. The Builder holds the listener and the visibility flags for
 * the copy and QR entries. Its show() creates the dialog and copies those values in through
 * setBuilder(). It then shows the dialog so onCreate() can inflate the layout and apply them, and
 * finally sizes the window to the display width with side and bottom padding.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

public class HxShareDialog extends Dialog {

    private LinearLayout ll_wechat;
    private LinearLayout ll_copy;
    private LinearLayout ll_qr;
    private LinearLayout ll_more;
    private OnActionLister onActionLister;
    boolean isShowCopy = true;
    boolean isShowQr = true;

    /**
     * Private, so the Builder is the way to get one; the window is made transparent, dimmed and
     * pinned to the bottom with the dialog animation style.
     */
    private HxShareDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Must run before the first show(), because onCreate() reads isShowCopy and isShowQr when it
     * builds the views.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
        this.isShowCopy = builder.isShowCopy;
        this.isShowQr = builder.isShowQr;
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_share);
        TextView tv_cancel = findViewById(R.id.tv_dialog_cancel);


        ll_wechat = findViewById(R.id.ll_wechat);
        ll_copy = findViewById(R.id.ll_copy);
        ll_qr = findViewById(R.id.ll_qr);
        ll_more = findViewById(R.id.ll_more);
        // GONE takes a hidden entry out of the layout, not just out of sight.
        ll_copy.setVisibility(isShowCopy ? View.VISIBLE : View.GONE);
        ll_qr.setVisibility(isShowQr ? View.VISIBLE : View.GONE);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share entry does nothing, not even close the panel, when no listener is
                // set; otherwise it reports the choice and then dismisses.
                if (onActionLister != null) {
                    onActionLister.onClickWeChat();
                    dismiss();
                }

            }
        });
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionLister != null) {
                    onActionLister.onClickCopy();
                    dismiss();
                }
            }
        });
        ll_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionLister != null) {
                    onActionLister.onClickQrCode();
                    dismiss();
                }
            }
        });
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionLister != null) {
                    onActionLister.onClickMore();
                    dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog with no callback.
                dismiss();
            }
        });
    }

    public static class Builder {
        boolean cancelable = true;
        Context      context;
        OnActionLister onActionLister;

        boolean isShowCopy = true;

        boolean isShowQr = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns void, unlike setOnActionLister(), so it can't be chained; it only takes effect
         * if called before show().
         */
        public void setShowCopy(boolean showCopy) {
            isShowCopy = showCopy;
        }

        public void setShowQr(boolean showQr) {
            isShowQr = showQr;
        }

        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        public HxShareDialog create() {
            final HxShareDialog dialog = new HxShareDialog(context, R.style.HxActionDialog);

            // With cancelable at its default true, both the back key and an outside touch close
            // the panel.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxShareDialog show() {
            HxShareDialog dialog = create();
            dialog.setBuilder(this);
            dialog.show();
            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            Display       display       = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp      = dialog.getWindow().getAttributes();
            lp.width = display.getWidth(); //设置宽度
            // Pads the panel 8 dp on each side and 34 dp at the bottom, dropping the bottom
            // padding to 0 when AppUtils.checkDeviceHasNavigationBar(context) returns true.
            dialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context) ? 0 : 34));
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }

    /**
     * Callers subclass this and implement all four callbacks, one per share entry; cancel has
     * none.
     */
    public static abstract class OnActionLister {
        public abstract void onClickWeChat();

        public abstract void onClickCopy();

        public abstract void onClickQrCode();

        public abstract void onClickMore();
    }


}
