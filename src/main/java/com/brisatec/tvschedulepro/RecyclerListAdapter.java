/*
 * Shows the saved channels from a list of CustomAlignData and opens the "brisatec_tvschedule"
 * table through MySQLiteOpenHelper when it is built. A touch down on a row's handle starts a drag
 * through OnStartDragListener. ItemTouchHelper then calls onItemMove for each step of a drag, and
 * onItemDismiss on a swipe. A swipe first tells the DataRemoveListener and then removes the row
 * from the list.
 */
package com.brisatec.tvschedulepro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.tvschedulepro.helper.ItemTouchHelperAdapter;
import com.brisatec.tvschedulepro.helper.ItemTouchHelperViewHolder;
import com.brisatec.tvschedulepro.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag-to-reorder and swipe-to-remove list of saved channels, backed by the table in
 * "brisatec_tvschedule.db". Each move writes both swapped rows back to the table.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    private final OnStartDragListener mDragStartListener;
    public ArrayList<CustomAlignData> mItems;
    /**
     * Positions from the latest move, overwritten on every step.
     */
    int swapFromPosition;
    int swapToPosition;
    Context mContext;
    /**
     * Left null if opening the database fails; updateDbData needs it set.
     */
    SQLiteDatabase db;
    Cursor cursor;
    MySQLiteOpenHelper helper;
    /**
     * Used as both the file name base and the table name, since MySQLiteOpenHelper names its table
     * after the file name up to the dot.
     */
    String listDb = "brisatec_tvschedule";

    /**
     * Must be set before any swipe, because onItemDismiss calls it without a null check.
     */
    DataRemoveListener dataRemoveListener;

    public void setDataRemoveListener(DataRemoveListener _dataRemoveListener) {
        dataRemoveListener = _dataRemoveListener;
    }

    public RecyclerListAdapter(Context context, OnStartDragListener dragLlistener, ArrayList<CustomAlignData> items) {
        mDragStartListener = dragLlistener;
        mItems = items;
        mContext = context;
        helper = new MySQLiteOpenHelper(mContext,
                listDb + ".db", null, Define.DB_VERSION);
        try {
            db = helper.getWritableDatabase();

        } catch (SQLiteException e) {
            Log.i("sinwhod", "sql exception = " + e);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_row_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        ImageView imgvAppIcon;
        TextView txvTitle;
        ImageView handleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgvAppIcon = itemView.findViewById(R.id.imgv_appicon);
            txvTitle = itemView.findViewById(R.id.txv_btitle);
            handleView = itemView.findViewById(R.id.handle);

        }
        @Override
        public void onItemSelected() {
            Log.i("sinwhod","onItemSelected");
        }
        @Override
        public void onItemClear() {
            Log.i("sinwhod","onItemClear");
        }
    }
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        try {
            holder.txvTitle.setText(mItems.get(position).getTitle());
        } catch (Exception e) {
            Log.i("sinwhod", "onbind e = " + e);
            holder.txvTitle.setText("");
        }
        // getIdentifier gives 0 when there is no drawable with that name, and the image is then
        // left empty.
        holder.imgvAppIcon.setImageResource(mContext.getResources().getIdentifier(mItems.get(position).getImg(), "drawable", mContext.getPackageName()));
        // Set again on every bind. Returning false lets the touch go on to other handlers after
        // the drag starts.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;

            }
        });

    }
    @Override
    public void onItemDismiss(int position) {
        Log.i("sinwhod", "main onItemDismiss");
        // Called before the removal, so the listener can still read the item at this position.
        dataRemoveListener.onPositiveClicked(position);
        mItems.remove(position);
        notifyItemRemoved(position);

    }


    public void updateDbData(String title, String cable, String img, int id, String ch) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("cable", cable);
        values.put("bimg", img);
        values.put("ch", ch);
        // The id is written into the where clause as quoted text, so id 7 gives _id = '7'.
        db.update(listDb, values, "_id = '" + id + "'", null);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Trace with A (id 1) at 0 and B (id 2) at 1, moving 0 to 1. The swap gives [B, A]; row 1
        // is then written with B's data and row 2 with A's. The list ends as [B with id 1, A with
        // id 2], so ids stay tied to positions while the contents move.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        swapFromPosition = fromPosition;
        swapToPosition = toPosition;
        Log.i("sinwhod", "fromPosition = " + fromPosition + ", toPosition = " + toPosition);
        CustomAlignData fromitem=mItems.get(swapFromPosition);
        CustomAlignData toitem=mItems.get(swapToPosition);

        updateDbData(fromitem.getTitle(), fromitem.getCable(), fromitem.getImg(),toitem.getId(),fromitem.getCh());
        updateDbData(toitem.getTitle(),toitem.getCable(),toitem.getImg(),fromitem.getId(), toitem.getCh());
        Log.i("sinwhod","title = "+toitem.getTitle()+", cable = "+toitem.getCable()+", img = "+toitem.getImg());
        mItems.set(swapToPosition, new CustomAlignData(toitem.getCable(), toitem.getTitle(), toitem.getImg(), fromitem.getId(), toitem.getCh()));
        mItems.set(swapFromPosition, new CustomAlignData(fromitem.getCable(), fromitem.getTitle(), fromitem.getImg(), toitem.getId(),fromitem.getCh()));
        // Sets the static flag that marks the order as changed.
        AlignActivity.isChanged = true;

        // Returning true tells ItemTouchHelper the move has been done.
        return true;
    }
    @Override
    public int getItemCount() {
        return mItems.size();
    }

}
