/*
 * Holds one audio device as plain state: an id, a display name, a selected flag and a free-form
 * type string. getMode maps the type string onto a HXMeetingPhoneSpeakerMode by case-insensitive
 * substring matching, so setDeviceType must be called before getMode.
 */
package cn.sellatec.hxsdk.Model.Request;

import android.util.Log;

import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.Model.IProguard;

public class HXAudioDeviceModel implements IProguard {
    private String deviceId; // 设备id
    private String deviceName; // 设备名称

    private boolean isSelectedDevice; // 是否选中此设备

    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSelectedDevice() {
        return isSelectedDevice;
    }

    public void setSelectedDevice(boolean selectedDevice) {
        isSelectedDevice = selectedDevice;
    }

    /**
     * Checks run in this order and the first match wins, so a type such as
     * "BLUETOOTH_SPEAKER_PHONE" yields Speaker rather than Bluetooth. An unmatched type yields
     * None. A null type is logged first, and the toUpperCase call then throws
     * NullPointerException.
     */
    public HXMeetingPhoneSpeakerMode getMode() {
        Log.d("TAG", "getMode: " + deviceType);
        if (deviceType.toUpperCase().contains("SPEAKER_PHONE")) {
            return HXMeetingPhoneSpeakerMode.Speaker;
        }
        if (deviceType.toUpperCase().contains("EARPIECE")) {
            return HXMeetingPhoneSpeakerMode.Receiver;
        }
        if (deviceType.toUpperCase().contains("WIRED_HEADSET")) {
            return HXMeetingPhoneSpeakerMode.Earphone;
        }
        if (deviceType.toUpperCase().contains("BLUETOOTH")) {
            return HXMeetingPhoneSpeakerMode.Bluetooth;
        }
        return HXMeetingPhoneSpeakerMode.None;

    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
