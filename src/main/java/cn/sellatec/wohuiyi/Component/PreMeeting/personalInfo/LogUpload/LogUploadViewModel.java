/*
 * Holds the log upload form state (description text, chosen day, start and end hour) and drives
 * the pickers and the upload for the log upload screen. The fragment calls showDatePicker and
 * showTimePicker with its row views; each opens an HxLogDateDialog and, on confirm, updates the
 * fields and writes labels into the rows. startTime is an hour index labelled startTime:00, while
 * endTime marks the last hour block, labelled (endTime+1):00. When a pick would put start after
 * end, the other bound is moved to match, and on today the picked hour is capped at the current
 * hour. commit sends these fields to the SDK's uploadLogFile and reports progress, result and
 * failure through a progress dialog and a toast.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.LogUpload;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.hxsdk.Service.iInterface.UploadCallBack;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.HxLogDateDialog;
import cn.sellatec.wohuiyi.Core.HxLogUploadProgressDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.bottompicker.DateFormatUtils;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class LogUploadViewModel extends ViewModel {


    /**
     * 内容
     */
    protected String logContent = "";
    /**
     * 选择的日期
     */
    protected String selectedData = "";
    /**
     * 选中的起始时间
     */
    protected int startTime = 0;
    /**
     * 选中的结束时间
     */
    protected int endTime = 23;


    /**
     * 选择日期
     */
    protected void showDatePicker(Context context, HxNormalItem hxNormalItem, HxNormalItem item_start_time, HxNormalItem item_end_time) {
        // The list covers the last seven days plus today. The span is a fixed 7 × 24 hours in
        // milliseconds, so s is 7 and the loop adds eight dates, oldest first, with index 7 being
        // today.
        long currentTimeMillis = System.currentTimeMillis();
        long beforeTimeMillis = currentTimeMillis - (7 * 24 * 60 * 60 * 1000L);

        List<String> mDateUnits = new ArrayList<>();
        List<String> mTimeUnits = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mTimeUnits.add("0" + i + ":00");
            } else {
                mTimeUnits.add(i + ":00");
            }
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(beforeTimeMillis);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(currentTimeMillis);

        int s = (int) ((endDate.getTimeInMillis() - startDate.getTimeInMillis()) / (24 * 60 * 60 * 1000));
        Log.e("miki", "s=" + s);
        if (s > 0) {
            for (int i = 0; i <= s; i++) {
                // i*24*60*60*1000 is int arithmetic; with i at most 7 it stays below 2^31, since 7
                // × 86,400,000 = 604,800,000.
                mDateUnits.add(DateFormatUtils.getCustomFormatTime(startDate.getTimeInMillis() + (i * 24 * 60 * 60 * 1000), context.getString(R.string.format_yyyy_mm_dd)));
            }
        }
        HxLogDateDialog.Builder builder = new HxLogDateDialog.Builder(context);
        builder.setDataList(mDateUnits);
        builder.setTitle(context.getString(R.string.select_date));
        // Preselects the last entry, which is today.
        builder.setCurrentTime(mDateUnits.size() - 1);
        builder.setOnSureClickListener(new HxLogDateDialog.OnSureClickListener() {
            @Override
            public void onItemSure(int position, String result) {
                Log.e("miki", "onItemSure====" + position + "result=" + result);
                // An empty result falls back to index 7, the last entry of the eight-date list,
                // which is today.
                if (result.isEmpty()) {
                    position = 7;
                }
                hxNormalItem.setRightText(mDateUnits.get(position));

                // selectedData is rebuilt by parsing the chosen label with formate_yyyy_m_d and
                // reformatting it with format_yyyy_mm_dd_1; showTimePicker later parses it back
                // with that second format to test whether it is today.
                selectedData = TimeUtils.getCustonFormatTime(TimeUtils.timeStamp(context.getString(R.string.formate_yyyy_m_d), mDateUnits.get(position)), context.getString(R.string.format_yyyy_mm_dd_1));
                // Picking today resets the range to 00:00 through the end of the current hour: at
                // 14:37, endTime becomes 14 and the end row reads 15:00. Any other day resets to
                // the full 00:00 to 24:00 range, with endTime 23.
                if (TimeUtils.isToday(TimeUtils.timeStamp(context.getString(R.string.formate_yyyy_m_d), mDateUnits.get(position)))) {
                    Log.e("miki", "是今天");
                    Calendar calendar = Calendar.getInstance();
                    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    startTime = 0;
                    endTime = currentHour;
                    item_start_time.setRightText("00:00");
                    if (endTime + 1 < 10) {
                        item_end_time.setRightText("0" + (endTime + 1) + ":00");
                    } else {
                        item_end_time.setRightText((endTime + 1) + ":00");
                    }

                } else {
                    Log.e("miki", "不是今天");
                    startTime = 0;
                    endTime = 23;
                    item_start_time.setRightText("00:00");
                    item_end_time.setRightText("24:00");

                }

            }
        });
        builder.show();
    }


    /**
     * 选择时间
     */
    protected void showTimePicker(Context context, boolean isStartTime, HxNormalItem item_start_time, HxNormalItem item_end_time) {
        // The start list holds 00:00 to 23:00, so the index equals the hour. The end list holds
        // 01:00 to 24:00, so index p reads (p+1):00, which lets endTime store the picked position
        // directly as the last hour block.
        List<String> mDateUnits = new ArrayList<>();
        if (isStartTime) {
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    mDateUnits.add("0" + i + ":00");
                } else {
                    mDateUnits.add(i + ":00");
                }
            }
        } else {
            for (int i = 1; i <= 24; i++) {
                if (i < 10) {
                    mDateUnits.add("0" + i + ":00");
                } else {
                    mDateUnits.add(i + ":00");
                }
            }
        }

        // currentHour is read once when the dialog opens and is used later when the choice is
        // confirmed.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        HxLogDateDialog.Builder builder = new HxLogDateDialog.Builder(context);
        builder.setDataList(mDateUnits);
        builder.setTitle(context.getString(isStartTime ? R.string.start_time : R.string.end_time));
        // Both lists open at their first entry, whatever the current selection is.
        builder.setCurrentTime(0);
        builder.setOnSureClickListener(new HxLogDateDialog.OnSureClickListener() {
            @Override
            public void onItemSure(int position, String result) {
                Log.e("miki", "onItemSure==position=" + position+";currentHour="+currentHour+";startTime="+startTime);
                if (isStartTime) {
                    // Whether selectedData is today decides if picks are capped at currentHour.
                    boolean today = TimeUtils.isToday(TimeUtils.timeStamp(context.getString(R.string.format_yyyy_mm_dd_1), selectedData));
                    if (today) {
                        // A start beyond the current hour snaps to currentHour, and if that
                        // reaches endTime the end moves to the same block. For example, with
                        // currentHour 14, endTime 14 and a pick of 18, the start reads 14:00 and
                        // the end reads 15:00.
                        if (position > currentHour) {//超过当前小时
                            startTime = currentHour;
                            item_start_time.setRightText(mDateUnits.get(startTime));

                            if (startTime >= endTime) {
                                endTime = currentHour;
                                // Here mDateUnits is the start list, so index endTime+1 reads
                                // (endTime+1):00; the list has no entry for 24, hence the literal
                                // 24:00 when endTime is 23.
                                item_end_time.setRightText(endTime != 23 ? mDateUnits.get((endTime + 1)) : "24:00");
                            }
                        } else {
                            // A start at or after the current end pulls the end to the same
                            // one-hour block: a start of 10 with endTime 8 gives 10:00 to 11:00.
                            if (position >= endTime) {
                                startTime = position;
                                endTime = position;
                                item_start_time.setRightText(mDateUnits.get(startTime));
                                item_end_time.setRightText(position != 23 ? mDateUnits.get((endTime + 1)) : "24:00");
                            } else {
                                startTime = position;
                                item_start_time.setRightText(mDateUnits.get(startTime));
                            }
                        }
                    } else {
                        // Same rule as for today, without the current-hour cap.
                        if (position >= endTime) {
                            startTime = position;
                            endTime = position;
                            item_start_time.setRightText(mDateUnits.get(startTime));
                            item_end_time.setRightText(position != 23 ? mDateUnits.get((endTime + 1)) : "24:00");
                        } else {
                            startTime = position;
                            item_start_time.setRightText(mDateUnits.get(startTime));
                        }
                    }
                } else {
                    boolean today = TimeUtils.isToday(TimeUtils.timeStamp(context.getString(R.string.format_yyyy_mm_dd_1), selectedData));
                    if (today) {
                        // End picks past the current hour are capped: endTime becomes currentHour,
                        // and mDateUnits.get(currentHour) reads (currentHour+1):00 from the end
                        // list.
                        if (position > currentHour) {
                            endTime = currentHour;
                            item_end_time.setRightText(mDateUnits.get(endTime));
                        } else {
                            // An end at or before the start collapses both bounds to the picked
                            // block. Because the end list is offset by one, index startTime-1
                            // reads startTime:00, and position 0 uses the literal 00:00 since that
                            // list starts at 01:00. For example, with startTime 9, picking
                            // position 5 (06:00) sets both to 5, and the rows read 05:00 and
                            // 06:00.
                            if (position <= startTime) {
                                startTime = position;
                                endTime = position;
                                item_start_time.setRightText(position != 0 ? mDateUnits.get(startTime - 1) : "00:00");
                                item_end_time.setRightText(mDateUnits.get(endTime));
                            } else {
                                // Otherwise the dialog's result string is shown as-is, and the
                                // position becomes endTime.
                                item_end_time.setRightText(result);
                                endTime = position;
                            }
                        }
                    } else {
                        // Same collapse rule for days other than today.
                        if (position <= startTime) {
                            startTime = position;
                            endTime = position;
                            item_start_time.setRightText(position != 0 ? mDateUnits.get(startTime - 1) : "00:00");
                            item_end_time.setRightText(mDateUnits.get(endTime));
                        } else {
                            item_end_time.setRightText(result);
                            endTime = position;
                        }
                    }
                }
            }
        });
        builder.show();
    }


    /**
     * 反馈方向
     */
    protected void showFeedbackDirection(Activity activity, HxNormalItem hxNormalItem) {
        // Builds a single-choice dialog with the feedback_product title and six options, the first
        // (video_meeting) marked selected. Choosing an option copies its name into the given row's
        // right text and changes no field of this view model.
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(activity);
        builder.setTitleItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.feedback_product)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.video_meeting)).setIsSelected(true).setIsEnable(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.apply)).setIsSelected(false).setIsEnable(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.message_m)).setIsSelected(false).setIsEnable(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.wtbd)).setIsSelected(false).setIsEnable(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.record)).setIsSelected(false).setIsEnable(true));
        builder.addOptionItem(new HxSelectDialog.ActionItem(activity.getResources().getString(R.string.overall)).setIsSelected(false).setIsEnable(true));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int index) {
                hxNormalItem.setRightText(item.name);
            }
        });
        builder.show();
    }

    /**
     * 提交
     */
    protected void commit(Activity activity) {

        Log.e("miki", "selectedData===" + selectedData+";startTime="+startTime+";endTime="+endTime+";logContent="+logContent);
        // The dialog's finish button copies getProgressFinishContent to the clipboard; onSuccess
        // fills that content from the response's LogName. Its cancel button asks the SDK's HTTP
        // service to cancel the log upload.
        HxLogUploadProgressDialog.Builder builder = new HxLogUploadProgressDialog.Builder(activity)
                .setTitle(activity.getString(R.string.upload_log))
                .setMessage(activity.getString(R.string.log_uploading_m))
                .setFinishMessage(activity.getString(R.string.log_upload_suc))
                .setFinishBtnText(activity.getString(R.string.copy_log_id));
        builder.setOnFinishClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CopyUtils.copy(activity.getBaseContext(), builder.getProgressFinishContent(), activity.getString(R.string.copy_log_id_2_clipboard));
            }
        });
        builder.setOnCancelClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HXSdk.getInstance().getMeetingService().getHxHttpService().cancelUploadLogFile();
            }
        });

        HxLogUploadProgressDialog dialog = builder.create();
        // The token comes from the stored login user. The date goes in its format_yyyy_mm_dd_1
        // form, and startTime and endTime go as decimal strings, so hours 0 and 14 become "0" and
        // "14".
        String token = PreferencesManager.getLoginUser(activity).getToken();
        HXSdk.getInstance().getMeetingService().getHxHttpService().uploadLogFile(activity, selectedData, String.valueOf(startTime), String.valueOf(endTime), logContent, HxContant.UpLoadUrl, token, new UploadCallBack() {
            @Override
            public void onProgress(int progress) {

                // Progress values are handed straight to the builder.
                builder.setProgress(progress);
            }

            @Override
            public void onFileSize(String fileSize) {
                builder.setProgressContent(activity.getString(R.string.log_size, fileSize));

                // The dialog is created up front but shown here, when the service reports the file
                // size, not when commit is called.
                dialog.show();
                Log.e("miki", "onFileSize===" + fileSize);
            }
        }, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("miki", "onSuccess===" + json);
                // The response is parsed as a generic map; without a LogName key, the finish
                // content is left unchanged.
                Map responseMap = JSON.parseObject(json, Map.class);
                if (responseMap.containsKey("LogName")) {
                    builder.setProgressFinishContent(String.valueOf(responseMap.get("LogName")));
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                Log.e("miki", "onFailure===" + JSON.toJSONString(hxHttpErrorModel));
                // On failure, the progress dialog is closed and the error message is shown as a
                // toast with the fail icon.
                dialog.dismiss();
                HxToast.showIconToast(activity, R.drawable.tips_fail, hxHttpErrorModel.getMessage());
            }
        });
    }

}
