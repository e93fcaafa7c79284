/*
 * Answers participant queries and applies participant and permission actions by delegating to the
 * HXMeetingServiceJNI singleton. Native returns user lists as lists of JSON strings and single
 * users as one JSON string. The two private helpers turn these into HXMeetingUserInfoModel objects
 * with fastjson and absorb parse failures, so callers never see a parse exception. Actions and the
 * allow/is-allowed settings are passed straight through and return native's result.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxEnum.HXMeetingKickoutType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Service.iInterface.IHxParticipantsService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员服务
 */
public class ParticipantsService implements IHxParticipantsService {

    /**
     * Log tag used only by convertJsonToModel when it reports a parse failure.
     */
    private String TAG = "ParticipantsService";

    /**
     * json集合转ModelList
     */
    private List<HXMeetingUserInfoModel> convertJsonListToModelList(List<String> jsonList) {
        // Entries are converted in input order, and any entry that fastjson rejects is silently
        // dropped, so the result can be shorter than the input: three strings with one malformed
        // give a list of two. jsonList must be non-null, which every caller checks first.
        List<HXMeetingUserInfoModel> result = new ArrayList<>();
        for (String json : jsonList) {
            try {
                result.add(JSON.parseObject(json, HXMeetingUserInfoModel.class));
            } catch (Exception ex) {
                // entries that fail to parse are skipped
            }
        }
        return result;
    }

    /**
     * json转Model
     */
    private HXMeetingUserInfoModel convertJsonToModel(String json) {
        // Null yields null, but both callers in this class check for null and empty strings before
        // calling, so from here only a non-empty string arrives.
        if (json == null)
            return null;
        else {
            try {
                return JSON.parseObject(json, HXMeetingUserInfoModel.class);
            } catch (Exception ex) {
                // On a parse failure the whole string is logged first, whatever its length.
                HxLogUtils.e(TAG, "json解析出错：" + json);
                // Long strings are logged a second time in two pieces, [0,500) and [500,end); for
                // example, a 1200-character string gives pieces of 500 and 700 characters.
                if (json.length() > 500) {
                    HxLogUtils.e(TAG, "json字符过长");
                    HxLogUtils.e(TAG, json.substring(0, 500));
                    HxLogUtils.e(TAG, json.substring(500, json.length()));
                }
                // A parse failure returns an empty model rather than null, so a caller cannot tell
                // a failed parse from a user whose fields are all defaults.
                return new HXMeetingUserInfoModel();
            }
        }
    }

    @Override
    public List<HXMeetingUserInfoModel> getParticipantsList(String sKeyWord, boolean hasSelf) {
        // A null list from native becomes a new empty list; otherwise the strings go through
        // convertJsonListToModelList. The caller therefore always receives a non-null list,
        // possibly shorter than native's list. Every list getter below uses this same pattern with
        // its own native query.
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetParticipantsList(sKeyWord, hasSelf);
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }


    @Override
    public List<HXMeetingUserInfoModel> getRenderingMemberList() {
        try {
            // Pauses the calling thread for 500 ms before each native query. An exception thrown
            // while sleeping ends the pause early without being logged, and the query still runs.
            Thread.sleep(500);
        } catch (Exception ex) {
        }
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetRenderingMemberList();
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }


    @Override
    public List<HXMeetingUserInfoModel> getHandsUpMemberList(String sKeyWord, boolean hasSelf) {
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetHandsUpMemberList(sKeyWord, hasSelf);
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }


    @Override
    public List<HXMeetingUserInfoModel> getInteractMemberList(String sKeyWord, boolean hasSelf) {
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetInteractMemberList(sKeyWord, hasSelf);
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }


    @Override
    public List<HXMeetingUserInfoModel> getWaitingMemberList(String sKeyWord, boolean first) {
        // The second argument is named first rather than hasSelf as in the other list getters, and
        // it is passed to native unchanged.
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetWaitingMemberList(sKeyWord, first);
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }

    @Override
    public List<HXMeetingUserInfoModel> getSpotlightMemberList(String sKeyWord, boolean hasSelf) {
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetSpotlightMemberList(sKeyWord, hasSelf);
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }


    @Override
    public List<HXMeetingUserInfoModel> getHostMemberList(String sKeyWord, boolean hasSelf) {
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetHostMemberList(sKeyWord, hasSelf);
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }

    @Override
    public List<HXMeetingUserInfoModel> getCoHostMemberList(String sKeyWord, boolean hasSelf) {
        List<String> jsonList = HXMeetingServiceJNI.getInstance().jniGetCoHostMemberList(sKeyWord, hasSelf);
        ArrayList<HXMeetingUserInfoModel> res = new ArrayList<>();
        if (jsonList == null) return res;
        return convertJsonListToModelList(jsonList);
    }


    @Override
    public HXMeetingUserInfoModel getUser(String userId) {
        // A null or empty string gives null here, while getMySelfUser returns an empty model in
        // the same case. A non-empty string that fails to parse yields an empty model from
        // convertJsonToModel, not null.
        String json = HXMeetingServiceJNI.getInstance().jniGetUser(userId);
        if (json != null && !json.isEmpty())
            return convertJsonToModel(json);
        else
            return null;
    }

    @Override
    public HXMeetingUserInfoModel getMySelfUser() {
        String json = HXMeetingServiceJNI.getInstance().jniGetMySelfUser();
        // Whether native returns nothing or a string that fails to parse, the caller gets an empty
        // model, never null.
        if (json != null && !json.isEmpty())
            return convertJsonToModel(json);
        else
            return new HXMeetingUserInfoModel();
    }

    @Override
    public boolean setTopUp(String userId, boolean topUp) {
        // The boolean from native is returned directly; the top-up flag is not stored in this
        // class.
        return HXMeetingServiceJNI.getInstance().jniSetTopUp(userId, topUp);
    }


