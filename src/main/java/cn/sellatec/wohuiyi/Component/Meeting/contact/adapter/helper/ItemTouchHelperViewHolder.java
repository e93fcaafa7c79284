package cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.helper;

/**
 * Interface which a {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} can implement
 * in order to respond to touch events.
 */
public interface ItemTouchHelperViewHolder {

  /**
   * 视图被选中时调用
   */
  void onItemSelected();

  /**
   * 清空，视图释放后调用
   */
  void onItemClear();
}
