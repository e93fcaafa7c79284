/*
 * Tracks attached USB video devices and reports their lifecycle to native code through the handle
 * given at construction. Attach events, from the initial scan in registerUsbAction and from the
 * broadcast receiver, add cameras to two maps, one keyed by UsbDevice and one by integer ID, and
 * call nativeOnUsbCameraConnected; detach events remove them and report the disconnection. Native
 * code then opens or closes devices by ID, and a missing permission turns an open into an
 * asynchronous request finished in handleUsbDevicePermission. IDs per identifier and the next free
 * ID persist in private shared preferences.
 */
package org.webrtc;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;

/** Manages VideoDeviceUSB objects
 */
public class VideoDeviceMonitorUSB {
    private static final String TAG = "VideoDeviceMonitorUSB";

    private static final String ACTION_USB_PERMISSION_BASE = "com.hxrtc.USB_PERMISSION.";

    private final HashMap<UsbDevice, VideoDeviceUSB> mUSBDevices = new HashMap<>();
    private final HashMap<Integer, VideoDeviceUSB> mDevicesById = new HashMap<>();
    /**
     * Next ID to hand out for an unseen identifier; it is loaded from and saved under
     * next_device_id.
     */
    private int mNextDeviceId = 0;

    private final UsbManager mUsbManager;
    private SharedPreferences mSharedPreferences = null;

    private final Context mContext;
    /**
     * Passed back as the first argument of every native callback.
     */
    private long mNativeHandle;


    /**
     * Appending this instance's hash code gives each monitor its own permission action, so one
     * monitor's receiver does not handle grants requested by another.
     */
    private final String ACTION_USB_PERMISSION = ACTION_USB_PERMISSION_BASE + hashCode();

    VideoDeviceMonitorUSB(long nativeHandle) {
        mNativeHandle = nativeHandle;
        mContext = ContextUtils.getApplicationContext();
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);

        mSharedPreferences = mContext.getSharedPreferences("hxrtc_usb", Context.MODE_PRIVATE);
        // Restoring the counter keeps new IDs from reusing ones handed out in earlier runs.
        mNextDeviceId = mSharedPreferences.getInt("next_device_id", 0);

