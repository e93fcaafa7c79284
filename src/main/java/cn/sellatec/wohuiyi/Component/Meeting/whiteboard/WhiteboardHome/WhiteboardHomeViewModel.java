/*
 * Holds the state of the whiteboard home screen that outlives fragment recreation: a page list, a
 * selected page number and an observable item-update value. It also provides two helpers that open
 * other screens through RouterTable.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;

import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardHomeViewModel extends ViewModel {

    List<WhiteboardModel> temList = new ArrayList<>();
    int selectedPage = 1;
    /**
     * Exposed to callers only as read-only LiveData through getItemUpdate, so changes go through
     * setItemUpdate.
     */
    private final MutableLiveData<Integer> isItemUpdate = new MutableLiveData<Integer>();

    public LiveData<Integer> getItemUpdate() {
        // Lazily seeds -1 the first time the value is read, so observers start from that value
        // instead of null. Because setValue is used, this first call must happen on the main
        // thread.
        if (isItemUpdate.getValue() == null) {
            setItemUpdate(-1);
        }
        return isItemUpdate;
    }

    public void setItemUpdate(Integer enable) {
        // setValue delivers the value at once and must run on the main thread. A call from a
        // background thread would throw.
        isItemUpdate.setValue(enable);
    }

    protected void gotoCollaborativeMembers(Context context) {
        RouterTable.startActivity(RouterTable.CollaborativeMembers).navigate(context);
    }
    protected void gotoWhiteBoardPermissionSettings(Context context) {
        RouterTable.startActivity(RouterTable.WhiteBoardPermissionSettings).navigate(context);
    }
}
