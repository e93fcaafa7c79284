/*
 * Holds the selected template's id and name and fetches its detail entries through the SDK HTTP
 * service. It reports completion through the isUpdate LiveData that the fragment observes.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class GroupTemplateDetailViewModel extends ViewModel {
    protected int template_id;
    protected String template_name;
    /**
     * Each successful fetch replaces this list wholesale, so read it only after isUpdate turns
     * true.
     */
    protected List<HXGroupTemplateDetailModel> templateList = new ArrayList<>();
    private final MutableLiveData<Boolean> isUpdate;

    public GroupTemplateDetailViewModel() {//监听数据变化
        isUpdate = new MutableLiveData<>();
    }

    /**
     * @return 数据是否已更新
     */
    public LiveData<Boolean> getIsUpdate() {
        // Seeds false on first access so observers start from a non-null value, which the fragment
        // treats as nothing to show.
        if (isUpdate.getValue() == null) {
            setIsUpdate(false);
        }
        return isUpdate;
    }

    public void setIsUpdate(Boolean is) {
        isUpdate.setValue(is);
    }

    protected void getTemplateDetail(Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getTemplateDetail(template_id, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("HxDebug","recvData="+recvData);
                // The response is parsed as a paged result and only its list is kept. The list is
                // assigned before setIsUpdate(true), so the observer that reads templateList sees
                // the new data.
                PageResult<HXGroupTemplateDetailModel> stringPageResult = JSON.parseObject(recvData, new TypeReference<PageResult<HXGroupTemplateDetailModel>>() {
                });
                templateList = stringPageResult.getList();
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel hxHttpErrorModel) {

            }
        });
    }
}
