package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatec.stubs.SearchServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    SearchServer server;
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    static AlramPopup popup(String time, String date) {
        Intent intent = new Intent().putExtra("time", time).putExtra("title", "뉴스").putExtra("date", date).putExtra("broadcast", "KBS1");
        return Robolectric.buildActivity(AlramPopup.class, intent).setup().get();
    }

    List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    int rows() {
        SQLiteDatabase db = new MySQLiteOpenHelperAlarm(app, "alarm_list1.db", null, 1).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT indexn FROM alarm_list1", null)) {
            return cursor.getCount();
        }
    }

    static long millis(String date, int dayOffset, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTime(java.sql.Date.valueOf(date));
        c.add(Calendar.DATE, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void cellAlarmIsStoredAndScheduledWithTheIndexAsRequestCode() throws Exception {
        int now = SearchStub.minuteOfDay();
        while (now >= 1438) {
            Thread.sleep(30000);
            now = SearchStub.minuteOfDay();
        }
        server = SearchStub.start("program|KBS1|23:59|마감 뉴스");
        MainActivityTest.save("KBS1", "지상파", "kbs1", null);
        MainActivity main = MainActivityTest.launch(1);
        ((LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_table)).getChildAt(0)).getChildAt(1).performClick();
        AlramPopup popup = Robolectric.buildActivity(AlramPopup.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("KBS1 - 마감 뉴스", ((TextView) popup.findViewById(R.id.txv_info)).getText().toString());

        popup.findViewById(R.id.btn_alarm_0).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(1, rows());
        assertEquals(2, app.getSharedPreferences(Define.SPF_NAME, Context.MODE_PRIVATE).getInt("index", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(millis(Util.getDate(), 0, 23, 59) / 60000, alarm.getTriggerAtMs() / 60000);
        assertEquals(1, shadowOf(alarm.operation).getRequestCode());
        assertEquals(AlarmBroadcast.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pastOrTooCloseTimesAreRefused() throws Exception {
        String[] inFive = SearchStub.at(5);
        AlramPopup popup = popup(inFive[1], inFive[0]);
        popup.findViewById(R.id.btn_alarm_5).performClick();
        assertEquals("이미 지난 시간대입니다.", ShadowToast.getTextOfLatestToast());
        popup(inFive[1], inFive[0]).findViewById(R.id.btn_alarm_10).performClick();
        assertEquals(0, rows());

        String[] inSix = SearchStub.at(6);
        popup(inSix[1], inSix[0]).findViewById(R.id.btn_alarm_5).performClick();
        assertEquals(1, rows());

        String[] ago = SearchStub.at(-1);
        popup(ago[1], ago[0]).findViewById(R.id.btn_alarm_0).performClick();
        popup("10:00", Util.addDay(Util.getDate(), -1)).findViewById(R.id.btn_alarm_0).performClick();
        assertEquals(1, rows());
        assertEquals(1, alarms().size());
    }

    @Test
    public void laterDaysProgramsRingOnTheirDay() {
        String tomorrow = Util.addDay(Util.getDate(), 1);
        popup("0:30", tomorrow).findViewById(R.id.btn_alarm_10).performClick();
        assertEquals(1, rows());
        assertEquals(millis(tomorrow, -1, 0, 20) / 60000 + 24 * 60, alarms().get(0).getTriggerAtMs() / 60000);
        // two days ahead, at a clock time that has passed today
        String inTwoDays = Util.addDay(Util.getDate(), 2);
        popup("0:00", inTwoDays).findViewById(R.id.btn_alarm_0).performClick();
        assertEquals(2, rows());
        assertEquals(millis(inTwoDays, 0, 0, 0) / 60000, alarms().get(1).getTriggerAtMs() / 60000);
    }

    PendingIntent setTomorrowAlarm(String time) {
        popup(time, Util.addDay(Util.getDate(), 1)).findViewById(R.id.btn_alarm_0).performClick();
        return alarms().get(alarms().size() - 1).operation;
    }

    @Test
    public void firedAlarmNotifiesAndItsRowIsGone() throws Exception {
        setTomorrowAlarm("21:00").send();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(0, rows());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("TV 편성표", shadowOf(notification).getContentTitle().toString());
        assertEquals("21:00 - KBS1 뉴스", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void soundOrVibrationModeOpensTheWindowThatStops() throws Exception {
        app.getSharedPreferences(Define.SPF_NAME, Context.MODE_PRIVATE).edit().putInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_VIBRATE).commit();
        setTomorrowAlarm("21:00").send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, rows());
        Intent window = shadowOf(app).getNextStartedActivity();
        assertEquals(NotiWindowActivity.class.getName(), window.getComponent().getClassName());
        // the window shows over the lock screen
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        NotiWindowActivity activity = Robolectric.buildActivity(NotiWindowActivity.class, window).setup().get();
        assertEquals("21:00 - KBS1 뉴스", ((TextView) activity.findViewById(R.id.txv_timer_content)).getText().toString());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        activity.findViewById(R.id.btn_noti_cancel).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(activity.isFinishing());

        app.getSharedPreferences(Define.SPF_NAME, Context.MODE_PRIVATE).edit().putInt(Define.SPF_TIMER_ALARM_KEY, Define.TIMER_SOUND).commit();
        setTomorrowAlarm("22:00").send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotiWindowActivity sound = Robolectric.buildActivity(NotiWindowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("22:00 - KBS1 뉴스", ((TextView) sound.findViewById(R.id.txv_timer_content)).getText().toString());
        assertNotNull(sound.sound);
        sound.onBackPressed();
        assertTrue(sound.isFinishing());
    }

    @Test
    public void alarmListShowsPendingAlarmsAndDeleteCancelsOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_alarm_list).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        AlarmList empty = Robolectric.buildActivity(AlarmList.class, listIntent).setup().get();
        assertEquals(android.view.View.VISIBLE, empty.findViewById(R.id.txv_alarm_empty).getVisibility());

        String tomorrow = Util.addDay(Util.getDate(), 1);
        popup("20:00", tomorrow).findViewById(R.id.btn_alarm_0).performClick();
        popup("21:00", tomorrow).findViewById(R.id.btn_alarm_0).performClick();
        AlarmList list = Robolectric.buildActivity(AlarmList.class, listIntent).setup().get();
        ListView listView = list.findViewById(R.id.listview_alarm_list);
        assertEquals(2, listView.getAdapter().getCount());
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("20:00", ((TextView) row.findViewById(R.id.txv_alarm_time)).getText().toString());

        row.findViewById(R.id.btn_alarm_delete).performClick();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, rows());
        assertEquals(1, alarms().size());
        assertEquals(2, shadowOf(alarms().get(0).operation).getRequestCode());
    }
}
