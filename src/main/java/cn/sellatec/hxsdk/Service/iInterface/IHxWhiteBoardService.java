/*
 * Declares a two-sided whiteboard: main methods create, open, rename, resize, zoom and destroy a
 * canvas, while assist methods open one by canvas id and user id; both render onto an Android
 * Surface. Strokes run through drawStart, drawMove and drawEnd with float coordinates, beside
 * setters for pen, color, width and fill, and undo and redo come with isUndo and isRedo checks.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import android.view.Surface;

import cn.sellatec.hxsdk.HxEnum.HXClearWhiteBoardType;
import cn.sellatec.hxsdk.HxEnum.HXShapeType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.List;

public interface IHxWhiteBoardService {
    String getWhiteBoardId();

    /**
     * Returns a String, while mainDestroyCanvas takes the canvas name and returns an int.
     */
    String mainCreateCanvas(String canvasName, int width, int height);

    int mainDestroyCanvas(String canvasName);

    /**
     * Opening goes by canvas name, but mainCloseCanvas takes a canvas id.
     */
    boolean mainOpenCanvas(String canvasName, String name, Surface surface);

    boolean mainCloseCanvas(String canvasId, String name);

    boolean mainRename(String oldName, String newName);

    boolean mainResizeCanvas(int width, int height);

    boolean mainZoom(float scale);

    boolean clear(HXClearWhiteBoardType typee);

    boolean canClear(HXClearWhiteBoardType type);

    /**
     * Colors are plain strings here and in setDrawColor.
     */
    boolean setBackColor(String rgb);

    String GetBackColor();

    boolean assistOpenCanvas(String canvasId, String userID, Surface surface);

    boolean assistCloseCanvas(String canvasName, String userID);

    boolean assistZoom(float scale);

    List<HXMeetingUserInfoModel> assistGetAssist();

    List<HXMeetingUserInfoModel> mainGetAssist();

    boolean mainRotationScreen(boolean screenOff);

    boolean drawStart(float x, float y);

    boolean drawMove(float x, float y);

    boolean drawEnd();

    boolean setPen(HXShapeType shapeType);

    HXShapeType getPen();

    boolean setDrawColor(String color);

    String getDrawColor();

    boolean setDrawWidth(float width);

    float getDrawWidth();

    boolean setDrawFill(boolean fill);

    boolean getDrawFill();

    boolean undo();

    boolean redo();

    boolean isUndo();

    boolean isRedo();

    boolean save(String canvasName);

    boolean load(String canvasName);
}
