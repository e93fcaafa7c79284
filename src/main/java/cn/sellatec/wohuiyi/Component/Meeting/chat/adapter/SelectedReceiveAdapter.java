/*
 * Lists meeting members so the user can choose a chat receiver. The chosen member is marked with a
 * check icon, and the first case-insensitive match of a search query in each name is coloured. The
 * choice lives in selectedModel and is matched by member uuid. A tap replaces it, rebinds every
 * row and then notifies OnAdapterListener. setShowCheck switches the check column off entirely,
 * whereas unselected rows only make it invisible, so the row layout keeps its width.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedReceiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount works before any data arrives.
     */
    private List<HXMeetingUserInfoModel> mList=new ArrayList<>();
    private OnAdapterListener onAdapterListener;
    /**
     * Starts as an empty model, so the uuid comparison in onBindViewHolder has an object to read
     * before anything is chosen. setSelectedModel ignores null for the same reason.
     */
    private HXMeetingUserInfoModel selectedModel=new HXMeetingUserInfoModel();
    /**
     * An empty query means names are shown without any highlighting.
     */
    private String searchQuery="";
    private boolean showCheck=true;

    public void setData(List<HXMeetingUserInfoModel> mList ){
        this.mList=mList;
        notifyDataSetChanged();
    }

    public void setSelectedModel(HXMeetingUserInfoModel model){
        if (model!=null){
            this.selectedModel=model;
        }
    }

    /**
     * Takes effect only on the next bind, since no notify call is made here.
     */
    public void setShowCheck(boolean showCheck){
        this.showCheck=showCheck;
    }

    /**
     * Replaces the list and the query together, so the highlighting always matches the rows shown.
     */
    public void setSearchData(List<HXMeetingUserInfoModel> mList,String query ){
        this.mList=mList;
        this.searchQuery=query;
        notifyDataSetChanged();
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener){
        this.onAdapterListener = onAdapterListener;
    }

    public SelectedReceiveAdapter(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public SelectedOrgMemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_select_receive_list_item, parent, false);
        return new SelectedOrgMemberHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        SelectedOrgMemberHolder holder = (SelectedOrgMemberHolder) holder1;

        // Reads the holder's current adapter position rather than the position argument.
        HXMeetingUserInfoModel model=mList.get(holder1.getAdapterPosition());

        String targetName = model.getUserName();
        if (searchQuery.isEmpty()){
            holder.tv_name.setText(targetName);
        }else {
            // Only the first match is coloured. The name and the query are both lowercased.
            // For the name "Alice" and query "li", n = 1 and the span covers [1, 3).
            if (targetName.toLowerCase().contains(searchQuery.toLowerCase())){
                SpannableString spannableString = new SpannableString(targetName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getColor(R.color.brand100));
                int n = targetName.toLowerCase().indexOf(searchQuery.toLowerCase());
                spannableString.setSpan(colorSpan, n, n + searchQuery.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_name.setText(spannableString);
            }else {
                holder.tv_name.setText(targetName);
            }
        }

        // Host takes precedence over co-host when both flags are set. Plain members hide the role
        // line.
        if (model.isHost()){
            holder.tv_bottom.setText(R.string.meeting_host);
            holder.tv_bottom.setVisibility(View.VISIBLE);
        }else if (model.isCoHost()){
            holder.tv_bottom.setText(R.string.assist_host);
            holder.tv_bottom.setVisibility(View.VISIBLE);
        }else {
            holder.tv_bottom.setVisibility(View.GONE);
        }

        // A member with an empty uuid gets the bundled default avatar instead of a network image.
        // The uuid must be non-null, since isEmpty is called on it.
        if (model.getMemUuid().isEmpty()){
            holder.iv_header.loadLocalImage(R.drawable.icon_message_head);
        }else {
            holder.iv_header.loadImage(HxContant.imageUrl + model.getUserAvatar());
        }

        // The listener captures this row's model. The position passed on is read at tap time, so
        // it reflects any moves since the bind.
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped member becomes the selection and all rows are bound again.
                selectedModel = model;
                notifyDataSetChanged();
                if (onAdapterListener != null) {
                    onAdapterListener.onItemClick(holder.getAdapterPosition(),model);
                }
            }
        });


        if (showCheck){
            // Matching is by uuid, so a different object for the same member still shows as
            // selected.
            if (model.getMemUuid().equals(selectedModel.getMemUuid())){
                holder.iv_select.setVisibility(View.VISIBLE);
            }else{
                holder.iv_select.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.iv_select.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    public class SelectedOrgMemberHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root_view;
        private CircleImageView iv_header;
        private TextView tv_name;
        private TextView tv_bottom;
        private ImageView iv_select;

        private SelectedOrgMemberHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }


    /**
     * Receives the tapped row's position and member, after the selection has been updated and all
     * rows rebound.
     */
    public interface OnAdapterListener{
        void onItemClick(int pos, HXMeetingUserInfoModel model);
    }
}
