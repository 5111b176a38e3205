package com.brisatec.tvschedulepro.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called when a row's handle is touched, to start dragging that row.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
