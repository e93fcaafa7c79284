/*
 * Keeps two timing values: a countdown in seconds (default 60) and a time limit in minutes
 * (default 30). It also shows the pickers that change them. Each picker opens preset from the
 * stored value, and its callback both stores the new value and writes matching text onto the
 * tapped row. The field and the row label stay in step only through these callbacks.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupSettings;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import cn.sellatec.wohuiyi.Core.HxLimitTimeDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.R;

public class GroupSettingsViewModel extends ViewModel {
    private int countdownTime = 60;
    private int limitTimeMinutes = 30; // 默认30分钟

    protected void setCountdownTime(Context context,HxNormalItem hxNormalItem) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getResources().getString(R.string.setting_countdown_time)));
        // Each option is marked selected when it equals the stored value, so a stored value other
        // than these five leaves no option marked.
        builder.addOptionItem(new HxSelectDialog.ActionItem("10" + context.getResources().getString(R.string.second)).setIsSelected(countdownTime == 10));
        builder.addOptionItem(new HxSelectDialog.ActionItem("15" + context.getResources().getString(R.string.second)).setIsSelected(countdownTime == 15));
        builder.addOptionItem(new HxSelectDialog.ActionItem("30" + context.getResources().getString(R.string.second)).setIsSelected(countdownTime == 30));
        builder.addOptionItem(new HxSelectDialog.ActionItem("60" + context.getResources().getString(R.string.second)).setIsSelected(countdownTime == 60));
        builder.addOptionItem(new HxSelectDialog.ActionItem("120" + context.getResources().getString(R.string.second)).setIsSelected(countdownTime == 120));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int index) {
                Log.e("GroupSettings","选择了:" + item.name);
                hxNormalItem.setRightText(item.name);
                // Indexes follow the order in which the options were added above (10, 15, 30, 60,
                // 120), so reordering the options means changing this chain too; picking the third
                // option gives index 2 and stores 30. An index outside 0 to 4 updates the label
                // but leaves the stored value unchanged.
                if(index == 0){
                    countdownTime = 10;
                }else if(index == 1){
                    countdownTime = 15;
                }else if(index == 2){
                    countdownTime = 30;
                }else if(index == 3){
                    countdownTime = 60;
                }else if(index == 4){
                    countdownTime = 120;
                }
            }
        });
        builder.show();
    }


    protected void setLimitTime(Context context,HxNormalItem hxNormalItem) {
        // 将总分钟数转换为小时和分钟
        int hours = limitTimeMinutes / 60;
        // E.g. the default of 30 splits into 0 hours 30 minutes, and 125 would split into 2 hours
        // 5 minutes.
        int minutes = limitTimeMinutes % 60;

        HxLimitTimeDialog.Builder builder = new HxLimitTimeDialog.Builder(context);
        builder.setTitle(context.getString(R.string.set_time_limit))
                .setDefaultTime(hours, minutes)
                .setMaxMinutes(999)
                .setOnTimeSelectListener(new HxLimitTimeDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(int totalMinutes) {
                        // Stores the dialog's total in minutes, so reopening the dialog starts
                        // from this choice.
                        limitTimeMinutes = totalMinutes;
                        // 格式化显示的时间文本
                        String timeText = formatTimeText(context, totalMinutes);
                        hxNormalItem.setRightText(timeText);
                    }
                })
                .show();
    }

    /**
     * 格式化时间文本显示
     */
    private String formatTimeText(Context context, int totalMinutes) {
        // Examples: 90 gives "1" plus the hours text plus "30" plus the minutes text; 120 gives
        // hours only; 45, and also 0, fall through to the last branch and show minutes only.
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        
        if (hours > 0 && minutes > 0) {
            return hours + context.getString(R.string.hours) + minutes + context.getString(R.string.minutes);
        } else if (hours > 0) {
            return hours + context.getString(R.string.hours);
        } else {
            return minutes + context.getString(R.string.minutes);
        }
    }

}
