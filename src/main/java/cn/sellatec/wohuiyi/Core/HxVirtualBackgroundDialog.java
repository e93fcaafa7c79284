/*
 * Bottom-sheet dialog for choosing a virtual background from a grid of tiles, with a separate
 * green-screen toggle. Builder.show() creates the dialog, gives it the listener, shows it, and
 * then stretches it to the display width. onCreate fills ten ActionItem tiles and binds them to
 * the inner adapter. The adapter and the dialog share selectedOptionItem: tapping a tile sets it
 * and redraws the grid, and the apply button passes it to OnActionLister along with the
 * green-screen flag. The back button only notifies the listener, and the info icon shows a tip
 * popup.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选项对话框
 *
 */
public class HxVirtualBackgroundDialog extends Dialog implements View.OnClickListener {

    private LinearLayout ll_root;
    private TextView tv_back;
    private TextView tv_application;
    private TextView tv_green_screen;
    private ImageView iv_green_screen;
    private ImageView iv_green_screen_des;
    private OnActionLister onActionLister;
    private GridView grid_view;
    /**
     * Filled in onCreate and shared by reference with the adapter, so the grid shows whatever this
     * list holds.
     */
    private List<ActionItem> optionItems = new ArrayList<>();
    private ActionAdapter adapter;
    /**
     * Null until the user taps a tile, so apply can report a null item; the adapter compares tiles
     * to it by reference.
     */
    private ActionItem selectedOptionItem;
    /**
     * Each new dialog starts with green screen off; the icon is only redrawn when the toggle is
     * tapped.
     */
    private boolean isOpenGreenScreen = false;

