/*
 * Screen listing the stored program alarms. In onCreate it reads every row of alarm_list1 into an
 * AlarmListAdapter once, then shows either the list or an empty-state text depending on how many
 * rows were found. Deleting is left to the adapter, which keeps its own database connection.
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class AlarmList extends Activity {

    ListView listView;
    TextView txvEmpty;

    AlarmListAdapter adapter;
    MySQLiteOpenHelperAlarm helper;
    SQLiteDatabase db;
    Cursor cursor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //세로 고정

        helper = new MySQLiteOpenHelperAlarm(this, "alarm_list1.db", null, 1);
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            Log.i("sinwhod", "sql exception = " + ex);
        }

        listView = findViewById(R.id.listview_alarm_list);
        txvEmpty = findViewById(R.id.txv_alarm_empty);

        adapter = new AlarmListAdapter(this);

        // The column order here fixes the indexes read below: 0 broadcast, 1 title, 2 time, 3
        // indexn.
        cursor = db.rawQuery("SELECT broadcast, title, time, indexn FROM alarm_list1", null);

        while (cursor.moveToNext()) {
            String dbBroadcast = cursor.getString(0);
            String dbTitle = cursor.getString(1);
            String dbTime = cursor.getString(2);
            int dbIndex = cursor.getInt(3);

            Log.i("sinwhod", "dbBroadcast  = " + dbBroadcast + ", dbTitle = " + dbTitle + ", dbTime = " + dbTime + ", dbIndex = " + dbIndex);

            adapter.addItem(new ItemAlarm(dbBroadcast, dbTitle, dbTime, dbIndex));
        }
        cursor.close();
        // Only this activity's helper is closed; the adapter opened its own and keeps using it for
        // deletes.
        helper.close();

        // Chosen from the row count at load time; rows removed later through the adapter do not
        // revisit this choice.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            txvEmpty.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            txvEmpty.setVisibility(View.GONE);
        }

        listView.setAdapter(adapter);


    }
}
