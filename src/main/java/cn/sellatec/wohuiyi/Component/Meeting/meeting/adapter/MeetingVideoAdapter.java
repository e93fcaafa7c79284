/*
 * Shows meeting participants' video as pages in a RecyclerView, where each page holds up to
 * `number` slots and pads the unused ones with placeholder views. The full member list is kept in
 * one ordered list, and page p shows members number*p up to number*p+number-1. Bound pages are
 * recorded by position, so removeUser, addUser and updateUser can patch the visible page in place
 * and fall back to notify calls for neighbouring pages. Those three methods record the caller's
 * current page, which the delete helpers and setShowStatusBar read later. View changes run before
 * the list itself is changed, so indexes in the helpers still refer to the old list.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MemberVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.view.GalleryVideoLayout;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.EglBase;

/**
 * 参会人员画面的adapter
 */
public class MeetingVideoAdapter extends RecyclerView.Adapter<MeetingVideoAdapter.GalleryVideoViewHold> {
    private String TAG = "MeetingVideoAdapter";
    private final Context context;
    /**
     * Ordered source for all pages; never null, as it is only cleared and refilled.
     */
    private List<HXMeetingUserInfoModel> allMemberList = new ArrayList<>(); //所有人员集合
    /**
     * Scratch buffer rebuilt on each deleteCurrentPageLayout call with the current page's members.
     */
    private List<HXMeetingUserInfoModel> currentMemberList  = new ArrayList<>();
    /**
     * Slots per page, 6 by default; it must stay above zero because getItemCount divides by it.
     */
    private int number = 6;
    private boolean isShowStatusBar = false;
    private boolean isVertical = false;
    /**
     * Last holder bound for each page position, overwritten on every bind; the update methods take
     * the visible page's layout from here.
     */
    private Map<Integer,GalleryVideoViewHold> mapViewHolder = new HashMap<>();
    int tempPageGallery = -1;
    public long MIN_CLICK_INTERVAL = 500L;
    private long lastClickTime = 0L;
    private EglBase eglBase;
    /**
     * Set from the currentPage argument of removeUser, addUser and updateUser; stays 0 until one
     * of them runs.
     */
    private int currentPageGallery;

    public MeetingVideoAdapter(Context context, EglBase eglBase) {
        this.context = context;
        this.eglBase = eglBase;
    }

