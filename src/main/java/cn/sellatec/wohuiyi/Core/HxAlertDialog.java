/*
 * Builds a custom alert dialog through a chained Builder that stores texts, button labels, colours
 * and listeners until create() inflates one layout and fills or hides each view, depending on
 * whether its text is empty. Button taps dismiss the dialog and report the button id, plus whether
 * the optional check icon was ticked; a result listener is used in preference to a plain click
 * listener. An info icon toggles a description bubble whose position is worked out after layout.
 * show() and showCannotRefuse() call create(), display the dialog at a fixed width and keep it in
 * a field, so that isShow() and dismiss() can act on it later.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

/**
 * A plain Dialog subclass: all of its content and behaviour come from Builder.create(), which uses
 * the theme constructor.
 */
public class HxAlertDialog extends Dialog {
    public HxAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HxAlertDialog(Context context) {
        super(context);
    }

    /**
     * Holds every setting in a field until create() reads them. Setters return this for chaining,
     * except the two listener setters, which return nothing.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        /**
         * The empty defaults make create() hide the matching views unless a setter supplies text.
         */
        private CharSequence subTitle = "";
        private CharSequence content;
        private CharSequence subTitle1 = "";
        private CharSequence subTitle2 = "";
        private boolean isShowCheckIcon; // show check icon
        private CharSequence desContent;
        private CharSequence headName;
        private String headUrl;

        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        /**
         * These stay null until create() runs. After that, the button setters also push new labels
         * straight onto the shown buttons.
         */
        private TextView btnNegative;
        private TextView btnPositive;
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;
        /**
         * The flags record whether a colour was given; without one create() keeps the layout's
         * own colour.
         */
        private int positiveTextColor = -1;
        private int negativeTextColor = -1;
        /**
         * -1 is itself a valid colour int (opaque white), so the colour fields cannot mark "unset"
         * by themselves.
         */
        private boolean positiveTextColorSet = false;
        private boolean negativeTextColorSet = false;
        /**
         * create() applies this to back-key and outside-touch cancelling, but show() and
         * showCannotRefuse() then overwrite it with true and false.
         */
        private boolean cancelable = false;
        private boolean isCircleCheckIcon = false; //Whether it is a circular check icon
        private boolean isCenterCheckIcon = true; //Whether to center the check box
        private OnResultPositiveListener onResultPositiveListener;
        private OnResultNegativeListener onResultNegativeListener;
        /**
         * When false, the positive button leaves the dialog open. The negative button dismisses it
         * either way.
         */
        private boolean isCancel = true;
        /**
         * Set only by show() and showCannotRefuse(). A dialog that comes only from create() is not
         * tracked here, so isShow() and dismiss() do not see it.
         */
        HxAlertDialog dialog; //Pop-up window
        private int gravity = Gravity.CENTER;
        /**
         * The context resolves resource ids, inflates the layout and converts the window width, so
         * it must be non-null for each of those calls.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public void setOnResultPositiveListener(OnResultPositiveListener onResultPositiveListener) {
            this.onResultPositiveListener = onResultPositiveListener;
        }

        public void setOnResultNegativeListener(OnResultNegativeListener onResultNegativeListener) {
            this.onResultNegativeListener = onResultNegativeListener;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * -1 means "no text" and leaves the current content unchanged: setContent(-1) after
         * setContent("Hi") keeps "Hi". Any other id is resolved through the context at once.
         */
        public Builder setContent(int content) {
            if (content != -1) {
                this.content = context.getText(content);
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Like the other int overloads, this resolves the resource immediately, not in create().
         */
        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitle(int subTitle) {
            this.subTitle = context.getText(subTitle);
            return this;
        }

        public Builder setSubTitle1(String subTitle1) {
            this.subTitle1 = subTitle1;
            return this;
        }

        public Builder setSubTitle1(int subTitle1) {
            this.subTitle1 = context.getText(subTitle1);
            return this;
        }

        public Builder setSubTitle2(String subTitle2) {
            this.subTitle2 = subTitle2;
            return this;
        }

        public Builder setSubTitle2(int subTitle2) {
            this.subTitle2 = context.getText(subTitle2);
            return this;
        }

        public Builder setHeaderName(String headName) {
            this.headName = headName;
            return this;
        }

        public Builder setHeaderName(int headName) {
            this.headName = context.getText(headName);
            return this;
        }

        public Builder setHeaderIcon(String headUrl) {
            this.headUrl = headUrl;
            return this;
        }

        public Builder setDesContent(String desContent) {
            this.desContent = desContent;
            return this;
        }

        public Builder setDesContent(int desContent) {
            this.desContent = context.getText(desContent);
            return this;
        }

        /**
         * @param isShow true show, false hide
         */
        public Builder setShowCheckIcon(boolean isShow) {
            this.isShowCheckIcon = isShow;
            return this;
        }

        public Builder setIsCircleCheckIcon(boolean isCircle) {
            this.isCircleCheckIcon = isCircle;
            return this;
        }

        public Builder setIsCenterCheckIcon(boolean isCenter) {
            this.isCenterCheckIcon = isCenter;
            return this;
        }

        /**
         * Returns the flag given to setShowCheckIcon, not whether the icon is currently on screen.
         */
        public boolean isHintCheckIcon() {
            return this.isShowCheckIcon;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDialogCancel(boolean isCancel) {
            this.isCancel = isCancel;
            return this;
        }

        /**
         * Each positive overload stores the label and, if create() has already run, also sets it
         * on the live button. The overloads that take a colour also set positiveTextColorSet, so
         * create() applies that colour.
         */
        public Builder setPositiveButton(int positiveButtonText) {
            this.positiveButtonText = context.getText(positiveButtonText);
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            if (null != btnPositive)
                btnPositive.setText(positiveButtonText);
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getText(positiveButtonText);
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            this.positiveClickListener = listener;
            return this;
        }

        /**
         * Stores a result listener. When present, create() calls it instead of any DialogInterface
         * listener.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnResultPositiveListener listener) {
            this.positiveButtonText = context.getText(positiveButtonText);
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            this.onResultPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, int textColor,
                                         DialogInterface.OnClickListener listener) {
            this.positiveTextColorSet = true;
            this.positiveButtonText = context.getText(positiveButtonText);
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            this.positiveClickListener = listener;
            this.positiveTextColor = textColor;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, int textColor,
                                         OnResultPositiveListener listener) {
            this.positiveTextColorSet = true;
            this.positiveButtonText = context.getText(positiveButtonText);
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            this.onResultPositiveListener = listener;
            this.positiveTextColor = textColor;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText, int textColor,
                                         DialogInterface.OnClickListener listener) {
            this.positiveTextColorSet = true;
            this.positiveButtonText = positiveButtonText;
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            this.positiveClickListener = listener;
            this.positiveTextColor = textColor;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText, int textColor,
                                         OnResultPositiveListener listener) {
            this.positiveTextColorSet = true;
            this.positiveButtonText = positiveButtonText;
            if (null != btnPositive)
                btnPositive.setText(this.positiveButtonText);
            this.onResultPositiveListener = listener;
            this.positiveTextColor = textColor;
            return this;
        }

        /**
         * The negative overloads mirror the positive ones: they store the label, update a live
         * button if there is one, and mark a given colour as set.
         */
        public Builder setNegativeButton(int negativeButtonText) {
            this.negativeButtonText = context.getText(negativeButtonText);
            if (null != btnNegative)
                btnNegative.setText(this.negativeButtonText);
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            if (null != btnNegative)
                btnNegative.setText(this.negativeButtonText);
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getText(negativeButtonText);
            if (null != btnNegative)
                btnNegative.setText(this.negativeButtonText);
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            if (null != btnNegative)
                btnNegative.setText(this.negativeButtonText);
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, int textColor,
                                         DialogInterface.OnClickListener listener) {
            this.negativeTextColorSet = true;
            this.negativeButtonText = context.getText(negativeButtonText);
            if (null != btnNegative)
                btnNegative.setText(this.negativeButtonText);
            this.negativeClickListener = listener;
            this.negativeTextColor = textColor;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText, int textColor,
                                         DialogInterface.OnClickListener listener) {
            this.negativeTextColorSet = true;
            this.negativeButtonText = negativeButtonText;
            if (null != btnNegative)
                btnNegative.setText(this.negativeButtonText);
            this.negativeClickListener = listener;
            this.negativeTextColor = textColor;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnResultNegativeListener listener) {
            this.negativeButtonText = context.getText(negativeButtonText);
            if (null != btnNegative)
                btnNegative.setText(this.negativeButtonText);
            this.onResultNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Inflates the layout into a new themed dialog and, for each section, shows the stored
         * text or hides the view when that text is empty. The dialog comes back unshown and is not
         * stored in the dialog field.
         */
        public HxAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HxAlertDialog dialog = new HxAlertDialog(context, R.style.CodeExplainDialog);
            // Inflating without a parent drops the root's own layout parameters, so the dialog
            // window decides its size.
            View layout = inflater.inflate(R.layout.hx_dialog_alert, null);

            final ImageView imgChecked = (ImageView) layout.findViewById(R.id.img_checked);
            // Visible only on request. It starts unselected, with the round or square empty
            // drawable that the click toggle below also uses.
            imgChecked.setVisibility(isShowCheckIcon ? View.VISIBLE : View.GONE);
            //Set icon
            imgChecked.setBackgroundResource(isCircleCheckIcon ? R.drawable.pop_unselect : R.drawable.pop_unselect_rectange);
            final TextView tvChecked = (TextView) layout.findViewById(R.id.tv_checked);
            final LinearLayout llChecked = (LinearLayout) layout.findViewById(R.id.llay_checked);
            LinearLayout ll_subtitle = (LinearLayout) layout.findViewById(R.id.ll_subtitle);
            TextView tv_subtitle1 = (TextView) layout.findViewById(R.id.tv_subtitle1);
            TextView tv_subtitle2 = (TextView) layout.findViewById(R.id.tv_subtitle2);
            // The subtitle rows appear when at least one of the two texts is set. Showing them
            // hides the content row here, but the content check below runs later and settles that
            // row's final visibility.
            if (TextUtils.isEmpty(subTitle1) && TextUtils.isEmpty(subTitle2)) {
                ll_subtitle.setVisibility(View.GONE);
            } else {
                ll_subtitle.setVisibility(View.VISIBLE);
                llChecked.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(subTitle1)) tv_subtitle1.setText(subTitle1);
                if (!TextUtils.isEmpty(subTitle2)) tv_subtitle2.setText(subTitle2);
            }
            if (TextUtils.isEmpty(content)) {
                llChecked.setVisibility(View.GONE);
            } else {
                llChecked.setVisibility(View.VISIBLE);
                tvChecked.setText(content);
                // Content is drawn at 15sp when there is no subtitle and at 14sp when there is
                // one.
                tvChecked.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(subTitle) ? 15 : 14);
            }

            //Click the information
            final ShadowLayout shadow = (ShadowLayout) layout.findViewById(R.id.root_des);
            TextView tv_des = (TextView) layout.findViewById(R.id.des_text);
            tv_des.setText(desContent);
            final FrameLayout frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
            final ImageView arrow = (ImageView) layout.findViewById(R.id.arrow_down);
            final ImageView ivDes = (ImageView) layout.findViewById(R.id.iv_des);
            // Without description text the info icon is hidden, so the bubble cannot be opened.
            if (TextUtils.isEmpty(desContent)) {
                ivDes.setVisibility(View.GONE);
            }

            // Deferred until after layout, when getHeight and getLocationInWindow return real
            // values. The bubble's top margin becomes the icon's window Y minus the bubble height,
            // so the bubble's bottom sits at the icon's top: an icon at y=400 with a 120px bubble
            // gives topMargin 280. The arrow is moved right by the icon's window X.
            frameLayout.post(new Runnable() { //Set margin at runtime
                @Override
                public void run() {
                    int[] location = new int[2];
                    ivDes.getLocationInWindow(location);
                    int ivDesX = location[0];
                    int ivDesY = location[1];
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) shadow.getLayoutParams();
                    flp.topMargin = ivDesY - shadow.getHeight();  // set margin
                    shadow.setLayoutParams(flp);  // set layout parmas
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
                    rl.leftMargin = ivDesX;  // set margin
                    arrow.setLayoutParams(rl);  // set layout parmas
                }
            });
            // Toggles the bubble and swaps the icon between the grey drawable and the active one.
            // It does nothing when there is no description text.
            ivDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(desContent)) {
                        if (shadow.getVisibility() == View.VISIBLE) {
                            shadow.setVisibility(View.GONE);
                            ivDes.setBackgroundResource(R.drawable.tips_info_gray);
                        } else {
                            shadow.setVisibility(View.VISIBLE);
                            ivDes.setBackgroundResource(R.drawable.icon_tips_details_click);
                        }
                    }

                }
            });
            // A tap anywhere else in the frame closes an open bubble and restores the grey icon.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shadow.getVisibility() == View.VISIBLE) {
                        shadow.setVisibility(View.GONE);
                        ivDes.setBackgroundResource(R.drawable.tips_info_gray);
                    }
                }
            });

            // The selected state becomes the "checked" value that the result listeners receive.
            // The drawable follows the shape chosen by isCircleCheckIcon.
            imgChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgChecked.setSelected(!imgChecked.isSelected());
                    if (isCircleCheckIcon) {
                        imgChecked.setBackgroundResource(imgChecked.isSelected() ? R.drawable.icon_pop_select : R.drawable.pop_unselect);
                    } else {
                        imgChecked.setBackgroundResource(imgChecked.isSelected() ? R.drawable.icon_pop_squ_select : R.drawable.pop_unselect_rectange);
                    }
                }
            });
            // The check row keeps the layout's own placement by default. Otherwise it is pinned
            // left with a 10dp margin, converted to pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llChecked.getLayoutParams();
            if (!isCenterCheckIcon) {
                params.gravity = Gravity.LEFT;
                params.leftMargin = DimenUtils.dp2px(context, 10);
            }
            llChecked.setLayoutParams(params);
            // Stored in the builder fields so that later button setters can update the shown
            // labels.
            btnPositive = (TextView) layout.findViewById(R.id.tv_positive);
            // Without a given colour, the colour from the layout is kept.
            if (this.positiveTextColorSet) {
                btnPositive.setTextColor(this.positiveTextColor);
            }
            // An empty or null label hides the button and attaches no click handler. The colour
            // set just above still applies to the hidden view.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                btnPositive.setText(positiveButtonText);
                btnPositive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dismiss happens before the listener runs, so the listener gets an
                        // already dismissed dialog. With isCancel false the dialog stays open.
                        if (isCancel) {
                            dialog.dismiss();
                        }
                        // Only one listener fires. The result listener wins, and the
                        // DialogInterface listener is used only when no result listener is set.
                        if (null != onResultPositiveListener) {
                            onResultPositiveListener.onPositiveClick(imgChecked.isSelected(),
                                    dialog, DialogInterface.BUTTON_POSITIVE);
                        } else if (null != positiveClickListener) {
                            positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        // Drops the builder's context once the click is handled. create(), show()
                        // and the resource-id setters all use that context, so they belong before
                        // any button tap.
                        context = null;
                    }

                });
            } else {
                btnPositive.setVisibility(View.GONE);
            }
            btnNegative = (TextView) layout.findViewById(R.id.tv_cancel);
            if (this.negativeTextColorSet) {
                btnNegative.setTextColor(this.negativeTextColor);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                btnNegative.setText(negativeButtonText);
                btnNegative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Always dismisses first, whatever isCancel says, then reports the check
                        // state the same way the positive button does.
                        dialog.dismiss();
                        if (null != onResultNegativeListener) {
                            onResultNegativeListener.onNegativeClick(imgChecked.isSelected(),
                                    dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else if (null != negativeClickListener) {
                            negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        context = null;
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
            }

            TextView tvTitle = ((TextView) layout.findViewById(R.id.tv_title));
            // The title, subtitle, header image and header name each follow the same rule: they
            // are shown when their value is non-empty and set to GONE otherwise.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            TextView tvSubTitle = ((TextView) layout.findViewById(R.id.tv_subtitle));
            if (!TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setText(subTitle);
                tvSubTitle.setVisibility(View.VISIBLE);
                // LinkMovementMethod lets clickable spans in a CharSequence subtitle respond to
                // taps, and the transparent highlight hides the flash a tap would leave.
                tvSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
                tvSubTitle.setHighlightColor(Color.TRANSPARENT);
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }

            RoundedImageView ivHeader = ((RoundedImageView) layout.findViewById(R.id.iv_header));
            if (!TextUtils.isEmpty(headUrl)) {
                // The URL is handed to RoundedImageView.setNetImage together with the builder's
                // context.
                ivHeader.setNetImage(context, headUrl);
            } else {
                ivHeader.setVisibility(View.GONE);
            }

            TextView tvHeaderName = (TextView) layout.findViewById(R.id.tv_header_name);
            if (!TextUtils.isEmpty(headName)) {
                tvHeaderName.setText(headName);
            } else {
                tvHeaderName.setVisibility(View.GONE);
            }
            // The cancel flags follow setCancelable here, but show() and showCannotRefuse()
            // overwrite them afterwards.
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        /**
         * Default tap to close dialog
         */

        public HxAlertDialog show() {
            try {
                dialog = create();
                dialog.show();
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = DimenUtils.dp2px(context, 295);
                dialog.getWindow().setAttributes(params);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return dialog;
        }

        /**
         * Tap to close the dialog prohibition
         */
        public HxAlertDialog showCannotRefuse() {
            try {
                dialog = create();
                dialog.show();
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = DimenUtils.dp2px(context, 295);
                dialog.getWindow().setAttributes(params);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return dialog;
        }

        /**
         * True only for a dialog tracked by show() or showCannotRefuse() that is still on screen.
         */
        public boolean isShow() {
            return (null != dialog && dialog.isShowing());
        }


        /**
         * Dismisses the tracked dialog only while it is showing. Exceptions thrown by dismiss are
         * swallowed, so this call never fails.
         */
        public void dismiss() {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * checked reports whether the check icon was selected when the button was tapped, and
         * which is DialogInterface.BUTTON_POSITIVE.
         */
        public interface OnResultPositiveListener {
            public void onPositiveClick(boolean checked, DialogInterface dialog, int which);
        }

        /**
         * Same as the positive callback, with which set to DialogInterface.BUTTON_NEGATIVE. The
         * dialog has always been dismissed before this runs.
         */
        public interface OnResultNegativeListener {
            public void onNegativeClick(boolean checked, DialogInterface dialog, int which);
        }

    }
}
