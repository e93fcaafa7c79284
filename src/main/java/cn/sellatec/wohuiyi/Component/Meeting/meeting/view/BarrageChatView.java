/*
 * A single chat bubble that inflates item_chat_barrage and shows the sender name followed by the
 * message text, with the name part coloured orange.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class BarrageChatView extends LinearLayout {
    private View mContentView;
    private Context mContext;
    private String sendName, sendContent;
    private TextView tv_chat_content_barrage;

    public BarrageChatView(Context context) {
        super(context);
        init(context);
    }

    public BarrageChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarrageChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Inflated with attachToRoot false and then added explicitly, so the bubble layout becomes
        // this view's only child.
        mContentView = LayoutInflater.from(context).inflate(R.layout.item_chat_barrage, this, false);
        addView(mContentView);
        tv_chat_content_barrage = mContentView.findViewById(R.id.tv_chat_content_barrage);
    }

    public void setChatData(String sendName, String sendContent) {

        // No separator is inserted, so the caller supplies any colon or space. The orange span
        // covers only the range from 0 up to the name's length; for example "Ann" plus ": hi"
        // colours the first 3 characters.
        SpannableString ssb = new SpannableString(sendName + sendContent);
        int nameLeng = sendName.length();
        ssb.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.Orange)), 0, nameLeng, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_chat_content_barrage.setText(ssb);
    }
}
