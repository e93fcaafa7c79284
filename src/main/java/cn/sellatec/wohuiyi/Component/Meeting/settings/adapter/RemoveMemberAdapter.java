/*
 * Displays meeting members as a RecyclerView list with a tick mark on each row, storing each
 * member's tick in a map keyed by member uuid instead of by row position. Because of that, ticks
 * stay with a member when the list is replaced or filtered. Callers supply the list through the
 * constructor, setData or setSearchData. selectAll and unSelectAll rewrite the flags for the
 * current list and redraw. A row tap flips that member's flag, redraws its mark in place and
 * reports the new state to the registered listener.
 */
package cn.sellatec.wohuiyi.Component.Meeting.settings.adapter;

import android.content.Context;
import android.util.Log;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoveMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HXMeetingUserInfoModel> mList = new ArrayList<>();
    private String searchQuery = "";
    private Context mContext;
    private Map<String, Boolean> checkMap = new HashMap<>();// 选择哪些人员（memUid，true）

    /**
     * Every member of the initial list starts unticked; the given list is kept as the backing
     * list.
     */
    public RemoveMemberAdapter(Context context, List<HXMeetingUserInfoModel> list) {
        this.mList = list;
        for (int i = 0; i < list.size(); i++) {
            checkMap.put(list.get(i).getMemUuid(), false);
        }
        this.mContext = context;
    }

    public void setData(List<HXMeetingUserInfoModel> list) {
        this.mList = list;
        // Existing flags are kept, so a member ticked before the refresh stays ticked. Only uuids
        // not yet in the map get false, and entries for members no longer listed remain in the
        // map.
        for (int i = 0; i < list.size(); i++) {
            if (!checkMap.containsKey(list.get(i).getMemUuid())) {
                Log.e("miki", "初始化---" + list.get(i).getMemUuid() + ";为false");
                checkMap.put(list.get(i).getMemUuid(), false);
            } else
                Log.e("miki", "已经包含" + list.get(i).getMemUuid());
        }
        notifyDataSetChanged();
    }

    public void setSearchData(List<HXMeetingUserInfoModel> list, String searchQuery) {
        // Only the shown list and query change. No map entries are added, so these rows rely on
        // uuids already registered by the constructor or setData.
        this.mList = list;
        this.searchQuery = searchQuery;
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Only members in the currently shown list are ticked. With a search showing 3 of 10
        // members, the other 7 keep their flags.
        for (int i = 0; i < mList.size(); i++) {
            checkMap.put(mList.get(i).getMemUuid(), true);
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        for (int i = 0; i < mList.size(); i++) {
            checkMap.put(mList.get(i).getMemUuid(), false);
        }
        notifyDataSetChanged();
    }

    public interface OnCheckChangedListener {
        /**
         * 勾选成员改变监听
         *
         * @param checked  当前是选中还是取消
         * @param position item位置
         * @param model    当前item对象
         */
        void onCheckChanged(boolean checked, int position, HXMeetingUserInfoModel model);
    }

    OnCheckChangedListener onCheckChangedListener;

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    @NonNull
    @Override
    public DirectMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_remove_member_list_item, parent, false);
        return new DirectMemberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DirectMemberViewHolder h = (DirectMemberViewHolder) holder;
        // The item is read at the holder's current adapter position rather than the bound position
        // argument.
        final HXMeetingUserInfoModel model = mList.get(holder.getAdapterPosition());
        // The avatar URL is formed by appending the member's avatar path to the base
        // HxContant.imageUrl.
        h.iv_header.loadImage(HxContant.imageUrl + model.getUserAvatar());

        h.tv_name.setText(model.getUserName());
        // Host is tested before co-host, so a member with both flags shows the host label.
        if (model.isHost()) {
            h.tv_role.setText(R.string.meeting_host);
            h.tv_role.setVisibility(View.VISIBLE);
        } else if (model.isCoHost()) {
            h.tv_role.setText(R.string.assist_host);
            h.tv_role.setVisibility(View.VISIBLE);
        } else {
            h.tv_role.setVisibility(View.GONE);
        }

        // The stored Boolean for this member is unboxed to choose the selected or unselected icon.
        if (checkMap.get(model.getMemUuid())) {
            h.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
        } else {
            h.cb_check.setBackgroundResource(R.drawable.pop_unselect);
        }
        h.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("miki", "-------------------------" + checkMap.toString() + ";model.getMemUuid()=" + model.getMemUuid() + ";checkMap.get(model.getMemUuid())=" + checkMap.get(model.getMemUuid()));
                // A known member's flag is flipped (false to true, true to false), while an
                // unknown uuid is treated as previously unticked and becomes true.
                if (checkMap.containsKey(model.getMemUuid())) {
                    Log.e("miki", "=================1");
                    checkMap.put(model.getMemUuid(), !checkMap.get(model.getMemUuid()));
                } else {
                    Log.e("miki", "================2");
                    checkMap.put(model.getMemUuid(), true);
                }

                // Only this row's mark is redrawn, so the list is not rebound on each tap.
                if (checkMap.get(model.getMemUuid())) {
                    h.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
                } else {
                    h.cb_check.setBackgroundResource(R.drawable.pop_unselect);
                }

                if (onCheckChangedListener != null) {
                    // The listener receives the new state, the row's current adapter position and
                    // the tapped model.
                    onCheckChangedListener.onCheckChanged(checkMap.get(model.getMemUuid()), holder.getAdapterPosition(), model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class DirectMemberViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root_view;
        private TextView tv_name, tv_role;
        private CircleImageView iv_header;
        private ImageView cb_check;

        /**
         * The row's views are looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        private DirectMemberViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_role = itemView.findViewById(R.id.tv_role);
            iv_header = itemView.findViewById(R.id.iv_header);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }
}
