/*
 * Lets the user reorder and remove saved channels. onCreate loads every row of the
 * brisatec_tvschedule table into mDataSet and shows it in a RecyclerView with an ItemTouchHelper
 * for drag and swipe. When a removal is confirmed through the adapter's listener, the row is
 * deleted from the database by _id. The static isChanged flag records any deletion, and
 * onBackPressed turns it into a RELOAD_DATA result for the calling screen. The database stays open
 * until onDestroy because the listener writes to it after onCreate returns.
 */
package com.brisatec.tvschedulepro;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.tvschedulepro.helper.OnStartDragListener;
import com.brisatec.tvschedulepro.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;

public class AlignActivity extends Activity implements OnStartDragListener {

    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    Cursor cursor;

    String listDb = "brisatec_tvschedule";

    RecyclerView mRecyclerView;
    ItemTouchHelper mItemTouchHelper;
    RecyclerListAdapter mAdapter;
    ArrayList<CustomAlignData> mDataSet;

    /**
     * Reset to false in each onCreate and set only when a row is deleted.
     */
    static boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_align);

        mRecyclerView = findViewById(R.id.my_recycler_view);

        mDataSet = new ArrayList<>();

        isChanged = false;

        // Opens "brisatec_tvschedule.db" at version 2. The table has the same name as listDb.
        helper = new MySQLiteOpenHelper(this, listDb + ".db", null, Define.DB_VERSION);

        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            Log.i("sinwhod", "sql exception = " + ex);
        }

        // Column indexes 0 to 4 below follow this SELECT order: cable, title, bimg, _id, ch.
        cursor = db.rawQuery("SELECT cable, title, bimg, _id, ch FROM " + listDb, null);

        while (cursor.moveToNext()) {
            String cable = cursor.getString(0);
            String title = cursor.getString(1);
            String bimg = cursor.getString(2);
            int id = cursor.getInt(3);
            String ch = cursor.getString(4);

            mDataSet.add(new CustomAlignData(cable, title, bimg, id, ch));

        }
        cursor.close();

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));

        mAdapter = new RecyclerListAdapter(this, this, mDataSet);

        mRecyclerView.setAdapter(mAdapter);

        // 밀어서 지운 채널은 DB에서도 지운다
        mAdapter.setDataRemoveListener(new DataRemoveListener() {
            @Override
            public void onPositiveClicked(int position) {
                // Reads the id from mDataSet at position, so this must be called while the item is
                // still at that index; otherwise it deletes another channel's row or throws.
                db.delete(listDb, "_id = ?", new String[]{String.valueOf(mDataSet.get(position).getId())});
                isChanged = true;
            }

            @Override
            public void onNegativeClicked() {
            }
        });

        // The callback gets the adapter and the same mDataSet list the adapter shows.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(this, mAdapter, mDataSet);

        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onBackPressed() {
        // Without a deletion no result is set, so the caller receives the default cancelled
        // result.
        if(isChanged) {
            Intent intent = new Intent();
            intent.putExtra("result", Define.RELOAD_DATA);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    /**
     * Starts dragging the given row through mItemTouchHelper, which onCreate creates at its end.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
