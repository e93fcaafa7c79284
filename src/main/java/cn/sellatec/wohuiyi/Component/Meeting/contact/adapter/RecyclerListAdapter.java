/*
 * Binds meeting participants into a reorderable list row by row, showing each one's role, media
 * state, recording, sharing, spotlight, raised hand and device type. setData copies the given list
 * into the adapter's own list, which drag moves then reorder in place. While the drag is running,
 * onItemMove swaps rows. When the drag is released, onItemReleased reports the item at its final
 * position to OnItemClickListener.onItemMove. Search mode, set through setSearch, turns off
 * dragging and hides each row's move handle.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper.ItemTouchHelperAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper.ItemTouchHelperViewHolder;
import cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper.OnStartDragListener;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Owned list: it is filled only by copying in setData and reordered by onItemMove, so the
     * caller's list is never changed.
     */
    private List<HXMeetingUserInfoModel> mItems = new ArrayList<>();

    private final OnStartDragListener mDragStartListener;
    /**
     * Optional; when it is null, row clicks and drag releases are ignored.
     */
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    /**
     * When true, dragging is off and the move handle is hidden. setSearch does not notify, so rows
     * change only on their next bind, such as after setData.
     */
    private boolean isSearch;
    private String TAG = "RecyclerListAdapter";

    public RecyclerListAdapter(Context context,OnStartDragListener dragListener) {
        mDragStartListener = dragListener;
        mContext = context;
    }

    /**
     * Clears and then refills the list rather than keeping the caller's reference, so later
     * changes to the argument do not reach the adapter until setData is called again.
     */
    public void setData(List<HXMeetingUserInfoModel> list){
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void setSearch(boolean search){
        isSearch = search;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_meeting_member_item, parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        final HXMeetingUserInfoModel item = mItems.get(position);
        // Logs the whole participant model as JSON on every bind, so scrolling a long list writes
        // many log lines.
        HxLogUtils.i(TAG,"参会人信息："+JSON.toJSONString(item));
        holder.tv_username.setText(item.getUserName());
        // Every branch sets both the text and the visibility, because recycled rows keep whatever
        // the previous participant left. For example, the local host shows "me" and the host label
        // joined by a comma, while a plain non-local member hides the label.
        if (item.isHost()){
            holder.tv_role.setVisibility(View.VISIBLE);
            if (item.isMe()){
                String name = mContext.getString(R.string.me);
                String text = mContext.getString(R.string.meeting_host);
                holder.tv_role.setText(name+","+text);
            }else {
                holder.tv_role.setText(R.string.meeting_host);
            }
        }else if (item.isCoHost()){
            holder.tv_role.setVisibility(View.VISIBLE);
            if (item.isMe()){
                String name = mContext.getString(R.string.me);
                String text = mContext.getString(R.string.assist_host);
                holder.tv_role.setText(name+","+text);
            }else {
                holder.tv_role.setText(R.string.assist_host);
            }
        }else{
            if (item.isMe()){
                String name = mContext.getString(R.string.me);
                holder.tv_role.setText(name);
                holder.tv_role.setVisibility(View.VISIBLE);
            }else {
                holder.tv_role.setVisibility(View.GONE);
            }
        }

        if (item.getVideoStatus() == HXMeetingVideoStatus.On){
            holder.iv_video.setBackgroundResource(R.drawable.list_logo_video_on);
        }else{
            holder.iv_video.setBackgroundResource(R.drawable.list_logo_video_off);
        }

        // Only VoIP audio has an on or off icon. Any other audio type shows the disconnected icon,
        // whatever isAudioOn says.
        if (item.getAudioType() == HXMeetingAudioType.Voip){
            if (item.isAudioOn()){
                holder.iv_audio.setBackgroundResource(R.drawable.list_logo_audio_on);
            }else{
                holder.iv_audio.setBackgroundResource(R.drawable.list_logo_audio_off);
            }
        }else{
            holder.iv_audio.setBackgroundResource(R.drawable.list_logo_audio_disconnect);
        }

        if (item.isRaiseHand()){
            holder.iv_hand.setVisibility(View.VISIBLE);
        }else{
            holder.iv_hand.setVisibility(View.GONE);
        }


        // Any non-zero spotlight sequence shows the focus icon, and the value itself is not
        // displayed.
        if (item.getSpotlightSeq()!=0){
            holder.iv_focus.setVisibility(View.VISIBLE);
        }else{
            holder.iv_focus.setVisibility(View.GONE);
        }

        if (item.getLocalRecordingStatus() == HXMeetingRecordStatus.Running){
            holder.iv_local_record.setVisibility(View.VISIBLE); //本地录制
        }else{
            holder.iv_local_record.setVisibility(View.GONE);
        }

        if (item.getCloudRecordingStatus() == HXMeetingRecordStatus.Running){
            holder.iv_record.setVisibility(View.VISIBLE);  //云录制中
        }else{
            holder.iv_record.setVisibility(View.GONE);
        }

        // The share icon is hidden only for End and None, so any other share status shows it.
        if (item.getShareStatus() == HXMeetingShareStatus.End || item.getShareStatus() == HXMeetingShareStatus.None){
            holder.iv_share.setVisibility(View.GONE);
        }else{
            holder.iv_share.setVisibility(View.VISIBLE);
        }

        // Participants whose video is locked get a tinted row background, and all others are reset
        // to white.
        if (item.isVideoLocked()){
            holder.item.setBackgroundResource(R.color.black10);
        }else{
            holder.item.setBackgroundResource(R.color.white);
        }

        // MTC, VOLTE, the four desktop types and APPLET each get a device badge. Every other type
        // hides the badge.
        if(item.getClientDeviceType() == HXMeetingClientDeviceType.MTC) {
            holder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_hardware);
            holder.iv_device_type.setVisibility(View.VISIBLE);
        }else if (item.getClientDeviceType() == HXMeetingClientDeviceType.VOLTE){
            holder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_landline);
            holder.iv_device_type.setVisibility(View.VISIBLE);
        }else if (item.getClientDeviceType() == HXMeetingClientDeviceType.Mac||
                item.getClientDeviceType() == HXMeetingClientDeviceType.Windows||
                item.getClientDeviceType() == HXMeetingClientDeviceType.KyLin||
                item.getClientDeviceType() == HXMeetingClientDeviceType.Uniontech) {
            holder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_pc);
            holder.iv_device_type.setVisibility(View.VISIBLE);
        }else if(item.getClientDeviceType() == HXMeetingClientDeviceType.APPLET) {
            holder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_applet);
            holder.iv_device_type.setVisibility(View.VISIBLE);
        }else {
            holder.iv_device_type.setVisibility(View.GONE);
        }

        // VOLTE participants use a bundled avatar. All others load a remote image whose URL is the
        // SDK image base followed by the user's avatar path.
        if (item.getClientDeviceType() == HXMeetingClientDeviceType.VOLTE){
            holder.iv_header.loadLocalImage(R.drawable.avatar_pc_5g);
        }else{
            holder.iv_header.loadImage(HxContant.imageUrl+item.getUserAvatar());
        }

        if (isSearch){
            holder.iv_move.setVisibility(View.GONE);
        }else{
            holder.iv_move.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // The position is read when the click happens, not taken from the bound one. A
                    // drag calls notifyItemMoved without rebinding, so the captured position would
                    // point to the wrong row. NO_POSITION occurs while the row is being removed or
                    // the data is being reset.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClickListener.onItemClick(v, pos,mItems.get(pos));
                }
            }
        });
    }

    @Override
    public boolean isDragEnabled() {
        // Checked by the touch helper, so dragging is off while search results are shown.
        return !isSearch;
    }

    @Override
    public boolean onItemReleased(int fromPosition,int toPosition) {
        if(onItemClickListener != null){
            onItemClickListener.onItemMove(mItems.get(toPosition),toPosition);
        }
        return false;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removes the item first and then inserts it at the target. For example, [A,B,C] moved
        // from 0 to 2 gives [B,C] and then [B,C,A]. The notify call after it animates the move
        // without rebinding.
        mItems.add(toPosition, mItems.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets values and never
     * searches the view tree.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public CircleImageView iv_header;
        public final TextView tv_username;
        public final TextView tv_role;
        public final ImageView iv_focus;
        public final ImageView iv_local_record;
        public final ImageView iv_record;
        public final ImageView iv_device_type;
        public final ImageView iv_share;
        public final ImageView iv_hand;
        public final ImageView iv_video;
        public final ImageView iv_audio;
        public final ImageView iv_move;
        private RelativeLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_device_type = itemView.findViewById(R.id.iv_device_type);
            iv_video = itemView.findViewById(R.id.iv_video);
            iv_audio = itemView.findViewById(R.id.iv_audio);
            iv_hand = itemView.findViewById(R.id.iv_hand);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_role = itemView.findViewById(R.id.tv_role);
            iv_focus = itemView.findViewById(R.id.iv_focus);
            iv_local_record = itemView.findViewById(R.id.iv_local_record);
            iv_record = itemView.findViewById(R.id.iv_record);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_move = itemView.findViewById(R.id.iv_move);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }


    /**
     * onItemClick gets the current adapter position and its model. onItemMove gets the dropped
     * item and its new index after a drag is released.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, HXMeetingUserInfoModel meetingUserData);
        void onItemMove(HXMeetingUserInfoModel meetingUserData,int position);
    }
}
