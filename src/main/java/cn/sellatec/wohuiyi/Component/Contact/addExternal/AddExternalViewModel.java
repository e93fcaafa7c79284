/*
 * Drives a phone-number search for external contacts and exposes a LiveData refresh signal for the
 * list view. A search clears the result list, checks the number, asks the SDK's HTTP service,
 * parses the paged reply and marks rows already chosen in ContactDataHolder before signalling a
 * redraw. In single-check mode only the backup host is marked; otherwise every chosen org member
 * is. A sequence counter lets only the latest search's reply take effect.
 */
package cn.sellatec.wohuiyi.Component.Contact.addExternal;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class AddExternalViewModel extends ViewModel {

    //按手机号搜索到的人员列表
    List<UserDetail> searchMemberList = new ArrayList<>();
    List<UserDetail> selectedMemberList = new ArrayList<>();
    List<UserDetail> deleteMemberList = new ArrayList<>();

    List<UserDetail> initMemberList = new ArrayList<>();//初始选中人列表

    //是否为搜索状态
    boolean isShowSearch = false;

    String searchQuery = "";

    /**
     * Picks the marking rule after a search: true marks only the backup host, false marks every
     * selected org member that was found.
     */
    protected boolean isSingleCheck;
    protected boolean isInvite = false;

    /**
     * Observers redraw the list when true is set; the current search ends by setting true after
     * success, failure or an invalid number.
     */
    private final MutableLiveData<Boolean> isRecyclerViewUpdate = new MutableLiveData<>();//列表是否需要刷新

    private int searchSeq = 0;

    /**
     * Seeds false on first access so observers never read a null value.
     */
    public LiveData<Boolean> getIsRecyclerViewUpdate() {
        if (isRecyclerViewUpdate.getValue() == null) {
            setRecyclerViewUpdate(false);
        }
        return isRecyclerViewUpdate;
    }

    public void setRecyclerViewUpdate(Boolean b) {
        isRecyclerViewUpdate.setValue(b);
    }

    protected void getSearchMemberList(Context context, String searchQuery) {
        // Clearing before the request empties the list at once, so a redraw after a failure or a
        // bad number shows no stale rows.
        searchMemberList.clear();
        // Each call takes a new sequence number that the callbacks compare with searchSeq, so
        // replies to older searches are dropped. Example: search A gets 1 and search B gets 2; if
        // A's reply arrives after B started, 1 != 2 and it returns without touching the list.
        final int seq = ++searchSeq;
        if (AppUtils.isValidPhoneNumber(searchQuery)) {
            HXSdk.getInstance().getMeetingService().getHxHttpService()
                    .searchUserByTel(searchQuery, new HttpSuccessCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            if (seq != searchSeq) {
                                return;
                            }
                            PageResult<UserDetail> userDetailPageResult =
                                    JSON.parseObject(s, new TypeReference<PageResult<UserDetail>>() {
                                    });
                            searchMemberList.addAll(userDetailPageResult.getList());
                            if (isSingleCheck) {
                                for (int i = 0; i < searchMemberList.size(); i++) {
                                    // Compares using equals() with the backup host held by
                                    // ContactDataHolder, and at most one row is marked.
                                    if (ContactDataHolder.getInstance().getCurrentBackupHost() != null && ContactDataHolder.getInstance().getCurrentBackupHost().equals(searchMemberList.get(i))) {
                                        searchMemberList.get(i).setSelect(true);
                                        break;
                                    }
                                }
                            } else {
                                // Marks each result contained in the holder's selected org member
                                // list; when that list is empty the inner loop never runs and
                                // nothing is marked.
                                for (int i = 0; i < searchMemberList.size(); i++) {
                                    for (int j = 0; j < ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size(); j++) {
                                        if (ContactDataHolder.getInstance().getSelectedOrgMemberModelList().contains(searchMemberList.get(i))) {
                                            searchMemberList.get(i).setSelect(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            setRecyclerViewUpdate(true);
                        }
                    }, new HttpFailureCallback() {
                        @Override
                        public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                            // A failed request signals a refresh only if no newer search has
                            // started.
                            if (seq == searchSeq) {
                                setRecyclerViewUpdate(true);
                            }
                        }
                    });
        } else {
            // An invalid number never reaches the server; the toast says why and the refresh shows
            // the already cleared list.
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.input_correct_cellphone_number));
            setRecyclerViewUpdate(true);
        }
    }

    /**
     * Opens the selected-org-member screen through the router, using the caller's context.
     */
    void gotoSelectedOrgMember(Context context) {
        RouterTable.startActivity(RouterTable.SelectedOrgMember)
                .navigate(context);
    }
}
