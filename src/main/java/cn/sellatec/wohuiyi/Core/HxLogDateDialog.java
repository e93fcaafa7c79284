/*
 * Shows a bottom-anchored, full-width dialog with one wheel of strings and reports the chosen
 * entry through a callback when the sure button is pressed. Builder collects the title, list,
 * start index and listener. Builder.show() creates the dialog, copies those values in with
 * setBuilder, and only then calls show(), which runs onCreate to inflate the layout, seed the
 * selection and wire the wheel. onCreate and the wheel callback both write selectedIndex and
 * selectedItem, and onClick reads them.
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

import cn.sellatec.wohuiyi.Core.datePicker.CustomOptionWheel;
import cn.sellatec.wohuiyi.Core.datePicker.WheelView;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class HxLogDateDialog extends Dialog implements View.OnClickListener {
    private OnSureClickListener onSureClickListener;
    private String title;
    private TextView tv_dialog_cancel, tv_dialog_sure, tv_dialog_title;
    private WheelView wl_time;
    /**
     * Set from currentItem in onCreate and then by the wheel callback. The sure button reports
     * whatever was last stored here and in selectedIndex.
     */
    private String selectedItem = "";
    private int selectedIndex, currentItem;
    private CustomOptionWheel customOptionWheel;
    private List<String> dataList = new ArrayList<>();

    /**
     * Private, so instances come only through Builder. Window features and styling are applied
     * here because requestWindowFeature has to come before the content view that onCreate sets
     * later.
     */
    private HxLogDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置对话框背景为透明
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setWindowAnimations(R.style.AnimationDialog);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Must run before the first show(), since onCreate reads dataList, currentItem and title. The
     * list reference is shared with the builder rather than copied.
     */
    private void setBuilder(Builder builder) {
        this.onSureClickListener = builder.onSureClickListener;
        this.title = builder.title;
        this.dataList = builder.dataList;
        this.currentItem = builder.currentItem;
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cm_dialog_log_date);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        wl_time = findViewById(R.id.wl_time);
        wl_time.setCurrentItem(currentItem);
        // Seeds the result so that pressing sure without scrolling reports the start position. An
        // index outside the list, for example 5 with three items, keeps selectedIndex at 5 while
        // selectedItem stays the empty string.
        selectedIndex = currentItem;
        if (currentItem >= 0 && currentItem < dataList.size()) {
            selectedItem = dataList.get(currentItem);
        }
        LinearLayout ll_timepicker = findViewById(R.id.timepicker);
        initWheelTime(ll_timepicker);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
        tv_dialog_title.setText(title);
    }

    private void initWheelTime(LinearLayout timepickerView) {

        // The wheel reports each chosen index. The callback maps it back into dataList so the
        // index and the text stay in step.
        customOptionWheel = new CustomOptionWheel(timepickerView, dataList);
        customOptionWheel.setSelectChangeCallback(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedItem = dataList.get(index);
                selectedIndex = index;
            }
        });
        customOptionWheel.setItemsVisible(6);
        customOptionWheel.setAlphaGradient(true);
        customOptionWheel.setCyclic(false);
        customOptionWheel.setLineSpacingMultiplier(2.5f);
        customOptionWheel.isCenterLabel(true);
    }


    @Override
    public void onClick(View view) {
        // Cancel only dismisses. Sure first hands the last stored index and text to the listener,
        // if one is set, and then dismisses.
        int id = view.getId();
        if (id == R.id.tv_dialog_cancel) {
            dismiss();
        } else if (id == R.id.tv_dialog_sure) {
            if (onSureClickListener != null) {
                onSureClickListener.onItemSure(selectedIndex, selectedItem);
            }
            dismiss();
        }
    }

    /**
     * Abstract class rather than interface, so callers subclass it and override the single
     * onItemSure method.
     */
    public static abstract class OnSureClickListener {
        public abstract void onItemSure(int position, String content);
    }

    public static class Builder {
        Context context;
        HxLogDateDialog.OnSureClickListener onSureClickListener;
        String title;
        int currentItem;
        /**
         * No setter exists, so create() always makes the dialog cancelable, and outside touches
         * cancel it as well.
         */
        boolean cancelable = true;
        private List<String> dataList = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Index into the data list that the wheel starts on. The sure button reports it if the
         * user never scrolls.
         */
        public Builder setCurrentTime(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public Builder setDataList(List<String> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setOnSureClickListener(HxLogDateDialog.OnSureClickListener onSureClickListener) {
            this.onSureClickListener = onSureClickListener;
            return this;
        }

        /**
         * Builds only the styled, cancelable shell without applying title, list or listener.
         * show() is the path that produces a populated dialog.
         */
        public HxLogDateDialog create() {
            // 创建自定义样式dialog
            HxLogDateDialog inPutDialog = new HxLogDateDialog(context, R.style.HxActionDialog);
            inPutDialog.setCancelable(cancelable);
            inPutDialog.setCanceledOnTouchOutside(true);

            return inPutDialog;
        }

        public HxLogDateDialog show() {
            HxLogDateDialog inputDialog = create();
            inputDialog.setBuilder(this);
            inputDialog.show();

            // Runs after show(). Setting the width to the display width overrides the theme width,
            // so the bottom sheet spans the screen.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Window window = inputDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth();
            inputDialog.getWindow().setAttributes(lp);

            return inputDialog;
        }
    }
}
