/*
 * Holds the state of the meeting history list: the accumulated records, the page counter, a search
 * keyword and a time filter. getMeetingListData turns the filter into formatted start and end
 * dates and requests one page through the HXSdk HTTP service. It merges the parsed PageResult into
 * historyList, then raises the refresh or load-more LiveData flag that the list screen observes.
 * showHistoryFilterDialog seeds the filter dialog with the current choice and, when the user
 * confirms, stores the new range and type and reloads from page 1. The remaining methods open the
 * settings and detail screens through RouterTable.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingHistoryRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxHistoryFilterDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class MeetingHistoryViewModel extends ViewModel {

    List<HXMeetingHistoryRepModel> historyList = new ArrayList<>();
    private String TAG = "MeetingHistoryViewModel";
    protected int pageIndex = 1;
    /**
     * -1 means the bound is not set; the dialog is preset with a range only when both ends are
     * set.
     */
    long startTimeStamp = -1;
    long endTimeStamp  = -1;
    protected String searchKeyWord  = "";
    /**
     * ALL makes requests carry empty date bounds, whatever timestamps are stored.
     */
    TimeFilterType timeFilterType = TimeFilterType.ALL;



    private final MutableLiveData<Boolean> isLoadMoreFinish = new MutableLiveData<>();
    public LiveData<Boolean> getIsLoadMoreFinish() {
        Boolean value = isLoadMoreFinish.getValue();
        if( null == value){
            setLoadMoreFinish(false);
        }
        return isLoadMoreFinish;
    }
    public void setLoadMoreFinish(Boolean isLoadMoreFinish) {
        this.isLoadMoreFinish.setValue(isLoadMoreFinish);
    }
    private final MutableLiveData<Boolean> isRefreshFinish = new MutableLiveData<>();
    /**
     * The flag is seeded with false on first access, which also keeps the negation in
     * showHistoryFilterDialog from unboxing null.
     */
    public LiveData<Boolean> getIsRefreshFinish() {
        Boolean value = isRefreshFinish.getValue();
        if( null == value){
            setRefreshFinish(false);
        }
        return isRefreshFinish;
    }
    public void setRefreshFinish(Boolean isRefeshing) {
        this.isRefreshFinish.setValue(isRefeshing);
    }

    protected void getMeetingListData(Context context, boolean isLoadMore){
        if( isLoadMore){
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Captured for the callbacks so a late reply can be matched against the current pageIndex.
        final int requestPage = pageIndex;

        String timeStart= "";
        String timeEnd = "";
        // Example: with ALL, empty start and end strings are sent; with a custom range where only
        // startTimeStamp is set, a start date and an empty end are sent.
        if( timeFilterType != TimeFilterType.ALL ) {
            if( startTimeStamp != -1 ) {
                timeStart =  TimeUtils.getCustonFormatTime(startTimeStamp,context.getString(R.string.format_yyyy_mm_dd_1) );
            }
            if( endTimeStamp != -1 ) {
                timeEnd = TimeUtils.getCustonFormatTime(endTimeStamp,context.getString(R.string.format_yyyy_mm_dd_1) );
            }
        }
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingHistoryList(
                pageIndex,
                timeStart,
                timeEnd,
                searchKeyWord,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        HxLogUtils.i(TAG, "获取会议历史列表成功 ====  :"+data);
                        PageResult<HXMeetingHistoryRepModel> result = JSON.parseObject(data,new TypeReference<PageResult<HXMeetingHistoryRepModel>>(){});
                        // The page is taken from when the request was sent. Page 1 replaces the
                        // list and later pages append to it, unless a newer request superseded them.
                        if( requestPage == 1 ) {
                            historyList.clear();
                        }
                        // Example: a load-more sends page 3, then a refresh resets pageIndex to 1
                        // before the reply; 3 no longer equals 1, so page 3 is dropped. Refresh
                        // replies are always merged, and a null parse result adds nothing.
                        if(null!=result && (!isLoadMore || requestPage == pageIndex)){
                            historyList.addAll(result.getList());
                        }

                        if( isLoadMore ){
                            setLoadMoreFinish( true);
                        }else {
                            setRefreshFinish( true);
                        }

                    }
                },
                new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        HxLogUtils.i(TAG,"获取会议历史列表失败 ====  :"+JSON.toJSONString(errorModel));
                        HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
                        // Example: page 2 fails while pageIndex is still 2, so it drops to 1 and
                        // the next load-more retries page 2.
                        if( isLoadMore && requestPage == pageIndex ){
                            pageIndex--;
                        }
                        if( isLoadMore ){
                            setLoadMoreFinish( true);
                        }else {
                            setRefreshFinish( true);
                        }
                    }
                }
        );
    }

    protected void gotoHistorySetting(Context context) {
        RouterTable.startActivity(RouterTable.MeetingHistorySetting).navigate(context);
    }
    protected void gotoHistoryDetail(Context context,String meet_uuid) {
        Bundle bundle = new Bundle();
        // HistoryChatFragment.initData reads this same key from its intent extras.
        bundle.putString("meet_uuid", meet_uuid);
        Log.e("devlog","RouterTable.MeetingHistoryDetail====");
        RouterTable.startActivityWithBundle(RouterTable.MeetingHistoryDetail,bundle).navigate(context);
    }

    protected void showHistoryFilterDialog(Activity activity) {
        HxHistoryFilterDialog.Builder builder = new HxHistoryFilterDialog.Builder(activity);
        // A range is preset only when both ends are known, while the filter type is always preset.
        if( (startTimeStamp != -1) && (endTimeStamp !=-1) ){
            builder.setTimeRange(startTimeStamp,endTimeStamp);
        }
        builder.setTimeFilterType(timeFilterType);
        builder.setOnFinishClickListener(new HxHistoryFilterDialog.OnFinishClickListener() {
            @Override
            public void onTimeRange(long start, long end, TimeFilterType type) {
                startTimeStamp = start;
                endTimeStamp = end;
                timeFilterType = type;
                // Reloads from page 1 with the new filter, using the activity as the Context for
                // date formats and toasts.
                getMeetingListData(activity,false);

                Boolean value = getIsRefreshFinish().getValue();
                // Flips the refresh flag at once, and the getter guarantees the value is not null.
                // Example: a flag left true by the last load becomes false now, and the reply
                // later sets it back to true.
                setRefreshFinish(!value);
            }
        });

        builder.show();
    }
}
