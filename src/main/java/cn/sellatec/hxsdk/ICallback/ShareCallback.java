package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareType;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXSharingStatus;
import cn.sellatec.hxsdk.HxEnum.HXWhiteboardAction;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.List;

/**
 * 会議の共有関連通知を受信する
 * */
public interface ShareCallback extends BaseCallback {
    /**
     * ユーザー共有の状況変化を要求
     * */
    void onRequestShared(boolean bRequest);
    /**
     * ユーザー共有の状況通知
     * */
    void onSharingStatus(String userId, HXSharingStatus status, HXMeetingShareType shareType);
    /**
     * ホワイトボードに権限を共有するユーザーが変更された場合
     * ListWhiteboradUser ホワイトボード操作権を持つユーザーのリスト
     * */
    void onWhiteboardSharerChanged(List<HXMeetingUserInfoModel> listWhiteboradUser);
    /**
     * ホワイトボードアシストユーザー権限の変更通知
     * */
    void onWhiteboardAssistChanged(List<HXMeetingUserInfoModel> listWhiteboradUser);
    /**
     * ホワイトボードの表示が変更された
     * */
    void onJoinWhiteboardRoomChanged(String whiteboardUUid);
    /**
     * ホワイトボードの変更通知（作成・削除・名前変更・ページ選択）
     * */
    void onCanvasChanged(HXWhiteboardAction action, String room, String name, String pageid, String operMemuuid);
    /**
     * ユーザーがリアルタイムマークをオンにしているかどうかのマークを受け取る
     * */
    void onEnableMarkToSharedScreenChanged(boolean bEnable);
    /**
     * 共有ホワイトボードへのマーク可否が変更された
     * */
    void onEnableMarkToSharedWhiteboardChanged(boolean bEnable);
    /**
     * 画面共有の可否が変更された
     * */
    void onEnableSharedScreenChanged(boolean bEnable);
    /**
     * 多人数共有の設定が変更された
     * */
    void onMultiShareOptionChangedNotification(HXMeetingSharePriviledgeType priviledge);
    /**
     * ホワイトボード共有権限の設定が変更された
     * */
    void onMultiShareWhiteboardOptionChangedNotification(HXShareWhiteboardPriviledgeType priviledge);
}
