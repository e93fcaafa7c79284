// Stand-in for WebRTC's RendererCommon (the maker's own WebRTC build, which no registry serves):
// the types the renderers take.
package org.webrtc;

public class RendererCommon {

    /** How a frame is placed in the view: whole frame shown (FIT) or chosen by the renderer (AUTO). */
    public enum VideoRenderMode {
        RENDER_FIT,
        RENDER_AUTO
    }

    /** Renderer callbacks (callers pass null). */
    public interface RendererEvents {
    }

    /** Draws frames with GL. */
    public interface GlDrawer {
    }
}
