/*
 * A multi-step verification panel inflated from hx_select_verify_layout. In step 1 the user picks
 * SMS code, password or WeChat verification, and only options whose availability flag is 1 react.
 * Step 2 shows either an input panel or a WeChat status panel. Step 3 shows a phone-binding form.
 * stepIndex, isPwdLogin and verifyType carry the state between onClick, toBack and the setters the
 * host calls. Actual sending, checking and binding happen in the host: this view forwards taps
 * through the On…Listener callbacks, and the host drives the status panel back through
 * setWx…/setNoWxFail.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 选择验证方式布局
 */
public class HxSelectVerifyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Log tag used by toBack and the failure setters.
     */
    private String TAG = HxSelectVerifyLayout.class.getSimpleName();

    /**
     * Kept so click handlers and setters can resolve string resources, for example to compare
     * button text with R.string.next.
     */
    private Context context;
    /**
     * 步骤
     */
    private int stepIndex = 1;

    /**
     * 标题
     */
    private TextView tv_title;


    /**
     * 步骤1(界面1)相关
     */
    private TextView tv_one;
    /**
     * Tapping it is routed to onClick, but onClick has no branch for its id, so the tap does
     * nothing.
     */
    private TextView tv_two;
    /**
     * Step-2 indicator: a TextView whose background switches between circle_brand100 (reached) and
     * circle_gray5.
     */
    private TextView iv_two;
    /**
     * Step-3 indicator, lit by setShowBind, setWxBindIng and setNoWxFail and greyed by toBack and
     * setWxBindFail.
     */
    private TextView iv_three;

    /**
     * The three step-1 option rows; each one's background and caption come from the matching
     * setIsCan… call.
     */
    private LinearLayout ll_by_code;
    private LinearLayout ll_by_pwd;
    private LinearLayout ll_by_wx;

    /**
     * 步骤2(界面2)相关
     */
    private LinearLayout ll_two;
    /**
     * Code input for step 2; its "get code" tap is forwarded to
     * OnGetVerificationCodeClickListener.
     */
    private HxVerificationCodeEditText item_verification_code_edit;
    private HxPwdEditText item_pwd_edit;
    /**
     * Enabled only when refreshNextBtn finds enough input; a tap reports isPwdLogin to
     * OnNextClickListener.
     */
    private HxThemeButton btn_next;

    /**
     * WeChat status panel: icon, status text and one action button whose meaning depends on
     * verifyType and its current text.
     */
    private LinearLayout ll_verify;
    private ImageView iv_verify_status;
    private TextView tv_verify_status;
    private TextView tv_again_verification;

    /**
     * Shows the current number, already masked by setPhone; setVeriftType makes its row visible
     * only for CHANGE_PHONE.
     */
    private TextView tv_phone_area_code;
    private TextView tv_phone_number;
    private LinearLayout ll_phone_number;
    private LinearLayout ll_bind_title;

    /**
     * 步骤3(界面3)相关
     */
    private TextView tv_three;
    /**
     * Step-3 binding form with its own phone and code inputs and its own get-code and bind
     * callbacks.
     */
    private LinearLayout ll_bind;
    private HxPhoneEditText item_phone_edit_bind;
    private HxVerificationCodeEditText item_verification_code_edit_bind;
    private HxThemeButton btn_bind;

    /**
     * Captions under the three option rows, written by setIsCanTel, setIsCanPassword and
     * setIsCanWeChat.
     */
    private TextView tv_by_code_content;
    private TextView tv_by_pwd_content;
    private TextView tv_by_wx_content;

    private boolean isShowBind;



    /**
     * 验证类型(1、注销账号 2、解绑微信 3、修改微信 0、修改手机号)
     */
    public static int CANCEL_ACCOUNT = 1;
    /**
     * These constants are compared with verifyType; they are static but not final, so they are
     * shared by every instance.
     */
    public static int UNBIND_WECHAT = 2;
    public static int CHANGE_WECHAT = 3;
    /**
     * Has no initializer, so its value is 0, matching the type list in the comment above.
     */
    public static int CHANGE_PHONE;


    /**
     * Stays CANCEL_ACCOUNT until setVeriftType is called; onClick and setWxVerifySuccess branch on
     * it.
     */
    private int verifyType = CANCEL_ACCOUNT;
    /**
     * Chooses which field refreshNextBtn checks, which field toBack restores, and the flag passed
     * to OnNextClick. The WeChat branch does not reset it.
     */
    private boolean isPwdLogin;
    /**
     * Availability flags. Only the value 1 lets the matching option row react in onClick; the
     * setters document the other values.
     */
    private int isCanPassword;
    private int isCanTel;
    private int isCanWeChat;

    /**
     * Supplied by setWXApi. It is read without a null check when the WeChat option is tapped and
     * on the change-phone retry, so it must be set before those taps.
     */
    private IWXAPI iwxapi;

    /**
     * Delegates to the three-argument constructor with no attributes.
     */
    public HxSelectVerifyLayout(Context context) {
        this(context, null);
    }

    public HxSelectVerifyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, caches every child and wires the listeners. Visibility
     * starts as the XML defines it.
     */
    public HxSelectVerifyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // inflate with a root attaches the layout to this view, so the lookups below run against
        // the inflated children.
        View view = inflate(getContext(), R.layout.hx_select_verify_layout, this);


        tv_title = view.findViewById(R.id.tv_title);

        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);

        iv_two = view.findViewById(R.id.iv_two);
        iv_three = view.findViewById(R.id.iv_three);

        ll_by_code = view.findViewById(R.id.ll_by_code);
        ll_by_pwd = view.findViewById(R.id.ll_by_pwd);
        ll_by_wx = view.findViewById(R.id.ll_by_wx);


        ll_two = view.findViewById(R.id.ll_two);
        item_verification_code_edit = view.findViewById(R.id.item_verification_code_edit);
        // The step-2 code field starts enabled. The bind code field instead gets its enabled state
        // from refreshBindBtn as the bind phone text changes.
        item_verification_code_edit.setEnable(true);
        item_pwd_edit = view.findViewById(R.id.item_pwd_edit);
        btn_next = view.findViewById(R.id.btn_next);

        ll_verify = view.findViewById(R.id.ll_verify);
        iv_verify_status = view.findViewById(R.id.iv_verify_status);
        tv_verify_status = view.findViewById(R.id.tv_verify_status);
        tv_again_verification = view.findViewById(R.id.tv_again_verification);

        tv_phone_area_code = view.findViewById(R.id.tv_phone_area_code);
        tv_phone_number = view.findViewById(R.id.tv_phone_number);
        ll_phone_number = view.findViewById(R.id.ll_phone_number);
        ll_bind_title = view.findViewById(R.id.ll_bind_title);

        tv_three = view.findViewById(R.id.tv_three);

        ll_bind = view.findViewById(R.id.ll_bind);
        item_phone_edit_bind = view.findViewById(R.id.item_phone_edit_bind);
        // Turns off the bind phone field's area-code part through that widget's own setter.
        item_phone_edit_bind.setAareCodeEnable(false);
        item_verification_code_edit_bind = view.findViewById(R.id.item_verification_code_edit_bind);
        btn_bind = view.findViewById(R.id.btn_bind);

        tv_by_code_content = view.findViewById(R.id.tv_by_code_content);
        tv_by_pwd_content = view.findViewById(R.id.tv_by_pwd_content);
        tv_by_wx_content = view.findViewById(R.id.tv_by_wx_content);

        // Must run after all the lookups above, because it dereferences the cached children.
        initListener();
    }

    /**
     * Registers this view as click handler for the option rows, buttons and status action. Text
     * watchers re-evaluate the two buttons, and get-code or area-code taps go to the host.
     */
    private void initListener() {
        tv_one.setOnClickListener(this);
        ll_by_code.setOnClickListener(this);
        ll_by_pwd.setOnClickListener(this);
        ll_by_wx.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        tv_again_verification.setOnClickListener(this);

        // Each keystroke re-checks the next button, so the password length rule is applied live.
        item_pwd_edit.setOnTextChangedListener(new HxPwdEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                refreshNextBtn();
            }
        });

        // Only forwards the tap; the host sends the code and may call startSendCode or
        // endSendCode.
        item_verification_code_edit.setOnClickGetCodeListener(new HxVerificationCodeEditText.OnClickGetCodeListener() {
            @Override
            public void onClickGetCode() {
                if (onGetVerificationCodeClickListener != null) {
                    onGetVerificationCodeClickListener.OnGetVerificationCodeClick();
                }
            }
        });

        item_verification_code_edit.setOnTextChangedListener(new HxVerificationCodeEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                refreshNextBtn();
            }
        });

        // Changing the bind phone re-runs refreshBindBtn, which also toggles the bind code field.
        item_phone_edit_bind.setOnTextChangedListener(new HxPhoneEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                refreshBindBtn();
            }
        });

        // The area-code tap is forwarded through OnAreaCodeClickListener, whose method is named
        // OnGetVerificationCodeClick.
        item_phone_edit_bind.setOnAreaCodeClickListener(new HxPhoneEditText.OnAreaCodeClickListener() {
            @Override
            public void OnAreaCodeClick() {
                if (onAreaCodeClickListener != null) {
                    onAreaCodeClickListener.OnGetVerificationCodeClick();
                }
            }
        });

        // Get-code on the binding form uses a separate callback, so the host can tell it apart
        // from the step-2 request.
        item_verification_code_edit_bind.setOnClickGetCodeListener(new HxVerificationCodeEditText.OnClickGetCodeListener() {
            @Override
            public void onClickGetCode() {
                if (onGetVerificationCodeForBindClickListener != null) {
                    onGetVerificationCodeForBindClickListener.OnGetVerificationCodeClick();
                }
            }
        });

        item_verification_code_edit_bind.setOnTextChangedListener(new HxVerificationCodeEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                refreshBindBtn();
            }
        });
    }

    /**
     * Enables next based only on length. In password mode 7 characters keep it disabled and 8
     * enable it; in code mode 3 digits keep it disabled and 4 enable it. Called after the fields
     * are cleared, so a fresh step 2 starts with next disabled.
     */
    private void refreshNextBtn() {
        if (isPwdLogin) {
            if (item_pwd_edit.getText().length() >= 8) {
                btn_next.setEnabled(true);
            } else {
                btn_next.setEnabled(false);
            }
        } else {
            if (item_verification_code_edit.getText().length() >= 4) {
                btn_next.setEnabled(true);
            } else {
                btn_next.setEnabled(false);
            }
        }
    }

    /**
     * Bind needs a code of at least 4 characters and a non-empty phone; for example phone "138"
     * with code "123" stays disabled.
     */
    private void refreshBindBtn() {
        if (item_verification_code_edit_bind.getText().length() >= 4 && item_phone_edit_bind.getText().length() > 0) {
            btn_bind.setEnabled(true);
        } else {
            btn_bind.setEnabled(false);
        }
        // The bind code field, and so its get-code action, is enabled only while a bind phone is
        // entered.
        item_verification_code_edit_bind.setEnable(item_phone_edit_bind.getText().length() > 0);

    }

    /**
     * Central click dispatcher. The option rows move to step 2, and the action buttons forward to
     * the host; the status button is resolved by verifyType.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_by_code) {
            // When isCanTel is not 1 the tap is ignored and the caption set by setIsCanTel
            // explains why.
            if (isCanTel == 1) {
                stepIndex = 2;
                isPwdLogin = false;
                ll_by_code.setVisibility(GONE);
                ll_by_pwd.setVisibility(GONE);
                ll_by_wx.setVisibility(GONE);
                ll_two.setVisibility(VISIBLE);
                item_pwd_edit.setVisibility(GONE);
                item_verification_code_edit.setVisibility(VISIBLE);
                iv_two.setBackgroundResource(R.drawable.circle_brand100);
                // Both fields are cleared whichever mode is chosen, so switching modes never
                // carries text across.
                item_verification_code_edit.setText("");
                item_pwd_edit.setText("");
                // For unbinding, the next button is relabelled as the unbind action; other types
                // keep its existing label.
                if (verifyType == UNBIND_WECHAT) {
                    btn_next.setText(R.string.unbind);
                }
                refreshNextBtn();
            }
        } else if (id == R.id.ll_by_pwd) {
            if (isCanPassword == 1) {
                stepIndex = 2;
                isPwdLogin = true;
                ll_by_code.setVisibility(GONE);
                ll_by_pwd.setVisibility(GONE);
                ll_by_wx.setVisibility(GONE);
                ll_two.setVisibility(VISIBLE);
                item_pwd_edit.setVisibility(VISIBLE);
                item_verification_code_edit.setVisibility(GONE);
                iv_two.setBackgroundResource(R.drawable.circle_brand100);
                item_verification_code_edit.setText("");
                item_pwd_edit.setText("");
                refreshNextBtn();
            }
        } else if (id == R.id.ll_by_wx) {   // 点击到步骤2 wx验证
            // The installation check runs before any state change, so a failed check leaves the
            // view on step 1.
            if (isCanWeChat == 1) {
                if (!iwxapi.isWXAppInstalled()) {
                    HxToast.showIconToast(getContext(),R.drawable.tips_warn_orange,"您未安装微信");
                    return;
                }


                stepIndex = 2;
                ll_by_code.setVisibility(GONE);
                ll_by_pwd.setVisibility(GONE);
                ll_by_wx.setVisibility(GONE);
                // Unlike the other options, the input panel stays hidden and the status panel is
                // shown; the host then reports progress with setWxVerifyIng and the related
                // setters.
                ll_two.setVisibility(GONE);
                item_pwd_edit.setVisibility(GONE);
                ll_verify.setVisibility(VISIBLE);
                item_verification_code_edit.setVisibility(GONE);
                iv_two.setBackgroundResource(R.drawable.circle_brand100);
                item_verification_code_edit.setText("");
                item_pwd_edit.setText("");
                refreshNextBtn();
                // The host starts the WeChat authorisation from this callback.
                if (onWeChatClickListener != null) {
                    onWeChatClickListener.OnWeChatClick();
                }
            }
        } else if (id == R.id.btn_next) {
            // The flag tells the host whether to read getPassword or getCode.
            if (onNextClickListener != null) {
                onNextClickListener.OnNextClick(isPwdLogin);
            }
        } else if (id == R.id.tv_again_verification) {
            // Cancel-account and change-WeChat both re-run WeChat authorisation here, even after
            // setWxVerifySuccess has relabelled the button to next.
            if (verifyType == CANCEL_ACCOUNT || verifyType == CHANGE_WECHAT) {
                if (onWeChatClickListener != null) {
                    onWeChatClickListener.OnWeChatClick();
                }
            } else if (verifyType == UNBIND_WECHAT) {
                // For unbinding, setWxVerifySuccess relabels this button to unbind, and the tap is
                // reported as an unbind request.
                if (onUnBindClickListener != null) {
                    onUnBindClickListener.OnUnBindClick();
                }
            } else if (verifyType == CHANGE_PHONE) {
                // The button text acts as state: setWxVerifySuccess sets it to next for
                // CHANGE_PHONE, so a tap after success opens the binding step, and any other label
                // retries WeChat.
                if (tv_again_verification.getText().toString().equals(context.getString(R.string.next))) {
                    setShowBind(true);
                } else {
                    if (!iwxapi.isWXAppInstalled()) {
                        HxToast.showIconToast(getContext(),R.drawable.tips_warn_orange,"您未安装微信");
                        return;
                    }
                    if (onWeChatClickListener != null) {
                        onWeChatClickListener.OnWeChatClick();
                    }
                }
            }
        } else if (id == R.id.btn_bind) {
            if (onBindClickListener != null) {
                onBindClickListener.OnBindClick();
            }
        }
    }

    /**
     * The manager can be null, so the call is guarded; the window token ties the hide request to
     * this view's window.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Setters return this, so the host can chain configuration calls.
     */
    public HxSelectVerifyLayout setWXApi(IWXAPI iwxapi) {
        this.iwxapi = iwxapi;
        return this;
    }

    public HxSelectVerifyLayout setTitle(int title) {
        tv_title.setText(title);
        return this;
    }

    /**
     * Moves to step 3: shows the binding form, hides the input and status panels and lights the
     * third indicator. Visibility does not depend on the argument, which is only stored.
     */
    public HxSelectVerifyLayout setShowBind(boolean showBind) {
        isShowBind = showBind;
        ll_bind.setVisibility(VISIBLE);
        ll_two.setVisibility(GONE);
        ll_verify.setVisibility(GONE);
        iv_three.setBackgroundResource(R.drawable.circle_brand100);
        stepIndex = 3;
        return this;
    }

    /**
     * Also decides which header rows appear: CHANGE_PHONE shows the bind title and the phone row,
     * CHANGE_WECHAT only the title, and other types hide the title. Call it before the WeChat
     * status setters, which read verifyType.
     */
    public HxSelectVerifyLayout setVeriftType(int verifyType) {
        this.verifyType = verifyType;
        if (verifyType == CHANGE_PHONE) {
            ll_bind_title.setVisibility(VISIBLE);
            ll_phone_number.setVisibility(VISIBLE);
        } else if (verifyType == CHANGE_WECHAT) {
            ll_bind_title.setVisibility(VISIBLE);
        } else {
            ll_bind_title.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 检测是否可回退到上一步
     *
     * @return
     */
    public boolean isCanPreviousStep() {

        // Step 1 is the first screen, so only steps 2 and 3 can go back; the host can use false to
        // leave the screen instead.
        if (stepIndex == 2 || stepIndex == 3) {
            return true;
        }
        return false;
    }

    /**
     * 上一步
     */
    public void toBack() {

        // Logs the step before moving back.
        HxLogUtils.i(TAG, "stepIndex=" + stepIndex);
        // Back from step 3 always lands on the input panel, showing the field that matches
        // isPwdLogin, and clears both fields.
        if (stepIndex == 3) {   // 当前在第三步到上一步(2)
            stepIndex = 2;
            ll_by_code.setVisibility(GONE);
            ll_by_pwd.setVisibility(GONE);
            ll_by_wx.setVisibility(GONE);
            ll_verify.setVisibility(GONE);
            ll_bind.setVisibility(GONE);
            ll_two.setVisibility(VISIBLE);
            item_pwd_edit.setVisibility(isPwdLogin ? VISIBLE : GONE);
            item_verification_code_edit.setVisibility(isPwdLogin ? GONE : VISIBLE);
            iv_two.setBackgroundResource(R.drawable.circle_brand100);
            iv_three.setBackgroundResource(R.drawable.circle_gray5);
            item_verification_code_edit.setText("");
            item_pwd_edit.setText("");
            hideKeyboard();

        } else if (stepIndex == 2) {  // 当前在第二步 到上一步(1)
            // Back to step 1 also resets the WeChat status panel to its in-progress look, so a
            // later WeChat attempt does not show the old result.
            stepIndex = 1;
            ll_by_code.setVisibility(VISIBLE);
            ll_by_pwd.setVisibility(VISIBLE);
            ll_by_wx.setVisibility(VISIBLE);
            ll_two.setVisibility(GONE);
            ll_bind.setVisibility(GONE);
            iv_two.setBackgroundResource(R.drawable.circle_gray5);
            item_verification_code_edit.setText("");
            item_pwd_edit.setText("");
            ll_verify.setVisibility(GONE);
            tv_again_verification.setText(R.string.verify_again);
            iv_verify_status.setBackgroundResource(R.drawable.verify_ing);
            tv_verify_status.setText(R.string.verify_ing);
            hideKeyboard();
        }
    }

    // 获取密码
    public String getPassword() {
        // Returns the password as typed; refreshNextBtn has only checked its length.
        return item_pwd_edit.getText();
    }

    // 获取手机号
    public String getPhone() {
        // Reads the stored login phone from preferences, not from any field; setIsCanTel and
        // setIsCanPassword use it for their captions.
        return PreferencesManager.getLoginTel(getContext());
    }

    // 获取手机号
    public String getBindPhone() {
        // Same value as getBindTel: the raw text of the step-3 phone field.
        return item_phone_edit_bind.getText();
    }

    // 获取验证码
    public String getCode() {
        // Step-2 code as typed, meant to be read after OnNextClick with isPwd false.
        return item_verification_code_edit.getText();
    }

    // 获取验证码
    public String getBindCode() {
        return item_verification_code_edit_bind.getText();
    }

    public String getBindTel() {
        return item_phone_edit_bind.getText();
    }

    /**
     * 开始发送验证码
     */
    public void startSendCode() {
        // Starts the step-2 field's send-code state; the host calls this after requesting a code.
        item_verification_code_edit.startSendCode();
    }

    /**
     * 开始绑定界面的发送验证码
     */
    public void startBindSendCode() {
        // Same for the binding form; this view has no matching end call for that field.
        item_verification_code_edit_bind.startSendCode();
    }

    /**
     * 验证码发送结束
     */
    public void endSendCode() {
        item_verification_code_edit.endSendCode();
    }

    /**
     * 设置手机号码
     *
     * @param phone
     */
    public void setPhone(String phone) {
        // The number is masked through AppUtils before display.
        tv_phone_number.setText(AppUtils.maskPhoneNumber(phone));
    }

    /**
     * 设置区号
     *
     * @param areaCode
     */
    public void setAreaCode(String areaCode) {
        tv_phone_area_code.setText(areaCode);
    }

    /**
     * 设置是否可以通过密码验证
     *
     * @param isCanPassword 1、可以通过密码验证 0、未设置密码 -1、手机号不足7天不可点
     */
    public void setIsCanPassword(final int isCanPassword) {
        // 1 enables the row and shows the masked stored phone plus the sign-in caption. 0 adds a
        // tappable link to the password-settings action, and -1 shows the 7-day message. Any other
        // value only greys the row.
        this.isCanPassword = isCanPassword;

        if (isCanPassword == 1) {   // 可以通过密码验证
            ll_by_pwd.setBackgroundResource(R.drawable.verify_enable);
            tv_by_pwd_content.setText(AppUtils.maskPhoneNumber(getPhone()) + context.getString(R.string.sb_signin_pw));

        } else {
            ll_by_pwd.setBackgroundResource(R.drawable.verify_not_enable);
            if (isCanPassword == 0) {   // 未设置密码

                // The link text is appended to the prompt, so indexOf below can find it.
                String content = context.getString(R.string.unset_phone_number_pw) + context.getString(R.string.forward_2_setting);

                SpannableString spannableString = new SpannableString(content);
                // indexOf gives the first occurrence. With a 10-character prefix that does not
                // contain the link text and a 4-character link, start is 10 and end is 14.
                int start = content.indexOf(context.getString(R.string.forward_2_setting));
                int end = start + context.getString(R.string.forward_2_setting).length();
                setClickablePart(spannableString, start, end, context.getString(R.string.forward_2_setting));

                tv_by_pwd_content.setText(spannableString);
                // A transparent highlight keeps the tapped link from flashing a background colour.
                tv_by_pwd_content.setHighlightColor(Color.TRANSPARENT);
                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                tv_by_pwd_content.setMovementMethod(LinkMovementMethod.getInstance());

            } else if (isCanPassword == -1) {   // 手机号小于7天

                tv_by_pwd_content.setText(R.string.cellphone_number_bind_least_7_day);
            }
        }
    }


    /**
     * Colours the range and makes it tappable. The range must lie within the string, or setSpan
     * throws. The target is chosen by text: go_on_2_bind opens WeChat binding, and any other link
     * text goes to password setup.
     */
    private void setClickablePart(SpannableString ss, int start, int end, final String linkText) {

        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.brand100));
        ss.setSpan(orangeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //在此处添加点击事件
                if (linkText.equals(context.getString(R.string.go_on_2_bind))) {
                    // A missing listener makes the link tap a no-op.
                    if (onGotoBindWxClickListener != null) {
                        onGotoBindWxClickListener.OnGotoBindWxClick();
                    }
                } else {
                    if (onGotoSetPwdClickListener != null) {
                        onGotoSetPwdClickListener.OnGotoSetPwdClick();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The colour span above is repeated in the draw state with no underline, so the
                // link looks like coloured text.
                ds.setUnderlineText(false); // 去掉 下划线
                // Setting bgColor to 0 removes any span background behind the link.
                ds.bgColor = 0;
                ds.setColor(HxSelectVerifyLayout.this.getContext().getResources().getColor(R.color.brand100));  // 设置 字体颜色
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置是否可以通过手机验证
     *
     * @param isCanTel 1、可以通过短信验证码验证 其他、手机号不足 7 天不可验证
     */
    public void setIsCanTel(final int isCanTel) {
        // Only 1 enables SMS verification and shows the masked stored phone; every other value
        // shows the 7-day message.
        this.isCanTel = isCanTel;
        if (isCanTel == 1) {
            ll_by_code.setBackgroundResource(R.drawable.verify_enable);
            tv_by_code_content.setText(AppUtils.maskPhoneNumber(getPhone()) + context.getString(R.string.receive_sms_code));
        } else {
            ll_by_code.setBackgroundResource(R.drawable.verify_not_enable);
            tv_by_code_content.setText(R.string.cellphone_number_bind_least_7_day);
        }
    }

    /**
     * 设置是否可以通过绑定微信验证
     *
     * @param isCanWeChat 1、可以通过微信验证 0、不可以通过微信验证-原因客户信息中的微信号不足7天不可以绑定 -1、客户信息中无微信号
     */
    public void setIsCanWeChat(final int isCanWeChat) {
        this.isCanWeChat = isCanWeChat;
        if (isCanWeChat == 1) {
            ll_by_wx.setBackgroundResource(R.drawable.verify_enable);
            // The stored login user is dereferenced directly, so a user must already be saved
            // before passing 1.
            HxLoginRepModel userModel = PreferencesManager.getLoginUser(context);
            tv_by_wx_content.setText(userModel.getWx_name() + context.getString(R.string.wechat_verify));
        } else {
            ll_by_wx.setBackgroundResource(R.drawable.verify_not_enable);
            if (isCanWeChat == 0) {
                tv_by_wx_content.setText(R.string.wechat_bind_least_7_day);
            } else if (isCanWeChat == -1) {
                // For -1, the go_on_2_bind text must appear inside wechat_not_bind_7_day, because
                // setClickablePart needs a valid range.
                String content = context.getString(R.string.wechat_not_bind_7_day);

                SpannableString spannableString = new SpannableString(content);
                int start = content.indexOf(context.getString(R.string.go_on_2_bind));
                int end = start + context.getString(R.string.go_on_2_bind).length();
                setClickablePart(spannableString, start, end, context.getString(R.string.go_on_2_bind));

                tv_by_wx_content.setText(spannableString);
                tv_by_wx_content.setHighlightColor(Color.TRANSPARENT);
                tv_by_wx_content.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * 微信验证成功
     */
    public void setWxVerifySuccess() {
        // Shows the success state and relabels the action button by verifyType: unbind for
        // UNBIND_WECHAT, and next for the other three types. onClick then reads that label.
        ll_verify.setVisibility(VISIBLE);
        ll_two.setVisibility(GONE);
        ll_by_wx.setVisibility(GONE);
        ll_by_code.setVisibility(GONE);
        ll_by_pwd.setVisibility(GONE);
        tv_verify_status.setText(R.string.verify_suc);
        iv_verify_status.setBackgroundResource(R.drawable.verify_success);
        if (verifyType == UNBIND_WECHAT) {
            tv_again_verification.setText(R.string.unbind);
        } else if (verifyType == CANCEL_ACCOUNT) {
            tv_again_verification.setText(R.string.next);
        } else if (verifyType == CHANGE_WECHAT) {
            tv_again_verification.setText(R.string.next);
        } else if (verifyType == CHANGE_PHONE) {
            tv_again_verification.setText(R.string.next);
        }
    }

    /**
     * 微信验证中
     */
    public void setWxVerifyIng() {
        // Puts the status panel into the in-progress state with a retry label; stepIndex is not
        // changed.
        ll_verify.setVisibility(VISIBLE);
        ll_two.setVisibility(GONE);
        ll_by_wx.setVisibility(GONE);
        ll_by_code.setVisibility(GONE);
        ll_by_pwd.setVisibility(GONE);
        tv_verify_status.setText(R.string.verify_ing);
        iv_verify_status.setBackgroundResource(R.drawable.verify_ing);
        tv_again_verification.setText(R.string.verify_again);
    }

    /**
     * 微信验证失败
     */
    public void setWxVerifyFail() {
        // Shows the failure icon and text; the retry label lets the user restart WeChat through
        // onClick.
        HxLogUtils.i(TAG, "setWxVerifyFail");
        ll_verify.setVisibility(VISIBLE);
        ll_two.setVisibility(GONE);
        ll_by_wx.setVisibility(GONE);
        ll_by_code.setVisibility(GONE);
        ll_by_pwd.setVisibility(GONE);
        tv_verify_status.setText(R.string.verify_fail);
        iv_verify_status.setBackgroundResource(R.drawable.verify_fail);
        tv_again_verification.setText(R.string.verify_again);
    }

    /**
     * 微信绑定中
     */
    public void setWxBindIng() {
        // Binding in progress counts as step 3, so both indicators are lit and toBack returns to
        // the input panel.
        ll_verify.setVisibility(VISIBLE);
        ll_two.setVisibility(GONE);
        ll_by_wx.setVisibility(GONE);
        ll_by_code.setVisibility(GONE);
        ll_by_pwd.setVisibility(GONE);
        tv_verify_status.setText(R.string.verify_ing);
        iv_verify_status.setBackgroundResource(R.drawable.verify_ing);
        tv_again_verification.setText(R.string.verify_again);
        iv_two.setBackgroundResource(R.drawable.circle_brand100);
        iv_three.setBackgroundResource(R.drawable.circle_brand100);
        stepIndex = 3;
    }

    /**
     * 微信绑定失败（回到步骤1重新选择验证方式）
     */
    public void setWxBindFail() {
        // Returns to step 1 by showing the SMS and password rows. The WeChat row's visibility is
        // left unchanged, and the status text is set to fail while its panel is hidden.
        HxLogUtils.i(TAG, "setWxBindFail");
        ll_verify.setVisibility(GONE);
        ll_two.setVisibility(GONE);
        ll_by_code.setVisibility(VISIBLE);
        ll_by_pwd.setVisibility(VISIBLE);
        tv_verify_status.setText(R.string.verify_fail);
        iv_verify_status.setBackgroundResource(R.drawable.verify_fail);
        iv_three.setBackgroundResource(R.drawable.circle_gray5);
        stepIndex = 1;
    }

    /**
     * 验证失败（停留在步骤3，可重新验证）
     */
    public void setNoWxFail() {
        // Failure that keeps the user on step 3 with a retry label; it logs the same text as
        // setWxBindFail.
        HxLogUtils.i(TAG, "setWxBindFail");
        ll_verify.setVisibility(VISIBLE);
        ll_two.setVisibility(GONE);
        ll_by_wx.setVisibility(GONE);
        ll_by_code.setVisibility(GONE);
        ll_by_pwd.setVisibility(GONE);
        tv_verify_status.setText(R.string.verify_fail);
        iv_verify_status.setBackgroundResource(R.drawable.verify_fail);
        tv_again_verification.setText(R.string.verify_again);
        stepIndex = 3;
        iv_two.setBackgroundResource(R.drawable.circle_brand100);
        iv_three.setBackgroundResource(R.drawable.circle_brand100);
    }


    /**
     * 获取验证码
     */
    public interface OnGetVerificationCodeClickListener {
        /**
         * Fired when the step-2 code field's get-code action is tapped.
         */
        void OnGetVerificationCodeClick();
    }

    /**
     * Listener fields start null, and every forwarding site checks for null, so an unset listener
     * turns the tap into a no-op.
     */
    OnGetVerificationCodeClickListener onGetVerificationCodeClickListener;

    public void setOnGetVerificationCodeClickListener(OnGetVerificationCodeClickListener listener) {
        onGetVerificationCodeClickListener = listener;
    }


    /**
     * 区号被点击
     */
    public interface OnAreaCodeClickListener {
        /**
         * Area-code taps on the bind phone field; the method name is shared with the get-code
         * interfaces.
         */
        void OnGetVerificationCodeClick();
    }

    OnAreaCodeClickListener onAreaCodeClickListener;

    public void setOnAreaCodeClickListener(OnAreaCodeClickListener listener) {
        onAreaCodeClickListener = listener;
    }

    /**
     * 绑定界面，获取验证码
     */
    public interface OnGetVerificationCodeForBindClickListener {
        void OnGetVerificationCodeClick();
    }

    OnGetVerificationCodeForBindClickListener onGetVerificationCodeForBindClickListener;

    public void setOnGetVerificationCodeForBindClickListener(OnGetVerificationCodeForBindClickListener listener) {
        onGetVerificationCodeForBindClickListener = listener;
    }

    /**
     * 下一步
     */
    public interface OnNextClickListener {
        /**
         * isPwd is true when the user chose password verification and false for SMS code.
         */
        void OnNextClick(boolean isPwd);
    }

    OnNextClickListener onNextClickListener;

    public void setOnNextClickListener(OnNextClickListener listener) {
        onNextClickListener = listener;
    }

    /**
     * 微信验证
     */
    public interface OnWeChatClickListener {
        /**
         * Called when the WeChat option is chosen and for retries from the status panel.
         */
        void OnWeChatClick();
    }

    OnWeChatClickListener onWeChatClickListener;

    public void setOnWeChatClickListener(OnWeChatClickListener listener) {
        onWeChatClickListener = listener;
    }

    /**
     * 绑定
     */
    public interface OnBindClickListener {
        /**
         * Fired by the step-3 bind button; the host reads getBindTel and getBindCode.
         */
        void OnBindClick();
    }

    OnBindClickListener onBindClickListener;

    public void setOnBindClickListener(OnBindClickListener listener) {
        onBindClickListener = listener;
    }


    /**
     * 解绑
     */
    public interface OnUnBindClickListener {
        /**
         * Fired from the status button for UNBIND_WECHAT.
         */
        void OnUnBindClick();
    }

    OnUnBindClickListener onUnBindClickListener;

    public void setOnUnBindClickListener(OnUnBindClickListener listener) {
        onUnBindClickListener = listener;
    }

    /**
     * 跳去设置界面
     */
    public interface OnGotoSetPwdClickListener {
        /**
         * Target of the link built in setIsCanPassword for value 0.
         */
        void OnGotoSetPwdClick();
    }

    /**
     * 跳去绑定微信
     */
    public interface OnGotoBindWxClickListener {
        /**
         * Target of the link built in setIsCanWeChat for value -1.
         */
        void OnGotoBindWxClick();
    }

    OnGotoSetPwdClickListener onGotoSetPwdClickListener;

    /**
     * Unlike the other setters, this one has no On prefix in its name.
     */
    public void setGotoSetPwdClickListener(OnGotoSetPwdClickListener listener) {
        onGotoSetPwdClickListener = listener;
    }

    OnGotoBindWxClickListener onGotoBindWxClickListener;

    public void setOnGotoBindWxClickListener(OnGotoBindWxClickListener listener) {
        onGotoBindWxClickListener = listener;
    }
}
