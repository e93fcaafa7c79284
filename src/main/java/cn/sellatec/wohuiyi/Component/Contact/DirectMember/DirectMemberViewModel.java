/*
 * Backs a screen that lists one department's members and lets the user pick them. getMemberList
 * and getSearchMemberList fetch from HxOrgSdk using orgId, deptId and searchQuery, so those must
 * be set first. Each result is turned into a UserDetail and marked selected by comparing it with
 * the shared selection in ContactDataHolder (in multi-select) or with the current backup host (in
 * single-select). Observers of isRecyclerViewUpdate redraw the list whenever a fetch or a
 * selection change finishes. The call type is chosen in a dialog, stored in LiveData and posted on
 * EventBus.
 */
package cn.sellatec.wohuiyi.Component.Contact.DirectMember;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXOrgMemberModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DirectMemberViewModel extends ViewModel {
    private String TAG = "DirectMemberViewModel";
    //    是否为单选
    protected boolean isSingleCheck;

    //是否邀请
    protected boolean isInvite = false;

    //是否邀请
    protected boolean is5GInvite = false;

    /**
     * Last result computed by getIsCheckAll.
     */
    boolean isCheckAll = false;
    boolean isShowSearch = false;

    /**
     * When empty, getSearchMemberList makes no request and just signals a refresh.
     */
    String searchQuery = "";

    /**
     * Both ids are passed to the member-page query and the search query; they default to 0.
     */
    int deptId = 0;
    int orgId = 0;

    //分页列表
    List<UserDetail> hxOrgMemberModelList = new ArrayList<>();

    //直属成员
    List<UserDetail> searchMemberList = new ArrayList<>();



    /**
     * 0 means video call and 1 means voice call, matching the order of the dialog options in
     * switchCallType.
     */
    private final MutableLiveData<Integer> callType = new MutableLiveData<>();
    public LiveData<Integer> getCallType() {
        // Defaulting to 0 keeps getValue() non-null, because switchCallType unboxes it with == 0
        // and would throw on null.
        if (callType.getValue() == null) {
            setCallType(0);
        }
        return callType;
    }
    public void setCallType(Integer type) {
        callType.setValue(type);
    }

    private final MutableLiveData<Boolean> isRecyclerViewUpdate = new MutableLiveData<>();
    public LiveData<Boolean> getIsRecyclerViewUpdate() {
        if (isRecyclerViewUpdate.getValue() == null) {
            // handleData negates getValue(), which would throw on null without this default.
            setRecyclerViewUpdate(false);
        }
        return isRecyclerViewUpdate;
    }
    public void setRecyclerViewUpdate(Boolean update) {
        isRecyclerViewUpdate.setValue(update);
    }
    
    void gotoSelectedOrgMember(Context context) {
        RouterTable.startActivity(RouterTable.SelectedOrgMember).navigate(context);
    }

    // 获取当前部门的成员 - 分页
    protected void getMemberList(Context context) {
        // Clears the list again in the callback. Otherwise, when two calls overlap, both responses
        // would be appended to the list.
        hxOrgMemberModelList.clear();
        HxOrgSdk.getInstance().getDeptMemberList(orgId, deptId, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override 
            public void onResponse(PageResult<HXOrgMemberModel> body) {
                hxOrgMemberModelList.clear();
                List<HXOrgMemberModel> list = body.getList();
                for (int i = 0; i < list.size(); i++) {
                    UserDetail userDetail = new UserDetail();
                    userDetail.setUser_name(list.get(i).getUserName());
                    userDetail.setAvatar("");
                    userDetail.setUser_tel(list.get(i).getUserTel());
                    userDetail.setUser_id(list.get(i).getUserId());
                    userDetail.setSelect(false);
                    if (!isSingleCheck) {
                        // A member counts as selected when the shared selection contains an equal
                        // UserDetail. An empty selection leaves every member unselected.
                        for (int j = 0; j < ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size(); j++) {
                            if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().contains(userDetail)) {
                                userDetail.setSelect(true);
                                break;
                            }
                        }
                    } else if (ContactDataHolder.getInstance().getCurrentBackupHost() != null) {
                        if (ContactDataHolder.getInstance().getCurrentBackupHost().equals(userDetail)) userDetail.setSelect(true);
                    }
                    hxOrgMemberModelList.add(userDetail);
                }
                // Sets true even if the value is already true. LiveData notifies observers on
                // every setValue, so the list still redraws.
                setRecyclerViewUpdate(true);
                HxLogUtils.i(TAG, "查询成员分页列表结果="+JSON.toJSONString(body));
            }

            @Override 
            public void onError(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "查询成员分页列表失败="+JSON.toJSONString(error));
            }
        });
    }

    // 选择/取消选择 - 处理数据
    protected void handleData(UserDetail userDetail, boolean isSelect) {
        for (int i = 0; i < hxOrgMemberModelList.size(); i++) {
            // Every entry equal to userDetail is updated, not just the first one.
            if (hxOrgMemberModelList.get(i).equals(userDetail)) {
                hxOrgMemberModelList.get(i).setSelect(isSelect);
            }
        }
        // Flips the flag, for example true to false, so observers get a fresh value and redraw.
        setRecyclerViewUpdate(!getIsRecyclerViewUpdate().getValue());
    }


    // 获取最新直属成员 - 搜索
    protected void getSearchMemberList(Context context, String deptName) {
        searchMemberList.clear();
        // An empty query clears the old results and refreshes the list without a network call.
        if (searchQuery.isEmpty()) {
            setRecyclerViewUpdate(true);
            return;
        }
        HxOrgSdk.getInstance().searchDeptAllMember(orgId, deptId, searchQuery, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> body) {
                searchMemberList.clear();
                List<HXOrgMemberModel> list = body.getList();
                for (int i = 0; i < list.size(); i++) {
                    UserDetail userDetail = new UserDetail();
                    userDetail.setUser_name(list.get(i).getUserName());
                    userDetail.setAvatar("");
                    userDetail.setUser_tel(list.get(i).getUserTel());
                    userDetail.setUser_id(list.get(i).getUserId());
                    userDetail.setSelect(false);
                    for (int j = 0; j < ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size(); j++) {
                        if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().contains(userDetail)) {
                            userDetail.setSelect(true);
                            break;
                        }
                    }
                    searchMemberList.add(userDetail);
                }
                setRecyclerViewUpdate(true);
                HxLogUtils.i(TAG, "搜索出直属成员结果="+JSON.toJSONString(searchMemberList));
            }

            @Override
            public void onError(HXHttpErrorModel error) {
                HxLogUtils.i(TAG, "搜索出直属成员失败="+JSON.toJSONString(error));
                // The refresh also fires on error, so the view redraws with the cleared list.
                setRecyclerViewUpdate(true);
            }
        });
    }

    // 判断当前部门成员是否全选了
    protected boolean getIsCheckAll() {
        // An empty list never counts as all selected.
        if (hxOrgMemberModelList.size() == 0) {
            isCheckAll = false;
            return isCheckAll;
        }
        isCheckAll = true;
        int isCheckAllNumber = 0;
        for (int i = 0; i < hxOrgMemberModelList.size(); i++) {
            // Members with user_id "0" are skipped in the check. For example, ids "0","5","7" with
            // 5 and 7 selected give true, while a list of only "0" ids gives false.
            if (hxOrgMemberModelList.get(i).getUser_id().equals("0")){
                isCheckAllNumber ++;
            }else if(!hxOrgMemberModelList.get(i).getUser_id().equals("0") &&
                    !hxOrgMemberModelList.get(i).isSelect()){
                isCheckAll = false;
            }

        }
        if(isCheckAllNumber == (hxOrgMemberModelList.size())) isCheckAll = false;
        return isCheckAll;
    }

    // 切换通话方式
    protected void switchCallType(Context context) {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.call_method)));
        // The option order fixes the index: 0 is video and 1 is voice. The current call type is
        // shown as selected.
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.video_call)).setRightIcon(R.drawable.operate_video).setIsSelected(getCallType().getValue() == 0));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.vice_call)).setRightIcon(R.drawable.operate_phone).setIsSelected(getCallType().getValue() == 1));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override 
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int index) {
                // The chosen index is broadcast to other listeners first and then stored as the
                // new call type.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.SWITCH_CALL_TYPE, index));
                setCallType(index);
            }
        });
        builder.show();
    }
}
