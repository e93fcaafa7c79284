// Stand-in for WebRTC's audio.WebRtcAudioRecord (the maker's own WebRTC build, which no registry
// serves). No audio is recorded: it only holds the screen-share MediaProjection handed to it.
package org.webrtc.audio;

import android.media.projection.MediaProjection;

public class WebRtcAudioRecord {

    public static MediaProjection gMediaProjection;
}
