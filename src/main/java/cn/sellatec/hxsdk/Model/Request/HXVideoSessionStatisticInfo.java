/*
 * Holds one snapshot of video session statistics as text. Each metric has a send value and a
 * receive value. Every value is stored exactly as its setter receives it, and no field is parsed,
 * checked or derived from another. Every getter applies the same rule: a null or empty value reads
 * back as "-". So a newly built instance reports "-" for all twenty fields until setters fill
 * them.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXVideoSessionStatisticInfo implements IProguard {
    /**
     * All twenty fields come in Send/Recv pairs and all are Strings. Numeric readings such as rtt,
     * bitrate or fps therefore arrive already formatted, and any unit or precision is whatever
     * text the caller supplied.
     */
    private String codecTypeSend; 
    private String codecTypeRecv;

    private String codecModeSend;
    private String codecModeRecv;

    private String extendModeSend;
    private String extendModeRecv;

    private String rttSend;
    private String rttRecv;

    private String jitterSend;
    private String jitterRecv;

    private String packetLossSend;
    private String packetLossRecv;

    /**
     * Kept apart from packetLossSend and packetLossRecv. Nothing here compares them or keeps the
     * maximum at or above the current loss, so each holds whatever was last set.
     */
    private String maxPacketLossSend;
    private String maxPacketLossRecv;

    private String bitrateSend;
    private String bitrateRecv;

    private String resolutionSend;
    private String resolutionRecv;

    private String fpsSend;
    private String fpsRecv;

    public String getCodecTypeSend() {
        // isEmpty does not trim, so a value of " " is returned unchanged, while null and "" both
        // give "-". A caller cannot tell an unset field from an empty one, or from a field set to
        // the literal "-".
        return (codecTypeSend == null || codecTypeSend.isEmpty()) ? "-" : codecTypeSend;
    }

    public void setCodecTypeSend(String codecTypeSend) {
        // Stores the argument unchanged, including null or "". The "-" substitution happens only
        // on read, so the getter, not this setter, decides what is shown.
        this.codecTypeSend = codecTypeSend;
    }

    public String getCodecTypeRecv() {
        return (codecTypeRecv == null || codecTypeRecv.isEmpty()) ? "-" : codecTypeRecv;
    }

    public void setCodecTypeRecv(String codecTypeRecv) {
        this.codecTypeRecv = codecTypeRecv;
    }

    public String getCodecModeSend() {
        return (codecModeSend == null || codecModeSend.isEmpty()) ? "-" : codecModeSend;
    }

    public void setCodecModeSend(String codecModeSend) {
        this.codecModeSend = codecModeSend;
    }

    public String getCodecModeRecv() {
        return (codecModeRecv == null || codecModeRecv.isEmpty()) ? "-" : codecModeRecv;
    }

    public void setCodecModeRecv(String codecModeRecv) {
        this.codecModeRecv = codecModeRecv;
    }

    public String getExtendModeSend() {
        return (extendModeSend == null || extendModeSend.isEmpty()) ? "-" : extendModeSend;
    }

    public void setExtendModeSend(String extendModeSend) {
        this.extendModeSend = extendModeSend;
    }

    public String getExtendModeRecv() {
        return (extendModeRecv == null || extendModeRecv.isEmpty()) ? "-" : extendModeRecv;
    }

    public void setExtendModeRecv(String extendModeRecv) {
        this.extendModeRecv = extendModeRecv;
    }

    public String getRttSend() {
        // For example, setRttSend(null) followed by getRttSend() gives "-", and setRttSend("35")
        // gives "35". The text is never turned into a number.
        return (rttSend == null || rttSend.isEmpty()) ? "-" : rttSend;
    }

    public void setRttSend(String rttSend) {
        this.rttSend = rttSend;
    }

    public String getRttRecv() {
        return (rttRecv == null || rttRecv.isEmpty()) ? "-" : rttRecv;
    }

    public void setRttRecv(String rttRecv) {
        this.rttRecv = rttRecv;
    }

    public String getJitterSend() {
        return (jitterSend == null || jitterSend.isEmpty()) ? "-" : jitterSend;
    }

    public void setJitterSend(String jitterSend) {
        this.jitterSend = jitterSend;
    }

    public String getJitterRecv() {
        return (jitterRecv == null || jitterRecv.isEmpty()) ? "-" : jitterRecv;
    }

    public void setJitterRecv(String jitterRecv) {
        this.jitterRecv = jitterRecv;
    }

    public String getPacketLossSend() {
        return (packetLossSend == null || packetLossSend.isEmpty()) ? "-" : packetLossSend;
    }

    public void setPacketLossSend(String packetLossSend) {
        this.packetLossSend = packetLossSend;
    }

    public String getPacketLossRecv() {
        return (packetLossRecv == null || packetLossRecv.isEmpty()) ? "-" : packetLossRecv;
    }

    public void setPacketLossRecv(String packetLossRecv) {
        this.packetLossRecv = packetLossRecv;
    }

    public String getMaxPacketLossSend() {
        return (maxPacketLossSend == null || maxPacketLossSend.isEmpty()) ? "-" : maxPacketLossSend;
    }

    public void setMaxPacketLossSend(String maxPacketLossSend) {
        this.maxPacketLossSend = maxPacketLossSend;
    }

    public String getMaxPacketLossRecv() {
        return (maxPacketLossRecv == null || maxPacketLossRecv.isEmpty()) ? "-" : maxPacketLossRecv;
    }

    public void setMaxPacketLossRecv(String maxPacketLossRecv) {
        this.maxPacketLossRecv = maxPacketLossRecv;
    }

    public String getBitrateSend() {
        return (bitrateSend == null || bitrateSend.isEmpty()) ? "-" : bitrateSend;
    }

    public void setBitrateSend(String bitrateSend) {
        this.bitrateSend = bitrateSend;
    }

    public String getBitrateRecv() {
        return (bitrateRecv == null || bitrateRecv.isEmpty()) ? "-" : bitrateRecv;
    }

    public void setBitrateRecv(String bitrateRecv) {
        this.bitrateRecv = bitrateRecv;
    }

    public String getResolutionSend() {
        // Resolution is a single String per direction, so any split into width and height is left
        // inside the text. An empty string still reads as "-".
        return (resolutionSend == null || resolutionSend.isEmpty()) ? "-" : resolutionSend;
    }

    public void setResolutionSend(String resolutionSend) {
        this.resolutionSend = resolutionSend;
    }

    public String getResolutionRecv() {
        return (resolutionRecv == null || resolutionRecv.isEmpty()) ? "-" : resolutionRecv;
    }

    public void setResolutionRecv(String resolutionRecv) {
        this.resolutionRecv = resolutionRecv;
    }

    public String getFpsSend() {
        return (fpsSend == null || fpsSend.isEmpty()) ? "-" : fpsSend;
    }

    public void setFpsSend(String fpsSend) {
        this.fpsSend = fpsSend;
    }

    public String getFpsRecv() {
        return (fpsRecv == null || fpsRecv.isEmpty()) ? "-" : fpsRecv;
    }

    public void setFpsRecv(String fpsRecv) {
        this.fpsRecv = fpsRecv;
    }
}
