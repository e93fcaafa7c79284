package cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An implementation of {@link ItemTouchHelper.Callback} that enables basic drag & drop.
 * Drag events are started by an item long-press when the adapter enables dragging.<br/>
 * <br/>
 * Expects the adapter to react to {@linkplain ItemTouchHelper.Callback#onMove(RecyclerView, RecyclerView.ViewHolder,
 * RecyclerView.ViewHolder) drag events}.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperAdapter mAdapter;

    /**
     * -1 means no move has happened in the current drag; clearView resets both to -1.
     */
    private int initialPosition = -1;
    private int finalPosition = -1;

    // 构造器，传入适配器实例
    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 长按拖拽：由适配器决定是否开启
        return mAdapter.isDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 滑动功能：始终开启
        return true;
    }

    /**
     * Specifies the directions in which the items will respond to dragging.
     *
     * @param recyclerView
     * @param viewHolder
     */
    @Override
    public int getMovementFlags(final RecyclerView recyclerView,
                                final RecyclerView.ViewHolder viewHolder) {

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 网格布局：上下左右拖拽
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else {
            // 其它布局：仅上下拖拽，不支持滑动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * 拖动时调用，返回值表示Item是否被移动了
     *
     * @param recyclerView
     * @param source       源位置 ViewHolder 实例
     * @param target       目标位置 ViewHolder 实例
     */
    @Override
    public boolean onMove(final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder source,
                          final RecyclerView.ViewHolder target) {
        // Items only swap with items of the same view type, so differently typed rows never change
        // places.
        if (source.getItemViewType() != target.getItemViewType()) {
            // 与目标类型不同，不允许拖拽
            return false;
        }

        // Filling initial and final positions during the very first move on this view.
        if (initialPosition == -1) {
            // Kept from the first move only, so a drag over positions 2, 3 and 4 is reported on
            // release as (2, 4).
            initialPosition = source.getAdapterPosition();
        }
        finalPosition = target.getAdapterPosition();

        // 调用适配器中的 onItemMove 方法
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        // The move is reported as done whatever onItemMove returns.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the alpha that onChildDraw lowers during a swipe.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

        // 回调拖拽
        if (initialPosition != -1 && finalPosition != -1) {
            // Called only when at least one move happened, so a long-press without moving gives no
            // release callback.
            mAdapter.onItemReleased(initialPosition, finalPosition);
        }

        // Reset so the next drag records its own starting position.
        initialPosition = -1;
        finalPosition = -1;
    }

    /**
     * While swiping, fades the item out and moves it horizontally; other states use the default drawing.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 如果操作是滑动则设置如下特效

            // 透明度
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            // Alpha falls with swipe distance: with a width of 400, dX 100 gives 0.75 and dX of
            // 400 or -400 gives 0.
            viewHolder.itemView.setAlpha(alpha);

            // 平移动画效果
            viewHolder.itemView.setTranslationX(dX);

        } else {
            // 否则采取默认效果
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
