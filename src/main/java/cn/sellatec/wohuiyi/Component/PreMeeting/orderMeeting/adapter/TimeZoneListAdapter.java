/*
 * Lists time zones in a flat list, marks the row whose key equals the selected key with a check,
 * and reports taps to a listener. setData and setSelectedTimeZone only store values and trigger no
 * refresh, so the caller must set both before the first bind or refresh the list afterwards. A tap
 * shows the check on the tapped row at once and hands the row's current position and model to the
 * listener if one is set.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class TimeZoneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HXTimeZoneRepModel> data;
    private Context context;
    private OnAdapterListener onAdapterListener;
    String currentTimeZone;

    public TimeZoneListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HXTimeZoneRepModel> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Requires setData first, because data starts null.
        return data.size();
    }

    public void setSelectedTimeZone(String currentTimeZone) {
        this.currentTimeZone = currentTimeZone;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_select_timezone_item, parent, false);
        return new TimeZoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeZoneViewHolder timeZoneViewHolder = (TimeZoneViewHolder) holder;
        timeZoneViewHolder.tv_timezone.setText(data.get(position).getName());
        // Key comparison uses equals, so a null currentTimeZone simply marks no row.
        if (data.get(position).getKey().equals(currentTimeZone)) {
            timeZoneViewHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check's space, so the names stay aligned whether or not a row is
            // selected.
            timeZoneViewHolder.iv_select.setVisibility(View.INVISIBLE);
        }
        //最后一个去掉底线
        if (position == data.size() - 1) {
            // Only the final row hides its divider. Others reset it to visible because holders are
            // reused.
            timeZoneViewHolder.divider.setVisibility(View.GONE);
        } else {
            timeZoneViewHolder.divider.setVisibility(View.VISIBLE);
        }
        timeZoneViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row's check is shown here. Checks on other rows stay until the list is
                // rebound.
                timeZoneViewHolder.iv_select.setVisibility(View.VISIBLE);
                // Reads the live position rather than the bound one, since rows can move after
                // binding. NO_POSITION during removal or layout skips the callback.
                int adapterPosition = holder.getAdapterPosition();
                if (onAdapterListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onAdapterListener.onItemClick(adapterPosition, data.get(adapterPosition));
                }
            }
        });
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener){
        this.onAdapterListener=onAdapterListener;
    }

    private static class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_root;
        private TextView tv_timezone;
        private ImageView iv_select;
        private View divider;

        public TimeZoneViewHolder(View view) {
            super(view);
            item_root = view.findViewById(R.id.item_root);
            tv_timezone = view.findViewById(R.id.tv_timezone);
            iv_select = view.findViewById(R.id.iv_select);
            divider = view.findViewById(R.id.divider);
        }
    }

    public interface OnAdapterListener {
        void onItemClick(int position, HXTimeZoneRepModel hxTimeZoneRepModel);
    }
}
