/*
 * Keeps a pinned, non-dismissable notification for the current meeting while this started service
 * runs. On creation it reads the meeting from MeetingDataHolder and fills a custom RemoteViews
 * layout with the topic, the spaced meeting id, the start time and date in the meeting's time
 * zone, and a time-zone label. It then posts the notification and promotes the service to
 * foreground with the same id. Tapping the notification or its topic text sends a broadcast to
 * NotificationCloseReceiver, which posts BACK_MEETING_HOME on the default EventBus. Binding is not
 * supported, and START_STICKY asks the system to recreate the service after it is killed.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.sellatec.hxsdk.Model.Rsponse.HXTimeZoneRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersistentNotificationService extends Service {

    /**
     * Shared by notify and startForeground so both refer to one notification entry.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "music_channel_id";
    private HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showPersistentNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No per-start work; the notification is built once in onCreate, so repeated starts do not
        // rebuild it.
        return START_STICKY;
    }

    /**
     * Registers CHANNEL_ID at high importance; showPersistentNotification registers the same id
     * itself with its own name and settings.
     */
    private void createNotificationChannel() {
        Log.e("miki", "createNotificationChannel持久性通知服务");
        NotificationChannel serviceChannel = new NotificationChannel(
                CHANNEL_ID,
                "持久性通知服务",
                NotificationManager.IMPORTANCE_HIGH
        );
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(serviceChannel);
    }

    private void showPersistentNotification() {
        Log.e("miki", "showPersistentNotification");
        hxAllMeetingInfoRepModel = MeetingDataHolder.getInstance().getHxAllMeetingInfoRepModel();
        // Without held meeting data nothing is posted and the service is not moved to the
        // foreground.
        if (hxAllMeetingInfoRepModel == null) {
            return;
        }
        Intent intent = new Intent(this, MeetingActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        //自定义通知视图
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.layout_top_notification);
        notificationLayout.setTextViewText(R.id.tv_meeting_theme, hxAllMeetingInfoRepModel.getMeet_topic());

        //会议号处理
        String meetID = hxAllMeetingInfoRepModel.getMeet_id();
        // Groups characters for display. Over 8 gives 3-3-rest, so 123456789 becomes 123 456 789;
        // 5 to 8 gives 4-rest, so 12345678 becomes 1234 5678; 4 or fewer is shown as is.
        if (meetID.length() > 8) {
            notificationLayout.setTextViewText(R.id.tv_meeting_id, meetID.substring(0, 3) + " " + meetID.substring(3, 6) + " " + meetID.substring(6, meetID.length()));
        } else if (meetID.length() > 4) {
            notificationLayout.setTextViewText(R.id.tv_meeting_id, meetID.substring(0, 4) + " " + meetID.substring(4, meetID.length()));
        } else {
            notificationLayout.setTextViewText(R.id.tv_meeting_id, meetID);
        }

        // Both fields format the same start instant in the meeting's time_zone, one with the
        // hour-minute pattern and one with the date pattern.
        notificationLayout.setTextViewText(R.id.tv_start_time, TimeUtils.getCustomFormatTimeForTimeZone(hxAllMeetingInfoRepModel.getStart_time().getTime(), getString(R.string.format_hh_mm), hxAllMeetingInfoRepModel.getTime_zone()));
        notificationLayout.setTextViewText(R.id.tv_start_date, TimeUtils.getCustomFormatTimeForTimeZone(hxAllMeetingInfoRepModel.getStart_time().getTime(), getString(R.string.formate_yyyy_m_d), hxAllMeetingInfoRepModel.getTime_zone()));
        //时区替换解析
        String timezoneListJson = PreferencesManager.getTimezoneList(this);
        PageResult<HXTimeZoneRepModel> pageInfo = JSON.parseObject(timezoneListJson, new TypeReference<PageResult<HXTimeZoneRepModel>>() {
        });
        // The raw time_zone key in parentheses is the default label. A matching entry in the
        // cached time-zone list replaces it with that entry's name up to the first space, so a
        // name "X Y" gives "(X)". If several entries match, the last one wins, and with no cached
        // list the raw key stays.
        notificationLayout.setTextViewText(R.id.tv_timezone, "(" + hxAllMeetingInfoRepModel.getTime_zone() + ")");
        if (pageInfo != null) {
            List<HXTimeZoneRepModel> timeZoneList = pageInfo.getList();
            for (HXTimeZoneRepModel item : timeZoneList) {
                if (hxAllMeetingInfoRepModel.getTime_zone().equals(item.getKey())) {
                    notificationLayout.setTextViewText(R.id.tv_timezone, "(" + item.getName().substring(0, item.getName().indexOf(" ")) + ")");
                }
            }
        }

        Intent buttonIntent = new Intent(this, NotificationCloseReceiver.class);
        // The same broadcast serves as the topic click and as the whole notification's content
        // intent; Android 12 and later require a mutability flag such as FLAG_IMMUTABLE on
        // PendingIntents.
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationLayout.setOnClickPendingIntent(R.id.tv_meeting_theme, buttonPendingIntent);

        //设置通知优先级
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel Name111", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Channel Description");
        channel.setShowBadge(true);
        // setAllowBubbles exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            channel.setAllowBubbles(true);
        }
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager1 = getSystemService(NotificationManager.class);
        notificationManager1.createNotificationChannel(channel);

        //构建通知
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // 判断是否开启通知
        if (!managerCompat.areNotificationsEnabled()) {
            Log.e("miki", "--------------------没有通知权限啊！！！！！！！！！！！！！！！！！");
        }

        // Ongoing makes the notification non-swipeable, the same layout serves both collapsed and
        // expanded views, and public visibility shows full content on the lock screen.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_set_unicom)
                .setCustomContentView(notificationLayout)
                .setCustomBigContentView(notificationLayout)
                .setContentIntent(buttonPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX) // 设置通知优先级为最高
                .setOngoing(true)  //（设置用户,无法清除用户自己的通知）
                .setCategory(Notification.CATEGORY_SYSTEM) //设置通知是系统类型
                .setVisibility(Notification.VISIBILITY_PUBLIC)  //锁屏界面展示
                .build();

        Log.e("miki", "通知权限：" + ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS));
        // Both permission checks only log; the notification is still posted and the service
        // promoted either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.e("miki", "没有通知权限啊！！！！！！！！！！！！！！！！！");
        }
        managerCompat.notify(NOTIFICATION_ID, notification);
        //开始前台服务
        startForeground(NOTIFICATION_ID, notification);
    }


    public static class NotificationCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only posts BACK_MEETING_HOME; it does not cancel the notification or stop the
            // service.
            EventBus.getDefault().post(new MessageEvent(MessageConstant.BACK_MEETING_HOME));
        }
    }

}
