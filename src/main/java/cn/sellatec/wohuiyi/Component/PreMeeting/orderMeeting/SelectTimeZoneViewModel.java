/*
 * Supplies the list of time zones for the picker and signals readiness through isUpdate. It
 * prefers the copy stored in preferences and falls back to the SDK HTTP service. The fragment
 * reads and edits hxTimeZoneRepModelList and localHXTimeZoneRepModel directly.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeZoneViewModel extends ViewModel {
    /**
     * Package-visible and replaced on every load. After a load, the fragment removes the device
     * zone's entry from it.
     */
    List<HXTimeZoneRepModel> hxTimeZoneRepModelList = new ArrayList<>();
    protected HXTimeZoneRepModel localHXTimeZoneRepModel = new HXTimeZoneRepModel();
    private final MutableLiveData<Boolean> isUpdate;

    public SelectTimeZoneViewModel() {//监听数据变化
        isUpdate = new MutableLiveData<>();
    }

    /**
     * @return 数据是否已更新
     */
    public LiveData<Boolean> getIsUpdate() {
        // Seeds false on first access. Observers ignore false and act only on the true set after a
        // load.
        if (isUpdate.getValue() == null) {
            setIsUpdate(false);
        }
        return isUpdate;
    }

    public void setIsUpdate(Boolean is) {
        isUpdate.setValue(is);
    }


    protected void getTimeZoneAllData(Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getTimeZoneAllData(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                PageResult<HXTimeZoneRepModel> modelPageResult = JSON.parseObject(recvData, new TypeReference<PageResult<HXTimeZoneRepModel>>() {
                });
                hxTimeZoneRepModelList = modelPageResult.getList();
                // Caches the raw response text, which the cache path parses with the same type
                // reference, so later loads through getTimeZoneAllDataBySp can skip the network.
                PreferencesManager.saveTimezoneList(context,recvData);
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel hxHttpErrorModel) {

            }
        });
    }

    protected void getTimeZoneAllDataBySp(Context context) {
        String timezoneList=PreferencesManager.getTimezoneList(context);
        // An empty stored string means nothing has been cached, so the list is fetched. Otherwise
        // it is parsed and isUpdate is set synchronously, before this call returns.
        if(timezoneList.isEmpty()){
            getTimeZoneAllData(context);
        }else {
            PageResult<HXTimeZoneRepModel> modelPageResult = JSON.parseObject(timezoneList, new TypeReference<PageResult<HXTimeZoneRepModel>>() {
            });
            hxTimeZoneRepModelList = modelPageResult.getList();
            setIsUpdate(true);
        }
    }
}
