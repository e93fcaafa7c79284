/*
 * Turns past meetings into labels for HistoryPickerDialog and maps the picked row back to its
 * meeting ID for the callback; clear goes to onClearHistory. Title and list are read only when
 * show runs.
 */
package cn.sellatec.wohuiyi.Core.bottompicker;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;

/**
 * Lists the meetings joined before; picking one hands back its meeting number.
 */
public class HxMeetingHistoryPicker {

    public interface Callback {
        void onTimeSelected(String meetingId);

        void onClearHistory();
    }

    private final Activity activity;
    private final Callback callback;
    private int titleRes;
    private List<HXMeetingInfoModel> dataList = new ArrayList<>();

    public HxMeetingHistoryPicker(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setDataList(List<HXMeetingInfoModel> dataList) {
        // A null list becomes an empty list, so show opens an empty sheet instead of failing. A
        // given list is kept by reference and indexed by position on tap.
        this.dataList = dataList == null ? new ArrayList<HXMeetingInfoModel>() : dataList;
    }

    public void show() {
        List<String> items = new ArrayList<>();
        for (HXMeetingInfoModel model : dataList) {
            String topic = model.getMeetingTopic();
            // The label is the ID alone when the topic is empty; otherwise it is the ID, two
            // spaces, then the topic.
            items.add(TextUtils.isEmpty(topic) ? model.getMeetingId() : model.getMeetingId() + "  " + topic);
        }
        HistoryPickerDialog.show(activity, titleRes, items, new HistoryPickerDialog.Listener() {
            @Override
            public void onItem(int position) {
                callback.onTimeSelected(dataList.get(position).getMeetingId());
            }

            @Override
            public void onClear() {
                callback.onClearHistory();
            }
        });
    }
}
