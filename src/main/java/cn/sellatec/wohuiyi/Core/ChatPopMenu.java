/*
 * Pops up a small menu with one clickable item under an anchor view; a tap on the item closes the
 * menu and then notifies the listener set with setOnPopuItemClickListener, if there is one.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

/**
 * The menu shown on a chat member's avatar, with the single item "私聊".
 */
public class ChatPopMenu extends PopupWindow {

    public interface OnPopuItemClickListener {
        void onItemClick();
    }

    private OnPopuItemClickListener onPopuItemClickListener;

    public ChatPopMenu(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_chat_menu, null);
        TextView tvItem = view.findViewById(R.id.tv_pop_item);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the menu is gone before the listener's action runs, such
                // as opening another screen.
                dismiss();
                if (onPopuItemClickListener != null) {
                    onPopuItemClickListener.onItemClick();
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that the outside-touch and focus settings take effect: a tap
        // outside or the back key closes the menu.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shows the menu below the anchor. */
    public ChatPopMenu show(View anchor) {
        // Returning this lets the caller chain setOnPopuItemClickListener after show.
        showAsDropDown(anchor);
        return this;
    }

    public void setOnPopuItemClickListener(OnPopuItemClickListener listener) {
        this.onPopuItemClickListener = listener;
    }
}
