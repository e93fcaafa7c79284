/*
 * Keeps one process-wide selection state for the contact screens: a backup host, selected org
 * members, selected phone members and selected countdown members. Callers reach it through
 * getInstance and work on the live lists, because the getters return the fields themselves, not
 * copies. Each add method skips an item the list already contains, judged by equals. Each set
 * method clears its list and re-adds through the matching add method, so bulk replacement follows
 * the same duplicate rule.
 */
package cn.sellatec.wohuiyi.Component.Contact;

import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Component.Meeting.countdown.CountdownMember;

import java.util.ArrayList;
import java.util.List;

public class ContactDataHolder {

    /**
     * volatile so that the double-checked read in getInstance sees a fully constructed object from
     * any thread.
     */
    private volatile static ContactDataHolder instance;

    /**
     * 指定的后备联系人
     */
    UserDetail currentBackupHost;


    /**
     * 选中的内部成员
     */
    List<UserDetail> selectedOrgMemberModelList = new ArrayList<>();
    /**
     * 选择的外部成员
     */
    List<UserDetail> selectedPhoneMemberModelList = new ArrayList<>();

    /**
     * 选择的同事
     */
    List<CountdownMember> selectedCountdownMemberList = new ArrayList<>();


    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both passed the outer test from creating two instances.
     */
    public static ContactDataHolder getInstance() {
        if (instance == null) {
            synchronized (ContactDataHolder.class) {
                if (instance == null) {
                    instance = new ContactDataHolder();
                }
            }
        }
        return instance;
    }


    public void setCurrentBackupHost(UserDetail currentBackupHost) {
        this.currentBackupHost = currentBackupHost;
    }

    public UserDetail getCurrentBackupHost() {
        return currentBackupHost;
    }

    public List<UserDetail> getSelectedOrgMemberModelList() {
        return selectedOrgMemberModelList;
    }

    /**
     * Clears first, then feeds each element through addSelectedOrgMemberModelList, so duplicates
     * and members whose user id is "0" are dropped; e.g. [A, A, B] ends as [A, B].
     */
    public void setSelectedOrgMemberModelList(List<UserDetail> selectedOrgMemberModelList) {

        this.selectedOrgMemberModelList.clear();
        for (int i=0;i<selectedOrgMemberModelList.size();i++){
            addSelectedOrgMemberModelList(selectedOrgMemberModelList.get(i));

        }
    }

    public void addSelectedOrgMemberModelList(UserDetail selectedOrgMember) {
        //去重一下
        if (!selectedOrgMemberModelList.contains(selectedOrgMember) && !selectedOrgMember.getUser_id().equals("0")) {
                this.selectedOrgMemberModelList.add(selectedOrgMember);

        }

    }


    /**
     * Removal also relies on UserDetail.equals; a member that is not in the list leaves it
     * unchanged.
     */
    public void deleteSelectedOrgMemberModelList(UserDetail selectedOrgMember) {
        if (selectedOrgMemberModelList.contains(selectedOrgMember)) {
            this.selectedOrgMemberModelList.remove(selectedOrgMember);
        }

    }


    public void deleteAllSelectedOrgMemberModelList() {

            this.selectedOrgMemberModelList.clear();


    }


    public List<UserDetail> getSelectedPhoneMemberModelList() {
        return selectedPhoneMemberModelList;
    }

    /**
     * Same clear-and-re-add pattern as the org list, but phone members get only the duplicate
     * check, with no user id filter.
     */
    public void setSelectedPhoneMemberModelList(List<UserDetail> selectedPhoneMemberModelList) {

        this.selectedPhoneMemberModelList.clear();
        for (int i=0;i<selectedPhoneMemberModelList.size();i++){
            addSelectedPhoneMemberModelList(selectedPhoneMemberModelList.get(i));

        }
    }

    public void addSelectedPhoneMemberModelList(UserDetail selectedPhoneMember) {
        //去重一下
        if (!selectedPhoneMemberModelList.contains(selectedPhoneMember)) {
                this.selectedPhoneMemberModelList.add(selectedPhoneMember);

        }

    }


    public void deleteSelectedPhoneMemberModelList(UserDetail selectedPhoneMember) {
        if (selectedPhoneMemberModelList.contains(selectedPhoneMember)) {
            this.selectedPhoneMemberModelList.remove(selectedPhoneMember);
        }

    }


    public void deleteAllSelectedPhoneMemberModelList() {

            this.selectedPhoneMemberModelList.clear();


    }



    public List<CountdownMember> getSelectedCountdownMemberList() {
        return selectedCountdownMemberList;
    }

    /**
     * Clears and re-adds through addSelectedCountdownMemberList, whose contains check relies on
     * CountdownMember.equals.
     */
    public void setSelectedCountdownMemberList(List<CountdownMember> selectedCountdownMemberList) {
        this.selectedCountdownMemberList.clear();

        for (int i=0;i<selectedCountdownMemberList.size();i++){
            addSelectedCountdownMemberList(selectedCountdownMemberList.get(i));

        }
    }

    public void addSelectedCountdownMemberList(CountdownMember selectedCountdownMemberModel) {
        //去重一下
        if (!this.selectedCountdownMemberList.contains(selectedCountdownMemberModel)) {
                this.selectedCountdownMemberList.add(selectedCountdownMemberModel);
        }

    }


    public void deleteSelectedCountdownMemberList(CountdownMember selectedCountdownMemberModel) {
        if (this.selectedCountdownMemberList.contains(selectedCountdownMemberModel)) {
            this.selectedCountdownMemberList.remove(selectedCountdownMemberModel);
        }

    }


    public void deleteAllSelectedCountdownMemberList() {

            this.selectedCountdownMemberList.clear();


    }
}
