// Stand-in for WebRTC's TextureViewRenderer (the maker's own WebRTC build, which no registry serves).
// A plain TextureView: it keeps the settings it is given but renders no video.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureViewRenderer extends TextureView {

    private EglBase.Context sharedContext;
    private boolean mirror;
    private RendererCommon.VideoRenderMode renderMode = RendererCommon.VideoRenderMode.RENDER_AUTO;

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                     int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.sharedContext = sharedContext;
    }

    public void release() {
        sharedContext = null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setRenderMode(RendererCommon.VideoRenderMode renderMode) {
        this.renderMode = renderMode;
    }
}
