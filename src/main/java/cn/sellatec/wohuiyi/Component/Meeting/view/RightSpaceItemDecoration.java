/*
 * Gives every RecyclerView item the same fixed gap in pixels on its right side and adds no offset
 * on the other sides.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RightSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public RightSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The spacing also applies after the last item.
        outRect.right = spacing; // 设置右侧间距
    }
}
