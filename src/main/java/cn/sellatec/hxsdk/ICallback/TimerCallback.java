package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.Model.Request.HXMeetingTimerInfoModel;

import java.util.List;

/**
 * Pause and resume report an operTimestamp and a countSec. Stop carries no timer data.
 */
public interface TimerCallback extends BaseCallback {
    /**
     * タイマー対象ユーザーリストが変更された
    */
    void onTimerMemListChanged(List<String> userList);
    /**
     * 全員への表示設定が変更された
    */
    void onShowToAllChanged(boolean showtoall);
    /**
     * 会議タイマーが開始された
    */
    void onTimerStart(HXMeetingTimerInfoModel modeltimer);
    /**
     * 会議の計時の停止回調を取得する
    */
    void onTimerStop();
    /**
     * 会議タイマーが一時停止された
    */
    void onTimerPause(int operTimestamp, int countSec);
    /**
     * 会議タイマーが再開された
    */
    void onTimerResume(int operTimestamp, int countSec);
}
