/*
 * Holds the state behind an organization tree browser used to pick members. Clicking a department
 * adds it to navList and reloads deptList through getDeptList, and clicking a breadcrumb trims
 * navList back to that node and reloads. getDeptList fetches department rows page by page from
 * HxOrgSdk and reports completion through the refresh or load-more LiveData. getSearchMemberList
 * fills searchMemberList and reports through the recycler-update LiveData. orgModel and context
 * must be set before any of these run, and selection marks come from the shared ContactDataHolder.
 */
package cn.sellatec.wohuiyi.Component.Contact.OrgList;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.Contact.adapter.OrgHomeShowModel;
import cn.sellatec.wohuiyi.CopyUtils;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXOrgDeptModel;
import com.hx.hx_org_module.respModel.HXOrgMemberModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class OrgListViewModel extends ViewModel {
    private String TAG ="OrgListViewModel";
    /**
     * Sent as the search keyword by getSearchMemberList; it starts empty.
     */
    String searchQuery ="";
    //orgModel为默认显示的组织，currentDepModel为当前选中的节点
    OrgHomeShowModel orgModel,currentDepModel;

    //导航列表
    List<OrgHomeShowModel> navList = new ArrayList<>();
    //部门列表
    List<OrgHomeShowModel> deptList = new ArrayList<>();
    /**
     * Read by the popup, the navigation calls and getDeptList, so it must be assigned before any
     * click handler runs.
     */
    protected Context context;

    //-----组织部门列表请求参数----
    //是否是邀请成员页面
    protected boolean isInvite =false;
    //是否是单例选择，是为true，否为false
    protected boolean isSingleCheck ;
    //组织部门列表页码
    protected int pageIndex = 1;

    //--成员列表--
    //搜索结果成员
    List<UserDetail> searchMemberList = new ArrayList<>();
    //已选未保存的成员
    protected List<UserDetail> initSelectedOrgMemberModelList =new ArrayList<>();
    //单选备份联系人初始值
    protected UserDetail initBackupHost=null;

    void gotoSelectedOrgMember(Context context){
        RouterTable.startActivity(RouterTable.SelectedOrgMember).navigate(context);
    }
    //展示添加外部成员弹出窗
    protected void showAddExternalPop() {
        // The add-external-member item is always offered; the copy-invitation item is added only
        // on the invite page.
        HxMenuPopWindow.Builder builder = new HxMenuPopWindow.Builder(context);
        HxMenuPopWindow.ActionItem item = new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.add_ent_member_not_included), R.drawable.operate_address);
        builder.addOptionItem(item);
        if(isInvite){
            HxMenuPopWindow.ActionItem item2 = new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.copy_meeting_invitation), R.drawable.icon_list_copy);
            builder.addOptionItem(item2);
        }
        builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow popWindow, HxMenuPopWindow.ActionItem item, int position) {
                // Actions are told apart by comparing the item label with the localized string, so
                // any other item falls through to the copy-invitation branch.
                if(item.name.equals(context.getResources().getString(R.string.add_ent_member_not_included))){//添加外部成员

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSingleCheck",isSingleCheck);
                    bundle.putBoolean("isInvite",isInvite);
                    // Passes on the selection mode and invite flag so the external-member screen
                    // opens in the same mode as this one.
                    RouterTable.startActivityWithBundle(RouterTable.AddExternal,bundle).navigate(context);
                }else {//复制邀请口令地址
                    // The invitation is built from the running meeting as the meeting's own share text is.
                    HXMeetingInfoModel info = HXSdk.getInstance().getMeetingService().getMeetingInfo();
                    HxLoginRepModel user = PreferencesManager.getLoginUser(context);
                    // Builds the share text from the login user's name and id and the running
                    // meeting's topic, uuid and meeting id; the uuid and user id go into the join
                    // link's query string.
                    String invitation = user.getUser_name() + "邀请您加入【" + info.getMeetingTopic() + "】\n\n点击链接直接加入会议:"
                            + HxContant.InviteJoinMeeting + "type=0&uuid=" + info.getMeetingUuid() + "&userId=" + user.getUser_id()
                            + "\n\n #示例应用:" + info.getMeetingId();
                    // The password line is added only when the meeting has a non-empty password.
                    if (info.getMeetingPassword() != null && !info.getMeetingPassword().isEmpty()) {
                        invitation += "\n #密码:" + info.getMeetingPassword();
                    }
                    CopyUtils.copy(context, invitation, context.getString(R.string.meeting_invitation_2_clipboard));
                }

            }
        });
        builder.show();
    }
    //点击导航按钮切换树形
    protected void clickNavItem(OrgHomeShowModel currentNode) {
        // Clicking the node already shown does nothing, so no reload is made.
        if(currentNode.getOrgid()!=currentDepModel.getOrgid()){
            List<OrgHomeShowModel> listTemp = new ArrayList<>();
            // Copies the breadcrumb up to and including the clicked node; e.g. [org 1, dept 5,
            // dept 9] with dept 5 clicked becomes [org 1, dept 5]. If the node is not found, the
            // whole list is kept.
            for (int i=0;i<navList.size();i++){
                OrgHomeShowModel model = navList.get(i);
                listTemp.add(model);
                if(model.getOrgid()==currentNode.getOrgid()){
                    break;
                }
            }
            this.navList = listTemp;
            //切换部门
            this.currentDepModel = currentNode;
            // Reloads page one for the new node, which rebuilds deptList from scratch.
            getDeptList(false,context);
        }
    }
    //点击部门列表项
    protected void clickDeptItem(OrgHomeShowModel deptModel) {

        // The direct-member row opens the member list for the current node instead of going down a
        // level.
        if(deptModel.isDirectMember()){//直属成员
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSingleCheck",isSingleCheck);
            bundle.putBoolean("isInvite",isInvite);
            bundle.putInt("orgId",orgModel.getOrgid());
            // The root is sent as department 0, the same way getDeptList asks for top-level
            // departments; any other node sends its own id.
            bundle.putInt("deptId",currentDepModel.getOrgid()==orgModel.getOrgid()?0:currentDepModel.getOrgid());
            RouterTable.startActivityWithBundle(RouterTable.DirectMember,bundle).navigate(context);
        }else{//部门
            // Going down adds the department to the breadcrumb so clickNavItem can trim back to it
            // later.
            navList.add(deptModel);
            currentDepModel = deptModel;
            getDeptList(false,context);
        }
    }

    //获取二级或者三级部门
    protected void getDeptList(boolean isLoadMore, Context context) {
        int deptId;
        // When no node is current yet, the root organization becomes the current node.
        if(currentDepModel!=null){
            deptId = currentDepModel.getOrgid();
        }
        else {
            currentDepModel = orgModel;
            deptId = currentDepModel.getOrgid();
        }
        // e.g. with root org 1, the root gives deptId 0 while department 5 gives 5.
        if(currentDepModel.getOrgid()==orgModel.getOrgid()){
            //请求一级部门时，传0
            deptId =0;
        }
        if(isLoadMore){//加载更多
            // Load-more asks for the next page and keeps the rows already in deptList.
            pageIndex++;
        }else {
            pageIndex=1;
            // The root is added to the breadcrumb only the first time.
            if(navList.isEmpty()){
                //添加一级组织
                navList.add(orgModel);
            }
            deptList.clear();
            // A refresh starts the list with a direct-member row for the current node, flagged
            // true so that clickDeptItem sends it to the member screen.
            OrgHomeShowModel deptModel = new OrgHomeShowModel(currentDepModel.getOrgid(),context.getString(R.string.direct_member),true);
            deptList.add(deptModel);
        }
        //----分页查询组织部门列表----
        HxOrgSdk.getInstance().getNextDept(pageIndex, deptId, orgModel.getOrgid(), new HttpCallBack<PageResult<HXOrgDeptModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgDeptModel> result) {
                // Each returned department becomes a row keyed by its main id and is added after
                // the existing rows.
                for (int i = 0; i < result.getList().size(); i++) {
                    OrgHomeShowModel deptModel = new OrgHomeShowModel(result.getList().get(i).getMainId(),result.getList().get(i).getDeptName());
                    deptList.add(deptModel);
                }
                // Sets the finish LiveData that matches the request type so observers can end that
                // refresh or load-more state.
                if(isLoadMore){
                    //上拉加载返回
                    setLoadMoreFinish(true);
                }else{
                    //下拉刷新返回
                    setRefreshFinish(true);
                }
            }
            @Override
            public void onError(HXHttpErrorModel model) {
                HxLogUtils.i(TAG,"获取部门列表失败="+ JSON.toJSONString(model));
                if(isLoadMore){
                    // Steps back the page that failed so the next load-more asks for it again;
                    // e.g. a failed page 3 leaves pageIndex at 2.
                    pageIndex--;
                    setLoadMoreFinish(true);
                }else{
                    setRefreshFinish(true);
                }
            }
        });
    }
    //子界面获取搜索结果，按searchQuery字段搜索
    protected void getSearchMemberList(Context context, String query){
        //搜索直属成员
        searchMemberList.clear();
        // Searches members of the whole organization, not only the current department.
        HxOrgSdk.getInstance().searchOrgAllMember(orgModel.getOrgid(), searchQuery, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> result) {
                // Cleared again on response so only this reply's rows remain.
                searchMemberList.clear();
                List<HXOrgMemberModel> list = result.getList();
                for(int i=0;i<list.size();i++){
                    UserDetail user = new UserDetail();
                    user.setUser_name(list.get(i).getUserName());
                    user.setAvatar("");
                    user.setUser_tel(list.get(i).getUserTel());
                    user.setUser_id(list.get(i).getUserId());
                    // Each result starts unselected and is then marked from the shared selection:
                    // the multi-select list when isSingleCheck is false, or the current backup
                    // host in single-select mode.
                    user.setSelect(false);
                    //判断是不是显示选中
                    if(!isSingleCheck){
                        for(int j=0;j< ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size();j++){
                            // Matching relies on UserDetail equality, since each result is a new
                            // object.
                            if(ContactDataHolder.getInstance().getSelectedOrgMemberModelList().contains(user)){
                                user.setSelect(true);
                                break;
                            }
                        }
                    }else if(ContactDataHolder.getInstance().getCurrentBackupHost()!=null
                            && ContactDataHolder.getInstance().getCurrentBackupHost().equals(user)){
                        user.setSelect(true);
                    }
                    //防止重复
                    if (!searchMemberList.contains(user)){
                        // A result equal to one already listed is skipped.
                        searchMemberList.add(user);
                    }
                }
                // Success and failure both post true, so the list redraws either way.
                setRecyclerViewUpdate(true);
                HxLogUtils.i(TAG,"搜索出直属成员结果="+JSON.toJSONString(searchMemberList));
            }
            @Override
            public void onError(HXHttpErrorModel model) {
                HxLogUtils.i(TAG,"搜索出直属成员失败="+ JSON.toJSONString(model));
                setRecyclerViewUpdate(true);
            }
        });
    }



    //  刷新方式、错误信息
    private final MutableLiveData<Boolean> isRecyclerViewUpdate = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoadMoreFinish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isRefreshFinish = new MutableLiveData<>();
    /**
     * Sets false on the first read so observers get a starting value; LiveData.setValue must be
     * called on the main thread.
     */
    public LiveData<Boolean> getIsRecyclerViewUpdate(){
        if(isRecyclerViewUpdate.getValue()==null){
            setRecyclerViewUpdate(false);
        }
        return isRecyclerViewUpdate;
    }
    public void setRecyclerViewUpdate(Boolean isRecyclerViewUpdate){
        this.isRecyclerViewUpdate.setValue(isRecyclerViewUpdate);
    }
    public LiveData<Boolean> getIsLoadMoreFinish(){
        // Same first-read default as the recycler-update flag.
        if(isLoadMoreFinish.getValue()==null){
            setLoadMoreFinish(false);
        }
        return isLoadMoreFinish;
    }
    public void setLoadMoreFinish(Boolean isLoadMoreFinish){
        this.isLoadMoreFinish.setValue(isLoadMoreFinish);
    }
    public LiveData<Boolean> getIsRefreshFinish(){
        // Same first-read default as the other two flags.
        if(isRefreshFinish.getValue()==null){
            setRefreshFinish(false);
        }
        return isRefreshFinish;
    }

    public void setRefreshFinish(Boolean isRefreshFinish){
        this.isRefreshFinish.setValue(isRefreshFinish);
    }
}
