/*
 * Handles a fired TV-program alarm. It reads the program's name, channel, time and request code
 * from the intent, then does one of two things depending on a saved preference: it posts a
 * heads-up notification while holding a wake lock, or it opens NotiWindowActivity with the same
 * extras. Either way, it then deletes the alarm's row from alarm_list1 where indexn equals the
 * request code, so the alarm list no longer shows a program that has fired. The wake lock is a
 * static field shared by acquireCpuWakeLock and releaseCpuLock.
 */
package com.brisatec.tvschedulepro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class AlarmBroadcast extends BroadcastReceiver {
    private static boolean isScreenLock = false;

    /**
     * Per-broadcast values that onReceive copies from the intent extras; the notification text and
     * the activity bundle are built from them.
     */
    String mTitle, mBroadcast, mTime;
    int requestCode;
    Context mContext;

    MySQLiteOpenHelperAlarm helper;
    SQLiteDatabase db;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("sinwhod", "Broadcast");

        mContext = context;

        mTitle = intent.getStringExtra("name");
        mBroadcast = intent.getStringExtra("boradcast");
        // A missing rq extra gives 0, so the DELETE below then targets indexn 0.
        requestCode = intent.getIntExtra("rq", 0);
        mTime = intent.getStringExtra("time");

        // Same database file name and version as AlarmList and AlarmListAdapter use, so the DELETE
        // below affects the rows those screens show.
        helper = new MySQLiteOpenHelperAlarm(mContext, "alarm_list1.db", null, 1);

        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            Log.i("sinwhod", "sql exception = " + ex);
        }

        SharedPreferences pref = mContext.getSharedPreferences("alarm_list", Context.MODE_PRIVATE);

        // An unset preference falls back to TIMER_NOTI, so the notification path is the default;
        // any other stored value opens the pop-up activity instead.
        if (pref.getInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_NOTI) == Define.TIMER_NOTI) {
            // The lock is taken before posting and released right after notify returns, so the
            // screen wakes for the notification; ON_AFTER_RELEASE keeps it lit a short while after
            // release.
            acquireCpuWakeLock(mContext);

            notification("TV 편성표", mTime + " - " + mBroadcast + " " + mTitle);

            releaseCpuLock();

        } else {
            Intent showIntent = new Intent(context, NotiWindowActivity.class); //이동할 위치
            // The bundle repeats the four extras under the same keys, including "boradcast", so
            // the pop-up activity can read them the same way this receiver does.
            Bundle showBundle = new Bundle();

            showBundle.putString("name", mTitle);
            showBundle.putString("boradcast", mBroadcast);
            showBundle.putInt("rq", requestCode);
            showBundle.putString("time", mTime);

            showIntent.putExtras(showBundle);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent
            // and overwrite its extras with the latest program.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, showIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        // Runs after either path and removes the rows whose indexn equals requestCode.
        db.execSQL("DELETE FROM alarm_list1 WHERE indexn = " + requestCode + " ;"); //디비 삭제
        helper.close();

    }


    /**
     * Non-null only between acquireCpuWakeLock and releaseCpuLock.
     */
    private static PowerManager.WakeLock sCpuWakeLock;

    /**
     * Returns early if a lock is already held, so repeated calls do not stack locks.
     */
    static void acquireCpuWakeLock(Context context) {
        if (sCpuWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        sCpuWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                "brisatec : alarm");
        sCpuWakeLock.acquire();
    }

    /**
     * Nulls the field after releasing, so a second call does nothing and the next acquire creates
     * a fresh lock.
     */
    static void releaseCpuLock() {
        if (sCpuWakeLock != null) {
            sCpuWakeLock.release();
            sCpuWakeLock = null;
        }
    }


    //Notification 보여주기
    public void notification(String title, String body) {
        //클릭할경우 이동할 위치 지정
        Intent intent = new Intent(mContext, MainActivity.class);

        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 500 ms at once, apart from the vibration that the channel and
        // DEFAULT_VIBRATE add when the notification posts.
        vibrator.vibrate(500); //밀리초

        // Both a tap on the notification and its full-screen intent open MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   // API레벨 26 (Android 8.0 / Orea) 이상일 경우 NotificationChannel 채널 생성 및 설정
            Log.i("sinwhod", "oreo");
            String channelName = "My Channel One";
            String description = "My Channel One Description";
            String CHANNEL_ID = "one-channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // On API 26 and later a notification must name a channel; registering an existing ID
            // again keeps the settings the user has changed, so this runs on every alarm.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);

            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(false);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        } else {
            // Below API 26 the system ignores the channel ID, so any string works here.
            builder = new NotificationCompat.Builder(mContext, "brisatec");
        }


        builder.setContentText(body)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.noti2)
                .setPriority(NotificationCompat.PRIORITY_HIGH)  //헤드업 노티를 위한 우선순위 설정
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon));

        // The fixed ID 0 makes a new alarm replace any of these notifications still showing
        // instead of adding another.
        notificationManager.notify(0, builder.build());
    }

}
