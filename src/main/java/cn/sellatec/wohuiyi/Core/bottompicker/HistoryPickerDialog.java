/*
 * Builds and shows a bottom-anchored list dialog from the given labels and routes taps to a
 * two-method listener. Callers keep their data in the same order as items, so the position given
 * to onItem indexes both lists. The clear button calls onClear, while cancel only closes the
 * dialog.
 */
package cn.sellatec.wohuiyi.Core.bottompicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.sellatec.wohuiyi.R;

/**
 * The bottom sheet shared by the history pickers: a title, the entries, "clear" and "cancel".
 */
class HistoryPickerDialog {

    interface Listener {
        void onItem(int position);

        void onClear();
    }

    static Dialog show(Activity activity, int titleRes, List<String> items, final Listener listener) {
        final Dialog dialog = new Dialog(activity, R.style.HxActionDialog);
        // Comes before setContentView, because Android rejects window features requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hx_picker_history);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialog);
        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        // 0 keeps the title set in the layout.
        if (titleRes != 0) {
            tvTitle.setText(titleRes);
        }
        ListView listView = dialog.findViewById(R.id.lv_history);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback runs. The listener must not be null, since
                // it is called without a check.
                dialog.dismiss();
                listener.onItem(position);
            }
        });
        dialog.findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClear();
            }
        });
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without telling the listener.
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Applied after show() to the window's current attributes, so the sheet spans the screen
        // width; the returned dialog lets callers close it later.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        return dialog;
    }
}
