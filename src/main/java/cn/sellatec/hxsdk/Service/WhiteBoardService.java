/*
 * Drives whiteboard canvases through the HXMeetingServiceJNI singleton, both for the main board
 * and for assist views. It covers drawing tools, stroke input, undo and redo, clearing, and
 * loading and saving. Every call maps onto one native call and the class keeps no fields, so
 * canvas and tool state live on the native side. getPen maps a native int with
 * HXShapeType.fromInt, and the two assist listings parse native JSON into user models.
 */
package cn.sellatec.hxsdk.Service;

import android.view.Surface;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxEnum.HXClearWhiteBoardType;
import cn.sellatec.hxsdk.HxEnum.HXShapeType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Service.iInterface.IHxWhiteBoardService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class WhiteBoardService implements IHxWhiteBoardService {

    @Override
    public String mainCreateCanvas(String uuid, int width, int height) {
        // Returns the canvas id string that native creates; mainDestroyCanvas takes such an id and
        // returns native's int rather than a boolean.
        return HXMeetingServiceJNI.getInstance().jniMainCreateCanvas(uuid, width, height);
    }

    @Override
    public int mainDestroyCanvas(String canvasId) {
        return HXMeetingServiceJNI.getInstance().jniMainDestroyCanvas(canvasId);
    }

    @Override
    public boolean mainOpenCanvas(String userUuid, String notifyUrl, Surface surface) {
        // The Surface is handed to native to draw into, and this class keeps no reference to it;
        // mainCloseCanvas is the paired call for the main side.
        return HXMeetingServiceJNI.getInstance().jniMainOpenCanvas(userUuid, notifyUrl, surface);
    }

    @Override
    public boolean mainCloseCanvas(String socksRequest, String userUuid) {
        return HXMeetingServiceJNI.getInstance().jniMainCloseCanvas(socksRequest, userUuid);
    }

    @Override
    public boolean mainRename(String userUuid, String newName) {
        return HXMeetingServiceJNI.getInstance().jniMainRename(userUuid, newName);
    }

    @Override
    public boolean mainResizeCanvas(int width, int height) {
        // Width and height go to native unchecked, as in mainCreateCanvas.
        return HXMeetingServiceJNI.getInstance().jniMainResizeCanvas(width, height);
    }

    @Override
    public boolean mainRotationScreen(boolean clockwise) {
        return HXMeetingServiceJNI.getInstance().jniMainRotationScreen(clockwise);
    }

    @Override
    public boolean mainZoom(float scale) {
        // The scale is passed as given, with no range check here; assistZoom is the assist-side
        // equivalent.
        return HXMeetingServiceJNI.getInstance().jniMainZoom(scale);
    }

    @Override
    public List<HXMeetingUserInfoModel> mainGetAssist() {
        // Parses each native JSON string into a user model, one per entry and in native order.
        // There is no lookup in the participants service, so only the fields present in the JSON
        // are filled.
        List<HXMeetingUserInfoModel> assistList = new ArrayList<>();
        List<String> jsonValues = HXMeetingServiceJNI.getInstance().jniMainGetAssist();
        for (String jsonValue : jsonValues) {
            HXMeetingUserInfoModel info = JSON.parseObject(jsonValue, HXMeetingUserInfoModel.class);
            assistList.add(info);
        }
        return assistList;
    }

    @Override
    public boolean assistOpenCanvas(String userUuid, String notifyUrl, Surface surface) {
        return HXMeetingServiceJNI.getInstance().jniAssistOpenCanvas(userUuid, notifyUrl, surface);
    }

    @Override
    public boolean assistCloseCanvas(String socksRequest, String userUuid) {
        return HXMeetingServiceJNI.getInstance().jniAssistCloseCanvas(socksRequest, userUuid);
    }

    @Override
    public boolean assistZoom(float scale) {
        return HXMeetingServiceJNI.getInstance().jniAssistZoom(scale);
    }

    @Override
    public List<HXMeetingUserInfoModel> assistGetAssist() {
        // Uses the same parsing as mainGetAssist but reads the assist-side list from native.
        List<HXMeetingUserInfoModel> assistList = new ArrayList<>();
        List<String> jsonValues = HXMeetingServiceJNI.getInstance().jniAssistGetAssist();
        for (String jsonValue : jsonValues) {
            HXMeetingUserInfoModel info = JSON.parseObject(jsonValue, HXMeetingUserInfoModel.class);
            assistList.add(info);
        }
        return assistList;
    }

    @Override
    public boolean setBackColor(String rgb) {
        // The color string goes to native without any parsing, and GetBackColor returns native's
        // string as is; setDrawColor and getDrawColor work the same way.
        return HXMeetingServiceJNI.getInstance().jniSetBackColor(rgb);
    }

    @Override
    public String GetBackColor() {
        return HXMeetingServiceJNI.getInstance().jniGetBackColor();
    }

    @Override
    public boolean setPen(HXShapeType shape) {
        return HXMeetingServiceJNI.getInstance().jniSetPen(shape);
    }

    @Override
    public HXShapeType getPen() {
        // Native returns an int code, and HXShapeType.fromInt decides which shape it stands for;
        // setPen sends the enum object itself.
        int val = HXMeetingServiceJNI.getInstance().jniGetPen();
        return HXShapeType.fromInt(val);
    }

    @Override
    public boolean setDrawColor(String rgb) {
        return HXMeetingServiceJNI.getInstance().jniSetDrawColor(rgb);
    }

    @Override
    public String getDrawColor() {
        return HXMeetingServiceJNI.getInstance().jniGetDrawColor();
    }

    @Override
    public boolean setDrawWidth(float width) {
        // Width and fill are plain values stored natively, and their getters read them back from
        // native.
        return HXMeetingServiceJNI.getInstance().jniSetDrawWidth(width);
    }

    @Override
    public float getDrawWidth() {
        return HXMeetingServiceJNI.getInstance().jniGetDrawWidth();
    }

    @Override
    public boolean setDrawFill(boolean fill) {
        return HXMeetingServiceJNI.getInstance().jniSetDrawFill(fill);
    }

    @Override
    public boolean getDrawFill() {
        return HXMeetingServiceJNI.getInstance().jniGetDrawFill();
    }

    @Override
    public boolean drawStart(float x, float y) {
        // Each stroke is sent as a start point, then move points, then drawEnd, which carries no
        // point; coordinates are floats passed as given.
        return HXMeetingServiceJNI.getInstance().jniDrawStart(x, y);
    }

    @Override
    public boolean drawMove(float x, float y) {
        return HXMeetingServiceJNI.getInstance().jniDrawMove(x, y);
    }

    @Override
    public boolean drawEnd() {
        return HXMeetingServiceJNI.getInstance().jniDrawEnd();
    }

    @Override
    public boolean isUndo() {
        // isUndo and isRedo only query native, while undo and redo below perform the step.
        return HXMeetingServiceJNI.getInstance().jniIsUndo();
    }

    @Override
    public boolean isRedo() {
        return HXMeetingServiceJNI.getInstance().jniIsRedo();
    }

    @Override
    public boolean canClear(HXClearWhiteBoardType type) {
        // Uses the same clear type as clear, so a caller can check before clearing.
        return HXMeetingServiceJNI.getInstance().jniCanClear(type);
    }

    @Override
    public boolean undo() {
        return HXMeetingServiceJNI.getInstance().jniUndo();
    }

    @Override
    public boolean redo() {
        return HXMeetingServiceJNI.getInstance().jniRedo();
    }

    @Override
    public boolean clear(HXClearWhiteBoardType type) {
        return HXMeetingServiceJNI.getInstance().jniClear(type);
    }

    @Override
    public boolean load(String name) {
        return HXMeetingServiceJNI.getInstance().jniLoad(name);
    }

    @Override
    public boolean save(String name) {
        return HXMeetingServiceJNI.getInstance().jniSave(name);
    }

    @Override
    public String getWhiteBoardId() {
        return HXMeetingServiceJNI.getInstance().jniGetWhiteBoardId();
    }
}
