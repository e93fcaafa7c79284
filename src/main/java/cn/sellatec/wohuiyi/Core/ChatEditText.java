package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input; a mention ("@" + name) is inserted as one highlighted span carrying its id.
 */
public class ChatEditText extends AppCompatEditText {

    /** The span of one mention; dataId names the member. */
    public static class AtSpan extends ForegroundColorSpan {
        public final String name;
        public final String dataId;

        public AtSpan(int color, String name, String dataId) {
            super(color);
            this.name = name;
            this.dataId = dataId;
        }
    }

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts mask + name + " " at the cursor. A mask typed just before the cursor (the "@" that
     * opened the member picker) is replaced.
     */
    public void addAtSpan(String mask, String name, String dataId) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = Math.max(0, getSelectionStart());
        if (mask != null && start >= mask.length()
                && editable.subSequence(start - mask.length(), start).toString().equals(mask)) {
            start -= mask.length();
            editable.delete(start, start + mask.length());
        }
        String text = (mask == null ? "" : mask) + name;
        SpannableString span = new SpannableString(text + " ");
        span.setSpan(new AtSpan(0xFF2F7BFF, name, dataId), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(start, span);
        setSelection(start + span.length());
    }
}
