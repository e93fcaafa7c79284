/*
 * Shows a bottom sheet listing login-type options, each an ActionItem with a name and an optional
 * icon, and reports the tapped one to a listener before closing. The Builder gathers items and the
 * listener. Its show() creates the dialog, hands over the list and listener through setBuilder(),
 * then shows it, which runs onCreate() to inflate the layout and attach the adapter that reads
 * that list. The overridden show() then caps the list height for long lists, onStart() opens the
 * sheet fully, and the Builder finally stretches the window to the display width.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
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

import cn.sellatec.wohuiyi.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HxSelectLoginTypeDialog extends BottomSheetDialog {

    private List<ActionItem> optionItems;

    private OnActionLister onActionLister;

    /**
     * Private, so instances come only from Builder.create(); the window is set up as a
     * transparent, dimmed, bottom-anchored panel with its own animation.
     */
    private HxSelectLoginTypeDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The list reference is shared with the Builder, not copied.
     */
    private void setBuilder(Builder builder) {
        this.optionItems = builder.optionItems;
        this.onActionLister = builder.onActionLister;
    }

    @Override
    public void show() {
        super.show();
        // More than seven items fixes the list at 1060 pixels so it scrolls inside the sheet. This
        // runs after super.show() because listView is assigned in onCreate(). With no items added,
        // optionItems is null and size() throws here.
        if (optionItems.size() > 7) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = 1060;
            listView.setLayoutParams(layoutParams);
            listView.setClipToOutline(true);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Expands the sheet on each start so it opens at full height instead of a partial peek
        // state.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_login_type);
        listView = findViewById(R.id.listview_dialog);
        listView.setAdapter(new ActionAdapter());

    }

    private class ActionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list, left when the Builder got no items, counts as empty.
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
            // Rows are reused: a new row is inflated and its views cached in a ViewHolder tag only
            // when no recycled view is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_select_login_type, null);
                holder = new ViewHolder();
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActionItem optionItem = getItem(position);
            // An empty or null name hides the text view rather than leaving blank space.
            if (!TextUtils.isEmpty(optionItem.name)) {
                holder.tv_content.setText(optionItem.name);
                holder.tv_content.setVisibility(View.VISIBLE);
            } else {
                holder.tv_content.setVisibility(View.GONE);
            }
            // -1 is the "no icon" value, and the image background is then cleared.
            if (optionItem.leftIcon != -1) {
                holder.iv_left.setBackgroundResource(optionItem.leftIcon);
            } else {
                holder.iv_left.setBackgroundResource(0);
            }

            // Stores the row's position under a tag keyed by the layout ID. The click listener
            // below is replaced each time a row is rebound, so a recycled row reports its new
            // position.
            convertView.setTag(R.layout.item_dialog_select_login_type, position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionLister != null) {
                        onActionLister.onActionSelected(HxSelectLoginTypeDialog.this, getItem(position), position);
                    }
                    // The dialog closes after every tap, whether or not a listener is set.
                    dismiss();
                }
            });


            return convertView;
        }

        private class ViewHolder {
            TextView  tv_content;
            ImageView iv_left;


        }
    }


    public static class Builder {
        List<ActionItem> optionItems;

        Context context;

        OnActionLister onActionLister;
        boolean        cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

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

        public HxSelectLoginTypeDialog create() {
            final HxSelectLoginTypeDialog dialog = new HxSelectLoginTypeDialog(context, R.style.HxActionDialog);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxSelectLoginTypeDialog show() {
            HxSelectLoginTypeDialog dialog = create();
            // setBuilder() must come before dialog.show(), since the first show triggers
            // onCreate() and the overridden show(), both of which read optionItems.
            dialog.setBuilder(this);
            dialog.show();
            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            Display       display       = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp      = dialog.getWindow().getAttributes();
            lp.width = display.getWidth(); //设置宽度
            //设置到底部
            lp.y = 0;
            // Removing the decor view's padding lets the content reach the window edges.
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }

    public static abstract class OnActionLister {
        public abstract void onActionSelected(HxSelectLoginTypeDialog dialog, ActionItem actionItem, int pos);
    }

    /**
     * tag holds any caller object and comes back with the item in onActionSelected(); a leftIcon
     * of -1 means no icon.
     */
    public static class ActionItem implements Serializable {
        public String  name;
        public int     leftIcon  = -1;
        public Object  tag;
        public boolean isEnable = true;

        public ActionItem() {
        }


        public ActionItem(Object tag, String name) {
            this.tag = tag;
            this.name = name;
        }

        public ActionItem(String name) {
            this.name = name;
        }

        public ActionItem setLeftIcon(int leftIcon) {
            this.leftIcon = leftIcon;
            return this;
        }
    }

}
