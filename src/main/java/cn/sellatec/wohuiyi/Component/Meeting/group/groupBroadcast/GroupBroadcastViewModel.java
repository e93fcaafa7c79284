/*
 * Holds the broadcast screen's navigation actions. Each one opens another screen by its
 * RouterTable key, using the caller's Context.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.groupBroadcast;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.hx.hxutils.Router.RouterTable;

public class GroupBroadcastViewModel extends ViewModel {

    public GroupBroadcastViewModel() {

    }

    // 跳转选择广播对象
    protected void gotoGroupBroadcastTarget(Context context) {
        RouterTable.startActivity(RouterTable.GroupBroadcastTarget).navigate(context);
    }

    /**
     * Opens the broadcast history screen. protected also grants package access, which is how the
     * fragment calls it.
     */
    protected void gotoGroupBroadcastHistory(Context context) {
        RouterTable.startActivity(RouterTable.GroupBroadcastHistory).navigate(context);
    }
}