    @NonNull
    @Override
    public GalleryVideoViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_gallery_item,parent,false);
        return new GalleryVideoViewHold(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryVideoViewHold holder, final int position) {
        // Each bind rebuilds the page's member views from scratch, so a rebind always reflects the
        // current list.
        initLayout(holder.galleryVideoLayout, position);
        mapViewHolder.put(position,holder);


    }


    /**
     * Fills each of the page's slots in turn with a member or a placeholder. For example, with
     * number 6, 10 members and page 1, the first test (12<10) fails and 4 remain, so slots 0-3 get
     * members 6-9 and slots 4-5 get placeholders. A page that ends exactly at the list end also
     * takes the else branch, but every slot there is still below the remaining count.
     */
    public void initLayout(GalleryVideoLayout videoLayout, int currentPageGallery) {
        HxLogUtils.e(TAG, "刷新当页--------"+videoLayout.getChilds().size()+";currentPageGallery="+currentPageGallery+";allMemberList.size()="+allMemberList.size());
        videoLayout.setName(currentPageGallery+"");
        videoLayout.setNumber(number);
        videoLayout.setIsVertical(isVertical);
        videoLayout.removeAllMemberView();
        videoLayout.setShowOptionBar(isShowStatusBar);

        for (int i = 0;i<number;i++){
            if (number * currentPageGallery + number<allMemberList.size()){
                //前面的人够整页的值
                HxLogUtils.v(TAG,"最后一页不够==="+i+";======"+allMemberList.get(number * currentPageGallery + i).getUserName());
                MemberVideoView memberVideoView = new MemberVideoView(context);
                memberVideoView.initWithMemberModel(allMemberList.get(number * currentPageGallery + i));
                videoLayout.addMemberView(memberVideoView);
            }else{
                //前面的人不够整页的值
                if (i<allMemberList.size()-number * currentPageGallery){
                    //小于总数，可以直接付值
                    HxLogUtils.v(TAG,"前面的够了==="+i+";"+allMemberList.get(number * currentPageGallery + i).getUserName());
                    MemberVideoView memberVideoView = new MemberVideoView(context);
                    memberVideoView.initWithMemberModel(allMemberList.get(number * currentPageGallery + i));
                    videoLayout.addMemberView(memberVideoView);

                }else{
                    HxLogUtils.v(TAG,"前面的不够==="+i);
                    MemberVideoView memberVideoView = new MemberVideoView(context);
                    memberVideoView.placeholderView();
                    videoLayout.addMemberView(memberVideoView);
                }

            }


        }

    }


   /**
    * Runs before removeUser drops the member, so the list still holds the old positions. For index
    * above 0, the view passed in shows the member at (page+1)*number, the first one on the next
    * page, which slides into this page once the removal is done. If there is none, it shows a
    * placeholder. Index 0 (or not found) rebinds the page instead. When it was the only member on
    * a later page, the page is removed, because the page count drops by one.
    */
   public void deleteCurrentPageLayout(HXMeetingUserInfoModel member){
       GalleryVideoLayout videoLayout = mapViewHolder.get(currentPageGallery).galleryVideoLayout;
       //删除本页的布局
       currentMemberList.clear();
       for (int i = 0;i<number;i++){
           if (number * currentPageGallery + i<allMemberList.size()){
               currentMemberList.add(allMemberList.get(number * currentPageGallery + i));
           }
       }

       int index = currentMemberList.indexOf(member);

       HxLogUtils.v(TAG,"当页删除的是:"+index+";currentPageGallery="+currentPageGallery);
       if (index>0){
           //普通的移位处理
           MemberVideoView memberVideoView = new MemberVideoView(context);
           videoLayout.removeAndAddViewAt(index,memberVideoView);
           if ((currentPageGallery+1)*number>=allMemberList.size()){
               memberVideoView.placeholderView();
           }else{
               memberVideoView.initWithMemberModel(allMemberList.get((currentPageGallery+1)*number));
           }
       }else if (currentPageGallery > 0 && allMemberList.size() == number * currentPageGallery + 1){
           // The rebind or removal runs on a later layout pass, after removeUser has already
           // dropped the member from the list.
           notifyItemRemoved(currentPageGallery);
       }else{
           notifyItemChanged(currentPageGallery);
       }
   }

    /**
     * A member on an earlier page was removed, so every later member shifts back one slot. The
     * current page's first member moves to the previous page, and the member now at
     * (page+1)*number becomes this page's last. For example, with number 6 on page 1, index 12
     * becomes index 11 after removal; if there is no such member, a placeholder fills the slot.
     */
    public void deleteBeforePageLayout(){
        HxLogUtils.v(TAG,"deleteBeforePageLayout,currentPageGallery:"+currentPageGallery);
        GalleryVideoLayout videoLayout = mapViewHolder.get(currentPageGallery).galleryVideoLayout;
        MemberVideoView memberVideoView = new MemberVideoView(context);
        HxLogUtils.v(TAG,"第一个add的是:"+(currentPageGallery+1)*number);
        if ((currentPageGallery+1)*number>=allMemberList.size()){
            memberVideoView.placeholderView();
        }else{
            memberVideoView.initWithMemberModel(allMemberList.get((currentPageGallery+1)*number));
        }
        videoLayout.removeAndAddViewAt(0,memberVideoView);

    }

    /**
     * Changing the page size changes both the page count and the slot mapping, so every page is
     * rebound.
     */
    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();

    }

    public int getNumber() {
        return number;
    }

    /**
     * Stored for later binds and applied at once to the current page's layout if that page has
     * been bound.
     */
    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
        if (mapViewHolder.get(currentPageGallery)!=null){
            GalleryVideoLayout videoLayout = mapViewHolder.get(currentPageGallery).galleryVideoLayout;
            if (videoLayout!= null) {
                videoLayout.setShowOptionBar(isShowStatusBar);
            }
        }

    }

    /**
     * Only stored; it takes effect when initLayout next runs.
     */
    public void setIsVertical(boolean isVertical) {

        this.isVertical = isVertical;
    }

    @Override
    public int getItemCount() {
        if (allMemberList==null) return 0;
        // Rounds up, so 13 members at 6 per page give 3 pages. An empty list still gives one page,
        // which initLayout fills with placeholders.
        int pageSize = allMemberList.size() % number == 0 ? allMemberList.size() / number : allMemberList.size() / number + 1;
        return allMemberList.size()!=0?pageSize:1;
    }

    @Override
    public long getItemId(int i) {
        // Every page uses the same layout, so there is a single view type.
        return -1;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public void setUserList(List<HXMeetingUserInfoModel> userList) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not affect paging.
        allMemberList.clear();
        allMemberList.addAll(userList);
        notifyDataSetChanged();
    }

    public void clearAll() {
        // Unsubscribes the recorded pages before clearing, because the page count is read from the
        // list size.
        int itemCount = getItemCount();
        for (int i=0;i<itemCount;i++){
            if (mapViewHolder.get(i)!=null){
                GalleryVideoLayout videoLayout = mapViewHolder.get(i).galleryVideoLayout;
                if (videoLayout!=null){
                    videoLayout.allUnSubscribe();
                }
            }
        }
        allMemberList.clear();
        notifyDataSetChanged();
    }

    /**
     * The member's page is index/number; with number 6, index 14 falls on page 2. Only the current
     * and adjacent pages need direct updates, because other pages are rebuilt when they next bind.
     * With isRefresh false, the member is only removed from the list and nothing is notified.
     */
    public void removeUser(HXMeetingUserInfoModel modelSB, int currentPage, boolean isRefresh) {
        if (allMemberList.contains(modelSB)){
            if (isRefresh){
                this.currentPageGallery = currentPage;
                int indexSB = allMemberList.indexOf(modelSB);
                HxLogUtils.v(TAG,"removeUser,index:"+indexSB);
                if (indexSB != -1){
                    int pageSB = 0;
                    if (indexSB<number){
                        pageSB = 0;
                    }else{
                        pageSB = indexSB/number;
                    }
                    HxLogUtils.v(TAG,"删除的是："+modelSB.getUserName()+";在list中是第"+indexSB+"个,currentPageGallery:"+currentPage+";updatePage="+pageSB);
                    if (currentPage == pageSB){
                        //删除当页
                        HxLogUtils.v(TAG,"刷新当页");
                        deleteCurrentPageLayout(modelSB);
                    }else if (pageSB>currentPage){
                        HxLogUtils.v(TAG,"不在当页,删除的是后面的，刷新下一页");
                        notifyItemChanged(currentPage+1);
                    }else if (pageSB<currentPage){
                        HxLogUtils.v(TAG,"不在当页,删除的是前面，需要刷新");
                        deleteBeforePageLayout();
                    }

                }
            }

            // Removal comes after the view updates because both delete helpers index the list by
            // pre-removal positions.
            if (allMemberList.indexOf(modelSB)!=-1){
                allMemberList.remove(modelSB);
            }
        }

    }

    public void addUser(HXMeetingUserInfoModel modelSB, int currentPage, boolean isRefresh) {
        if (isRefresh){
            this.currentPageGallery = currentPage;
            int itemCount = getItemCount();
            if (currentPage+1==itemCount){
                //添加到最后一页
                //当前页面
                int number1 = allMemberList.size() - number * currentPage;
                GalleryVideoLayout videoLayout = mapViewHolder.get(currentPage).galleryVideoLayout;
                if (number1 < number){
                    //替换最后一个为空的布局
                    videoLayout.removeMemberView(number-1);
                    MemberVideoView memberVideoView = new MemberVideoView(context);
                    memberVideoView.initWithMemberModel(modelSB);
                    videoLayout.addMemberView(memberVideoView,number1);


                }else{
                    notifyItemInserted(currentPage+1);
                //添加的刷新下一页
                }
            }else{
               // number1 counts the empty slots across all pages. Zero means every page is full,
               // and `number` happens only for an empty list; in both cases the new member opens a
               // new page.
               int number1 = number * itemCount - allMemberList.size();
               if (number1 == number || number1 == 0){
                   //会新增一页
                   notifyItemInserted(itemCount);
               }else{
                   // Only the next page is visible beside this one, so the last page is rebound
                   // only when it directly follows.
                   if (currentPage+1 == itemCount-1 ){
                       notifyItemChanged(itemCount-1);
                   }


               }


            }
        }
        if (!allMemberList.contains(modelSB))
            allMemberList.add(modelSB);
    }

    public void updateUser(String memUuid, int currentPage) {
        this.currentPageGallery = currentPage;
        int itemCount = getItemCount();
        // Takes the fresh model from the SDK's participant service and finds its place through the
        // list's indexOf, which uses the model's equals.
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memUuid);
        if (user!=null){
            int index = allMemberList.indexOf(user);
            if (index!=-1){
                allMemberList.set(index,user);
                HxLogUtils.v(TAG,"updateUser,index="+index);
                int pageSB;
                if (index<number){
                    pageSB = 0;
                }else{
                    pageSB = index/number;
                }
                HxLogUtils.v(TAG,"更新的是："+user.getUserName()+";在list中是第"+index+"个,currentPageGallery:"+currentPage+";updatePage="+pageSB);
                if (currentPage == pageSB){
                    //当页
                    HxLogUtils.v(TAG,"刷新当页=="+currentPage);
                    if (mapViewHolder.containsKey(currentPage)){
                        GalleryVideoLayout videoLayout = mapViewHolder.get(currentPage).galleryVideoLayout;
                        HxLogUtils.v(TAG,"galleryVideoLayout.getChilds().size()=="+videoLayout.getChilds().size());
                        for (int i=0;i<videoLayout.getChilds().size();i++){
                            MemberVideoView memberVideoView = videoLayout.getMemberView(i);

                            HxLogUtils.v(TAG,"memberVideoView.getMemUuid()="+memberVideoView.getMemUuid()+";memUuid="+memUuid);
                            // Unsubscribes before reinitialising so the slot drops its old
                            // subscription before taking the new model.
                            if (memUuid.equals(memberVideoView.getMemUuid())){
                                memberVideoView.unSubscribe();
                                memberVideoView.initWithMemberModel(user);
                            }
                        }

                    }else{
                        // The page has never been bound here, so the adapter rebinds it instead of
                        // patching it in place.
                        notifyItemChanged(currentPage);
                    }



                }else if (pageSB == currentPage+1 && pageSB<itemCount){
                    HxLogUtils.v(TAG,"不在当页刷新的是下一页");
                    notifyItemChanged(currentPage+1);
                }else if (pageSB == currentPage-1 && pageSB>=0){
                    HxLogUtils.v(TAG,"不在当页刷新的是上一页");
                    notifyItemChanged(currentPage-1);
                }
            }
        }


    }

    @Override
    public void onViewRecycled(@NonNull GalleryVideoViewHold holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GalleryVideoViewHold holder) {
        // A page leaving the window, such as one swiped away, unsubscribes all of its member
        // views; a later bind builds new views for it.
        super.onViewDetachedFromWindow(holder);
        HxLogUtils.v(TAG,"onViewDetachedFromWindow==="+holder.galleryVideoLayout.getName()+"被销毁;currentPageGallery="+currentPageGallery+";tempPageGallery="+tempPageGallery);
        for (int i=0;i<holder.galleryVideoLayout.getChilds().size();i++){
            MemberVideoView memberVideoView = holder.galleryVideoLayout.getChilds().get(i);
            memberVideoView.unSubscribe();
        }
    }

    /**
     * Holds the page's GalleryVideoLayout, looked up once from the inflated item view.
     */
    public class GalleryVideoViewHold extends RecyclerView.ViewHolder{


          private final GalleryVideoLayout galleryVideoLayout;

        GalleryVideoViewHold(@NonNull View itemView) {
            super(itemView);

            this.galleryVideoLayout =  itemView.findViewById(R.id.video_layout);
        }
    }

}
