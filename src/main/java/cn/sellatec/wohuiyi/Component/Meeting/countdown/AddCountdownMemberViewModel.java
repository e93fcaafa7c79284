/*
 * Holds the member lists and search state for the add-member screen and signals redraws through
 * one LiveData Boolean. getMemberList fills allMemberList. getSearchMemberList filters it by name
 * into searchMemberList. handleData copies a check state onto matching entries. Each of these ends
 * by setting the flag, which the fragment observes. Selection marks come from ContactDataHolder's
 * shared selected list.
 */
package cn.sellatec.wohuiyi.Component.Meeting.countdown;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;

import java.util.ArrayList;
import java.util.List;

public class AddCountdownMemberViewModel extends ViewModel
{
    private String TAG = "AddCountdownMemberViewModel";

    /**
     * Package-visible so the fragment reads and writes these fields directly.
     */
    boolean isShowSearch = false;
    String searchQuery = "";

    List<CountdownMember> allMemberList = new ArrayList<>();//会议所有人员列表,主要的数据列表
    List<CountdownMember> searchMemberList = new ArrayList<>();//搜索人员列表

    private final MutableLiveData<Boolean> isRecyclerViewUpdate = new MutableLiveData<>();

    /**
     * Seeds false on first access, so callers such as handleData can unbox getValue() without a
     * null check.
     */
    public LiveData<Boolean> getIsRecyclerViewUpdate()
    {
        if (isRecyclerViewUpdate.getValue() == null)
        {
            setRecyclerViewUpdate(false);
        }
        return isRecyclerViewUpdate;
    }

    public void setRecyclerViewUpdate(Boolean status)
    {
        isRecyclerViewUpdate.setValue(status);
    }

    protected void getMemberList(Context context)
    {
        allMemberList.clear();
        // Builds five members with ids "0" to "4", names ending in the same index, and empty
        // avatars. The list is cleared first so repeat calls don't stack copies.
        for (int i = 0; i < 5; i++)
        {
            CountdownMember member = new CountdownMember();
            member.setMem_name("用户名" + i);
            member.setMem_id(i + "");
            member.setMem_avatar("");
            allMemberList.add(member);
        }
        for (CountdownMember member : allMemberList)
        {
            // Marks a member selected when the holder's list contains it, by CountdownMember
            // equality. With an empty selection the inner loop never runs and nothing is marked.
            for (int i = 0; i < ContactDataHolder.getInstance().getSelectedCountdownMemberList().size(); i++)
            {
                if (ContactDataHolder.getInstance().getSelectedCountdownMemberList().contains(member))
                {
                    member.setSelect(true);
                    break;
                }
            }
        }

        setRecyclerViewUpdate(true);

    }

    /**
     * 处理数据
     */
    protected void handleData(CountdownMember member,boolean state)
    {
        for (int i = 0; i < allMemberList.size(); i++)
        {
            if (allMemberList.get(i).equals(member))
            {
                allMemberList.get(i).setSelect(state);
            }
        }
        // Flips the flag instead of setting a fixed value; setValue notifies active observers
        // either way.
        setRecyclerViewUpdate(!getIsRecyclerViewUpdate().getValue());
    }

    protected void getSearchMemberList(Context context, String searchText)
    {
        searchMemberList.clear();
        for (CountdownMember member : allMemberList)
        {
            // This is a case-sensitive substring match, and an empty searchText matches every
            // member. The search list holds the same objects as allMemberList, so the marks set
            // below also show in the full list.
            if (member.getMem_name().contains(searchText))
            {
                searchMemberList.add(member);
            }
        }
        for (CountdownMember member : searchMemberList)
        {
            for (int i = 0; i < ContactDataHolder.getInstance().getSelectedCountdownMemberList().size(); i++)
            {
                if (ContactDataHolder.getInstance().getSelectedCountdownMemberList().contains(member))
                {
                    member.setSelect(true);
                    break;
                }
            }
        }
        setRecyclerViewUpdate(true);
    }

}
