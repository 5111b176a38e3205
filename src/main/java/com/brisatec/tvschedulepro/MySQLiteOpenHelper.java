package com.brisatec.tvschedulepro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteOpenHelper extends SQLiteOpenHelper{
    String title;

    public MySQLiteOpenHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // The table is named after the file name up to its first dot, so "brisatec_tvschedule.db"
        // gives table "brisatec_tvschedule"; a name without a dot is used whole.
        title = name.split("\\.")[0];
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("sinwhod", "db onCreate");
        // 최초 DB를 만들때 한번만 호출됩니다. 테이블을 정의합니다.
        db.execSQL("create table " + title+ " (_id integer primary key autoincrement, title text, " +
                "cable text, bimg text, ch text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // 버전이 올라갔을 때 호출됩니다. 테이블을 수정합니다.
        Log.i("sinwhod", "db onUpgrade");
        // Every version step runs this same ALTER to add the ch column. The transaction is marked
        // successful only if execSQL returns; otherwise endTransaction rolls it back. A table that
        // already has ch, as every table from onCreate does, fails the ALTER and still opens.
        try {
            db.beginTransaction();
            final String ALTER_TBL =
                    "ALTER TABLE " + title+ " ADD COLUMN ch text DEFAULT null";
            db.execSQL(ALTER_TBL);
            db.setTransactionSuccessful();
        } catch (IllegalStateException | SQLiteException e) {
            Log.i("sinwhod","ex = "+e);
        }finally {
            db.endTransaction();
        }
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // onOpen runs on every open, so write-ahead logging is switched off each time.
        db.disableWriteAheadLogging();
    }

}
