package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter;

/**
 *
 * 如果要实现 滑动吸顶的效果，
 * ISticky 接口将吸到顶部的数据
 *
 * 实现 getGroupTitle 获取显示吸顶的数据
 * 实现 isFirstPosition 定是是否为 滑动至顶的条目
 */
public interface ISticky {
    /**
     * 获取该 position 中数据源中的分组标题内容
     *
     * @param position item 项的位置
     * @return 返回该组的标题文字
     */
    String getGroupTitle(int position);

    /**
     * 判断该 position 位置是否是数据源中分组内容的第一条
     *
     * @param position item 项的位置
     * @return 是或不是
     */
    boolean isFirstPosition(int position);
}
