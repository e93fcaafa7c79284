package cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper;

/**
 * Interface to notify an ItemTouchHelper.Callback about item move events from
 * RecyclerView.Adapter.
 * 1、ItemTouchHelperAdapter 是一个扩展接口
 * 2、当需要实现拖拽的 RecyclerView.Adapter ,要实现这个接口
 * @see SimpleItemTouchHelperCallback
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当RecyclerView.ViewHolder被拖动而移动时调用
     *
     * @param fromPosition 开始item的位置
     * @param toPosition   目标位置
     * @return true拖拽，如果执行了拖拽
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 当RecyclerView.ViewHolder拖拽完成
     *
     * @param initialPosition 拖拽开始位置
     * @param finalPosition   拖拽目标位置
     * @return true拖拽，如果执行了拖拽
     */
    boolean onItemReleased(int initialPosition, int finalPosition);

    /**
     * 是否开启拖拽
     *
     * @return true if dragging is enabled.
     */
    boolean isDragEnabled();
}
