/*
 * Lists telephone area codes grouped by first letter in a RecyclerView, where each SortModel row
 * wraps an HXTelCodeModel. setData or updateList replaces the list and refreshes every row.
 * onBindViewHolder then uses getSectionForPosition and getPositionForSection to decide whether a
 * row opens or closes its group, which sets the header tag, the rounded background and the
 * divider. The row whose code equals selectedCode shows a check mark, and a click passes the row's
 * position and HXTelCodeModel to the registered OnItemClickListener.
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

import cn.sellatec.wohuiyi.Core.azlist.SortModel;
import cn.sellatec.wohuiyi.R;

import com.hx.hx_org_module.respModel.HXTelCodeModel;

import java.util.List;

public class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.ViewHolder> {
    /**
     * Each row's getData() must be an HXTelCodeModel, because binding casts it. Each row's
     * getLetters() must be non-empty, because binding reads its charAt(0).
     */
    private List<SortModel> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private String selectedCode = "";

    public AreaCodeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(List<SortModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * This does not call notify, so a new code only appears on rows that are bound after the
     * change.
     */
    public void setSelectedCode(String selectedCode){
        this.selectedCode = selectedCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.tvTag = (TextView) itemView.findViewById(R.id.tag);
        holder.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        holder.tv_code = (TextView) itemView.findViewById(R.id.tv_code);
        holder.ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
        holder.divider = itemView.findViewById(R.id.divider);
        holder.iv_check = itemView.findViewById(R.id.iv_check);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //获取首字母的char值
        int section = getSectionForPosition(position);
        HXTelCodeModel hxTelCodeModel = (HXTelCodeModel) mData.get(position).getData();

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            // The "#" group's header shows the select_country_region string instead of a letter.
            if (mData.get(position).getLetters().equals("#")){
                holder.tvTag.setText(R.string.select_country_region);
            }else {
                holder.tvTag.setText(mData.get(position).getLetters());
            }
            // The first row of a group gets the top-rounded background and a divider below it,
            // unless it is the only row of its group, which is rounded on all corners.
            int nextPosition = position + 1;
            // Example with letters A, A, B: row 0 starts A and row 1 continues it, so row 0 gets
            // the top-rounded background and a divider. Row 2 starts B and has no row after it, so
            // it is rounded on all corners.
            if (nextPosition < mData.size() && nextPosition != getPositionForSection(getSectionForPosition(nextPosition))) {
                holder.ll_item.setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.ll_item.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius8);
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            int nextSection = position + 1;
            //下一项仍属于同一分类时显示分割线，否则作为该分类的最后一项
            if (nextSection != mData.size() && (nextSection >= mData.size() || nextSection != getPositionForSection(getSectionForPosition(nextSection)))) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.tvTag.setVisibility(View.GONE);
                holder.ll_item.setBackgroundResource(R.color.black10);
            } else {
                holder.tvTag.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.ll_item.setBackgroundResource(R.drawable.rounded_rectangle_bottom_black10_radius8);
            }


        }
        // The listener is read at bind time, so one set after rows are bound only reaches them
        // once they are rebound. The position captured here is the bind-time position.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, hxTelCodeModel);
                }
            });
        }
        holder.tv_code.setText(hxTelCodeModel.getNewCode());
        holder.tv_name.setText(hxTelCodeModel.getName());
        // Only the first row of the whole list uses the stronger black100 text colour; every other
        // row uses QuarteraryColor.
        if (position == 0) {
            holder.tv_code.setTextColor(mContext.getColor(R.color.black100));
            holder.tv_name.setTextColor(mContext.getColor(R.color.black100));
        } else {
            holder.tv_code.setTextColor(mContext.getColor(R.color.QuarteraryColor));
            holder.tv_name.setTextColor(mContext.getColor(R.color.QuarteraryColor));
        }

        if(selectedCode.equals(hxTelCodeModel.getNewCode())){
            holder.iv_check.setVisibility(View.VISIBLE);
        }else{
            holder.iv_check.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, HXTelCodeModel item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


//刷新
    public void updateList(List<SortModel> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    //获取item
    public Object getItem(int position)
    {
        return mData.get(position);
    }

    /**
     * @return 返回首字母的char值
     */
    public int getSectionForPosition(int position) {
        // Returns the first character's code unchanged; for example, "B" gives 66, which
        // getPositionForSection then looks for.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * 根据首字母获取postition第一次出现的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top on every call, so the first matching row wins. It compares the
        // uppercased first character and returns -1 when no row matches. onBindViewHolder calls it
        // up to twice per bind.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvTag;
        private TextView tv_name;
        private TextView tv_code;
        private RelativeLayout ll_item;
        private View divider;
        private ImageView iv_check;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
