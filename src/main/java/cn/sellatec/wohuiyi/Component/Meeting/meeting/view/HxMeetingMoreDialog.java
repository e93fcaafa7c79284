/*
 * A meeting "more" menu dialog showing a grid of action items, a raise/lower-hand row, a cancel
 * button and a strip of six reaction emoji. Builder collects the items and the listener. Its
 * show() creates the dialog and passes them in through setBuilder before Dialog.show() triggers
 * onCreate, then sizes the window for the current orientation. onCreate binds the views, labels
 * the hand row from the SDK's own-user model and runs updateLayout. While the dialog is started,
 * an OrientationEventListener re-runs updateLayout whenever the configuration orientation flips.
 * The first permitted emoji tap collapses the dialog into an emoji-only strip, and updateLayout
 * keeps that mode on later rotations.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingReplyType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：更多的弹框
 **/
public class HxMeetingMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives grid selections, hand taps, emoji taps and the emoji-only notice; it may be null,
     * and every call site checks it first.
     */
    private OnActionLister onActionLister;
    private GridView grid_view;
    private ActionAdapter adapter;
    /**
     * Shared with the Builder's list and handed to ActionAdapter, whose getCount calls size() on
     * it, so at least one addOptionItem call is needed before show.
     */
    private List<ActionItem> optionItems;
    private LinearLayout ll_root;
    private ScrollView sl_root;
    private LinearLayout ll_hand;
    private TextView tv_cancel;
    private TextView tv_hand;
    /**
     * Read once in onCreate; its host and co-host flags gate every emoji tap in onClick.
     */
    private HXMeetingUserInfoModel myModel;

    private LinearLayout ll_emoji;
    private CardView cv_emoji;
    private ImageView iv_emoji_applause;
    private ImageView iv_emoji_like;
    private ImageView iv_emoji_heart;
    private ImageView iv_emoji_tears_of_joy;
    private ImageView iv_emoji_query;
    private ImageView iv_emoji_celebrate;

    /**
     * 是否为横屏
     */
    private boolean isLandscape = false;

    /**
     * Fires on raw sensor angle changes, but it compares the resource configuration orientation
     * instead of the angle, so updateLayout runs only when portrait/landscape actually changes. It
     * is enabled in onCreate and onStart and disabled in onStop.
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
     * Callback set for the dialog; onActionSelected carries the tapped grid item and its adapter
     * position.
     */
    public static abstract class OnActionLister {
        public abstract void onActionSelected(HxMeetingMoreDialog dialog, ActionItem item, int position);

        /**
         * 点击举手
         */
        public abstract void onClickHand();

        /**
         * Called only after the reaction permission check in onClick passes, with the type mapped
         * from the tapped emoji view.
         */
        public abstract void onClickEmoji(HXMeetingReplyType type);

        /**
         * 只展示emoji了
         */
        public abstract void onOnlyShowEmoji();
    }

    /**
     * One grid entry: a count of 0 hides the badge, and isEnable false greys the name and makes
     * taps do nothing.
     */
    public static class ActionItem implements Serializable {
        public int count;
        public boolean isEnable = true;
        public int iconRes;
        public String name;

        public ActionItem(String name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * The setters return this so calls can chain, e.g. new ActionItem(name,
         * icon).setCount(3).setIsEnable(false).
         */
        public ActionItem setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public String getName() {
            return name;
        }

        public ActionItem setName(String name) {
            this.name = name;
            return this;
        }

        public ActionItem setCount(int count) {
            this.count = count;
            return this;
        }

        public ActionItem setIsEnable(boolean enable) {
            isEnable = enable;
            return this;
        }
    }

    /**
     * Reached only through Builder.create. isLandscape still holds its initial false here, so the
     * portrait animation is chosen, and updateLayout resets the animation once the real
     * orientation is known.
     */
    private HxMeetingMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }

        // In portrait the window spans the screen width, so this reads as bottom-aligned; in
        // landscape it pins the 381dp panel to the bottom-right edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * Must run before the first show(), because onCreate builds the adapter from optionItems and
     * wires clicks to onActionLister.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
        optionItems = builder.optionItems;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the disable in onStop, so orientation callbacks only arrive while the dialog
        // is on screen.
        orientationEventListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationEventListener.disable();
    }

    /**
     * 根据横竖屏和是否只展示emoji调整尺寸
     */
    private void updateLayout() {
        // Handles two modes. Emoji-only mode keeps a short strip, and full mode uses a right-side
        // panel in landscape or a bottom sheet in portrait. In every case the window animation is
        // then chosen by orientation.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (isOnlyShowEmoji) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cv_emoji.getLayoutParams();
            layoutParams.height = DimenUtils.dp2px(getContext(), 83);
            layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 10);
            layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            cv_emoji.setLayoutParams(layoutParams);
            cv_emoji.setCardElevation(6);

            // Landscape gives 83 + 24 = 107dp, the 83dp emoji card plus 24dp; portrait gives
            // 141dp, and the decor's bottom padding below adds 34dp more when the device has no
            // navigation bar.
            attr.height = DimenUtils.dp2px(getContext(), isLandscape ? 83 + 24 : 141);
            if (isLandscape) {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
            } else {
                // 8dp side insets; the 34dp bottom inset is applied only when AppUtils reports no
                // navigation bar, otherwise 0.
                getWindow().getDecorView().setPadding(DimenUtils.dp2px(getContext(), 8), 0, DimenUtils.dp2px(getContext(), 8), DimenUtils.dp2px(getContext(), AppUtils.checkDeviceHasNavigationBar(getContext()) ? 0 : 34));
            }

            getWindow().setAttributes(attr);

            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams p = window.getAttributes();
                // Removes the FLAG_DIM_BEHIND darkening so the meeting stays fully visible behind
                // the emoji strip.
                p.dimAmount = 0f;
                window.setAttributes(p);
            }
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            if (isLandscape) {
                // Full-mode landscape is a 381dp-wide panel the height of the screen; portrait
                // below is screen width with wrap-content height.
                attr.width = DimenUtils.dp2px(getContext(), 381);
                attr.height = DimenUtils.getScreenHeight(getContext());
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(attr);
            } else {
                attr.width = DimenUtils.getScreenWidth(getContext());
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().getDecorView().setPadding(DimenUtils.dp2px(getContext(), 8), 0, DimenUtils.dp2px(getContext(), 8), DimenUtils.dp2px(getContext(), AppUtils.checkDeviceHasNavigationBar(getContext()) ? 0 : 34));
                getWindow().setAttributes(attr);
            }

            LinearLayout.LayoutParams layoutParamsRoot = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsScroll = (LinearLayout.LayoutParams) sl_root.getLayoutParams();
            if (isLandscape) {
                // Landscape uses the left-rounded background because the panel sits against the
                // right edge, and the wider 34dp scroll margin versus 12dp in portrait.
                ll_root.setBackgroundResource(R.drawable.rounded_rectangle_left_black10_radius12);
                layoutParamsRoot.height = DimenUtils.getScreenHeight(getContext());
                layoutParamsScroll.rightMargin = DimenUtils.dp2px(getContext(), 34);
            } else {
                ll_root.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius12);
                layoutParamsRoot.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParamsScroll.rightMargin = DimenUtils.dp2px(getContext(), 12);
            }
            ll_root.setLayoutParams(layoutParamsRoot);
            sl_root.setLayoutParams(layoutParamsScroll);
        }

        // The side-slide style is used in landscape and the bottom style in portrait, so the exit
        // animation matches where the window now sits.
        if (isLandscape) {
            getWindow().setWindowAnimations(R.style.RightAnimationDialog);
        } else {
            getWindow().setWindowAnimations(R.style.AnimationDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_meeting_more);

        grid_view = findViewById(R.id.grid_view);
        // The grid renders exactly the list passed in from the Builder.
        adapter = new ActionAdapter(getContext(), optionItems);
        grid_view.setAdapter(adapter);

        tv_cancel = findViewById(R.id.tv_cancel);
        ll_root = findViewById(R.id.ll_root);
        sl_root = findViewById(R.id.sl_root);
        ll_hand = findViewById(R.id.ll_hand);
        tv_hand = findViewById(R.id.tv_hand);

        ll_emoji = findViewById(R.id.ll_emoji);
        cv_emoji = findViewById(R.id.cv_emoji);
        iv_emoji_applause = findViewById(R.id.iv_emoji_applause);
        iv_emoji_like = findViewById(R.id.iv_emoji_like);
        iv_emoji_heart = findViewById(R.id.iv_emoji_heart);
        iv_emoji_tears_of_joy = findViewById(R.id.iv_emoji_tears_of_joy);
        iv_emoji_query = findViewById(R.id.iv_emoji_query);
        iv_emoji_celebrate = findViewById(R.id.iv_emoji_celebrate);

        tv_cancel.setOnClickListener(this);
        ll_hand.setOnClickListener(this);
        iv_emoji_applause.setOnClickListener(this);
        iv_emoji_like.setOnClickListener(this);
        iv_emoji_heart.setOnClickListener(this);
        iv_emoji_tears_of_joy.setOnClickListener(this);
        iv_emoji_query.setOnClickListener(this);
        iv_emoji_celebrate.setOnClickListener(this);


        // Hand label reflects the user's raise-hand state at creation only; it is not refreshed
        // while the dialog stays open.
        myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (myModel.isRaiseHand()) {
            tv_hand.setText(R.string.handsdown);
        } else {
            tv_hand.setText(R.string.handsup);
        }
        // Computed before updateLayout so the first layout matches the current orientation instead
        // of the constructor's default false.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayout();
        orientationEventListener.enable();
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses. The hand row notifies the listener and then dismisses. Each emoji
        // branch below shares one gate and leaves the dialog open, so several reactions can be
        // sent in a row.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.ll_hand) {
            if (onActionLister != null) {
                onActionLister.onClickHand();
            }
            dismiss();
        } else if (id == R.id.iv_emoji_applause) {
            // Allowed when the user is host or co-host or the meeting allows participant
            // reactions; otherwise a warning toast shows and the layout is unchanged. On success
            // the collapse runs before onClickEmoji, so onOnlyShowEmoji precedes the first
            // reaction callback.
            if (myModel.isHost() || myModel.isCoHost() || HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToSendResponseAllowed()) {
                onlyShowEmoji();
                if (onActionLister != null) {
                    onActionLister.onClickEmoji(HXMeetingReplyType.Clap);
                }
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getContext().getString(R.string.host_unallow_u_react_prompt));
            }
        } else if (id == R.id.iv_emoji_like) {
            if (myModel.isHost() || myModel.isCoHost() || HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToSendResponseAllowed()) {
                onlyShowEmoji();
                if (onActionLister != null) {
                    onActionLister.onClickEmoji(HXMeetingReplyType.Praise);
                }
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getContext().getString(R.string.host_unallow_u_react_prompt));
            }
        } else if (id == R.id.iv_emoji_heart) {
            if (myModel.isHost() || myModel.isCoHost() || HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToSendResponseAllowed()) {
                onlyShowEmoji();
                if (onActionLister != null) {
                    onActionLister.onClickEmoji(HXMeetingReplyType.Heart);
                }
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getContext().getString(R.string.host_unallow_u_react_prompt));
            }
        } else if (id == R.id.iv_emoji_tears_of_joy) {
            // The tears-of-joy view sends Crying and, further down, the celebrate view sends
            // FireworksDisplay; the other four names match their views directly.
            if (myModel.isHost() || myModel.isCoHost() || HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToSendResponseAllowed()) {
                onlyShowEmoji();
                if (onActionLister != null) {
                    onActionLister.onClickEmoji(HXMeetingReplyType.Crying);
                }
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getContext().getString(R.string.host_unallow_u_react_prompt));
            }
        } else if (id == R.id.iv_emoji_query) {
            if (myModel.isHost() || myModel.isCoHost() || HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToSendResponseAllowed()) {
                onlyShowEmoji();
                if (onActionLister != null) {
                    onActionLister.onClickEmoji(HXMeetingReplyType.QuestionMark);
                }
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getContext().getString(R.string.host_unallow_u_react_prompt));
            }
        } else if (id == R.id.iv_emoji_celebrate) {
            if (myModel.isHost() || myModel.isCoHost() || HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToSendResponseAllowed()) {
                onlyShowEmoji();
                if (onActionLister != null) {
                    onActionLister.onClickEmoji(HXMeetingReplyType.FireworksDisplay);
                }
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getContext().getString(R.string.host_unallow_u_react_prompt));
            }
        }
    }

    /**
     * Set to true only in onlyShowEmoji and never cleared here, so once collapsed the dialog stays
     * emoji-only until dismissed, and updateLayout reads it to keep the strip size on rotation.
     */
    boolean isOnlyShowEmoji = false;

    /**
     * 只展示emoji区域
     */
    private void onlyShowEmoji() {
        // The guard means later emoji taps skip the layout work, and onOnlyShowEmoji fires at most
        // once per dialog.
        if (!isOnlyShowEmoji) {
            if (onActionLister != null) {
                onActionLister.onOnlyShowEmoji();
            }
            grid_view.setVisibility(View.GONE);
            ll_hand.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);

            //关闭dialog背景
            ll_root.setBackgroundResource(R.color.transparent);

            // This sizing repeats the emoji-only branch of updateLayout: 83dp card with 10dp side
            // margins and elevation 6. Both places must change together or a rotation will resize
            // the strip differently.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cv_emoji.getLayoutParams();
            layoutParams.height = DimenUtils.dp2px(getContext(), 83);
            layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 10);
            layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 0);
            cv_emoji.setLayoutParams(layoutParams);
            cv_emoji.setCardElevation(6);

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.height = DimenUtils.dp2px(getContext(), isLandscape ? 83 + 24 : 141);
            if (isLandscape) {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
            } else {
                getWindow().getDecorView().setPadding(DimenUtils.dp2px(getContext(), 8), 0, DimenUtils.dp2px(getContext(), 8), DimenUtils.dp2px(getContext(), AppUtils.checkDeviceHasNavigationBar(getContext()) ? 0 : 34));
            }
            getWindow().setAttributes(attr);

            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams p = window.getAttributes();
                p.dimAmount = 0f;
                window.setAttributes(p);
            }
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Always the bottom-style animation here, even in landscape, because the strip is
            // centred at the bottom. A later rotation lets updateLayout pick by orientation again.
            getWindow().setWindowAnimations(R.style.AnimationDialog);

            isOnlyShowEmoji = true;
        }
    }

    /**
     * Binds optionItems to grid cells; a tap on an enabled cell reports it and closes the dialog.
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
            // Position doubles as the id, so ids shift if the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // Inflates a cell only when there is no recycled view, and caches its children in a
            // ViewHolder tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adpter_meeting_more_item, parent, false);
                h = new ViewHolder();
                h.item_root = convertView.findViewById(R.id.item_root);
                h.tv_name = convertView.findViewById(R.id.tv_name);
                h.iv_icon = convertView.findViewById(R.id.iv_icon);
                h.tv_count = convertView.findViewById(R.id.tv_count);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            final ActionItem actionItem = data.get(position);
            h.tv_name.setText(actionItem.name);

            // The icon is applied as the view background, not as the image source.
            h.iv_icon.setBackgroundResource(actionItem.iconRes);

            if (actionItem.isEnable) {
                h.tv_name.setTextColor(context.getColor(R.color.black100));
            } else {
                h.tv_name.setTextColor(context.getColor(R.color.QuarteraryColor));
            }

            // Only exactly 0 hides the badge; any other value, negative included, is shown as
            // text.
            if (actionItem.count == 0) {
                h.tv_count.setVisibility(View.GONE);
            } else {
                h.tv_count.setVisibility(View.VISIBLE);
                h.tv_count.setText(String.valueOf(actionItem.count));
            }

            // A fresh listener is set on every bind so the captured item and position match the
            // current row even when the view is recycled. Taps on disabled items, or with no
            // listener, do nothing and keep the dialog open.
            h.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionLister != null && actionItem.isEnable) {
                        onActionLister.onActionSelected(HxMeetingMoreDialog.this, actionItem, position);
                        dismiss();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            private LinearLayout item_root;
            private TextView tv_name;
            private ImageView iv_icon;
            private TextView tv_count;
        }
    }

    /**
     * Intended entry point: configure items and listeners, then call show(), which keeps the
     * dialog for isShow and dismiss.
     */
    public static class Builder {

        Context context;
        OnActionLister onActionLister;
        List<ActionItem> optionItems;
        DialogInterface.OnDismissListener onDismissLister;
        HxMeetingMoreDialog dialog;
        /**
         * Always true, since no setter for it exists in this class.
         */
        boolean cancelable = true;

        public Builder(Context ctx) {
            context = ctx;
        }

        /**
         * Creates the list on first use; items are kept in insertion order and duplicates are
         * allowed.
         */
        public Builder addOptionItem(@NonNull ActionItem item) {
            if (optionItems == null) {
                optionItems = new ArrayList<>();
            }
            optionItems.add(item);
            return this;
        }

        public Builder setOnActionLister(OnActionLister listener) {
            this.onActionLister = listener;
            return this;
        }

        public Builder setOnDismissLister(DialogInterface.OnDismissListener onDismissLister) {
            this.onDismissLister = onDismissLister;
            return this;
        }

        /**
         * Does not call setBuilder, so a dialog from create() alone reaches onCreate with no items
         * or listener; show() below does the wiring.
         */
        public HxMeetingMoreDialog create() {
            HxMeetingMoreDialog dialog = new HxMeetingMoreDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxMeetingMoreDialog show() {
            dialog = create();
            dialog.setBuilder(this);
            // The wrapper reads the builder's onDismissLister field at dismiss time, so a listener
            // set after show still takes effect, and a null one is skipped.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (onDismissLister != null) {
                        onDismissLister.onDismiss(dialogInterface);
                    }
                }
            });
            // Dialog.show() runs onCreate on first display, which already calls updateLayout; the
            // sizing below then overwrites the window attributes for full mode.
            dialog.show();

            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

            if (isLandscape) {
                attr.width = DimenUtils.dp2px(context, 381);
                attr.height = DimenUtils.getScreenHeight(context);
            } else {
                attr.width = DimenUtils.getScreenWidth(context);
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            if (isLandscape) {
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setAttributes(attr);
                // Landscape alone gets FLAG_LAYOUT_NO_LIMITS so the panel can lay out past the
                // system decor. It is set only here at show time, and rotating later does not
                // clear it.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                dialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 8), 0, DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, AppUtils.checkDeviceHasNavigationBar(context) ? 0 : 34));
                dialog.getWindow().setAttributes(attr);
            }

            dialog.getWindow().setAttributes(attr);
            return dialog;
        }

        /**
         * Tracks only the dialog built by the latest show() call on this builder.
         */
        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * Does nothing when show() was never called or the dialog is already hidden.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
