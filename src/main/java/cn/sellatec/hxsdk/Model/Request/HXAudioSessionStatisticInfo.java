/*
 * Carries audio session statistics for the sending and receiving directions as strings. Each
 * setter stores its value as given. Each getter substitutes "-" when its field is null or empty,
 * so a display layer can show any getter's result without its own null check. Values stay text,
 * and nothing here parses or validates them as numbers.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * desc   : 音频SessionStatis 统计信息，未设置的值返回 "-"
 */
public class HXAudioSessionStatisticInfo implements IProguard {

    /**
     * All fields start null, so every getter returns "-" until its setter runs. Each Send/Recv
     * pair is independent, and setting one side leaves its partner unset.
     */
    private String rttSend; //  rtt 值,数字
    private String rttRecv; // rtt 值,数字
    private String jitterSend; // 抖动值,数字
    private String jitterRecv; // 抖动值,数字
    private String packetLossSend; // packet loss 百分比,数字
    private String packetLossRecv; // packet loss 百分比,数字
    /**
     * The max packet loss fields are stored apart from the packetLoss fields, and nothing here
     * compares them or keeps the maximum at or above the current value.
     */
    private String maxPacketLossSend; // 得到的max packet loss 百分比 数字
    private String maxPacketLossRecv; // 得到的max packet loss 百分比 数字
    private String bitrateSend; // 码率,数字
    private String bitrateRecv; // 码率,数字
    /**
     * Like the level pair below, the hz pair holds text, so its units and formatting are whatever
     * the setter's caller supplied.
     */
    private String hzSend; // 本地audio的发送的音频频率,数字
    private String hzRecv; // 发送端的音频频率,数字
    private String micLevel; // 本地麦音级别,数字
    private String speakerLevel; // 远端speaker音级别,数字

    /**
     * Example: setRttSend(null) and setRttSend("") both make this return "-", while
     * setRttSend("0") returns "0". A whitespace-only string such as " " is not empty and is
     * returned as is.
     */
    public String getRttSend() {
        if (rttSend == null || rttSend.isEmpty()) return "-";
        return rttSend;
    }

    /**
     * Stores the value unchanged, because the "-" substitution happens only on read. The field
     * itself can therefore still hold null or an empty string.
     */
    public void setRttSend(String rttSend) {
        this.rttSend = rttSend;
    }

    public String getRttRecv() {
        if (rttRecv == null || rttRecv.isEmpty()) return "-";
        return rttRecv;
    }

    public void setRttRecv(String rttRecv) {
        this.rttRecv = rttRecv;
    }

    public String getJitterSend() {
        if (jitterSend == null || jitterSend.isEmpty()) return "-";
        return jitterSend;
    }

    public void setJitterSend(String jitterSend) {
        this.jitterSend = jitterSend;
    }

    public String getJitterRecv() {
        if (jitterRecv == null || jitterRecv.isEmpty()) return "-";
        return jitterRecv;
    }

    public void setJitterRecv(String jitterRecv) {
        this.jitterRecv = jitterRecv;
    }

    public String getPacketLossSend() {
        if (packetLossSend == null || packetLossSend.isEmpty()) return "-";
        return packetLossSend;
    }

    public void setPacketLossSend(String packetLossSend) {
        this.packetLossSend = packetLossSend;
    }

    public String getPacketLossRecv() {
        if (packetLossRecv == null || packetLossRecv.isEmpty()) return "-";
        return packetLossRecv;
    }

    public void setPacketLossRecv(String packetLossRecv) {
        this.packetLossRecv = packetLossRecv;
    }

    public String getMaxPacketLossSend() {
        if (maxPacketLossSend == null || maxPacketLossSend.isEmpty()) return "-";
        return maxPacketLossSend;
    }

    public void setMaxPacketLossSend(String maxPacketLossSend) {
        this.maxPacketLossSend = maxPacketLossSend;
    }

    public String getMaxPacketLossRecv() {
        if (maxPacketLossRecv == null || maxPacketLossRecv.isEmpty()) return "-";
        return maxPacketLossRecv;
    }

    public void setMaxPacketLossRecv(String maxPacketLossRecv) {
        this.maxPacketLossRecv = maxPacketLossRecv;
    }

    public String getBitrateSend() {
        if (bitrateSend == null || bitrateSend.isEmpty()) return "-";
        return bitrateSend;
    }

    public void setBitrateSend(String bitrateSend) {
        this.bitrateSend = bitrateSend;
    }

    public String getBitrateRecv() {
        if (bitrateRecv == null || bitrateRecv.isEmpty()) return "-";
        return bitrateRecv;
    }

    public void setBitrateRecv(String bitrateRecv) {
        this.bitrateRecv = bitrateRecv;
    }

    public String getHzSend() {
        if (hzSend == null || hzSend.isEmpty()) return "-";
        return hzSend;
    }

    public void setHzSend(String hzSend) {
        this.hzSend = hzSend;
    }

    public String getHzRecv() {
        if (hzRecv == null || hzRecv.isEmpty()) return "-";
        return hzRecv;
    }

    public void setHzRecv(String hzRecv) {
        this.hzRecv = hzRecv;
    }

    public String getMicLevel() {
        if (micLevel == null || micLevel.isEmpty()) return "-";
        return micLevel;
    }

    public void setMicLevel(String micLevel) {
        this.micLevel = micLevel;
    }

    public String getSpeakerLevel() {
        if (speakerLevel == null || speakerLevel.isEmpty()) return "-";
        return speakerLevel;
    }

    public void setSpeakerLevel(String speakerLevel) {
        this.speakerLevel = speakerLevel;
    }
}
