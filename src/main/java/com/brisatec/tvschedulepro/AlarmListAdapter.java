/*
 * Backs the alarm list with an in-memory list of ItemAlarm rows, each with a delete button that
 * undoes the alarm in three places. The button cancels the pending broadcast with AlarmManager,
 * deletes the row from alarm_list1 through a writable connection opened in the constructor, and
 * removes the item from the list before refreshing the view.
 */
package com.brisatec.tvschedulepro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItemAlarm> mItems = new ArrayList<>();

    MySQLiteOpenHelperAlarm helper;

    SQLiteDatabase db;

    public AlarmListAdapter(Context context) {
        mContext = context;

        helper = new MySQLiteOpenHelperAlarm(mContext, "alarm_list1.db", null, 1);
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            Log.i("sinwhod", "sql exception = " + ex);
        }
    }

    public void addItem(ItemAlarm addInfo) {
        mItems.add(addInfo);
    }

    /**
     * Removes by object rather than by index, so it drops the first element equal to the one at
     * position; an out-of-range position throws from get.
     */
    public void removeItem(int position) {
        mItems.remove(mItems.get(position));
        Log.i("sinwhod", "remove position = " + position);
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must refresh
     * the view.
     */
    public void setListItems(List<ItemAlarm> list) {
        mItems = list;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it shifts when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflaterTab = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflaterTab.inflate(R.layout.listview_alarm_custom, null);

            holder.txvAlarmBroadcast = view.findViewById(R.id.txv_alarm_broadcast);
            holder.txvAlarmTitle = view.findViewById(R.id.txv_alarm_title);
            holder.txvAlarmTime = view.findViewById(R.id.txv_alarm_time);

            holder.btnDelete = view.findViewById(R.id.btn_alarm_delete);

            // The listener is attached only when a row view is first inflated; it finds its row
            // through the button's tag, which getView rewrites on every bind.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() { //이벤트 핸들러 정의 - 삭제버튼
                public void onClick(View v) {
                    // 재사용된 뷰에서도 현재 행의 위치를 사용
                    int pos = (Integer) v.getTag();

                    // Cancel, delete and remove all use the pos read before removeItem shifts the
                    // list, so each step acts on the same alarm.
                    alarmCancel(mItems.get(pos).getIndex()); //알람 취소
                    db.execSQL("DELETE FROM alarm_list1 WHERE indexn = " + mItems.get(pos).getIndex() + " ;"); //디비 삭제

                    removeItem(pos);    //리스트에서 제거
                    notifyDataSetChanged();

                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Must run on every bind, recycled views included, since the click listener reads it.
        holder.btnDelete.setTag(position);

        holder.txvAlarmBroadcast.setText(mItems.get(position).getBroadcast());
        holder.txvAlarmTitle.setText(mItems.get(position).getTitle());
        holder.txvAlarmTime.setText(mItems.get(position).getTime());

        return view;
    }

    /**
     * A new PendingIntent matches the scheduled one when the target class and request code agree,
     * and extras play no part in the match, so rq alone selects the alarm. Both the AlarmManager
     * entry and the PendingIntent itself are cancelled.
     */
    public void alarmCancel(int rq) {
        Log.i("sinwhod", "알람 취소");

        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mContext, AlarmBroadcast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, rq, intent, PendingIntent.FLAG_MUTABLE);

        if (pendingIntent != null) {
            am.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    private class ViewHolder {
        public TextView txvAlarmBroadcast;
        public TextView txvAlarmTitle;
        public TextView txvAlarmTime;

        public Button btnDelete;
    }

}
