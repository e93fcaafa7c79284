/*
 * Holds the state for a 5G call-invite screen: an organisation department browser with breadcrumb
 * navigation and paging, a copy of the device phone book with local search and a select-all check,
 * and the chosen call type. Department pages come from HxOrgSdk, and phone contacts come from the
 * ContactsContract phone table, read on a worker thread. Results go into plain list fields, and
 * the screen learns that it should redraw when one of the refresh or load-more LiveData flags is
 * set, so observers read the lists after a flag changes. Audio and video invites post an EventBus
 * event and append the callee to the locally stored 5G history.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.call5g;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.FiveGHistory;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Contact.adapter.OrgHomeShowModel;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.bottompicker.Hx5GInviteHistoryPicker;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXOrgDeptModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Call5GViewModel extends ViewModel {
    /**
     * Never assigned in this class, yet clickNavItem, clickDeptItem, audioCll, videoCll and
     * switchCallType dereference it, so the owner must set it before any of them runs.
     */
    protected Context context;
    /**
     * Department whose children are listed; it stays null until the first getDeptList call, which
     * falls back to orgModel.
     */
    OrgHomeShowModel currentDepModel;
    /**
     * Root organisation; its orgid is sent as the SDK's org id, and when the current department
     * has the same id the department id sent becomes 0.
     */
    OrgHomeShowModel orgModel = new OrgHomeShowModel();
    List<OrgHomeShowModel> navList = new ArrayList<>();//导航面包屑
    List<OrgHomeShowModel> deptList = new ArrayList<>();//部门列表
    List<UserDetail> contactList = new ArrayList<>();//电话簿联系人列表
    List<UserDetail> searchList = new ArrayList<>();//电话簿联系人搜索结果
    String selectedCode = "+86";//选中的区号
    /**
     * Starts at 1, is reset to 1 on refresh, is incremented on load more and is decremented again
     * when a load-more request fails.
     */
    protected int pageIndex = 1;//部门列表拉取页码
    protected int phone_pageIndex = 1;

    /**
     * Cache of the last result computed by getIsCheckAll.
     */
    boolean isCheckAll = false;//是否全选
    String searchContactKey = "";//通讯录关键字查询

    /**
     * Holds the option index chosen in switchCallType: 0 for the video_call item and 1 for the
     * vice_call item.
     */
    private final MutableLiveData<Integer> callType = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isRecyclerViewUpdate = new MutableLiveData<>();
    /**
     * The four finish flags are set to true when a department page or contact load or search ends,
     * on success and on error alike, so an observer can end its refresh or load-more state.
     */
    private final MutableLiveData<Boolean> isLoadMoreFinish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isRefreshFinish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isPhoneLoadMoreFinish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isPhoneRefreshFinish = new MutableLiveData<>();

    /**
     * Seeds 0 on first read so that switchCallType and clickDeptItem, which unbox the value, do
     * not see null; setValue must run on the main thread.
     */
    public LiveData<Integer> getCallType() {
        if (callType.getValue() == null)
            setCallType(0);
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType.setValue(callType);
    }

    public LiveData<Boolean> getIsRecyclerViewUpdate() {
        if (isRecyclerViewUpdate.getValue() == null)
            setRecyclerViewUpdate(false);
        return isRecyclerViewUpdate;
    }

    public void setRecyclerViewUpdate(Boolean recyclerViewUpdate) {
        this.isRecyclerViewUpdate.setValue(recyclerViewUpdate);
    }

    public LiveData<Boolean> getIsLoadMoreFinish() {
        if (isLoadMoreFinish.getValue() == null)
            setLoadMoreFinish(false);
        return isLoadMoreFinish;
    }

    public void setLoadMoreFinish(Boolean loadMoreFinish) {
        this.isLoadMoreFinish.setValue(loadMoreFinish);
    }

    public LiveData<Boolean> getIsRefreshFinish() {
        if (isRefreshFinish.getValue() == null)
            setRefreshFinish(false);
        return isRefreshFinish;
    }

    public void setRefreshFinish(Boolean refreshFinish) {
        isRefreshFinish.setValue(refreshFinish);
    }

    public LiveData<Boolean> getIsPhoneLoadMoreFinish() {
        if (isPhoneLoadMoreFinish.getValue() == null)
            setPhoneLoadMoreFinish(false);
        return isPhoneLoadMoreFinish;
    }

    public void setPhoneLoadMoreFinish(Boolean phoneLoadMoreFinish) {
        this.isPhoneLoadMoreFinish.setValue(phoneLoadMoreFinish);
    }

    public LiveData<Boolean> getIsPhoneRefreshFinish() {
        if (isPhoneRefreshFinish.getValue() == null)
            setPhoneRefreshFinish(false);
        return isPhoneRefreshFinish;
    }

    public void setPhoneRefreshFinish(Boolean phoneRefreshFinish) {
        isPhoneRefreshFinish.setValue(phoneRefreshFinish);
    }

    void gotoSelectedAreaCode(Context context) {
        Bundle bundle = new Bundle();
        // Passes the current code under the key areaCode so the picker can start from it.
        bundle.putString("areaCode", selectedCode);
        RouterTable.startActivityWithBundle(RouterTable.SelectAreaCode, bundle)
                .navigate(context);
    }

    void gotoSelectedOrgMember(Context context) {
        RouterTable.startActivity(RouterTable.SelectedOrgMember)
                .navigate(context);
    }

    void gotoSelectedPhoneMember(Context context) {
        Bundle bundle = new Bundle();
        // Opens the same destination as gotoSelectedOrgMember, with isFromPhone set so that screen
        // can tell the phone-book selection apart.
        bundle.putBoolean("isFromPhone", true);
        RouterTable.startActivityWithBundle(RouterTable.SelectedOrgMember, bundle)
                .navigate(context);
    }

    protected void clickNavItem(OrgHomeShowModel item) {
        // Clicking the department already shown does nothing; any other crumb truncates the
        // breadcrumb after it and reloads page 1. For example, with nav [Org, A, B] and current B,
        // clicking A gives nav [Org, A] and current A.
        if (item.getOrgid() != currentDepModel.getOrgid()) {
            List<OrgHomeShowModel> list = new ArrayList<>();
            for (int n = 0; n < navList.size(); n++) {
                OrgHomeShowModel temp = navList.get(n);
                list.add(temp);
                // If the clicked item is not in navList, no break occurs and the whole list is
                // copied unchanged.
                if (temp.getOrgid() == item.getOrgid()) {
                    break;
                }
            }
            navList = list;
            currentDepModel = item;

            getDeptList(false, context);
        }
    }

    protected void clickDeptItem(OrgHomeShowModel item) {
        // The pinned direct-member row opens the member picker for the current department; any
        // other row drills down by pushing it onto the breadcrumb and reloading.
        if (item.isDirectMember()) {
            //跳转到直属成员
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSingleCheck", false);
            bundle.putBoolean("is5GInvite", true);
            bundle.putInt("5GInviteCallType", callType.getValue());
            bundle.putInt("orgId", orgModel.getOrgid());
            // 0 means members directly under the organisation root. For example, with org id 5, a
            // current department of 5 sends 0 and a current department of 12 sends 12.
            bundle.putInt("deptId", currentDepModel.getOrgid() == orgModel.getOrgid() ? 0 : currentDepModel.getOrgid());
            RouterTable.startActivityWithBundle(RouterTable.DirectMember, bundle)
                    .navigate(context);
        } else {
            navList.add(item);
            currentDepModel = item;
            getDeptList(false, context);
        }
    }

    /**
     * 获取部门列表
     *
     * @param isLoadMore 是否加载更多
     */
    protected void getDeptList(boolean isLoadMore, Context context) {

        // Read before the null fallback, so it is 0 on the very first call; deptId is 0 then
        // anyway, because currentDepModel becomes orgModel.
        int orgId = currentDepModel != null ? currentDepModel.getOrgid() : 0;
        if (currentDepModel == null)
            currentDepModel = orgModel;

        //如果当前部门与公司id相同，则传入0
        int deptId = currentDepModel.getOrgid() == orgModel.getOrgid() ? 0 : orgId;
        if (isLoadMore) {
            //加载更多
            pageIndex++;
        } else {
            // On refresh, the paging is reset, the breadcrumb is seeded with the org root, and the
            // direct-member row is put at index 0 so fetched departments follow it; load more only
            // appends.
            pageIndex = 1;
            if (navList.isEmpty()) {
                navList.add(orgModel);
            }
            deptList.clear();

            //添加当前部门的直属成员
            OrgHomeShowModel directMember = new OrgHomeShowModel(currentDepModel.getOrgid(), context.getString(R.string.direct_member), true);
            //将"直属成员"置顶
            deptList.add(directMember);
        }

        //sdk未初始化时先初始化
        if (!HxOrgSdk.getInstance().isInitSdk()) {
            // Starts the SDK lazily using the stored login token; later calls skip this once
            // isInitSdk reports true.
            String userToken = PreferencesManager.getLoginUser(context).getToken();
            Log.e("miki", "HxOrgSdk-init=====================");
            HxOrgSdk.getInstance().initSdk(HxContant.baseUrl, userToken, context);
        }

        HxOrgSdk.getInstance().getNextDept(pageIndex, deptId, orgModel.getOrgid(), new HttpCallBack<PageResult<HXOrgDeptModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgDeptModel> result) {
                // Each returned department becomes a row built from its mainId and deptName and is
                // appended after the existing rows.
                for (int i = 0; i < result.getList().size(); i++) {
                    OrgHomeShowModel model = new OrgHomeShowModel(result.getList().get(i).getMainId(), result.getList().get(i).getDeptName());
                    deptList.add(model);
                }
                if (isLoadMore)
                    setLoadMoreFinish(true);
                else
                    setRefreshFinish(true);
            }

            @Override
            public void onError(HXHttpErrorModel httpErrorModel) {
                Log.e("miki", "获取部门列表失败=" + JSON.toJSONString(httpErrorModel));
                if (isLoadMore) {
                    // Undoes the increment so the next load more asks for the same page again.
                    pageIndex--;
                    setLoadMoreFinish(true);
                } else
                    setRefreshFinish(true);
            }
        });
    }

    //发起音频通话
    protected void audioCll(String userName, String userTel) {
        // Differs from videoCll only in the isAudio flag carried in the event map.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("userTel", userTel);
        map.put("isAudio", true);
        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_5G_PHONE_INVITE, map));
        //将邀请记录到本地sp缓存
        FiveGHistory model = new FiveGHistory();
        model.setName(userName);
        model.setTel(userTel);
        PreferencesManager.save5GList(context, model);
    }

    //发起视频通话
    protected void videoCll(String userName, String userTel) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("userTel", userTel);
        map.put("isAudio", false);
        EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEMBER_BY_5G_PHONE_INVITE, map));
        //将邀请记录到本地sp缓存
        FiveGHistory model = new FiveGHistory();
        model.setName(userName);
        model.setTel(userTel);
        PreferencesManager.save5GList(context, model);
    }

    //显示历史邀请记录
    protected void show5GHistroy(Activity activity, EditText et_phone_number, EditText et_screen_name, ImageView iv_more_meetingId) {
        // Picking a history entry fills the phone and name fields and moves each cursor to the
        // end; clearing wipes the stored history and hides the more button.
        Hx5GInviteHistoryPicker picker = new Hx5GInviteHistoryPicker(activity, new Hx5GInviteHistoryPicker.Callback() {
            @Override
            public void onTimeSelected(String fiftyTeleNumber, String screnname) {
                et_phone_number.setText(fiftyTeleNumber);
                et_phone_number.setSelection(et_phone_number.getText().length());

                et_screen_name.setText(screnname);
                et_screen_name.setSelection(et_screen_name.getText().length());
            }

            @Override
            public void onClearHistory() {
                PreferencesManager.clear5GList(activity);
                iv_more_meetingId.setVisibility(View.GONE);
            }
        });
        picker.setTitle(R.string.invite_5g_call_log);
        picker.setDataList(PreferencesManager.get5GList(activity));
        picker.show();
    }

    //切换音视频类型
    protected void switchCallType() {
        HxSelectDialog.Builder optionsBuilder = new HxSelectDialog.Builder(context);
        optionsBuilder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.call_method)));
        // The order in which options are added matters, because the tapped index is stored
        // directly as the call type: video is added first as 0, and voice second as 1.
        optionsBuilder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.video_call))
                .setRightIcon(R.drawable.operate_video)
                .setIsSelected(this.getCallType().getValue() == 0));
        optionsBuilder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.vice_call))
                .setRightIcon(R.drawable.operate_phone)
                .setIsSelected(this.getCallType().getValue() == 1));
        optionsBuilder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int index) {
                setCallType(index);
            }
        });
        optionsBuilder.show();
    }

    /**
     * 判断当前列表是否全选
     */
    protected boolean getIsCheckAll() {
        // An empty list counts as not all selected; otherwise the result is true only when every
        // contact isSelect, with no early exit from the loop.
        if (contactList.size() == 0) {
            isCheckAll = false;
            return false;
        } else {
            boolean selected = true;
            for (int i = 0; i < contactList.size(); i++) {
                if (!contactList.get(i).isSelect()) {
                    selected = false;
                }
            }
            isCheckAll = selected;
            return isCheckAll;
        }
    }

    /**
     * 加载手机联系人
     */
    public void loadContacts(Activity activity) {
        // Cleared at once so the old contacts are gone before the worker finishes; the worker then
        // builds a separate list, and only the main thread writes contactList.
        contactList.clear();
        // 在子线程中执行查询，避免阻塞主线程
        new Thread(() -> {
            List<UserDetail> contacts = new ArrayList<>();
            // The Phone table returns one row per phone number, so a contact with two numbers
            // appears twice with the same user_id, sorted by display name.
            Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                // False when the query returns no rows, which leaves the list empty but still
                // signals a refresh.
                if (cursor.moveToPosition(0)) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String phoneId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.Photo.CONTACT_ID));
                        Log.e("miki", "contactId" + phoneId);

                        UserDetail contact = new UserDetail();
                        contact.setUser_id(phoneId);
                        contact.setUser_tel(phoneNumber);
                        contact.setUser_name(name);
                        //检测选中状态
                        if (ContactDataHolder.getInstance().getSelectedPhoneMemberModelList().contains(contact)) {
                            contact.setSelect(true);
                        }
                        contacts.add(contact);
                    } while (cursor.moveToNext());
                } else {
                    Log.e("miki", "moveToPosition失败");
                }
                cursor.close();
                Log.e("miki", "获取到联系人数量:" + contacts.size());
            }
            // 切换回主线程更新 UI
            activity.runOnUiThread(() -> {
                contactList.clear();
                contactList.addAll(contacts);
                setPhoneRefreshFinish(true);
            });
        }).start();
    }

    /**
     * 搜索手机通讯录--本地搜索
     */
    public void searchContactByNameOrPhone(Context context, String key) {
        // Case-sensitive substring match on name or number over the loaded contacts; an empty key
        // matches every contact, and the result is signalled through the phone refresh flag.
        searchList.clear();
        for (int n = 0; n < contactList.size(); n++) {
            UserDetail model = contactList.get(n);
            if (model.getUser_name().contains(key) || model.getUser_tel().contains(key)) {
                searchList.add(model);
            }
        }
        setPhoneRefreshFinish(true);
    }

    protected void gotoAreaCode() {
    }
}
