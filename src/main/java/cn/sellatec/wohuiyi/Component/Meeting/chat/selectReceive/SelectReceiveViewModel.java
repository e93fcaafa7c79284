/*
 * Holds the selection screen's state: the mode flags and range copied from the intent, the chosen
 * receiver, and four member lists fetched from HXSdk's participants service. getMemberList and
 * getWaitMemberList fill the full lists, adding, where the mode allows, a locally built
 * all-members entry whose member UUID is set to an empty string. The two search methods rebuild
 * the filtered lists from searchMemberText on each call.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.selectReceive;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.chat.ChatMemberRange;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class SelectReceiveViewModel extends ViewModel {


    /**
     * Only consulted outside mention mode, where it chooses which members appear and whether an
     * all-members entry is added.
     */
    ChatMemberRange chatMemberRange;

    boolean isAt = false;

    /**
     * When true together with isAt, the mention list is built from waiting members instead of
     * interacting members.
     */
    boolean isSelectWait = false;

    /**
     * 已经被选中的接收人
     */
    HXMeetingUserInfoModel selectedMemberModel = new HXMeetingUserInfoModel();

    /**
     * 与会成员
     */
    List<HXMeetingUserInfoModel> memlist = new ArrayList<>();

    /**
     * 搜索用的与会成员
     */
    List<HXMeetingUserInfoModel> searchMemList = new ArrayList<>();

    /**
     * 等候室成员
     */
    List<HXMeetingUserInfoModel> waitList = new ArrayList<>();

    /**
     * 搜索用的等候室成员
     */
    List<HXMeetingUserInfoModel> searchWaitList = new ArrayList<>();

    /**
     * The current toolbar search text. It starts empty, so the fragment shows full lists until the
     * user types.
     */
    protected String searchMemberText = "";

    private final MutableLiveData<Integer> isRecyclerViewUpdate = new MutableLiveData<>();

    /**
     * Gives the LiveData -1 if it has never been set, so observers receive an initial value.
     * setValue must run on the main thread.
     */
    public LiveData<Integer> getIsRecyclerViewUpdate() {
        if (isRecyclerViewUpdate.getValue() == null) {
            setRecyclerViewUpdate(-1);
        }
        return isRecyclerViewUpdate;
    }

    public void setRecyclerViewUpdate(Integer isRecyclerViewUpdate) {
        this.isRecyclerViewUpdate.setValue(isRecyclerViewUpdate);
    }

    /**
     * Appends to memlist without clearing it, so a second call would list every member twice.
     * Mention mode adds the waiting or interacting members only. Otherwise, ALL gives
     * [all-members, interacting members], ALL_AND_HOST gives [all-members, hosts, co-hosts],
     * ONLT_HOST gives [hosts, co-hosts], and any other range leaves the list empty.
     */
    protected void getMemberList(Context context) {
        if (isAt) {//如果是@人
            if (isSelectWait) {
                List<HXMeetingUserInfoModel> interactMember = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getWaitingMemberList("", true);
                memlist.addAll(interactMember);
            } else {
                List<HXMeetingUserInfoModel> interactMember = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true);
                memlist.addAll(interactMember);
            }

        } else {
            //全体成员
            if (chatMemberRange == ChatMemberRange.ALL || chatMemberRange == ChatMemberRange.ALL_AND_HOST) {
                HXMeetingUserInfoModel all = new HXMeetingUserInfoModel();
                all.setUserName(context.getString(R.string.all_member));
                all.setMemUuid("");
                memlist.add(all);
            }
            if (chatMemberRange == ChatMemberRange.ALL) {
                //参会人员
                List<HXMeetingUserInfoModel> interactMember = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true);
                memlist.addAll(interactMember);
            } else if (chatMemberRange == ChatMemberRange.ALL_AND_HOST || chatMemberRange == ChatMemberRange.ONLT_HOST) {
                //主持人列表
                List<HXMeetingUserInfoModel> hostMember = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", true);
                List<HXMeetingUserInfoModel> cohostMember = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", true);
                memlist.addAll(hostMember);
                memlist.addAll(cohostMember);
            }

        }
    }

    /**
     * Same append-only rule as getMemberList. waitList first gets an all-members entry labelled
     * with the waiting-room suffix, then the SDK's waiting members.
     */
    protected void getWaitMemberList(Context context) {
        HXMeetingUserInfoModel all = new HXMeetingUserInfoModel();
        all.setUserName(context.getString(R.string.all_member) + context.getString(R.string.waiting_room_parens));
        all.setMemUuid("");
        //等待人
        List<HXMeetingUserInfoModel> waitingMembers = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getWaitingMemberList("", true);
        waitList.add(all);
        waitList.addAll(waitingMembers);
    }

    /**
     * Clears before filling, so each text change replaces the previous results rather than adding
     * to them.
     */
    protected void getSearchMemberList() {
        List<HXMeetingUserInfoModel> interactMember = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList(searchMemberText, true);
        searchMemList.clear();
        searchMemList.addAll(interactMember);
    }

    /**
     * Waiting-room counterpart, rebuilt the same way from the same search text.
     */
    protected void getSearchWaitMemberList() {
        List<HXMeetingUserInfoModel> wait = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getWaitingMemberList(searchMemberText, true);
        searchWaitList.clear();
        searchWaitList.addAll(wait);
    }


}
