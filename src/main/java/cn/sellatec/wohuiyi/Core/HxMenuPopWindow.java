/*
 * Shows a popup menu as a dialog. A Builder collects ActionItems, a click listener and a dismiss
 * listener. Its show methods create the dialog, copy that state into it with setBuilder and
 * display it. Displaying runs onCreate, which inflates the layout and attaches an ActionAdapter
 * that reads the dialog's optionItems on demand, so the list that show substitutes after
 * super.show is the one rendered. The Builder then sizes and offsets the window from the item
 * count and the client language, and tapping a row dismisses the dialog before reporting the item
 * to the OnActionLister.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HxMenuPopWindow extends Dialog {
    /**
     * -1 means no gravity was chosen. It is copied from the Builder in setBuilder, after the
     * constructor has already applied the window gravity.
     */
    int gravity = -1;

    /**
     * Used when the Builder has no gravity, and places the window at the top right. The no-title
     * feature is requested here, before onCreate calls setContentView, because it cannot be
     * requested once content is set.
     */
    private HxMenuPopWindow(Context context, int themeResId) {
        super(context, themeResId);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(Window.FEATURE_NO_TITLE);
        //设置位置
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
    }


    /**
     * Same as the other constructor, but uses the caller's gravity flags, for example
     * Gravity.BOTTOM, in place of TOP | RIGHT.
     */
    private HxMenuPopWindow(Context context, int themeResId, int gravity) {
        super(context, themeResId);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(Window.FEATURE_NO_TITLE);
        //设置位置
        getWindow().setGravity(gravity);
    }

    /**
     * Dialog keeps a single dismiss listener, so the Builder's wrapper passed through here
     * replaces any earlier one.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    private ListView listView;
    private int titleColor;
    private ActionItem titleItem;
    private List<ActionItem> optionItems;
    private OnActionLister onActionLister;

    /**
     * Copies the Builder's fields by reference, so optionItems is the Builder's own list. It must
     * run before show, since show and the adapter read these fields.
     */
    private void setBuilder(Builder builder) {
        titleColor = builder.titleColor;
        titleItem = builder.titleItem;
        optionItems = builder.optionItems;
        onActionLister = builder.onActionLister;
        gravity = builder.gravity;
    }

    @Override
    public void show() {
        super.show();
        // A null list (addOptionItem never called) or an empty one becomes a single row with the
        // R.string.no_ops_authority text. This runs after super.show has already run onCreate, and
        // it still works because the adapter reads the field on each call.
        if (optionItems == null || optionItems.size() == 0) {
            optionItems = new ArrayList<>();
            ActionItem item = new ActionItem(getContext().getString(R.string.no_ops_authority));
            optionItems.add(item);
        }

        //选项超过7个时，设置固定高度
        if (optionItems.size() > 7) {
            // The cast relies on the list view's parent in popwindow_up being a LinearLayout. The
            // height is 1060 raw pixels, not dp. Clipping to the outline keeps scrolled rows
            // inside the view's outline.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            linearParams.height = 1060;
            listView.setLayoutParams(linearParams);
            listView.setClipToOutline(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_up);
        listView = findViewById(R.id.listview_dialog);
        //设置列表
        listView.setAdapter(new ActionAdapter());
    }

    /**
     * Each show call builds a new dialog and keeps the latest one in dialog, which isShow and
     * dismiss act on.
     */
    public static class Builder {
        Context context;
        /**
         * A color resource id, not a color value.
         */
        int titleColor = R.color.black;
        ActionItem titleItem;
        List<ActionItem> optionItems;
        OnActionLister onActionLister;
        //是否点击外部可取消
        boolean cancelable = true;
        HxMenuPopWindow dialog;
        DialogInterface.OnDismissListener onDismissLister;
        /**
         * -1 selects the default top-right constructor. Once show(int) stores a value here, later
         * show() calls on the same Builder use it too.
         */
        int gravity = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }


        public Builder setTitleItem(ActionItem item) {
            titleItem = item;
            return this;
        }


        /**
         * The list is created lazily, so a Builder with no items keeps null, which the dialog's
         * show turns into the placeholder row.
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

        public Builder setOnDismissLister(DialogInterface.OnDismissListener listener) {
            onDismissLister = listener;
            return this;
        }

        /**
         * Only constructs the dialog. Until setBuilder runs it has no items or listeners, so
         * showing it directly gives just the placeholder row and no window sizing.
         */
        public HxMenuPopWindow create() {
            if (gravity != -1) {
                HxMenuPopWindow dialog = new HxMenuPopWindow(context, R.style.selectorDialog, gravity);
                return dialog;
            } else {
                HxMenuPopWindow dialog = new HxMenuPopWindow(context, R.style.selectorDialog);
                return dialog;
            }
        }

        public HxMenuPopWindow show() {
            dialog = create();
            dialog.setBuilder(this);
            // The wrapper lets onDismissLister be null. It reads the field when the dialog closes,
            // so a listener set after show is still called.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onDismissLister != null) {
                        onDismissLister.onDismiss(dialog);
                    }
                }
            });
            // Must come before the sizing below: showing runs onCreate and the placeholder
            // substitution, and the height uses the resulting item count.
            dialog.show();

            //获得window窗口的属性
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            String clientLanguage = HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage();
            // English and Russian wrap the window to its content width; other languages get a
            // fixed 262dp.
            if (clientLanguage.equals("en") || clientLanguage.equals("ru")) {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = DimenUtils.dp2px(context, 262);       // 宽度
            }
            // 24dp plus 48dp per row. Three items give 24 + 144 = 168dp, and an empty menu counts
            // its placeholder row, giving 72dp. The y and x values are offsets from the gravity
            // edges.
            lp.height = DimenUtils.dp2px(context, 24 + (dialog.optionItems.size() * 48));  // 高度
            lp.y = DimenUtils.dp2px(context, 31);
            lp.x = DimenUtils.dp2px(context, -4);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }


        /**
         * Differs from show() in three ways: it stores the gravity so create uses the gravity
         * constructor, only Russian wraps the width, and x is 5dp instead of -4dp.
         */
        public HxMenuPopWindow show(int gravity) {
            this.gravity = gravity;
            dialog = create();
            dialog.setBuilder(this);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onDismissLister != null) {
                        onDismissLister.onDismiss(dialog);
                    }
                }
            });
            dialog.show();

            //获得window窗口的属性
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            if (HXSdk.getInstance().getMeetingService().getHxSettingService().getClientLanguage().equals("ru")) {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = DimenUtils.dp2px(context, 262);       // 宽度
            }
            lp.height = DimenUtils.dp2px(context, 24 + (dialog.optionItems.size() * 48));  // 高度
            lp.y = DimenUtils.dp2px(context, 31);
            lp.x = DimenUtils.dp2px(context, 5);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Refers only to the dialog from the latest show call on this Builder.
         */
        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * A menu row. -1 in rightIcon, color and leftIcon means unset. color is a color resource id
     * that tints both the text and the right icon.
     */
    public static class ActionItem implements Serializable {
        public String name;
        public int rightIcon = -1;
        //通过颜色来改变字体和图标的颜色
        public int color = -1;
        public int leftIcon = -1;

        public boolean isSelected;
        /**
         * The check icon only appears when this is true; isSelected then picks between visible and
         * invisible.
         */
        public boolean isShowCheck;

        public Object tag;

        public ActionItem setChecked(boolean isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public ActionItem showChecked(boolean isShow) {
            this.isShowCheck = isShow;
            return this;
        }

        public ActionItem() {

        }

        public ActionItem(String name) {
            this.name = name;
        }

        public ActionItem(String name, int rightIcon) {
            this.name = name;
            this.rightIcon = rightIcon;
        }

        public ActionItem(String name, int rightIcon, int color) {
            this.name = name;
            this.rightIcon = rightIcon;
            this.color = color;
        }
    }

    /**
     * Receives the dialog, the tapped item and its index in optionItems. The dialog is already
     * dismissed when this runs.
     */
    public static abstract class OnActionLister {
        public abstract void onActionSelected(HxMenuPopWindow dialog, ActionItem item, int position);
    }

    /**
     * Reads the enclosing dialog's optionItems on each call, so it reflects a list assigned after
     * the adapter was attached.
     */
    private class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
                // Inflated without a parent, so the layout_ attributes of the row's root are not
                // applied.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_popwindow_item, null);
                holder = new ViewHolder();
                holder.llayContent = convertView.findViewById(R.id.llay_content);
                holder.tvName = convertView.findViewById(R.id.tv_title);

                holder.iconLeft = convertView.findViewById(R.id.icon_left);
                holder.iconRight = convertView.findViewById(R.id.icon_right);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActionItem actionItem = getItem(position);
            if (!TextUtils.isEmpty(actionItem.name)) {
                holder.tvName.setText(actionItem.name);
                // Both branches set a color because recycled rows keep the previous one. For
                // example, a colored item's view reused for an item with color -1 goes back to
                // R.color.black100.
                if (actionItem.color != -1) {
                    holder.tvName.setTextColor(getContext().getResources().getColor(actionItem.color));
                } else {
                    holder.tvName.setTextColor(getContext().getResources().getColor(R.color.black100));
                }
            }

            if (actionItem.rightIcon != -1) {
                holder.iconRight.setImageResource(actionItem.rightIcon);
                if (actionItem.color != -1) {
                    holder.iconRight.setColorFilter(getContext().getResources().getColor(actionItem.color), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.iconRight.setColorFilter(getContext().getResources().getColor(R.color.black100), PorterDuff.Mode.SRC_IN);
                }
            } else {
                // Clearing the drawable stops a recycled row from showing the previous item's
                // icon.
                holder.iconRight.setImageDrawable(null);
            }
            //只处理左边的选中icon
            if (actionItem.isShowCheck) {
                if (actionItem.isSelected) {
                    holder.iconLeft.setVisibility(View.VISIBLE);
                    holder.iconLeft.setBackgroundResource(R.drawable.icon_list_single_select);
                } else {
                    holder.iconLeft.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.iconLeft.setVisibility(View.GONE);
            }
            // A keyed tag, so the ViewHolder stored in the plain tag is not overwritten.
            convertView.setTag(R.layout.menu_popwindow_item, position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back. The position is captured at each bind, so a
                    // recycled view's listener is replaced with the current row's position.
                    dismiss();
                    if (onActionLister != null) {
                        onActionLister.onActionSelected(HxMenuPopWindow.this, getItem(position), position);
                    }
                }
            });

            //如果只有一条
            if (optionItems.size() == 1) {
                holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_white2_radius12);
                holder.divider.setVisibility(View.GONE);
            } else { //如果超过1条
                if (position == 0)//第一条，上面圆角
                {
                    holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_top_white2_radius12);
                    holder.divider.setVisibility(View.VISIBLE);
                } else if (position == optionItems.size() - 1)//最后一条，下面圆角
                {
                    holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_bottom_white2_radius12);
                    holder.divider.setVisibility(View.GONE);

                } else//中间
                {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.llayContent.setBackgroundResource(R.color.white2);
                }
            }
            return convertView;
        }

        /**
         * Caches a row's child views, so findViewById runs only when the row is first inflated.
         */
        private class ViewHolder {
            LinearLayout llayContent;
            TextView tvName;
            ImageView iconLeft;
            ImageView iconRight;
            View divider;
        }

    }
}
