/*
 * Shows a bottom-anchored action-sheet dialog that lists selectable actions, under either a text
 * title bar or a user avatar header, and reports taps to caller-supplied listeners. Callers fill a
 * Builder with ActionItem rows, an optional AvatarItem and listeners. Builder.show creates the
 * dialog, copies those settings into it, shows it and sizes its window. onCreate, which runs
 * inside show, inflates the header and binds the list to an adapter that reads the dialog's
 * optionItems field. An orientation listener re-applies the landscape side-panel or portrait
 * bottom-sheet layout whenever the configuration orientation flips, and onStart and onStop turn it
 * on and off.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A Dialog subclass whose settings are copied from a Builder in setBuilder before the first show,
 * because onCreate and the adapter read those fields while the views are built.
 */
public class HxSelectDialog extends Dialog {

    private AvatarItem avatarItem;
    private ActionItem titleItem;
    private int titleColor;
    /**
     * When true, the avatar header replaces the title bar and cancel button. It also decides
     * whether the last row's bottom line shows in grouped mode.
     */
    boolean isAvatarHead = false;
    /**
     * Turns on grouped row styling, where consecutive items with the same groudId share one
     * rounded card.
     */
    boolean isShowGroup = false;
    /**
     * When false, the selection tick is GONE on every row; when true, it is VISIBLE for selected
     * rows and INVISIBLE for the rest, so row widths stay aligned.
     */
    boolean isShowSelectIcon = true;
    /**
     * Read through this field on every adapter call, so swapping the list in show() is picked up
     * the next time the ListView lays out.
     */
    private List<ActionItem> optionItems = new ArrayList<>();
    private OnActionLister onActionLister;
    private OnDesClickLister onDesClickLister;
    private OnRightTextClickLister onRightTextClickLister;
    private OnLeftTitleTextClickLister onLeftTitleTextClickLister;
    private OnRightTitleTextClickLister onRightTitleTextClickLister;
    private ListView listView;
    private LinearLayout ll_root;
    /**
     * Last orientation applied by updateLayout; the orientation listener compares against it so
     * the layout is rebuilt only on a real flip.
     */
    private boolean isLandscape = false;

    /**
     * Sensor callbacks arrive often and carry a raw angle, so the angle is ignored. Instead, the
     * resource configuration's orientation is compared with the cached flag, and updateLayout runs
     * only when the two differ.
     */
    OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {
        @Override
        public void onOrientationChanged(int orientation) {
            boolean isTempLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if(isTempLandscape != isLandscape) {
                isLandscape = isTempLandscape;
                updateLayout();
            }
        }
    };


    /**
     * Must run before show(), because onCreate, which runs during the first show, reads
     * isAvatarHead, titleItem and avatarItem. The option list is taken by reference, so the dialog
     * and the Builder hold the same list.
     */
    private void setBuilder(Builder builder) {
        this.titleColor = builder.titleColor;
        this.titleItem = builder.titleItem;
        this.avatarItem = builder.avatarItem;
        this.isShowGroup = builder.isShowGroup;
        this.isAvatarHead = builder.isAvatarHead;
        this.optionItems = builder.optionItems;
        this.onActionLister = builder.onActionLister;
        this.onDesClickLister = builder.onDesClickLister;
        this.onRightTextClickLister = builder.onRightTextClickLister;
        this.onLeftTitleTextClickLister = builder.onLeftTitleTextClickLister;
        this.onRightTitleTextClickLister = builder.onRightTitleTextClickLister;
        this.isShowSelectIcon = builder.isShowSelectIcon;
    }