    @Override
    public boolean moveInteractToNewPositioning(String userId, int dest, boolean bIsWaitingRoom) {
        // The target position and the waiting-room flag are passed through without any range check
        // on this side.
        return HXMeetingServiceJNI.getInstance().jniMoveInteractToNewPositioning(userId, dest, bIsWaitingRoom);
    }


    @Override
    public boolean changeUserName(String userId, String newName) {
        // Both the user id and the new name go to native unchanged, with no null or empty check
        // here.
        return HXMeetingServiceJNI.getInstance().jniChangeUserName(userId, newName);
    }


    @Override
    public boolean lowerAllHands() {
        // Lowers every raised hand in one native call, with no per-user loop on the Java side.
        return HXMeetingServiceJNI.getInstance().jniLowerAllHands();
    }


    @Override
    public boolean lowerHand(String userId) {
        return HXMeetingServiceJNI.getInstance().jniLowerHand(userId);
    }


    @Override
    public boolean raiseHand(String userId) {
        return HXMeetingServiceJNI.getInstance().jniRaiseHand(userId);
    }


    @Override
    public boolean canBeHost(String userId) {
        // The can-be checks and the matching actions below are separate native calls. Calling
        // canBeHost first does not make makeHost do that check itself, as far as this class goes.
        return HXMeetingServiceJNI.getInstance().jniCanBeHost(userId);
    }


    @Override
    public boolean makeHost(String userId) {
        return HXMeetingServiceJNI.getInstance().jniMakeHost(userId);
    }

    @Override
    public boolean reclaimHost() {
        return HXMeetingServiceJNI.getInstance().jniReclaimHost();
    }

    @Override
    public boolean canReclaimHost() {
        return HXMeetingServiceJNI.getInstance().jniCanReclaimHost();
    }


    @Override
    public boolean canBeCoHost(String userId) {
        return HXMeetingServiceJNI.getInstance().jniCanBeCoHost(userId);
    }


    @Override
    public boolean assignCoHost(String userId) {
        return HXMeetingServiceJNI.getInstance().jniAssignCoHost(userId);
    }


    @Override
    public boolean revokeCoHost(String userId) {
        return HXMeetingServiceJNI.getInstance().jniRevokeCoHostCoHost(userId);
    }


    @Override
    public boolean expelUser(String userId, HXMeetingKickoutType reason) {
        // The kick-out reason enum is forwarded as given, and the result is native's boolean.
        return HXMeetingServiceJNI.getInstance().jniExpelUser(userId, reason);
    }


    @Override
    public boolean allowParticipantsToRename(boolean enable) {
        // Each allow/is-allowed pair below calls a matching native setter and getter. No value is
        // cached in this class, so a getter reflects native state at the moment of the call.
        return HXMeetingServiceJNI.getInstance().jniAllowParticipantsToRename(enable);
    }

    @Override
    public boolean isParticipantsRenameAllowed() {
        return HXMeetingServiceJNI.getInstance().jniIsParticipantsRenameAllowed();
    }


    @Override
    public boolean allowParticipantsToUnMuteSelfAudio(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniAllowParticipantsToUnMuteSelfAudio(enable);
    }


    @Override
    public boolean isParticipantsUnMuteSelfAudioAllowed() {
        return HXMeetingServiceJNI.getInstance().jniIsParticipantsUnMuteSelfAudioAllowed();
    }


    @Override
    public boolean allowParticipantsToUnMuteSelfVideo(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniAllowParticipantsToUnMuteSelfVideo(enable);
    }


    @Override
    public boolean isParticipantsUnMuteSelfVideoAllowed() {
        return HXMeetingServiceJNI.getInstance().jniIsParticipantsUnMuteSelfVideoAllowed();
    }


    @Override
    public boolean allowParticipantsCountdown(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniAllowParticipantsCountdown(enable);
    }


    @Override
    public boolean isAllowParticipantsCountdown() {
        return HXMeetingServiceJNI.getInstance().jniIsAllowParticipantsCountdown();
    }


    @Override
    public boolean SetPauseParticipantsActive() {
        // Takes no arguments and returns native's boolean directly.
        return HXMeetingServiceJNI.getInstance().jniSetPauseParticipantsActive();
    }


    @Override
    public boolean allowParticipantsToRemoveSelfSpotlight(boolean enabled) {
        return HXMeetingServiceJNI.getInstance().jniAllowParticipantsToRemoveSelfSpotlight(enabled);
    }


    @Override
    public boolean isParticipantsToRemoveSelfSpotlightAllowed() {
        return HXMeetingServiceJNI.getInstance().jniIsParticipantsToRemoveSelfSpotlightAllowed();
    }


    @Override
    public boolean allowParticipantsToHandsup(boolean enabled) {
        return HXMeetingServiceJNI.getInstance().jniAllowParticipantsToHandsup(enabled);
    }


    @Override
    public boolean isParticipantsToHandsupAllowed() {
        return HXMeetingServiceJNI.getInstance().jniIsParticipantsToHandsupAllowed();
    }


    @Override
    public boolean allowParticipantsToSendResponse(boolean enabled) {
        return HXMeetingServiceJNI.getInstance().jniAllowParticipantsToSendResponse(enabled);
    }


    @Override
    public boolean isParticipantsToSendResponseAllowed() {
        return HXMeetingServiceJNI.getInstance().jniIsParticipantsToSendResponseAllowed();
    }


    @Override
    public String getActiveCurrentMemberUuid() {
        // Returns native's string as it is, with none of the null or empty handling used for the
        // user getters above.
        return HXMeetingServiceJNI.getInstance().jniGetActiveCurrentMemberUuid();
    }
}
