/*
 * Supplies the Notification a foreground service posts when promoted.
 */
package org.webrtc;

import android.app.Notification;

public interface ScreenCapturerNotification {
    Notification getNotification();
}
