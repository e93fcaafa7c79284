/*
 * Lists meeting users for assignment, each with an avatar, a name and a select marker. The
 * selection lives in each model's select flag, so the adapter keeps no selection of its own.
 * selectAll and unSelectAll set every flag and then redraw. Tapping a row flips that model's flag,
 * repaints only that row's marker and reports the new state, position and model to the listener.
 * The caller reads the result by scanning the list it passed to setData.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.adapter;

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

//指派成员列表
public class AssignMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not be null: getItemCount, selectAll and unSelectAll all call methods on it without a
     * check.
     */
    private List<HXMeetingUserInfoModel> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Optional. Taps still toggle selection when no listener is set.
     */
    OnCheckChangedListener onCheckChangedListener;

    public AssignMemberAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Stores the caller's list, not a copy, so the select flags changed here are visible to the
     * caller.
     */
    public void setData(List<HXMeetingUserInfoModel> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }
    /**
     * Changes the caller's models directly, then redraws so every marker matches its flag.
     */
    public void selectAll(){
        for(HXMeetingUserInfoModel m : mList){
            m.setSelect(true);
        }
        notifyDataSetChanged();
    }
    public void unSelectAll(){
        for(HXMeetingUserInfoModel m : mList){
            m.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    @Override
    public DirectMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_assign_member_list_item, parent, false);
        return new DirectMemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DirectMemberViewHolder directMemberViewHolder = (DirectMemberViewHolder) holder;
        HXMeetingUserInfoModel model = mList.get(holder.getAdapterPosition());
        String name = model.getUserName();
        model.getUserTel();
        // The avatar URL is the shared image base from HxContant followed by the model's avatar
        // path.
        directMemberViewHolder.iv_header.loadImage(HxContant.imageUrl + model.getUserAvatar());
        directMemberViewHolder.tv_name.setText(name);

        // The marker is set on every bind because holders are recycled. Otherwise a reused row
        // would keep the previous user's state.
        if(model.isSelect()){
            directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
        }else{
            directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
        }

        directMemberViewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, then repaints only this row's marker with no notify, so other
                // rows are left untouched.
                model.setSelect(!model.isSelect());
                if(model.isSelect()){
                    directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
                }else{
                    directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
                }
                if(onCheckChangedListener!=null){
                    // The position is read when the tap happens, so it reflects where the row is
                    // now rather than where it was at bind time.
                    onCheckChangedListener.onCheckChanged(model.isSelect(),holder.getAdapterPosition(),model);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class DirectMemberViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private CircleImageView iv_header;
        private ImageView cb_check;
        private RelativeLayout root_view;

        private DirectMemberViewHolder(View view) {
            super(view);
            root_view = view.findViewById(R.id.root_view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_header = view.findViewById(R.id.iv_header);
            cb_check = view.findViewById(R.id.cb_check);
        }
    }


    /**
     * Reports a row whose selection was flipped, with its new state, its current adapter position
     * and its model.
     */
    public interface OnCheckChangedListener{
        void onCheckChanged(boolean isSelected, int pos, HXMeetingUserInfoModel model);
    }
}
