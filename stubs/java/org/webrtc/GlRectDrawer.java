// Stand-in for WebRTC's GlRectDrawer (the maker's own WebRTC build, which no registry serves).
// Nothing is drawn: the renderers take it as their drawer.
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
}