    /**
     * Private so that instances come only from Builder.create.
     */
    private HxSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        //requestFeature()一定要在setContentView()之前，所以放在此处设定
        //设置无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the rounded ll_root drawable show its corners,
        // and FLAG_DIM_BEHIND darkens the screen behind the sheet.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog); // 添加动画
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog); // 添加动画
        }
        // Bottom-right gravity keeps the portrait sheet at the bottom and places the landscape
        // panel against the right edge, which matches the right-side slide animation.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * super.show() triggers onCreate on the first call, so listView exists by the time the size
     * check below reads its layout params.
     */
    @Override
    public void show() {
        super.show();
        // An empty or null list becomes a single placeholder row showing the no-permission text in
        // the tertiary color, so the sheet is never blank.
        if (optionItems == null || optionItems.size() == 0) {
            ActionItem actionItem = new ActionItem(getContext().getString(R.string.no_ops_authority)).setItemColor(R.color.TertiaryColor);
            optionItems = new ArrayList<>();
            optionItems.add(actionItem);
        }
        // Above 15 rows the list gets a fixed height of 1060 pixels and scrolls. Clipping to the
        // outline keeps the rounded background corners over the scrolled rows.
        if (optionItems.size() > 15) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = 1060;
            listView.setLayoutParams(layoutParams);
            listView.setClipToOutline(true);
        }
    }

    /**
     * Switches between two layouts. Landscape is a panel of fixed width, full screen height and a
     * left-rounded background. Portrait is a full-width sheet that wraps its content and has side
     * padding. Requires ll_root and listView to be set, so it must run only after onCreate.
     */
    private void updateLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (isLandscape) {
            ll_root.setBackgroundResource(R.drawable.rounded_rectangle_left_black10_radius12);
            // 381 dp is the fixed width of the landscape side panel; the height takes the whole
            // screen.
            params.width = DimenUtils.dp2px(getContext(), 381f);
            params.height = DimenUtils.getScreenHeight(getContext());
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 34f);
            listView.setLayoutParams(layoutParams);
        } else {
            ll_root.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius12);
            params.width = DimenUtils.getScreenWidth(getContext());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Portrait padding is 8 dp on each side, plus 34 dp at the bottom only when AppUtils
            // reports no navigation bar, which keeps the sheet clear of the bottom screen edge.
            getWindow().getDecorView().setPadding(
                    DimenUtils.dp2px(getContext(), 8f),
                    0,
                    DimenUtils.dp2px(getContext(), 8f),
                    DimenUtils.dp2px(getContext(), AppUtils.checkDeviceHasNavigationBar(getContext()) ? 0f : 34f));
            getWindow().setAttributes(params);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 16f);
            listView.setLayoutParams(layoutParams);
        }
        // The animation is chosen again here because the orientation can change after
        // construction; the next dismiss or show then uses the matching slide direction.
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog); // 添加动画
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog); // 添加动画
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both header variants live in one layout. The branch below shows one of them and hides or
        // fills the other's views.
        setContentView(R.layout.cm_dialog_new_action);
        TextView tv_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_title = findViewById(R.id.tv_dialog_title);
        ll_root = findViewById(R.id.ll_root);
        RelativeLayout rl_title = findViewById(R.id.rl_dialog_title);
        if (isAvatarHead) {
            rl_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            LinearLayout ll_avatar_layout = findViewById(R.id.ll_avatar_layout);
            ll_avatar_layout.setVisibility(View.VISIBLE);
            // CircleImageView is loaded by URL through its own loadImage method.
            CircleImageView iv_avatar = findViewById(R.id.iv_header);
            ImageView iv_device_type = findViewById(R.id.iv_device_type);
            TextView tv_name = findViewById(R.id.tv_username);
            TextView tv_role = findViewById(R.id.tv_role);
            ImageView iv_close = findViewById(R.id.iv_close);
            // Requires avatarItem to be non-null whenever isAvatarHead is true.
            tv_name.setText(avatarItem.name);

            // Maps the participant's client type to a small badge: MTC gets the hardware icon and
            // VOLTE the landline icon. Mac, Windows, KyLin and Uniontech all share the PC icon,
            // APPLET gets the applet icon, and any other type hides the badge.
            if (avatarItem.hxMeetingClientDeviceType == HXMeetingClientDeviceType.MTC) {
                iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_hardware);
                iv_device_type.setVisibility(View.VISIBLE);
            } else if (avatarItem.hxMeetingClientDeviceType == HXMeetingClientDeviceType.VOLTE) {
                iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_landline);
                iv_device_type.setVisibility(View.VISIBLE);
            } else if (avatarItem.hxMeetingClientDeviceType == HXMeetingClientDeviceType.Mac|| avatarItem.hxMeetingClientDeviceType == HXMeetingClientDeviceType.Windows||avatarItem.hxMeetingClientDeviceType == HXMeetingClientDeviceType.KyLin||avatarItem.hxMeetingClientDeviceType == HXMeetingClientDeviceType.Uniontech) {
                iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_pc);
                iv_device_type.setVisibility(View.VISIBLE);
            } else if (avatarItem.hxMeetingClientDeviceType == HXMeetingClientDeviceType.APPLET) {
                iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_applet);
                iv_device_type.setVisibility(View.VISIBLE);
            } else {
                iv_device_type.setVisibility(View.GONE);
            }

            // An empty role hides the role text. A roleTextColor of -1 keeps the layout's color;
            // any other value is treated as a color resource id.
            if (avatarItem.role.isEmpty()) {
                tv_role.setVisibility(View.GONE);
            } else {
                tv_role.setText(avatarItem.role);
                if (avatarItem.roleTextColor != -1) {
                    tv_role.setTextColor(getContext().getColor(avatarItem.roleTextColor));
                }
            }
            // The avatar URL is built by appending avatarIcon to the SDK's base image URL.
            iv_avatar.loadImage(HxContant.imageUrl + avatarItem.avatarIcon);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            // Requires titleItem to be non-null in title mode. An empty name leaves the layout's
            // default title text in place.
            if (!TextUtils.isEmpty(titleItem.name)) {
                tv_title.setText(titleItem.name);
            }
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            TextView tv_title_left = findViewById(R.id.tv_left_title);
            TextView tv_title_right = findViewById(R.id.tv_right_title);

            // Non-empty leftTitleText and rightTitleText on the title item only switch the
            // matching title texts to visible. Their click handlers are attached either way and do
            // nothing when no listener is set.
            if (titleItem.rightTitleText != null && !titleItem.rightTitleText.isEmpty()) {
                tv_title_right.setVisibility(View.VISIBLE);
            }

            if (titleItem.leftTitleText != null && !titleItem.leftTitleText.isEmpty()) {
                tv_title_left.setVisibility(View.VISIBLE);
            }

            tv_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLeftTitleTextClickLister != null) {
                        onLeftTitleTextClickLister.onLeftTitleTextClick();
                    }
                }
            });
            tv_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRightTitleTextClickLister != null) {
                        onRightTitleTextClickLister.onRightTitleTextClick();
                    }
                }
            });

        }
        // The adapter is attached after the header is set up and reads optionItems lazily, so the
        // placeholder row that show() may add is still displayed.
        listView = findViewById(R.id.listview_dialog);
        listView.setAdapter(new ActionAdapter());

        // The starting orientation is captured here so the first updateLayout matches the screen,
        // and the orientation listener has a correct baseline to compare with.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();

        //监听横竖屏
        orientationEventListener.enable();

    }

    /**
     * Re-enabled on every start because onStop disables it. This pairs sensor listening with the
     * dialog's visible lifetime.
     */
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
     * Shows the description text in a popup anchored to the tapped icon. When the popup closes,
     * the icon goes back to its gray info background, undoing the highlight set by the click
     * handler.
     */
    protected void showDesPop(Context context, View view, String des) {
        UpPopMenu pop = new UpPopMenu(context);
        pop.addContent(des);
        pop.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setBackgroundResource(R.drawable.tips_info_gray);
            }
        });
        pop.show(view);
    }

    /**
     * Callback for a tap on the title bar's left text; it fires only in title mode.
     */
    public static abstract class OnLeftTitleTextClickLister {

        public abstract void onLeftTitleTextClick();
    }

    /**
     * Callback for a tap on the title bar's right text; it fires only in title mode.
     */
    public static abstract class OnRightTitleTextClickLister {

        public abstract void onRightTitleTextClick();
    }

    /**
     * Callback for a tap on a row's right-hand text. Unlike a row tap, it does not close the
     * dialog, and it fires only for enabled items.
     */
    public static abstract class OnRightTextClickLister {

        public abstract void onRightTextClick(HxSelectDialog dialog, ActionItem actionItem, int position);
    }

    /**
     * Callback for a tap on a row's description icon. It receives the icon view and fires whether
     * or not the item is enabled.
     */
    public static abstract class OnDesClickLister {

        public abstract void onDesClick(HxSelectDialog dialog, ActionItem actionItem, int position, View viewIv);
    }

    /**
     * Callback for a row tap. It fires only for enabled items, and the dialog closes after every
     * row tap.
     */
    public static abstract class OnActionLister {

        public abstract void onActionSelected(HxSelectDialog dialog, ActionItem actionItem, int position);
    }

    /**
     * Describes the person shown in the avatar header. Its fluent setters return this so calls can
     * be chained.
     */
    public static class AvatarItem implements Serializable {
        public String name = "";
        public String role = "";
        /**
         * -1 means keep the layout's default role color; any other value is used as a color
         * resource id.
         */
        public int roleTextColor = -1;
        public String avatarIcon = "";
        /**
         * None falls into the final else branch in onCreate, so the device badge stays hidden.
         */
        public HXMeetingClientDeviceType hxMeetingClientDeviceType = HXMeetingClientDeviceType.None;

        public AvatarItem() {
        }

        public AvatarItem(String name) {
            this.name = name;
        }

        public AvatarItem setUserName(String name) {
            this.name = name;
            return this;
        }

        public AvatarItem setRole(String role) {
            this.role = role;
            return this;
        }

        /**
         * setDeviceType and setDeviceTypeIcon both write the same field; the later call wins.
         */
        public AvatarItem setDeviceType(HXMeetingClientDeviceType hxMeetingClientDeviceType) {
            this.hxMeetingClientDeviceType = hxMeetingClientDeviceType;
            return this;
        }

        public AvatarItem setRoleTextColor(int color) {
            this.roleTextColor = color;
            return this;
        }

        public AvatarItem setAvatarIcon(String url) {
            this.avatarIcon = url;
            return this;
        }

        public AvatarItem setDeviceTypeIcon(HXMeetingClientDeviceType type) {
            this.hxMeetingClientDeviceType = type;
            return this;
        }

    }

    /**
     * One row of the sheet, or the title when passed to setTitleItem. Its fluent setters return
     * this so calls can be chained.
     */
    public static class ActionItem implements Serializable {

        /**
         * Caller-defined payload, handed back untouched through the listener callbacks.
         */
        public Object tag;
        public String name;
        public String content;
        /**
         * -1 means no right icon; any other value is used as a drawable resource id.
         */
        public int rightIcon = -1;
        public String rightText;
        public String leftTitleText;
        public String rightTitleText;
        public boolean isSelected = false;
        public boolean isShowDes = false;
        /**
         * Empty or null hides the description icon and label as INVISIBLE, which keeps their
         * space. Non-empty text shows them and opens it in a popup on tap.
         */
        public String desText = "";
        /**
         * Disabled items are drawn in the quaternary color and do not trigger the row or
         * right-text listeners. A tap on such a row still dismisses the dialog.
         */
        public boolean isEnable = true;
        public boolean isSetRightIconColor = true;
        /**
         * A color resource id that overrides the name and icon tint; -1 falls back to colors
         * chosen by isEnable.
         */
        public int itemColor = -1;
        /**
         * Grouping key, compared only between neighbouring rows when isShowGroup is on. Equal ids
         * next to each other merge into one card, so items of one group must be added
         * consecutively.
         */
        public int groudId = -1;

        public ActionItem() {
        }

        public ActionItem(String name) {
            this.name = name;
        }

        public ActionItem(Object tag, String name) {
            this.tag = tag;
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

        public ActionItem setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public ActionItem setLeftTitleText(String leftTitleText) {
            this.leftTitleText = leftTitleText;
            return this;
        }

        public ActionItem setRightTitleText(String rightTitleText) {
            this.rightTitleText = rightTitleText;
            return this;
        }

        public ActionItem setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public ActionItem setIsShowDes(boolean isShowDes) {
            this.isShowDes = isShowDes;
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

        public ActionItem setIsSetRightIconColor(boolean isSet) {
            this.isSetRightIconColor = isSet;
            return this;
        }

        public ActionItem setGroupId(int groudId) {
            this.groudId = groudId;
            return this;
        }

        public ActionItem setItemColor(int color) {
            this.itemColor = color;
            return this;
        }
    }

    /**
     * Collects settings and listeners. Use show() rather than create() alone, because only show()
     * copies the settings into the dialog and keeps the reference that isShow and dismiss use.
     */
    public static class Builder {

        private HxSelectDialog dialog;
        Context context;
        ActionItem titleItem;
        int titleColor = R.color.black100;
        boolean isShowGroup = false;
        boolean isAvatarHead = false;
        boolean isShowSelectIcon = true;
        boolean cancelable = true;
        AvatarItem avatarItem;
        /**
         * Stays null until the first addOptionItem call; the dialog then shows its placeholder
         * row.
         */
        List<ActionItem> optionItems;
        OnActionLister onActionLister;
        OnDesClickLister onDesClickLister;
        OnRightTextClickLister onRightTextClickLister;
        OnLeftTitleTextClickLister onLeftTitleTextClickLister;
        OnRightTitleTextClickLister onRightTitleTextClickLister;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleItem(ActionItem item) {
            this.titleItem = item;
            return this;
        }

        public Builder setIsShowGroup(boolean isShowGroup) {
            this.isShowGroup = isShowGroup;
            return this;
        }

        public Builder setAvatarItem(AvatarItem item) {
            this.avatarItem = item;
            return this;
        }

        public Builder setAvatarHead(boolean isAvatarHead) {
            this.isAvatarHead = isAvatarHead;
            return this;
        }

        public Builder setIsShowSelectIcon(boolean isShowSelectIcon) {
            this.isShowSelectIcon = isShowSelectIcon;
            return this;
        }

        /**
         * The list is created lazily and keeps insertion order, which is the display order and the
         * position passed to the callbacks.
         */
        public Builder addOptionItem(ActionItem item) {
            if (optionItems == null)
                optionItems = new ArrayList<>();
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

        public Builder setOnRightTextClickLister(OnRightTextClickLister onRightTextClickLister) {
            this.onRightTextClickLister = onRightTextClickLister;
            return this;
        }

        public Builder setOnRightTitleTextClickLister(OnRightTitleTextClickLister onRightTitleTextClickLister) {
            this.onRightTitleTextClickLister = onRightTitleTextClickLister;
            return this;
        }

        public Builder setOnLeftTitleTextClickLister(OnLeftTitleTextClickLister onLeftTitleTextClickLister) {
            this.onLeftTitleTextClickLister = onLeftTitleTextClickLister;
            return this;
        }

        /**
         * Returns a bare dialog with the HxActionDialog theme that can be cancelled by back press
         * or by a tap outside. Builder settings are not copied into it here.
         */
        public HxSelectDialog create() {
            HxSelectDialog mAlertDialog = new HxSelectDialog(context, R.style.HxActionDialog);
            mAlertDialog.setCancelable(cancelable);
            mAlertDialog.setCanceledOnTouchOutside(true);
            return mAlertDialog;
        }

        /**
         * The order matters: setBuilder must precede dialog.show() so onCreate sees the settings.
         * The window sizing afterwards repeats updateLayout's sizes for the current orientation.
         */
        public HxSelectDialog show() {
            dialog = create();
            dialog.setBuilder(this);
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = DimenUtils.dp2px(context, 381f);
                params.height = DimenUtils.getScreenHeight(context);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                // In landscape the window may extend past the screen's decor limits, so the
                // full-height panel is not shortened by the system bars.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                dialog.getWindow().setAttributes(params);
            } else {
                params.width = DimenUtils.getScreenWidth(context);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().getDecorView().setPadding(
                        DimenUtils.dp2px(context, 8f),
                        0,
                        DimenUtils.dp2px(context, 8f),
                        DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context) ? 0f : 34f));
                dialog.getWindow().setAttributes(params);
            }
            return dialog;
        }

        /**
         * Refers only to the dialog made by the last show() call on this Builder.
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
     * Inner class that reads the dialog's fields directly: the list, the grouping and select-icon
     * flags, and the listeners.
     */
    private class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list reports zero rows instead of failing.
            return optionItems == null ? 0 : optionItems.size();
        }

        @Override
        public ActionItem getItem(int position) {
            // Returns null for a position past the end. Row 0 relies on this when it looks at its
            // next neighbour in a one-item list.
            if (position < optionItems.size())
                return optionItems.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view recycling: inflate and cache child views once, then reuse the holder
            // from the tag. Every visual property below is therefore set on every bind, so no
            // state carries over from an earlier row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cm_item_dialog_action, null);
                holder = new ViewHolder();
                holder.llayContent = convertView.findViewById(R.id.llay_content);
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.tvContent = convertView.findViewById(R.id.tv_content);
                holder.ivSelect = convertView.findViewById(R.id.iv_select);
                holder.ivRight = convertView.findViewById(R.id.iv_right);
                holder.tvRight = convertView.findViewById(R.id.tv_right);
                holder.ivDes = convertView.findViewById(R.id.iv_des);
                holder.tvDes = convertView.findViewById(R.id.tv_des);
                holder.divider = convertView.findViewById(R.id.divider);
                holder.v_line = convertView.findViewById(R.id.v_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActionItem item = getItem(position);

            // In grouped mode each row is compared with its neighbours. For groudIds [1, 1, 2],
            // row 0 matches its next row and gets a top-rounded card with a divider. Row 1 matches
            // its previous row but not its next, so it gets bottom corners and the line. Row 2
            // differs from its previous row and gets a fully rounded card.
            if (isShowGroup) {
                if (position >= 0 && position <= optionItems.size() - 1) {
                    // The first row has no previous neighbour, so it compares only with the next
                    // one. A null next item means a single-row list, which is drawn as a
                    // standalone card.
                    if (position == 0) {
                        ActionItem lastItem = getItem(position + 1);
                        if (lastItem != null && item.groudId == lastItem.groudId) {
                            holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_top_white_radius12);
                            holder.divider.setVisibility(View.VISIBLE);
                            holder.v_line.setVisibility(View.GONE);
                        } else {
                            holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_white_radius12);
                            holder.divider.setVisibility(View.GONE);
                            holder.v_line.setVisibility(View.VISIBLE);
                        }
                    } else if (position == optionItems.size() - 1) {
                        // The last row has no next neighbour, so it compares only with the
                        // previous one. Its bottom line shows only in avatar mode.
                        ActionItem lastItem = getItem(position - 1);
                        if (item.groudId == lastItem.groudId) {
                            holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_bottom_white_radius12);
                            holder.divider.setVisibility(View.GONE);
                            holder.v_line.setVisibility(isAvatarHead ? View.VISIBLE : View.GONE);
                        } else {
                            holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_white_radius12);
                            holder.divider.setVisibility(View.GONE);
                            holder.v_line.setVisibility(isAvatarHead ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        // A middle row checks both sides. Same on both sides gives a flat white
                        // body with a divider. Same only as the next row opens a card, same only
                        // as the previous row closes one, and different from both gives a
                        // standalone card.
                        ActionItem lastItem = getItem(position + 1);
                        ActionItem preItem = getItem(position - 1);
                        if (item.groudId == lastItem.groudId && item.groudId == preItem.groudId) {
                            holder.llayContent.setBackgroundResource(R.color.white);
                            holder.divider.setVisibility(View.VISIBLE);
                            holder.v_line.setVisibility(View.GONE);
                        } else if (item.groudId == lastItem.groudId && item.groudId != preItem.groudId) {
                            holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_top_white_radius12);
                            holder.divider.setVisibility(View.VISIBLE);
                            holder.v_line.setVisibility(View.GONE);
                        } else if (item.groudId != lastItem.groudId && item.groudId == preItem.groudId) {
                            holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_bottom_white_radius12);
                            holder.divider.setVisibility(View.GONE);
                            holder.v_line.setVisibility(View.VISIBLE);
                        } else if (item.groudId != lastItem.groudId && item.groudId != preItem.groudId) {
                            holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_white_radius12);
                            holder.divider.setVisibility(View.GONE);
                            holder.v_line.setVisibility(View.VISIBLE);
                        }

                    }
                }
            } else {
                // Without grouping, all rows form one card: a single row is fully rounded, the
                // first row rounds its top, the last row rounds its bottom, and the rows in
                // between are flat with dividers.
                if (optionItems.size() == 1) {
                    holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_white_radius12);
                    holder.divider.setVisibility(View.GONE);
                } else if (position == 0) {
                    holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_top_white_radius12);
                    holder.divider.setVisibility(View.VISIBLE);
                } else if (position == optionItems.size() - 1) {
                    holder.llayContent.setBackgroundResource(R.drawable.rounded_rectangle_bottom_white_radius12);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.llayContent.setBackgroundResource(R.color.white);
                    holder.divider.setVisibility(View.VISIBLE);
                }

            }


            // Secondary content text is shown only when non-empty, dimmed further for disabled
            // items.
            if (!TextUtils.isEmpty(item.content)) {
                holder.tvContent.setText(item.content);
                holder.tvContent.setVisibility(View.VISIBLE);
                if (item.isEnable) {
                    holder.tvContent.setTextColor(getContext().getResources().getColor(R.color.TertiaryColor));
                } else {
                    holder.tvContent.setTextColor(getContext().getResources().getColor(R.color.QuarteraryColor));

                }
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }
            // The right icon is tinted with SRC_IN, so its shape keeps only the tint color.
            // itemColor wins when set; otherwise the tint is black for enabled items and the
            // quaternary color for disabled ones. isSetRightIconColor false skips tinting.
            if (item.rightIcon != -1) {
                holder.ivRight.setImageResource(item.rightIcon);
                holder.ivRight.setVisibility(View.VISIBLE);
                if (item.isSetRightIconColor) {
                    if (item.itemColor != -1) {
                        holder.ivRight.setColorFilter(getContext().getResources().getColor(item.itemColor), PorterDuff.Mode.SRC_IN);
                    } else {
                        if (item.isEnable) {
                            holder.ivRight.setColorFilter(getContext().getResources().getColor(R.color.black100), PorterDuff.Mode.SRC_IN);
                        } else {
                            holder.ivRight.setColorFilter(getContext().getResources().getColor(R.color.QuarteraryColor), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            } else {
                holder.ivRight.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.rightText)) {
                holder.tvRight.setText(item.rightText);
                holder.tvRight.setVisibility(View.VISIBLE);
            } else {
                holder.tvRight.setVisibility(View.GONE);
            }
            // The name color follows the same precedence as the icon tint: itemColor first, then
            // the default chosen by isEnable.
            if (!TextUtils.isEmpty(item.name)) {
                holder.tvName.setText(item.name);
                if (item.itemColor != -1) {
                    holder.tvName.setTextColor(getContext().getResources().getColor(item.itemColor));
                } else {
                    holder.tvName.setTextColor(getContext().getColor(!item.isEnable ? R.color.QuarteraryColor : R.color.black100));
                }
            }
            // The description label mirrors the icon's visibility, so both appear or hide
            // together.
            holder.ivDes.setVisibility(item.desText == null || item.desText.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            holder.tvDes.setVisibility(holder.ivDes.getVisibility());
            holder.ivSelect.setVisibility(isShowSelectIcon ? item.isSelected ? View.VISIBLE : View.INVISIBLE : View.GONE);
            // Stores the row position under a layout-id key, separate from the holder kept in the
            // plain tag.
            convertView.setTag(R.layout.cm_item_dialog_action, position);
            // Listeners are reattached on every bind so that the captured position and item belong
            // to the row now shown, not to the recycled view's earlier row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onActionLister != null && getItem(position).isEnable) {
                        onActionLister.onActionSelected(HxSelectDialog.this, getItem(position), position);
                    }
                    // The dialog closes on every row tap, including taps on disabled rows or rows
                    // without a listener.
                    dismiss();
                }
            });
            holder.tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRightTextClickLister != null && getItem(position).isEnable) {
                        onRightTextClickLister.onRightTextClick(HxSelectDialog.this, getItem(position), position);
                    }
                }
            });
            // Shows the popup only for a non-empty desText and highlights the icon first. The
            // onDismiss handler in showDesPop later restores the icon. The listener is called
            // afterwards, whether or not a popup opened.
            holder.ivDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.desText.isEmpty()) {
                        view.setBackgroundResource(R.drawable.icon_tips_details_click);
                        showDesPop(getContext(), view, item.desText);
                    }
                    if (onDesClickLister != null) {
                        onDesClickLister.onDesClick(HxSelectDialog.this, getItem(position), position, view);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip repeated findViewById lookups.
         */
        private class ViewHolder {

            LinearLayout llayContent;
            TextView tvName;
            TextView tvContent;
            TextView tvRight;
            ImageView ivSelect;
            ImageView ivRight;
            ImageView ivDes;
            TextView tvDes;
            View divider;
            View v_line;
        }
    }
}
