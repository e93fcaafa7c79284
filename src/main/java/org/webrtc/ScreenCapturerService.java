/*
 * Bound service that stays in the foreground while clients are bound, declared as a
 * media-projection service where the platform supports it. Binding creates the notification
 * channel and a notification supplier, promotes the service to the foreground, and returns a
 * binder whose only job is to hand back the service instance. Unbinding drops foreground status
 * and its notification.
 */
package org.webrtc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class ScreenCapturerService extends Service {
    private static final String TAG = "ScreenCapturerService";
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "ScreenCapturerService";

    public static Intent mediaProjectionIntent;
    private ScreenCapturerNotification screenCapturerNotification;
    private ScreenCapturerBinder mScreenCapturerBinder = new ScreenCapturerBinder();;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind ");
        // Promotion happens before the binder is returned, so a client that reaches the service
        // finds it already in the foreground.
        startForeground();
        return mScreenCapturerBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        // Passing true also removes the notification posted at promotion.
        stopForeground(true);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    public class ScreenCapturerBinder extends Binder {
        public ScreenCapturerService getService() {
            return ScreenCapturerService.this;
        }
    }

    /**
     * Runs on every promotion; creating a channel that already exists with the same values changes
     * nothing.
     */
    private void createNotificationChannel() {
        NotificationChannel serviceChannel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT
        );
        serviceChannel.setDescription(CHANNEL_ID);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(serviceChannel);
    }

    private void createNotification() {
        // The anonymous supplier builds a fresh notification on each call, so the retry path below
        // posts a second, equal notification.
        screenCapturerNotification = new ScreenCapturerNotification() {
            @Override
            public Notification getNotification() {
                Notification.Builder builder;
                Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // Tapping opens the app's launch activity; with no launch intent the content
                // intent is null and tapping does nothing.
                PendingIntent pendingIntent = notificationIntent == null ? null : PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                builder = new Notification.Builder(getApplicationContext())
                            .setSmallIcon(getApplicationInfo().icon)
                            .setContentTitle(CHANNEL_ID)
                            .setContentIntent(pendingIntent)
                            .setContentText(CHANNEL_ID);

                builder.setChannelId(CHANNEL_ID);

                return builder.build();
            }
        };
    }

    private void startForeground() {
        createNotificationChannel();
        createNotification();

        // From Q the media-projection type is declared; if the platform rejects it with
        // IllegalArgumentException, the service drops any foreground state and retries without a
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                startForeground(NOTIFICATION_ID, screenCapturerNotification.getNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopForeground(true);
                startForeground(NOTIFICATION_ID, screenCapturerNotification.getNotification());
            }
        } else {
            startForeground(NOTIFICATION_ID, screenCapturerNotification.getNotification());
        }
    }
}
