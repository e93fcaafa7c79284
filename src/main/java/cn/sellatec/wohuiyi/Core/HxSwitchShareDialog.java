/*
 * Bottom-right anchored dialog that lists ActionItems as selectable rows (name, avatar, check
 * mark), plus a cancel action and a leave-share action. Callers set up a Builder and call its
 * show(). That creates the dialog, copies the Builder's items, listener and flags into it, and
 * then shows it. onCreate runs on that first show, inflates the layout and binds the list through
 * ActionAdapter. Window size, padding, list margin and animation follow the current orientation:
 * updateLayout applies them in onCreate and again whenever the orientation listener sees the
 * configuration flip. Row taps and leave-share taps report to the OnActionLister and then dismiss
 * the dialog.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HxSwitchShareDialog extends Dialog {

    /**
     * Rows shown by ActionAdapter; null when no item was added, which the adapter treats as zero
     * rows.
     */
    private List<ActionItem> optionItems;
    private ActionItem titleItem;
    private TextView tv_dialog_cancel;
    private TextView tv_leave_share;
    private  ListView listView;


    /**
     * Last orientation applied by updateLayout; it is compared with the configuration on each
     * sensor callback so the layout is only redone on an actual flip.
     */
    private boolean isLandscape = false;
    /**
     * When false, the leave-share text is greyed out and tapping it does nothing.
     */
    private boolean  isShowOtherShare = true;


    /**
     * Sensor callbacks arrive even for small angle changes. Instead of the raw angle, the code
     * reads the resource configuration, so tilting a few degrees in portrait leaves isLandscape
     * unchanged and updateLayout is skipped. The listener is enabled in onCreate and onStart and
     * disabled in onStop.
     */
    OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {
        @Override
        public void onOrientationChanged(int orientation) {

            boolean newIsLandscape = getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            if (newIsLandscape!=isLandscape){
                isLandscape = newIsLandscape;
                updateLayout();
            }



        }
    };


    /**
     * Private: instances come from Builder.create(). The window feature must be requested before
     * content is set, which happens later in onCreate.
     */
    private HxSwitchShareDialog(Context context, int themeResId) {
        super(context, themeResId);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // isLandscape still holds its initial false here, so the bottom animation is chosen;
        // updateLayout in onCreate switches to the right-side animation in landscape.
        if (isLandscape){
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        }else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }

        getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
    }


    /**
     * 给dialog增加属性
     */
    private void  setBuilder(Builder builder){
        // Must run before the first show(), because onCreate reads these fields when it builds the
        // adapter and styles the leave-share text.
        this.titleItem = builder.titleItem;
        this.optionItems = builder.optionItems;
        this.onActionLister = builder.onActionLister;
        this.isShowOtherShare = builder.isShowOtherShare;
    }


    @Override
    public void show() {
        super.show();


        // Caps the list when there are more than six rows: seven items get a fixed 1060-pixel list
        // that scrolls and clips to its outline, while six or fewer wrap their content. This needs
        // listView, which exists only after super.show() has run onCreate.
        if (optionItems != null && optionItems.size()>6){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = 1060;
            listView.setLayoutParams(layoutParams);
            listView.setClipToOutline(true);
        }


    }


    /**
     * Resizes the window for the current isLandscape. Landscape gives a 381dp-wide, full-height
     * side panel with no padding and a 34dp list right margin. Portrait spans the screen width,
     * wraps its height, pads 8dp left and right and 34dp at the bottom unless the device reports a
     * navigation bar (then 0), with a 16dp list margin. listView must already be found, so this
     * can only run after onCreate.
     */
    private void  updateLayout(){
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (isLandscape) {
            attributes.width = DimenUtils.dp2px(getContext(),381);
            attributes.height = DimenUtils.getScreenHeight(getContext());
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(attributes);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.rightMargin = DimenUtils.dp2px(getContext(),34);
            listView.setLayoutParams(layoutParams);
        } else {
            attributes.width = DimenUtils.getScreenWidth(getContext());
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(DimenUtils.dp2px(getContext(),8), 0, DimenUtils.dp2px(getContext(),8), DimenUtils.dp2px(getContext(),AppUtils.checkDeviceHasNavigationBar(getContext())?0:34 ));
            getWindow().setAttributes(attributes);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.rightMargin = DimenUtils.dp2px(getContext(),16);
            listView.setLayoutParams(layoutParams);
        }


        // The animation is reset as well, so it matches the window's new placement.
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_swich_share);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_leave_share = findViewById(R.id.tv_leave_share);
        // The colour shows whether leave-share is active; the click handler below checks the same
        // flag.
        tv_leave_share.setTextColor(isShowOtherShare?getContext().getColor(R.color.brand100):getContext().getColor(R.color.QuarteraryColor));
        tv_leave_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowOtherShare){
                    if (onActionLister!=null){
                        onActionLister.onLeaveShare();
                    }
                    dismiss();
                }
            }
        });
        listView = findViewById(R.id.listview_dialog);
        listView.setAdapter(new ActionAdapter());

        // Reads the starting orientation directly instead of waiting for a sensor callback, so the
        // first layout is right even if the device never moves.
        isLandscape  = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();

        orientationEventListener.enable();

    }

    @Override
    protected void onStart() {
        super.onStart();
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationEventListener.disable();
    }


    /**
     * Binds optionItems into rows of cm_item_switch_screen, reusing row views through a ViewHolder
     * kept as the view's tag.
     */
    private class ActionAdapter extends BaseAdapter {

        public ActionAdapter() {

        }

        @Override
        public int getCount() {
            return optionItems == null ? 0 : optionItems.size();
        }

        @Override
        public ActionItem getItem(int i) {
            return optionItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }



        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.cm_item_switch_screen, null);
                holder = new ViewHolder();

                holder.llayContent = convertView.findViewById(R.id.llay_content);
                holder.iv_select = convertView.findViewById(R.id.iv_select);
                holder.iv_header = convertView.findViewById(R.id.iv_header);
                holder.tv_username = convertView.findViewById(R.id.tv_username);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


             // The background depends on position, so the list reads as one rounded card. A single
             // row is rounded on all corners with no divider. Otherwise the first row is rounded
             // on top with a divider, the last is rounded on the bottom without one, and middle
             // rows are plain white with a divider. For example, three items give top, white,
             // bottom.
             ActionItem actionItem=this.getItem(position);
             if (optionItems.size()==1){
                 holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_white_radius12);
                 holder.divider.setVisibility(View.GONE);
             }else {
                 if (position ==0){
                     holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_top_white_radius12);
                     holder.divider.setVisibility(View.VISIBLE);
                 }else if (position ==optionItems.size()-1){
                     holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_bottom_white_radius12);
                     holder.divider.setVisibility(View.GONE);
                 }else {
                     holder.llayContent.setBackgroundResource(R.color.white);
                     holder.divider.setVisibility(View.VISIBLE);

                 }
             }


            // Null or empty names clear the text, so a recycled row does not keep the previous
            // row's name.
            if (!TextUtils.isEmpty(actionItem.name)) {
                holder.tv_username.setText(actionItem.name);
            } else {
                holder.tv_username.setText("");
            }


            // The avatar path is appended to the HxContant.imageUrl prefix.
            holder.iv_header.loadImage(HxContant.imageUrl+actionItem.avatar);

            // INVISIBLE rather than GONE, so the check mark's space is kept in every row.
            holder.iv_select.setVisibility(actionItem.isSelected?View.VISIBLE:View.INVISIBLE);

            // Stores the position under a key, separate from the unkeyed ViewHolder tag, so both
            // live on the same view.
            convertView.setTag(R.layout.cm_item_dialog_action, position);
            // A new listener is set on every bind so the captured position matches the row
            // currently shown after recycling; it reports the item before dismissing.
            convertView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (onActionLister!=null){
                        onActionLister.onActionSelected(HxSwitchShareDialog.this,getItem(position),position);
                    }
                    dismiss();
                }
            });

            return convertView;
        }

        private class ViewHolder {
            CircleImageView iv_header;
            TextView tv_username;
            ImageView iv_select;

            LinearLayout llayContent;
            View divider;

        }


    }

    /**
     * Collects items, listener and flags; show() is the entry point that applies them. The dialog
     * field holds the last dialog made by show(), and isShow() and dismiss() act on it.
     */
    public static class Builder {

        Context context;
        HxSwitchShareDialog dialog;
        ActionItem titleItem;
        List<ActionItem> optionItems;
        OnActionLister onActionLister;



        boolean  isShowOtherShare = true;

        boolean  cancelable = true;




        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIsShowOtherShare(boolean isShowOtherShare) {
            this.isShowOtherShare = isShowOtherShare;
            return this;
        }



        /**
         * 设置选项item
         */
        public Builder addOptionItem(ActionItem item){
            // The list is created lazily, so a Builder with no added items leaves optionItems null
            // and the dialog shows an empty list.
            if(this.optionItems == null){
                optionItems = new ArrayList<>();
            }
            optionItems.add(item);
            return this;
        }


        /**
         * 设置动作点击事件
         * @param onActionLister
         * @return
         */
        public Builder setOnActionLister(OnActionLister onActionLister){
            this.onActionLister = onActionLister;
            return this;
        }



        /**
         * 创建对话框
         */
        public HxSwitchShareDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cm_item_switch_screen, null);

            HxLogUploadProgressDialog hxLogUploadProgressDialog = new HxLogUploadProgressDialog(context, R.style.HxActionDialog);


            //定义Dialog布局和参数
            HxSwitchShareDialog dialog = new HxSwitchShareDialog(context,R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);

            // The dialog returned here has no items or listener yet. Only show() calls setBuilder,
            // and only show() stores the dialog in the field that isShow() and dismiss() use.
            return dialog;
        }

        /**
         * 显示dialog
         */
        public HxSwitchShareDialog show(){
            // Order matters: setBuilder must come before dialog.show(), because show() triggers
            // onCreate, which reads the copied items and flags.
            dialog = create();
            dialog.setBuilder(this);
            dialog.show();

            // Right after showing, applies the same window size and padding as updateLayout,
            // without the list margin and animation.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();

            boolean isLandscape  = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                attributes.width = DimenUtils.dp2px(context,381);
                attributes.height = DimenUtils.getScreenHeight(context);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setAttributes(attributes);

            } else {
                attributes.width = DimenUtils.getScreenWidth(context);
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context,8), 0, DimenUtils.dp2px(context,8), DimenUtils.dp2px(context,AppUtils.checkDeviceHasNavigationBar(context)?0:34 ));
                dialog.getWindow().setAttributes(attributes);
            }



            return dialog;
        }




        /**
         * 判断当前弹层是否显示中
         */
        public boolean isShow(){
            // False until show() has been called, and false again once the dialog is dismissed.
            return dialog!=null && dialog.isShowing();
        }


        /**
         * 关闭当前弹层
         */
        public void dismiss(){
            // Does nothing when show() was never called or the dialog is already closed.
            if(dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
        }

    }




    /**
     * 选项动作
     */
    public static abstract class OnActionLister{


        /**
         * 动作选择实现
         * @param dialog 当前dialog
         * @param actionItem 动作item
         * @param index 动作item 索引
         */
        public abstract void onActionSelected(HxSwitchShareDialog dialog, ActionItem actionItem,  int index);

        /**
         * 离开共享
         */
        public abstract  void  onLeaveShare();

    }




    /**
     * 选项动作item
     */
    public static class ActionItem implements Serializable {
        /**
         * Caller value carried back with the item through onActionSelected.
         */
        public Object tag;
        public String name;
        public String avatar;
        public boolean isSelected = false;
        public int itemColor = -1;


        public ActionItem() {
        }

        public ActionItem(Object tag, String name) {
            this.tag = tag;
            this.name = name;
        }

        public ActionItem(String name) {
            this.name = name;
        }


        /**
         * Setters return this so an item can be built in one chain, e.g. new
         * ActionItem(name).setAvatar(path).setIsSelected(true).
         */
        public ActionItem setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public ActionItem setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public ActionItem setItemColor(int itemColor) {
            this.itemColor = itemColor;
            return this;
        }

    }

    /**
     * Receives row and leave-share taps; when null, taps only dismiss the dialog.
     */
    private OnActionLister onActionLister;
}
