/*
 * Shows a bottom-sheet dialog with a checkable list. Callers build it through Builder, which
 * collects ActionItem rows and listeners and hands them to the dialog via setBuilder. onCreate
 * inflates the layout, wires the cancel and confirm buttons, attaches ActionAdapter and sizes the
 * window through updateLayout. The orientation listener calls updateLayout again whenever the
 * configuration switches between portrait and landscape. Tapping an enabled row toggles isSelected
 * on the shared ActionItem object, and the confirm button passes the selected items to
 * OnActionLister; rows with description text show an info icon that opens an UpPopMenu and also
 * notifies OnDesClickLister.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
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

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：底部弹窗
 */
public class HxMultipleSelectDialog extends Dialog {
    /**
     * Same list instance as the Builder's, so selection toggles land on the items the caller
     * added; it is null when no item was added.
     */
    private List<ActionItem> optionItems;
    private ActionItem titleItem;
    private int titleColor;
    private ListView listView;
    private OnActionLister onActionLister;
    private OnDesClickLister onDesClickLister;
    /**
     * Cached orientation. onCreate sets it from the configuration before the first updateLayout,
     * and the listener compares against it.
     */
    private boolean isLandscape = false;

    /**
     * Fires on sensor angle changes, many times during one rotation, so it only acts when the
     * configuration's orientation differs from the cached value. For example, turning the device
     * sideways causes one updateLayout once the configuration reports landscape, not one per angle
     * step.
     */
    OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {
        @Override
        public void onOrientationChanged(int i) {
            boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape != isLandscape) {
                isLandscape = landscape;
                updateLayout();
            }

        }
    };

    /**
     * Callback for taps on a row's info icon; it receives the dialog, the tapped item, its adapter
     * position and the icon view.
     */
    public static abstract class OnDesClickLister {
        public abstract void onDesClick(HxMultipleSelectDialog dialog, ActionItem actionItem, int position, View view);
    }

    /**
     * Callback for the confirm button, which receives the dialog and the selected items.
     */
    public static abstract class OnActionLister {
        public abstract void onActionSelectedItems(HxMultipleSelectDialog dialog, List<ActionItem> actionItem);
    }

    /**
     * Private, so instances come from Builder.create, which supplies the theme and fills the
     * fields. The window is made transparent with a dimmed background and anchored to the
     * bottom-right corner, so the portrait sheet sits at the bottom and the landscape panel sits
     * against the right edge.
     */
    private HxMultipleSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * Copies references only, so the dialog and the builder share the option list and the
     * ActionItem objects in it.
     */
    private void setBuilder(Builder builder) {
        this.titleColor = builder.titleColor;
        this.titleItem = builder.titleItem;
        this.optionItems = builder.optionItems;
        this.onActionLister = builder.onActionLister;
        this.onDesClickLister = builder.onDesClickLister;
    }

    @Override
    public void show() {
        // The first call to super.show() runs onCreate, so listView exists before its height is
        // changed below.
        super.show();
        // With more than seven rows, the list gets a fixed height of 1060 pixels and scrolls. For
        // example, 8 items are capped, while 7 items keep the layout's own height. Clipping to the
        // outline keeps scrolled rows inside the list's outline.
        if (optionItems != null && optionItems.size() > 7) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = 1060;
            listView.setLayoutParams(layoutParams);
            listView.setClipToOutline(true);
        }
    }

    /**
     * Sizes the window and the list margin for the current isLandscape value, and must run after
     * onCreate has found listView. In landscape, the window is a 381dp-wide panel of full screen
     * height with no padding, and the list gets a 34dp right margin. In portrait, the window takes
     * the full screen width, wraps its content in height, has 8dp side padding and a 34dp bottom
     * padding only when the device reports no navigation bar, and the list gets a 16dp right
     * margin.
     */
    private void updateLayout() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (isLandscape) {
            layoutParams.width = DimenUtils.dp2px(getContext(), 381);
            layoutParams.height = DimenUtils.getScreenHeight(getContext());
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
            LinearLayout.LayoutParams listViewlayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            listViewlayoutParams.rightMargin = DimenUtils.dp2px(getContext(), 34);
            listView.setLayoutParams(listViewlayoutParams);
        } else {
            layoutParams.width = DimenUtils.getScreenWidth(getContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(DimenUtils.dp2px(getContext(), 8), 0, DimenUtils.dp2px(getContext(), 8), DimenUtils.dp2px(getContext(), AppUtils.checkDeviceHasNavigationBar(getContext()) ? 0 : 34));
            getWindow().setAttributes(layoutParams);
            LinearLayout.LayoutParams listViewlayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            listViewlayoutParams.rightMargin = DimenUtils.dp2px(getContext(), 16);
            listView.setLayoutParams(listViewlayoutParams);
        }
        // The window animation follows the orientation too, so a later dismiss uses the style that
        // matches the current layout.
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cm_dialog_new_action);
        TextView tv_title_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_title = findViewById(R.id.tv_dialog_title);
        TextView right_title = findViewById(R.id.tv_right_title);
        // The right title works as the confirm button and is always shown in this dialog.
        right_title.setVisibility(View.VISIBLE);
        // Without a title item, or with an empty name, the title is left blank.
        if (titleItem != null && !TextUtils.isEmpty(titleItem.name)) {
            tv_title.setText(titleItem.name);
        }
        tv_title_cancel.setVisibility(View.VISIBLE);
        // Cancel closes the dialog without calling OnActionLister.
        tv_title_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items whose isSelected is true are reported, in list order. An item
                // disabled after being preselected with setIsSelected is still included. A dialog
                // with no items reports an empty list.
                if (onActionLister != null) {
                    List<ActionItem> selectItem = new ArrayList<>();
                    if (optionItems != null) {
                        for (ActionItem actionItem : optionItems) {
                            if (actionItem.isSelected) {
                                selectItem.add(actionItem);
                            }
                        }
                    }
                    onActionLister.onActionSelectedItems(HxMultipleSelectDialog.this, selectItem);
                }
                dismiss();
            }
        });
        // listView must be assigned before updateLayout, which reads its layout params.
        listView = findViewById(R.id.listview_dialog);
        listView.setAdapter(new ActionAdapter());
        // The cached orientation is set before updateLayout so the first layout matches the screen
        // and the listener only reacts to later changes.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();
        // onStop disables the listener and onStart enables it again, so orientation updates are
        // handled only while the dialog is started.
        orientationEventListener.enable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        orientationEventListener.disable();
        super.onStop();
    }

    /**
     * One row of the list, or the title when passed to setTitleItem. Setters return this so calls
     * can be chained, for example new ActionItem(tag, name).setIsSelected(true). tag is not read
     * by the dialog, so callers can use it to identify the items returned to OnActionLister.
     */
    public static class ActionItem implements Serializable {
        public Object tag;
        public String name;
        public String content;
        /**
         * Drawable resource id; -1 hides the right icon.
         */
        public int rightIcon = -1;
        public boolean isSelected = false;
        public String desText = "";
        /**
         * When false, taps on the row do not toggle isSelected, and the name is drawn in the
         * disabled color unless itemColor is set.
         */
        public boolean isEnable = true;
        /**
         * Color resource id that tints the name and the right icon; -1 falls back to the enabled
         * or disabled text color.
         */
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

        public ActionItem setContent(String content) {
            this.content = content;
            return this;
        }

        public ActionItem setRightIcon(int rightIcon) {
            this.rightIcon = rightIcon;
            return this;
        }

        public ActionItem setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public ActionItem setDesText(String desText) {
            this.desText = desText;
            return this;
        }

        public ActionItem setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
            return this;
        }

        public ActionItem setItemColor(int color) {
            this.itemColor = color;
            return this;
        }

    }

    /**
     * Binds optionItems to rows and reuses inflated row views through the ViewHolder kept in each
     * view's tag.
     */
    private class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list, meaning no item was added, gives an empty list view.
            return optionItems == null ? 0 : optionItems.size();
        }

        @Override
        public ActionItem getItem(int position) {
            return optionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cm_item_dialog_multiple_action, null);
                holder = new ViewHolder();
                holder.llayContent = convertView.findViewById(R.id.llay_content);
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.tvContent = convertView.findViewById(R.id.tv_content);
                holder.ivSelect = convertView.findViewById(R.id.iv_select);
                holder.ivRight = convertView.findViewById(R.id.iv_right);
                holder.ivDes = convertView.findViewById(R.id.iv_des);
                holder.tvDes = convertView.findViewById(R.id.tv_des);
                holder.divider = convertView.findViewById(R.id.divider);
                holder.v_line = convertView.findViewById(R.id.v_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ActionItem actionItem = getItem(position);
            // Picks the background by position: the first row is rounded at the top, the last row
            // is rounded at the bottom with no divider, and the others are plain white. The first
            // check wins, so a single item gets the top shape and a visible divider; with three
            // items, positions 0, 1 and 2 get top, plain and bottom.
            if (position == 0) {
                holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_top_white_radius12);
                holder.divider.setVisibility(View.VISIBLE);
            } else if (position == optionItems.size() - 1) {
                holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_bottom_white_radius12);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.llayContent.setBackgroundResource(R.color.white);
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The selection icon, the content and the right icon are set in both branches because
            // a recycled row still carries the previous item's state.
            if (actionItem.isSelected) {
                holder.ivSelect.setBackgroundResource(R.drawable.icon_pop_select);
            } else {
                holder.ivSelect.setBackgroundResource(R.drawable.pop_unselect);
            }
            if (!TextUtils.isEmpty(actionItem.content)) {
                holder.tvContent.setText(actionItem.content);
                holder.tvContent.setVisibility(View.VISIBLE);
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
            if (actionItem.rightIcon != -1) {
                holder.ivRight.setBackgroundResource(actionItem.rightIcon);
                holder.ivRight.setVisibility(View.VISIBLE);
                if (actionItem.itemColor != -1) {
                    holder.ivRight.getBackground().setColorFilter(getContext().getResources().getColor(actionItem.itemColor), PorterDuff.Mode.SRC_IN);
                }
            } else {
                holder.ivRight.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(actionItem.name)) {
                holder.tvName.setText(actionItem.name);
                if (actionItem.itemColor != -1) {
                    holder.tvName.setTextColor(getContext().getResources().getColor(actionItem.itemColor));
                } else {
                    holder.tvName.setTextColor(getContext().getColor(actionItem.isEnable ? R.color.black100 : R.color.QuarteraryColor));
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space in the row, and the description
            // text takes the same visibility as the icon.
            holder.ivDes.setVisibility(actionItem.desText.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            holder.tvDes.setVisibility(holder.ivDes.getVisibility());
            // Stores the position under a resource-id key, which keeps it separate from the
            // ViewHolder held in the plain tag.
            convertView.setTag(R.layout.cm_item_dialog_action, position);
            // Listeners are replaced on each bind so they capture the current position and item. A
            // tap on an enabled row flips isSelected on the shared item, and notifyDataSetChanged
            // redraws the check icons; taps on disabled rows do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position).isEnable) {
                        actionItem.setIsSelected(!actionItem.isSelected);
                        notifyDataSetChanged();
                    }
                }
            });
            // The popup opens only when there is description text, but OnDesClickLister is called
            // on every tap of the icon. The icon shows its pressed image until the popup is
            // dismissed.
            holder.ivDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!actionItem.desText.isEmpty()) {
                        view.setBackgroundResource(R.drawable.icon_tips_details_click);
                        showDesPop(getContext(), view, actionItem.desText);
                    }
                    if (onDesClickLister != null) {
                        onDesClickLister.onDesClick(HxMultipleSelectDialog.this, getItem(position), position, view);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            LinearLayout llayContent;
            TextView tvName;
            TextView tvContent;
            ImageView ivSelect;
            ImageView ivRight;
            ImageView ivDes;
            TextView tvDes;
            View divider;
            View v_line;
        }
    }

    /**
     * Opens an UpPopMenu anchored to the tapped icon with the description text. Its dismiss
     * listener puts back the gray info icon that replaced the pressed image.
     */
    protected void showDesPop(Context context, View view, String des) {
        UpPopMenu popMenu = new UpPopMenu(context);
        popMenu.addContent(des);
        popMenu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setBackgroundResource(R.drawable.tips_info_gray);
            }
        });
        popMenu.show(view);
    }

    /**
     * Collects items and listeners. create() builds the dialog, and show() also displays it and
     * sizes its window.
     */
    public static class Builder {
        List<ActionItem> optionItems;
        ActionItem titleItem;
        Context context;
        int titleColor = R.color.black100;
        /**
         * Passed to setCancelable. Touches outside the dialog close it regardless, through
         * setCanceledOnTouchOutside(true).
         */
        boolean cancelable = true;
        OnActionLister onActionLister;
        OnDesClickLister onDesClickLister;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleItem(ActionItem item) {
            this.titleItem = item;
            return this;
        }

        /**
         * The list is created on the first add, and items keep insertion order, which is both the
         * row order and the order of the reported selection.
         */
        public Builder addOptionItem(ActionItem item) {
            if (optionItems == null) {
                optionItems = new ArrayList<>();
            }
            optionItems.add(item);
            return this;
        }

        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        public Builder setOnDesClickLister(OnDesClickLister onDesClickLister) {
            this.onDesClickLister = onDesClickLister;
            return this;
        }

        /**
         * The returned dialog already holds the builder's fields, so it can be shown as it is.
         */
        public HxMultipleSelectDialog create() {
            HxMultipleSelectDialog dialog = new HxMultipleSelectDialog(context, R.style.HxActionDialog);
            dialog.setBuilder(this);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * After showing, the window is sized the same way updateLayout does, which also follows
         * onCreate's own call. In landscape, FLAG_LAYOUT_NO_LIMITS lets the window extend beyond
         * the screen's normal bounds.
         */
        public HxMultipleSelectDialog show() {
            HxMultipleSelectDialog dialog = create();
            dialog.setBuilder(this);
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                layoutParams.width = DimenUtils.dp2px(context, 381);
                layoutParams.height = DimenUtils.getScreenHeight(context);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            } else {
                layoutParams.width = DimenUtils.getScreenWidth(context);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context) ? 0 : 34));
                dialog.getWindow().setAttributes(layoutParams);
            }
            return dialog;
        }
    }
}
