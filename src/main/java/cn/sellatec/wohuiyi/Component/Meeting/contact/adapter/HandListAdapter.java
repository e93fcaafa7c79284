/*
 * Shows meeting users in a RecyclerView, one row per HXMeetingUserInfoModel, filled with an avatar
 * and the user's name. setData swaps in a new list and refreshes every row. A click on a row's
 * root view hands that row's model to the OnItemClickListener, if one is set.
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
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class HandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so the count is 0 before setData. setData stores the caller's list
     * reference itself, and a null list is also counted as empty.
     */
    private List<HXMeetingUserInfoModel> data  = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public HandListAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<HXMeetingUserInfoModel> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_hand_item, parent, false);
        return  new HandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        HXMeetingUserInfoModel model = data.get(position);

        // The avatar URL is the HxContant.imageUrl base joined directly to the model's avatar
        // value, with no separator added.
        handViewHolder.iv_header.loadImage(HxContant.imageUrl + model.getUserAvatar());
        handViewHolder.tv_username.setText(model.getUserName());

        handViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the click happens, so a listener registered after
                // binding still receives clicks. The model is the one captured when the row was
                // bound.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(model);
                }

            }});

    }

    public interface OnItemClickListener {
        void onItemClick(HXMeetingUserInfoModel hxMemberModel);
    }

    private static class HandViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_root;
        private CircleImageView iv_header;
        private ImageView iv_device_type;
        private TextView tv_username;
        private TextView tv_role;
        private ImageView iv_hand;

        /**
         * Views are looked up once per holder and then reused each time the holder is rebound to
         * another row.
         */
        public HandViewHolder(View v) {
            super(v);
            item_root = v.findViewById(R.id.item_root);
            iv_header = v.findViewById(R.id.iv_header);
            iv_device_type = v.findViewById(R.id.iv_device_type);
            tv_username = v.findViewById(R.id.tv_username);
            tv_role = v.findViewById(R.id.tv_role);
            iv_hand = v.findViewById(R.id.iv_hand);
        }


    }


}
