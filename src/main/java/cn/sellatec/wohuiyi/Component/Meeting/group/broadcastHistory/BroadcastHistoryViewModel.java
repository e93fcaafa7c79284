/*
 * Loads a meeting's chat history page by page for BroadcastHistoryFragment and keeps the merged
 * rows in chatList, which the fragment reads directly. getMeetingChatData moves pageIndex and
 * requests that page through HXSdk. It parses the reply as a PageResult and reports completion by
 * setting isRefreshFinish or isLoadMoreFinish to true, on success and on failure alike. It also
 * renders every adapter row into one tall bitmap for saving to the gallery. Both the gallery save
 * and a chat export ask for storage permission first.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.broadcastHistory;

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

public class BroadcastHistoryViewModel extends ViewModel {

    protected String meet_uuid = "";
    /**
     * Shared with the fragment and handed to the adapter as it is. Page 1 clears it and later
     * pages append to it.
     */
    List<HxHistoryChatRepModel> chatList = new ArrayList<>();
    /**
     * Page last requested, counted from 1. Example: a refresh sets it to 1 and two load-mores take
     * it to 3. If page 3 fails, it drops back to 2, so the next load-more asks for page 3 again.
     */
    protected int pageIndex = 1;

    private final MutableLiveData<Boolean> isLoadMoreFinish;
    private final MutableLiveData<Boolean> isRefreshFinish;

    {
        isLoadMoreFinish = new MutableLiveData<>();
        isRefreshFinish = new MutableLiveData<>();
    }

    public LiveData<Boolean> getIsLoadMoreFinish() {
        // The first call seeds false, so observers receive a defined value. setValue, used here
        // and in the callbacks, must run on the main thread.
        if (isLoadMoreFinish.getValue() == null)
            setLoadMoreFinish(false);
        return isLoadMoreFinish;
    }

    public void setLoadMoreFinish(Boolean isFinish) {
        isLoadMoreFinish.setValue(isFinish);
    }

    public LiveData<Boolean> getIsRefreshFinish() {
        if (isRefreshFinish.getValue() == null)
            setRefreshFinish(false);
        return isRefreshFinish;
    }

    public void setRefreshFinish(Boolean isFinish) {
        isRefreshFinish.setValue(isFinish);
    }

    //// 获取会议聊天历史数据
    protected void getMeetingChatData(Context context, boolean isLoadMore) {
        // The counter changes before the request is sent. A failed load-more rolls it back.
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        // Snapshot of this request's page, compared with pageIndex when the reply arrives to spot
        // a reply that a newer request has overtaken.
        final int requestPage = pageIndex;

        HXSdk.getInstance().getMeetingService().getHxHttpService()
                .getMeetingHistoryChat(meet_uuid, pageIndex, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("miki", "获取历史聊天记录成功 ====  :" + data);
                PageResult<HxHistoryChatRepModel> result = JSON.parseObject(data
                        , new TypeReference<PageResult<HxHistoryChatRepModel>>() {
                        });

                // Page 1 replaces the list and later pages append to it. The check uses the page
                // that was requested, and a response superseded by a newer request is ignored.
                if (requestPage == pageIndex) {
                    if (requestPage == 1) {
                        chatList.clear();
                    }
                    chatList.addAll(result.getList());
                }

                // The finish flag is set even for an ignored reply, so the fragment still closes
                // its header or footer. Example: load-more asks for page 3, then a refresh sets
                // pageIndex to 1. Page 3's reply adds nothing but still sets isLoadMoreFinish.
                if (isLoadMore) {
                    setLoadMoreFinish(true);
                } else {
                    setRefreshFinish(true);
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                Log.e("miki", "获取列表失败 ====  :" + errorModel.getMessage() + "code = " + errorModel.getErrcode());

                // The toast uses the context that was passed with the request.
                HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());

                if (isLoadMore) {
                    // Rolled back only if no newer request has moved the counter since.
                    if (requestPage == pageIndex) {
                        pageIndex -= 1;
                    }
                    setLoadMoreFinish(true);
                } else {
                    setRefreshFinish(true);
                }
            }
        });
    }

    /**
     * Builds a new holder for each row from the adapter, binds it, measures it at the list's width
     * with unbounded height and draws it. It then moves the canvas down by that row's height, so
     * every row, including off-screen ones, is stacked in scroll order. Returns null when the list
     * has no adapter.
     */
    public Bitmap getRecyclerViewFullScreenshot(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter == null) {
            return null;
        }

        int itemCount = adapter.getItemCount();
        int width = recyclerView.getWidth();
        // The total scroll height becomes the bitmap height. Bitmap.createBitmap throws if this
        // height or the width is 0, as with a list that has not been laid out yet.
        int height = recyclerView.computeVerticalScrollRange();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(recyclerView.getSolidColor());

        for (int i = 0; i < itemCount; i++) {
            // Binding through the adapter reapplies its row logic, so headers and avatars hidden
            // on screen are hidden in the image too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
            holder.itemView.draw(canvas);
            canvas.translate(0, holder.itemView.getMeasuredHeight());
            holder.itemView.getMeasuredHeight();
        }

        return bitmap;
    }

    void saveToPicture(Context context, RecyclerView recyclerView) {
        // Both storage permissions are requested at runtime. Only on grant is the image built and
        // saved under a fixed name; a denial is only logged.
        AndPermission.with(context)
                .runtime()
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onGranted(permissions -> {
                    Bitmap saveBitmap = getRecyclerViewFullScreenshot(recyclerView);
                    BitmapUtils.saveBitmapToGallery(context, saveBitmap, "111111111111111");
                })
                .onDenied(permissions -> {
                    Log.e("miki", "onDenied");
                })
                .start();
    }

    void exportChat(Context context) {
        AndPermission.with(context)
                .runtime()
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onGranted(permissions -> {
                    // 导出聊天记录
                    String savePath = Environment.getExternalStorageDirectory().getPath() + "/haoxin";
                    Log.e("miki", "保存路径=" + savePath);
                    String result = HXSdk.getInstance().getMeetingService().getHxChatService().exportChat(savePath);
                    Log.e("miki", "保存result=" + result);
                })
                .onDenied(permissions -> {
                })
                .start();
    }

}
