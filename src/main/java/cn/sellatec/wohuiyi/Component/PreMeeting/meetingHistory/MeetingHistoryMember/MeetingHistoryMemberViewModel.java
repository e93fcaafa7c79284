/*
 * Holds the participant list of one past meeting and fetches it page by page through the HXSdk
 * meeting HTTP service. getMeetingMemberData sets pageIndex, sends the request and parses the JSON
 * into a PageResult of UserDetail. Page 1 replaces memberList, and later pages are appended to it.
 * It then posts true on isRefreshFinish or isLoadMoreFinish, which the fragment observes. The
 * fragment reads memberList directly, so the list must be updated before the flag is posted.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistoryMember;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class MeetingHistoryMemberViewModel extends ViewModel {
    /**
     * The 1-based page of the latest request; a refresh resets it to 1 and each load-more adds 1.
     */
    protected int pageIndex =1;
    /**
     * Identifies the meeting whose participants are fetched; the fragment sets it before the first
     * request.
     */
    protected String meet_uuid     = "";
    protected List<UserDetail> memberList = new ArrayList<>();
    private final MutableLiveData<Boolean> isLoadMoreFinish = new MutableLiveData<> ();
    private final MutableLiveData<Boolean> isRefreshFinish  = new MutableLiveData<> ();

    public MeetingHistoryMemberViewModel() {}

    public LiveData<Boolean> getIsLoadMoreFinish() {
        // Seeds false on first access, so a new observer receives a value that its isFinish check
        // ignores.
        if (isLoadMoreFinish.getValue()==null){setLoadMoreFinish(false);}
        return isLoadMoreFinish;
    }
    public void setLoadMoreFinish(Boolean loadMore) {
        // setValue is LiveData's main-thread setter and notifies observers even when the value is
        // already true.
        this.isLoadMoreFinish.setValue(loadMore);
    }

    public LiveData<Boolean> getIsRefreshFinish() {
        // Same lazy seeding with false as the load-more flag.
        if (isRefreshFinish.getValue()==null){setRefreshFinish(false);}
        return isRefreshFinish;
    }
    public void setRefreshFinish(Boolean refresh) {
        this.isRefreshFinish.setValue(refresh);
    }


    //获取会议成员
    protected void getMeetingMemberData(Context context, boolean isLoadMore){
        if (isLoadMore){
            pageIndex++;
        }else{
            pageIndex = 1;
        }
        // Captured so the callbacks know which page they answered even if pageIndex changes before
        // the reply, e.g. after a refresh and then a load-more that sets pageIndex to 2, the
        // page-1 reply still clears the list.
        final int requestPage = pageIndex;
        HXSdk.getInstance().getMeetingService()
                .getHxHttpService()
                .getMeetingHistoryMember(meet_uuid, requestPage,new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String jsonBean) {
                        Log.e("miki", "获取历史参会人成功 ====  :"+jsonBean );
                        PageResult<UserDetail> pageResult =
                                JSON.parseObject(jsonBean, new TypeReference<PageResult<UserDetail>>() {});
                        // Only a page-1 reply empties the list first; any later page is appended.
                        if (requestPage ==1){ memberList.clear(); }
                        memberList.addAll(pageResult.getList());

                        if (isLoadMore){
                            setLoadMoreFinish(true);
                        }else{
                            setRefreshFinish(true);
                        }
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel error) {
                        Log.e("miki", "获取列表失败 ====  :"+error.getMessage()+"code = "+error.getErrcode() );
                        HxToast.showIconToast(context,R.drawable.tips_fail,error.getMessage());
                        // On failure the list is left unchanged, but true is still posted so the
                        // spinner stops. A failed load-more steps the page index back so it is retried.
                        if (isLoadMore){
                            // The equality check skips the step back when a newer call has already
                            // changed pageIndex, e.g. when a refresh has reset it to 1 in the
                            // meantime.
                            if (pageIndex == requestPage) pageIndex--;
                            setLoadMoreFinish(true);
                        }else{
                            setRefreshFinish(true);
                        }
                    }
                });
    }

}
