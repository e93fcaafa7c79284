/*
 * Adds the same bottom gap, in the pixels given to the constructor, under every RecyclerView item,
 * including the last one.
 */
package cn.sellatec.wohuiyi.Component.Meeting.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing; // 定义底部空隙大小

    // 构造函数，用于设置底部空隙的大小
    public BottomSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 设置每个item的框的bottom属性，这里我们设置的是底部空隙大小
        outRect.bottom = spacing;
    }
}
