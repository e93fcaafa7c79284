/*
 * Shows a bottom-anchored dialog with a single OrderRepeatWheel from which the user picks a count,
 * then hands it to an OnSureClickListener. Builder collects only a title and a listener. Its
 * show() creates the dialog and copies them in with setBuilder before calling show(), since
 * showing runs onCreate, which sets the title text and builds the wheel. The wheel callback turns
 * the selected index into selectedCount, which the sure button reports before dismissing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Core.datePicker.OrderRepeatWheel;
import cn.sellatec.wohuiyi.Core.datePicker.WheelView;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;
import cn.sellatec.wohuiyi.R;

public class HxOrderRepeatDialog extends Dialog implements View.OnClickListener {


    String title;


    /**
     * Receives selectedCount on confirm; when it is null, confirm just dismisses.
     */
    private OnSureClickListener onItemChangeListener;
    private TextView tv_dialog_title;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_sure;
    private WheelView wl_count;
    private OrderRepeatWheel orderRepeatWheel;
    long beginTimestamp;
    long endTimestamp;

    private HxOrderRepeatDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Same window setup as the date dialog: the title feature is requested before any content
        // exists, with a transparent and dimmed background and bottom anchoring.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog); // 添加动画
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 获取build对象的参数
     */
    private void setBuilder(Builder builder) {
        onItemChangeListener = builder.onItemChangeListener;
        title=builder.title;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_order_repeat);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        wl_count = findViewById(R.id.wl_count);

        View timepickerview = findViewById(R.id.timepicker);
        // The timepicker view is cast to LinearLayout, so the layout must declare it as one.
        initWheelTime((LinearLayout) timepickerview);

        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
        tv_dialog_title.setText(title);
    }

    private void initWheelTime(LinearLayout timepickerview) {
        // Unlike the date dialog, no range or starting value is passed in; the wheel items come
        // from OrderRepeatWheel itself.
        orderRepeatWheel = new OrderRepeatWheel(timepickerview);
        orderRepeatWheel.setSelectChangeCallback(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Indices are zero-based but counts start at 1: index 0 gives 1, and index 3 gives
                // 4.
                selectedCount =  (index+1);
            }
        });

        orderRepeatWheel.setItemsVisible(6);
        orderRepeatWheel.setAlphaGradient(true);
        orderRepeatWheel.setCyclic(false);
        orderRepeatWheel.setLineSpacingMultiplier(2.5f);
        orderRepeatWheel.isCenterLabel(true);
    }

    /**
     * Starts at 1, so confirming before any wheel change still reports a count.
     */
    private int selectedCount=1;

    // 添加侦听方法：选择完点击某button后，自定义button的行为
    public static abstract class OnSureClickListener {
        public abstract void onCountSure(int count);
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses. Sure passes selectedCount to the listener when one is set, then
        // dismisses.
        if (v.getId() == R.id.tv_dialog_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_sure) {
            if (onItemChangeListener != null) {
                onItemChangeListener.onCountSure(selectedCount);
            }
            dismiss();
        }
    }

    /**
     * 构造类
     */
    public static class Builder {
        String title;
        Context context;
        boolean cancelable = true;
        OnSureClickListener onItemChangeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnItemChangeListener(OnSureClickListener listener) {
            onItemChangeListener = listener;
            return this;
        }

        public HxOrderRepeatDialog create() {
            HxOrderRepeatDialog dialog = new HxOrderRepeatDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            // A touch outside cancels the dialog, and so does back, since cancelable stays true;
            // neither path calls the listener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxOrderRepeatDialog show() {
            HxOrderRepeatDialog dialog = create();
            // setBuilder must run before dialog.show(), because show() triggers onCreate, which
            // reads title.
            dialog.setBuilder(this);
            dialog.show();

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = dialog.getWindow()
                    .getAttributes(); // 获取对话框当前的参数值
            dialog.getWindow().setAttributes(p);

            return dialog;
        }

    }
}
