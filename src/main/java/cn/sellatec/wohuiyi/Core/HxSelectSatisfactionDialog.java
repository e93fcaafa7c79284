package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

/**
 * A bottom dialog for a satisfaction score from 1 to 5. Tapping a score reports it and closes.
 */
public class HxSelectSatisfactionDialog extends Dialog {
    private static final int MAX_NUMBER = 5;

    private int selectNumber;
    private OnActionLister onActionLister;

    private HxSelectSatisfactionDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface OnActionLister {
        void onActionSelected(int number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hx_dialog_select_satisfaction);
        LinearLayout llNumbers = findViewById(R.id.ll_numbers);
        for (int i = 1; i <= MAX_NUMBER; i++) {
            final int number = i;
            TextView tv = new TextView(getContext());
            tv.setText(String.valueOf(number));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setSelected(number == selectNumber);
            tv.setBackgroundResource(number == selectNumber ? R.drawable.circle_brand100 : R.drawable.circle_gray5);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionLister != null) {
                        onActionLister.onActionSelected(number);
                    }
                    dismiss();
                }
            });
            llNumbers.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private int selectNumber;
        private OnActionLister onActionLister;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectNumber(int selectNumber) {
            this.selectNumber = selectNumber;
            return this;
        }

        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        public HxSelectSatisfactionDialog show() {
            HxSelectSatisfactionDialog dialog = new HxSelectSatisfactionDialog(context, R.style.HxActionDialog);
            dialog.selectNumber = selectNumber;
            dialog.onActionLister = onActionLister;
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(p);
            return dialog;
        }
    }
}
