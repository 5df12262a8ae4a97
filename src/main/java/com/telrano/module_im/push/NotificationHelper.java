/*
 * Posts a status-bar notification; tapping it sends a broadcast to NotificationClickReceiver
 * carrying optional live-room info. On API 26 and above it first registers a channel, then builds
 * with the platform builder on that channel. Below API 26 it uses NotificationCompat.
 */
package com.telrano.module_im.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.telrano.module_im.R;
import com.zalrabex.bl.log.Logger;

import java.util.Random;

public class NotificationHelper {

    public static void showNotification(Context context, String contentStr, String type, String liveInfo){
        int os = Build.VERSION.SDK_INT;
        Logger.debug("Build.VERSION.SDK_INT:"+os+"是否有直播消息"+liveInfo);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //兼容android8.0
        if (os >= 26) {
            //创建渠道
            NotificationChannel channel = new NotificationChannel("channel_id", "chanel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);                 //设置开启指示灯，如果设备有的话。
            channel.setLightColor(Color.RED);           //设置指示灯颜色
            channel.setShowBadge(false);                //设置是否显示角标
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent("mcom.jduo.im.brodcasst");
        intent.putExtra("liveInfo", liveInfo);
        // The explicit component sends the broadcast straight to the receiver rather than relying
        // on the action string alone.
        intent.setComponent(new ComponentName("com.zalrabex.duoteach", "com.telrano.module_im.push.NotificationClickReceiver"));
        PendingIntent pendingIntent;
        // With live info, a random request code from 0 to 99999 usually gives each notification
        // its own PendingIntent, and FLAG_UPDATE_CURRENT writes the new extras into any match.
        // Without live info, request code 0 with no flags returns any existing matching
        // PendingIntent as it is, since extras are not compared when matching.
        if (!TextUtils.isEmpty(liveInfo)) {   //如果直播间消息 则为true
            pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(100000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        Notification notification;
        if (os >= 26) {
            // contentStr becomes the title and type becomes the body text.
            notification = new Notification.Builder(context, "channel_id")
                    .setContentTitle(contentStr)       //设置通知标题
                    .setContentText(type)     //设置通知内容
                    .setWhen(System.currentTimeMillis())//设置系统时间，在通知栏栏里面显示
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setTicker("示例应用")                        //显示在状态栏
                    .setContentIntent(pendingIntent)    //设置点击跳转
                    .setAutoCancel(true)                //设置自动清除
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
        }else {
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle(contentStr)       //设置通知标题
                    .setContentText(type)     //设置通知内容
                    .setWhen(System.currentTimeMillis())//设置系统时间，在通知栏栏里面显示
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setTicker("示例应用")                        //显示在状态栏
                    .setContentIntent(pendingIntent)    //设置点击跳转
                    .setAutoCancel(true)                //设置自动清除
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .build();
        }

        // Because the id is fixed at 1, each new notification replaces the one this method posted
        // before.
        notificationManager.notify(1, notification);
    }
}