    /**
     * The no-title feature is requested before any content is set. NOT_TOUCH_MODAL lets touches
     * outside the sheet reach the windows behind it, and WATCH_OUTSIDE_TOUCH still delivers an
     * outside-touch event to this window.
     */
    private HxVirtualBackgroundDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    /**
     * Copies only the listener; Builder.show() calls this before show(), so the listener is in
     * place before any click can arrive.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Runs on the first show(), after setBuilder, so click handlers and the grid are only bound at
     * that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_virtual_background);

        grid_view = findViewById(R.id.grid_view);
        ll_root = findViewById(R.id.ll_root);
        tv_green_screen = findViewById(R.id.tv_green_screen);
        iv_green_screen = findViewById(R.id.iv_green_screen);
        iv_green_screen_des = findViewById(R.id.iv_green_screen_des);
        tv_application = findViewById(R.id.tv_application);
        tv_application.setOnClickListener(this);
        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        iv_green_screen.setOnClickListener(this);
        tv_green_screen.setOnClickListener(this);
        iv_green_screen_des.setOnClickListener(this);
        // Only the first two tiles carry a label and a colour resource. The other eight have empty
        // text, so the adapter clears their label, for ten tiles in all.
        optionItems.add(new ActionItem().setText("无").setIconRes(R.drawable.ic_launcher_background).setTextColor(R.color.black100));
        optionItems.add(new ActionItem().setText("模糊").setIconRes(R.drawable.ic_launcher_background).setTextColor(R.color.white));
        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));
        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));
        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));
        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));

        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));
        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));
        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));
        optionItems.add(new ActionItem().setIconRes(R.drawable.ic_launcher_background));

        adapter = new ActionAdapter(getContext(), optionItems);
        grid_view.setAdapter(adapter);
    }

    /**
     * Anchors a tip popup to the given view, at offsets of 10dp and 115dp converted to pixels.
     * When the popup closes, it restores the grey icon that onClick replaced with the pressed one.
     */
    protected void showDesPop(Context context, View view, String des) {
        UpPopMenu upPopMenu = new UpPopMenu(context);
        upPopMenu.addContent(des);
        upPopMenu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setBackgroundResource(R.drawable.tips_info_gray);
            }
        });
        int d10 = DimenUtils.dp2px(context, 10);
        int d115 = DimenUtils.dp2px(context, 115);
        upPopMenu.showByXy(view, d10, d115, true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener receives this dialog, the selected tile (possibly null) and the
        // green-screen flag, and the dialog is dismissed afterwards whether or not a listener is
        // set.
        if (id == R.id.tv_application) {
            if (onActionLister != null) {
                onActionLister.onActionSelected(HxVirtualBackgroundDialog.this, selectedOptionItem, isOpenGreenScreen);
            }
            dismiss();
        } else if (id == R.id.tv_back) {
            if (onActionLister != null) {
                onActionLister.onClickBack();
            }
        } else if (id == R.id.iv_green_screen || id == R.id.tv_green_screen) {
            // Flips the flag and swaps the icon to match; for example, off plus one tap gives true
            // and the selected icon, and a second tap brings back the unselected rectangle.
            isOpenGreenScreen = !isOpenGreenScreen;
            if (isOpenGreenScreen) {
                iv_green_screen.setBackgroundResource(R.drawable.icon_pop_select);
            } else {
                iv_green_screen.setBackgroundResource(R.drawable.pop_unselect_rectange);
            }
        } else if (id == R.id.iv_green_screen_des) {
            // Shows the pressed icon while the popup is open; showDesPop restores the grey icon on
            // dismiss.
            iv_green_screen_des.setBackgroundResource(R.drawable.icon_tips_details_click);
            // The tip text is looked up in LanguageTipDataHolder by a fixed code.
            String tip = LanguageTipDataHolder.getInstance().getTipByIcode("111130034");
            showDesPop(getContext(), iv_green_screen_des, tip);
        }

    }

    /**
     * 选项动作监听
     */
    public static abstract class OnActionLister {
        /**
         * Called from the apply button. actionItem is null when no tile was tapped.
         */
        public abstract void onActionSelected(HxVirtualBackgroundDialog dialog, ActionItem actionItem, boolean isOpenGreenScreen);

        public abstract void onClickBack();
    }

    /**
     * 选项类
     */
    public static class ActionItem implements Serializable {

        public int iconRes;
        /**
         * An empty string means the tile has no label; textColor holds a colour resource id that
         * the adapter resolves with Context.getColor.
         */
        public String text = "";
        public String subscript = "";
        public boolean isEnable = true;
        public int textColor;

        public int getIconRes() {
            return iconRes;
        }

        public ActionItem setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public ActionItem setText(String text) {
            this.text = text;
            return this;
        }

        public ActionItem setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ActionItem setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
            return this;
        }
    }

    /**
     * 对话框构造类
     */
    public static class Builder {
        Context context;
        OnActionLister onActionLister;    // 选项动作监听
        /**
         * Set only by show(); create() uses its own local variable. isShow() and dismiss()
         * therefore only see dialogs opened through show().
         */
        HxVirtualBackgroundDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置动作监听对象
         *
         * @param onActionLister 动作监听
         * @return 该对话框构造对象
         */
        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }

        /**
         * 创建对话框
         *
         * @return 对话框对象
         */
        public HxVirtualBackgroundDialog create() {
            // Back key and outside taps cannot close it. create() alone does not attach the
            // listener; only show() does that, through setBuilder.
            HxVirtualBackgroundDialog dialog = new HxVirtualBackgroundDialog(context, R.style.HxNoDimAmountDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        //是否显示
        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        //关闭
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }

        /**
         * 创建并显示对话框
         *
         * @return 对话框对象
         */
        public HxVirtualBackgroundDialog show() {
            // setBuilder must run before dialog.show(), because show triggers onCreate and makes
            // the buttons clickable.
            dialog = create();
            dialog.setBuilder(this);
            dialog.show();

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Full display width in pixels. With bottom gravity, y=0 keeps the sheet flush with
            // the bottom edge, and zero decor padding removes the default window inset.
            lp.width = display.getWidth();      // 设置宽度
            lp.y = 0;
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);       // 设置padding为0
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }


    }

    /**
     * Non-static so that it can read and write the dialog's selectedOptionItem.
     */
    private class ActionAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<ActionItem> data;
        private int selectedPage;

        public ActionAdapter(Context context, List<ActionItem> data) {
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row inflates the layout and caches its views in a ViewHolder tag; a recycled
            // row reuses that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adpter_meeting_virtual_item, parent, false);
                holder = new ViewHolder();
                holder.item_root = (RelativeLayout) convertView.findViewById(R.id.item_root);
                holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                holder.iv_image = (RoundedImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActionItem actionItem = data.get(position);
            // Recycled rows must have their text reset to empty, or an unlabeled tile would keep
            // the label of the row it was reused from.
            if (!actionItem.text.isEmpty()) {
                holder.tv_text.setText(actionItem.text);
                holder.tv_text.setTextColor(context.getColor(actionItem.textColor));
            } else {
                holder.tv_text.setText("");
            }
            holder.iv_image.setImageResource(actionItem.iconRes);
            // The highlight is matched by object identity, so only the exact tapped item gets the
            // blue border.
            if (selectedOptionItem == actionItem) {
                holder.item_root.setBackgroundResource(R.drawable.rounded_border_blue_radius6);
            } else {
                holder.item_root.setBackgroundResource(R.color.transparent);
            }
            // The listener is rebound on every bind because the row may now show a different item;
            // notifyDataSetChanged redraws all rows so the previous highlight is cleared.
            holder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedOptionItem = actionItem;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            private RelativeLayout item_root;
            private TextView tv_text;
            private RoundedImageView iv_image;
        }
    }
}
