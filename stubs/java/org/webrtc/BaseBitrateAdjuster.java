// Stand-in for WebRTC's BaseBitrateAdjuster (the maker's own WebRTC build, which no registry
// serves): keeps the target bitrate and frame rate that the encoder sets.
package org.webrtc;

class BaseBitrateAdjuster {

    protected int targetBitrateBps;
    protected double targetFramerateFps;

    public void setTargets(int targetBitrateBps, double targetFramerateFps) {
        this.targetBitrateBps = targetBitrateBps;
        this.targetFramerateFps = targetFramerateFps;
    }
}