        AppLogFileHelper.init(mContext);
    }

    public void registerUsbAction() {
        // Devices attached before registration raise no attach broadcast, so they are reported
        // here first.
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            handleUsbDeviceAttached(device);
        }
        AppLogFileHelper.log(TAG, "registerUsbAction");
        if (mUsbReceiver != null && mContext != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED);
            intentFilter.addAction(ACTION_USB_PERMISSION);
            // Not exported: other apps can't send to it, while system USB broadcasts and the app's
            // own permission PendingIntent still arrive.
            mContext.registerReceiver(mUsbReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppLogFileHelper.log(TAG, "registerUsbAction fail");
        }
    }

    public void unregisterUsbAction() {
        AppLogFileHelper.log(TAG, "unregisterUsbAction");
        if (mUsbReceiver != null && mContext != null) {
            try {
                // Unregistering a receiver that is not registered throws; ignoring the exception
                // makes repeated calls harmless.
                mContext.unregisterReceiver(mUsbReceiver);
            } catch (Exception ignored) {
            }
        } else {
            AppLogFileHelper.log(TAG, "unregisterUsbAction fail");
        }
    }

    /**
     * Returns true only when the device opens during this call. An unknown ID is reported as
     * disconnected. A missing permission is reported as pending and then requested, and the result
     * arrives later in handleUsbDevicePermission. An exception from open counts as a failure. On
     * each path, native code learns the outcome through a callback.
     */
    public boolean openDevice(int deviceID) {
        AppLogFileHelper.log(TAG, "openDevice deviceID=" + deviceID);
        VideoDeviceUSB device = getDeviceByID(deviceID);
        if (device == null) {
            AppLogFileHelper.log(TAG, "openDevice can'find device, deviceID=" + deviceID);
            nativeOnUsbCameraDiconnected(mNativeHandle, deviceID);
            return false;
        }
        UsbDevice usbDevice = device.getDevice();
        if (!mUsbManager.hasPermission(usbDevice)) {
            AppLogFileHelper.log(TAG, "openDevice has not permission, device, deviceID=" + deviceID);
            nativeOnUsbCameraOpenPending(mNativeHandle, deviceID);
            try {
                Intent permissionIntent = new Intent(ACTION_USB_PERMISSION);
                // The explicit package keeps the broadcast inside this app, and FLAG_MUTABLE lets
                // the system add the device and grant extras that the receiver reads.
                permissionIntent.setPackage(mContext.getPackageName());
                mUsbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(mContext, 0, permissionIntent, PendingIntent.FLAG_MUTABLE));
            } catch (Exception exception) {
                AppLogFileHelper.log(TAG, "Couldn't request permission for USB device " + usbDevice);
                nativeOnUsbCameraOpenFailed(mNativeHandle, deviceID);
            }
            return false;
        }

        boolean opened = false;
        try {
            opened = device.open();
        } catch (Exception e) {
            AppLogFileHelper.log(TAG, "open usbDevice Got exception: " + Log.getStackTraceString(e));
        }
        if (opened) {
            AppLogFileHelper.log(TAG, "openDevice success deviceID=" + deviceID);
            nativeOnUsbCameraOpenSuccess(mNativeHandle, device.getId(), device.getFd());
        } else {
            AppLogFileHelper.log(TAG, "openDevice failed deviceID=" + deviceID);
            nativeOnUsbCameraOpenFailed(mNativeHandle, device.getId());
        }
        return opened;
    }

    /**
     * An unknown ID is ignored with no native callback; a closed device stays in both maps.
     */
    public void closeDevice(int deviceID) {
        AppLogFileHelper.log(TAG, "closeDevice deviceID=" + deviceID);
        VideoDeviceUSB device = getDeviceByID(deviceID);
        if (device == null) {
            return;
        }
        try {
            device.close();
        } catch (Exception e) {
            AppLogFileHelper.log(TAG, "close usbDevice Got exception: " + Log.getStackTraceString(e));
        }
    }

    public UsbManager getUSBManager() {
        return mUsbManager;
    }

    /**
     * Returns the ID stored for identifier, or allocates the next counter value and persists both.
     * An identifier with no stored entry counts as unassigned. E.g. counter 5 and a new identifier give ID 5 and counter
     * 6. commit() writes before returning.
     */
    public int getDeviceIDForIdentifier(String identifier) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        int deviceID = mSharedPreferences.getInt(identifier, 0);
        if (!mSharedPreferences.contains(identifier)) {
            deviceID = mNextDeviceId;
            mNextDeviceId = deviceID + 1;
            editor.putInt("next_device_id", mNextDeviceId);
        }
        editor.putInt(identifier, deviceID);
        editor.commit();
        return deviceID;
    }

    private native static void nativeOnUsbCameraConnected(long nativeHandle, int id, String identifier);
    private native static void nativeOnUsbCameraDiconnected(long nativeHandle, int id);
    private native static void nativeOnUsbCameraOpenPending(long nativeHandle, int id);
    private native static void nativeOnUsbCameraOpenSuccess(long nativeHandle, int id, int fd);
    private native static void nativeOnUsbCameraOpenFailed(long nativeHandle, int id);

    /**
     * Video class counts as a camera outright. Miscellaneous class, used by composite devices,
     * counts only if some interface has video class; for example, a device with an audio and a
     * video interface passes while an audio-only one fails. Every other class is rejected.
     */
    private Boolean isUsbCamera(UsbDevice usbDevice) {
        AppLogFileHelper.log(TAG, "isUsbCamera");
        Boolean result = false;
        if ((usbDevice.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO)
                || (usbDevice.getDeviceClass() == UsbConstants.USB_CLASS_MISC)) {
            result = true;

            if (usbDevice.getDeviceClass() == UsbConstants.USB_CLASS_MISC) {
                result = false;
                for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
                    if (usbDevice.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                        result = true;
                        break;
                    }
                }
            }
        }
        AppLogFileHelper.log(TAG, "DeviceClass: " + usbDevice.getDeviceClass() + " result: " + result);
        return result;
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Read for every action; the permission branch reads the same extra again.
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                handleUsbDeviceAttached(usbDevice);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) ) {
                handleUsbDeviceDetached(usbDevice);
            } else if (action.equals(ACTION_USB_PERMISSION)) {
                UsbDevice usbDevice1 = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                handleUsbDevicePermission(usbDevice1, permission);
            }
        }
    };

    /**
     * A device that is no longer mapped, for example one detached while the request was pending,
     * gets no callback. A denied grant is reported as an open failure without trying to open.
     */
    private void handleUsbDevicePermission(UsbDevice usbDevice, boolean permission) {
        AppLogFileHelper.log(TAG, "Permission granted cb");
        VideoDeviceUSB device = mUSBDevices.get(usbDevice);
        if (device == null) {
            return;
        }

        boolean opened = false;
        if (permission) {
            opened = device.open();
        }
        if (opened) {
            AppLogFileHelper.log(TAG, "openDevice success deviceID=" + device.getId());
            nativeOnUsbCameraOpenSuccess(mNativeHandle, device.getId(), device.getFd());
        } else {
            AppLogFileHelper.log(TAG, "openDevice failed deviceID=" + device.getId());
            nativeOnUsbCameraOpenFailed(mNativeHandle, device.getId());
        }
    }

    private VideoDeviceUSB getDeviceByID(int deviceID) {
        // Locks the same monitor as attach and detach, so a lookup sees both maps updated
        // together.
        synchronized (this) {
            VideoDeviceUSB device = mDevicesById.get(deviceID);
            if (device == null) {
                AppLogFileHelper.log(TAG, "No device for id: " + deviceID);
                AppLogFileHelper.log(TAG, "Available devices: " + mDevicesById.keySet());
            }
            return device;
        }
    }

    private void handleUsbDeviceAttached(UsbDevice usbDevice) {
        AppLogFileHelper.log(TAG, "handleUsbDeviceAttached--------------");
        PrintUsbDevice(usbDevice);
        if (!isUsbCamera(usbDevice)) {
            AppLogFileHelper.log(TAG, "handleUsbDeviceAttached, is not Usb camera");
            return;
        }
        VideoDeviceUSB device = new VideoDeviceUSB(this,usbDevice);
        int deviceID = device.getId();
        // Both maps change under one lock, and the native callback runs after the lock is
        // released.
        synchronized (this) {
            mUSBDevices.put(usbDevice, device);
            mDevicesById.put(deviceID, device);
        }

        AppLogFileHelper.log(TAG, "nativeOnUsbCameraConnected, deviceID:" + deviceID + " identifer: " + device.getIdentifier());
        nativeOnUsbCameraConnected(mNativeHandle, deviceID, device.getIdentifier());
    }

    private void handleUsbDeviceDetached(UsbDevice usbDevice) {
        // Uses the same class test as attach, so devices that were never mapped are turned away
        // before the lock is taken.
        if (!isUsbCamera(usbDevice)) {
            AppLogFileHelper.log(TAG, "handleUsbDeviceDetached, is not Usb camera");
            return;
        }
        int deviceID = 0;
        synchronized (this) {
            VideoDeviceUSB device = mUSBDevices.get(usbDevice);
            if (device == null) {
                return;
            }
            // The device is removed from both maps and shut down under the lock, so a concurrent
            // getDeviceByID cannot return a device mid-shutdown; native code hears of it after the
            // lock is released.
            deviceID = device.getId();
            mUSBDevices.remove(usbDevice);
            mDevicesById.remove(deviceID);
            device.shutdown();
        }
        nativeOnUsbCameraDiconnected(mNativeHandle, deviceID);
    }

    /**
     * Logs descriptor fields of every attached device, camera or not, since attach calls it before
     * the camera test.
     */
    private void PrintUsbDevice(UsbDevice mUsbDevice) {
        AppLogFileHelper.log(TAG, " usb devices connected----------------");
        AppLogFileHelper.log(TAG, "DeviceName: " + mUsbDevice.getDeviceName());
        AppLogFileHelper.log(TAG, "Manufacturer: " + mUsbDevice.getManufacturerName());
        AppLogFileHelper.log(TAG, "Product: " + mUsbDevice.getProductName());
        AppLogFileHelper.log(TAG, "ID: " + mUsbDevice.getDeviceId());
        AppLogFileHelper.log(TAG, "Class: " + mUsbDevice.getDeviceClass());
        AppLogFileHelper.log(TAG, "Protocol: " + mUsbDevice.getDeviceProtocol());
        AppLogFileHelper.log(TAG, "Vendor ID " + mUsbDevice.getVendorId());
        AppLogFileHelper.log(TAG, "Product ID: " + mUsbDevice.getProductId());
        AppLogFileHelper.log(TAG, "Interface count: " + mUsbDevice.getInterfaceCount());
        AppLogFileHelper.log(TAG, "---------------------------------------");

    }

};
