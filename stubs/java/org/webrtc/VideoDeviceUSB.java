// Stand-in for VideoDeviceUSB of the maker's own WebRTC build (no registry serves it):
// one USB camera, opened through UsbManager so its file descriptor can go to the native side.
package org.webrtc;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public class VideoDeviceUSB {

    private final VideoDeviceMonitorUSB monitor;
    private final UsbDevice device;
    private final String identifier;
    private final int id;
    private UsbDeviceConnection connection;

    public VideoDeviceUSB(VideoDeviceMonitorUSB monitor, UsbDevice device) {
        this.monitor = monitor;
        this.device = device;
        // vendor:product:bus path, unique among the devices plugged in.
        this.identifier = String.format("%04x:%04x:%s", device.getVendorId(), device.getProductId(), device.getDeviceName());
        this.id = monitor.getDeviceIDForIdentifier(identifier);
    }

    public UsbDevice getDevice() {
        return device;
    }

    public int getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean open() {
        if (connection == null) {
            connection = monitor.getUSBManager().openDevice(device);
        }
        return connection != null;
    }

    /** File descriptor of the open device, -1 when not open. */
    public int getFd() {
        return connection == null ? -1 : connection.getFileDescriptor();
    }

    public void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    public void shutdown() {
        close();
    }
}
