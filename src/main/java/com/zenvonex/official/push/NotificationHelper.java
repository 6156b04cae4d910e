/*
 * Posts app notifications through one lazily created singleton that shares a NotificationManager
 * and a NotificationCompat.Builder across calls. setNotificationBuilder can hand in a builder for
 * the next showSimpleNotification; otherwise initBuilder creates the default builder once, with
 * the launcher icons and default sound, light and vibration. showSimpleNotification sets title and
 * text, picks an id that stays the same while the text repeats, and attaches a PendingIntent for
 * the tap.
 */
package com.zenvonex.official.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenvonex.official.R;

public class NotificationHelper {

    /**
     * volatile is what the double-checked locking in getInstance relies on so other threads see a
     * fully built instance.
     */
    private static volatile NotificationHelper instance;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private NotificationCompat.Builder customBuilder;
    /**
     * Incremented before each new id: texts A, A, B get ids 101, 101, 102, while an empty first
     * text matches the initial lastContent and uses 100.
     */
    private int notificationId = 100;//通知ID
    private final int defaultChannelFlag = 1;

    private String lastContent = "";//通知内容

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private void initBuilder(Context context, String notificationChannelId) {
        // The builder is made only once, so the channel id and icons given on the first call stay
        // for later calls.
        if (builder == null) {
            //设置Builder
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                builder = new NotificationCompat.Builder(context, notificationChannelId);
            }else {
                builder = new NotificationCompat.Builder(context);
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher));
            builder.setSmallIcon(R.drawable.ic_launcher).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis());
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public void setNotificationBuilder(Context context, NotificationCompat.Builder mBuilder) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Used once: the next showSimpleNotification adopts it as builder and clears this field,
        // after which it remains the shared builder.
        customBuilder = mBuilder;
    }

    private void clearCustomBuilder() {
        customBuilder = null;
    }

    /**
     * 显示通知栏
     *
     * @param context
     * @param contentTitle
     * @param contentText
     * @param notificationChannelId
     * @param intent
     */
    public void showSimpleNotification(Context context, String contentTitle, String contentText, String notificationChannelId, Intent intent) {

        if (customBuilder == null) {
            initBuilder(context, notificationChannelId);
        } else {
            builder = customBuilder;
            clearCustomBuilder();
        }

        builder.setContentTitle(contentTitle).setContentText(contentText);
        // The request code is the notification id, so each notification gets its own
        // PendingIntent; a repeated text reuses the id and FLAG_UPDATE_CURRENT refreshes its
        // extras. A null intent leaves the previous click action on the shared builder.
        int id = lastContent.equals(contentText) ? notificationId : ++notificationId;
        if (intent != null) {
            // SINGLE_TOP delivers the tap to an existing top instance of the target activity
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentPI = PendingIntent.getActivity(context, id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentPI);
        }
        // 通过NotificationManager来发出通知消息，内容相同时复用上一个ID
        notificationManager.notify(id, builder.build());
        // Stored after posting, so the next call compares its text against this one.
        lastContent = contentText;
    }
}
