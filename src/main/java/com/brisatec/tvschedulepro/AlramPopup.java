/*
 * A popup Activity that offers to set a reminder for one TV program. The program's time, title,
 * date and channel arrive as Intent extras. onCreate turns the program time and the current time
 * into minute counts and stores them in fields that the button listeners share. Each alarm button
 * checks that its fire time is still in the future, inserts a row into alarm_list1, and schedules
 * an AlarmBroadcast through alarm(). It then stores the next request index in shared preferences.
 * Every button, the cancel one included, ends by calling finish().
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class AlramPopup extends Activity {
    /**
     * Holds the PendingIntent that alarm() most recently scheduled, built with that alarm's
     * request code.
     */
    PendingIntent sender;

    Button btnAlarm0, btnAlarm5, btnAlarm10, btnCancel;
    TextView txvInfo, txvInfoDate;

    String time, title, date, broadCast;

    long dayTodayN;
    /**
     * Both fields are minutes since midnight. clickItemTime can go past 1440 when the program is
     * on a later day.
     */
    int currnetTime, clickItemTime;

    MySQLiteOpenHelperAlarm helper;
    SQLiteDatabase db;
    Cursor cursor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm_popup);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");
        broadCast = intent.getStringExtra("broadcast");

        Log.i("sinwhod", "time = " + time);
        Log.i("sinwhod", "title = " + title);
        Log.i("sinwhod", " date = " + date);
        Log.i("sinwhod", " boradCast = " + broadCast);

        // The helper opens alarm_list1.db at version 1. If getWritableDatabase throws
        // SQLiteException, only a log line is written and db stays null.
        helper = new MySQLiteOpenHelperAlarm(AlramPopup.this, "alarm_list1.db", null, 1);

        try {
            db = helper.getWritableDatabase(); // alarm db
        } catch (SQLiteException e) {
            Log.i("sinwhod", "sql exception = " + e);
        }

        // 클릭한 아이템의 시간
        if (time.length() == 4) {
            // Pads a one-digit hour, so that 9:30 becomes 09:30 and has the same HH:MM shape as
            // 21:30.
            time = "0" + time;
        }

        clickItemTime = Util.convertHourToMin(time.replace(":", ""));
        currnetTime = Util.convertHourToMin(Util.getTime()); // 현재 시간


        // dayTodayN is the program's day offset from today. For a program on a later day, 1440
        // minutes (one day) is added so it compares later than any time today. For example, 01:00
        // tomorrow becomes 60 + 1440 = 1500.
        dayTodayN = Util.dayTOdayN(date, Util.getDate());
        if (dayTodayN >= 1) {
            clickItemTime += 1440;
        }

        btnAlarm0 = findViewById(R.id.btn_alarm_0);
        btnAlarm5 = findViewById(R.id.btn_alarm_5);
        btnAlarm10 = findViewById(R.id.btn_alarm_10);
        btnCancel = findViewById(R.id.btn_cancel_viewlist);
        txvInfo = findViewById(R.id.txv_info);
        txvInfoDate = findViewById(R.id.txv_info_date);

        // Shows the date with its weekday and the padded time, for example 2-digit hours such as
        // 09:30.
        txvInfoDate.setText(date + "(" + Util.dayToDayOfWeek(date) + ") " + time);
        txvInfo.setText(broadCast + " - " + title);


        // alarm0 버튼 클릭
        btnAlarm0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("sinwhod", "수정 버튼 클릭");
                // A program on an earlier day (dayTodayN < 0), or one today whose start is not
                // after now, counts as past. For example, with the time now 20:00 (1200), a
                // program at 19:30 (1170) gets the toast. A program at 01:00 tomorrow (1500)
                // passes.
                if (dayTodayN < 0 || clickItemTime <= currnetTime) { // 지난 방송
                    Toast.makeText(getApplicationContext(), "이미 지난 시간대입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    // Takes the day offset back out so that timeMinus formats a time within one
                    // day. The day itself reaches alarm() through dayTodayN. For example, 1500
                    // becomes 60, which formats as "0100".
                    if (dayTodayN >= 1) {
                        clickItemTime -= 1440;
                    }
                    String alarmTime = timeMinus(clickItemTime);
                    // timeMinus returns four digits with no colon, so replace changes nothing
                    // here. Characters 0-1 are the hour and 2-3 are the minute.
                    int hour = Integer.parseInt(alarmTime.replace(":", "").substring(0, 2));
                    int min = Integer.parseInt(alarmTime.replace(":", "").substring(2, 4));

                    SharedPreferences preferences = getSharedPreferences(Define.SPF_NAME, MODE_PRIVATE);
                    // The same number is both the PendingIntent request code and the row's indexn,
                    // which ties the stored row to its alarm. It starts at 1 when nothing is saved
                    // yet.
                    int index = preferences.getInt("index", 1); // rquestCode 설정용
                    ContentValues values = new ContentValues();
                    values.put("broadcast", broadCast);
                    values.put("title", title);
                    values.put("time", time);
                    values.put("indexn", index);
                    // The row keeps the program's start time, not the time the alarm fires.
                    db.insert("alarm_list1", null, values);


                    alarm(index, hour, min, title);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Moves the counter on, so the next alarm gets a different request code and
                    // its PendingIntent stays separate from this one.
                    editor.putInt("index", index + 1);
                    editor.commit();
                }
                // Runs on both branches, so the popup closes even after the past-time toast.
                finish();
            }
        });

        // alarm 5 버튼 클릭
        btnAlarm5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("sinwhod", "수정 버튼 클릭");
                // The alarm point, five minutes before the start, must also be after now. For
                // example, a program at 20:03 (1203) with the time now 20:00 (1200) gives 1198 <=
                // 1200, so the toast shows.
                if (dayTodayN < 0 || clickItemTime <= currnetTime || clickItemTime - 5 <= currnetTime) { // 지난 방송
                    Toast.makeText(getApplicationContext(), "이미 지난 시간대입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    if (dayTodayN >= 1) {
                        clickItemTime -= 1440;
                    }
                    // Example: a program at 01:00 tomorrow is 1500, which becomes 60 and then 55,
                    // formatted as "0055".
                    String alarmTime = timeMinus(clickItemTime - 5);
                    int hour = Integer.parseInt(alarmTime.replace(":", "").substring(0, 2));
                    int min = Integer.parseInt(alarmTime.replace(":", "").substring(2, 4));

                    SharedPreferences preferences = getSharedPreferences(Define.SPF_NAME, MODE_PRIVATE);
                    int index = preferences.getInt("index", 1); // rquestCode 설정용
                    ContentValues values = new ContentValues();
                    values.put("broadcast", broadCast);
                    values.put("title", title);
                    values.put("time", time);
                    values.put("indexn", index);
                    db.insert("alarm_list1", null, values);


                    alarm(index, hour, min, title);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("index", index + 1);
                    editor.commit();
                }
                finish();
            }
        });

        // alarm 10 버튼 클릭
        btnAlarm10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as the 5-minute button with a 10-minute lead. For example, a
                // program at 20:05 (1205) with the time now 20:00 gives 1195 <= 1200, so the toast
                // shows.
                if (dayTodayN < 0 || clickItemTime <= currnetTime || clickItemTime - 10 <= currnetTime) { // 지난 방송
                    Toast.makeText(getApplicationContext(), "이미 지난 시간대입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    if (dayTodayN >= 1) {
                        clickItemTime -= 1440;
                    }
                    // Example: a program at 21:00 today is 1260, minus 10 gives 1250, formatted as
                    // "2050".
                    String alarmTime = timeMinus(clickItemTime - 10);
                    int hour = Integer.parseInt(alarmTime.replace(":", "").substring(0, 2));
                    int min = Integer.parseInt(alarmTime.replace(":", "").substring(2, 4));

                    SharedPreferences preferences = getSharedPreferences(Define.SPF_NAME, MODE_PRIVATE);
                    int index = preferences.getInt("index", 1); // rquestCode 설정용
                    ContentValues values = new ContentValues();
                    values.put("broadcast", broadCast);
                    values.put("title", title);
                    values.put("time", time);
                    values.put("indexn", index);
                    db.insert("alarm_list1", null, values);


                    alarm(index, hour, min, title);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("index", index + 1);
                    editor.commit();
                }
                finish();
            }
        });

        // 취소 버튼 클릭
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("sinwhod", "취소 버튼 클릭");
                // Closes without writing a row or scheduling anything.
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper, and with it the database that onCreate opened.
        helper.close();
    }

    // 알람시작
    public void alarm(int rq, int hour, int min, String title) {
        // Schedules a broadcast to AlarmBroadcast at hour:min on the day dayTodayN days from
        // today, using rq as the request code. The extras carry the title under name, the channel
        // under boradcast, rq, and the program start time.
        Log.i("sinwhod", "알람시작");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(AlramPopup.this, AlarmBroadcast.class);
        intent.putExtra("name", title);
        intent.putExtra("boradcast", broadCast);
        intent.putExtra("rq", rq);
        intent.putExtra("time", time);


        Log.i("sinwhod", "ararm hour = " + hour + ", min = " + min + ", title = " + title + ",dayTodayN = " + dayTodayN);
        // PendingIntents that share a request code and an equal Intent match each other, so rq
        // keeps each alarm separate. FLAG_MUTABLE declares mutability, which Android 12 and later
        // require.
        sender = PendingIntent.getBroadcast(AlramPopup.this, rq, intent,
                PendingIntent.FLAG_MUTABLE);


        Calendar calendar = Calendar.getInstance();


        // 현재 년, 월, 일
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDate = calendar.get(Calendar.DATE);

        // Calendar is lenient by default, so a day past the month's end rolls over. For example,
        // January 31 plus 1 becomes February 1.
        calendar.set(currentYear, currentMonth, (int) dayTodayN + currentDate, hour, min, 0);

        Log.i("sinwhod", "달력 월 = " + (calendar.get(Calendar.MONTH) + 1) + ", 달 = " + calendar.get(Calendar.DATE));

        // On Android 13 and later, calendar1 is today's date shifted by dayTodayN with hour and
        // minute set, and uses the inexact set(). Older versions use the day-shifted calendar above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // android 13
            Log.i("sinwhod", "android 13");
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.DATE, (int) dayTodayN);
            calendar1.set(Calendar.HOUR_OF_DAY, hour);
            calendar1.set(Calendar.MINUTE, min);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
            // set() is inexact, so the system may deliver the broadcast later than the requested
            // time.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), sender);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Log.i("sinwhod", "PIE");
                // Android 9 to 12 use setAlarmClock, which fires at the exact time. The same
                // sender is also passed as the alarm clock's show intent.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);
            } else {
                // Below Android 9, this exact alarm also fires while the device is idle.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            }
        }
    }


    // 알람 취소
    public void alarmCancel(int request) {
        // Rebuilds a PendingIntent with the same request code and target class. Intent matching
        // ignores extras, so this finds the one that alarm() made. It then removes it from
        // AlarmManager and cancels the PendingIntent itself.
        Log.i("sinwhod", "알람 취소");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent senderC = PendingIntent.getBroadcast(AlramPopup.this, request, new Intent(this, AlarmBroadcast.class), PendingIntent.FLAG_MUTABLE);
        if (senderC != null) { // 알람 취소
            alarmManager.cancel(senderC);
            senderC.cancel();
        }
    }

    // 시간 계산
    public String timeMinus(int minus) {
        Log.i("sinwhod", "minus = " + minus);
        // Formats a minute count as HHMM with no colon, despite the method's name. For example,
        // 1195 gives hour 19 and minute 55, which is "1955".
        int hour = minus / 60;
        int min = minus % 60;
        return String.format("%02d", hour) + String.format("%02d", min);
    }
}
