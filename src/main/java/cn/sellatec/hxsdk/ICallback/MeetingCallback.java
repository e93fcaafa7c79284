package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;

/**
 * 会議に関連する通知コールバックを受信する
 * */
public interface MeetingCallback extends BaseCallback {
    /**
     * 会議作成の結果通知
     * */
    void onMeetingCreateResult(HXMeetingStatus status, HXHttpErrorModel error);
    /**
     * 会議に参加する結果通知
     * */
    void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel error);
    /**
     * 現在の会議状況が変更される通知
     * */
    void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel error);
    /**
     * 会議のロックまたはロック解除の結果通知
     * */
    void onLockMeetingResult(boolean bLock, int error, String message);
    /**
     * 会議の状況が悪い場合にリマインドします。
     * */
    void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType type);
    /**
     * 会议参数通知
     * */
    void onMeetingParameterNotification(HXMeetingParameterModel parameter);
}
