/*
 * Binds a list of WhiteboardModel pages to list rows, each showing a 1-based page number, an
 * optional name, a selection border and a sized whiteboard preview. setData and addPage change the
 * backing list and refresh the rows, and setSelectedPage marks one row by its 1-based number. Taps
 * on a row or its more icon go to the registered OnAdapterListener with that row's position and
 * model. getView reuses inflated rows through a ViewHolder stored as the view tag.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardTextureView2;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.util.List;

public class WhiteboardPageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<WhiteboardModel> data;
    private OnAdapterListener onAdapterListener;

    /**
     * A 1-based page number, compared with position+1 in getView; the default 0 matches no row, so
     * nothing is highlighted until it is set.
     */
    private int selectedPage;


    public WhiteboardPageAdapter(Context context){
        this.context=context;
        this.inflater=LayoutInflater.from(context);

    }
    /**
     * Keeps the caller's list reference, so later changes the caller makes to that same list show
     * up on the next refresh.
     */
    public void setData(List<WhiteboardModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void addPage(WhiteboardModel model){
        data.add(model);
        notifyDataSetChanged();
    }



    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        notifyDataSetChanged();
    }
    public void setOnAdapterListener(OnAdapterListener onAdapterListener){
        this.onAdapterListener=onAdapterListener;
    }
    @Override
    public int getCount() {
        // Before setData is called, the adapter reports no rows.
        if(data==null){
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.adpter_white_board_page_item,parent,false);
            viewHolder=new ViewHolder();

            viewHolder.item_root=convertView.findViewById(R.id.item_root);
            viewHolder.tv_page_index=convertView.findViewById(R.id.tv_page_index);
            viewHolder.tv_page_name=convertView.findViewById(R.id.tv_page_name);
            viewHolder.iv_more=convertView.findViewById(R.id.iv_more);
            viewHolder.white_view=convertView.findViewById(R.id.white_view);

            convertView.setTag(viewHolder);
        }else {
            // A recycled row carries the ViewHolder that was tagged onto it when it was first
            // inflated.
            viewHolder= (ViewHolder) convertView.getTag();
        }
        final WhiteboardModel model=data.get(position);
        // Without a name, the index label shows the formatted certain_page string (position 2
        // gives page 3) and the name label is hidden; with a name, the index label shows only the
        // number.
        if(TextUtils.isEmpty(model.getName())){
            viewHolder.tv_page_index.setText(context.getString(R.string.certain_page,position+1));
            viewHolder.tv_page_name.setVisibility(View.GONE);
        }else {
            viewHolder.tv_page_index.setText(String.valueOf(position+1));
            viewHolder.tv_page_name.setVisibility(View.VISIBLE);
            viewHolder.tv_page_name.setText(model.getName());
        }



        if(selectedPage==position+1){
            viewHolder.item_root.setBackgroundResource(R.drawable.rounded_border_white_board_page_selected);
        }else {
            viewHolder.item_root.setBackgroundResource(R.drawable.rounded_border_white_board_page_unselected);
        }
        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // model, not those of the page it showed before.
        viewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAdapterListener!=null){
                    onAdapterListener.onItemClick(position,model);
                }
            }
        });
        viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAdapterListener!=null){
                    onAdapterListener.onMoreClick(position,model);
                }
            }
        });

        // Orientation is read at bind time, so rows bound before a rotation keep the old ratio
        // until they are bound again.
        boolean isLandscape=context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
        View rootView=viewHolder.item_root;
        View whiteView=viewHolder.white_view;
        ImageView iv_more=viewHolder.iv_more;
        // The row width is known only after layout, so sizing waits for the first global layout
        // pass and then removes its listener; a 320px row gives 180px in landscape and 568px in
        // portrait through integer division.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Size the whiteboard preview to 16:9 (landscape) or 9:16 (portrait) of the item width
                int rootWidth=rootView.getWidth();
                int rootHeight=0;
                if(isLandscape){
                    rootHeight=rootWidth*9/16;
                }else {
                    rootHeight=rootWidth*16/9;
                }

                ViewGroup.LayoutParams layoutParams=whiteView.getLayoutParams();
                layoutParams.width=rootWidth;
                layoutParams.height=rootHeight;
                whiteView.setLayoutParams(layoutParams);
                // Sets left, top and right padding to 0 and bottom padding to 6dp.
                rootView.setPadding(0,0,0, DimenUtils.dp2px(context,6.0f));
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return convertView;
    }

    class ViewHolder{

        private TextView tv_page_index;
        private TextView tv_page_name;
        private ImageView iv_more;
        private WhiteboardTextureView2 white_view;
        private RelativeLayout item_root;


    }

    public interface OnAdapterListener{
        void onItemClick(int position, WhiteboardModel pageModel);
        void onMoreClick(int position, WhiteboardModel pageModel);
    }
}
