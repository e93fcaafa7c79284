/*
 * Chat input bar: a text field with clear, send and @ buttons, plus a row for picking the
 * recipient and a status line. It inflates its layout into itself and turns clicks, text changes
 * and keyboard show or hide into calls on one OnChatInputListener. The host updates the recipient
 * name, status, @ button state and @ spans through setters. Until a listener is set, icon swaps
 * and clears still happen but no events are forwarded.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.SoftKeyBoard;

/**
 * 自定义 chatinput component 组件
 */
public class MeetingChatInputView extends LinearLayout implements View.OnClickListener,
        SoftKeyBoard.OnSoftKeyBoardChangeListener {
    private ImageView  btnSend;//发送
    private ChatEditText edtMessage;//输入框
    private ImageView ivClear;
    private ImageView btnAt;//@成员
    private TextView tvSendName;
    private LinearLayout llayPerson;
    private View vInputHeight;
    private OnChatInputListener onChatInputListener;
    private TextView tvSendStatus;

    public final static String MASK_STR = "@";


    public MeetingChatInputView(Context context) {
        super(context);
        initView();
    }

    public MeetingChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MeetingChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated children to this LinearLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.meeting_chat_input, this);
        edtMessage = findViewById(R.id.edt_message);
        btnSend = findViewById(R.id.btn_send);
        btnAt = findViewById(R.id.btn_at);
        ivClear = findViewById(R.id.iv_clear);
        llayPerson = findViewById(R.id.llay_select_person);
        tvSendName = findViewById(R.id.tv_send_name);
        tvSendStatus = findViewById(R.id.tv_send_status);
        vInputHeight = findViewById(R.id.view_input_height);
        //事件
        btnSend.setOnClickListener(this);
        btnAt.setOnClickListener(this);

        ivClear.setOnClickListener(this);
        llayPerson.setOnClickListener(this);

        // 主动显示键盘，即请求焦点
        edtMessage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the text field, so it still takes focus and
                // places the cursor; the keyboard request is added on finger lift.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showInput(edtMessage);
                }
                return false;
            }
        });

        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear icon and sets the inactive send background, and any
                // text does the reverse. Setting "" from the send or clear buttons also passes
                // through here, so those resets need no extra code.
                if (!TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                    btnSend.setBackgroundResource(R.drawable.icon_tips_send_active);
                } else {
                    ivClear.setVisibility(View.GONE);
                    btnSend.setBackgroundResource(R.drawable.chat_send_unactive);
                }

                if (onChatInputListener != null) {
                    onChatInputListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Registers this view as the keyboard listener; keyBoardShow and keyBoardHide forward only
        // the shown state, not the height.
        SoftKeyBoard.setOnKeyBoardListener(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_at:
                //@人
                if (btnAt.isEnabled()) {
                    if (onChatInputListener != null) {
                        onChatInputListener.onSelectAtPersonClick(this);
                    }
                }
                break;
            case R.id.iv_clear:
                //清空文字
                edtMessage.setText("");
                break;
            case R.id.btn_send:
                //发送消息
                if (onChatInputListener != null && !edtMessage.getText().toString().isEmpty()) {
                    onChatInputListener.onSendText(this, edtMessage.getText().toString());
                }
                edtMessage.setText("");
                break;
            case R.id.llay_select_person:
                //选人
                if (onChatInputListener != null) {
                    onChatInputListener.onSelectPersonClick(this);
                }
                break;
        }
    }

    /**
     * 设置监听
     *
     * @param onChatInputListener
     */
    public void setOnChatInputListener(OnChatInputListener onChatInputListener) {
        this.onChatInputListener = onChatInputListener;
    }

    /**
     * 设置选择的人的名字
     */
    public void setSelectPerson(String name) {
        this.tvSendName.setText(name);
    }

    public void setSelectPersonWithArrow(int src){
        // Appends a space and ">" to the resource text; a resource reading "All" shows "All >".
        this.tvSendName.setText(getContext().getString(src) + " >");
    }

    public void setSelectPersonWithArrow(String src){
        this.tvSendName.setText(src + " >");
    }

    /**
     * Returns the displayed text as is, so a name set through setSelectPersonWithArrow comes back
     * with the " >" suffix.
     */
    public String getSelectPerson() {
        return tvSendName.getText().toString();
    }

    /**
     * 设置发送状态
     */
    public void setChatStatus(String status) {
        this.tvSendStatus.setText(status);
    }
    public void setChatStatus(int src) {
        // Takes a string resource id, which TextView resolves to its text.
        this.tvSendStatus.setText(src);
    }

    /**
     * 设置@按钮是否可用
     */
    public void setAtEnable(boolean enable) {
        // The enabled flag and the icon change together, so the look matches whether onClick
        // forwards @ clicks.
        if (enable) {
            btnAt.setEnabled(true);
            btnAt.setBackgroundResource(R.drawable.at_active);
        } else {
            btnAt.setEnabled(false);
            btnAt.setBackgroundResource(R.drawable.at_unactive);
        }
    }

    /**
     * 设置是否显示选择人
     *
     * @param visiable
     */
    public void setVisiableBottom(boolean visiable) {
        if (visiable) {
            llayPerson.setVisibility(View.VISIBLE);
        } else {
            llayPerson.setVisibility(View.GONE);
        }
    }

    /**
     * 添加@ 的item
     * @param name   @ 后的文字内容
     * @param dataId 附带的数据 id
     */
    public void addAtSpan(String name, String dataId) {
        // The "@" mask, name and id are handed to ChatEditText, which decides how the span is
        // built.
        edtMessage.addAtSpan(MASK_STR, name, dataId);
    }

    /**
     * 显示软键盘
     *
     * @param editText
     */
    private void showInput(View editText) {
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes an implicit request, which the input method may decline.
        im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    @Override
    public void keyBoardShow(int height) {
        if (onChatInputListener != null) {
            onChatInputListener.onInputPanel(true);
        }
    }

    @Override
    public void keyBoardHide(int height) {
        if (onChatInputListener != null) {
            onChatInputListener.onInputPanel(false);
        }
    }

    /**
     * Callbacks the host implements; every call site checks for a null listener first, and
     * onTextChanged fires for every change, including clears done by this view.
     */
    public interface OnChatInputListener {
        //发送text消息
        void onSendText(MeetingChatInputView meetingChatInputView, String content);
        //修改text文字改变
        void onTextChanged(CharSequence text, int start, int before, int count);
        //点击@按钮
        void onSelectAtPersonClick(MeetingChatInputView meetingChatInputView);
        //点击选择人
        void onSelectPersonClick(MeetingChatInputView meetingChatInputView);
        //显示键盘
        void onInputPanel(boolean show);//true 显示键盘，false 关闭键盘
    }


}
