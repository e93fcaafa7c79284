/*
 * Shows a bottom-sheet style dialog that lists selectable options and has a confirm action that
 * passes the selected items to a callback. Callers fill a Builder with a title item, option items
 * and listeners. Builder.show creates the dialog, copies the builder's state into it, shows it and
 * then sizes its window for the current orientation. Showing runs onCreate, which inflates the
 * layout, wires the header buttons, attaches an adapter over the shared option list and starts an
 * orientation listener that re-runs the layout when the device turns. Row taps toggle the
 * isSelected flag on the shared ActionItem objects, and the adapter redraws from those flags.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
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

public class HxSoundQualityEffectsDialog extends Dialog {

    private int titleColor;
    private ActionItem titleItem;
    private List<ActionItem> optionItems;
    private OnActionLister onActionLister;
    private OnDesClickLister onDesClickLister;
    /**
     * Holds the orientation that updateLayout last applied. The listener compares against it, so
     * the window is resized only when portrait and landscape actually swap.
     */
    private boolean isLandscape = false;
    private ListView listView;

    /**
     * This is created in a field initializer, which runs after the Dialog constructor has set the
     * context, so getContext is usable here. Sensor callbacks arrive for small angle changes too.
     * Comparing the configuration orientation, not the raw angle, with isLandscape limits
     * updateLayout to one call per switch.
     */
    OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {

        @Override
        public void onOrientationChanged(int orientation) {
            boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape != isLandscape) {
                isLandscape = landscape;
                updateLayout();
            }
        }
    };


    /**
     * Collects settings before the dialog exists; the defaults are a black title color and a
     * cancelable dialog. A title item and at least one option item must be supplied, because
     * onCreate reads titleItem.name and the dialog's show reads optionItems.size without null
     * checks.
     */
    public static class Builder {
        Context context;
        int titleColor = R.color.black100;
        ActionItem titleItem;
        List<ActionItem> optionItems;
        OnActionLister onActionLister;
        OnDesClickLister onDesClickLister;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleItem(ActionItem titleItem) {
            this.titleItem = titleItem;
            return this;
        }

        /**
         * The list is created on the first add, so a builder with no options keeps optionItems
         * null. Items appear in the order added, and their positions drive the row behaviour in
         * the adapter.
         */
        public Builder addOptionItem(ActionItem actionItem) {
            if (optionItems == null) {
                optionItems = new ArrayList<>();
            }
            optionItems.add(actionItem);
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
         * Builds the dialog with the HxActionDialog theme but copies no builder fields; show calls
         * setBuilder for that afterwards.
         */
        public HxSoundQualityEffectsDialog create() {
            final HxSoundQualityEffectsDialog actionDialog = new HxSoundQualityEffectsDialog(context, R.style.HxActionDialog);
            actionDialog.setCancelable(cancelable);
            actionDialog.setCanceledOnTouchOutside(true);
            return actionDialog;
        }

        public HxSoundQualityEffectsDialog show() {
            HxSoundQualityEffectsDialog actionDialog = create();
            // This must run before show, because showing runs onCreate, which reads the title and
            // option items.
            actionDialog.setBuilder(this);
            actionDialog.show();
            // Window attributes are adjusted after show, so they override what updateLayout set
            // inside onCreate. The sizes match updateLayout, except that landscape here also sets
            // FLAG_LAYOUT_NO_LIMITS.
            WindowManager.LayoutParams lp = actionDialog.getWindow().getAttributes();
            boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Landscape gives a panel 381dp wide spanning the full screen height with no decor
            // padding, kept at the right edge by the gravity set in the constructor.
            if (isLandscape) {
                lp.width = DimenUtils.dp2px(context, 381);
                lp.height = DimenUtils.getScreenHeight(context);
                actionDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                actionDialog.getWindow().setAttributes(lp);
                actionDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                // Portrait gives full screen width and a height that wraps the content, with 8dp
                // side padding. Bottom padding is 34dp when checkDeviceHasNavigationBar reports no
                // navigation bar, and 0 otherwise.
                lp.width = DimenUtils.getScreenWidth(context);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                actionDialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context) ? 0 : 34));
                actionDialog.getWindow().setAttributes(lp);
            }

            return actionDialog;
        }
    }

    /**
     * Copies references, so the dialog and the builder share the same option list and ActionItem
     * objects.
     */
    private void setBuilder(Builder builder) {
        titleColor = builder.titleColor;
        titleItem = builder.titleItem;
        optionItems = builder.optionItems;
        onActionLister = builder.onActionLister;
        onDesClickLister = builder.onDesClickLister;
    }

    /**
     * The window gets a transparent background so that only the layout's rounded drawables show,
     * and it dims what lies behind it. isLandscape still holds its initial false here, so the
     * portrait animation is chosen first; updateLayout picks the animation again once the real
     * orientation is known.
     */
    private HxSoundQualityEffectsDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (isLandscape) {
            this.getWindow().setWindowAnimations(R.style.RightAnimationDialog);  //设置窗口弹出动画
        } else {
            this.getWindow().setWindowAnimations(R.style.AnimationDialog);  //设置窗口弹出动画
        }
        // Bottom-right gravity places the portrait sheet at the bottom and the landscape panel
        // against the right edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * The first super.show runs onCreate, which assigns listView, so it is non-null by the size
     * check. With more than 7 options the list is capped at a fixed 1060 pixels (not dp) and
     * scrolls. Clipping to its outline keeps the rows inside the rounded shape.
     */
    @Override
    public void show() {
        super.show();
        if (optionItems.size() > 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = 1060;
            listView.setLayoutParams(params);
            listView.setClipToOutline(true);
        }
    }

    /**
     * Applies the window size, decor padding, list right margin and window animation for the
     * current isLandscape value. It dereferences listView, so it may run only after onCreate; the
     * orientation listener is first enabled there, after listView is found.
     */
    private void updateLayout() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isLandscape) {
            lp.width = DimenUtils.dp2px(getContext(), 381);
            lp.height = DimenUtils.getScreenHeight(getContext());
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            // The list gets a 34dp right margin in landscape and 16dp in portrait.
            params.rightMargin = DimenUtils.dp2px(getContext(), 34);
            listView.setLayoutParams(params);
        } else {
            lp.width = DimenUtils.getScreenWidth(getContext());
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(DimenUtils.dp2px(getContext(), 8), 0, DimenUtils.dp2px(getContext(), 8), DimenUtils.dp2px(getContext(), AppUtils.checkDeviceHasNavigationBar(getContext()) ? 0 : 34));
            getWindow().setAttributes(lp);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.rightMargin = DimenUtils.dp2px(getContext(), 16);
            listView.setLayoutParams(params);
        }

        // The window animation follows orientation: a right-side animation for the landscape panel
        // and the bottom one for portrait.
        if (isLandscape) {
            this.getWindow().setWindowAnimations(R.style.RightAnimationDialog);  //设置窗口弹出动画
        } else {
            this.getWindow().setWindowAnimations(R.style.AnimationDialog);  //设置窗口弹出动画
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_new_action);
        TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvRightTitle = findViewById(R.id.tv_right_title);
        // The right title serves as the confirm button and is always visible.
        tvRightTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(titleItem.name)) {
            tvTitle.setText(titleItem.name);
        }

        tvCancel.setVisibility(View.VISIBLE);
        // Cancel only dismisses; no callback receives the selection.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the selected items in list order from the shared flags and hands them to
                // the listener. For example, if items 0 and 2 are selected, the listener gets a
                // two-item list of those. The dialog is dismissed whether or not a listener is
                // set.
                if (onActionLister != null) {
                    List<ActionItem> items = new ArrayList<>();
                    for (ActionItem item : optionItems) {
                        if (item.isSelected)
                            items.add(item);
                    }
                    onActionLister.onActionSelectedItems(HxSoundQualityEffectsDialog.this, items);
                }
                dismiss();
            }
        });

        listView = findViewById(R.id.listview_dialog);
        ActionAdapter adapter = new ActionAdapter();
        listView.setAdapter(adapter);

        // Reads the orientation once before the first layout, so the listener's comparison starts
        // from the real state rather than the default false.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();
        orientationEventListener.enable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The orientation listener runs only between onStart and onStop, so sensor callbacks stop
        // while the dialog is not started.
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationEventListener.disable();
    }

    /**
     * Holds one row's data. Its fields are public, and its setters return the item so calls can be
     * chained. rightIcon and itemColor use -1 to mean unset, and desText defaults to an empty
     * string so the adapter's isEmpty checks work when no description is given.
     */
    public static class ActionItem implements Serializable {

        public String name;
        public String content;
        public int rightIcon = -1;
        /**
         * The adapter's click handler flips this flag in place, and the confirm button reads it to
         * build the result.
         */
        public boolean isSelected = false;
        public String desText = "";
        public boolean isEnable = true;
        public Object tag;
        public int itemColor = -1;


        public ActionItem() {
            super();
        }

        public ActionItem(Object tag, String title) {
            this.tag = tag;
            this.name = title;
        }

        public ActionItem(String title) {
            this.name = title;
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

        public ActionItem setItemColor(int itemColor) {
            this.itemColor = itemColor;
            return this;
        }
    }

    /**
     * Receives the dialog and the selected items when the confirm title is tapped.
     */
    public static abstract class OnActionLister {
        public abstract void onActionSelectedItems(HxSoundQualityEffectsDialog dialog, List<ActionItem> items);
    }

    /**
     * Called on every tap of a row's info icon, with the tapped item, its position and the icon
     * view, even when the item has no description text.
     */
    public static abstract class OnDesClickLister {
        public abstract void onDesClick(HxSoundQualityEffectsDialog dialog, ActionItem item, int position, View view);
    }

    /**
     * Renders rows straight from optionItems. Each toggle changes the items and calls
     * notifyDataSetChanged, so all rows redraw.
     */
    private class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when no options were added, which leaves the list empty.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated once and its views are cached in a ViewHolder stored as the view's
            // tag. Recycled rows reuse that holder, so each visual property below is set on every
            // call to replace the previous row's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cm_item_dialog_multiple_action, null);
                viewHolder = new ViewHolder();
                viewHolder.llayContent = convertView.findViewById(R.id.llay_content);
                viewHolder.tvName = convertView.findViewById(R.id.tv_name);
                viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
                viewHolder.ivSelect = convertView.findViewById(R.id.iv_select);
                viewHolder.ivRight = convertView.findViewById(R.id.iv_right);
                viewHolder.ivDes = convertView.findViewById(R.id.iv_des);
                viewHolder.tvDes = convertView.findViewById(R.id.tv_des);
                viewHolder.divider = convertView.findViewById(R.id.divider);
                viewHolder.v_line = convertView.findViewById(R.id.v_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ActionItem actionItem = getItem(position);
            // Position picks the background: the first row gets rounded top corners, the last row
            // gets rounded bottom corners and no divider, and middle rows are plain white. With a
            // single option, the position 0 branch wins, so that row gets the top shape and a
            // visible divider.
            if (position == 0) {
                viewHolder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_top_white_radius12);
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else if (position == optionItems.size() - 1) {
                viewHolder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_bottom_white_radius12);
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.llayContent.setBackgroundResource(R.color.white);
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            if (actionItem.isSelected) {
                viewHolder.ivSelect.setBackgroundResource(R.drawable.icon_pop_select);
            } else {
                viewHolder.ivSelect.setBackgroundResource(R.drawable.pop_unselect);
            }


            if (!TextUtils.isEmpty(actionItem.content)) {
                viewHolder.tvContent.setText(actionItem.content);
                viewHolder.tvContent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvContent.setVisibility(View.GONE);
            }


            // A right icon is shown only when set. When itemColor is also set, it tints the icon
            // with SRC_IN, which keeps the icon's shape but paints it in that color resource.
            if (actionItem.rightIcon != -1) {
                viewHolder.ivRight.setBackgroundResource(actionItem.rightIcon);
                viewHolder.ivRight.setVisibility(View.VISIBLE);
                if (actionItem.itemColor != -1) {
                    viewHolder.ivRight.getBackground().setColorFilter(getContext().getResources().getColor(actionItem.itemColor), PorterDuff.Mode.SRC_IN);
                }
            } else {
                viewHolder.ivRight.setVisibility(View.GONE);
            }

            // An explicit itemColor overrides the name color; otherwise enabled items are black
            // and disabled ones use the quaternary color.
            if (!TextUtils.isEmpty(actionItem.name)) {
                viewHolder.tvName.setText(actionItem.name);
                if (actionItem.itemColor != -1) {
                    viewHolder.tvName.setTextColor(getContext().getResources().getColor(actionItem.itemColor));
                } else {
                    viewHolder.tvName.setTextColor(getContext().getColor(actionItem.isEnable ? R.color.black100 : R.color.QuarteraryColor));
                }
            }
            // INVISIBLE rather than GONE keeps the info icon's space, so names line up whether or
            // not a row has a description. The text beside the icon follows the icon's visibility.
            viewHolder.ivDes.setVisibility(actionItem.desText.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            viewHolder.tvDes.setVisibility(viewHolder.ivDes.getVisibility());

            // Stores the position under a resource-id key so it does not replace the ViewHolder
            // kept in the plain tag.
            convertView.setTag(R.layout.cm_item_dialog_action, position);
            // Disabled items ignore taps, and item 2 toggles on its own. Tapping item 0 flips it
            // and sets item 1 to the opposite of item 0's new value; tapping item 1 does the same
            // to item 0. For example, with 0 selected and 1 not, tapping 1 selects it and
            // deselects 0.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position).isEnable) {
                        if (position == 2) {
                            actionItem.setIsSelected(!actionItem.isSelected);
                        } else {
                            actionItem.setIsSelected(!actionItem.isSelected);
                            // the first two items exclude each other
                            if (position == 0) {
                                getItem(1).setIsSelected(!actionItem.isSelected);
                            } else {
                                getItem(0).setIsSelected(!actionItem.isSelected);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            // When the row has description text, tapping the info icon switches it to its pressed
            // image and opens a popup; the gray image is restored when the popup closes.
            viewHolder.ivDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!actionItem.desText.isEmpty()) {
                        v.setBackgroundResource(R.drawable.icon_tips_details_click);
                        showDesPop(getContext(), v, actionItem.desText);
                    }
                    if (onDesClickLister != null) {
                        onDesClickLister.onDesClick(HxSoundQualityEffectsDialog.this, getItem(position), position, v);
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
     * Builds a popup holding the text and shows it against the anchor. On dismiss it resets the
     * anchor to the gray info image, which undoes the pressed image set by the row's click
     * handler.
     */
    protected void showDesPop(Context context, View anchor, String content) {
        UpPopMenu upPopMenu = new UpPopMenu(context);
        upPopMenu.addContent(content);
        upPopMenu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setBackgroundResource(R.drawable.tips_info_gray);
            }
        });
        upPopMenu.show(anchor);
    }

}
