/*
 * Turns past 5G invites into labels for HistoryPickerDialog and maps the picked row back to its
 * entry. Title and list are read only when show runs. Tapping a row passes that entry's tel and
 * name to the callback, and clear calls onClearHistory.
 */
package cn.sellatec.wohuiyi.Core.bottompicker;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.sellatec.hxsdk.Model.Request.FiveGHistory;

/**
 * Lists the 5G numbers invited before; picking one hands back its number and screen name.
 */
public class Hx5GInviteHistoryPicker {

    public interface Callback {
        void onTimeSelected(String fiftyTeleNumber, String screnname);

        void onClearHistory();
    }

    private final Activity activity;
    private final Callback callback;
    private int titleRes;
    private List<FiveGHistory> dataList = new ArrayList<>();

    public Hx5GInviteHistoryPicker(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setDataList(List<FiveGHistory> dataList) {
        // A null list becomes an empty list. Any other list is stored as given, not copied, so its
        // order must hold while the dialog is open, because onItem indexes it by position.
        this.dataList = dataList == null ? new ArrayList<FiveGHistory>() : dataList;
    }

    public void show() {
        List<String> items = new ArrayList<>();
        for (FiveGHistory history : dataList) {
            // The label is the number alone when the name is empty; otherwise it is the number,
            // two spaces, then the name.
            items.add(TextUtils.isEmpty(history.getName()) ? history.getTel() : history.getTel() + "  " + history.getName());
        }
        HistoryPickerDialog.show(activity, titleRes, items, new HistoryPickerDialog.Listener() {
            @Override
            public void onItem(int position) {
                FiveGHistory history = dataList.get(position);
                callback.onTimeSelected(history.getTel(), history.getName());
            }

            @Override
            public void onClear() {
                callback.onClearHistory();
            }
        });
    }
}
