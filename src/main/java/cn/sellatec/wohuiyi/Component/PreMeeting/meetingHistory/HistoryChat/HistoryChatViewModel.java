/*
 * Holds the state behind the meeting chat history screen: the meeting id, the page counter and the
 * records fetched so far, plus two LiveData flags that report when a refresh or a load-more
 * request has finished. getMeetingChatData sends one page request through the HXSdk HTTP service,
 * parses the JSON reply into a PageResult and merges its list into chatList before raising the
 * matching flag; the fragment then reads chatList directly. It can also render a RecyclerView's
 * full content into a Bitmap. Once storage permissions are granted at runtime through
 * AndPermission, it saves that image or asks the SDK chat service to export the chat into a folder
 * on external storage.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.HistoryChat;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxHistoryChatRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BitmapUtils;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class HistoryChatViewModel extends ViewModel {


    /**
     * Set by the fragment from its intent extras before the first fetch, and empty until then.
     */
    protected String meet_uuid = "";
    /**
     * Package-private so the fragment can read it and pass it to the adapter after each finish
     * flag.
     */
    List<HxHistoryChatRepModel> chatList  = new ArrayList<>();
    /**
     * One-based number of the page last requested.
     */
    protected int pageIndex = 1;

    private final MutableLiveData<Boolean> isLoadMoreFinish = new MutableLiveData<>();
    public LiveData<Boolean> getIsLoadMoreFinish() {
        // A flag that was never set is seeded with false, so observers and callers never receive
        // null.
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

    /**
     * With isLoadMore false the request restarts at page 1, and with true it asks for the next
     * page. Example: after pages 1 and 2 have loaded, a load-more sends page 3, while a refresh
     * sends page 1 and, on success, replaces chatList.
     */
    protected void getMeetingChatData(Context context, boolean isLoadMore){
        if( isLoadMore){
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Captured so the callbacks know which page a reply belongs to even if pageIndex changes
        // before it arrives.
        final int requestPage = pageIndex;
        HXSdk.getInstance().getMeetingService().getHxHttpService().getMeetingHistoryChat(
                meet_uuid,
                requestPage,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("devlog","获取历史聊天记录成功 ====  :"+data);
                        PageResult<HxHistoryChatRepModel> result = JSON.parseObject(data,new TypeReference<PageResult<HxHistoryChatRepModel>>(){});
                        // The requested page decides the merge. Page 1 replaces earlier
                        // records and later pages append.
                        if( requestPage == 1 ) {
                            chatList.clear();
                        }

                        chatList.addAll(result.getList());

                        // Only the flag for this request kind is raised, so each observer reacts
                        // to its own gesture.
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
                        Log.e("devlog","获取列表失败 ====  :" + errorModel.getMessage() + "code = " + errorModel.getErrcode());
                        HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
                        // The counter is rolled back so the next load-more asks for the failed
                        // page again, but only if no newer request has moved pageIndex. Example:
                        // page 3 fails while pageIndex is still 3, so it returns to 2.
                        if( isLoadMore && pageIndex == requestPage ){
                            pageIndex--;
                        }
                        // The flag is raised on failure too, so the fragment still stops its
                        // animation.
                        if( isLoadMore ){
                            setLoadMoreFinish( true);
                        }else {
                            setRefreshFinish( true);
                        }
                    }
                }
        );
    }

    /**
     * Draws every adapter item, not only the visible ones, by binding a fresh holder for each
     * position. Returns null when there is no adapter. Call it after layout, because a zero width
     * or total row height makes Bitmap.createBitmap throw.
     */
    public Bitmap getRecyclerViewFullScreenshot(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter==null){
            return null;
        }
        int itemCount = adapter.getItemCount();
        int totalHeight = 0;
        int maxWidth = recyclerView.getWidth();

        List<View> itemViews = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            // Holders are created and bound apart from the RecyclerView's own recycling, so the
            // views on screen are left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);

            // Each row gets the RecyclerView's current width exactly and an unbounded height, so
            // its full natural height goes into the image.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Every row is laid out at the origin; its vertical place comes from the canvas
            // translation below.
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

            itemViews.add(holder.itemView);
            // Example: three rows measuring 100, 80 and 120 px give a bitmap 300 px tall.
            totalHeight += holder.itemView.getMeasuredHeight();
        }

        Bitmap fullScreenshot = Bitmap.createBitmap(maxWidth, totalHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fullScreenshot);
        canvas.drawColor(recyclerView.getSolidColor());

        for (View itemView : itemViews) {
            itemView.draw(canvas);
            // Moves the origin down by this row's height so the next row starts right below it.
            canvas.translate(0, itemView.getMeasuredHeight());
        }
        return fullScreenshot;
    }

    /**
     * The image is built only after both storage permissions are granted, then handed to
     * BitmapUtils with a fixed name argument; a denial is only logged.
     */
    void saveToPicture(Context context, RecyclerView recyclerView){
        AndPermission.with(context).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> {
                    // Storage permission are allowed.
                    Bitmap fullScreenshot = getRecyclerViewFullScreenshot(recyclerView);
                    BitmapUtils.saveBitmapToGallery(context,fullScreenshot, "111111111111111");
                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                    Log.e("devlog","onDenied");
                })
                .start();
    }

    /**
     * Exports into the haoxin folder under the external storage root; the string the SDK returns
     * is only logged, and a denial does nothing.
     */
    void exportChat(Context context){
        AndPermission.with(context).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> {
                    // Storage permission are allowed.
                    String filePath = Environment.getExternalStorageDirectory().getPath()+"/haoxin";
                    Log.e("devlog","保存路径=" + filePath);
                    String b = HXSdk.getInstance().getMeetingService().getHxChatService().exportChat(filePath);
                    Log.e("devlog","保存result=" + b);
                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                })
                .start();
    }
}
