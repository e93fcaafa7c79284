/*
 * Lists members with name, an external tag, an avatar, an optional checkbox and a delete action.
 * Check state lives in booleanlist, kept beside mList by index, so selectAll, unSelectAll, a row
 * tap and the checkbox all write the same flag, and a delete removes an item and its flag
 * together. Check changes and deletions are passed to two optional listeners, and showCheckBox
 * only toggles visibility while leaving the stored flags as they are.
 */
package cn.sellatec.wohuiyi.Component.Contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UserDetail> mList = new ArrayList<>();
    OnDeleteItemListener onDeleteItemListener;
    OnCheckChangedListener onCheckChangedListener;
    /**
     * Applies to every row at once; hidden checkboxes still keep their flags.
     */
    private boolean isShowCheckbox = false;
    /**
     * One flag per position in mList; reading a flag for a row assumes both lists have the same
     * length.
     */
    private List<Boolean> booleanlist = new ArrayList<>();

    public SlideAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends one unchecked flag per item to booleanlist; on a new adapter, three items give
     * [false, false, false].
     */
    public void setData(List<UserDetail> list) {
        mList = list;
        for (int i = 0; i < list.size(); i++) {
            booleanlist.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Overwrites the first mList.size() flags without redrawing; selectAll and unSelectAll add the
     * redraw.
     */
    public void initCheck(boolean isCheck) {
        for (int i = 0; i < mList.size(); i++) {
            booleanlist.set(i, isCheck);
        }
    }

    public void selectAll() {
        initCheck(true);
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        initCheck(false);
        notifyDataSetChanged();
    }

    public void showCheckBox(boolean isShow) {
        isShowCheckbox = isShow;
        notifyDataSetChanged();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    @NonNull
    @Override
    public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_org_contact_list_item, parent, false);
        return new SlideViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SlideViewHolder slideViewHolder = ((SlideViewHolder) holder);
        slideViewHolder.tv_name.setText(mList.get(position).getUser_name());

        // The phone view is reused as the external tag: it shows the external label only when the
        // value is exactly 1 and is hidden otherwise.
        if(1 == mList.get(position).getExternal()) {
            slideViewHolder.tv_phone.setVisibility(View.VISIBLE);
            slideViewHolder.tv_phone.setText(mContext.getString(R.string.external));
            slideViewHolder.tv_phone.setText(mContext.getString(R.string.external));
        }
        else {
            slideViewHolder.tv_phone.setVisibility(View.GONE);
        }

        slideViewHolder.iv_header.loadImage(HxContant.imageUrl+mList.get(position).getAvatar());

        slideViewHolder.cb_check.setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
        // This listener is replaced on every bind, and it records into the flag for the holder's
        // current adapter position.
        slideViewHolder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                booleanlist.set(slideViewHolder.getAdapterPosition(), b);
                if (onCheckChangedListener != null)
                    onCheckChangedListener.onCheckChanged(b, slideViewHolder.getAdapterPosition(), mList.get(slideViewHolder.getAdapterPosition()));
            }
        });

        // Tapping anywhere on the row flips the checkbox, which goes through the listener above,
        // so the flag is updated and onCheckChangedListener is told.
        slideViewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideViewHolder.cb_check.setChecked(!slideViewHolder.cb_check.isChecked());
            }
        });

        // Runs after the new listener is attached, so when a recycled checkbox's state differs
        // from the stored flag, the listener fires and onCheckChangedListener hears about it
        // during binding.
        slideViewHolder.cb_check.setChecked(booleanlist.get(slideViewHolder.getAdapterPosition()));

        // Attached once per holder; the handler reads the adapter position at click time, so it
        // stays valid after the holder is rebound to another item.
        if (!slideViewHolder.tv_delete.hasOnClickListeners()) {
            slideViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (slideViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    UserDetail model = mList.get(slideViewHolder.getAdapterPosition());
                    mList.remove(slideViewHolder.getAdapterPosition());
                    // Removing the flag at the same index keeps booleanlist aligned with mList for
                    // the rows that follow.
                    booleanlist.remove(slideViewHolder.getAdapterPosition());
                    notifyItemRemoved(slideViewHolder.getAdapterPosition());

                    if (onDeleteItemListener != null) {
                        // Unlike the check callback, only the removed member is reported, without
                        // its position.
                        onDeleteItemListener.onDeleteItemChanged(model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class SlideViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_delete, tv_name, tv_phone;
        private CircleImageView iv_header;
        private CheckBox cb_check;
        private View root_view;

        private SlideViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_header = itemView.findViewById(R.id.iv_header);
            cb_check = itemView.findViewById(R.id.cb_check);
            root_view = itemView.findViewById(R.id.root_view);
        }
    }


    public interface OnDeleteItemListener {
        void onDeleteItemChanged(UserDetail model);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(boolean isChecked, int postion, UserDetail model);
    }
}
