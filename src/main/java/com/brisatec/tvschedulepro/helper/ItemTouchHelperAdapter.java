package com.brisatec.tvschedulepro.helper;

/**
 * An adapter that hears a drag (onItemMove) and a swipe (onItemDismiss) from the touch callback.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
