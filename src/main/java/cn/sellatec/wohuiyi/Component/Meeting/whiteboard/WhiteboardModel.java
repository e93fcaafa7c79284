/*
 * Holds one whiteboard's name, id, key, the WhiteboardTextureView2 showing it, and whether it has
 * a canvas, each behind a plain getter and setter with no checks. Until a setter runs, the strings
 * and the view are null and hasCanvas is false.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard;

import cn.sellatec.hxsdk.Model.IProguard;

public class WhiteboardModel implements IProguard {
    private String name;
    private String whiteBoardId;
    private String key;
    private WhiteboardTextureView2 textureView;
    private boolean hasCanvas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWhiteBoardId() {
        return whiteBoardId;
    }

    public void setWhiteBoardId(String whiteBoardId) {
        this.whiteBoardId = whiteBoardId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public WhiteboardTextureView2 getTextureView() {
        return textureView;
    }

    public void setTextureView(WhiteboardTextureView2 textureView) {
        this.textureView = textureView;
    }

    public boolean isHasCanvas() {
        return hasCanvas;
    }

    public void setHasCanvas(boolean hasCanvas) {
        this.hasCanvas = hasCanvas;
    }
}
