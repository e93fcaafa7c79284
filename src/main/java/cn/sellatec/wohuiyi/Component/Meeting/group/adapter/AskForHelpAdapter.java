/*
 * Shows meeting users as a tappable list, each row labelled with the user's name and a suffix
 * marking the host or co-host. setData swaps in a new list and redraws every row.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills in the label and attaches
 * a click handler that forwards the row to the listener. The context is kept only to read the two
 * suffix strings.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class AskForHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnAdapterListener onAdapterListener;
    /**
     * Starts empty. setData may put null here, and getItemCount then reports 0 rows instead of
     * failing.
     */
    private List<HXMeetingUserInfoModel> data = new ArrayList<>();
    private Context context;

    public AskForHelpAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up after the next notify.
     */
    public void setData(List<HXMeetingUserInfoModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_ask_for_help_item, parent, false);
        return new HandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        final HXMeetingUserInfoModel model = data.get(position);

        // The host check comes first, so a user flagged as both host and co-host shows only the
        // host suffix. A host named "Li" reads "Li・" followed by the host string; a plain member
        // shows the bare name.
        handViewHolder.tv_username.setText(model.getUserName()+(model.isHost()?"・"+ context.getString(R.string.meeting_host):(model.isCoHost()?"・"+ context.getString(R.string.assist_host):"")));

        handViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAdapterListener!=null)
                {
                    // Passes the position and model captured when this row was bound.
                    onAdapterListener.onItemClick(position,model);
                }
            }
        });
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    /**
     * Holds the row views looked up once at creation, so binding does not search the layout again.
     */
    private static class HandViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_root;
        private ImageView iv_select;
        private TextView tv_username;

        public HandViewHolder(View view) {
            super(view);
            item_root = view.findViewById(R.id.item_root);
            iv_select = view.findViewById(R.id.iv_select);
            tv_username = view.findViewById(R.id.tv_username);

        }
    }

    /**
     * Lets the screen react to a tapped user. It receives the bound position and model.
     */
    public interface OnAdapterListener {
        void onItemClick(int position, HXMeetingUserInfoModel model);
    }
}
