/*
 * Opens the alarm database and keeps one table in it. The table is named after the file name up to
 * its first dot and has broadcast, title, time and indexn columns.
 */
package com.brisatec.tvschedulepro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteOpenHelperAlarm extends SQLiteOpenHelper{
    String title;

    public MySQLiteOpenHelperAlarm(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        title = name.split("\\.")[0];
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 최초 DB를 만들때 한번만 호출됩니다. 테이블을 정의합니다.
        Log.i("sinwhod", "db onCreate1");

        db.execSQL("create table " + title+ " (_id integer primary key autoincrement, " +
                "broadcast text, title text, time text, indexn integer);");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // 버전이 올라갔을 때 호출됩니다. 테이블을 수정합니다.
        Log.i("sinwohd", "db onUpgrade");
        // On each version upgrade the table is dropped with every stored alarm, and onCreate then
        // makes it again, empty.
        db.execSQL("DROP TABLE IF EXISTS " + title);
        onCreate(db);
    }

}
