/*
 * Declares the listener for cloud recording events. It reports who requested a recording, whether
 * a request was approved, and the current HXMeetingRecordStatus. It also reports the result of a
 * recording operation as an int code together with an HXHttpErrorModel.
 */
package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;

public interface CloudRecordCallback extends BaseCallback {
    /**
     * クラウド録画が要求された
     * */
    void onRequestCloudRecording(String userId);
    /**
     * クラウド録画要求への応答
     * */
    void onRespondRequestCloudRecording(boolean bApprove);
    /**
     * クラウド録画の現在のステータス
     * */
    void onCloudRecordingStatus(HXMeetingRecordStatus status);
    /**
     * クラウド録画操作の結果
     * */
    void onCloudRecordingOperResult(int ret, HXHttpErrorModel error);
}
